/*
 * Builds centred text cells, one per list entry. Each cell's text is the entry's value read
 * through JsonHelper.objToMap. One click listener per cell, attached when the cell is created,
 * looks up the current adapter position at click time and hands that entry's map to the optional
 * OnItemClickListener.
 */
package com.pribetro.school.popup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * Grid cells of PopupQuantityUnitSelection: each shows a choice's "value"; tapping one hands the
 * choice's map to the listener.
 */
public class AdapterQuantityUnitSelection extends RecyclerView.Adapter<AdapterQuantityUnitSelection.VH> {
    private Context context;
    private List list;
    /**
     * May stay null, and then taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public AdapterQuantityUnitSelection(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Can be set at any time, since clicks read the field when they happen.
     */
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseTextView tv = new BaseTextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        tv.setPadding(padding, padding, padding, padding);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.BLACK);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final VH vh = new VH(tv);
        // The listener is attached once per holder, so it must resolve the item at click time; a
        // recycled cell then reports the item it now shows.
        tv.setOnClickListener(v -> {
            int position = vh.getAdapterPosition();
            // NO_POSITION occurs when the item was removed or the layout is not yet updated.
            if (position == RecyclerView.NO_POSITION || mOnItemClickListener == null) {
                return;
            }
            // The listener gets a fresh map made from the item, not the list's own object.
            mOnItemClickListener.onItemClick(v, JsonHelper.getInstance().objToMap(list.get(position)));
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // A missing value is passed through StringUtil.formatNullTo_ before display.
        holder.btv_value.setText(StringUtil.formatNullTo_(map.get("value")));
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return list == null ? 0 : list.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_value;

        VH(BaseTextView itemView) {
            super(itemView);
            btv_value = itemView;
        }
    }
}
