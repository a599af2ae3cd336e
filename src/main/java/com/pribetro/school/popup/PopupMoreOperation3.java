/*
 * Centered dialog with a text field and a project field that opens a picker. Tapping the project
 * field opens a PopupMoreOperation1 menu, but only when the text field is not empty, and writes
 * the chosen label into the project field. Confirm passes the typed text, the project text and the
 * stored id to the optional listener, then closes. Cancel just closes. Prefill values come from
 * the constructor or setString and are applied in toShow.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;

import razerdp.basepopup.BasePopupWindow;

public class PopupMoreOperation3 extends BasePopupWindow implements View.OnClickListener {
    private Context context;




    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;



    private String userId;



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

    private int type=0;
    private BaseEditText baseEditText;
    private TextView tv_xiangmu;

    /**
     * Prefill text for the edit field; text1 is for the project field. An empty string leaves the
     * layout's own text in place.
     */
    private String text = "";

    private String text1= "";
    /**
     * Passed through unchanged on confirm; stays "" unless setId is called.
     */
    private String id= "";

    public PopupMoreOperation3(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * The values are only stored here; toShow is what puts them into the views.
     */
    public PopupMoreOperation3(Context context, String text,String text1) {
        super(context);
        this.context = context;
       this.text=text;
       this.text1=text1;
    }



    public void setOnClickMyTextView(onClickMyTextView listener) {
        mListener = listener;
    }

    private onClickMyTextView mListener;

    public interface onClickMyTextView {
        void myTextViewClick(String s ,String project,String id);
    }

    @Override
    public void onViewCreated(View contentView) {

        // Looks views up through the popup's own findViewById, not through contentView.
        baseEditText=findViewById(R.id.bet_text);
        tv_xiangmu =findViewById(R.id.tv_xiangmu);
        tv_xiangmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only when the edit field holds text; otherwise a toast is shown
                // and nothing else happens.
                String s=StringUtil.formatNullTo_(baseEditText.getText().toString());
                if(s.equals("")){
                    ToastUtil.showToast("\u8bf7\u8f93\u5165\u8bfe\u7a0b\u540d\u79f0");
                    return;
                }
                selectNations(tv_xiangmu);
            }
        });

        findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, confirm only closes the dialog.
                if (mListener != null){
                    mListener.myTextViewClick(baseEditText.getText().toString(),tv_xiangmu.getText().toString(),id);
                }
                dismiss();
            }
        });
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.item_edittext1);
    }

    /**设置值内容*/
    public void setString(String s,String s1) {
        text=s;
        text1=s1;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void toShow(){
        // Both values must be non-null before either is applied, and each is applied only when
        // non-empty. For example, setString("", "A") fills only the project field with "A".
        if(text!=null&&text1!=null){
            if(!text.equals("")){
                baseEditText.setText(text);
            }
            if(!text1.equals("")){
                tv_xiangmu.setText(text1);
            }
        }

        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
        dismiss();
    }

    /**
     * Builds a new menu on each tap. The listener is attached after toShow, which works because it
     * is read only when an option is tapped. The chosen label overwrites the text of the view
     * passed in.
     */
    private void selectNations(TextView view) {
        PopupMoreOperation1 popupMoreOperation=new PopupMoreOperation1(context);
        popupMoreOperation.toShow();
        popupMoreOperation.setOnClickMyTextView(new PopupMoreOperation1.onClickMyTextView() {
            @Override
            public void myTextViewClick(String meansId) {
                view.setText(meansId);
            }
        });
    }
}
