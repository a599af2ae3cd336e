/*
 * Shows the county rows nested inside one expanded city row, reusing the city item layout with its
 * arrow and nested list hidden. Selection lives in each row Map's isChecked flag. A click makes
 * the tapped county the only checked one in this list and hands its code to the shared fragment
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

public class AdapterCompanyPlatformSupertubeMenuCounty extends RecyclerView.Adapter {
    private Context context;
    private List list;
    FragmentCompanyPlatformSupertube fragment;

    public AdapterCompanyPlatformSupertubeMenuCounty(Context context, List list, FragmentCompanyPlatformSupertube fragment) {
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
        // Eight leading spaces indent counties one step deeper than the four used for cities, so
        // name B with adminCount 2 reads "        B(2)".
        vh.tv_name.setText("        " + StringUtil.formatNullTo_(map.get("name")) + "(" + StringUtil.formatNullTo_(map.get("adminCount")) + ")");
        // Defaults are applied before the branch because a recycled holder may still carry the
        // color and background of a previously checked row.
        vh.tv_name.setTextColor(context.getResources().getColor(R.color.text_gray999));
        // Counties have no children here, so the nested list and arrow icon from the shared layout
        // stay hidden.
        vh.brv_list.setVisibility(View.GONE);
        vh.iv_openPhoto.setVisibility(View.GONE);
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.tv_name.setTextColor(context.getResources().getColor(R.color.cFF9600));
            vh.itemView.setBackgroundResource(R.color.cF6F6F6);
        } else {
            vh.itemView.setBackgroundResource(R.color.white);
            vh.tv_name.setTextColor(context.getResources().getColor(R.color.text_gray999));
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
                    if(adapterPosition==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    // Only siblings in this list are cleared; counties under other cities are
                    // reset by the city adapter when another city is opened.
                    for (Object o : list) {
                        Map obj = JsonHelper.getInstance().objToMap(o);
                        obj.put("isChecked", 0);
                    }
                    map.put("isChecked", 1);
                    // The whole list is refreshed so the previously checked sibling loses its
                    // highlight.
                    notifyDataSetChanged();
                    // There is no deselect: tapping a county that is already checked keeps it
                    // checked and sends the same code again.
                    fragment.setArea(StringUtil.formatNullTo_(map.get("code")));
                }
            });

        }
    }
}
