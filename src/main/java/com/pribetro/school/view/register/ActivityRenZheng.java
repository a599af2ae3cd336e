/*
 * Collects identity details for an account verification request and posts them to the server.
 * initView reads the saved registration data from shared preferences. initData uses its unit type
 * to decide whether the form is for a student or for staff, and stores that choice in isStudent.
 * isStudent then controls which rows are visible, which fields save() requires and which keys it
 * sends. The faculty and major pickers write both the visible text and the separate xueyuan and
 * zhuanye fields that the request uses, and a successful response opens a dialog that can lead on
 * to the super-admin application screen.
 */
package com.pribetro.school.view.register;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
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

public class ActivityRenZheng extends BaseActivity {
	private RelativeLayout back;
    private BaseTextView activity_renzheng_minzu;//民族
    private BaseTextView activity_renzheng_chushengdi;//出生地
    private BaseTextView activity_renzheng_zhuanye;//专业
    private BaseEditText activity_renzheng_bumen;//部门
    private BaseEditText activity_renzheng_xuehao;//学号
    private BaseEditText activity_renzheng_gonghao;//工号
    private ImageView activity_renzheng_icon;//头像
    private BaseTextView activity_renzheng_phone;
    private BaseEditText activity_renzheng_idnum;
    private BaseTextView activity_renzheng_nickName;
    private BaseTextView activity_renzheng_ok;
    private LinearLayout activity_renzheng_xuehaoll;
    private LinearLayout activity_renzheng_bumenll;
    private LinearLayout activity_renzheng_gonghaoll;
    private LinearLayout activity_renzheng_zhuanyell;
    /**
     * Registration info parsed from the "registerInfo2" preference in initView; initData reads it,
     * so initView has to run before initData.
     */
    private Map data;
    /**
     * Set by initData from the unit type and read by save() to pick both the required fields and
     * the request keys.
     */
    private boolean isStudent=true;//是否是学生 false是老师
    /**
     * Faculty and major chosen in the major picker, kept apart from the combined display text;
     * they keep their initial values until a selection is made, and save() sends these values
     * rather than the text view.
     */
    private String xueyuan = "";
    private String zhuanye = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_renzheng);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    	// Later lookups go through Map.get, so a key that is missing from the stored JSON yields
    	// null rather than an exception.
    	data = JsonHelper.getInstance().jsonToMap(spUtil.getValue("registerInfo2", ""));
    	activity_renzheng_bumen = (BaseEditText) findViewById(R.id.activity_renzheng_bumen);
    	activity_renzheng_gonghao = (BaseEditText) findViewById(R.id.activity_renzheng_gonghao);
    	
    	activity_renzheng_icon = (ImageView) findViewById(R.id.activity_renzheng_icon);
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        activity_renzheng_xuehaoll = (LinearLayout) findViewById(R.id.activity_renzheng_xuehaoll);
        activity_renzheng_bumenll = (LinearLayout) findViewById(R.id.activity_renzheng_bumenll);
        activity_renzheng_gonghaoll = (LinearLayout) findViewById(R.id.activity_renzheng_gonghaoll);
        activity_renzheng_zhuanyell = (LinearLayout) findViewById(R.id.activity_renzheng_zhuanyell);
        activity_renzheng_icon = (ImageView) findViewById(R.id.activity_renzheng_icon);
        activity_renzheng_phone = (BaseTextView) findViewById(R.id.activity_renzheng_phone);
        activity_renzheng_nickName = (BaseTextView) findViewById(R.id.activity_renzheng_nickName);
        activity_renzheng_minzu = (BaseTextView) findViewById(R.id.activity_renzheng_minzu);
        activity_renzheng_chushengdi = (BaseTextView) findViewById(R.id.activity_renzheng_chushengdi);
        activity_renzheng_zhuanye = (BaseTextView) findViewById(R.id.activity_renzheng_zhuanye);
        activity_renzheng_idnum = (BaseEditText) findViewById(R.id.activity_renzheng_idnum);
        activity_renzheng_xuehao = (BaseEditText) findViewById(R.id.activity_renzheng_xuehao);
        activity_renzheng_ok = (BaseTextView) findViewById(R.id.activity_renzheng_ok);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(activity_renzheng_minzu, true);
        setClickListener(activity_renzheng_chushengdi, true);
        setClickListener(activity_renzheng_zhuanye, true);
        setClickListener(activity_renzheng_ok, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    	// Appending "" turns a missing key into the text "null", which contains no 学 and so falls
    	// to the staff branch; a unit type containing 学 shows the student-number and major rows
    	// and hides the department and employee-number rows.
    	String type=data.get("unitTypeName")+"";
    	if(type.contains("学")){
    		isStudent=true;
    		activity_renzheng_xuehaoll.setVisibility(View.VISIBLE);
        	activity_renzheng_bumenll.setVisibility(View.GONE);
        	activity_renzheng_gonghaoll.setVisibility(View.GONE);
        	activity_renzheng_zhuanyell.setVisibility(View.VISIBLE);
    	}else{
    		isStudent=false;
    		activity_renzheng_xuehaoll.setVisibility(View.GONE);
    		activity_renzheng_bumenll.setVisibility(View.VISIBLE);
    		activity_renzheng_gonghaoll.setVisibility(View.VISIBLE);
    		activity_renzheng_zhuanyell.setVisibility(View.GONE);
    	}    	
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {}

    /**
     * Handles the five wired views; super.onClick runs first so BaseActivity's own click handling
     * still happens.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_renzheng_minzu:
            	showMinZuPicker();
                break;
            case R.id.activity_renzheng_chushengdi:
            	showChuShengDiPicker();
                break;
            case R.id.activity_renzheng_zhuanye:
            	showZhuanYePicker();
                break;
            case R.id.activity_renzheng_ok:
            	save();
                break;
            default:
                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first blank field with a toast, so only one
     * message shows per tap: nationality and ID number for everyone, then major and student number
     * for students or department and employee number for staff.
     */
    private void save() {
    	String minzu = activity_renzheng_minzu.getText().toString();
    	String idnum = activity_renzheng_idnum.getText().toString();
    	String chushengdi = activity_renzheng_chushengdi.getText().toString();
    	// This local holds the display text, such as 财经学院会计; the request uses the separate field
    	// this.zhuanye instead.
    	String zhuanye = activity_renzheng_zhuanye.getText().toString();
    	String xuehao = activity_renzheng_xuehao.getText().toString();
    	String bumen = activity_renzheng_bumen.getText().toString();
    	String gonghao = activity_renzheng_gonghao.getText().toString();
        
    	if(minzu.equals("")){
    		ToastUtil.showToast("请选择民族");
    		return;
    	}
    	if(idnum.equals("")){
    		ToastUtil.showToast("请输入身份证号码");
    		return;
    	}
    	
    	if(isStudent){
    		if(zhuanye.equals("")){
    			ToastUtil.showToast("请选择专业方向");
    			return;
    		}
    		if(xuehao.equals("")){
    			ToastUtil.showToast("请输入学号");
    			return;
    		}
    	}else{
    		if(bumen.equals("")){
    			ToastUtil.showToast("请输入部门");
    			return;
    		}
    		if(gonghao.equals("")){
    			ToastUtil.showToast("请输入工号");
    			return;
    		}
    	}
    	
    	// All form values go in body, while head carries only the token.
    	Map body = new HashMap();
    	Map head = new HashMap();
    	body.put("userId", "");
    	body.put("idcard", idnum);
    	body.put("nation", minzu);
    	body.put("nativePlace", chushengdi);
    	if(isStudent){
    		// "0" marks a student request and "1" a staff request; each sends only its own set of
    		// identity keys.
    		body.put("type", "0");
    		body.put("studentNo", xuehao);
    		body.put("faculty", xueyuan);
    		body.put("program", this.zhuanye);//专业字段，不是本地的显示文本
    	}else{
    		body.put("type", "1");
    		body.put("organization", bumen);
    		body.put("employeeNo", gonghao);
    	}
    	// Falls back to "1" when no token is stored.
    	head.put("tokenId", spUtil.getValue("tokenId","1"));
    	// The loading indicator shown here is cleared in the complete() callback of the request.
    	showLoading();
    	askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/social/user/auth/appeal", body, head, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object js) {
                ApiResultEntity entity = (ApiResultEntity) js;
                // Only code 200 counts as success; any other code passes the whole entity to
                // apiNotDone.
                if(entity.getCode()==200){
                	showSuccessDialog();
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
    
    /**
     * 认证成功页面
     */
    private void showSuccessDialog(){
    	// Builds a DiyDialog whose layout id travels in the arguments Bundle; the view listener
    	// wires the close button to dismiss and the apply button to applySuper.
    	try {
    		DiyDialog dialog = new DiyDialog();
			Bundle b = new Bundle();
			b.putInt("R_LAYOUT_",R.layout.dialog_renzhengsuccess);
			dialog.setArguments(b);
			dialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
				@Override
				public void getView(View view, final DiyDialog diyDialog) {
					RelativeLayout close = (RelativeLayout) view.findViewById(R.id.dialog_rzs_close);
					ImageView icon = (ImageView) view.findViewById(R.id.dialog_rzs_icon);
					BaseTextView apply = (BaseTextView) view.findViewById(R.id.dialog_rzs_super);//申请超管
					apply.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							applySuper();
						}
					});
					close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        	diyDialog.dismiss();
                        }
                    });
				}
			});
			// Not cancelable, so the back key and outside touches do not close it; only the close
			// button does.
			dialog.setCancelable(false);
			dialog.show(getSupportFragmentManager(), "");
			// Commits the show transaction right away so getDialog() returns the created dialog
			// before its window dim is set to half.
			getSupportFragmentManager().executePendingTransactions();
			dialog.getDialog().getWindow().setDimAmount((float) 0.5);
		} catch (Exception e) {}
    }
    
    
    /**
     * 申请超管
     */
    private void applySuper() {
    	startActivity(ActivityApplySuper.class,false);
	}
    
	/**
	 * Offers a fixed list of three nationalities, and the selected index options1 picks the text;
	 * for example, index 1 sets 回族.
	 */
	private void showMinZuPicker(){
    	final List menzu = new ArrayList();
    	menzu.add("汉族");
    	menzu.add("回族");
    	menzu.add("朝鲜族");
    	new WheelPickerHelper().showOnePicker(activity, menzu,false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
            	activity_renzheng_minzu.setText("" + menzu.get(options1));
            }
        });
	}
    
	private void showChuShengDiPicker(){
	}
	
	/**
	 * Builds a two-level picker from parallel lists: entry i of xueyuan1 holds the majors of
	 * faculty i, so 外国语学院 maps to 土木 and 机械, and 财经学院 maps to 预算 and 会计. The third level is passed
	 * as null.
	 */
	private void showZhuanYePicker(){
		 // This local list shadows the field of the same name, which is why the callback writes
		 // through ActivityRenZheng.this.
		 final List  xueyuan = new ArrayList();//学院
		 xueyuan.add("外国语学院");
		 xueyuan.add("财经学院");
		 
		 final List  xueyuan1 = new ArrayList();//每个学院下的专业
		 List  m1 = new ArrayList();
		 m1.add("土木");
		 m1.add("机械");
		 List m2 = new ArrayList();
		 m2.add("预算");
		 m2.add("会计");
		 xueyuan1.add(m1);
		 xueyuan1.add(m2);
	
		 
		 WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
		 wheelPickerHelper.showThreePicker(activity, xueyuan, xueyuan1, null, false, false,false, new OnOptionsSelectListener() {
	            @Override
	            public void onOptionsSelect(int options1, int options2, int options3, View v) {
	            	 // result[0] is stored as the faculty and result[1] as the major, and the two
	            	 // are shown joined with no separator, so 财经学院 and 会计 display as 财经学院会计.
	            	 String[] result = wheelPickerHelper.getThreeCombinedResult(xueyuan, xueyuan1, null,options1, options2, options3, v);
	            	 ActivityRenZheng.this.xueyuan = result[0];
	            	 ActivityRenZheng.this.zhuanye = result[1];
	            	 activity_renzheng_zhuanye.setText(ActivityRenZheng.this.xueyuan+ActivityRenZheng.this.zhuanye);
	            }
	        });
	}
	
}
