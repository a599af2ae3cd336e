/*
 * Lists parent-school communication counts, one row per list element, with no click handling. Each
 * bind converts the element to a Map through JsonHelper and writes seven text views: a 1-based row
 * number and the parentName, studentName, commCount, commNum, sessionName and className values.
 */
package com.pribetro.school.view.jiaxiaotong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterParentSchoolCommunication extends RecyclerView.Adapter {
    private Context context;
    private List list;

    /**
     * Keeps the caller's list reference rather than a copy, so the caller's later changes to it
     * are shown once the adapter is notified.
     */
    public AdapterParentSchoolCommunication(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_parent_school_communication, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Row numbers start at 1: position 0 shows 1 and position 5 shows 6.
        vh.tv_num.setText(StringUtil.formatNullTo_(position+1));
        // tv_name shows the parentName key; the student's name goes to tv_studentName.
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("parentName")));
        vh.tv_studentName.setText(StringUtil.formatNullTo_(map.get("studentName")));
        vh.tv_commCount.setText(StringUtil.formatNullTo_(map.get("commCount")));
        vh.tv_commNum.setText(StringUtil.formatNullTo_(map.get("commNum")));
        vh.tv_sessionName.setText(StringUtil.formatNullTo_(map.get("sessionName")));
        vh.tv_className.setText(StringUtil.formatNullTo_(map.get("className")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_sessionName;
        private TextView tv_className;
        private TextView tv_name;
        private TextView tv_num;
        private TextView tv_studentName;
        private TextView tv_commCount;
        private TextView tv_commNum;

        /**
         * The seven views are looked up once per holder, so rebinding a recycled row only replaces
         * their text.
         */
        public VH(View itemView) {
            super(itemView);
            tv_sessionName = (TextView) itemView.findViewById(R.id.tv_sessionName);
            tv_className = (TextView) itemView.findViewById(R.id.tv_className);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_studentName = (TextView) itemView.findViewById(R.id.tv_studentName);
            tv_commCount = (TextView) itemView.findViewById(R.id.tv_commCount);
            tv_commNum = (TextView) itemView.findViewById(R.id.tv_commNum);
        }
    }
}
