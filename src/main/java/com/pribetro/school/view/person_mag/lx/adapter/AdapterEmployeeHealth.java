/*
 * Shows health declarations, one row per date, with five symptom icons and a remark icon. A tap on
 * a row opens ActivityAddPersonalHealthDeclaration for a result. An int mode set with setType
 * decides which icons are visible. The image for each symptom comes from its "...Type" field, and
 * whether it is visible comes from its flag field, in some modes together with the Type field.
 */
package com.pribetro.school.view.person_mag.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.ActivityAddPersonalHealthDeclaration;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterEmployeeHealth extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * 1 and 2 select the filtered display modes; 0 and any other value fall to the last branch of
     * onBindViewHolder.
     */
    private int type = 0;

    public AdapterEmployeeHealth(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_personal_health_declaration, viewGroup, false));
        return vh;
    }

    /**
     * The row's click handler is attached here, so it is set once per inflated view rather than on
     * every bind.
     */
    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_name;
        ImageView iv_isNormal, iv_isHeadache, iv_isCough, iv_isThroat, iv_isNose, iv_remark;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);
            iv_isNormal = itemView.findViewById(R.id.iv_isNormal);
            iv_isHeadache = itemView.findViewById(R.id.iv_isHeadache);
            iv_isCough = itemView.findViewById(R.id.iv_isCough);
            iv_isThroat = itemView.findViewById(R.id.iv_isThroat);
            iv_isNose = itemView.findViewById(R.id.iv_isNose);
            iv_remark = itemView.findViewById(R.id.iv_remark);
            // The listener covers the whole row view, not the individual icons.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The position is read at tap time, not captured when the row is bound, so it
                    // stays right after inserts or removals.
                    Map map = (Map) list.get(position);
                    //打开健康申报页
                    Intent intent = new Intent();
                    // The date goes out under the key "date", not "declareDate". These extra keys
                    // are the names the opened page has to look up.
                    intent.putExtra("date", StringUtil.formatNullTo_(map.get("declareDate")));
                    // Each extra is passed through formatNullTo_, as the date above is.
                    intent.putExtra("personId", StringUtil.formatNullTo_(map.get("personId")));
                    intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    // The opened page gets page 1 with every tap from this list.
                    intent.putExtra("page", 1);
                    // startActivityForResult casts context to Activity, so the adapter must be
                    // built with an Activity; request code 1 is what that Activity's
                    // onActivityResult receives.
                    intent.setClass(context, ActivityAddPersonalHealthDeclaration.class);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        Map map = (Map) list.get(i);
        // The row label shows the declaration date.
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("declareDate")));
        // The image depends only on the Type field: "1" gives gou_blue, and anything else, a
        // missing value included, gives student_gou. Visibility is set separately below.
        vh.iv_isNormal.setImageResource("1".equals(StringUtil.formatNullTo_(map.get("isNormalType"))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
        vh.iv_isHeadache.setImageResource("1".equals(StringUtil.formatNullTo_(map.get("isHeadacheType"))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
        vh.iv_isCough.setImageResource("1".equals(StringUtil.formatNullTo_(map.get("isCoughType"))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
        vh.iv_isThroat.setImageResource("1".equals(StringUtil.formatNullTo_(map.get("isThroatType"))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
        vh.iv_isNose.setImageResource("1".equals(StringUtil.formatNullTo_(map.get("isNoseType"))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
        // Mode 1 shows an icon only when its Type is "0" and its flag is "1". For example,
        // isCoughType "0" and isCough "1" give a visible student_gou icon, so this mode shows only
        // the student_gou image.
        if (type == 1) {
            vh.iv_isNormal.setVisibility("0".equals(StringUtil.formatNullTo_(map.get("isNormalType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isNormal"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isHeadache.setVisibility("0".equals(StringUtil.formatNullTo_(map.get("isHeadacheType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isHeadache"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isCough.setVisibility("0".equals(StringUtil.formatNullTo_(map.get("isCoughType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isCough"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isThroat.setVisibility("0".equals(StringUtil.formatNullTo_(map.get("isThroatType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isThroat"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isNose.setVisibility("0".equals(StringUtil.formatNullTo_(map.get("isNoseType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isNose"))) ? View.VISIBLE : View.INVISIBLE);
        } else if (type == 2) {
            // Mode 2 is the reverse case: Type "1" and flag "1" are both needed, so any icon shown
            // is gou_blue.
            vh.iv_isNormal.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isNormalType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isNormal"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isHeadache.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isHeadacheType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isHeadache"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isCough.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isCoughType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isCough"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isThroat.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isThroatType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isThroat"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isNose.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isNoseType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isNose"))) ? View.VISIBLE : View.INVISIBLE);
        } else {

            // The default mode shows an icon whenever its flag is "1", whatever its Type, so both
            // images can appear in one row. INVISIBLE keeps the icon's space in the row.
            vh.iv_isNormal.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isNormal"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isHeadache.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isHeadache"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isCough.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isCough"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isThroat.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isThroat"))) ? View.VISIBLE : View.INVISIBLE);
            vh.iv_isNose.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isNose"))) ? View.VISIBLE : View.INVISIBLE);
            // iv_remark's visibility is set only in this branch. Under modes 1 and 2 it keeps the
            // state from the layout or from the row the holder last showed.
            vh.iv_remark.setVisibility("".equals(StringUtil.formatNullTo_(map.get("remark"))) ? View.INVISIBLE : View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
