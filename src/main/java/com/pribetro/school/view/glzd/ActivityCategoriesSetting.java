/*
 * Lists the policy categories fetched from the server and lets the user create, edit and
 * swipe-delete them. The single list instance is shared with the adapter, so every load and
 * removal changes it in place rather than replacing it. Tapping the add icon or a row opens the
 * same input dialog; a row tap pre-fills it and sends the row's id with the save. After a
 * successful save the whole list is fetched again, while a delete removes only the affected row
 * locally.
 */
package com.pribetro.school.view.glzd;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.glzd.adapter.AdapterCategoriesSetting;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//类别设置
public class ActivityCategoriesSetting extends BaseActivity {
    private ImageView iv_add;
    private BaseSwipRecyclerView brv_list;
    /**
     * Backing rows for the adapter; the adapter holds this same instance, so reassigning the field
     * would leave the adapter showing stale data.
     */
    private List list;
    private AdapterCategoriesSetting adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_categories_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("政策法规制度", showCollageName());
        iv_add = findViewById(R.id.iv_add);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used, because getData replaces the whole list from one request
        // and has no paging.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        // The position passed to onDel is the row index in list at the moment of the swipe.
        SwipeRvHelper.setDel(activity, brv_list, "删除", new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                Map map = askServer.getPostInfo();
                // The row object is kept so the success callback can find it again by value
                // instead of trusting the old position.
                Object item = list.get(posi);
                // Only the row's id is added to the common request parameters sent to
                // deleteCategory.
                map.put("id", objToMap(item).get("id"));
                requestDeleteData(map, "/app/manageSystem/category/deleteCategory", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("删除成功");
                        // The row captured when it was swiped is looked up again, since the list
                        // may have changed while the request was pending.
                        int index = list.indexOf(item);
                        // If the row is gone (for example a refresh replaced the list meanwhile),
                        // indexOf returns -1 and nothing is removed.
                        if (index >= 0) {
                            list.remove(index);
                            adapter.notifyItemRemoved(index);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Routes taps on the add icon to onClick below.
        setClickListener(iv_add, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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
        list = new ArrayList();
        // The adapter receives the same list object that getData and the delete callback later
        // mutate.
        adapter = new AdapterCategoriesSetting(activity, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map posiMap) {
                // The tapped row's map is passed so the dialog opens in edit mode.
                add(posiMap);
            }
        });
        brv_list.setAdapter(adapter);
        // Triggers the refresh listener bound in bindListener, which performs the first getData
        // load.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        requestGetData(askServer.getPostInfo(), "/app/manageSystem/category/getCategory", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clear plus addAll keeps the adapter's list reference valid; a full notify is
                // needed because any number of rows may have changed.
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_add) {
            add(null);
        }
    }

    /**
     * posi null means a new category, otherwise the map of the row being edited. For a new one the
     * order number defaults to size plus one, e.g. 3 rows gives "4".
     */
    public void add(Map posi) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_pxm_text_num1j, null);
        EditText et_num = v.findViewById(R.id.et_num);
        TextView tv_title = v.findViewById(R.id.tv_title2);
        EditText et_text = v.findViewById(R.id.et_text);
        if (posi != null) {
            et_num.setText(StringUtil.formatNullTo_(posi.get("orderNum")));
            et_text.setText(StringUtil.formatNullTo_(posi.get("category")));
        } else {
            et_num.setText((list.size() + 1) + "");
        }
        tv_title.setText("制度类别");
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(v)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Both fields must be non-blank after trimming, order number first, before
                        // anything is sent.
                        if ("".equals(et_num.getText().toString().trim())) {
                            ToastUtil.showToast("请输入排序码！");
                            return;
                        }
                        if ("".equals(et_text.getText().toString().trim())) {
                            ToastUtil.showToast("请输入内容！");
                            return;
                        }
                        // map carries the shared request parameters while map4post is the body
                        // with the category fields.
                        Map map = askServer.getPostInfo();
                        Map map4post = new HashMap();
                        if (posi != null) {
                            // The same addCategory endpoint handles both cases; the presence of id
                            // in the body is the only difference between an edit and a create.
                            map4post.put("id", posi.get("id"));
                        }
                        map4post.put("orderNum", et_num.getText().toString().trim());
                        map4post.put("category", et_text.getText().toString().trim());
                        requestPostData(map, map4post, "/app/manageSystem/category/addCategory", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                // The list is reloaded from the server rather than patched
                                // locally, so the stored order numbers decide row order.
                                inputManager.hideSoftInput(100);
                                ToastUtil.showToast("保存成功");
                                showLoading();
                                getData();
                            }
                        });
                    }
                }).create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result under request code 1 is passed on to this activity's own caller, and
        // the list is reloaded.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            refreshLoadmoreLayout.autoRefresh();
        }
    }

}
