/*
 * Lists buildings with their total, used and unused bed counts and a structure label, and opens a
 * building's floor screen when its row is tapped. The tapped row's name and id are sent on, with
 * the id as premisesId, together with the structure code and the host screen's page extra.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xsgy.ActivityApartmentAddStudentsFloor;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApartmentAddStudentsItem extends RecyclerView.Adapter{
    private Context context;
    /**
     * Elements are cast to Map on click, so they must be Map instances.
     */
    private List list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The context is cast to Activity on click and must be one.
     */
    public AdapterApartmentAddStudentsItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_room_property_settings_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH) holder;;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        viewHolder.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));

        // The three counts come from bed fields: total, used and unused.
        viewHolder.btv_roomAllCount.setText(StringUtil.formatNullTo_(map.get("bedAllCount")));
        viewHolder.btv_typeRoomCount.setText(StringUtil.formatNullTo_(map.get("useBedCount")));
        viewHolder.btv_standRoomCount.setText(StringUtil.formatNullTo_(map.get("unUseBedCount")));
        // Replaces the plain name set above with a one-based index prefix. For example, position 0
        // with name East shows as three spaces, 1, two spaces, East.
        viewHolder.btv_name.setText("   "+((position+1)+"  "+StringUtil.formatNullTo_(map.get("name")+"")));

        // Structure codes 1 to 5 map to five labels. Anything else, blank included, clears the
        // label so a recycled row keeps no stale text.
        if("1".equals(StringUtil.formatNullTo_(map.get("structure")))){
            viewHolder.btv_type.setText("过道筒子楼");
        }else if("2".equals(StringUtil.formatNullTo_(map.get("structure")))) {
            viewHolder.btv_type.setText("板式楼");
        }else if("3".equals(StringUtil.formatNullTo_(map.get("structure")))) {
            viewHolder.btv_type.setText("点式楼");
        }else if("4".equals(StringUtil.formatNullTo_(map.get("structure")))) {
            viewHolder.btv_type.setText("楼外设施");
        }else if("5".equals(StringUtil.formatNullTo_(map.get("structure")))) {
            viewHolder.btv_type.setText("单面楼");
        }else {
            viewHolder.btv_type.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_roomAllCount;
        BaseTextView btv_typeRoomCount;
        BaseTextView btv_standRoomCount;
        BaseTextView btv_name;
        BaseTextView btv_type;

        public VH(View itemView) {
            super(itemView);
            btv_roomAllCount = (BaseTextView) itemView.findViewById(R.id.btv_roomAllCount);
            btv_typeRoomCount = (BaseTextView) itemView.findViewById(R.id.btv_typeRoomCount);
            btv_standRoomCount = (BaseTextView) itemView.findViewById(R.id.btv_standRoomCount);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            btv_type = (BaseTextView) itemView.findViewById(R.id.btv_type);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    // Skips taps that arrive while the row has no adapter position.
                    if(pos == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(pos);
                    Intent intent = new Intent();
                    intent.putExtra("name",StringUtil.formatNullTo_(map.get("name")));
                    intent.putExtra("premisesId",StringUtil.formatNullTo_(map.get("id")));
                    // Structure 5 is forwarded as 1, with isDanBian set to 1; other codes pass
                    // through unchanged.
                    if ("5".equals(StringUtil.formatNullTo_(map.get("structure")))) {
                        intent.putExtra("structure","1");
                        intent.putExtra("isDanBian",1);
                    } else {
                        intent.putExtra("structure",StringUtil.formatNullTo_(map.get("structure")));
                    }
                    // Passes the host's page extra through, or 0 when it is absent.
                    intent.putExtra("page", ((Activity)context).getIntent().getIntExtra("page", 0));
                    intent.setClass(context, ActivityApartmentAddStudentsFloor.class);
                    ((Activity)context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
