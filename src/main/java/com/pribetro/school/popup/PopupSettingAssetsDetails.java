/*
 * Shows the details of one asset record in a centered popup and sends an approval decision back to
 * the hosting screen. toShow(type, model) copies id, name, createTime and status from the model
 * and reads the unit name from SPUtil. It switches the layout on the status value and then opens
 * the popup. A click on btv_queding or btv_quxiao sends id, type and a result flag to
 * ActivitySettingZichanInfoDetails.approveAssetSet and closes the popup. The Context given to the
 * constructor must be that activity.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivitySettingZichanInfoDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupSettingAssetsDetails extends BasePopupWindow implements View.OnClickListener {
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private BaseTextView btv_status;
    private BaseTextView btv_name;
    private BaseTextView btv_collegeName;
    private BaseTextView btv_createTime;

    private LinearLayout ll_caozuo;
    private LinearLayout ll_status;
    private BaseTextView tv_item_0;

    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;

    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * Saved by toShow(type, model) and echoed unchanged in the map that onClick sends back.
     */
    private String id;
    private int type;


    /**
     * Context is kept because onClick casts it to ActivitySettingZichanInfoDetails. Any other
     * Context would throw ClassCastException on the first button click.
     */
    public PopupSettingAssetsDetails(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_setting_assets_details);
    }

    @Override
    public void onViewCreated(View contentView) {
        tv_item_0 = contentView.findViewById(R.id.tv_item_0);
        ll_caozuo = contentView.findViewById(R.id.ll_caozuo);
        ll_status = contentView.findViewById(R.id.ll_status);
        btv_status = contentView.findViewById(R.id.btv_status);
        btv_name = contentView.findViewById(R.id.btv_name);
        btv_collegeName = contentView.findViewById(R.id.btv_collegeName);
        btv_createTime = contentView.findViewById(R.id.btv_createTime);
        btv_quxiao = contentView.findViewById(R.id.btv_quxiao);
        btv_queding = contentView.findViewById(R.id.btv_queding);

        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);

    }

    /**
     * Requires onViewCreated to have run, since every view field is written here.
     */
    public void toShow(int type, Map model) {
        this.type = type;
        // formatNullTo_ turns each model value into a String, so non-string ids and statuses from
        // parsed JSON can be shown and compared.
        id = StringUtil.formatNullTo_(model.get("id"));
        btv_createTime.setText(StringUtil.formatNullTo_(model.get("createTime")));
        // The unit name comes from stored preferences under "unitNameTwo", not from the record, so
        // it is the same for every record shown.
        btv_collegeName.setText(SPUtil.getInstance().getValue("unitNameTwo", ""));
        btv_name.setText(StringUtil.formatNullTo_(model.get("name")));
        // Status "0" shows ll_caozuo and hides ll_status under the header 待通过. "1" to "3" hide
        // ll_caozuo, show ll_status under 详情, and set the status text to empty, 通过 or 未通过. For
        // example, status 3 hides the action row and shows 未通过. Any other value matches no case,
        // so visibility and texts stay as the layout or a previous call left them.
        switch (StringUtil.formatNullTo_(model.get("status"))) {
            case "0":
                tv_item_0.setText("待通过");
                btv_status.setText("");
                ll_caozuo.setVisibility(View.VISIBLE);
                ll_status.setVisibility(View.GONE);
                break;
            case "1":
                tv_item_0.setText("详情");
                btv_status.setText("");
                ll_caozuo.setVisibility(View.GONE);
                ll_status.setVisibility(View.VISIBLE);
                break;
            case "2":
                tv_item_0.setText("详情");
                btv_status.setText("通过");
                ll_caozuo.setVisibility(View.GONE);
                ll_status.setVisibility(View.VISIBLE);
                break;
            case "3":
                tv_item_0.setText("详情");
                btv_status.setText("未通过");
                ll_caozuo.setVisibility(View.GONE);
                ll_status.setVisibility(View.VISIBLE);
                break;
        }
        toShow();
    }

    /**
     * gravity and gravityMode are public, so a caller can change the placement before this runs.
     */
    public void toShow() {
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        // A fresh map is built on each click, so an earlier decision never leaks into the next
        // one.
        Map model = new HashMap();
        model.put("id", id);
        model.put("type", type);
        // btv_queding maps to result 1 and btv_quxiao to result 0; these are the only views given
        // this listener here. The activity call below runs before dismiss.
        switch (v.getId()) {
            case R.id.btv_queding:
                model.put("result", 1);
                break;
            case R.id.btv_quxiao:
                model.put("result", 0);
                break;
        }
        ((ActivitySettingZichanInfoDetails) context).approveAssetSet(model);
        dismiss();
    }
}
