/*
 * Shows one group's apps on the edit screen as grid cells, each with a name, an image and an
 * operate badge. Tapping the operate area passes the item's map to the host
 * ActivityEditMyApplication through onOper and then removes it from this adapter's list. Tapping
 * the cell opens ActivityAppIntroduce for a result in read-only mode. Both taps refuse three named
 * modules when the logged-in user is a student, and show a toast instead. The constructor keeps
 * the passed list object itself, so removals here change that same object.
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
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yingyong.ActivityAppIntroduce;
import com.pribetro.school.view.yingyong.ActivityEditMyApplication;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterAppLicationEditItem extends RecyclerView.Adapter {
    private Context context;
    private List list;

    /**
     * Index of the enclosing group, sent unchanged as the "position" extra; it stays 0 unless
     * setPosition runs before a click.
     */
    private int position;

    /**
     * Returns this so it can be chained onto the constructor, as AdapterApplicationEdit does.
     */
    public AdapterAppLicationEditItem setPosition(int position) {
        this.position = position;
        return this;
    }

    public AdapterAppLicationEditItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_edit_apps, null));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        AdapterAppLicationEditItem.VH vh = (AdapterAppLicationEditItem.VH) holder;

        // Items are cast straight to Map here rather than converted through JsonHelper, so every
        // element must already be a Map.
        Map map = (Map) list.get(index);


        // Concatenating with "" turns a missing name into the text "null" instead of throwing.
        vh.item_edit_apps_name.setText(map.get("name") + "");

        GlideUtil.setNormalBmp_fitCenter(context,map.get("img"),vh.item_edit_apps_img,true);

        //设置控件
        vh.item_edit_apps_oper.setBackgroundResource(R.drawable.j_124);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {

        public ImageView item_edit_apps_img;
        public BaseTextView item_edit_apps_name;
        public TextView item_edit_apps_oper;
        public RelativeLayout item_edit_apps_operrl;

        public VH(View itemView) {
            super(itemView);
            item_edit_apps_img = itemView.findViewById(R.id.item_edit_apps_img);
            item_edit_apps_name = itemView.findViewById(R.id.item_edit_apps_name);
            item_edit_apps_operrl = itemView.findViewById(R.id.item_edit_apps_operrl);
            item_edit_apps_oper  = itemView.findViewById(R.id.item_edit_apps_oper);

            item_edit_apps_operrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position when the tap happens, not when the row was bound, so the
                    // lookup stays right after earlier removals; NO_POSITION means the holder is
                    // detached or waiting for an update, so the tap is dropped.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    Map map = (Map) list.get(adapterPosition);


                    // The name check runs only when isXueSheng returns true; any other name, or
                    // any user who is not a student, falls through to the removal.
                    if(LoginStateHelper.isXueSheng() && ("家校通".equals(StringUtil.formatNullTo_(map.get("name")))
                            || ("人力资源".equals(StringUtil.formatNullTo_(map.get("name"))) || ("住宅管理".equals(StringUtil.formatNullTo_(map.get("name")))))) ){
                        ToastUtil.showToast("此模块未涉及到学生信息，您无法添加此应用");
                        return ;
                    }


                    ((ActivityEditMyApplication)context).onOper(map);
                    // remove(Object) takes out the first map equal to this one, after onOper has
                    // already seen it; notifyDataSetChanged then rebinds the whole grid, because
                    // no single-item notice is sent.
                    list.remove(map);
                    notifyDataSetChanged();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    Map map = (Map) list.get(adapterPosition);

                    // The detail tap applies the same student check, so blocked modules can be
                    // neither added nor opened from here.
                    if(LoginStateHelper.isXueSheng() && ("家校通".equals(StringUtil.formatNullTo_(map.get("name")))
                            || ("人力资源".equals(StringUtil.formatNullTo_(map.get("name"))) || ("住宅管理".equals(StringUtil.formatNullTo_(map.get("name")))))) ){
                        ToastUtil.showToast("此模块未涉及到学生信息，您无法添加此应用");
                        return ;
                    }
                    Intent intent = new Intent(context, ActivityAppIntroduce.class);
                    // On this screen the detail page always opens as CANNOT_EDIT, whatever the
                    // user's role.
                    intent.putExtra("ENTER_TYPE", "CANNOT_EDIT");
                    // img must hold an Integer here or the cast throws ClassCastException,
                    // although binding passes the same raw value to the image loader without this
                    // requirement.
                    intent.putExtra("icon", ((Integer) map.get("img")).intValue());
                    intent.putExtra("position",position);
                    // position and itemPosition together locate the tapped app, for example group
                    // 2, item 5 within that group.
                    intent.putExtra("itemPosition",adapterPosition);
                    // The whole map also travels as JSON under "data", next to the separate name
                    // and module-id extras.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                    intent.putExtra("moudleId", StringUtil.formatNullTo_(map.get("moudleId")));
                    ((Activity)context).startActivityForResult(intent, 1);
                }
            });
        }
    }

}
