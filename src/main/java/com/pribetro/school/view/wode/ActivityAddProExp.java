/*
 * Form for adding or editing one project-experience entry. initData reads "personId" and parses
 * the optional "data" extra. When that parses to a map, setData fills the fields from it and
 * save() uses the update endpoint with the map's id; otherwise save() inserts. The start and end
 * views open a wheel date picker limited to the range from 1900-01-01 to the moment it opens. The
 * picker writes yyyy-MM-dd, or the fixed text "至今" from its extra button. save() posts all seven
 * field texts plus personId, and code 200 finishes with RESULT_OK.
 */
package com.pribetro.school.view.wode;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**新增项目经历*/
public class ActivityAddProExp extends BaseActivity {
	/**
	 * Set only by the date picker: either a yyyy-MM-dd string or the "至今" text.
	 */
	private BaseTextView activity_add_proexp_startTime;
	private BaseTextView activity_add_proexp_endTime;
	private BaseEditText activity_add_proexp_name;
	private BaseEditText activity_add_proexp_des;
	private BaseEditText  activity_add_proexp_yeji;
	private BaseEditText activity_add_proexp_link;
	private BaseEditText activity_add_proexp_role;
	/**
	 * Null means a new entry. Otherwise it supplies the id and selects the update endpoint in
	 * save().
	 */
	private Map data;
	/**
	 * Replaced in initData by the "personId" extra, which can be null if the extra is absent.
	 */
	private String personId = "";
	
