/*
 * Shows a row of single-text cells; each list element is converted to a map and its "value" is
 * displayed, with the first two cells black and the rest green. When the list has fewer than five
 * items, each holder sets its cell width to a fixed fraction of the screen width. That width is
 * fixed at creation time from the list size and type, so setType must be called before holders are
 * created. Tapping a cell at position 2 or later opens ActivityAbnormalStatistics. The intent
 * carries the cell's userId, the position as the type code, and the teamId from the hosting
 * Activity's intent.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivityAbnormalStatistics;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWorkAttendanceScaleContent extends RecyclerView.Adapter {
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

    public AdapterWorkAttendanceScaleContent setType(int type) {
        this.type = type;
        return this;
    }

    // 提供在Activity中创建Adapter的构造方法，在此构造方法中将数据源传入进来
    public AdapterWorkAttendanceScaleContent(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    // 一定要返回当前的ViewHolder的实例，将加载出来的布局传入到构造方法当中去
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout's root params are not applied; the VH
        // constructor sets params itself only when the list is short.
        View view = LayoutInflater.from(context).inflate(R.layout.item_lx_textview, null);
        return new VH(view);
    }

    // 用于对RecyclerView子项的数据进行赋值，会在每个子项被滚动到屏幕内的时候执行
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Binding converts elements through JsonHelper.objToMap, so they need not already be Maps
        // for display. The click handler, by contrast, casts them to Map directly.
        Map<String,Object> map= JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_resultStr.setText(StringUtil.formatNullTo_(map.get("value")));
        if (position==0||position==1) {
            vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_black));
        }else{
            vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.c00A17A));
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
            // The screen is split into 5 columns, or 7 when type is 2, using integer division;
            // e.g. a 1080-pixel display gives 216 per cell, or 154 with type 2. This runs once per
            // holder, so a later change to the list size or type does not resize existing holders.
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
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition();
                    // Positions 0 and 1 start nothing; NO_POSITION covers a holder that is
                    // detached or being removed.
                    if (index == RecyclerView.NO_POSITION || index < 2) return;
                    Map map = (Map) list.get(index);
                    Intent intent = new Intent();
                    intent.putExtra("userId", StringUtil.formatNullTo_(map.get("userId")));
                    intent.putExtra("teamId", ((Activity) context).getIntent().getStringExtra("teamId"));
                    // The cell's position doubles as the type code, e.g. the third cell sends type
                    // 2. Every branch below targets ActivityAbnormalStatistics.
                    intent.putExtra("type", index);
                    if (index == 2) {
                        intent.setClass(context, ActivityAbnormalStatistics.class);
                    } else if (index == 3 || index == 4) {
                        intent.setClass(context, ActivityAbnormalStatistics.class);
                    } else if (index > 4) {
                        intent.setClass(context, ActivityAbnormalStatistics.class);
                    }
                    context.startActivity(intent);
                }
            });
        }

    }
}
