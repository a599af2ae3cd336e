/*
 * Lists student division records, one row per item, and opens ActivityStudentDivision for the
 * tapped record. Binding converts each item to a map with JsonHelper.objToMap. It then shows a
 * title built from schoolYear and schoolTerm, the pending and total student counts, and
 * updateTime. A tap sends the same title and the record's calendarId and starts the screen for a
 * result with request code 1.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.ActivityStudentDivision;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterStudentDivisionRecord extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterStudentDivisionRecord(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the item's root layout parameters apply
        // while RecyclerView attaches the view itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_division_record, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        vh.btv_schoolYear.setText(StringUtil.formatNullTo_(map.get("schoolYear")) + "学年"
                + StringUtil.formatNullTo_(map.get("schoolTerm")) + "分班");
        vh.btv_pendStuCount.setText(StringUtil.formatNullTo_(map.get("pendStuCount")));
        // The leading slash pairs this with the pending count beside it; counts 12 and 40 show as
        // 12 and /40.
        vh.btv_allStuCount.setText("/" + StringUtil.formatNullTo_(map.get("allStuCount")));
        vh.btv_updateTime.setText(StringUtil.formatNullTo_(map.get("updateTime")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_schoolYear, btv_pendStuCount, btv_allStuCount, btv_updateTime;

        public VH(View view) {
            super(view);
            btv_schoolYear = view.findViewById(R.id.btv_schoolYear);
            btv_pendStuCount = view.findViewById(R.id.btv_pendStuCount);
            btv_allStuCount = view.findViewById(R.id.btv_allStuCount);
            btv_updateTime = view.findViewById(R.id.btv_updateTime);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    // Unlike binding, which goes through objToMap, the tap casts the item itself
                    // to Map, so a non-Map item throws here.
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    // Built the same way as the row's title text, so the opened screen's title
                    // matches the tapped row.
                    intent.putExtra("title", StringUtil.formatNullTo_(map.get("schoolYear")) + "学年"
                            + StringUtil.formatNullTo_(map.get("schoolTerm")) + "分班");
                    intent.putExtra("calendarId", StringUtil.formatNullTo_(map.get("calendarId")));
                    // The context must be an Activity, since the next line casts it to start the
                    // screen for a result.
                    intent.setClass(context, ActivityStudentDivision.class);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });

        }
    }
}
