/*
 * Lists goods in rows of alternating colour showing number, name, model, specs and createName,
 * with a check column drawn from each element's "c" flag. Binding only reads that flag, and the
 * adapter never writes it. A tap passes the tapped element as a Map to the hosting
 * ActivitySelectGoodsMulti, so any change to the flag shows only after those rows are bound again.
 * The canMultiSelect switch shows or hides the check column for rows bound after it is set.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivitySelectGoodsMulti;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

// 选择商品，可多选
public class AdapterSelectGoodsMulti extends RecyclerView.Adapter {
    /**
     * Defaults to true. It is read in onBindViewHolder, so rows already on screen keep their old
     * visibility until they are bound again.
     */
    private boolean canMultiSelect = true;//false时隐藏选择栏
    /**
     * Must be the ActivitySelectGoodsMulti instance, since taps cast it to that type.
     */
    private Context context;
    private List list;

    public AdapterSelectGoodsMulti(Context ctx, List myList) {
        context = ctx;
        list = myList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_selectgoods_multi, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // Zebra striping by bind position: rows 0, 2 and 4 get lightgray, rows 1 and 3 white. The
        // colours are recomputed whenever rows are rebound.
        if (position % 2 == 0) {
            vh.item_selectgoods_multi_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        } else {
            vh.item_selectgoods_multi_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // A missing key reaches StringUtil.formatNullTo_ as the text "null", because of the
        // concatenation with an empty string.
        vh.item_selectgoods_multi_bianma.setText(StringUtil.formatNullTo_(map.get("number") + ""));
        vh.item_selectgoods_multi_name.setText(StringUtil.formatNullTo_(map.get("name") + ""));
        vh.item_selectgoods_multi_xinghao.setText(StringUtil.formatNullTo_(map.get("model") + ""));
        vh.item_selectgoods_multi_guige.setText(StringUtil.formatNullTo_(map.get("specs") + ""));
        vh.item_selectgoods_multi_changjia.setText(StringUtil.formatNullTo_(map.get("createName") + ""));
        { //让选择栏显示或隐藏
            if (canMultiSelect) {
                vh.item_selectgoods_multi_check.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the check column's space, so the other columns
                // stay in place in both modes.
                vh.item_selectgoods_multi_check.setVisibility(View.INVISIBLE);
            }
            // An absent "c" and a false "c" both draw the gray unchecked image. A present value
            // must be a Boolean, or the cast throws.
            if (map.get("c") != null) {
                boolean choose = (boolean) map.get("c");
                if (choose) {
                    vh.item_selectgoods_multi_check.setBackgroundResource(R.mipmap.choosen_yellow);
                } else {
                    vh.item_selectgoods_multi_check.setBackgroundResource(R.mipmap.unchoosen_gray);
                }
            } else {
                vh.item_selectgoods_multi_check.setBackgroundResource(R.mipmap.unchoosen_gray);
            }
        }
    }

    public boolean isCanMultiSelect() {
        return canMultiSelect;
    }

    /**
     * Only stores the flag; visible rows pick it up when they are next bound.
     */
    public void setCanMultiSelect(boolean canMultiSelect) {
        this.canMultiSelect = canMultiSelect;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        LinearLayout item_selectgoods_multi_ll;
        BaseTextView item_selectgoods_multi_check;
        BaseTextView item_selectgoods_multi_bianma;
        BaseTextView item_selectgoods_multi_name;
        BaseTextView item_selectgoods_multi_xinghao;
        BaseTextView item_selectgoods_multi_guige;
        BaseTextView item_selectgoods_multi_changjia;

        public VH(View itemView) {
            super(itemView);
            item_selectgoods_multi_ll = (LinearLayout) itemView.findViewById(R.id.item_selectgoods_multi_ll);
            item_selectgoods_multi_check = (BaseTextView) itemView.findViewById(R.id.item_selectgoods_multi_check);
            item_selectgoods_multi_bianma = (BaseTextView) itemView.findViewById(R.id.item_selectgoods_multi_bianma);
            item_selectgoods_multi_name = (BaseTextView) itemView.findViewById(R.id.item_selectgoods_multi_name);
            item_selectgoods_multi_xinghao = (BaseTextView) itemView.findViewById(R.id.item_selectgoods_multi_xinghao);
            item_selectgoods_multi_guige = (BaseTextView) itemView.findViewById(R.id.item_selectgoods_multi_guige);
            item_selectgoods_multi_changjia = (BaseTextView) itemView.findViewById(R.id.item_selectgoods_multi_changjia);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The element is cast straight to Map, so list entries must be Maps. The "c"
                    // flag is left untouched here.
                    Map map = (Map) list.get(position);
                    ((ActivitySelectGoodsMulti) context).onItemClick(map);
                }
            });
        }
    }
}
