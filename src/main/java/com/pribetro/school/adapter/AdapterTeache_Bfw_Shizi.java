/*
 * Binds ranked person records to rows showing rank, name, class, percentile and related cells.
 * onBindViewHolder converts each element to a Map and writes its values as text, coloring the rank
 * cell by row position. The item's IsInterschool value decides whether the jrank cell is shown. A
 * row click hands the raw item to FragmentTeache_Bfw_Shizi, which must be set through its setter
 * before any row is clicked.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache._2.FragmentTeache_Bfw_Shizi;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeache_Bfw_Shizi extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterTeache_Bfw_Shizi(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_teache_bfw_shizi, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // The rank text comes from the rank key, while the color below comes from position + 1. A
        // list not sorted by rank therefore colors its first three rows whatever their rank.
        vh.item_teacht_bfw_shizi_sort.setText("" + map.get("rank"));
        // For example, position 0 gives 1 and #38BCA4, while position 3 gives 4 and the text_black
        // resource, which also clears a color left on a recycled holder.
        if(position + 1 == 1){
            vh.item_teacht_bfw_shizi_sort.setTextColor(Color.parseColor("#38BCA4"));
        }else if(position + 1 == 2){
            vh.item_teacht_bfw_shizi_sort.setTextColor(Color.parseColor("#FF9600"));
        }else if(position + 1 == 3){
            vh.item_teacht_bfw_shizi_sort.setTextColor(Color.parseColor("#438FE2"));
        }else{
            vh.item_teacht_bfw_shizi_sort.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        vh.item_teacht_bfw_shizi_name.setText("" + map.get("name"));//人员名字
        vh.item_teacht_bfw_shizi_banji.setText("" + map.get("className"));//所属班级
        // The count cell is a fixed "5" on every row and is not read from the item.
        vh.item_teacht_bfw_shizi_tnum.setText("5");//体检次数
        vh.item_teacht_bfw_shizi_qu.setText("" + map.get("jBaiFenWei"));
        vh.item_teacht_bfw_shizi_shi.setText("" + map.get("jrank"));//市级
        vh.item_teacht_bfw_shizi_sheng.setText("-");

        // IsInterschool is compared as text, so only a value whose string form is exactly "true"
        // shows the jrank cell. false, a missing key (which becomes "null") or "True" hide the
        // cell with GONE, which also removes its space from the row.
        if (("" + map.get("IsInterschool")).equals("true")) {

            // Overwrites the unformatted jBaiFenWei text set earlier with its formatNullTo_ form.
            // The else branch does the same, so only the visibility differs between the two
            // branches.
            vh.item_teacht_bfw_shizi_qu.setText(StringUtil.formatNullTo_("" + map.get("jBaiFenWei")));
            vh.item_teacht_bfw_shizi_shi.setVisibility(View.VISIBLE);

        } else {

            vh.item_teacht_bfw_shizi_qu.setText(StringUtil.formatNullTo_("" + map.get("jBaiFenWei")));
            vh.item_teacht_bfw_shizi_shi.setVisibility(View.GONE);


        }




    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Receives row clicks through onItemClick, with the clicked item passed as a Map.
     */
    private FragmentTeache_Bfw_Shizi fragmentTeache_bfw_shizi;

    public FragmentTeache_Bfw_Shizi getFragmentTeache_bfw_shizi() {
        return fragmentTeache_bfw_shizi;
    }

    public void setFragmentTeache_bfw_shizi(FragmentTeache_Bfw_Shizi fragmentTeache_bfw_shizi) {
        this.fragmentTeache_bfw_shizi = fragmentTeache_bfw_shizi;
    }


    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_teacht_bfw_shizi_sort;
        BaseTextView item_teacht_bfw_shizi_name;
        BaseTextView item_teacht_bfw_shizi_banji;
        BaseTextView item_teacht_bfw_shizi_tnum;
        BaseTextView item_teacht_bfw_shizi_sheng;
        BaseTextView item_teacht_bfw_shizi_shi;
        BaseTextView item_teacht_bfw_shizi_qu;

        public VH(View itemView) {
            super(itemView);
            item_teacht_bfw_shizi_banji = itemView.findViewById(R.id.item_teacht_bfw_shizi_banji);
            item_teacht_bfw_shizi_sort = itemView.findViewById(R.id.item_teacht_bfw_shizi_sort);
            item_teacht_bfw_shizi_name = itemView.findViewById(R.id.item_teacht_bfw_shizi_name);
            item_teacht_bfw_shizi_tnum = itemView.findViewById(R.id.item_teacht_bfw_shizi_tnum);
            item_teacht_bfw_shizi_sheng = itemView.findViewById(R.id.item_teacht_bfw_shizi_sheng);
            item_teacht_bfw_shizi_shi = itemView.findViewById(R.id.item_teacht_bfw_shizi_shi);
            item_teacht_bfw_shizi_qu = itemView.findViewById(R.id.item_teacht_bfw_shizi_qu);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is removed or awaiting layout, and such clicks are skipped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The element is cast directly to Map, so list elements must already be Map
                    // instances for clicks to work, even though binding converts them through
                    // JsonHelper.
                    Map map = (Map) list.get(position);
                    fragmentTeache_bfw_shizi.onItemClick(map);
                }
            });
        }
    }
}
