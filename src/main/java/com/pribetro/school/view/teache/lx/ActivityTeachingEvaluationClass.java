/*
 * Shows one class's evaluation as two pages, ranking status and progress trend, stacked in the
 * same container, with two radio buttons switching which page is visible. initData reuses tagged
 * pages restored by the fragment manager or creates and adds both, gives them type 5, picks the
 * first page shown from an intent flag and commits one transaction. Each page loads its data
 * through onVisible, either from its ready callback or when its radio button is tapped.
 */
package com.pribetro.school.view.teache.lx;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.KeyBoardUtil;

public class ActivityTeachingEvaluationClass extends BaseActivity {
    private RadioButton rb1;
    private RadioButton rb2;
    private TextView tv_title;
    private RadioGroup rg_type;
    FragmentProgressTrend fragmentProgressTrend;
    FragmentRankingStatus fragmentRankingStatus;
    /**
     * Reused for every switch; each click starts a new transaction and commits it before the next
     * one begins.
     */
    FragmentTransaction transaction;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teaching_evaluation_class);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The heading is the session name followed directly by the class name, with no separator.
        tv_title.setText(getIntent().getStringExtra("sessionName") + getIntent().getStringExtra("className"));
        rb1 = (RadioButton) findViewById(R.id.rb_1);
        rb2 = (RadioButton) findViewById(R.id.rb_2);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        setTitleHeader("教学评估", getIntent().getStringExtra("collegeName"));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Shows ranking status and hides progress trend. onVisible is called right away, although
        // commit only schedules the show and hide changes.
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                transaction = fm.beginTransaction();
                if (fragmentProgressTrend.isAdded())
                    transaction.hide(fragmentProgressTrend);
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
                if (fragmentRankingStatus.isAdded())
                    transaction.hide(fragmentRankingStatus);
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
        fragmentProgressTrend = (FragmentProgressTrend) fm.findFragmentByTag("progressTrend");
        fragmentRankingStatus = (FragmentRankingStatus) fm.findFragmentByTag("rankingStatus");
        // If either tagged page is missing, both are created again and added. Restored instances
        // keep their arguments, and only type and callbacks are set again below.
        if (fragmentProgressTrend == null || fragmentRankingStatus == null) {
            fragmentProgressTrend = new FragmentProgressTrend();
            fragmentProgressTrend.setArguments(getIntent().getExtras());
            fragmentRankingStatus = new FragmentRankingStatus();
            fragmentRankingStatus.setArguments(getIntent().getExtras());
            // Both fragments are added to the same container (restored ones are reused) and only
            // one is shown at a time. Ranking status is added first.
            transaction.add(R.id.ll_fragment, fragmentRankingStatus, "rankingStatus");
            transaction.add(R.id.ll_fragment, fragmentProgressTrend, "progressTrend");
        }
        // Both pages get type 5 on every start, including restored ones.
        fragmentProgressTrend.setType(5);
        fragmentRankingStatus.setType(5);
        // A flag of 1 opens on progress trend and checks the second radio button; any other value,
        // or none, opens on ranking status with the layout's default check.
        if (getIntent().getIntExtra("isWCZKJBQS", 0) == 1) {
            rb2.setChecked(true);
            transaction.hide(fragmentRankingStatus);
            transaction.show(fragmentProgressTrend);
            // Both pages get a ready callback that loads their data, whichever page is shown
            // first, so the hidden page is also filled once its view exists.
            fragmentProgressTrend.setFragmentListener(new BaseFragment.FragmentListener() {
                @Override
                public void onReady() {
                    fragmentProgressTrend.onVisible();
                }
            });
            fragmentRankingStatus.setFragmentListener(new BaseFragment.FragmentListener() {
                @Override
                public void onReady() {
                    fragmentRankingStatus.onVisible();
                }
            });
        } else {
            transaction.hide(fragmentProgressTrend);
            transaction.show(fragmentRankingStatus);
            fragmentProgressTrend.setFragmentListener(new BaseFragment.FragmentListener() {
                @Override
                public void onReady() {
                    fragmentProgressTrend.onVisible();
                }
            });
            fragmentRankingStatus.setFragmentListener(new BaseFragment.FragmentListener() {
                @Override
                public void onReady() {
                    fragmentRankingStatus.onVisible();
                }
            });
        }
        // The single commit applies the adds, shows and hides together.
        transaction.commit();
    }
}
