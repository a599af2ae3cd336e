/*
 * Lists premises for acceptance. Each row holds a nested single-row grid of its projects, read
 * from premisesProjectVos. Which nested adapter renders the projects depends on the hosting
 * Activity's intent: without a title extra it is AdapterAcceptanceItem, and with one it is
 * AdapterAcceptanceItemRepair. Either one receives the edit flag held here. The context must be an
 * Activity for that intent lookup.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterAcceptance extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Edit flag passed unchanged to each nested adapter. It is 0 until setEdit is called, and
     * setEdit returns this so it can be chained after the constructor.
     */
    private int isEdit;

    public AdapterAcceptance setEdit(int isEdit){
        this.isEdit = isEdit;
        return this;
    }

    public AdapterAcceptance(Context context, List list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_acceptance_floor,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // isName equal to "1" hides the premises name; any other value shows it.
        if("1".equals(StringUtil.formatNullTo_(map.get("isName")))){
            vh.btv_premisesName.setVisibility(View.GONE);
        }else{
            vh.btv_premisesName.setVisibility(View.VISIBLE);
        }
        List premisesProjectVos = JsonHelper.getInstance().objToList(map.get("premisesProjectVos"));
        // The span count equals the number of projects, so all projects share one row: 4 projects
        // give 4 columns. An empty list keeps the layout manager, since GridLayoutManager rejects a span
        // count below 1, and clears the adapter.
        if(premisesProjectVos.size()>0){
            vh.brv_floor.setLayoutManager(new GridLayoutManager(context,premisesProjectVos.size()));
            // A new nested adapter is made on every bind, so a later setEdit only reaches rows
            // that are bound again.
            if(((Activity)context).getIntent().getStringExtra("title")==null){
                vh.brv_floor.setAdapter(new AdapterAcceptanceItem(context,premisesProjectVos).setEdit(isEdit));
            }else{
                vh.brv_floor.setAdapter(new AdapterAcceptanceItemRepair(context,premisesProjectVos).setEdit(isEdit));
            }
        }else{
            vh.brv_floor.setAdapter(null);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_premisesName;
        BaseRecyclerView brv_floor;
        public VH(View itemView){
            super(itemView);
            btv_premisesName = itemView.findViewById(R.id.btv_premisesName);
            brv_floor = itemView.findViewById(R.id.brv_floor);
        }
    }
}
