/*
 * Binds a list of device traffic entries into rows showing system name, device name, number,
 * direction and flow count, with no click handling. Each element is converted to a Map through
 * JsonHelper when bound, and the context is used only to inflate the row layout.
 */
package com.pribetro.school.view.facebrush.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterFaceBrushDetailsDevices extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterFaceBrushDetailsDevices(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_face_brush_details_devices, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map item = JsonHelper.getInstance().objToMap(list.get(position));
        // Every text is set on each bind, so a recycled holder shows only the current element's
        // values.
        vh.btv_faceSystemName.setText(StringUtil.formatNullTo_(item.get("faceSystemName")));
        vh.btv_name.setText(StringUtil.formatNullTo_(item.get("name")));
        vh.btv_num.setText(StringUtil.formatNullTo_(item.get("num")));
        // Only the value "0" shows 入; any other value, empty included, shows 出.
        vh.btv_inout.setText(StringUtil.formatNullTo_(item.get("inout")).equals("0") ? "入" : "出");
        vh.btv_flowCount.setText(StringUtil.formatNullTo_(item.get("flowCount")));
    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list directly, so any change to that list must be
        // followed by a notify call before the next layout.
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;
        BaseTextView btv_faceSystemName;
        BaseTextView btv_name;
        BaseTextView btv_inout;
        BaseTextView btv_flowCount;


        public VH(@NonNull View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_faceSystemName = itemView.findViewById(R.id.btv_faceSystemName);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_inout = itemView.findViewById(R.id.btv_inout);
            btv_flowCount = itemView.findViewById(R.id.btv_flowCount);


        }
    }
}
