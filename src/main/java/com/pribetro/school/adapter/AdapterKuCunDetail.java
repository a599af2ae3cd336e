/*
 * Binds a list of stock record maps into striped RecyclerView rows, one row per map, read by
 * position from the list the caller passed in. Each bind reads the keys inOutTime, qualityTime,
 * qualityDay, price, totalPrice and num. Both time values are split into two texts each through
 * TimeTo2.timeTo2, and the other values pass through StringUtil before display. The list is held
 * by reference and read again on every bind, so the caller changes rows by editing that list and
 * notifying the adapter; row taps perform no action.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.TimeTo2;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterKuCunDetail extends RecyclerView.Adapter {

    private Context context;
    /**
     * Raw list whose items must each be a Map; onBindViewHolder casts every item, so any other
     * item type throws ClassCastException when its row is bound.
     */
    private List list;

    public AdapterKuCunDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_kucun_detail, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);


        // Both branches set a color because holders are recycled: a view reused from an odd row
        // would otherwise keep white on an even row. Rows 0, 2 and 4 get lightgray, and rows 1, 3
        // and 5 get white.
        if (position % 2 == 0) {
            vh.item_kucun_detail_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        } else {
            vh.item_kucun_detail_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // The value is cast to String, so a non-String under inOutTime throws. timeTo2 is called
        // once per index, and its result must have at least two elements.
        String inOutTime = (String) map.get("inOutTime");
        vh.item_kucun_detail_rkrq.setText(TimeTo2.timeTo2(inOutTime)[0]);
        vh.item_kucun_detail_rkrqSmall.setText(TimeTo2.timeTo2(inOutTime)[1]);


        String qualityTime = (String) map.get("qualityTime");
        String bqrq = TimeTo2.timeTo2(qualityTime)[0];
        String bqrqSmall = TimeTo2.timeTo2(qualityTime)[1];
        vh.item_kucun_detail_bqrq.setText(bqrq);
        vh.item_kucun_detail_bqrqSmall.setText(bqrqSmall);


        // String concatenation turns a missing key into the text "null" before formatNullTo_ sees
        // it, so formatNullTo_ receives a string here, never a null reference.
        String qualityDay = StringUtil.formatNullTo_("" + map.get("qualityDay"));
        vh.item_kucun_detail_syts.setText(StringUtil.remove0(qualityDay));


        vh.item_kucun_detail_price.setText(StringUtil.formatNullTo_("" + map.get("price")));
        vh.item_kucun_detail_totalPrice.setText(StringUtil.formatNullTo_("" + map.get("totalPrice")));

        String num = StringUtil.formatNullTo_("" + map.get("num"));
        vh.item_kucun_detail_kucun.setText(StringUtil.remove0(num));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView item_kucun_detail_rkrq, item_kucun_detail_rkrqSmall//入库日期
                , item_kucun_detail_bqrq, item_kucun_detail_bqrqSmall//保期日期
                , item_kucun_detail_syts//剩余天数
                , item_kucun_detail_price//单价
                , item_kucun_detail_totalPrice//总金额
                , item_kucun_detail_kucun//库存
                ;

        LinearLayout item_kucun_detail_ll;

        public VH(View view) {
            super(view);
            item_kucun_detail_rkrq = view.findViewById(R.id.item_kucun_detail_rkrq);//入库日期
            item_kucun_detail_rkrqSmall = view.findViewById(R.id.item_kucun_detail_rkrqSmall);//入库日期small
            item_kucun_detail_bqrq = view.findViewById(R.id.item_kucun_detail_bqrq);//保期日期
            item_kucun_detail_bqrqSmall = view.findViewById(R.id.item_kucun_detail_bqrqSmall);//保期日期small
            item_kucun_detail_syts = view.findViewById(R.id.item_kucun_detail_syts);//剩余天数
            item_kucun_detail_price = view.findViewById(R.id.item_kucun_detail_price);//单价
            item_kucun_detail_totalPrice = view.findViewById(R.id.item_kucun_detail_totalPrice);//总金额
            item_kucun_detail_kucun = view.findViewById(R.id.item_kucun_detail_kucun);//库存

            item_kucun_detail_ll = view.findViewById(R.id.item_kucun_detail_ll);//ll

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION is returned while the holder has no adapter
                    // position. The handler does nothing else.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                }
            });

        }
    }
}
