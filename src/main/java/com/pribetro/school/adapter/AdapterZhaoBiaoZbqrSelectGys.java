/*
 * Lists items for supplier selection. Each row shows a 1-based number, the name, brandName and
 * modelName on two lines, and the approved count with unit. It also holds a nested list of the
 * element's suppliers, drawn by AdapterZhaoBiaoZbqrSelectGysDetail. The canEdit flag is copied
 * into each nested adapter at bind time. When a holder is created, canEdit also decides whether
 * iv_checked keeps its space or is taken out of the layout.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoZbqrSelectGys extends RecyclerView.Adapter {
    /**
     * Set this before the list is shown, because holders read it only when constructed. A later
     * change affects iv_checked only in newly created holders, while nested adapters see it at
     * their next bind.
     */
    private boolean canEdit = false;

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    private Context context;
    private List list;

    public AdapterZhaoBiaoZbqrSelectGys(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // attaching it here; RecyclerView attaches it itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_zbqr_selectgys, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.tv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.item_zhaobiao_zbqr_selectgys_name.setText(StringUtil.formatNullTo_(map.get("name") + ""));
        // brandName and modelName share one view split by a newline, so the spec text takes two
        // lines.
        String guige = StringUtil.formatNullTo_(map.get("brandName")) + "\n" + StringUtil.formatNullTo_(map.get("modelName"));
        vh.item_zhaobiao_zbqr_selectgys_guige.setText(guige);
        String num = StringUtil.formatNullTo_(map.get("approveCount"));
        String unit = StringUtil.formatNullTo_(map.get("approveUnit"));
        vh.item_zhaobiao_zbqr_selectgys_num.setText(StringUtil.remove0(num) + unit);

        // map is the list element itself, so the empty suppliers list put here stays in the
        // caller's data. The nested adapter always gets a non-null list.
        if (map.get("suppliers") == null) {
            map.put("suppliers", new ArrayList<>());
        }
        List gysList = (List) map.get("suppliers");
        AdapterZhaoBiaoZbqrSelectGysDetail adapterZhaoBiaoZbqrSelectGysDetail = new AdapterZhaoBiaoZbqrSelectGysDetail(context, gysList);
        adapterZhaoBiaoZbqrSelectGysDetail.setCanEdit(canEdit);
        vh.item_zhaobiao_zbqr_selectgys_rv.setAdapter(adapterZhaoBiaoZbqrSelectGysDetail);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_num;
        TextView item_zhaobiao_zbqr_selectgys_name;
        TextView item_zhaobiao_zbqr_selectgys_guige;
        TextView item_zhaobiao_zbqr_selectgys_num;
        BaseSwipRecyclerView item_zhaobiao_zbqr_selectgys_rv;
        TextView iv_checked;

        public VH(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            item_zhaobiao_zbqr_selectgys_name = (TextView) itemView.findViewById(R.id.item_zhaobiao_zbqr_selectgys_name);
            item_zhaobiao_zbqr_selectgys_guige = (TextView) itemView.findViewById(R.id.item_zhaobiao_zbqr_selectgys_guige);
            item_zhaobiao_zbqr_selectgys_num = (TextView) itemView.findViewById(R.id.item_zhaobiao_zbqr_selectgys_num);
            iv_checked = (TextView) itemView.findViewById(R.id.iv_checked);
            item_zhaobiao_zbqr_selectgys_rv = (BaseSwipRecyclerView) itemView.findViewById(R.id.item_zhaobiao_zbqr_selectgys_rv);
            item_zhaobiao_zbqr_selectgys_rv.setLayoutManager(new LinearLayoutManager(context));
            // INVISIBLE keeps iv_checked's space in the row, while GONE removes it from the
            // layout.
            if (canEdit) {
                iv_checked.setVisibility(View.INVISIBLE);
            } else {
                iv_checked.setVisibility(View.GONE);
            }
        }
    }
}
