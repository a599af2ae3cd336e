/*
 * Renders one table row as equal-width cells, one per list element, each showing that element's
 * "value" entry. Every holder sizes its cell to the screen width divided by the column count,
 * capped at nine. onBindViewHolder then colours particular columns, with poi choosing the colour
 * of the first.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTableContent extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Chooses the colour of column 0: 0, 1 and 2 select cF15A4A, cFF9600 and c438FE2, and any
     * other value leaves it default; it is read only while binding, so set it before the rows
     * bind.
     */
    private int poi;

    public AdapterTableContent setPoi(int poi) {
        this.poi = poi;
        return this;
    }

    public AdapterTableContent(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lx_textview, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.btv_resultStr.setText(StringUtil_LX.toNull(map.get("value")));
        // Restoring the saved colours first keeps a recycled cell from carrying over a colour it
        // was given at another position.
        vh.btv_resultStr.setTextColor(vh.defaultColors);
        if (position == 0) {

            if (poi == 0) {
                vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
            } else if (poi == 1) {
                vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cFF9600));
            } else if (poi == 2) {
                vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.c438FE2));
            }
        } else if (position == 4) {
            vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_resultStr;
        /**
         * Captured before any bind changes the text colour, so it holds the layout's original
         * colours.
         */
        ColorStateList defaultColors;
        private int count = 0;

        public VH(View itemView) {
            super(itemView);
            btv_resultStr = (BaseTextView) itemView.findViewById(R.id.btv_resultStr);
            defaultColors = btv_resultStr.getTextColors();
            WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            int width = manager.getDefaultDisplay().getWidth();
            manager.getDefaultDisplay().getHeight();
            // at most 9 columns share the screen width
            count = 9;
            if (count > list.size()) {
                count = list.size();
            }
            // Example: on a 1080 px wide screen, 5 columns give 216 px per cell; with 12 columns
            // count stays 9, so cells are 120 px and the rest scroll. count uses the list size at
            // the moment the holder is created.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(width / count, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
