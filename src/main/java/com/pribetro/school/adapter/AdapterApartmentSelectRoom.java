/*
 * Lists buildings for room selection. Each row shows empty and occupied room/bed counts, unused
 * beds and a nested vertical list of the building's floors. The nested list gets a new
 * AdapterApartmentSelectRoomItem on every bind, built from the record's premises list and the row
 * position.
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

/**
 * 宿舍调线适配器
 * */
public class AdapterApartmentSelectRoom extends RecyclerView.Adapter{
    private Context context;
    private List list;

    public AdapterApartmentSelectRoom(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_select_room, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH) holder;
        Map map=JsonHelper.getInstance().objToMap(list.get(position));//一栋楼的数据
        vh.btv_name.setText(" "+StringUtil.formatNullTo_(map.get("name")));//楼栋名称
        // Counts are shown as rooms/beds: emptyDormCount 3 and emptyDormBedCount 12 display as
        // 3/12. The next line does the same for occupied rooms.
        vh.btv_empty.setText(StringUtil.formatNullTo_(map.get("emptyDormCount"))+"/"+StringUtil.formatNullTo_(map.get("emptyDormBedCount")));
        vh.btv_haveStu.setText(StringUtil.formatNullTo_(map.get("haveStuDormCount"))+"/"+StringUtil.formatNullTo_(map.get("haveStuDormBedCount")));
        vh.btv_allUnUseBedCount.setText(StringUtil.formatNullTo_(map.get("allUnUseBedCount")));//未使用床位
        // This local list shadows the adapter's field, so the nested adapter gets this building's
        // floors, not the building list.
        List list=JsonHelper.getInstance().objToList(map.get("premises"));//楼层
        // A fresh nested adapter on each bind replaces whatever a recycled holder showed for
        // another building.
        AdapterApartmentSelectRoomItem stuAdapter=new AdapterApartmentSelectRoomItem(context,list).setCount(position);
        vh.brv_day.setAdapter(stuAdapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_name;//楼栋名称
        BaseTextView btv_empty;//空房间/床位数
        BaseTextView btv_haveStu;//有住人房间/床位数
        BaseTextView btv_allUnUseBedCount;//空床位数

        BaseRecyclerView brv_day;
        public VH(View itemView) {
            super(itemView);
            btv_name=itemView.findViewById(R.id.btv_name);
            btv_empty=itemView.findViewById(R.id.btv_empty);
            btv_haveStu=itemView.findViewById(R.id.btv_haveStu);
            btv_allUnUseBedCount=itemView.findViewById(R.id.btv_allUnUseBedCount);
            brv_day=itemView.findViewById(R.id.brv_day);
            // The layout manager is set once per holder; binding only swaps the adapter on it.
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);

            brv_day.setLayoutManager(linearLayoutManager);
        }
    }
}
