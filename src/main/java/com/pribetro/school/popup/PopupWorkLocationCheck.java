/*
 * Popup that asks for a remark. toShow clears the input and shows the window centered. btv_queding
 * sends {remark=trimmed text} to the listener before dismissing, and btv_quxiao, the only other
 * view wired to onClick, just dismisses.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupWorkLocationCheck extends BasePopupWindow implements View.OnClickListener {
    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private Context context;
    private BaseEditText bet_comment;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private OnItemClickListener onItemClickListener;
    private String userId;
    private int type=0;
    private BaseTextView tv_item_0;

    public PopupWorkLocationCheck(Context context) {
        super(context);
        this.context = context;
    }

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

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_work_location_check);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onViewCreated(View contentView) {
        bet_comment = (BaseEditText) contentView.findViewById(R.id.bet_comment);
        btv_quxiao = (BaseTextView) contentView.findViewById(R.id.btv_quxiao);
        btv_queding = (BaseTextView) contentView.findViewById(R.id.btv_queding);

        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);
    }

    public void toShow() {
        // Clearing first means each showing starts with an empty remark, even when the same
        // instance is reused.
        bet_comment.setText("");

        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btv_queding) {
            Map map = new HashMap();
            // Whitespace-only input is sent as an empty string rather than rejected. The listener
            // must be set before btv_queding is tapped.
            map.put("remark", bet_comment.getText().toString().trim());
            onItemClickListener.onItemClick(v,map);
        }
        dismiss();
    }
}
