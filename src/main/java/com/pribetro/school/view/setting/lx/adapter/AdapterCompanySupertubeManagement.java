/*
 * Lists approval records as rows showing name, unit and department, operator, approval time and a
 * round photo, each row a Map from the shared list. Tapping a row serializes its Map to JSON and
 * starts ActivitySuperRenZhengDetail for a result from the hosting Activity, passing the type set
 * through setType. That type decides whether the detail screen is told to show its operate
 * controls.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivitySuperRenZhengDetail;

import java.util.List;
import java.util.Map;

public class AdapterCompanySupertubeManagement extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Stays 0 until setType is called. Only the value 2 turns showOperate on; every other value,
     * the default included, turns it off.
     */
    private int type;
    public void setType(int type) {
        this.type = type;
    }

    public AdapterCompanySupertubeManagement(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_company_super_management, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.tv_realName.setText(StringUtil.formatNullTo_(map.get("realName")));
        // Unit and department are joined with "|", so unit U and department D read "U|D".
        vh.tv_departmentName.setText(StringUtil.formatNullTo_(map.get("unitName")) + "|" + StringUtil.formatNullTo_(map.get("departmentName")));
        vh.tv_approveUserName.setText("操作人：" + StringUtil.formatNullTo_(map.get("approveUserName")));
        vh.tv_authTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("approveTime"))));
        // String concatenation turns a missing identityRl into the text "null" rather than a null
        // argument. default_head is passed for both fallback drawables.
        GlideUtil.setRoundBmp_centerCrop(context, map.get("identityRl") + "", R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
   }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_realName;
        private TextView tv_departmentName;
        private TextView tv_approveUserName;
        private TextView tv_authTime;
        private ImageView iv_photo;

        public VH(View itemView) {
            super(itemView);
            tv_realName = itemView.findViewById(R.id.tv_realName);
            tv_departmentName = itemView.findViewById(R.id.tv_departmentName);
            tv_approveUserName = itemView.findViewById(R.id.tv_approveUserName);
            tv_authTime = itemView.findViewById(R.id.tv_authTime);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if(adapterPosition==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    Intent intent=new Intent();
                    intent.setClass(context, ActivitySuperRenZhengDetail.class);
                    intent.putExtra("type",type);
                    if(type==2){
                        intent.putExtra("showOperate",true);
                    }else{
                        intent.putExtra("showOperate",false);
                    }
                    // The row travels as a JSON string, so the detail screen gets a snapshot
                    // rather than the Map held in this list. The context must be an Activity for
                    // the result start below, and the hosting Activity matches the result by
                    // request code 10.
                    intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
                    ((Activity)context).startActivityForResult(intent,10);
                }
            });

        }
    }
}
