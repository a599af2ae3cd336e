/*
 * Renders a floor plan as rows of paired rooms. Each row takes the left list's entry at that index
 * for the left slot and the right list's entry for the right slot. A room with stations shows them
 * in a nested two-column grid; a room without any shows its space type and area instead. The host
 * Activity's launch Intent drives display and behavior: its "name" extra prefixes room titles,
 * "isDanBian" equal to 1 hides the whole left column, and "page" equal to 1 makes rooms open a
 * room details screen. setFloorNum and setFloorPosition should be called before binding, since
 * both values are read at bind and click time.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.officespace.ActivityOfficeSpaceRoomDetails;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterStationStateUserFloorItem extends RecyclerView.Adapter {
    private Context context;
    /**
     * Rooms for the left column; entries are converted with objToMap at bind time, and row i shows
     * entry i only if it exists.
     */
    private List leftList;
    private List rightList;
    /**
     * Floor label placed between the building name and "层" in room titles; if never set, string
     * concatenation writes it as "null" in that text.
     */
    private String floorNum;
    /**
     * Direction code read in onBindViewHolder; an empty or unmatched code sets no label text.
     */
    private String floorPosition="";//1.东 2.南 3西 4.北

    public AdapterStationStateUserFloorItem(Context context, List leftList, List rightList) {
        this.context = context;
        this.leftList = leftList;
        this.rightList = rightList;

    }
    /**
     * Returns this so it can be chained after the constructor, together with setFloorPosition.
     */
    public AdapterStationStateUserFloorItem setFloorNum(String floorNum) {
        this.floorNum = floorNum;
        return this;
    }

    public AdapterStationStateUserFloorItem setFloorPosition(String floorPosition) {
        this.floorPosition = floorPosition;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_add_students_floor_item,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        //左边
        if(position<leftList.size()) {
            Map data = JsonHelper.getInstance().objToMap(leftList.get(position));
            vh.rl_left.setVisibility(View.VISIBLE);
            vh.btv_num_left.setText(StringUtil.formatNullTo_(data.get("roomNum")));
            // A room with at least one station shows a nested occupant grid; an empty station list
            // falls back to the space type and area text.
            List userList = JsonHelper.getInstance().objToList(data.get("stations"));
            if(userList.size()>0){
                vh.btv_dormType_left.setText(StringUtil.formatNullTo_(data.get("roomName")));
                // A new nested adapter is built on every bind, with the title composed as name +
                // floor + "层" + roomNum + "号房间": name "A栋", floor "3" and room "302" give
                // "A栋3层302号房间". The cast requires the context to be an Activity.
                vh.brv_roomStaffs_left.setAdapter(new AdapterStationStateFloorBuildingUser(context,userList).setRoomTitle(((Activity) context).getIntent().getStringExtra("name") + floorNum + "层" + StringUtil.formatNullTo_(data.get("roomNum")) + "号房间"));
                vh.btv_spaceTypeName_left.setVisibility(View.GONE);
                vh .brv_roomStaffs_left.setVisibility(View.VISIBLE);

            }else{
                //房间类型
                vh.btv_dormType_left.setText("");
                vh.btv_spaceTypeName_left.setVisibility(View.VISIBLE);
                vh .brv_roomStaffs_left.setVisibility(View.GONE);
                // Two lines: the space type name, then the area with a ㎡ suffix, so an area of 20
                // shows as "20㎡".
                vh.btv_spaceTypeName_left.setText(StringUtil.formatNullTo_(data.get("spaceTypeName"))+"\n"+StringUtil.formatNullTo_(data.get("area"))+"㎡");
            }
        }else{
            vh.rl_left.setVisibility(View.INVISIBLE);

        }
        //右边
        if(position<rightList.size()) {
            Map data = JsonHelper.getInstance().objToMap(rightList.get(position));
            vh.rl_right.setVisibility(View.VISIBLE);
            vh.btv_num_right.setText(StringUtil.formatNullTo_(data.get("roomNum")));
            List userList = JsonHelper.getInstance().objToList(data.get("stations"));
            if(userList.size()>0){
                vh.btv_dormType_right.setText(StringUtil.formatNullTo_(data.get("roomName")));
                vh.brv_roomStaffs_right.setAdapter(new AdapterStationStateFloorBuildingUser(context,userList).setRoomTitle(((Activity) context).getIntent().getStringExtra("name") + floorNum + "层" + StringUtil.formatNullTo_(data.get("roomNum")) + "号房间"));
                vh.btv_spaceTypeName_right.setVisibility(View.GONE);
                vh.brv_roomStaffs_right.setVisibility(View.VISIBLE);

            }else{
                //房间类型
                vh.btv_dormType_right.setText("");
                vh.btv_spaceTypeName_right.setVisibility(View.VISIBLE);
                vh.brv_roomStaffs_right.setVisibility(View.GONE);
                vh.btv_spaceTypeName_right.setText(StringUtil.formatNullTo_(data.get("spaceTypeName"))+"\n"+StringUtil.formatNullTo_(data.get("area"))+"㎡");
            }
        }else{
            vh.rl_right.setVisibility(View.INVISIBLE);

        }
        // Only the first row shows the direction label and icon; later rows keep their space
        // INVISIBLE so the columns stay aligned.
        if(position==0){
            vh.btv_floorPosition.setVisibility(View.VISIBLE);
            vh.iv_floorPosition.setVisibility(View.VISIBLE);
        }else{
            vh.btv_floorPosition.setVisibility(View.INVISIBLE);
            vh.iv_floorPosition.setVisibility(View.INVISIBLE);

        }
        // Codes "1" to "8" each map to a direction label. Any other value leaves whatever text the
        // recycled holder last had, and the label is only visible on row 0.
        switch (floorPosition){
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
        // Runs after both slots are bound so it overrides the left slot's VISIBLE setting; GONE
        // also removes the left slot's space from the row.
        if(((Activity) context).getIntent().getIntExtra("isDanBian",0) ==1){
            vh.rl_left.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Row count is the longer of the two lists: 5 left rooms and 3 right rooms give 5 rows,
        // with rows 3 and 4 having an empty right slot.
        if(leftList.size()>rightList.size())
            return leftList.size();
        else
        return rightList.size();
    }

    /**
     * Holds both slots' views for one row. The grid layout managers and click listeners are set
     * once here and reused across binds.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num_right;
        private CheckBox cb_checked_left;
        private CheckBox cb_checked_right;
        BaseTextView btv_num_left;
        private BaseTextView btv_dormType_left;
        private BaseTextView btv_dormType_right;
        BaseTextView btv_spaceTypeName_left;
        BaseRecyclerView brv_roomStaffs_left;
        BaseTextView btv_spaceTypeName_right;
        BaseRecyclerView brv_roomStaffs_right;
        ImageView iv_floorPosition;
        BaseTextView btv_floorPosition;

        RelativeLayout rl_left;
        RelativeLayout rl_right;
        public VH(View itemView) {
            super(itemView);
            btv_dormType_left=(BaseTextView)itemView.findViewById(R.id.btv_dormType_left);
            btv_dormType_right=(BaseTextView)itemView.findViewById(R.id.btv_dormType_right);
            cb_checked_left=(CheckBox)itemView.findViewById(R.id.cb_checked_left);
            cb_checked_right=(CheckBox)itemView.findViewById(R.id.cb_checked_right);
            rl_left=(RelativeLayout)itemView.findViewById(R.id.rl_left);
            rl_right=(RelativeLayout)itemView.findViewById(R.id.rl_right);
            btv_spaceTypeName_left=(BaseTextView)itemView.findViewById(R.id.btv_spaceTypeName_left);
            btv_spaceTypeName_right=(BaseTextView)itemView.findViewById(R.id.btv_spaceTypeName_right);
            iv_floorPosition=(ImageView)itemView.findViewById(R.id.iv_floorPosition);
            btv_floorPosition=(BaseTextView)itemView.findViewById(R.id.btv_floorPosition);
            btv_num_left=(BaseTextView)itemView.findViewById(R.id.btv_num_left);
            brv_roomStaffs_left=(BaseRecyclerView)itemView.findViewById(R.id.brv_roomStaffs_left);
            btv_num_right=(BaseTextView)itemView.findViewById(R.id.btv_num_right);
            brv_roomStaffs_right=(BaseRecyclerView)itemView.findViewById(R.id.brv_roomStaffs_right);
            brv_roomStaffs_left.setLayoutManager(new GridLayoutManager(context,2));
            brv_roomStaffs_right.setLayoutManager(new GridLayoutManager(context,2));
            // The row layout's selection checkboxes are hidden here and never shown by this
            // adapter.
            cb_checked_left.setVisibility(View.GONE);
            cb_checked_right.setVisibility(View.GONE);

            // Whether rooms are clickable is decided once per holder from the Activity's "page"
            // extra; with any other value, no click listener is attached.
            if(((Activity)context).getIntent().getIntExtra("page",0)==1){
                rl_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // NO_POSITION means the holder has no current adapter position, so the click
                        // is ignored.
                        int index = getAdapterPosition();
                        if (index == RecyclerView.NO_POSITION) return;
                        // Reads the raw list entry as a Map, whereas binding goes through
                        // objToMap. It passes the room id and a title built as in onBindViewHolder
                        // to the details screen, with request code 1.
                        Map data = (Map) leftList.get(index);
                        Intent intent = new Intent();
                        intent.putExtra("roomId", StringUtil.formatNullTo_(data.get("id")));
                        intent.putExtra("roomTitle", ((Activity) context).getIntent().getStringExtra("name")+floorNum+"层"+StringUtil.formatNullTo_(data.get("roomNum")) + "号房间");
                        intent.setClass(context, ActivityOfficeSpaceRoomDetails.class);
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                });


                rl_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = getAdapterPosition();
                        if (index == RecyclerView.NO_POSITION) return;
                        // Mirrors the left click, using rightList at the same row index.
                        Map data = (Map) rightList.get(index);
                        Intent intent = new Intent();
                        intent.putExtra("roomTitle", ((Activity) context).getIntent().getStringExtra("name")+floorNum+"层"+StringUtil.formatNullTo_(data.get("roomNum")) + "号房间");

                        intent.putExtra("roomId", StringUtil.formatNullTo_(data.get("id")));
                        intent.setClass(context, ActivityOfficeSpaceRoomDetails.class);
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                });
            }
        }

    }

}
