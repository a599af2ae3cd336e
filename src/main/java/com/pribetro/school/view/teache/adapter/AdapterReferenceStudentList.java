/*
 * Shows a numbered list of students, one row per Map in the supplied list, and opens
 * ActivityTeachingEvaluationStudent for the tapped row. onBindViewHolder copies fields from the
 * row's Map into six TextViews. The click listener, set up once in each holder, looks the row up
 * again by adapter position when tapped. The adapter keeps the caller's list reference as given,
 * so the caller must notify the adapter after changing that list.
 */
package com.pribetro.school.view.teache.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluationStudent;

import java.util.List;
import java.util.Map;

public class AdapterReferenceStudentList extends RecyclerView.Adapter {
    private Context context;
    /**
     * Elements are cast to Map both when binding and in the click handler, so every element must
     * be a Map.
     */
    private List list;
    private String status;
    public void setStatus(String status){
        this.status=status;
    }

    public AdapterReferenceStudentList(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Caches the row's TextViews once so binding does not search the view tree again, and attaches
     * a single click listener that lives as long as the holder.
     */
    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_num;
        private TextView tv_name;
        private TextView tv_score;
        private TextView tv_stuRank;
        private TextView tv_sessionName;
        private TextView tv_collegeName;

        public VH(final View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_score = itemView.findViewById(R.id.tv_score);
            tv_stuRank = itemView.findViewById(R.id.tv_stuRank);
            tv_sessionName = itemView.findViewById(R.id.tv_sessionName);
            tv_collegeName = itemView.findViewById(R.id.tv_collegeName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION is seen when a tap arrives while
                    // the row is being removed or laid out, so the tap is ignored.
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    // The row is read at tap time rather than from a captured position, because
                    // one holder shows different rows as it is recycled.
                    Map map = (Map) list.get(adapterPosition);
                    Intent intent = new Intent();
                    // context is cast to Activity, so the adapter must be built with an Activity.
                    // All extras of that Activity's own Intent are copied first and the four
                    // extras below are put after them, so they replace any same-named values
                    // carried over from the host Intent.
                    intent.putExtras(((Activity)context).getIntent());
                    intent.putExtra("collegeId",StringUtil.formatNullTo_(map.get("collegeId")));
                    intent.putExtra("collegeName",StringUtil.formatNullTo_(map.get("collegeName")));

                    intent.putExtra("identityNo",StringUtil.formatNullTo_(map.get("identityNo")));
                    intent.putExtra("className",StringUtil.formatNullTo_(map.get("className")));
                    intent.setClass(context, ActivityTeachingEvaluationStudent.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_reference_student_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // Rows are numbered from 1: position 0 shows as "1", position 9 as "10".
        vh.tv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.tv_score.setText(StringUtil.formatNullTo_(map.get("score")));
        vh.tv_stuRank.setText(StringUtil.formatNullTo_(map.get("stuRank")));
        // Session and class names are joined with no separator, so "A" and "B" show as "AB".
        vh.tv_sessionName.setText(StringUtil.formatNullTo_(map.get("sessionName"))+ StringUtil.formatNullTo_(map.get("className")));
        vh.tv_collegeName.setText(StringUtil.formatNullTo_(map.get("collegeName")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
