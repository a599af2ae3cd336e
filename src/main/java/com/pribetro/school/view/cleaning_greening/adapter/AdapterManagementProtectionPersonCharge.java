/*
 * Lists blocks with a 1-based number, name, block number in brackets, area in ㎡, cleaning or
 * greening type and level name, and opens a block's detail screen from the row's open button. The
 * tap turns the row's map into JSON under "data", adds the type as an int when it parses, copies
 * the hosting Activity's own "page" extra (0 when absent), and starts ActivityPlotDivisionDetails
 * for a result with request code 1. Binding reads elements through JsonHelper.objToMap, but the
 * tap casts them straight to Map, so elements must be Maps for taps to work.
 */
package com.pribetro.school.view.cleaning_greening.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.cleaning_greening.ActivityPlotDivisionDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterManagementProtectionPersonCharge extends RecyclerView.Adapter{
    private List list;
    private Context context;
    private int type = 1;

    public void setType(int type) {
        this.type = type;
    }

    public AdapterManagementProtectionPersonCharge(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_management_protection_person_charge, viewGroup, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH holder = (VH) viewHolder;
        Map map = JsonHelper.getInstance().objToMap(list.get(i));
        holder.btv_num.setText(StringUtil.formatNullTo_(i+1));
        holder.btv_blockName.setText(StringUtil.formatNullTo_(map.get("blockName")));
        // Block number 7 shows as "(7)".
        holder.btv_blockNum.setText("(" + StringUtil.formatNullTo_(map.get("blockNum")) + ")");
        // Area 120 shows as "120㎡".
        holder.btv_area.setText(StringUtil.formatNullTo_(map.get("area")) + "㎡");
        // Type "1" shows 保洁 and "2" shows 绿化; any other value falls through to 保洁+绿化.
        holder.btv_type.setText("1".equals(StringUtil.formatNullTo_(map.get("type"))) ? "保洁" :
                "2".equals(StringUtil.formatNullTo_(map.get("type"))) ? "绿化" : "保洁+绿化");
        holder.btv_levelName.setText(StringUtil.formatNullTo_(map.get("levelName")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_open,btv_num, btv_blockName, btv_blockNum, btv_area, btv_type, btv_levelName;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_open = itemView.findViewById(R.id.btv_open);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_blockName = itemView.findViewById(R.id.btv_blockName);
            btv_blockNum = itemView.findViewById(R.id.btv_blockNum);
            btv_area = itemView.findViewById(R.id.btv_area);
            btv_type = itemView.findViewById(R.id.btv_type);
            btv_levelName = itemView.findViewById(R.id.btv_levelName);

            // Only the open button reacts to taps; the rest of the row does not.
            btv_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Taps on a holder that is not tied to a row
                    // are ignored.
                    if(position ==RecyclerView.NO_POSITION ){
                        return;
                    }

                    // The map is read at tap time from the current position, so a reused holder
                    // sends the row it now shows.
                    Map map =(Map) list.get(position);

                    Intent intent = new Intent();
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    // "type" must be plain integer text such as "1" or "2". Anything else, for
                    // example "1.0" or empty text, is left out and the details screen uses its default.
                    try {
                        intent.putExtra("type", Integer.parseInt(StringUtil.formatNullTo_(map.get("type"))));// 保洁或绿化
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The context is cast to Activity here and on the next lines, so the adapter
                    // must be built with an Activity.
                    intent.putExtra("page",((Activity)context).getIntent().getIntExtra("page",0));
                    intent.setClass(context, ActivityPlotDivisionDetails.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });

        }
    }
}
