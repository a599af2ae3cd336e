/*
 * Lets a user either reset a forgotten password with a phone number and an SMS verification code,
 * or, when started with fromType 1, change it by giving the old and new password. initData reads
 * the intent extras and, in change mode, hides the account row and relabels the two password
 * fields. Clicks go to sendCode() or save(), which check the input, hash passwords with MD5 and
 * send them through askServer. A successful reset swaps the form for a success panel, whose login
 * button hands the phone and password back to the caller through setResult.
 */
package com.pribetro.school.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.MD5;
import com.pribetro.school.util.TimeDown;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityForgetPwd extends BaseActivity {

	private TextView activity_fpwd_close;
	private BaseEditText activity_fpwd_phone, activity_fpwd_code;
	private BaseTextView activity_fpwd_sendcode;
	private BaseEditText activity_fpwd_newpwd, activity_fpwd_confpwd;
	private TextView activity_fpwd_ok;
	private LinearLayout activity_fpwd_contentll;
	private RelativeLayout activity_fpwd_sll;
	private BaseTextView activity_fpwd_login;
	private TextView title;
	private TextView flag2;
	private TextView flag5;

	// 1 = change password with old and new password, otherwise reset via verification code
	private int fromType = 0;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_forgetpwd);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		activity_fpwd_close = findViewById(R.id.activity_fpwd_close);
		activity_fpwd_phone = findViewById(R.id.activity_fpwd_phone);
		activity_fpwd_code = findViewById(R.id.activity_fpwd_code);
		activity_fpwd_sendcode = findViewById(R.id.activity_fpwd_sendcode);
		activity_fpwd_newpwd = findViewById(R.id.activity_fpwd_newpwd);
		activity_fpwd_confpwd = findViewById(R.id.activity_fpwd_confpwd);
		activity_fpwd_ok = findViewById(R.id.activity_fpwd_ok);
		activity_fpwd_contentll = findViewById(R.id.activity_fpwd_contentll);
		activity_fpwd_sll = findViewById(R.id.activity_fpwd_sll);
		activity_fpwd_login = findViewById(R.id.activity_fpwd_login);
		title = (TextView) findViewById(R.id.ui_header_titleBar_midtv);
		flag2 = (TextView) findViewById(R.id.flag2);
		flag5 = (TextView) findViewById(R.id.flag5);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(activity_fpwd_close, true);
		setClickListener(activity_fpwd_sendcode, true);
		setClickListener(activity_fpwd_ok, true);
		setClickListener(activity_fpwd_login, true);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);

		String titleString = getIntent().getStringExtra("title");
		// A missing extra defaults to 0, which selects reset mode.
		fromType = getIntent().getIntExtra("fromType", 0);

		// In change mode activity_fpwd_newpwd holds the old password and activity_fpwd_confpwd the
		// new one, and save() reads them with that meaning.
		if(fromType == 1){
			findViewById(R.id.ll_zh).setVisibility(View.GONE);
			flag2.setText("旧密码");
			flag5.setText("新密码");
			activity_fpwd_newpwd.setHint("请输入旧密码");
			activity_fpwd_confpwd.setHint("请输入新密码");
		}


		// The layout's title text is only replaced when the caller passes one.
		if (titleString != null){
			title.setText(titleString);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.activity_fpwd_close:
				finish();
				break;
			case R.id.activity_fpwd_ok:
				save();
				break;
			case R.id.activity_fpwd_sendcode:
				sendCode();
				break;
			case R.id.activity_fpwd_login:
				// Both branches return the same extras: the phone text as userName_key and the
				// activity_fpwd_newpwd text as password_key. In change mode that field holds the
				// old password.
				if(0==fromType){
					Intent intent=new Intent();
					intent.putExtra("userName_key",activity_fpwd_phone.getText().toString());
					intent.putExtra("password_key",activity_fpwd_newpwd.getText().toString());
					setResult(RESULT_OK,intent);
					finish();
				}else{
					Intent intent=new Intent();
					intent.putExtra("userName_key",activity_fpwd_phone.getText().toString());
					intent.putExtra("password_key",activity_fpwd_newpwd.getText().toString());
					setResult(RESULT_OK,intent);
					finish();
				}
				break;
			default:
				break;
		}
	}

	// 设置新密码
	private void save() {
		// The phone and code are read in both modes but are only used in reset mode.
		final String phone = activity_fpwd_phone.getText().toString();
		final String passWord = activity_fpwd_newpwd.getText().toString();
		final String newPassword = activity_fpwd_confpwd.getText().toString();
		String code = activity_fpwd_code.getText().toString();
		if(fromType != 1){
			// Only the length is checked, so any 11 characters pass and a 10-character entry is
			// rejected.
			if (phone.length() != 11) {
				ToastUtil.showToast("手机号码格式不正确");
				return;
			}
			if (code.equals("")) {
				ToastUtil.showToast("验证码不能为空");
				return;
			}
			if (passWord.equals("")) {
				ToastUtil.showToast("密码不能为空");
				return;
			}
			// matches() must match the whole string, so the surrounding .* turns each test into
			// "contains at least one". "abc123" passes, and "abcdef" fails the digit test.
			if (!passWord.matches(".*[a-zA-Z].*") || !passWord.matches(".*[0-9].*")) {
				ToastUtil.showToast("密码必须是数字加字母组合");
				return;
			}
			// These values are compared untrimmed, while the change-mode checks below trim them.
			if (!passWord.equals(newPassword)) {
				ToastUtil.showToast("两次密码输入不一致");
				return;
			}
		}else{

			if ("".equals(activity_fpwd_newpwd.getText().toString().trim())) {
				// An empty field shows its own hint as the message, such as the old-password
				// prompt set in initData.
				ToastUtil.showToast(activity_fpwd_newpwd.getHint().toString().trim());
				return;
			}
			if ("".equals(activity_fpwd_confpwd.getText().toString().trim())) {
				ToastUtil.showToast(activity_fpwd_confpwd.getHint().toString().trim());
				return;
			}

			// The trimmed old and new passwords are compared, and identical ones are rejected.
			if(activity_fpwd_newpwd.getText().toString().trim().equals(activity_fpwd_confpwd.getText().toString().trim())){
				ToastUtil.showToast("新密码与旧密码不能相同");
				return;
			}
		}

		HashMap headers = new HashMap<>();
		if(fromType != 1){
			Map params = new HashMap<>();
			params.put("phone", phone);
			// Only the password is hashed; the phone and verification code are sent as typed.
			params.put("password", MD5.getMD5(passWord));
			params.put("verCode", code);
			// This stops double submits while the request runs. Only complete() turns the button
			// back on.
			disabled(activity_fpwd_ok);
			askServer.request_content(activity, "PUT_CONTENT", "api", AskServer.url_pro + "/social/login/forgetPassword", headers, params, new AskServer.OnResult() {
				@Override
				public void fail(Call call, IOException e, Response response) {
					onFailer(call, e, response);
				}

				@Override
				public void success(Object data) {
					ApiResultEntity resultEntity = (ApiResultEntity) data;
					// A code of 200 hides the form and shows the success panel that holds the
					// login button. Any other code goes to apiNotDone.
					if (resultEntity.getCode() == 200) {
						activity_fpwd_contentll.setVisibility(View.GONE);
						activity_fpwd_sll.setVisibility(View.VISIBLE);
					} else {
						apiNotDone(resultEntity);
					}

				}

				@Override
				public void complete() {
					enabled(activity_fpwd_ok);
				}
			}, 0);
		}else{
			// In this path the passwords are trimmed before hashing, unlike the reset path. They
			// are added to the map that askServer.getPostInfo() returns.
			Map<String, Object> info = askServer.getPostInfo();

			info.put("oldPassword", MD5.getMD5( activity_fpwd_newpwd.getText().toString().trim()));
			info.put("newPassword", MD5.getMD5( activity_fpwd_confpwd.getText().toString().trim()));
			requestPostData(info, "/social/login/updatePassword", new RequestData() {
				@Override
				public void onObject(Object object) {
					// On success the activity closes with RESULT_OK and no extras, unlike the
					// login button.
					ToastUtil.showToast("修改密码成功");
					setResult(RESULT_OK);
					finish();
				}
			});
		}
	}

	// 发送验证码
	private void sendCode() {
		final String phone = activity_fpwd_phone.getText().toString();
		if (phone.length() != 11) {
			ToastUtil.showToast("手机号码不正确！");
			return;
		}

		HashMap headers = new HashMap<>();
		HashMap params = new HashMap<>();
		// complete() is empty, so the button is turned back on only by fail() or a non-200 reply.
		// On success TimeDown runs a 60-step countdown on it instead.
		disabled(activity_fpwd_sendcode);
		// The phone number is sent as the last path segment, and the body params stay empty.
		askServer.request_content(activity, "POST_CONTENT", "api",
				AskServer.url_pro + "/social/login/code/notCheck/" + phone, headers, params,
				new AskServer.OnResult() {
					@Override
					public void fail(Call call, IOException e, Response response) {
						enabled(activity_fpwd_sendcode);
					}

					@Override
					public void success(Object data) {
						ApiResultEntity resultEntity = (ApiResultEntity) data;
						if (resultEntity.getCode() == 200) {
							TimeDown.timeDown(activity,activity_fpwd_sendcode, 60, false);
						} else {
							apiNotDone(resultEntity);
							enabled(activity_fpwd_sendcode);
						}
					}

					@Override
					public void complete() {

					}
				}, 0);
	}

	/**
	 * The loop scans from the last character backwards. An empty string never enters the loop and
	 * returns true. Character.isDigit also accepts non-ASCII Unicode digits.
	 */
	public static boolean isNumeric(String str) {
		int i = str.length();
		while (--i >= 0) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Only the first character is tested: "a1" returns true and "1a" false. An empty string makes
	 * charAt(0) throw StringIndexOutOfBoundsException.
	 */
	public static boolean isChar(String data) {
		char c = data.charAt(0);
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {// case
																// insensitive
			return true;
		}
		return false;
	}

}
