/*
 * Renders a list of building records, each a Map, as RecyclerView rows and turns a tap on a row
 * into navigation. onCreateViewHolder inflates item_building, VH looks up the row views and
 * installs a click listener, and onBindViewHolder fills those views from the map at that position.
 * The host's setType call decides what a tap does: type "1" opens a building selection page with
 * the stored area name and id and then closes the host. Any other type, including the default "0",
 * opens a building details page for a result. Both paths cast the context to
 * ActivityBuildingsList, so the adapter must be built with that activity.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityBuildingDetails;
import com.pribetro.school.view.weixiu.ActivityBuildingsList;
import com.pribetro.school.view.yunping.activity.SelectBuildingActivity;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterBuilding extends RecyclerView.Adapter {
    /**
     * This is compared with "1" on every tap, so an unset or different value sends the tap to the
     * details page.
     */
    private String type="0";
    private String nameArea;
    private String areaId;

    /**
     * nameArea and areaId are read only on the selection path, so they may be null when _type is
     * not "1".
     */
    public void setType(String _type,String nameArea,String areaId) {
        this.type = _type;
        this.nameArea = nameArea;
        this.areaId = areaId;
    }

    private class VH extends RecyclerView.ViewHolder {

                /**
                 * Both the item_* and btv_* views are looked up and bound. The item_building
                 * layout therefore needs every one of these ids, or the matching setText call
                 * fails on a null view.
                 */
                BaseTextView item_area_num, item_building_name, item_building_housenum, item_building_housemianji;
        BaseTextView btv_num,btv_name,btv_roomAllCount,btv_functionCount,btv_setUseTypeCount,btv_unSetUseTypeCount;
        TextView tv_builtArea;
        public VH(View itemView) {
            super(itemView);
            tv_builtArea=itemView.findViewById(R.id.tv_builtArea);
            btv_num=itemView.findViewById(R.id.btv_num);
            btv_name=itemView.findViewById(R.id.btv_name);
            btv_roomAllCount=itemView.findViewById(R.id.btv_roomAllCount);
            btv_functionCount=itemView.findViewById(R.id.btv_functionCount);
            btv_setUseTypeCount=itemView.findViewById(R.id.btv_setUseTypeCount);
            btv_unSetUseTypeCount=itemView.findViewById(R.id.btv_unSetUseTypeCount);
            item_area_num = (BaseTextView) itemView.findViewById(R.id.item_area_num);
            item_building_name = (BaseTextView) itemView.findViewById(R.id.item_building_name);
            item_building_housenum = (BaseTextView) itemView.findViewById(R.id.item_building_housenum);
            item_building_housemianji = (BaseTextView) itemView.findViewById(R.id.item_building_housemianji);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is NO_POSITION while the holder is unbound or a layout is pending. Using it as
                    // an index would throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The cast is unchecked, so each list element must be a Map for a tap to work.
                    Map map = (Map) list.get(position);
                    if("1".equals(type)){//选择楼栋页面

                        // Finishing the host right after starting the selection page takes the
                        // building list off the back stack, so pressing back from the selection
                        // page skips it.
                        Intent it = new Intent(context, SelectBuildingActivity.class);
                        it.putExtra("nameAera", nameArea);
                        it.putExtra("areaId", areaId);
                        it.putExtra("nameFl", StringUtil.formatNullTo_(map.get("name")));
                        it.putExtra("premisesId", StringUtil.formatNullTo_(map.get("id")));

                        ((ActivityBuildingsList) context).startActivity(it);
                        ((ActivityBuildingsList) context).finish();
                    }
                    else {//楼栋详情页面
                        // Started with request code 1 so the host's onActivityResult can react
                        // when the details page returns.
                        Intent it = new Intent(context, ActivityBuildingDetails.class);
                        it.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                        it.putExtra("premisesId", StringUtil.formatNullTo_(map.get("id")));
                        // A structure value of "5" is sent as "1" together with an integer
                        // isDanBian extra of 1. Any other formatted value is passed through
                        // unchanged, and no isDanBian extra is set.
                        if("5".equals(StringUtil.formatNullTo_(map.get("structure")))){
                            it.putExtra("structure", "1");
                            it.putExtra("isDanBian", 1);
                        }
                        else
                        {
                            it.putExtra("structure", StringUtil.formatNullTo_(map.get("structure")));
                        }
                        ((ActivityBuildingsList) context).startActivityForResult(it, 1);
                    }


                }
            });
        }
    }



    private List list;
    private Context context;

    /**
     * Keeps the caller's list reference, so later changes to that list appear only after the
     * caller notifies the adapter.
     */
    public AdapterBuilding(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_building, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // Plain string concatenation turns a missing key into the text "null", unlike the
        // formatNullTo_ calls below.
        vh.item_area_num.setText(map.get("sort")+"");
        vh.item_building_name.setText(map.get("name")+"");
        vh.item_building_housenum.setText(map.get("roomAllCount") + "");
        vh.item_building_housemianji.setText(map.get("builtArea") + "");
        // The row number is one-based from the adapter position: position 0 shows 1 and position 4
        // shows 5.
        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.tv_builtArea.setText(StringUtil.formatNullTo_(map.get("builtArea")));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_roomAllCount.setText(StringUtil.formatNullTo_(map.get("roomAllCount")));
        vh.btv_functionCount.setText(StringUtil.formatNullTo_(map.get("functionCount")));
        vh.btv_setUseTypeCount.setText(StringUtil.formatNullTo_(map.get("setUseTypeCount")));
        vh.btv_unSetUseTypeCount.setText(StringUtil.formatNullTo_(map.get("unSetUseTypeCount")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
