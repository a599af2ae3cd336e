/*
 * Binds a list of maps to ranking rows: each row shows its place in the list, the map's
 * "modulesName" and its "personTime", each passed through StringUtil.formatNullTo_ before display.
 * The list is held by reference, so the caller changes it and then notifies the adapter.
 */
package com.pribetro.school.view.userlog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * Module usage ranking: rank, module name and person-times of each row.
 */
public class AdapterModuleRanking extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterModuleRanking(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_module_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {
        // Each element must be a Map; any other element type fails this cast when its row binds.
        Map map = (Map) list.get(p);
        VH vh = (VH) h;
        // Rank is the position plus one, so the first element shows 1 and the tenth shows 10,
        // whatever its person-times value.
        vh.tv_num.setText(StringUtil.formatNullTo_(p + 1));
        vh.tv_modulesName.setText(StringUtil.formatNullTo_(map.get("modulesName")));
        vh.tv_personTime.setText(StringUtil.formatNullTo_(map.get("personTime")));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_num;
        TextView tv_modulesName;
        TextView tv_personTime;

        public VH(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_modulesName = (TextView) itemView.findViewById(R.id.tv_modulesName);
            tv_personTime = (TextView) itemView.findViewById(R.id.tv_personTime);
        }
    }
}
