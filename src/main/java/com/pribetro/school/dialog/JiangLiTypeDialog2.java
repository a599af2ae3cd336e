/*
 * Lets the user pick one punishment category from a flat list fetched from the server, and returns
 * its name and id as a JSON object. Rows live in mListData, the list the adapter was built with.
 * Each row gets a text tag of "0" or "1" for selection: it is set to "0" on load and switched by
 * item clicks, so only the clicked row holds "1". The add row opens a form that puts the new entry
 * into mListData at the chosen position at once, posts it, and reloads the list from the server on
 * success.
 */
package com.pribetro.school.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.JiangLiTypeDialogAdapter1;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 表彰奖励  惩戒类别 list 一级可选择，带增加 单选
 */
public class JiangLiTypeDialog2 extends BaseActivity {

    private LinearLayout ll_add;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private BaseRecyclerView activity_apply_rv;
    private JiangLiTypeDialogAdapter1 mAdapter;
    /**
     * Each row is a server map plus the tag key added here. The list is mutated in place and not
     * reassigned, since the adapter holds it.
     */
    private ArrayList<LinkedHashMap> mListData = new ArrayList<>();//存储的是每一条list的数据
    private List list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_jianglityape2);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        btv_quxiao = (BaseTextView) findViewById(R.id.btv_quxiao);
        btv_queding = (BaseTextView) findViewById(R.id.btv_queding);
        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.brv_floor);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new JiangLiTypeDialogAdapter1(R.layout.item_select_asset_type_item2, mListData);
        activity_apply_rv.setAdapter(mAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If several rows were tagged, the last one wins. If none is tagged, the result is
                // an empty JSON object and RESULT_OK is still returned.
                Map map = new HashMap();
                for (LinkedHashMap mmap : mListData) {
                    // The cast holds for every tag written by this class, since all of them are
                    // the strings "0" or "1".
                    if (((String) mmap.get("tag")).equals("1")) {
                        String name = (String) mmap.get("name");
                        // A row added locally by add has no id until the reload replaces it, so
                        // choosing it before then puts null under id.
                        String id = (String) mmap.get("id");
                        map.put("name", name);
                        map.put("id", id);
                    }
                }
                String jsonStr = JsonHelper.getInstance().mapToJson(map);
                Intent i = getIntent();
                i.putExtra("list", jsonStr);
                setResult(RESULT_OK, i);
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every tag before tagging the clicked position, which keeps the choice
                // single.
                for (LinkedHashMap mmap : mListData) {
                    mmap.put("tag", "0");
                }
                mListData.get(position).put("tag", "1");
                mAdapter.notifyDataSetChanged();
            }
        });
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(mListData);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        showLoading();
        Map map = new HashMap();
        // Copies the base post info into a fresh map before sending it as the request parameters.
        map.putAll(askServer.getPostInfo());
        requestGetData(map, "/app/rewardPunish/type/getPunishType", new RequestData() {
            @Override
            public void onObject(Object object) {
                mListData.clear();
                mListData.addAll(objToList(object));
                // Every server row starts unselected, so any earlier choice is lost on reload.
                for (LinkedHashMap mmap : mListData) {
                    mmap.put("tag", "0");
                }
                mAdapter.replaceData(mListData);
            }
        });
    }

    /**
     * 添加
     */
    public void add(List<LinkedHashMap> mList1) {
        // mList1 is the live mListData, so the new row appears in the list before the server
        // answers.
        View view = LayoutInflater.from(this).inflate(R.layout.item_pxm_text_num, null);
        TextView tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
        tv_title2.setText("惩戒类别");
        EditText et_num = (EditText) view.findViewById(R.id.et_num);
        EditText et_text = (EditText) view.findViewById(R.id.et_text);
        new AlertDialog.Builder(this)
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // As in the reward screen, a failed check only ends this listener, and the
                        // dialog still closes.
                        if ("".equals(et_text.getText().toString().trim())) {
                            ToastUtil.showToast("请输入表彰");
                            return;
                        }
                        if ("".equals(et_num.getText().toString().trim())) {
                            ToastUtil.showToast("请输入排序码");
                            return;
                        }
                        int num;
                        try {
                            num = Integer.parseInt(et_num.getText().toString());
                        } catch (NumberFormatException e) {
                            ToastUtil.showToast("排序码不得大于当前表彰");
                            return;
                        }
                        // Valid order numbers run from 1 to size + 1. With 3 rows, "5" is refused
                        // here, and "0" or "-1" are refused by the next check.
                        if (num > mList1.size() + 1) {
                            ToastUtil.showToast("排序码不得大于当前表彰");
                            return;
                        }
                        if (Integer.parseInt(et_num.getText().toString()) <= 0) {
                            ToastUtil.showToast("排序码不得是0");
                            return;
                        }
                        LinkedHashMap mapdata = new LinkedHashMap();
                        mapdata.put("name", et_text.getText().toString().trim());
                        // The local row is tagged "0" so that the confirm loop and the click
                        // handler treat it like a server row.
                        mapdata.put("tag", "0");
                        // A number of size + 1 appends; anything smaller inserts at number minus
                        // 1. With 3 rows, "4" appends at index 3, and "2" inserts at index 1 and
                        // pushes the old second row down.
                        if (Integer.parseInt(et_num.getText().toString()) > mList1.size()) {
                            mList1.add(mapdata);
                        } else {
                            mList1.add(Integer.parseInt(et_num.getText().toString()) - 1, mapdata);
                        }
                        mAdapter.notifyDataSetChanged();
                        Map map = askServer.getPostInfo();
                        Map map1 = new HashMap();
                        // Unlike the reward screen, no rewardType is sent here. orderNum is
                        // trimmed, though the parses above use the raw text.
                        map1.put("type", "2");//1表彰 2惩戒
                        map1.put("name", et_text.getText().toString().trim());
                        map1.put("orderNum", et_num.getText().toString().trim());
                        requestPostData(map, map1, "/app/rewardPunish/type/add", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                // The reload swaps the locally inserted row for the server's
                                // version and clears the current selection.
                                getData();
                                ToastUtil.showToast("添加成功");
                            }
                        });

                    }
                })
                .create().show();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
