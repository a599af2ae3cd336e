/*
 * Binds calendar cells from maps in one of two modes chosen by type. Mode 0, the default, shows
 * days: a holiday style, or a background picked by status, with the day number cut from the date
 * text. Mode 1 shows week entries labelled "周考" or with the week score. In day mode an empty date
 * hides the cell. A click passes the cell's map to the OnItemClickListener only when the entry
 * qualifies: isWook "1" in week mode, isHoliday "0" otherwise.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWorkCalendar extends RecyclerView.Adapter{
    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, which selects day mode; setType returns the adapter for chaining.
     */
    private  int type=0;
    public AdapterWorkCalendar setType(int type){
        this.type=type;
        return this;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    // 提供在Activity中创建Adapter的构造方法，在此构造方法中将数据源传入进来
    public AdapterWorkCalendar(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    // 一定要返回当前的ViewHolder的实例，将加载出来的布局传入到构造方法当中去
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item layout's root params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_work_calendar, null);
        return new VH(view);
    }

    // 用于对RecyclerView子项的数据进行赋值，会在每个子项被滚动到屏幕内的时候执行
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // Week mode always uses white text. An isWook of "0" gets the grey background; anything
        // else gets the dark-green one. The text is the week score only when isWeekAssess is not
        // "0" and weekScore is non-empty.
        if(type==1){
            vh.btv_day.setTextColor(context.getResources().getColor(R.color.white));
            if("0".equals(StringUtil.formatNullTo_(map.get("isWook")))){
                vh.btv_day.setText("周考");
                vh.btv_day.setBackgroundResource(R.drawable.bg_hui_yuan2);
            }else{
                if("0".equals(StringUtil.formatNullTo_(map.get("isWeekAssess")))){
                    vh.btv_day.setText("周考");
                    vh.btv_day.setBackgroundResource(R.drawable.bg_shenlv_yuan5);
                }else{
                    vh.btv_day.setBackgroundResource(R.drawable.bg_shenlv_yuan5);
                    if("".equals(StringUtil.formatNullTo_(map.get("weekScore")))){//周得分
                        vh.btv_day.setText("周考");
                    }else{
                        vh.btv_day.setText(StringUtil.formatNullTo_(map.get("weekScore")));
                    }
                }
            }
        }else {
            // Holidays take precedence over status: an isHoliday of "1" gives the light-grey
            // background and red text whatever status holds.
            if("1".equals(StringUtil.formatNullTo_(map.get("isHoliday")))){
                vh.btv_day.setBackgroundResource(R.drawable.bg_qianhui_yuan5);
                vh.btv_day.setTextColor(context.getResources().getColor(R.color.cF15A4A));
            }else{
                vh.btv_day.setTextColor(context.getResources().getColor(R.color.text_black));
                // Status codes 0 to 3 each map to one background; any other value, including the
                // empty text from a missing status, sets no background here.
                switch (StringUtil.formatNullTo_(map.get("status"))){
                    case "0":
                        vh.btv_day.setBackgroundResource(R.drawable.bg_qianhui_yuan5);
                        break;
                    case "1":
                        vh.btv_day.setBackgroundResource(R.drawable.bg_shenlan_yuan5);
                        break;
                    case "2":
                        vh.btv_day.setBackgroundResource(R.drawable.bg_lan_yuan2);
                        break;
                    case "3":
                        vh.btv_day.setBackgroundResource(R.drawable.bg_cheng_yuan2);
                        break;
                }
            }
            // The day is characters 8 and 9 of the date text; for a yyyy-MM-dd value this is the
            // dd part. A non-empty date shorter than ten characters throws
            // StringIndexOutOfBoundsException.
            if (!"".equals(StringUtil.formatNullTo_(map.get("date")))) {
                String day = StringUtil.formatNullTo_(map.get("date")).substring(8, 10);
                vh.btv_day.setText(day);
                vh.btv_day.setVisibility(View.VISIBLE);
            } else {
                // Cells with no date collapse with GONE and take no space inside the item.
                vh.btv_day.setVisibility(View.GONE);
            }
        }
    }

    // 用于告诉RecyclerView有多少子项，直接返回数据源的长度
    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_day;

        // 在此去获取布局文件item当中的任何控件
        public VH(View view) {
            super(view);
            btv_day = (BaseTextView) view.findViewById(R.id.btv_day);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map is read at click time, so a recycled holder reports the row now
                    // bound. The listener must be set before such a click, since it is called
                    // without a null check.
                    int index = getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(index);
                    // Clickability uses the same flags as binding. Week entries need isWook "1",
                    // and day entries need isHoliday exactly "0", so a missing or empty flag
                    // leaves the cell unclickable.
                    if(type==1){
                        if("1".equals(StringUtil.formatNullTo_(map.get("isWook")))){
                            onItemClickListener.onItemClick(v, map);
                        }
                    }else{
                        if("0".equals(StringUtil.formatNullTo_(map.get("isHoliday")))){
                            onItemClickListener.onItemClick(v, map);
                        }
                    }
                }
            });
        }
    }
}
