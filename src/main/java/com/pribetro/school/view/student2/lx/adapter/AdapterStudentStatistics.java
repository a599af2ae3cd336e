/*
 * Binds rows that each hold a nested grid: a row's values list, minus its first entry, becomes one
 * cell per column in an AdapterStudentStatisticsItem. That nested adapter receives the row map,
 * the outer row index and the shared click listener. Row 0 is styled as the header. When type is 5
 * at the time a row holder is created, tapping a data row opens
 * ActivityStudentInformationManagementMenu with the row's collegeId, name, unitType and labels.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickPoitionListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.student2.lx.ActivityStudentInformationManagementMenu;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;
import java.util.Map;

import static com.pribetro.school.util.StringUtil.formatNullTo_;

public class AdapterStudentStatistics extends RecyclerView.Adapter {
    private Context context;
    private List list;
   private OnItemClickPoitionListener onItemClickListener;

    /**
     * Returns this so the call can be chained after the constructor. The listener is handed to
     * each nested adapter on bind, so it needs to be set before the rows bind.
     */
    public AdapterStudentStatistics setOnItemClickListener(OnItemClickPoitionListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Checked only in the VH constructor, so it must be set before the rows' holders are created;
     * holders made earlier keep the behaviour they were built with.
     */
    private int type;

    public AdapterStudentStatistics(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_statistics, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;

        if (position == 0) {
            vh.itemView.setBackgroundResource(R.color.transparent);
        } else {
            vh.itemView.setBackgroundResource(R.color.white);
        }
        // values must hold at least two entries: with one entry the span count below is 0, which
        // GridLayoutManager rejects, and with none subList(1, 0) throws.
        List list1 = JsonHelper.getInstance().objToList(map.get("values"));

        // The first value is skipped; the rest are laid out one per column
        vh.brv_list.setLayoutManager(new GridLayoutManager(context,list1.subList(1,list1.size()).size()));
        AdapterStudentStatisticsItem adapter = new AdapterStudentStatisticsItem(context,list1.subList(1,list1.size())).setName(map);
        // A new layout manager and nested adapter are built on every bind, and setPosition passes
        // the outer row index to the nested adapter.
        vh.brv_list.setAdapter(adapter.setOnItemClickListener(onItemClickListener).setPosition(position));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder  {
        BaseRecyclerView brv_list;

        public VH(View itemView) {
            super(itemView);
            brv_list = itemView.findViewById(R.id.brv_list);
            if (type == 5) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        if (position == 0) {
                            return;
                        }
                        Map map = (Map) list.get(position);
                        Intent intent = new Intent();
                        // Needs an Activity as its context, both for reading its launch intent and
                        // for calling startActivityForResult.
                        intent.putExtras(((Activity) context).getIntent());
                        intent.putExtra("collegeId", formatNullTo_(map.get("collegeId")));
                        intent.putExtra("name", formatNullTo_(map.get("name")));
                        intent.putExtra("unitType", formatNullTo_(map.get("unitType")));
                        intent.putExtra("labels", ((Activity) context).getIntent().getStringExtra("labels"));
                        intent.setClass(context, ActivityStudentInformationManagementMenu.class);
                        ((Activity) context).startActivityForResult(intent,1);
                    }
                });
            }

        }
    }
}
