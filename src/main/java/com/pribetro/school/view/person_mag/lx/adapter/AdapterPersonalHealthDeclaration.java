/*
 * Lists a person's past health declarations, one row per Map, showing the declaration date and
 * which of normal, the four symptoms and a remark were recorded. Binding only reads the maps.
 * Tapping a row opens ActivityAddPersonalHealthDeclaration for that row's date through
 * startActivityForResult with request code 1, so the result returns to the hosting Activity's
 * onActivityResult.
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

/**
 * Each element of the raw list must be a Map, or the casts in onBindViewHolder and the click
 * handler throw ClassCastException.
 */
public class AdapterPersonalHealthDeclaration extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterPersonalHealthDeclaration(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The ids looked up in VH must exist in item_personal_health_declaration.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_personal_health_declaration, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // The view named btv_name shows the declaration date.
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("declareDate")));
        // Each symptom icon, like this one, is shown only when its flag formats to exactly "1".
        // Any other value, including a missing key, leaves it INVISIBLE, which still takes up its
        // space.
        vh.iv_isNormal.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isNormal"))) ? View.VISIBLE : View.INVISIBLE);
        vh.iv_isHeadache.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isHeadache"))) ? View.VISIBLE : View.INVISIBLE);
        vh.iv_isCough.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isCough"))) ? View.VISIBLE : View.INVISIBLE);
        vh.iv_isThroat.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isThroat"))) ? View.VISIBLE : View.INVISIBLE);
        vh.iv_isNose.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isNose"))) ? View.VISIBLE : View.INVISIBLE);
        // The remark icon is hidden only when the remark formats to an empty string; any other
        // text shows it.
        vh.iv_remark.setVisibility("".equals(StringUtil.formatNullTo_(map.get("remark"))) ? View.INVISIBLE : View.VISIBLE);

        // Here only a Type of exactly "1" gives gou_blue. "0", a missing key or any other value
        // gives student_gou, so "" draws student_gou.
        vh.iv_isNormal.setImageResource(("1".equals(StringUtil.formatNullTo_(map.get("isNormalType")))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
        vh.iv_isHeadache.setImageResource(("1".equals(StringUtil.formatNullTo_(map.get("isHeadacheType")))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
        vh.iv_isCough.setImageResource(("1".equals(StringUtil.formatNullTo_(map.get("isCoughType")))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
        vh.iv_isThroat.setImageResource(("1".equals(StringUtil.formatNullTo_(map.get("isThroatType")))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
        vh.iv_isNose.setImageResource(("1".equals(StringUtil.formatNullTo_(map.get("isNoseType")))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_isHot;
        BaseTextView btv_name;

        ImageView iv_isNormal;
        ImageView iv_isHeadache;
        ImageView iv_isCough;
        ImageView iv_isThroat;
        ImageView iv_isNose;
        ImageView iv_remark;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);
            iv_isNormal = itemView.findViewById(R.id.iv_isNormal);
            iv_isHeadache = itemView.findViewById(R.id.iv_isHeadache);
            iv_isCough = itemView.findViewById(R.id.iv_isCough);
            iv_isThroat = itemView.findViewById(R.id.iv_isThroat);
            iv_isNose = itemView.findViewById(R.id.iv_isNose);
            iv_remark = itemView.findViewById(R.id.iv_remark);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder has no current item; list.get(-1)
                    // would throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    // The "date" extra carries the date in its formatted string form; the form opens on it.
                    intent.putExtra("date", StringUtil.formatNullTo_(map.get("declareDate")));
                    intent.setClass(context, ActivityAddPersonalHealthDeclaration.class);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
