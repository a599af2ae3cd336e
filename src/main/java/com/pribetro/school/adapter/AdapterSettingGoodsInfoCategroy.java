/*
 * Lists goods categories as striped, numbered rows showing each category's name and remark.
 * Binding converts the list entry with JsonHelper.objToMap and reads its name and remark keys, and
 * the row number is the position plus one. A tap looks up the entry at the holder's current
 * adapter position.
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
import com.pribetro.school.view.setting.FragmentSettingGoodsInfoCategroy;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSettingGoodsInfoCategroy  extends RecyclerView.Adapter {

    /**
     * Shared with the caller rather than copied. Any change to it needs a notify call on this
     * adapter before RecyclerView shows it, and getItemCount reads its size directly.
     */
    private List list;
    private Context context;
    private FragmentSettingGoodsInfoCategroy fragmentSettingGoodsInfoCategroy;

    public AdapterSettingGoodsInfoCategroy(Context context, List list, FragmentSettingGoodsInfoCategroy fragmentSettingGoodsInfoCategroy) {
        this.context = context;
        this.list = list;
        this.fragmentSettingGoodsInfoCategroy = fragmentSettingGoodsInfoCategroy;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the row's root element are not turned into
        // layout params at inflation time.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_goodsinfo_categroy,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // Rows alternate backgrounds: position 0 is light gray, 1 is white and 2 is light gray
        // again. Both branches are needed because a recycled holder keeps whatever colour it was
        // last given.
        if(position%2==0){
            vh.item_setting_goodsinfo_categroy_ll.setBackgroundColor(
                    context.getResources().getColor(R.color.lightgray));
        }else{
            vh.item_setting_goodsinfo_categroy_ll.setBackgroundColor(
                    context.getResources().getColor(R.color.white));
        }
        vh.item_setting_goodsinfo_categroy_num.setText((position+1)+"");
        // Unlike the goods list, name and remark are not passed through formatNullTo_, so a
        // missing key shows the literal text "null".
        vh.item_setting_goodsinfo_categroy_name.setText(map.get("name")+"");
        vh.item_setting_goodsinfo_categroy_mark.setText(map.get("remark")+"");

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        /**
         * Row container whose background carries the stripe colour set in onBindViewHolder.
         */
        LinearLayout item_setting_goodsinfo_categroy_ll;
        BaseTextView item_setting_goodsinfo_categroy_num;
        BaseTextView item_setting_goodsinfo_categroy_name;
        BaseTextView item_setting_goodsinfo_categroy_mark;
        public VH(@NonNull View itemView) {
            super(itemView);
            item_setting_goodsinfo_categroy_ll = itemView.findViewById(R.id.item_setting_goodsinfo_categroy_ll);
            item_setting_goodsinfo_categroy_num = itemView.findViewById(R.id.item_setting_goodsinfo_categroy_num);
            item_setting_goodsinfo_categroy_name = itemView.findViewById(R.id.item_setting_goodsinfo_categroy_name);
            item_setting_goodsinfo_categroy_mark = itemView.findViewById(R.id.item_setting_goodsinfo_categroy_mark);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is no longer bound to a list entry, so the
                    // tap is ignored.
                    int p = getAdapterPosition();
                    if(p==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map item = (Map) list.get(p);
                }
            });

        }
    }
}
