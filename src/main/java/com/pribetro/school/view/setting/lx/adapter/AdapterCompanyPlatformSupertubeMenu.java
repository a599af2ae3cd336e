/*
 * Shows regions as an accordion: each row has a name with its admin count, an arrow, and a nested
 * list built from its "nextRegions". The "isChecked" flag on a row's map decides whether the row
 * is open and highlighted. Tapping an open row closes it, while tapping a closed row clears every
 * row and opens the tapped one. The owning fragment is told the chosen province through
 * setProvince, with an empty string when a row closes. Flags are also reset two levels further
 * down inside nextRegions, so a reopened region starts with nothing chosen in its sub-lists.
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

public class AdapterCompanyPlatformSupertubeMenu extends RecyclerView.Adapter {

    private List list;
    private Context context;
    /**
     * Owning fragment; it receives the province code on taps and is handed to each nested city
     * adapter.
     */
    FragmentCompanyPlatformSupertube fragment;

    public AdapterCompanyPlatformSupertubeMenu(Context context, List list, FragmentCompanyPlatformSupertube fragment) {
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
        VH viewHolder = (VH) holder;
        Map map = (Map) list.get(position);
        viewHolder.tv_name.setText(StringUtil.formatNullTo_(map.get("name")) + "(" + StringUtil.formatNullTo_(map.get("adminCount")) + ")");
        // A new nested adapter is built on every bind, so the sub-list is rebuilt from the row's
        // current nextRegions, including flags that a tap has just reset.
        List nextRegions = JsonHelper.getInstance().objToList(map.get("nextRegions"));
        viewHolder.brv_list.setAdapter(new AdapterCompanyPlatformSupertubeMenuCity(context, nextRegions, fragment));
        // Open rows show the highlight colour, the xiangxia arrow and the sub-list. Closed rows
        // show black text and the xiangshang arrow, and hide the sub-list.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.c00A17A));
            viewHolder.iv_openPhoto.setImageResource(R.drawable.xiangxia);
            viewHolder.brv_list.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_black));
            viewHolder.brv_list.setVisibility(View.GONE);
            viewHolder.iv_openPhoto.setImageResource(R.drawable.xiangshang);
        }
        // The first row's name colour is set after the open or closed colour, so it overrides
        // both.
        if (position==0){
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.c438FE2));
        }

        // The arrow is made visible again first because holders are reused. A row with no
        // sub-regions then hides both the arrow and the sub-list, even when it is open.
        viewHolder.iv_openPhoto.setVisibility(View.VISIBLE);
        if (nextRegions.size() == 0) {
            viewHolder.iv_openPhoto.setVisibility(View.GONE);
            viewHolder.brv_list.setVisibility(View.GONE);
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
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_openPhoto = (ImageView) itemView.findViewById(R.id.iv_openPhoto);
            brv_list = (BaseRecyclerView) itemView.findViewById(R.id.brv_list);

            // The nested list gets its vertical layout manager once per holder rather than on
            // every bind.
            brv_list.setLayoutManager(new LinearLayoutManager(context));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The tap is ignored while the row has no position.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // For an open row, its children and grandchildren are cleared, only this row
                    // is redrawn, and the province becomes empty.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        //已打开
                        for (Object nextRegion : JsonHelper.getInstance().objToList(map.get("nextRegions"))) {
                            Map objToMap = JsonHelper.getInstance().objToMap(nextRegion);
                            objToMap.put("isChecked",0);
                            for (Object o : JsonHelper.getInstance().objToList(objToMap.get("nextRegions"))) {
                                Map objToMap1 = JsonHelper.getInstance().objToMap(o);
                                objToMap1.put("isChecked", 0);
                            }
                        }
                        map.put("isChecked", 0);
                        notifyItemChanged(position);
                        fragment.setProvince("");
                    } else {
                        //未打开
                        for (Object o : list) {
                            Map objToMap = JsonHelper.getInstance().objToMap(o);
                            objToMap.put("isChecked", 0);
                            for (Object nextRegion1 : JsonHelper.getInstance().objToList(objToMap.get("nextRegions"))) {
                                Map objToMap1 = JsonHelper.getInstance().objToMap(nextRegion1);
                                objToMap1.put("isChecked", 0);
                                for (Object nextRegion : JsonHelper.getInstance().objToList(objToMap1.get("nextRegions"))) {
                                    Map objToMap2 = JsonHelper.getInstance().objToMap(nextRegion);
                                    objToMap2.put("isChecked", 0);
                                }
                            }

                        }
                        map.put("isChecked", 1);
                        AdapterCompanyPlatformSupertubeMenu.this.notifyDataSetChanged();
                        // The opened region's "code" becomes the fragment's province.
                        fragment.setProvince(StringUtil.formatNullTo_(map.get("code")));
                    }

                }
            });

        }
    }
}
