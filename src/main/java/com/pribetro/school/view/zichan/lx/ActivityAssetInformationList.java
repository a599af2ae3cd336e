/*
 * Shows a single asset list fragment in a container, configured from the launching intent: "type"
 * sets its grouping and "selectType" sets its status filter. initData labels btv_select to match
 * that status. The same four-entry picker as the tabbed asset screen lets the user change the
 * filter, and every activity result is forwarded to the fragment.
 */
package com.pribetro.school.view.zichan.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;

//资产信息   列表
public class ActivityAssetInformationList extends BaseActivity {

	private TextView ui_header_titleBar_unit;
	private BaseTextView btv_select;
	/**
	 * The one list fragment; both the picker and onActivityResult route through this reference.
	 */
	FragmentAssetInformation fragmentWorkReceiveLog;
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_fragment);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = supportFragmentManager.beginTransaction();
		setTitleParams("资产信息", null, null);
		btv_select=(BaseTextView) findViewById(R.id.btv_select);

		ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
		ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", ""));

		fragmentWorkReceiveLog = new FragmentAssetInformation();
		// Grouping from the "type" extra, defaulting to 0 and using the same 0 to 2 numbering as
		// the tabs in ActivityAssetInformation.
		fragmentWorkReceiveLog.setType(getIntent().getIntExtra("type",0));
		fragmentWorkReceiveLog.setArguments(getIntent().getExtras());
		ft.replace(R.id.ll_fragment, fragmentWorkReceiveLog);
		// commit only schedules the transaction, so the fragment is not ready yet. For that reason
		// the status filter is applied in onReady below rather than straight after this call.
		ft.commit();

		fragmentWorkReceiveLog.setFragmentListener(new BaseFragment.FragmentListener() {

			@Override
			public void onReady() {
				// Missing "selectType" falls back to 0, the combined in-use-plus-stock status.
				fragmentWorkReceiveLog.setSelectType(getIntent().getIntExtra("selectType",0));
			}
		});
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		btv_select.setVisibility(View.VISIBLE);
		setClickListener(btv_select,true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		KeyBoardUtil.setKeyboard(activity);
		// Maps selectType to the picker's labels by index: 1, 2 and 3 are in use, in stock and
		// scrapped. Any other value, including the default 0, shows the combined label, so the
		// text always matches the filter applied in onReady.
		if(getIntent().getIntExtra("selectType",0)==1)
		{
			btv_select.setText("在用");
		}else if(getIntent().getIntExtra("selectType",0)==2){
			btv_select.setText("库存");
		}else if(getIntent().getIntExtra("selectType",0)==3){
			btv_select.setText("报废");

		}else{
			btv_select.setText("在用+库存");

		}

	}



	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btv_select) {
			seleteType();
		}
	}
	private void seleteType(){
		List<String> strList = new ArrayList<>();
		strList.add("在用+库存");
		strList.add("在用");
		strList.add("库存");
		strList.add("报废");
		WheelPickerHelper wheelPickerHelper=new WheelPickerHelper();
		wheelPickerHelper.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				btv_select.setText(StringUtil.formatNullTo_(strList.get(options1)));
				// The picker index is passed straight through as selectType, with the same
				// numbering as the extra read in onReady.
				fragmentWorkReceiveLog.setSelectType(options1);
			}
		});
	}


	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded whatever its request and result codes, leaving the fragment to
		// decide which ones it handles.
		if(fragmentWorkReceiveLog!=null){
			fragmentWorkReceiveLog.onActivityResult(requestCode, resultCode, data);
		}
	}
}
