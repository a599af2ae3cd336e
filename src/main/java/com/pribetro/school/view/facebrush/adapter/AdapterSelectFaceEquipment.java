/*
 * Lists devices with name, brand, direction and MAC address, and lets the user tick them. Entries
 * are used as Maps directly, and a tap flips the entry's "isChecked" flag between 0 and 1 and
 * redraws that row. The isChecked field only decides whether the checkbox is drawn; it is set
 * through setIsChecked, which returns the adapter so the call can be chained after the
 * constructor.
 */
package com.pribetro.school.view.facebrush.adapter;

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

public class AdapterSelectFaceEquipment extends RecyclerView.Adapter  {

    private Context context;
    private List list;
    /**
     * Display switch, not selection state: 1 shows the checkbox, any other value removes it with
     * GONE; defaults to 1.
     */
    private int isChecked = 1;//1显示勾选框,其他隐藏

    public AdapterSelectFaceEquipment(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only rows bound after this call pick up the new value, so set it before the list is shown or
     * notify the adapter afterwards.
     */
    public AdapterSelectFaceEquipment setIsChecked(int c) {
        isChecked = c;
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_select_face_equipment, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH)viewHolder;
        // Entries are cast straight to Map, so the list must hold Maps.
        Map map = (Map)list.get(i);
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_brand.setText(StringUtil.formatNullTo_(map.get("brand")));
        // Direction text: "0" shows 入 and any other text shows 出.
        vh.btv_inout.setText(StringUtil.formatNullTo_(map.get("inout")).equals("0")?"入":"出");
        vh.btv_inout.setText(!StringUtil.formatNullTo_(map.get("inout")).equals("0")?"出":"入");
        vh.btv_macAddress.setText(StringUtil.formatNullTo_(map.get("macAddress")));

        // Both branches set visibility, so a recycled holder never keeps the checkbox state of an
        // earlier row.
        if(isChecked ==1) {
            vh.iv_checked.setVisibility(View.VISIBLE);
            if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
            } else {
                vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
            }
        }else{
            vh.iv_checked.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{

        private BaseTextView btv_name;//名称
        private BaseTextView btv_brand;//品牌
        private BaseTextView btv_inout;//进出方向
        private BaseTextView btv_macAddress;//MAC地址
        private ImageView iv_checked;
        public VH(@NonNull View itemView) {
            super(itemView);
            btv_name =itemView.findViewById(R.id.btv_name);
            btv_brand =itemView.findViewById(R.id.btv_brand);
            btv_inout =itemView.findViewById(R.id.btv_inout);
            btv_macAddress =itemView.findViewById(R.id.btv_macAddress);
            iv_checked=(ImageView)itemView.findViewById(R.id.iv_checked);



            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    // The tap toggles the flag even when the checkbox is hidden by setIsChecked;
                    // the change is just not drawn.
                    Map map = (Map)list.get(position);
                    if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        map.put("isChecked",0);
                    }else{
                        map.put("isChecked",1);
                    }
                    // Rebinding reads the new flag back in onBindViewHolder.
                    notifyItemChanged(position);
                }
            });
        }
    }
}
