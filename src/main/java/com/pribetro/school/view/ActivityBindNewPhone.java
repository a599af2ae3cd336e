/*
 * Changes the phone number of the user whose userId and tokenId are stored in spUtil. It sends an
 * SMS code to a new number, then submits the number with the code and stores it locally once the
 * server accepts it. onClick routes the send and save buttons to sendCode and save. Each request
 * disables its button first. sendCode hands its button to a 60-second TimeDown countdown on
 * success, while save re-enables its button in complete.
 */
package com.pribetro.school.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.TimeDown;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//更换新的手机号码
public class ActivityBindNewPhone extends BaseActivity {
    private BaseEditText activity_bindnewphone_phonenum, activity_bindnewphone_code;
    private BaseTextView activity_bindnewphone_send;
    private TextView activity_bindnewphone_ok;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bindnewphone);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("更换手机号码", null, null);
        activity_bindnewphone_phonenum = findViewById(R.id.activity_bindnewphone_phonenum);
        activity_bindnewphone_code = findViewById(R.id.activity_bindnewphone_code);
        activity_bindnewphone_send = findViewById(R.id.activity_bindnewphone_send);
        activity_bindnewphone_ok = (TextView) findViewById(R.id.activity_bindnewphone_ok);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Registers both buttons so their taps reach onClick below.
        setClickListener(activity_bindnewphone_send, true);
        setClickListener(activity_bindnewphone_ok, true);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_bindnewphone_send://发送短信验证码
                sendCode();
                break;
            case R.id.activity_bindnewphone_ok://保存
                save();
                break;
        }
    }

    /**
     * Validates the form, then sends a PUT to the user's phone path with the stored userId in the
     * URL and tokenId, phone and verification in map2, leaving map empty. On 200 the new number is
     * saved under the phone key and the screen closes.
     */
    private void save() {
        final String phone = activity_bindnewphone_phonenum.getText().toString();
        final String code = activity_bindnewphone_code.getText().toString();
        // Only the length is checked here: any 11-character entry passes, whatever its characters.
        if (phone.length() != 11) {
            ToastUtil.showToast("手机号码格式不正确");
            return;
        }
        if (code.equals("")) {
            ToastUtil.showToast("验证码不能为空");
            return;
        }
        HashMap map = new HashMap();
        Map map2 = new HashMap();
        map2.put("tokenId", spUtil.getValue("tokenId", ""));
        map2.put("phone", phone);
        map2.put("verification", code);
        // Disabled until complete, so the form cannot be submitted twice while the request runs.
        disabled(activity_bindnewphone_ok);
        askServer.request_content(activity, "PUT_CONTENT", "api",
                AskServer.url_pro + "/social/user/update/" + spUtil.getValue("userId", "") + "/phone", map, map2, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call,e,response);
                    }

                    @Override
                    public void success(Object response) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) response;
                        if (apiResultEntity.getCode() == 200) {
                            // The local copy changes only after the server accepts, so a rejected
                            // code leaves the old number in spUtil.
                            spUtil.setValue("phone", phone);
                            ToastUtil.showToast("更换成功");
                            finish();
                        } else {
                            apiNotDone(apiResultEntity);
                        }

                    }

                    @Override
                    public void complete() {
                        enabled(activity_bindnewphone_ok);
                    }
                }, 0);
    }

    /**
     * Requests an SMS code for the typed number, applying the same 11-character check as save;
     * both request maps stay empty.
     */
    private void sendCode() {
        String phone = activity_bindnewphone_phonenum.getText().toString();
        if (phone.length() != 11) {
            ToastUtil.showToast("手机号码不正确！");
            return;
        }
        HashMap map = new HashMap();
        Map map2 = new HashMap();
        // On success the button is handed to TimeDown with 60. After a failed call or a non-200
        // code it is re-enabled at once, because complete does nothing here.
        disabled(activity_bindnewphone_send);
        // 手机号码由url携带
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/social/login/code/" + phone, map, map2, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // A failed call here only re-enables the button and does not go through onFailer.
                enabled(activity_bindnewphone_send);
            }

            @Override
            public void success(Object response) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) response;
                if (apiResultEntity.getCode() == 200) {
                    TimeDown.timeDown(activity, activity_bindnewphone_send, 60, false);
                } else {
                    apiNotDone(apiResultEntity);
                    enabled(activity_bindnewphone_send);
                }

            }

            @Override
            public void complete() {

            }
        }, 0);
    }
}
