/*
 * Shows one row per supplier entry in list. Each row holds a name, a total and a nested vertical
 * list of that entry's planDetailSuppliers items, drawn by AdapterZhaoBiaoZbqdDetail_GysDetail. On
 * each bind the element is converted with JsonHelper.objToMap, its fields are written to the row,
 * and a new nested adapter is attached to the row's BaseSwipRecyclerView. The list is held by
 * reference, so callers must call the notify methods after changing it.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoZbqdDetail_Gys extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterZhaoBiaoZbqdDetail_Gys(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_zbqddetail_gys, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Elements go through JsonHelper.objToMap instead of a direct cast. Appending "" turns a
        // missing key into the text "null" before StringUtil.formatNullTo_ sees it.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.item_zhaobiao_zbqddetail_gys_gysName.setText(StringUtil.formatNullTo_(map.get("supplierName")+""));
        vh.item_zhaobiao_zbqddetail_gys_heji.setText(StringUtil.formatNullTo_(map.get("totalPrice")+""));
        // A missing planDetailSuppliers is replaced with an empty list, so the nested adapter's
        // getItemCount has a list to size and the row shows no detail lines.
        if (map.get("planDetailSuppliers") == null){
            map.put("planDetailSuppliers",new ArrayList<>());
        }
        List list = (List) map.get("planDetailSuppliers");
        // A new nested adapter is built on every bind, so a recycled row never keeps the detail
        // lines of the supplier it showed before.
        AdapterZhaoBiaoZbqdDetail_GysDetail adapterZhaoBiaoZbqdDetailGysDetail = new AdapterZhaoBiaoZbqdDetail_GysDetail(context, list);
        vh.item_zhaobiao_zbqddetail_gys_rv.setAdapter(adapterZhaoBiaoZbqdDetailGysDetail);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_zhaobiao_zbqddetail_gys_gysName;
        BaseTextView item_zhaobiao_zbqddetail_gys_heji;
        BaseSwipRecyclerView item_zhaobiao_zbqddetail_gys_rv;

        public VH(View itemView) {
            super(itemView);
            item_zhaobiao_zbqddetail_gys_gysName = (BaseTextView) itemView.findViewById(R.id.item_zhaobiao_zbqddetail_gys_gysName);
            item_zhaobiao_zbqddetail_gys_heji = (BaseTextView) itemView.findViewById(R.id.item_zhaobiao_zbqddetail_gys_heji);
            item_zhaobiao_zbqddetail_gys_rv = (BaseSwipRecyclerView) itemView.findViewById(R.id.item_zhaobiao_zbqddetail_gys_rv);
            // The layout manager is set once per holder here, not per bind; a rebind only swaps
            // the adapter.
            item_zhaobiao_zbqddetail_gys_rv.setLayoutManager(new LinearLayoutManager(context));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                }
            });
        }
    }
}
