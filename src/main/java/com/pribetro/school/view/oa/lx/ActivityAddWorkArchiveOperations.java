/*
 * Collects the archive settings for one workflow document and posts them to the archive endpoint.
 * On start it shows the intent's "headline" and fetches archive numbers; the first number fills
 * btv_time. The secrecy radio group and the two checkboxes restrict each other so that at least
 * one box stays checked. btv_time shows the first number while cb_isCollege is checked and is
 * empty when only cb_isHot is checked. A file type must be picked from the wheel picker, which
 * sets catalogId, before save() will send the request.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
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

/**
 * 文档操作归档的详情
 */
public class ActivityAddWorkArchiveOperations extends BaseActivity {

    /**
     * bet_number holds the user-typed part of the archive number; save() joins it to btv_time's
     * text.
     */
    private BaseEditText bet_number;
    private BaseTextView btv_title, btv_catalog, btv_time;
    private CheckBox cb_isCollege, cb_isHot;
    /**
     * Empty until a picker choice is made; save() refuses to submit while it is still empty.
     */
    private String catalogId = "";
    private RadioGroup rg_type;
    /**
     * Filled by getNumber() with the server's list; only its first element is ever shown.
     */
    private List listNumber = new ArrayList();
    /**
     * Sent as "secretLevel"; set to 0, 1 or 2 by the radio buttons rb_1, rb_2 and rb_3.
     */
    private int secretLevel = 0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_work_archive_operations);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("归档操作", "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        bet_number = findViewById(R.id.bet_number);
        btv_title = findViewById(R.id.btv_title);
        btv_catalog = findViewById(R.id.btv_catalog);
        btv_time = findViewById(R.id.btv_time);
        cb_isCollege = findViewById(R.id.cb_isCollege);
        cb_isHot = findViewById(R.id.cb_isHot);
        rg_type = findViewById(R.id.rg_type);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_catalog, false);
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // For levels 1 and 2, cb_isCollege is forced on and cb_isHot is forced off and
                // locked. Level 0 only unlocks cb_isHot, so its previous checked state stays.
                switch (checkedId) {
                    case R.id.rb_1:
                        secretLevel = 0;
                        cb_isHot.setEnabled(true);
                        break;
                    case R.id.rb_2:
                        secretLevel = 1;
                        cb_isCollege.setChecked(true);
                        cb_isHot.setEnabled(false);
                        cb_isHot.setChecked(false);
                        break;
                    case R.id.rb_3:
                        secretLevel = 2;
                        cb_isCollege.setChecked(true);
                        cb_isHot.setEnabled(false);
                        cb_isHot.setChecked(false);

                        break;
                }

            }
        });
        cb_isCollege.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Together with the cb_isHot listener, this keeps at least one box checked.
                // Unchecking this box while cb_isHot is off re-checks it. That setChecked(true)
                // fires this listener again with isChecked true, which sets the number once more.
                if (!isChecked) {
                    if (!cb_isHot.isChecked()) { //如果cb_isHot没有选中 cb_isCollege 不能点击取消
                        cb_isCollege.setChecked(true);
                        btv_time.setText(firstNumber());

                    } else {
                        // Only cb_isHot is left checked, so the number is cleared and save() would
                        // send the typed part followed by a bare "-".
                        if (cb_isHot.isChecked()) {
                            btv_time.setText("");

                        }
                    }

                } else {
                    btv_time.setText(firstNumber());
                }
            }
        });
        cb_isHot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    // This mirrors the college listener. Unchecking cb_isHot alone re-checks it
                    // with the number cleared. If college is still checked, the first number is
                    // restored.
                    if (!cb_isCollege.isChecked()) { //如果cb_isCollege没有选中 cb_isHot 不能点击取消
                        cb_isHot.setChecked(true);
                        btv_time.setText("");
                    } else {
                        if (cb_isCollege.isChecked()) {
                            btv_time.setText(firstNumber());
                        }
                    }
                } else {
                    // Checking cb_isHot while college is off leaves hot-only, so the number is
                    // cleared.
                    if (!cb_isCollege.isChecked()) {
                        btv_time.setText("");
                    }
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);//处理全局键盘
        btv_title.setText(getIntent().getStringExtra("headline"));
        // Loading starts here, so btv_time gets the first number once the response arrives.
        getNumber();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btv_catalog) {
            getCatalogByUserId();
        }
    }

    /**
     * The typed number is not checked for emptiness; only the file type is required.
     */
    private void save() {
        String number = bet_number.getText().toString().trim();
        if ("".equals(catalogId)) {
            ToastUtil.showToast("请选择文件类型");
            return;
        }
        Map<String, Object> params = askServer.getPostInfo();
        params.put("id", getIntent().getStringExtra("id"));
        params.put("secretLevel", secretLevel);
        params.put("isCollege", (cb_isCollege.isChecked() ? 1 : 0));
        params.put("isHot", (cb_isHot.isChecked() ? 1 : 0));
        params.put("fileCategory", catalogId);
        // For example, typed "A7" with "X" in btv_time gives "A7-X". With btv_time empty it gives
        // "A7-".
        params.put("number", number + "-" + btv_time.getText().toString().trim());
        askServer.request_content(activity, "POST_CONTENT", "api",
                AskServer.url_pro + "/app/workflow/archiveNew", params, params, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object json) {
                        ApiResultEntity result = (ApiResultEntity) json;
                        // Only code 200 counts as success. The caller then receives RESULT_OK and
                        // this screen closes; any other code goes to apiNotDone.
                        if (result.getCode() == 200) {
                            setResult(RESULT_OK);
                            finish();
                        } else
                            apiNotDone(result);
                    }

                    @Override
                    public void complete() {

                    }
                }, 0);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    private String firstNumber() {
        // Returns "" when no numbers have arrived, so callers can set the text without a null
        // check.
        return listNumber.size() > 0 ? listNumber.get(0).toString() : "";
    }

    private void getNumber() {
        Map<String, Object> children = new HashMap<>();
        Map<String, Object> params = askServer.getPostInfo();
        requestPostData(params, params, "/app/workflow/getNumber", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The response is appended rather than replacing the list, and the first element
                // is shown only when the list is non-empty.
                listNumber.addAll(objToList(object));
                if (listNumber.size() > 0) {
                    btv_time.setText(listNumber.get(0).toString());
                }
            }
        });
    }

    private void getCatalogByUserId() {
        Map<String, Object> params = askServer.getPostInfo();
        params.put("model", "41");
        requestGetData(params, "/common/config/getConfigDetailByModel", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Each entry is a map: its "value" is shown in the picker and its "key" becomes
                // catalogId. The picker index options1 maps back to the same index in both lists.
                final List list = objToList(object);
                final List strList = new ArrayList();
                for (Object obj : list) {
                    Map map = (Map) obj;
                    strList.add(map.get("value"));
                }
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        Map map = (Map) list.get(options1);
                        btv_catalog.setText(String.valueOf(strList.get(options1)) + "");
                        catalogId = map.get("key") + "";
                    }
                });
            }
        });

    }
}
