/*
 * Shows the user's applications in an editable list where items can be reordered, removed through
 * an operation button, or opened on an introduction screen. onMove swaps entries in the shared
 * list and reports a move, and getSortedDataList hands back that same list, so the caller reads
 * the order the user produced. The operation button reports the row to the hosting
 * ActivityEditMyApplication before removing it here, so the context must be that Activity. Each
 * row map is read for "name", "img" and "moudleId", and "img" must hold an Integer for the
 * introduction screen.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yingyong.ActivityAppIntroduce;
import com.pribetro.school.view.yingyong.ActivityEditMyApplication;
import com.pribetro.school.widget.BaseTextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdapterMyAppLicationEditItem extends RecyclerView.Adapter {
    /**
     * Changed in place by onMove and by removal, so whoever passed this list sees the same
     * reordering and deletions.
     */
    private List list;
    private Context context;

    public AdapterMyAppLicationEditItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_edit_apps,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        Map map = (Map) list.get(i);
        vh.item_edit_apps_name.setText(""+map.get("name"));
        GlideUtil.setNormalBmp_fitCenter(context, map.get("img"), vh.item_edit_apps_img, true);
        // Every row gets the same operation background, whatever its data.
        vh.item_edit_apps_oper.setBackgroundResource(R.drawable.j_124);
    }

    // 调换数据
    public void onMove(int from, int to) {
        // Collections.swap exchanges just these two entries; moving an item several places takes
        // one call per adjacent step, e.g. swaps 0-1, 1-2 and 2-3 carry the first item to index 3
        // while the three after it shift up by one.
        Collections.swap(list, from, to);
        notifyItemMoved(from, to);
    }

    public List getSortedDataList(){
        // Returns the live list, not a copy, so later edits through this adapter still show
        // through the returned reference.
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_edit_apps_img;
        BaseTextView item_edit_apps_name;
        RelativeLayout item_edit_apps_operrl;
        TextView item_edit_apps_oper;

        public VH(View itemView) {
            super(itemView);
            item_edit_apps_img = itemView.findViewById(R.id.item_edit_apps_img);
            item_edit_apps_name = itemView.findViewById(R.id.item_edit_apps_name);
            item_edit_apps_operrl = itemView.findViewById(R.id.item_edit_apps_operrl);
            item_edit_apps_oper = itemView.findViewById(R.id.item_edit_apps_oper);

           item_edit_apps_operrl.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // NO_POSITION means the holder is no longer bound to a position, so such clicks
                   // are ignored.
                   int position = getAdapterPosition();
                   if (position == RecyclerView.NO_POSITION) {
                       return;
                   }
                   // 触发被点击的函数
                   Map map = (Map) list.get(position);
                   ((ActivityEditMyApplication)context).onOper(map);
                   // remove(Object) drops the first entry equal to this map, and
                   // notifyDataSetChanged then rebinds every row instead of animating a single
                   // removal.
                   list.remove(map);
                   notifyDataSetChanged();
               }
           });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // 触发被点击的函数
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent(context,ActivityAppIntroduce.class);
                    intent.putExtra("ENTER_TYPE", "CANNOT_EDIT");//不能编辑
                    // The int cast requires "img" to hold an Integer; a missing value or one of
                    // another type throws here before the screen starts.
                    intent.putExtra("icon",(int)map.get("img"));
                    intent.putExtra("name",StringUtil.formatNullTo_(map.get("name")));
                    intent.putExtra("moudleId",StringUtil.formatNullTo_(map.get("moudleId")));
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
