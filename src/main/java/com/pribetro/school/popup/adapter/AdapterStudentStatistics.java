/*
 * Renders an organisation tree as nested lists: each row shows a name and, when its map holds a
 * non-empty "childOrgs", an expand icon and an inner RecyclerView driven by a fresh adapter of
 * this same class one level deeper. The "isChecked" flag on a row's map records whether its
 * children are collapsed; tapping the icon flips it and rebinds the row. Depth, kept in type, sets
 * the styling: level 1 is bold, deeper levels get a white background and leading spaces. Tapping a
 * row with no children passes its map to the hosting ActivityGroupHealthDeclaration, which every
 * level shares as context.
 */
package com.pribetro.school.popup.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.ActivityGroupHealthDeclaration;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterStudentStatistics extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Starts at 1 for the top list; each nested adapter gets one more, so a row two levels down
     * binds with 3.
     */
    private int type = 1;//第几层


    public AdapterStudentStatistics(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns this so the depth can be set in the same expression that hands the adapter to
     * setAdapter.
     */
    public AdapterStudentStatistics setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new VH(LayoutInflater.from(context).inflate(R.layout.item_popup_group_health_declaration, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));

        List childOrgs = JsonHelper.getInstance().objToList(map.get("childOrgs"));

        // A new child adapter is built on every bind, so the nested list follows this row's
        // current childOrgs and its rows get the next depth.
        AdapterStudentStatistics adapterStudentStatistics = new AdapterStudentStatistics(context, childOrgs);
        vh.brv_list.setAdapter(adapterStudentStatistics.setType(type + 1));
        // INVISIBLE rather than GONE keeps the icon's space in the layout for rows without
        // children.
        if (childOrgs.size() == 0) {
            vh.iv_open.setVisibility(View.INVISIBLE);
            vh.brv_list.setVisibility(View.GONE);
        } else {
            vh.iv_open.setVisibility(View.VISIBLE);
        }

        // Here "1" means collapsed; any other value shows the inner list, which for a row without
        // children is simply empty.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.brv_list.setVisibility(View.GONE);//收起
            vh.iv_open.setImageResource(R.drawable.zhedie);
        } else {
            vh.iv_open.setImageResource(R.drawable.zhankai);

            vh.brv_list.setVisibility(View.VISIBLE);//展开
        }
        // Each adapter has one fixed type, so all its holders take the same branch and the styling
        // set here never needs undoing on recycled views. Level 2 names get three leading spaces;
        // at level 3 and deeper the seven-space text set next replaces it.
        if (type > 1) {
            vh.btv_name.setText("   " + StringUtil.formatNullTo_(map.get("name")));
            vh.itemView.setBackgroundResource(R.color.white);
            if (type > 2) {
                vh.btv_name.setText("       " + StringUtil.formatNullTo_(map.get("name")));
            }
        } else {
            vh.btv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {


        private BaseRecyclerView brv_list;//展开的列表
        BaseTextView btv_name;
        ImageView iv_open;//展开图标


        public VH(View itemView) {
            super(itemView);
            brv_list = (BaseRecyclerView) itemView.findViewById(R.id.brv_list);
            brv_list.setLayoutManager(new LinearLayoutManager(context));
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            iv_open = (ImageView) itemView.findViewById(R.id.iv_open);
            iv_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION when the row is no longer in the adapter;
                    // list.get would then throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);

                    // The Integer written is read back as "1" on rebind, so each tap flips the row
                    // between collapsed and expanded.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        map.put("isChecked", 0);
                    } else {
                        map.put("isChecked", 1);
                    }

                    notifyItemChanged(position);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    List childOrgs = JsonHelper.getInstance().objToList(map.get("childOrgs"));
                    // Rows with children act only through the expand icon; a tap on their body
                    // does nothing.
                    if (childOrgs.size() != 0) {
                        return;
                    }

                    ((ActivityGroupHealthDeclaration) context).itemOnClick(map);
                }
            });
        }

    }
}
