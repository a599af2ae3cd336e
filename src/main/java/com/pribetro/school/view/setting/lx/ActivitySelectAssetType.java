/*
 * Lets the user pick one asset type from a two-level list loaded from /app/assetType/getAssetType
 * and hands the pick back to the caller. Each top-level map holds its children under
 * "assetTypeList", and every entry carries an "isChecked" flag. selectItem rewrites the flags
 * across the whole tree. The confirm button reads the flags and writes the result as JSON under
 * the "list" extra, with RESULT_OK. The add button opens a dialog that posts a new category, then
 * reloads the list.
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
import com.pribetro.school.view.setting.lx.adapter.AdapterSelectAssetType;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySelectAssetType extends BaseActivity {
    private BaseRecyclerView activity_apply_rv;
    /**
     * Top-level type maps shown by the adapter. It is created once in initData and afterwards only
     * cleared and refilled, never reassigned.
     */
    private List list;
    private LinearLayout ll_add;
    private AdapterSelectAssetType adapter;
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
                // Collects the checked top-level entry. A checked child found under it clears the
                // list and takes its place, so the result holds the most specific pick. Example:
                // parent A and its child A2 both checked gives [A2]; A checked alone gives [A].
                List list2 = new ArrayList();
                for (Object temp : list) {
                    Map map = objToMap(temp);
                    // The flag is compared as text with "1". Children are only examined under a
                    // checked parent, so a checked child of an unchecked parent is ignored.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        list2.add(temp);
                        List list1 = JsonHelper.getInstance().objToList(map.get("assetTypeList")); //子
                        for (Object datum1 : list1) {
                            Map map1 = objToMap(datum1);
                            if ("1".equals(StringUtil.formatNullTo_(map1.get("isChecked")))) {
                                list2.clear();
                                list2.add(datum1);
                            }
                        }
                    }

                }

                // Nothing is checked, so the screen shows a prompt, stays open and sets no result.
                if (list2.size() == 0) {
                    ToastUtil.showToast("请选择资产类别");
                    return;
                }
                // Reusing the launching intent sends its original extras back along with "list".
                Intent it = getIntent();

                it.putExtra("list", JsonHelper.getInstance().listToJson(list2));
                setResult(RESULT_OK, it);
                finish();
            }
        });

        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing "0" makes this button create top-level categories only.
                add("0");
            }
        });


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter gets this same list object, which is why setData refills it in place instead
        // of assigning a new list.
        list = new ArrayList();
        adapter = new AdapterSelectAssetType(this.activity, list);
        activity_apply_rv.setAdapter(adapter);
        getData();
    }

    private void getData() {
        showLoading();
        Map map = askServer.getPostInfo();
        // The response is converted to a list and replaces the current entries through setData.
        requestGetData(map, "/app/assetType/getAssetType", new RequestData() {
            @Override
            public void onObject(Object object) {
                List listTemp = objToList(object);
                setData(listTemp);
            }
        });
    }

    private void setData(List list) {
        // A null list leaves the current entries and their check flags unchanged.
        if (list == null) return;
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }


    /**
     * Makes map the only checked entry, together with the top-level entry at position. Every
     * parent and every child under "assetTypeList" is first reset to 0, then both are set to 1.
     * position must be a valid index into list. Example: position 1 with a child of entry 1 marks
     * entry 1 and that child, and confirm then returns the child alone.
     */
    public void selectItem(int position, Map map) {
        for (Object datum : list) {
            objToMap(datum).put("isChecked", 0);
            // This local list hides the field only inside the loop; after the loop, list again
            // means the field.
            List list = JsonHelper.getInstance().objToList(objToMap(datum).get("assetTypeList")); //子
            for (Object datum1 : list) {
                objToMap(datum1).put("isChecked", 0);
            }
        }
        objToMap(list.get(position)).put("isChecked", 1);
        map.put("isChecked", 1);
        adapter.notifyDataSetChanged();

    }

    /**
     * Shows a text-input dialog and posts a new type named by the trimmed input, with status 1 and
     * parentId set to type. A type of "0" picks the top-level title; any other value picks the
     * sub-category title and is sent as the parent id.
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

        new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar)
                .setMessage(fNameTitle)
                .setView(layoutItem)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Blank input shows a toast and posts nothing.
                        if ("".equals(baseEditText.getText().toString().trim())) {
                            ToastUtil.showToast("输入信息不能为空！");
                            return;
                        }
                        Map map = askServer.getPostInfo();
                        Map param = new HashMap();
                        param.put("status", 1);
                        param.put("parentId", type);
                        param.put("name", baseEditText.getText().toString().trim());
                        requestPostData(map, param, "/app/assetType/insertAssetType", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                // On success the keyboard is hidden and getData replaces the
                                // entries, so check flags set on the old maps are not carried
                                // over.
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
