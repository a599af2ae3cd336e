/*
 * Binds rows for four list layouts from maps, with setType picking which. Type 0 numbers screens
 * with name and timestamp. Type 1 shows a record with college, type, address, time and a round
 * portrait. Type 2 shows a person with photo, sex, age and user type. Type 3 shows a sign-in with
 * name, card serial, photo, place, screen and a two-line time. Any other type binds nothing.
 * Images load through GlideUtil with default_head for both fallbacks, and context, set only by the
 * three-argument constructor, is used by types 1 to 3.
 */
package com.pribetro.school.view.yunping.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yunping.activity.SignInRecordActivity;

import java.util.HashMap;
import java.util.List;

public class SelectYPAdapter extends BaseQuickAdapter<HashMap,BaseViewHolder> {

    private int type = 0;
    private Context context;

    public SelectYPAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    public SelectYPAdapter(int layoutResId, @Nullable List<HashMap> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        switch (type) {
            case 0:
                // getAdapterPosition is 0-based, so adding 1 numbers the first row 1.
                helper.setText(R.id.btv_num, StringUtil.formatNullTo_(helper.getAdapterPosition() + 1));
                helper.setText(R.id.btv_yp_name,StringUtil.formatNullTo_(item.get("name")));
                helper.setText(R.id.btv_mac_address,StringUtil.formatNullTo_(item.get("timestamp")));
                break;
            case 1:
                helper.setText(R.id.btv_num,StringUtil.formatNullTo_(item.get("collegeName")));
                helper.setText(R.id.lable_tv,StringUtil.formatNullTo_(item.get("typeName")));
                helper.setText(R.id.btv_address,StringUtil.formatNullTo_(item.get("address")));
                helper.setText(R.id.btv_time,StringUtil.formatNullTo_(item.get("createTime")));
                helper.setText(R.id.btv_name,StringUtil.formatNullTo_(item.get("name")));
                ImageView imgWhjg = helper.getView(R.id.img_whjg);
                // String concatenation turns a missing smallPortrait into the text "null" rather
                // than passing it through formatNullTo_.
                GlideUtil.setRoundBmp_centerCrop(context, "" + item.get("smallPortrait"), R.drawable.default_head, R.drawable.default_head, imgWhjg, true);
                break;
            case 2:
                helper.setText(R.id.btv_num,StringUtil.formatNullTo_(helper.getAdapterPosition() + 1));
                ImageView imgPhone = helper.getView(R.id.iv_phone);
                GlideUtil.setRoundBmp_centerCrop(context, "" + item.get("imageUrl"), R.drawable.default_head, R.drawable.default_head, imgPhone, true);
                helper.setText(R.id.btv_sectionStr,StringUtil.formatNullTo_(item.get("name")));
                // Only "0" maps to the first label; any other value, empty included, gets the
                // second. The same holds for userType "1" below.
                helper.setText(R.id.tv_sex,StringUtil.formatNullTo_(item.get("sex")).equals("0")?"男":"女");
                helper.setText(R.id.btv_age,StringUtil.formatNullTo_(item.get("age")));
                helper.setText(R.id.tv_type,StringUtil.formatNullTo_(item.get("userType")).equals("1")?"学生":"职工");
                break;
            case 3:
                TextView mac = helper.getView(R.id.btv_sectionStr);
                helper.setText(R.id.btv_sectionStr,StringUtil.formatNullTo_(item.get("name"))+"\n"+StringUtil.formatNullTo_(item.get("cardSerial")));
                // isMatchMember "0" colours the name and serial with cF15A4A, and any other value
                // uses cor_999.
                if(StringUtil.formatNullTo_(item.get("isMatchMember")).equals("0")){
                    mac.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                }else{
                    mac.setTextColor(context.getResources().getColor(R.color.cor_999));
                }

                ImageView imgPhone1 = helper.getView(R.id.img_phone);
                GlideUtil.setRoundBmp_centerCrop(context, "" + item.get("imageUrl"), R.drawable.default_head, R.drawable.default_head, imgPhone1, true);
                // The cast requires type 3 to be used only with a SignInRecordActivity as context.
                SingleImgScan.scan((SignInRecordActivity) context,imgPhone1,StringUtil.formatNullTo_(item.get("imageUrl")));
                helper.setText(R.id.tv_sex,StringUtil.formatNullTo_(item.get("address")));
                helper.setText(R.id.btv_age,StringUtil.formatNullTo_(item.get("screenName")));
                // time must be at least 19 characters: characters 0 to 9 go on the first line and
                // 11 to 18 on the second, skipping the one at index 10.
                helper.setText(R.id.tv_type,StringUtil.formatNullTo_(item.get("time")).substring(0, 10)+"\n"+StringUtil.formatNullTo_(item.get("time")).substring(11,19));
                break;
        }
    }
}
