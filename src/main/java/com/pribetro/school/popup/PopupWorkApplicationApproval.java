/*
 * Centered popup that collects a trimmed comment and a result code and returns them as a map
 * through OnItemClickListener. toShow clears the comment and reveals the checkbox when the host
 * Activity's intent carries a userRole of "1", then shows the window. onClick builds the map from
 * both views and dismisses, whichever button was tapped. The context passed in must be an
 * Activity, since toShow casts it to read the launching intent.
 */
package com.pribetro.school.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupWorkApplicationApproval extends BasePopupWindow implements View.OnClickListener {
    public int gravity= Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private Context context;
    private BaseTextView tv_item_0;
    private BaseEditText bet_comment;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private OnItemClickListener onItemClickListener;
    private String userId;
    private CheckBox cb_sfzs;

    public PopupWorkApplicationApproval(Context context) {
        super(context);
        this.context=context;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_work_application_approval);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onViewCreated(View contentView) {
        tv_item_0 = (BaseTextView) contentView.findViewById(R.id.tv_item_0);
        bet_comment = (BaseEditText) contentView.findViewById(R.id.bet_comment);
        btv_quxiao = (BaseTextView) contentView.findViewById(R.id.btv_quxiao);
        btv_queding = (BaseTextView) contentView.findViewById(R.id.btv_queding);
        cb_sfzs = (CheckBox) contentView.findViewById(R.id.cb_sfzs);

        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);
    }

    public void toShow() {
        bet_comment.setText("");
        // The checkbox is only ever made visible here and never hidden again. After one show for a
        // role-"1" host, it stays visible on later shows of the same instance.
        if("1".equals(((Activity)context).getIntent().getStringExtra("userRole"))){
            cb_sfzs.setVisibility(View.VISIBLE);
        }
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
            Map map=new HashMap();
            map.put("reviews",bet_comment.getText().toString().trim());
        // isEndAprove is present only while the checkbox is visible, as 1 when it is checked and 0
        // otherwise, so the listener must allow the key to be missing.
        if(cb_sfzs.getVisibility()==View.VISIBLE){
            map.put("isEndAprove",cb_sfzs.isChecked()?1:0);
        }
            switch (v.getId()){
                case R.id.btv_quxiao:
                    map.put("result",0);
                    break;
                case R.id.btv_queding:
                    map.put("result",1);
                    break;
            }
            // Both buttons reach the listener, told apart by result 0 or 1 and by the view passed
            // along. The listener must be set before any click.
            onItemClickListener.onItemClick(v,map);
            dismiss();
    }
}
