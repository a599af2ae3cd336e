/*
 * Shows a numbered list of assets in a RecyclerView, with one item_asset_list row per list
 * element, and hands a tapped row back to the screen that hosts it. onBindViewHolder converts each
 * element to a map through JsonHelper and fills six text views from its keys. The click listener
 * is set once per holder in VH; on a tap it reads the current element again and calls onItemClick
 * on the context when that context is an ActivityAssetList or an ActivitySearchAssetInformation.
 * The adapter keeps the caller's list rather than a copy, so changes to that list show up once the
 * caller notifies the adapter.
 */
package com.pribetro.school.view.zichan.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zichan.lx.ActivityAssetList;
import com.pribetro.school.view.zichan.lx.ActivitySearchAssetInformation;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterAssetList extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference: getItemCount, binding and the click handler all index into the caller's
     * list by adapter position.
     */
    private List list;
    private int type = 1;

    public AdapterAssetList(Context context, List list) {
        this.context = context;
        this.list = list;
    }


    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_asset_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(pos));
        // Row numbers are one-based, so the element at position 0 shows 1.
        vh.btv_num.setText(StringUtil.formatNullTo_(pos + 1));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("assetName")));
        vh.btv_assetNum.setText(StringUtil.formatNullTo_(map.get("assetNum")));
        vh.btv_usePeople.setText(StringUtil.formatNullTo_(map.get("usePeople")));
        vh.btv_useDepartmentName.setText(StringUtil.formatNullTo_(map.get("useDepartmentName")));
        // Area and premise are joined with a dash and a line break, so the cell shows two lines:
        // area A with premise B appears as "A-" above "B".
        vh.btv_areaName.setText(StringUtil.formatNullTo_(map.get("areaName")) + "-\n" + StringUtil.formatNullTo_(map.get("premiseName")));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name, btv_num, btv_assetNum, btv_usePeople, btv_useDepartmentName, btv_areaName;

        public VH(View itemView) {
            super(itemView);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            btv_assetNum = (BaseTextView) itemView.findViewById(R.id.btv_assetNum);
            btv_usePeople = (BaseTextView) itemView.findViewById(R.id.btv_usePeople);
            btv_useDepartmentName = (BaseTextView) itemView.findViewById(R.id.btv_useDepartmentName);
            btv_areaName = (BaseTextView) itemView.findViewById(R.id.btv_areaName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the item's current position rather than the one at
                    // bind time, and it is NO_POSITION while the item is removed or a layout is
                    // pending; returning early then keeps list.get away from -1.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Unlike binding, the click casts the raw element to Map, so elements must
                    // already be Maps for a tap to work. A host that is neither of the two
                    // activities below ignores the tap.
                    Map<String, Object> map = (Map<String, Object>) list.get(pos);
                    if (context instanceof ActivityAssetList) {
                        ((ActivityAssetList) context).onItemClick(map);
                    } else if (context instanceof ActivitySearchAssetInformation) {
                        ((ActivitySearchAssetInformation) context).onItemClick(map);
                    }
                }
            });
        }
    }
}
