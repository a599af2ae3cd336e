/*
 * Shows a list of leader rows, each a Map with member name, job title, start and end dates and a
 * photo URL. When the launching intent has isDelete set to 1, rows with a member name show a check
 * icon. Tapping it flips the row's isChecked value in place and asks ActivityUnitLeaders to
 * recount. When isEdit is 1, tapping a named row opens ActivityAddLeader with the row as JSON. The
 * context must be an Activity, and for check taps an ActivityUnitLeaders, because both are cast
 * directly.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.ActivityAddLeader;
import com.pribetro.school.view.basic_data.ActivityUnitLeaders;

import java.util.List;
import java.util.Map;

public class AdapterSuccessiveLeaderItem extends RecyclerView.Adapter {

    private Context context;
    /**
     * Rows are read by position in both binding and the click handlers, and the check handler
     * writes isChecked back into these same Map objects, so the list reference held here is the
     * one that changes.
     */
    private List list;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public AdapterSuccessiveLeaderItem setPosition(int position) {
        this.position = position;
        return this;
    }

    private int position;

    /**
     * The list is kept as given, not copied, so changes the caller makes to it show up after a
     * notify call.
     */
    public AdapterSuccessiveLeaderItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdapterSuccessiveLeaderItem.VH(LayoutInflater.from(context).inflate(R.layout.item_successive_leader_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Map map = (Map) list.get(position);
        final AdapterSuccessiveLeaderItem.VH vh = (AdapterSuccessiveLeaderItem.VH) holder;
        // Name and job title are shown only when the row has a non-empty member name, else cleared.
        if (!"".equals(StringUtil.formatNullTo_(map.get("memberName")))) {
            vh.tv_memberName.setText(StringUtil.formatNullTo_(map.get("memberName")));
            vh.tv_jobTitle.setText(StringUtil.formatNullTo_(map.get("jobTitle")));
        } else {
            vh.tv_memberName.setText("");
            vh.tv_jobTitle.setText("");
        }
        vh.tv_startDate.setText(StringUtil.formatNullTo_(map.get("startDate")));
        vh.tv_endDate.setText(StringUtil.formatNullTo_(map.get("endDate")));
        // Visibility is set in both branches because holders are recycled; without the else, a row
        // with a URL could stay hidden after reusing a holder from a row without one.
        if ("".equals(StringUtil.formatNullTo_(map.get("imageUrl")))) {
            vh.iv_photo.setVisibility(View.GONE);
        } else {
            vh.iv_photo.setVisibility(View.VISIBLE);
        }
        // Runs even when the view is GONE; default_head is passed as both placeholder and error
        // image.
        GlideUtil.setNormalBmp_fitCenter(context, StringUtil.formatNullTo_(map.get("imageUrl")), R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        SingleImgScan.scan(((Activity) context), vh.iv_photo, StringUtil.formatNullTo_(map.get("imageUrl")));


        // Delete mode comes from the launching intent, not from the row, so it is the same for
        // every row. For example, isDelete=1 with an empty memberName still hides the icon.
        if (((Activity) context).getIntent().getIntExtra("isDelete", 0) == 1) {
            if ("".equals(StringUtil.formatNullTo_(map.get("memberName")))) {
                vh.iv_checked.setVisibility(View.GONE);
            } else {
                vh.iv_checked.setVisibility(View.VISIBLE);
            }
        } else {
            vh.iv_checked.setVisibility(View.GONE);
        }

        // The icon is reset on every bind, even while hidden, so a recycled holder never keeps
        // another row's checked state.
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

    /**
     * Click listeners are set once per holder and look up the row at click time through
     * getAdapterPosition, so they stay correct after the holder is rebound to another row.
     */
    private class VH extends RecyclerView.ViewHolder {
        private ImageView iv_photo;
        TextView tv_jobTitle;
        TextView tv_endDate;
        TextView tv_memberName;
        TextView tv_startDate;
        private ImageView iv_checked;

        public VH(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_jobTitle = itemView.findViewById(R.id.tv_jobTitle);
            tv_endDate = itemView.findViewById(R.id.tv_endDate);
            tv_memberName = itemView.findViewById(R.id.tv_memberName);
            tv_startDate = itemView.findViewById(R.id.tv_startDate);
            iv_checked = itemView.findViewById(R.id.iv_checked);

            iv_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to a row, for example during
                    // a pending data change, so the tap is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        // Stores Integer 0 or 1; the next read goes through formatNullTo_ before
                        // being compared with the string "1".
                        map.put("isChecked", 0);
                    } else {
                        map.put("isChecked", 1);
                    }
                    // Rebinding only this row swaps the icon. The following statistics call then
                    // recounts from the updated maps.
                    notifyItemChanged(position);
                    ((ActivityUnitLeaders) context).getStatistics();
                }
            });


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit mode is read from the activity's intent on each tap, so rows carry no
                    // edit flag of their own.
                    int isEdit = ((Activity) context).getIntent().getIntExtra("isEdit", 0);
                    if (isEdit == 1) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Map map = (Map) list.get(position);
                        if (!"".equals(StringUtil.formatNullTo_(map.get("memberName")))) {
                            Intent intent = new Intent();
                            // departmentId is forwarded only when present, while name and labels
                            // are put even if they are null.
                            if (((Activity) context).getIntent().getStringExtra("departmentId") != null) {
                                intent.putExtra("departmentId", ((Activity) context).getIntent().getStringExtra("departmentId"));
                            }
                            // The whole row, including its isChecked value, is passed as JSON
                            // under the "data" key.
                            intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                            intent.putExtra("name", ((Activity) context).getIntent().getStringExtra("name"));
                            intent.setClass(context, ActivityAddLeader.class);
                            // The result comes back to the host activity's onActivityResult with
                            // request code 1.
                            intent.putExtra("labels", ((Activity) context).getIntent().getStringExtra("labels"));
                            ((Activity) context).startActivityForResult(intent, 1);
                        }
                    }


                }
            });
        }
    }

}
