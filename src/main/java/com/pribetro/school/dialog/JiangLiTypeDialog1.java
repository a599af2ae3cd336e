/*
 * Lets the user pick one reward category from a two-level list fetched from the server, and
 * returns the pick as JSON to the screen that launched it. initData creates the shared list and
 * hands that same object to AdapterSelectAssetType1, and getData refills it in place when the
 * server answers. selectItem, given a row position and the entry to mark, clears every isChecked
 * flag and sets only those two. The confirm button reads the flags back. add posts a new category
 * under a given parent id and then reloads the list.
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

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.adapter.AdapterSelectAssetType1;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 表彰奖励  奖励类别 list 一级可选择，带增加
 */
public class JiangLiTypeDialog1 extends BaseActivity {

    private LinearLayout ll_add;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private BaseRecyclerView activity_apply_rv;
    private AdapterSelectAssetType1 adapter;
    /**
     * Top-level category entries. Each is read through objToMap and may hold a types list of child
     * entries, and both levels use an isChecked flag. It is created in initData and refilled in
     * place by setData, so the adapter and this activity keep the same object.
     */
    private List list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_jianglityape1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        btv_quxiao = (BaseTextView) findViewById(R.id.btv_quxiao);
        btv_queding = (BaseTextView) findViewById(R.id.btv_queding);
        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.brv_floor);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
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
                // Builds the result. A checked parent is added, and then any checked child under
                // it clears the result and takes its place. Example: parent A checked with child
                // A2 checked gives [A2]; parent A checked with no child checked gives [A]. Because
                // of the clear, only the last checked child found survives.
                List list_t = new ArrayList();
                for (Object o : list) {
                    Map map = objToMap(o);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        list_t.add(o);
                        // Children are scanned only under a checked parent, and a parent with no
                        // checked child stays in the result.
                        List types = JsonHelper.getInstance().objToList(map.get("types"));
                        for (Object o2 : types) {
                            Map map2 = objToMap(o2);
                            if ("1".equals(StringUtil.formatNullTo_(map2.get("isChecked")))) {
                                list_t.clear();
                                list_t.add(o2);
                            }
                        }
                    }
                }
                // With nothing checked, the screen stays open and only a toast is shown.
                if (list_t.size() == 0) {
                    ToastUtil.showToast("请选择资产类别");
                    return;
                }
                // The result goes back on the same intent that started this activity, as a JSON
                // array under the key list.
                Intent intent = getIntent();
                intent.putExtra("list", JsonHelper.getInstance().listToJson(list_t));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This must exist before getData's reply or any confirm click, since setData and the
        // confirm handler both use this field.
        list = new ArrayList();
        adapter = new AdapterSelectAssetType1(activity, list);
        activity_apply_rv.setAdapter(adapter);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        showLoading();
        // Sends the base post info as parameters of a GET to the reward-type endpoint, converts
        // the reply to a list and hands it to setData.
        requestGetData(askServer.getPostInfo(), "/app/rewardPunish/type/getRewardType", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                setData(list);
            }
        });
    }

    /**
     * 对布局进行赋值
     */
    private void setData(List list) {
        // A null conversion result leaves the current rows untouched instead of clearing them.
        if (list == null) {
            return;
        }
        // The list is refilled rather than reassigned, because the adapter was built with this
        // exact list object.
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 选中item
     */
    public void selectItem(int position, Map map) {
        // Clears the flag on every parent and every child first, so only the new selection
        // remains. Inside this loop the name list means each parent's child list, which shadows
        // the field; after the loop it means the field again.
        for (Object o : list) {
            objToMap(o).put("isChecked", 0);
            List list = JsonHelper.getInstance().objToList(objToMap(o).get("types"));
            for (Object o2 : list) {
                objToMap(o2).put("isChecked", 0);
            }
        }

        // Marks the parent at position and then the passed entry. If map is that parent itself,
        // the second write sets the same flag again.
        objToMap(list.get(position)).put("isChecked", 1);
        map.put("isChecked", 1);
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加
     */
    public void add(String id, int orderNum2) {
        // Shows a small form for a name and an order number. id is sent as rewardType, and
        // orderNum2 is the largest order number accepted.
        View view = LayoutInflater.from(this).inflate(R.layout.item_pxm_text_num, null);
        TextView tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
        tv_title2.setText("表彰奖励");
        EditText et_num = (EditText) view.findViewById(R.id.et_num);
        EditText et_text = (EditText) view.findViewById(R.id.et_text);
        new AlertDialog.Builder(this)
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Returning here does not keep the form open, because AlertDialog buttons
                        // dismiss the dialog after their listener runs. A failed check therefore
                        // closes the form and the typed text is lost.
                        if ("".equals(et_text.getText().toString().trim())) {
                            ToastUtil.showToast("请输入表彰");
                            return;
                        }
                        if ("".equals(et_num.getText().toString().trim())) {
                            ToastUtil.showToast("请输入排序码");
                            return;
                        }

                        int num;
                        // Non-numeric text, or a number outside int range, lands in the catch and
                        // stops here.
                        try {
                            num = Integer.parseInt(et_num.getText().toString());
                        } catch (NumberFormatException e) {
                            ToastUtil.showToast("排序码不得大于当前表彰");
                            return;
                        }
                        // Accepted numbers are those up to orderNum2 other than 0. For orderNum2 =
                        // 5, "6" and "0" are refused and "3" is sent.
                        if (num > orderNum2) {
                            ToastUtil.showToast("排序码不得大于当前表彰");
                            return;
                        }
                        if (Integer.parseInt(et_num.getText().toString()) == 0) {
                            ToastUtil.showToast("排序码不得是0");
                            return;
                        }
                        LinkedHashMap mapdata = new LinkedHashMap();
                        mapdata.put("name", et_text.getText().toString().trim());

                        Map map = askServer.getPostInfo();
                        Map map1 = new HashMap();
                        map1.put("type", "1");//1表彰 2惩戒
                        map1.put("rewardType", id);
                        // name is sent trimmed, while orderNum is the untrimmed text that was
                        // parsed above.
                        map1.put("name", et_text.getText().toString().trim());
                        map1.put("orderNum", et_num.getText().toString());
                        requestPostData(map, map1, "/app/rewardPunish/type/add", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                // After the server accepts the new type, the whole list is fetched
                                // again, which replaces the rows and drops any selection made so
                                // far.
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
