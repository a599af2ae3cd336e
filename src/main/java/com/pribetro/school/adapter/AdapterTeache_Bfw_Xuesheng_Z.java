/*
 * Shows one row per student ranked across schools, with a school-level rank/score pair and a
 * combined college and class name, and sends row clicks to a FragmentTeache_Bfw_Xuesheng_Z. On
 * bind, the raw list element is converted to a Map and its fields are written into ten text views.
 * The fragment's sort type controls whether the top three rows are coloured. Every holder
 * registers three of its views with the fragment through setEvaScreen, and clicks pass the raw
 * element, cast to Map, to onItemClick. So setFragmentTeache_bfw_xueshengZ must be called before
 * holders are created.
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
import com.pribetro.school.view.teache._1.FragmentTeache_Bfw_Xuesheng_Z;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeache_Bfw_Xuesheng_Z extends RecyclerView.Adapter {
    private Context context;
    /**
     * Row data, used without a copy. Binding accepts anything JsonHelper.objToMap can convert,
     * while clicks require actual Map elements.
     */
    private List list;

    @Override
    public int getItemCount() {
        // Must be non-null. The count follows the live list.
        return list.size();
    }

    public AdapterTeache_Bfw_Xuesheng_Z(Context c, List list) {
        this.context = c;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_teache_bfw_xuesheng_z, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        Map map = JsonHelper.getInstance().objToMap(list.get(i));
        VH vh = ((VH) viewHolder);
        // The rank column shows "interscholasticRank". The colour logic below uses the row
        // position, not this value.
        vh.item_teacht_bfw_xuesheng_sort.setText(map.get("interscholasticRank") + "");
        // With sort type 1, rows at positions 0, 1 and 2 get three distinct colours and the rest
        // get text_black. Any other sort type uses text_black for every row. The colour is always
        // set because holders are recycled.
        if (fragmentTeache_bfw_xueshengZ.getSortType() == 1) {
            if (i + 1 == 1) {
                vh.item_teacht_bfw_xuesheng_sort.setTextColor(Color.parseColor("#38BCA4"));
            } else if (i + 1 == 2) {
                vh.item_teacht_bfw_xuesheng_sort.setTextColor(Color.parseColor("#FF9600"));
            } else if (i + 1 == 3) {
                vh.item_teacht_bfw_xuesheng_sort.setTextColor(Color.parseColor("#438FE2"));
            } else {
                vh.item_teacht_bfw_xuesheng_sort.setTextColor(context.getResources().getColor(R.color.text_black));
            }
        } else {
            vh.item_teacht_bfw_xuesheng_sort.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        vh.item_teacht_bfw_xuesheng_xsname.setText(StringUtil.formatNullTo_(map.get("name") + ""));
        // A missing sex value becomes "null" and shows "-". Only "0" (男) and "1" (女) get a label.
        String sex = map.get("sex") + "";
        String _sex = sex.equals("0") ? "男" : sex.equals("1") ? "女" : "-";
        vh.item_teacht_bfw_xuesheng_sex.setText(_sex);
        // Joins the two names with a space before formatting, so a row with collegeName "A" and no
        // className passes "A null" to formatNullTo_.
        vh.item_teacht_bfw_xuesheng_xxname.setText(StringUtil.formatNullTo_(map.get("collegeName") + " " + map.get("className")));
        // The rank is set without formatNullTo_, so a missing value shows as "null".
        vh.item_teacht_bfw_xuesheng_xnpm.setText(map.get("schoolLevelRank") + "");
        // Together with xnpm this shows a pair such as "5" followed by "/120". The score's raw
        // value is passed to formatNullTo_ and then prefixed with "/".
        vh.item_teacht_bfw_xuesheng_xnrs.setText("/" + StringUtil.formatNullTo_(map.get("schoolLevelRankScore")));
        vh.item_teacht_bfw_xuesheng_chengji.setText(StringUtil.formatNullTo_(map.get("score") + ""));
        vh.item_teacht_bfw_xuesheng_qu.setText(StringUtil.formatNullTo_(map.get("interscholasticRankScore") + ""));
        // The shi and sheng columns are fixed at "-".
        vh.item_teacht_bfw_xuesheng_shi.setText("-");
        vh.item_teacht_bfw_xuesheng_sheng.setText("-");
    }

    /**
     * Picks one of two colours by the sign of a parsed number: positive values take the first,
     * zero or negative the second. Unparseable text leaves the colour unchanged, because the
     * exception is swallowed.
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
     * Holds the ten text views of item_teache_bfw_xuesheng_z. The constructor also registers views
     * with the fragment and attaches the click listener.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_teacht_bfw_xuesheng_sort,
                item_teacht_bfw_xuesheng_xsname,
                item_teacht_bfw_xuesheng_sex,
                item_teacht_bfw_xuesheng_xxname,
                item_teacht_bfw_xuesheng_xnpm,
                item_teacht_bfw_xuesheng_xnrs,
                item_teacht_bfw_xuesheng_chengji,
                item_teacht_bfw_xuesheng_sheng,
                item_teacht_bfw_xuesheng_shi,
                item_teacht_bfw_xuesheng_qu;

        public VH(View itemView) {
            super(itemView);
            item_teacht_bfw_xuesheng_sort = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_xuesheng_sort);
            item_teacht_bfw_xuesheng_xsname = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_xuesheng_xsname);
            item_teacht_bfw_xuesheng_sex = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_xuesheng_sex);
            item_teacht_bfw_xuesheng_xxname = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_xuesheng_xxname);
            item_teacht_bfw_xuesheng_xnpm = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_xuesheng_xnpm);
            item_teacht_bfw_xuesheng_xnrs = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_xuesheng_xnrs);
            item_teacht_bfw_xuesheng_chengji = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_xuesheng_chengji);
            item_teacht_bfw_xuesheng_sheng = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_xuesheng_sheng);
            item_teacht_bfw_xuesheng_shi = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_xuesheng_shi);
            item_teacht_bfw_xuesheng_qu = (BaseTextView) itemView.findViewById(R.id.item_teacht_bfw_xuesheng_qu);

            // The second view is the xnpmll container, looked up here and not stored. This call
            // runs while the holder is being built, so it needs the fragment field set first.
            fragmentTeache_bfw_xueshengZ.setEvaScreen(item_teacht_bfw_xuesheng_chengji, itemView.findViewById(R.id.item_teacht_bfw_xuesheng_xnpmll), item_teacht_bfw_xuesheng_qu);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taking the position when the click happens keeps it right after list
                    // changes. NO_POSITION during removal is skipped so list.get never sees -1.
                    int p = getAdapterPosition();
                    if (p == RecyclerView.NO_POSITION)
                        return;
                    Map map = (Map) list.get(p);
                    // The fragment is called without a null check, so it must stay set while rows
                    // can be clicked.
                    fragmentTeache_bfw_xueshengZ.onItemClick(map);
                }
            });
        }
    }

    /**
     * Needed by holder creation, by bind (for getSortType) and by clicks. Set it before the
     * adapter is attached.
     */
    private FragmentTeache_Bfw_Xuesheng_Z fragmentTeache_bfw_xueshengZ;

    public FragmentTeache_Bfw_Xuesheng_Z getFragmentTeache_bfw_xueshengZ() {
        return fragmentTeache_bfw_xueshengZ;
    }

    public void setFragmentTeache_bfw_xueshengZ(FragmentTeache_Bfw_Xuesheng_Z fragmentTeache_bfw_xueshengZ) {
        this.fragmentTeache_bfw_xueshengZ = fragmentTeache_bfw_xueshengZ;
    }
}
