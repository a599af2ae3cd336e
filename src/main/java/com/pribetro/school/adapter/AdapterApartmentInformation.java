/*
 * Shows one card per entry with its name, apartment count, total and used bed counts and usage
 * rate, and nests a vertical list built from the entry's "premises" inside each card. The inner
 * RecyclerView gets its layout manager once, when the holder is made. A new
 * AdapterApartmentInformationItem is created on every bind, so a recycled card always shows the
 * premises of its current entry.
 */
package com.pribetro.school.adapter;

import android.content.Context;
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

public class AdapterApartmentInformation extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterApartmentInformation(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_information, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(" "+ StringUtil.formatNullTo_(map.get("name")));
        vh.btv_studentApartmentCount.setText(StringUtil.formatNullTo_(map.get("studentApartmentCount")));
        // The total bed count is read from the "bedAllCount" key.
        vh.btv_allBedCountt.setText(StringUtil.formatNullTo_(map.get("bedAllCount")));
        vh.btv_useBedCount.setText(StringUtil.formatNullTo_(map.get("useBedCount")));
        vh.btv_usageRate.setText(StringUtil.formatNullTo_(map.get("usageRate")));
        // objToList turns the "premises" value into the list for the inner adapter; a fresh
        // adapter per bind means no two cards share one inner adapter.
        vh.brv_day.setAdapter(new AdapterApartmentInformationItem(context, JsonHelper.getInstance().objToList(map.get("premises"))));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_studentApartmentCount, btv_allBedCountt,btv_useBedCount,btv_usageRate,btv_name;
        BaseRecyclerView brv_day;
        public VH(View itemView) {
            super(itemView);
            btv_studentApartmentCount = (BaseTextView) itemView.findViewById(R.id.btv_studentApartmentCount);
            btv_allBedCountt = (BaseTextView) itemView.findViewById(R.id.btv_allBedCount);
            btv_useBedCount = (BaseTextView) itemView.findViewById(R.id.btv_useBedCount);
            btv_usageRate = (BaseTextView) itemView.findViewById(R.id.btv_usageRate);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            brv_day = (BaseRecyclerView) itemView.findViewById(R.id.brv_day);
            // Done once per holder so binding only has to swap the adapter; each inner list gets
            // its own LinearLayoutManager, which is vertical by default.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            brv_day.setLayoutManager(linearLayoutManager);
        }
    }
}
