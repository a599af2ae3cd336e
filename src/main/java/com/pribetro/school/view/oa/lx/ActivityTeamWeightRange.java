/*
 * Edits the weight coefficient and the set of managed users for the manager whose userId arrives
 * in the intent, within the intent's team. getData loads the current weight and users from the
 * server. The user can then swipe rows away or add members picked in ActivityMember, which returns
 * them as a JSON list under request code 1. These changes stay local until save checks that the
 * weight is present and no more than 1 and posts it together with every row's userId. The list
 * field is the one shared with the adapter, so each change is followed by notifyDataSetChanged.
 */
package com.pribetro.school.view.oa.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeamWeightRange;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivityMember;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 权值与管理人员范围
 */
public class ActivityTeamWeightRange extends BaseActivity {
    /**
     * Managed users; each row can be swiped to reveal a delete action.
     */
    private BaseSwipRecyclerView brv_workScheduleComments;
    /**
     * Disabled in initData and enabled only when a load completes, whether that load succeeded or
     * failed.
     */
    private BaseTextView activity_apply_toapply;
    private BaseEditText bet_manageWeight;
    private AdapterTeamWeightRange adapter;
    /**
     * Row maps, each needing a "userId" for save. initData replaces this instance with the one it
     * hands to the adapter.
     */
    private List list=new ArrayList<>();
    private LinearLayout ll_add_users;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_weight_range);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("权值与管理人员范围", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        brv_workScheduleComments = findViewById(R.id.activity_apply_rv);
        brv_workScheduleComments.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        bet_manageWeight = findViewById(R.id.bet_manageWeight);
        activity_apply_toapply = findViewById(R.id.activity_apply_toapply);
        ll_add_users = findViewById(R.id.ll_add_users);
        // Digits and a decimal point are allowed, so values like 0.5 can be typed; without the
        // signed flag the keyboard offers no minus sign.
        bet_manageWeight.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL);
        SwipeRvHelper.setDel(activity, brv_workScheduleComments, "删除", new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                // Deletion only removes the row locally by its position; nothing reaches the
                // server until save.
                list.remove(posi);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Lets taps on the add-users row reach onClick below, which opens the member picker.
        setClickListener(ll_add_users,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more also sets isRefresh true, so setData replaces the rows instead of
                // appending them.
                isRefresh = true;
                page++;
                getData();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list=new ArrayList<>();
        adapter = new AdapterTeamWeightRange(activity, list);
        brv_workScheduleComments.setAdapter(adapter);
        refreshLoadmoreLayout.autoRefresh();
        // Stays disabled until getData's complete callback enables it again.
        disabled(activity_apply_toapply);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_add_users) {//成员
            // Request code 1 ties the picker's result to onActivityResult. The extras are added to
            // this screen's own intent, which is then passed on to ActivityMember.
            startActivityForResult(ActivityMember.class, 1, getIntent().putExtra("select", true).putExtra("userRole","2").putExtra("type", 3), false);

        }
    }
    private void getData(){
        Map postInfo=askServer.getPostInfo();
        // The intent's userId is sent as manageUserId, which identifies whose weight and users are
        // loaded; save sends the same id as userId.
        postInfo.put("manageUserId", getIntent().getStringExtra("userId"));
        postInfo.put("teamId",getIntent().getStringExtra("teamId"));

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/teamuser/getManageWeight", postInfo,postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity result=(ApiResultEntity)obj;
                if(result.getCode()==200){
                    setData(objToMap(result.getBody()));
                }else
                    apiNotDone(result);
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
                // Re-enabled after every request outcome, including failures.
                enabled(activity_apply_toapply);
            }
        },0);
    }
    private void setData(Map map){
        if(map==null)return;
        // A missing manageWeight becomes the text "null" before formatNullTo_ formats it. The
        // weight is filled in even when the users list turns out to be absent.
        bet_manageWeight.setText(StringUtil.formatNullTo_(""+map.get("manageWeight")));
        List list= (List) map.get("users");
        if(list==null)return;
        if(isRefresh){
            this.list.clear();
        }
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * "0.5" and "1" pass the check. "1.5" is rejected because it is over 1. Empty text is
     * rejected, and so is text such as "." that Double.parseDouble cannot read. In each rejected
     * case a toast is shown and nothing is sent.
     */
    private void save() {
        String manageWeight=bet_manageWeight.getText().toString().trim();
        boolean invalid;
        try{
            invalid="".equals(manageWeight)||Double.parseDouble(manageWeight)>1;
        }catch(NumberFormatException e){
            invalid=true;
        }
        if(invalid){
            ToastUtil.showToast("请输入权值系数且不能大于1");
            return;
        }

        // The user ids are collected in row order; an empty list sends an empty users array.
        List list=new ArrayList();
        for (Map map: (List<Map>)this.list) {
            list.add(map.get("userId"));
        }
        Map map = new HashMap();
        map.put("userId", getIntent().getStringExtra("userId"));
        map.put("teamId", getIntent().getStringExtra("teamId"));

        // The weight is sent as the trimmed text the user typed, not as the parsed number.
        map.put("manageWeight", manageWeight);
        map.put("users", list);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/teamuser/addManageWeight", map, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity result = (ApiResultEntity) obj;
                if (result.getCode() == 200) {
                    ToastUtil.showToast("提交成功");
                    // The shared picker's file list is cleared only after a successful save.
                    PickerManager.getInstance().files.clear();
                    setResult(Activity.RESULT_OK);
                    finish();
                } else
                    apiNotDone(result);

            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker's "data" extra is parsed as a JSON list. A null result changes
                    // nothing. Otherwise the picked rows are appended as they are, with no check
                    // against rows already present.
                    final List list = JsonHelper.getInstance().jsonToList((data.getStringExtra("data")));
                    if (list == null) {
                        return;
                    }
                    this.list.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
