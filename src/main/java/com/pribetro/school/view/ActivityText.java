/*
 * A single-field text editor opened for a result. show passes in a title and starting text, the
 * right title button returns the edited text under "data" with RESULT_OK, and the left button
 * closes without calling setResult.
 */
package com.pribetro.school.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.widget.BaseEditText;

public class ActivityText extends BaseActivity{

    //---------------------------------view--------------------------------------
    private RelativeLayout back;
    private RelativeLayout right;
    private TextView title;
    private BaseEditText activity_text_et;




    //--------------------------------override-------------------------------------


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_text);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        back=(RelativeLayout)findViewById(R.id.ui_header_titleBar_leftrl);
        right=(RelativeLayout)findViewById(R.id.ui_header_titleBar_rightrl);
        activity_text_et=(BaseEditText) findViewById(R.id.activity_text_et);
        title=(TextView)findViewById(R.id.ui_header_titleBar_midtv);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        title.setText(getIntent().getStringExtra("title"));
        activity_text_et.setText(getIntent().getStringExtra("content"));
        // Places the cursor after the last character of the prefilled text.
        activity_text_et.setSelection(activity_text_et.getText().toString().length());
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
    }

    /**
     * Callers get the edited text back in onActivityResult with their REQUEST_CODE, read from the
     * "data" extra.
     */
    public static void show(Activity activity,String title,String content,int REQUEST_CODE){
        Intent intent = new Intent(activity, ActivityText.class);
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id=v.getId();
        switch (id){
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
        }
    }
    //------------------------------------method--------------------------------
    private void save(){
        Intent intent = new Intent();
        // Returns the text exactly as typed; an empty field returns an empty string.
        intent.putExtra("data",activity_text_et.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
