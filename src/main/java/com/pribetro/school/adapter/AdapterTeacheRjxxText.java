/*
 * Shows each entry's name, colored green_s when the entry's "c" flag is true and text_black
 * otherwise. No method in this adapter writes "c", so the flag must already be in the data it is
 * given.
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
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeacheRjxxText extends RecyclerView.Adapter{
    private Context context;
    private List list;
    /**
     * Starts as the empty string, so getType returns null only after setType(null).
     */
    private String type="";

    public AdapterTeacheRjxxText(Context context, List list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_teache_settingtext, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding reads each element through JsonHelper.objToMap, while the click handler casts
        // the raw element to Map, so taps need elements that really are Maps.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh=(VH)holder;

        vh.item_teache_settingtext_name.setText(StringUtil.formatNullTo_(""+map.get("name")));

        // A missing "c" reads as false. A present one must be a Boolean, or the cast fails.
        boolean c = false;
        if(map.get("c")==null){
            c=false;
        }else{
            c = (boolean) map.get("c");
        }
        if(c) {
            vh.item_teache_settingtext_name.setTextColor(context.getResources().getColor(R.color.green_s));
        }else{
            vh.item_teache_settingtext_name.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_teache_settingtext_name;

        public VH(View itemView) {
            super(itemView);
            item_teache_settingtext_name=(BaseTextView)itemView.findViewById(R.id.item_teache_settingtext_name);
           itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   int position = getAdapterPosition();
                   // NO_POSITION is reported while the row is being removed or
                   // laid out again.
                   if (position == RecyclerView.NO_POSITION) return;
                   final Map map = (Map) list.get(position);
               }
           });
        }


    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
