/*
 * Shows a list of conduct and study review entries, each a Map of fields, in
 * item_conduct_study_review rows, and picks the top label according to the type field.
 * onBindViewHolder fills in the comment text and a two-line author and time label from the entry.
 * It then chooses the top label: the subject for type 1, the school year plus term for types 2 and
 * 3, and the student name otherwise. A row gets a click handler only when type is 0 at the moment
 * its holder is built. That handler opens ActivityConductStudyReviewStudent for a result, passing
 * the hosting activity's extras plus the entry's studentId.
 */
package com.pribetro.school.view.student2.lx.adapter;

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
import com.pribetro.school.view.student2.lx.ActivityConductStudyReviewStudent;

import java.util.List;
import java.util.Map;

public class AdapterConductStudyReview  extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied, so rows read the caller's own list; after changing it the
     * caller must notify the adapter.
     */
    private List list;
    /**
     * Must be an Activity, since click handling casts it to start activities and to read the host
     * intent.
     */
    private Context context;
    /**
     * onBindViewHolder reads this on every bind, but the VH constructor reads it only once, so
     * setType should be called before the RecyclerView creates holders for the click behavior to
     * match.
     */
    private int type=0;

    public AdapterConductStudyReview(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type){
        this.type=type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_conduct_study_review, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map item = (Map) list.get(position);
        vh.tv_studentName.setText(StringUtil.formatNullTo_(item.get("studentName")));
        vh.tv_commentary.setText(StringUtil.formatNullTo_(item.get("commentary")));
        // Author name and comment time share one label, separated by a newline character.
        vh.tv_userName_commTime.setText(StringUtil.formatNullTo_(item.get("userName"))+'\n'+StringUtil.formatNullTo_(item.get("commTime")));

        switch (type){
            case 1: //学科
                vh.tv_studentName.setText(StringUtil.formatNullTo_(item.get("subject")));
                break;
            case 2:
                // Joins the school year with the 学年 suffix, a line break, then the term.
                vh.tv_studentName.setText(StringUtil.formatNullTo_(item.get("schoolYear"))+"学年\n"+StringUtil.formatNullTo_(item.get("schoolTerm")));
                break;
            case 3:
                vh.tv_studentName.setText(StringUtil.formatNullTo_(item.get("schoolYear"))+"学年\n"+StringUtil.formatNullTo_(item.get("schoolTerm")));
                break;
            default:
                vh.tv_studentName.setText(StringUtil.formatNullTo_(item.get("studentName")));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {

        private TextView tv_studentName,tv_commentary,tv_userName_commTime;

        public VH(View itemView) {
            super(itemView);
            tv_studentName = (TextView) itemView.findViewById(R.id.tv_studentName);
            tv_commentary = (TextView) itemView.findViewById(R.id.tv_commentary);
            tv_userName_commTime = (TextView) itemView.findViewById(R.id.tv_userName_commTime);
            //点击item
            if (type == 0) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int noteSaveType = 1;
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Map item = (Map) list.get(position);
                        Intent intent = new Intent();
                        // Copies every extra of the hosting activity's intent so the opened screen
                        // gets the same context, then adds the entry's own values on top.
                        intent.putExtras(((Activity) context).getIntent());
                        intent.putExtra("studentId", StringUtil.formatNullTo_(item.get("studentId")));
                        // Only entries whose type field formats to "1" send a type extra, set to
                        // 3; any other entry sends no type extra at all.
                        if("1".equals(StringUtil.formatNullTo_(item.get("type")))) {
                            noteSaveType = 3;
                            intent.putExtra("type", noteSaveType);
                        }
                        intent.setClass(context, ActivityConductStudyReviewStudent.class);
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                });
            }
        }
    }
}
