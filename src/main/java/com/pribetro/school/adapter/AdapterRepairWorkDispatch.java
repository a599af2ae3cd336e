/*
 * Lists workers for dispatching, showing name, sex, phone, work type, labor level, a busy/idle
 * badge and a check icon, and lets the user tick the workers to dispatch. The tick is stored as
 * "isChecked" inside each row map, so the caller reads the chosen workers from the same list. A
 * worker whose userId is empty has btv_userId hidden and cannot be ticked; tapping such a row
 * shows a toast instead. The badge's text and colour come from "idleStatus".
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
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterRepairWorkDispatch extends RecyclerView.Adapter{

    private Context context;
    private List list;
    private int type;
    private int single;

    public void setType(int type) {
        this.type = type;
    }

    public void setSingle(int single) {
        this.single = single;
    }

    /**
     * The list is held by reference; the caller reads the ticks back from it and must notify after
     * changing it.
     */
    public AdapterRepairWorkDispatch(Context context, List list) {
        this.context=context;
        this.list=list;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_repair_work_dispatch,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        Map map= (Map) list.get(position);
        // A sex value of "0" shows 男, anything else 女.
        String sex=StringUtil.formatNullTo_(map.get("sex")).equals("0")?"男":"女";
        // Only "1" shows the chosen icon; both branches set an image so a recycled holder does not
        // keep another row's icon.
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
        vh.brv_realName.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.brv_sex.setText(sex);
        vh.brv_phone.setText(StringUtil.formatNullTo_(map.get("phone")));
        vh.brv_workType.setText(StringUtil.formatNullTo_(map.get("workType")));
        vh.brv_laborLevelName.setText(StringUtil.formatNullTo_(map.get("laborLevelName")));
        // The same empty-userId test is used by the click handler, so the rows marked without
        // btv_userId are exactly the ones that refuse a tick.
        if("".equals(StringUtil.formatNullTo_(map.get("userId")))){
            vh.btv_userId.setVisibility(View.GONE);
        }else {
            vh.btv_userId.setVisibility(View.VISIBLE);
        }
        // "1" shows 忙 on the cFF9600 background; any other value, including a missing one, shows 闲
        // on c438FE2. Each branch sets both text and background because holders are reused across
        // rows.
        if("1".equals(StringUtil.formatNullTo_(map.get("idleStatus")))){//闲忙状态
            vh.btv_idleStatus.setText(" 忙 ");
            vh.btv_idleStatus.setBackgroundResource(R.color.cFF9600);
        }else {
            vh.btv_idleStatus.setBackgroundResource(R.color.c438FE2);
            vh.btv_idleStatus.setText(" 闲 ");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_idleStatus,btv_userId;
        ImageView iv_checked;
        BaseTextView brv_realName,brv_sex,brv_phone,brv_workType,brv_laborLevelName;
        public VH(View itemView) {
            super(itemView);
            btv_idleStatus=itemView.findViewById(R.id.btv_idleStatus);
            btv_userId=itemView.findViewById(R.id.btv_userId);
            iv_checked=itemView.findViewById(R.id.iv_checked);
            brv_realName=itemView.findViewById(R.id.brv_realName);
            brv_sex=itemView.findViewById(R.id.brv_sex);
            brv_phone=itemView.findViewById(R.id.brv_phone);
            brv_workType=itemView.findViewById(R.id.brv_workType);
            brv_laborLevelName=itemView.findViewById(R.id.brv_laborLevelName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is resolved at click time since the holder may now show another
                    // row.
                    int itemPosition = getAdapterPosition();
                    if (itemPosition== RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map dispatchMap = (Map) list.get(itemPosition);
                    // The check comes before the toggle, so a tap never changes isChecked for a
                    // worker without a userId; the toast says unverified workers cannot be
                    // dispatched.
                    if("".equals(StringUtil.formatNullTo_(dispatchMap.get("userId")))){
                        ToastUtil.showToast("未认证的不能派工");
                        return;
                    }
                    // Stores the Integer 0 or 1, which bind compares as text against "1".
                    if("1".equals(StringUtil.formatNullTo_(dispatchMap.get("isChecked")))){
                        dispatchMap.put("isChecked",0);
                    }else {
                        dispatchMap.put("isChecked",1);
                    }
                    // Rebinding only this row refreshes its icon.
                    notifyItemChanged(itemPosition);
                }
            });
        }
    }
}
