/*
 * Follows the same single-fragment hosting as the check list, but shows a FragmentRealAccountList
 * and an optional name label. Intent extras go to the fragment as arguments, and "type",
 * defaulting to 0, sets its type. The label shows the "name" extra when present and is hidden
 * otherwise. The fragment loads on its ready callback and receives every activity result.
 */
package com.pribetro.school.view.zichan.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

public class ActivityRealAccountList extends BaseActivity {
    private TextView ui_header_titleBar_unit;
    FragmentRealAccountList fragmentWorkReceiveLog;
    private BaseTextView btv_name;
    /**
     * Copy of the "type" extra, read in initData.
     */
    private int type=0;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_real_account_list);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
    private BaseRecyclerView brv_list;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("账实核对", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(""+spUtil.getValue("unitNameTwo",""));
        btv_name=findViewById(R.id.btv_name);
        FragmentManager fragmentManager =getSupportFragmentManager();
        FragmentTransaction transaction =fragmentManager.beginTransaction();
        ui_header_titleBar_unit =  findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo","")) ;
        fragmentWorkReceiveLog = new FragmentRealAccountList();
        fragmentWorkReceiveLog.setArguments(getIntent().getExtras());
        // Arguments are set before the type here; both happen before the commit.
        fragmentWorkReceiveLog.setType(getIntent().getIntExtra("type",0));
        transaction.replace(R.id.ll_fragment,fragmentWorkReceiveLog);
        // The commit runs later, so setting the listener right after still catches onReady.
        transaction.commit();
        fragmentWorkReceiveLog.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                fragmentWorkReceiveLog.onVisible();
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        type=getIntent().getIntExtra("type",0);
        // Only a null "name" hides the label, using GONE so it takes no space; an empty string
        // still shows it.
        if(getIntent().getStringExtra("name")!=null){
            btv_name.setText(getIntent().getStringExtra("name"));
            btv_name.setVisibility(View.VISIBLE);
        }else {
            btv_name.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed through whole; the null check covers the fragment field before
        // initView sets it.
        if(fragmentWorkReceiveLog!=null){
            fragmentWorkReceiveLog.onActivityResult(requestCode,resultCode,data);
        }
    }

}
