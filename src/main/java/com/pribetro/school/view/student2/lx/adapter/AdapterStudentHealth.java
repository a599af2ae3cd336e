/*
 * Lists health records, one map per row, showing each record's creation time, temperature, symptom
 * checkmarks and a remark marker. Tapping a row opens a history screen for that record.
 * onBindViewHolder draws each row from its map. setType chooses which checkmarks appear and
 * setIsLook reveals an extra section, and both take effect only on the next bind. The rows are
 * read-only: the single handler passes the host activity's extras plus the row's createTime to
 * ActivityHealthStateHistory.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.sudent.ActivityHealthStateHistory;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * Each list entry must be a Map, because onBindViewHolder and the click handler cast it.
 */
public class AdapterStudentHealth extends RecyclerView.Adapter {
    private List list;
    private Context context;
    /**
     * A value of 1 reveals ll_szpz_sbzd during binding. Any other value leaves that section's
     * visibility untouched.
     */
    private int isLook=0;
    /**
     * Under 2, a checkmark needs both its Type and its flag to be "1". Every other value,
     * including 1 and the default 0, tests the flag alone.
     */
    private int type = 0;

    public AdapterStudentHealth(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Neither setter notifies the adapter, so rows already on screen keep their old look until
     * they rebind.
     */
    public void setIsLook(int isLook) {
        this.isLook = isLook;
    }
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_personal_health_declaration, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        VH vh = (VH) viewHolder;
        Map dataMap = (Map) list.get(i);
        // btv_name shows createTime, and the click handler uses the same value to pick the
        // record's history.
        vh.btv_name.setText(StringUtil.formatNullTo_(dataMap.get("createTime")));
        // The reverse of the group adapter's test: a Type of "1" draws gou_blue and any other
        // value draws student_gou.
        vh.iv_isNormal.setImageResource("1".equals(StringUtil.formatNullTo_(dataMap.get("isNormalType"))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
        vh.iv_isHeadache.setImageResource("1".equals(StringUtil.formatNullTo_(dataMap.get("isHeadacheType"))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
        vh.iv_isCough.setImageResource("1".equals(StringUtil.formatNullTo_(dataMap.get("isCoughType"))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
        vh.iv_isThroat.setImageResource("1".equals(StringUtil.formatNullTo_(dataMap.get("isThroatType"))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
        vh.iv_isNose.setImageResource("1".equals(StringUtil.formatNullTo_(dataMap.get("isNoseType"))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
        vh.iv_isNasalCount.setImageResource("1".equals(StringUtil.formatNullTo_(dataMap.get("isNasalCountType"))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
        vh.iv_isJointCount.setImageResource("1".equals(StringUtil.formatNullTo_(dataMap.get("isJointCountType"))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
        // The type 1 branch and the default branch set the same visibilities. tv_isHot's
        // visibility is set only under type 2 and is otherwise left as inflated or last set.
        if(type==1){
            vh.iv_isNormal.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isNormal"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isHeadache.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isHeadache"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isCough.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isCough"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isThroat.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isThroat"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isNose.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isNose"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isNasalCount.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isNasalCount"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isJointCount.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isJointCount"))) ? View.VISIBLE : View.INVISIBLE);
        }else if(type==2){
            // Example: isCough "1" with isCoughType "0" shows the cough checkmark under type 0 or
            // 1 but hides it under type 2.
            vh.iv_isNormal.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isNormalType"))) && "1".equals(StringUtil.formatNullTo_(dataMap.get("isNormal"))) ? View.VISIBLE : View.INVISIBLE);
            vh.tv_isHot.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isHotType"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isHeadache.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isHeadacheType"))) && "1".equals(StringUtil.formatNullTo_(dataMap.get("isHeadache"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isCough.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isCoughType"))) && "1".equals(StringUtil.formatNullTo_(dataMap.get("isCough"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isThroat.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isThroatType"))) && "1".equals(StringUtil.formatNullTo_(dataMap.get("isThroat"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isNose.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isNoseType"))) && "1".equals(StringUtil.formatNullTo_(dataMap.get("isNose"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isNasalCount.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isNasalCountType"))) && "1".equals(StringUtil.formatNullTo_(dataMap.get("isNasalCount"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isJointCount.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isJointCountType"))) && "1".equals(StringUtil.formatNullTo_(dataMap.get("isJointCount"))) ? View.VISIBLE : View.INVISIBLE);
        }else{
            vh.iv_isNormal.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isNormal"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isHeadache.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isHeadache"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isCough.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isCough"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isThroat.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isThroat"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isNose.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isNose"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isNasalCount.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isNasalCount"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isJointCount.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isJointCount"))) ? View.VISIBLE : View.INVISIBLE);
        }
        // The remark icon is hidden only when the formatted remark equals the empty string.
        vh.iv_remark.setVisibility("".equals(StringUtil.formatNullTo_(dataMap.get("remark"))) ? View.INVISIBLE : View.VISIBLE);
        vh.tv_isHot.setText(StringUtil.formatNullTo_(dataMap.get("isHot")));
        // This only ever sets VISIBLE. For any other isLook the section keeps its inflated or
        // last-set visibility.
        if(isLook==1){
            vh.ll_szpz_sbzd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Views and the click listener are set up once per holder, so the listener looks up its row
     * through getAdapterPosition at tap time.
     */
    private class VH extends RecyclerView.ViewHolder{

        BaseTextView btv_name;
        TextView tv_isHot;
        ImageView iv_isNormal,iv_remark,iv_isThroat,iv_isNose,iv_isHeadache,iv_isCough,iv_isNasalCount,iv_isJointCount;
        private LinearLayout ll_szpz_sbzd;

        public VH(@NonNull View itemView) {
            super(itemView);
            iv_isNasalCount = itemView.findViewById(R.id.iv_isNasalCount);
            iv_isJointCount = itemView.findViewById(R.id.iv_isJointCount);
            ll_szpz_sbzd = itemView.findViewById(R.id.ll_szpz_sbzd);
            btv_name = itemView.findViewById(R.id.btv_name);
            iv_isNormal = itemView.findViewById(R.id.iv_isNormal);
            tv_isHot = itemView.findViewById(R.id.tv_isHot);
            iv_isHeadache = itemView.findViewById(R.id.iv_isHeadache);
            iv_isCough = itemView.findViewById(R.id.iv_isCough);
            iv_isThroat = itemView.findViewById(R.id.iv_isThroat);
            iv_isNose = itemView.findViewById(R.id.iv_isNose);
            iv_remark = itemView.findViewById(R.id.iv_remark);
            // Requires context to be an Activity. It is cast both to copy getIntent() extras and
            // to start the history screen for a result with request code 1, which comes back to
            // the host's onActivityResult.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Calling list.get(-1) would throw.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map itemDataMap = (Map) list.get(position);
                    Intent myIntent = new Intent();
                    // Copying the host's extras first passes on whatever the host was started
                    // with. The createTime extra added below overrides any extra of the same name.
                    myIntent.putExtras(((Activity) context).getIntent());
                    myIntent.setClass(context, ActivityHealthStateHistory.class);
                    // Concatenating with "" turns a missing createTime into the text "null" rather
                    // than a null extra.
                    myIntent.putExtra("createTime",itemDataMap.get("createTime")+"");
                    ((Activity) context).startActivityForResult(myIntent, 1);
                }
            });

        }
    }
}
