/*
 * Hosts FragmentSuiShouPai to collect a video with a description, then posts the collected fields
 * to an insert or an update endpoint. initData builds the fragment's arguments from the "personId"
 * and "data" extras and places it in the container. onActivityResult forwards every result to the
 * fragment. save() reads the fragment's result map: a "data" extra selects the update endpoint and
 * requires that map, and a "personId" extra adds share fields. On code 200 it posts an RxBus
 * refresh event and finishes with RESULT_OK.
 */
package com.pribetro.school.view.wode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.OperateFragments;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.view.rebang.FragmentSuiShouPai;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityAddMyVideo extends BaseActivity {
	/**
	 * Created in initData; save() and onActivityResult both depend on it being set.
	 */
	private FragmentSuiShouPai fragmentSuiShouPai;
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_addmyvideo);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleParams("上传视频", "保存", new View.OnClickListener(){public void onClick(View v){
			save();
		}});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}
    
    @Override
    protected void initData(Bundle savedInstanceState) {
    	fragmentSuiShouPai = new FragmentSuiShouPai();
    	Bundle arguments = new Bundle();
    	arguments.putBoolean("showDes", true);
    	// personId is forwarded only when present, but "data" is always put, even when null.
    	if(getIntent().getStringExtra("personId") != null){
    		arguments.putString("personId", getIntent().getStringExtra("personId"));
    	}
    	arguments.putString("data", getIntent().getStringExtra("data"));
    	fragmentSuiShouPai.setArguments(arguments);
    	OperateFragments fragments = new OperateFragments(ActivityAddMyVideo.this);
    	fragments.replace(R.id.activity_addmyvideo_container, fragmentSuiShouPai, "");
    	fragments.commit();
    }
    
    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }
    

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded without filtering, so the fragment sees every result whatever its request
		// code.
		fragmentSuiShouPai.onActivityResult(requestCode, resultCode, data);
	}
    
    private void save() {
    	final Map<String, Object> resultMap = fragmentSuiShouPai.getResultMap();
		Map<String, Object> params = new HashMap<>();
		// With a null map the insert request still goes out without these keys. The ""+
		// concatenation turns a missing value into the text "null".
		if(resultMap!=null){
			params.put("url", ""+resultMap.get("videoUrl"));
			params.put("pageUrl", ""+resultMap.get("videoImageUrl"));
			params.put("title", ""+resultMap.get("content"));
			params.put("content", ""+resultMap.get("des"));
		}
		String url_temp = "/app/myinfo/video/insertEntity";
		Map<String, Object> header = askServer.getPostInfo();
		// A personId marks the video as shared. On the update path the "isShare" extra then
		// replaces this "1".
		if(getIntent().getStringExtra("personId") != null){
			params.put("personId", getIntent().getStringExtra("personId"));
			params.put("isShare", "1");
		}
		if(getIntent().getStringExtra("data") != null){
			// No result map means the fragment refused the form (no video yet); nothing is sent.
			if(resultMap == null) return;
			url_temp = "/app/myinfo/video/updateEntity";
			// The id comes from the fragment's result map, not from the "data" extra directly.
			params.put("id", resultMap.get("id"));
			params.put("isShare", getIntent().getStringExtra("isShare"));
		}
		showLoading();
		// showLoading runs before the request and complete() stops it.
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+ url_temp, params, header, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e,Response response) {
    			onFailer(call, e, response);
			}
			@Override
			public void success(Object o) {
				ApiResultEntity d = (ApiResultEntity)o;
				// Only code 200 closes the screen. Other codes report the error and leave it open.
				if(d.getCode() == 200){
					ToastUtil.showToast( "添加成功");
					// Tells other screens listening on RxBus to refresh their lists.
					RxBus.getInstance().post(new NameListBean("1","个人空间界面通知刷新"));
					ActivityAddMyVideo.this.setResult(RESULT_OK);
					ActivityAddMyVideo.this.finish();
				}else{
					apiNotDone(d);
				}
			}
			@Override
			public void complete() {
				stopLoading();
			}
		}, 0);
	}

}
