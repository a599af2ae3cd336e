/*
 * Shows each list element's toString in a single text cell. With type 3 the first row gets an "F"
 * suffix and the cF15A4A colour, while later rows get text_black; any other type sets only the
 * text.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;

public class AdapterWorkRVMyClockTiaoMu extends RecyclerView.Adapter {

    private List list;
    private Context context;
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private int type;

    public int getType() {
        return type;
    }

    /**
     * Returns the adapter so the type can be chained onto construction.
     */
    public AdapterWorkRVMyClockTiaoMu setType(int type) {
        this.type = type;
        return this;
    }

    public AdapterWorkRVMyClockTiaoMu(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is null, so the item keeps no layout params from its XML root.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_lx_textview, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // In type 3 both branches set a colour, because holders are recycled and one that last
        // showed row 0 in cF15A4A would otherwise keep that colour on another row.
        if(type == 3){
            if(position == 0){
                // Unlike the +"" form used elsewhere, toString throws NullPointerException if an
                // element is null.
                vh.btv_resultStr.setText(list.get(position).toString() + "F");
                vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
            }else{
                vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_black));
                vh.btv_resultStr.setText(list.get(position).toString());
            }
        }else{
            vh.btv_resultStr.setText(list.get(position).toString());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_resultStr;
        public VH(View itemView) {
            super(itemView);
            btv_resultStr = itemView.findViewById(R.id.btv_resultStr);
        }
    }
}
