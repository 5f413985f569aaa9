package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for expandable-recycler-view's ParentViewHolder (the served build is not AndroidX): the
 * holder of a parent row. A tap on the row expands or collapses its children through the adapter,
 * then calls setExpanded and onExpansionToggled with the new state.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder {
    ExpandableRecyclerAdapter<?, ?, ?, ?> adapter;
    private boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            if (adapter != null) adapter.toggle(this);
        });
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Also called on every bind, with the parent's current state. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** Called after a tap changed the state; expanded is the new state. */
    public void onExpansionToggled(boolean expanded) {
    }
}
