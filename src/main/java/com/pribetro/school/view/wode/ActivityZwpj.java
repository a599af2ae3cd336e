/*
 * Self-evaluation editor. It opens with the current text passed in the "content" extra. The
 * header's left button closes without saving. The right button sends the edited text as
 * "selfEveluation" to the update-my-info endpoint and, on a 200 code, returns RESULT_OK to the
 * caller.
 */
package com.pribetro.school.view.wode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.widget.BaseEditText;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**自我评价
 */
public class ActivityZwpj extends BaseActivity {
	/**
	 * Header views from the shared title bar layout; their ids are matched in onClick.
	 */
	private RelativeLayout back,right;
	private TextView title;
	private BaseEditText activity_text_et;
	
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_zwpj);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		back=(RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
		right=(RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
		activity_text_et=(BaseEditText) findViewById(R.id.activity_text_et);
		title=(TextView) findViewById(R.id.ui_header_titleBar_midtv);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		
		setClickListener(back,true);
		setClickListener(right,true);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
			
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		activity_text_et.setText(getIntent().getStringExtra("content"));
		// Puts the cursor after the last character so typing continues the existing text; with no
		// extra the field is empty and the selection is 0.
		activity_text_et.setSelection(activity_text_et.getText().toString().length());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Left header button closes without sending anything.
		case R.id.ui_header_titleBar_leftrl:
			finish();
			break;
		case R.id.ui_header_titleBar_rightrl:
			save();
			break;
		}
	}
	
	private void save(){
		// Left empty; the edited text travels in paramsMap together with the shared post info.
		Map map=new HashMap();
		Map paramsMap=askServer.getPostInfo();
		// The key is sent exactly as spelled here.
		paramsMap.put("selfEveluation",activity_text_et.getText().toString());
		askServer.request_content(activity,"POST_CONTENT","api",AskServer.url_pro+"/app/person/info/updateMyInfo",map, paramsMap,new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call,e,response);
			}
			@Override
			public void success(Object result) {
				ApiResultEntity entity=(ApiResultEntity) result;
				// Success returns RESULT_OK with an empty intent, so the caller has to reload
				// rather than read the new text. A non-200 code goes to apiNotDone and the screen
				// stays open with the text.
				if(entity.getCode()==200){
					Intent intent=new Intent();

					setResult(RESULT_OK, intent);
					finish();
				}else{
					apiNotDone(entity);
				}
			}
			@Override
			public void complete() {
			}
		},0);
	}


}
