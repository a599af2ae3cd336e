/*
 * Lists one row per entry, showing its name and three bed counts. Each row nests the entry's
 * premises list in a vertical RecyclerView through AdapterApartmentAddStudentsItem, so each entry
 * carries its own nested data.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApartmentAddStudents extends RecyclerView.Adapter {
    private Context context;

    private List list;

    public AdapterApartmentAddStudents(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_room_property_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH)holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // The view names and map keys differ. The room-count views show bed counts: bedAllCount is
        // the total, useBedCount the used beds and unUseBedCount the unused beds.
        vh.btv_roomAllCount.setText(StringUtil.formatNullTo_(map.get("bedAllCount")));
        vh.btv_typeRoomCount.setText(StringUtil.formatNullTo_(map.get("useBedCount")));
        vh.btv_standRoomCount.setText(StringUtil.formatNullTo_(map.get("unUseBedCount")));
        // A new nested adapter is created on every bind. It replaces whatever a recycled holder
        // showed before.
        vh.brv_day.setAdapter(new AdapterApartmentAddStudentsItem(context, JsonHelper.getInstance().objToList(map.get("premises"))));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView  btv_roomAllCount,btv_typeRoomCount,btv_standRoomCount,btv_name;
        BaseRecyclerView brv_day;
        public VH(View itemView) {
            super(itemView);
            btv_roomAllCount = (BaseTextView) itemView.findViewById(R.id.btv_roomAllCount);
            btv_typeRoomCount = (BaseTextView) itemView.findViewById(R.id.btv_typeRoomCount);
            btv_standRoomCount = (BaseTextView) itemView.findViewById(R.id.btv_standRoomCount);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            brv_day=itemView.findViewById(R.id.brv_day);
            // The linear layout manager is attached once per holder, not on each bind.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            brv_day.setLayoutManager(linearLayoutManager);
        }
    }

}
