/*
 * Shows units as expandable headers, each with a name, a college count in brackets and a nested
 * list of colleges drawn by AdapterUnitDepartdentDetail. Tapping a header flips that row's c flag
 * and rebinds it, which shows or hides the nested list and turns the arrow. The
 * FragmentUnitDependent set here is passed to each nested adapter on bind to receive college taps.
 * It also receives swipe deletions from the nested lists.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.setting.FragmentUnitDependent;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterUnitDependent extends RecyclerView.Adapter {


    private Context context;
    private List list;//[{unitName:"xx",totalCollage:"2",list:[{"collegeName":"xx","logo":"xx.jpg"}]}]
    private FragmentUnitDependent fragmentUnitDependent;


    public AdapterUnitDependent(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH_Lable(LayoutInflater.from(context).inflate(R.layout.item_unit_dependent, null));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Map map = JsonHelper.getInstance().objToMap(list.get(i));
        VH_Lable vh = (VH_Lable) viewHolder;
        // For example, unitName "A" with totalCollage 2 shows "A (2)". A missing key prints as
        // null inside the text.
        vh.item_unit_dependent_name.setText(map.get("unitName") + " (" + map.get("totalCollage") + ")");
        List collegeList = (List) map.get("list");
        // A missing college list becomes empty, so the nested adapter always has a list to count.
        if (collegeList == null) {
            collegeList = new ArrayList();
        }
        // A missing c counts as collapsed. When expanded, the nested list is visible and the arrow
        // is turned 180 degrees.
        boolean c = (map.get("c") != null ? (boolean) map.get("c") : false);
        if (c) {
            vh.item_unit_dependent_rv.setVisibility(View.VISIBLE);
            vh.item_unit_dependent_arr.setRotation(180);
        } else {
            vh.item_unit_dependent_rv.setVisibility(View.GONE);
            vh.item_unit_dependent_arr.setRotation(0);
        }

        // A new nested adapter is built on every bind. A reused holder therefore always shows the
        // current row's colleges, with whatever fragment is set at that moment.
        AdapterUnitDepartdentDetail adapterUnitDepartdentDetail = new AdapterUnitDepartdentDetail(context, collegeList);
        adapterUnitDepartdentDetail.setFragmentUnitDependent(fragmentUnitDependent);
        vh.item_unit_dependent_rv.setAdapter(adapterUnitDepartdentDetail);

    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH_Lable extends RecyclerView.ViewHolder {

        BaseTextView item_unit_dependent_name;
        BaseSwipRecyclerView item_unit_dependent_rv;
        TextView item_unit_dependent_arr;

        public VH_Lable(@NonNull View itemView) {
            super(itemView);
            item_unit_dependent_name = itemView.findViewById(R.id.item_unit_dependent_name);
            item_unit_dependent_rv = itemView.findViewById(R.id.item_unit_dependent_rv);
            // The layout manager and swipe handling are attached once per holder; only the nested
            // adapter changes from bind to bind.
            item_unit_dependent_rv.setLayoutManager(new LinearLayoutManager(context));
            item_unit_dependent_rv.setNestedScrollingEnabled(true);
            item_unit_dependent_arr = itemView.findViewById(R.id.item_unit_dependent_arr);

            // The context must be an Activity for the swipe helper. A swipe passes only the
            // position inside the nested list to the fragment, which is called without a null
            // check, so it must be set before any swipe.
            SwipeRvHelper.setDel((Activity)context, item_unit_dependent_rv, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                    fragmentUnitDependent.del(posi);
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
                    // A missing c counts as false, so the first tap on a header expands it.
                    boolean c = map.get("c") != null && (boolean) map.get("c");
                    map.put("c", !c);
                    notifyItemChanged(position);


                }
            });
        }
    }

    public FragmentUnitDependent getFragmentUnitDependent() {
        return fragmentUnitDependent;
    }

    public void setFragmentUnitDependent(FragmentUnitDependent fragmentUnitDependent) {
        this.fragmentUnitDependent = fragmentUnitDependent;
    }
}
