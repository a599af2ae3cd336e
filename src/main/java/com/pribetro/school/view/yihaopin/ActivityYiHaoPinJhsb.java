/*
 * Builds a vertical list screen: the activity_yhp_jhsb layout is set, its RecyclerView gets a
 * vertical LinearLayoutManager, an AdapterJhsb is attached over a new list, and the header back
 * area closes the activity. initView has to run before initData, because initData sets the adapter
 * on the RecyclerView that initView looks up.
 */
package com.pribetro.school.view.yihaopin;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterJhsb;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityYiHaoPinJhsb extends BaseActivity {
    private RelativeLayout back; //返回
    private RecyclerView activity_yhp_jhsb_rv;
    private AdapterJhsb adapterJhsb;
    /**
     * Raw list handed to adapterJhsb at construction, so the adapter works on this same instance.
     */
    private List list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yhp_jhsb);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_yhp_jhsb_rv = (RecyclerView) findViewById(R.id.activity_yhp_jhsb_rv);
        activity_yhp_jhsb_rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterJhsb = new AdapterJhsb(activity, list);
        activity_yhp_jhsb_rv.setAdapter(adapterJhsb);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the header back area is handled here; every click first goes through the base
        // class's onClick call above.
        if (v.getId() == R.id.ui_header_titleBar_leftrl) {
            finish();
        }
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
