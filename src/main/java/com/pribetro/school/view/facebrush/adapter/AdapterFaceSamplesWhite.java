/*
 * Shows one row per organisation with four counts (sub-organisations, not uploaded, uploaded,
 * awaiting confirmation), and turns a tap on any count into navigation. The host passes in the row
 * list and then sets the device address, device name and type through the setters. Those values
 * are read only when a count is tapped, so they must be set before the user can tap. Tapping the
 * sub-organisation count opens this same screen one level down. Tapping any of the other three
 * opens the member list screen with a typeTwo of 0, 1 or 2. A count that reads exactly "0" shows a
 * toast instead.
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
import com.pribetro.school.view.facebrush.ActivityFaceSamplesWhite;
import com.pribetro.school.view.facebrush.ActivityFaceSamplesWhiteList;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 功能：人脸样本录入-白名单
 */
public class AdapterFaceSamplesWhite extends RecyclerView.Adapter {

    /**
     * Must be an Activity: the click handlers cast it to read the intent this screen was launched
     * with and to start activities for a result.
     */
    private Context            context;
    /**
     * Kept by reference, so changes the caller makes show up after a notify call. Click handlers
     * cast each element straight to Map, so elements must be maps holding the keys read below.
     */
    private List               list;
    private String macAddress;
    /**
     * Starts at 1. Every list-screen tap forwards it as "type", and only when it is 1 does the
     * sub-organisation tap also forward it as "page".
     */
    private int                type = 1;
    private String                  devicesName;
    public AdapterFaceSamplesWhite(Context context, List list) {
        super();
        this.context = context;
        this.list = list;
    }

    /**
     * Read only when a count is tapped and forwarded unchanged as the "macAddress" extra. It is
     * null until this setter is called.
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setDevicesName(String devicesName) {
        this.devicesName = devicesName;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_face_samples_input, parent, false);
        VH vh = new VH(view);
        return vh;
    }


    /**
     * Each bind converts the element to a map through the JSON helper and writes five values.
     * formatNullTo_ runs on every value, so a row with missing keys still binds without a null
     * reaching setText.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        //这里是正常数据
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_childOrgCount.setText(StringUtil.formatNullTo_(map.get("childOrgCount")));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_unInputCount.setText(StringUtil.formatNullTo_(map.get("unUploadCount")));
        vh.btv_inputCount.setText(StringUtil.formatNullTo_(map.get("uploadCount")));
        // The "awaiting confirmation" column shows deviceSampleCount, and its click handler tests
        // the same key.
        vh.btv_waitConfirmCount.setText(StringUtil.formatNullTo_(map.get("deviceSampleCount")));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the views and installs the click listeners once per holder. Each listener reads the
     * adapter position at tap time, so it acts on whatever row the recycled holder currently
     * shows.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_childOrgCount;
        BaseTextView btv_unInputCount;
        BaseTextView btv_name;
        BaseTextView btv_inputCount;
        BaseTextView btv_waitConfirmCount;

        public VH(View itemView) {
            super(itemView);
            btv_childOrgCount=itemView.findViewById(R.id.btv_childOrgCount);
            btv_unInputCount=itemView.findViewById(R.id.btv_unInputCount);
            btv_name=itemView.findViewById(R.id.btv_name);
            btv_inputCount=itemView.findViewById(R.id.btv_inputCount);
            btv_waitConfirmCount=itemView.findViewById(R.id.btv_waitConfirmCount);
            btv_childOrgCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the row is being removed or
                    // before the layout settles. Returning here keeps list.get from being called
                    // with -1.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    
                    String childOrgCount = StringUtil.formatNullTo_(map.get("childOrgCount"));
                    // The test compares the formatted text, so only the exact string "0" blocks
                    // navigation. Any other value, including whatever formatNullTo_ returns for a
                    // missing key, goes through.
                    if ("0".equals(childOrgCount)){
                        ToastUtil.showToast("当前机构无下级机构了");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityFaceSamplesWhite.class);
                    // Passes along the "id" extra this screen itself received, so the nested
                    // screen keeps the same top-level id while departmentId moves down to the
                    // tapped organisation.
                    intent.putExtra("id", ((Activity) context).getIntent().getStringExtra("id"));
                    intent.putExtra("departmentId", StringUtil.formatNullTo_(map.get("id")));
                    // With any type other than 1, the nested screen gets no "page" extra at all.
                    if (type == 1){
                        intent.putExtra("page", type);
                    }
                    // sessionName carries the row's id, the same value as departmentId.
                    intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                    intent.putExtra("macAddress", macAddress);
                    context.startActivity(intent);
                }
            });

            // Opens the not-uploaded group (typeTwo 0). It starts for a result with request code
            // 1, so the result comes back to the hosting activity's onActivityResult.
            btv_unInputCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    String unInputStr = StringUtil.formatNullTo_(map.get("unUploadCount"));
                    if ("0".equals(unInputStr)){
                        ToastUtil.showToast("无未上传人脸样本");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityFaceSamplesWhiteList.class);
                    intent.putExtra("departmentId", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                    intent.putExtra("macAddress", macAddress);
                    // The device name is sent as null if setDevicesName was never called.
                    intent.putExtra("devicesName", devicesName);
                    intent.putExtra("type", type);
                    intent.putExtra("typeTwo", 0);
                    ((Activity)context).startActivityForResult(intent, 1);
                }
            });
            // Opens the uploaded group (typeTwo 1), also for a result under request code 1.
            btv_inputCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    String inputStr = StringUtil.formatNullTo_(map.get("uploadCount"));
                    if ("0".equals(inputStr)){
                        ToastUtil.showToast("无已上传人脸样本入");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityFaceSamplesWhiteList.class);
                    intent.putExtra("departmentId", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                    intent.putExtra("macAddress", macAddress);
                    intent.putExtra("devicesName", devicesName);
                    intent.putExtra("type", type);
                    intent.putExtra("typeTwo", 1);
                    ((Activity)context).startActivityForResult(intent, 1);
                }
            });
            // Opens the awaiting-confirmation group (typeTwo 2) with a plain startActivity, so no
            // result comes back to this screen for this case.
            btv_waitConfirmCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    String waitConfirmStr = StringUtil.formatNullTo_(map.get("deviceSampleCount"));
                    if ("0".equals(waitConfirmStr)){
                        ToastUtil.showToast("无待确认人员");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityFaceSamplesWhiteList.class);
                    intent.putExtra("departmentId", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                    intent.putExtra("macAddress", macAddress);
                    intent.putExtra("devicesName", devicesName);
                    intent.putExtra("type", type);
                    intent.putExtra("typeTwo", 2);
                    context.startActivity(intent);
                }
            });
        }
    }
}
