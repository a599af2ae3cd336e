/*
 * Shows a numbered list of named rows, each with a check icon, and lets the user toggle a row's
 * selection by tapping it. The selection state lives in the row maps under "isChecked", so a
 * caller holding the same list reads the choices straight from it; the adapter keeps no separate
 * selection set. Binding only reads the map, while the click handler writes it and then asks for
 * that one row to be rebound.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterRepairSelect extends RecyclerView.Adapter{

    private Context context;
    private List list;
    /**
     * The list is kept by reference, so the caller must call a notify method after changing it
     * outside the adapter.
     */
    public AdapterRepairSelect(Context context, List list) {
        this.context=context;
        this.list=list;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_repair_select,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every element of list must be a Map or the cast throws; the shown number is position
        // plus one, so the first row reads 1.
        Map map= (Map) list.get(position);
        VH vh= (VH) holder;
        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Only "1" counts as checked; any other value shows the unchecked icon, and both branches
        // set an image because a recycled holder still carries the previous row's icon.
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_checked;
        BaseTextView btv_num;
        BaseTextView btv_name;
        public VH(View itemView) {
            super(itemView);
            iv_checked=itemView.findViewById(R.id.iv_checked);
            btv_num=itemView.findViewById(R.id.btv_num);
            btv_name=itemView.findViewById(R.id.btv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time,
                    // because the holder may since have been reused for a different row.
                    int itemPosition = getAdapterPosition();
                    if (itemPosition== RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map selectMap = (Map) list.get(itemPosition);
                    // Stores the Integer 0 or 1, and the bind step compares its formatNullTo_ text
                    // against "1".
                    if("1".equals(StringUtil.formatNullTo_(selectMap.get("isChecked")))){
                        selectMap.put("isChecked",0);
                    }else {
                        selectMap.put("isChecked",1);
                    }
                    // Rebinding just this row updates its icon without redrawing the rest of the
                    // list.
                    notifyItemChanged(itemPosition);
                }
            });
        }
    }
}
