/*
 * Shows a vertical RecyclerView backed by AdapterJhqd over a list that initData creates empty,
 * with a back header that finishes the screen. initView must run before initData, because initData
 * attaches the adapter to the RecyclerView that initView looks up.
 */
package com.pribetro.school.view.yihaopin;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterJhqd;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityYiHaoPinJhqd extends BaseActivity {
    private RelativeLayout back;
    private RecyclerView activity_yhp_jhqd_rv;
    private AdapterJhqd adapterJhqd;
    private List list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yhp_jhqd);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_yhp_jhqd_rv = findViewById(R.id.activity_yhp_jhsb_rv);
        // Vertical and not reversed, so rows run top to bottom in list order.
        activity_yhp_jhqd_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Only the back header gets a click listener, so onClick handles just that one id.
        setClickListener(back, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterJhqd = new AdapterJhqd(activity, list);
        activity_yhp_jhqd_rv.setAdapter(adapterJhqd);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
        }
    }
}
