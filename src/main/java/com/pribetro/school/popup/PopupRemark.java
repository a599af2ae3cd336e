/*
 * Shows a centered popup with a single text box and reports its trimmed contents when btv_queding
 * is clicked. onViewCreated binds the box and both buttons, and toShow clears the box and shows
 * the popup. onClick sends a map holding only "text" to the listener and then dismisses. Both
 * buttons dismiss the popup, but only btv_queding reports.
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

public class PopupRemark extends BasePopupWindow implements View.OnClickListener {
    public int gravity= Gravity.CENTER;
    public BasePopupWindow.GravityMode gravityMode = BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR;
    private Context context;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private OnItemClickListener onItemClickListener;
    private BaseEditText bet_comment;

    public PopupRemark setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public PopupRemark(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_remark);
    }

    @Override
    public void onViewCreated(View contentView) {
        bet_comment = contentView.findViewById(R.id.bet_comment);

        btv_quxiao = contentView.findViewById(R.id.btv_quxiao);
        btv_queding = contentView.findViewById(R.id.btv_queding);
        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);

    }
    public void toShow() {
        // Emptying the box on each show keeps text from an earlier use out of the next one.
        bet_comment.setText("");
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btv_queding) {
            Map map = new HashMap();
            // The text is trimmed, so a box holding only spaces is reported as an empty string.
            String text = bet_comment.getText().toString().trim();
            map.put("text",text);
            // setOnItemClickListener must have been called before this click.
            onItemClickListener.onItemClick(v,map);
        }

        dismiss();
    }
}
