/*
 * Shows a centered popup that lists a goods name, brand and model taken from a map, and hands that
 * same map to a listener when tv_queding is tapped. toShow(Map) fills the three labels and stores
 * the map, then calls the no-argument toShow() to display the window. onClick reads the stored
 * map, so the map-taking overload is the one to use before a tv_queding tap can happen.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupWithdrawal extends BasePopupWindow implements View.OnClickListener {
    public int gravity= Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private Context context;
    private TextView tv_goodsName;
    private TextView tv_brandName;
    private TextView tv_modelName;
    private TextView tv_quxiao;
    private TextView tv_queding;
    /**
     * Kept from toShow(Map) so that onClick passes the very same object to the listener instead of
     * rebuilding it.
     */
    private Map map;
    private onClickMyTextView mListener;

    public PopupWithdrawal(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_withdrawal);
    }

    @Override
    public void onViewCreated(View contentView) {
        tv_goodsName = (TextView) contentView.findViewById(R.id.tv_goodsName);
        tv_brandName = (TextView) contentView.findViewById(R.id.tv_brandName);
        tv_modelName = (TextView) contentView.findViewById(R.id.tv_modelName);
        tv_quxiao = (TextView) contentView.findViewById(R.id.tv_quxiao);
        tv_queding = (TextView) contentView.findViewById(R.id.tv_queding);

        tv_quxiao.setOnClickListener(this);
        tv_queding.setOnClickListener(this);
    }

    public void toShow(Map map) {
        this.map=map;
        tv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));
        // The brand is wrapped in parentheses, so a brandName of "X" is shown as "(X)".
        tv_brandName.setText("("+StringUtil.formatNullTo_(map.get("brandName"))+")");
        tv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));
        toShow();
    }
    public void toShow() {
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_queding:
                // Only tv_queding reaches the listener, which must already be set through
                // setOnClickMyTextView. Every other click, including tv_quxiao, falls through to
                // dismiss alone.
                mListener.myTextViewClick(map);
                break;
        }
        dismiss();
    }
    public void setOnClickMyTextView(onClickMyTextView listener) {
        this.mListener = listener;
    }
    public interface onClickMyTextView {
        void myTextViewClick(Map map);
    }
}
