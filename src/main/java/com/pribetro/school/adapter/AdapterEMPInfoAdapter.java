/*
 * Renders a five-column table in which each item_emp_info row shows the values under keys name1 to
 * name5 of a Map element. Each column's width is fixed by the pixel values given to the
 * constructor. The first row gets a light green background and every other row white. Widths are
 * applied once when a holder is created, and binding changes only text and background.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterEMPInfoAdapter extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Column widths in pixels, written straight into each TextView's LayoutParams.width, one per
     * column in order tv1 to tv5.
     */
    private int w1,w2,w3,w4,w5;
    public AdapterEMPInfoAdapter(Context context, List list,int w1,int w2,int w3,int w4,int w5){
        this.context=context;
        this.list=list;

        this.w1=w1;
        this.w2=w2;
        this.w3=w3;
        this.w4=w4;
        this.w5=w5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_emp_info, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Elements are cast directly to Map, so the list must hold Map instances.
        Map map = (Map) list.get(i);
        VH vh = (VH) viewHolder;
        // Both branches set a color because holders are recycled; otherwise a holder that once
        // showed row 0 would keep its green background at another position.
        if(i==0) {
            vh.item_emp_info_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgreen));
        }else {
            vh.item_emp_info_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        vh.item_emp_info_tv1.setText(StringUtil.formatNullTo_(""+ map.get("name1")));
        vh.item_emp_info_tv2.setText(StringUtil.formatNullTo_(""+ map.get("name2")));
        vh.item_emp_info_tv3.setText(StringUtil.formatNullTo_(""+ map.get("name3")));
        vh.item_emp_info_tv4.setText(StringUtil.formatNullTo_(""+ map.get("name4")));
        vh.item_emp_info_tv5.setText(StringUtil.formatNullTo_(""+ map.get("name5")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        LinearLayout item_emp_info_ll;
        BaseTextView item_emp_info_tv1,item_emp_info_tv2,item_emp_info_tv3,item_emp_info_tv4,item_emp_info_tv5;

        public VH(View itemView) {
            super(itemView);
            item_emp_info_ll=(LinearLayout)itemView.findViewById(R.id.item_emp_info_ll);
            item_emp_info_tv1=(BaseTextView)itemView.findViewById(R.id.item_emp_info_tv1);
            item_emp_info_tv2=(BaseTextView)itemView.findViewById(R.id.item_emp_info_tv2);
            item_emp_info_tv3=(BaseTextView)itemView.findViewById(R.id.item_emp_info_tv3);
            item_emp_info_tv4=(BaseTextView)itemView.findViewById(R.id.item_emp_info_tv4);
            item_emp_info_tv5=(BaseTextView)itemView.findViewById(R.id.item_emp_info_tv5);
            setWidth(w1, item_emp_info_tv1);
            setWidth(w2, item_emp_info_tv2);
            setWidth(w3, item_emp_info_tv3);
            setWidth(w4, item_emp_info_tv4);
            setWidth(w5, item_emp_info_tv5);
        }

        /**
         * Changes the width on the view's existing params object and sets it back so the new width
         * takes effect, keeping the height and other fields.
         */
        private void setWidth(int w,TextView tv){
            ViewGroup.LayoutParams layoutParams=tv.getLayoutParams();
            layoutParams.width =w;
            tv.setLayoutParams(layoutParams);
        }
    }
}
