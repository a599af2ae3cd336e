/*
 * Shows the occupants of a room as photo-and-name tiles. Tapping one opens
 * ActivityHousingRoomDetails for result, with the row's roomId sent as "id", so the context must
 * be an Activity. The checked-flag and type setters store values; setUserChecked also rebinds
 * every row.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhuzhai.ActivityHousingRoomDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterHousingRoomUser extends RecyclerView.Adapter {
    private Context context;
    private List list;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterHousingRoomUser(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    private boolean isUserChecked = false;

    /**
     * notifyDataSetChanged makes every visible row bind again after the flag changes.
     */
    public void setUserChecked(boolean userChecked) {
        isUserChecked = userChecked;
        notifyDataSetChanged();
    }
    private int type;

    public int getType() {
        return type;
    }

    /**
     * Returns the adapter so the call can be chained onto the constructor.
     */
    public AdapterHousingRoomUser setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_housing_room_user, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // A missing URL is concatenated as the string "null"; default_head serves as both the
        // placeholder and the error image.
        GlideUtil.setRoundBmp_centerCrop(context, "" + map.get("largeImageUrl"), R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name;
        ImageView iv_photo;

        public VH(View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int curPosition = getAdapterPosition();
                    // A tap during removal or rebinding is
                    // ignored.
                    if (curPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // A plain cast, so the tapped element must already be a Map, even though
                    // binding converts with objToMap.
                    Map map = (Map) list.get(curPosition);
                    Intent intent= new Intent();
                    // The room id, not the occupant's own id, is sent, so every tile of one room
                    // opens the same details screen.
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("roomId")));
                    // Request code 1 is reported back to the hosting activity's onActivityResult.
                    intent.setClass(context, ActivityHousingRoomDetails.class);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
