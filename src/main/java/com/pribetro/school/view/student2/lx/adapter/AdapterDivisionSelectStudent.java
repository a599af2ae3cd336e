/*
 * Lists sessions from Maps in item_division_select_student rows, showing child count, student
 * count and last update time, plus a check icon driven by isChecked. Tapping a row toggles it as a
 * single selection. A checked row becomes unchecked, leaving none selected, while an unchecked row
 * clears every entry and becomes the only one checked. The child count and student count labels
 * have their own click handlers that open ActivityDivisionSelectStudentTwo or
 * ActivityDivisionSelectStudentList for a result with request code 1. Both pass the entry's
 * session name, and the list screen also gets its class name.
 */
package com.pribetro.school.view.student2.lx.adapter;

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
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.ActivityDivisionSelectStudentList;
import com.pribetro.school.view.student2.lx.ActivityDivisionSelectStudentTwo;

import java.util.List;
import java.util.Map;

public class AdapterDivisionSelectStudent  extends RecyclerView.Adapter {
    private List list;
    /**
     * Cast to Activity to start the follow-up screens for a result, so it must be an Activity.
     */
    private Context context;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterDivisionSelectStudent(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_division_select_student, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Map item = (Map) list.get(position);
        VH vh = (VH) holder;
        // The name label shows the session name, not a name field.
        vh.tv_name.setText(StringUtil.formatNullTo_(item.get("sessionName")));
        vh.tv_childCount.setText(StringUtil.formatNullTo_(item.get("childCount")));
        vh.tv_studentCount.setText(StringUtil.formatNullTo_(item.get("studentCount")));
        vh.tv_lastUpdateTime.setText(StringUtil.formatNullTo_(item.get("lastUpdateTime")));
        // Only "1" shows the chosen icon; any other or missing value shows the unchosen one, and
        // both branches set the image so recycled rows reset.
        if("1".equals(StringUtil.formatNullTo_(item.get("isChecked")))){
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {

        ImageView iv_checked;
        TextView tv_childCount,tv_studentCount,tv_lastUpdateTime,tv_name;

        public VH(View itemView) {
            super(itemView);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
            tv_childCount = (TextView) itemView.findViewById(R.id.tv_childCount);
            tv_studentCount = (TextView) itemView.findViewById(R.id.tv_studentCount);
            tv_lastUpdateTime = (TextView) itemView.findViewById(R.id.tv_lastUpdateTime);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map item = (Map) list.get(position);
                    // Example: with entry A checked and B unchecked, tapping A leaves none
                    // checked, while tapping B clears A and checks B.
                    if("1".equals(StringUtil.formatNullTo_(item.get("isChecked")))){
                        item.put("isChecked", 0);
                    }else {
                        for(Object obj : list){
                            JsonHelper.getInstance().objToMap(obj).put("isChecked", 0);
                        }
                        item.put("isChecked", 1);
                    }
                    // Rebuilds every row, since a single tap can change the icon of two entries at
                    // once.
                    notifyDataSetChanged();
                }
            });

            // As a clickable child, this label takes its own taps, so tapping it opens the
            // follow-up screen without changing the selection.
            tv_childCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map item = (Map) list.get(position);
                    // Skips opening the screen when the child count formats to "0", so a count of
                    // zero opens nothing.
                    if("0".equals(StringUtil.formatNullTo_(item.get("childCount")))){
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("sessionName", StringUtil.formatNullTo_(item.get("sessionName")));
                    intent.setClass(context, ActivityDivisionSelectStudentTwo.class);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });

            // Opens even when studentCount is zero; no count check is made here.
            tv_studentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map item = (Map) list.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("sessionName", StringUtil.formatNullTo_(item.get("sessionName")));
                    // Unlike the child count screen, this one also receives the entry's className.
                    intent.putExtra("className", StringUtil.formatNullTo_(item.get("className")));
                    intent.setClass(context, ActivityDivisionSelectStudentList.class);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
