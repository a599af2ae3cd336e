/*
 * Shows a single-choice list of named entries in a RecyclerView, one row per list entry. Each
 * row's check mark comes from the entry's "c" flag, read as a map through JsonHelper. Tapping a
 * row writes "c" true into that entry and false into every other entry of the same list the caller
 * passed in, then redraws all rows, so the caller reads the selection straight from its own maps.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterDanweiGroup extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterDanweiGroup(Context context, List list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes in item_danwei_group
        // are not applied by a parent.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_danwei_group, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH)holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // The "" prefix turns a missing name into the text "null" before formatNullTo_ sees it.
        viewHolder.item_danwei_group_name.setText(StringUtil.formatNullTo_(""+map.get("name")));

        // A missing "c" means unchecked. A present value is cast to Boolean, so it must be a
        // Boolean or the cast throws; the click handler below only ever stores Boolean values.
        Boolean bb = false;
        if(map.get("c") != null){
            bb = (Boolean) map.get("c");
        }
        if(bb){
            viewHolder.item_danwei_group_check.setBackgroundResource(R.mipmap.choosen_yellow);
        }else{
            viewHolder.item_danwei_group_check.setBackgroundResource(R.mipmap.unchoosen_gray);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView item_danwei_group_name;
        TextView item_danwei_group_check;

        public VH(View itemView) {
            super(itemView);
            item_danwei_group_name = (BaseTextView)itemView.findViewById(R.id.item_danwei_group_name);
            item_danwei_group_check = (TextView) itemView.findViewById(R.id.item_danwei_group_check);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder has no adapter position right now, for example while it
                    // is being removed. Ignore the tap then.
                    if (position == RecyclerView.NO_POSITION){
                        return;
                    }
                    // Entries are cast straight to Map here, so they must already be maps.
                    // Example: three entries and a tap on row 1 leave "c" as false, true, false.
                    for(int ii =0;ii<list.size();ii++){
                        Map map = (Map) list.get(ii);
                        if(ii == position){
                            map.put("c",true);
                        }else{
                            map.put("c",false);
                        }
                    }
                    // A full refresh is needed because the previously checked row also changes.
                    notifyDataSetChanged();
                }
            });
        }
    }

}
