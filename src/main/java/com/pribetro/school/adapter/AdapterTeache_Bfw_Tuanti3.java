/*
 * Shows a ranked list of entries (rank, name, sex, total score, percentile and several rank
 * columns) in a RecyclerView and sends row clicks to a FragmentTeache_Bfw_Tuanti3. The adapter
 * owns a raw List. Each element is turned into a Map when its row is bound, and the same element
 * is cast to Map when its row is clicked. The fragment has to be supplied through
 * setFragmentTeache_bfw_tuanti before the first view holder is built, because each VH constructor
 * calls into that fragment's host activity.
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
import com.pribetro.school.view.teache.ActivityTeacheHome2;
import com.pribetro.school.view.teache._3.FragmentTeache_Bfw_Tuanti3;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeache_Bfw_Tuanti3 extends RecyclerView.Adapter {
    private Context context;
    /**
     * Raw row data. Binding converts each element with JsonHelper.objToMap, but the click handler
     * casts it straight to Map, so clicks need Map elements.
     */
    private List list;
    /**
     * Read in every VH constructor and in each click, so it has to be set before the RecyclerView
     * asks for its first view holder.
     */
    private FragmentTeache_Bfw_Tuanti3 fragmentTeache_bfw_tuanti;

    @Override
    public int getItemCount() {
        // The list is used as given and is never copied or null-checked, so it must be non-null.
        // Later changes to it appear once the adapter is notified.
        return list.size();
    }

    public AdapterTeache_Bfw_Tuanti3(Context c, List list) {
        this.context = c;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_teache_bfw_tuanti3, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        // Every field below is read from this map as map.get(key) + "". A missing key or null
        // value therefore becomes the text "null" before it reaches StringUtil.formatNullTo_.
        Map map = JsonHelper.getInstance().objToMap(list.get(i));
        VH vh=((VH)viewHolder);
        ((VH)viewHolder).item_teacht_bfw_tuanti3_sort.setText(map.get("brank") + "");
        // The highlight follows the row position, not the "brank" value. The row at index 0 gets
        // the first colour even if its brank is 5, and rows from index 3 on fall back to
        // text_black.
        if (i == 0) {
            vh.item_teacht_bfw_tuanti3_sort.setTextColor(Color.parseColor("#38BCA4"));
        } else if (i == 1) {
            vh.item_teacht_bfw_tuanti3_sort.setTextColor(Color.parseColor("#FF9600"));
        } else if (i == 2) {
            vh.item_teacht_bfw_tuanti3_sort.setTextColor(Color.parseColor("#438FE2"));
        } else {
            // Setting the colour on every branch matters because holders are recycled. A holder
            // last used for index 0 would otherwise keep its highlight at index 7.
            vh.item_teacht_bfw_tuanti3_sort.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        vh.item_teacht_bfw_tuanti3_name.setText(StringUtil.formatNullTo_(map.get("name") + ""));
        String sex = StringUtil.formatNullTo_(map.get("sex") + "");
        // Maps the sex code to a label: "1" shows 女, "0" shows 男, and anything else, including a
        // missing value, shows "-".
        String _sex = sex.equals("1") ? "女" : sex.equals("0") ? "男" : "-";
        vh.item_teacht_bfw_tuanti3_sex.setText(_sex);
        vh.item_teacht_bfw_tuanti3_score.setText(StringUtil.formatNullTo_(map.get("totalScore") + ""));
        vh.item_teacht_bfw_tuanti3_xiaoji.setText(StringUtil.formatNullTo_(map.get("xrank") + ""));
        vh.item_teacht_bfw_tuanti3_quxian.setText(StringUtil.formatNullTo_(map.get("jrank") + ""));
        vh.item_teacht_bfw_tuanti3_shi.setText(StringUtil.formatNullTo_(map.get("") + ""));
        vh.item_teacht_bfw_tuanti3_sheng.setText(StringUtil.formatNullTo_(map.get("") + ""));
        // Compared as text, so a Boolean true or the string "true" both select the interschool
        // branch. Any other value, including a missing key ("null"), takes the else branch.
        String isInterschool = map.get("IsInterschool") + "";
        if (isInterschool.equals("true")) {
            vh.item_teacht_bfw_tuanti3_banji.setText(StringUtil.formatNullTo_(map.get("jBaiFenWei") + ""));//百分位
            // Visibility of the quxian column is set in both branches so a recycled holder never
            // keeps the state of the row it showed before.
            vh.item_teacht_bfw_tuanti3_quxian.setVisibility(View.VISIBLE);
        } else {
            vh.item_teacht_bfw_tuanti3_banji.setText(StringUtil.formatNullTo_(map.get("xBaiFenWei") + ""));
            vh.item_teacht_bfw_tuanti3_quxian.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the nine text views of item_teache_bfw_tuanti3, registers part of them with the host
     * activity, and installs the click listener once per holder rather than once per bind.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_teacht_bfw_tuanti3_sort,
                item_teacht_bfw_tuanti3_name,
                item_teacht_bfw_tuanti3_sex,
                item_teacht_bfw_tuanti3_score,
                item_teacht_bfw_tuanti3_banji,
                item_teacht_bfw_tuanti3_xiaoji,
                item_teacht_bfw_tuanti3_quxian,
                item_teacht_bfw_tuanti3_shi,
                item_teacht_bfw_tuanti3_sheng;

        public VH(View itemView) {
            super(itemView);
            item_teacht_bfw_tuanti3_sort = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_tuanti3_sort);
            item_teacht_bfw_tuanti3_name = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_tuanti3_name);
            item_teacht_bfw_tuanti3_sex = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_tuanti3_sex);
            item_teacht_bfw_tuanti3_score = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_tuanti3_score);
            item_teacht_bfw_tuanti3_banji = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_tuanti3_banji);
            item_teacht_bfw_tuanti3_xiaoji = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_tuanti3_xiaoji);
            item_teacht_bfw_tuanti3_quxian = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_tuanti3_quxian);
            item_teacht_bfw_tuanti3_shi = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_tuanti3_shi);
            item_teacht_bfw_tuanti3_sheng = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_tuanti3_sheng);
            // Assumes the fragment is already attached and that its activity is an
            // ActivityTeacheHome2. Otherwise the cast fails when the holder is created.
            ActivityTeacheHome2 activity = (ActivityTeacheHome2) fragmentTeache_bfw_tuanti.getActivity();
            // Only six of the nine views are handed over. The quxian, shi and sheng columns are
            // not included.
            activity.setEvaScreen(new View[]{
                    item_teacht_bfw_tuanti3_sort,
                    item_teacht_bfw_tuanti3_name,
                    item_teacht_bfw_tuanti3_sex,
                    item_teacht_bfw_tuanti3_score,
                    item_teacht_bfw_tuanti3_banji,
                    item_teacht_bfw_tuanti3_xiaoji,
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or
                    // before the layout updates, and list.get would fail on it.
                    int p = getAdapterPosition();
                    if (p == RecyclerView.NO_POSITION)
                        return;
                    Map map = (Map) list.get(p);
                    // The listener only calls the fragment when one is set.
                    if (fragmentTeache_bfw_tuanti != null) {
                        fragmentTeache_bfw_tuanti.onItemClick(map);
                    }
                }
            });
        }
    }

    public FragmentTeache_Bfw_Tuanti3 getFragmentTeache_bfw_tuanti() {
        return fragmentTeache_bfw_tuanti;
    }

    /**
     * Call this before attaching the adapter, because VH construction needs the fragment.
     */
    public void setFragmentTeache_bfw_tuanti(FragmentTeache_Bfw_Tuanti3 fragmentTeache_bfw_tuanti) {
        this.fragmentTeache_bfw_tuanti = fragmentTeache_bfw_tuanti;
    }
}
