/*
 * Shows the sub-system entries nested inside one row of AdapterSelectFaceBrush, each with a "子系统"
 * label plus its position, name, install address, device count and a checkbox. The parent adapter
 * creates a new instance of this adapter on every bind, handing it that row's "faceBrushSystems"
 * list. Tapping an entry follows the same rule as the parent: "single" = 1 hands the entry map to
 * ActivitySelectFaceBrush.selectFaceBrush, otherwise its "isChecked" flag flips and the entry is
 * redrawn.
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
import com.pribetro.school.view.facebrush.ActivitySelectFaceBrush;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 功能：选择子系统
 */

public class AdapterSelectFaceBrushItem extends RecyclerView.Adapter  {

    private Context context;
    /**
     * The sub-system list of one parent row; taps cast its entries to Map and write into them.
     */
    private List list;

    public AdapterSelectFaceBrushItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_select_face_brush_item, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH)viewHolder;
        Map map = JsonHelper.getInstance().objToMap(list.get(i));
        // Label is "子系统" followed by the 1-based position, e.g. position 2 shows "子系统3".
        vh.btv_num.setText("子系统"+ StringUtil.formatNullTo_(i+1));
        vh.btv_faceSystemName.setText(StringUtil.formatNullTo_(map.get("faceSystemName")));
        vh.btv_installAddress.setText(StringUtil.formatNullTo_(map.get("installAddress")));
        vh.btv_devicesCount.setText(StringUtil.formatNullTo_(map.get("devicesCount")));
        // Unlike the parent row, the checkbox here is never hidden; its image follows "isChecked"
        // compared with "1" after StringUtil.formatNullTo_.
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

        public VH(@NonNull View itemView) {
            super(itemView);
            iv_checked=(ImageView)itemView.findViewById(R.id.iv_checked);
            btv_num=(BaseTextView)itemView.findViewById(R.id.btv_num);
            btv_faceSystemName=(BaseTextView)itemView.findViewById(R.id.btv_faceSystemName);
            btv_installAddress=(BaseTextView)itemView.findViewById(R.id.btv_installAddress);
            btv_devicesCount=(BaseTextView)itemView.findViewById(R.id.btv_devicesCount);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map)list.get(position);
                    // The context must be an Activity, and in single mode an
                    // ActivitySelectFaceBrush, or these casts throw ClassCastException; a missing
                    // extra gives 0, multi-select.
                    int s = ((Activity)context).getIntent().getIntExtra("single",0);//是否单选 0多选,1单选
                    if(s==1){
                        ((ActivitySelectFaceBrush)context).selectFaceBrush(map);
                    }else {
                        // Only this entry's flag changes; the parent row's flag and the other
                        // entries are left as they are.
                        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                            map.put("isChecked", 0);
                        } else {
                            map.put("isChecked", 1);
                        }
                        // Redraws only this entry inside the nested list; the parent adapter is
                        // not notified.
                        notifyItemChanged(position);
                    }
                }
            });
        }
    }
}
