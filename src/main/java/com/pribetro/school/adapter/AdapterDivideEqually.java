/*
 * Builds each cell in code as a plain centred TextView and fills it with the string form of its
 * list element.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;

import java.util.List;

/**
 * A row of header texts that share the width equally (the caller gives a grid with one column per
 * text), each centred at the given text size in sp.
 */
public class AdapterDivideEqually extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int textSize;

    public AdapterDivideEqually(Context context, List list, int textSize) {
        this.context = context;
        this.list = list;
        this.textSize = textSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(context.getResources().getColor(R.color.black));
        // Converts 8 dp of vertical padding to pixels; at density 2.0 that is 16 px.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        // RecyclerView.ViewHolder is abstract, so the text view is wrapped in an empty anonymous
        // subclass.
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    /**
     * Any element type works through String.valueOf; a null element is shown as the text "null".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(list.get(position)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
