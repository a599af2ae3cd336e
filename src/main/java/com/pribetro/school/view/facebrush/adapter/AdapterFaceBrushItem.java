/*
 * Binds the subsystems of one face-recognition system into nested rows inside AdapterFaceBrush.
 * Each row is labelled 子系统 with a 1-based index and shows name, install address and device count.
 * Elements are converted to Maps via JsonHelper when bound. Like the outer adapter, a tap reads
 * the hosting Activity's "page" extra. It then opens either the add/edit screen keyed by
 * "parentId" or the details screen for this subsystem, both with request code 1.
 */
package com.pribetro.school.view.facebrush.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.ActivityAddFaceBrush;
import com.pribetro.school.view.facebrush.ActivityFaceBrushDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterFaceBrushItem extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterFaceBrushItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_face_brush_item, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map item = JsonHelper.getInstance().objToMap(list.get(position));
        // The index counts from 1 within this nested list, so the second subsystem shows 子系统2.
        vh.btv_num.setText("子系统" + StringUtil.formatNullTo_(position + 1));
        vh.btv_faceSystemName.setText(StringUtil.formatNullTo_(item.get("faceSystemName")));
        vh.btv_installAddress.setText(StringUtil.formatNullTo_(item.get("installAddress")));
        vh.btv_devicesCount.setText(StringUtil.formatNullTo_(item.get("devicesCount")));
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


        public VH(@NonNull View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_faceSystemName = itemView.findViewById(R.id.btv_faceSystemName);
            btv_installAddress = itemView.findViewById(R.id.btv_installAddress);
            btv_devicesCount = itemView.findViewById(R.id.btv_devicesCount);


            // This listener handles taps on the nested row itself, so it repeats the outer row's
            // page choice using the subsystem's own fields.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Ignores taps on a row that no longer has a list position.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map item = (Map) list.get(position);
                    Intent intent = new Intent();
                    // In edit mode ("page" equal to 1), ActivityAddFaceBrush receives this
                    // element's "parentId" rather than its "id".
                    if (((Activity) context).getIntent().getIntExtra("page", 0) == 1) {
                        intent.setClass(context, ActivityAddFaceBrush.class);
                        intent.putExtra("id", StringUtil.formatNullTo_(item.get("parentId")));
                        ((Activity) context).startActivityForResult(intent, 1);
                    } else {
                        // Details mode passes the subsystem's own "id" and uses its name as the
                        // screen title.
                        intent.setClass(context, ActivityFaceBrushDetails.class);
                        intent.putExtra("title", StringUtil.formatNullTo_(item.get("faceSystemName")));
                        intent.putExtra("id", StringUtil.formatNullTo_(item.get("id")));
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                }
            });
        }
    }
}
