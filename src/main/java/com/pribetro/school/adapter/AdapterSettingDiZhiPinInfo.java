/*
 * Shows a numbered list of goods entries and forwards a tapped row's Map to the owning
 * FragmentSettingGoodsInfo. Each row shows its 1-based index, its name, its brandCount, and a
 * category path built from parentCategoryName and categoryName. The click listener is set once per
 * holder and finds its row through getAdapterPosition when tapped.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.FragmentSettingGoodsInfo;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSettingDiZhiPinInfo extends RecyclerView.Adapter {

    private Context context;
    private List list;
    /**
     * May be null, in which case taps are ignored rather than forwarded.
     */
    private FragmentSettingGoodsInfo fragmentSettingZichanInfo;

    public AdapterSettingDiZhiPinInfo(Context context, List list, FragmentSettingGoodsInfo fragmentSettingZichanInfo) {
        this.context = context;
        this.list = list;
        this.fragmentSettingZichanInfo = fragmentSettingZichanInfo;
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_brandCount, btv_typeName, btv_num, btv_name;

        public VH(View itemView) {
            super(itemView);
            btv_brandCount = itemView.findViewById(R.id.btv_brandCount);
            btv_typeName = itemView.findViewById(R.id.btv_typeName);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_name = itemView.findViewById(R.id.btv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map data = (Map) list.get(position);
                    if(fragmentSettingZichanInfo == null)return;
                    fragmentSettingZichanInfo.onItemClick(data);

                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent without attaching it, so it gets the RecyclerView's
        // layout params while RecyclerView still adds the view itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_zcmc, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The number comes from the position, not from the data, so row 0 shows "1" and the
        // numbers shift when rows are inserted or removed above.
        vh.btv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_brandCount.setText(StringUtil.formatNullTo_(map.get("brandCount")));
        // Each half is formatted separately and the two are joined with a slash, so parent "A" and
        // category "B" give "A/B".
        vh.btv_typeName.setText(StringUtil.formatNullTo_(map.get("parentCategoryName")) + "/" + StringUtil.formatNullTo_(map.get("categoryName")));
    }

    @Override
    public int getItemCount() {

        return list.size();
    }
}
