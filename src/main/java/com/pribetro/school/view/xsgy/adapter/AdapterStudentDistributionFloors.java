/*
 * Middle level of the distribution view: one row per floor, showing its floor number and its room
 * and student counts. Each row holds a four-column grid of rooms built by
 * AdapterStudentDistributionFloorsRooms from the floor's rooms field, and that adapter is also
 * given the floor number. The type field is only stored and returned; binding does not read it.
 */
package com.pribetro.school.view.xsgy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;
import java.util.Map;

public class AdapterStudentDistributionFloors extends RecyclerView.Adapter{
    private Context context;
    private List list;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type=type;
    }

    public AdapterStudentDistributionFloors(Context context, List list){
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_distribution_floors, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position){
        final Map map = (Map) list.get(position);
        final VH vh = (VH) holder;
        vh.tv_floorNum.setText(""+StringUtil.formatNullTo_(map.get("floorNum")));
        // Both counts share one view: roomAllCount 8 and studentCount 30 show 8间/30人.
        vh.tv_roomAllCount.setText(StringUtil.formatNullTo_(map.get("roomAllCount"))+"间/"+StringUtil.formatNullTo_(map.get("studentCount"))+"人");
        // setFloorNum is chained on the new adapter, so it must return that adapter for setAdapter
        // to accept the result.
        vh.brv_list.setAdapter(new AdapterStudentDistributionFloorsRooms(context, JsonHelper.getInstance().objToList(map.get("rooms"))).setFloorNum(StringUtil.formatNullTo_(map.get("floorNum"))));
    }

    @Override
    public int getItemCount(){
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        private TextView tv_roomAllCount;
        private TextView tv_floorNum;
        private BaseRecyclerView brv_list;

        public VH(View itemView){
            super(itemView);
            tv_roomAllCount = itemView.findViewById(R.id.tv_roomAllCount);
            tv_floorNum = itemView.findViewById(R.id.tv_floorNum);
            brv_list = itemView.findViewById(R.id.brv_list);
            // Rooms are laid out four per row.
            brv_list.setLayoutManager(new GridLayoutManager(context,4));
        }
    }
}
