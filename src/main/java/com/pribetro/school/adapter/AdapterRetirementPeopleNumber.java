/*
 * Displays a list of plain values as text in the same cell layout used for the month table,
 * greying out any value equal to "0". Rows have no click handling; the listener passed to
 * setOnItemClickListener is only stored.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.pickerview.OnItemClickListener;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;

public class AdapterRetirementPeopleNumber extends RecyclerView.Adapter{

    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * The list is held by reference, so the caller must notify after replacing its values.
     */
    public AdapterRetirementPeopleNumber(Context context, List list) {
        this.context=context;
        this.list=list;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_retirement_table_month,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        JsonHelper.getInstance().objToMap(list.get(position));
        // The element itself is shown as its formatNullTo_ text, so elements are plain values, not
        // maps.
        vh.btv_month.setText(StringUtil.formatNullTo_(list.get(position)));
        // A value of "0" uses text_gray999 and any other value text_black; both branches set the
        // colour because recycled cells keep the previous one.
        if("0".equals(StringUtil.formatNullTo_(list.get(position)))){
            vh.btv_month.setTextColor(context.getResources().getColor(R.color.text_gray999));
        }else {
            vh.btv_month.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_month;
        public VH(View itemView) {
            super(itemView);
            btv_month=itemView.findViewById(R.id.btv_month);
        }
    }
}
