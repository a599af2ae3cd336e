/*
 * Lists scoring records with a 1-based number, date, score, block name, cleaning or greening type
 * and scorer name, and opens a record's detail screen when its row is tapped. The tap reads the
 * row's "id", puts it in an Intent and starts ActivityEvaluationCleaningGreeningDetails for a
 * result with request code 1, so the reply goes to the hosting Activity's onActivityResult. The
 * context given to the constructor must be an Activity, because the tap casts it to one.
 */
package com.pribetro.school.view.cleaning_greening.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.cleaning_greening.ActivityEvaluationCleaningGreeningDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 评分明细
 */

public class AdapterManagementProtectionEvaluationDetails extends RecyclerView.Adapter{
    private List list;
    private Context context;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterManagementProtectionEvaluationDetails(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_management_protection_evaluation_details, viewGroup, false);
        return new VH(v);
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView
                btv_num,
                btv_evaluateDate,
                btv_evaluateScore,
                btv_blockName,
                btv_type,
                btv_evaluateUserName;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_evaluateDate = itemView.findViewById(R.id.btv_evaluateDate);
            btv_evaluateScore = itemView.findViewById(R.id.btv_evaluateScore);
            btv_blockName = itemView.findViewById(R.id.btv_blockName);
            btv_type = itemView.findViewById(R.id.btv_type);
            btv_evaluateUserName = itemView.findViewById(R.id.btv_evaluateUserName);

            // Attached once per holder; the position is read at tap time, so a reused holder opens
            // the record it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Taps while the holder is not tied to a row
                    // are ignored.
                    if(position ==RecyclerView.NO_POSITION ){
                        return;
                    }

                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    // The id is passed as the text produced by formatNullTo_, not as the raw map
                    // value.
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    intent.setClass(context, ActivityEvaluationCleaningGreeningDetails.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Map map = (Map) list.get(i);
        VH holder = (VH) viewHolder;

        // The number is the list index plus one, so it follows list order.
        holder.btv_num.setText(StringUtil.formatNullTo_(i + 1));
        holder.btv_evaluateDate.setText(StringUtil.formatNullTo_(map.get("evaluateDate")));
        holder.btv_evaluateScore.setText(StringUtil.formatNullTo_(map.get("evaluateScore")));
        holder.btv_blockName.setText(StringUtil.formatNullTo_(map.get("blockName")));
        holder.btv_evaluateUserName.setText(StringUtil.formatNullTo_(map.get("evaluateUserName")));
        // Type "1" shows 保洁 and "2" shows 绿化; any other value falls through to 保洁+绿化.
        holder.btv_type.setText("1".equals(StringUtil.formatNullTo_(map.get("type"))) ? "保洁" :
                "2".equals(StringUtil.formatNullTo_(map.get("type"))) ? "绿化" : "保洁+绿化");

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
