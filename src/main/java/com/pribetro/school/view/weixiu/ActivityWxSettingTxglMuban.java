/*
 * Lets the user edit a template text and hands it back to the calling screen. The starting text
 * arrives in the "data" extra and fills the edit field. Tapping any label inside the variable row
 * appends that label's text to the end of the field. Saving rejects an empty field; otherwise it
 * returns the text under the same "data" key with RESULT_OK and closes.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

public class ActivityWxSettingTxglMuban extends BaseActivity{
	private RelativeLayout back,right;
	private LinearLayout activity_wxsetting_txgl_muban_varll;
	private BaseEditText activity_wxsetting_txgl_muban_et;
	/**
	 * Holds the text received at load; save() reads the edit field into a local of the same name,
	 * so this field is only written in initData.
	 */
	private String data= "";
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wxsetting_txgl_muban);
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		back = (RelativeLayout) this.findViewById(R.id.ui_header_titleBar_leftrl);
		right = (RelativeLayout) this.findViewById(R.id.ui_header_titleBar_rightrl);
		activity_wxsetting_txgl_muban_varll = (LinearLayout) this.findViewById(R.id.activity_wxsetting_txgl_muban_varll);
		activity_wxsetting_txgl_muban_et = (BaseEditText) this.findViewById(R.id.activity_wxsetting_txgl_muban_et);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
		
	}
	
	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(back,true);
		setClickListener(right,true);
		// each child is a variable label that gets appended to the template text
		for (int i = 0; i < activity_wxsetting_txgl_muban_varll.getChildCount(); i++) {
			// Every child of the variable row must be a BaseTextView; any other view type there
			// throws ClassCastException while listeners are bound.
			final BaseTextView tv = (BaseTextView) activity_wxsetting_txgl_muban_varll.getChildAt(i);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The field is reread on each tap, so labels pile up in tap order: text "A"
					// followed by a tap on label "B" gives "AB".
					String input = activity_wxsetting_txgl_muban_et.getText().toString();
					input += tv.getText().toString();
					activity_wxsetting_txgl_muban_et.setText(input);
				}
			});
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		data = getIntent().getStringExtra("data");
		activity_wxsetting_txgl_muban_et.setText(data);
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
		}
	}
	
	private void save(){
		inputManager.hideSoftInput(100);
		String data = activity_wxsetting_txgl_muban_et.getText().toString();
		// Only an exactly empty string is refused; text made only of spaces is returned.
		if(data.equals("")){
			ToastUtil.showToast("内容不能为空");
			return;
		}
		// The result uses the same "data" key that initData reads, so a caller can pass the
		// returned text back in unchanged.
		Intent it = new Intent();
		it.putExtra("data", data);
		setResult(RESULT_OK,it);
		finish();
	}
}
