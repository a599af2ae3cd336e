/*
 * Lists person search results with a 1-based row number, name, sex label, age, college, department
 * and a head image, and passes the tapped row to ActivityPMSearch. Binding converts each element
 * through JsonHelper's objToMap, while the click handler casts the element to Map directly.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.ActivityPMSearch;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPMSearch extends RecyclerView.Adapter {
    /**
     * Must be an ActivityPMSearch, since taps are delivered by casting to it.
     */
    private Context context;
    private List list;
    /**
     * Held for callers through getStyle and setStyle, and starts as the empty string.
     */
    private String style = "";

    public AdapterPMSearch(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_pm_search, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // Row numbers start at 1, so position 0 shows "1" and position 9 shows "10".
        vh.item_pm_num.setText("" + (position + 1));
        vh.item_pm_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        // The sex code is compared as text. "0" gives the male label and "1" the female label.
        // Anything else, including a missing value read as "null", leaves the field empty.
        String sex = "" + map.get("sex");
        String sexLabel = "";
        if (sex.equals("0")) {
            sexLabel = "男";
        } else if (sex.equals("1")) {
            sexLabel = "女";
        }
        vh.item_pm_sex.setText(sexLabel);
        vh.item_pm_age.setText(StringUtil.formatNullTo_("" + map.get("age")));
        vh.item_pm_unit.setText(StringUtil.formatNullTo_("" + map.get("collegeName")));
        vh.item_pm_bumen.setText(StringUtil.formatNullTo_("" + map.get("departmentName")));
        GlideUtil.getTransImageView(vh.iv_head, StringUtil.formatNullTo_("" +map.get("largeImageUrl")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_pm_num;
        BaseTextView item_pm_name, item_pm_sex, item_pm_age, item_pm_unit, item_pm_bumen;
        ImageView iv_head;

        public VH(View itemView) {
            super(itemView);
            item_pm_num = itemView.findViewById(R.id.item_pm_num);
            item_pm_name = itemView.findViewById(R.id.item_pm_name);
            item_pm_sex = itemView.findViewById(R.id.item_pm_sex);
            item_pm_age = itemView.findViewById(R.id.item_pm_age);
            item_pm_unit = itemView.findViewById(R.id.item_pm_unit);
            item_pm_bumen = itemView.findViewById(R.id.item_pm_bumen);
            iv_head = itemView.findViewById(R.id.iv_head);

            itemView.setOnClickListener((View v) ->{
                    int position = getAdapterPosition();

                    // Taps during removal or before layout report NO_POSITION and are ignored.
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }

                    // The element is cast to Map here, so this path needs Map elements even where
                    // binding would accept whatever objToMap converts.
                    Map data = (Map) list.get(position);
                    ((ActivityPMSearch)context).onItemClick(data);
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
