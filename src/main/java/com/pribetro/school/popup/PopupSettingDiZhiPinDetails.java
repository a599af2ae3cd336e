/*
 * Shows the details of one record in a centered popup and sends an approval decision to
 * ActivitySettingDiZhiPinInfoDetails. It reuses the popup_setting_assets_details layout and the
 * same view ids as the asset popup. toShow(type, model) fills name, createTime, the unit name
 * stored under "unitNameTwo", and a status-dependent layout, then opens the popup. A click on
 * btv_queding or btv_quxiao builds a map of id, type and result, passes it to the activity's
 * approveAssetSet and dismisses. The constructor's Context must be that activity.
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
import com.pribetro.school.view.setting.lx.ActivitySettingDiZhiPinInfoDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupSettingDiZhiPinDetails extends BasePopupWindow implements View.OnClickListener {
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
     * id and type are filled by toShow(type, model) and read back in onClick. A click before
     * toShow sends a null id and type 0.
     */
    private String id;
    private int type;


    /**
     * The stored Context is cast to ActivitySettingDiZhiPinInfoDetails on click, so any other
     * Context fails there with ClassCastException.
     */
    public PopupSettingDiZhiPinDetails(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View onCreateContentView() {
        // This layout is shared with the asset detail popup, so the ids bound below must stay
        // present in it for both classes.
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
     * Must run after onViewCreated, because it writes to the bound views.
     */
    public void toShow(int type, Map model) {
        this.type = type;
        // Values are converted with formatNullTo_ so that the status switch below compares
        // Strings, whatever type the parsed record holds.
        id = StringUtil.formatNullTo_(model.get("id"));
        btv_createTime.setText(StringUtil.formatNullTo_(model.get("createTime")));
        btv_collegeName.setText(SPUtil.getInstance().getValue("unitNameTwo", ""));
        btv_name.setText(StringUtil.formatNullTo_(model.get("name")));
        // Status "0" reveals ll_caozuo, the row holding the two buttons, and hides ll_status. "1",
        // "2" and "3" do the reverse, with status text empty, 通过 or 未通过 under the header 详情. For
        // example, status 2 shows 通过 and hides the buttons. An unmatched value changes none of
        // these views.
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
     * Opens without background blur at the public gravity settings, which callers may adjust
     * first.
     */
    public void toShow() {
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        // Built anew for each click; the receiving activity gets id and type exactly as toShow
        // stored them.
        Map model = new HashMap();
        model.put("id", id);
        model.put("type", type);
        // result is 1 for btv_queding and 0 for btv_quxiao. The decision is delivered before the
        // popup closes.
        switch (v.getId()) {
            case R.id.btv_queding:
                model.put("result", 1);
                break;
            case R.id.btv_quxiao:
                model.put("result", 0);
                break;
        }
        ((ActivitySettingDiZhiPinInfoDetails) context).approveAssetSet(model);
        dismiss();
    }
}
