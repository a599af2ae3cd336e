/*
 * Shows the city level of a two-level region menu: each row is a Map with name, adminCount, code,
 * isChecked and nextRegions, and it hosts a nested list driven by
 * AdapterCompanyPlatformSupertubeMenuCounty for that city's nextRegions. The isChecked flag in the
 * row maps is the only selection state. Binding reads it to expand or collapse a row, and clicks
 * rewrite it and then refresh the list. Each click also reports the chosen city code to the shared
 * FragmentCompanyPlatformSupertube through setCity, while the nested county rows report theirs
 * through setArea.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.FragmentCompanyPlatformSupertube;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;
import java.util.Map;

public class AdapterCompanyPlatformSupertubeMenuCity extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Receives setCity from this adapter and is handed to every nested county adapter, which calls
     * setArea on it.
     */
    FragmentCompanyPlatformSupertube fragment;

    public AdapterCompanyPlatformSupertubeMenuCity(Context context, List list, FragmentCompanyPlatformSupertube fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_select_joint_examination_school_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // Four leading spaces indent city names less than county names, so a row with name A and
        // adminCount 3 reads "    A(3)".
        vh.tv_name.setText("    " + StringUtil.formatNullTo_(map.get("name")) + "(" + StringUtil.formatNullTo_(map.get("adminCount")) + ")");
        // A new county adapter is built on each bind, so the nested rows always show the flags
        // currently stored under nextRegions.
        AdapterCompanyPlatformSupertubeMenuCounty adapterCompanyPlatformSupertubeMenuCounty = new AdapterCompanyPlatformSupertubeMenuCounty(context, JsonHelper.getInstance().objToList(map.get("nextRegions")), fragment);
        vh.brv_list.setAdapter(adapterCompanyPlatformSupertubeMenuCounty);
        // The flag is written as the number 0 or 1 but compared as the text "1" after
        // StringUtil.formatNullTo_. A checked row is expanded with the xiangxia icon, and any
        // other value collapses it.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.tv_name.setTextColor(context.getResources().getColor(R.color.text_gray));
            vh.iv_openPhoto.setImageResource(R.drawable.xiangxia);
            vh.brv_list.setVisibility(View.VISIBLE);
        } else {
            vh.tv_name.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.brv_list.setVisibility(View.GONE);
            vh.iv_openPhoto.setImageResource(R.drawable.xiangshang);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_name;
        private ImageView iv_openPhoto;
        private BaseRecyclerView brv_list;

        public VH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_openPhoto = itemView.findViewById(R.id.iv_openPhoto);
            brv_list = itemView.findViewById(R.id.brv_list);
            brv_list.setLayoutManager(new LinearLayoutManager(context));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION is returned while the row is being removed or
                    // not yet laid out. The list cannot be indexed then.
                    if(adapterPosition==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    // Tapping an open city collapses it, and its county flags are reset too, so
                    // reopening it shows no county as selected.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        List<Object> currRegions = JsonHelper.getInstance().objToList(map.get("nextRegions"));
                        for (Object currRegion1 : currRegions) {
                            Map currRegion = JsonHelper.getInstance().objToMap(currRegion1);
                            currRegion.put("isChecked", 0);
                        }
                        map.put("isChecked", 0);
                        // Only this row changes in this branch, so a single-item refresh is
                        // enough.
                        notifyItemChanged(adapterPosition);
                        fragment.setCity("");
                    } else {
                        // Opening a city first resets every city and all their counties, so at
                        // most one city is open and no county selection from another city is left
                        // behind.
                        for (Object o : list) {
                            Map obj = JsonHelper.getInstance().objToMap(o);
                            obj.put("isChecked", 0);
                            List<Object> currRegions = JsonHelper.getInstance().objToList(obj.get("nextRegions"));
                            for (Object currRegion1 : currRegions) {
                                Map currRegion = JsonHelper.getInstance().objToMap(currRegion1);
                                currRegion.put("isChecked", 0);
                            }
                        }
                        map.put("isChecked", 1);
                        // A full refresh is needed here because the previously open city, wherever
                        // it sits, must collapse as well.
                        notifyDataSetChanged();
                        fragment.setCity(StringUtil.formatNullTo_(map.get("code")));
                    }
                }
            });

        }
    }
}
