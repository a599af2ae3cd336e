/*
 * Shows a numbered list of indicator rows, each with a name, a unit, a min ~ max range and a check
 * icon, built from list entries that are read as maps. Each bind reads the entry's "isChecked"
 * flag to pick the icon. Tapping the icon flips that flag on the list entry and rebinds only that
 * row. Tapping elsewhere on the row passes the entry map to the registered listener. The icon is
 * shown only when the hosting Activity was started with the "isSelect" extra equal to 1, so the
 * context passed in must be an Activity.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;

import java.util.List;
import java.util.Map;

public class AdapterSettingHealthIndicators extends RecyclerView.Adapter {
    private Context context;
    private List list;
    //region 点击事件
    private OnItemClickListener onItemClickListener;
    /**
     * Returns the adapter itself, so the listener can be set in the same expression that creates
     * it; the row click handler calls this listener directly.
     */
    public AdapterSettingHealthIndicators setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }
    //endregion

    public AdapterSettingHealthIndicators(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_health_indicators, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // Row numbers are 1-based: the entry at position 0 shows 1, and position 4 shows 5.
        vh.tv_num.setText(StringUtil_LX.toNull(position + 1));
        vh.tv_name.setText(StringUtil_LX.toNull(map.get("name")));
        vh.tv_unit.setText(StringUtil_LX.toNull(map.get("unit")));
        // The formatted min and max are joined with " ~ " into one label.
        vh.tv_min_max.setText(StringUtil.formatNullTo_(map.get("min")) + " ~ " + StringUtil.formatNullTo_(map.get("max")));

        // Only a flag whose formatted value equals "1" shows the chosen icon; every other value
        // shows the unchosen one.
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }else{
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_min_max, tv_num, tv_name, tv_unit;
        private ImageView iv_checked;

        public VH(View itemView) {
            super(itemView);
            tv_min_max = (TextView) itemView.findViewById(R.id.tv_min_max);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            // Read once, when the holder is created, so the icon's visibility does not change on
            // later binds; the cast requires the context to be an Activity.
            if(((Activity)context).getIntent().getIntExtra("isSelect",0) != 1){
                iv_checked.setVisibility(View.INVISIBLE);
            }

            iv_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the holder is detached or
                    // waiting for layout, so such taps are dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;

                    // The entry is cast directly, so the flag change is made on the list entry
                    // itself, which the rebind below then reads.
                    Map map = (Map) list.get(position);
                    if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        // Toggle: a checked entry becomes 0 and any other value becomes 1.
                        map.put("isChecked", 0);
                    }else{
                        map.put("isChecked", 1);
                    }
                    //局部刷新
                    notifyItemChanged(position);
                }
            });

            // A whole-row tap reports the entry map without changing its check state.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    onItemClickListener.onItemClick(v, map);
                }
            });
        }
    }
}
