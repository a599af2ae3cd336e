/*
 * Popup for adding or editing a post entry: a name typed in bet_text and a level shown in
 * bet_levelName. Tapping the level opens a PopupAddPostJB, which is made fresh on each toShow and
 * given this popup, and setLevelName puts a chosen level into the field. Confirm checks both
 * values, then calls the hosting ActivityTitlePostTypeSetting's setPost when id is empty or
 * setPostEdit with the id otherwise. Every click closes the popup after the switch unless a check
 * fails.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityTitlePostTypeSetting;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupAddPost extends BasePopupWindow implements View.OnClickListener {
    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;

    private Context context;
    private BaseTextView btv_quxiao, btv_queding, tv_item_0, bet_levelName;
    private BaseEditText bet_text;
    private String id = "";
    private PopupAddPostJB popupAddPostJB;
    private String levelName;

    public PopupAddPost(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Must run after onViewCreated, because it writes to bet_levelName.
     */
    public void setLevelName(String levelName) {
        this.levelName = levelName;
        this.bet_levelName.setText(levelName);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_post_add);
    }

    @Override
    public void onViewCreated(View contentView) {
        tv_item_0 = (BaseTextView) contentView.findViewById(R.id.tv_item_0);
        btv_quxiao = (BaseTextView) contentView.findViewById(R.id.btv_quxiao);
        btv_queding = (BaseTextView) contentView.findViewById(R.id.btv_queding);
        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);
        bet_text = (BaseEditText) contentView.findViewById(R.id.bet_text);
        bet_levelName = (BaseTextView) contentView.findViewById(R.id.bet_levelName);
        // popupAddPostJB is created in toShow, so the level field only works once the popup has
        // been opened.
        bet_levelName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupAddPostJB.toShow();
            }
        });
    }

    /**
     * Clears id so confirm adds. Leaves the title and the field texts as they were.
     */
    public void toShow() {
        id = "";
        popupAddPostJB = new PopupAddPostJB(context, this);
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    /**
     * Sets the edit title and fills the id, level and post name from the map.
     */
    public void toShow(Map map) {
        tv_item_0.setText("编辑小类");
        id = StringUtil.formatNullTo_(map.get("id"));
        popupAddPostJB = new PopupAddPostJB(context, this);
        bet_levelName.setText(StringUtil.formatNullTo_(map.get("levelName")));
        bet_text.setText(StringUtil.formatNullTo_(map.get("postName")));
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btv_queding:
                // Both checks trim first, and a failed check returns early, so the popup stays
                // open and shows a toast.
                if ("".equals(bet_text.getText().toString().trim())) {
                    ToastUtil.showToast("请输入名称");
                    return;
                } else if ("".equals(bet_levelName.getText().toString().trim())) {
                    ToastUtil.showToast("请选择级别");
                    return;
                }
                // An empty id, as set by toShow(), means add. Example: after toShow(Map) with id
                // "7", confirm calls setPostEdit("7", name, level).
                if ("".equals(id)) {
                    ((ActivityTitlePostTypeSetting) context).setPost(bet_text.getText().toString().trim(), bet_levelName.getText().toString().trim());
                } else {
                    ((ActivityTitlePostTypeSetting) context).setPostEdit(id, bet_text.getText().toString().trim(), bet_levelName.getText().toString().trim());
                }
                break;
            default:
                break;
        }
        // Reached by confirm after a save and by any other click through the default branch.
        dismiss();
    }
}
