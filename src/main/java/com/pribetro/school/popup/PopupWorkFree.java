/*
 * Popup that sends on a trimmed comment either with a chosen member (rb_1) or without one (rb_2).
 * Tapping tv_item_1 opens ActivityMember for a result. setMessage stores a value and writes it
 * into tv_item_1 after a fixed prefix. On btv_queding, the radio choice is checked, the map is
 * built and the listener is called; btv_quxiao only dismisses. The context must be an Activity,
 * because it is cast to start the picker and to read teamId from the host intent.
 */
package com.pribetro.school.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.view.oa.ActivityMember;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupWorkFree extends BasePopupWindow implements View.OnClickListener {
    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private Context context;
    private BaseTextView tv_item_0;
    private BaseEditText bet_comment;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    /**
     * The same string is shown in tv_item_1 and sent as nextMemberId on confirm.
     */
    private String message;
    private BaseTextView tv_item_1;
    private String title;
    private String hint;
    private OnItemClickListener onItemClickListener;
    private String contentKey;
    private RadioGroup rg_type;

    public PopupWorkFree setContentKey(String contentKey) {
        this.contentKey = contentKey;
        return this;
    }

    public PopupWorkFree setMessage(String message) {
        this.message = message;
        tv_item_1.setText("流转至【" + message + "】");
        return this;
    }

    public PopupWorkFree setTitle(String title) {
        this.title = title;
        tv_item_0.setText(title);
        return this;
    }

    public PopupWorkFree setHint(String hint) {
        this.hint = hint;
        bet_comment.setHint(hint);
        return this;
    }

    public PopupWorkFree setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public PopupWorkFree(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_work_free);
    }

    @Override
    public void onViewCreated(View contentView) {
        tv_item_0 = (BaseTextView) contentView.findViewById(R.id.tv_item_0);
        tv_item_1 = (BaseTextView) contentView.findViewById(R.id.tv_item_1);
        bet_comment = (BaseEditText) contentView.findViewById(R.id.bet_comment);
        btv_quxiao = (BaseTextView) contentView.findViewById(R.id.btv_quxiao);
        btv_queding = (BaseTextView) contentView.findViewById(R.id.btv_queding);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);

        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);
        tv_item_1.setOnClickListener(this);
        // Choosing rb_2 disables tv_item_1, and a disabled view delivers no clicks, so the picker
        // can only be opened while rb_1 is selected.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        tv_item_1.setEnabled(true);
                        break;
                    case R.id.rb_2:
                        tv_item_1.setEnabled(false);
                        break;
                }
            }
        });
    }

    public void toShow() {
        bet_comment.setText("");
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btv_quxiao:
                dismiss();
                break;
            case R.id.btv_queding:
                Map map = new HashMap();
                String text = bet_comment.getText().toString().trim();
                // With no radio button checked the id is -1, so both the member check and
                // nextMemberId are skipped.
                if (rg_type.getCheckedRadioButtonId() == R.id.rb_1) {
                    // The label is compared against the placeholder text. Text written by
                    // setMessage begins with a fixed prefix and never equals it, so the check
                    // passes once setMessage has run. Returning here shows the toast and leaves
                    // the popup open without calling the listener.
                    if ("请选择下一审批人".equals(tv_item_1.getText().toString().trim())) {
                        ToastUtil.showToast("请选择下一审批人");
                        return;
                    } else {
                        map.put("nextMemberId", message);
                    }
                }

                map.put(contentKey, text);
                onItemClickListener.onItemClick(v, map);
                dismiss();
                break;
            case R.id.tv_item_1:
                {
                    // Uses request code 2, sets select and single to true and copies teamId from
                    // the host intent. The result is delivered to the host activity's
                    // onActivityResult, not to this popup, and the popup stays open meanwhile.
                    Intent intent = new Intent();
                    intent.putExtra("select", true);
                    intent.putExtra("single", true);
                    intent.putExtra("teamId", ((Activity) context).getIntent().getStringExtra("teamId"));
                    intent.setClass(context, ActivityMember.class);
                    ((Activity) context).startActivityForResult(intent, 2);
                }
                break;
        }
    }
}
