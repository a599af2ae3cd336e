/*
 * Form for creating a repair material: name, spec, unit, price, manufacturer, the projects it
 * belongs to, and an optional note. A JSON map passed as the "data" extra can prefill the form.
 * The selected project list is kept as the tag of the project label. It is set from the prefill or
 * from the JSON list that ActivityMaterialBelong returns under request code 1, and save reads it
 * back to build the id list. save checks the fields in order, posts one material with its project
 * ids, and finishes with RESULT_OK when the code is 200.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityAddMaterial extends BaseActivity {
    private RelativeLayout back;
    private RelativeLayout right;
    private BaseEditText activity_addmaterital_name;
    private BaseEditText activity_addmaterital_guige;
    private BaseEditText activity_addmaterital_danwei;
    private BaseEditText activity_addmaterital_danjia;
    private BaseEditText activity_addmaterital_changjia;
    private BaseTextView activity_addmaterital_xiangmu;
    /**
     * The prefill map parsed from the "data" extra; setData skips all prefill when it is null.
     */
    private Map data;
    private BaseEditText activity_addmaterital_beizhu;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addmaterial);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_addmaterital_name = (BaseEditText) findViewById(R.id.activity_addmaterital_name);
        activity_addmaterital_guige = (BaseEditText) findViewById(R.id.activity_addmaterital_guige);
        activity_addmaterital_danwei = (BaseEditText) findViewById(R.id.activity_addmaterital_danwei);
        activity_addmaterital_danjia = (BaseEditText) findViewById(R.id.activity_addmaterital_danjia);
        activity_addmaterital_changjia = (BaseEditText) findViewById(R.id.activity_addmaterital_changjia);
        activity_addmaterital_xiangmu = (BaseTextView) findViewById(R.id.activity_addmaterital_xiangmu);
        activity_addmaterital_beizhu = (BaseEditText)findViewById(R.id.activity_addmaterital_beizhu);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_addmaterital_xiangmu, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        setData(data);
    }

    private void setData(Map data) {
        if (data == null) {
            return;
        }
        // Values are joined with "" so that numbers such as the price show as text, and a missing
        // key shows as the text null.
        activity_addmaterital_name.setText(data.get("name") + "");//物料名称
        activity_addmaterital_guige.setText(data.get("standard") + "");//物料规格
        activity_addmaterital_danwei.setText(data.get("unit") + "");//物料单位
        activity_addmaterital_danjia.setText(data.get("price") + "");//物料单价
        activity_addmaterital_changjia.setText(data.get("manufacturer") + "");//物料厂家
        // The label shows the count and the tag keeps the list itself; for example, three project
        // maps give 当前已选择3个项目.
        List list = (List) data.get("categorys");
        if (list != null) {
            activity_addmaterital_xiangmu.setTag(list);
            activity_addmaterital_xiangmu.setText("当前已选择" + list.size() + "个项目");
        }
        // Unlike the fields above, a missing description becomes an empty string.
        activity_addmaterital_beizhu.setText(data.get("description") == null ? "" : data.get("description") + "");//备注
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_rightrl://保存
                save();
                break;
            case R.id.ui_header_titleBar_leftrl://回退按键
                finish();
                break;
            case R.id.activity_addmaterital_xiangmu:
                // Request code 1 is the code onActivityResult checks when it reads back the chosen
                // projects.
                startActivityForResult(new Intent(activity, ActivityMaterialBelong.class), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The result carries the chosen projects as a JSON string under "data"; a null parse
            // keeps the previous selection.
            List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if (list == null) {
                return;
            }
            activity_addmaterital_xiangmu.setText("当前已选择" + list.size() + "个项目");
            // Text and tag are updated together, so the count on screen matches the list that save
            // sends.
            activity_addmaterital_xiangmu.setTag(list);
        }
    }

    /**
     * 保存数据
     */
    private void save() {
        String name = activity_addmaterital_name.getText().toString();
        String guige = activity_addmaterital_guige.getText().toString();
        String danwei = activity_addmaterital_danwei.getText().toString();
        String danjia = activity_addmaterital_danjia.getText().toString();
        String changjia = activity_addmaterital_changjia.getText().toString();
        String xiangmu = activity_addmaterital_xiangmu.getText().toString();
        String beizhu= activity_addmaterital_beizhu.getText().toString();
        // Checks run in field order and stop at the first failure, so only one message shows; only
        // an exactly empty string fails, so text made of spaces passes.
        if (name.equals("")) {
            ToastUtil.showToast("名称不能为空");
            return;
        }
        if (guige.equals("")) {
            ToastUtil.showToast("规格不能为空");
            return;
        }
        if (danwei.equals("")) {
            ToastUtil.showToast("单位不能为空");
            return;
        }
        if (danjia.equals("")) {
            ToastUtil.showToast("单价不能为空");
            return;
        }
        if (changjia.equals("")) {
            ToastUtil.showToast("厂家不能为空");
            return;
        }
        // This tests the label text and the selected project list held in the tag.
        List selected = (List) activity_addmaterital_xiangmu.getTag();
        // A tag that is unset or empty fails even if the label still shows text.
        if (xiangmu.equals("") || selected == null || selected.isEmpty()) {
            ToastUtil.showToast("所属项目不能为空");
            return;
        }
        // The price is sent as the raw typed string, not as a number, and the description may be
        // empty.
        Map parts = new HashMap();
        parts.put("name", name);//物料名称
        parts.put("standard", guige);//物料规格
        parts.put("unit", danwei);//物料单位
        parts.put("price", danjia);//物料单价
        parts.put("manufacturer", changjia);//物料厂家
        parts.put("description",beizhu);//备注 可空
        List idList = new ArrayList();//项目集合
        List<Map> partsList = new ArrayList<>();//物料实体集合
        // The API takes a list of materials, but this screen always sends exactly one.
        partsList.add(parts);
        // This is the same tag checked above, so here it is a non-empty list of maps.
        List<Map> listMap = (List<Map>) activity_addmaterital_xiangmu.getTag();
        if (listMap != null) {
            for (int i = 0; i < listMap.size(); i++) {
                // Each project's id is sent as a string; for example, a numeric 12 becomes "12".
                idList.add(listMap.get(i).get("id") + "");
            }
        }
        // Body shape: idList holds the project id strings and partsList holds the single material
        // map.
        Map postParamMap = new HashMap();
        postParamMap.put("idList", idList);
        postParamMap.put("partsList", partsList);
        //Header
        Map headParams = new HashMap();
        // The common post info is copied into a new map and sent as request headers, not in the
        // body.
        headParams.putAll(askServer.getPostInfo());
        // The loading view is stopped in complete, not in success or fail.
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/repair/setting/parts/create",
                postParamMap, headParams, new AskServer.OnResult() {
                    @Override
                    public void success(Object string) {
                        ApiResultEntity resultEntity = (ApiResultEntity) string;
                        // Only code 200 counts as saved, and the caller then sees RESULT_OK.
                        if (resultEntity.getCode() == 200) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // Any other code goes to apiNotDone, and the form stays open with its
                            // input.
                            apiNotDone(resultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }

                    @Override
                    public void fail(Call call, IOException ex, Response response) {
                        onFailer(call, ex, response);
                    }
                }, 0);
    }
}
