/*
 * Lists goods rows, each a Map with "goodsName", "totalPrice" and "receiveUserNum", numbered from
 * 1, and opens ActivityWplxDetail for the tapped row. The whole row Map travels to that screen as
 * a JSON string in the "data" extra.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.ActivityWplxDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWplx extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterWplx(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wplx, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH myHolder = (VH) holder;

        // Binding converts each element with objToMap, yet the click handler casts it to Map, so
        // elements must already be Maps for a tap to work.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // Position 0 is shown as 1; the int itself is passed to formatNullTo_, not a string.
        myHolder.btv_num.setText(StringUtil.formatNullTo_(position + 1));
        myHolder.btv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));
        myHolder.btv_totalPrice.setText(StringUtil.formatNullTo_(map.get("totalPrice")));
        myHolder.btv_receiveUserNum.setText(StringUtil.formatNullTo_(map.get("receiveUserNum")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num, btv_goodsName, btv_totalPrice, btv_receiveUserNum;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_goodsName = itemView.findViewById(R.id.btv_goodsName);
            btv_totalPrice = itemView.findViewById(R.id.btv_totalPrice);
            btv_receiveUserNum = itemView.findViewById(R.id.btv_receiveUserNum);

            // Attached once per holder; the row is looked up at tap time, and NO_POSITION skips
            // taps on a holder with no current row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(index);

                    Intent intent = new Intent(context, ActivityWplxDetail.class);
                    // Serializing the Map to JSON lets the whole row travel as one String extra
                    // under the key "data".
                    intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
                    // Started from the context passed to the constructor.
                    context.startActivity(intent);

                }
            });
        }
    }
}
