/*
 * Shows a menu with one row per list element, labelled by its "provinceName" value, where at most
 * one row is highlighted in white. A tap sets the "c" flag true on the tapped element and false on
 * every other element of the shared list. It then rebinds all rows so the highlight follows the
 * flags, and passes the tapped map to the hosting ActivitySelectCollege.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.ActivitySelectCollege;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

// 选择学院的菜单
public class AdapterSelectCollegeMenu extends RecyclerView.Adapter {
    /**
     * Must be the ActivitySelectCollege instance, because the click handler casts it to that type
     * to deliver the chosen row.
     */
    private Context context;
    private List list;

    public AdapterSelectCollegeMenu(Context ctx, List myList) {
        context = ctx;
        list = myList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_sc_menu, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        boolean isSelect = false;
        // A missing "c" key counts as unselected; when present it must be a Boolean, or the cast
        // throws.
        if (map.get("c") != null) {
            isSelect = (boolean) map.get("c");
        }
        if (isSelect) {
            vh.item_sc_menu_name.setBackgroundColor(Color.WHITE);
        } else {
            vh.item_sc_menu_name.setBackgroundColor(Color.TRANSPARENT);
        }
        // Concatenation turns a missing name into the text "null" rather than throwing.
        String name = map.get("provinceName") + "";
        vh.item_sc_menu_name.setText(name);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_sc_menu_name;

        public VH(View itemView) {
            super(itemView);
            item_sc_menu_name = (BaseTextView) itemView.findViewById(R.id.item_sc_menu_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is being removed or awaits layout,
                    // so the tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The map is taken before the loop, and the loop sets its "c" to true, so the
                    // activity receives it already marked. Every list element is cast straight to
                    // Map, so entries must be Maps. For three rows and a tap on row 1, the flags
                    // become false, true, false.
                    Map map = (Map) list.get(position);
                    for (int index = 0; index < list.size(); index++) {
                        Map myMap = (Map) list.get(index);
                        if (index == position) {
                            myMap.put("c", true);
                        } else {
                            myMap.put("c", false);
                        }
                    }
                    notifyDataSetChanged();//必不可少，通知适配器重新布局

                    ((ActivitySelectCollege) context).onMenuClick(map);
                }
            });
        }
    }
}
