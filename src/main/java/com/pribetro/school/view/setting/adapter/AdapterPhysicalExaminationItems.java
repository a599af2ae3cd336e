/*
 * Displays the top level of a three-level nested list: each row binds a
 * PhysicalExaminationItems1Rep and hosts its own AdapterPhysicalExaminationItems2 for the model's
 * child list. One edit flag, set through setEdit, is pushed into every row at bind time. It
 * decides whether the name field accepts typing and whether the nested list allows long-press
 * dragging. Row clicks flip the model's open state and rebind that row. Focus and click events
 * from this row or bubbling up from the nested adapter reach FocusChangeListener with this row's
 * position filled in as the first index.
 */
package com.pribetro.school.view.setting.adapter;

import android.text.method.KeyListener;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemPhysicalExaminationOneBinding;
import com.pribetro.school.view.setting.rep.PhysicalExaminationItems1Rep;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.Collections;
import java.util.List;

public class AdapterPhysicalExaminationItems extends RecyclerView.Adapter<AdapterPhysicalExaminationItems.MyViewHolder> {
    private List<PhysicalExaminationItems1Rep> data;
    private FocusChangeListener listener;
    /**
     * Copied into each row's nested adapter and used to switch the name field's key listener on
     * every bind; changing it goes through setEdit so all rows rebind.
     */
    private boolean isEdit;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ItemPhysicalExaminationOneBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_physical_examination_one, viewGroup, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        PhysicalExaminationItems1Rep model = data.get(position);
        myViewHolder.binding.setItem(model);

        myViewHolder.binding.bsrvList.setLayoutManager(new LinearLayoutManager(myViewHolder.itemView.getContext()));

        // The flag is handed over before setData because the nested setEdit does not notify, while
        // the nested setData calls notifyDataSetChanged, so its rows rebind with the new flag.
        myViewHolder.adapter.setEdit(isEdit);
        myViewHolder.adapter.setData(model.getChildItemList());
        myViewHolder.binding.bsrvList.setLongPressDragEnabled(isEdit);

        // A null KeyListener stops the EditText from taking typed input; restoring the listener
        // captured when the holder was created makes it editable again.
        if (isEdit) {
            myViewHolder.binding.etName.setKeyListener(myViewHolder.etNameKeyListener);
        } else {
            myViewHolder.binding.etName.setKeyListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ItemPhysicalExaminationOneBinding binding;
        private final KeyListener etNameKeyListener;
        private final AdapterPhysicalExaminationItems2 adapter;

        public MyViewHolder(@NonNull ItemPhysicalExaminationOneBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Captured before any bind can null it, so edit mode can restore the field's own input
            // behaviour later.
            etNameKeyListener = binding.etName.getKeyListener();

            binding.bsrvList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            adapter = new AdapterPhysicalExaminationItems2();
            // The nested adapter's typeIndex is ignored and replaced by this row's position, e.g.
            // a nested report of (-1, 2, 0) from the row at position 1 reaches the listener as (1,
            // 2, 0).
            adapter.setListener((typeIndex, subTypeIndex, itemIndex) -> {
                if (listener != null) {
                    listener.itemType(getAdapterPosition(), subTypeIndex, itemIndex);
                }
            });
            binding.bsrvList.setAdapter(adapter);
            // Dragging inside the nested list swaps entries in the list the nested adapter holds,
            // which is the same list object passed to it from model.getChildItemList(), so the new
            // order is kept in that list.
            binding.bsrvList.setOnItemMoveListener(new OnItemMoveListener() {
                @Override
                public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                    int from = srcHolder.getAdapterPosition();
                    int to = targetHolder.getAdapterPosition();
                    Collections.swap(adapter.getData(), from, to);
                    adapter.notifyItemMoved(from, to);
                    return true;
                }

                @Override
                public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

                }
            });
            // Gaining focus on the name reports this row alone, with -1 for the sub-levels.
            binding.etName.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    int index = getAdapterPosition();
                    // NO_POSITION means the holder has no adapter position, for example while it is being
                    // removed.
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (listener != null) {
                        listener.itemType(index, -1, -1);
                    }
                }
            });
            // Toggling open and calling notifyItemChanged rebinds only this row; the listener is
            // then told which top-level row was touched.
            itemView.setOnClickListener(v -> {
                int index = getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                PhysicalExaminationItems1Rep model = data.get(index);
                model.setOpen(!model.isOpen());
                notifyItemChanged(index);
                if (listener != null) {
                    listener.itemType(index, -1, -1);
                }
            });
            // Making the row focusable and requesting focus on touch pulls focus out of any
            // EditText in it; returning false lets the click listener still run.
            itemView.setOnTouchListener((v, event) -> {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                return false;
            });
        }
    }

    /**
     * Stores the caller's list itself, not a copy, and rebinds every row.
     */
    public void setData(List<PhysicalExaminationItems1Rep> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<PhysicalExaminationItems1Rep> getData() {
        return data;
    }

    public void setListener(FocusChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the nested adapters' setEdit, this one notifies, so every row rebinds and passes the
     * flag down.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * An index of -1 means that level took no part in the event; the nested adapters send -1 for
     * the levels above them, and each parent fills in its own row.
     */
    public interface FocusChangeListener {
        /**
         * 焦点或点击事件
         *
         * @param typeIndex    选择类型index
         * @param subTypeIndex 选择子类型index
         * @param itemIndex    选择子类型内部项目index
         */
        void itemType(int typeIndex, int subTypeIndex, int itemIndex);
    }
}
