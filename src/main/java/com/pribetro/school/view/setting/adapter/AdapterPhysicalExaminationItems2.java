/*
 * Middle level of the nested list: each row binds a PhysicalExaminationItems2Rep with five text
 * fields and hosts an AdapterPhysicalExaminationItems3 for the model's child list. The top-level
 * adapter creates one per row, calls setEdit and then setData, and installs a listener. Events
 * leave this adapter as (-1, row, item), and the parent replaces the -1 with its own row. setEdit
 * does not notify, so a new flag shows only when rows are next bound. Rows toggle their open state
 * on click and can be reordered by long-press drag in edit mode.
 */
package com.pribetro.school.view.setting.adapter;

import android.text.method.KeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemPhysicalExaminationTwoBinding;
import com.pribetro.school.view.setting.rep.PhysicalExaminationItems2Rep;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdapterPhysicalExaminationItems2 extends RecyclerView.Adapter<AdapterPhysicalExaminationItems2.MyViewHolder> {
    /**
     * Held by reference and may stay null until setData or addData runs; getItemCount treats null
     * as empty.
     */
    private List<PhysicalExaminationItems2Rep> data;
    private AdapterPhysicalExaminationItems.FocusChangeListener listener;

    /**
     * Read only in onBindViewHolder, so it must be set before the rebind that should use it.
     */
    private boolean isEdit;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ItemPhysicalExaminationTwoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_physical_examination_two, viewGroup, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        PhysicalExaminationItems2Rep model = data.get(position);
        myViewHolder.binding.setItem(model);
        // Same order as the parent: the flag first, because setData is the call that triggers the
        // rebind of the nested rows.
        myViewHolder.adapter.setEdit(isEdit);
        myViewHolder.adapter.setData(model.getChildItemList());
        // INVISIBLE hides ivOpen but keeps its space, so rows with and without children stay
        // aligned; a null child list counts as empty.
        if (model.getChildItemList() == null || model.getChildItemList().size() == 0) {
            myViewHolder.binding.ivOpen.setVisibility(View.INVISIBLE);
        } else {
            myViewHolder.binding.ivOpen.setVisibility(View.VISIBLE);
        }
        myViewHolder.binding.bsrvList.setLongPressDragEnabled(isEdit);
        // All five fields get the one KeyListener taken from etName, so in edit mode each field
        // takes input the way etName does.
        if (isEdit) {
            myViewHolder.binding.etName.setKeyListener(myViewHolder.myKeyListener);
            myViewHolder.binding.etMetricsLower.setKeyListener(myViewHolder.myKeyListener);
            myViewHolder.binding.etMetricsUpper.setKeyListener(myViewHolder.myKeyListener);
            myViewHolder.binding.etDataUnit.setKeyListener(myViewHolder.myKeyListener);
            myViewHolder.binding.etMeaning.setKeyListener(myViewHolder.myKeyListener);
        } else {
            myViewHolder.binding.etName.setKeyListener(null);
            myViewHolder.binding.etMetricsLower.setKeyListener(null);
            myViewHolder.binding.etMetricsUpper.setKeyListener(null);
            myViewHolder.binding.etDataUnit.setKeyListener(null);
            myViewHolder.binding.etMeaning.setKeyListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener {
        private final ItemPhysicalExaminationTwoBinding binding;
        private final AdapterPhysicalExaminationItems3 adapter;
        private final KeyListener myKeyListener;

        public MyViewHolder(@NonNull ItemPhysicalExaminationTwoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.bsrvList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

            // A drag swaps two entries in the innermost adapter's list, the child list passed in
            // at bind, and moves just those rows.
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
            adapter = new AdapterPhysicalExaminationItems3();
            // The innermost adapter's subTypeIndex is replaced by this row's position, and
            // typeIndex stays -1 for the parent to fill, e.g. (-1, -1, 3) from row 2 becomes (-1,
            // 2, 3) and then (0, 2, 3) if the parent row is 0.
            adapter.setListener((typeIndex, subTypeIndex, itemIndex) -> {
                if (listener != null) {
                    listener.itemType(-1, getAdapterPosition(), itemIndex);
                }
            });
            binding.bsrvList.setAdapter(adapter);

            // Captured here, before any bind can set it to null.
            myKeyListener = binding.etName.getKeyListener();
            // One onFocusChange handles all five fields, since each one reports the same row.
            binding.etName.setOnFocusChangeListener(this);
            binding.etMetricsLower.setOnFocusChangeListener(this);
            binding.etMetricsUpper.setOnFocusChangeListener(this);
            binding.etDataUnit.setOnFocusChangeListener(this);
            binding.etMeaning.setOnFocusChangeListener(this);


            // Flips open and rebinds only this row, then reports the row with no item index.
            itemView.setOnClickListener(v -> {
                int index = getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                PhysicalExaminationItems2Rep model = data.get(index);
                model.setOpen(!model.isOpen());
                notifyItemChanged(index);
                if (listener != null) {
                    listener.itemType(-1, index, -1);
                }
            });
            // Taking focus on touch moves it out of the text fields; returning false keeps the
            // click handling.
            itemView.setOnTouchListener((v, event) -> {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                return false;
            });
        }

        /**
         * Focus on any of the five fields reports this row as the sub-type, with -1 for the item.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                int index = getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                if (listener != null) {
                    listener.itemType(-1, index, -1);
                }
            }
        }
    }


    public void setData(List<PhysicalExaminationItems2Rep> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Creates the list on first use when none was set; when a list was set, the item is appended
     * to that caller-owned list, and only the new last row is notified.
     */
    public void addData(PhysicalExaminationItems2Rep item) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Does not notify; the flag applies from the next bind on.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public List<PhysicalExaminationItems2Rep> getData() {
        return data;
    }

    public void setListener(AdapterPhysicalExaminationItems.FocusChangeListener listener) {
        this.listener = listener;
    }
}
