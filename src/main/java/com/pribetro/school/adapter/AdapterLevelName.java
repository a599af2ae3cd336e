/*
 * Shows a path of level names in which each entry after the first is prefixed with ">". Earlier
 * entries are green and report clicks with their text and position, while the last entry is grey
 * and cannot be clicked. Every mutator calls notifyDataSetChanged, so all rows and their click
 * positions are rebound after each change. clearEnd trims the path back to a chosen entry.
 */
package com.pribetro.school.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetro.school.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterLevelName extends RecyclerView.Adapter {

    private List<String> list = new ArrayList<>();


    /**
     * Keeps the caller's list instance rather than copying it.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void add(String s) {
        list.add(s);
        notifyDataSetChanged();
    }

    public void clear() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps entries 0 through st. For example, 5 entries and st 1 leave 2; it does nothing when st
     * is the last index or beyond.
     */
    public void clearEnd(int st) {
        if (list != null && st + 1 < list.size()) {
            // 从末尾向前删除，避免删除后下标错位
            for (int i = list.size() - 1; i > st; i--) {
                list.remove(i);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent drops the root element's layout_ size attributes.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level_name, null);
        MViewHolder mViewHolder = new MViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MViewHolder mViewHolder = (MViewHolder) holder;
        // The last entry's listener is cleared so a recycled holder does not keep a listener from
        // an earlier position.
        if (position == list.size() - 1) {
            mViewHolder.tvLevel.setTextColor(mViewHolder.tvLevel.getResources().getColor(R.color.text_gray999));
            mViewHolder.tvLevel.setOnClickListener(null);
        } else {
            mViewHolder.tvLevel.setTextColor(mViewHolder.tvLevel.getResources().getColor(R.color.checked_green));
            mViewHolder.tvLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // Uses the position captured at bind time, which stays current because
                        // each mutator rebinds every row.
                        onItemClickListener.onItem(view, list.get(position), position);
                    }
                }
            });
        }
        if (position == 0) {
            mViewHolder.tvLevel.setText(list.get(position));
        } else {
            mViewHolder.tvLevel.setText(">" + list.get(position));
        }


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class MViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_level)
        TextView tvLevel;

        MViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //自定义点击事件接口
    public interface OnItemClickListener {
        public void onItem(View view, String s, int pos);
    }

    //声明自定义点击事件接口对象
    private OnItemClickListener onItemClickListener;

    //设置点击事件
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
