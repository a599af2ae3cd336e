/*
 * Shows a ranked list of schools in a RecyclerView, one row per list element, with each element
 * converted to a Map by JsonHelper on bind. onCreateViewHolder inflates a row and builds a VH. Its
 * constructor finds the text views, registers four of them with the host fragment through
 * setEvaScreen, and attaches a click listener that passes the row's element to the fragment's
 * onItemClick. The fragment field is shared by the adapter and every VH, so
 * setFragmentTeache_bfw_tuanti1_n must be called before the first row is created. Rows show rank,
 * school name, class count, student count and the county percentile, and the city and province
 * columns always show a dash.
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
import com.pribetro.school.view.teache._1.FragmentTeache_Bfw_Tuanti1_N;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeache_Bfw_Tuanti1_N extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference, so every bind, count and click reads the caller's current list.
     */
    private List list;
    /**
     * The VH constructor uses this without a null check, so it must be set before rows are
     * created. The click handler checks for null and skips the callback.
     */
    private FragmentTeache_Bfw_Tuanti1_N fragmentTeache_bfw_tuanti1_n;

    public AdapterTeache_Bfw_Tuanti1_N(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_teache_bfw_tuanti1_n, null);
        RecyclerView.ViewHolder holder = new VH(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The conversion runs on each bind, so binding works for any element JsonHelper can map,
        // while clicks need the element to already be a Map.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        //排名序号
        vh.item_teacht_bfw_tuanti1_n_sort.setText(map.get("jrank") + "");
        // Colour is picked by adapter position, not by jrank: the first three rows each get a
        // distinct colour, for example position 1 gets #FF9600. Later rows get text_black, which
        // also clears the colour left on a recycled holder.
        if (position == 0) {
            vh.item_teacht_bfw_tuanti1_n_sort.setTextColor(Color.parseColor("#38BCA4"));
        } else if (position == 1) {
            vh.item_teacht_bfw_tuanti1_n_sort.setTextColor(Color.parseColor("#FF9600"));
        } else if (position == 2) {
            vh.item_teacht_bfw_tuanti1_n_sort.setTextColor(Color.parseColor("#438FE2"));
        } else {
            vh.item_teacht_bfw_tuanti1_n_sort.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        //学校名称
        vh.item_teacht_bfw_tuanti1_n_name.setText(StringUtil.formatNullTo_(map.get("name") + ""));
        //班级数
        vh.item_teacht_bfw_tuanti1_n_bjnum.setText(StringUtil.formatNullTo_(map.get("totalClass") + ""));
        //考试学生数
        vh.item_teacht_bfw_tuanti1_n_ksnum.setText(StringUtil.formatNullTo_(map.get("totalStudent") + ""));
        //县百分位
        vh.item_teacht_bfw_tuanti1_n_xian.setText(StringUtil.formatNullTo_(map.get("jBaiFenWei") + ""));
        //地市百分位
        vh.item_teacht_bfw_tuanti1_n_shi.setText("-");
        //省百分位
        vh.item_teacht_bfw_tuanti1_n_sheng.setText("-");
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    public FragmentTeache_Bfw_Tuanti1_N getFragmentTeache_bfw_tuanti1_n() {
        return fragmentTeache_bfw_tuanti1_n;
    }

    public void setFragmentTeache_bfw_tuanti1_n(FragmentTeache_Bfw_Tuanti1_N fragmentTeache_bfw_tuanti1_n) {
        this.fragmentTeache_bfw_tuanti1_n = fragmentTeache_bfw_tuanti1_n;
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_teacht_bfw_tuanti1_n_sort;
        BaseTextView item_teacht_bfw_tuanti1_n_name;
        BaseTextView item_teacht_bfw_tuanti1_n_bjnum;
        BaseTextView item_teacht_bfw_tuanti1_n_ksnum;
        BaseTextView item_teacht_bfw_tuanti1_n_xian;
        BaseTextView item_teacht_bfw_tuanti1_n_shi;
        BaseTextView item_teacht_bfw_tuanti1_n_sheng;

        public VH(View itemView) {
            super(itemView);
            item_teacht_bfw_tuanti1_n_sort = itemView.findViewById(R.id.item_teacht_bfw_tuanti1_n_sort);
            item_teacht_bfw_tuanti1_n_name = itemView.findViewById(R.id.item_teacht_bfw_tuanti1_n_name);
            item_teacht_bfw_tuanti1_n_bjnum = itemView.findViewById(R.id.item_teacht_bfw_tuanti1_n_bjnum);
            item_teacht_bfw_tuanti1_n_ksnum = itemView.findViewById(R.id.item_teacht_bfw_tuanti1_n_ksnum);
            item_teacht_bfw_tuanti1_n_xian = itemView.findViewById(R.id.item_teacht_bfw_tuanti1_n_xian);
            item_teacht_bfw_tuanti1_n_shi = itemView.findViewById(R.id.item_teacht_bfw_tuanti1_n_shi);
            item_teacht_bfw_tuanti1_n_sheng = itemView.findViewById(R.id.item_teacht_bfw_tuanti1_n_sheng);
            // Registers the class-count, student-count, county and city views once per created
            // holder, so a recycled holder is not registered again when it is rebound.
            fragmentTeache_bfw_tuanti1_n.setEvaScreen(item_teacht_bfw_tuanti1_n_bjnum,item_teacht_bfw_tuanti1_n_ksnum, item_teacht_bfw_tuanti1_n_xian, item_teacht_bfw_tuanti1_n_shi);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned once the row is removed or the data
                    // changed before layout. Such clicks are dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The raw element is cast and forwarded, not the objToMap result, so a list
                    // element that is not a Map fails here.
                    Map map = (Map) list.get(position);
                    if (fragmentTeache_bfw_tuanti1_n != null) {
                        fragmentTeache_bfw_tuanti1_n.onItemClick(map);
                    }
                }
            });
        }
    }
}
