/*
 * Binds each organisation unit's name and counts into the shared item_pm row and passes taps on
 * its cells to the fragment set through setFragmentJG. Each holder is the click listener for all
 * seven of its cells and maps the tapped view's id to a code.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.FragmentJG;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * Organisation units of FragmentJG, one Map per row, in the same cells as AdapterPM. A tap on a
 * cell goes to fragmentJG.onItemClick with its code: name 1, total department 2, total 3, men 4,
 * women 5, nation 6, arrow 7.
 */
public class AdapterJG extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Set after construction; until it is set, taps are ignored.
     */
    private FragmentJG fragmentJG;

    public AdapterJG(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setFragmentJG(FragmentJG fragmentJG) {
        this.fragmentJG = fragmentJG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_pm, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Rows are cast straight to Map, so the list must hold maps; adapters that go through
        // objToMap do not need this.
        Map info = (Map) list.get(position);
        vh.item_pm_name.setText(StringUtil.formatNullTo_(info.get("name")));
        vh.item_pm_zjg.setText(StringUtil.formatNullTo_(info.get("totalDepartment")));
        vh.item_pm_totalnum.setText(StringUtil.formatNullTo_(info.get("totalEmpl")));
        vh.item_pm_boynum.setText(StringUtil.formatNullTo_(info.get("menTotal")));
        vh.item_pm_girlnum.setText(StringUtil.formatNullTo_(info.get("womenTotal")));
        vh.item_pm_nationnum.setText(StringUtil.formatNullTo_(info.get("nationTotal")));
        // The arrow shows only when isBub formats to the text 1; when GONE it takes no space and
        // cannot be tapped.
        vh.item_pm_xiashu.setVisibility("1".equals(StringUtil.formatNullTo_(info.get("isBub"))) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The seven cells: item_pm_xiashu is the arrow and item_pm_zjg holds the total department
         * count.
         */
        BaseTextView item_pm_name, item_pm_xiashu, item_pm_zjg, item_pm_totalnum, item_pm_boynum, item_pm_girlnum, item_pm_nationnum;

        public VH(View itemView) {
            super(itemView);
            item_pm_name = (BaseTextView) itemView.findViewById(R.id.item_pm_name);
            item_pm_xiashu = (BaseTextView) itemView.findViewById(R.id.item_pm_xiashu);
            item_pm_zjg = (BaseTextView) itemView.findViewById(R.id.item_pm_zjg);
            item_pm_totalnum = (BaseTextView) itemView.findViewById(R.id.item_pm_totalnum);
            item_pm_boynum = (BaseTextView) itemView.findViewById(R.id.item_pm_boynum);
            item_pm_girlnum = (BaseTextView) itemView.findViewById(R.id.item_pm_girlnum);
            item_pm_nationnum = (BaseTextView) itemView.findViewById(R.id.item_pm_nationnum);
            item_pm_name.setOnClickListener(this);
            item_pm_xiashu.setOnClickListener(this);
            item_pm_zjg.setOnClickListener(this);
            item_pm_totalnum.setOnClickListener(this);
            item_pm_boynum.setOnClickListener(this);
            item_pm_girlnum.setOnClickListener(this);
            item_pm_nationnum.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so a moved row sends its current data, and
            // NO_POSITION sends nothing.
            int posi = getAdapterPosition();
            if (posi == RecyclerView.NO_POSITION || fragmentJG == null) {
                return;
            }
            Map info = (Map) list.get(posi);
            // The code follows the view id, not the order of the cells; for example, a tap on
            // item_pm_boynum sends 4 with the row's map. Any other id sends nothing.
            int id = v.getId();
            if (id == R.id.item_pm_name) {
                fragmentJG.onItemClick(1, info);
            } else if (id == R.id.item_pm_zjg) {
                fragmentJG.onItemClick(2, info);
            } else if (id == R.id.item_pm_totalnum) {
                fragmentJG.onItemClick(3, info);
            } else if (id == R.id.item_pm_boynum) {
                fragmentJG.onItemClick(4, info);
            } else if (id == R.id.item_pm_girlnum) {
                fragmentJG.onItemClick(5, info);
            } else if (id == R.id.item_pm_nationnum) {
                fragmentJG.onItemClick(6, info);
            } else if (id == R.id.item_pm_xiashu) {
                fragmentJG.onItemClick(7, info);
            }
        }
    }
}
