/*
 * Lists borrow and collection applications with their apply type and approval status, and opens
 * the detail screen when a row is tapped. onBindViewHolder converts each element to a map through
 * JsonHelper, labels the row as borrow or collection from applyType, and picks the status text and
 * color from the status code. The click listener is set once in VH; it reads the row id and starts
 * ActivityCollarBorrowDetails with request code 1 through the context, which must therefore be an
 * Activity.
 */
package com.pribetro.school.view.zichan.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zichan.lx.ActivityCollarBorrowDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterCollarBorrow extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference: getItemCount, binding and clicks all index into the caller's list.
     */
    private List list;
    private int type = 1;

    public AdapterCollarBorrow(Context context, List list) {
        this.context = context;
        this.list = list;
    }


    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_collar_borrow, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(pos));
        // One-based row number, so position 4 shows 5.
        vh.btv_num.setText(StringUtil.formatNullTo_(pos + 1));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("goodsName")));
        vh.btv_applyTime.setText(StringUtil.formatNullTo_(map.get("applyTime")));
        // Only applyType "1" gets the label 借用 (borrow) on the blue background; any other value
        // gets 领用 (collection) on gray. The spaces around each label widen the colored background.
        if ("1".equals(StringUtil.formatNullTo_(map.get("applyType")))) {
            vh.btv_applyType.setText(" 借用 ");
            vh.btv_applyType.setBackgroundResource(R.color.c438FE2);
        } else {
            vh.btv_applyType.setText(" 领用 ");
            vh.btv_applyType.setBackgroundResource(R.color.text_gray999);
        }
        // Each status from "0" to "3" sets both the text and its color. Any other value clears
        // the text so a recycled row shows nothing.
        switch (StringUtil.formatNullTo_(map.get("status"))) {
            // Codes "0" to "3" read pending approval, in approval, issued and rejected. Each case
            // sets a color as well as text, because a recycled row would otherwise keep the
            // previous row's color.
            case "0":
                vh.btv_status.setText("待审批");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.c438FE2));
                break;
            case "1":
                vh.btv_status.setText("审批中");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.c00A17A));
                break;
            case "2":
                vh.btv_status.setText("已发放");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.text_gray));
                break;
            case "3":
                vh.btv_status.setText("驳回");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                break;
            default:
                vh.btv_status.setText("");
                break;
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name, btv_num, btv_applyType, btv_applyTime, btv_status;

        public VH(View itemView) {
            super(itemView);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            btv_applyType = (BaseTextView) itemView.findViewById(R.id.btv_applyType);
            btv_applyTime = (BaseTextView) itemView.findViewById(R.id.btv_applyTime);
            btv_status = (BaseTextView) itemView.findViewById(R.id.btv_status);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the row is being removed or re-laid out, so the tap is
                    // ignored rather than indexing with -1.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The raw element is cast to Map, so the list must hold Maps for a tap to
                    // work. Only the id is forwarded to the detail screen, passed through
                    // formatNullTo_ first.
                    Map<String, Object> map = (Map<String, Object>) list.get(pos);
                    Intent intent = new Intent();
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    intent.setClass(context, ActivityCollarBorrowDetails.class);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
