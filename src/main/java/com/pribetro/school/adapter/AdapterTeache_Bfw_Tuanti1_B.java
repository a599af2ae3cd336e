/*
 * Shows a ranked list of classes in a RecyclerView, one row per list element, with each element
 * turned into a Map by JsonHelper when it is bound. onCreateViewHolder inflates a row and builds a
 * VH. The VH constructor looks up the text views, hands three of them to the host fragment's
 * setEvaScreen, and wires a click listener that passes the row's element to the fragment's
 * onItemClick. The fragment sits in a field shared by the adapter and every VH, so
 * setFragmentTeache_bfw_tuanti1_b must run before the first row is created. Bound rows show rank,
 * class, school, student count and one county percentile, while the city and province columns
 * always show a dash.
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
import com.pribetro.school.view.teache._1.FragmentTeache_Bfw_Tuanti1_B;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeache_Bfw_Tuanti1_B extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, not copied, so the caller's list is read directly on every bind, count
     * and click.
     */
    private List list;
    /**
     * Set only through the setter. The VH constructor calls it without a null check, so it must be
     * set before any row is created, while the click handler skips the callback when it is null.
     */
    private FragmentTeache_Bfw_Tuanti1_B fragmentTeache_bfw_tuanti1_b;

    public AdapterTeache_Bfw_Tuanti1_B(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_teache_bfw_tuanti1_b, null);
        RecyclerView.ViewHolder holder = new VH(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each element is converted to a Map on every bind, so binding accepts whatever JsonHelper
        // can map, unlike the click path, which casts the element.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        //排名序号
        vh.item_teacht_bfw_tuanti1_b_sort.setText(map.get("jrank") + "");
        // Colour follows the adapter position, not the jrank value: positions 0, 1 and 2 each get
        // their own colour, so position 2 gets #438FE2 even if its jrank is 5. Every later row
        // falls back to text_black, which also resets recycled holders that last showed a top row.
        if (position == 0) {
            vh.item_teacht_bfw_tuanti1_b_sort.setTextColor(Color.parseColor("#38BCA4"));
        } else if (position == 1) {
            vh.item_teacht_bfw_tuanti1_b_sort.setTextColor(Color.parseColor("#FF9600"));
        } else if (position == 2) {
            vh.item_teacht_bfw_tuanti1_b_sort.setTextColor(Color.parseColor("#438FE2"));
        } else {
            vh.item_teacht_bfw_tuanti1_b_sort.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        //班级
        vh.item_teacht_bfw_tuanti1_b_bjname.setText(StringUtil.formatNullTo_(map.get("className") + ""));
        //学校
        vh.item_teacht_bfw_tuanti1_b_schoolName.setText(StringUtil.formatNullTo_(map.get("name") + ""));
        //考试学生数
        vh.item_teacht_bfw_tuanti1_b_ksnum.setText(StringUtil.formatNullTo_(map.get("totalStudent") + ""));
        //县百分位
        if ((map.get("IsInterschool") + "").equals("true")) {
            // The value is compared as text, so a Boolean true and the string "true" both select
            // jBaiFenWei. Any other value, including a missing key that concatenates to "null",
            // falls through to xBaiFenWei.
            vh.item_teacht_bfw_tuanti1_b_xian.setText(StringUtil.formatNullTo_(map.get("jBaiFenWei") + ""));
        } else {
            vh.item_teacht_bfw_tuanti1_b_xian.setText(StringUtil.formatNullTo_(map.get("xBaiFenWei") + ""));
        }
        //地市百分位
        vh.item_teacht_bfw_tuanti1_b_shi.setText("-");
        //省百分位
        vh.item_teacht_bfw_tuanti1_b_sheng.setText("-");

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so the list must not be null.
        return list.size();
    }

    public FragmentTeache_Bfw_Tuanti1_B getFragmentTeache_bfw_tuanti1_b() {
        return fragmentTeache_bfw_tuanti1_b;
    }

    public void setFragmentTeache_bfw_tuanti1_b(FragmentTeache_Bfw_Tuanti1_B fragmentTeache_bfw_tuanti1_b) {
        this.fragmentTeache_bfw_tuanti1_b = fragmentTeache_bfw_tuanti1_b;
    }

    /**
     * An inner class, so it reads the adapter's list and fragment fields directly rather than
     * holding its own copies.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_teacht_bfw_tuanti1_b_sort;
        BaseTextView item_teacht_bfw_tuanti1_b_bjname;
        BaseTextView item_teacht_bfw_tuanti1_b_schoolName;
        BaseTextView item_teacht_bfw_tuanti1_b_ksnum;
        BaseTextView item_teacht_bfw_tuanti1_b_xian;
        BaseTextView item_teacht_bfw_tuanti1_b_shi;
        BaseTextView item_teacht_bfw_tuanti1_b_sheng;

        public VH(View itemView) {
            super(itemView);
            item_teacht_bfw_tuanti1_b_sort = itemView.findViewById(R.id.item_teacht_bfw_tuanti1_b_sort);
            item_teacht_bfw_tuanti1_b_bjname = itemView.findViewById(R.id.item_teacht_bfw_tuanti1_b_bjname);
            item_teacht_bfw_tuanti1_b_schoolName = itemView.findViewById(R.id.item_teacht_bfw_tuanti1_b_schoolName);
            item_teacht_bfw_tuanti1_b_ksnum = itemView.findViewById(R.id.item_teacht_bfw_tuanti1_b_ksnum);
            item_teacht_bfw_tuanti1_b_xian = itemView.findViewById(R.id.item_teacht_bfw_tuanti1_b_xian);
            item_teacht_bfw_tuanti1_b_shi = itemView.findViewById(R.id.item_teacht_bfw_tuanti1_b_shi);
            item_teacht_bfw_tuanti1_b_sheng = itemView.findViewById(R.id.item_teacht_bfw_tuanti1_b_sheng);
            // Runs once per created holder, not once per bind, so the fragment receives the
            // student-count, county and city views of each new holder only once, however often the
            // holder is recycled.
            fragmentTeache_bfw_tuanti1_b.setEvaScreen(item_teacht_bfw_tuanti1_b_ksnum, item_teacht_bfw_tuanti1_b_xian, item_teacht_bfw_tuanti1_b_shi);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned once the row is removed or the data
                    // changed before layout. Such clicks are dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The cast requires the element itself to be a Map, and the raw element is
                    // passed on, not the objToMap result used when binding.
                    Map map = (Map) list.get(position);
                    if (fragmentTeache_bfw_tuanti1_b != null) {
                        fragmentTeache_bfw_tuanti1_b.onItemClick(map);
                    }
                }
            });
        }
    }
}
