/*
 * Shows the price breakdown of one dish whose id arrives in the "id" intent extra. getData loads
 * it from the getById endpoint, fills the header text views and rebuilds a four-row list (total,
 * main ingredients, accessories, seasoning) that the adapter displays. Editing the cost field
 * posts the new make cost, and tapping text inside a row opens ShiCaiXaingQingActivity1 for a
 * result; a RESULT_OK return with request code 1 runs getData again. The curve button opens
 * LiShiJiaGeQuXianActivity with the same id plus the name and location text already shown.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaiPinJiaGeXiangQingActivity extends BaseActivity {
    private TextView tv_name;
    private TextView tv_context;
    private TextView tv_jiage1;
    private TextView tv_jiage2;
    private TextView tv_jiage3;
    private TextView tv_jiage4;
    private TextView tv_quxian;
    private TextView tv_chengben;
    private RecyclerView mRecycler;

    /**
     * The adapter is built with this same list instance, so getData refills it in place, and its
     * four rows always keep the order total, main, accessory, seasoning.
     */
    private ArrayList<HashMap> objects=new ArrayList<HashMap>();
    private CaiPuJiaGeXiangQingAdapter mAdapter;

    private EditText et_chengben;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cai_pin_jia_ge_xiang_qing);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("菜品价格解析");
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_context=(TextView)findViewById(R.id.tv_context);
        tv_jiage1=(TextView)findViewById(R.id.tv_jiage1);
        tv_jiage2=(TextView)findViewById(R.id.tv_jiage2);
        tv_jiage3=(TextView)findViewById(R.id.tv_jiage3);
        tv_jiage4=(TextView)findViewById(R.id.tv_jiage4);
        tv_quxian=(TextView)findViewById(R.id.tv_quxian);
        et_chengben=(EditText)findViewById(R.id.et_chengben);
        mRecycler = (RecyclerView) findViewById(R.id.rv_recyclerview);
        tv_chengben=(TextView)findViewById(R.id.tv_chengben);
        tv_quxian.setOnClickListener(this);
        mAdapter = new CaiPuJiaGeXiangQingAdapter(R.layout.item_caipinjiagexiangqing, objects);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        et_chengben.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-blank text is posted, so clearing the field sends nothing. Each change
                // that leaves non-blank text sends its own request; typing "12" posts "1" and then
                // "12".
                if (!StringUtil.formatNullTo_(s.toString()).equals("")){
                    setChengBen(StringUtil.formatNullTo_(s.toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mAdapter.setOnClickMyTextView(new CaiPuJiaGeXiangQingAdapter.onClickMyTextView() {
            @Override
            public void myTextViewClick(Map map) {
                Intent intent = new Intent();
                intent.setClass(CaiPinJiaGeXiangQingActivity.this, com.pribetro.school.view.canyin.activity.activity.ShiCaiXaingQingActivity1.class);
                // Each row passed here has to carry a "foodMaterialCost" map; if the key is
                // absent, the cast gives null and the first get below throws.
                HashMap foodMaterialCost=(HashMap)(map.get("foodMaterialCost"));
                // The cost fields are copied up into the row map and number and name are copied
                // down into the nested map, so the JSON sent carries both. These puts change the
                // adapter's row maps in place.
                map.put("rateofNet",StringUtil.formatNullTo_(foodMaterialCost.get("rateofNet")));
                map.put("rateofNutrientLoss",StringUtil.formatNullTo_(foodMaterialCost.get("rateofNutrientLoss")));
                map.put("kgPrice",StringUtil.formatNullTo_(foodMaterialCost.get("kgPrice")));
                map.put("jinPrice",StringUtil.formatNullTo_(foodMaterialCost.get("jinPrice")));
                map.put("price",StringUtil.formatNullTo_(foodMaterialCost.get("price")));
                foodMaterialCost.put("number",map.get("number"));
                foodMaterialCost.put("name",map.get("name"));

                // Request code 1 has to match the check in onActivityResult, or the list is not
                // reloaded when the detail screen returns.
                intent.putExtra("data", StringUtil.formatNullTo_(JsonHelper.getInstance().mapToJson(map)));
                startActivityForResult(intent, 1);

            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return or any other request code leaves the screen as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getData();
        }
    }
    private void setChengBen(String makeCost) {
        Map<String, Object> paramsMap = askServer.getPostInfo();
        String id = getIntent().getStringExtra("id");
        paramsMap.put("id", id);
        paramsMap.put("makeCost", makeCost);
        // The response is ignored and tv_chengben is not updated here; it only shows the server
        // value after the next getData.
        requestPostData(paramsMap, "/app/repast/window/recipe/cost/setMakeCost", new RequestData() {
            @Override
            public void onObject(Object o) {

            }
        });
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_quxian:
                Intent intent = new Intent(this, LiShiJiaGeQuXianActivity.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("text", tv_context.getText().toString());
                intent.putExtra("name", tv_name.getText().toString());

                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }
    private void getData() {
        Map<String, Object> paramsMap = askServer.getPostInfo();
        String id = getIntent().getStringExtra("id");
        paramsMap.put("id", id);
        requestGetData(paramsMap, "/app/repast/window/recipe/cost/getById", new RequestData() {
            @Override
            public void onObject(Object o) {
                Map map=objToMap(o);
                tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
                // Composite fields are joined as text: location reads "canteen/window", and if
                // foodMaterialCost is 3.5 and recipeMakeCost is 1.0, tv_jiage4 reads "3.5+1.0".
                tv_context.setText(StringUtil.formatNullTo_(map.get("canteenName"))+"/"+StringUtil.formatNullTo_(map.get("windowName")));
                tv_jiage1.setText(StringUtil.formatNullTo_(map.get("price")));
                tv_jiage2.setText(StringUtil.formatNullTo_(map.get("accountPrice")));
                tv_jiage3.setText(StringUtil.formatNullTo_(map.get("diff"))+"/"+StringUtil.formatNullTo_(map.get("rateStr")));
                tv_jiage4.setText(StringUtil.formatNullTo_(map.get("foodMaterialCost"))+"+"+StringUtil.formatNullTo_(map.get("recipeMakeCost")));
                tv_chengben.setText(StringUtil.formatNullTo_(map.get("recipeMakeCost")));
                // These casts assume a HashMap and Lists; an absent key gives null, and the null
                // checks below skip it.
                HashMap total=(HashMap)map.get("total");
                List mainList=(List)map.get("mainList");
                List assitList=(List)map.get("assitList");
                List seeseasonListList=(List)map.get("seasonList");

                // Clearing first stops a reload after the detail screen returns from appending a
                // second set of four rows.
                objects.clear();
                // Row 0 gets every entry of the total map merged beside its "name1" label, while
                // rows 1 to 3 get a "list" entry only when the server sent that list.
                for (int i=0;i<4;i++){
                    HashMap item=new HashMap();
                    if (i==0){
                        item.put("name1","合计");
                        if (total!=null){
                            item.putAll(total);
                        }
                    }else   if (i==1){
                        item.put("name1","主料");
                    }else   if (i==2){
                        item.put("name1","配料");
                    }else   if (i==3){
                        item.put("name1","调料");
                    }
                    objects.add(item);
                }
                if (mainList!=null){
                    objects.get(1).put("list",mainList);
                }
                if (assitList!=null){
                    objects.get(2).put("list",assitList);
                }
                if (seeseasonListList!=null){
                    objects.get(3).put("list",seeseasonListList);
                }
                // The list passed is the one the adapter already holds, so this mainly refreshes
                // the display with the rebuilt rows.
                mAdapter.replaceData(objects);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

}
