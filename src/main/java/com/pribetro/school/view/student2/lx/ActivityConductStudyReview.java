/*
 * Hosts two FragmentConductStudyReview instances, set to types 1 and 2 and both given the
 * launching intent's extras, stacked in the ll_fragment container. The two radio buttons switch
 * between them by hiding one and showing the other, so neither is recreated and each keeps its
 * state. initData creates and adds both fragments, and the click handlers from bindListener rely
 * on them. When the intent carries isEdit equal to 1, a header action opens
 * ActivityConductStudyReviewEdit for a result, and a successful result is passed to whichever
 * fragment matches the checked radio button.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.KeyBoardUtil;

public class ActivityConductStudyReview extends BaseActivity {
	FragmentTransaction transaction;
	FragmentConductStudyReview fragmentRankingStatus;
	FragmentConductStudyReview fragmentProgressTrend;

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

		// Only isEdit equal to 1 adds the header action; a missing extra reads as 0 and gives the
		// plain header.
		if (getIntent().getIntExtra("isEdit", 0) == 1) {
			setTitleHeader("操行学业述评", showCollageName(), "述评输入", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent();
					// All extras are copied so the edit screen works on the same identifiers;
					// request code 1 is the only code onActivityResult forwards.
					it.putExtras(getIntent());
					it.setClass(activity, ActivityConductStudyReviewEdit.class);
					startActivityForResult(it, 1);
				}
			});
		} else {
			setTitleHeader("操行学业述评", showCollageName());
		}
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		rb1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fm = getSupportFragmentManager();
				transaction = fm.beginTransaction();
				// The hide is guarded by isAdded, while the show is issued unconditionally.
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
		fragmentProgressTrend = new FragmentConductStudyReview();
		fragmentProgressTrend.setType(2);
		fragmentProgressTrend.setArguments(getIntent().getExtras());

		fragmentRankingStatus = new FragmentConductStudyReview();
		fragmentRankingStatus.setType(1);
		fragmentRankingStatus.setArguments(getIntent().getExtras());
		// Both fragments are added once and later only toggled; the type 2 fragment starts
		// visible, matching rb2 being checked below.
		transaction.add(R.id.ll_fragment, fragmentRankingStatus);
		transaction.add(R.id.ll_fragment, fragmentProgressTrend);
		transaction.hide(fragmentRankingStatus);
		transaction.show(fragmentProgressTrend);
		rb2.setChecked(true);
		// The ready callback is attached before commit, and commit runs asynchronously, so it is
		// already set when the fragment starts; it lets the initially shown fragment load through
		// onVisible.
		fragmentProgressTrend.setFragmentListener(new BaseFragment.FragmentListener() {
			@Override
			public void onReady() {
				fragmentProgressTrend.onVisible();
			}

		});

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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {// 页面反馈成功
			if (requestCode == 1) {
				// rb1 checked sends the result to the type 1 fragment; otherwise it goes to the
				// type 2 fragment.
				if (rb1.isChecked()) {
					fragmentRankingStatus.onActivityResult(requestCode, resultCode, data);
				} else {
					fragmentProgressTrend.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

}
