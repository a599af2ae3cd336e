/*
 * Shows a summary of student health in one FragmentStudentHealthDeclaration, filtered by a date
 * range, under a horizontal breadcrumb of labels. initView places the fragment in R.id.ll_fragment
 * with the intent extras as its arguments; initData builds the breadcrumb from the JSON "labels"
 * extra, writes it back into the intent and sets the dates from extras or defaults. When the
 * fragment is ready or a date is picked, it gets autoRefresh with both date texts.
 * onActivityResult either passes a finish count up to the caller or forwards the result to the
 * fragment.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterNavigation;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityStudentHealthDeclaration extends BaseActivity {
    private BaseTextView fragment_oa_flow_startTime;
    private BaseTextView fragment_oa_flow_endTime;

    private BaseRecyclerView brv_navigation;
    /**
     * Created in initView and used by the ready listener, the date picker and onActivityResult.
     */
    FragmentStudentHealthDeclaration fragment;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_health_declaration);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("学生健康状况汇总");
        fragment_oa_flow_startTime = findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = findViewById(R.id.fragment_oa_flow_endTime);
        brv_navigation = findViewById(R.id.brv_navigation);
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        FragmentManager fragmentManager = getSupportFragmentManager();//获取Fragment管理器
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();//开启事务
        fragment = new FragmentStudentHealthDeclaration();
        fragment.setArguments(getIntent().getExtras());
        fragmentTransaction.replace(R.id.ll_fragment, fragment);
        // commit only schedules the transaction, so the fragment is not yet attached when its
        // ready listener is set below; the first load waits for onReady instead of running here.
        fragmentTransaction.commit();//提交事务
        fragment.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                // The dates are read when the callback fires, so it uses whatever initData or a
                // pick has set by then.
                fragment.autoRefresh(fragment_oa_flow_startTime.getText().toString(), fragment_oa_flow_endTime.getText().toString());

            }
        });

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(fragment_oa_flow_endTime, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // jsonToList may yield null or an empty list; both count as no incoming path.
        List labelList = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        // With no incoming labels, the list starts with this screen's name as the first level.
        if (labelList == null || labelList.size() == 0) {
            labelList = new ArrayList<>();
            labelList.add(getIntent().getStringExtra("name"));
        }else{
            // Later levels get a "/" prefix: incoming ["A"] with name "B" becomes ["A", "/B"].
            labelList.add("/"+getIntent().getStringExtra("name"));
            // btv_menu is not declared in this class; it is shown only when this screen sits below
            // another level.
            btv_menu.setVisibility(View.VISIBLE);
        }

        // Writing the extended list back means later reads of this intent's "labels" extra include
        // this screen's level.
        getIntent().putExtra("labels", JsonHelper.getInstance().listToJson(labelList));

        // Two or more levels occur exactly when labels came in non-empty, so the breadcrumb is
        // made visible only for a nested screen.
        if (labelList.size() > 1) {
            brv_navigation.setVisibility(View.VISIBLE);
        }
        brv_navigation.setAdapter(new AdapterNavigation(activity, labelList));

        // Only startDate is checked; when it is present, endDate is copied as is, even if that
        // extra is absent.
        if(getIntent().getStringExtra("startDate")!=null){
            fragment_oa_flow_startTime.setText(getIntent().getStringExtra("startDate"));
            fragment_oa_flow_endTime.setText(getIntent().getStringExtra("endDate"));
        }else{

            // Without incoming dates the range runs from DateUtil.getYearStart to
            // DateUtil.getToday.
            fragment_oa_flow_startTime.setText(DateUtil.getYearStart());
            fragment_oa_flow_endTime.setText(DateUtil.getToday());
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.fragment_oa_flow_startTime) {
            showDatePicker(fragment_oa_flow_startTime);
        } else if (id == R.id.fragment_oa_flow_endTime) {
            showDatePicker(fragment_oa_flow_endTime);
        }
    }

    private void showDatePicker(final BaseTextView textView) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 1 January 1900.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String str = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(str);
                // Both fields are read after the update, so the refresh uses the new value
                // together with the other end as it stands.
                fragment.autoRefresh(fragment_oa_flow_startTime.getText().toString(), fragment_oa_flow_endTime.getText().toString());

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // With isFinish set, finishNumber counts screens still to close: a count of 3 sends 2
            // upward to the caller and finishes this screen, while 1 or less closes nothing and
            // skips the fragment as well.
            if (data != null && data.getBooleanExtra("isFinish", false)) {
                if (data.getIntExtra("finishNumber", 0) > 1) {
                    data.putExtra("finishNumber", data.getIntExtra("finishNumber", 0) - 1);
                    setResult(RESULT_OK, data);
                    finish();
                }

            } else {
                // Results without isFinish, including those with null data, go to the fragment's
                // onActivityResult.
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }

        }
    }

}
