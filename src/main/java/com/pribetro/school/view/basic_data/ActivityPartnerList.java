/*
 * Lists the college's cooperation units and manages them. A GET loads them into
 * AdapterPartnerList, and a swipe deletes one by id and then reloads. Tapping a row opens
 * ActivityEditPartner with that PartnerRep, and the add icon opens it with null. Any RESULT_OK
 * from that screen reloads the whole list through initData.
 */
package com.pribetro.school.view.basic_data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.basic_data.adapter.AdapterPartnerList;
import com.pribetro.school.view.basic_data.rep.PartnerRep;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.List;
import java.util.Map;

public class ActivityPartnerList extends BaseActivity {

    private BaseSwipRecyclerView recyclerView;
    private AdapterPartnerList adapter;
    /**
     * Matches the edit screen's result in onActivityResult; this value is used for both adding and
     * editing.
     */
    private static final int REQUEST_CODE=0x59;
    private ImageView ivAdd;
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ActivityPartnerList.class);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_partner_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("合作单位", showCollageName());
        recyclerView = findViewById(R.id.rv_partner);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterPartnerList();
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        ivAdd = findViewById(R.id.iv_add);

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // 侧滑删除
        SwipeRvHelper.setDel(activity,recyclerView,this::del);

        // initData ignores its bundle, so a refresh just passes null and refetches the full list.
        refreshLoadmoreLayout.setOnRefreshListener(refreshLayout -> {
            initData(null);
        });
        // The endpoint returns every unit at once, so loading more is disabled.
        refreshLoadmoreLayout.setEnableLoadMore(false);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            //跳转详情
            ActivityEditPartner.startActivityForResult(this, (PartnerRep) adapter.getData().get(position), REQUEST_CODE);
        });
        recyclerView.setAdapter(adapter);


        ivAdd.setOnClickListener(v -> {
            // A null partner opens the edit screen for a new unit.
            ActivityEditPartner.startActivityForResult(this, null, REQUEST_CODE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK&&requestCode==REQUEST_CODE){
            initData(null);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestGetData(askServer.getPostInfo() , "/app/college/cooperationUnit/getByCollegeId", o -> {
            Gson gson=new Gson();
            // The response object is serialised back to JSON and parsed with a TypeToken, which
            // turns the untyped response into a List of PartnerRep.
            List<PartnerRep> list=gson.fromJson(gson.toJson(o),new TypeToken<List<PartnerRep>>(){}.getType());
            adapter.setNewData(list);
            // The null check covers any call made before refreshLoadmoreLayout is bound.
            if (refreshLoadmoreLayout != null) refreshLoadmoreLayout.finishRefresh();
        });
    }

    /**
     * poi is the swiped row's position in the adapter data, and the delete is sent with that
     * item's id.
     */
    private void del(int poi) {
        Map params = askServer.getPostInfo();
        params.put("id", adapter.getData().get(poi).getId());
        requestDeleteData(params, "/app/college/cooperationUnit/deleteById", o -> {
            ToastUtil.showToast("操作成功");
            // After a successful delete the whole list is fetched again rather than removing the
            // row locally.
            initData(null);
        });
    }
}