	//==================================================================
	TimePickerView timePickerView;
	
	
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_proexp);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleParams("项目经历", "保存", new View.OnClickListener(){public void onClick(View v){
			save();
		}});
		activity_add_proexp_startTime  = (BaseTextView) findViewById(R.id.activity_add_proexp_startTime);
		activity_add_proexp_endTime  = (BaseTextView) findViewById(R.id.activity_add_proexp_endTime);
		activity_add_proexp_name  = (BaseEditText) findViewById(R.id.activity_add_proexp_name);
		activity_add_proexp_des  = (BaseEditText) findViewById(R.id.activity_add_proexp_des);
		activity_add_proexp_yeji  = (BaseEditText) findViewById(R.id.activity_add_proexp_yeji);
		activity_add_proexp_link  = (BaseEditText) findViewById(R.id.activity_add_proexp_link);
		activity_add_proexp_role  = (BaseEditText) findViewById(R.id.activity_add_proexp_role);
	}
	
	@Override
	protected void bindListener(Bundle savedInstanceState) {
		// Clicks on both time views reach the onClick override below.
		setClickListener(activity_add_proexp_startTime, true);
		setClickListener(activity_add_proexp_endTime, true);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}
    
    @Override
    protected void initData(Bundle savedInstanceState) {
    	personId = getIntent().getStringExtra("personId");
    	// An absent or unparseable extra gives null, which keeps the screen in add mode.
    	data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
    	if(data!=null){
    		setData();
    	}
    }
    
    private void setData() {
    	// The map keys are the same server field names that save() sends back. The ""+
    	// concatenation makes a missing key read as "null" before formatting.
    	activity_add_proexp_name.setText(StringUtil.formatNullTo_(""+data.get("name")));
        activity_add_proexp_startTime.setText(StringUtil.formatNullTo_(""+data.get("startTime")));
        activity_add_proexp_endTime.setText(StringUtil.formatNullTo_(""+data.get("endTime")));
        activity_add_proexp_des.setText(StringUtil.formatNullTo_(""+data.get("describes")));
        activity_add_proexp_yeji.setText(StringUtil.formatNullTo_(""+data.get("achievement")));
        activity_add_proexp_link.setText(StringUtil.formatNullTo_(""+data.get("url")));
        activity_add_proexp_role.setText(StringUtil.formatNullTo_(""+data.get("assumeRole")));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both time views share one picker routine and differ only in the view that receives the
		// result.
		switch (v.getId()) {
		case R.id.activity_add_proexp_startTime:
			showDatePicker(activity_add_proexp_startTime);
			break;
		case R.id.activity_add_proexp_endTime:
			showDatePicker(activity_add_proexp_endTime);
			break;
		}
	}

	private void showDatePicker(final BaseTextView textView) {
		// Hides the soft keyboard so it does not cover the picker.
		new InputManager(activity).hideSoftInput(100);
		final Calendar startTime = Calendar.getInstance();
        // The lower bound is 1900-01-01 and the upper bound is the current time when the picker
        // opens.
        startTime.set(1900, 0, 1);
        final Calendar endTime = Calendar.getInstance();
		WheelPickerHelper wph = new WheelPickerHelper();
		// The picker is built inside the call, so timePickerView is assigned before the button
		// listeners can use it.
		wph.setTimePickerCyclic(
		timePickerView = wph.getTimePickerBulider(activity, R.layout.pickerview_time_c_zj, new CustomListener() {
			@Override
			public void customLayout(View v) {
				final Button btn_cancle = (Button) v.findViewById(R.id.btnCancel);
                final Button btn_ok = (Button) v.findViewById(R.id.btnSubmit);
	             final TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
	             TextView timepicker_zj = (TextView) v.findViewById(R.id.timepicker_zj);
                btn_cancle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel closes the picker without touching the text view.
                        timePickerView.dismiss();
                    }
                });
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the wheel's current date to the OnTimeSelectListener
                        // below before the picker closes.
                        timePickerView.returnData();
                        timePickerView.dismiss();
                    }
                });
	            timepicker_zj.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Skips the select listener entirely and writes the fixed text into
						// whichever field opened the picker.
						textView.setText("至今");
						timePickerView.dismiss();
					}
				});
			}
		}, 
		   startTime, endTime, true, true, true, false, false, false, 
		   new OnTimeSelectListener() {
				@Override
				public void onTimeSelect(Date date, View v) {
					// A choice outside the range moves the wheels back to the nearest bound.
					if(date.getTime() > endTime.getTimeInMillis()){
						timePickerView.setDate(endTime);
					}
					if(date.getTime() < startTime.getTimeInMillis()){
						timePickerView.setDate(startTime);
					}
					// Keeps only year, month and day and drops the time of day.
					String s = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
					textView.setText(s);
				}
			})
			.build()
			, false, false, false, true, true, true
		);
		// Every opening starts at the current date, whatever the field already shows.
		timePickerView.setDate(Calendar.getInstance());
		timePickerView.show();
	}
    
    private void save() {
    	// Texts are sent as they are, with no required-field check, so empty fields are posted as
    	// empty strings.
    	String name = activity_add_proexp_name.getText().toString();
    	String startTimeStr = activity_add_proexp_startTime.getText().toString();
    	String endTimeStr = activity_add_proexp_endTime.getText().toString();
    	String des = activity_add_proexp_des.getText().toString();
    	String yeji = activity_add_proexp_yeji.getText().toString();
    	String link = activity_add_proexp_link.getText().toString();
    	String role = activity_add_proexp_role.getText().toString();
    	
		Map<String, Object> params = new HashMap<>();
		params.put("personId", personId);
		params.put("name", name);
		params.put("startTime", startTimeStr);
		params.put("endTime", endTimeStr);
		params.put("describes", des);
		params.put("achievement", yeji);
		params.put("url", link);
		params.put("assumeRole", role);
		String url_temp = "/app/project/exp/insertEntity";
		// With no loaded entry the insert endpoint stays selected and no id is added.
		if(data == null){
		}else{
			// Reuses the id of the entry parsed from the "data" extra so the server updates that
			// record.
			params.put("id", data.get("id"));
    		url_temp = "/app/project/exp/updateEntity";
		}
		
		Map<String, Object> header = askServer.getPostInfo();
		showLoading();
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+ url_temp, params, header, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e,Response response) {
    			onFailer(call, e, response);
			}
			@Override
			public void success(Object o) {
				ApiResultEntity d = (ApiResultEntity)o;
				// Only code 200 closes the screen with RESULT_OK. Other codes are reported by
				// apiNotDone and leave the form open for another try.
				if(d.getCode() == 200){
					ToastUtil.showToast( "保存成功");
					ActivityAddProExp.this.setResult(RESULT_OK);
					ActivityAddProExp.this.finish();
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
