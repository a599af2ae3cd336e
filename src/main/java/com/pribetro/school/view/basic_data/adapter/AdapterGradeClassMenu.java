/*
 * Shows a vertical menu of sessions, taken from the sessionName field of each row, with the row
 * whose isChecked is "1" highlighted in white with bold coloured text. Tapping an unchecked row
 * resets the flag on every row, marks the tapped one, redraws the list and reports the row and its
 * position to the hosting ActivityGradeClass through onCleckItem. Tapping the highlighted row
 * again calls that activity's add only for a super manager. The constructor's Context is cast to
 * ActivityGradeClass on every handled click, so the adapter works only inside that activity.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.ActivityGradeClass;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterGradeClassMenu extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterGradeClassMenu(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_post_type_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Bind reads rows through JsonHelper.objToMap, but the click handler casts list elements
        // straight to Map, so rows must be Map instances for taps to work.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("sessionName")));
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.btv_name.setBackgroundResource(R.color.white);
            vh.btv_name.setTextColor(context.getResources().getColor(R.color.c00A17A));
            vh.btv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            vh.btv_name.setBackgroundResource(R.color.cF6F6F6);
            vh.btv_name.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.btv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // The level name view shares the item_post_type_setting layout and is always hidden in
        // this menu.
        vh.btv_levelName.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_levelName;
        BaseTextView btv_name;

        public VH(View itemView) {
            super(itemView);
            btv_levelName = itemView.findViewById(R.id.btv_levelName);
            btv_name = itemView.findViewById(R.id.btv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is no longer bound, so the click is ignored.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The lookup uses the holder's current adapter position rather than one
                    // captured at bind time, so it follows the row after list changes.
                    Map map = (Map) list.get(adapterPosition);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        if (LoginStateHelper.isSuperManager()) {
                            ((ActivityGradeClass) context).add(map);
                        }
                    } else {
                        // Every row's map gets isChecked 0 before the tapped map gets 1; the
                        // stored values are integers, while the checks compare the formatted text
                        // with "1".
                        for (Object obj : list) {
                            JsonHelper.getInstance().objToMap(obj).put("isChecked", 0);
                        }
                        map.put("isChecked", 1);
                        // The full redraw repaints the highlight before the activity is told about
                        // the new selection.
                        notifyDataSetChanged();
                        ((ActivityGradeClass) context).onCleckItem(map, adapterPosition);
                    }
                }
            });
        }
    }
}
