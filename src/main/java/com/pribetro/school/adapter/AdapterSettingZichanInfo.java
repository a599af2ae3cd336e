/*
 * Lists asset entries as numbered rows showing name, brand count and a parent/child type path, and
 * passes a tapped row's map to FragmentSettingZichanInfo.onItemClick. The number comes from the
 * row position and is not stored in the data.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.FragmentSettingZichanInfo;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSettingZichanInfo extends RecyclerView.Adapter {
    private FragmentSettingZichanInfo fragmentSettingZichanInfo;

    private Context context;
    private List list;

    public AdapterSettingZichanInfo(Context context, List list, FragmentSettingZichanInfo fragmentSettingZichanInfo) {
        this.context = context;
        this.list = list;
        this.fragmentSettingZichanInfo = fragmentSettingZichanInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_zcmc, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Display values are read through objToMap, while the click handler casts the raw list
        // element to Map.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The numbering is one-based: the row at position 0 shows 1 and the row at position 4
        // shows 5.
        vh.btv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_brandCount.setText(StringUtil.formatNullTo_(map.get("brandCount")));
        // Joins the two type names with a slash, so parent "A" and type "B" display as "A/B".
        vh.btv_typeName.setText(
                StringUtil.formatNullTo_(map.get("parentTypeName"))
                        + "/" + StringUtil.formatNullTo_(map.get("typeName"))
        );
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;
        BaseTextView btv_brandCount;
        BaseTextView btv_name;
        BaseTextView btv_typeName;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_brandCount = itemView.findViewById(R.id.btv_brandCount);
            btv_typeName = itemView.findViewById(R.id.btv_typeName);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_name = itemView.findViewById(R.id.btv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    Map map = (Map) list.get(position);

                    // An adapter built with a null fragment ignores taps; the map is still read
                    // from the list before this check.
                    if (fragmentSettingZichanInfo == null)
                        return;
                    fragmentSettingZichanInfo.onItemClick(map);
                }
            });
        }
    }
}
