/*
 * Fills the rows of a student ranking list from a raw List and passes row clicks to a
 * FragmentTeache_Bfw_Xuesheng_S. During binding each element is turned into a Map with
 * JsonHelper.objToMap and copied into nine text views. The fragment also decides whether the rank
 * column is highlighted, through getSortType, and receives a few of each row's views through
 * setEvaScreen. Both happen from the adapter, so the fragment has to be set with
 * setFragmentTeache_bfw_xuesheng_s before the first view holder or bind.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache._2.FragmentTeache_Bfw_Xuesheng_S;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeache_Bfw_Xuesheng_S extends RecyclerView.Adapter {
    private Context context;
    /**
     * Elements are converted to a Map when bound, but cast directly to Map when clicked, so a
     * click needs Map elements.
     */
    private List list;

    @Override
    public int getItemCount() {
        // The list must be non-null. It is read live, so any change needs an adapter notify call.
        return list.size();
    }

    public AdapterTeache_Bfw_Xuesheng_S(Context c, List list) {
        this.context = c;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_teache_bfw_xuesheng_s, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        // Missing keys read below as map.get(key) + "" turn into the text "null" before any
        // formatting.
        Map map = JsonHelper.getInstance().objToMap(list.get(i));
        VH vh = ((VH) viewHolder);
        // The rank shown is the "schoolLevelRank" field. The highlight colour below follows the
        // row position instead.
        vh.item_teacht_bfw_xuesheng_s_sort.setText(map.get("schoolLevelRank") + "");
        // Colours are only applied when the fragment reports sort type 1. Positions 0, 1 and 2 (i
        // + 1 equal to 1, 2, 3) get three distinct colours. With any other sort type, or from
        // position 3 on, the text is text_black.
        if (fragmentTeache_bfw_xuesheng_s.getSortType() == 1) {
            if (i + 1 == 1) {
                vh.item_teacht_bfw_xuesheng_s_sort.setTextColor(Color.parseColor("#38BCA4"));
            } else if (i + 1 == 2) {
                vh.item_teacht_bfw_xuesheng_s_sort.setTextColor(Color.parseColor("#FF9600"));
            } else if (i + 1 == 3) {
                vh.item_teacht_bfw_xuesheng_s_sort.setTextColor(Color.parseColor("#438FE2"));
            } else {
                vh.item_teacht_bfw_xuesheng_s_sort.setTextColor(context.getResources().getColor(R.color.text_black));
            }
        } else {
            // Each bind resets the colour explicitly, so a recycled holder does not carry a
            // highlight into another row or sort mode.
            vh.item_teacht_bfw_xuesheng_s_sort.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        vh.item_teacht_bfw_xuesheng_s_xsname.setText(StringUtil.formatNullTo_(map.get("name") + ""));
        // Unlike name and score, sex skips formatNullTo_. A missing value becomes "null", which
        // matches neither code and shows "-".
        String sex = map.get("sex") + "";
        // "0" shows 男, "1" shows 女, and every other value shows "-".
        String _sex = sex.equals("0") ? "男" : sex.equals("1") ? "女" : "-";
        vh.item_teacht_bfw_xuesheng_s_sex.setText(_sex);
        vh.item_teacht_bfw_xuesheng_s_bjname.setText(StringUtil.formatNullTo_(map.get("className") + ""));
        vh.item_teacht_bfw_xuesheng_s_chengji.setText(StringUtil.formatNullTo_(map.get("score") + ""));
        vh.item_teacht_bfw_xuesheng_s_xwcf.setText(StringUtil.formatNullTo_(map.get("schoolLevelRankScore") + ""));
        vh.item_teacht_bfw_xuesheng_s_qu.setText(StringUtil.formatNullTo_(map.get("interscholasticRank") + ""));
        // The shi and sheng columns always show "-", whatever the row holds.
        vh.item_teacht_bfw_xuesheng_s_shi.setText("-");
        vh.item_teacht_bfw_xuesheng_s_sheng.setText("-");
    }

    /**
     * Colours a view by the sign of a numeric string. "3.5" gets the first colour, while "0" or
     * "-2" get the second. If parsing fails, for example on "abc" or "null", the exception is
     * swallowed and the colour stays as it was.
     */
    private void setTextColor(TextView tv, String str) {
        try {
            if (Double.parseDouble(str) > 0) {
                tv.setTextColor(Color.parseColor("#00A17A"));
            } else {
                tv.setTextColor(Color.parseColor("#F15A4A"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Looks up the nine views of item_teache_bfw_xuesheng_s once per holder, hands three of them
     * to the fragment, and installs one click listener that works out the row's position when the
     * click happens.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_teacht_bfw_xuesheng_s_sort,
                item_teacht_bfw_xuesheng_s_xsname,
                item_teacht_bfw_xuesheng_s_sex,
                item_teacht_bfw_xuesheng_s_bjname,
                item_teacht_bfw_xuesheng_s_chengji,
                item_teacht_bfw_xuesheng_s_xwcf,
                item_teacht_bfw_xuesheng_s_qu,
                item_teacht_bfw_xuesheng_s_shi,
                item_teacht_bfw_xuesheng_s_sheng;

        public VH(View itemView) {
            super(itemView);
            item_teacht_bfw_xuesheng_s_sort = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_xuesheng_s_sort);
            item_teacht_bfw_xuesheng_s_xsname = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_xuesheng_s_xsname);
            item_teacht_bfw_xuesheng_s_sex = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_xuesheng_s_sex);
            item_teacht_bfw_xuesheng_s_bjname = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_xuesheng_s_bjname);
            item_teacht_bfw_xuesheng_s_chengji = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_xuesheng_s_chengji);
            item_teacht_bfw_xuesheng_s_xwcf = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_xuesheng_s_xwcf);
            item_teacht_bfw_xuesheng_s_qu = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_xuesheng_s_qu);
            item_teacht_bfw_xuesheng_s_shi = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_xuesheng_s_shi);
            item_teacht_bfw_xuesheng_s_sheng = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_xuesheng_s_sheng);
            // Runs in the constructor, so the fragment field must already be set or creating the
            // holder fails. Only the class name, score and school-level score views are passed.
            fragmentTeache_bfw_xuesheng_s.setEvaScreen(item_teacht_bfw_xuesheng_s_bjname, item_teacht_bfw_xuesheng_s_chengji, item_teacht_bfw_xuesheng_s_xwcf);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the position at click time keeps it correct after inserts or moves.
                    // NO_POSITION, during removal or pending layout, is ignored so list.get is not
                    // called with -1.
                    int p = getAdapterPosition();
                    if (p == RecyclerView.NO_POSITION)
                        return;
                    Map map = (Map) list.get(p);
                    // There is no null check here, unlike the click handler in
                    // AdapterTeache_Bfw_Tuanti3. The fragment must be set.
                    fragmentTeache_bfw_xuesheng_s.onItemClick(map);
                }
            });
        }
    }

    /**
     * Used for sort type, setEvaScreen and clicks. Set it before the RecyclerView creates holders
     * or binds rows.
     */
    private FragmentTeache_Bfw_Xuesheng_S fragmentTeache_bfw_xuesheng_s;

    public FragmentTeache_Bfw_Xuesheng_S getFragmentTeache_bfw_xuesheng_s() {
        return fragmentTeache_bfw_xuesheng_s;
    }

    public void setFragmentTeache_bfw_xuesheng_s(FragmentTeache_Bfw_Xuesheng_S fragmentTeache_bfw_xuesheng_s) {
        this.fragmentTeache_bfw_xuesheng_s = fragmentTeache_bfw_xuesheng_s;
    }
}
