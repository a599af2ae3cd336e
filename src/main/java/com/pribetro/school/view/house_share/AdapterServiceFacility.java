/*
 * Binds a list of facility entries to rows that show a name and a checked or unchecked icon, and
 * lets a tap on the icon flip that entry's isChecked value. Each row reads its state from the
 * entry's isChecked field at bind time. The click handler writes the new state into the same list
 * entry and then asks for only that row to be rebound, so the list itself carries the selections.
 */
package com.pribetro.school.view.house_share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 服务设施
 */

public class AdapterServiceFacility extends RecyclerView.Adapter {
    private Context context;
    private List list;

    private OnItemClickListener onItemClickListener;

    /**
     * Returns the adapter so that calls can be chained.
     */
    public AdapterServiceFacility setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public AdapterServiceFacility(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_service_facility, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        vh.tv_num.setText(StringUtil.formatNullTo_(map.get("name")));
        // Only a value that formats to "1" counts as checked; any other value shows the unchosen
        // icon.
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.iv_checked.setImageResource(R.mipmap.ic_house_choosen);
        }else{
            vh.iv_checked.setImageResource(R.mipmap.ic_house_unchoosen);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so changes to it need a notify call before they show.
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_num;
        private ImageView iv_checked;

        public VH(View itemView) {
            super(itemView);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            tv_num = itemView.findViewById(R.id.tv_num);

            iv_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is what a holder has when it is no longer
                    // bound to a row; such clicks are ignored.
                    if (position == RecyclerView.NO_POSITION) return;
                    // Casts the entry straight to Map, so entries must already be Maps here, even
                    // though binding goes through objToMap.
                    Map map=(Map)list.get(position);
                    if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        // Flips the state by storing an integer 0 or 1 in the entry itself, so the
                        // selection stays in the list rather than in the view.
                        map.put("isChecked",0);
                    }else{
                        map.put("isChecked",1);
                    }
                    // Rebinds just this row so its icon follows the new value.
                    notifyItemChanged(position);
                }
            });
        }
    }
}
