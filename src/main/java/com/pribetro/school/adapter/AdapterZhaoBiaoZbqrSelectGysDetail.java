/*
 * Shows a list of supplier offers as rows with name, unit price and total price, and lets the user
 * pick one when editing is enabled. Each entry is a map whose "status" drives the check icon and
 * price colour. A row tap sets every entry's status to 0 and the tapped one to 1, then rebinds the
 * whole list. Row 0 is always drawn in bold. canEdit is read when each holder is built and again
 * on every tap, so it should be set before the list is first laid out.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 招标确认-选择供应商-详情
 */
public class AdapterZhaoBiaoZbqrSelectGysDetail extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Defaults to false, which hides the check icons and ignores taps until setCanEdit(true) is
     * called.
     */
    private boolean canEdit;

    public AdapterZhaoBiaoZbqrSelectGysDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_zbqr_selectgys_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // Only a status that formats to "1" counts as chosen and gets the checked icon and colour
        // c438FE2; any other value gets the unchecked icon and black text.
        if ("1".equals(StringUtil.formatNullTo_(map.get("status")))) {
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
            vh.item_zhaobiao_zbqr_selectgys_detail_price.setTextColor(context.getResources().getColor(R.color.c438FE2));
            vh.item_zhaobiao_zbqr_selectgys_detail_totalPrice.setTextColor(context.getResources().getColor(R.color.c438FE2));
        } else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
            vh.item_zhaobiao_zbqr_selectgys_detail_price.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_zhaobiao_zbqr_selectgys_detail_totalPrice.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        // The string concatenation runs first, so a missing value reaches formatNullTo_ as the
        // text "null" and not as null.
        vh.item_zhaobiao_zbqr_selectgys_detail_gysName.setText(StringUtil.formatNullTo_(""+map.get("name")));
        vh.item_zhaobiao_zbqr_selectgys_detail_price.setText(StringUtil.formatNullTo_(""+map.get("unitPrice")));
        vh.item_zhaobiao_zbqr_selectgys_detail_totalPrice.setText(StringUtil.formatNullTo_(""+map.get("totalPrice")));
        // Both branches set a typeface because holders are recycled; without the else, a holder
        // that once showed row 0 would keep bold text at another position.
        if(position==0){
            vh.item_zhaobiao_zbqr_selectgys_detail_gysName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗字体
            vh.item_zhaobiao_zbqr_selectgys_detail_price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗字体
            vh.item_zhaobiao_zbqr_selectgys_detail_totalPrice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗字体
        }else{
            vh.item_zhaobiao_zbqr_selectgys_detail_gysName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//正常字体
            vh.item_zhaobiao_zbqr_selectgys_detail_price.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//正常字体
            vh.item_zhaobiao_zbqr_selectgys_detail_totalPrice.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//正常字体
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    /**
     * Holders already created keep the icon visibility they got at construction; only later
     * holders and later taps see the new value.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    /**
     * Caches the three text views and the check icon, and installs the single-choice tap handler
     * once per holder.
     */
    private class VH extends RecyclerView.ViewHolder {
        TextView item_zhaobiao_zbqr_selectgys_detail_gysName;
        TextView item_zhaobiao_zbqr_selectgys_detail_price;
        TextView item_zhaobiao_zbqr_selectgys_detail_totalPrice;
        private ImageView iv_checked;

        public VH(View itemView) {
            super(itemView);
            item_zhaobiao_zbqr_selectgys_detail_gysName = itemView.findViewById(R.id.item_zhaobiao_zbqr_selectgys_detail_gysName);
            item_zhaobiao_zbqr_selectgys_detail_price = itemView.findViewById(R.id.item_zhaobiao_zbqr_selectgys_detail_price);
            item_zhaobiao_zbqr_selectgys_detail_totalPrice = itemView.findViewById(R.id.item_zhaobiao_zbqr_selectgys_detail_totalPrice);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            // Visibility is decided once here, not in onBindViewHolder, so it reflects canEdit at
            // the moment this holder was inflated.
            if(canEdit){
                iv_checked.setVisibility(View.VISIBLE);
            }else{
                iv_checked.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!canEdit)
                        return;
                    // NO_POSITION means the holder is no longer tied to a list entry, for example while it
                    // is being removed, so there is nothing to select.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION)
                        return;

                    // The tapped entry is taken before the reset loop so it can be marked again
                    // after every entry, itself included, has been set to 0.
                    Map selectTemp = JsonHelper.getInstance().objToMap(list.get(pos));
                    for (Object o : list) {
                        JsonHelper.getInstance().objToMap(o).put("status", 0);
                    }
                    selectTemp.put("status", 1);
                    // A full refresh is used because the previously checked row can be anywhere in
                    // the list and must also lose its icon.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
