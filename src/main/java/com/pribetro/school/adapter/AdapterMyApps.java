/*
 * Fills the app grid of FragmentYingYong with tiles showing a name, an icon and a badge, plus an
 * "add" tile that is drawn as a plus entry or left as an invisible gap. Binding reads "name",
 * "img", "moudleId", "num", "isAdd" and "show" from each map, and for one module id the name is
 * replaced by a label chosen from the unitType value stored through SPUtil. Taps forward the row
 * map to fragmentYingYong.onMyAppsIconClick, which decides what happens next. Badge counts pass
 * through lookNum, which hides them below 1 and caps them at "99+".
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.L;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yingyong.FragmentYingYong;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterMyApps extends RecyclerView.Adapter {
    private List list;
    private Context context;
    private FragmentYingYong fragmentYingYong;

    public AdapterMyApps(Context context, List list, FragmentYingYong fragmentYingYong) {
        this.context = context;
        this.list = list;
        this.fragmentYingYong = fragmentYingYong;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_myapps,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        Map map = (Map) list.get(i);
        vh.item_myapps_name.setText(""+map.get("name"));
        // Logs the name, image and module id of every tile each time it is bound.
        L.i("====================="+StringUtil.formatNullTo_(map.get("name"))+"====================="+StringUtil.formatNullTo_(map.get("img"))+"====================="+StringUtil.formatNullTo_(map.get("moudleId")));
        /*判断是否时行政校历显示智慧校历*/
        if("B0000900".equals(StringUtil.formatNullTo_(map.get("moudleId")))){
            // Read from preferences on every bind with "0" as the default, so an unset value falls
            // to the second label; a stored value that is not numeric makes parseInt throw.
            int unitType = Integer.parseInt(new SPUtil(context).getValue("unitType","0"));
            // 单位类型 1~4 显示智慧校历，其余显示行事历
            if (unitType ==1||unitType ==2||unitType ==3||unitType ==4){
                vh.item_myapps_name.setText("智慧校历");
            }else {
                vh.item_myapps_name.setText("行事历");
            }
        }
        // The icon loads from "img" for every tile, including add tiles whose image view is hidden
        // below.
        GlideUtil.setNormalBmp_fitCenter(context, map.get("img"), vh.item_myapps_img, true);

        // Empty "num" hides the badge; any other text must parse as an integer or binding throws.
        if (!"".equals(StringUtil.formatNullTo_(map.get("num")))) {
            lookNum(Integer.parseInt(StringUtil.formatNullTo_(map.get("num"))), vh.btv_num);
        } else {
            vh.btv_num.setVisibility(View.GONE);
        }

        // Reset to visible first because holders are reused; an add tile made invisible before
        // would otherwise leave a blank at a normal tile's position.
        vh.itemView.setVisibility(View.VISIBLE);
        // "isAdd" is compared as text, so only the exact string "add" marks the placeholder tile.
        if (("" + map.get("isAdd")).equals("add")) {
            boolean isHint = true;
            // A missing "show" counts as true; when present it must be a Boolean or the cast
            // throws.
            if (map.get("show") != null) {
                isHint = (boolean) map.get("show");
            }
            if (isHint) {
                vh.item_myapps_add.setVisibility(View.VISIBLE);
                vh.item_myapps_name.setVisibility(View.GONE);
                vh.item_myapps_img.setVisibility(View.GONE);
            } else {
                // INVISIBLE keeps the tile's space in the grid, unlike GONE, so the other tiles
                // stay where they are.
                vh.itemView.setVisibility(View.INVISIBLE);
            }
        } else {
            // Normal tiles undo the add-tile state explicitly, again because a recycled holder may
            // carry it.
            vh.item_myapps_add.setVisibility(View.GONE);
            vh.item_myapps_name.setVisibility(View.VISIBLE);
            vh.item_myapps_img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_myapps_img;
        BaseTextView item_myapps_name;
        TextView item_myapps_add;
        BaseTextView btv_num;
        
        public VH(View itemView) {
            super(itemView);
            item_myapps_img = itemView.findViewById(R.id.item_myapps_img);
            item_myapps_name = itemView.findViewById(R.id.item_myapps_name);
            item_myapps_add = itemView.findViewById(R.id.item_myapps_add);
            btv_num = itemView.findViewById(R.id.btv_num);

           itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   int position = getAdapterPosition();
                   if (position == RecyclerView.NO_POSITION) {
                       return;
                   }
                  // 触发被点击的函数
                   Map map = (Map) list.get(position);
                   fragmentYingYong.onMyAppsIconClick(map);
               }
           });
        }
    }

    /**
     * Below 1 hides the badge, 1 to 99 shows the count padded with a space on each side (42
     * becomes " 42 "), and 100 or more shows "99+".
     */
    private void lookNum(int type, BaseTextView view) {
        if (type < 1) {
            view.setVisibility(View.GONE);
        } else if (type < 100) {
            view.setVisibility(View.VISIBLE);
            view.setText(" " + type + " ");
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText("99+");
        }
    }
}
