/*
 * Lists goods from a list of Maps, each row with a one-based index, name, brand, model, category
 * path, unit and a check icon. A tap on a row toggles that Map's isChecked value between 1 and 0,
 * then asks for that row to be redrawn so onBindViewHolder picks the matching icon. The selection
 * is kept only in the Maps, so the caller finds chosen goods by reading isChecked in its own list.
 */
package com.pribetro.school.view.yihaopin.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSelectGoods extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterSelectGoods(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_select_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // Row numbers start at 1: position 0 shows 1.
        vh.btv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.btv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));
        // The category shows parent and child names joined by a slash; for example, parent "Food"
        // and child "Fruit" give "Food/Fruit".
        vh.btv_category.setText(StringUtil.formatNullTo_(map.get("parentCategoryName")) + "/" + StringUtil.formatNullTo_(map.get("categoryName")));
        vh.btv_unit.setText(StringUtil.formatNullTo_(map.get("unit")));
        // The icon is chosen from the stored flag on every bind, because a recycled holder may
        // still show the previous row's icon.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        } else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_num;
        BaseTextView btv_goodsName;
        BaseTextView btv_brandName;
        BaseTextView btv_modelName;
        BaseTextView btv_category;
        BaseTextView btv_unit;

        private ImageView iv_checked;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_goodsName = itemView.findViewById(R.id.btv_goodsName);
            btv_brandName = itemView.findViewById(R.id.btv_brandName);
            btv_modelName = itemView.findViewById(R.id.btv_modelName);
            btv_category = itemView.findViewById(R.id.btv_category);
            btv_unit = itemView.findViewById(R.id.btv_unit);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION means the holder has no current row, so the tap is ignored
                    // rather than toggling the wrong entry.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    // A row whose value is 1 becomes 0 and any other value becomes 1, so repeated
                    // taps alternate between checked and unchecked.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        map.put("isChecked", 0);
                    } else {
                        map.put("isChecked", 1);
                    }
                    // notifyItemChanged rebinds only this row; without it, the icon would stay
                    // stale until the row was next bound.
                    notifyItemChanged(adapterPosition);
                }
            });
        }
    }
}
