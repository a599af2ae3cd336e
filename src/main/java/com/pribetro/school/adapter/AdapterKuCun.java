/*
 * Lists stock rows with alternating shading, showing goods name, model, specs, remaining days and
 * quantity from each map. Tapping a row serialises its map to JSON under the extra "data" and
 * starts ActivityKuCunDetail for result with request code 1. The hosting ActivityKuCun receives
 * that result.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.ActivityKuCun;
import com.pribetro.school.view.yihaopin.ActivityKuCunDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterKuCun extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterKuCun(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    // 引入布局文件
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_kucun, null));
    }

    // 绑定数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map data = (Map) list.get(position);

        // Even positions are lightgray and odd ones white, for example 0 gray and 1 white; setting
        // both cases resets recycled holders.
        if (position % 2 == 0) {
            vh.item_kucun_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        } else {
            vh.item_kucun_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        vh.item_kucun_name.setText(StringUtil.formatNullTo_(""+data.get("goodsName")));
        vh.item_kucun_xinghao.setText(StringUtil.formatNullTo_(""+data.get("model")));
        vh.item_kucun_guige.setText(StringUtil.formatNullTo_(""+data.get("specs")));

        // Remaining days and quantity pass through formatNullTo_ and then remove0; a missing key
        // reaches them as the text "null" because of the concatenation.
        String daysRemaining = StringUtil.formatNullTo_(""+data.get("daysRemaining"));
        vh.item_kucun_syts.setText(StringUtil.remove0(daysRemaining));

        String num = StringUtil.formatNullTo_(""+data.get("num"));
        vh.item_kucun_num.setText(StringUtil.remove0(num));
    }

    // 多少条数据
    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_kucun_name;
        BaseTextView item_kucun_xinghao;
        BaseTextView item_kucun_guige;
        BaseTextView item_kucun_syts;
        BaseTextView item_kucun_num;
        LinearLayout item_kucun_ll;
        public VH(View inflate) {
            super(inflate);

            item_kucun_ll = inflate.findViewById(R.id.item_kucun_ll);
            item_kucun_name = inflate.findViewById(R.id.item_kucun_name);
            item_kucun_xinghao = inflate.findViewById(R.id.item_kucun_xinghao);
            item_kucun_guige = inflate.findViewById(R.id.item_kucun_guige);
            item_kucun_syts = inflate.findViewById(R.id.item_kucun_syts);
            item_kucun_num = inflate.findViewById(R.id.item_kucun_num);


            // The click handler reads the position at tap time and returns on NO_POSITION. The
            // context must be an ActivityKuCun, or the cast when starting the detail screen
            // throws.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent(context, ActivityKuCunDetail.class);
                    intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
                    ((ActivityKuCun)context).startActivityForResult(intent,1);
                }
            });
        }
    }

}
