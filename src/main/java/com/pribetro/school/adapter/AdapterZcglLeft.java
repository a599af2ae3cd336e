/*
 * Renders the left, fixed column of the asset table, showing a line number, code and name per row.
 * List position 0 is a green header row 30dp tall, and data rows are black at 50dp. Heights are
 * turned from dp into pixels with the screen density passed to the constructor. Tapping a data row
 * hands its entry to the host activity's onItemClick, so the context must be that detail activity.
 */
package com.pribetro.school.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.zichan.ActivityZiChanGLDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterZcglLeft extends RecyclerView.Adapter {
    private List                   list;
    private Context                context;
    /**
     * Pixels per dp, used by dp2dx for the row heights.
     */
    private float                  mDensity;

    public AdapterZcglLeft(Context context, List list, float density) {
        this.context = context;
        this.list = list;
        this.mDensity = density;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==0){
            return new VH(LayoutInflater.from(context).inflate(R.layout.item_zcgl_left,null));
        }
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zcgl_left,null));
    }

    @SuppressLint({"ResourceAsColor", "WrongConstant"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder basicHolder, int position) {
        VH holder = (VH) basicHolder;
        Map item = JsonHelper.getInstance().objToMap(list.get(position));
        ViewGroup.LayoutParams lp;
        // Height and color are set on both branches so a rebound holder never keeps the other kind
        // of row's size or color.
        if (position==0){
            holder.item_zcgl_left_linenum.setText("行");
            holder.item_zcgl_left_code.setText("编号");
            holder.item_zcgl_left_name.setText("名称");
            //字体设置，表格项名称在第一行时显示设为绿色，其余为黑色
            int textColorNo = context.getResources().getColor(R.color.green_s);
            holder.item_zcgl_left_linenum.setTextColor(textColorNo);
            holder.item_zcgl_left_code.setTextColor(textColorNo);
            holder.item_zcgl_left_name.setTextColor(textColorNo);
            lp = holder.item_zygl_left_ll.getLayoutParams();
            lp.height = (int) dp2dx(30);
            holder.item_zygl_left_ll.setLayoutParams(lp);
        }else{
            // The header takes position 0, so the first data row is numbered 1.
            holder.item_zcgl_left_linenum.setText(position+"");
            holder.item_zcgl_left_code.setText(item.get("num")+"");
            holder.item_zcgl_left_name.setText(item.get("name")+"");
            int textColorNo = context.getResources().getColor(R.color.text_black);
            holder.item_zcgl_left_linenum.setTextColor(textColorNo);
            holder.item_zcgl_left_code.setTextColor(textColorNo);
            holder.item_zcgl_left_name.setTextColor(textColorNo);
            lp = holder.item_zygl_left_ll.getLayoutParams();
            lp.height = (int) dp2dx(50);
            holder.item_zygl_left_ll.setLayoutParams(lp);
        }
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_zcgl_left_linenum;
        BaseTextView item_zcgl_left_code;
        BaseTextView item_zcgl_left_name;
        LinearLayout item_zygl_left_ll;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_zcgl_left_linenum = (BaseTextView) itemView.findViewById(R.id.item_zcgl_left_linenum);
            item_zcgl_left_code = (BaseTextView) itemView.findViewById(R.id.item_zcgl_left_code);
            item_zcgl_left_name = (BaseTextView) itemView.findViewById(R.id.item_zcgl_left_name);
            item_zygl_left_ll = itemView.findViewById(R.id.item_zygl_left_ll);
            // Only the inner layout listens for clicks; the header and NO_POSITION are ignored,
            // and the raw list entry, which must be a Map, is passed to the activity.
            item_zygl_left_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition==RecyclerView.NO_POSITION || adapterPosition==0)return;
                    Map item = (Map) list.get(adapterPosition);
                    ((ActivityZiChanGLDetail)context).onItemClick(item);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position==0){
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // The count includes the header entry at position 0.
        return list.size();
    }

    /**
     * Multiplies dp by the stored density; e.g. density 3.0 turns 50 into 150.0, and the callers'
     * int cast drops any fraction.
     */
    protected float dp2dx(int dp) {
        return mDensity * dp;
    }
}
