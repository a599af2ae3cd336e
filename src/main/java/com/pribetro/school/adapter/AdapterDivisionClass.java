/*
 * Shows classes as single-select rows labelled with the class name and its student count. An entry
 * whose "isChecked" reads as "1" is drawn highlighted: the marker is visible and the text is bold,
 * in colour c00A17A, at 14sp. Other rows get normal text_black 13sp with the marker hidden.
 * Tapping a row resets "isChecked" to 0 on the entries, sets 1 on the tapped one, redraws, and
 * then passes the entry and position to the hosting ActivityStudentDivision through onClickClass.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.ActivityStudentDivision;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterDivisionClass extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterDivisionClass(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_division_class, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // Example: className "A" with three items under "studentInfos" shows "A(3)".
        viewHolder.btv_resultStr.setText(StringUtil.formatNullTo_(map.get("className")) + "(" + JsonHelper.getInstance().objToList(map.get("studentInfos")).size() + ")");
        // The flag is compared as text against "1".
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            // Both branches set the marker, typeface, colour and size, because a recycled holder
            // would otherwise keep a previous row's highlight.
            viewHolder.tv_lvbiao.setVisibility(View.VISIBLE);
            viewHolder.btv_resultStr.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.btv_resultStr.setTextColor(context.getResources().getColor(R.color.c00A17A));
            viewHolder.btv_resultStr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            // INVISIBLE keeps the marker's space, so the text does not shift between selected and
            // unselected rows.
            viewHolder.tv_lvbiao.setVisibility(View.INVISIBLE);
            viewHolder.btv_resultStr.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHolder.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_black));
            viewHolder.btv_resultStr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        TextView tv_lvbiao;
        BaseTextView btv_resultStr;

        public VH(View itemView) {
            super(itemView);
            tv_lvbiao = (TextView) itemView.findViewById(R.id.tv_lvbiao);
            btv_resultStr = (BaseTextView) itemView.findViewById(R.id.btv_resultStr);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);

                    // The reset loop runs before the tapped entry is set, so the later put of 1 is
                    // not overwritten by it.
                    for (Object o : list) {
                        Map m = JsonHelper.getInstance().objToMap(o);
                        m.put("isChecked", 0);
                    }
                    map.put("isChecked", 1);

                    // The redraw is requested before the activity is told about the choice.
                    notifyDataSetChanged();
                    ((ActivityStudentDivision) context).onClickClass(map, position);
                }
            });
        }
    }
}
