/*
 * Shows a row of text cells, each the toString of its list element, colored by position: index 3
 * and the last index red, index 4 blue, and all others gray. When the list has fewer than five
 * items, holders size themselves as a share of the screen width: 5 columns, or 7 when type is 2.
 * Type must therefore be set before holders are created. No click handling is attached to the
 * cells.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;

public class AdapterWorkAttendanceScaleTiaoMu extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getType() {
        return type;
    }

    public AdapterWorkAttendanceScaleTiaoMu setType(int type) {
        this.type = type;
        return this;
    }

    // 提供在Activity中创建Adapter的构造方法，在此构造方法中将数据源传入进来
    public AdapterWorkAttendanceScaleTiaoMu(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    // 一定要返回当前的ViewHolder的实例，将加载出来的布局传入到构造方法当中去
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root means the layout's root params are dropped; only short lists get explicit
        // params from the VH constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.item_lx_textview, null);
        return new VH(view);
    }

    // 用于对RecyclerView子项的数据进行赋值，会在每个子项被滚动到屏幕内的时候执行
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        vh.btv_resultStr.setText(list.get(position).toString());
        // The red test runs first, so in a five-item list index 4 is both index 4 and the last,
        // and it shows red, not blue.
        if (position==3||position==(list.size()-1)) {
            vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        }else if (position==4){
            vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.c438FE2));
        }else{
            vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_gray));
        }
    }

    // 用于告诉RecyclerView有多少子项，直接返回数据源的长度
    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_resultStr;

        // 在此去获取布局文件item当中的任何控件
        public VH(View view) {
            super(view);
            btv_resultStr = (BaseTextView) view.findViewById(R.id.btv_resultStr);
            // Checked once per holder at creation; e.g. with 4 items on a 720-pixel display each
            // cell is 144 wide, or 102 when type is 2.
            if (list.size() < 5) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                wm.getDefaultDisplay().getHeight();
                int columns = 5;
                if (type == 2) {
                    columns = 7;
                }
                view.setLayoutParams(new ViewGroup.LayoutParams(width / columns, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

    }
}
