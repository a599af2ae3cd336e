/*
 * Shows a list of entries, each with its name, install address, device count and its own nested
 * list of sub-systems, and lets the user pick entries. Each entry is turned into a map with
 * JsonHelper, its fields are written into the row, and its "faceBrushSystems" entries feed a new
 * AdapterSelectFaceBrushItem in the nested list. A tap reads the "single" extra from the hosting
 * activity's intent: with 1 the entry map goes straight to
 * ActivitySelectFaceBrush.selectFaceBrush, otherwise the entry's "isChecked" flag is flipped in
 * place and only that row is redrawn. The context must therefore be an ActivitySelectFaceBrush.
 */
package com.pribetro.school.view.facebrush.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.ActivitySelectFaceBrush;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 功能：选择子系统
 */

public class AdapterSelectFaceBrush extends RecyclerView.Adapter  {

    private Context context;
    /**
     * Row data; entries are read through JsonHelper when bound but cast straight to Map when
     * tapped, so the tap handler needs each entry to be a Map.
     */
    private List list;

    public AdapterSelectFaceBrush(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_select_face_brush, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH)viewHolder;
        Map map = JsonHelper.getInstance().objToMap(list.get(i));
        // Row numbers are 1-based with a leading space, so position 0 shows " 1".
        vh.btv_num.setText(" "+ StringUtil.formatNullTo_(i+1));
        vh.btv_faceSystemName.setText(StringUtil.formatNullTo_(map.get("faceSystemName")));
        vh.btv_installAddress.setText(StringUtil.formatNullTo_(map.get("installAddress")));
        vh.btv_devicesCount.setText(StringUtil.formatNullTo_(map.get("devicesCount")));
        // A fresh child adapter is built on every bind, so the nested list always shows the row's
        // current "faceBrushSystems" entries.
        List childList = JsonHelper.getInstance().objToList(map.get("faceBrushSystems"));
        vh.brv_day.setAdapter(new AdapterSelectFaceBrushItem(context,childList));

        // A row with sub-systems hides its own checkbox but keeps its space (INVISIBLE, not GONE);
        // e.g. 2 children hide it and 0 children show it, so only rows without sub-systems show a
        // checkbox.
        if(childList.size()>0){
            vh.iv_checked.setVisibility(View.INVISIBLE);
        }else{
            vh.iv_checked.setVisibility(View.VISIBLE);
        }
        // The flag is read back through StringUtil.formatNullTo_ and compared with "1"; any other
        // result shows the unchecked image.
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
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

        private ImageView iv_checked;
        BaseTextView btv_num;
        BaseTextView btv_faceSystemName;
        BaseTextView btv_installAddress;
        BaseTextView btv_devicesCount;
        BaseRecyclerView brv_day;

        public VH(@NonNull View itemView) {
            super(itemView);
            iv_checked=(ImageView)itemView.findViewById(R.id.iv_checked);
            btv_num=(BaseTextView)itemView.findViewById(R.id.btv_num);
            btv_faceSystemName=(BaseTextView)itemView.findViewById(R.id.btv_faceSystemName);
            btv_installAddress=(BaseTextView)itemView.findViewById(R.id.btv_installAddress);
            btv_devicesCount=(BaseTextView)itemView.findViewById(R.id.btv_devicesCount);
            brv_day =(BaseRecyclerView)itemView.findViewById(R.id.brv_day);
            // The nested list gets its vertical layout manager once per holder, while its adapter
            // is replaced on every bind.
            LinearLayoutManager m = new LinearLayoutManager(context);
            brv_day.setLayoutManager(m);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row was removed or the list is being updated, so the
                    // tap is ignored.
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map)list.get(position);
                    // Read on every tap from the activity's current intent; a missing extra gives
                    // 0, which means multi-select.
                    int s = ((Activity)context).getIntent().getIntExtra("single",0);//是否单选 0多选,1单选
                    if(s==1){
                        ((ActivitySelectFaceBrush)context).selectFaceBrush(map);
                    }else {
                        // Multi-select: flip 0/1 on the list entry itself and redraw only this
                        // row, which reads the flag again in onBindViewHolder.
                        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                            map.put("isChecked", 0);
                        } else {
                            map.put("isChecked", 1);
                        }
                        notifyItemChanged(position);
                    }
                }
            });
        }
    }
}
