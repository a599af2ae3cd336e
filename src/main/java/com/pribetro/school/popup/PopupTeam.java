/*
 * Shows a bottom-anchored menu of five text items that slides up on show and down on dismiss.
 * Every item click is passed to one View.OnClickListener supplied by the caller, and then the
 * popup closes. The caller sets type before toShow. Type 1 shows tv_item_0 and labels tv_item_2
 * "解除管理员". Type 2 hides tv_item_0 and labels tv_item_2 " 设为管理员". Other values leave all labels
 * unchanged. The tv_item_1 wording depends on whether the host Activity's intent extra "type"
 * equals 3.
 */
package com.pribetro.school.popup;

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

public class PopupTeam extends BasePopupWindow implements View.OnClickListener{
    /**
     * Bottom of the anchor; public so a caller can change it before toShow.
     */
    public int gravity = Gravity.BOTTOM;
    public BasePopupWindow.GravityMode gravityMode = BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR;
    private BaseTextView tv_item_0;
    private BaseTextView tv_item_1;//转让Team长
    private BaseTextView tv_item_2;//设为管理员/解除管理员
    private BaseTextView tv_item_3;//移出本团队
    private BaseTextView tv_item_4;
    /**
     * Only stored and returned here; the menu itself never reads it.
     */
    private String userId;

    /**
     * Must be set before any item is tapped, since onClick calls it with no null check.
     */
    private android.view.View.OnClickListener onClickListener;
    private int type = 0;
    private Context context;

    public PopupTeam(Context context) {
        super(context);
        this.context = context;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public  int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnClickListener(android.view.View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    @Override
    public void onViewCreated(View contentView) {
        tv_item_0 = contentView.findViewById(R.id.tv_item_0);
        tv_item_1 = contentView.findViewById(R.id.tv_item_1);
        tv_item_2 = contentView.findViewById(R.id.tv_item_2);
        tv_item_3 = contentView.findViewById(R.id.tv_item_3);
        tv_item_4 = contentView.findViewById(R.id.tv_item_4);

        tv_item_0.setOnClickListener(this);
        tv_item_1.setOnClickListener(this);
        tv_item_2.setOnClickListener(this);
        tv_item_3.setOnClickListener(this);
        tv_item_4.setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_team);
    }

    public void toShow(){
        // The two branches differ only in tv_item_0 visibility and the tv_item_2 label. The
        // tv_item_1 choice is the same in both.
        if (type == 1){
            tv_item_0.setVisibility(View.VISIBLE);
            tv_item_2.setText("解除管理员");
            tv_item_3.setText("移出本团队");
            // Casts context to Activity, so the popup must be built with an Activity. A missing
            // "type" extra defaults to 0 and picks the shorter label.
            if (3 == ((Activity)context).getIntent().getIntExtra("type",0)){
                tv_item_1.setText("转让Team长并退出");
            }else {
                tv_item_1.setText("转让Team长");
            }
        }else if (type == 2){
            tv_item_0.setVisibility(View.GONE);
            tv_item_2.setText(" 设为管理员");
            tv_item_3.setText("移出本团队");
            if (3 == ((Activity)context).getIntent().getIntExtra("type",0)){
                tv_item_1.setText("转让Team长并退出");
            }else {
                tv_item_1.setText("转让Team长");
            }
        }

        SimpleAnimationUtils.getDefaultScaleAnimation(true);
        SimpleAnimationUtils.getDefaultScaleAnimation(false);
        // Values are fractions of the popup's own size. Show moves from one full height below (Y
        // 1) to its place (Y 0), dismiss does the reverse, and X stays at 0.
        Animation showAnimation = createTranslateAnimation(0,0,1,0);
        Animation dismissAnimation = createTranslateAnimation(0,0,0,1);
        setBlurBackgroundEnable(false); // 背景不模糊
        setPopupGravity(gravityMode, gravity);
        setShowAnimation(showAnimation); // 动画
        setDismissAnimation(dismissAnimation);// 动画
        showPopupWindow();  //显示
    }

    /**
     * Takes start and end X and Y as RELATIVE_TO_SELF fractions, whatever the parameter names
     * suggest. Each run lasts 500 ms and slows down toward its end.
     */
    private Animation createTranslateAnimation(float pivotValueX, float toX, float pivotValueY,float toY) {
        TranslateAnimation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,pivotValueX,Animation.RELATIVE_TO_SELF,toX,Animation.RELATIVE_TO_SELF,pivotValueY,Animation.RELATIVE_TO_SELF,toY);
        showAnimation.setDuration(500);
        showAnimation.setInterpolator(new DecelerateInterpolator());
        return showAnimation;
    }

    /**
     * Passes the clicked item view on so the caller can branch on its id, then closes.
     */
    @Override
    public void onClick(View view) {
        onClickListener.onClick(view);
        dismiss();
    }
}
