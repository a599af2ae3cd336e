/*
 * A popup menu of five text items about one team member, shown at the bottom of an anchor and
 * sliding up into place. The caller sets type and a click listener, then calls toShow. toShow
 * relabels the items from type and from the hosting activity's "type" intent extra, sets the slide
 * animations and shows the popup. A click on any item passes the clicked view to the caller's
 * listener and then dismisses the popup. The context must be an Activity, because toShow casts it
 * to read that intent extra.
 */
package com.pribetro.school.view.xueshengyunbantuan.pop;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

public class StudentYunPopupTeam extends BasePopupWindow implements View.OnClickListener {
    /**
     * toShow passes gravity and gravityMode to setPopupGravity, so a caller can change them before
     * showing.
     */
    public int gravity = Gravity.BOTTOM;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private BaseTextView tv_item_0;
    private BaseTextView tv_item_1;
    private BaseTextView tv_item_2;
    private BaseTextView tv_item_3;
    private BaseTextView tv_item_4;
    private String userId;
    /**
     * Type 1 shows item 0 with the "解除管理员" (remove admin) label, and type 2 hides item 0 with the
     * "设为管理员" (set as admin) label. Any other value, including the default 0, keeps the layout's
     * own texts.
     */
    private int type = 0;
    /**
     * Kept because toShow casts it to Activity to read the launching intent.
     */
    private Context context;
    private View.OnClickListener onClickListener;

    public StudentYunPopupTeam(Context context) {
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

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    @Override
    public void onViewCreated(View contentView) {
        // These views come from the layout inflated in onCreateContentView. All five send their
        // clicks to this popup's onClick.
        tv_item_0 = ((BaseTextView) contentView.findViewById(R.id.tv_item_0));
        tv_item_1 = ((BaseTextView) contentView.findViewById(R.id.tv_item_1));
        tv_item_2 = ((BaseTextView) contentView.findViewById(R.id.tv_item_2));
        tv_item_3 = ((BaseTextView) contentView.findViewById(R.id.tv_item_3));
        tv_item_4 = ((BaseTextView) contentView.findViewById(R.id.tv_item_4));

        tv_item_0.setOnClickListener(this);

        tv_item_1.setOnClickListener(this);

        tv_item_2.setOnClickListener(this);

        tv_item_3.setOnClickListener(this);

        tv_item_4.setOnClickListener(this);
    }

    //创建contentView
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_team_studentyun);
    }

    public void toShow() {
        if (type == 1) {
            tv_item_0.setVisibility(View.VISIBLE);
            tv_item_2.setText("解除管理员");
            tv_item_3.setText("移出本团队");
            // A host "type" extra of 3 makes item 1 read "转让Team长并退出" (transfer leader and quit).
            // Otherwise it reads only "转让Team长" (transfer leader).
            if (3 == ((Activity) context).getIntent().getIntExtra("type", 0)) {
                tv_item_1.setText("转让Team长并退出");
            } else {
                tv_item_1.setText("转让Team长");
            }
        } else if (type == 2) {
            tv_item_0.setVisibility(View.GONE);
            tv_item_2.setText(" 设为管理员");
            tv_item_3.setText("移出本团队");
            if (3 == ((Activity) context).getIntent().getIntExtra("type", 0)) {
                tv_item_1.setText("转让Team长并退出");
            } else {
                tv_item_1.setText("转让Team长");
            }
        }

        Animation scaleShow = SimpleAnimationUtils.getDefaultScaleAnimation(true);
        Animation scaleDismiss = SimpleAnimationUtils.getDefaultScaleAnimation(false);
        // The values are fractions of the popup's own size. Showing moves Y from 1f to 0f, so the
        // popup starts one full height below its place and slides up; dismissing runs 0f to 1f
        // back down.
        Animation shitf = createTranslateAnimation(0f, 0f, 1f, 0f);
        Animation shitf1 = createTranslateAnimation(0f, 0f, 0f, 1f);
        setBlurBackgroundEnable(false);
        // Gravity and animations are set before showPopupWindow so that they apply to this
        // showing.
        setPopupGravity(gravityMode, gravity);
        setShowAnimation(shitf);
        setDismissAnimation(shitf1);
        showPopupWindow();
    }

    private Animation createTranslateAnimation(float fromX, float toX, float fromY, float toY) {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        translateAnimation.setDuration(500L);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        return translateAnimation;
    }


    @Override
    public void onClick(View v) {
        // The listener gets the clicked view itself, so it can tell the five items apart by id
        // before the popup closes.
        onClickListener.onClick(v);
        dismiss();
    }
}
