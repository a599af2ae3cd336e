/*
 * Bottom-anchored chooser that offers four text options and a cancel button, and passes the chosen
 * option's text to the PopupAddPost it was built with. The layout is inflated in
 * onCreateContentView. onViewCreated binds the five text views and routes their clicks to this
 * class, and toShow applies placement and opens the window. Every click ends with the popup
 * dismissed, so each pick is a one-shot choice.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupAddPostJB extends BasePopupWindow implements View.OnClickListener {
    private Context context;
    private String userId;
    private BaseTextView tv_item_1;
    private BaseTextView tv_quxiao;
    private BaseTextView tv_item_2;
    private BaseTextView tv_item_3;
    private BaseTextView tv_item_4;
    private Map map;
    /**
     * Public so a caller can change placement before toShow, which reads both fields on every
     * call.
     */
    public int gravity = Gravity.BOTTOM;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private int type = 0;
    /**
     * Receiver of the selected text. onClick calls its setLevelName, so it must be non-null before
     * an option is tapped.
     */
    private PopupAddPost popupAddPost;

    public PopupAddPostJB(Context context,PopupAddPost popupAddPost) {
        super(context);
        this.context = context;
        this.map =map;
        this.popupAddPost = popupAddPost;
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
    public void onViewCreated(View contentView) {
        tv_quxiao = (BaseTextView) contentView.findViewById(R.id.tv_quxiao);
        tv_item_1 = (BaseTextView) contentView.findViewById(R.id.tv_item_1);
        tv_item_2 = (BaseTextView) contentView.findViewById(R.id.tv_item_2);
        tv_item_3 = (BaseTextView) contentView.findViewById(R.id.tv_item_3);
        tv_item_4 = (BaseTextView) contentView.findViewById(R.id.tv_item_4);
        tv_item_1.setOnClickListener(this);
        tv_item_2.setOnClickListener(this);
        tv_item_3.setOnClickListener(this);
        tv_item_4.setOnClickListener(this);
        tv_quxiao.setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_add_post_jb);
    }
    public void toShow()
    {
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }
    @Override
    public void onClick(View v) {
        // The cancel view has no case here, so tapping it only reaches the dismiss below.
        switch (v.getId()){
            case R.id.tv_item_1:
                // Trimmed so surrounding whitespace in the layout text is not passed on as part of
                // the level name.
                popupAddPost.setLevelName(tv_item_1.getText().toString().trim());
                break;
            case R.id.tv_item_2:
                popupAddPost.setLevelName(tv_item_2.getText().toString().trim());
                break;
            case R.id.tv_item_3:
                popupAddPost.setLevelName(tv_item_3.getText().toString().trim());
                break;
            case R.id.tv_item_4:
                popupAddPost.setLevelName(tv_item_4.getText().toString().trim());
                break;
        }
        dismiss();
    }
}
