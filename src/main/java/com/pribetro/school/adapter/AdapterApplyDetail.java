/*
 * Shows a read-only, striped list of requested items, one Map per row, with name, model, specs,
 * requested count and approved count. onBindViewHolder reads the row's map by position, passes
 * each text through StringUtil, and colours the approved count by comparing it with the requested
 * count. The hosting Context must be an ActivityApplyDetail, because every bind casts it to read
 * the status.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.ActivityApplyDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * Adapter over a raw List whose items must be Maps; any other item type fails the cast in
 * onBindViewHolder.
 */
public class AdapterApplyDetail extends RecyclerView.Adapter {
    private List list;
    private Context context;

    public AdapterApplyDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_applydetail, null);

        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        Map map = (Map) list.get(position);

        // Even positions get lightgray and odd ones white, so rows 0, 2 and 4 are gray. Both
        // branches set a colour because a recycled holder would otherwise keep the stripe of the
        // row it showed before.
        if (position % 2 == 0) {
            vh.item_applydetail_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        } else {
            vh.item_applydetail_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // "" + map.get(...) turns a missing key into the text "null" before formatNullTo_ sees it,
        // so formatNullTo_ always gets a String and never a null reference.
        vh.item_applydetail_name.setText(StringUtil.formatNullTo_("" + map.get("goodsName")));
        vh.item_applydetail_xinghao.setText(StringUtil.formatNullTo_("" + map.get("model")));
        vh.item_applydetail_guige.setText(StringUtil.formatNullTo_("" + map.get("specs")));

        // The shown count goes through remove0, but the colour check below parses the raw map
        // values, not this text.
        String num = StringUtil.formatNullTo_("" + map.get("num"));
        vh.item_applydetail_applyNum.setText(StringUtil.remove0(num));

        // Throws ClassCastException if the adapter was built with any Context other than an
        // ActivityApplyDetail.
        String status = ((ActivityApplyDetail) context).getStatus();
        String numPass = StringUtil.formatNullTo_("" + map.get("numPass"));
        vh.item_applydetail_shenpiNum.setText(StringUtil.remove0(numPass));
        if (status.equals("0") || status.equals("1")) {

        } else if (status.equals("2")) {

        }

        // Approved-count colour: 0 is red, and below the requested count is orange (requested 5,
        // approved 3). Anything else is black, including more than requested. A value that is not
        // a number, such as a missing key read as "null", throws here and the colour falls back to
        // black.
        try {
            double num2 = Double.parseDouble("" + map.get("num"));
            double numPass2 = Double.parseDouble("" + map.get("numPass"));

            if (numPass2 == 0) {
                vh.item_applydetail_shenpiNum.setTextColor(Color.RED);
            } else if (numPass2 < num2) {
                vh.item_applydetail_shenpiNum.setTextColor(Color.parseColor("#FF9600"));
            } else {
                vh.item_applydetail_shenpiNum.setTextColor(context.getResources().getColor(R.color.text_black));
            }
        } catch (Exception e) {
            vh.item_applydetail_shenpiNum.setTextColor(context.getResources().getColor(R.color.text_black));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        /**
         * Holder fields are looked up once per inflated row and reused on every rebind.
         */
        LinearLayout item_applydetail_ll;
        BaseTextView item_applydetail_name;
        BaseTextView item_applydetail_xinghao;
        BaseTextView item_applydetail_guige;
        BaseTextView item_applydetail_applyNum;
        BaseTextView item_applydetail_shenpiNum;

        public VH(View itemView) {
            super(itemView);
            item_applydetail_ll = itemView.findViewById(R.id.item_applydetail_ll);
            item_applydetail_name = itemView.findViewById(R.id.item_applydetail_name);
            item_applydetail_xinghao = itemView.findViewById(R.id.item_applydetail_xinghao);
            item_applydetail_guige = itemView.findViewById(R.id.item_applydetail_guige);
            item_applydetail_applyNum = itemView.findViewById(R.id.item_applydetail_applyNum);
            item_applydetail_shenpiNum = itemView.findViewById(R.id.item_applydetail_shenpiNum);

        }

    }

}
