/*
 * Hosts FragmentManagementSystem in the ll_fragment container under a breadcrumb bar, handing it
 * this screen's intent extras as arguments. initView creates and commits the fragment and
 * registers a ready listener that calls its onVisible. initData builds the breadcrumb list in the
 * same way as the other screens in this package. Activity results go through the multi-screen
 * close check and are then forwarded to the fragment.
 */
package com.pribetro.school.view.glzd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterNavigation;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ActivityManagementSystemUnit extends BaseActivity{
    private BaseRecyclerView brv_navigation;

    /**
     * Breadcrumb entries from the "labels" extra, extended with "/name" when the incoming list is
     * non-empty.
     */
    List labels;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        brv_navigation = findViewById(R.id.brv_navigation);
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();

        setTitleHeader("政策法规制度");
        fragment = new FragmentManagementSystem();
        // The fragment receives the extras as they stand when this line runs.
        fragment.setArguments(getIntent().getExtras());
        transaction.replace(R.id.ll_fragment, fragment);
        // commit only schedules the transaction on the main thread, so the ready listener set just
        // after it is in place before the fragment's lifecycle callbacks run.
        transaction.commit();

        //碎片就绪后通知其可见
        fragment.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                fragment.onVisible();//页面可见时设定
            }
        });
    }
    /**
     * Created in initView and read by the ready listener and by onActivityResult.
     */
    FragmentManagementSystem fragment;

    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if (labels == null || labels.size() == 0) {
            labels = new ArrayList();
        } else {
            labels.add("/" + getIntent().getStringExtra("name"));
        }
        // Stores the extended list in this screen's intent, so later reads of the extra include
        // the appended entry.
        getIntent().putExtra("labels", JsonHelper.getInstance().listToJson(labels));

        if (labels.size() > 1) {
            brv_navigation.setVisibility(View.VISIBLE);
        }
        brv_navigation.setAdapter(new AdapterNavigation(activity, labels));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //data是上一页面返回的intent对象
        if (data != null) {
            // This check does not require RESULT_OK, unlike the other screens here. A finishNumber
            // of 2 is passed back as 1, and this screen closes.
            if (data.getBooleanExtra("isFinish", false) && data.getIntExtra("finishNumber", 0) > 1) {
                data.putExtra("finishNumber", data.getIntExtra("finishNumber", 0) - 1);
                this.setResult(RESULT_OK, data);//intent是要返回上一个页面的intent
                finish();
            }
        }
        // Every result is also passed to the fragment, including one that has just triggered
        // finish.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
