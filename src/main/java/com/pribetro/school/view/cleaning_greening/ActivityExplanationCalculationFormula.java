/*
 * A static screen that only sets its layout and its title; the explanation itself is in the
 * layout.
 */
package com.pribetro.school.view.cleaning_greening;

import android.os.Bundle;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;

//计算公式说明
public class ActivityExplanationCalculationFormula extends BaseActivity{
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_explanation_calculation_formula);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // It has no listeners and loads no data, so the other hooks stay empty.
        setTitleHeader("计算公式说明");
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
