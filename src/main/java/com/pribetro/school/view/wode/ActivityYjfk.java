/*
 * Feedback screen. On start it fetches a list of feedback-type options (config model 19) and keeps
 * it. Tapping the type field opens a one-column wheel picker built from each option's "value", and
 * the chosen option's "key" is stored as that field's tag. The title bar's "提交" action checks that
 * a type is picked and the text is not empty, then posts them as "type" and "advice" and closes
 * the screen on a 200 code. Until the config request succeeds, tapping the type field only shows a
 * loading toast.
 */
package com.pribetro.school.view.wode;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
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
 * 意见反馈
 */
public class ActivityYjfk extends BaseActivity {
    /**
     * Options from the config request, each a Map with "key" and "value"; stays null until a
     * successful response with a non-null list, which showConfigPicker checks before opening the
     * picker.
     */
    private List list;
    private BaseTextView activity_yjfk_type;
    private BaseEditText activity_yjfk_et;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yjfk);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_yjfk_type = (BaseTextView) findViewById(R.id.activity_yjfk_type);
        activity_yjfk_et = (BaseEditText) findViewById(R.id.activity_yjfk_et);

        setTitleParams("意见反馈", "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_yjfk_type, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    private void getData() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        // Model 19 picks which config list the server returns; it is added on top of the shared
        // post info and sent with a GET.
        map.put("model", 19);
        askServer.request_get(activity, "api", AskServer.url_pro + "/common/config/getConfigDetailByModel", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if (entity.getCode() == 200) {
                    // setData ignores a null result, so a body that does not convert to a list
                    // leaves the options null and the picker keeps showing its loading toast.
                    List list = objToList(entity.getBody());
                    setData(list);
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    private void setData(List data) {
        if (data == null) return;
        // A fresh list is made each time, so a repeated fetch replaces the options rather than
        // appending to them.
        list = new ArrayList();
        list.addAll(data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_yjfk_type) {
            showConfigPicker(list, activity_yjfk_type);
        }
    }

    private void showConfigPicker(List srcList, TextView textView) {
        inputManager.hideSoftInput(100);
        if (srcList == null || srcList.size() == 0) {
            ToastUtil.showToast("数据加载中...");
            return;
        }
        List list = new ArrayList();
        for (int i = 0; i < srcList.size(); i++) {
            // Labels are built in the same order as srcList; a missing "value" becomes the text
            // "null" through the string concatenation.
            list.add("" + ((Map) srcList.get(i)).get("value"));
        }
        WheelPickerHelper picker = new WheelPickerHelper();
        picker.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the label list, and since labels share srcList's order the same
                // index finds the chosen option's map.
                Map map = (Map) srcList.get(options1);
                textView.setText("" + map.get("value"));
                // The tag holds the key that save sends; the visible text is only the label.
                textView.setTag("" + map.get("key"));
            }
        });
    }

    private void save() {
        // Before any pick the tag is null, and "" + null gives "null", which is how the check
        // below detects that no type was chosen.
        String type = "" + activity_yjfk_type.getTag();
        String advice = activity_yjfk_et.getText().toString();
        if (type.equals("null")) {
            ToastUtil.showToast("请选择意见类型");
            return;
        }
        // Only a fully empty text is rejected; text made only of spaces passes.
        if (advice.equals("")) {
            ToastUtil.showToast("请输入意见");
            return;
        }

        Map map = new HashMap();
        map.put("type", type);
        map.put("advice", advice);

        // The feedback fields go in map and the shared post info in paramsMap, and both are handed
        // to request_content separately.
        Map paramsMap = askServer.getPostInfo();

        // The loading indicator is stopped in complete, which covers both the success and the
        // failure path.
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/social/user/advices/insert", map, paramsMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                // A non-200 code reports the error and leaves the screen open with the text kept.
                if (entity.getCode() == 200) {
                    ToastUtil.showToast("提交成功");
                    finish();
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
}
