/*
 * Hosts two statistics child fragments in one container and switches between them with two radio
 * buttons, hiding one and showing the other. Both children are created in initData with this
 * fragment's arguments and its type, so setType has to be called before that. The zg_xs argument
 * decides which child is shown first. Showing a child, either by a radio click or by onVisible,
 * calls that child's onVisible so it reloads its data.
 */
package com.pribetro.school.view.basic_data;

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

/**
 * 功能:人事及校友管理
 */
public class FragmentPersonnelManagementAlumnusStatistics extends BaseFragment {
    FragmentTransaction transaction;
    FragmentPersonnelManagementStatistics fragmentRankingStatus;
    FragmentPersonnelManagementStudentAlumnusStatistics fragmentProgressTrend;
    private RadioButton rb1, rb2;
    private RadioGroup rg_type;
    /**
     * True until the first onVisible, which then refreshes the hidden child as well so both have
     * data once.
     */
    private boolean isOne = true;

    /**
     * Copied into both children in initData; changing it later does not reach them.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_personne_management_alumnus_statistics, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rb1 = mView.findViewById(R.id.rb_1);
        rb2 = mView.findViewById(R.id.rb_2);
        rg_type = mView.findViewById(R.id.rg_type);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each click reloads the statistics child, even when it is already the one shown, because
        // its onVisible is called every time.
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getChildFragmentManager();
//                开启事务
                transaction = fm.beginTransaction();

                // 另一个fragment已添加则隐藏，再显示当前选中的fragment
                if (fragmentProgressTrend.isAdded()) {
                    transaction.hide(fragmentProgressTrend);
                }
                transaction.show(fragmentRankingStatus);
                transaction.commit();

                // Triggers the child's reload directly after the show is committed.
                fragmentRankingStatus.onVisible();
            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getChildFragmentManager();
//                开启事务
                transaction = fm.beginTransaction();

                // 另一个fragment已添加则隐藏，再显示当前选中的fragment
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
//                开启事务
        transaction = fm.beginTransaction();
        fragmentProgressTrend = new FragmentPersonnelManagementStudentAlumnusStatistics();
        // Both children receive the same arguments Bundle, so keys such as id and employeeStatus
        // reach them unchanged.
        fragmentProgressTrend.setArguments(getArguments());
        fragmentProgressTrend.setType(type);
        fragmentRankingStatus = new FragmentPersonnelManagementStatistics();
        fragmentRankingStatus.setArguments(getArguments());
        fragmentRankingStatus.setType(type);
        //调用add方法 加载两个fragment
        transaction.add(R.id.ll_fragment, fragmentRankingStatus);
        transaction.add(R.id.ll_fragment, fragmentProgressTrend);
        // getArguments() must not be null here. A zg_xs of 1 starts on the second child; any other
        // value, or no key at all (which reads as 0), starts on the first.
        if (getArguments().getInt("zg_xs") == 1) {
            // setChecked does not fire the click listeners, so no extra reload happens here.
            rb2.setChecked(true);
            transaction.hide(fragmentRankingStatus);
            transaction.show(fragmentProgressTrend);
        } else {
            transaction.hide(fragmentProgressTrend);
            transaction.show(fragmentRankingStatus);
        }

        transaction.commit();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Follows the radio button that is checked, which initData set to rb2 when zg_xs was 1.
        if (rg_type.getCheckedRadioButtonId() == R.id.rb_1) {
            fragmentRankingStatus.onVisible();
            if (isOne) fragmentProgressTrend.onVisible();
        } else {
            fragmentProgressTrend.onVisible();
            if (isOne) fragmentRankingStatus.onVisible();
        }
        isOne = false;
    }
}
