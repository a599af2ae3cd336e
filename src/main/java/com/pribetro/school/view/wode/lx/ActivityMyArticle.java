/*
 * Lists the user's articles in a swipe-to-delete list that refreshes by pull only, since load-more
 * is turned off. Each `getData()` call fetches the whole list and replaces the shared `list` that
 * the adapter draws. The header menu opens `ActivityAddArticle` for result code 1, and a
 * successful return triggers a refresh. Swipe delete removes the row on the server and then from
 * `list`. A tap on the add view opens a dialog that posts a name and the current row count, then
 * reloads.
 */
package com.pribetro.school.view.wode.lx;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.wode.adapter.AdapterMyArticle;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityMyArticle extends BaseActivity{

    private AdapterMyArticle adapter;
    private List list;
    private BaseSwipRecyclerView brv_list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_article);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((BaseTextView)findViewById(R.id.btv_header_title1)).setText("我的文章");
        brv_list = (BaseSwipRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity)) ;
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is disabled because `getData()` always returns the full list, so there is
        // nothing to page through.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, ActivityAddArticle.class);
                // Request code 1 is matched in `onActivityResult`, which refreshes the list when
                // the result is OK.
                startActivityForResult(intent,1);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // A swipe-delete reports the adapter position, which `del` uses to pick the row from
        // `list`.
        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // `page` is set here, but `getData()` does not send it.
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The adapter is given this same list instance, so `getData()` and `del` only change it in
        // place.
        list = new ArrayList();
        adapter = new AdapterMyArticle(activity, list);
        brv_list.setAdapter(adapter);

        refreshLoadmoreLayout.autoRefresh();

    }


    /**
     * The request names no page, so each response is the whole list and replaces the rows (a
     * load-more appended the same rows again).
     */
    private void getData() {
        Map map = askServer.getPostInfo();
        requestPostData(map, "/app/myinfo/article/getList", new RequestData() {
            @Override
            public void onObject(Object object) {
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_add:
                add();
                break;
        }
    }

    private void add() {
        // The dialog's input view is inflated with no parent, so the dialog's own container lays
        // it out.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.item_edittext, null);
        BaseEditText baseEditText = (BaseEditText) inflate.findViewById(R.id.bet_text);
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setMessage("添加考试名称")
                .setView(inflate)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty input only shows a toast; the dialog is already closing,
                        // because an AlertDialog button dismisses it on any click.
                        if("".equals(baseEditText.getText().toString().trim())){
                            ToastUtil.showToast("输入信息不能为空！");
                            return;
                        }
                        Map map = askServer.getPostInfo();
                        Map map2 = new HashMap();
                        map2.put("typeName",baseEditText.getText().toString().trim());
                        // `num` is the number of rows shown at the moment of the click; with 4
                        // rows on screen, it sends 4.
                        map2.put("num",list.size());
                        requestPostData(map,map2,"/common/config/addEduExamName", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                inputManager.hideSoftInput(100);
                                ToastUtil.showToast("添加成功");
                                // Reloads the full list so the server's result appears, rather
                                // than inserting a row locally.
                                getData();
                            }
                        });
                    }
                }).create();
        alertDialog.show();

    }

    /**
     * Deletes on the server first and removes the row locally only after success. The row is
     * looked up again when the response arrives.
     */
    private void del(int posi) {
        // The row object is captured now, because its position may change before the delete
        // response arrives.
        final Object item = list.get(posi);
        Map map = askServer.getPostInfo();
        map.put("id",objToMap(item).get("id"));
        requestPostData(map, "/app/myinfo/article/deleteById", new RequestData() {
            @Override
            public void onObject(Object object) {
                // If no equal object is still in `list` (for example after a refresh replaced the
                // rows), nothing is removed.
                int idx = list.indexOf(item);
                if (idx < 0) {
                    return;
                }
                list.remove(idx);
                // Only the removed row is animated out; a full `notifyDataSetChanged` is not
                // needed.
                adapter.notifyItemRemoved(idx);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the add screen (request code 1) reloads the list.
        if (resultCode == RESULT_OK && requestCode == 1){
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
