/*
 * Lets the user name a new item, pick its category and save it as either an asset or a low-value
 * goods entry, then hands the saved record back to the caller. The rg_type radio group decides the
 * branch everywhere. With rb_1 checked, the category picker is ActivitySelectAssetType and the
 * save goes to the asset endpoint; otherwise ActivitySelectDiZhiPinType and the goods endpoint are
 * used. The category label's tag holds the picked id: onActivityResult fills it, the radio
 * listener clears it, and the save handler sends it as typeId.
 */
package com.pribetro.school.view.zhaobiao.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivitySelectAssetType;
import com.pribetro.school.view.setting.lx.ActivitySelectDiZhiPinType;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySettingAddGoodsInfoJYYWFW extends BaseActivity {
    private BaseEditText activity_setting_addzcmc_name;
    private BaseTextView activity_setting_addzcmc_leibie;

    private RadioGroup rg_type;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_addgoodsinfo_jyywfw);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The save handler checks only the visible text of the name and category fields. The
        // category id it posts comes from the label's tag, which stays in step with the text
        // because both are set together after picking and cleared together on a type switch.
        setTitleHeader("添加新物品", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(activity_setting_addzcmc_name.getText().toString().trim())) {
                    ToastUtil.showToast("请输入名称");
                    return;
                }
                if ("".equals(activity_setting_addzcmc_leibie.getText().toString().trim())) {
                    ToastUtil.showToast("请选择类别 ");
                    return;
                }
                Map info = askServer.getPostInfo();
                Map postParam = new HashMap();
                postParam.put("name", activity_setting_addzcmc_name.getText().toString().trim());
                postParam.put("typeId", activity_setting_addzcmc_leibie.getTag());
                String url = rg_type.getCheckedRadioButtonId()==R.id.rb_1?"/app/assetName/addAsset":"/app/lv/goods/addLowValueGoods";//	资产/app/assetName/addAsset ；低值品/app/lv/goods/addLowValueGoods
                // On success the reply map is returned as a one-element JSON list under the extra
                // "list" with RESULT_OK, and the screen closes.
                requestPostData(info, postParam, url, new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("操作成功");
                        Intent intent = new Intent();
                        List list = new ArrayList();
                        Map map = objToMap(object);
                        // type is read from the radio group as it stands when the reply arrives: 2
                        // with rb_1 checked, otherwise 1.
                        map.put("type", rg_type.getCheckedRadioButtonId() == R.id.rb_1 ? 2 : 1);
                        // The server's parentTypeId, parentTypeName and nameId are copied under
                        // parentCategoryId, parentCategoryName and id, and the original keys stay
                        // in the map as well.
                        map.put("parentCategoryId", map.get("parentTypeId"));
                        map.put("parentCategoryName", map.get("parentTypeName"));
                        map.put("id", map.get("nameId"));
                        list.add(map);
                        intent.putExtra("list", JsonHelper.getInstance().listToJson(list));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
        rg_type = findViewById(R.id.rg_type);
        activity_setting_addzcmc_name = findViewById(R.id.activity_setting_addzcmc_name);
        activity_setting_addzcmc_leibie = findViewById(R.id.activity_setting_addzcmc_leibie);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_setting_addzcmc_leibie, true);
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A category picked from the other type tree no longer applies.
                activity_setting_addzcmc_leibie.setText("");
                activity_setting_addzcmc_leibie.setTag(null);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Request code 1 ties this launch to the branch in onActivityResult, and the radio state
        // decides which type tree is offered.
        if (v.getId() == R.id.activity_setting_addzcmc_leibie) {
            Intent intent = new Intent();
            if (rg_type.getCheckedRadioButtonId() == R.id.rb_1) {
                intent.setClass(activity, ActivitySelectAssetType.class);
            } else {
                intent.setClass(activity, ActivitySelectDiZhiPinType.class);
            }
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current category untouched.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("list"));
            // Each entry overwrites the label, so with several entries the last one wins and an
            // empty list changes nothing. The text reads parentName/name, e.g. "Furniture/Chair",
            // and the tag gets the id.
            for (Object obj : list) {
                activity_setting_addzcmc_leibie.setText(StringUtil.formatNullTo_(objToMap(obj).get("parentName")) + "/" + StringUtil.formatNullTo_(objToMap(obj).get("name")));
                activity_setting_addzcmc_leibie.setTag(StringUtil.formatNullTo_(objToMap(obj).get("id")));
            }
        }
    }
}
