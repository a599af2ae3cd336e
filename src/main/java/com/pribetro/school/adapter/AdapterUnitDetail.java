/*
 * Shows units as rows with a round logo, a name and an optional selection mark. canMultiSelected
 * decides whether the mark is visible at all, and each row map's boolean c decides which mark
 * image is drawn. A tap passes the row's map to the hosting ActivitySettingUnit through
 * onDetailClick, so the context must be that activity. The adapter itself never changes c.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivitySettingUnit;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterUnitDetail extends RecyclerView.Adapter {

    /**
     * Read only during bind, so after changing it the caller must refresh the adapter before rows
     * already on screen show or hide the mark.
     */
    private boolean canMultiSelected;
    private Context context;
    private List list;

    public AdapterUnitDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_xzqh_detail,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH vh= (VH) viewHolder;
        Map map= JsonHelper.getInstance().objToMap(list.get(i));
        // formatNullTo_ receives "" plus the name, so a missing name reaches it as the text "null"
        // rather than as null.
        vh.item_xzqh_detail_name.setText(StringUtil.formatNullTo_(""+map.get("name")));
        GlideUtil.setRoundBmp_centerCrop(context,""+map.get("logo"),vh.item_xzqh_detail_icon,true);
        if (canMultiSelected) {
            vh.item_xzqh_detail_check.setVisibility(View.VISIBLE);
        } else {
            vh.item_xzqh_detail_check.setVisibility(View.GONE);
        }
        // A missing c counts as unselected and draws the gray mark. The image is set even while
        // the mark is hidden.
        boolean b = map.get("c") != null ? (boolean) map.get("c") : false;
        if (b) {
            vh.item_xzqh_detail_check.setBackgroundResource(R.mipmap.choosen_yellow);
        } else {
            vh.item_xzqh_detail_check.setBackgroundResource(R.mipmap.unchoosen_gray);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public boolean isCanMultiSelected() {
        return canMultiSelected;
    }

    public void setCanMultiSelected(boolean canMultiSelected) {
        this.canMultiSelected = canMultiSelected;
    }

    private class VH extends RecyclerView.ViewHolder{
        ImageView item_xzqh_detail_icon;
        BaseTextView item_xzqh_detail_name;
        TextView item_xzqh_detail_check;
        public VH(@NonNull View itemView) {
            super(itemView);
            item_xzqh_detail_icon=itemView.findViewById(R.id.item_xzqh_detail_icon);
            item_xzqh_detail_name=itemView.findViewById(R.id.item_xzqh_detail_name);
            item_xzqh_detail_check=itemView.findViewById(R.id.item_xzqh_detail_check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is no longer tied to a row, so the click
                    // is dropped.
                    int positio = getAdapterPosition();
                    if (positio == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The entry is cast straight to Map, so any change the activity makes to it
                    // lands in this adapter's list.
                    Map map = (Map) list.get(positio);

                    ActivitySettingUnit activitySettingUnit = (ActivitySettingUnit) context;
                    activitySettingUnit.onDetailClick(map);
                }
            });
        }
    }
}
