/*
 * Bottom popup that shows a fee and a radio group of payment types; saving reports the choice to a
 * listener as payType 0 or 1. Two toShow overloads set the fee text, one from a string and one
 * from the map's "fee" key. Both then call the no-argument toShow, which sets the slide animations
 * and gravity and displays the window. Every click handled here ends in dismiss.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

public class PopupPay extends BasePopupWindow implements View.OnClickListener {

    public int gravity = Gravity.BOTTOM;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private RadioGroup rg_type;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private TextView tv_save;
    private TextView tv_fee;
    private String userId;
    private int type = 0;

    public PopupPay(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pay);
    }

    @Override
    public void onViewCreated(View contentView) {
        tv_fee = (TextView) contentView.findViewById(R.id.tv_fee);
        rg_type = (RadioGroup) contentView.findViewById(R.id.rg_type);
        tv_save = (TextView) contentView.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
    }

    /**
     * Shows the fee text exactly as given, then takes the shared show path.
     */
    public void toShow(String fee) {
        tv_fee.setText(fee);
        toShow();
    }

    /**
     * Reads the fee from the "fee" key through StringUtil.formatNullTo_ before showing.
     */
    public void toShow(Map map) {
        tv_fee.setText(StringUtil.formatNullTo_(map.get("fee")));
        toShow();
    }

    /**
     * The gravity and animations are set again before every show, so changes to the public gravity
     * fields apply to the next show.
     */
    public void toShow() {
        Animation showAnimation = SimpleAnimationUtils.getDefaultScaleAnimation(true);
        Animation dismissAnimation = SimpleAnimationUtils.getDefaultScaleAnimation(false);

        // Slide in from the bottom and slide back out on dismiss
        showAnimation = createTranslateAnimation(0, 0, 1, 0);

        dismissAnimation = createTranslateAnimation(0, 0, 0, 1);

        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        setShowAnimation(showAnimation);
        setDismissAnimation(dismissAnimation);
        showPopupWindow();
    }


    /**
     * Offsets are fractions of the popup's own size (RELATIVE_TO_SELF). A y of 1 to 0 starts one
     * full height lower and ends in place, and 0 to 1 does the reverse. Each run lasts 500 ms and
     * slows toward its end.
     */
    private Animation createTranslateAnimation(
            float x1, float x2, float y1, float y2
    ) {
        TranslateAnimation translateAnimation =
                new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, x1, Animation.RELATIVE_TO_SELF, x2,
                        Animation.RELATIVE_TO_SELF, y1,
                        Animation.RELATIVE_TO_SELF, y2
                );
        translateAnimation.setDuration(500L);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        return translateAnimation;
    }

    /**
     * Save puts payType 0 when radio rb1 is checked and 1 otherwise. That includes no radio
     * checked at all, since getCheckedRadioButtonId then returns -1. The listener must be set
     * before save.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                Map map = new HashMap();
                if (rg_type.getCheckedRadioButtonId() == R.id.rb1) {
                    map.put("payType", 0);
                } else {
                    map.put("payType", 1);
                }
                onItemClickListener.onItemClick(v, map);
                break;
        }
        dismiss();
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
}
