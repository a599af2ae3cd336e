/*
 * Edits the segments of a division. Each row is a numbered segment with its timetable classes, a
 * class-name label that opens a class picker, and start and end index fields. Typed indexes are
 * written straight back into the row's Map in the shared list. Every index edit and every picker
 * tap calls getIsKSFB on the hosting ActivityDivisionThree, so the context must be that activity.
 * The picker gets request code 2 and the row position, so the chosen class can be matched to its
 * row.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivitySelectClass;
import com.pribetro.school.view.student2.lx.ActivityDivisionThree;

import java.util.List;
import java.util.Map;

public class AdapterDivisionThree extends RecyclerView.Adapter {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private Context context;
    private List list;

    public AdapterDivisionThree(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_division_three, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        // Segment labels count from 1: the row at position 0 reads 分段1.
        vh.tv_num.setText("分段" + StringUtil.formatNullTo_(position + 1));

        // This local list holds the row's timeTableClasses and shadows the adapter's list field
        // for the rest of this method.
        List list = JsonHelper.getInstance().objToList(map.get("timeTableClasses"));
        StringBuffer buffer = new StringBuffer();
        for (Object o : list) {
            Map map1 = JsonHelper.getInstance().objToMap(o);
            // Each class becomes one line of stage, major, session and class name, joined with no
            // separator. A newline is put before every line.
            buffer.append("\n" + StringUtil.formatNullTo_(map1.get("stage")) + StringUtil.formatNullTo_(map1.get("majorName"))
                    + StringUtil.formatNullTo_(map1.get("sessionName")) + StringUtil.formatNullTo_(map1.get("className")));
        }
        // substring(1) drops the newline before the first line. For example, classes A and B build
        // newline, A, newline, B, and the view shows A, newline, B. With no classes the text is
        // cleared, so a recycled row does not keep old lines.
        if (buffer.length() > 0) {
            vh.tv_classs.setText(buffer.substring(1));
        } else {
            vh.tv_classs.setText("");
        }
        vh.tv_className.setText(StringUtil.formatNullTo_(map.get("classNames")));
        // setText on an EditText fires its TextWatchers. Binding these two fields therefore also
        // writes their values back into the map and calls getIsKSFB.
        vh.et_startIndex.setText(StringUtil.formatNullTo_(map.get("startIndex")));
        vh.et_endIndex.setText(StringUtil.formatNullTo_(map.get("endIndex")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_className;
        TextView tv_num;
        private TextView tv_classs;
        EditText et_startIndex;
        EditText et_endIndex;

        public VH(View itemView) {
            super(itemView);
            tv_className = (TextView) itemView.findViewById(R.id.tv_className);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            et_startIndex = (EditText) itemView.findViewById(R.id.et_startIndex);
            et_endIndex = (EditText) itemView.findViewById(R.id.et_endIndex);
            tv_classs = (TextView) itemView.findViewById(R.id.tv_classs);

            // Watchers are added once per holder. They look up the row by getAdapterPosition when
            // the text changes, so a recycled holder writes into the row it currently shows.
            et_startIndex.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    // Stored as a String, even when the field is empty. No number check is made
                    // here.
                    map.put("startIndex", "" + et_startIndex.getText().toString());
                    ((ActivityDivisionThree) context).getIsKSFB();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            et_endIndex.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    // Same write-back as startIndex, for the end index.
                    map.put("endIndex", "" + et_endIndex.getText().toString());
                    ((ActivityDivisionThree) context).getIsKSFB();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            tv_className.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Making the label focusable and requesting focus moves focus off the index
                    // fields before the picker opens.
                    tv_className.setFocusable(true);
                    tv_className.setFocusableInTouchMode(true);
                    tv_className.requestFocus();
                    ((ActivityDivisionThree) context).getIsKSFB();
                    Intent intent = new Intent();
                    intent.setClass(context, ActivitySelectClass.class);
                    // The picker gets type 2 and this row's position. Request code 2 keeps its
                    // result apart from results started with code 1.
                    intent.putExtra("type", 2);
                    intent.putExtra("position", getAdapterPosition());
                    ((Activity) context).startActivityForResult(intent, 2);
                }
            });
        }
    }
}
