/*
 * Text-input popup whose title, hint and result key are set by chained setters; it returns the
 * trimmed entry under that key when btv_queding is tapped. setMessage turns it into a plain
 * message box instead: the message label is shown, the input and btv_queding are hidden and
 * btv_quxiao gets new text, so the only remaining button just dismisses. setTitle hides the
 * message label, so calling it after setMessage hides the message again, which means the title has
 * to be set first.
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

public class PopupWorkContent extends BasePopupWindow implements View.OnClickListener {
    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private Context context;
    private BaseTextView tv_item_0;
    private BaseEditText bet_comment;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private String message;
    private BaseTextView tv_item_1;
    private String title;
    private String hint;
    private OnItemClickListener onItemClickListener;
    /**
     * Key under which the entered text is sent. It stays null unless setContentKey is called, and
     * HashMap then stores the text under a null key.
     */
    private String contentKey;

    public PopupWorkContent setContentKey(String contentKey) {
        this.contentKey = contentKey;
        return this;
    }

    public PopupWorkContent setMessage(String message) {
        this.message = message;
        tv_item_1.setVisibility(View.VISIBLE);
        bet_comment.setVisibility(View.GONE);
        btv_quxiao.setText("确定");
        btv_queding.setVisibility(View.GONE);
        tv_item_1.setText(message);
        return this;
    }

    public PopupWorkContent setTitle(String title) {
        this.title = title;
        tv_item_0.setText(title);
        tv_item_1.setVisibility(View.GONE);
        return this;
    }

    public PopupWorkContent setHint(String hint) {
        this.hint = hint;
        bet_comment.setHint(hint);
        return this;
    }

    public PopupWorkContent setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public PopupWorkContent(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_work_content);
    }

    @Override
    public void onViewCreated(View contentView) {
        tv_item_0 = (BaseTextView) contentView.findViewById(R.id.tv_item_0);
        tv_item_1 = (BaseTextView) contentView.findViewById(R.id.tv_item_1);
        bet_comment = (BaseEditText) contentView.findViewById(R.id.bet_comment);
        btv_quxiao = (BaseTextView) contentView.findViewById(R.id.btv_quxiao);
        btv_queding = (BaseTextView) contentView.findViewById(R.id.btv_queding);

        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);
    }

    /**
     * Sets the title and hint and shows the window, then goes through toShow(), which clears the
     * input and runs the show sequence once more.
     */
    public void toShow(String hint, String title) {
        tv_item_0.setText(title);
        bet_comment.setHint(hint);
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
        if (v.getId() == R.id.btv_queding) {
            Map map = new HashMap();
            String text = bet_comment.getText().toString().trim();
            // For example, with contentKey "reason" and input "  late  ", the listener receives
            // {reason=late}. Any click other than btv_queding only dismisses.
            map.put(contentKey, text);
            onItemClickListener.onItemClick(v, map);
        }
        dismiss();
    }
}
