/*
 * Centered card that shows one dormitory resident's profile from a key/value map and offers
 * dialing, a details screen and a more-operations popup. toShow(map) fills the fields, stores the
 * map and builds a fresh PopupMoreOperation from it. It must run before any click handler, since
 * they read that state. The room title and the visibility of the more button come from the hosting
 * Activity's intent rather than the map, which is why the context is cast to Activity. Labels and
 * which rows appear depend on LoginStateHelper.isDaXue().
 */
package com.pribetro.school.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.sudent.ActivityStudentInfo;
import com.pribetro.school.widget.BaseTextView;

import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupApartmentRoomUser extends BasePopupWindow implements View.OnClickListener {
    private Context context;
    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;

    private Map map;
    private BaseTextView btv_roomNum;
    private BaseTextView btv_name;
    private BaseTextView btv_sex_age;
    private BaseTextView btv_studentNo;
    private BaseTextView btv_telephone;
    private BaseTextView btv_nativePlace;
    private BaseTextView btv_sessionName;
    private BaseTextView btv_className;
    private BaseTextView btv_details;
    private BaseTextView btv_more;
    private ImageView iv_photo;
    private BaseTextView btv_sourcePlace;
    private BaseTextView btv_birthday;
    private BaseTextView btv_facultyName;
    private BaseTextView btv_program;
    private PopupMoreOperation popupMoreOperation;
    private TextView tv_stage;

    public PopupApartmentRoomUser(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_apartment_room_user);
    }

    @Override
    public void onViewCreated(View contentView) {
        tv_stage = (TextView) contentView.findViewById(R.id.tv_stage);
        btv_sourcePlace = (BaseTextView) contentView.findViewById(R.id.btv_sourcePlace);
        iv_photo = (ImageView) contentView.findViewById(R.id.iv_photo);
        btv_roomNum = (BaseTextView) contentView.findViewById(R.id.btv_roomNum);
        btv_name = (BaseTextView) contentView.findViewById(R.id.btv_name);
        btv_sex_age = (BaseTextView) contentView.findViewById(R.id.btv_sex_age);
        btv_birthday = (BaseTextView) contentView.findViewById(R.id.btv_birthday);
        btv_studentNo = (BaseTextView) contentView.findViewById(R.id.btv_studentNo);
        btv_telephone = (BaseTextView) contentView.findViewById(R.id.btv_telephone);
        btv_nativePlace = (BaseTextView) contentView.findViewById(R.id.btv_nativePlace);
        btv_sessionName = (BaseTextView) contentView.findViewById(R.id.btv_sessionName);
        btv_className = (BaseTextView) contentView.findViewById(R.id.btv_className);
        btv_details = (BaseTextView) contentView.findViewById(R.id.btv_details);
        btv_more = (BaseTextView) contentView.findViewById(R.id.btv_more);
        btv_facultyName = (BaseTextView) contentView.findViewById(R.id.btv_facultyName);
        btv_program = (BaseTextView) contentView.findViewById(R.id.btv_program);

        btv_details.setOnClickListener(this);
        btv_more.setOnClickListener(this);
        // Handled apart from onClick. It reads the map stored by the latest toShow, so the number
        // dialed is that of the resident last shown.
        btv_telephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接跳转到拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // The resident's phone value is dialled, without the row's label prefix.
                Uri data = Uri.parse("tel:" + StringUtil.formatNullTo_(map.get("phone")).trim());
                intent.setData(data);
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                context.startActivity(intent);
            }
        });
    }

    public void toShow(Map map) {
        this.map = map;
        // Rebuilt on each call so the more-operations popup acts on the resident now shown, not an
        // earlier one.
        popupMoreOperation = new PopupMoreOperation(context, map);
        // The room title comes from the host Activity's intent extra, so the context must be an
        // Activity or this cast throws.
        btv_roomNum.setText(((Activity) context).getIntent().getStringExtra("roomTitle"));
        String name = StringUtil.formatNullTo_(map.get("name"));
        btv_name.setText(name);

        // Only the value "1" maps to 女 (female); any other value, including a missing one, shows 男
        // (male). For sex "1" and age "19" the row reads 女·19· followed by the nation.
        String sex = "1".equals(StringUtil.formatNullTo_(map.get("sex")))? "女":"男";
        String mAge = StringUtil.formatNullTo_(map.get("age"));
        String nation = StringUtil.formatNullTo_(map.get("nation"));
        btv_sex_age.setText(sex + "·" + mAge + "·" + nation);
        // Without a showQuanxian extra, the more button needs both isMore == 1 in the intent and a
        // super-manager login. With the extra present it is shown whatever its value.
        if (((Activity) context).getIntent().getStringExtra("showQuanxian") == null) {
            if (((Activity) context).getIntent().getIntExtra("isMore", 0) == 1 &&  LoginStateHelper.isSuperManager())
                btv_more.setVisibility(View.VISIBLE);
            else
                btv_more.setVisibility(View.GONE);
        } else
            btv_more.setVisibility(View.VISIBLE);

        String imgUrl = "";
        // Prefers the large image and falls back to imageUrl when largeImageUrl formats to an
        // empty string.
        if ("".equals(StringUtil.formatNullTo_(map.get("largeImageUrl"))))
            imgUrl = StringUtil.formatNullTo_(map.get("imageUrl"));
        else
            imgUrl = StringUtil.formatNullTo_(map.get("largeImageUrl"));
        GlideUtil.setNormalBmp_fitCenter(context, imgUrl, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
        // Receives the same URL that Glide loads into the photo view.
        SingleImgScan.scan((Activity) context,iv_photo,imgUrl);
        // Only this branch shows faculty, program and source place. The other branch hides them
        // and labels the student number row 学籍号.
        if (LoginStateHelper.isDaXue()) {
            // &#12288 is a full-width space. It pads two-character labels to the width of
            // three-character ones such as 手机号.
            btv_studentNo.setText(Html.fromHtml("<font color='#999999'>学&#12288号：</font>" + StringUtil.formatNullTo_(map.get("studentNo"))));
            btv_facultyName.setText(Html.fromHtml("<font color='#999999'>院&#12288系：</font>" + StringUtil.formatNullTo_(map.get("faculty"))));
            btv_program.setText(Html.fromHtml("<font color='#999999'>专&#12288业：</font>" + StringUtil.formatNullTo_(map.get("programName"))));
            btv_sourcePlace.setText(Html.fromHtml("<font color='#999999'>生源地：</font>" + StringUtil.formatNullTo_(map.get("sourcePlace"))));
            btv_sourcePlace.setVisibility(View.VISIBLE);
            btv_facultyName.setVisibility(View.VISIBLE);
            btv_program.setVisibility(View.VISIBLE);
        } else {
            btv_studentNo.setText(Html.fromHtml("<font color='#999999'>学籍号：</font>" + StringUtil.formatNullTo_(map.get("studentNo"))));
            btv_sourcePlace.setVisibility(View.GONE);
            btv_facultyName.setVisibility(View.GONE);
            btv_program.setVisibility(View.GONE);
        }
        // These rows appear in both modes, so they are filled after the branch.
        tv_stage.setText(Html.fromHtml("<font color='#999999'>学&#12288段：</font>" + StringUtil.formatNullTo_(map.get("stage"))));
        btv_birthday.setText(Html.fromHtml("<font color='#999999'>生&#12288日：</font>" + StringUtil.formatNullTo_(map.get("birthday"))));
        btv_sessionName.setText(Html.fromHtml("<font color='#999999'>年&#12288级：</font>" + StringUtil.formatNullTo_(map.get("sessionName"))));
        btv_className.setText(Html.fromHtml("<font color='#999999'>班&#12288级：</font>" + StringUtil.formatNullTo_(map.get("classRealName"))));
        btv_telephone.setText(Html.fromHtml("<font color='#999999'>手机号：</font>" + StringUtil.formatNullTo_(map.get("phone"))));
        btv_nativePlace.setText(Html.fromHtml("<font color='#999999'>籍&#12288贯：</font>" + StringUtil.formatNullTo_(map.get("nativePlace"))));


        // Placement is read from the public gravity fields at show time, so callers may change
        // them beforehand.
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        // Only btv_details and btv_more are registered with this listener; the phone row has its
        // own.
        switch (v.getId()) {
            case R.id.btv_details:
                Intent intent = new Intent(context, ActivityStudentInfo.class);
                // The whole resident map is passed as a JSON string under the data extra.
                intent.putExtra("data", JsonHelper.getInstance().mapToJson(map)); //学生信息
                context.startActivity(intent);
                break;
            case R.id.btv_more:
                // Opens the instance built in the last toShow, over this popup.
                popupMoreOperation.toShow();
                break;
            default:
                dismiss();
                break;
        }

    }


}
