/*
 * Shows a centred confirmation dialog built on BasePopupWindow from the popup_work_message layout,
 * with a title, a message and cancel and confirm buttons. onViewCreated finds the views and sends
 * clicks on both buttons to onClick. The chained setters write text straight into those views, so
 * they rely on onViewCreated having run. Setting a listener turns the dialog into a two-button
 * confirm: confirm calls the listener with an empty map, and either button closes the dialog.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupWorkMessage extends BasePopupWindow implements View.OnClickListener{
    private Context context;
    /**
     * gravity and gravityMode are public so a caller can change the placement before toShow reads
     * them.
     */
    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private BaseTextView tv_item_0;
    private BaseTextView tv_item_1;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private BaseTextView btv_xian;
    private OnItemClickListener onItemClickListener;
    private String message;
    private String title;
    public PopupWorkMessage(Context context) {
        super(context);
        this.context=context;
    }

    /**
     * Besides storing the listener, this shows the confirm button and the btv_xian view and
     * relabels the cancel button. onClick calls the listener without a check, so the confirm
     * button should only be made visible through this method.
     */
    public PopupWorkMessage setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        btv_queding.setVisibility(View.VISIBLE);
        btv_xian.setVisibility(View.VISIBLE);
        btv_quxiao.setText("取消");
        return this;
    }

    public PopupWorkMessage setMessage(String message) {
        this.message = message;
        tv_item_1.setText(message);
        return this;
    }

    public PopupWorkMessage setTitle(String title) {
        this.title = title;
        tv_item_0.setText(title);
        return this;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_work_message);
    }
    @Override
    public void onViewCreated(View contentView) {
        tv_item_0=contentView.findViewById(R.id.tv_item_0);
        tv_item_1=contentView.findViewById(R.id.tv_item_1);
        btv_xian=contentView.findViewById(R.id.btv_xian);
        btv_quxiao =contentView.findViewById(R.id.btv_quxiao);
        btv_queding =contentView.findViewById(R.id.btv_queding);
        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);
    }

    public void toShow() {
        setBlurBackgroundEnable( false);
        setPopupGravity(gravityMode,gravity);
        showPopupWindow();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btv_queding:
                // The map is always empty, so the listener learns only that confirm was tapped.
                Map map=new HashMap();
                onItemClickListener.onItemClick(v,map);
                break;
        }
        // This runs for both buttons and for any other id, so every click closes the dialog.
        dismiss();
    }
}
