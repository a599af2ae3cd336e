/*
 * Shows a single-select menu of class names from Maps in item_division_four_menu rows and reports
 * the chosen class to the host ActivityDivisionFour. The isChecked field drives the highlight, and
 * isQD shows or hides a check icon. A tap clears isChecked on every entry, sets it on the tapped
 * one, and redraws the whole list. It then calls the host's onItemClick with that entry.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.ActivityDivisionFour;

import java.util.List;
import java.util.Map;

public class AdapterDivisionFourMenu  extends RecyclerView.Adapter {
    private List list;
    /**
     * Must be an ActivityDivisionFour, because a tap casts it to that type to report the chosen
     * entry.
     */
    private Context context;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterDivisionFourMenu(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_division_four_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Map item = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.tv_className.setText(StringUtil.formatNullTo_(item.get("className")));
        // A selected entry, whose isChecked formats to "1", gets the c00A17A background with white
        // text; all others get cDDDDDD with text_gray. Both branches set both colors, so a
        // recycled row never keeps the previous entry's look.
        if("1".equals(StringUtil.formatNullTo_(item.get("isChecked")))){
            vh.tv_className.setBackgroundResource(R.color.c00A17A);
            vh.tv_className.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            vh.tv_className.setBackgroundResource(R.color.cDDDDDD);
            vh.tv_className.setTextColor(context.getResources().getColor(R.color.text_gray));
        }
        // isQD is independent of the selection; only "1" shows the icon, and any other value
        // removes it from the layout with GONE.
        if("1".equals(StringUtil.formatNullTo_(item.get("isQD")))){
            vh.iv_checked.setVisibility(View.VISIBLE);
        }else {
            vh.iv_checked.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {

        TextView tv_className;
        ImageView iv_checked;

        public VH(View itemView) {
            super(itemView);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
            tv_className = (TextView) itemView.findViewById(R.id.tv_className);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map item = (Map) list.get(position);
                    // Clears the flag on each entry through JsonHelper's objToMap, then sets 1 on
                    // the tapped entry last so the loop cannot overwrite it.
                    for(Object obj : list){
                        JsonHelper.getInstance().objToMap(obj).put("isChecked", 0);
                    }
                    item.put("isChecked", 1);
                    // Redraws every row because any of them may have lost its highlight; the host
                    // is called after this, so it sees the updated flags.
                    notifyDataSetChanged();
                    ((ActivityDivisionFour) context).onItemClick(item);

                }
            });
        }
    }
}
