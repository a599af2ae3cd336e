/*
 * Shows faculties as a single-choice menu. Each row is labelled with the faculty name and its
 * number of subjects, and the chosen row is marked by a Boolean under key c in its map. A tap
 * first reports the position to the OnItemClickListener. It then sets c to true on the tapped
 * entry and false on every other one, and redraws the list so the check mark and green text move.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.pickerview.OnItemClickListener;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterProfessionalCoureseMenu extends RecyclerView.Adapter {

    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;
    /**
     * Must be set before the first tap, since the click handler calls it without a check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterProfessionalCoureseMenu(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_professional_courese_menu, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // The count comes from converting subjects to a list; for a faculty named Physics with
        // three subjects, the row reads Physics(3).
        vh.item_setting_ywfw_name.setText(StringUtil.formatNullTo_(map.get("facultyName")) + "(" + JsonHelper.getInstance().objToList(map.get("subjects")).size() + ")");
        // An entry never tapped has no c key and counts as unselected. When c is present it must
        // be a Boolean, as the click handler stores it.
        Boolean c=false;
        if (map.get("c")!=null){
            c=(Boolean) map.get("c");
        }
        // Both branches set the check visibility and the text colour, so recycled rows lose the
        // previous item's state.
        if (c){
            vh.item_setting_ywfw_check.setVisibility(View.VISIBLE);
            vh.item_setting_ywfw_name.setTextColor(context.getResources().getColor(R.color.green_s));
        }else {
            vh.item_setting_ywfw_check.setVisibility(View.GONE);
            vh.item_setting_ywfw_name.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_setting_ywfw_name;
        TextView item_setting_ywfw_check;

        public VH(View itemView) {
            super(itemView);
            item_setting_ywfw_check = (TextView) itemView.findViewById(R.id.item_setting_ywfw_check);
            item_setting_ywfw_name = (BaseTextView) itemView.findViewById(R.id.item_setting_ywfw_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    // The listener runs before the flags are updated, so while it runs the list
                    // still marks the previous choice.
                    onItemClickListener.onItemClick(position);
                    // Writing c on every entry, not only the old and new choices, leaves exactly
                    // one entry true after each tap.
                    for (int i=0;i<list.size();i++) {
                        Map map1= (Map) list.get(i);
                        if (i==position){
                            map1.put("c", true);
                        }else{
                            map1.put("c", false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}
