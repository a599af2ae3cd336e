/*
 * Shows rule documents as a numbered list, one row per element of the supplied list, and opens a
 * details screen when a row is tapped. onBindViewHolder casts each element to Map and reads its
 * display fields by key. The click handler reads the same list again at the holder's current
 * position and passes the row's id on. The adapter keeps the list reference it was given, so
 * changes to that list show only after the adapter is notified.
 */
package com.pribetro.school.view.glzd.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.glzd.ActivityManagementSystemDetails;

import java.util.List;
import java.util.Map;

/**
 * 全部制度 列表
 */
public class AdapterManagementSystemTotal1 extends RecyclerView.Adapter {
    /**
     * Used to inflate rows and also cast to Activity when a row is tapped, so it must be an
     * Activity or a click throws ClassCastException.
     */
    private Context context;
    /**
     * A raw list whose elements must be Maps, because binding casts each one directly.
     */
    private List list;

    public AdapterManagementSystemTotal1(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches holder views itself; parent is still
        // passed so the item's layout params are resolved.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_management_system_total1, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        // The row number is 1-based: position 0 shows 1, position 4 shows 5.
        vh.tv_num.setText(StringUtil.formatNullTo_(position + 1));
        // A key missing from the row map yields null, which is passed to formatNullTo_ like every
        // other field.
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.tv_departmentName.setText(StringUtil.formatNullTo_(map.get("departmentName")));
        vh.tv_categoryName.setText(StringUtil.formatNullTo_(map.get("categoryName")));
        vh.tv_uploadUserName.setText(StringUtil.formatNullTo_(map.get("uploadUserName")));
        vh.tv_uploadTime.setText(StringUtil.formatNullTo_(map.get("uploadTime")));
        vh.tv_prettySize.setText(StringUtil.formatNullTo_(map.get("prettySize")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the views once per created holder, so rebinding a recycled row does no findViewById
     * calls.
     */
    private class VH extends RecyclerView.ViewHolder {
        TextView tv_num;
        TextView tv_departmentName;
        TextView tv_categoryName;
        TextView tv_uploadUserName;
        TextView tv_uploadTime;
        TextView tv_name;
        TextView tv_prettySize;

        public VH(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_departmentName = itemView.findViewById(R.id.tv_departmentName);
            tv_categoryName = itemView.findViewById(R.id.tv_categoryName);
            tv_uploadUserName = itemView.findViewById(R.id.tv_uploadUserName);
            tv_uploadTime = itemView.findViewById(R.id.tv_uploadTime);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_prettySize = itemView.findViewById(R.id.tv_prettySize);
            // The listener is set once per holder rather than in bind, so it must look up the
            // position when the click happens.
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the holder is not bound to a current
                    // position, for example during a removal. Returning here keeps list.get(-1)
                    // from throwing.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Unlike binding, the element goes through JsonHelper objToMap here instead of
                    // a direct cast.
                    Map map = JsonHelper.getInstance().objToMap(list.get(adapterPosition));

                    // The details screen is started for a result with request code 1, so the
                    // hosting Activity's onActivityResult receives what it returns.
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityManagementSystemDetails.class);
                    // The id is sent as a string after formatNullTo_, so the details screen must
                    // read it as a String extra.
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
