/*
 * Bottom-anchored action menu for one record held in a Map. toShow hides or shows the fourth item
 * from the record's change count and then displays the popup. Each item either calls back into the
 * hosting activity or starts another screen for a result, passing values taken from the map. Every
 * tap closes the popup. The context must be an Activity, and for the second item it must be the
 * activity class picked by the host's launching intent.
 */
package com.pribetro.school.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xsgy.ActivityApartmentDormitoryExchange;
import com.pribetro.school.view.xsgy.ActivityApartmentInformationFloor;
import com.pribetro.school.view.xsgy.ActivityApartmentRoomDetails;
import com.pribetro.school.view.xsgy.ActivityDormitoryExchangeRecords;
import com.pribetro.school.widget.BaseTextView;

import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupMoreOperation extends BasePopupWindow implements View.OnClickListener {
    private Context context;

    private BaseTextView	tv_quxiao;
    private BaseTextView	tv_item_2;
    private BaseTextView	tv_item_3;
    private BaseTextView	tv_item_4;


    public int gravity = Gravity.BOTTOM;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;


    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type=0;

    /**
     * The record; the code reads the keys changeRecordCount, name, studentId and bedId, each
     * passed through StringUtil.formatNullTo_ before use.
     */
    private Map map;

    public PopupMoreOperation(Context context,Map map) {
        super(context);
        this.context = context;
        this.map = map;

    }

    @Override
    public void onViewCreated(View contentView) {
    	    tv_quxiao = (BaseTextView) contentView.findViewById(R.id.tv_quxiao);
    	    tv_item_2= (BaseTextView) contentView.findViewById(R.id.tv_item_2);
		    tv_item_3= (BaseTextView) contentView.findViewById(R.id.tv_item_3);
		    tv_item_4= (BaseTextView) contentView.findViewById(R.id.tv_item_4);
		    tv_item_2.setOnClickListener(this);
		    tv_item_3.setOnClickListener(this);
		    tv_item_4.setOnClickListener(this);
		    tv_quxiao.setOnClickListener(this);

    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_more_operation);
    }

    public void toShow(){
        // Only a count that formats to exactly "0" hides the records item; every other formatted
        // value shows it. Setting visibility both ways keeps a reused popup in step with the
        // current map.
        if("0".equals(StringUtil.formatNullTo_(map.get("changeRecordCount")))){
            tv_item_4.setVisibility(View.GONE);
        }else {
            tv_item_4.setVisibility(View.VISIBLE);
        }
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        // tv_quxiao has no case here, so a tap on it reaches only the dismiss below.
        switch (v.getId()){

            case R.id.tv_item_2:
                // The host's "shepherPage" int extra decides the cast: 1 means the host is
                // ActivityApartmentRoomDetails, and any other value, including the default 0 when
                // the extra is absent, means ActivityApartmentInformationFloor. A host of another
                // class throws ClassCastException.
                if(((Activity)context).getIntent().getIntExtra("shepherPage",0)==1){
                    ((ActivityApartmentRoomDetails)context).setShepherd(map);
                }else{
                    ((ActivityApartmentInformationFloor)context).setShepherd(map);
                }
                break;
            case R.id.tv_item_3:
                // Sends name, studentId and bedId as string extras and starts the exchange screen
                // for a result with request code 1, so the host's onActivityResult gets the
                // outcome.
                Intent intent=new Intent();
                intent.putExtra("name",StringUtil.formatNullTo_(map.get("name")));
                intent.putExtra("studentId",StringUtil.formatNullTo_(map.get("studentId")));
                intent.putExtra("bedId",StringUtil.formatNullTo_(map.get("bedId")));
                intent.setClass(context, ActivityApartmentDormitoryExchange.class);
                ((Activity)context).startActivityForResult(intent ,1);
                break;

            case R.id.tv_item_4:
                // Also uses request code 1, so the host cannot tell this result apart from the
                // exchange screen's by request code alone.
                Intent intent1=new Intent();
                intent1.putExtra("studentId",StringUtil.formatNullTo_(map.get("studentId")));
                intent1.putExtra("name",StringUtil.formatNullTo_(map.get("name")));
                intent1.setClass(context, ActivityDormitoryExchangeRecords.class);
                ((Activity)context).startActivityForResult(intent1 ,1);
                break;
        }
        // Runs after every branch, including the ones that start another activity.
        dismiss();
    }



}
