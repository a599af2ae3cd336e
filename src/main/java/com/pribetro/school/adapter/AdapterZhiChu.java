/*
 * Shows expense categories as selectable tiles, where each entry is a map with "name", "money",
 * "precentage" and a Boolean "c" selection flag. Row 0 shows only its name, with no amount or
 * percentage. A tap clears "c" on all entries, sets it on the tapped one, refreshes, and passes
 * that map to the hosting ActivityMyNote. reset() returns the selection to row 0.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.note.ActivityMyNote;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

//支出
public class AdapterZhiChu extends RecyclerView.Adapter {
    private Activity activity;
    private List list;
    public AdapterZhiChu(Activity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Needs a non-empty list: list.get(0) throws IndexOutOfBoundsException when there are no
     * entries.
     */
    public void reset(){
        for(int i=0;i<list.size();i++){
            Map map=(Map)list.get(i);
            map.put("c",false);
            // The map is changed in place, so set() only writes the same object back into its
            // slot.
            list.set(i,map);
        }
        Map map=(Map)list.get(0);
        map.put("c",true);
        list.set(0,map);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout params from item_zhichu are not applied.
        return new VH(LayoutInflater.from(activity).inflate(R.layout.item_zhichu, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map=(Map)list.get(position);
        vh.item_zhichu_type.setText(map.get("name")+"");
        // Money and percentage are shown only for rows after the first, e.g. money 120 and
        // precentage 30 give "120" and "30%"; row 0 clears the amount and hides the percent view.
        if(position!=0){
            vh.item_zhichu_money.setText(map.get("money")+"");
            vh.item_zhichu_percent.setText(map.get("precentage")+"%");
            vh.item_zhichu_percent.setVisibility(View.VISIBLE);
        }else{
            vh.item_zhichu_money.setText("");
            vh.item_zhichu_percent.setVisibility(View.GONE);
        }

        // Every entry must carry a Boolean "c"; a missing key unboxes null and throws
        // NullPointerException.
        boolean c=(Boolean)map.get("c");
        if(c){
            vh.item_zhichu_ll.setBackgroundResource(R.drawable.bg_qing);
            vh.item_zhichu_type.setTextColor(activity.getResources().getColor(R.color.white));
            vh.item_zhichu_percent.setTextColor(activity.getResources().getColor(R.color.white));
        }else{
            vh.item_zhichu_ll.setBackgroundResource(R.drawable.bg_gray_line);
            vh.item_zhichu_type.setTextColor(activity.getResources().getColor(R.color.text_black));
            vh.item_zhichu_percent.setTextColor(activity.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_zhichu_type;
        BaseTextView item_zhichu_money;
        BaseTextView item_zhichu_percent;
        LinearLayout item_zhichu_ll;

        public VH(View itemView) {
            super(itemView);
            item_zhichu_type=itemView.findViewById(R.id.item_zhichu_type);
            item_zhichu_money=itemView.findViewById(R.id.item_zhichu_money);
            item_zhichu_percent=itemView.findViewById(R.id.item_zhichu_percent);
            item_zhichu_ll=itemView.findViewById(R.id.item_zhichu_ll);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if(pos==RecyclerView.NO_POSITION)
                        return;
                    //状态全没,
                    for(int i=0;i<list.size();i++){
                        Map map=(Map)list.get(i);
                        map.put("c",false);
                        list.set(i,map);
                    }
                    //选择了的赋值
                    Map map=(Map)list.get(pos);
                    map.put("c",true);
                    list.set(pos,map);
                    // The activity passed in must be an ActivityMyNote, or the cast in the
                    // callback that follows throws ClassCastException on the first tap.
                    notifyDataSetChanged();
                    ((ActivityMyNote)activity).onZhiChuItemClick(map);
                }
            });
        }
    }

}
