/*
 * Edit-screen version of the group list: each row shows a group name over a four-column grid
 * backed by AdapterAppLicationEditItem. The row index goes to the child through setPosition, so
 * taps in the grid report their group index as well as the item's own index.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApplicationEdit extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int isEdit = 0;

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public AdapterApplicationEdit(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_application, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        VH vh = (VH) holder;

        // JsonHelper turns the row object into a map, and its "list" entry into a list, before
        // anything else is read.
        Map group = JsonHelper.getInstance().objToMap(list.get(index));

        vh.btv_resultStr.setText(StringUtil.formatNullTo_(group.get("name")));

        // The group index is captured at bind time; if groups are inserted or removed without a
        // rebind, the child keeps the old number.
        vh.brv_day.setAdapter(new AdapterAppLicationEditItem(context, JsonHelper.getInstance().objToList(group.get("list"))).setPosition(index));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {
        public BaseRecyclerView brv_day;
        public BaseTextView btv_resultStr;


        public VH(View itemView) {
            super(itemView);

            brv_day = itemView.findViewById(R.id.brv_day);
            btv_resultStr = itemView.findViewById(R.id.btv_resultStr);

            // Four apps per grid row, matching the non-edit group list.
            brv_day.setLayoutManager(new GridLayoutManager(context, 4));
        }
    }


}
