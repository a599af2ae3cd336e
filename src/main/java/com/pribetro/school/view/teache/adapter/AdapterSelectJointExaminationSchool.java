/*
 * Shows a checkable list of schools with logos and reports each check or uncheck to the hosting
 * ActivitySelectJointExaminationSchool. A tap flips the row's "isChecked" flag and calls
 * getStatistics with 1 for a newly checked school or 0 for an unchecked one, plus the school's
 * name and id. It then redraws just that row. The context passed in must be that Activity, because
 * the click handler casts it.
 */
package com.pribetro.school.view.teache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.lx.ActivitySelectJointExaminationSchool;

import java.util.List;
import java.util.Map;

public class AdapterSelectJointExaminationSchool extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private String status;
    public void setStatus(String status){
        this.status=status;
    }

    public AdapterSelectJointExaminationSchool(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private ImageView iv_logo;
        private ImageView iv_checked;

        public VH(final View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            iv_checked = itemView.findViewById(R.id.iv_checked);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    // The two branches run in different orders. On uncheck the flag is cleared
                    // before getStatistics runs. On check, getStatistics runs while the row still
                    // reads as unchecked, so the Activity sees the old flag if it inspects the
                    // list during the call.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        map.put("isChecked",0);
                        ((ActivitySelectJointExaminationSchool)context).getStatistics(0,StringUtil.formatNullTo_(map.get("name")),StringUtil.formatNullTo_(map.get("id")));
                    }else {
                        ((ActivitySelectJointExaminationSchool)context).getStatistics(1,StringUtil.formatNullTo_(map.get("name")),StringUtil.formatNullTo_(map.get("id")));
                        map.put("isChecked",1);
                    }
                    // Only the tapped row's flag changes, so refreshing that single row is enough.
                    notifyItemChanged(adapterPosition);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_select_joint_examination_school_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        GlideUtil.setRoundBmp_centerCrop(context, ""+map.get("logo"), R.drawable.rc_plugin_default, R.drawable.rc_plugin_default, vh.iv_logo, true);
        // A flag that reads back as "1" shows the chosen icon; any other value, including a
        // missing flag, shows the unchosen one.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
