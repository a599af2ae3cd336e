/*
 * Binds the rooms on one floor as tiles. A room with beds shows a two-column grid of its beds, and
 * a room without beds shows its space type and area instead. A checkbox is offered only for rooms
 * that match the gender in the host Activity's intent, have use type 4 and report a free bed. The
 * checked state lives in each room map under isChecked. A tap flips it, rebinds the tile and asks
 * ActivityApartmentSelectRoomFloor for statistics, so the Context must be that Activity and its
 * intent must carry name and dormType.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xsgy.ActivityApartmentSelectRoomFloor;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 宿舍调线适配器
 * */
public class AdapterApartmentSelectRoomBuildingItem extends RecyclerView.Adapter{
    private Context context;
    private List list;
    /**
     * Floor number placed into every room title; set it through setFloorNum before the rows are
     * bound.
     */
    private String floorNum;

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public AdapterApartmentSelectRoomBuildingItem setFloorNum(String floorNum) {
        this.floorNum = floorNum;
        return this;
    }

    public AdapterApartmentSelectRoomBuildingItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_building_bed_room,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH) holder;
        Map map=JsonHelper.getInstance().objToMap(list.get(position));//一个房间的数据
        vh.btv_num.setText(StringUtil.formatNullTo_(map.get("roomNum")));
        // Shadows the field, so from here on list means this room's beds.
        List list=JsonHelper.getInstance().objToList(map.get("bedList"));//一个房间里的床位

        // A room with at least one bed shows the bed grid; an empty bed list falls to the
        // space-type display.
        if(list.size()>0){
            vh.btv_dormType.setText("1".equals(StringUtil.formatNullTo_(map.get("dormType")))?"男生宿舍":"女生宿舍");
            // The title handed to the bed adapter is the intent name, then the floor number, then
            // the room number. For example, floor "3" and room "305" give the name followed by
            // "3层305号房间".
            String staff=((Activity)context).getIntent().getStringExtra("name")+floorNum+"层"+StringUtil.formatNullTo_(map.get("roomNum"))+"号房间";

            AdapterApartmentSelectRoomFloorBuildingBed adapter=new AdapterApartmentSelectRoomFloorBuildingBed(context,list).setRoomTitle(staff);
            vh.brv_roomStaffs.setAdapter(adapter);

            vh.btv_spaceTypeName.setVisibility(View.GONE);
            vh.brv_roomStaffs.setVisibility(View.VISIBLE);

            String dormType=((Activity)context).getIntent().getStringExtra("dormType");//1男0女 。选择的人性别跟这个相同才能进行操作
            // The box shows only when all three checks pass. For example, intent dormType "1" with
            // room dormType "1", useType "4" and isHaveFreeBed "1" shows it; useType "5" or room
            // dormType "0" hides it.
            if(dormType.equals(StringUtil.formatNullTo_(map.get("dormType")))){
                if("4".equals(StringUtil.formatNullTo_(map.get("useType")))){//1已使用，2部分复用(还有剩余床位) 3停用 4关寝（有床位有人住） 5闲置（有床位没人住）
                    if("1".equals(StringUtil.formatNullTo_(map.get("isHaveFreeBed")))){//1有空床位 0无空床位
                        vh.cb_checked.setVisibility(View.VISIBLE);
                    }else{
                        vh.cb_checked.setVisibility(View.GONE);
                    }
                }else{
                    vh.cb_checked.setVisibility(View.GONE);//当前房间无法选择
                }
            }else{
                vh.cb_checked.setVisibility(View.GONE);//当前房间无法选择
            }

        }else{
            // Each branch sets every view it touches, so a recycled holder from a room with beds
            // does not keep its type text, grid or checkbox.
            vh.btv_dormType.setText("");
            vh.cb_checked.setVisibility(View.GONE);//当前房间无法选择
            vh.btv_spaceTypeName.setVisibility(View.VISIBLE);
            vh.brv_roomStaffs.setVisibility(View.GONE);
            vh.btv_spaceTypeName.setText(StringUtil.formatNullTo_(map.get("spaceTypeName"))+"\n" +StringUtil.formatNullTo_(map.get("area"))+"㎡");
        }
        // The check state is set on every bind, hidden boxes included, because a recycled CheckBox
        // would otherwise keep the previous room's state.
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.cb_checked.setChecked(true);
        }else{
            vh.cb_checked.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder{
        private CheckBox cb_checked;
        BaseTextView btv_dormType;//宿舍屬性（1：男生宿舍/0：女生宿舍）
        BaseTextView btv_spaceTypeName;//房间类型



        BaseTextView btv_num;//房间号
        BaseRecyclerView brv_roomStaffs;//房间内人员信息


        public VH(View itemView) {
            super(itemView);
            cb_checked=itemView.findViewById(R.id.cb_checked);
            btv_dormType=itemView.findViewById(R.id.btv_dormType);
            btv_spaceTypeName=itemView.findViewById(R.id.btv_spaceTypeName);

            btv_num=itemView.findViewById(R.id.btv_num);
            brv_roomStaffs=itemView.findViewById(R.id.brv_roomStaffs);
            // Two columns, so a room with four beds fills two rows.
            GridLayoutManager linearLayoutManager=new GridLayoutManager(context,2);
            brv_roomStaffs.setLayoutManager(linearLayoutManager);
            cb_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map=(Map)list.get(position);
                    // The map is updated before notifyItemChanged so the rebind reads the new
                    // flag. The flag is stored as an Integer: 1 for checked, 0 for not.
                    if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        map.put("isChecked",0);
                    }else{
                        map.put("isChecked",1);
                    }
                    // getStatistics on the host Activity is called only after the flag has
                    // changed.
                    notifyItemChanged(position);
                    ((ActivityApartmentSelectRoomFloor)context).getStatistics();
                }
            });
        }
    }
}
