/*
 * Shows one row per item map with its name, brand and model, and nests a list of that item's
 * suppliers inside each row. The supplier list is the very object stored under the item map's
 * "suppliers" key, so the nested adapter, the swipe-to-delete callback and the add button all work
 * on the caller's own data. Adding a supplier goes to ActivityZhaoBiaoSjzrSetting.addGys, so the
 * context passed in must be that activity. The edit flag is read only when a holder is built, so
 * setCanEdit has to be called before the rows are first created.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoSjzrSetting;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoSjzrSetting extends RecyclerView.Adapter {
    private Context context;
    /**
     * Read only in the VH constructor; changing it later leaves holders that already exist with
     * their old add-row visibility and swipe setup.
     */
    private boolean canEdit = false;
    private List list;

    public AdapterZhaoBiaoSjzrSetting(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_sjzr_setting, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Each element must be a Map or the cast fails; "" + value turns a missing key into the
        // text "null" before formatNullTo_ sees it.
        Map map = (Map) list.get(position);
        vh.item_zhaobiao_sjzr_setting_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        vh.item_zhaobiao_sjzr_setting_xinghao.setText(StringUtil.formatNullTo_("" + map.get("brandName")));
        vh.item_zhaobiao_sjzr_setting_guige.setText(StringUtil.formatNullTo_("" + map.get("modelName")));

        // A missing supplier list is created inside the item map itself, so later additions and
        // deletions land in the caller's data and not in a throwaway list.
        if (map.get("suppliers") == null) {
            map.put("suppliers", new ArrayList());
        }
        // Refreshed on every bind because the swipe callback is made once per holder; this way it
        // always removes from the list of the row currently shown.
        vh.list_gyss = (List) map.get("suppliers");
        // A new nested adapter per bind ties it to this row's supplier list; the holder keeps it
        // so the delete callback can notify it.
        vh.adapterZhaoBiaoSjzrSettingGoodsInfo = new AdapterZhaoBiaoSjzrSettingGoodsInfo(context, vh.list_gyss);
        vh.item_zhaobiao_sjzr_setting_rv.setAdapter(vh.adapterZhaoBiaoSjzrSettingGoodsInfo);
        // Set only at bind time, so a swipe delete that empties the list leaves the placeholder
        // hidden until the row is bound again.
        if (vh.list_gyss.size() == 0) {
            vh.item_zhaobiao_sjzr_setting_zhanwei.setVisibility(View.VISIBLE);
        } else {
            vh.item_zhaobiao_sjzr_setting_zhanwei.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    private class VH extends RecyclerView.ViewHolder {
        AdapterZhaoBiaoSjzrSettingGoodsInfo adapterZhaoBiaoSjzrSettingGoodsInfo;
        BaseTextView item_zhaobiao_sjzr_setting_name;
        BaseTextView item_zhaobiao_sjzr_setting_xinghao;
        BaseTextView item_zhaobiao_sjzr_setting_guige, item_zhaobiao_sjzr_setting_zhanwei;
        BaseSwipRecyclerView item_zhaobiao_sjzr_setting_rv;
        RelativeLayout item_zhaobiao_sjzr_setting_addrl;
        /**
         * Supplier list of the row bound last; null until the first bind, which is why the delete
         * callback checks it.
         */
        List list_gyss;

        public VH(View itemView) {
            super(itemView);
            item_zhaobiao_sjzr_setting_name = itemView.findViewById(R.id.item_zhaobiao_sjzr_setting_name);
            item_zhaobiao_sjzr_setting_guige = itemView.findViewById(R.id.item_zhaobiao_sjzr_setting_guige);
            item_zhaobiao_sjzr_setting_xinghao = itemView.findViewById(R.id.item_zhaobiao_sjzr_setting_xinghao);

            item_zhaobiao_sjzr_setting_addrl = itemView.findViewById(R.id.item_zhaobiao_sjzr_setting_addrl);
            item_zhaobiao_sjzr_setting_rv = itemView.findViewById(R.id.item_zhaobiao_sjzr_setting_rv);
            item_zhaobiao_sjzr_setting_rv.setLayoutManager(new LinearLayoutManager(context));
            // Nested scrolling is off so the inner supplier list does not scroll on its own inside
            // the outer list.
            item_zhaobiao_sjzr_setting_rv. setNestedScrollingEnabled(false);

            item_zhaobiao_sjzr_setting_zhanwei = itemView.findViewById(R.id.item_zhaobiao_sjzr_setting_zhanwei);

            // With editing on, the context must also be an Activity for the swipe helper.
            if (canEdit) {
                item_zhaobiao_sjzr_setting_addrl.setVisibility(View.VISIBLE);
                SwipeRvHelper.setDel((Activity) context, item_zhaobiao_sjzr_setting_rv, new SwipeRvHelper.OnDelListener() {
                    @Override
                    public void onDel(int posi) {
                        if (list_gyss != null) {
                            // posi indexes the supplier list, so this removes the entry from the
                            // item map's "suppliers" list directly.
                            list_gyss.remove(posi);
                            if (adapterZhaoBiaoSjzrSettingGoodsInfo != null) {
                                adapterZhaoBiaoSjzrSettingGoodsInfo.notifyDataSetChanged();
                            }
                        }
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the add row's space in the layout.
                item_zhaobiao_sjzr_setting_addrl.setVisibility(View.INVISIBLE);
            }

            item_zhaobiao_sjzr_setting_addrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder has no adapter position, for example while it is being
                    // removed.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Passes the live map from the adapter's list, not a copy, so the activity
                    // works on this row's own data.
                    Map map = (Map) list.get(position);
                    ((ActivityZhaoBiaoSjzrSetting) context).addGys(map);

                }
            });

        }
    }
}
