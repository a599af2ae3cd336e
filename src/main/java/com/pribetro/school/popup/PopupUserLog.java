/*
 * Shows a centered card with a user's portrait and six labeled value rows filled from a map.
 * Labels and source keys switch on whether the map's userId is "0". With "0", the rows show visit
 * and device keys and the extra row is hidden. Otherwise they show unit, name, identity number,
 * phone and registration keys, plus the extra "mac" row. Both cases reuse the same six value
 * TextViews, so those field names match only the first layout. tv_open starts ActivityUserLogList
 * for the shown user, and iv_end closes the popup.
 */
package com.pribetro.school.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.userlog.ActivityUserLogList;

import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupUserLog extends BasePopupWindow implements View.OnClickListener{
    public int gravity = Gravity.CENTER;
    public BasePopupWindow.GravityMode gravityMode = BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR;
    private ImageView iv_end;
    private Context context;
    private ImageView iv_photo;
    private TextView tv_activeDayCount;
    private TextView tv_touristNum;
    private TextView tv_ip;
    private TextView tv_imei;
    private TextView tv_model;
    private TextView tv_firstAccessTime;
    private TextView tv_realName;
    private TextView tv_title1;
    private TextView tv_title2;
    private TextView tv_title3;
    private TextView tv_title4;
    private TextView tv_title5;
    private TextView tv_title6;
    private TextView tv_open;
    private LinearLayout ll_shoujishenfen;
    private TextView tv_title7;
    private TextView tv_shoujisf;
    /**
     * toShow(Map) casts this context to Activity for the image scan, so an Activity must be
     * passed.
     */
    public PopupUserLog(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_user_log);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        iv_end = contentView.findViewById(R.id.iv_end);
        iv_end.setOnClickListener(this);
        iv_photo = contentView.findViewById(R.id.iv_photo);
        tv_realName = contentView.findViewById(R.id.tv_realName);
        tv_firstAccessTime = contentView.findViewById(R.id.tv_firstAccessTime);
        tv_model = contentView.findViewById(R.id.tv_model);
        tv_imei = contentView.findViewById(R.id.tv_imei);
        tv_ip = contentView.findViewById(R.id.tv_ip);
        tv_touristNum = contentView.findViewById(R.id.tv_touristNum);
        tv_activeDayCount = contentView.findViewById(R.id.tv_activeDayCount);

        tv_title1 = contentView.findViewById(R.id.tv_title1);
        tv_title2 = contentView.findViewById(R.id.tv_title2);
        tv_title3 = contentView.findViewById(R.id.tv_title3);
        tv_title4 = contentView.findViewById(R.id.tv_title4);
        tv_title5 = contentView.findViewById(R.id.tv_title5);
        tv_title6 = contentView.findViewById(R.id.tv_title6);
        tv_title7 = contentView.findViewById(R.id.tv_title7);
        tv_shoujisf = contentView.findViewById(R.id.tv_shoujisf);
        tv_open = contentView.findViewById(R.id.tv_open);
        ll_shoujishenfen = contentView.findViewById(R.id.ll_shoujishenfen);
    }

    public void toShow(Map map){
        // Only a userId whose formatted text is exactly "0" picks the visit and device layout; any
        // other value picks the second layout.
        if ("0".equals(StringUtil.formatNullTo_(map.get("userId")))){
            tv_title1.setText("首次来访时间：");
            tv_title2.setText("机器名称：");
            tv_title3.setText("机器识别号：");
            tv_title4.setText("IP地址：");
            tv_title5.setText("游客编号：");
            tv_title6.setText("月活天数：");

            // The URL is built with "" + value, so a missing key reaches GlideUtil as the text
            // "null", not as a null argument.
            GlideUtil.setRoundBmp_fitCenter(context, "" + map.get("smallPortrait"), R.drawable.default_head, R.drawable.default_head, iv_photo, true);
            // Passes the same portrait URL and view to SingleImgScan, which needs the context cast
            // to Activity.
            SingleImgScan.scan((Activity) context, iv_photo, "" + map.get("smallPortrait"));
            tv_realName.setText(StringUtil.formatNullTo_(map.get("nickName")));
            tv_firstAccessTime.setText(StringUtil.formatNullTo_(map.get("firstAccessTime")));
            tv_model.setText(StringUtil.formatNullTo_(map.get("model")));
            tv_imei.setText(StringUtil.formatNullTo_(map.get("imei")));
            tv_ip.setText(StringUtil.formatNullTo_(map.get("ip")));
            tv_touristNum.setText(StringUtil.formatNullTo_(map.get("touristNum")));
            tv_activeDayCount.setText(StringUtil.formatNullTo_(map.get("activeDayCount")));

            // The extra "mac" row is used only by the other layout.
            ll_shoujishenfen.setVisibility(View.GONE);
        }else {
            ll_shoujishenfen.setVisibility(View.VISIBLE);
            tv_title1.setText("单位名称：");
            tv_title2.setText("姓名：");
            tv_title3.setText("身份证号：");
            tv_title4.setText("手机号：");
            tv_title5.setText("注册时间：");
            tv_title6.setText("月活跃天数：");
            tv_title7.setText("手机身份码：");

            tv_shoujisf.setText(StringUtil.formatNullTo_(map.get("mac")));

            GlideUtil.setRoundBmp_fitCenter(context, "" + map.get("smallPortrait"), R.drawable.default_head, R.drawable.default_head, iv_photo, true);
            SingleImgScan.scan((Activity) context, iv_photo, "" + map.get("smallPortrait"));
            tv_realName.setText(StringUtil.formatNullTo_(map.get("nickName")));
            // The same TextViews as the other branch read different keys here: collegeName,
            // realName, identityNo, phone and registerTime in that order.
            tv_firstAccessTime.setText(StringUtil.formatNullTo_(map.get("collegeName")));
            tv_model.setText(StringUtil.formatNullTo_(map.get("realName")));
            tv_imei.setText(StringUtil.formatNullTo_(map.get("identityNo")));
            tv_ip.setText(StringUtil.formatNullTo_(map.get("phone")));
            tv_touristNum.setText(StringUtil.formatNullTo_(map.get("registerTime")));
            tv_activeDayCount.setText(StringUtil.formatNullTo_(map.get("activeDayCount")));
        }

        // Replaced on every toShow(Map), so it always opens the list for the most recently shown
        // map. It passes page 4, the realName as name and the userId as accessUserId.
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("page", 4);
                intent.putExtra("name", StringUtil.formatNullTo_(map.get("realName")));
                intent.putExtra("accessUserId",StringUtil.formatNullTo_(map.get("userId")));
                intent.setClass(context, ActivityUserLogList.class);
                context.startActivity(intent);
            }
        });
        // The views are filled first, then the popup is shown.
        toShow();
    }

    /**
     * Shows whatever the views currently hold; only toShow(Map) fills them.
     */
    public void toShow(){
        setBlurBackgroundEnable(false); // 背景不模糊
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();  //显示
    }

    /**
     * Only iv_end is registered with this listener, so it acts as the close button.
     */
    @Override
    public void onClick(View view) {
        dismiss();
    }
}
