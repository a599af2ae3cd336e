/*
 * Lists the floors of a building, each row holding a horizontal nested list of that floor's
 * entries. Every item is read as a list: its first element identifies the floor and the remaining
 * elements feed the nested adapter. If the hosting activity was started with the isChecked extra
 * set to 1, rows show a check icon. In that mode a tap toggles the floor's entry in the
 * position-keyed map and reports the floor to ActivityBuildingDetails.getStatistics. Otherwise a
 * tap opens ActivityBuildingFloorDetails for a result.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityBuildingDetails;
import com.pribetro.school.view.setting.lx.ActivityBuildingFloorDetails;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;
import java.util.Map;

public class AdapterBuildingDetails extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type;
    /**
     * Selection keyed by adapter position, holding 1 for chosen and 0 or no entry for not chosen.
     * Clicks change it in place, so a caller holding the same map sees the choices. Binding only
     * reads it once it has been set.
     */
    private Map map;

    public AdapterBuildingDetails setMap(Map map) {
        this.map = map;
        return this;
    }

    public int getType() {
        return type;
    }

    public AdapterBuildingDetails setType(int type) {
        this.type = type;
        return this;
    }

    public AdapterBuildingDetails(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_building_foolr, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        List list1 = JsonHelper.getInstance().objToList(list.get(position));
        if (list1 != null && list1.size() > 0) {
            // The first element is left out because it is the floor identifier used on click. For
            // an item [f, a, b], the nested adapter gets the subList view [a, b].
            AdapterWorkRVMyClockTiaoMu adapterWorkRVMyClockTiaoMu = new AdapterWorkRVMyClockTiaoMu(context, list1.subList(1, list1.size()));
            adapterWorkRVMyClockTiaoMu.setType(3);
            vh.brv_day.setAdapter(adapterWorkRVMyClockTiaoMu);
        }
        // 楼层多选
        if (((Activity) context).getIntent().getIntExtra("isChecked", 0) == 1) {
            vh.iv_checked.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so rows keep the same layout in
            // both modes.
            vh.iv_checked.setVisibility(View.INVISIBLE);
        }
        if (map != null) {
            // Keys are autoboxed positions, so a selection belongs to a row index rather than to
            // the item at it.
            if ("1".equals(StringUtil.formatNullTo_(map.get(position)))) {
                vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
            } else {
                vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
            }
            ;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_checked;
        BaseRecyclerView brv_day;

        public VH(View itemView) {
            super(itemView);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
            brv_day = (BaseRecyclerView) itemView.findViewById(R.id.brv_day);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            brv_day.setLayoutManager(layoutManager);
            // Lifting a finger inside the nested list without scrolling it also counts as a tap on
            // the row. Returning false leaves the nested list free to scroll.
            brv_day.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP
                            && brv_day.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        itemView.performClick();
                    }
                    return false;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Object obj = list.get(position);
                    List list1 = JsonHelper.getInstance().objToList(obj);
                    // 楼层多选
                    if (((Activity) context).getIntent().getIntExtra("isChecked", 0) == 1) {
                        // Flips the row's entry and reports the floor's first element with the new
                        // state. A row holding 1 becomes 0 and is reported with 0. The hosting
                        // context must be ActivityBuildingDetails in this mode.
                        if ("1".equals(StringUtil.formatNullTo_(map.get(position)))) {
                            map.put(position, 0);
                            ((ActivityBuildingDetails) context).getStatistics(list1.get(0), 0);
                        } else {
                            map.put(position, 1);
                            ((ActivityBuildingDetails) context).getStatistics(list1.get(0), 1);
                        }
                        // Only this row rebinds, which swaps its check icon.
                        notifyItemChanged(position);
                    } else {
                        // Opens the floor screen with request code 1, so the hosting activity
                        // receives its result when it returns.
                        Intent intent = new Intent();
                        // Copying every extra of the current screen carries flags such as
                        // isChecked on to the floor screen. After that, id names the floor by the
                        // row's first element.
                        intent.putExtras(((Activity) context).getIntent());
                        intent.setClass(context, ActivityBuildingFloorDetails.class);
                        intent.putExtra("id", list1.get(0).toString());
                        intent.putExtra("premisesId", ((Activity) context).getIntent().getStringExtra("premisesId"));
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                }
            });
        }
    }
}
