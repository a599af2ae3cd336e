/*
 * A RecyclerView adapter for a clock-in statistics grid. Each outer row is a map whose
 * statisColVos list feeds a horizontal inner RecyclerView. The type field chooses the inner
 * adapter. Call setType before the rows are bound, because the choice is made inside
 * onBindViewHolder.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;

import java.util.List;
import java.util.Map;

public class AdapterWorkMyClock extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * 0 (the default) selects AdapterWorkRVMyclock; any other value selects
     * AdapterWorkRVAttendanceScale with its own type set to 1.
     */
    private int type =0;
    public AdapterWorkMyClock(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        VH holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_recycler, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

        VH holder = ((VH) holder1);
        Map mapDate = (Map) list.get(position);

        // The row's inner list; a missing key passes null to the inner adapter.
        List listWeek =(List) mapDate.get("statisColVos");
        if(type==0){
            // A new inner adapter is created on every bind, so a recycled row always shows the
            // current row's data.
            holder.brv_day.setAdapter(new AdapterWorkRVMyclock(context,listWeek));
        }else{
            holder.brv_day.setAdapter(new AdapterWorkRVAttendanceScale(context,listWeek).setType(1));
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {


        RecyclerView brv_day;
        public VH(View itemView) {
            super(itemView);

            brv_day =  itemView.findViewById(R.id.brv_day);
            // The horizontal layout manager is created once per holder and kept across rebinds,
            // since a RecyclerView holds a single layout manager.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            brv_day.setLayoutManager(layoutManager);
        }
    }
}
