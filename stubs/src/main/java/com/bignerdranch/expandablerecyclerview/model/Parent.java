package com.bignerdranch.expandablerecyclerview.model;

import java.util.List;

/**
 * Stand-in for expandable-recycler-view's Parent model (the served build is not AndroidX): a row
 * whose children ExpandableRecyclerAdapter shows under it when expanded.
 */
public interface Parent<C> {

    List<C> getChildList();

    boolean isInitiallyExpanded();
}
