/*
 * Binds floor records to rows showing the floor number with an "F" suffix and three room counts.
 * Each row nests a two-column grid of rooms built by AdapterSpaceUsageTypeSettingsFloorItem from
 * the record's "rooms" entry. The isEdit value set through setType is handed to every nested room
 * adapter created during bind.
 */
package com.pribetro.school.view.housing_conditions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.adapter.AdapterSpaceUsageTypeSettingsFloorItem;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterHousingConditionsFloor extends RecyclerView.Adapter{
    private Context context;
    private List list;
    /**
     * Stays 0 until setType is called, and is forwarded unchanged to each room adapter.
     */
    private int isEdit=0;
    public AdapterHousingConditionsFloor(Context context, List list){
        this.context=context;
        this.list=list;
    }

    /**
     * Returns this so the call can be chained right after the constructor. notifyDataSetChanged
     * rebinds the visible rows, which recreates each nested room adapter with the new value.
     */
    public AdapterHousingConditionsFloor setType(int isEdit) {
        this.isEdit= isEdit;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_housing_conditions_floor,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

                Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // A floorNum of "3" shows as "3F". The suffix is appended after formatNullTo_, so a record
        // without floorNum still ends in "F".
        vh.btv_floorNum.setText(StringUtil.formatNullTo_(map.get("floorNum"))+"F");
        vh.btv_typeRoomCount.setText(StringUtil.formatNullTo_(map.get("typeRoomCount"))  );
        vh.btv_useRoomCount.setText(StringUtil.formatNullTo_(map.get("useRoomCount"))  );
        vh.btv_unUseRoomCount.setText(StringUtil.formatNullTo_(map.get("unUseRoomCount"))  );


        // The nested adapter is rebuilt on every bind, which is how a changed isEdit reaches rows
        // that already exist.
        vh.brv_list.setAdapter(new AdapterSpaceUsageTypeSettingsFloorItem(context, JsonHelper.getInstance().objToList(map.get("rooms"))).setType(isEdit));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_typeRoomCount,btv_useRoomCount,btv_unUseRoomCount,btv_floorNum;
        BaseRecyclerView brv_list;
        public VH(View itemView) {
            super(itemView);
            btv_typeRoomCount = itemView.findViewById(R.id.btv_typeRoomCount);
            btv_useRoomCount = itemView.findViewById(R.id.btv_useRoomCount);
            btv_unUseRoomCount = itemView.findViewById(R.id.btv_unUseRoomCount);
            btv_floorNum = itemView.findViewById(R.id.btv_floorNum);
            brv_list = itemView.findViewById(R.id.brv_list);
            // The GridLayoutManager lays rooms out two per row, and it is set once per holder
            // before the first bind.
            brv_list.setLayoutManager(new GridLayoutManager(context,2));
        }

    }
}
