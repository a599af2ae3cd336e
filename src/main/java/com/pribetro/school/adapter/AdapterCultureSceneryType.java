/*
 * Lists scenery-type maps, each with a 1-based number, its name, and an icon loaded through
 * GlideUtil with landscape_default_picture passed as both fallback images. Tapping a row passes
 * that row's map to a PopupAddCultureSceneryType owned by the row's view holder.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.popup.PopupAddCultureSceneryType;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 文化景点类型
 */
public class AdapterCultureSceneryType extends RecyclerView.Adapter {
    private Context context;
    private List list;


    public AdapterCultureSceneryType(Context context, List list) {
        this.context = context;
        this.list = list;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout_* attributes on the item's root view, so the
        // row gets RecyclerView's default layout params.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_culture_scenery_type, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Map<String, Object> map = (Map) list.get(position);
        VH vh = (VH) holder;
        // The number is 1-based: position 0 shows "1".
        vh.btv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        GlideUtil.setNormalBmp_fitCenter(context, map.get("icon"), R.mipmap.landscape_default_picture, R.mipmap.landscape_default_picture, vh.iv_icon, true);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;
        BaseTextView btv_name;
        ImageView iv_icon;
        private PopupAddCultureSceneryType popupAddCultureSceneryType;

        public VH(View itemView) {
            super(itemView);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            // One popup is created per view holder, not per bind. It is reused across rebinds and
            // gets the map of whatever position the holder shows when tapped.
            popupAddCultureSceneryType = new PopupAddCultureSceneryType(context);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is seen while the row is being removed or
                    // before layout; list.get(-1) would throw.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    popupAddCultureSceneryType.toShow(map);
                }
            });
        }
    }
}
