/*
 * Innermost level of the nested list: each row binds a PhysicalExaminationItems3Rep with five text
 * fields and has no nested list or open state. Clicks on the row and focus on any field report
 * (-1, -1, row) to the listener, which the middle adapter rewrites with its own row. The edit flag
 * from setEdit decides at bind time whether the fields accept typing and does not itself trigger a
 * rebind.
 */
package com.pribetro.school.view.setting.adapter;

import android.text.method.KeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemPhysicalExaminationThreeBinding;
import com.pribetro.school.view.setting.rep.PhysicalExaminationItems3Rep;

import java.util.ArrayList;
import java.util.List;

public class AdapterPhysicalExaminationItems3 extends RecyclerView.Adapter<AdapterPhysicalExaminationItems3.MyViewHolder> {
    /**
     * Held by reference and may be null until setData or addData; getItemCount treats null as
     * empty.
     */
    private List<PhysicalExaminationItems3Rep> data;
    private AdapterPhysicalExaminationItems.FocusChangeListener listener;

    /**
     * Read only in onBindViewHolder, so it must be set before the rebind that should apply it.
     */
    private boolean isEdit;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ItemPhysicalExaminationThreeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_physical_examination_three, viewGroup, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        PhysicalExaminationItems3Rep model = data.get(position);
        myViewHolder.binding.setItem(model);
        // In edit mode all five fields share the KeyListener taken from etName; otherwise a null
        // listener blocks typing in each.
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
        private final ItemPhysicalExaminationThreeBinding binding;
        private final KeyListener myKeyListener;

        public MyViewHolder(@NonNull ItemPhysicalExaminationThreeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The holder itself handles focus for all five fields, since each reports the same
            // row.
            binding.etName.setOnFocusChangeListener(this);
            binding.etMetricsLower.setOnFocusChangeListener(this);
            binding.etMetricsUpper.setOnFocusChangeListener(this);
            binding.etDataUnit.setOnFocusChangeListener(this);
            binding.etMeaning.setOnFocusChangeListener(this);
            // Captured at creation, before any bind can clear it.
            myKeyListener = binding.etName.getKeyListener();
            // A click only reports the row as the item index; it changes no state.
            itemView.setOnClickListener(v -> {
                int index = getAdapterPosition();
                // NO_POSITION means the holder has no adapter position, for example during removal.
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                if (listener != null) {
                    listener.itemType(-1, -1, index);
                }
            });
            // Requesting focus on touch draws it out of the text fields; returning false still
            // lets the click fire.
            itemView.setOnTouchListener((v, event) -> {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                return false;
            });
        }

        /**
         * Only gaining focus is reported; losing it sends nothing.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                int index = getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                if (listener != null) {
                    listener.itemType(-1, -1, index);
                }
            }
        }
    }


    public void setData(List<PhysicalExaminationItems3Rep> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Creates the list when none was set; otherwise appends to the caller's list, then notifies
     * only the new last row.
     */
    public void addData(PhysicalExaminationItems3Rep item) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Does not notify; the new flag applies when rows are next bound.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public List<PhysicalExaminationItems3Rep> getData() {
        return data;
    }

    public void setListener(AdapterPhysicalExaminationItems.FocusChangeListener listener) {
        this.listener = listener;
    }
}
