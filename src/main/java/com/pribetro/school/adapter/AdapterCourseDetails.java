/*
 * Shows one row per time segment map with its start and end week, and nests a vertical list of
 * that segment's "timeTables" entries drawn by AdapterCourseDetailsItem. Each nested adapter gets
 * the outer row position through setCount and the type given through setType. With two or more
 * segments each heading reads "时段N" in the highlight colour; a single segment shows "周数" in black.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterCourseDetails extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Read only inside onBindViewHolder when the nested adapter is built, so setType must come
     * before binding, or the rows must be rebound afterwards.
     */
    private int type = 0;

    public AdapterCourseDetails(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_add_course, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.btv_startWeek.setText(StringUtil.formatNullTo_(map.get("startWeek")));
        vh.btv_endWeek.setText(StringUtil.formatNullTo_(map.get("endWeek")));
        // A fresh nested adapter is made on every bind, so a recycled row never keeps another
        // segment's entries. The setters return the adapter, so they chain onto the constructor.
        vh.brv_course_item.setAdapter(new AdapterCourseDetailsItem(context, JsonHelper.getInstance().objToList(map.get("timeTables"))).setCount(position).setType(type));
        // Example: with 3 segments, the row at position 1 reads "时段2". Both branches set text and
        // colour because holders are recycled between rows.
        if (list.size() > 1){
            vh.btv_sectionStr.setText("时段"+(position+1));
            vh.btv_sectionStr.setTextColor(context.getResources().getColor(R.color.c438FE2));
        }else {
            vh.btv_sectionStr.setText("周数");
            vh.btv_sectionStr.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private BaseTextView btv_sectionStr;
        private BaseTextView btv_startWeek;
        private BaseTextView btv_endWeek;
        private RadioButton rb_1;
        private RadioButton rb_2;
        private RadioButton rb_3;
        private BaseRecyclerView brv_course_item;

        public VH(View itemView) {
            super(itemView);
            btv_sectionStr = (BaseTextView) itemView.findViewById(R.id.btv_sectionStr);
            btv_startWeek = (BaseTextView) itemView.findViewById(R.id.btv_startWeek);
            btv_endWeek = (BaseTextView) itemView.findViewById(R.id.btv_endWeek);
            rb_1 = (RadioButton) itemView.findViewById(R.id.rb_1);
            rb_2 = (RadioButton) itemView.findViewById(R.id.rb_2);
            rb_3 = (RadioButton) itemView.findViewById(R.id.rb_3);
            brv_course_item = (BaseRecyclerView) itemView.findViewById(R.id.brv_course_item);
            // Set once per holder at creation; the adapter for this inner list is attached later,
            // in each bind.
            brv_course_item.setLayoutManager(new LinearLayoutManager(context));
            // The three radio buttons of the inflated layout are hidden for every row and are
            // never read by this adapter.
            rb_1.setVisibility(View.GONE);
            rb_2.setVisibility(View.GONE);
            rb_3.setVisibility(View.GONE);
        }
    }
}
