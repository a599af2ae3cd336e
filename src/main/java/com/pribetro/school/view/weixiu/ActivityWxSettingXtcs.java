/*
 * Loads the repair system settings from the server, shows them as switches, percentage inputs, a
 * text field and an evaluation-item count, and writes them back with a PUT when the header's right
 * button is tapped. getData fetches the settings body, setData fills the views from it, and save
 * reads the views back into a parameter map with the same keys. The evaluation item list lives as
 * the tag of the count label: it is set on load, replaced when ActivityWxPjxm returns RESULT_OK
 * under request code 1, and sent as-is on save. Percentages shown to the user are stored by the
 * server as fractions.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityWxSettingXtcs extends BaseActivity{
	private RelativeLayout back, right;
	/**
	 * Seven switches, each read from and written to one boolean key of the settings body.
	 */
	private SwitchCompat activity_wxsetting_xtcs_wxgtel, activity_wxsetting_xtcs_glf, activity_wxsetting_xtcs_wggk, activity_wxsetting_xtcs_wxgzan,activity_wxsetting_xtcs_sflx,activity_wxsetting_xtcs_wxgcanclose,activity_wxsetting_xtcs_mustuploadimg;
	private LinearLayout activity_wxsetting_xtcs_percent_ll;
	/**
	 * The first two inputs take percentages that are converted to and from fractions; the third is
	 * sent as raw text under defaultPraiseLimit.
	 */
	private BaseEditText activity_wxsetting_xtcs_percent_clf, activity_wxsetting_xtcs_percent_gs,activity_wxsetting_xtcs_percent_time;
	private BaseTextView activity_wxsetting_xtcs_pjxm;
	private RelativeLayout activity_wxsetting_xtcs_pjxmrl;
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wxsetting_xtcs);
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		back = (RelativeLayout) this.findViewById(R.id.ui_header_titleBar_leftrl);
		right = (RelativeLayout) this.findViewById(R.id.ui_header_titleBar_rightrl);
		activity_wxsetting_xtcs_wxgtel = (SwitchCompat) this.findViewById(R.id.activity_wxsetting_xtcs_wxgtel);
		activity_wxsetting_xtcs_glf = (SwitchCompat) this.findViewById(R.id.activity_wxsetting_xtcs_glf);
		activity_wxsetting_xtcs_percent_clf = (BaseEditText) this.findViewById(R.id.activity_wxsetting_xtcs_percent_clf);
		activity_wxsetting_xtcs_percent_gs = (BaseEditText) this.findViewById(R.id.activity_wxsetting_xtcs_percent_gs);
		activity_wxsetting_xtcs_percent_ll = (LinearLayout) this.findViewById(R.id.activity_wxsetting_xtcs_percent_ll);
		activity_wxsetting_xtcs_wggk = (SwitchCompat) this.findViewById(R.id.activity_wxsetting_xtcs_wggk);
		activity_wxsetting_xtcs_pjxmrl = (RelativeLayout) this.findViewById(R.id.activity_wxsetting_xtcs_pjxmrl);
		activity_wxsetting_xtcs_pjxm = (BaseTextView) this.findViewById(R.id.activity_wxsetting_xtcs_pjxm);
		activity_wxsetting_xtcs_percent_time = (BaseEditText) this.findViewById(R.id.activity_wxsetting_xtcs_percent_time);
		
		activity_wxsetting_xtcs_sflx = (SwitchCompat) this.findViewById(R.id.activity_wxsetting_xtcs_sflx);
		activity_wxsetting_xtcs_wxgzan = (SwitchCompat) this.findViewById(R.id.activity_wxsetting_xtcs_wxgzan);
		activity_wxsetting_xtcs_wxgcanclose = (SwitchCompat) this.findViewById(R.id.activity_wxsetting_xtcs_wxgcanclose);
		activity_wxsetting_xtcs_mustuploadimg = (SwitchCompat) this.findViewById(R.id.activity_wxsetting_xtcs_mustuploadimg);
		
		new SwitchHelper(activity_wxsetting_xtcs_wxgtel).setClassicalStyle();
		new SwitchHelper(activity_wxsetting_xtcs_glf).setClassicalStyle();
		new SwitchHelper(activity_wxsetting_xtcs_wggk).setClassicalStyle();
		new SwitchHelper(activity_wxsetting_xtcs_wxgzan).setClassicalStyle();
		
		new SwitchHelper(activity_wxsetting_xtcs_sflx).setClassicalStyle();
		new SwitchHelper(activity_wxsetting_xtcs_wxgcanclose).setClassicalStyle();
		new SwitchHelper(activity_wxsetting_xtcs_mustuploadimg).setClassicalStyle();
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
		
	}
	
	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(back,true);
		setClickListener(right,true);
		setClickListener(activity_wxsetting_xtcs_pjxmrl, true);
		
		activity_wxsetting_xtcs_wxgtel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
			}
		});
		
		// the percentage inputs are only shown while fees are charged
		activity_wxsetting_xtcs_glf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					activity_wxsetting_xtcs_percent_ll.setVisibility(View.VISIBLE);
				} else {
					activity_wxsetting_xtcs_percent_ll.setVisibility(View.GONE);
				}
			}
		});
		
		activity_wxsetting_xtcs_wggk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
			}
		});
		
		activity_wxsetting_xtcs_wxgzan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
			}
		});
		
		activity_wxsetting_xtcs_sflx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
			}
		});
		
		activity_wxsetting_xtcs_wxgcanclose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
			}
		});
		
		activity_wxsetting_xtcs_mustuploadimg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		getData();
	}
	
	private void getData(){
		// The query carries only the entries from askServer.getPostInfo().
		Map<String, Object> map = new HashMap<String, Object>();
		map.putAll(askServer.getPostInfo());
		showLoading();
		askServer.request_get(activity, "api", AskServer.url_pro+"/app/repair/system/setting/getSystemSetting", map, new AskServer.OnResult() {
			@Override
			public void success(Object obj) {
				ApiResultEntity result = (ApiResultEntity) obj;
				// Only code 200 fills the views; any other code goes to apiNotDone and leaves the
				// views at their layout defaults.
				if (result.getCode() == 200) {
					setData(objToMap(result.getBody()));
				} else {
					apiNotDone(result);
				}
			}
			@Override
			public void complete() {
				// Ends the loading indicator started just before the request.
				stopLoading();
			}
			
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}
		}, 0);
	}
	
	private void setData(Map map){
		// A null body leaves every view untouched.
		if (map == null) return;
		// Each switch key must hold a Boolean; a missing key unboxes null, throws
		// NullPointerException and stops the views after it from being filled.
		activity_wxsetting_xtcs_wxgtel.setChecked((Boolean) map.get("displayLaborPhone"));
		
		boolean openGlf = (Boolean) map.get("chargeFees");
		activity_wxsetting_xtcs_glf.setChecked(openGlf);
		// When chargeFees is false the scales are not read, and the percentage inputs keep
		// whatever text they had.
		if (openGlf) {
			activity_wxsetting_xtcs_percent_ll.setVisibility(View.VISIBLE);
			try {
				// the server stores fractions, the inputs show percentages
				double clf = Double.parseDouble(map.get("materialsScale")+"");
				double gs = Double.parseDouble(map.get("laborhourScale")+"");
				// Decimal point shifting keeps the shown percentage free of extra double digits.
				activity_wxsetting_xtcs_percent_clf.setText(BigDecimal.valueOf(clf).movePointRight(2).stripTrailingZeros().toPlainString());
				activity_wxsetting_xtcs_percent_gs.setText(BigDecimal.valueOf(gs).movePointRight(2).stripTrailingZeros().toPlainString());
			} catch (Exception e) { }
		}
		
		
		activity_wxsetting_xtcs_wggk.setChecked((Boolean) map.get("finishOpen"));
		// The list is kept as the label's tag so save() and the ActivityWxPjxm screen can reuse
		// it; a null list leaves the label's text and tag as they were.
		List<Map<String, Object>> pjxms = (List<Map<String, Object>>) map.get("evaluateList");
		if (pjxms != null) {
			activity_wxsetting_xtcs_pjxm.setText("已设置"+pjxms.size()+"项");
			activity_wxsetting_xtcs_pjxm.setTag(pjxms);
		}
		// The concatenation turns a missing value into the text "null" before
		// StringUtil.formatNullTo_ sees it.
		activity_wxsetting_xtcs_percent_time.setText(StringUtil.formatNullTo_(map.get("defaultPraiseLimit")+""));
		activity_wxsetting_xtcs_wxgzan.setChecked((Boolean) map.get("laborLike"));
		
		
		activity_wxsetting_xtcs_sflx.setChecked((Boolean) map.get("hideChargeType"));
		activity_wxsetting_xtcs_wxgcanclose.setChecked((Boolean) map.get("canWorkerClose"));
		activity_wxsetting_xtcs_mustuploadimg.setChecked((Boolean) map.get("mustUploadRepairImage"));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.ui_header_titleBar_leftrl:
			finish();
			break;

		case R.id.ui_header_titleBar_rightrl:
			save();
			break;
		case R.id.activity_wxsetting_xtcs_pjxmrl:
			setPjxm();
			break;
		}
	}
	
	private void save(){
		// All values are taken from the views at the moment of the tap.
		boolean wxgtel = activity_wxsetting_xtcs_wxgtel.isChecked();
		boolean glf = activity_wxsetting_xtcs_glf.isChecked();
		boolean wggk = activity_wxsetting_xtcs_wggk.isChecked();
		String wgpjxzgs = activity_wxsetting_xtcs_percent_time.getText().toString();
		boolean wxgzan = activity_wxsetting_xtcs_wxgzan.isChecked();
		boolean sflx = activity_wxsetting_xtcs_sflx.isChecked();
		boolean wxgcanclose = activity_wxsetting_xtcs_wxgcanclose.isChecked();
		boolean mustuploadimg = activity_wxsetting_xtcs_mustuploadimg.isChecked();
		
		// The tag is null if neither the load nor ActivityWxPjxm supplied a list, and then
		// evaluateList is sent as null.
		List<Map<String, Object>> pjxms = (List<Map<String, Object>>) activity_wxsetting_xtcs_pjxm.getTag();
		
		double clf = 0,gs = 0;
		// "12.5" parses and divides to 0.125. If the first input is empty or not a number, the
		// second is never parsed and both stay 0; if only the second fails, the first keeps its
		// converted value and the second stays 0.
		try {
			clf = Double.parseDouble(activity_wxsetting_xtcs_percent_clf.getText().toString());
			clf /= 100;
			gs = Double.parseDouble(activity_wxsetting_xtcs_percent_gs.getText().toString());
			gs /= 100;
		} catch (Exception e) { }
		
		Map<String, Object> params = new HashMap<String, Object>();
		// Always sent as false; no view controls it.
		params.put("autoCheck", false);
		
		params.put("displayLaborPhone", wxgtel);
		
		params.put("chargeFees", glf);
		// The scales are sent only while fees are charged, so their input values are dropped when
		// the fee switch is off.
		if (glf) {
			params.put("materialsScale", clf);
			params.put("laborhourScale", gs);
		}
		
		params.put("finishOpen", wggk);
		params.put("evaluateList", pjxms);
		// Sent as the raw input string without parsing.
		params.put("defaultPraiseLimit", wgpjxzgs);
		params.put("laborLike", wxgzan);
		params.put("hideChargeType", sflx);
		params.put("canWorkerClose", wxgcanclose);
		params.put("mustUploadRepairImage", mustuploadimg);
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.putAll(askServer.getPostInfo());
		showLoading();
		// params becomes the PUT body, while the getPostInfo entries go in the separate map.
		askServer.request_content(activity, "PUT_CONTENT", "api", AskServer.url_pro+"/app/repair/system/setting/updateSystemSetting", params, map, new AskServer.OnResult() {
			@Override
			public void success(Object obj) {
				ApiResultEntity result = (ApiResultEntity) obj;
				if (result.getCode() == 200) {
					ToastUtil.showToast("保存成功");
					// The screen closes only on code 200; otherwise it stays open with the user's
					// edits.
					finish();
				} else {
					apiNotDone(result);
				}
			}
			@Override
			public void complete() {
				stopLoading();
			}
			
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}
		}, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches setPjxm(). A cancelled editor keeps the
		// current list.
		if(requestCode == 1 && resultCode == RESULT_OK){
			// The list is read from DataTransfer and cleared right after, so the next setPjxm call
			// starts from the tag rather than from old data.
			List<Map<String, Object>> pjxms = (List<Map<String, Object>>) DataTransfer.getData();
			DataTransfer.clearData();
			// A null result keeps the previous list and count.
			if (pjxms != null) {
				activity_wxsetting_xtcs_pjxm.setTag(pjxms);
				activity_wxsetting_xtcs_pjxm.setText("已设置"+pjxms.size()+"项");
			}
		}
	}
	
	private void setPjxm(){
		Intent it = new Intent(activity, ActivityWxPjxm.class);
		// The current list is handed over through DataTransfer, not through Intent extras; it may
		// be null if the load gave no list.
		DataTransfer.setData(activity_wxsetting_xtcs_pjxm.getTag());
		// Request code 1 is the value onActivityResult checks before taking the returned list.
		startActivityForResult(it, 1);
	}
	
}
