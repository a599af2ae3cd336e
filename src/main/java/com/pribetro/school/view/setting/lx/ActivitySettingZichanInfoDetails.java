/*
 * Shows one asset name identified by the intent's "id", with its name, its type as a parent/child
 * path, its approval status and a swipeable list of brands. Users can add brands or models, delete
 * them after confirming, approve through a popup opened from the status, and change the type
 * through a picker screen. getData fills dataMap and assetNameId, which the popup and brand adding
 * read, so those actions depend on a finished load. Every change goes to the server first and then
 * calls getData to redraw the whole screen. Most changes also set RESULT_OK.
 */
package com.pribetro.school.view.setting.lx;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.popup.PopupSettingAssetsDetails;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.adapter.AdapterSettingAssetsDetails;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySettingZichanInfoDetails extends BaseActivity {
    private BaseSwipRecyclerView brv_list;
    private BaseTextView btv_name, btv_typeName, btv_status, btv_add;
    private List list;
    private AdapterSettingAssetsDetails adapter;
    private TextView ui_header_titleBar_unit;
    private PopupSettingAssetsDetails popupSettingAssetsDetails;
    /**
     * Empty until getData succeeds; a brand added before that sends an empty assetNameId.
     */
    private String assetNameId = "";
    /**
     * Null until the first load completes; the status click passes it to the popup as it is.
     */
    private Map dataMap;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_zichaninfo_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("资产名称详情", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText("" + spUtil.getValue("unitNameTwo", ""));
        btv_name = findViewById(R.id.btv_name);
        btv_typeName = findViewById(R.id.btv_typeName);
        btv_status = findViewById(R.id.btv_status);
        btv_add = findViewById(R.id.btv_add);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        // Swiping a brand row always deletes a brand (isItem 0), using that row's "id".
        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int position) {
                // Rows are the maps taken from the detail's "assetNameBrands" array.
                Map map = (Map) list.get(position);
                delete(0, StringUtil.formatNullTo_(map.get("id")));
            }
        });
        popupSettingAssetsDetails = new PopupSettingAssetsDetails(activity);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_add, true);
        setClickListener(btv_status, true);
        setClickListener(btv_typeName, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapter = new AdapterSettingAssetsDetails(activity, list);
        brv_list.setAdapter(adapter);
        getData();
    }

    private void getData() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        // The same intent id is sent again when the type is updated in onActivityResult.
        postInfo.put("id", getIntent().getStringExtra("id"));
        requestGetData(postInfo, "/app/assetName/getAssetNameDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                dataMap = objToMap(object);
                // Taken from the response, not the intent, and used as the parent id when a brand
                // is added.
                assetNameId = StringUtil.formatNullTo_(dataMap.get("id"));
                btv_name.setText(StringUtil.formatNullTo_(dataMap.get("name")));
                // Joins the two levels with a slash, e.g. parentTypeName "Furniture" and typeName
                // "Chair" give "Furniture/Chair".
                btv_typeName.setText(StringUtil.formatNullTo_(dataMap.get("parentTypeName"))
                        + "/" + StringUtil.formatNullTo_(dataMap.get("typeName")));
                // Status 0 shows text with a left icon, 1 clears both, 2 shows text with a right
                // icon, and 3 shows text without an icon. Any other value leaves the previous text
                // and icon in place.
                switch (StringUtil.formatNullTo_(dataMap.get("status"))) {
                    case "0":
                        btv_status.setText("待通过");
                        Drawable drawable = getResources().getDrawable(R.mipmap.asset_name_stayby);
                        // setCompoundDrawables does not size drawables itself, so bounds must be
                        // set first or the icon is not drawn.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        btv_status.setCompoundDrawables(drawable, null, null, null);
                        break;
                    case "1":
                        btv_status.setText("");
                        btv_status.setCompoundDrawables(null, null, null, null);
                        break;
                    case "2":
                        btv_status.setText("通过");
                        Drawable drawable1 = getResources().getDrawable(R.mipmap.asset_name_detail);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        btv_status.setCompoundDrawables(null, null, drawable1, null);
                        break;
                    case "3":
                        btv_status.setText("未通过");
                        btv_status.setCompoundDrawables(null, null, null, null);
                        break;
                }
                // The brand list is rebuilt from scratch on every load, so local edits never need
                // a separate removal step.
                list.clear();
                list.addAll(objToList(dataMap.get("assetNameBrands")));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_add:
                // "0" makes add create a brand, not a model.
                add("0");
                break;
            case R.id.btv_status:
                // The popup receives dataMap, which is null if the first load has not finished.
                popupSettingAssetsDetails.toShow(1, dataMap);
                break;
            case R.id.btv_typeName:
                Intent intent = new Intent();
                intent.setClass(activity, ActivitySelectAssetType.class);
                // Request code 1 is the only code onActivityResult handles.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * @param brandId 品牌ID 如果是品牌添加 传0
     */
    public void add(String brandId) {
        String title = "0".equals(brandId) ? "添加品牌" : "添加型号规格";
        View view = LayoutInflater.from(activity).inflate(R.layout.item_edittext, null);
        final BaseEditText baseEditText = view.findViewById(R.id.bet_text);
        new AlertDialog.Builder(activity)
                .setMessage(title)
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Blank input shows a toast and posts nothing.
                        if ("".equals(baseEditText.getText().toString().trim())) {
                            ToastUtil.showToast("输入信息不能为空！");
                        } else {
                            Map<String, Object> postInfo = askServer.getPostInfo();
                            Map map = new HashMap();
                            // Every new brand or model is sent with status 1.
                            map.put("status", 1);
                            map.put("name", baseEditText.getText().toString().trim());
                            String url = "";
                            // A brand is attached to this asset name through assetNameId. A model
                            // is attached to the given brand through brandId, on a different
                            // endpoint.
                            if ("0".equals(brandId)) {//品牌
                                map.put("assetNameId", assetNameId);
                                url = "/app/assetName/insertAssetNameBrand";
                            } else {
                                map.put("brandId", brandId);
                                url = "/app/assetName/insertAssetNameBrandModel";
                            }
                            requestPostData(postInfo, map, url, new RequestData() {
                                @Override
                                public void onObject(Object object) {
                                    inputManager.hideSoftInput(100);
                                    ToastUtil.showToast("添加成功");
                                    getData();
                                }
                            });
                        }
                    }
                })
                .create().show();
    }

    /**
     * @param isItem         0删除品牌  1删除型号
     * @param brandOrItemId  品牌或型号的ID
     */
    public void delete(int isItem, String brandOrItemId) {
        // Nothing is sent unless the user confirms with the positive button.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("删除后不可恢复，相关数据将会受到影响，请慎重操作！")
                .setNegativeButton("否", null)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, Object> postInfo = askServer.getPostInfo();
                        postInfo.put("id", brandOrItemId);
                        // Only isItem 1 selects the model endpoint; any other value deletes a
                        // brand.
                        String url = isItem == 1 ? "/app/assetName/deleteAssetNameBrandModelById"
                                : "/app/assetName/deleteAssetNameBrandById";
                        // The id travels in postInfo and the request body is an empty map.
                        requestPostData(postInfo, new HashMap(), url, new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                // RESULT_OK tells the calling screen that the data changed.
                                setResult(RESULT_OK);
                                ToastUtil.showToast("删除成功");
                                // Reloading instead of removing a row locally also covers models,
                                // which are not rows in this activity's list.
                                getData();
                            }
                        });
                    }
                })
                .create().show();
    }

    /**
     * 审核资产名称
     */
    public void approveAssetSet(Map map) {
        // The caller's map is posted as the body without changes; on success the result is marked
        // OK and the screen reloads.
        requestPostData(askServer.getPostInfo(), map, "/app/assetName/approveAssetSet", new RequestData() {
            @Override
            public void onObject(Object object) {
                setResult(RESULT_OK);
                ToastUtil.showToast("审批成功");
                getData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancel from the picker, leaves the type
        // unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Picked types come back as a JSON string in the "list" extra; with RESULT_OK, data is
            // used without a null check.
            List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("list"));
            // A null or empty selection leaves the label unchanged and sends no update.
            if (null != list && list.size() != 0) {
                // Each pass overwrites the label and tag, so with several entries the last one
                // wins, e.g. two picked types leave the second shown.
                for (Object o : list) {
                    btv_typeName.setText(StringUtil.formatNullTo_(objToMap(o).get("parentName"))
                            + "/" + StringUtil.formatNullTo_(objToMap(o).get("name")));
                    // The tag carries the chosen type id to the update request below.
                    btv_typeName.setTag(StringUtil.formatNullTo_(objToMap(o).get("id")));
                }
                Map<String, Object> postInfo = askServer.getPostInfo();
                HashMap map = new HashMap();
                // typeId and id go in postInfo, while the posted body stays an empty map.
                postInfo.put("typeId", btv_typeName.getTag());
                postInfo.put("id", getIntent().getStringExtra("id"));
                requestPostData(postInfo, map, "/app/assetName/updateAssetNameType", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("修改成功");
                        setResult(RESULT_OK);
                        getData();
                    }
                });
            }
        }
    }
}
