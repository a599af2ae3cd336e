/*
 * Edits the normal body-temperature range. It loads the current lower and upper limits from
 * getCollegeTempSet into two edit fields and saves them through setCollegeTemp from the title
 * bar's save button. dataMap keeps the loaded record, and the save sends its id back, so a save
 * needs a finished load first. Both requests send type 2 when the intent's page extra is 1 and
 * type 1 otherwise, so loading and saving refer to the same setting. A successful save returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.pribetro.school.view.sudent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;

import java.util.HashMap;
import java.util.Map;

//设置体温范围
public class ActivitySetTemperatureRange extends BaseActivity {
    private BaseEditText bet_upperLimit;
    private BaseEditText bet_lowerLimit;
    private Map dataMap;//保存从服务器拿到的数据

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_temperature_range);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("设置正常体温范围", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lower limit is checked first. Input made only of spaces counts as empty, and
                // the values sent are the trimmed text with no further checks.
                if ("".equals(bet_lowerLimit.getText().toString().trim())) {
                    ToastUtil.showToast("请输入温度下限");
                    return;
                }
                if ("".equals(bet_upperLimit.getText().toString().trim())) {
                    ToastUtil.showToast("请输入温度上限");
                    return;
                }
                // Until the load has succeeded, dataMap is null and a tap does nothing, without a
                // message.
                if (dataMap == null) return;
                Map postInfo = askServer.getPostInfo();
                // The page extra defaults to 0 when absent, so only an explicit 1 selects type 2.
                if (getIntent().getIntExtra("page", 0) == 1) {
                    postInfo.put("type", 2);
                } else {
                    postInfo.put("type", 1);
                }
                Map map = new HashMap();
                map.put("upperLimit", bet_upperLimit.getText().toString().trim());
                map.put("lowerLimit", bet_lowerLimit.getText().toString().trim());
                map.put("id", dataMap.get("id"));
                requestPostData(postInfo, map, "/app/eduction/shenbao/setCollegeTemp", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        setResult(Activity.RESULT_OK);
                        ToastUtil.showToast("设置成功");
                        finish();
                    }
                });
            }
        });
        // These fields are looked up after the save listener is registered; that works because the
        // listener reads them only when tapped.
        bet_upperLimit = findViewById(R.id.bet_upperLimit);
        bet_lowerLimit = findViewById(R.id.bet_lowerLimit);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        getData();
    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        if (getIntent().getIntExtra("page", 0) == 1) {
            postInfo.put("type", 2);
        } else {
            postInfo.put("type", 1);
        }
        requestGetData(postInfo, "/app/eduction/shenbao/getCollegeTempSet", new RequestData() {
            @Override
            public void onObject(Object object) {
                dataMap = objToMap(object);
                bet_lowerLimit.setText(StringUtil.formatNullTo_(dataMap.get("lowerLimit")));
                bet_upperLimit.setText(StringUtil.formatNullTo_(dataMap.get("upperLimit")));
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
