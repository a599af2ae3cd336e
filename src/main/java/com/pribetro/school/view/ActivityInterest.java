/*
 * Lets the user choose interests from a server-supplied list plus entries they type in, then
 * either saves the choice to their profile or hands it back to the calling screen. initData reads
 * the "save" extra, binds list to the adapter and starts a refresh. The refresh listener calls
 * getConfigData, whose reply goes to setData; setData merges the server values with values passed
 * in the "data" extra and marks which are selected. The "c" flag on each list entry marks
 * selection, and save reads it to build a comma-joined string.
 */
package com.pribetro.school.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterInterest;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityInterest extends BaseActivity {
    private RelativeLayout back, right;
    private BaseEditText activity_interest_et;
    private BaseTextView activity_interest_add;
    private RecyclerView activity_interest_rv;
    private AdapterInterest adapterInterest;
    /**
     * Shared by the activity and adapterInterest: each element is a Map with a "value" string and
     * a boolean "c" selected flag. setData, add and save all read or write it, and the adapter is
     * notified after each change.
     */
    private List list;
    /**
     * Copied from the "save" intent extra. When true, save posts the selection to the server; when
     * false, it returns the selection to the caller, limited to three picks.
     */
    private boolean save;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_interest);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_interest_rv = findViewById(R.id.activity_interest_rv);
        activity_interest_rv.setLayoutManager(new LinearLayoutManager(activity));
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableRefresh(true);
        // Load-more is switched off, so only pull-to-refresh or autoRefresh triggers a fetch; the
        // load-more listener below would append rather than replace because it sets isRefresh to
        // false.
        refreshLoadmoreLayout.setEnableLoadMore(false);

        activity_interest_et = findViewById(R.id.activity_interest_et);
        activity_interest_add = findViewById(R.id.activity_interest_add);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_interest_add,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // setData checks isRefresh to decide whether to clear list before adding the new
                // items.
                isRefresh = true;
                getConfigData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                getConfigData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        save = getIntent().getBooleanExtra("save", false);
        list = new ArrayList();
        adapterInterest = new AdapterInterest(activity, list);
        activity_interest_rv.setAdapter(adapterInterest);
        // autoRefresh runs the OnRefreshListener above, which makes the first fetch on open; list
        // and adapter must already exist by then because setData writes to them.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getConfigData() {
        Map map = new HashMap();
        map.put("tokenId", spUtil.getValue("tokenId", ""));
        // The reply body is read as a list of config groups. Only groups whose "model" is "0" are
        // passed to setData, and complete() ends both refresh and load-more animations whatever
        // the outcome.
        askServer.request_get(activity, "api", AskServer.url_pro + "/common/config/getAllConfigDetail", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    List configs = objToList(apiResultEntity.getBody());
                    if (configs != null) {
                        for (int i = 0; i < configs.size(); i++) {
                            Map map = (Map) configs.get(i);
                            // The "" + prefix turns the value into a string, so a numeric 0 and a
                            // string "0" both match, and a missing key becomes "null" and is
                            // skipped.
                            if (("" + map.get("model")).equals("0")) {
                                List configDetail = (List) map.get("configs");
                                // Called once per matching group. While isRefresh is true, each
                                // call clears list first, so with several "model" 0 groups only
                                // the last group's values remain.
                                setData(configDetail);
                            }
                        }
                    }
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    /**
     * Builds the display list by merging the server values with the previously chosen values in
     * the "data" extra. Example: server values [A, B] and extra ["B", "C"] give strings [A, B, C];
     * A is unselected, and B and C are selected because they appear in the extra.
     */
    private void setData(List data) {
        if (data == null) {
            return;
        }
        // The null checks below cover the case where the "data" extra yields no list; every entry
        // is then shown unselected.
        List lists = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("data"));
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Map map = (Map) data.get(i);
            strings.add("" + map.get("value"));
        }
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                // Values from the extra that the server did not send are still added, after the
                // server values, so earlier custom entries stay visible and selected. The contains
                // check stops duplicates.
                if (!strings.contains("" + lists.get(i))) {
                    strings.add("" + lists.get(i));
                }
            }
        }
        List items = new ArrayList();
        for (int i = 0; i < strings.size(); i++) {
            Map map = new HashMap();
            map.put("value", "" + strings.get(i));
            if (lists != null) {
                if (lists.contains("" + strings.get(i))) {
                    map.put("c", true);
                } else {
                    map.put("c", false);
                }
            } else {
                map.put("c", false);
            }
            items.add(map);
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(items);
        adapterInterest.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_interest_add:
                add();
                break;
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
        }
    }

    /**
     * 添加
     */
    private void add() {
        String content = activity_interest_et.getText().toString();
        // Only the exact empty string is rejected; the duplicate check below compares the text
        // with every existing "value".
        if (content.equals("")) {
            ToastUtil.showToast("内容不能为空");
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Map m = (Map) list.get(i);
            if (("" + m.get("value")).equals(content)) {
                ToastUtil.showToast("添加的内容已经存在了哦");
                return;
            }
        }
        Map map = new HashMap();
        map.put("c", false);
        map.put("value", content);
        // A new entry starts unselected and goes in at index 0, so it appears at the top of the
        // list.
        list.add(0, map);
        adapterInterest.notifyDataSetChanged();
    }

    /**
     * 保存
     */
    private void save() {
        if (save) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                Map m = (Map) list.get(i);
                // Every entry built in this class has a "c" flag, and the cast unboxes it. The
                // loop collects each selected value followed by a comma.
                if ((boolean) m.get("c")) {
                    sb.append(m.get("value") + ",");
                }
            }
            String strs = sb.toString();
            if (strs.length() != 0) {
                // Drops the trailing comma, so A and C selected gives "A,C". With nothing selected
                // the string stays empty and is sent as is.
                strs = strs.substring(0, (strs.length() - 1));
            }
            Map map = new HashMap();
            Map postInfo = askServer.getPostInfo();
            // The interest string is added to the map returned by askServer.getPostInfo() and
            // posted to updateMyInfo. Only a 200 reply sets RESULT_OK and closes the screen.
            postInfo.put("interest", strs);
            askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/person/info/updateMyInfo", map, postInfo, new AskServer.OnResult() {
                    @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object result) {
                    ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                    if (apiResultEntity.getCode() != 200) {
                        apiNotDone(apiResultEntity);
                        return;
                    }
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void complete() {

                }
            }, 0);
        } else {
            StringBuilder sb = new StringBuilder();
            int count = 0;
            for (int i = 0; i < list.size(); i++) {
                Map m = (Map) list.get(i);
                if ((boolean) m.get("c")) {
                    count++;
                    sb.append(m.get("value") + ",");
                }
            }
            // This limit applies only when returning to the caller. Four selected entries show the
            // toast, and the screen stays open.
            if (count > 3) {
                ToastUtil.showToast("亲，最多可以选择三个哦");
                return;
            }
            String strs = sb.toString();
            if (strs.length() != 0) {
                strs = strs.substring(0, (strs.length() - 1));
            }
            L.i(strs);
            Intent intent = new Intent();
            // The caller reads the comma-joined selection from the "data" extra, the same key that
            // setData parses on the way in.
            intent.putExtra("data", strs);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
