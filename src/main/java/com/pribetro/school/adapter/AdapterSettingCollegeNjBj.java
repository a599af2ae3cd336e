/*
 * Lists named items and reports each tap to the hosting activity, passing the whole list, the
 * tapped item and the current type. The Context given to the constructor is cast to
 * ActivitySettingCollegeNianjiBanji at tap time, so the adapter works only inside that activity.
 * Rows whose "c" flag is true are drawn in green, and all others in black.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.setting.ActivitySettingCollegeNianjiBanji;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSettingCollegeNjBj extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Sent with every tap. setType does not redraw anything; it only changes what later taps
     * report.
     */
    private int type = 0;

    public AdapterSettingCollegeNjBj(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_setting_collegenjbj_name;

        public VH(View itemView) {
            super(itemView);
            item_setting_collegenjbj_name = itemView.findViewById(R.id.item_setting_collegenjbj_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The element is cast directly to Map here, while binding goes through
                    // objToMap, so tapping expects the list elements to already be Maps.
                    Map item = (Map) list.get(position);
                    ActivitySettingCollegeNianjiBanji act = (ActivitySettingCollegeNianjiBanji) context;
                    act.onItemClick(list, item, type);
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_collegenjbj, null));
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map value = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // String concatenation turns a missing name into the text "null" instead of throwing.
        vh.item_setting_collegenjbj_name.setText(value.get("name") + "");
        boolean isCheck = false;
        // A missing "c" leaves the row unchecked. A present value must be a Boolean, or the cast
        // throws.
        if (value.get("c") != null) {
            isCheck = ((Boolean) value.get("c"));
        }
        if (isCheck) {
            vh.item_setting_collegenjbj_name.setTextColor(context.getResources().getColor(R.color.green_s));
        } else {
            vh.item_setting_collegenjbj_name.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
