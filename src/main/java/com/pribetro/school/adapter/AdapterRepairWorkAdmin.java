/*
 * Renders a numbered list of workers with name, sex, phone, work type and labor level, and in
 * selection mode hands the tapped worker back to the hosting screen. Whether a tap does anything
 * depends on the "select" int extra of the host activity's launching intent: only when it is 1 is
 * the row's map passed to ActivityRepairWorkAdmin.getAcceptWorkerSet. The Context must therefore
 * be an Activity, and when select is 1 an ActivityRepairWorkAdmin, or the casts in the click
 * handler throw ClassCastException.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.repair.ActivityRepairWorkAdmin;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterRepairWorkAdmin extends RecyclerView.Adapter{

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
     * The list is held by reference, so the caller must notify after changing it.
     */
    public AdapterRepairWorkAdmin(Context context, List list) {
        this.context=context;
        this.list=list;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_repair_work_admin,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        Map map= (Map) list.get(position);
        // A sex value of "0" shows 男; any other value, including a missing one, shows 女.
        String sex=StringUtil.formatNullTo_(map.get("sex")).equals("0")?"男":"女";
        // Numbering starts at 1, from position plus one.
        vh.brv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.brv_realName.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.brv_sex.setText(sex);
        vh.brv_phone.setText(StringUtil.formatNullTo_(map.get("phone")));
        vh.brv_workType.setText(StringUtil.formatNullTo_(map.get("workType")));
        vh.brv_laborLevelName.setText(StringUtil.formatNullTo_(map.get("laborLevelName")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder {

        BaseTextView brv_num,brv_realName,brv_sex,brv_phone,brv_workType;
        BaseTextView brv_laborLevelName;
        public VH(View itemView) {
            super(itemView);
            brv_num=itemView.findViewById(R.id.brv_num);
            brv_realName=itemView.findViewById(R.id.brv_realName);
            brv_sex=itemView.findViewById(R.id.brv_sex);
            brv_phone=itemView.findViewById(R.id.brv_phone);
            brv_workType=itemView.findViewById(R.id.brv_workType);
            brv_laborLevelName=itemView.findViewById(R.id.brv_laborLevelName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time because the holder may have been rebound to a different
                    // row since it was created.
                    int itemPosition = getAdapterPosition();
                    if (itemPosition==RecyclerView.NO_POSITION){
                        return;
                    }
                    // The element is passed through JsonHelper.objToMap rather than cast, so the
                    // handler receives the map form of whatever the list holds.
                    Map map= JsonHelper.getInstance().objToMap(list.get(itemPosition));
                    // The extra defaults to 0 when absent, so taps do nothing unless the launching
                    // intent set select to 1.
                    int select=((Activity)context).getIntent().getIntExtra("select",0);
                    if(select==1){
                        ((ActivityRepairWorkAdmin)context).getAcceptWorkerSet(map);
                    }
                }
            });
        }
    }
}
