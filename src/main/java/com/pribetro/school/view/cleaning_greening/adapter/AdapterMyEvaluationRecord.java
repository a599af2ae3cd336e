/*
 * Lists the user's evaluation records, showing date, score, block name, cleaning or greening type
 * and submit time for each Map element. Tapping a row opens
 * ActivityEvaluationCleaningGreeningDetails with the record's id. It starts through
 * startActivityForResult on the context, so the adapter must be built with an Activity context.
 */
package com.pribetro.school.view.cleaning_greening.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.cleaning_greening.ActivityEvaluationCleaningGreeningDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterMyEvaluationRecord extends RecyclerView.Adapter {
    private Context context;
    private List list;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterMyEvaluationRecord(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_my_evaluation_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every element must be a Map, or the cast throws.
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;

        // 1-based row number taken from the position.
        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));               // 序号
        vh.btv_evaluateDate.setText(StringUtil.formatNullTo_(map.get("evaluateDate")));     // 评价日期
        vh.btv_evaluateScore.setText(StringUtil.formatNullTo_(map.get("evaluateScore")));   // 评价分数
        vh.btv_blockName.setText(StringUtil.formatNullTo_(map.get("blockName")));           // 评价地块名称
        // createTime is passed as a string to DateUtil.showDateTime, which produces the displayed
        // value.
        vh.btv_createTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("createTime"))));    // 提交时间
        // Example: "1" shows 保洁 and "2" shows 绿化. Any other value, including a missing one, shows
        // 保洁+绿化.
        vh.btv_type.setText("1".equals(StringUtil.formatNullTo_(map.get("type"))) ? "保洁" : "2".equals(StringUtil.formatNullTo_(map.get("type"))) ? "绿化" : "保洁+绿化");       // 类型
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;               // 序号
        BaseTextView btv_evaluateDate;      // 评价日期
        BaseTextView btv_evaluateScore;     // 评价分数
        BaseTextView btv_blockName;         // 评价地块名称
        BaseTextView btv_type;              // 类型
        BaseTextView btv_createTime;

        public VH(View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_evaluateDate = itemView.findViewById(R.id.btv_evaluateDate);
            btv_evaluateScore = itemView.findViewById(R.id.btv_evaluateScore);
            btv_blockName = itemView.findViewById(R.id.btv_blockName);
            btv_type = itemView.findViewById(R.id.btv_type);
            btv_createTime = itemView.findViewById(R.id.btv_createTime);

            // The click is resolved to the holder's position when the tap happens, because this
            // listener stays with the holder across rebinds.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(posi);

                    Intent intent = new Intent();

                    // id
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));

                    // The context is cast to Activity, and a non-Activity context throws
                    // ClassCastException. Request code 1 is what the caller sees in
                    // onActivityResult when the details screen returns.
                    intent.setClass(context, ActivityEvaluationCleaningGreeningDetails.class);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
