/*
 * Draws the entries inside one expanded group of AdapterGuanzhuDanwei1, each row showing a name
 * and a round logo image. Tapping a row's statell container calls
 * FragmentGuanzhuDanwei.quxiaoGuanzhu with the entry, its position, this adapter's list and the
 * adapter itself. The fragment therefore receives this nested list rather than the outer group
 * list.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.guanzhu.FragmentGuanzhuDanwei;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterGuanzhuDanwei2 extends RecyclerView.Adapter {
    private Context context;
    /**
     * The child list of one group, taken from that group's "list" entry; its size is the row
     * count.
     */
    private List list;
    private FragmentGuanzhuDanwei fragmentGuanzhuDanwei;

    public AdapterGuanzhuDanwei2(Context context, List list, FragmentGuanzhuDanwei fragmentGuanzhuDanwei) {
        this.context = context;
        this.list = list;
        this.fragmentGuanzhuDanwei = fragmentGuanzhuDanwei;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(context).inflate(R.layout.item_guanzhu_danwei2, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
       // A missing name is concatenated into the text "null" before formatNullTo_ sees it.
       vh.item_guanzhu_danwei2_name.setText(StringUtil.formatNullTo_(map.get("name") + ""));
        // The logo is stringified, so a missing logo reaches GlideUtil as the text "null";
        // default_head is given for both drawable arguments.
        GlideUtil.setRoundBmp_centerCrop(context, map.get("logo") + "", R.drawable.default_head, R.drawable.default_head, vh.item_guanzhu_danwei2_icon,true);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_guanzhu_danwei2_icon;
        BaseTextView item_guanzhu_danwei2_name;
        BaseTextView item_guanzhu_danwei2_statename;
        LinearLayout item_guanzhu_danwei2_statell;
        TextView item_guanzhu_danwei2_stateicon;

        public VH(View itemView) {
            super(itemView);
            item_guanzhu_danwei2_icon = (ImageView) itemView.findViewById(R.id.item_guanzhu_danwei2_icon);
            item_guanzhu_danwei2_name = (BaseTextView) itemView.findViewById(R.id.item_guanzhu_danwei2_name);
            item_guanzhu_danwei2_statell = itemView.findViewById(R.id.item_guanzhu_danwei2_statell);
            item_guanzhu_danwei2_stateicon = itemView.findViewById(R.id.item_guanzhu_danwei2_stateicon);
            item_guanzhu_danwei2_statename = (BaseTextView) itemView.findViewById(R.id.item_guanzhu_danwei2_statename);

            item_guanzhu_danwei2_statell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION means the holder is detached from any item, so the
                    // tap is dropped.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The raw element is cast to Map, so the child list must hold Maps. The
                    // position is read at tap time rather than captured at bind, so it stays
                    // correct after earlier rows have been removed and the rest have shifted.
                    Map map = (Map) list.get(adapterPosition);
                    fragmentGuanzhuDanwei.quxiaoGuanzhu(map,adapterPosition,list,AdapterGuanzhuDanwei2.this);
                }
            });
        }


    }
}
