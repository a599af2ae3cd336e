/*
 * Renders one person's face systems as compact lines inside a row of
 * AdapterFaceBrushAuthorization, each showing device count, system name and install address. Each
 * element is converted to a Map through JsonHelper when bound. A tap on a line opens
 * ActivityAddFaceBrushAuthorization with the element's "userId" and request code 1. The context is
 * cast to the hosting Activity for this, so an inner tap leads to the same editor class as the
 * outer row.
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
import com.pribetro.school.view.facebrush.ActivityAddFaceBrushAuthorization;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterFaceBrushAuthorizationItem extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterFaceBrushAuthorizationItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_face_brush_authorization_item, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map item = JsonHelper.getInstance().objToMap(list.get(position));

        // The three views read as one line. A count of 3, name "Gate" and address "East" appear as
        // "3台-", "Gate" and "(East)".
        vh.btv_devicesCount.setText(StringUtil.formatNullTo_(item.get("devicesCount")) + "台-");
        vh.btv_faceSystemName.setText(StringUtil.formatNullTo_(item.get("faceSystemName")));
        vh.btv_installAddress.setText("(" + StringUtil.formatNullTo_(item.get("installAddress")) + ")");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_devicesCount;
        BaseTextView btv_faceSystemName;
        BaseTextView btv_installAddress;


        public VH(@NonNull View itemView) {
            super(itemView);

            btv_devicesCount = itemView.findViewById(R.id.btv_devicesCount);
            btv_faceSystemName = itemView.findViewById(R.id.btv_faceSystemName);
            btv_installAddress = itemView.findViewById(R.id.btv_installAddress);


            // Because each line has its own listener, it handles taps on itself. It reads "userId"
            // from its own element to open the editor.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Ignores taps on a line that no longer has a list position.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map item = (Map) list.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("id", StringUtil.formatNullTo_(item.get("userId")));
                    intent.setClass(context, ActivityAddFaceBrushAuthorization.class);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
