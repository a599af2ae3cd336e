/*
 * Renders an area table in which row 0 is styled apart, with a grey background, bold text and
 * black counts, and every other row is a white data row with coloured counts. Each cell value
 * comes from the row's map through StringUtil.formatNullTo_. Taps on rows after the first call
 * back into the host ActivityArea: the name opens showAreaDialog, the premises count or the row
 * itself calls showBuildings with false, and the out count calls it with true, each passing the
 * current type. Row 0 ignores all four listeners.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityArea;

import java.util.List;
import java.util.Map;

public class AdapterArea extends RecyclerView.Adapter {
    private Context context;
    private List list;


    /**
     * Passed unchanged as the third argument of showBuildings; it is "0" until setType is called,
     * and listeners read the field at tap time, so a change affects later taps without a rebind.
     */
    private String type = "0";

    public AdapterArea(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_area, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        VH vh = (VH) holder;

        // Binding converts the row through JsonHelper, while the click handlers cast the raw
        // element to Map.
        Map map = JsonHelper.getInstance().objToMap(list.get(index));



            // Both branches set every styled property because holders are recycled: without the
            // else branch, a view first bound as row 0 would keep its grey background and bold
            // text when reused for a data row.
            if(index == 0){
                vh.itemView.setBackgroundResource(R.color.cF6F6F6);
                vh.tv_premisesCount.setTextColor(context.getResources().getColor(R.color.text_black));
                vh.tv_premisesOutCount.setTextColor(context.getResources().getColor(R.color.text_black));

                // tv_premisesCount gets a colour in both branches but no typeface change in
                // either.
                vh.tv_useArea.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vh.tv_premisesOutCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vh.tv_area.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vh.tv_roomCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }else{
                vh.itemView.setBackgroundResource(R.color.white);
                vh.tv_premisesCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
                vh.tv_premisesOutCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
                vh.tv_useArea.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vh.tv_premisesOutCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vh.tv_area.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vh.tv_roomCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }


            // Every text is set on each bind, so a recycled row never shows values from its
            // previous item.
            vh.tv_useArea.setText(StringUtil.formatNullTo_(map.get("useArea")));

        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));

        vh.tv_premisesCount.setText(StringUtil.formatNullTo_(map.get("premisesCount")));

        vh.tv_premisesOutCount.setText(StringUtil.formatNullTo_(map.get("premisesOutCount")));

        vh.tv_area.setText(StringUtil.formatNullTo_(map.get("area")));


        vh.tv_roomCount.setText(StringUtil.formatNullTo_(map.get("roomCount")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {



        /**
         * Six column views; the name, the premises count and the out count get their own listeners
         * below, and the row gets one too.
         */
        public TextView tv_useArea,tv_name,tv_premisesCount,tv_area,tv_roomCount,tv_premisesOutCount;


        public VH(View itemView) {
            super(itemView);

            tv_useArea = itemView.findViewById(R.id.tv_useArea);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_premisesCount = itemView.findViewById(R.id.tv_premisesCount);
            tv_area = itemView.findViewById(R.id.tv_area);
            tv_roomCount = itemView.findViewById(R.id.tv_roomCount);
            tv_premisesOutCount = itemView.findViewById(R.id.tv_premisesOutCount);

            // A name tap opens the area dialog for that row's map.
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time; detached holders and the first row both
                    // return early.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    //第一行不能编辑
                    if(adapterPosition == 0)
                        return ;


                   // The element is cast, so it must already be a Map, and the context must be an
                   // ActivityArea or the call throws ClassCastException.
                   Map map = (Map) list.get(adapterPosition);

                    ((ActivityArea)context).showAreaDialog(map);
                }
            });

            // The premises-count tap and the whole-row tap both call showBuildings with false, so
            // tapping a column that has no listener of its own acts like tapping the count.
            tv_premisesCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    //第一行不能编辑
                    if(adapterPosition == 0)
                        return ;


                   Map map = (Map) list.get(adapterPosition);

                    ((ActivityArea)context).showBuildings(map,false,type);
                }
            });


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    //第一行不能编辑
                    if(adapterPosition == 0)
                        return ;


                   Map map = (Map) list.get(adapterPosition);

                    ((ActivityArea)context).showBuildings(map,false,type);
                }
            });


            // The out-count tap differs only in passing true as showBuildings' second argument.
            tv_premisesOutCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    //第一行不能编辑
                    if(adapterPosition == 0)
                        return ;


                    Map map = (Map) list.get(adapterPosition);

                    ((ActivityArea)context).showBuildings(map,true,type);
                }
            });
        }
    }


}
