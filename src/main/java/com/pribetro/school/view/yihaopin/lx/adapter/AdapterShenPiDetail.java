/*
 * Lists the lines of a request from a list of Maps, each row with name, brand, model, stock
 * quantity, applied quantity and an approved-quantity field, shaped by a status string set from
 * outside. Under status "1" the approved field is locked and coloured by its value. Under "2" it
 * is locked, the stock row is hidden and a given-quantity row appears. Under any other status the
 * field stays editable. Edits to the approved field are written back into the row's Map, so the
 * caller's list holds the figures the user typed.
 */
package com.pribetro.school.view.yihaopin.lx.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterShenPiDetail extends RecyclerView.Adapter {

    private Context context;
    private List list;
    /**
     * Read only in onBindViewHolder, so setStatus must be called before rows are bound, or be
     * followed by a refresh, to take effect. A null status takes the final branch, like any
     * unlisted value.
     */
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }

    public AdapterShenPiDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_shenpi_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.btv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));
        // Despite its name, this view displays the stockQuantity value.
        vh.btv_lowestQuantity.setText(//库存数量
                StringUtil.formatNullTo_(map.get("stockQuantity")));
        vh.btv_applyNum.setText(StringUtil.formatNullTo_(map.get("applyNum")));
        // setText here also fires the watcher in VH; when the holder has a position, the shown
        // text is stored back under "approveNum" as a String.
        vh.bet_approveNum.setText(StringUtil.formatNullTo_(map.get("approveNum")));
        if ("1".equals(status)) {
            vh.bet_approveNum.setEnabled(false);
            vh.bet_approveNum.setBackgroundResource(R.color.white);
            // Red text marks an approved quantity whose string is exactly "0"; any other value,
            // such as "5", is shown in black.
            if ("0".equals(StringUtil.formatNullTo_(map.get("approveNum")))) {
                vh.bet_approveNum.setTextColor(context.getResources().getColor(R.color.cF15A4A));
            } else {
                vh.bet_approveNum.setTextColor(context.getResources().getColor(R.color.text_black));
            }
            vh.btv_giveNum.setVisibility(View.GONE);
        } else if ("2".equals(status)) {
            ((View) vh.btv_giveNum.getParent()).setVisibility(View.VISIBLE);
            // In this branch whole parent containers are toggled: the one holding the given
            // quantity is shown and the one holding the stock quantity is hidden, not just the
            // value views.
            vh.bet_approveNum.setEnabled(false);
            ((View) vh.btv_lowestQuantity.getParent()).setVisibility(View.GONE);
            vh.btv_giveNum.setText(StringUtil.formatNullTo_(map.get("giveNum")));
            vh.bet_approveNum.setBackgroundResource(R.color.white);
            vh.bet_approveNum.setTextColor(context.getResources().getColor(R.color.text_black));
        } else {
            vh.btv_giveNum.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_giveNum;
        BaseTextView btv_lowestQuantity;
        BaseTextView btv_goodsName;
        BaseTextView btv_brandName;
        BaseTextView btv_modelName;
        BaseTextView btv_applyNum;
        BaseEditText bet_approveNum;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_giveNum = itemView.findViewById(R.id.btv_giveNum);
            btv_lowestQuantity = itemView.findViewById(R.id.btv_lowestQuantity);
            btv_goodsName = itemView.findViewById(R.id.btv_goodsName);
            btv_brandName = itemView.findViewById(R.id.btv_brandName);
            btv_modelName = itemView.findViewById(R.id.btv_modelName);
            btv_applyNum = itemView.findViewById(R.id.btv_applyNum);
            bet_approveNum = itemView.findViewById(R.id.bet_approveNum);
            // The row layout is shared with the other screen's adapter: only the field rows this one reads show.
            ((View) bet_approveNum.getParent()).setVisibility(View.VISIBLE);
            // The watcher is added once per holder and finds its row through getAdapterPosition on
            // every change, so a recycled holder writes into the row it now shows.
            bet_approveNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION means the holder is not bound to a row, so nothing is written.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    // The whole current text is stored as a String, replacing whatever type the
                    // key held before.
                    map.put("approveNum", bet_approveNum.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


        }
    }
}
