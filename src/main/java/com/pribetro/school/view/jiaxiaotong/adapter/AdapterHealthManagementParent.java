/*
 * Lists health declaration records. Each row shows the record time, the temperature and a set of
 * symptom icons driven by "1" flags in the row's Map. Some flags decide whether an icon is shown,
 * and the matching ...Type flags pick its image. The remark icon and two count icons show when
 * their value is non-empty. A tap reopens the record in ActivityAddPersonalHealthDeclaration with
 * page 2.
 */
package com.pribetro.school.view.jiaxiaotong.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.ActivityAddPersonalHealthDeclaration;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 健康申报
 */
public class AdapterHealthManagementParent extends RecyclerView.Adapter {
    private List list;
    private Context context;
    /**
     * When set to 1 through setIsLook, bound rows make the ll_szpz_sbzd panel visible.
     */
    private int isLook=0;

    public AdapterHealthManagementParent(Context context, List list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_personal_health_declaration, parent, false);
        return new VH(view);
    }
    public void setIsLook(int isLook) {
        this.isLook = isLook;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        // Unlike the other adapters here, elements are cast straight to Map, so the list must hold
        // Map instances.
        Map map = (Map) list.get(position);
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("createTime")));
        // INVISIBLE rather than GONE keeps each icon's space, so the icons stay in the same place
        // across rows.
        vh.iv_isNormal.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isNormal")))? View.VISIBLE:View.INVISIBLE);
        // The temperature text is set on every row but shown only when isHot is "1". For example,
        // temp 37.8 with isHot 1 shows 37.8 in the cF15A4A color chosen below.
        vh.tv_isHot.setText(StringUtil.formatNullTo_(map.get("temp")));
        vh.tv_isHot.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isHot")))? View.VISIBLE:View.INVISIBLE);
        vh.iv_isHeadache.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isHeadache")))? View.VISIBLE:View.INVISIBLE);
        vh.iv_isCough.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isCough")))? View.VISIBLE:View.INVISIBLE);
        vh.iv_isThroat.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isThroat")))? View.VISIBLE:View.INVISIBLE);
        vh.iv_isNose.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isNose")))? View.VISIBLE:View.INVISIBLE);
        // These three icons use the opposite test. They are hidden when the formatted value is
        // empty and shown for any other value, such as a remark text or a count of 0.
        vh.iv_remark.setVisibility("".equals(StringUtil.formatNullTo_(map.get("remark")))? View.INVISIBLE:View.VISIBLE);
        vh.iv_isNasalCount.setVisibility("".equals(StringUtil.formatNullTo_(map.get("isNasalCount")))? View.INVISIBLE:View.VISIBLE);
        vh.iv_isJointCount.setVisibility("".equals(StringUtil.formatNullTo_(map.get("isBodyCount")))? View.INVISIBLE:View.VISIBLE);
        // Both branches set the color because row views are recycled. Without the else, a reused
        // row would keep the previous row's color.
        if("1".equals(StringUtil.formatNullTo_(map.get("isHot")))){
            vh.tv_isHot.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        }else {
            vh.tv_isHot.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        // The ...Type flag picks the image: "1" gives gou_blue and any other value gives
        // student_gou.
        vh.iv_isNormal.setImageResource("1".equals(StringUtil.formatNullTo_(map.get("isNormalType")))? R.mipmap.gou_blue:R.mipmap.student_gou);
        vh.iv_isHeadache.setImageResource("1".equals(StringUtil.formatNullTo_(map.get("isHeadacheType")))? R.mipmap.gou_blue:R.mipmap.student_gou);
        vh.iv_isCough.setImageResource("1".equals(StringUtil.formatNullTo_(map.get("isCoughType")))? R.mipmap.gou_blue:R.mipmap.student_gou);
        vh.iv_isThroat.setImageResource("1".equals(StringUtil.formatNullTo_(map.get("isThroatType")))? R.mipmap.gou_blue:R.mipmap.student_gou);
        vh.iv_isNose.setImageResource("1".equals(StringUtil.formatNullTo_(map.get("isNoseType")))? R.mipmap.gou_blue:R.mipmap.student_gou);

        if(isLook==1) {
            vh.ll_szpz_sbzd.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder{
        ImageView iv_isHeadache,iv_isCough,iv_isThroat,iv_isNose,iv_remark,iv_isHot
                ,iv_isNasalCount,iv_isNormal,iv_isJointCount;
        LinearLayout ll_szpz_sbzd;
        BaseTextView btv_name;
        TextView tv_isHot;//体温
        public VH(View itemView) {
            super(itemView);
            btv_name=itemView.findViewById(R.id.btv_name);
            iv_isNormal=itemView.findViewById(R.id.iv_isNormal);
            tv_isHot=itemView.findViewById(R.id.tv_isHot);
            iv_isHeadache=itemView.findViewById(R.id.iv_isHeadache);
            iv_isCough=itemView.findViewById(R.id.iv_isCough);
            iv_isThroat=itemView.findViewById(R.id.iv_isThroat);
            iv_isNose=itemView.findViewById(R.id.iv_isNose);
            iv_remark=itemView.findViewById(R.id.iv_remark);
            ll_szpz_sbzd=itemView.findViewById(R.id.ll_szpz_sbzd);
            iv_isNasalCount=itemView.findViewById(R.id.iv_isNasalCount);
            iv_isJointCount=itemView.findViewById(R.id.iv_isJointCount);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition();
                    // NO_POSITION means the holder has no adapter position, so the tap is ignored.
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The tap sends createTime as date along with personId, and does not copy the
                    // current screen's intent extras.
                    Map map=(Map) list.get(index);
                    Intent intent = new Intent();
                    intent.putExtra("date", StringUtil.formatNullTo_(map.get("createTime")));
                    intent.putExtra("personId", StringUtil.formatNullTo_(map.get("personId")));
                    // page is always 2 when this adapter opens the declaration screen.
                    intent.putExtra("page",2);
                    intent.setClass(context, ActivityAddPersonalHealthDeclaration.class);
                    ((Activity)context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
