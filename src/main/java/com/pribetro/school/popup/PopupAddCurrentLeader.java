/*
 * Popup that shows a member name and a start date for a current-leader record, placed by
 * gravityMode and gravity. toShow(Map, String) fills both fields from the map, keeps the id, and
 * then opens through toShow(). showMemberName replaces the shown name and its tag. Confirm and
 * cancel both only dismiss, and clicks on the name and date fields reach the default branch, which
 * does nothing.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupAddCurrentLeader extends BasePopupWindow implements View.OnClickListener {
    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;

    private Context context;
    private BaseTextView btv_quxiao,btv_queding,btv_memberName,btv_startDate;
    private String id="";

    public PopupAddCurrentLeader(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_add_current_leader);
    }

    @Override
    public void onViewCreated(View contentView) {
        btv_memberName = (BaseTextView)contentView.findViewById(R.id.btv_memberName);
        btv_startDate = (BaseTextView)contentView.findViewById(R.id.btv_startDate);
        btv_quxiao = (BaseTextView)contentView.findViewById(R.id.btv_quxiao);
        btv_queding = (BaseTextView)contentView.findViewById(R.id.btv_queding);
        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);

        btv_memberName.setOnClickListener(this);
        btv_startDate.setOnClickListener(this);
    }

    /**
     * The member name text and its tag are both set from "memberName", whereas showMemberName sets
     * the tag to a separate ids value.
     */
    public void toShow(Map map,String id) {
        this.id=id;
        btv_startDate.setText(StringUtil.formatNullTo_(map.get("startDate")));
        btv_memberName.setText(StringUtil.formatNullTo_(map.get("memberName")));
        btv_memberName.setTag(StringUtil.formatNullTo_(map.get("memberName")));
        toShow();
    }

    /**
     * Opens without resetting any field, so text from an earlier toShow(Map, String) or
     * showMemberName stays visible.
     */
    public void toShow() {

        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    public void showMemberName(String name,String ids) {
        btv_memberName.setText(name);
        btv_memberName.setTag(ids);
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btv_quxiao:
                dismiss();
                break;
            case R.id.btv_queding:
                dismiss();
                break;
            default:
                break;
        }
    }
}
