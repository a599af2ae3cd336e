/*
 * Shows one row per occupancy group. Each list element becomes a Map through JsonHelper, and its
 * name and room counts are written in bold. Its "premises" value is turned into a list that feeds
 * a nested RecyclerView driven by AdapterHousingOccupancyItem. The holder sets the nested list's
 * layout manager once, and every bind attaches a fresh inner adapter, so the nested rows always
 * follow the element bound last.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterHousingOccupancy extends RecyclerView.Adapter {
    private Context context;
    /**
     * Raw row data, read by position on each bind; getItemCount reads its size, so it must not be
     * null.
     */
    private List list;

    public AdapterHousingOccupancy(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_housing_occupancy,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        // Elements go through objToMap rather than a cast, so each element only needs to be
        // convertible to a Map.
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_staffRoomCount.setText(StringUtil.formatNullTo_(map.get("staffRoomCount")));
        vh.btv_useRoomCount.setText(StringUtil.formatNullTo_(map.get("useRoomCount")));
        vh.btv_unUseRoomCount.setText(StringUtil.formatNullTo_(map.get("unUseRoomCount")));
        vh.btv_usageRate.setText(StringUtil.formatNullTo_(map.get("usageRate")));
        // The type label is cleared at this level; only the nested premises rows fill their own
        // type label.
        vh.btv_type.setText("");
        vh.btv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体变为粗体
        vh.btv_staffRoomCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体变为粗体
        vh.btv_useRoomCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体变为粗体
        vh.btv_unUseRoomCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体变为粗体
        vh.btv_usageRate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体变为粗体
        // A new inner adapter per bind replaces whatever a recycled holder showed for an earlier
        // position.
        vh.brv_day.setAdapter(new AdapterHousingOccupancyItem(context, JsonHelper.getInstance().objToList(map.get("premises"))));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_staffRoomCount;
        BaseTextView btv_useRoomCount;
        BaseTextView btv_unUseRoomCount;
        BaseTextView btv_usageRate;
        BaseTextView btv_name;
        BaseTextView btv_type;
        BaseRecyclerView brv_day;

        public VH(View itemView) {
            super(itemView);
            btv_staffRoomCount=itemView.findViewById(R.id.btv_staffRoomCount);
            btv_useRoomCount=itemView.findViewById(R.id.btv_useRoomCount);
            btv_unUseRoomCount=itemView.findViewById(R.id.btv_unUseRoomCount);
            btv_usageRate=itemView.findViewById(R.id.btv_usageRate);
            btv_name=itemView.findViewById(R.id.btv_name);
            btv_type=itemView.findViewById(R.id.btv_type);
            brv_day=itemView.findViewById(R.id.brv_day);

            // Set once per holder so the nested RecyclerView can lay out the adapters attached
            // later in onBindViewHolder.
            RecyclerView.LayoutManager lm = new LinearLayoutManager(context);
            brv_day.setLayoutManager(lm);
        }
    }
}
