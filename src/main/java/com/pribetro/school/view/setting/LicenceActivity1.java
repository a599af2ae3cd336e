/*
 * Lists the configuration entries of model "50" with pull-to-refresh. Each refresh loads the whole
 * list, and load-more is off. The add icon opens a dialog to create an entry, and tapping an item
 * opens the same dialog prefilled so the entry can be edited. Each submit posts one entry and then
 * reloads the list. Swiping a row deletes it: a row without an id is dropped locally, while any
 * other row is deleted on the server first and removed from the list only after a 200 reply. The
 * list is shared with the adapter and changed in place.
 */
package com.pribetro.school.view.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.adapter.AdapterDiseaseSetting1;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LicenceActivity1 extends BaseActivity {
    private List list;
    private BaseSwipRecyclerView brv_list;
    private AdapterDiseaseSetting1 adapter;
    /**
     * Holds the single entry that the dialog posts. It is cleared after a successful post.
     */
    private List list1 = new ArrayList();
    private ImageView iv_add;
    private RelativeLayout mRlBack;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_licence1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_add = (ImageView) findViewById(R.id.iv_add);
        brv_list = (BaseSwipRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Every refresh fetches the full list, so there are no pages to load.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        mRlBack = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        // The swipe callback passes the row's adapter position, which del uses as an index into
        // list.
        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);

            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null map means the dialog creates a new entry.
                add(null);
            }
        });
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapter = new AdapterDiseaseSetting1(activity, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map map) {
                // The tapped row's map is passed in, so the dialog opens prefilled and sends that
                // row's id.
                add(map);
            }
        });
        brv_list.setAdapter(adapter);
        // The first load goes through the refresh listener, which calls getData.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        // Model "50" is sent by fetch, add and delete alike, so all three work on the same set of
        // entries.
        map.put("model", "50");

        requestGetData(map, "/common/config/getConfigDetailByModel", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Each fetch replaces every row, so the list mirrors the latest server state.
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void add(Map map) {
        // The dialog view is inflated anew on each call, so no text carries over from an earlier
        // dialog.
        final View v = LayoutInflater.from(activity).inflate(R.layout.item_pxm_text_num1j, null);
        final TextView title = v.findViewById(R.id.tv_title2);
        title.setText("证照类型");

        final EditText et_num = v.findViewById(R.id.et_num);
        final EditText et_text = v.findViewById(R.id.et_text);
        if (map != null) {
            et_num.setText(StringUtil.formatNullTo_(map.get("orderNum")));
            et_text.setText(StringUtil.formatNullTo_(map.get("value")));
        } else {
            // A new entry defaults its order to one past the current count. With 4 rows shown, the
            // field starts at 5.
            et_num.setText(StringUtil.formatNullTo_(Integer.valueOf(list.size() + 1)));
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(v)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the trimmed text is blank, the field's hint is shown as a toast and
                        // no request is sent. The dialog still closes, because the positive button
                        // dismisses it.
                        if ("".equals(et_text.getText().toString().trim())) {
                            ToastUtil.showToast(et_text.getHint().toString().trim());
                        } else {
                            Map postInfo = askServer.getPostInfo();
                            Map headerMap = new HashMap();
                            headerMap.put("model", "50");
                            headerMap.put("value", et_text.getText().toString().trim());
                            headerMap.put("orderNum", et_num.getText().toString().trim() + "");
                            // Only an edited row sends its id in the posted entry. A new entry is
                            // posted without one.
                            if (map != null) {
                                headerMap.put("id", map.get("id") + "");
                            }
                            // Each submit starts a new list1, so only this entry is posted.
                            list1 = new ArrayList();
                            list1.add(headerMap);
                            for (Object o : list1) {
                            }
                            requestPostData(postInfo, list1, "/common/config/addConfigUnNeedKey", new RequestData() {
                                @Override
                                public void onObject(Object object) {
                                    inputManager.hideSoftInput(100);
                                    ToastUtil.showToast("添加成功");
                                    // The entry is cleared after the post succeeds. The list is
                                    // then reloaded with a loading overlay, so the new or changed
                                    // row appears in its server order.
                                    list1.clear();
                                    showLoading();
                                    getData();
                                }
                            });
                        }

                    }
                }).create();
        dialog.show();

    }


    private void del(final int posi) {
        Map map = (Map) list.get(posi);
        // A row with no id is removed from the list without a server request.
        if (map.get("id") == null) {
            list.remove(posi);
            adapter.notifyItemRemoved(posi);
        } else {
            Map header = new HashMap();
            Map map2 = new HashMap();
            map2.putAll(askServer.getPostInfo());
            // The "" + prefix turns a missing id or key into the string "null".
            map2.put("id", map.get("id") + "");
            map2.put("key", map.get("key") + "");
            map2.put("model", "50");
            askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/common/config/deleteConfigDetail", header, map2,
                    new AskServer.OnResult() {
                        @Override
                        public void fail(Call call, IOException e, Response response) {
                            onFailer(call, e, response);
                        }

                        @Override
                        public void success(Object object) {
                            ApiResultEntity c = (ApiResultEntity) object;
                            if (c.getCode() == 200) {
                                // The row is looked up again when the reply arrives, because a
                                // refresh may have replaced the list while the request was in
                                // flight. If the row is gone, indexOf returns -1 and nothing is
                                // removed.
                                int index = list.indexOf(map);
                                if (index >= 0) {
                                    list.remove(index);
                                    adapter.notifyItemRemoved(index);
                                }
                            } else {
                                apiNotDone(c);
                            }
                        }

                        @Override
                        public void complete() {
                        }

                    }, 0);
        }
    }
}
