/*
 * Lists organizations with four counts each (sub-organizations, not entered, entered, awaiting
 * confirmation) and turns each count into a navigation link. Every click handler runs the same
 * steps: resolve the row position, read that row's Map, and stop with a toast when the count is
 * exactly "0". Otherwise it builds an Intent carrying the row's id and className. The
 * sub-organization link opens ActivityFaceSamplesInput to go one level down. The three person
 * counts open ActivityFaceSamplesInputList and send a "typeTwo" extra of 0, 1 or 2 to say which
 * count was clicked, together with the type set through setType.
 */
package com.pribetro.school.view.facebrush.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.ActivityFaceSamplesInput;
import com.pribetro.school.view.facebrush.ActivityFaceSamplesInputList;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterFaceSamplesInput extends RecyclerView.Adapter {
    private Context context;
    /**
     * Elements are read through JsonHelper for display, but the click handlers cast them to Map.
     * They must therefore be Maps holding "id", "className" and the four count keys.
     */
    private List list;
    /**
     * Defaults to 1 and is forwarded as the "type" extra. A value of 1 also decides whether the
     * drill-down intent carries "page".
     */
    private int type = 1;

    public AdapterFaceSamplesInput(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_face_samples_input, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        // Binding only writes text. Navigation lives in listeners set once per holder in VH, and
        // these look up the row at click time through getAdapterPosition, so a recycled holder
        // acts on the row it currently shows.
        Map map = JsonHelper.getInstance().objToMap(list.get(i));
        vh.btv_childOrgCount.setText(StringUtil.formatNullTo_(map.get("childOrgCount")));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_unInputCount.setText(StringUtil.formatNullTo_(map.get("unInputCount")));
        vh.btv_inputCount.setText(StringUtil.formatNullTo_(map.get("inputCount")));
        vh.btv_waitConfirmCount.setText(StringUtil.formatNullTo_(map.get("waitConfirmCount")));
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_childOrgCount;
        BaseTextView btv_unInputCount;
        BaseTextView btv_name;
        BaseTextView btv_inputCount;
        BaseTextView btv_waitConfirmCount;

        public VH(View itemView) {
            super(itemView);
            btv_childOrgCount = itemView.findViewById(R.id.btv_childOrgCount);
            btv_unInputCount = itemView.findViewById(R.id.btv_unInputCount);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_inputCount = itemView.findViewById(R.id.btv_inputCount);
            btv_waitConfirmCount = itemView.findViewById(R.id.btv_waitConfirmCount);

            btv_childOrgCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Only the exact text "0" blocks navigation; an empty or missing count still
                    // opens the next screen.
                    if ("0".equals(StringUtil.formatNullTo_(map.get("childOrgCount")))) {
                        ToastUtil.showToast("当前机构无下级机构了");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityFaceSamplesInput.class);
                    // Both "departmentId" and "sessionName" carry the row id.
                    intent.putExtra("departmentId", StringUtil.formatNullTo_(map.get("id")));
                    // With type 1, "page" is sent as 1. With any other type the extra is left out,
                    // and the receiving screen falls back to whatever default it reads.
                    if (type == 1) {
                        intent.putExtra("page", type);
                    }
                    intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                    // Started with plain startActivity, so no result comes back from the
                    // drill-down.
                    context.startActivity(intent);
                }
            });
            btv_unInputCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Same guard as the sub-organization link: only an exact "0" stops here, with
                    // the not-entered toast.
                    if ("0".equals(StringUtil.formatNullTo_(map.get("unInputCount")))) {
                        ToastUtil.showToast("无未录入人员");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityFaceSamplesInputList.class);
                    intent.putExtra("departmentId", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                    intent.putExtra("type", type);
                    // typeTwo 0 marks the not-entered count. The following launch uses
                    // startActivityForResult with request code 1, so context must be an Activity
                    // or the cast throws ClassCastException.
                    intent.putExtra("typeTwo", 0);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
            btv_inputCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if ("0".equals(StringUtil.formatNullTo_(map.get("inputCount")))) {
                        ToastUtil.showToast("无已录入人员");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityFaceSamplesInputList.class);
                    intent.putExtra("departmentId", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                    intent.putExtra("type", type);
                    // Mirrors the not-entered link with typeTwo 1 for the entered count, again
                    // expecting a result under request code 1.
                    intent.putExtra("typeTwo", 1);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
            btv_waitConfirmCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if ("0".equals(StringUtil.formatNullTo_(map.get("waitConfirmCount")))) {
                        ToastUtil.showToast("无待确认人员");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityFaceSamplesInputList.class);
                    intent.putExtra("departmentId", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                    // Unlike the other two person links, this one always sends page 1 whatever the
                    // type is. It uses plain startActivity, so no result returns to the host.
                    intent.putExtra("page", 1);
                    intent.putExtra("type", type);
                    intent.putExtra("typeTwo", 2);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
