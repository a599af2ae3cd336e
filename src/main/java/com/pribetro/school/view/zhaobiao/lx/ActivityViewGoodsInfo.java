/*
 * Shows one goods record passed in as JSON in the "data" extra: four read-only labels and four
 * edit fields filled from the parsed map. The "isEdit" extra chooses the mode. When it is 1, a
 * confirm button writes the edited fields back into the same map and returns it as JSON in the
 * "data" result extra. Any other value shows the record read-only. The confirm handler relies on
 * cMap having been filled by initData.
 */
package com.pribetro.school.view.zhaobiao.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;

import java.util.Map;

public class ActivityViewGoodsInfo extends BaseActivity {
    /**
     * Parsed goods record. The same map is sent back on confirm, so keys that are never shown on
     * screen go back to the caller unchanged.
     */
    private Map cMap;
    private TextView tv_name,tv_parentTypeName,tv_brandName,tv_modelName;
    private EditText et_quantity,et_quantityUnit,et_manufacturer,et_remark;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goodsinfo);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_name = findViewById(R.id.tv_name);
        tv_parentTypeName = findViewById(R.id.tv_parentTypeName);
        tv_brandName = findViewById(R.id.tv_brandName);
        tv_modelName = findViewById(R.id.tv_modelName);

        et_quantity = findViewById(R.id.et_quantity);
        et_quantityUnit = findViewById(R.id.et_quantityUnit);
        et_manufacturer = findViewById(R.id.et_manufacturer);
        et_remark = findViewById(R.id.et_remark);

        // In edit mode the fields stay editable and the header button returns the edited data
        int isEdit=getIntent().getIntExtra("isEdit",0);
        // A missing "isEdit" extra reads as 0, so the screen is read-only unless the caller passes
        // exactly 1.
        if(isEdit==1){
            setTitleHeader("物品信息详情", "确定",  new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only these four keys are overwritten, and each value is trimmed first. The
                    // name, type, brand and model values come back as they came in.
                    cMap.put("manufacturer",et_manufacturer.getText().toString().trim());
                    cMap.put("quantity",et_quantity.getText().toString().trim());
                    cMap.put("quantityUnit",et_quantityUnit.getText().toString().trim());
                    cMap.put("remark",et_remark.getText().toString().trim());
                    Intent intent=new Intent();
                    intent.putExtra("data",JsonHelper.getInstance().mapToJson(cMap));
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }else{
            setTitleHeader("物品信息详情");
            // In read-only mode the four edit fields are disabled and there is no confirm button,
            // so no result is set.
            et_quantity.setEnabled(false);
            et_quantityUnit.setEnabled(false);
            et_manufacturer.setEnabled(false);
            et_remark.setEnabled(false);
        }



    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // If the extra cannot be turned into a map, cMap stays null and the views keep their
        // layout defaults.
        cMap= JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if(cMap!=null){
            tv_name.setText(StringUtil.formatNullTo_(cMap.get("name")));
            tv_parentTypeName.setText(StringUtil.formatNullTo_(cMap.get("parentTypeName")));
            tv_brandName.setText(StringUtil.formatNullTo_(cMap.get("brandName")));
            tv_modelName.setText(StringUtil.formatNullTo_(cMap.get("modelName")));
            et_quantity.setText(StringUtil.formatNullTo_(cMap.get("quantity")));
            et_quantityUnit.setText(StringUtil.formatNullTo_(cMap.get("quantityUnit")));
            et_manufacturer.setText(StringUtil.formatNullTo_(cMap.get("manufacturer")));
            et_remark.setText(StringUtil.formatNullTo_(cMap.get("remark")));
        }
    }


}
