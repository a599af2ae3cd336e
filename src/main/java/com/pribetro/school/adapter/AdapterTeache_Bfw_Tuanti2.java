/*
 * Shows classes ranked by schoolLevelRank in a RecyclerView, converting each list element to a Map
 * with JsonHelper when it is bound. onCreateViewHolder inflates a row and builds a VH, which finds
 * the row's text views and attaches a click listener that passes the element to the host
 * fragment's onItemClick. Unlike the neighbouring adapters, the VH constructor does not call the
 * fragment, so the fragment is only needed at click time. For each row, the IsInterschool flag
 * decides whether the district rank is shown from jrank or hidden after being set from xrank.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache._2.FragmentTeache_Bfw_Tuanti2;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeache_Bfw_Tuanti2 extends RecyclerView.Adapter {

    private Context context;
    /**
     * Stored by reference and read on every bind, count and click.
     */
    private List list;
    /**
     * Only the click handler reads this field, and it checks for null, so rows can be created
     * before it is set.
     */
    private FragmentTeache_Bfw_Tuanti2 fragmentTeache_bfw_tuanti;

    public AdapterTeache_Bfw_Tuanti2(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_teache_bfw_tuanti2, null);
        RecyclerView.ViewHolder holder = new VH(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Conversion runs on every bind, whereas the click path casts the raw element instead.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        //排名序号
        vh.item_teache_bfw_tuanti2_sort.setText(map.get("schoolLevelRank") + "");
        // Colour depends on adapter position, not on the schoolLevelRank value: positions 0 to 2
        // each get their own colour, such as #38BCA4 for position 0, and all later rows get
        // text_black, which resets recycled holders.
        if (position == 0) {
            vh.item_teache_bfw_tuanti2_sort.setTextColor(Color.parseColor("#38BCA4"));
        } else if (position == 1) {
            vh.item_teache_bfw_tuanti2_sort.setTextColor(Color.parseColor("#FF9600"));
        } else if (position == 2) {
            vh.item_teache_bfw_tuanti2_sort.setTextColor(Color.parseColor("#438FE2"));
        } else {
            vh.item_teache_bfw_tuanti2_sort.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        //班级
        vh.item_teache_bfw_tuanti2_name.setText(StringUtil.formatNullTo_(map.get("className") + ""));
        //考试学生数
        vh.item_teache_bfw_tuanti2_ksnum.setText(StringUtil.formatNullTo_(map.get("classStuCount") + ""));
        //区县
        if ((map.get("IsInterschool") + "").equals("true")) {
            // Both branches fill the score column from schoolLevelRankScore; only the rank source
            // and its visibility differ.
            vh.item_teache_bfw_tuanti2_quxianwcf.setText(StringUtil.formatNullTo_(map.get("schoolLevelRankScore") + ""));
            vh.item_teache_bfw_tuanti2_quxian.setText(StringUtil.formatNullTo_(map.get("jrank") + ""));
            // Visibility is set in both branches because a recycled holder keeps whatever
            // visibility it had for its previous row.
            vh.item_teache_bfw_tuanti2_quxian.setVisibility(View.VISIBLE);
        } else {
            vh.item_teache_bfw_tuanti2_quxianwcf.setText(StringUtil.formatNullTo_(map.get("schoolLevelRankScore") + ""));
            // With IsInterschool false, or the key missing so it concatenates to "null", the rank
            // text comes from xrank but the view is hidden.
            vh.item_teache_bfw_tuanti2_quxian.setText(StringUtil.formatNullTo_(map.get("xrank") + ""));
            vh.item_teache_bfw_tuanti2_quxian.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null because its size is returned directly.
        return list.size();
    }

    public FragmentTeache_Bfw_Tuanti2 getFragmentTeache_bfw_tuanti() {
        return fragmentTeache_bfw_tuanti;
    }

    public void setFragmentTeache_bfw_tuanti(FragmentTeache_Bfw_Tuanti2 fragmentTeache_bfw_tuanti) {
        this.fragmentTeache_bfw_tuanti = fragmentTeache_bfw_tuanti;
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_teache_bfw_tuanti2_sort;
        BaseTextView item_teache_bfw_tuanti2_name;
        BaseTextView item_teache_bfw_tuanti2_ksnum;
        BaseTextView item_teache_bfw_tuanti2_xiaoji;
        BaseTextView item_teache_bfw_tuanti2_quxianwcf;
        BaseTextView item_teache_bfw_tuanti2_quxian;

        public VH(View itemView) {
            super(itemView);
            item_teache_bfw_tuanti2_sort = itemView.findViewById(R.id.item_teache_bfw_tuanti2_sort);
            item_teache_bfw_tuanti2_name = itemView.findViewById(R.id.item_teache_bfw_tuanti2_name);
            item_teache_bfw_tuanti2_ksnum = itemView.findViewById(R.id.item_teache_bfw_tuanti2_ksnum);
            item_teache_bfw_tuanti2_xiaoji = itemView.findViewById(R.id.item_teache_bfw_tuanti2_xiaoji);
            item_teache_bfw_tuanti2_quxianwcf = itemView.findViewById(R.id.item_teache_bfw_tuanti2_quxianwcf);
            item_teache_bfw_tuanti2_quxian = itemView.findViewById(R.id.item_teache_bfw_tuanti2_quxian);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned once the row is removed or the data
                    // changed before layout. Such clicks are dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The element must itself be a Map for this cast. A click that arrives before
                    // the fragment is set is ignored by the check below.
                    Map map = (Map) list.get(position);
                    if (fragmentTeache_bfw_tuanti != null) {
                        fragmentTeache_bfw_tuanti.onItemClick(map);
                    }
                }
            });
        }
    }
}
