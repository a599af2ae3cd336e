/*
 * Shows the innermost rows of the medical archive list, one MedicalArchivesRep each, with no
 * further nesting. It mirrors the middle adapter's click handling. Row taps and read-only result
 * taps go to the item listener, status taps in edit mode go to the result-status listener, and
 * meaning taps go to the text listener with the record's meaning text. The edit flag and all three
 * listeners come from the middle-level holder that creates this adapter.
 */
package com.pribetro.school.view.jjyy.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.MyOnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemMedicalArchivesThreeBinding;
import com.pribetro.school.view.jjyy.rep.MedicalArchivesRep;
import com.pribetro.school.view.jjyy.rep.MedicalItemRep;

import java.util.List;

public class AdapterMedicalArchivesItem3 extends RecyclerView.Adapter<AdapterMedicalArchivesItem3.MyViewHolder> {

    /**
     * Fixed when the middle-level holder builds this adapter. It decides, per holder, between a
     * read-only result field and an editable one.
     */
    private final boolean isEdit;
    /**
     * Holds the child record list of one middle-level row, set on each bind of that row.
     */
    private List<MedicalArchivesRep> data;
    private MyOnItemClickListener<MedicalArchivesRep> itemClickListener;
    private AdapterMedicalArchives.TextViewClickListener textViewClickListener;
    /**
     * Unlike the middle level, no nested adapter exists here, so the listeners are read straight
     * from these fields when a tap happens.
     */
    private MyOnItemClickListener<MedicalArchivesRep> resultStatusClickListener;

    public AdapterMedicalArchivesItem3(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMedicalArchivesThreeBinding bind = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.item_medical_archives_three, parent, false );
        MyViewHolder myViewHolder = new MyViewHolder(bind);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Binding only hands the record to the layout; whatever the row shows, including its
        // edit-dependent parts, comes from the binding and the holder's one-time setup.
        MedicalArchivesRep rep = data.get(position);
        holder.binding.setItem(rep);
    }
    @Override
    public int getItemCount() {
        // Reports no rows until setData supplies a list, and also when a middle-level record has a
        // null child list.
        return data == null ? 0 : data.size();
    }

    public void setData(List<MedicalArchivesRep> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setTextViewClickListener(AdapterMedicalArchives.TextViewClickListener textViewClickListener) {
        this.textViewClickListener = textViewClickListener;
    }

    public void setItemClickListener(MyOnItemClickListener<MedicalArchivesRep> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setResultStatusClickListener(MyOnItemClickListener<MedicalArchivesRep> resultStatusClickListener) {
        this.resultStatusClickListener = resultStatusClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ItemMedicalArchivesThreeBinding binding;

        public MyViewHolder(ItemMedicalArchivesThreeBinding bind) {
            super(bind.getRoot());

            this.binding = bind;
            // The position is read at tap time so the listener gets the record now at that row.
            itemView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                MedicalArchivesRep rep = data.get(pos);
                if(itemClickListener != null){
                    itemClickListener.onItemClick(v, pos, rep);
                }
            });
            if(!isEdit){
                binding.etResult.setBackground(null);
                // Without a key listener the field accepts no typing. Making it non-focusable in
                // touch mode lets the first tap reach the click listener below rather than only
                // taking focus.
                binding.etResult.setKeyListener(null);
                binding.etResult.setClickable(true);
                binding.etResult.setFocusableInTouchMode(false);
                // In read-only mode, a tap on the result field is treated the same as a tap on the
                // whole row.
                binding.etResult.setOnClickListener(v->{
                    int pos = getAdapterPosition();
                    MedicalArchivesRep rep = data.get(pos);
                    if(itemClickListener != null){
                        itemClickListener.onItemClick(v, pos, rep);
                    }
                });
            }else{
                // In edit mode the field stays editable, and status taps go to the result-status
                // listener instead.
                binding.tvResultStatus.setOnClickListener(v->{
                    int pos = getAdapterPosition();
                    MedicalArchivesRep rep = data.get(pos);
                    if(resultStatusClickListener != null){
                        resultStatusClickListener.onItemClick(v, pos, rep);
                    }
                });
            }
            // Listens on the meaning view directly rather than through a binding-level listener as
            // the middle level does.
            binding.tvMeaning.setOnClickListener(v -> {
                String content = null;
                MedicalArchivesRep medicalArchivesRep = data.get(getAdapterPosition());
                // Content stays null when the record has no medical item, and the text listener is
                // still called with that null.
                MedicalItemRep medicalItem = medicalArchivesRep.getMedicalItem();
                if(medicalItem != null){
                    content = medicalItem.getMeaning();
                }
                if(textViewClickListener != null){
                    // The type argument is a fixed label string shared with the middle level, so a
                    // single TextViewClickListener can serve both depths.
                    textViewClickListener.click("体检意义",content);
                }
            });
        }

    }
}
