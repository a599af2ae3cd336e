/*
 * Lets the user choose which of eight compass directions lies at the top of a layout and fills the
 * left, bottom and right labels with the directions that follow. The top label holds the name as
 * its text and a code from "1" to "8" as its tag; initData, the picker and save all read or write
 * that pair. save returns both to the caller through setResult and closes the screen. Only the top
 * label and the two header areas are given click listeners.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;

import java.util.ArrayList;
import java.util.List;

public class ActivityFloorDirection extends BaseActivity{

	private TextView activity_direction_top,activity_direction_bottom,activity_direction_left, activity_direction_middle, activity_direction_right;
	private RelativeLayout back,right;
	private String direction;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_direction);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		back=findViewById(R.id.ui_header_titleBar_leftrl);
		right=findViewById(R.id.ui_header_titleBar_rightrl);
		activity_direction_middle=(TextView) findViewById(R.id.activity_direction_middle);
		activity_direction_top=(TextView) findViewById(R.id.activity_direction_top);
		activity_direction_bottom=(TextView) findViewById(R.id.activity_direction_bottom);
		activity_direction_left=(TextView) findViewById(R.id.activity_direction_left);
		activity_direction_right=(TextView) findViewById(R.id.activity_direction_right);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(activity_direction_top, true);
		setClickListener(back, true);
		setClickListener(right, true);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		direction = getIntent().getStringExtra("direction");
		// With no direction extra the default is East with code "1". When an extra is given, the
		// top label and its code are set from it as well.
		if (direction == null) {
			direction = "东";
			activity_direction_top.setText("东");
			activity_direction_top.setTag("1");
		} else {
			activity_direction_top.setText(direction);
			activity_direction_top.setTag(directionCode(direction));
		}
		doSetDirection(direction);
	}

	/**
	 * Returns the 1-based position in the same order the picker uses, so "西北" gives "7"; an
	 * unknown name gives null, which save sends as the text "null".
	 */
	private static String directionCode(String name) {
		String[] names = new String[]{"东","南","西","北","东北","东南","西北","西南"};
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name)) {
				return String.valueOf(i + 1);
			}
		}
		return null;
	}

	/**
	 * The four labels turn as if a map were rotated: with 东 on top, 北 is on the left, 南 on the
	 * right and 西 at the bottom, and diagonals follow the same pattern. A name outside the eight
	 * leaves the side labels as they were.
	 */
	private void doSetDirection(String direction) {
        if (direction.equals("东")) {
            activity_direction_left.setText("北");
            activity_direction_bottom.setText("西");
            activity_direction_right.setText("南");
        } else if (direction.equals("南")) {
            activity_direction_left.setText("东");
            activity_direction_bottom.setText("北");
            activity_direction_right.setText("西");
        } else if (direction.equals("西")) {
            activity_direction_left.setText("南");
            activity_direction_bottom.setText("东");
            activity_direction_right.setText("北");
        } else if (direction.equals("北")) {
            activity_direction_left.setText("西");
            activity_direction_bottom.setText("南");
            activity_direction_right.setText("东");
        } else if (direction.equals("东北")) {
            activity_direction_left.setText("西北");
            activity_direction_bottom.setText("西南");
            activity_direction_right.setText("东南");
        } else if (direction.equals("东南")) {
            activity_direction_left.setText("东北");
            activity_direction_bottom.setText("西北");
            activity_direction_right.setText("西南");
        } else if (direction.equals("西北")) {
            activity_direction_left.setText("西南");
            activity_direction_bottom.setText("东南");
            activity_direction_right.setText("东北");
        } else if (direction.equals("西南")) {
            activity_direction_left.setText("东南");
            activity_direction_bottom.setText("东北");
            activity_direction_right.setText("西北");
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ui_header_titleBar_leftrl:
				finish();
				break;
			case R.id.activity_direction_top:
				showChaoXiangPicker();
				break;
			case R.id.ui_header_titleBar_rightrl:
				save();
				break;
		}
	}

	private void save() {
		Intent intent=new Intent();
		// String concatenation turns a null tag into "null", not null.
		intent.putExtra("direction",""+activity_direction_top.getTag());
		intent.putExtra("directionName",""+activity_direction_top.getText());
		setResult(RESULT_OK,intent);
		finish();
	}
	
	private void showChaoXiangPicker() {
		final List<String> list = new ArrayList<String>();
		list.add("东");
		list.add("南");
		list.add("西");
		list.add("北");
		list.add("东北");
		list.add("东南");
		list.add("西北");
		list.add("西南");
		// codes shares its index with list, so picking index 4 sets the name "东北" and the code
		// "5"; this order must match directionCode.
		final String[] codes = new String[]{"1","2","3","4","5","6","7","8"};
		new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3,View v) {
				activity_direction_top.setText(list.get(options1) + "");
				activity_direction_top.setTag(codes[options1]+"");
				doSetDirection(list.get(options1)+"");
			}
		});
	}

}
