/*
 * Shows rooms as fixed-width grid cells, each with the room number and its occupants. When
 * "roomStaffs" is non-empty, the cell shows the householder's photo and name if the householder
 * has a name, and otherwise all staff names stacked and centered. A count badge appears when there
 * is more than one staff member. A room without staff shows a fixed label. Each cell is one fifth
 * of the display width, and tapping it opens ActivityHousingRoomDetails with the room's id.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhuzhai.ActivityHousingRoomDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterBuildingHousingFloorsRoom extends RecyclerView.Adapter {

    private  int type;

    /**
     * Stores the value and returns this adapter so the call can be chained after the constructor.
     */
    public AdapterBuildingHousingFloorsRoom setType(int type) {
        this.type = type;
        return this;
    }

    public AdapterBuildingHousingFloorsRoom(Context context, List list){
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_building_housing_floors_room, null));

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map m = JsonHelper.getInstance().objToMap(list.get(position));

        vh.btv_num.setText(StringUtil.formatNullTo_(m.get("roomNum")));

        // This local list holds the room's staff and hides the field list for the rest of the
        // method.
        List list = JsonHelper.getInstance().objToList(m.get("roomStaffs"));
        if(list.size()>0){
            Map mHouseholder = JsonHelper.getInstance().objToMap(m.get("householder"));//户主信息
            // The householder branch is used only when the name text is non-empty, even if a
            // householder object exists.
            if(!"".equals(StringUtil.formatNullTo_(mHouseholder.get("name")))){
                //有户主信息显示户主
                vh.iv_photo.setVisibility(View.VISIBLE);
                // The photo comes from largeImageUrl, with default_head passed for both drawable
                // arguments.
                GlideUtil.setRoundBmp_centerCrop(context,StringUtil.formatNullTo_(mHouseholder.get("largeImageUrl")),R.drawable.default_head,R.drawable.default_head,vh.iv_photo,true);
                vh.btv_name.setText(StringUtil.formatNullTo_(mHouseholder.get("name")));
            }else{
                //没户主信息
                vh.iv_photo.setVisibility(View.GONE);
                String userName = "";
                // Each name is put in front of the previous text, so staff A then B give "B\nA\n",
                // last staff first.
                for (Object o:list
                ) {
                    Map user = JsonHelper.getInstance().objToMap(o);
                    userName = StringUtil.formatNullTo_(user.get("name")) + "\n"+ userName ;
                }
                vh.btv_name.setText(userName);
                vh.btv_name.setGravity(Gravity.CENTER);
            }

            // The badge shows the staff count only when there are at least two, so 3 staff show
            // "3".
            if(list.size()>1){
                vh.btv_user_num.setVisibility(View.VISIBLE);
                vh.btv_user_num.setText(""+list.size());
            }else{
                vh.btv_user_num.setVisibility(View.GONE);
            }
        }else{
            // A room without staff shows the fixed label and hides both the photo and the count
            // badge.
            vh.btv_name.setGravity(Gravity.CENTER);
            vh.btv_name.setText("空房");
            vh.iv_photo.setVisibility(View.GONE);
            vh.btv_user_num.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private Context context;
    private List list;

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_user_num;
        BaseTextView btv_name;
        ImageView iv_photo;
        BaseTextView btv_num;

        public VH(View itemView) {
            super(itemView);
            btv_user_num = itemView.findViewById(R.id.btv_user_num);
            btv_name = itemView.findViewById(R.id.btv_name);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            btv_num = itemView.findViewById(R.id.btv_num);

            // The width is read from the Activity's default display, so the context must be an
            // Activity.
            Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            display.getHeight();
            // Integer division gives five cells per screen width, so a 1080-pixel display gives
            // 216-pixel cells, matching the floor grid's maximum of 5 columns.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(width/5, ViewGroup.LayoutParams.WRAP_CONTENT));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION)
                        return;
                    // Here list is the field holding the room records, not the staff list used
                    // during binding.
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    // The room's id goes to the details screen as a string extra, with request
                    // code 1 for the result.
                    intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                    intent.setClass(context,  ActivityHousingRoomDetails.class);
                    ((Activity)context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
