/*
 * Binds a list of people into rows showing name, telephone and department. Each row also holds a
 * nested vertical list of that person's face systems, rendered by
 * AdapterFaceBrushAuthorizationItem. Elements are converted to Maps via JsonHelper when bound. A
 * tap opens ActivityAddFaceBrushAuthorization for the person's "userId" with request code 1, so
 * the context must be the hosting Activity that handles the result.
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
import com.pribetro.school.view.facebrush.ActivityAddFaceBrushAuthorization;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterFaceBrushAuthorization extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterFaceBrushAuthorization(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_face_brush_authorization, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map item = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(item.get("name")));//姓名
        vh.btv_telephone.setText(StringUtil.formatNullTo_(item.get("telephone")));//手机号
        vh.btv_departmentName.setText(StringUtil.formatNullTo_(item.get("departmentName")));//单位/部门


        // The nested adapter is rebuilt on every bind from the person's "faceBrushSystems", so a
        // recycled row shows only the current person's systems.
        AdapterFaceBrushAuthorizationItem adapter = new AdapterFaceBrushAuthorizationItem(context, JsonHelper.getInstance().objToList(item.get("faceBrushSystems")));
        vh.brv_day.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_name;
        BaseTextView btv_departmentName;
        BaseTextView btv_telephone;
        BaseRecyclerView brv_day;


        public VH(@NonNull View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_departmentName = itemView.findViewById(R.id.btv_departmentName);
            btv_telephone = itemView.findViewById(R.id.btv_telephone);

            brv_day = itemView.findViewById(R.id.brv_day);

            // This is set once per holder, since holders are reused and only the nested adapter
            // changes between binds.
            brv_day.setLayoutManager(new LinearLayoutManager(context));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Skips taps on a row that is no longer bound to a list position, such as one
                    // that is being removed.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map item = (Map) list.get(position);
                    Intent intent = new Intent();
                    // The editor receives the person's "userId" under the extra name "id".
                    intent.putExtra("id", StringUtil.formatNullTo_(item.get("userId")));
                    intent.setClass(context, ActivityAddFaceBrushAuthorization.class);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
