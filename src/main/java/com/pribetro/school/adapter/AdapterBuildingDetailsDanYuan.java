/*
 * Lists building rows in one of two shapes, chosen by type. With type 1, each item shows its name
 * and a vertical nested list of its premises. Otherwise each item is a floor, labelled with
 * floorNum and 层, with a horizontal nested list of its rooms, and type and isEdit are passed on to
 * that room adapter. Floor selection is kept in each item's isChecked entry as 1 or 0. The check
 * icon's handler copies that flag onto the floor's rooms and reports each change to
 * ActivityBuildingDetails.getStatistics. The add button passes the floor's ids to
 * ActivityBuildingDetailsEdit.addRoom.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityBuildingDetails;
import com.pribetro.school.view.setting.lx.ActivityBuildingDetailsEdit;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterBuildingDetailsDanYuan extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type;
    /**
     * 1 shows the add-room button and is passed to every room adapter. It must be set before rows
     * bind to take effect on them.
     */
    private int isEdit;
    private OnItemClickListener onItemClickListener;
    public AdapterBuildingDetailsDanYuan setIsEdit(int isEdit) {
        this.isEdit = isEdit;
        return this;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getType() {
        return type;
    }

    public AdapterBuildingDetailsDanYuan setType(int type) {
        this.type = type;
        return this;
    }

    public AdapterBuildingDetailsDanYuan(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false lets each row keep the layout's own width and
        // height params.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_horizontal_title_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterBuildingDetailsDanYuan.VH vh = (AdapterBuildingDetailsDanYuan.VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        if (type == 1) {
            vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.btv_resultStr.setBackgroundResource(R.color.cf2fbf9);
            vh.btv_resultStr.setText(StringUtil.formatNullTo_(map.get("name")));
            // A new adapter is built on every bind, so a recycled holder always shows the premises
            // of the item now bound.
            vh.brv_day.setAdapter(new AdapterOfficeSpaceSetting(context, JsonHelper.getInstance().objToList(map.get("premises"))));
        } else {
            vh.btv_resultStr.setText(StringUtil.formatNullTo_(map.get("floorNum")) + "层");
            // When a floor has no rooms, the adapter is cleared, so a recycled holder shows no
            // rooms.
            if (JsonHelper.getInstance().objToList(map.get("roomList")).size() > 0) {
                AdapterBuildingDetailsDanYuanList adapter = new AdapterBuildingDetailsDanYuanList(context, JsonHelper.getInstance().objToList(map.get("roomList")));
                // The room adapter gets this adapter's type and isEdit, so the edit mode reaches
                // each room cell.
                adapter.setType(type);
                adapter.setIsEdit(isEdit);
                vh.brv_day.setAdapter(adapter);
            } else {
                vh.brv_day.setAdapter(null);
            }
        }
        vh.btv_resultStr.setVisibility(View.VISIBLE);
        // 是否能编辑
        if(isEdit==1){
            // When isEdit is not 1, the button keeps whatever visibility it already has.
            vh.iv_add.setVisibility(View.VISIBLE);
        }
        // 楼层多选
        if (((Activity) context).getIntent().getIntExtra("isChecked", 0) == 1) {
            vh.iv_checked.setVisibility(View.VISIBLE);
        } else {
            vh.iv_checked.setVisibility(View.GONE);
        }
        // The icon image is chosen even while hidden, so it is already correct when multi-select
        // makes it visible.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        } else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
        ;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_resultStr;
        ImageView iv_add;
        ImageView iv_checked;
        BaseRecyclerView brv_day;

        public VH(View itemView) {
            super(itemView);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            iv_add = itemView.findViewById(R.id.iv_add);
            btv_resultStr = itemView.findViewById(R.id.btv_resultStr);
            brv_day = itemView.findViewById(R.id.brv_day);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            brv_day.setLayoutManager(layoutManager);
            // The layout manager is fixed when the holder is created, so setType must come before
            // the first holders exist. With type 1, the horizontal manager is swapped for a
            // vertical one to suit the premises list.
            if (type == 1) {
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
                brv_day.setLayoutManager(layoutManager1);
            }
            // 多选
            iv_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    List list1 = JsonHelper.getInstance().objToList(map.get("roomList"));
                    // Unchecking a floor clears every one of its rooms with no filter and reports
                    // each room with 0.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        map.put("isChecked", 0);
                        for (Object obj : list1) {
                            Map map1 = JsonHelper.getInstance().objToMap(obj);
                            map1.put("isChecked", 0);
                            ((ActivityBuildingDetails) context).getStatistics(map1,0);
                        }
                    } else {
                        map.put("isChecked", 1);
                        for (Object obj : list1) {
                            Map map1 = JsonHelper.getInstance().objToMap(obj);
                            // Checking marks only rooms that are not in use and whose spaceType is
                            // 1. A room with isUse 0 and spaceType 1 is marked and reported with
                            // 1, while a room with isUse 1 or spaceType 2 is left unchanged and
                            // not reported.
                            if(!"1".equals(StringUtil.formatNullTo_(map1.get("isUse"))) && "1".equals(StringUtil.formatNullTo_(map1.get("spaceType")))){
                                map1.put("isChecked", 1);
                                ((ActivityBuildingDetails) context).getStatistics(map1,1);
                            }
                        }
                    }
                    // Rebinding this row builds a new room adapter from roomList and redraws the
                    // floor's check icon.
                    notifyItemChanged(position);
                }
            });
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // The hosting context must be ActivityBuildingDetailsEdit. It receives the
                    // floor's own id as floorId and the floor's premisesId through addRoom.
                    Map params = new HashMap();
                    params.put("premisesId",map.get("premisesId"));
                    params.put("floorId",map.get("id"));
                    ((ActivityBuildingDetailsEdit) context).addRoom(params);
                }
            });
        }
    }
}
