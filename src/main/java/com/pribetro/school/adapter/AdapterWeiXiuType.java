/*
 * Lists repair types as selectable rows, each showing a name and a bracketed count, and tells
 * FragmentWeiXiuShow which one was tapped. Binding reads the fragment's getType to choose the
 * count key, and each element's Boolean "c" to choose green or black text. A tap sets "c" so that
 * only the tapped element is true, rebinds all rows and then calls onTypeClick with the tapped
 * Map. The selection therefore lives in the shared list's Maps, and the fragment sees it too.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.weixiu.FragmentWeiXiuShow;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWeiXiuType extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Queried on every bind for the count key and called back on every tap, so it must stay valid
     * for as long as the adapter is in use.
     */
    private FragmentWeiXiuShow fragmentWeiXiuShow;
    public AdapterWeiXiuType(Context context, List list, FragmentWeiXiuShow fragmentWeiXiuShow) {
        this.fragmentWeiXiuShow = fragmentWeiXiuShow;
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_weixiu_type, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.item_weixiu_type_name.setText(""+map.get("name"));
        // Type 2 reads count, and types 3 and 4 read repairCount: count 5 shows "( 5 )". For any
        // other type the number view is not set here, so a recycled holder keeps its earlier text.
        if(fragmentWeiXiuShow.getType() ==2){
            vh.item_weixiu_type_num.setText("( "+map.get("count")+" )");
        }else if(fragmentWeiXiuShow.getType() ==3 ){
            vh.item_weixiu_type_num.setText("( "+map.get("repairCount")+" )");
        }else if(fragmentWeiXiuShow.getType() ==4){
            vh.item_weixiu_type_num.setText("( "+map.get("repairCount")+" )");
        }

        // Unboxing requires every element to carry a Boolean "c"; a missing key throws here
        // instead of defaulting to unselected.
        if((Boolean) map.get("c") ){
            vh.item_weixiu_type_name.setTextColor(context.getResources().getColor(R.color.green_s));
            vh.item_weixiu_type_num.setTextColor(context.getResources().getColor(R.color.green_s));
        }else{
            vh.item_weixiu_type_name.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_weixiu_type_num.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_weixiu_type_name;BaseTextView item_weixiu_type_num;
        public VH(View itemView) {
            super(itemView);
            item_weixiu_type_name = (BaseTextView) itemView.findViewById(R.id.item_weixiu_type_name);
            item_weixiu_type_num = (BaseTextView) itemView.findViewById(R.id.item_weixiu_type_num);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    // Single-selection pass: with three rows and a tap on position 1, "c" becomes
                    // false, true, false. Maps are changed in place, so the same objects are also
                    // visible to the fragment.
                    for(int i=0;i<list.size();i++){
                        Map rmap = (Map) list.get(i);
                        if(i == position){
                            rmap.put("c",true);
                        }else{
                            rmap.put("c",false);
                        }
                        list.set(i,rmap);
                    }
                    // The flags are set before the full refresh so every rebound row reads its new
                    // colour; the selected Map is then passed on.
                    notifyDataSetChanged();
                    Map map = (Map) list.get(position);
                    fragmentWeiXiuShow.onTypeClick(map);
                }
            });
        }
    }
}
