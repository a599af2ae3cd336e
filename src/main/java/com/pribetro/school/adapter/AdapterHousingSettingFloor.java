/*
 * Renders one row per floor, showing its room counts, a selection checkbox and a nested two-column
 * grid of that floor's rooms. Each row builds a child room adapter on every bind and registers
 * itself as that adapter's click listener, so room-level checks come back through onItemClick.
 * Checking a floor writes isChecked to the floor and all its rooms, and a room click recomputes
 * the floor's flag from its rooms. Tapping a row toggles isRoom, which shows or hides the room
 * grid. All state lives in the list's maps, and every change is followed by a rebind of the
 * affected row.
 */
package com.pribetro.school.adapter;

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
import com.pribetro.school.view.kebiao.pickerview.OnItemClickListener;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterHousingSettingFloor extends RecyclerView.Adapter implements OnItemClickListener {

    private Context context;
    /**
     * Each element is read as a Map for one floor; the adapter writes isChecked and isRoom back
     * into these maps, so the caller's list holds the selection and expand state.
     */
    private List list;
    /**
     * Edit mode controls whether checkboxes are shown and is passed on to every child room
     * adapter.
     */
    private boolean isEdit = false;

    public AdapterHousingSettingFloor(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * A full rebind is needed because each row reads isEdit only while binding, both for its
     * checkbox and for the child adapter it creates.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_teching_space_setting_floor, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        Map data = (Map) list.get(position);

        // Floor labels get an "F" suffix, so a floorNum of 3 shows as "3F".
        vh.btv_name.setText(StringUtil.formatNullTo_(data.get("floorNum")) + "F");
        vh.btv_roomAllCount.setText(StringUtil.formatNullTo_(data.get("roomAllCount")));
        vh.btv_officeRoomCount.setText(StringUtil.formatNullTo_(data.get("typeRoomCount")));
        vh.btv_standRoomCount.setText(StringUtil.formatNullTo_(data.get("standRoomCount")));

        if(isEdit){
            vh.cb_selece.setVisibility(View.VISIBLE);
        }else{
            vh.cb_selece.setVisibility(View.GONE);
        }

        // A fresh child adapter is built on each bind from the floor's current rooms, so
        // notifyItemChanged on a floor is enough to refresh its grid. It gets this adapter as its
        // listener and the floor position via setCount, and onItemClick reads its argument as an
        // index into list.
        AdapterRoomPropertySettingsFloorBuilding adapter = new AdapterRoomPropertySettingsFloorBuilding(context, JsonHelper.getInstance().objToList(data.get("rooms")));
        adapter.setOnItemClickListener(this);
        adapter.setCount(position);
        adapter.setEdit(isEdit);
        vh.brv_room.setAdapter(adapter);

        // The grid is shown only when isRoom formats to "1"; a missing or other value hides it.
        if("1".equals(StringUtil.formatNullTo_(data.get("isRoom")))){
            vh.brv_room.setVisibility(View.VISIBLE);
        }else{
            vh.brv_room.setVisibility(View.GONE);
        }

        // The checkbox is set on every bind so that a recycled holder never keeps another floor's
        // check state.
        if("1".equals(StringUtil.formatNullTo_(data.get("isChecked")))){
            vh.cb_selece.setChecked(true);
        }else{
            vh.cb_selece.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseRecyclerView brv_room;
        BaseTextView btv_name, btv_roomAllCount, btv_officeRoomCount, btv_standRoomCount;
        CheckBox cb_selece;

        public VH(View itemView) {
            super(itemView);
            brv_room = itemView.findViewById(R.id.brv_room);
            cb_selece = itemView.findViewById(R.id.cb_selece);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_roomAllCount = itemView.findViewById(R.id.btv_roomAllCount);
            btv_officeRoomCount = itemView.findViewById(R.id.btv_officeRoomCount);
            btv_standRoomCount = itemView.findViewById(R.id.btv_standRoomCount);

            // Rooms are laid out two per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            brv_room.setLayoutManager(gridLayoutManager);

            // Checking a floor cascades the same 1 or 0 to every room map and then rebinds the
            // row, so the grid is rebuilt with the new room states.
            cb_selece.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder has no adapter position, such as during a pending
                    // layout. The click is ignored.
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }

                    Map firstMap = (Map) list.get(posi);

                    firstMap.put("isChecked",cb_selece.isChecked() ? 1 : 0);

                    List rooms = JsonHelper.getInstance().objToList(firstMap.get("rooms"));

                    for (Object obj1 : rooms) {
                        Map data2 = JsonHelper.getInstance().objToMap(obj1);
                        data2.put("isChecked",cb_selece.isChecked() ? 1 : 0);
                    }

                    notifyItemChanged(posi);
                }
            });

            // Tapping the row flips isRoom between 1 and 0; any value other than "1", including a
            // missing one, becomes 1 and expands the grid.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }

                    Map firstMap = (Map) list.get(posi);

                    if("1".equals(StringUtil.formatNullTo_(firstMap.get("isRoom")))){
                        firstMap.put("isRoom",0);
                    }else{
                        firstMap.put("isRoom",1);
                    }

                    notifyItemChanged(posi);
                }
            });
        }
    }

    /**
     * The floor counts as checked only when every room is checked. For example, with 3 rooms and 2
     * checked, selectCount 2 differs from size 3 and isChecked becomes 0; with no rooms, 0 equals
     * 0 and it becomes 1.
     */
    @Override
    public void onItemClick(int posi) {
        Map data = (Map) list.get(posi);
        List rooms = JsonHelper.getInstance().objToList(data.get("rooms"));

        int selectCount = 0;
        for(Object obj : rooms){
            Map data2 = JsonHelper.getInstance().objToMap(obj);

            if("1".equals(StringUtil.formatNullTo_(data2.get("isChecked")))){
                selectCount++;
            }
        }

        if(selectCount == rooms.size()){
            data.put("isChecked",1);
        }else{
            data.put("isChecked",0);
        }

        notifyItemChanged(posi);
    }
}
