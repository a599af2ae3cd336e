/*
 * Shows one FragmentRygl page of search results for either a student or a staff member, described
 * by the JSON in the data extra. initView places the fragment in the layout with the Intent's
 * extras as arguments. initData then replaces those arguments with a Bundle of the record's
 * fields, sets a type code, and waits for the fragment's ready callback before calling onVisible.
 * Results for request code 1 are handed down to the fragment.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.FragmentRygl;

import java.util.Map;

public class ActivityStaffScreening extends BaseActivity {
    /**
     * Created in initView; initData uses it without a null check, so initView must have run first.
     */
    FragmentRygl fragment;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = new FragmentRygl();
        fragment.setArguments(getIntent().getExtras());
        transaction.replace(R.id.ll_fragment, fragment);
        transaction.commit();
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = new Bundle();
        Map map = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        // Only a type extra of exactly "1" selects the student fields; a missing type or any other
        // value falls to the staff branch.
        if ("1".equals(getIntent().getStringExtra("type"))) {//学生

            setTitleHeader("学生搜索结果");
            // When the map is null, the fragment receives an empty Bundle.
            if (map != null) {
                // Appending "" turns each value into text, so a key missing from the map becomes
                // the string null.
                bundle.putString("name", map.get("name") + "");
                bundle.putString("sex", map.get("sex") + "");
                bundle.putString("age", map.get("age") + "");
                bundle.putString("stuNum", map.get("stuNum") + "");
                bundle.putString("tel", map.get("tel") + "");
                bundle.putString("nation", map.get("nation") + "");
                bundle.putString("jiguan", map.get("jiguan") + "");
                bundle.putString("zzmm", map.get("zzmm") + "");
                bundle.putString("hhzk", map.get("hhzk") + "");
            }
            // Student results use type -1 and staff results use -2; the Bundle set next replaces
            // the Intent extras given in initView.
            fragment.setType(-1);
            fragment.setArguments(bundle);
        } else {
            setTitleHeader("职工搜索结果");
            //职工
            if (map != null) {
                bundle.putString("name", map.get("name") + "");
                bundle.putString("sex", map.get("sex") + "");
                bundle.putString("age", map.get("age") + "");
                bundle.putString("empNum", map.get("empNum") + "");
                bundle.putString("tel", map.get("tel") + "");
                bundle.putString("nation", map.get("nation") + "");
                bundle.putString("jiguan", map.get("jiguan") + "");
                bundle.putString("zzmm", map.get("zzmm") + "");
                bundle.putString("hhzk", map.get("hhzk") + "");
                bundle.putString("szbm", map.get("szbm") + "");
                bundle.putString("rylb", map.get("rylb") + "");
                bundle.putString("ryzt", map.get("ryzt") + "");
                // Job name and title are read from the code fields and go through formatNullTo_
                // rather than plain concatenation.
                bundle.putString("jobName", StringUtil.formatNullTo_(map.get("jobNameCode")));
                bundle.putString("jobTitle", StringUtil.formatNullTo_(map.get("jobTitleCode")));
            }
            fragment.setType(-2);
            fragment.setArguments(bundle);
        }
        // onVisible is held back until the fragment reports that it is ready.
        fragment.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                fragment.onVisible();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }

    /*******************************************************接收返回数据**********************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Only code 1 with RESULT_OK is forwarded, and only once the fragment exists.
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

}
