/*
 * Holds its own list reference, which setList replaces as a whole before redrawing every row. Each
 * bind writes the row number and the name and installs a fresh click listener that captures that
 * row's bean and position. The listener field is read only at tap time, so it can be set before or
 * after the data.
 */
package com.pribetro.school.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.bean.StudentListBean;
import com.pribetro.school.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The students of a class, numbered from 1; a tap on a row goes to the listener with its bean.
 */
public class AdapterStudentClsGrade extends RecyclerView.Adapter {

    /**
     * The list starts empty so the adapter can be attached before any data arrives.
     */
    private List<StudentListBean> list = new ArrayList<>();

    public void setList(List<StudentListBean> list) {
        // A null argument becomes a new empty list, so getItemCount never meets a null list.
        this.list = list == null ? new ArrayList<StudentListBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_cls_grade, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MViewHolder vh = (MViewHolder) holder;
        final StudentListBean bean = list.get(position);
        // Numbering starts at 1, so position 0 shows 1 and position 4 shows 5.
        vh.tv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.tv_name.setText(StringUtil.formatNullTo_(bean.getName()));
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no listener has been set, taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItem(view, bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MViewHolder extends RecyclerView.ViewHolder {
        TextView tv_num, tv_name;

        MViewHolder(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    //自定义点击事件接口
    public interface OnItemClickListener {
        void onItem(View view, StudentListBean bean, int pos);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
