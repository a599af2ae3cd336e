/*
 * Builds the province level of a collapsible province, city and county picker from nested Maps:
 * "cityCodes" lists hold city Maps, each with a "countyCodes" list. Each province row hosts its
 * own RecyclerView of AdapterSelectJointExaminationSchoolMenuCity over its cityCodes, shown only
 * while the province's "isChecked" is 1. A tap either collapses the open province or opens a new
 * one after clearing flags below every province. It then gives the hosting
 * ActivitySelectJointExaminationSchool the chosen province code, or "" when the province was
 * collapsed.
 */
package com.pribetro.school.view.teache.adapter;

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
import com.pribetro.school.view.teache.lx.ActivitySelectJointExaminationSchool;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;
import java.util.Map;

public class AdapterSelectJointExaminationSchoolMenu extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterSelectJointExaminationSchoolMenu(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_name;
        private ImageView iv_openPhoto;
        private BaseRecyclerView brv_list;

        public VH(final View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_openPhoto = itemView.findViewById(R.id.iv_openPhoto);
            brv_list = itemView.findViewById(R.id.brv_list);
            // The layout manager is set once per holder because the nested list is reused when the
            // holder is recycled; only its adapter is replaced on each bind.
            brv_list.setLayoutManager(new LinearLayoutManager(context));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        //取消
                        List list = JsonHelper.getInstance().objToList(map.get("cityCodes"));
                        // Here list is a local that shadows the field and holds only the tapped
                        // province's cities. Each city and county beneath them gets 0 before the
                        // province itself is cleared.
                        for (Object o : list) {
                            Map map1 = JsonHelper.getInstance().objToMap(o);
                            map1.put("isChecked",0);
                            List list1 = JsonHelper.getInstance().objToList(map1.get("countyCodes"));
                            for (Object o1 : list1) {
                                Map map2 = JsonHelper.getInstance().objToMap(o1);
                                map2.put("isChecked",0);
                            }
                        }
                        map.put("isChecked",0);
                        // Only this row's flag is set directly, so one row is refreshed; rebinding
                        // it also rebuilds its nested city adapter.
                        notifyItemChanged(adapterPosition);
                        ((ActivitySelectJointExaminationSchool)context).setProvince("");
                    }else {
                        //选中
                        for (Object o : list) {
                            // In this loop list is still the field, every province. 0 is put on
                            // each province, city and county Map obtained through JsonHelper
                            // before the tapped province alone gets 1.
                            Map map1 = JsonHelper.getInstance().objToMap(o);
                            map1.put("isChecked",0);
                            // This inner local list shadows the field again and holds one
                            // province's cities.
                            List list = JsonHelper.getInstance().objToList(map1.get("cityCodes"));
                            for (Object o1 : list) {
                                Map map2 = JsonHelper.getInstance().objToMap(o1);
                                map2.put("isChecked",0);
                                List list2 = JsonHelper.getInstance().objToList(map2.get("countyCodes"));
                                for (Object o2 : list2) {
                                    Map map3 = JsonHelper.getInstance().objToMap(o2);
                                    map3.put("isChecked",0);
                                }
                            }
                        }
                        map.put("isChecked",1);
                        // A full refresh is used so that a previously open province also redraws
                        // as closed.
                        notifyDataSetChanged();
                        ((ActivitySelectJointExaminationSchool)context).setProvince(StringUtil.formatNullTo_(map.get("code")));
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_select_joint_examination_school_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // A new city adapter is built over cityCodes on every bind, so the nested rows show
        // whatever flags those entries hold at bind time.
        vh.brv_list.setAdapter(new AdapterSelectJointExaminationSchoolMenuCity(context,JsonHelper.getInstance().objToList(map.get("cityCodes"))));
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            // Open rows use the c00A17A colour and the xiangxia icon with the city list visible.
            // Closed rows use text_black and xiangshang, and the list is GONE so it takes no
            // space.
            vh.tv_name.setTextColor(context.getResources().getColor(R.color.c00A17A));
            vh.iv_openPhoto.setImageResource(R.drawable.xiangxia);
            vh.brv_list.setVisibility(View.VISIBLE);
        }else {
            vh.tv_name.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.brv_list.setVisibility(View.GONE);
            vh.iv_openPhoto.setImageResource(R.drawable.xiangshang);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
