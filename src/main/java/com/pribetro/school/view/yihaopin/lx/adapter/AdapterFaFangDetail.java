/*
 * Lists the goods of one handout with applied, approved and given quantities and a check icon on
 * each row. When the status set through setStatus is "2", the given quantity replaces the check
 * icon. Otherwise the check icon is shown, and its image follows the row's "isChecked" flag.
 * Tapping the icon only reports the row's map to ActivityFaFangDetail.onCheckClick; the adapter
 * never changes isChecked itself. The icon therefore changes only after the map is updated and the
 * row rebound.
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
import com.pribetro.school.view.yihaopin.lx.ActivityFaFangDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterFaFangDetail extends RecyclerView.Adapter {
    private List list;
    private Context context;

    /**
     * Takes effect only for rows bound afterwards; rows already on screen keep their visibility
     * until the adapter is notified.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    private String status;
    private boolean notReleaseGoods = true;

    public AdapterFaFangDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_fafangdetail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map item = (Map) list.get(position);
        vh.btv_goodsName.setText(StringUtil.formatNullTo_(item.get("goodsName")));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(item.get("brandName")));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(item.get("modelName")));
        vh.btv_applyNum.setText(StringUtil.formatNullTo_(item.get("applyNum")));
        vh.btv_approveNum.setText(StringUtil.formatNullTo_(item.get("approveNum")));
        vh.btv_giveNum.setText(StringUtil.formatNullTo_(item.get("giveNum")));
        // Both views get an explicit visibility in each branch so a recycled row does not keep the
        // previous item's state; a null status falls into the else branch.
        if ("2".equals(status)) {
            vh.btv_giveNum.setVisibility(View.VISIBLE);
            vh.iv_checked.setVisibility(View.GONE);
        } else {
            vh.iv_checked.setVisibility(View.VISIBLE);
            vh.btv_giveNum.setVisibility(View.GONE);
        }
        // Only the formatted string "1" counts as checked; any other formatted value shows the
        // unchosen image.
        if ("1".equals(StringUtil.formatNullTo_(item.get("isChecked")))) {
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
        BaseTextView btv_goodsName;
        BaseTextView btv_brandName;
        BaseTextView btv_modelName;
        BaseTextView btv_applyNum;
        BaseTextView btv_approveNum;
        BaseTextView btv_giveNum;
        private ImageView iv_checked;


        public VH(View itemView) {
            super(itemView);
            btv_applyNum = (BaseTextView) itemView.findViewById(R.id.btv_applyNum);
            btv_giveNum = (BaseTextView) itemView.findViewById(R.id.btv_giveNum);
            btv_approveNum = (BaseTextView) itemView.findViewById(R.id.btv_approveNum);
            btv_goodsName = (BaseTextView) itemView.findViewById(R.id.btv_goodsName);
            btv_brandName = (BaseTextView) itemView.findViewById(R.id.btv_brandName);
            btv_modelName = (BaseTextView) itemView.findViewById(R.id.btv_modelName);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
            iv_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The map passed on is the live list element, so changes onCheckClick makes to
                    // it land in this adapter's data.
                    Map map = (Map) list.get(position);
                    ((ActivityFaFangDetail) context).onCheckClick(map);
                }
            });
        }
    }
}
