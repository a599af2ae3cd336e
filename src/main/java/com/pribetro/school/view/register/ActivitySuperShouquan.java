/*
 * Lets a super admin approve an application either for the whole unit or for chosen departments.
 * type holds the mode, "1" for unit and "2" for department, and setPageStyleByType repaints the
 * two tabs and shows the department row only in department mode. The department row opens
 * ActivitySelectOrg for a result, and onActivityResult stores the chosen names as the row text and
 * the ids as its tag. The header's right button runs save(), which sends every parameter as a
 * header and returns RESULT_OK to the caller on success.
 */
package com.pribetro.school.view.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.weixiu.ActivitySelectOrg;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivitySuperShouquan extends BaseActivity {
	private RelativeLayout back;
	private RelativeLayout right;
    private TextView activity_super_shouquqn_danwei;
    private TextView activity_super_shouquqn_bumen;
    private BaseTextView activity_super_shouquqn_select;
    private BaseTextView activity_super_shouquan_danweiname;
    private LinearLayout activity_super_shouquqn_danweill;
    private LinearLayout activity_super_shouquqn_bumenll;
    private LinearLayout activity_super_shouquqn_selectll;
    /**
     * Starts as "1" in initData and changes only through the two tab rows.
     */
    private String type = "";//1申请单位 2申请部门
    /**
     * Parsed from the "data" intent extra; it supplies unitName for display, collegeId for the
     * department picker and id as the applicant id.
     */
    private Map data;
    
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_super_shouquan);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_super_shouquan_danweiname = (BaseTextView) findViewById(R.id.activity_super_shouquan_danweiname);//单位超管名称
        
        activity_super_shouquqn_danwei = (TextView) findViewById(R.id.activity_super_shouquqn_danwei);
        activity_super_shouquqn_bumen = (TextView) findViewById(R.id.activity_super_shouquqn_bumen);
        activity_super_shouquqn_danweill = (LinearLayout) findViewById(R.id.activity_super_shouquqn_danweill);
        activity_super_shouquqn_bumenll = (LinearLayout) findViewById(R.id.activity_super_shouquqn_bumenll);
        activity_super_shouquqn_selectll = (LinearLayout) findViewById(R.id.activity_super_shouquqn_selectll);
        activity_super_shouquqn_select = (BaseTextView) findViewById(R.id.activity_super_shouquqn_select);
     
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
       setClickListener(back, true);
       setClickListener(right, true);
       setClickListener(activity_super_shouquqn_danweill, true);
       setClickListener(activity_super_shouquqn_bumenll, true);
       setClickListener(activity_super_shouquqn_selectll, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    	// Set before setPageStyleByType so the page opens in unit mode with the department row
    	// hidden.
    	type = "1";
    	setPageStyleByType();
    	data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
    	if(data != null){
    		// If the unitName key is missing, the concatenation shows the text "null".
    		activity_super_shouquan_danweiname.setText(""+data.get("unitName"));
    	}
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {}

    /**
     * Values other than "1" and "2" leave the views unchanged.
     */
    private void setPageStyleByType() {
		switch (type) {
		case "1":
			activity_super_shouquqn_danwei.setBackgroundResource(R.drawable.green);
            activity_super_shouquqn_bumen.setBackgroundResource(R.drawable.grey);
            activity_super_shouquqn_selectll.setVisibility(View.GONE);
			break;
		case "2":
			activity_super_shouquqn_danwei.setBackgroundResource(R.drawable.grey);
            activity_super_shouquqn_bumen.setBackgroundResource(R.drawable.green);
            activity_super_shouquqn_selectll.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_super_shouquqn_danweill:
            	type = "1";
            	setPageStyleByType();
                break;
            case R.id.activity_super_shouquqn_bumenll:
            	type = "2";
            	setPageStyleByType();
                break;
            case R.id.activity_super_shouquqn_selectll:
            	selectBumen();
                break;
            case R.id.ui_header_titleBar_rightrl:
            	save();
                break;
            
            default:
                break;
        }
    }

    /**
     * Request code 1 here must match the check in onActivityResult; the college id and selectType
     * "2" are passed to the org picker.
     */
    private void selectBumen() {
		Intent intent = new Intent(activity, ActivitySelectOrg.class);
		intent.putExtra("collegeId", data.get("collegeId")+"");
		intent.putExtra("selectType", "2");
		startActivityForResult(intent, 1);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
        	if(data == null)return;
        	// Prefixing "" turns a missing extra into "null" before StringUtil.formatNullTo_
        	// formats it.
        	String orgIdAll = "" + data.getStringExtra("orgIdAll");
        	String orgNameAll = "" + data.getStringExtra("orgNameAll");
        	String orgId = "" + data.getStringExtra("orgId");
        	String orgName = "" + data.getStringExtra("orgName");
        	activity_super_shouquqn_select.setText(StringUtil.formatNullTo_(orgNameAll));
        	// The tag carries the ids that save() sends, while the text carries the names; the tag
        	// stays null until a department is chosen.
        	activity_super_shouquqn_select.setTag(StringUtil.formatNullTo_(orgIdAll));
        }
    }
    
    
    /**
     * Unit mode sends type "0"; department mode sends type "1" plus departmentIds and
     * departmentNames; status is "1" in both modes.
     */
    private void save() {
    	// With no tag the concatenation yields "null", which is why department mode tests getTag()
    	// itself rather than this string.
    	String orgIds = activity_super_shouquqn_select.getTag() + "";
    	String orgNames = activity_super_shouquqn_select.getText().toString();
    	String from = getIntent().getStringExtra("from");
    	Map body = new HashMap();
    	Map head = new HashMap();
    	// The body stays empty; the common post info and every request parameter go into head.
    	head.putAll(askServer.getPostInfo());
    	if(data != null){
    		head.put("applyerId", ""+data.get("id"));
    	}
    	if(type.equals("1")){
    		head.put("type", "0");//单位
    	}else if(type.equals("2")){
    		// Stops with a toast before any request if no department was picked.
    		if(activity_super_shouquqn_select.getTag() == null){
    			ToastUtil.showToast("请选择部门");
    			return;
    		}
    		head.put("departmentIds", orgIds);//部门
    		head.put("departmentNames", orgNames);
    		head.put("type", "1");
    	}
    	head.put("status", "1");
    	showLoading();
    	askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/social/user/approveSuper", body, head, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object js) {
                ApiResultEntity entity = (ApiResultEntity) js;
                if(entity.getCode()==200){	
                	ToastUtil.showToast("操作成功");
                	// RESULT_OK tells the launching screen that the approval went through.
                	setResult(RESULT_OK);
                    finish();
                }else{
                	apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
	}
	
}
