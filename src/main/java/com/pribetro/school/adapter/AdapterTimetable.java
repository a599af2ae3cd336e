/*
 * Builds a timetable in which each outer row is one section, showing its number, its start and end
 * times, and a nested seven-column grid. Each bind creates a new AdapterTimetableItem from the
 * row's timeTables. The values from setIsWeek, setType and setCalendar are handed to that nested
 * adapter, so changes show on the next bind. The outer adapter listens to every nested adapter,
 * and on any cell click it clears isAdd on all cells and rebinds the whole table.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.L;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.pickerview.OnItemClickListener;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTimetable extends RecyclerView.Adapter implements OnItemClickListener {
    /**
     * Replaced on every bind, so it holds only the nested adapter of the row bound last.
     */
    private AdapterTimetableItem adapterTimetableItem;
    private List list;
    private Context context;
    /**
     * When 1, each bound row is compared with the current HH:mm clock time to decide whether its
     * nested adapter gets setIsWeek(1).
     */
    private int isWeek = 0;
    private int type;
    private int huangse;

    public AdapterTimetable(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setIsWeek(int isWeek) {
        this.isWeek = isWeek;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCalendar(int huangse) {
        this.huangse = huangse;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_timetable, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Binding casts the row directly, so rows must already be Map instances, unlike
        // onItemClick, which converts them.
        Map map = (Map) list.get(position);
        vh.btv_section.setText(StringUtil.formatNullTo_(map.get("section")));
        vh.btv_time.setText(StringUtil.formatNullTo_(map.get("startTime"))+"\n"+StringUtil.formatNullTo_(map.get("endTime")));
        List<Map> timeTables = JsonHelper.getInstance().objToList(map.get("timeTables"));
        adapterTimetableItem = new AdapterTimetableItem(context, timeTables);
        adapterTimetableItem.setPostion(huangse);
        if (isWeek == 1) {
            String time = DateUtil.getCurrentTime("HH:mm");
            // This local String shadows the int type field only inside this block; setType below
            // still passes the field.
            String type="HH:mm";
            // True when compareTime(start, now) and compareTime(now, end) return the same result.
            boolean isCurrentWeek = DateUtil.compareTime(type, StringUtil.formatNullTo_(map.get("startTime")),time)==DateUtil.compareTime(type, time,StringUtil.formatNullTo_(map.get("endTime")));
            if (isCurrentWeek) {
                L.i(StringUtil.formatNullTo_(map.get("startTime")));
                L.i(time);
                L.i(StringUtil.formatNullTo_(map.get("endTime")));
                adapterTimetableItem.setIsWeek(1);
            }
        }
        adapterTimetableItem.setType(type);
        adapterTimetableItem.setOnItemClickListener(this);
        adapterTimetableItem.setSection(StringUtil.formatNullTo_(map.get("section")));
        vh.brv_week.setAdapter(adapterTimetableItem);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The clicked position is not used. isAdd is set to 0 on every cell map from objToMap, and
     * then all rows are rebound, which builds new nested adapters.
     */
    @Override
    public void onItemClick(int position) {
        for (int i = 0; i < this.list.size(); i++) {
            Map map = JsonHelper.getInstance().objToMap(list.get(i));
            List<Map> timeTables = JsonHelper.getInstance().objToList(map.get("timeTables"));
            for (int j = 0; j < timeTables.size(); j++) {
                Map map1 = JsonHelper.getInstance().objToMap(timeTables.get(j));
                map1.put("isAdd", 0);
            }
        }
        notifyDataSetChanged();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_section, btv_time;
        BaseRecyclerView brv_week;

        public VH(View itemView) {
            super(itemView);
            btv_section = itemView.findViewById(R.id.btv_section);
            btv_time = itemView.findViewById(R.id.btv_time);
            brv_week = itemView.findViewById(R.id.brv_week);
            // Each row lays out its nested cells in seven equal columns.
            brv_week.setLayoutManager(new GridLayoutManager(context, 7));
        }
    }
}
