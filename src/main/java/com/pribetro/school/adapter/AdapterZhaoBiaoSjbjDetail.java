/*
 * Shows the line items of a quote with an editable unit price per row, and keeps the entered price
 * and the derived total in each item Map. Three adapter-wide settings, isEdit, status and
 * offerStatus, decide in onBindViewHolder whether the price field is editable or hidden. They
 * apply to every row and must be set before rows are bound or rebound. On every change, each
 * holder's TextWatcher recomputes totalPrice as unitPrice times approveCount, checks the price
 * against the item's blockPrice and writes both values back into the item.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoSjbjDetail extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * A value of 1 turns editing on; any other value leaves the price field read-only unless
     * offerStatus is "2".
     */
    private int isEdit = 0;
    private String status;
    private String offerStatus;

    public AdapterZhaoBiaoSjbjDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOfferStatus(String offerStatus) {
        this.offerStatus = offerStatus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_sjbjdetail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.tv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
        vh.tv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));
        vh.tv_approveCount.setText(StringUtil.formatNullTo_(map.get("approveCount")));
        vh.tv_approveUnit.setText(StringUtil.formatNullTo_(map.get("approveUnit")));
        // Setting the text here also runs the holder's TextWatcher, which can reparse the price
        // and rewrite unitPrice and totalPrice in the item; for example, a stored "12" becomes
        // "12.0".
        vh.et_unitPrice.setText(StringUtil.formatNullTo_(map.get("unitPrice")));
        vh.tv_totalPrice.setText(StringUtil.formatNullTo_(map.get("totalPrice")));

        // Either condition enables editing: isEdit 1 or offerStatus "2" gives the framed, enabled
        // field, and otherwise the field gets a white background and is disabled.
        if (isEdit == 1 || "2".equals(offerStatus)) {
            vh.et_unitPrice.setBackgroundResource(R.drawable.bg_lan_xian);
            vh.tv_totalPrice.setBackgroundResource(R.drawable.bg_lan_xian);
            vh.et_unitPrice.setEnabled(true);
        } else {
            vh.et_unitPrice.setBackgroundResource(R.color.white);
            vh.tv_totalPrice.setBackgroundResource(R.color.white);
            vh.et_unitPrice.setEnabled(false);

        }
        // offerStatus "1" hides the price and total columns whatever isEdit is.
        if ("1".equals(offerStatus)) {
            vh.et_unitPrice.setVisibility(View.GONE);
            vh.tv_totalPrice.setVisibility(View.GONE);
        }

        if ("1".equals(offerStatus) && "0".equals(status)) {
            vh.et_unitPrice.setVisibility(View.GONE);
            vh.tv_totalPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_name, tv_brandName, tv_modelName, tv_approveCount, tv_totalPrice, tv_approveUnit;
        EditText et_unitPrice;

        public VH(View itemView) {
            super(itemView);
            tv_totalPrice = itemView.findViewById(R.id.tv_totalPrice);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_approveUnit = itemView.findViewById(R.id.tv_approveUnit);
            tv_brandName = itemView.findViewById(R.id.tv_brandName);
            tv_modelName = itemView.findViewById(R.id.tv_modelName);
            tv_approveCount = itemView.findViewById(R.id.tv_approveCount);
            et_unitPrice = itemView.findViewById(R.id.et_unitPrice);
            et_unitPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // NO_POSITION means the row is detached; the edit is then not stored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    String unitPrice = et_unitPrice.getText().toString();
                    // String concatenation turns a missing approveCount into "null", which fails
                    // to parse and lands in the catch block.
                    String approveCount = map.get("approveCount") + "";
                    try {
                        double price = Double.parseDouble(unitPrice);
                        // For example, price 12.5 with approveCount 4 gives 50.0, which NumFormat
                        // formats to two decimals.
                        String totalPrice = "" + NumFormat.formatDoubleToString(price * Double.parseDouble(approveCount), 2);

                        // A unit price above the block price is rejected and cleared
                        double dBlockPrice = Double.parseDouble(StringUtil.formatNullTo_(map.get("blockPrice")));
                        if (price > dBlockPrice) {
                            ToastUtil.showToast("报价超拦标价，报价无效");
                            // This re-enters the watcher with empty text, which fails to parse,
                            // blanks the total and drops unitPrice and totalPrice from the map.
                            et_unitPrice.setText("");
                            return;
                        }
                        // Stores the parsed double, so an entry of "12" is saved as "12.0".
                        map.put("unitPrice", "" + price);
                        map.put("totalPrice", totalPrice);
                        tv_totalPrice.setText(totalPrice);
                    } catch (Exception e) {
                        tv_totalPrice.setText("");
                        // Only an empty field removes the stored values; other unparsable text
                        // keeps the last valid unitPrice and totalPrice in the map.
                        if (unitPrice.trim().isEmpty()) {
                            map.remove("unitPrice");
                            map.remove("totalPrice");
                        }

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

}
