/*
 * Collects a name and a category for a new low-value goods entry and saves it to the server.
 * Tapping the category row opens a selection screen with request code 1. onActivityResult then
 * writes the chosen entry's label into the row's text and its id into the row's tag. The title
 * bar's save action checks both values and posts them with status 1. On success it returns
 * RESULT_OK to the caller and closes.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivitySelectDiZhiPinType;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加低值品名称
 */

public class ActivitySettingAddGoodsInfo extends BaseActivity {


	private BaseEditText activity_setting_addzcmc_name;
	private BaseTextView activity_setting_addzcmc_leibie;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting_addgoodsinfo);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The save listener reads the two view fields only when tapped, so assigning them after
		// this call still works.
		setTitleParams("添加低值品名称", "保存", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if ("".equals(activity_setting_addzcmc_name.getText().toString().trim())) {
					ToastUtil.showToast("请输入名称");
					return;
				}
				// This checks the displayed category text, not the tag. Both are set together in
				// onActivityResult, so a non-empty label means an id has been stored.
				if ("".equals(activity_setting_addzcmc_leibie.getText().toString().trim())) {
					ToastUtil.showToast("请选择类别 ");
					return;
				}
				Map<String, Object> postInfo = askServer.getPostInfo();
				Map<String, Object> map = new HashMap<>();
				map.put("name", activity_setting_addzcmc_name.getText().toString().trim());
				// The tag holds the id string that onActivityResult wrote alongside the label.
				map.put("categoryId", activity_setting_addzcmc_leibie.getTag());
				map.put("status", 1);
				requestPostData(postInfo, map, "/app/lv/goods/insertLvGoodsName", new RequestData() {
					@Override
					public void onObject(Object returnObj) {
						ToastUtil.showToast("操作成功");
						// RESULT_OK tells the launching screen that a name was added.
						setResult(RESULT_OK);
						finish();
					}
				});

			}
		});
		activity_setting_addzcmc_name = (BaseEditText) findViewById(R.id.activity_setting_addzcmc_name);
		activity_setting_addzcmc_leibie = (BaseTextView) findViewById(R.id.activity_setting_addzcmc_leibie);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(activity_setting_addzcmc_leibie, true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			// Request code 1 must match the check in onActivityResult, or the selection is
			// ignored.
			case R.id.activity_setting_addzcmc_leibie:
				Intent intent = new Intent();
				intent.setClass(activity, ActivitySelectDiZhiPinType.class);
				startActivityForResult(intent, 1);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				List<?> list = JsonHelper.getInstance().jsonToList(data.getStringExtra("list"));
				// Each element overwrites the label and the tag, so if two entries come back only
				// the second is kept. An empty list leaves the row unchanged and saving stays
				// blocked.
				for (Object o : list) {
					// The label is the parent name, a slash, then the name, for example
					// "Stationery/Pens".
					activity_setting_addzcmc_leibie.setText(StringUtil.formatNullTo_(objToMap(o).get("parentName")) + "/" + StringUtil.formatNullTo_(objToMap(o).get("name")));
					activity_setting_addzcmc_leibie.setTag(StringUtil.formatNullTo_(objToMap(o).get("id")));
				}
			}
		}
	}
}
