/*
 * Collects a weekly score and comment in a dialog that reuses the popup_work_receive_log layout,
 * reading the score from a text field instead of a rating bar. The caller hands in a map with
 * setMap. On confirm the two entries are added to that same map, which then goes to the listener,
 * so the caller also sees the values in its own map. An empty score shows a toast and leaves the
 * dialog open; otherwise any button closes it.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupWorkWeekReceiveLog extends BasePopupWindow implements View.OnClickListener{
    private Context context;
    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private OnItemClickListener onItemClickListener;
    private int type = 0;
    private String userId;
    private BaseEditText bet_score;
    private BaseEditText bet_comment;
    /**
     * This map belongs to the caller and onClick writes into it, so setMap must run before confirm
     * is tapped.
     */
    private Map map;

    public PopupWorkWeekReceiveLog(Context context) {
        super(context);
        this.context=context;
    }

    public PopupWorkWeekReceiveLog setMap(Map map){
        this.map = map;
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
        bet_score =contentView.findViewById(R.id.bet_score);
        bet_comment =contentView.findViewById(R.id.bet_comment);
        btv_quxiao =contentView.findViewById(R.id.btv_quxiao);
        btv_queding =contentView.findViewById(R.id.btv_queding);
        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);
    }
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_work_receive_log);
    }
    public void toShow() {
        // The hint is set on every show and replaces whatever hint the layout provides.
        bet_score.setHint("请输入你给TA的分数");
        setBlurBackgroundEnable( false);
        setPopupGravity(gravityMode,gravity);
        showPopupWindow();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btv_queding:
                String score = bet_score.getText().toString().trim();
                String comment = bet_comment.getText().toString().trim();
                // Only blank input is rejected. The score goes on as text without any check that
                // it is a number, so "abc" is accepted.
                if ("".equals(score)){
                    ToastUtil.showToast("请输入评分");
                    // Returning here skips dismiss, which keeps the dialog open so the user can
                    // enter a score.
                    return;
                }
                // The keys are "weekScore" and "weekComment"; any entries already in the caller's
                // map under those keys are overwritten.
                map.put("weekScore",score);
                map.put("weekComment",comment);
                onItemClickListener.onItemClick(v,map);
                break;
        }
        dismiss();
    }
}
