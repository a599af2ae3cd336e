/*
 * Binds the user's applications into tiles with a name, an icon, an optional highlight background
 * and a badge count, and hands taps to FragmentApplication together with the tapped position. Each
 * element is turned into a Map through JsonHelper when bound, while the click path casts the
 * element directly, so elements need to be Map instances for taps to work. Badge text comes from
 * lookNum, which hides the badge below 1 and caps the display at "99+".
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
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yingyong.FragmentApplication;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterMyApplication extends RecyclerView.Adapter {
    private List list;
    private Context context;
    private FragmentApplication fragmentApplication;

    public AdapterMyApplication(Context context, List list, FragmentApplication fragmentApplication) {
        this.context = context;
        this.list = list;
        this.fragmentApplication = fragmentApplication;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the item root's layout parameters are
        // kept.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_application_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        Map map = JsonHelper.getInstance().objToMap(list.get(i));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // The highlight appears only for the tile with exactly this name whose "img" differs from
        // the fixed value checked here; every other tile sets background 0, which also clears a
        // highlight left on a recycled holder.
        if (StringUtil.formatNullTo_(map.get("name")).equals("学生数字档案") && !StringUtil.formatNullTo_(map.get("img")).equals("2131624261")) {
            vh.iv_img1.setBackgroundResource(R.drawable.bg_app_studintone);
        } else {
            vh.iv_img1.setBackgroundResource(0);
        }
        GlideUtil.setNormalBmp_fitCenter(context, map.get("img"), vh.iv_img, true);
        // An empty "num" hides the badge; any other text must parse as an integer, or parseInt
        // throws NumberFormatException during binding.
        if (!"".equals(StringUtil.formatNullTo_(map.get("num")))) {
            lookNum(Integer.parseInt(StringUtil.formatNullTo_(map.get("num"))), vh.btv_num);
        } else {
            vh.btv_num.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter named type holds the count: below 1 hides the badge, 1 to 99 shows it padded
     * with a space on each side (7 becomes " 7 "), and 100 or more shows "99+".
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

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;
        BaseTextView btv_name;
        ImageView iv_img;
        ImageView iv_img1;

        public VH(View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_name = itemView.findViewById(R.id.btv_name);
            iv_img = itemView.findViewById(R.id.iv_img);
            iv_img1 = itemView.findViewById(R.id.iv_img1);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // 触发被点击的函数
                    Map map = (Map) list.get(position);
                    // The fragment receives both the row map and its current adapter position.
                    fragmentApplication.onMyAppsIconClick(map, position);
                }
            });
        }
    }
}
