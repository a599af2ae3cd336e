/*
 * Lists a building's floors, each row labelled "F" plus its floor number and holding a GridView of
 * that floor's room numbers. Tapping a room reports the floor, room number, room id and premises
 * id to the hosting SelectBuildingActivity through selectBuild.
 */
package com.pribetro.school.view.yunping.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yunping.activity.SelectBuildingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectBuildingAdapter extends BaseQuickAdapter<HashMap,BaseViewHolder> {

    private int type = 0;

    private String floats;
    private Context context;
    private List<String> data=new ArrayList();

    private List<Map> dataMap=new ArrayList();
    private String premisesId;

    public SelectBuildingAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    /**
     * Use this constructor when room taps are needed: the grid adapter and the click handler both
     * use context, and the handler casts it to SelectBuildingActivity.
     */
    public SelectBuildingAdapter(int layoutResId, @Nullable List<HashMap> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        // floats, data and dataMap are overwritten on every bind, so they hold only the most
        // recently bound floor.
        floats=StringUtil.formatNullTo_(item.get("floorNum"));
        helper.setText(R.id.tv_float,"F"+floats);
        dataMap=(List<Map>)item.get("rooms");
        data=new ArrayList<>();
        // Room numbers are built in the order of rooms, so a grid position indexes both roomNums
        // and rooms to the same room.
        for(int i=0;i<dataMap.size();i++){
            data.add(StringUtil.formatNullTo_(dataMap.get(i).get("roomNum")));
        }
        // Each floor keeps its own rooms for its grid and click handler
        final String floorNum=floats;
        final List<String> roomNums=data;
        final List<Map> rooms=dataMap;
        GridView building_unit=helper.getView(R.id.building_unit);
        // A fresh ArrayAdapter and listener are set on each bind, replacing those left on a
        // recycled row.
        building_unit.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1,roomNums));
        building_unit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((SelectBuildingActivity)context).selectBuild(floorNum,roomNums.get(position), StringUtil.formatNullTo_(rooms.get(position).get("id")),StringUtil.formatNullTo_(rooms.get(position).get("premisesId")));
            }
        });
    }
}
