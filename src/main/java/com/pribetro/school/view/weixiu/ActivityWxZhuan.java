/*
 * Screen for transferring a work order to another area or project. It pre-fills the project,
 * area/premises and address from the "data" JSON extra. Tapping the area row or the project row
 * opens ActivityTwoLayerSelect (type "4" with request 0, or type "3" with request 1), and
 * onActivityResult writes the chosen item into the labels and ids. save() requires both labels to
 * be non-empty and returns the names, ids and address as JSON in the "data" result extra.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工单页面-转工页面
 */
public class ActivityWxZhuan extends BaseActivity {

	private BaseEditText activity_wxzhuan_address;
	private RelativeLayout save, back;
	/**
	 * Order detail map from the intent. When it is null, initData skips pre-filling.
	 */
	private Map data;
	/**
	 * The ids start empty and are replaced by pre-filled or picked values; save() sends them as
	 * they are.
	 */
	private String projectId = "", premisesId = "", latitude = "", longitude = "";

	private BaseTextView activity_wxzhuan_xiangmu_tv;
	private BaseTextView activity_wxzhuan_quyu_tv;
	private RelativeLayout activity_wxzhuan_xiangmu_rl;
	private RelativeLayout activity_wxzhuan_quyu_rl;

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wxzhuan);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
		save = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
		activity_wxzhuan_quyu_rl = (RelativeLayout) findViewById(R.id.activity_wxzhuan_quyu_rl);
		activity_wxzhuan_quyu_tv = (BaseTextView) findViewById(R.id.activity_wxzhuan_quyu_tv);
		activity_wxzhuan_address = (BaseEditText) findViewById(R.id.activity_wxzhuan_address);
		activity_wxzhuan_xiangmu_rl = (RelativeLayout) findViewById(R.id.activity_wxzhuan_xiangmu_rl);
		activity_wxzhuan_xiangmu_tv = (BaseTextView) findViewById(R.id.activity_wxzhuan_xiangmu_tv);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(back, true);
		setClickListener(save, true);
		setClickListener(activity_wxzhuan_quyu_rl, true);
		setClickListener(activity_wxzhuan_xiangmu_rl, true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
		KeyBoardUtil.setKeyboard(activity);
		if (data != null) {
			setData();
		}
	}

	private void setData() {
		//项目
		Map project = (Map) data.get("project");
		if (project != null) {
			activity_wxzhuan_xiangmu_tv.setText(StringUtil.formatNullTo_(project.get("name") + ""));
			projectId = project.get("id") + "";
		}
		String areaStr = "";
		// The area name only appears as a prefix, and only when premises is also present, giving
		// "area premises".
		Map area = (Map) data.get("area");
		if (area != null) {
			areaStr = StringUtil.formatNullTo_(area.get("name") + "");
		}
		//区域
		Map premises = (Map) data.get("premises");
		if (premises != null) {
			String premisesStr = StringUtil.formatNullTo_(premises.get("name") + "");
			activity_wxzhuan_quyu_tv.setText(areaStr + " " + premisesStr);
			premisesId = premises.get("id") + "";
		}
		//详细地址
		String addressStr = StringUtil.formatNullTo_(data.get("address") + "");
		activity_wxzhuan_address.setText(addressStr);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.activity_wxzhuan_quyu_rl:
				Intent intent = new Intent(activity, ActivityTwoLayerSelect.class);
				intent.putExtra("type", "4");
				startActivityForResult(intent, 0);
				break;
			case R.id.activity_wxzhuan_xiangmu_rl:
				Intent intent1 = new Intent(activity, ActivityTwoLayerSelect.class);
				intent1.putExtra("type", "3");
				startActivityForResult(intent1, 1);
				break;
			case R.id.ui_header_titleBar_leftrl:
				finish();
				break;
			case R.id.ui_header_titleBar_rightrl:
				save();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 comes from the area/premises picker; only a single-item selection is used.
		if (requestCode == 0 && resultCode == RESULT_OK) {//区域 房间
			if (data != null) {
				String result = data.getStringExtra("data");
				List list = JsonHelper.getInstance().jsonToList(result);
				if (list != null && list.size() == 1) {
					Map item = (Map) list.get(0);
					if (item != null) {
						// When "cy" is "true", the label becomes "areaName-premisesName" and the
						// address field is overwritten with detailAddress. Otherwise only the
						// item's name is shown and the address is kept.
						if ((item.get("cy") + "").equals("true")) {
							activity_wxzhuan_quyu_tv.setText(item.get("areaName") + "-" + item.get("premisesName"));
							activity_wxzhuan_address.setText(item.get("detailAddress") + "");
							premisesId = item.get("id") + "";//房屋ID
							latitude = item.get("latitude") + "";//纬度
							longitude = item.get("longitude") + "";//经度
						} else {
							activity_wxzhuan_quyu_tv.setText(item.get("name") + "");
							premisesId = item.get("id") + "";//房屋ID
							latitude = item.get("latitude") + "";//纬度
							longitude = item.get("longitude") + "";//经度
						}
					}
				}
			}
		} else if (requestCode == 1 && resultCode == RESULT_OK) {//项目
			List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
			if (list != null && list.size() == 1) {
				Map item = (Map) list.get(0);
				if (item != null) {
					activity_wxzhuan_xiangmu_tv.setText(item.get("name") + "");
					// The project id is kept both in the view tag and in projectId; save() reads
					// projectId.
					activity_wxzhuan_xiangmu_tv.setTag(item.get("id") + "");
					projectId = item.get("id") + "";
				}
			}
		}
	}

	/**
	 * Validation uses the displayed labels, not the ids. The address may be empty.
	 */
	private void save() {
		String quyu = activity_wxzhuan_quyu_tv.getText().toString();
		String address = activity_wxzhuan_address.getText().toString();
		String xiangmu = activity_wxzhuan_xiangmu_tv.getText().toString();
		if (quyu.equals("")) {
			ToastUtil.showToast("请先选择故障区域");
			return;
		}
		if (xiangmu.equals("")) {
			ToastUtil.showToast("请选择故障项目");
			return;
		}
		Map params = new HashMap<>();
		// The name sent is the area/premises label exactly as displayed, including any area
		// prefix.
		params.put("premisesName", quyu);
		params.put("premisesId", premisesId);
		params.put("projectName", xiangmu);
		params.put("projectId", projectId);
		params.put("address", address);
		Intent intent = new Intent();
		// The caller reads the result as one JSON string from the "data" extra.
		intent.putExtra("data", JsonHelper.getInstance().mapToJson(params));
		setResult(RESULT_OK, intent);
		finish();
	}
}
