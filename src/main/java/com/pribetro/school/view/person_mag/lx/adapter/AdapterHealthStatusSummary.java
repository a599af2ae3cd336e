/*
 * Lists one summary row per entry, showing a name and per-category counts read from each Map, and
 * hands a tapped row's Map to the hosting ActivityHealthStatusSummary. onBindViewHolder passes
 * most values through showText, which greys a value of exactly "0" and shows anything else in
 * black. The abnormal count instead turns red when it is not "0". The adapter only reads the list
 * and never changes it.
 */
package com.pribetro.school.view.person_mag.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.ActivityHealthStatusSummary;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * Each element of the raw list must be a Map, or the casts in onBindViewHolder and the click
 * handler throw ClassCastException.
 */
public class AdapterHealthStatusSummary extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterHealthStatusSummary(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows use the item_staff_health_management layout, and the ids looked up in VH must exist
        // in it.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_staff_health_management, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        showText(vh.btv_name, StringUtil.formatNullTo_(map.get("name")));
        // btv_totalNum is filled from the "isNoShenbao" key.
        showText(vh.btv_totalNum, StringUtil.formatNullTo_(map.get("isNoShenbao")));
        showText(vh.btv_isNormalCount, StringUtil.formatNullTo_(map.get("isNormalCount")));

        // This count gets its own colour rule instead of showText. "0" turns grey, while any other
        // value, including an empty one, turns cF15A4A. For example, "3" shows red.
        vh.btv_isUnNormalCount.setText(StringUtil.formatNullTo_(map.get("isUnNormalCount")));
        if ("0".equals(StringUtil.formatNullTo_(map.get("isUnNormalCount")))) {
            vh.btv_isUnNormalCount.setTextColor(context.getResources().getColor(R.color.text_grayqian));
        } else {
            vh.btv_isUnNormalCount.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        }
        showText(vh.btv_isHotCount, StringUtil.formatNullTo_(map.get("isHotCount")));
        showText(vh.btv_isHeadacheCount, StringUtil.formatNullTo_(map.get("isHeadacheCount")));
        showText(vh.btv_isCoughCount, StringUtil.formatNullTo_(map.get("isCoughCount")));
        showText(vh.btv_isThroatCount, StringUtil.formatNullTo_(map.get("isThroatCount")));
        showText(vh.btv_isNoseCount, StringUtil.formatNullTo_(map.get("isNoseCount")));
        showText(vh.btv_remarkCount, StringUtil.formatNullTo_(map.get("remarkCount")));
    }

    // Zero values are shown greyed out
    private void showText(BaseTextView btv, String string) {
        btv.setText(string);
        if ("0".equals(string)) {
            btv.setTextColor(context.getResources().getColor(R.color.text_grayqian));
        } else {
            btv.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private BaseTextView btv_name;
        private BaseTextView btv_totalNum;
        private BaseTextView btv_isNormalCount;
        private BaseTextView btv_isUnNormalCount;
        private BaseTextView btv_isHotCount;
        private BaseTextView btv_isHeadacheCount;
        private BaseTextView btv_isCoughCount;
        private BaseTextView btv_isThroatCount;
        private BaseTextView btv_isNoseCount;
        private BaseTextView btv_remarkCount;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_totalNum = itemView.findViewById(R.id.btv_totalNum);
            btv_isNormalCount = itemView.findViewById(R.id.btv_isNormalCount);
            btv_isUnNormalCount = itemView.findViewById(R.id.btv_isUnNormalCount);
            btv_isHotCount = itemView.findViewById(R.id.btv_isHotCount);
            btv_isHeadacheCount = itemView.findViewById(R.id.btv_isHeadacheCount);
            btv_isCoughCount = itemView.findViewById(R.id.btv_isCoughCount);
            btv_isThroatCount = itemView.findViewById(R.id.btv_isThroatCount);
            btv_isNoseCount = itemView.findViewById(R.id.btv_isNoseCount);
            btv_remarkCount = itemView.findViewById(R.id.btv_remarkCount);

            // The cast requires the adapter's context to be an ActivityHealthStatusSummary; any
            // other context throws ClassCastException on the first tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder has no current item; list.get(-1)
                    // would throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    ((ActivityHealthStatusSummary) context).itemOnClick(map);
                }
            });
        }
    }
}
