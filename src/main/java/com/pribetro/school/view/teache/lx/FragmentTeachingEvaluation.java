/*
 * Hosts a ranking-status child and a progress-trend child in one container and switches between
 * them with two radio buttons, using hide and show only. initData reuses children found by tag, or
 * creates both with this fragment's arguments, passes on type, and picks the starting tab from the
 * "isWCZKJBQS" argument. A tab click shows its child and calls that child's onVisible. This
 * fragment's own onVisible refreshes the shown child every time, and the hidden one only on the
 * first call, tracked by isOne.
 */
package com.pribetro.school.view.teache.lx;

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

public class FragmentTeachingEvaluation extends BaseFragment {
    private RadioGroup rg_type;
    private RadioButton rb1;
    private RadioButton rb2;
    private int type;
    FragmentProgressTrend fragmentProgressTrend;
    FragmentRankingStatus fragmentRankingStatus;
    /**
     * Kept as a field but always restarted with beginTransaction before use, because a committed
     * transaction cannot be reused.
     */
    FragmentTransaction transaction;
    /**
     * True until the first onVisible, so the hidden child also loads once on first display.
     */
    private boolean isOne=true;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_teaching_evaluation, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        rb1 = (RadioButton) mView.findViewById(R.id.rb_1);
        rb2 = (RadioButton) mView.findViewById(R.id.rb_2);
        rg_type = (RadioGroup) mView.findViewById(R.id.rg_type);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    @Override
    protected void bindListener(Bundle savedInstanceState){
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getChildFragmentManager();
                transaction = fm.beginTransaction();
                if (fragmentProgressTrend.isAdded()) {// 若之前已经添加了，就隐藏它
                    transaction.hide(fragmentProgressTrend);
                }
                // The rb_1 tab shows ranking status; hiding the trend child only when added avoids
                // hiding a fragment the manager does not hold.
                transaction.show(fragmentRankingStatus);
                transaction.commit();
                // Called directly so the child reloads each time its tab is chosen.
                fragmentRankingStatus.onVisible();
            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getChildFragmentManager();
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
        FragmentManager fm = getChildFragmentManager();
        transaction = fm.beginTransaction();
        fragmentProgressTrend=(FragmentProgressTrend) fm.findFragmentByTag("progressTrend");
        fragmentRankingStatus=(FragmentRankingStatus) fm.findFragmentByTag("rankingStatus");
        // If either tag lookup fails, both children are created anew with this fragment's
        // arguments.
        if (fragmentProgressTrend == null || fragmentRankingStatus == null) {
            fragmentProgressTrend=new FragmentProgressTrend();
            fragmentProgressTrend.setArguments(getArguments());
            fragmentRankingStatus=new FragmentRankingStatus();
            fragmentRankingStatus.setArguments(getArguments());
            // Both children are added exactly once; restored ones are reused. Tab clicks only hide
            // and show them and never add them again.
            transaction.add(R.id.ll_fragment,fragmentRankingStatus,"rankingStatus");
            transaction.add(R.id.ll_fragment,fragmentProgressTrend,"progressTrend");
        }
        // Runs on every initData, so restored children also receive the current type.
        fragmentProgressTrend.setType(type);
        fragmentRankingStatus.setType(type);
        // getInt returns 0 when the key is absent, so the ranking tab is the default, and only 1
        // opens the trend tab.
        if (getArguments().getInt("isWCZKJBQS")==1){
            // setChecked does not fire rb2's click listener, so this transaction performs the
            // matching hide and show itself.
            rb2.setChecked(true);
            transaction.hide(fragmentRankingStatus);
            transaction.show(fragmentProgressTrend);
        }else {
            transaction.hide(fragmentProgressTrend);
            transaction.show(fragmentRankingStatus);
        }
        transaction.commit();
    }
    @Override
    public void onVisible() {
        super.onVisible();
        // rb_1 checked means ranking status is the shown child; it refreshes first, and progress
        // trend follows only on the first call.
        if(rg_type.getCheckedRadioButtonId()==R.id.rb_1){
            fragmentRankingStatus.onVisible();
            if(isOne){
                fragmentProgressTrend.onVisible();
            }
        }else {
            fragmentProgressTrend.onVisible();
            if(isOne){
                fragmentRankingStatus.onVisible();
            }
        }
        // After the first call, only the visible child is refreshed from here on.
        isOne=false;
    }


}
