/*
 * Shows a vertical list of repair records through AdapterWxshCompleted, backed by list. list
 * starts empty and is shared with the adapter, so rows appear only once entries are added to it
 * and the adapter is notified. The back header button closes the screen.
 */
package com.pribetro.school.view.weixiu;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWxshCompleted;
import com.pribetro.school.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/*送修审核:审核细节：送修记录*/
public class ActivityWXShenHeCompleted extends BaseActivity {

    private RelativeLayout back;
    private RelativeLayout right;
    private RecyclerView activity_wxsh_c_rv;
    private List list;//送修列表
    private AdapterWxshCompleted adapterWxshCompleted;//送修适配器

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wxsh_c);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        activity_wxsh_c_rv = (RecyclerView) findViewById(R.id.activity_wxsh_c_rv);
        activity_wxsh_c_rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterWxshCompleted = new AdapterWxshCompleted(activity, list);
        activity_wxsh_c_rv.setAdapter(adapterWxshCompleted);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        // Only the back button has a case here, so clicks on the right button reach super.onClick
        // alone.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
        }
    }
}
