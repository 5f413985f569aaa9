/*
 * Expansion changes only through a tap on a parent row, which calls the package-private toggle.
 * The public library also offers calls such as expandParent and collapseParent, and can save and
 * restore expansion state through onSaveInstanceState and onRestoreInstanceState; this stub has
 * none of these. Here the state lives only in an identity map keyed by parent object, so it is
 * lost when the adapter is recreated.
 */
package com.bignerdranch.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for expandable-recycler-view's ExpandableRecyclerAdapter (the served build is not
 * AndroidX): an androidx RecyclerView adapter that lists the parents and, under each expanded
 * parent, its children. A tap on a parent row inserts or removes its child rows. The list given is
 * kept, not copied; rows are worked out from it on each call.
 */
public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    private final List<P> parentList;
    private final Map<P, Boolean> expandedState = new IdentityHashMap<>();

    public ExpandableRecyclerAdapter(@NonNull List<P> parentList) {
        this.parentList = parentList;
    }

    public abstract PVH onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(@NonNull PVH parentViewHolder, int parentPosition, @NonNull P parent);

    public abstract void onBindChildViewHolder(@NonNull CVH childViewHolder, int parentPosition, int childPosition, @NonNull C child);

    @Override
    public int getItemCount() {
        int count = 0;
        for (P parent : parentList)
            count += 1 + (isExpanded(parent) ? parent.getChildList().size() : 0);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_PARENT : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH holder = onCreateParentViewHolder(viewGroup, viewType);
            holder.adapter = this;
            return holder;
        }
        return onCreateChildViewHolder(viewGroup, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        P parent = parentList.get(at[0]);
        if (at[1] < 0) {
            PVH parentHolder = (PVH) holder;
            parentHolder.setExpanded(isExpanded(parent));
            onBindParentViewHolder(parentHolder, at[0], parent);
        } else {
            onBindChildViewHolder((CVH) holder, at[0], at[1], parent.getChildList().get(at[1]));
        }
    }

    /** Expands or collapses the parent of a tapped row. */
    void toggle(ParentViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        P parent = parentList.get(locate(position)[0]);
        boolean expand = !isExpanded(parent);
        expandedState.put(parent, expand);
        int children = parent.getChildList().size();
        if (expand) notifyItemRangeInserted(position + 1, children);
        else notifyItemRangeRemoved(position + 1, children);
        holder.setExpanded(expand);
        holder.onExpansionToggled(expand);
    }

    private boolean isExpanded(P parent) {
        Boolean expanded = expandedState.get(parent);
        return expanded != null ? expanded : parent.isInitiallyExpanded();
    }

    /** {parent index, child index} of an adapter position; the child index is -1 on a parent row. */
    private int[] locate(int position) {
        int rest = position;
        for (int i = 0; i < parentList.size(); i++) {
            if (rest == 0) return new int[]{i, -1};
            rest--;
            P parent = parentList.get(i);
            if (isExpanded(parent)) {
                int children = parent.getChildList().size();
                if (rest < children) return new int[]{i, rest};
                rest -= children;
            }
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }
}
