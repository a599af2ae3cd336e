/*
 * Lists search results as numbered rows showing name, sex, age, college and department. A tap
 * hands the row's map to the ActivityTeacheSearch that created the adapter. Binding converts each
 * element with JsonHelper.objToMap. The click passes the raw element cast to Map, so clickable
 * elements must be Maps.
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
import com.pribetro.school.view.teache.ActivityTeacheSearch;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeacheSearch extends RecyclerView.Adapter{
    private Context context;
    private List list;

    /**
     * Defaults to the empty string and is only set and read through setStyle and getStyle.
     */
    private String style="";

    public AdapterTeacheSearch(Context context, List list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_teache_search, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh=(VH)holder;

        // The number is the 1-based display position, so the first row shows "1" no matter what
        // its data holds.
        vh.item_ts_num.setText(""+(position+1));
        vh.item_ts_name.setText(StringUtil.formatNullTo_(""+map.get("name")));

        // Codes "0" and "1" become the Chinese labels for male and female. Any other value is
        // shown unchanged, including "null" from a missing key, because this field skips
        // formatNullTo_.
        String sex=""+map.get("sex");
        if(sex.equals("0")){
            sex="男";
        }else if(sex.equals("1")){
            sex="女";
        }
        vh.item_ts_sex.setText(sex);

        vh.item_ts_age.setText(StringUtil.formatNullTo_(""+map.get("age")));
        vh.item_ts_unit.setText(StringUtil.formatNullTo_(""+map.get("collegeName")));
        vh.item_ts_type.setText(StringUtil.formatNullTo_(""+map.get("departmentName")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_ts_num,item_ts_name,item_ts_sex,item_ts_age,item_ts_unit,item_ts_type;

        public VH(View itemView) {
            super(itemView);
            item_ts_num=(BaseTextView)itemView.findViewById(R.id.item_ts_num);
            item_ts_name=(BaseTextView)itemView.findViewById(R.id.item_ts_name);
            item_ts_sex=(BaseTextView)itemView.findViewById(R.id.item_ts_sex);
            item_ts_age=(BaseTextView)itemView.findViewById(R.id.item_ts_age);
            item_ts_unit=(BaseTextView)itemView.findViewById(R.id.item_ts_unit);
            item_ts_type=(BaseTextView)itemView.findViewById(R.id.item_ts_type);
           itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   int position = getAdapterPosition();
                   // NO_POSITION is reported while the row is being removed or
                   // laid out again.
                   if (position == RecyclerView.NO_POSITION) return;
                   // The context must be an ActivityTeacheSearch, or this cast throws
                   // ClassCastException on the first tap.
                   final Map map = (Map) list.get(position);
                  ((ActivityTeacheSearch) context).onItemClick(map);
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
