/*
 * Shows goods records as striped, numbered table rows and reports a tapped row's record to the
 * owning settings fragment. When a row is bound, its list entry is turned into a map through
 * JsonHelper. The number, name, model, specs and createName values then fill the row's text cells
 * after passing through StringUtil.formatNullTo_. The list is held by reference and not copied, so
 * the owner must call a notify method after changing it for the rows to refresh.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.FragmentSettingGoodsInfo;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSettingGoodsInfo  extends RecyclerView.Adapter {

    /**
     * Shared with the caller: row count, binding and click lookups all read it directly. Click
     * handling casts entries to Map, so every entry must be a Map instance or the cast throws.
     */
    private List list;
    private Context context;
    /**
     * Receives onItemClick with the raw list entry each time a row is tapped.
     */
    private FragmentSettingGoodsInfo fragmentSettingGoodsInfo;

    public AdapterSettingGoodsInfo(Context context, List list, FragmentSettingGoodsInfo fragmentSettingGoodsInfo) {
        this.context = context;
        this.list = list;
        this.fragmentSettingGoodsInfo = fragmentSettingGoodsInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout and view type, so each new holder gets a freshly inflated
        // copy of it.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_goodsinfo,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;

        // Even positions get light gray and odd ones white. For example, position 0 is gray and
        // shows "1", while position 3 is white and shows "4". Both branches set a colour because
        // holders are recycled and would otherwise keep the colour of the row they last showed.
        if(position%2==0){
            vh.item_setting_goodsinfo_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        }else{
            vh.item_setting_goodsinfo_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        vh.item_setting_goodsinfo_num.setText((position+1)+"");
        // Concatenating with "" turns a missing key into the text "null" before formatNullTo_ sees
        // it, so the helper receives a String in every case.
        vh.item_setting_goodsinfo_bianma.setText(StringUtil.formatNullTo_(map.get("number")+""));
        vh.item_setting_goodsinfo_name.setText(StringUtil.formatNullTo_(map.get("name")+""));
        vh.item_setting_goodsinfo_xinghao.setText(StringUtil.formatNullTo_(map.get("model")+""));
        vh.item_setting_goodsinfo_guige.setText(StringUtil.formatNullTo_(map.get("specs")+""));
        vh.item_setting_goodsinfo_changjia.setText(StringUtil.formatNullTo_(map.get("createName")+""));



    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        LinearLayout item_setting_goodsinfo_ll;

        BaseTextView item_setting_goodsinfo_num;
        BaseTextView item_setting_goodsinfo_bianma;
        BaseTextView item_setting_goodsinfo_name;
        BaseTextView item_setting_goodsinfo_xinghao;
        BaseTextView item_setting_goodsinfo_guige;
        BaseTextView item_setting_goodsinfo_changjia;


        public VH(@NonNull View itemView) {
            super(itemView);
            item_setting_goodsinfo_ll = itemView.findViewById(R.id.item_setting_goodsinfo_ll);
            item_setting_goodsinfo_num = itemView.findViewById(R.id.item_setting_goodsinfo_num);
            item_setting_goodsinfo_bianma = itemView.findViewById(R.id.item_setting_goodsinfo_bianma);
            item_setting_goodsinfo_name = itemView.findViewById(R.id.item_setting_goodsinfo_name);
            item_setting_goodsinfo_xinghao = itemView.findViewById(R.id.item_setting_goodsinfo_xinghao);
            item_setting_goodsinfo_guige = itemView.findViewById(R.id.item_setting_goodsinfo_guige);
            item_setting_goodsinfo_changjia = itemView.findViewById(R.id.item_setting_goodsinfo_changjia);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or the data
                    // changed before the next layout. Such taps are dropped instead of indexing
                    // the list with -1.
                    int p = getAdapterPosition();
                    if(p==RecyclerView.NO_POSITION){
                        return;
                    }
                    // The fragment gets the list element itself, not the map built by objToMap
                    // during binding.
                    Map item = (Map) list.get(p);
                    fragmentSettingGoodsInfo.onItemClick(item);
                }
            });

        }
    }
}
