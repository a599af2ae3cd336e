/*
 * A one-column menu of majors in which the tapped row is shown as selected. Each entry is turned
 * into a map to read majorName and isChecked; an isChecked of "1" gives a white background with
 * bold green text, and anything else a grey background with normal black text. A tap resets
 * isChecked on every entry, sets it to 1 on the tapped one, redraws the list and reports the
 * position and map to the listener.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickPoitionListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

//专业课程二级菜单
public class AdapterProfessionalCoursesMenu extends RecyclerView.Adapter {

    private Context context;
    private List list;
    /**
     * Called at the end of every row tap, so it must be set before the first tap.
     */
    private OnItemClickPoitionListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickPoitionListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterProfessionalCoursesMenu(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_post_type_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Binding reads through objToMap, but the click handler casts the entry straight to Map,
        // so entries must be Maps for taps to work.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("majorName")));
        // The flag is compared as a string, so the integer 1 written on tap must read back as "1"
        // here for the selected style to show.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.btv_name.setBackgroundResource(R.color.white);
            vh.btv_name.setTextColor(context.getResources().getColor(R.color.c00A17A));
            vh.btv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            vh.btv_name.setBackgroundResource(R.color.cF6F6F6);
            vh.btv_name.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.btv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // The shared item layout has a level-name cell that this menu always hides.
        vh.btv_levelName.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_name;
        BaseTextView btv_levelName;

        public VH(View itemView) {
            super(itemView);

            btv_levelName = itemView.findViewById(R.id.btv_levelName);
            btv_name = itemView.findViewById(R.id.btv_name);

            // The whole row takes the tap, not only the name text.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Sets isChecked to 0 on every entry first, so the flag set just after stays
                    // on the tapped row only.
                    for (Object object : list) {
                        Map<String,Object> objectMap = JsonHelper.getInstance().objToMap(object);
                        objectMap.put("isChecked",0);
                    }
                    map.put("isChecked", 1);

                    // A full refresh is needed because the row that was selected before must also
                    // redraw in the unselected style.
                    notifyDataSetChanged();

                    // The listener runs after the flags change, so the map it receives already has
                    // isChecked set to 1.
                    onItemClickListener.onItemClick(position, map);

                }
            });
        }
    }
}
