/*
 * Binds ranked records carrying name, className and collegeName values to rows in a RecyclerView.
 * onBindViewHolder converts each element to a Map, writes its values as text and colors the rank
 * cell by row position. The percentile cell reads jBaiFenWei or xBaiFenWei depending on the item's
 * IsInterschool value. A row click passes the raw item to FragmentTeache_Bfw_Shizi1_B when one has
 * been set.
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
import com.pribetro.school.view.teache._1.FragmentTeache_Bfw_Shizi1_B;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeache_Bfw_Shizi1_B extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterTeache_Bfw_Shizi1_B(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_teache_bfw_shizi1_b, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // The rank text is taken from the rank key, but the color depends on position. Positions
        // 0, 1 and 2 get #38BCA4, #FF9600 and #438FE2, and any later row resets to text_black, so
        // recycled holders lose an earlier highlight.
        vh.item_teacht_bfw_shizi_sort.setText("" + map.get("rank"));
        if(position + 1 == 1){
            vh.item_teacht_bfw_shizi_sort.setTextColor(Color.parseColor("#38BCA4"));
        }else if(position + 1 == 2){
            vh.item_teacht_bfw_shizi_sort.setTextColor(Color.parseColor("#FF9600"));
        }else if(position + 1 == 3){
            vh.item_teacht_bfw_shizi_sort.setTextColor(Color.parseColor("#438FE2"));
        }else{
            vh.item_teacht_bfw_shizi_sort.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        // Values are concatenated without formatting, so a missing key shows as the text "null" in
        // its cell.
        vh.item_teacht_bfw_shizi_bzr.setText("" + map.get("name"));//班主任
        vh.item_teacht_bfw_shizi_banji.setText("" + map.get("className"));//所属班级
        vh.item_teacht_bfw_shizi_name.setText("" + map.get("collegeName"));//学校名字
        vh.item_teacht_bfw_shizi_tnum.setText("5");//体检次数


        // Only an IsInterschool value whose string form is exactly "true" selects jBaiFenWei; any
        // other value, including a missing key, selects xBaiFenWei. For example, {IsInterschool:
        // true, jBaiFenWei: 85} shows 85, while {IsInterschool: false, xBaiFenWei: 72} shows 72.
        if (("" + map.get("IsInterschool")).equals("true")) {

            vh.item_teacht_bfw_shizi_qu.setText("" + map.get("jBaiFenWei"));
        }else{
            vh.item_teacht_bfw_shizi_qu.setText("" + map.get("xBaiFenWei"));//校

        }



        // The last two cells are always "-", independent of the item.
        vh.item_teacht_bfw_shizi_shi.setText("-");
        vh.item_teacht_bfw_shizi_sheng.setText("-");//省
    }



    /**
     * This click receiver is optional: while it is null, clicks are ignored.
     */
    private FragmentTeache_Bfw_Shizi1_B fragmentTeache_bfw_shizi1_b;

    public FragmentTeache_Bfw_Shizi1_B getFragmentTeache_bfw_shizi1_b() {
        return fragmentTeache_bfw_shizi1_b;
    }

    public void setFragmentTeache_bfw_shizi1_b(FragmentTeache_Bfw_Shizi1_B fragmentTeache_bfw_shizi1_b) {
        this.fragmentTeache_bfw_shizi1_b = fragmentTeache_bfw_shizi1_b;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the eight cells of one row so that binding avoids repeated view lookups.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_teacht_bfw_shizi_bzr;
        BaseTextView item_teacht_bfw_shizi_banji;
        BaseTextView item_teacht_bfw_shizi_sort;
        BaseTextView item_teacht_bfw_shizi_name;
        BaseTextView item_teacht_bfw_shizi_tnum;
        BaseTextView item_teacht_bfw_shizi_sheng;
        BaseTextView item_teacht_bfw_shizi_shi;
        BaseTextView item_teacht_bfw_shizi_qu;

        public VH(View itemView) {
            super(itemView);
            item_teacht_bfw_shizi_banji = itemView.findViewById(R.id.item_teacht_bfw_shizi_banji);
            item_teacht_bfw_shizi_bzr = itemView.findViewById(R.id.item_teacht_bfw_shizi_bzr);
            item_teacht_bfw_shizi_sort = itemView.findViewById(R.id.item_teacht_bfw_shizi_sort);
            item_teacht_bfw_shizi_name = itemView.findViewById(R.id.item_teacht_bfw_shizi_name);
            item_teacht_bfw_shizi_tnum = itemView.findViewById(R.id.item_teacht_bfw_shizi_tnum);
            item_teacht_bfw_shizi_sheng = itemView.findViewById(R.id.item_teacht_bfw_shizi_sheng);
            item_teacht_bfw_shizi_shi = itemView.findViewById(R.id.item_teacht_bfw_shizi_shi);
            item_teacht_bfw_shizi_qu = itemView.findViewById(R.id.item_teacht_bfw_shizi_qu);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on a row with no adapter position are ignored.
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION) return;
                    // Casts the element straight to Map, so clicks need Map elements even though
                    // binding converts them through JsonHelper.
                    Map map = (Map) list.get(position);
                    if (fragmentTeache_bfw_shizi1_b != null) {
                        fragmentTeache_bfw_shizi1_b.onItemClick(map);
                    }
                }
            });
        }
    }
}
