/*
 * Shows numbered room seats from a list. Each seat either holds a chosen person (status "1") with
 * a name and photo, or is an empty slot with an add button. The edit flag set through
 * setUserChecked switches every row into a mode where filled seats show a delete icon and empty
 * seats show an add icon. Tapping add opens ActivityMember for a single pick under request code 2,
 * and tapping delete hands the row's map to the registered OnItemClickListener. The context must
 * be an Activity, because binding and both click handlers cast it to one.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivityMember;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterRoomUser extends RecyclerView.Adapter {

    private OnItemClickListener onItemClickListener;
    private boolean isUserChecked = false;
    private Context context;
    private List list;
    private int type;

    public AdapterRoomUser(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Every row is rebound because this flag decides the delete and add icon visibility in
     * onBindViewHolder.
     */
    public void setUserChecked(boolean isUserChecked) {
        this.isUserChecked = isUserChecked;
        notifyDataSetChanged();
    }

    public int getType() {
        return type;
    }

    public AdapterRoomUser setType(int type) {
        this.type = type;
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_room_user, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Binding converts the element through objToMap, but the click handlers cast list elements
        // directly to Map, so taps need elements that are already Maps.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        vh.btv_number.setText(StringUtil.formatNullTo_(map.get("sort")));
        if ("1".equals(StringUtil.formatNullTo_(map.get("status")))) { //选中了人
            vh.btv_name.setVisibility(View.VISIBLE);
            vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));

            GlideUtil.setRoundBmp_centerCrop(context, map.get("photo") + "", R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
            SingleImgScan.scan((Activity) context, vh.iv_photo, map.get("photo") + "");

            vh.rl_add.setVisibility(View.GONE);
            // The photo is hidden only when the hosting Activity was started with the int extra
            // "page" equal to 1 and this person's onlineStatus is "2". Without the extra, the
            // default 0 keeps the photo shown.
            if (((Activity) context).getIntent().getIntExtra("page", 0) == 1 && "2".equals(StringUtil.formatNullTo_(map.get("onlineStatus")))) {
                vh.iv_photo.setVisibility(View.GONE);
            } else {
                vh.iv_photo.setVisibility(View.VISIBLE);
            }

            // Delete appears only on filled seats in edit mode; the empty-seat branch below always
            // hides it.
            if (isUserChecked) {
                vh.iv_delete.setVisibility(View.VISIBLE);
            } else {
                vh.iv_delete.setVisibility(View.GONE);
            }
        } else {//未选人
            // Every view's visibility is set in both branches because holders are recycled and
            // would otherwise keep the state of an earlier row.
            vh.rl_add.setVisibility(View.VISIBLE);
            vh.iv_photo.setVisibility(View.GONE);
            vh.btv_name.setVisibility(View.GONE);
            vh.iv_delete.setVisibility(View.GONE);

            if (isUserChecked) {
                vh.iv_add.setVisibility(View.VISIBLE);
            } else {
                vh.iv_add.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_number;
        BaseTextView btv_name;
        ImageView iv_photo;
        ImageView iv_add;
        ImageView iv_delete;
        RelativeLayout rl_add;

        public VH(@NonNull View itemView) {
            super(itemView);

            btv_number = itemView.findViewById(R.id.btv_number);
            btv_name = itemView.findViewById(R.id.btv_name);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            iv_add = itemView.findViewById(R.id.iv_add);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            rl_add = itemView.findViewById(R.id.rl_add);

            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the row is being removed or laid out,
                    // and this guard keeps that value out of list.get.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    // ActivityMember is asked for a single selection and is given this seat's id
                    // and the hosting screen's teamId. Any result arrives in the hosting
                    // Activity's onActivityResult under request code 2.
                    intent.putExtra("select", true);
                    intent.putExtra("single", true);
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("teamId",((Activity)context).getIntent().getStringExtra("teamId"));
                    intent.setClass(context, ActivityMember.class);
                    ((Activity) context).startActivityForResult(intent, 2);
                }
            });

            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The listener receives the whole row map, so setOnItemClickListener must be
                    // called before edit mode lets a delete icon be tapped.
                    Map map = (Map) list.get(position);
                    onItemClickListener.onItemClick(v, map);
                }
            });
        }
    }
}
