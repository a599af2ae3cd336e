/*
 * Lists location sign-in records and sends taps on each row to detail screens or to an approval
 * popup. Binding fills the photo, name, sex/age, sign time and sign type from a Map entry, and
 * shows tv_valid only when the record's valid field is not 1. Click listeners are attached once in
 * each holder's constructor. At tap time they look up the row with getAdapterPosition and
 * JsonHelper.objToMap on the shared list, so they follow rows through recycling. Taps on the
 * photo, name or sex/age open ActivityEmpInfo; taps on the sign time or the ll_fanwei area open
 * DingWeiQianDaoActivity; a tap on tv_valid opens a PopupWorkApproval.
 */
package com.pribetro.school.view.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.PopupWorkApproval;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.DingWeiQianDaoActivity;
import com.pribetro.school.view.person_mag.ActivityEmpInfo;

import java.util.List;
import java.util.Map;

public class AdapterLocationCheckRecord extends RecyclerView.Adapter {
    private List list;
    private Context context;

    public AdapterLocationCheckRecord(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Non-static inner class: its listeners read the adapter's list, context and
     * onItemClickListener fields when a tap happens, not when the holder is built.
     */
    private class VH extends RecyclerView.ViewHolder {

        ImageView iv_photo;
        TextView tv_sex_age, tv_signTime, tv_type, tv_name, tv_valid;
        LinearLayout ll_fanwei;
        /**
         * One popup per holder, built once and refilled with the tapped row's map before each
         * show.
         */
        private PopupWorkApproval popupWorkApproval;

        public VH(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_sex_age = itemView.findViewById(R.id.tv_sex_age);
            tv_signTime = itemView.findViewById(R.id.tv_signTime);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_valid = itemView.findViewById(R.id.tv_valid);
            ll_fanwei = itemView.findViewById(R.id.ll_fanwei);

            popupWorkApproval = new PopupWorkApproval(context).setType(1);
            // The adapter's onItemClickListener field is read only when the popup reports a click,
            // so a listener set after the holders exist still receives it; it must be set before
            // such a click.
            popupWorkApproval.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Map map) {
                    onItemClickListener.onItemClick(view, map);
                }
            });
            tv_valid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is not bound to a current row, for example
                    // while it is being removed, so the tap is ignored instead of indexing the
                    // list with -1.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The entry is converted at tap time, so the popup gets the data of the row
                    // shown now, not of the row bound when the listener was created.
                    Map map = JsonHelper.getInstance().objToMap(list.get(adapterPosition));
                    popupWorkApproval.setMap(map).toShow();
                }
            });
            iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = JsonHelper.getInstance().objToMap(list.get(adapterPosition));
                    // The employee screen needs the row's personId, which is cast to String, and
                    // the collegeIdTwo value stored through SPUtil, read with an empty default.
                    Intent intent = new Intent(context, ActivityEmpInfo.class);
                    intent.putExtra("employyeeId", (String) map.get("personId"));
                    intent.putExtra("collegeId", SPUtil.getInstance().getValue("collegeIdTwo", ""));
                    context.startActivity(intent);
                }
            });
            // A tap on the name opens the same employee screen as a tap on the photo, with the
            // same extras.
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = JsonHelper.getInstance().objToMap(list.get(adapterPosition));
                    Intent intent = new Intent(context, ActivityEmpInfo.class);
                    intent.putExtra("employyeeId", (String) map.get("personId"));
                    intent.putExtra("collegeId", SPUtil.getInstance().getValue("collegeIdTwo", ""));
                    context.startActivity(intent);
                }
            });
            // A tap on sex/age also opens the employee screen, so the photo, name and sex/age
            // views act as one tap target.
            tv_sex_age.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = JsonHelper.getInstance().objToMap(list.get(adapterPosition));
                    Intent intent = new Intent(context, ActivityEmpInfo.class);
                    intent.putExtra("employyeeId", (String) map.get("personId"));
                    intent.putExtra("collegeId", SPUtil.getInstance().getValue("collegeIdTwo", ""));
                    context.startActivity(intent);
                }
            });
            tv_signTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = JsonHelper.getInstance().objToMap(list.get(adapterPosition));
                    // The sign-in detail screen gets id, teamId, age, sex, remark and userId, each
                    // passed through formatNullTo_ so that every extra is a String.
                    Intent intent = new Intent(context, DingWeiQianDaoActivity.class);
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("teamId", StringUtil.formatNullTo_(map.get("teamId")));
                    intent.putExtra("age", StringUtil.formatNullTo_(map.get("age")));
                    intent.putExtra("sex", StringUtil.formatNullTo_(map.get("sex")));
                    intent.putExtra("remark", StringUtil.formatNullTo_(map.get("remark")));
                    intent.putExtra("userId", StringUtil.formatNullTo_(map.get("userId")));
                    context.startActivity(intent);
                }
            });
            // The ll_fanwei area opens the same sign-in detail screen, with the same six extras as
            // a tap on the sign time.
            ll_fanwei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = JsonHelper.getInstance().objToMap(list.get(adapterPosition));
                    Intent intent = new Intent(context, DingWeiQianDaoActivity.class);
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("teamId", StringUtil.formatNullTo_(map.get("teamId")));
                    intent.putExtra("age", StringUtil.formatNullTo_(map.get("age")));
                    intent.putExtra("sex", StringUtil.formatNullTo_(map.get("sex")));
                    intent.putExtra("remark", StringUtil.formatNullTo_(map.get("remark")));
                    intent.putExtra("userId", StringUtil.formatNullTo_(map.get("userId")));
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_location_check_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        // The photo loads through GlideUtil with default_head for both drawable arguments; sex 0
        // then shows as 男 and any other value as 女, followed by a slash and the age.
        GlideUtil.setRoundBmp_fitCenter(context, StringUtil.formatNullTo_(map.get("photo")), R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.tv_sex_age.setText(("0".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "男" : "女") + "/" + StringUtil.formatNullTo_(map.get("age")));
        vh.tv_signTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("signTime"))));
        // A type of 1 labels the row 上班签到 (clock-in); every other value, including a missing one,
        // gets 下班签到 (clock-out).
        if ("1".equals(StringUtil.formatNullTo_(map.get("type")))) {
            vh.tv_type.setText("上班签到");
        } else {
            vh.tv_type.setText("下班签到");
        }
        // Both branches set visibility because holders are reused: valid 1 hides tv_valid, and any
        // other value shows it, which makes the approval popup reachable.
        if ("1".equals(StringUtil.formatNullTo_(map.get("valid")))) {
            vh.tv_valid.setVisibility(View.GONE);
        } else {
            vh.tv_valid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Receives items clicked inside each row's approval popup; it is null until
     * setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
