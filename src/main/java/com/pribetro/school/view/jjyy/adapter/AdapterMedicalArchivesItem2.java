/*
 * Shows the middle level of the medical archive list. Each row binds one MedicalArchivesRep,
 * passes the edit flag to the layout and hosts a nested list of its child records through an
 * AdapterMedicalArchivesItem3. Row taps go to the item listener, and taps on the meaning text go
 * to the text listener. In read-only mode, taps on the result field go to the item listener; in
 * edit mode, taps on the status text go to the result-status listener. The expand icon flips the
 * record's open flag and rebinds the row.
 */
package com.pribetro.school.view.jjyy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.MyOnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemMedicalArchivesTwoBinding;
import com.pribetro.school.view.jjyy.rep.MedicalArchivesRep;
import com.pribetro.school.view.jjyy.rep.MedicalItemRep;

import java.util.List;

public class AdapterMedicalArchivesItem2 extends RecyclerView.Adapter<AdapterMedicalArchivesItem2.MyViewHolder> {

    /**
     * Received from the top-level adapter. It decides, once per holder, whether the result field
     * is read-only, and it is also pushed into the layout on every bind.
     */
    private final boolean isEdit;
    private List<MedicalArchivesRep> data;
    private MyOnItemClickListener<MedicalArchivesRep> itemClickListener;
    private AdapterMedicalArchives.TextViewClickListener textViewClickListener;
    private MyOnItemClickListener<MedicalArchivesRep> resultStatusClickListener;

    public AdapterMedicalArchivesItem2(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMedicalArchivesTwoBinding bind = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.item_medical_archives_two, parent, false );
        MyViewHolder myViewHolder = new MyViewHolder(bind);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Reads the list held by this adapter, which is the child list of one top-level record.
        MedicalArchivesRep rep = data.get(position);
        holder.binding.setItem(rep);
        holder.binding.bsrvList.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        // A null child list gives an empty nested list, since the inner getItemCount returns 0 for
        // null.
        holder.adapter.setData(rep.getChildRecordList());
        holder.binding.setIsEdite(isEdit);
        // The expand icon is hidden for records with no children, covering both a null list and an
        // empty one. INVISIBLE rather than GONE keeps its space, so rows stay aligned.
        if(rep.getChildRecordList() == null || rep.getChildRecordList().size() == 0){
            holder.binding.ivOpen.setVisibility(View.INVISIBLE);
        }else{
            holder.binding.ivOpen.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getItemCount() {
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
        private final ItemMedicalArchivesTwoBinding binding;
        private final AdapterMedicalArchivesItem3 adapter;

        public MyViewHolder(ItemMedicalArchivesTwoBinding bind) {
            super(bind.getRoot());

            this.binding = bind;
            binding.bsrvList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // Listeners are copied from this adapter's fields at holder creation. The top-level
            // holder sets them right after building this adapter and before any data arrives, so
            // they are present here.
            adapter = new AdapterMedicalArchivesItem3(isEdit);
            adapter.setTextViewClickListener(textViewClickListener);
            adapter.setItemClickListener(itemClickListener);
            adapter.setResultStatusClickListener(resultStatusClickListener);
            binding.bsrvList.setAdapter(adapter);

            // The current adapter position is looked up at tap time rather than captured at bind,
            // so the record passed to the listener matches the row even after items shift.
            itemView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                MedicalArchivesRep rep = data.get(pos);
                if(itemClickListener != null){
                    itemClickListener.onItemClick(v, pos, rep);
                }
            });
            itemView.setOnTouchListener((v, event) -> {
                v.setFocusable(true);//设置item可以获取焦点
                v.setFocusableInTouchMode(true);//触摸获取焦点
                v.requestFocus();//执行获取焦点
                return false;//false 为执行系统点击操作，后续事件需要执行系统操作
            });
            // The edit choice is made once per holder, because the flag is final for the adapter's
            // lifetime.
            if(!isEdit){
                binding.etResult.setBackground(null);
                // Clearing the key listener stops text input. Turning off focusable-in-touch-mode
                // makes the first tap fire a click instead of only focusing the field, so the
                // read-only field behaves like a button.
                binding.etResult.setKeyListener(null);
                binding.etResult.setClickable(true);
                binding.etResult.setFocusableInTouchMode(false);
                binding.etResult.setOnClickListener(v->{
                    int pos = getAdapterPosition();
                    MedicalArchivesRep rep = data.get(pos);
                    if(itemClickListener != null){
                        itemClickListener.onItemClick(v, pos, rep);
                    }
                });
            }else{
                // In edit mode the result field stays editable, and only the status text forwards
                // taps, to the separate result-status listener.
                binding.tvResultStatus.setOnClickListener(v->{
                    int pos = getAdapterPosition();
                    MedicalArchivesRep rep = data.get(pos);
                    if(resultStatusClickListener != null){
                        resultStatusClickListener.onItemClick(v, pos, rep);
                    }
                });
            }
            // One shared listener is given to the binding and branches on the clicked view's id,
            // so only tv_meaning and iv_open do anything here.
            binding.setClickListener(v -> {
                if(v.getId() == R.id.tv_meaning){
                    String content = null;
                    MedicalArchivesRep medicalArchivesRep = data.get(getAdapterPosition());
                    // A record without a medical item still notifies the text listener, with null
                    // content.
                    MedicalItemRep medicalItem = medicalArchivesRep.getMedicalItem();
                    if(medicalItem != null){
                        content = medicalItem.getMeaning();
                    }
                    if(textViewClickListener != null){
                        textViewClickListener.click("体检意义",content);
                    }
                }
                else if(v.getId() == R.id.iv_open){
                    int pos = getAdapterPosition();
                    // The holder may have lost its position, for example after its item was
                    // removed, so the toggle is skipped.
                    if(pos == RecyclerView.NO_POSITION){
                        return;
                    }
                    MedicalArchivesRep rep = data.get(pos);
                    // As at the top level, the open flag is stored on the model and the row is
                    // rebound to show it.
                    rep.setOpen(!rep.isOpen());
                    notifyItemChanged(pos);
                }
            });

        }

    }
}
