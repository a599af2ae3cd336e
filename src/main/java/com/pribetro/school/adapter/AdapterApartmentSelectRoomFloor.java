/*
 * Binds one row per floor from a list of floor maps, each row showing the floor number, a check
 * box and a nested RecyclerView of that floor's rooms. The type field picks the nested layout:
 * type 1 uses a three-column grid fed from roomList through
 * AdapterApartmentSelectRoomBuildingItem, and any other value uses a vertical list of left and
 * right rooms through AdapterApartmentSelectRoomFloorItem. Ticking a floor's box writes isChecked
 * on the floor map and on each eligible room, rebinds the row and calls getStatistics on the
 * hosting ActivityApartmentSelectRoomFloor. The context must be that activity, and its intent
 * supplies dormType and isDanBian.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xsgy.ActivityApartmentSelectRoomFloor;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApartmentSelectRoomFloor extends RecyclerView.Adapter {
    private Context context;
    /**
     * Raw floor entries; the click handler casts each element straight to Map and writes isChecked
     * into it, so elements must be Map instances, while binding reads them through
     * JsonHelper.objToMap.
     */
    private List list;
    private OnItemClickListener onItemClickListener;
    /**
     * Read when a VH is created, to choose its layout manager, and on each bind, to choose the
     * nested adapter, so set it before the RecyclerView creates any holders; holders made earlier
     * keep the old layout manager.
     */
    private int type = 0;// 0:楼层    1:楼栋

    public AdapterApartmentSelectRoomFloor(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_recycler, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map taskMap = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        vh.btv_resultStr.setBackgroundResource(R.color.white);
        // The floor label is floorNum with an F suffix, e.g. floorNum 3 gives "3F"; colour and
        // background are reset on every bind because holders are reused.
        vh.btv_resultStr.setText(StringUtil.formatNullTo_(taskMap.get("floorNum")) + "F");
        if (type == 1) {
            List roomList = JsonHelper.getInstance().objToList(taskMap.get("roomList"));
            // A new nested adapter is built on each bind, so the rooms shown follow the floor
            // map's current roomList.
            vh.brv_day.setAdapter(new AdapterApartmentSelectRoomBuildingItem(context, roomList).setFloorNum(StringUtil.formatNullTo_(taskMap.get("floorNum"))));
        } else {
            List leftList = JsonHelper.getInstance().objToList(taskMap.get("leftRooms"));
            List rightList;
            // In single-sided mode the right column takes the floor's rooms key instead of
            // rightRooms; the nested item adapter then removes the left column.
            if (((Activity) context).getIntent().getIntExtra("isDanBian", 0) == 1) {// 1:单边
                rightList = JsonHelper.getInstance().objToList(taskMap.get("rooms"));
            } else {
                rightList = JsonHelper.getInstance().objToList(taskMap.get("rightRooms"));
            }
            vh.brv_day.setAdapter(new AdapterApartmentSelectRoomFloorItem(context, leftList, rightList).setFloorPosition(StringUtil.formatNullTo_(taskMap.get("floorPosition"))).setFloorNum(StringUtil.formatNullTo_(taskMap.get("floorNum"))));
        }
        // The box is set both ways because a recycled holder may still show a previous floor's
        // state.
        if ("1".equals(StringUtil.formatNullTo_(taskMap.get("isChecked")))) {
            vh.cb_checked.setChecked(true);
        } else {
            vh.cb_checked.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_resultStr;
        private BaseRecyclerView brv_day;
        private CheckBox cb_checked;

        public VH(@NonNull View itemView) {
            super(itemView);
            cb_checked = itemView.findViewById(R.id.cb_checked);
            btv_resultStr = itemView.findViewById(R.id.btv_resultStr);
            brv_day = itemView.findViewById(R.id.brv_day);
            // The layout manager is fixed here from type at creation time; type 1 lays rooms out
            // in three columns.
            if (type == 1) {
                brv_day.setLayoutManager(new GridLayoutManager(context, 3));
            } else {
                brv_day.setLayoutManager(new LinearLayoutManager(context));
            }

            cb_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION when the item was removed or the
                    // adapter is mid-update, and such a click is ignored.
                    if (position == RecyclerView.NO_POSITION) return;

                    Map taskMap = (Map) list.get(position);
                    // Toggle: a stored "1" becomes 0 and anything else, including a missing key,
                    // becomes 1; the value is stored as an int but compared as text after
                    // formatNullTo_, and the same value is pushed down to the floor's eligible
                    // rooms.
                    if ("1".equals(StringUtil.formatNullTo_(taskMap.get("isChecked")))) {
                        taskMap.put("isChecked", 0);
                        getItemAllChecked(taskMap,0);
                    } else {
                        taskMap.put("isChecked", 1);
                        getItemAllChecked(taskMap,1);
                    }
                    // Rebinding the row rebuilds the nested adapter so the room boxes show the new
                    // state, and the activity is then notified through getStatistics.
                    notifyItemChanged(position);
                    ((ActivityApartmentSelectRoomFloor) context).getStatistics();
                }
            });
        }

        /**
         * Copies the floor's check value onto each room that would show its own box: dormType
         * equal to the intent's dormType, useType "4" and isHaveFreeBed "1"; other rooms keep
         * their isChecked. Type 1 walks roomList; otherwise leftRooms and the right-side list are
         * both walked.
         */
        private void getItemAllChecked(Map taskMap,int isChecked) {
            if (type == 1) {
                List roomList = JsonHelper.getInstance().objToList(taskMap.get("roomList"));
                for (Object obj : roomList) {
                    Map roomMap = JsonHelper.getInstance().objToMap(obj);
                    if (((Activity) context).getIntent().getStringExtra("dormType").equals(StringUtil.formatNullTo_(roomMap.get("dormType")))) {
                        if ("4".equals(StringUtil.formatNullTo_(roomMap.get("useType")))) {
                            // 是否有空余床位(0/1)
                            if ("1".equals(StringUtil.formatNullTo_(roomMap.get("isHaveFreeBed")))) {
                                roomMap.put("isChecked", isChecked);
                            }
                        }
                    }
                }
            } else {
                List leftList = JsonHelper.getInstance().objToList(taskMap.get("leftRooms"));
                for (Object leftObj : leftList) {
                    Map leftMap = JsonHelper.getInstance().objToMap(leftObj);
                    if (((Activity) context).getIntent().getStringExtra("dormType").equals(StringUtil.formatNullTo_(leftMap.get("dormType")))) {
                        if ("4".equals(StringUtil.formatNullTo_(leftMap.get("useType")))) {
                            // 是否有空余床位(0/1)
                            if ("1".equals(StringUtil.formatNullTo_(leftMap.get("isHaveFreeBed")))) {
                                leftMap.put("isChecked", isChecked);
                            }
                        }
                    }
                }
                // Must pick the same key as onBindViewHolder so the rooms updated are the ones
                // displayed.
                List rightList;
                if (((Activity) context).getIntent().getIntExtra("isDanBian", 0) == 1) {// 1:单边
                    rightList = JsonHelper.getInstance().objToList(taskMap.get("rooms"));
                } else {
                    rightList = JsonHelper.getInstance().objToList(taskMap.get("rightRooms"));
                }
                for (Object rightObj : rightList) {
                    Map rightMap = JsonHelper.getInstance().objToMap(rightObj);
                    if (((Activity) context).getIntent().getStringExtra("dormType").equals(StringUtil.formatNullTo_(rightMap.get("dormType")))) {
                        if ("4".equals(StringUtil.formatNullTo_(rightMap.get("useType")))) {
                            // 是否有空余床位(0/1)
                            if ("1".equals(StringUtil.formatNullTo_(rightMap.get("isHaveFreeBed")))) {
                                rightMap.put("isChecked", isChecked);
                            }
                        }
                    }
                }
            }
        }
    }
}
