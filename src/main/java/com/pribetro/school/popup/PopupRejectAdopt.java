/*
 * Shows a centered popup with a title, a hinted text box and two buttons, and reports the trimmed
 * text together with a type code the caller supplies. The caller sets a listener and then calls
 * toShow. toShow writes to views that onViewCreated binds, so onViewCreated must have run first. A
 * click on btv_queding puts "type" and "text" into a map for the listener, and a click on either
 * button dismisses the popup.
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

public class PopupRejectAdopt extends BasePopupWindow implements View.OnClickListener {
    /**
     * These fields are public, so callers can change the placement before toShow. Each show
     * applies gravityMode and gravity again.
     */
    public int gravity= Gravity.CENTER;
    public BasePopupWindow.GravityMode gravityMode = BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR;
    private Context context;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private OnItemClickListener onItemClickListener;
    private BaseEditText bet_comment;
    private BaseTextView tv_item_0;
    private BaseTextView tv_item_1;
    private int type;

    public PopupRejectAdopt setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public PopupRejectAdopt(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_work_content);
    }

    @Override
    public void onViewCreated(View contentView) {
        tv_item_0 = contentView.findViewById(R.id.tv_item_0);
        tv_item_1 = contentView.findViewById(R.id.tv_item_1);
        bet_comment = contentView.findViewById(R.id.bet_comment);

        btv_quxiao = contentView.findViewById(R.id.btv_quxiao);
        btv_queding = contentView.findViewById(R.id.btv_queding);
        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);

    }
    /**
     * Stores type for the later btv_queding click, then hands off to toShow(). toShow() also
     * empties bet_comment, so the new hint is visible.
     */
    public void toShow(String hint,String title,int type) {
        tv_item_0.setText(title);
        bet_comment.setHint(hint);
        this.type=type;
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
        toShow();

    }
    public void toShow() {
        bet_comment.setText("");
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btv_queding) {
            Map map= new HashMap();
            // The text is trimmed, so "  yes " is sent as "yes". An untouched box sends an empty
            // string.
            String s = bet_comment.getText().toString().trim();
            map.put("type",type);
            map.put("text",s);
            // The listener must already be set. It receives a raw HashMap with an Integer under
            // "type".
            onItemClickListener.onItemClick(v,map);
        }

        // Runs for both buttons, so btv_quxiao only closes the popup.
        dismiss();
    }
}
