/*
 * Lays out unit types as fixed-width cells that show the type name above its admin count, with one
 * cell marked as chosen through an "isChecked" flag. A tap moves the mark to the tapped cell,
 * redraws the list and reports the item to the listener.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterCompanyPlatformSupertubeList extends RecyclerView.Adapter {

    private List list;
    private Context context;

    /**
     * Returns the adapter for chaining. A listener must be set before the first tap, because the
     * click handler calls it directly.
     */
    public AdapterCompanyPlatformSupertubeList setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    private OnItemClickListener onItemClickListener;

    public AdapterCompanyPlatformSupertubeList(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_textview_center, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH) holder;
        Map map = (Map) list.get(position);
        // The newline puts the count on a second line: name X and count 2 show X with "(2)" below
        // it.
        viewHolder.btv_btv5.setText(StringUtil.formatNullTo_(map.get("unitTypeName")) + "\n(" + StringUtil.formatNullTo_(map.get("adminCount")) + ")");
        // Only a flag equal to "1" after formatNullTo_ gets the highlight colour; every other cell
        // is drawn black.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            viewHolder.btv_btv5.setTextColor(context.getResources().getColor(R.color.c00A17A));
        } else {
            viewHolder.btv_btv5.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView btv_btv5;

        public VH(View itemView) {
            super(itemView);
            btv_btv5 = (TextView) itemView.findViewById(R.id.tv_context);

           // Each cell is one sixth of the display width, for example 180 px on a screen 1080 px
           // wide, so about six cells fit across. The context must be an Activity, or this cast
           // throws.
           int windowWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth()/6;

            itemView.setLayoutParams(new ViewGroup.LayoutParams(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The tap is ignored while the row has no position.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Every item is cleared before the tapped one is set. The whole list is then
                    // redrawn so the old mark loses its colour before the listener runs.
                    for (Object o : list) {
                        Map objToMap = JsonHelper.getInstance().objToMap(o);
                        objToMap.put("isChecked", 0);

                    }
                    map.put("isChecked", 1);
                    AdapterCompanyPlatformSupertubeList.this.notifyDataSetChanged();
                    onItemClickListener.onItemClick(v, map);
                }
            });
        }
    }
}
