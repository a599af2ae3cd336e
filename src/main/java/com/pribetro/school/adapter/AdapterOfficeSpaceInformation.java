/*
 * Shows one summary row per entry, with name, office room count, total and used station counts and
 * usage rate, and below it a vertical child list of the entry's "premises" drawn by
 * AdapterOfficeSpaceInformationItem. Each bind converts the list element to a Map through
 * JsonHelper, so elements need not already be Maps. The child list gets its layout manager once
 * per holder, and a new child adapter on every bind.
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

public class AdapterOfficeSpaceInformation extends RecyclerView.Adapter {
    private Context context;
    private List list;
    public AdapterOfficeSpaceInformation(Context context, List list){
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item root's layout parameters come
        // from the RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_information, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The name gets a leading space ahead of the formatted value.
        vh.btv_name.setText(" "+StringUtil.formatNullTo_(map.get("name")));
        vh.btv_studentApartmentCount.setText(StringUtil.formatNullTo_(map.get("officeRoomCount")));
        vh.btv_allBedCountt.setText(StringUtil.formatNullTo_(map.get("allStationCount")));
        vh.btv_useBedCount.setText(StringUtil.formatNullTo_(map.get("useStationCount")));
        vh.btv_usageRate.setText(StringUtil.formatNullTo_(map.get("usageRate")));

        // This local list shadows the field; a new child adapter is built on each bind, so a
        // recycled row shows the premises of its current entry.
        List list=JsonHelper.getInstance().objToList(map.get("premises"));
        vh.brv_day.setAdapter(new AdapterOfficeSpaceInformationItem(context,list));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_studentApartmentCount,btv_allBedCountt,btv_useBedCount,btv_usageRate,btv_name;
        BaseRecyclerView brv_day;
        public VH(View itemView) {
            super(itemView);
            btv_studentApartmentCount=itemView.findViewById(R.id.btv_studentApartmentCount);
            btv_allBedCountt=itemView.findViewById(R.id.btv_allBedCount);
            btv_useBedCount=itemView.findViewById(R.id.btv_useBedCount);
            btv_usageRate=itemView.findViewById(R.id.btv_usageRate);
            btv_name=itemView.findViewById(R.id.btv_name);
            brv_day=itemView.findViewById(R.id.brv_day);
            // Set in the holder, not on bind, because the nested RecyclerView is reused with the
            // holder and needs its layout manager only once.
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
            //设置LayoutManager为LinearLayoutManager
            brv_day.setLayoutManager(mLinearLayoutManager);

        }
    }
}
