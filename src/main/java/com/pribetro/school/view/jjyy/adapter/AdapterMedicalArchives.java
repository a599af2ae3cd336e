/*
 * Shows the top level of a three-level nested list of medical archive records. Each row binds one
 * MedicalArchivesRep and hosts its own RecyclerView driven by an AdapterMedicalArchivesItem2,
 * which in turn nests AdapterMedicalArchivesItem3. The edit flag and the three listeners are not
 * used at this level. Each view holder copies them into its nested adapter when it is created, and
 * the middle level passes them on again in the same way. Tapping a top-level row only flips that
 * record's open flag and rebinds it.
 */
package com.pribetro.school.view.jjyy.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.MyOnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemMedicalArchivesOneBinding;
import com.pribetro.school.view.jjyy.rep.MedicalArchivesRep;

import java.util.List;

public class AdapterMedicalArchives extends RecyclerView.Adapter<AdapterMedicalArchives.MyViewHolder> {

    /**
     * Fixed at construction and handed to every nested adapter as the holders are built, so the
     * whole tree shares one edit mode.
     */
    private final boolean isEdit;
    private List<MedicalArchivesRep> data;
    /**
     * None of the listener fields is invoked here. A holder reads them once, in its constructor,
     * so the setters must run before the RecyclerView creates holders; a listener set later never
     * reaches rows whose holders already exist.
     */
    private TextViewClickListener textViewClickListener;
    private MyOnItemClickListener<MedicalArchivesRep> itemClickListener;
    private MyOnItemClickListener<MedicalArchivesRep> resultStatusClickListener;

    public AdapterMedicalArchives(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMedicalArchivesOneBinding bind = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.item_medical_archives_one, parent, false );
        MyViewHolder myViewHolder = new MyViewHolder(bind);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        MedicalArchivesRep rep = data.get(position);
        holder.binding.setItem(rep);
        // Replaces the layout manager the holder constructor installed, giving the nested list a
        // fresh vertical manager on each bind.
        holder.binding.bsrvList.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        // The holder's own nested adapter is reused across rebinds and just receives this record's
        // children. A null child list yields an empty nested list, because the nested getItemCount
        // returns 0 for null.
        holder.adapter.setData(rep.getChildRecordList());
    }
    @Override
    public int getItemCount() {
        // Before setData is called the list is null, and the adapter reports no rows.
        return data == null ? 0 : data.size();
    }

    public void setData(List<MedicalArchivesRep> data) {
        // The caller's list is kept by reference, not copied, and every row is redrawn.
        this.data = data;
        notifyDataSetChanged();
    }
    public List<MedicalArchivesRep> getData(){
        return data;
    }

    public void setTextViewClickListener(TextViewClickListener textViewClickListener) {
        this.textViewClickListener = textViewClickListener;
    }

    public void setItemClickListener(MyOnItemClickListener<MedicalArchivesRep> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setResultStatusClickListener(MyOnItemClickListener<MedicalArchivesRep> resultStatusClickListener) {
        this.resultStatusClickListener = resultStatusClickListener;
    }

    /**
     * Nested rows call this with a fixed label as type and the record's meaning text, which is
     * null when the record has no medical item.
     */
    public interface TextViewClickListener{
        void click(String type, String text);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ItemMedicalArchivesOneBinding binding;
        private final AdapterMedicalArchivesItem2 adapter;
        public MyViewHolder(ItemMedicalArchivesOneBinding bind) {
            super(bind.getRoot());
            this.binding = bind;
            binding.bsrvList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // One nested adapter per holder. Because the listeners are copied before bsrvList gets
            // the adapter, they are in place before any nested holder exists.
            adapter = new AdapterMedicalArchivesItem2(isEdit);
            adapter.setTextViewClickListener(textViewClickListener);
            adapter.setItemClickListener(itemClickListener);
            adapter.setResultStatusClickListener(resultStatusClickListener);
            binding.bsrvList.setAdapter(adapter);

           // The open flag lives on the model rather than the view, so it survives recycling.
           // notifyItemChanged rebinds the row so the layout sees the new value.
           itemView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to an item, for example after
                // removal, so there is nothing to toggle.
                if(pos == RecyclerView.NO_POSITION){
                    return;
                }
                MedicalArchivesRep rep = data.get(pos);
                rep.setOpen(!rep.isOpen());
                notifyItemChanged(pos);
            });
            // Each touch makes the row focusable and pulls focus to it, taking focus from
            // whichever view held it. Returning false lets the click listener still run.
            itemView.setOnTouchListener((v, event) -> {
                v.setFocusable(true);//设置item可以获取焦点
                v.setFocusableInTouchMode(true);//触摸获取焦点
                v.requestFocus();//执行获取焦点
                //false 为执行系统点击操作，后续事件需要执行系统操作
                return false;
            });
        }

    }
}
