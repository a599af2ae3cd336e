/*
 * Shows selectable rule chips, each labelled from its item's "name" and styled by its "isChecked"
 * entry. A tap flips that flag directly in the map held by the caller's list and rebinds only that
 * row, so the shared list itself is the selection state the caller reads back. setType only picks
 * the background for checked chips and should be called before rows are bound.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApartmentAllocationHousingRulePop extends RecyclerView.Adapter{
    private Context context;
    private List list;
    /**
     * Only 1 gives checked rows the orange background; 0 and any other value give the blue one.
     */
    private int type=0;//1橙色

    public AdapterApartmentAllocationHousingRulePop(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public AdapterApartmentAllocationHousingRulePop setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_textview_rule_delete, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Items are read here through objToMap but cast straight to Map in the click handler, so
        // items must already be maps for taps to work.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_value.setText(StringUtil.formatNullTo_(map.get("name")));
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            if (type==1)vh.btv_value.setBackgroundResource(R.drawable.bg_cheng_yuan2);
            else vh.btv_value.setBackgroundResource(R.drawable.bg_lan_yuan2);
            vh.btv_value.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            vh.btv_value.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.btv_value.setBackgroundResource(R.drawable.bg_qianhui_yuan5);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_value;
        private ImageView iv_delete,iv_add;
        public VH(View itemView) {
            super(itemView);
            btv_value = (BaseTextView) itemView.findViewById(R.id.btv_value);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
            // The layout's add and delete icons are hidden once per holder, leaving only the
            // label.
            iv_add.setVisibility(View.GONE);
            iv_delete.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Taps that arrive while the row is being laid
                    // out or removed are ignored.
                    if(position == RecyclerView.NO_POSITION){return;}
                    Map map = (Map) list.get(position);
                    // The click stores Integer 0 or 1, and the bind reads it back through
                    // formatNullTo_ against "1"; any other stored value counts as unchecked, so
                    // the first tap on such an item sets it to 1.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        map.put("isChecked", 0);
                    } else {
                        map.put("isChecked", 1);
                    }
                    notifyItemChanged(position);
                }
            });
        }
    }
}
