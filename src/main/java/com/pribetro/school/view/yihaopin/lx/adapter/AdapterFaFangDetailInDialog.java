/*
 * Lists stock batches for one item inside a dialog: creation time, storage location, unit price,
 * remaining-days text and stock quantity. Each row also has an editable quantity to hand out from
 * that batch. Every edit is written into the batch's map under "giveNum", and the whole list is
 * then passed to ActivityFaFangDetail.onChangeNum, so that activity sees the current quantities
 * after each keystroke. The context given must be that activity itself, not another Context.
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
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.ActivityFaFangDetail;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterFaFangDetailInDialog extends RecyclerView.Adapter {
    private List list;
    private Context context;

    public AdapterFaFangDetailInDialog(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_fafangdetail_indialog, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map item = (Map) list.get(position);
        // Only createTime goes through DateUtil.showDateTime; the other fields are shown as their
        // formatted text from the map.
        vh.btv_createTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(item.get("createTime"))));
        vh.btv_storageLocation.setText(StringUtil.formatNullTo_(item.get("storageLocation")));
        vh.btv_unitPrice.setText(StringUtil.formatNullTo_(item.get("unitPrice")));
        vh.btv_remainDaysStr.setText(StringUtil.formatNullTo_(item.get("remainDaysStr")));
        vh.btv_stockQuantity.setText(StringUtil.formatNullTo_(item.get("stockQuantity")));
        // A blank giveNum shows as "0"; because setText fires the watcher added in VH, binding can
        // itself store that value and call onChangeNum.
        if ("".equals(StringUtil.formatNullTo_(item.get("giveNum")))) {
            vh.bet_giveNum.setText("0");
        } else {
            vh.bet_giveNum.setText(StringUtil.formatNullTo_(item.get("giveNum")));
        }



    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_createTime;
        BaseTextView btv_storageLocation;
        BaseTextView btv_unitPrice;
        BaseTextView btv_remainDaysStr;
        BaseTextView btv_stockQuantity;

        BaseEditText bet_giveNum;


        public VH(View itemView) {
            super(itemView);
            btv_createTime = (BaseTextView) itemView.findViewById(R.id.btv_createTime);
            btv_storageLocation = (BaseTextView) itemView.findViewById(R.id.btv_storageLocation);
            btv_unitPrice = (BaseTextView) itemView.findViewById(R.id.btv_unitPrice);
            btv_remainDaysStr = (BaseTextView) itemView.findViewById(R.id.btv_remainDaysStr);
            btv_stockQuantity = (BaseTextView) itemView.findViewById(R.id.btv_stockQuantity);
            bet_giveNum = (BaseEditText) itemView.findViewById(R.id.bet_giveNum);
            // Added once per holder in the constructor so rebinding never stacks watchers; each
            // change resolves the holder's current position.
            bet_giveNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position = getAdapterPosition();
                    // A holder between items has no position, and the keystroke is neither stored
                    // nor reported.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    Map map = (Map) list.get(position);
                    // The text is stored as typed, so clearing the field stores an empty string;
                    // onChangeNum is called after this put, so it already sees the new value.
                    map.put("giveNum", bet_giveNum.getText().toString());
                    ((ActivityFaFangDetail) context).onChangeNum(list);


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }
}
