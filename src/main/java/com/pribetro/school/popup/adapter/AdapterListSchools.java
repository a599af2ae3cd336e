/*
 * Shows each entry of a list as one text row. Each entry is converted to a map on bind, and the
 * row shows its collegeName through StringUtil.formatNullTo_.
 */
package com.pribetro.school.popup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * Read-only list of schools for PopupListSchools: one line per school, its "collegeName".
 */
public class AdapterListSchools extends RecyclerView.Adapter<AdapterListSchools.VH> {
    private Context context;
    /**
     * Raw list of any item type; items are read only through JsonHelper.objToMap.
     */
    private List list;

    public AdapterListSchools(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The text view is the whole row and is built in code, not inflated.
        BaseTextView tv = new BaseTextView(context);
        // 12dp is converted to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(Color.BLACK);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new VH(tv);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The conversion runs on every bind, not once per item.
        holder.btv_name.setText(StringUtil.formatNullTo_(map.get("collegeName")));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    /**
     * The holder's item view and its text view are the same object.
     */
    static class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name;

        VH(BaseTextView itemView) {
            super(itemView);
            btv_name = itemView;
        }
    }
}
