/*
 * Lists project experience entries, each showing a start time, end time, project name and assumed
 * role. A tapped entry is passed to the hosting ActivityProExpList through onItemClick. Elements
 * are cast straight to Map in both binding and click handling, so the list must hold maps and the
 * context must be an ActivityProExpList.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityProExpList;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterProExp extends RecyclerView.Adapter {
    private Context context;
    private List list;
    public AdapterProExp(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_pro_exp,null));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map= (Map) list.get(position);
        VH vh= (VH) holder;
        // Each value is prefixed with "" before formatting, so a missing key reaches
        // StringUtil.formatNullTo_ as the text "null" rather than as null.
        vh.item_pro_exp_startTime.setText(StringUtil.formatNullTo_(""+map.get("startTime")));
        vh.item_pro_exp_endTime.setText(StringUtil.formatNullTo_(""+map.get("endTime")));
        vh.item_pro_exp_proName.setText(StringUtil.formatNullTo_(""+map.get("name")));
        vh.item_pro_exp_role.setText(StringUtil.formatNullTo_(""+map.get("assumeRole")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_pro_exp_startTime,item_pro_exp_endTime,item_pro_exp_proName,item_pro_exp_role;
        public VH(View itemView) {
            super(itemView);
            item_pro_exp_startTime= (BaseTextView) itemView.findViewById(R.id.item_pro_exp_startTime);
            item_pro_exp_endTime= (BaseTextView) itemView.findViewById(R.id.item_pro_exp_endTime);
            item_pro_exp_proName= (BaseTextView) itemView.findViewById(R.id.item_pro_exp_proName);
            item_pro_exp_role= (BaseTextView) itemView.findViewById(R.id.item_pro_exp_role);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    // A tap while the row has no adapter position, such as during its removal, is
                    // dropped rather than used as an index.
                    if(position==RecyclerView.NO_POSITION)
                        return;
                    // The map handed over is the list's own element, so changes the activity makes
                    // to it appear when the row is next bound.
                    Map map= (Map) list.get(position);
                    ((ActivityProExpList)context).onItemClick(map);
                }
            });
        }
    }
}
