/*
 * Models one help question: its title, plus its answers as the child list that the expandable
 * adapter reads through getChildList.
 */
package app.earn.taskbuudy.BUD_Adapter;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

public class BUD_HelpQAParentView implements Parent<BUD_HelpQAChildView> {

    public final String title;
    public final List<BUD_HelpQAChildView> children;

    public BUD_HelpQAParentView(String title, ArrayList<BUD_HelpQAChildView> children) {
        this.title = title;
        this.children = children;
    }

    @Override
    public List<BUD_HelpQAChildView> getChildList() {
        return children;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Returning false makes every question start collapsed.
        return false;
    }
}
