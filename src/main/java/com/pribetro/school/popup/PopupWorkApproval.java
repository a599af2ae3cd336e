/*
 * Popup for a single sign-in record, shown either read-only or with two action buttons. setMap
 * fills four labels from the record and keeps it, setType picks the mode, and toShow applies that
 * mode by toggling the buttons, their separator views and the status label, then shows the window
 * centered. onClick copies the record's id into a new map with a result code for the listener.
 * Both setters return this for chaining and write to views, so onViewCreated must have run before
 * them, and setMap must come before any button tap.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupWorkApproval extends BasePopupWindow implements View.OnClickListener {
    private OnItemClickListener onItemClickListener;

    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private Context context;
    private BaseTextView tv_item_0;
    private BaseTextView tv_item_1;
    private BaseTextView tv_item_2;
    private BaseTextView tv_item_3;
    private BaseTextView tv_item_4;
    private ImageView iv_end;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private BaseTextView btv_xian;
    private BaseTextView btv_hengxian;
    /**
     * Any value other than 0 selects the button layout in toShow, not only 1.
     */
    private int type = 0;//0查看 1审核
    private Map map;

    public PopupWorkApproval(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PopupWorkApproval setType(int type) {
        this.type = type;
        return this;
    }

    public PopupWorkApproval setMap(Map map) {
        this.map = map;
        // The labels get a grey prefix through Html.fromHtml font markup. The remark on tv_item_3
        // has no prefix, and any markup inside the remark itself is rendered as HTML too.
        tv_item_1.setText(Html.fromHtml("<font color='#999999'>签到地点：</font>" + StringUtil.formatNullTo_("" + map.get("address"))));
        tv_item_2.setText(Html.fromHtml("<font color='#999999'>签到时间：</font>" + StringUtil.formatNullTo_("" + map.get("signTime"))));
        tv_item_3.setText(Html.fromHtml(StringUtil.formatNullTo_("" + map.get("remark"))));
        tv_item_4.setText(Html.fromHtml("<font color='#999999'>状态：</font>" + StringUtil.formatNullTo_("" + map.get("resultStr"))));
        return this;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_work_approval);
    }

    @Override
    public void onViewCreated(View contentView) {
        iv_end = (ImageView) contentView.findViewById(R.id.iv_end);
        tv_item_0 = (BaseTextView) contentView.findViewById(R.id.btv_0);
        tv_item_1 = (BaseTextView) contentView.findViewById(R.id.btv_1);
        tv_item_2 = (BaseTextView) contentView.findViewById(R.id.btv_2);
        tv_item_3 = (BaseTextView) contentView.findViewById(R.id.btv_3);
        tv_item_4 = (BaseTextView) contentView.findViewById(R.id.btv_4);
        btv_quxiao = (BaseTextView) contentView.findViewById(R.id.btv_quxiao);
        btv_queding = (BaseTextView) contentView.findViewById(R.id.btv_queding);
        btv_xian = (BaseTextView) contentView.findViewById(R.id.btv_xian);
        btv_hengxian = (BaseTextView) contentView.findViewById(R.id.btv_hengxian);


        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);
        iv_end.setOnClickListener(this);
    }

    public void toShow() {
        // In mode 0 only the status line tv_item_4 is shown, and both buttons and their separators
        // are removed. In any other mode it is the reverse: the status is hidden while the buttons
        // are up.
        if (type == 0) {
            btv_quxiao.setVisibility(View.GONE);
            btv_queding.setVisibility(View.GONE);
            btv_xian.setVisibility(View.GONE);
            btv_hengxian.setVisibility(View.INVISIBLE);

            tv_item_4.setVisibility(View.VISIBLE);
        } else {
            btv_quxiao.setVisibility(View.VISIBLE);
            btv_queding.setVisibility(View.VISIBLE);
            btv_xian.setVisibility(View.VISIBLE);
            btv_hengxian.setVisibility(View.VISIBLE);

            tv_item_4.setVisibility(View.GONE);
        }
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        Map map = new HashMap();
        // Only the record's id goes back, not the whole record. this.map is read here, so setMap
        // has to have been called before the click.
        map.put("id", this.map.get("id"));
        switch (v.getId()) {
            case R.id.btv_quxiao:
                // btv_quxiao reports result 2 and btv_queding result 1. iv_end matches neither
                // case and only dismisses, and a missing listener just skips the callback.
                map.put("result", 2);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, map);
                }
                break;
            case R.id.btv_queding:
                map.put("result", 1);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, map);
                }
                break;
        }
        dismiss();
    }
}
