/*
 * Shows a striped list of item Maps, each with name, model, specs, a count and a check mark. The
 * flag notReleaseGoods is read on each bind: it either shows the check area with the "numPass"
 * count, or hides it and shows "num". The check mark comes from the map's "c" entry. A tap on the
 * check area passes the row's map to ActivityFaFangDetail.onCheckClick, so the Context must be
 * that activity.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.ActivityFaFangDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterFaFangDetail extends RecyclerView.Adapter {
    private List list;
    private Context context;
    /**
     * Defaults to true, so rows show the check area and the "numPass" count until
     * setNotReleaseGoods(false) is called.
     */
    private boolean notReleaseGoods = true;

    public AdapterFaFangDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fafangdetail, null);

        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        Map map = (Map) list.get(position);

        // Even positions are lightgray and odd ones white. Both branches set a colour so a
        // recycled row does not keep its old stripe.
        if (position % 2 == 0) {
            vh.item_fafangdetail_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        } else {
            vh.item_fafangdetail_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        vh.item_fafangdetail_name.setText(StringUtil.formatNullTo_("" + map.get("goodsName")));
        vh.item_fafangdetail_xinghao.setText(StringUtil.formatNullTo_("" + map.get("model")));
        vh.item_fafangdetail_guige.setText(StringUtil.formatNullTo_("" + map.get("specs")));

        // Both branches write the same count view, so the flag decides which key is shown. For
        // example, with numPass 3 and num 5 the row shows 3 when true and 5 when false.
        if (notReleaseGoods) {
            vh.item_fafangdetail_checkRl.setVisibility(View.VISIBLE);
            String numPass = StringUtil.formatNullTo_(StringUtil.formatNullTo_("" + map.get("numPass")));
            vh.item_fafangdetail_shenpiNum.setText(StringUtil.remove0(numPass));
        } else {
            vh.item_fafangdetail_checkRl.setVisibility(View.GONE);
            String num = StringUtil.formatNullTo_(StringUtil.formatNullTo_("" + map.get("num")));
            vh.item_fafangdetail_shenpiNum.setText(StringUtil.remove0(num));
        }

        // A missing or null "c" counts as unchecked. A present value must be a Boolean, since the
        // cast to boolean unboxes it and anything else throws ClassCastException.
        boolean isCheck = false;
        if (map.get("c") != null) {
            isCheck = (boolean) map.get("c");
        }
        if (isCheck) {
            vh.item_fafangdetail_checkTv.setBackgroundResource(R.mipmap.choosen_yellow);
        } else {
            vh.item_fafangdetail_checkTv.setBackgroundResource(R.mipmap.unchoosen_gray);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        LinearLayout item_fafangdetail_ll;
        BaseTextView item_fafangdetail_name;
        BaseTextView item_fafangdetail_xinghao;
        BaseTextView item_fafangdetail_guige;
        BaseTextView item_fafangdetail_shenpiNum;
        RelativeLayout item_fafangdetail_checkRl;
        BaseTextView item_fafangdetail_checkTv;

        public VH(View itemView) {
            super(itemView);
            item_fafangdetail_ll = itemView.findViewById(R.id.item_fafangdetail_ll);
            item_fafangdetail_name = itemView.findViewById(R.id.item_fafangdetail_name);
            item_fafangdetail_xinghao = itemView.findViewById(R.id.item_fafangdetail_xinghao);
            item_fafangdetail_guige = itemView.findViewById(R.id.item_fafangdetail_guige);
            item_fafangdetail_shenpiNum = itemView.findViewById(R.id.item_fafangdetail_shenpiNum);
            item_fafangdetail_checkRl = itemView.findViewById(R.id.item_fafangdetail_checkRl);
            item_fafangdetail_checkTv = itemView.findViewById(R.id.item_fafangdetail_checkTv);

            // This adapter never writes "c". onCheckClick gets the map itself, and the mark
            // changes on screen only when this row is bound again.
            item_fafangdetail_checkRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);

                    ((ActivityFaFangDetail) context).onCheckClick(map);
                }
            });
        }


    }

    public boolean isNotReleaseGoods() {
        return notReleaseGoods;
    }

    /**
     * The new value is used from the next bind on; the setter does not refresh rows already on
     * screen.
     */
    public void setNotReleaseGoods(boolean notReleaseGoods) {
        this.notReleaseGoods = notReleaseGoods;
    }
}
