/*
 * Shows the child entries of one group from AdapterSelectFloor, each with a name and a checkbox.
 * The parent creates a new instance on every bind with that group's "premisesList". A tap reads
 * the hosting activity's "single" extra: with 1 the entry map is passed to
 * ActivitySelectFloor.selectItem, otherwise the entry's "isChecked" flag flips, the row is redrawn
 * and ActivitySelectFloor.getStatistics recounts.
 */
package com.pribetro.school.view.facebrush.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.ActivitySelectFloor;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSelectFloorItem extends RecyclerView.Adapter  {

    private Context context;
    /**
     * One group's children; bound through JsonHelper.objToMap but cast to Map on tap, so entries
     * must be Maps for taps to work.
     */
    private List list;

    public AdapterSelectFloorItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_select_floor_item, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH)viewHolder;
        Map m =JsonHelper.getInstance().objToMap(list.get(i));
        vh.btv_name.setText(StringUtil.formatNullTo_(m.get("name")));
        // Checked only when the flag reads as "1" after StringUtil.formatNullTo_; other values
        // show the unchecked image.
        if("1".equals(StringUtil.formatNullTo_(m.get("isChecked")))){
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }else{
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_name;
        ImageView iv_checked;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map)list.get(position);
                    // The casts need the context to be an ActivitySelectFloor; a missing "single"
                    // extra gives 0, which means multi-select.
                    int s = ((Activity)context).getIntent().getIntExtra("single",0);//是否单选 0多选,1单选
                    if(s==1){
                        ((ActivitySelectFloor)context).selectItem(map);
                    }else {
                        // Only the child's flag changes; the parent group's flag is not updated to
                        // match, so a group can show ticked while some of its children are not.
                        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                            map.put("isChecked", 0);
                        } else {
                            map.put("isChecked", 1);
                        }
                        notifyItemChanged(position);
                        ((ActivitySelectFloor) context).getStatistics();
                    }
                }
            });
        }
    }
}
