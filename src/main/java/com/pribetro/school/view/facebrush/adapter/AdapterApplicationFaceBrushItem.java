/*
 * Shows premises, each with its name, a device count and a nested list of its devices rendered by
 * AdapterApplicationFaceBrushItemDevices. The select button opens ActivitySelectEquipment for a
 * result, passing that premise's id. The context must be an Activity, and the result comes back to
 * its onActivityResult with request code 1.
 */
package com.pribetro.school.view.facebrush.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.ActivitySelectEquipment;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterApplicationFaceBrushItem extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterApplicationFaceBrushItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_application_face_brush_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map itemData=JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(itemData.get("name")));
        // The count is taken from the devicesCount field, not from the size of the devices list;
        // e.g. devicesCount 3 shows 3台设备.
        vh.btv_devicesCount.setText(StringUtil.formatNullTo_(itemData.get("devicesCount"))+"台设备");
        List devices=JsonHelper.getInstance().objToList(itemData.get("devices"));
        AdapterApplicationFaceBrushItemDevices adapter = new AdapterApplicationFaceBrushItemDevices(context,devices);
        vh.brv_devices.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name;
        BaseTextView btv_devicesCount;
        BaseTextView btv_selete_devices;
        BaseRecyclerView brv_devices;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            btv_devicesCount = (BaseTextView) itemView.findViewById(R.id.btv_devicesCount);
            btv_selete_devices = (BaseTextView) itemView.findViewById(R.id.btv_selete_devices);
            brv_devices = (BaseRecyclerView) itemView.findViewById(R.id.brv_devices);

            LinearLayoutManager manager = new LinearLayoutManager(context);
            brv_devices.setLayoutManager(manager);

            // A new adapter per bind keeps each premise's devices separate when holders are
            // recycled; the button handler below is set once per holder.
            btv_selete_devices.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Unlike binding, this casts the entry straight to Map, so entries must
                    // already be Maps for the button to work.
                    Map itmData = (Map) list.get(position);
                    // The premise id is wrapped in a one-element list and sent as JSON under
                    // premisesIds, together with page 1; e.g. id 12 gives a list holding only the
                    // string "12".
                    List premisesIds=new ArrayList();
                    premisesIds.add(StringUtil.formatNullTo_(itmData.get("id")));
                    Intent intent = new Intent();
                    intent.putExtra("premisesIds",JsonHelper.getInstance().listToJson(premisesIds));
                    intent.putExtra("page",1);
                    intent.setClass(context, ActivitySelectEquipment.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
        }
    }
}
