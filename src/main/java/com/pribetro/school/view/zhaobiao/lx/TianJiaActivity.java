/*
 * Form screen for adding a tender plan, with a name field, a reviewer field that opens a settings
 * screen when tapped, and an add link that opens a goods picker. Both screens are started for a
 * result: the reviewer screen under request code 1 and the goods picker under 5. Both clicks are
 * routed to this activity's onClick.
 */
package com.pribetro.school.view.zhaobiao.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.view.setting.ActivitySelectGoodsMulti;

public class TianJiaActivity extends BaseActivity {

    private EditText mEtName;
    private TextView mTvName;
    private TextView mTvTj;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tian_jia);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mEtName = (EditText) findViewById(R.id.et_name);
        mTvName = (TextView) findViewById(R.id.et_name1);
        mTvTj = (TextView) findViewById(R.id.tv_tianjia);


        // Both views send clicks to this activity, and onClick tells them apart by view id.
        mTvName.setOnClickListener(this);
        mTvTj.setOnClickListener(this);
        setTitleHeader("添加招标计划","提交",new View.OnClickListener(){
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.et_name1:
                // The current reviewer text and a title are passed to ActivityZhaoBiaoSetting,
                // started under request code 1.
                Intent intent = new Intent(this, ActivityZhaoBiaoSetting.class);
                intent.putExtra("name", mTvName.getText().toString());
                intent.putExtra("title","选择招标审核人");
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_tianjia:
                // The goods picker is opened for a single choice with adding turned off and "type"
                // set to "2", under request code 5.
                Intent intent1 = new Intent(activity, ActivitySelectGoodsMulti.class);
                intent1.putExtra("canMultiSelect", false);
                intent1.putExtra("showAdd", false);
                intent1.putExtra("type","2");
                startActivityForResult(intent1, 5);
                break;
        }
    }

}
