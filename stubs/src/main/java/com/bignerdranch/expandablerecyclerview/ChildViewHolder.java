package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for expandable-recycler-view's ChildViewHolder (the served build is not AndroidX): the
 * holder of a child row.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
