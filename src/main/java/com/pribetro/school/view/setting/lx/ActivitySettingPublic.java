/*
 * Lists exam names from the server, lets the user add one through a text dialog and delete one by
 * swiping its row. Loading is driven by the refresh layout: initData builds the shared list and
 * adapter and then calls autoRefresh, whose refresh listener resets the page and calls getData.
 * Load-more is turned off in initView, so pull-to-refresh is the only path that sets isRefresh,
 * and it sets it to true. Adding posts the new name and then reloads the whole list. Deleting
 * removes the row locally once the server confirms.
 */
package com.pribetro.school.view.setting.lx;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.view.setting.lx.adapter.AdapterSettingPublic;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySettingPublic extends BaseActivity {
    /**
     * Read from the intent extra "type", default 0; getData chooses its endpoint only when this is
     * 1.
     */
    private int type = 0;//1考试名称
    private BaseSwipRecyclerView brv_list;
    private TextView tv_add;
    /**
     * Raw list shared with the adapter by reference, so every change to it must be followed by an
     * adapter notify call.
     */
    private List list;
    private AdapterSettingPublic adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_public);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader(getIntent().getStringExtra("title"));
        tv_add = findViewById(R.id.tv_add);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        // Inherited field; bindListener and initData both use it, so it has to be assigned here.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // With load-more off, the load-more listener registered in bindListener does not fire, and
        // page stays at 1.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_add, true);
        // The swipe helper reports the adapter position of the swiped row, which del uses to look
        // up the item.
        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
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
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        type = getIntent().getIntExtra("type", 0);
        list = new ArrayList();
        adapter = new AdapterSettingPublic(activity, list);
        brv_list.setAdapter(adapter);
        // autoRefresh starts the refresh animation and calls the refresh listener registered in
        // bindListener, which performs the first load.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        // Type 1 selects the exam-name endpoint; any other type passes an empty path.
        requestGetData(askServer.getPostInfo(), type == 1 ? "/app/teachEvaluate/eduCommon/getAllExamName"
                : "", new RequestData() {
            @Override
            public void onObject(Object object) {
                // A refresh replaces the contents; otherwise new rows are appended. Since
                // isRefresh only ever becomes true here, the reload after an add also replaces the
                // list.
                if (isRefresh) list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add:
                add();
                break;
        }
    }

    private void add() {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_edittext, null);
        final BaseEditText baseEditText = view.findViewById(R.id.bet_text);
        new AlertDialog.Builder(activity)
                .setMessage("添加考试名称")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Blank or whitespace-only input shows a toast and sends nothing; the
                        // dialog still closes because the positive button dismisses it.
                        if ("".equals(baseEditText.getText().toString().trim())) {
                            ToastUtil.showToast("输入信息不能为空！");
                        } else {
                            Map<String, Object> postInfo = askServer.getPostInfo();
                            Map map = new HashMap();
                            map.put("typeName", baseEditText.getText().toString().trim());
                            // Sends the number of names present before this one, e.g. 3 when the
                            // list holds three rows.
                            map.put("num", list.size());
                            requestPostData(postInfo, map, "/common/config/addEduExamName", new RequestData() {
                                @Override
                                public void onObject(Object object) {
                                    inputManager.hideSoftInput(100);
                                    ToastUtil.showToast("添加成功");
                                    // Reloads from the server instead of inserting locally, so the
                                    // new row appears as the server stores it.
                                    getData();
                                }
                            });
                        }
                    }
                })
                .create().show();
    }

    private void del(int posi) {
        Map postInfo = askServer.getPostInfo();
        // The item is captured before the request so the callback can find it again by identity
        // rather than trusting posi, since the list may change while the request runs.
        final Object item = list.get(posi);
        postInfo.put("id", objToMap(item).get("id"));
        requestDeleteData(postInfo, "/common/config/deleteExamNum", new RequestData() {
            @Override
            public void onObject(Object object) {
                int index = list.indexOf(item);
                // If a refresh removed the item in the meantime, indexOf returns -1 and nothing is
                // removed.
                if (index >= 0) {
                    list.remove(index);
                    adapter.notifyItemRemoved(index);
                }
            }
        });
    }

}
