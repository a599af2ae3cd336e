/*
 * Shows stock movement rows whose layout depends on the mode reported by
 * FragmentKuCunCRLog.getType(). Mode 2 shows outbound records: applicant, count and total price,
 * with brand and model hidden. Any other mode shows goods, brand, model, quantity and stock, and
 * colours the quantity when a row's own type is "2". Tapping a row opens a screen chosen by the
 * mode and, in mode 0, by the row's type. Each of those screens gets the row as JSON and is
 * started on the ActivityKuCunCRLog that hosts the list.
 */
package com.pribetro.school.view.yihaopin.lx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.ActivityKuCunCRLog;
import com.pribetro.school.view.yihaopin.ActivityKuCunChuDetail;
import com.pribetro.school.view.yihaopin.ActivityKuCunWupinDetail;
import com.pribetro.school.view.yihaopin.FragmentKuCunCRLog;
import com.pribetro.school.view.yihaopin.lx.ActivityAddPurchaseGoods;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterKuCunCRLog extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Source of the current mode. getType() is read again on every bind and every tap, so after
     * the mode changes the list must be rebound for its rows to match.
     */
    private FragmentKuCunCRLog fragmentKuCunCRLog;

    public AdapterKuCunCRLog(Context context, List list, FragmentKuCunCRLog fragmentKuCunCRLog) {
        this.context = context;
        this.list = list;
        this.fragmentKuCunCRLog = fragmentKuCunCRLog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_kucun_crlog, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // In mode 2 the same six views are reused for different fields. btv_goodsName shows the
        // applicant and btv_stockQuantity shows the total price, so the layout's labels and the
        // data do not match one-to-one.
        if (fragmentKuCunCRLog.getType() == 2) {
            vh.btv_inOutTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("outTime"))));      //  出库时间
            vh.btv_goodsName.setText(StringUtil.formatNullTo_(map.get("applyUserName")));               //  申请人
            // Hiding these views here requires the other branch to set them VISIBLE again.
            // Otherwise a recycled holder that was last bound in mode 2 would keep them hidden.
            vh.btv_brandName.setVisibility(View.GONE);
            vh.btv_modelName.setVisibility(View.GONE);
            // The colour is set in both branches for the same reason: a recycled holder keeps
            // whatever colour its previous row had.
            vh.btv_quantity.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.btv_quantity.setText(StringUtil.formatNullTo_(map.get("num")));                //  数量
            vh.btv_stockQuantity.setText(StringUtil.formatNullTo_(map.get("totalPrice")));            //  总价
        } else {
            // For example, a row whose type is 2 (or "2") shows its quantity in R.color.cFF9600,
            // while type 1 or a missing type shows it in text_black.
            if ("2".equals(String.valueOf(StringUtil.formatNullTo_(map.get("type"))))) {
                vh.btv_quantity.setTextColor(context.getResources().getColor(R.color.cFF9600));
            } else
                vh.btv_quantity.setTextColor(context.getResources().getColor(R.color.text_black));

            vh.btv_inOutTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("inOutTime"))));      //  进出库时间
            vh.btv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));                //  商品名称
            vh.btv_brandName.setVisibility(View.VISIBLE);
            vh.btv_modelName.setVisibility(View.VISIBLE);
            vh.btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));                //  品牌名称
            vh.btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));                //  规格型号
            vh.btv_quantity.setText(StringUtil.formatNullTo_(map.get("quantity")));                //  数量
            vh.btv_stockQuantity.setText(StringUtil.formatNullTo_(map.get("stockQuantity")));            //  库存

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_inOutTime;
        BaseTextView btv_goodsName;
        BaseTextView btv_brandName;
        BaseTextView btv_modelName;
        BaseTextView btv_quantity;
        BaseTextView btv_stockQuantity;

        public VH(View itemView) {
            super(itemView);
            btv_inOutTime = (BaseTextView) itemView.findViewById(R.id.btv_inOutTime);      //  进出库时间
            btv_goodsName = (BaseTextView) itemView.findViewById(R.id.btv_goodsName);                //  商品名称
            btv_brandName = (BaseTextView) itemView.findViewById(R.id.btv_brandName);                //  品牌名称
            btv_modelName = (BaseTextView) itemView.findViewById(R.id.btv_modelName);                //  规格型号
            btv_quantity = (BaseTextView) itemView.findViewById(R.id.btv_quantity);                //  数量
            btv_stockQuantity = (BaseTextView) itemView.findViewById(R.id.btv_stockQuantity);      //  库存

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final Map map = (Map) list.get(position);

                    // Modes other than 0, 1 and 2 match no case, so the tap does nothing.
                    switch (fragmentKuCunCRLog.getType()) {
                        case 0: // 全部
                            // The concatenation turns a null type into "null", and numbers into
                            // their text (for example 1 becomes "1"). Any value other than "1" or
                            // "2" opens nothing.
                            String type = "" + map.get("type");
                            if (type.equals("1")) {
                                Intent intent1 = new Intent(context, ActivityAddPurchaseGoods.class);
                                intent1.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                                intent1.putExtra("type", "1");
                                ((ActivityKuCunCRLog) context).startActivityForResult(intent1, 1);
                            } else if (type.equals("2")) {
                                Intent intent2 = new Intent(context, ActivityKuCunWupinDetail.class);
                                intent2.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                                ((ActivityKuCunCRLog) context).startActivityForResult(intent2, 2);
                            }
                            break;
                        case 1: // 入库
                            // Mode 1 opens ActivityAddPurchaseGoods for every row, whatever the
                            // row's own type, with request code 1.
                            Intent intent = new Intent(context, ActivityAddPurchaseGoods.class);
                            intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                            intent.putExtra("type", "1");
                            ((ActivityKuCunCRLog) context).startActivityForResult(intent, 1);
                            break;
                        case 2: // 出库
                            Intent intent2 = new Intent(context, ActivityKuCunChuDetail.class);
                            intent2.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                            // "page" is put as the int 1, not a string, so the receiver must read
                            // it as an int. This case shares request code 2 with type-2 rows in
                            // mode 0.
                            intent2.putExtra("page", 1);
                            ((ActivityKuCunCRLog) context).startActivityForResult(intent2, 2);
                            break;
                    }
                }
            });
        }
    }
}
