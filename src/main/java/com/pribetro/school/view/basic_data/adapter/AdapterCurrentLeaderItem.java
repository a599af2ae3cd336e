/*
 * Renders one nested row per map inside a leader row: member name, job title, start date and
 * photo, plus a selection marker used in delete mode. Toggling the marker flips isChecked inside
 * the shared map, so the state survives rebinding, and then calls the fragment's getStatistics.
 * Tapping a row that has a memberName opens the edit or the details screen for result, carrying
 * the host intent's extras. The context must be an Activity, since it is cast to one for intents
 * and image scanning.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.ActivityAddLeader;
import com.pribetro.school.view.basic_data.ActivityLeaderDetails;
import com.pribetro.school.view.basic_data.FragmentCurrentLeader;

import java.util.List;
import java.util.Map;

public class AdapterCurrentLeaderItem extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private FragmentCurrentLeader fragment;
    /**
     * Holds the outer row index passed through setPosition, which returns this so it can be
     * chained onto the constructor.
     */
    private int position;

    public AdapterCurrentLeaderItem setPosition(int position) {
        this.position = position;
        return this;
    }

    public AdapterCurrentLeaderItem(Context context, List list, FragmentCurrentLeader fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context)
                .inflate(R.layout.item_current_leader_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;

        // Falls back to the name key when memberName is empty; padding maps from the outer adapter
        // have neither key, so they show blank text.
        if (!"".equals(StringUtil.formatNullTo_(map.get("memberName")))) {
            vh.tv_memberName.setText(StringUtil.formatNullTo_(map.get("memberName")));
        } else {
            vh.tv_memberName.setText(StringUtil.formatNullTo_(map.get("name")));
        }

        vh.tv_jobTitle.setText(StringUtil.formatNullTo_(map.get("jobTitle")));

        // The photo view is hidden when imageUrl is empty, but the load and scan calls below still
        // run with that empty value.
        if (!"".equals(StringUtil.formatNullTo_(map.get("imageUrl")))) {
            vh.iv_photo.setVisibility(View.VISIBLE);
        } else {
            vh.iv_photo.setVisibility(View.GONE);
        }
        GlideUtil.setNormalBmp_fitCenter(context, StringUtil.formatNullTo_(map.get("imageUrl")), R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        SingleImgScan.scan((Activity) context, vh.iv_photo, StringUtil.formatNullTo_(map.get("imageUrl")));

        if (!"".equals(StringUtil.formatNullTo_(map.get("startDate")))) {
            vh.tv_startDate.setText(StringUtil.formatNullTo_(map.get("startDate")));
        } else {
            vh.tv_startDate.setText("");
        }

        // The marker shows only when the host activity was started with isDelete 1 and the row has
        // a memberName, so padding rows can never be selected.
        if (((Activity) context).getIntent().getIntExtra("isDelete", 0) == 1) {
            if ("".equals(StringUtil.formatNullTo_(map.get("memberName")))) {
                vh.iv_checked.setVisibility(View.GONE);
            } else {
                vh.iv_checked.setVisibility(View.VISIBLE);
            }
        } else {
            vh.iv_checked.setVisibility(View.GONE);
        }

        // The icon is set from isChecked on every bind, even while hidden, so a recycled view
        // never keeps another row's selection image.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        } else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private ImageView iv_photo, iv_checked;
        private TextView tv_jobTitle, tv_memberName, tv_startDate;

        public VH(View itemView) {
            super(itemView);

            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_jobTitle = itemView.findViewById(R.id.tv_jobTitle);
            tv_memberName = itemView.findViewById(R.id.tv_memberName);
            tv_startDate = itemView.findViewById(R.id.tv_startDate);
            iv_checked = itemView.findViewById(R.id.iv_checked);

            iv_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click while the holder is detached or
                    // being rebound is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // isChecked is written as the integer 1 or 0 but read back through
                    // formatNullTo_ and compared with "1"; any value that does not format to "1"
                    // counts as unchecked, so the first tap on such a row sets 1.
                    Map map = (Map) list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        map.put("isChecked", 0);
                    } else {
                        map.put("isChecked", 1);
                    }

                    // Rebinding this row redraws the icon from the updated map, and getStatistics
                    // runs only after the map already holds the new value.
                    notifyItemChanged(position);
                    fragment.getStatistics();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Rows without a memberName, such as padding rows, ignore the tap.
                    if (!"".equals(StringUtil.formatNullTo_(map.get("memberName")))) {
                        Intent intent = new Intent();
                        // All extras of the host intent are copied first, so the keys put
                        // afterwards replace any copied ones with the same name.
                        intent.putExtras(((Activity) context).getIntent());
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                        // departmentId is put only when the fragment's activity intent carries it;
                        // otherwise the intent keeps whatever the bulk copy brought along.
                        if (fragment.getActivity().getIntent().getStringExtra("departmentId") != null) {
                            intent.putExtra("departmentId", fragment.getActivity().getIntent().getStringExtra("departmentId"));
                        }
                        intent.putExtra("labels", ((Activity) context).getIntent().getStringExtra("labels"));
                        intent.putExtra("isCurrent", 1);
                        intent.putExtra("name", fragment.getActivity().getIntent().getStringExtra("name"));
                        // isEdit 1 on the host intent sends the row's JSON to ActivityAddLeader;
                        // any other value opens ActivityLeaderDetails. Both are started with
                        // request code 1.
                        if (((Activity) context).getIntent().getIntExtra("isEdit", 0) == 1) {
                            intent.setClass(context, ActivityAddLeader.class);
                        } else {
                            intent.setClass(context, ActivityLeaderDetails.class);
                        }

                        ((Activity) context).startActivityForResult(intent, 1);
                    }

                }
            });
        }
    }
}
