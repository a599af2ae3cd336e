/*
 * Maps flat row positions onto the units on demand. getItemCount, getItem and unitAtGroupPosition
 * each walk the units from the start, counting one header per unit plus its children when it is
 * not folded. Each header holder gets a click listener that calls toggle. toggle flips folded and
 * reports the rows right after the header as inserted or removed, so the counts stay in step.
 * Subclasses bind rows in onBindView with the flat position and can call getItem to fetch the G or
 * C shown there.
 */
package com.pribetro.school.widget.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of groups, each a header row (groupLayoutId) followed by its child rows (childLayoutId)
 * unless folded; tapping a header folds or unfolds it. Positions count the visible rows only.
 */
public abstract class FoldableRecyclerViewAdapter<G, C> extends RecyclerView.Adapter<FoldableViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;
    private final int groupLayoutId;
    private final int childLayoutId;
    /**
     * replace copies the list itself, but each Unit and its children list stay shared with the
     * caller, so changing them without a notify leaves RecyclerView's counts stale.
     */
    private final List<Unit<G, C>> units = new ArrayList<>();

    public FoldableRecyclerViewAdapter(int groupLayoutId, int childLayoutId) {
        this.groupLayoutId = groupLayoutId;
        this.childLayoutId = childLayoutId;
    }

    /**
     * position is the flat row index; getItem or getItemViewType tells a header from a child.
     */
    public abstract void onBindView(FoldableViewHolder holder, int position);

    /**
     * Shows these groups instead of the current ones.
     */
    public void replace(List<Unit<G, C>> list) {
        units.clear();
        if (list != null) {
            units.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The group (G) or child (C) shown at this position, null past the end.
     */
    public Object getItem(int position) {
        // E.g. A has 2 open children and B is folded: rows are 0 A, 1 and 2 A's children, 3 B; for
        // getItem(3), A's pass subtracts 1 and then 2, leaving 0, which returns B.
        for (Unit<G, C> unit : units) {
            if (position == 0) {
                return unit.group;
            }
            position--;
            if (!unit.folded) {
                if (position < unit.children.size()) {
                    return unit.children.get(position);
                }
                position -= unit.children.size();
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position that is not a header counts as a child, including one past the end.
        return unitAtGroupPosition(position) != null ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Unit<G, C> unit : units) {
            count += 1 + (unit.folded ? 0 : unit.children.size());
        }
        return count;
    }

    @NonNull
    @Override
    public FoldableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_GROUP) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, groupLayoutId, parent, false);
            final GroupViewHolder holder = new GroupViewHolder(binding);
            // The position is read at tap time because rows shift as groups above fold; a
            // NO_POSITION (-1) is rejected by unitAtGroupPosition.
            holder.itemView.setOnClickListener(v -> toggle(holder.getAdapterPosition()));
            return holder;
        }
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, childLayoutId, parent, false);
        return new ChildViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull FoldableViewHolder holder, int position) {
        onBindView(holder, position);
    }

    private void toggle(int position) {
        Unit<G, C> unit = unitAtGroupPosition(position);
        if (unit == null) {
            return;
        }
        unit.folded = !unit.folded;
        if (unit.folded) {
            // The children sit right after the header; e.g. a header at 3 with 2 children removes
            // rows 4 and 5.
            notifyItemRangeRemoved(position + 1, unit.children.size());
        } else {
            notifyItemRangeInserted(position + 1, unit.children.size());
        }
    }

    /**
     * The unit whose header is at this position, or null when a child row (or nothing) is there.
     */
    private Unit<G, C> unitAtGroupPosition(int position) {
        // Guards against NO_POSITION from a tap on a row that is being removed.
        if (position < 0) {
            return null;
        }
        int p = 0;
        for (Unit<G, C> unit : units) {
            if (p == position) {
                return unit;
            }
            // p moves to the next header's row; once it passes position, position lay among this
            // unit's children.
            p += 1 + (unit.folded ? 0 : unit.children.size());
            if (p > position) {
                return null;
            }
        }
        return null;
    }
}
