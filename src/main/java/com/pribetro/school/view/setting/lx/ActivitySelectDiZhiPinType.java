/*
 * Lets the user pick one low-value item category from a two-level list loaded from
 * /app/lv/category/getLvType and returns it to the caller. Children sit under "lvCategories", and
 * the screen reuses the activity_select_asset_type layout. selectItem keeps a single "isChecked"
 * entry across the tree. Confirm collects that entry and writes it as JSON in the "list" extra
 * with RESULT_OK. The add button posts a new category to /app/lv/goods/insertLvType and reloads
 * the list.
 */
package com.pribetro.school.view.setting.lx;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.adapter.AdapterSelectDiZhiPinType;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySelectDiZhiPinType extends BaseActivity {
    private BaseRecyclerView activity_apply_rv;
    /**
     * Top-level category maps shown by the adapter. It is created in initData and only cleared and
     * refilled after that.
     */
    private List list;
    private LinearLayout ll_add;
    private AdapterSelectDiZhiPinType adapter;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_asset_type);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        btv_quxiao = (BaseTextView) findViewById(R.id.btv_quxiao);
        btv_queding = (BaseTextView) findViewById(R.id.btv_queding);


        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.brv_floor);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(this.activity));

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        btv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the result from the checked top-level entry. If one of its "lvCategories"
                // children is checked, the list is cleared and holds that child instead. Example:
                // B and its child B1 checked gives [B1]; B alone gives [B].
                List list2 = new ArrayList();
                for (Object temp : list) {
                    Map map = objToMap(temp);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        list2.add(temp);
                        // Unlike selectItem, the children are read here with objToList rather than
                        // JsonHelper.
                        List list1 = objToList(map.get("lvCategories")); //子
                        for (Object datum1 : list1) {
                            Map map1 = objToMap(datum1);
                            if ("1".equals(StringUtil.formatNullTo_(map1.get("isChecked")))) {
                                list2.clear();
                                list2.add(datum1);
                            }
                        }
                    }

                }

                // With no checked entry, a prompt is shown and the screen stays open without a
                // result.
                if (list2.size() == 0) {
                    ToastUtil.showToast("请选择低值品类别");
                    return;
                }
                // The launching intent is returned, so its extras travel back together with
                // "list".
                Intent it = getIntent();

                it.putExtra("list", JsonHelper.getInstance().listToJson(list2));
                setResult(RESULT_OK, it);
                finish();
            }
        });

        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" goes out as parentId, so only top-level categories are added from here.
                add("0");
            }
        });


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        // The adapter holds this list object, and setData refills it in place so the adapter keeps
        // seeing the current data.
        adapter = new AdapterSelectDiZhiPinType(this.activity, list);
        activity_apply_rv.setAdapter(adapter);
        getData();
    }

    private void getData() {
        showLoading();
        Map map = askServer.getPostInfo();
        requestGetData(map, "/app/lv/category/getLvType", new RequestData() {
            @Override
            public void onObject(Object object) {
                List listTemp = objToList(object);
                setData(listTemp);
            }
        });
    }

    private void setData(List list) {
        // A null list keeps the entries already shown.
        if (list == null) return;
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }


    /**
     * Resets "isChecked" to 0 on every parent and every "lvCategories" child, then sets it to 1 on
     * the parent at position and on map. position must index list. Example: position 0 with a
     * child of entry 0 leaves exactly that pair checked.
     */
    public void selectItem(int position, Map map) {
        for (Object datum : list) {
            objToMap(datum).put("isChecked", 0);
            // The local list shadows the field only inside this loop; the get after the loop reads
            // the field.
            List list = JsonHelper.getInstance().objToList(objToMap(datum).get("lvCategories")); //子
            for (Object datum1 : list) {
                objToMap(datum1).put("isChecked", 0);
            }
        }
        objToMap(list.get(position)).put("isChecked", 1);
        map.put("isChecked", 1);
        adapter.notifyDataSetChanged();

    }

    /**
     * Opens a text-input dialog and posts the trimmed name with status 1 and parentId type. A type
     * of "0" shows the top-level title; other values show the sub-category title and become the
     * parent id.
     */
    public void add(String type) {
        String typeStr = "";
        if ("0".equals(type)) {
            typeStr = "添加类别";
        } else {
            typeStr = "添加子类别";
        }

        final String fNameTitle = typeStr;

        View layoutItem = LayoutInflater.from(activity).inflate(R.layout.item_edittext, null);
        final BaseEditText baseEditText = (BaseEditText) layoutItem.findViewById(R.id.bet_text);

        new AlertDialog.Builder(activity)
                .setMessage(fNameTitle)
                .setView(layoutItem)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Blank input shows a toast and sends no request.
                        if ("".equals(baseEditText.getText().toString().trim())) {
                            ToastUtil.showToast("输入信息不能为空！");
                            return;
                        }
                        Map map = askServer.getPostInfo();
                        Map param = new HashMap();
                        param.put("status", 1);
                        param.put("parentId", type);
                        param.put("name", baseEditText.getText().toString().trim());
                        requestPostData(map, param, "/app/lv/goods/insertLvType", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                // After a successful insert the keyboard is hidden and getData
                                // reloads the tree, replacing the old maps and their check flags.
                                inputManager.hideSoftInput(100);
                                ToastUtil.showToast("添加成功");
                                getData();
                            }
                        });
                    }
                })
                .create()
                .show();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
