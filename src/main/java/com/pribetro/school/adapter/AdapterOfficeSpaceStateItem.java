/*
 * Shows one row per premises inside a group on the status screen: its 1-based index and name, room
 * and station counts, usage rate, and a type label taken from the structure code. Tapping a row
 * starts ActivityOfficeSpaceStateFloor for a result. The extras carry the premises id, name and
 * structure, with page fixed at 1. Structure 5 is sent as structure 1 together with the isDanBian
 * flag, which the floor adapter reads to pick its room list.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.officespace.ActivityOfficeSpaceStateFloor;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterOfficeSpaceStateItem extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterOfficeSpaceStateItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_information_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Items are read through objToMap for binding but cast to Map on click, so they must be
        // Map instances for taps to work.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_studentApartmentCount.setText(StringUtil.formatNullTo_(map.get("officeRoomCount")));
        vh.btv_allBedCountt.setText(StringUtil.formatNullTo_(map.get("allStationCount")));
        vh.btv_useBedCount.setText(StringUtil.formatNullTo_(map.get("useStationCount")));
        vh.btv_usageRate.setText(StringUtil.formatNullTo_(map.get("usageRate")));
        // The row number is 1-based, so position 0 with name B displays as "   1  B".
        vh.btv_name.setText("   " + (position + 1) + "  " + StringUtil.formatNullTo_("" + map.get("name")));
        // Codes 1 to 5 map to fixed labels; anything else clears the label, so a recycled holder
        // does not show the text of an earlier row.
        if ("1".equals(StringUtil.formatNullTo_(map.get("structure")))) {
            vh.btv_type.setText("过道筒子楼");

        } else if ("2".equals(StringUtil.formatNullTo_(map.get("structure")))) {
            vh.btv_type.setText("板式楼");
        } else if ("3".equals(StringUtil.formatNullTo_(map.get("structure")))) {
            vh.btv_type.setText("点式楼");
        } else if ("4".equals(StringUtil.formatNullTo_(map.get("structure")))) {
            vh.btv_type.setText("楼外设施");
        } else if ("5".equals(StringUtil.formatNullTo_(map.get("structure")))) {
            vh.btv_type.setText("单面楼");
        } else {
            vh.btv_type.setText("");

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_studentApartmentCount,  btv_allBedCountt,btv_useBedCount, btv_usageRate,btv_name,btv_type;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_studentApartmentCount = itemView.findViewById(R.id.btv_studentApartmentCount);
            btv_allBedCountt = itemView.findViewById(R.id.btv_allBedCount);
            btv_useBedCount = itemView.findViewById(R.id.btv_useBedCount);
            btv_usageRate = itemView.findViewById(R.id.btv_usageRate);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_type = itemView.findViewById(R.id.btv_type);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = getAdapterPosition();
                    // NO_POSITION means the row is gone or not yet laid out.
                    if (p == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(p);
                    Intent intent = new Intent();
                    // Only name, premisesId, teamId, page and structure are sent; unlike the
                    // settings adapter, this one passes no id or collegeId extra.
                    intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                    intent.putExtra("premisesId", StringUtil.formatNullTo_(map.get("id")));
                    // teamId is copied from the host Activity's own launch intent, so context must
                    // be an Activity.
                    intent.putExtra("teamId", ((Activity) context).getIntent().getStringExtra("teamId"));
                    // page is fixed at 1 here, whereas the settings adapter forwards the host's
                    // page value.
                    intent.putExtra("page", 1);
                    // single-sided buildings open as structure 1 with the one-side flag
                    if ("5".equals(StringUtil.formatNullTo_(map.get("structure")))) {
                        intent.putExtra("structure", "1");
                        intent.putExtra("isDanBian", 1);
                    } else {
                        intent.putExtra("structure", StringUtil.formatNullTo_(map.get("structure")));
                    }
                    // Launched for a result with request code 1, so the host Activity sees the
                    // outcome in onActivityResult.
                    intent.setClass(context, ActivityOfficeSpaceStateFloor.class);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });

        }
    }
}
