/*
 * Lists entries that each show a name, total, used and unused classroom counts and a usage rate,
 * with a nested list of that entry's premises drawn by AdapterBuildingClassroomItem. Values are
 * displayed as formatted and nothing is counted here.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterBuildingClassroom extends RecyclerView.Adapter {


    private Context context;
    /**
     * Each element is read as a map whose premises key holds the nested list for that row.
     */
    private List list;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public AdapterBuildingClassroom(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_building_classroom,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VH vh = (VH) holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_classRoomCount.setText(StringUtil.formatNullTo_(map.get("classRoomCount")));
        vh.btv_useClassRoomCount.setText(StringUtil.formatNullTo_(map.get("useClassRoomCount")));
        vh.btv_noUseClassRoomCount.setText(StringUtil.formatNullTo_(map.get("noUseClassRoomCount")));
        vh.btv_usageRate.setText(StringUtil.formatNullTo_(map.get("usageRate")));
        // A new inner adapter is built on every bind, so a recycled holder's nested list always
        // shows this row's premises rather than those of the row it showed before.
        AdapterBuildingClassroomItem adapter = new AdapterBuildingClassroomItem(context, JsonHelper.getInstance().objToList(map.get("premises")));
        vh.brv_day.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder{

        BaseTextView btv_useClassRoomCount;
        BaseTextView btv_name;
        BaseTextView btv_noUseClassRoomCount;
        BaseTextView btv_usageRate;
        BaseTextView btv_classRoomCount;
        BaseRecyclerView brv_day;

        public VH(View itemView) {
            super(itemView);

            btv_useClassRoomCount=itemView.findViewById(R.id.btv_useClassRoomCount);
            btv_name=itemView.findViewById(R.id.btv_name);
            btv_noUseClassRoomCount=itemView.findViewById(R.id.btv_noUseClassRoomCount);
            btv_usageRate=itemView.findViewById(R.id.btv_usageRate);
            btv_classRoomCount=itemView.findViewById(R.id.btv_classRoomCount);
            brv_day=itemView.findViewById(R.id.brv_day);

            // Each holder's nested RecyclerView gets its own vertical LinearLayoutManager once; a
            // RecyclerView lays out nothing without one, and one manager cannot serve two
            // RecyclerViews.
            LinearLayoutManager manager =new LinearLayoutManager(context);
            brv_day.setLayoutManager(manager);
        }
    }
}
