/*
 * Hosts two FragmentSuccessiveLeaders children in one container and lets a radio group switch
 * which one is shown. The children get the same arguments and differ only by setType 1 or 2. The
 * host's onVisible, edit, delete, end, statistics and activity-result calls all go to the child
 * whose button is checked.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.KeyBoardUtil;

public class FragmentSuccessive extends BaseFragment {

	FragmentTransaction transaction;
	private RadioGroup rg_type;
	FragmentSuccessiveLeaders fragmentSuccessiveLeadersOne, fragmentSuccessiveLeadersTwo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This layout must provide rg_type, rb_1, rb_2 and the ll_fragment container used below.
		mView = inflater.inflate(R.layout.fragment_teaching_evaluation, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		rg_type = mView.findViewById(R.id.rg_type);

		RadioButton rb_1 = mView.findViewById(R.id.rb_1);
		rb_1.setText("党务系统");
		RadioButton rb_2 = mView.findViewById(R.id.rb_2);
		rb_2.setText("业务系统");

	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				FragmentManager supportFragmentManager = getChildFragmentManager();
				transaction = supportFragmentManager.beginTransaction();
				switch (i){
				case R.id.rb_1:
					if (fragmentSuccessiveLeadersTwo.isAdded()) {
						transaction.hide(fragmentSuccessiveLeadersTwo);
					}
					transaction.show(fragmentSuccessiveLeadersOne);
					transaction.commit();
					// onVisible is called right after commit so the newly shown child reloads its
					// list. commit runs asynchronously, so the show may not have happened yet at
					// this point.
					fragmentSuccessiveLeadersOne.onVisible();
					break;
				// Any checked id other than rb_1 selects the second child.
				default:
					if (fragmentSuccessiveLeadersOne.isAdded()) {
						transaction.hide(fragmentSuccessiveLeadersOne);
					}
					transaction.show(fragmentSuccessiveLeadersTwo);
					transaction.commit();
					fragmentSuccessiveLeadersTwo.onVisible();
					break;
				}
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);

		FragmentManager fragmentManager = getChildFragmentManager();
		transaction = fragmentManager.beginTransaction();
		fragmentSuccessiveLeadersTwo = new FragmentSuccessiveLeaders();
		// Both children get the same arguments and so the same departmentId; the type set next
		// decides which system's leaders each one loads.
		fragmentSuccessiveLeadersTwo.setArguments(getArguments());
		fragmentSuccessiveLeadersTwo.setType(2);
		fragmentSuccessiveLeadersOne = new FragmentSuccessiveLeaders();
		fragmentSuccessiveLeadersOne.setArguments(getArguments());
		fragmentSuccessiveLeadersOne.setType(1);
		// Both children are added at once with the second hidden, so switching only toggles
		// visibility and never recreates them.
		transaction.add(R.id.ll_fragment, fragmentSuccessiveLeadersOne);
		transaction.add(R.id.ll_fragment, fragmentSuccessiveLeadersTwo);
		transaction.hide(fragmentSuccessiveLeadersTwo);
		transaction.show(fragmentSuccessiveLeadersOne);
		transaction.commit();

	}

	@Override
	public void onVisible() {
		super.onVisible();
		// The checked radio button picks the child here and in the methods below; with no button
		// checked, the second child is used.
		if (rg_type.getCheckedRadioButtonId()==R.id.rb_1){
			fragmentSuccessiveLeadersOne.onVisible();
		}else{
			fragmentSuccessiveLeadersTwo.onVisible();
		}
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}


	public void getEdit() {
		if (rg_type.getCheckedRadioButtonId()==R.id.rb_1){
			fragmentSuccessiveLeadersOne.getEdit();
		}else{
			fragmentSuccessiveLeadersTwo.getEdit();
		}
	}

	public void getDelete() {
		if (rg_type.getCheckedRadioButtonId()==R.id.rb_1){
			fragmentSuccessiveLeadersOne.getDelete();
		}else{
			fragmentSuccessiveLeadersTwo.getDelete();
		}
	}

	public void getEnd() {
		if (rg_type.getCheckedRadioButtonId()==R.id.rb_1){
			fragmentSuccessiveLeadersOne.getEnd();
		}else{
			fragmentSuccessiveLeadersTwo.getEnd();
		}
	}
	public void getStatistics() {
		if (rg_type.getCheckedRadioButtonId()==R.id.rb_1){
			fragmentSuccessiveLeadersOne.getStatistics();
		}else{
			fragmentSuccessiveLeadersTwo.getStatistics();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to whichever child is checked when it arrives, which need not be the
		// child that started the activity.
		super.onActivityResult(requestCode, resultCode, data);
		if (rg_type.getCheckedRadioButtonId()==R.id.rb_1){
			fragmentSuccessiveLeadersOne.onActivityResult(requestCode, resultCode, data);
		}else{
			fragmentSuccessiveLeadersTwo.onActivityResult(requestCode, resultCode, data);
		}
	}
}
