/*
 * Shows a list of parent rows, each a map, where every row has a title with counts, a status label
 * and a collapsible nested list of its children read from "assetNameBrandModels". Each bind builds
 * a fresh AdapterSettingAssetsDetailsItem for the nested list. The view holder wires its clicks
 * once: the status label opens a popup for the row, and swipe-delete on a child and the add button
 * call back into the hosting ActivitySettingZichanInfoDetails. The open icon flips the row's
 * "isChecked" flag in the shared map and rebinds that row. The context must be that activity,
 * because the holder casts it.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.PopupSettingAssetsDetails;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivitySettingZichanInfoDetails;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.List;
import java.util.Map;

public class AdapterSettingAssetsDetails extends RecyclerView.Adapter {
    private Context context;
    /**
     * Row maps read on every bind and on every click, so changes made by the host show only after
     * a notify call.
     */
    private List list;

    public AdapterSettingAssetsDetails(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so RecyclerView adds the view itself, while the layout params
        // still come from viewGroup.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_assets_details, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        VH holder = (VH) viewHolder;
        Map map = (Map) list.get(position);
        // The children are parsed from the row map again on every bind. Their count becomes the
        // first number in the title, and the same list backs the nested adapter below.
        List assetNameBrandModelsList = JsonHelper.getInstance().objToList(map.get("assetNameBrandModels"));
        // For name "Desk", 3 children and pendingCount "2", the HTML yields Desk(3/2) with the 2
        // in the #F15A4A font color. Html.fromHtml turns the font tag into styled text.
        holder.btv_name.setText(Html.fromHtml(StringUtil.formatNullTo_(map.get("name")) + "(" + assetNameBrandModelsList.size() + "/<font color='#F15A4A'>" + StringUtil.formatNullTo_(map.get("pendingCount")) + "</font>)"));

        String status = StringUtil.formatNullTo_(map.get("status"));
        // Every branch sets both text and compound drawables, because a recycled holder must clear
        // any icon an earlier row left behind.
        switch (status) {
            //0=待通过，1=不显示状态，2=通过，3=未通过
            case "0":
                holder.btv_status.setText("待通过");
                Drawable drawable = context.getResources().getDrawable(R.mipmap.asset_name_stayby);
                // setCompoundDrawables draws using the drawable's own bounds, so without this step
                // the icon would have zero size and not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // Status 0 places its icon at the left of the label.
                holder.btv_status.setCompoundDrawables(drawable, null, null, null);
                break;
            case "1":
            // Status 1 and any value not listed here show neither text nor icon.
            default:
                holder.btv_status.setText("");
                holder.btv_status.setCompoundDrawables(null, null, null, null);
                break;
            case "2":
                holder.btv_status.setText("通过");
                Drawable drawable2 = context.getResources().getDrawable(R.mipmap.asset_name_detail);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                // Status 2 places its icon at the right of the label instead.
                holder.btv_status.setCompoundDrawables(null, null, drawable2, null);
                break;
            case "3":
                holder.btv_status.setText("未通过");
                // Status 3 has text but must still clear any icon left from a previous binding.
                holder.btv_status.setCompoundDrawables(null, null, null, null);
                break;
        }

        // An "isChecked" of "1" means collapsed: the child block is hidden and the zhedie icon is
        // shown. Any other value shows the children with the zhankai icon.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            holder.ll_item.setVisibility(View.GONE);
            holder.iv_open.setImageResource(R.drawable.zhedie);
        } else {
            holder.iv_open.setImageResource(R.drawable.zhankai);
            holder.ll_item.setVisibility(View.VISIBLE);
        }

        // A new child adapter per bind keeps the nested list matched to the row now in this
        // holder.
        holder.brv_list.setAdapter(new AdapterSettingAssetsDetailsItem(context, assetNameBrandModelsList));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Installs all listeners once, when the holder is created. Each listener finds its row at
     * click time through getAdapterPosition, because one holder is reused for many positions.
     */
    private class VH extends RecyclerView.ViewHolder {
        private BaseTextView btv_status;
        private BaseTextView btv_name;
        private ImageView iv_open;
        private BaseTextView btv_add;
        private BaseSwipRecyclerView brv_list;
        private LinearLayout ll_item;

        /**
         * One popup per holder, created with the activity context and reused for every row the
         * holder displays.
         */
        private PopupSettingAssetsDetails popupSettingAssetsDetails;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_status = itemView.findViewById(R.id.btv_status);
            btv_name = itemView.findViewById(R.id.btv_name);
            iv_open = itemView.findViewById(R.id.iv_open);
            btv_add = itemView.findViewById(R.id.btv_add);
            ll_item = itemView.findViewById(R.id.ll_item);
            brv_list = itemView.findViewById(R.id.brv_list);
            // Each nested list gets its own vertical LinearLayoutManager; a RecyclerView lays out
            // nothing without one.
            brv_list.setLayoutManager(new LinearLayoutManager(context));

            popupSettingAssetsDetails = new PopupSettingAssetsDetails(context);
            btv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = VH.this.getAdapterPosition();
                    // NO_POSITION means the row was removed or the data changed before layout
                    // caught up. Reading the list then could pick the wrong map.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map model = (Map) list.get(position);
                    popupSettingAssetsDetails.toShow(3, model);
                }
            });

            // Casting the context throws ClassCastException if the adapter was built with any
            // other context.
            SwipeRvHelper.setDel((ActivitySettingZichanInfoDetails) context, brv_list, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int position) {
                    // onDel's position indexes the nested child list, while adapterPosition picks
                    // the parent row, so both are needed to locate the child.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map parentModel = (Map) list.get(adapterPosition);
                    List assetNameBrandModelsList = JsonHelper.getInstance().objToList(parentModel.get("assetNameBrandModels"));
                    // The swiped child's map is taken from the parent's children, parsed again,
                    // and its id is passed to the activity's delete with type 1.
                    Map childModel = JsonHelper.getInstance().objToMap(assetNameBrandModelsList.get(position));
                    //删除型号
                    ((ActivitySettingZichanInfoDetails) context).delete(1, StringUtil.formatNullTo_(childModel.get("id")));
                }
            });

            iv_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //修改展开状态
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map model = (Map) list.get(adapterPosition);
                    if ("1".equals(StringUtil.formatNullTo_(model.get("isChecked")))) {
                        // The flag is stored as a number and read back through
                        // StringUtil.formatNullTo_ before the comparison with "1". It lives in the
                        // shared row map, so it survives recycling.
                        model.put("isChecked", 0);
                    } else {
                        model.put("isChecked", 1);
                    }
                    // Rebinds only this row, so visibility and icon are reapplied from the flipped
                    // flag.
                    notifyItemChanged(adapterPosition);
                }
            });

            btv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加型号
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Passes the parent row's id to the activity's add, so the new child is tied
                    // to this row.
                    Map model = (Map) list.get(adapterPosition);
                    ((ActivitySettingZichanInfoDetails) context).add(StringUtil.formatNullTo_(model.get("id")));
                }
            });
        }
    }
}
