/*
 * Holds one answer string that the help list binds into the child row under its question.
 */
package app.earn.taskbuudy.BUD_Adapter;

public class BUD_HelpQAChildView {

    public final String text;

    public BUD_HelpQAChildView(String text) {
        this.text = text;
    }
}
