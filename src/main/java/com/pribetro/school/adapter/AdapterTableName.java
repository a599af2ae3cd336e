/*
 * Shows a row of header cells, one per list element, using each element's toString() as the text.
 * Cells share the screen width in the same way as AdapterTableContent, so the two rows line up
 * when both lists have the same size.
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

public class AdapterTableName extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;
    /**
     * Kept on the adapter rather than the holder, so each new holder overwrites it with a value
     * computed from the list size at that moment.
     */
    private int count = 0;


    public AdapterTableName(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lx_textview, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Every element must be non-null, since toString() is called on it.
        vh.btv_resultStr.setText(list.get(position).toString());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_resultStr;
        public VH(View itemView) {
            super(itemView);
            btv_resultStr=(BaseTextView)itemView.findViewById(R.id.btv_resultStr);
            WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            int width= manager.getDefaultDisplay().getWidth();
            manager.getDefaultDisplay().getHeight();
            // at most 9 columns share the screen width
            count=9;
            if(count>list.size()){
                count=list.size();
            }
            // Example: on a 1080 px wide screen, 3 names give 360 px cells, and 20 names give 120
            // px cells (1080 / 9).
            itemView.setLayoutParams(new ViewGroup.LayoutParams(width/count,ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }
}
