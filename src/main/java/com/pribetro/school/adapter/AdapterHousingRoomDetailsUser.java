/*
 * Lists the occupants of one housing room. Each row shows photo, name, a sex·age·nation line,
 * contact and job fields, and a householder badge whose wording depends on houseType. Taps are
 * routed through the context: badge and relation taps call ActivityHousingRoomDetails, a phone tap
 * opens the dialer, and a row tap opens either ActivityAddPerson for result or ActivityEmpInfo,
 * depending on staffType. The context must be an ActivityHousingRoomDetails for badge and relation
 * taps and an Activity for photo preview and row taps.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.ActivityEmpInfo;
import com.pribetro.school.view.setting.ActivityAddPerson;
import com.pribetro.school.view.zhuzhai.ActivityHousingRoomDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterHousingRoomDetailsUser extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Set before binding. "1" selects the householder wording and shows the relation field; any
     * other value, null included, selects the room-head wording.
     */
    private String houseType;

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public AdapterHousingRoomDetailsUser(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row's layout parameters.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_housing_room_details_user, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Only sex "1" gives the female label; any other value, missing included, gives the male
        // one. Sex "1", age 30 and nation "X" read as the female label, then "·30·X".
        vh.btv_sex_age.setText((("1".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "女" : "男")+ "·" + StringUtil.formatNullTo_(map.get("age")) + "·" + StringUtil.formatNullTo_(map.get("nation"))));
        vh.btv_nativePlace.setText(StringUtil.formatNullTo_(map.get("nativePlace")));
        vh.btv_telephone.setText(StringUtil.formatNullTo_(map.get("telephone")));
        vh.btv_identityNo.setText(StringUtil.formatNullTo_(map.get("identityNo")));
        vh.btv_collegeName.setText(StringUtil.formatNullTo_(map.get("collegeName")));
        vh.btv_jobTitle.setText(StringUtil.formatNullTo_(map.get("jobTitle")));
        // Hidden by default and shown only for non-householders when houseType is "1", so a
        // recycled row never keeps a visible relation from an earlier bind.
        vh.btv_relation.setVisibility(View.GONE);

        if ("1".equals(houseType)) {
            if ("1".equals(StringUtil.formatNullTo_(map.get("householder")))) {//0否，1是
                vh.btv_householder.setText("户主");
                vh.btv_householder.setBackgroundResource(R.drawable.bg_hui_yuan2);
                vh.btv_college.setText("（本单位）");
            } else {
                vh.btv_householder.setText("设为户主");
                vh.btv_householder.setBackgroundResource(R.drawable.bg_lv_yuan2);
                vh.btv_college.setText("（本单位）");
                vh.btv_relation.setVisibility(View.VISIBLE);
                // An empty relation clears the text.
                if(!"".equals(StringUtil.formatNullTo_(map.get("relation")))){
                    vh.btv_relation.setText(StringUtil.formatNullTo_(map.get("relation")));
                } else {
                    vh.btv_relation.setText("");
                }
            }
        } else {
            if ("1".equals(StringUtil.formatNullTo_(map.get("householder")))) {//0否，1是
                // Badge backgrounds follow the houseType "1" branch: bg_hui_yuan2 marks the
                // current holder and bg_lv_yuan2 marks the tappable action.
                vh.btv_householder.setText("舍长");
                vh.btv_householder.setBackgroundResource(R.drawable.bg_hui_yuan2);
            } else {
                vh.btv_householder.setText("设为舍长");
                vh.btv_householder.setBackgroundResource(R.drawable.bg_lv_yuan2);
            }
        }

        // A missing URL is concatenated as the string "null"; default_head serves as both the
        // placeholder and the error image.
        GlideUtil.setRoundBmp_centerCrop(context, "" + map.get("largeImageUrl"), R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        // Registers the photo for preview; the cast requires the context to be an Activity.
        SingleImgScan.scan((Activity) context, vh.iv_photo, "" + map.get("largeImageUrl"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_photo;
        BaseTextView btv_name;
        BaseTextView btv_sex_age;
        BaseTextView btv_nativePlace;
        BaseTextView btv_telephone;
        BaseTextView btv_identityNo;
        BaseTextView btv_collegeName;
        BaseTextView btv_jobTitle;
        BaseTextView btv_householder;
        BaseTextView btv_college;
        BaseTextView btv_relation;

        public VH(View itemView) {
            super(itemView);
            btv_relation = itemView.findViewById(R.id.btv_relation);
            btv_college = itemView.findViewById(R.id.btv_college);
            btv_householder = itemView.findViewById(R.id.btv_householder);

            iv_photo = itemView.findViewById(R.id.iv_photo);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_sex_age = itemView.findViewById(R.id.btv_sex_age);
            btv_nativePlace = itemView.findViewById(R.id.btv_nativePlace);
            btv_telephone = itemView.findViewById(R.id.btv_telephone);
            btv_identityNo = itemView.findViewById(R.id.btv_identityNo);
            btv_collegeName = itemView.findViewById(R.id.btv_collegeName);
            btv_jobTitle = itemView.findViewById(R.id.btv_jobTitle);

            btv_householder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int curPosition = getAdapterPosition();
                    // -1 is RecyclerView.NO_POSITION, reported while the row is being removed or
                    // rebound, so such taps are dropped.
                    if (curPosition == -1) {
                        return;
                    }
                    // Taps read the list element by a plain cast, so elements must already be
                    // Maps.
                    Map map = (Map) list.get(curPosition);
                    // Tapping the badge of the current holder does nothing; otherwise the activity
                    // is asked to make this occupant the holder.
                    if (!"1".equals(StringUtil.formatNullTo_(map.get("householder")))) {
                        ((ActivityHousingRoomDetails) context).setHousehold(map);
                    }
                }
            });
            btv_relation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int curPosition = getAdapterPosition();
                    if (curPosition == -1) {
                        return;
                    }
                    Map map = (Map) list.get(curPosition);
                    ((ActivityHousingRoomDetails) context).setRelationship(map);
                }
            });
            btv_telephone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int curPosition = getAdapterPosition();
                    if (curPosition == -1) {
                        return;
                    }
                    Map map = (Map) list.get(curPosition);
                    // ACTION_DIAL only fills in the dialer; the user still has to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + StringUtil.formatNullTo_(map.get("telephone")));
                    intent.setData(data);
                    context.startActivity(intent);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int curPosition = getAdapterPosition();
                    if (curPosition == -1) {
                        return;
                    }
                    Map map = (Map) list.get(curPosition);
                    // staffType "0" opens the edit form; any other value, missing included, opens
                    // the employee profile.
                    if ("0".equals(StringUtil.formatNullTo_(map.get("staffType")))) {
                        Intent intent = new Intent();
                        intent.setClass(context, ActivityAddPerson.class);
                        intent.putExtra("type", 4);
                        // Works on a copy so that replacing "id" with staffSourceId leaves the
                        // list entry untouched; cData carries the unmodified row.
                        Map map1 = new HashMap();
                        map1.putAll(map);
                        map1.put("id", map.get("staffSourceId"));
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map1));
                        intent.putExtra("empId", "" + map.get("staffSourceId"));
                        intent.putExtra("cData", JsonHelper.getInstance().mapToJson(map));
                        ((Activity) context).startActivityForResult(intent, 1);
                    } else {
                        // Started without a result, unlike the edit branch, so this screen gets no
                        // callback when the profile closes.
                        Intent intent = new Intent(context, ActivityEmpInfo.class);
                        intent.putExtra("employyeeId", "" + map.get("staffSourceId"));
                        intent.putExtra("collegeId", "" + map.get("collegeId"));
                        intent.putExtra("departMentId", -1);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
