/*
 * Shows a selectable list in which each element's "c" entry holds its checked state. Binding draws
 * a yellow chosen mark or a grey unchosen mark from that entry. Tapping a row flips the entry
 * inside the same map and rebinds that row, so the caller can read the current selection from the
 * list it passed in.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterExamSelect extends RecyclerView.Adapter{
    private Context context;
    private List list;

    public AdapterExamSelect(Context context,List list){
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_exam_select, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        VH vh=(VH)holder;
        vh.item_exam_select_name.setText(""+map.get("name"));
        // A missing "c" falls back to false, so a new element starts unchecked.
        boolean c=false;
        if(map.get("c")!=null){
            c=(Boolean) map.get("c");
        }
        if(c){
            vh.item_exam_select_check.setBackgroundResource(R.mipmap.choosen_yellow);
        }else {
            vh.item_exam_select_check.setBackgroundResource(R.mipmap.unchoosen_gray);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_exam_select_check;
        BaseTextView item_exam_select_name;

        public VH(View itemView) {
            super(itemView);
            item_exam_select_check=(BaseTextView) itemView.findViewById(R.id.item_exam_select_check);
            item_exam_select_name=(BaseTextView) itemView.findViewById(R.id.item_exam_select_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position =getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    // The flag is written back into the list element itself, so elements must be
                    // mutable Map instances. An element without "c" becomes c=true after one tap
                    // and c=false after the next.
                    Map map=(Map) list.get(position);
                    // a missing "c" counts as unchecked
                    map.put("c",!(map.get("c")!=null&&(Boolean)map.get("c")));
                    // Rebinding only this row redraws its mark from the new value.
                    notifyItemChanged(position);
                }
            });
        }
    }
}
