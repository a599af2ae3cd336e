/*
 * Shows the user's feed ("我的动态") by placing a FragmentReBang created with type "-1" into this
 * screen's container. The fragment's onReady callback calls onVisible, so its content is loaded
 * only once the fragment reports that it is ready.
 */
package com.pribetro.school.view.wode;

import android.os.Bundle;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.util.OperateFragments;
import com.pribetro.school.view.rebang.FragmentReBang;

public class ActivityMyReBang extends BaseActivity {

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_myrebang);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleParams("我的动态", null, null);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		final FragmentReBang myRb = new FragmentReBang();
		myRb.setType("-1");
		// onVisible is called from the readiness callback instead of right after creation, because
		// the fragment cannot load before it has been attached by the commit below.
		myRb.setFragmentListener(new BaseFragment.FragmentListener() {
			@Override
			public void onReady() {
				myRb.onVisible();
			}
		});

		OperateFragments fragments = new OperateFragments(this);
		fragments.replace(R.id.activity_myrebang_container, myRb, "");
		fragments.commit();
	}
}
