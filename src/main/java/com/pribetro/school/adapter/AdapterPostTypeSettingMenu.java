/*
 * Shows post type names as a single-choice menu, whose selection is kept in each entry's isChecked
 * value. A tap clears isChecked on every entry, sets it on the tapped one and redraws the whole
 * list. It then reports the entry and its position to ActivityTitlePostTypeSetting.onCleckItem.
 * Binding styles a row as selected when its formatted isChecked equals "1".
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityTitlePostTypeSetting;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPostTypeSettingMenu extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterPostTypeSettingMenu(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_post_type_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("postName")));
        String isChecked = StringUtil.formatNullTo_(map.get("isChecked"));
        // A selected row gets a white background, the c00A17A colour and bold text; any other row
        // gets the cF6F6F6 background, black text and normal weight. All three attributes are set
        // in both branches so a recycled row drops its previous style.
        if ("1".equals(isChecked)) {
            vh.btv_name.setBackgroundResource(R.color.white);
            vh.btv_name.setTextColor(context.getResources().getColor(R.color.c00A17A));
            vh.btv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            vh.btv_name.setBackgroundResource(R.color.cF6F6F6);
            vh.btv_name.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.btv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // The shared item layout has a level name field, which this menu hides on every bind.
        vh.btv_levelName.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name, btv_levelName;

        public VH(View view) {
            super(view);
            btv_levelName = (BaseTextView) view.findViewById(R.id.btv_levelName);
            btv_name = (BaseTextView) view.findViewById(R.id.btv_name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    // Clearing every entry first leaves at most one selected. The tapped entry is
                    // then marked 1 directly on the list's own object.
                    for (Object o : list) {
                        Map map1 = JsonHelper.getInstance().objToMap(o);
                        map1.put("isChecked", 0);
                    }
                    map.put("isChecked", 1);
                    // Notifying the full data set rebinds every row, which moves the highlight off
                    // the previous choice. The callback runs after the flags change, so the host
                    // sees the new selection.
                    notifyDataSetChanged();
                    //回调
                    ((ActivityTitlePostTypeSetting) context).onCleckItem(map, position);
                }
            });
        }
    }
}
