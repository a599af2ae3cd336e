/*
 * Outer list of building groups. Each row shows the group name and holds a nested list of its
 * premises, built by AdapterBuildingManagerItem from the row's premises field. The fragment
 * reference is passed through so that taps in the nested rows reach
 * FragmentBuildingManager.setPosition.
 */
package com.pribetro.school.view.xsgy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xsgy.FragmentBuildingManager;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;
import java.util.Map;

public class AdapterBuildingManager extends RecyclerView.Adapter{
    private Context context;
    private List list;
    private FragmentBuildingManager fragment;

    public AdapterBuildingManager(Context context, List list, FragmentBuildingManager fragment){
        this.context=context;
        this.list=list;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_building_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position){
        final Map map = (Map) list.get(position);
        final VH vh = (VH) holder;
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // A new nested adapter is created on every bind, so a recycled holder shows the premises
        // of the row it is now bound to; the layout manager is set only once, in VH.
        vh.brv_list.setAdapter(new AdapterBuildingManagerItem(context,JsonHelper.getInstance().objToList(map.get("premises")), fragment));
    }

    @Override
    public int getItemCount(){
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        private TextView tv_name;
        private BaseRecyclerView brv_list;

        public VH(View itemView){
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            brv_list = itemView.findViewById(R.id.brv_list);
            // Set once per holder, since each nested list needs its own layout manager.
            brv_list.setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
