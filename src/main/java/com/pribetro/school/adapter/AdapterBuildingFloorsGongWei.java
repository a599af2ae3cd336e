/*
 * Shows a list of room records as rows with the room number, space type, area, a checkbox and, for
 * records whose "stations" list is non-empty, a nested two-column grid built by AdapterRoomUser.
 * Each record is turned into a Map through JsonHelper.objToMap at bind time. The fields type,
 * isChecked and isUserChecked apply to every row. setChecked and setUserChecked rebind every row,
 * while setType does not, so it must be set before rows bind. Checkbox clicks write the new state
 * back into the record and, like clicks from the nested grids, reach the single
 * OnItemClickListener.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterBuildingFloorsGongWei extends RecyclerView.Adapter {

    /**
     * A value of 0 shows iv_right with the left-room background; any other value shows iv_left
     * with the right-room background.
     */
    private  int type;
    private boolean isChecked = false;
    private boolean isUserChecked = false;
    /**
     * This is replaced on every bind of a row that has stations, so it only refers to the nested
     * adapter bound most recently.
     */
    private AdapterRoomUser adapterRoomUser;

    /**
     * 进入多选状态
     */
    public void setChecked(boolean checked) {
        // notifyDataSetChanged rebinds every visible row, which is the only place checkbox
        // visibility is applied.
        isChecked = checked;
        notifyDataSetChanged();
    }

    public void setUserChecked(boolean userChecked) {
        // The flag only reaches the nested adapters when they are rebuilt in onBindViewHolder, so
        // a full rebind is needed.
        isUserChecked = userChecked;
        notifyDataSetChanged();
    }

    public int getType() {
        return type;
    }

    public AdapterBuildingFloorsGongWei setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Receives the checkbox clicks from these rows and the item clicks forwarded from each nested
     * AdapterRoomUser.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Binding converts each element with objToMap, but the checkbox handler casts elements
     * straight to Map, so elements must be Maps for clicks to work.
     */
    public AdapterBuildingFloorsGongWei(Context context, List list){
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_building_floors_gong_wei, null));

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map m = JsonHelper.getInstance().objToMap(list.get(position));

        vh.btv_num.setText(StringUtil.formatNullTo_(m.get("roomNum")));//text
        vh.btv_number.setText(StringUtil.formatNullTo_(m.get("roomNum")));//text
        vh.btv_lx.setText(StringUtil.formatNullTo_(m.get("spaceTypeName")));//空间类型
        // The area text gets the unit appended, so an area of 25 is shown as "25m²".
        vh.btv_mj.setText((StringUtil.formatNullTo_(m.get("area")) + "m²"));//面积
        if (type == 0) {
            vh.iv_left.setVisibility(View.GONE);
            vh.iv_right.setVisibility(View.VISIBLE);
            vh.ll_bg.setBackgroundResource(R.mipmap.set_leftroom_model);
        } else {
            vh.iv_left.setVisibility(View.VISIBLE);
            vh.iv_right.setVisibility(View.GONE);
            vh.ll_bg.setBackgroundResource(R.mipmap.set_rightroom_model);
        }

        if (isChecked) {
            vh.cb_checked.setVisibility(View.VISIBLE);
        } else {
            vh.cb_checked.setVisibility(View.GONE);
        }
        // Boolean.parseBoolean returns true only for the text "true", ignoring case, so any other
        // value leaves the box unchecked.
        vh.cb_checked.setChecked(Boolean.parseBoolean( StringUtil.formatNullTo_(m.get("isChecked"))));

        List listRoomUser = new ArrayList();

        listRoomUser.addAll(JsonHelper.getInstance().objToList(m.get("stations")));
        // For a room with stations, the name and nested grid are shown, and type, area and btv_num
        // are hidden; btv_number still shows roomNum.
        if(listRoomUser.size()>0){
            vh.ll_roomName.setVisibility(View.VISIBLE);
            vh.btv_roomName.setText(StringUtil.formatNullTo_(m.get("roomName")));//roomName
            vh.btv_roomName.setVisibility(View.VISIBLE);//roomName
            vh.brv_roomUser.setVisibility(View.VISIBLE);
            vh.btv_lx.setVisibility(View.GONE);//空间类型
            vh.btv_mj.setVisibility(View.GONE);//面积
            vh.btv_num.setVisibility(View.GONE);//text

            // A new nested adapter is built on every bind, so it always reflects the current
            // stations and isUserChecked.
            adapterRoomUser = new AdapterRoomUser(context,listRoomUser);
            adapterRoomUser.setUserChecked(isUserChecked);

            vh.brv_roomUser.setAdapter(adapterRoomUser);
            adapterRoomUser.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, Map m) {
                    // Clicks in the nested grid go to the same listener as the checkbox clicks.
                    onItemClickListener.onItemClick(v,m);
                }
            });

        }
        else{
            vh.btv_num.setVisibility(View.VISIBLE);//text
            vh.ll_roomName.setVisibility(View.GONE);
            vh.btv_roomName.setVisibility(View.GONE);//roomName
            vh.brv_roomUser.setVisibility(View.GONE);

            vh.btv_lx.setVisibility(View.VISIBLE);//空间类型
            vh.btv_mj.setVisibility(View.VISIBLE);//面积
            // This check runs after btv_num was made visible above and hides it again when the
            // room number text is empty.
            if("".equals(StringUtil.formatNullTo_(m.get("roomNum")))){
                vh.btv_num.setVisibility(View.GONE);//text
            }else{
                vh.btv_num.setVisibility(View.VISIBLE);//text
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private Context context;
    private List list;

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_roomName;
        BaseTextView btv_num;
        BaseTextView btv_lx;
        BaseTextView btv_mj;
        LinearLayout ll_bg;
        ImageView iv_left;
        ImageView iv_right;
        CheckBox cb_checked;
        LinearLayout ll_roomName;
        BaseRecyclerView brv_roomUser;
        BaseTextView btv_number;

        public VH(View itemView) {
            super(itemView);
            btv_roomName = itemView.findViewById(R.id.btv_roomName);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_lx = itemView.findViewById(R.id.btv_lx);
            btv_mj = itemView.findViewById(R.id.btv_mj);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            iv_left = itemView.findViewById(R.id.iv_left);
            iv_right = itemView.findViewById(R.id.iv_right);
            cb_checked = itemView.findViewById(R.id.cb_checked);
            ll_roomName = itemView.findViewById(R.id.ll_roomName);
            brv_roomUser = itemView.findViewById(R.id.brv_roomUser);
            btv_number = itemView.findViewById(R.id.btv_number);
            // The layout manager is set once per holder, giving the nested station grid two
            // columns.
            GridLayoutManager gridLayoutManager= new GridLayoutManager(context,2);
            brv_roomUser.setLayoutManager(gridLayoutManager);
            cb_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row has no adapter position, for example while it is being
                    // removed.
                    if (position == RecyclerView.NO_POSITION) return;

                    Map map = (Map) list.get(position);
                    // Writing to the record that onBindViewHolder reads "isChecked" from keeps the
                    // checkbox state when the row is rebound or recycled.
                    map.put("isChecked", cb_checked.isChecked());
                    // The listener receives the checkbox view and the updated record.
                    onItemClickListener.onItemClick(v, map);
                }
            });
        }
    }
}
