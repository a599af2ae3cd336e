/*
 * Editing counterpart of the review screen: it uses the same layout and two
 * FragmentConductStudyReviewEdit instances of types 1 and 2, switched by hide/show from the radio
 * buttons. Intent flags isHeadMaster and isTeacher decide in initData which fragment starts
 * visible and whether the radio group is shown at all. The header's save action calls save() on
 * the fragment that matches the checked radio button, so the radio state must stay in step with
 * the visible fragment. The fragments receive the intent's extras as their arguments.
 */
package com.pribetro.school.view.student2.lx;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;

public class ActivityConductStudyReviewEdit extends BaseActivity {
	FragmentTransaction transaction;
	FragmentConductStudyReviewEdit fragmentRankingStatus;
	FragmentConductStudyReviewEdit fragmentProgressTrend;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_conduct_study_review);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		rb1 = (RadioButton) findViewById(R.id.rb_1);
		rb2 = (RadioButton) findViewById(R.id.rb_2);
		// The subtitle prefers the collegeName extra and falls back to the stored unitNameTwo
		// value, or an empty string when that is also absent.
		setTitleHeader("操行学业述评", getIntent().getStringExtra("collegeName") == null ? SPUtil.getInstance().getValue("unitNameTwo", "") : getIntent().getStringExtra("collegeName"), "保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// rb1 checked saves the type 1 fragment; any other state saves the type 2
				// fragment.
				if (rb1.isChecked()) {
					fragmentRankingStatus.save();
				} else {
					fragmentProgressTrend.save();
				}
			}
		});
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		rb1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fm = getSupportFragmentManager();
				transaction = fm.beginTransaction();
				if (fragmentProgressTrend.isAdded()) {
					transaction.hide(fragmentProgressTrend);
				}
				transaction.show(fragmentRankingStatus);
				transaction.commit();
				fragmentRankingStatus.onVisible();
			}
		});

		rb2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fm = getSupportFragmentManager();
				transaction = fm.beginTransaction();
				if (fragmentRankingStatus.isAdded()) {
					transaction.hide(fragmentRankingStatus);
				}
				transaction.show(fragmentProgressTrend);
				transaction.commit();
				fragmentProgressTrend.onVisible();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);

		FragmentManager fm = getSupportFragmentManager();
		transaction = fm.beginTransaction();
		fragmentProgressTrend = new FragmentConductStudyReviewEdit();
		fragmentProgressTrend.setType(2);
		fragmentProgressTrend.setArguments(getIntent().getExtras());

		fragmentRankingStatus = new FragmentConductStudyReviewEdit();
		fragmentRankingStatus.setType(1);
		fragmentRankingStatus.setArguments(getIntent().getExtras());
		transaction.add(R.id.ll_fragment, fragmentRankingStatus);
		transaction.add(R.id.ll_fragment, fragmentProgressTrend);
		// Type 1 is visible by default; the role checks below may reverse this within the same
		// transaction.
		transaction.hide(fragmentProgressTrend);
		transaction.show(fragmentRankingStatus);
		// The switcher is hidden unless neither single-role case below applies.
		findViewById(R.id.rg_type).setVisibility(View.GONE);
		// Operations apply in order, so for isTeacher 1 and isHeadMaster 0 the sequence show(type
		// 1), hide(type 1), show(type 2) ends with only type 2 visible.
		if (getIntent().getIntExtra("isHeadMaster", 0) == 1 && getIntent().getIntExtra("isTeacher", 0) == 0) {
			rb1.setChecked(true);
		} else if (getIntent().getIntExtra("isTeacher", 0) == 1 && getIntent().getIntExtra("isHeadMaster", 0) == 0) {
			transaction.hide(fragmentRankingStatus);
			transaction.show(fragmentProgressTrend);
			rb2.setChecked(true);
		} else {
			findViewById(R.id.rg_type).setVisibility(View.VISIBLE);
		}
		// Only the fragment whose radio button is checked gets the ready callback that triggers
		// its first onVisible.
		if (rb1.isChecked()) {
			fragmentRankingStatus.setFragmentListener(new BaseFragment.FragmentListener() {
				@Override
				public void onReady() {
					fragmentRankingStatus.onVisible();
				}
			});
		} else {
			fragmentProgressTrend.setFragmentListener(new BaseFragment.FragmentListener() {
				@Override
				public void onReady() {
					fragmentProgressTrend.onVisible();
				}
			});
		}

		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		}
	}

	private RadioButton rb1;
	private RadioButton rb2;

}
