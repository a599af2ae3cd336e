/*
 * Shows an endless text ticker. getItemCount reports Integer.MAX_VALUE and each bound position is
 * wrapped onto the real list by formatIndex, so entries repeat in order. An empty list shows
 * "暂无内容" on every row.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.widget.EllipsizingTextView;

import java.util.List;
import java.util.Map;

public class AdapterKuaiXun extends RecyclerView.Adapter {
    private Activity activity;
    private List list;

    public AdapterKuaiXun(Activity activity, List list) {
        this.activity = activity;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(activity).inflate(R.layout.item_kuaixun, null));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Reads list.size directly, so the list must be non-null here even though formatIndex
        // accepts null.
        if (list.size() != 0) {
            position = formatIndex(position, list);
            Map map = (Map) list.get(position);
            vh.item_kuaixun_tv.setText("" + map.get("content"));
        } else vh.item_kuaixun_tv.setText("暂无内容");


    }

    /**
     * 格式化index，在itemcount大于真实数据长度时，对index进行处理
     * 例如：真实长度为3，itemcont为4 。则0、1、2正常显示，3要显示0的数据
     */
    public int formatIndex(int index, List list) {
        if (list != null && list.size() != 0) {
            if (index > list.size() - 1) {
                // Example: with 3 entries, index 7 wraps to 7 % 3 = 1.
                index = index % list.size();
            }
        }
        return index;
    }

    @Override
    public int getItemCount() {
        // A near-unlimited count lets the list keep scrolling; bound positions run up to
        // Integer.MAX_VALUE - 1 and are wrapped before use.
        return Integer.MAX_VALUE;
    }

    private class VH extends RecyclerView.ViewHolder {

        EllipsizingTextView item_kuaixun_tv;

        public VH(View itemView) {
            super(itemView);
            item_kuaixun_tv = (EllipsizingTextView) itemView.findViewById(R.id.item_kuaixun_tv);
            item_kuaixun_tv = (EllipsizingTextView) itemView.findViewById(R.id.item_kuaixun_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast shows the raw adapter position, not the wrapped index: position 7
                    // with 3 entries shows 7.
                    ToastUtil.showToast(getAdapterPosition() + "");
                }
            });
        }
    }
}
