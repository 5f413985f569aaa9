/*
 * Shows help questions as expandable rows whose children are their answers, built on the
 * bignerdranch ExpandableRecyclerAdapter. The superclass creates and binds parent and child rows
 * from the list given to its constructor, handing each bind the question or answer object. Each
 * question row turns its arrow when expanded or collapsed.
 */
package app.earn.taskbuudy.BUD_Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.earn.taskbuudy.BUD_Activity.BUD_HelpQAActivity;
import app.earn.taskbuudy.R;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BUD_HelpQAAdapter extends ExpandableRecyclerAdapter<BUD_HelpQAParentView, BUD_HelpQAChildView, BUD_HelpQAAdapter.FAQsParentViewHolder, BUD_HelpQAAdapter.FAQsChildViewHolder> {

    /**
     * The same list is passed to the superclass, which drives the rows. This field only keeps a
     * reference to it.
     */
    public final List<BUD_HelpQAParentView> items;
    public final LayoutInflater inflater;

    public BUD_HelpQAAdapter(BUD_HelpQAActivity mContext, ArrayList<BUD_HelpQAParentView> items) {
        super(items);
        this.items = items;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public FAQsParentViewHolder onCreateParentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bud_row_help_qa_parent, parent, false);
        return new FAQsParentViewHolder(view);
    }


    @Override
    public FAQsChildViewHolder onCreateChildViewHolder(ViewGroup child, int viewType) {
        View view = inflater.inflate(R.layout.bud_row_help_qa_child, child, false);
        return new FAQsChildViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(FAQsParentViewHolder holder, int parentPosition, BUD_HelpQAParentView question) {
        holder.titleText.setText(question.title);
    }

    @Override
    public void onBindChildViewHolder(FAQsChildViewHolder holder, int parentPosition, int childPosition, BUD_HelpQAChildView answer) {
        holder.answerText.setText(answer.text);
    }

    public class FAQsParentViewHolder extends ParentViewHolder {

        public final TextView titleText;
        public final ImageView arrowIcon;

        public FAQsParentViewHolder(View c) {
            super(c);
            titleText = itemView.findViewById(R.id.txtQuestion);
            arrowIcon = itemView.findViewById(R.id.imgArrow);
        }

        @Override
        public void onExpansionToggled(boolean isExpanded) {
            // Starts at 180 or -180 degrees depending on the flag and ends at 0, turning around
            // the arrow's center, so the two cases rotate in opposite directions. fillAfter holds
            // the end state, so the arrow rests at the angle setExpanded set with setRotation.
            Animation rotate = isExpanded ? new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f) : new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(200);
            rotate.setFillAfter(true);
            arrowIcon.startAnimation(rotate);
        }

        @Override
        public void setExpanded(boolean isExpanded) {
            // Sets the arrow with no animation: 180 degrees when expanded and 0 when collapsed, so
            // a row set to either state shows the matching arrow.
            super.setExpanded(isExpanded);
            if (isExpanded) {
                arrowIcon.setRotation(180);
            } else {
                arrowIcon.setRotation(0f);
            }
        }
    }

    public class FAQsChildViewHolder extends ChildViewHolder {

        public final TextView answerText;

        public FAQsChildViewHolder(View c) {
            super(c);
            answerText = itemView.findViewById(R.id.txtAnswer);
        }
    }
}
