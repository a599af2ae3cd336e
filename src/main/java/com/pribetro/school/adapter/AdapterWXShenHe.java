/*
 * Sets up a RecyclerView whose rows are inflated from item_wxsh. VH caches nine BaseTextView
 * references found by id in that layout. The constructor keeps a context, used for inflation, and
 * a list.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;

public class AdapterWXShenHe extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterWXShenHe(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the RecyclerView gives the row default layout params when it
        // is added, rather than using the XML root's width and height.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wxsh, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
    }

    @Override
    public int getItemCount() {
        return 1000;
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_wxsh_num;BaseTextView item_wxsh_danwei;BaseTextView item_wxsh_moneytype;
        BaseTextView item_wxsh_shi_zong_money;BaseTextView item_wxsh_cailiao_money;BaseTextView item_wxsh_gongshi_money;BaseTextView item_wxsh_guanli_money;
        BaseTextView item_wxsh_address;
        BaseTextView item_wxsh_cailiao_time;

        /**
         * Each lookup runs once per holder, not once per bind, so recycled rows reuse these
         * references; an id missing from item_wxsh leaves its field null.
         */
        public VH(View itemView) {
            super(itemView);
            item_wxsh_num = (BaseTextView) itemView.findViewById(R.id.item_wxsh_num);
            item_wxsh_danwei = (BaseTextView) itemView.findViewById(R.id.item_wxsh_danwei);
            item_wxsh_moneytype = (BaseTextView) itemView.findViewById(R.id.item_wxsh_moneytype);

            item_wxsh_shi_zong_money = (BaseTextView) itemView.findViewById(R.id.item_wxsh_shi_zong_money);
            item_wxsh_cailiao_money = (BaseTextView) itemView.findViewById(R.id.item_wxsh_cailiao_money);
            item_wxsh_gongshi_money = (BaseTextView) itemView.findViewById(R.id.item_wxsh_gongshi_money);
            item_wxsh_guanli_money = (BaseTextView) itemView.findViewById(R.id.item_wxsh_guanli_money);
            item_wxsh_address = (BaseTextView) itemView.findViewById(R.id.item_wxsh_address);
            item_wxsh_cailiao_time = (BaseTextView) itemView.findViewById(R.id.item_wxsh_cailiao_time);
        }
    }
}
