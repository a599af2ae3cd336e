/*
 * Shows a set of month cells in which the first cell acts as a select-all entry and the user can
 * pick one or more months, with selection kept as "isChecked" in each row map. Each tap adjusts
 * the maps, calls the registered OnItemClickListener with the tapped position, then rebinds every
 * cell. setOnItemClickListener must be called before the first tap, since the click handler calls
 * the listener directly.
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
import java.util.Map;

public class AdapterRetirementMonth extends RecyclerView.Adapter{

    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * The list is held by reference, and the click handler changes the maps inside it.
     */
    public AdapterRetirementMonth(Context context, List list) {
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
        // Binding reads the map form of the element produced by JsonHelper.objToMap.
        Map map=JsonHelper.getInstance().objToMap(list.get(position));
        if(position==1){
            vh.btv_month.setText(StringUtil.formatNullTo_(map.get("month"))+"月");
        }else {
            vh.btv_month.setText(StringUtil.formatNullTo_(map.get("month")));
        }
        // Checked cells get an orange cFF9600 background with white text, others black text on
        // white; both branches set both colours because cells are recycled.
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.btv_month.setBackgroundResource(R.color.cFF9600);
            vh.btv_month.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            vh.btv_month.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.btv_month.setBackgroundResource(R.color.white);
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
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is resolved at click time, and a holder with NO_POSITION ignores
                    // the tap.
                    int itemPosition = getAdapterPosition();
                    if (itemPosition== RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The click handler casts the element to Map, so every element must be a Map.
                    Map map= (Map) list.get(itemPosition);
                    // A checked cell is unchecked only when more than one cell is checked, so at
                    // least one cell stays selected; for example, with only cell 3 checked,
                    // chooseNum is 1 and tapping cell 3 changes nothing.
                    if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        int chooseNum=0;
                        for (Object o : list) {
                            Map map0=JsonHelper.getInstance().objToMap(o);
                            if("1".equals(StringUtil.formatNullTo_(map0.get("isChecked")))){
                                chooseNum++;
                            }
                        }
                        if(chooseNum>1){
                            map.put("isChecked",0);
                        }
                    }else {
                        // For the select-all cell at index 0, isChecked is set to 0 on every
                        // element's map before the tapped cell is checked; for any other cell,
                        // only element 0's map is set to 0, leaving other months as they were.
                        if(itemPosition==0){ //是否选择全选
                            for (Object o : list) {//全选 先清除所有选中
                                Map map0=JsonHelper.getInstance().objToMap(o);
                                map0.put("isChecked",0);
                            }
                        }else {//其他选中 设置全选去掉
                            Map map0=JsonHelper.getInstance().objToMap(list.get(0));
                            map0.put("isChecked",0);
                        }
                        map.put("isChecked",1);//选中本身
                    }
                    // The listener is called before the rebind, after the maps have already been
                    // updated for this tap.
                    onItemClickListener.onItemClick(itemPosition);
                    // The whole list is rebound because a single tap can change cells other than
                    // the tapped one.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
