/*
 * Binds one row per building floor, each labelled with its floor number plus "F", and fills it
 * with class timetable cells drawn by AdapterBuildingClassFloorsRoom. With type 1 the row holds a
 * single three-column grid of "timeTables". Otherwise it holds a left and a right column, plus a
 * direction label taken from the floorPosition code shared by all rows. The host Activity's
 * "isDanBian" intent extra switches the right column to "timeTables" and hides the left one.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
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

public class AdapterBuildingClassFloorRoom extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type=0;
    /**
     * A code from "1" to "8" that picks the direction text. It is set once for the adapter, so
     * every row shows the same direction.
     */
    private String floorPosition;
    private OnItemClickListener onItemClickListener;
    public AdapterBuildingClassFloorRoom(Context context, List list) {
        super();
        this.context = context;
        this.list = list;
    }
    /**
     * Returns the adapter so the call can be chained after the constructor.
     */
    public AdapterBuildingClassFloorRoom setFloorPosition(String floorPosition){
        this.floorPosition = floorPosition;
        return this;
    }
    public void setType(int type){
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_building_class_floor, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map<String, Object> map = JsonHelper.getInstance().objToMap(list.get(position));
        // The colour and background are reapplied on every bind, so recycled holders always start
        // from the same look.
        vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        vh.btv_resultStr.setBackgroundResource(R.color.white);
        vh.btv_resultStr.setText(StringUtil.formatNullTo_(map.get("floorNum"))+"F");

        // Type 1 hides the direction label and both side columns and shows only the combined grid.
        if(type==1){
            vh.ll_floorPosition.setVisibility(View.GONE);
            vh.brv_right.setVisibility(View.GONE);
            vh.brv_left.setVisibility(View.GONE);
            vh.brv_list.setVisibility(View.VISIBLE);
            // The nested adapter gets type 3 and the floor's "isClass" value.
            AdapterBuildingClassFloorsRoom adapter = new AdapterBuildingClassFloorsRoom(context, JsonHelper.getInstance().objToList(map.get("timeTables"))).setType(3);
            adapter.setIsClass(StringUtil.formatNullTo_(map.get("isClass")));
            vh.brv_list.setAdapter(adapter);
        }else {
            vh.ll_floorPosition.setVisibility(View.VISIBLE);
            vh.brv_list.setVisibility(View.GONE);
            vh.brv_right.setVisibility(View.VISIBLE);
            vh.brv_left.setVisibility(View.VISIBLE);
            List leftLists = JsonHelper.getInstance().objToList(map.get("leftTimeTable"));
            List rightLists;
            // A single-sided layout ("isDanBian" equal to 1) draws the right column from
            // "timeTables" instead of "rightTimeTable". The context must be an Activity for this
            // intent lookup.
            if (((Activity) context).getIntent().getIntExtra("isDanBian", 0) == 1) {
                rightLists = JsonHelper.getInstance().objToList(map.get("timeTables"));
            }else{
                rightLists = JsonHelper.getInstance().objToList(map.get("rightTimeTable"));
            }

            // Type 0 marks the left column's adapter and type 1 the right's. Both get the same
            // "isClass" value.
            AdapterBuildingClassFloorsRoom leftAdapter = new AdapterBuildingClassFloorsRoom(context, leftLists).setType(0);
            AdapterBuildingClassFloorsRoom rightAdapter = new AdapterBuildingClassFloorsRoom(context, rightLists).setType(1);
            leftAdapter.setIsClass(StringUtil.formatNullTo_(map.get("isClass")));
            rightAdapter.setIsClass(StringUtil.formatNullTo_(map.get("isClass")));
            vh.brv_left.setAdapter(leftAdapter);
            vh.brv_right.setAdapter(rightAdapter);
            // The codes map to the compass direction texts. There is no default branch, so any
            // other value, null included, leaves the label's text unchanged.
            switch (StringUtil.formatNullTo_(floorPosition)){
                case "1":
                    vh.btv_floorPosition.setText("东");
                    break;
                case "2":
                    vh.btv_floorPosition.setText("南");
                    break;
                case "3":
                    vh.btv_floorPosition.setText("西");
                    break;
                case "4":
                    vh.btv_floorPosition.setText("北");
                    break;
                case "5":
                    vh.btv_floorPosition.setText("东南");
                    break;
                case "6":
                    vh.btv_floorPosition.setText("东北");
                    break;
                case "7":
                    vh.btv_floorPosition.setText("西南");
                    break;
                case "8":
                    vh.btv_floorPosition.setText("西北");
                    break;
            }
            // Runs after both columns were made visible above. If it ran earlier, the left column
            // would be shown again in single-sided mode.
            if (((Activity) context).getIntent().getIntExtra("isDanBian", 0) == 1) {
                vh.brv_left.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_resultStr;
        private BaseRecyclerView brv_list,brv_left,brv_right;
        private BaseTextView btv_floorPosition;
        private LinearLayout ll_floorPosition;
        VH(View view) {
            super(view);
            brv_list = view.findViewById(R.id.brv_list);
            btv_floorPosition = view.findViewById(R.id.btv_floorPosition);
            ll_floorPosition = view.findViewById(R.id.ll_floorPosition);
            btv_resultStr = view.findViewById(R.id.btv_resultStr);
            brv_left = view.findViewById(R.id.brv_left);
            brv_right = view.findViewById(R.id.brv_right);
            // Three columns for the combined type 1 grid, and single vertical lists for the left
            // and right columns.
            brv_list.setLayoutManager(new GridLayoutManager(context,3));
            brv_left.setLayoutManager(new LinearLayoutManager(context));
            brv_right.setLayoutManager(new LinearLayoutManager(context));

        }
    }
}
