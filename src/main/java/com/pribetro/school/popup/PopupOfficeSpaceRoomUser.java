/*
 * Shows one room occupant's profile card in a centered popup, filled from a loosely typed Map with
 * string keys. The popup library inflates the layout through onCreateContentView and
 * onViewCreated, which bind the views and click handlers. toShow(Map) must then be called to store
 * the map, fill every field and display the window. The stored map is shared by the later clicks:
 * the phone row opens the dialer with its telephone value, the details row sends the whole map as
 * JSON to ActivityEmpInfo, and the more row opens a PopupMoreOperation built from the same map.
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

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.ActivityEmpInfo;
import com.pribetro.school.widget.BaseTextView;

import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupOfficeSpaceRoomUser extends BasePopupWindow implements View.OnClickListener {

    /**
     * Public and read on each toShow, so a caller may change the placement before showing the
     * card.
     */
    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;

    private Context context;
    private ImageView end;
    private BaseTextView btv_employeeCode;
    private ImageView iv_photo;
    private BaseTextView btv_roomNum;
    private BaseTextView btv_name;
    private BaseTextView btv_sex_age;
    private BaseTextView btv_birthday;
    private BaseTextView btv_departmentName;
    private BaseTextView btv_telephone;
    private BaseTextView btv_nativePlace;
    private BaseTextView btv_jobTitle;
    private BaseTextView btv_jobName;
    private BaseTextView btv_details;
    /**
     * Set by toShow and read later by the phone, details and more handlers; it stays null until
     * toShow has run.
     */
    private Map map;
    private BaseTextView btv_more;
    /**
     * Rebuilt on every toShow from the current map, so the more button acts on the person shown
     * now.
     */
    private PopupMoreOperation popupMoreOperation;

    /**
     * The context is kept for starting activities, loading the photo and building the more popup;
     * toShow casts it to Activity, so it has to be one.
     */
    public PopupOfficeSpaceRoomUser(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_office_space_room_user);
    }

    /**
     * Runs once the layout from onCreateContentView exists; it only finds views and wires clicks,
     * and leaves all content to toShow.
     */
    @Override
    public void onViewCreated(View contentView) {
        end = (ImageView) contentView.findViewById(R.id.end);
        btv_employeeCode = (BaseTextView) contentView.findViewById(R.id.btv_employeeCode);
        iv_photo = (ImageView) contentView.findViewById(R.id.iv_photo);
        btv_roomNum = (BaseTextView) contentView.findViewById(R.id.btv_roomNum);
        btv_name = (BaseTextView) contentView.findViewById(R.id.btv_name);
        btv_sex_age = (BaseTextView) contentView.findViewById(R.id.btv_sex_age);
        btv_birthday = (BaseTextView) contentView.findViewById(R.id.btv_birthday);
        btv_departmentName = (BaseTextView) contentView.findViewById(R.id.btv_departmentName);
        btv_telephone = (BaseTextView) contentView.findViewById(R.id.btv_telephone);
        btv_nativePlace = (BaseTextView) contentView.findViewById(R.id.btv_nativePlace);
        btv_jobTitle = (BaseTextView) contentView.findViewById(R.id.btv_jobTitle);
        btv_jobName = (BaseTextView) contentView.findViewById(R.id.btv_jobName);
        btv_details = (BaseTextView) contentView.findViewById(R.id.btv_details);
        btv_more = (BaseTextView) contentView.findViewById(R.id.btv_more);
        btv_details.setOnClickListener(this);
        btv_more.setOnClickListener(this);
        btv_telephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but places no call, so it
                // needs no call permission. The number is taken from the map shown now, without
                // the label.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + String.valueOf(StringUtil.formatNullTo_(map.get("telephone"))).trim()));
                context.startActivity(intent);
            }
        });
        // The close icon only hides the popup; the fields keep their last values until the next
        // toShow.
        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void toShow(Map map) {
        this.map = map;
        popupMoreOperation = new PopupMoreOperation(context,map);
        btv_roomNum.setText(StringUtil.formatNullTo_(map.get("roomTitle")));
        btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Joins three values with a middle dot: sex "1" shows 女 and any other value shows 男, so
        // sex "1", age 30 and a nation gives 女·30·nation.
        btv_sex_age.setText(("1".equals(StringUtil.formatNullTo_(map.get("sex")))?"女":"男")+ "·" + StringUtil.formatNullTo_(map.get("age")) + "·" + StringUtil.formatNullTo_(map.get("nation")));
        btv_birthday.setText(StringUtil.formatNullTo_(map.get("birthday")));
        // The URL is built by string concatenation, so a missing largeImageUrl becomes the text
        // "null"; the same string is handed to SingleImgScan below.
        GlideUtil.setRoundBmp_centerCrop(context,""+map.get("largeImageUrl"),R.drawable.default_head,R.drawable.default_head, iv_photo,true);
        // Registers the photo view and its URL with SingleImgScan; the cast needs the context to
        // be an Activity.
        SingleImgScan.scan((Activity) context, iv_photo, "" + map.get("largeImageUrl"));
        // Each info row is parsed as HTML so its label shows in gray (#999999) ahead of the plain
        // value, e.g. employeeCode 1024 shows a gray 工号： followed by 1024.
        btv_employeeCode.setText(Html.fromHtml("<font color='#999999'>工号：</font>" + StringUtil.formatNullTo_(map.get("employeeCode"))));
        btv_departmentName.setText(Html.fromHtml("<font color='#999999'>部门：</font>" + StringUtil.formatNullTo_(map.get("departmentName"))));
        btv_jobTitle.setText(Html.fromHtml("<font color='#999999'>职务：</font>" + StringUtil.formatNullTo_(map.get("jobTitle"))));
        btv_jobName.setText(Html.fromHtml("<font color='#999999'>职称：</font>" + StringUtil.formatNullTo_(map.get("jobName"))));
        btv_telephone.setText(Html.fromHtml("<font color='#999999'>手机号：</font>" + StringUtil.formatNullTo_(map.get("telephone"))));
        btv_nativePlace.setText(Html.fromHtml("<font color='#999999'>籍&#12288贯：</font>" + StringUtil.formatNullTo_(map.get("nativePlace"))));
        // These settings are applied just before showPopupWindow, so the current gravity field
        // values take effect on every show.
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btv_details:
                Intent intent = new Intent(context, ActivityEmpInfo.class);
                // ActivityEmpInfo gets the whole map as JSON plus separate ids; concatenation
                // turns a missing memberId or collegeId into "null", and departMentId is always
                // -1.
                intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
                intent.putExtra("employyeeId",""+map.get("memberId"));
                intent.putExtra("collegeId",""+map.get("collegeId"));
                intent.putExtra("departMentId",-1);
                context.startActivity(intent);
                break;
            case R.id.btv_more:
                popupMoreOperation.toShow();
                break;
            default:
                dismiss();
                break;
        }
    }
}
