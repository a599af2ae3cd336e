/*
 * Binds a list of face-recognition systems into rows. Each row shows a 1-based number, the
 * system's name, install address and device count, plus a nested vertical list of its subsystems
 * rendered by AdapterFaceBrushItem. Each element is converted to a Map through JsonHelper before
 * binding. A tap opens either the add/edit screen or the details screen, chosen by the "page"
 * extra on the hosting Activity's own intent, with request code 1 so that Activity receives the
 * result. The context must be that Activity, because the click handler casts it.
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
import com.pribetro.school.view.facebrush.ActivityAddFaceBrush;
import com.pribetro.school.view.facebrush.ActivityFaceBrushDetails;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterFaceBrush extends RecyclerView.Adapter {
    private Context context;
    /**
     * Elements are read by position both when binding and when a row is tapped, so the list must
     * not change without notifying the adapter.
     */
    private List list;

    public AdapterFaceBrush(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_face_brush, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map item = JsonHelper.getInstance().objToMap(list.get(position));
        // Row numbers are 1-based with a leading space: position 0 shows " 1".
        vh.btv_num.setText(" " + StringUtil.formatNullTo_(position + 1));
        vh.btv_faceSystemName.setText(StringUtil.formatNullTo_(item.get("faceSystemName")));
        vh.btv_installAddress.setText(StringUtil.formatNullTo_(item.get("installAddress")));
        vh.btv_devicesCount.setText(StringUtil.formatNullTo_(item.get("devicesCount")));
        // A new nested adapter is built on every bind from the "faceBrushSystems" entry, so a
        // recycled holder never shows the previous row's subsystems.
        AdapterFaceBrushItem adapter = new AdapterFaceBrushItem(context, JsonHelper.getInstance().objToList(item.get("faceBrushSystems")));
        vh.brv_day.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;
        BaseTextView btv_faceSystemName;
        BaseTextView btv_installAddress;
        BaseTextView btv_devicesCount;
        BaseRecyclerView brv_day;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_faceSystemName = itemView.findViewById(R.id.btv_faceSystemName);
            btv_installAddress = itemView.findViewById(R.id.btv_installAddress);
            btv_devicesCount = itemView.findViewById(R.id.btv_devicesCount);
            brv_day = itemView.findViewById(R.id.brv_day);
            // The layout manager is set once per holder here rather than on each bind, because the
            // holder is reused across rows and only the nested adapter changes.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            brv_day.setLayoutManager(linearLayoutManager);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while a row is being removed or re-laid out, and
                    // using it would index the list with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map item = (Map) list.get(position);
                    Intent intent = new Intent();
                    // A "page" extra of 1 on the host's intent selects edit mode. A missing extra
                    // defaults to 0 and leads to the details screen.
                    if (((Activity) context).getIntent().getIntExtra("page", 0) == 1) {
                        intent.setClass(context, ActivityAddFaceBrush.class);
                        intent.putExtra("id", StringUtil.formatNullTo_(item.get("id")));
                        ((Activity) context).startActivityForResult(intent, 1);
                    } else {
                        intent.setClass(context, ActivityFaceBrushDetails.class);
                        intent.putExtra("title", StringUtil.formatNullTo_(item.get("faceSystemName")));
                        intent.putExtra("id", StringUtil.formatNullTo_(item.get("id")));
                        // The host's own "isDeviceManager" flag, defaulting to 0, is passed
                        // unchanged to the details screen.
                        intent.putExtra("isDeviceManager", ((Activity) context).getIntent().getIntExtra("isDeviceManager", 0));
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                }
            });
        }
    }
}
