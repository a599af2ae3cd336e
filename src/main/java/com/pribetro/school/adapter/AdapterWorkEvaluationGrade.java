/*
 * Shows a list of evaluation grades, each row a Map with a lower limit, a name and an upper limit,
 * and passes taps on any of the three fields to the registered OnItemClickListener along with that
 * row's Map. Binding also writes data back. For every row after the first, onBindViewHolder stores
 * the previous row's lowerLimit under "upperLimit" in the row's own Map and locks that field. Only
 * the first row's upper limit can be edited, and only when type is not 1.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWorkEvaluationGrade extends RecyclerView.Adapter {

    private List list;
    private Context context;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Mode flag that is read only for the first row: 1 locks its upper-limit field, and any other
     * value leaves it editable. A change takes effect on rows bound afterwards.
     */
    private int type;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public AdapterWorkEvaluationGrade(Context context, List list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View adapter = LayoutInflater.from(context).inflate(R.layout.item_work_evaluation_grade, null);
        return new VH(adapter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each list entry must be a Map or the cast throws. Values are concatenated into a String
        // before formatting, so a missing key reaches formatNullTo_ as the text null.
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.bet_item1.setText(StringUtil.formatNullTo_("" + map.get("lowerLimit")));
        vh.bet_item2.setText(StringUtil.formatNullTo_("" + map.get("name")));
        if (position>0){
            // the upper limit of each grade is the lower limit of the grade above it
            ((Map)list.get(position)).put("upperLimit",((Map)list.get(position-1)).get("lowerLimit"));

            // The value is derived, so the field is disabled and grayed. For example, with row 0
            // lowerLimit 90 and row 1 lowerLimit 80, binding row 1 stores 90 as its upperLimit and
            // shows it below.
            vh.bet_item3.setEnabled(false);

            vh.bet_item3.setTextColor(context.getResources().getColor(R.color.text_gray999));
            vh.bet_item3.setBackgroundResource(R.drawable.bg_evaluation_grade_hui);
        }else if (type==1){

            vh.bet_item3.setEnabled(false);

            vh.bet_item3.setTextColor(context.getResources().getColor(R.color.text_gray999));
            vh.bet_item3.setBackgroundResource(R.drawable.bg_evaluation_grade_hui);
        }else {
            // Only row 0 reaches this branch, and only outside type 1. All three branches set the
            // same background and differ only in enabled state and text color.
            vh.bet_item3.setEnabled(true);

            vh.bet_item3.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.bet_item3.setBackgroundResource(R.drawable.bg_evaluation_grade_hui);

        }
        // This read comes after the write above, so rows past the first show the copied limit,
        // while row 0 shows whatever upperLimit its Map already holds.
        vh.bet_item3.setText(StringUtil.formatNullTo_("" + map.get("upperLimit")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        BaseTextView bet_item1;
        BaseTextView bet_item2;
        BaseTextView bet_item3;

        public VH(View itemView) {
            super(itemView);
            bet_item1 = (BaseTextView) itemView.findViewById(R.id.bet_item1);
            bet_item2 = (BaseTextView) itemView.findViewById(R.id.bet_item2);
            bet_item3 = (BaseTextView) itemView.findViewById(R.id.bet_item3);

            bet_item1.setOnClickListener(this);
            bet_item2.setOnClickListener(this);
            bet_item3.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the row is removed or not yet laid out.
            // setOnItemClickListener must be called before the first tap.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Map map = (Map) list.get(position);
            onItemClickListener.onItemClick(v, map);
        }

    }

}
