/*
 * Lists student search results with a 1-based number, name, sex label, age, college and a combined
 * session and class text, and passes the tapped row to the student2 ActivityPMSearch. Binding maps
 * each element through JsonHelper's objToMap, while the click handler casts the element to Map, so
 * elements that are already maps work on both paths.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.ActivityPMSearch;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPMSearch2 extends RecyclerView.Adapter {
    /**
     * Must be the student2 ActivityPMSearch, because the click handler casts to it.
     */
    private Context context;
    private List list;
    private String style = "";

    public AdapterPMSearch2(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the item_pm_search layout, so the same view ids are looked up as for the person
        // search rows.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_pm_search, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        vh.item_pm_num.setText("" + (position + 1));
        vh.item_pm_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        String sex = "" + map.get("sex");
        String sexLabel = "";
        // Only the exact texts "0" and "1" pick a label, and other codes leave the sex field
        // blank. The blank is set explicitly, so a recycled row does not keep its old label.
        if (sex.equals("0")) {
            sexLabel = "男";
        } else if (sex.equals("1")) {
            sexLabel = "女";
        }
        vh.item_pm_sex.setText(sexLabel);
        vh.item_pm_age.setText(StringUtil.formatNullTo_("" + map.get("age")));
        vh.item_pm_unit.setText(StringUtil.formatNullTo_("" + map.get("collegeName")));
        // Session and class are formatted separately and joined with no separator, so session "S1"
        // and class "C2" show as "S1C2". Here the raw values are passed to formatNullTo_ without
        // being turned into strings first.
        vh.item_pm_bumen.setText(StringUtil.formatNullTo_(map.get("sessionName")) + StringUtil.formatNullTo_(map.get("className")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_pm_num;
        BaseTextView item_pm_name, item_pm_sex, item_pm_age, item_pm_unit, item_pm_bumen;

        public VH(View itemView) {
            super(itemView);
            item_pm_num = itemView.findViewById(R.id.item_pm_num);
            item_pm_name = itemView.findViewById(R.id.item_pm_name);
            item_pm_sex = itemView.findViewById(R.id.item_pm_sex);
            item_pm_age = itemView.findViewById(R.id.item_pm_age);
            item_pm_unit = itemView.findViewById(R.id.item_pm_unit);
            item_pm_bumen = itemView.findViewById(R.id.item_pm_bumen);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is leaving the list, so the tap is dropped.
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }

                    Map data = (Map) list.get(position);
                    ((ActivityPMSearch)context).onItemClick(data);
                }
            });
        }
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
