/*
 * Shows and edits a unit's survey text. initData parses the "data" extra into a map, and its "id"
 * is sent as collegeId when loading the current text from getSurevy. The text field starts
 * read-only. A header button labelled 编辑 first makes the field editable and relabels itself 完成.
 * The next tap posts the text to insertSurevy and, on success, returns RESULT_OK and closes. The
 * button is visible only when the "canEdit" extra is 1.
 */
package com.pribetro.school.view.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityUnitInfo extends BaseActivity {
    private BaseTextView btv_menu;
    private BaseEditText activity_unitinfo_et;
    private BaseTextView activity_unitinfo_num;
    private Map data;
    /**
     * This holds the edit field's original KeyListener, captured in initData. The edit tap puts it
     * back onto the field.
     */
    private KeyListener listener;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_unitinfo);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_menu = findViewById(R.id.btv_menu);
        activity_unitinfo_et = findViewById(R.id.activity_unitinfo_et);
        activity_unitinfo_num = findViewById(R.id.activity_unitinfo_num);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        activity_unitinfo_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is rebuilt from the whole text on every change, so 12 characters
                // show as "12/5000". The watcher does nothing special when the text reaches 5000.
                activity_unitinfo_num.setText(activity_unitinfo_et.getText().toString().length() + "/" + "5000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        setTitleHeader("单位概况", "编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read from the button's own label, so the label text is the only
                // edit-state flag. Any label other than 编辑 leads to save.
                if ("编辑".equals(btv_menu.getText().toString().trim())) {
                    btv_menu.setText("完成");
                    activity_unitinfo_et.setKeyListener(listener);
                    activity_unitinfo_et.setEditable(true);
                } else {
                    save();
                }
            }
        });
        KeyBoardUtil.setKeyboard(activity);
        // The listener is read here, before the field is set read-only below, so the edit tap has
        // the original listener to restore.
        listener = activity_unitinfo_et.getKeyListener();
        getData();
        activity_unitinfo_et.setEditable(false);
        // A missing "canEdit" extra defaults to 0, which hides the button and leaves the screen
        // view-only.
        if (getIntent().getIntExtra("canEdit", 0) == 1) {
            btv_menu.setVisibility(View.VISIBLE);
        } else {
            btv_menu.setVisibility(View.GONE);
        }
    }

    private void getData() {
        Map pm = new HashMap();
        Map info = new HashMap<>();
        info.putAll(askServer.getPostInfo());
        // Without the "data" map no collegeId is added, and the request carries only the base post
        // info. The pm body map stays empty for this load.
        if (data != null)
            info.put("collegeId", data.get("id") + "");
        showLoading();
        askServer.request_content(activity,"POST_CONTENT", "api", AskServer.url_pro +
                "/app/info/college/getSurevy"
                , pm, info,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object o) {
                        ApiResultEntity ae = (ApiResultEntity) o;
                        if (ae.getCode() == 200) {
                            // Only code 200 fills the field, using the body converted by objToMap.
                            // Other codes go to apiNotDone, and the field keeps its current text.
                            setData(objToMap(ae.getBody()));
                        } else {
                            apiNotDone(ae);
                        }
                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }
                }, 0);
    }

    private void setData(Map data) {
        // An empty map returns here and leaves whatever the field already shows.
        if (data.isEmpty())
            return;
        // If "surevy" is missing, the field is left empty.
        String s = data.get("surevy") == null ? "" : data.get("surevy") + "";
        activity_unitinfo_et.setText(s);
    }

    private void save() {
        inputManager.hideSoftInput(2);
        Map pm = new HashMap();
        String s = activity_unitinfo_et.getText().toString();
        // Only a completely empty field is refused. Text made only of spaces passes this check and
        // is sent untrimmed as "content".
        if (s.equals("")) {
            ToastUtil.showToast("输入内容才能保存哦");
            return;
        }
        // DataTransfer gets the trimmed text before the request is sent, so it holds the value
        // even if the save then fails.
        DataTransfer.setData(activity_unitinfo_et.getText().toString().trim());
        Map info = new HashMap<>();
        info.putAll(askServer.getPostInfo());
        if (data != null)
            info.put("collegeId", data.get("id") + "");
        pm.put("content", s);
        showLoading();
        askServer.request_content(activity,"POST_CONTENT", "api", AskServer.url_pro +
                "/app/info/college/insertSurevy",
                pm, info,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object o) {
                        ApiResultEntity ae = (ApiResultEntity) o;
                        if (ae.getCode() == 200) {
                            // Only a 200 reply sets RESULT_OK and closes the screen. Any other
                            // code keeps the screen open in edit state so the user can try again.
                            setResult(RESULT_OK);
                            ToastUtil.showToast("保存成功");
                            finish();
                        } else {
                            apiNotDone(ae);
                        }
                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }
                }, 0);
    }
}
