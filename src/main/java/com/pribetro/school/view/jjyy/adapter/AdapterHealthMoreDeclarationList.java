/*
 * Lists declaration records, each row holding a horizontal inner list of its values and a
 * description link. Binding converts each record with objToMap and builds a fresh
 * AdapterHealthMoreDeclarationListItem from its values entry. The link shows only when both
 * healthDesc and attached are non-empty. Tapping it opens ActivityDailyHealthDeclarationDetails
 * for result, passing the isDay flag set through setIsDay, the record's id and the whole record as
 * JSON.
 */
package com.pribetro.school.view.jjyy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jjyy.ActivityDailyHealthDeclarationDetails;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;
import java.util.Map;

public class AdapterHealthMoreDeclarationList extends RecyclerView.Adapter {

    private List list;
    private Context context;
    /**
     * Read when the link is tapped, not at bind time, so a change through setIsDay applies to
     * later taps without a rebind.
     */
    private int isDay=0;//是否是每日申报，点击时传给详情页

    public void setIsDay(int isDay) {
        this.isDay = isDay;
    }

    public AdapterHealthMoreDeclarationList(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_health_more_declaration_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // INVISIBLE keeps the link's space in the row; for example, a filled healthDesc with an
        // empty attached still hides it.
        if ("".equals(StringUtil.formatNullTo_(map.get("healthDesc"))) || "".equals(StringUtil.formatNullTo_(map.get("attached")))) {
            vh.tv_healthDesc.setVisibility(View.INVISIBLE);
        } else {
            vh.tv_healthDesc.setVisibility(View.VISIBLE);
        }

        List values = JsonHelper.getInstance().objToList(map.get("values"));
        // A new inner adapter is built on every bind, so a reused holder always shows this
        // record's values.
        vh.brv_list.setAdapter(new AdapterHealthMoreDeclarationListItem(context, values));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_healthDesc;
        private BaseRecyclerView brv_list;

        public VH(View itemView) {
            super(itemView);

            tv_healthDesc = itemView.findViewById(R.id.tv_healthDesc);
            brv_list = itemView.findViewById(R.id.brv_list);
            // Set once per holder, so each rebind only swaps the inner adapter.
            brv_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            tv_healthDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)//当数据删除时，会找不到position
                        return;

                    // Elements are cast straight to Map here, so the list must hold Maps for the
                    // tap to work.
                    Map map = (Map) list.get(position);

                    Intent intent = new Intent();
                    intent.setClass(context, ActivityDailyHealthDeclarationDetails.class);
                    intent.putExtra("isDay",isDay);
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    // The context is cast to Activity to start the page for result with request
                    // code 1, so the adapter must be created with an Activity.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));

                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }

    }
}
