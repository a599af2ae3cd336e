/*
 * Form for entering a new record with a name, a sex, an identity-card number and a category, then
 * posting it to the goods endpoint. initData requests the first page of categories, and
 * setTypeData stores the returned list in listType, which the category picker reads. The sex and
 * category pickers fill their text views, and save checks that all four texts are filled before
 * sending them. A successful post sets RESULT_OK and closes the form.
 */
package com.pribetro.school.view.yihaopin;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityYHPaddmanager extends BaseActivity{
    private RelativeLayout back;
    private RelativeLayout right;
    private BaseEditText activity_yihaopin_addmanager_name;//名字
    private BaseTextView activity_yihaopin_addmanager_sex;//性别
    private BaseEditText activity_yihaopin_addmanager_idnum;//身份证号码
    private BaseTextView activity_yihaopin_addmanager_role;//角色


    /**
     * Category maps from the server; null until a usable reply arrives, and an empty list means
     * the server returned none.
     */
    private List listType;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yihaopin_addmanager);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_yihaopin_addmanager_name = findViewById(R.id.activity_yihaopin_addmanager_name);
        activity_yihaopin_addmanager_sex = findViewById(R.id.activity_yihaopin_addmanager_sex);
        activity_yihaopin_addmanager_idnum = findViewById(R.id.activity_yihaopin_addmanager_idnum);
        activity_yihaopin_addmanager_role = findViewById(R.id.activity_yihaopin_addmanager_role);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_yihaopin_addmanager_sex, true);
        setClickListener(activity_yihaopin_addmanager_role, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getType();
    }


    //获取物品分类
    private void getType()
    {
        Map<String, Object> map = new HashMap<>();
        map.put("name","");
        // The shared post parameters are copied into a new map, so adding pageNo here leaves the
        // map from getPostInfo unchanged.
        Map<String, Object> postInfo = new HashMap<String, Object>();
        postInfo.putAll(askServer.getPostInfo());
        postInfo.put("pageNo",1);

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/lv/category/getPage", map, postInfo, new AskServer.OnResult() {
            @Override
            public void complete() {

            }

            @Override
            public void fail(Call call, IOException e, Response response)
            {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result)
            {
                ApiResultEntity resultEntity = (ApiResultEntity) result;
                // Only code 200 counts as success; any other code goes to apiNotDone, and listType
                // stays null.
                if (resultEntity.getCode() == 200) {
                    setTypeData(objToMap(resultEntity.getBody()));
                } else {
                    apiNotDone(resultEntity);
                }
            }
        }, 0);
    }




    private void setTypeData(Map m)
    {
        // A null body leaves listType null, so the category picker keeps showing the loading
        // message.
        if(m==null)
            return;
        listType = new ArrayList();
        List<Map> tList = (List<Map>)m.get("list");
        // A body without a "list" key still yields a non-null empty list, which the picker reports
        // as having no categories.
        if(tList!=null)
            listType.addAll(tList);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;

            case R.id.activity_yihaopin_addmanager_sex:
                showSexPicker();
                break;

            case R.id.activity_yihaopin_addmanager_role:
                showLeiBiePick();
                break;

            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
        }
    }

    //选择性别
    private void showSexPicker() {
        List<String> sex = new ArrayList<>();
        sex.add("男");
        sex.add("女");

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, sex, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index of the chosen row in sex, so 0 gives the first entry and 1
                // the second.
                activity_yihaopin_addmanager_sex.setText(""+sex.get(options1));
            }
        });
    }


    //弹出类别选择
    private void showLeiBiePick() {
        inputManager.hideSoftInput(100);
        // The null and empty checks come first, so the picker is never shown before the categories
        // load or with no rows.
        if(listType==null)
        {
            ToastUtil.showToast("数据加载中，请稍后再试...");
            return;
        }
        if(listType.size()==0)
        {
            ToastUtil.showToast("暂无分类");
            return;
        }
        List<String> list = new ArrayList<>();
        // Picker rows are built in listType order, which lets options1 index straight back into
        // listType in the callback.
        for (int i = 0; i < listType.size(); i++) {
            Map m = (Map)listType.get(i);
            list.add(m.get("name") + "");
        }

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                Map m = (Map)listType.get(options1);
                activity_yihaopin_addmanager_role.setText("" + m.get("name"));
                // The id is stored as the view's tag next to the name; save sends this tag as
                // categoryId, and because both are set in the same callback, a non-empty role text
                // means a tag is present.
                activity_yihaopin_addmanager_role.setTag("" + m.get("id"));

            }
        });

    }



    //保存
    private void save() {
        String name = activity_yihaopin_addmanager_name.getText().toString();
        String sex = activity_yihaopin_addmanager_sex.getText().toString();
        String idCard = activity_yihaopin_addmanager_idnum.getText().toString();
        String role = activity_yihaopin_addmanager_role.getText().toString();

        // Checks run in form order and stop at the first empty field, so only one message shows at
        // a time.
        if (name.equals("")) {
            ToastUtil.showToast("请输入姓名");
            return;
        }
        if (sex.equals("")) {
            ToastUtil.showToast("请选择性别");
            return;
        }
        if (idCard.equals("")) {
            ToastUtil.showToast("请输入身份证号码");
            return;
        }
        if (role.equals("")) {
            ToastUtil.showToast("请选择用户身份");
            return;
        }


        Map<String, Object> map = new HashMap<>();
        map.put("name",name);
        // Form values go onto the request keys as written: categoryId from the tag, the identity
        // number under "brand" and the sex text under "specs".
        map.put("categoryId",activity_yihaopin_addmanager_role.getTag());
        map.put("brand",idCard);
        map.put("specs",sex);

        Map<String, Object> postInfo = new HashMap<String, Object>();
        postInfo.putAll(askServer.getPostInfo());
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/lv/goods",map, postInfo,new AskServer.OnResult() {
            @Override
            public void complete() {
                // complete ends the loading indicator started by showLoading just before the
                // request.
                stopLoading();
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity resultEntity = (ApiResultEntity) result;
                if (resultEntity.getCode() == 200) {
                    InputManager inputManager = new InputManager(activity);
                    inputManager.hideSoftInput(100);
                    // RESULT_OK is set only on code 200, right before finish; on any other code
                    // the form stays open with its input.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    apiNotDone(resultEntity);
                }
            }
        }, 0);
    }


    private void showTimePicker() {

    }


}
