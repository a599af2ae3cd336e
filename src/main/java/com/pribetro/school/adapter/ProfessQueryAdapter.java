/*
 * A plain RecyclerView adapter over a list of Maps, showing one course record per row. The holder
 * looks up nine TextViews once. Each bind copies the matching map fields into them through
 * StringUtil.formatNullTo_. Tapping a row serializes that row's map to JSON and opens
 * ProfessAddActivity for a result, using the context as the Activity.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.profess.ProfessAddActivity;

import java.util.List;
import java.util.Map;

public class ProfessQueryAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The list is kept by reference, so changes made by the caller show after a notify call.
     * Clicks read from this same list.
     */
    private List list;
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The context must be an Activity, because the row click casts it to start an activity for a
     * result.
     */
    public ProfessQueryAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attach set to false lets the layout params resolve against the
        // RecyclerView while leaving the attaching to it.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_profess_query, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Each element must be a Map; any other type fails this cast.
        Map profess = (Map) list.get(position);
        vh.tv_schoolYear.setText(StringUtil.formatNullTo_(profess.get("schoolYear")));
        vh.tv_schoolTerm.setText(StringUtil.formatNullTo_(profess.get("schoolTerm")));
        vh.tv_subject.setText(StringUtil.formatNullTo_(profess.get("subject")));
        vh.tv_sessionName.setText(StringUtil.formatNullTo_(profess.get("sessionName")));
        vh.tv_classNames.setText(StringUtil.formatNullTo_(profess.get("classNames")));
        vh.tv_majorName.setText(StringUtil.formatNullTo_(profess.get("majorName")));
        vh.tv_stage.setText(StringUtil.formatNullTo_(profess.get("stage")));
        vh.tv_collegeName.setText(StringUtil.formatNullTo_(profess.get("collegeName")));
        vh.tv_remark.setText(StringUtil.formatNullTo_(profess.get("remark")));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    /**
     * Finds each view once when the holder is made, so binding only sets text and the click
     * listener is attached once per holder.
     */
    private class VH extends RecyclerView.ViewHolder {

        private TextView tv_schoolYear;
        private TextView tv_schoolTerm;
        private TextView tv_subject;
        private TextView tv_sessionName;
        private TextView tv_classNames;
        private TextView tv_majorName;
        private TextView tv_stage;
        private TextView tv_collegeName;
        private TextView tv_remark;

        public VH(View itemView) {
            super(itemView);
            tv_schoolYear = itemView.findViewById(R.id.tv_schoolYear);
            tv_schoolTerm = itemView.findViewById(R.id.tv_schoolTerm);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_sessionName = itemView.findViewById(R.id.tv_sessionName);
            tv_classNames = itemView.findViewById(R.id.tv_classNames);
            tv_majorName = itemView.findViewById(R.id.tv_majorName);
            tv_stage = itemView.findViewById(R.id.tv_stage);
            tv_collegeName = itemView.findViewById(R.id.tv_collegeName);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned while the row is being removed or
                    // before a data change is laid out; such a click is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The position is read at click time rather than captured at bind time, so the
                    // right map is used even after items have shifted.
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    // The whole row goes as a JSON string in the "data" extra. Request code 1 is
                    // what the host Activity's onActivityResult receives.
                    intent.setClass(context, ProfessAddActivity.class);
                    ((Activity)context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
