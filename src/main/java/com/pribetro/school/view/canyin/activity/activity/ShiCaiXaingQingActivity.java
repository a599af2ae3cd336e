/*
 * Lets the user edit one food material cost record that arrives as JSON in the "data" extra, then
 * posts it back to the server. initView parses the JSON into map and fills the five edit fields
 * and three labels. bindListener ties the last three price fields together, so typing in any one
 * of them rewrites the other two at fixed ratios. The shared flag field stops those watchers from
 * re-triggering each other while they write. The header's save button sends the edited values
 * along with the ids from map, and the screen finishes with RESULT_OK once the request reports
 * success.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShiCaiXaingQingActivity extends BaseActivity {

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bian_ji_shi_cai);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The extra must hold a JSON object; the map built from it is also where onSave takes
        // collegeId, foodMaterialId and id from.
        String string = getIntent().getStringExtra("data");

        map = JsonHelper.getInstance().jsonToMap(string);
        setTitleHeader("编辑食材价格", "", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSave();
            }
        });
        TextView tv_bianhao = (TextView) findViewById(R.id.tv_bianhao);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_bianji = (TextView) findViewById(R.id.tv_bianji);
        et_1 = (EditText) findViewById(R.id.et_1);
        et_2 = (EditText) findViewById(R.id.et_2);
        et_3 = (EditText) findViewById(R.id.et_3);
        et_4 = (EditText) findViewById(R.id.et_4);
        et_5 = (EditText) findViewById(R.id.et_5);

        et_1.setText(StringUtil.formatNullTo_(map.get("rateofNet")));
        et_2.setText(StringUtil.formatNullTo_(map.get("rateofNutrientLoss")));
        et_3.setText(StringUtil_LX.toNull(map.get("kgPrice")));
        et_4.setText(StringUtil_LX.toNull(map.get("jinPrice")));
        et_5.setText(StringUtil_LX.toNull(map.get("price")));
        // The nested "foodMaterial" entry must be present and be a HashMap, or the two label
        // lookups below throw; onSave sends this same map object back untouched.
        foodMaterial = (HashMap) map.get("foodMaterial");
        tv_bianhao.setText(StringUtil.formatNullTo_(foodMaterial.get("number")));
        tv_name.setText(StringUtil.formatNullTo_(foodMaterial.get("name")));
        tv_bianji.setText(StringUtil.formatNullTo_(map.get("updateTime")));
    }

    /**
     * Wraps a single record in a list under "list", so the body has the form {"list":[{...}]}; the
     * rates and prices are sent as the raw edit text, empty strings included, while the ids come
     * from the loaded map.
     */
    private void onSave() {
        Map<String, Object> params = askServer.getPostInfo();
        HashMap HashMap = new HashMap();
        ArrayList list = new ArrayList();
        HashMap hashMap1 = new HashMap();

        hashMap1.put("collegeId", map.get("collegeId"));
        hashMap1.put("foodMaterialId", map.get("foodMaterialId"));
        hashMap1.put("id", map.get("id"));
        hashMap1.put("rateofNet", et_1.getText().toString());
        hashMap1.put("rateofNutrientLoss", et_2.getText().toString());
        hashMap1.put("price", et_5.getText().toString());
        hashMap1.put("jinPrice", et_4.getText().toString());
        hashMap1.put("kgPrice", et_3.getText().toString());
        hashMap1.put("foodMaterial", foodMaterial);

        list.add(hashMap1);
        HashMap.put("list", list);
        requestPostData(params, HashMap, "/app/repast/foodmaterial/cost/save", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The screen closes only from this success callback, so a caller that used
                // startActivityForResult sees RESULT_OK only after the request returned a result
                // object.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Typing in et_3 (kgPrice) writes half its value into et_4 and a tenth into et_5; entering
        // 20 gives 10.0 and 2.0.
        et_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The setText calls below fire the other fields' watchers; those see flag already
                // set and return, so the edit does not bounce back into this field.
                if (flag)
                    return;

                flag = true;
                // Empty text leaves the other fields alone; text that is not a number, such as a
                // lone "." or "-", also leaves them alone through the catch below.
                if (!StringUtil.formatNullTo_(et_3.getText().toString()).equals("")) {
                    Double value;
                    try {
                        value = Double.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        // flag has to be cleared on this early exit too, or every later edit in
                        // all three price fields would be ignored.
                        flag = false;
                        return;
                    }
                    String v1 = value / 10.0 + "";
                    String v2 = value / 2.0 + "";
                    et_4.setText(StringUtil_LX.toNull(v2));
                    et_5.setText(StringUtil_LX.toNull(v1));
                }
                flag = false;
            }
        });

        // The reverse of the et_3 rule: et_4 times 2 goes to et_3 and et_4 divided by 5 goes to
        // et_5, so 10 gives 20.0 and 2.0, the same triple as typing 20 into et_3.
        et_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (flag)
                    return;

                flag = true;
                if (!StringUtil.formatNullTo_(et_4.getText().toString()).equals("")) {
                    Double value;
                    try {
                        value = Double.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        flag = false;
                        return;
                    }
                    String v1 = value * 2.0 + "";
                    et_3.setText(StringUtil_LX.toNull(v1));
                    String v2 = value / 5.0 + "";
                    et_5.setText(StringUtil_LX.toNull(v2));
                }
                flag = false;
            }


        });

        // This watcher does its work in onTextChanged instead of afterTextChanged but uses the
        // same flag guard; et_5 times 10 fills et_3 and times 5 fills et_4, so 2 gives 20.0 and
        // 10.0.
        et_5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (flag)
                    return;

                flag = true;

                if (!StringUtil.formatNullTo_(et_5.getText().toString()).equals("")) {
                    Double value;
                    try {
                        value = Double.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        flag = false;
                        return;
                    }
                    String v1 = value * 10.0 + "";
                    et_3.setText(StringUtil_LX.toNull(v1));
                    String v2 = value * 5.0 + "";
                    et_4.setText(StringUtil_LX.toNull(v2));
                }
                flag = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private EditText et_1;
    /**
     * et_3, et_4 and et_5 hold kgPrice, jinPrice and price, which the watchers keep in the ratio
     * 10 : 5 : 1; et_1 and et_2 hold the two rates and are not linked to anything.
     */
    private EditText et_3;
    private EditText et_4;
    private EditText et_5;
    private EditText et_2;

    private HashMap foodMaterial;
    private Map map;
    /**
     * Re-entrancy guard shared by the three price watchers; it is true only while one of them is
     * writing into the other fields.
     */
    private boolean flag = false;


}
