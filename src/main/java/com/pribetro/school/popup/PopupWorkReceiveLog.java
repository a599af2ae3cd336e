/*
 * Shows a rating dialog from the popup_work_receive_log layout: a RatingBar with a text label that
 * echoes its value, a comment box, and cancel and confirm buttons. The caller sets the starting
 * score as a string with setScore. toShow then shows the popup and pushes that score into both the
 * bar and the label. Confirm puts the bar's value and the trimmed comment into a map for the
 * listener, and either button dismisses the dialog.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.util.RatingBar;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupWorkReceiveLog extends BasePopupWindow implements View.OnClickListener{
    private Context context;
    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private BaseTextView tv_score;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private OnItemClickListener onItemClickListener;
    private int type = 0;
    private RatingBar rb_score;
    private String userId;
    private String star;
    private String upperScore;
    private BaseEditText bet_comment;

    public PopupWorkReceiveLog(Context context) {
        super(context);
        this.context=context;
    }

    /**
     * star keeps the score text exactly as given. toShow parses it with NumFormat.str2Float for
     * the bar and shows it unchanged in tv_score.
     */
    public PopupWorkReceiveLog setScore(String star){
        this.star = star;
        return this;
    }

    public PopupWorkReceiveLog setUpperScore(String upperScore) {
        this.upperScore = upperScore;
        return this;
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

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onViewCreated(View contentView) {
        rb_score =contentView.findViewById(R.id.rb_score);
        tv_score =contentView.findViewById(R.id.tv_score);
        bet_comment =contentView.findViewById(R.id.bet_comment);
        btv_quxiao =contentView.findViewById(R.id.btv_quxiao);
        btv_queding =contentView.findViewById(R.id.btv_queding);
        // This keeps the label in step with the bar, so after the first change it shows the bar's
        // value instead of the starting string.
        rb_score.setOnRatingChangeListener(star -> { tv_score.setText(String.valueOf(star)); });
        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);
    }
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_work_receive_log);
    }
    public void toShow() {
        setBlurBackgroundEnable( false);
        setPopupGravity(gravityMode,gravity);
        showPopupWindow();
        // This runs after showPopupWindow and uses the views found in onViewCreated. star comes
        // from setScore, so call that before toShow.
        rb_score.setStar(NumFormat.str2Float(star));
        tv_score.setText(star);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btv_queding:
                // "star" holds the float returned by getStarStep, and "comment" holds the comment
                // text with surrounding whitespace removed, which is an empty string if left
                // blank. The listener is called without a check, so it must be set before confirm
                // can be tapped.
                Map map=new HashMap(10);
                float starStep = rb_score.getStarStep();
                String s = bet_comment.getText().toString().trim();
                map.put("star",starStep);
                map.put("comment",s);
                onItemClickListener.onItemClick(v,map);
                break;
        }
        dismiss();
    }
}
