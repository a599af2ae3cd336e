/*
 * Bottom menu whose first two rows are filled at show time: tv_item_1 gets userId plus a fixed
 * suffix, and tv_item_2 gets title. Items 2 to 5 report their displayed text to the listener
 * through myTextViewClick. Item 6 calls the separate myJieChuPingBi, and cancel only closes the
 * menu. Every handled tap ends with dismiss. Views come from the popup_more_operation3 layout,
 * found in onViewCreated.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

import razerdp.basepopup.BasePopupWindow;

public class PopupMoreOperation4 extends BasePopupWindow implements View.OnClickListener {
    private Context context;

    private BaseTextView tv_quxiao;
    /**
     * Gets text in toShow but no click listener, so it is display-only.
     */
    private BaseTextView tv_item_1;
    private BaseTextView tv_item_2;
    private BaseTextView tv_item_3;
    private BaseTextView tv_item_4;
    private BaseTextView tv_item_5;
    private BaseTextView tv_item_6;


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

    private int type = 0;

    /**
     * Read in toShow, so set it before showing; it becomes tv_item_2's label and so the text
     * reported when that item is tapped.
     */
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public PopupMoreOperation4(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(View contentView) {
        tv_quxiao = (BaseTextView) contentView.findViewById(R.id.tv_quxiao);
        tv_item_2 = (BaseTextView) contentView.findViewById(R.id.tv_item_2);
        tv_item_1 = (BaseTextView) contentView.findViewById(R.id.tv_item_1);
        tv_item_3 = (BaseTextView) contentView.findViewById(R.id.tv_item_3);
        tv_item_4 = (BaseTextView) contentView.findViewById(R.id.tv_item_4);
        tv_item_5 = (BaseTextView) contentView.findViewById(R.id.tv_item_5);
        tv_item_6 = (BaseTextView) contentView.findViewById(R.id.tv_item_6);
        tv_item_2.setOnClickListener(this);
        tv_item_3.setOnClickListener(this);
        tv_item_4.setOnClickListener(this);
        tv_item_5.setOnClickListener(this);
        tv_item_6.setOnClickListener(this);
        tv_quxiao.setOnClickListener(this);

    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_more_operation3);
    }


    public void toShow() {
        // Uses plain string concatenation, so a userId of "A" gives "A" followed by the suffix,
        // and a null userId gives "null" followed by the suffix.
        tv_item_1.setText(getUserId() + "\u5c4f\u853d");
        tv_item_2.setText(title);
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        // mListener is used without a null check, so setOnClickMyTextView must run before any item
        // can be tapped.
        switch (v.getId()) {
            case R.id.tv_item_2:
                mListener.myTextViewClick(tv_item_2.getText().toString());
                break;
            case R.id.tv_item_3:
                mListener.myTextViewClick(tv_item_3.getText().toString());
                break;
            case R.id.tv_item_4:
                mListener.myTextViewClick(tv_item_4.getText().toString());
                break;
            case R.id.tv_item_5:
                mListener.myTextViewClick(tv_item_5.getText().toString());
                break;
            case R.id.tv_item_6:
                // Item 6 passes no text; it calls its own listener method.
                mListener.myJieChuPingBi();
                break;
        }
        dismiss();
    }

    public void setOnClickMyTextView(onClickMyTextView listener) {
        mListener = listener;
    }

    private onClickMyTextView mListener;

    public interface onClickMyTextView {
        void myTextViewClick(String meansId);

        void myJieChuPingBi();
    }

}
