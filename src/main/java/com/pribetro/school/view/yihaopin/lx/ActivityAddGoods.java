/*
 * Collects one item to request and hands it back to the calling screen instead of sending it to
 * the server. The save action checks that name, quantity and unit are filled in, then puts the
 * five trimmed fields into a map inside a one-element list. It returns that list as JSON in the
 * "list" extra with RESULT_OK.
 */
package com.pribetro.school.view.yihaopin.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAddGoods extends BaseActivity {

    private TextView ui_header_titleBar_unit;
    private BaseEditText bet_goodsName, bet_applyNum, bet_brandName, bet_modelName, bet_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_goods);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("添加需领用物品", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first empty field, so only one toast is
                // shown; brand and model may be left empty.
                if ("".equals(bet_goodsName.getText().toString().trim())) {
                    ToastUtil.showToast("请输入物品名称");
                    return;
                } else if ("".equals(bet_applyNum.getText().toString().trim())) {
                    ToastUtil.showToast("请输入数量");
                    return;
                } else if ("".equals(bet_unit.getText().toString().trim())) {
                    ToastUtil.showToast("请输入单位");
                    return;
                }
                Map map = new HashMap();
                map.put("goodsName", bet_goodsName.getText().toString().trim());
                map.put("brandName", bet_brandName.getText().toString().trim());
                map.put("modelName", bet_modelName.getText().toString().trim());
                map.put("applyNum", bet_applyNum.getText().toString().trim());
                map.put("unit", bet_unit.getText().toString().trim());
                // The single item is wrapped in a list so the result has the list-of-maps JSON
                // shape a caller can parse with jsonToList and append.
                List list = new ArrayList();
                list.add(map);
                Intent intent = new Intent();
                intent.putExtra("list", JsonHelper.getInstance().listToJson(list));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        // The header shows the stored "baseName" value, or "" when none is saved.
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName", ""));
        bet_goodsName = findViewById(R.id.bet_goodsName);
        bet_applyNum = findViewById(R.id.bet_applyNum);
        bet_brandName = findViewById(R.id.bet_brandName);
        bet_modelName = findViewById(R.id.bet_modelName);
        bet_unit = findViewById(R.id.bet_unit);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
