/*
 * Inner list for one building group: each row shows a premises name and its manager names. Tapping
 * the manager names, not the whole row, passes that premises' map to
 * FragmentBuildingManager.setPosition, which decides which screen to open. The list comes from
 * JsonHelper.objToList in the outer adapter, and this adapter only reads it.
 */
package com.pribetro.school.view.xsgy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xsgy.FragmentBuildingManager;

import java.util.List;
import java.util.Map;

public class AdapterBuildingManagerItem extends RecyclerView.Adapter{
    private Context context;
    private List list;
    private FragmentBuildingManager fragment;

    public AdapterBuildingManagerItem(Context context, List list, FragmentBuildingManager fragment){
        this.context=context;
        this.list=list;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_building_manager_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position){
        final Map map = (Map) list.get(position);
        final VH vh = (VH) holder;
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.tv_managerNames.setText(StringUtil.formatNullTo_(map.get("managerNames")));
    }

    @Override
    public int getItemCount(){
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        private TextView tv_name;
        private TextView tv_managerNames;

        public VH(View itemView){
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_managerNames = itemView.findViewById(R.id.tv_managerNames);

            // Only the manager-name view is clickable; the row and the premises name do not
            // respond to taps.
            tv_managerNames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    // Read at click time so the map matches the row's current position;
                    // NO_POSITION means the holder is detached or its data is pending, and
                    // list.get(-1) would throw.
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION)
                        return;
                    Map map = (Map) list.get(position);
                    // The whole premises map is passed, so setPosition can read its id, name and
                    // managerNames.
                    fragment.setPosition(map);
                }
            });
        }
    }
}
