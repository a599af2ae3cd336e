/*
 * Shows appointment requests in three tabs and lets the user start a new request of either kind.
 * initData reads "teamId" from the intent and builds three FragmentVistorList pages, types 0, 1
 * and 2, each given that team id. It binds them to a pager and a tab indicator that tracks the
 * tapped index in type. The add button opens a picker: the guard choice launches
 * AddVisitorApplyActivity at once with type "1", while the online choice first fetches the user's
 * own member info and launches it with type "2" and that info as JSON. Both launches use request
 * code 1, and super managers also get a header button labelled 我的.
 */
package com.pribetro.school.view.visitor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.popup.PopupSelect;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.view.visitor.fragment.FragmentVistorList;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/*约见门卫申请*/
public class VisitoGuardApplyActivity extends BaseActivity {
    private NoScrollViewPager aactivity_oaface_vp;
    private MagicIndicator activity_oaface_indicator;

    private List<Fragment> fragments;
    private int type = 0;//当前页签 0、全部 1、网约 2、门卫
    private ImageView activity_add;
    private String teamId;
    private PopupSelect popupSelectPeople;




    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_visitor_apply_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String collage = showCollageName();
        setTitleHeader("约见申请",collage);
        // The header button is shown and relabelled only for super managers; for other users it
        // stays as the layout defines it.
        if (LoginStateHelper.isSuperManager()) {
            TextView textView = findViewById(R.id.btv_save);
            textView.setVisibility(View.VISIBLE);
            textView.setText("我的");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
        activity_add=findViewById(R.id.activity_add);
        
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_add,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        // teamId is null when the extra is absent, and the same value goes to all three fragments.
        teamId=getIntent().getStringExtra("teamId");
        FragmentVistorList list = new FragmentVistorList();
        list.setTeamId(teamId);
        list.setType(0);
        FragmentVistorList list1 = new FragmentVistorList();
        list1.setTeamId(teamId);
        list1.setType(1);
        FragmentVistorList list2 = new FragmentVistorList();
        list2.setTeamId(teamId);
        list2.setType(2);
        final FragmentManager fm = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fm, list,list1,list2);
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, 1, fragments);
        // A limit of 3, equal to the page count, keeps all tabs resident, so switching tabs does
        // not tear one down.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);
        List<String> titleNames = new ArrayList<>();
        // Titles match pages by index: 全部 goes to type 0, 网约 to type 1 and 门卫 to type 2.
        titleNames.add("全部");
        titleNames.add("网约");
        titleNames.add("门卫");
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titleNames, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List datas, int index, ViewPager p) {
                p.setCurrentItem(index);
                L.i(index+"=====");
                // type changes only on an indicator tap and starts at 0, matching the first page.
                type = index;
                ((BaseFragment) fragments.get(index)).onVisible();
            }
            @Override
            public void onGetIPagerTitleView(IPagerTitleView titleView, int index) {
            }
        });
        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
        popupSelectPeople = new PopupSelect(activity);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_add:
                selectYpType();
                break;

        }
    }

    private void selectYpType() {
        // This order differs from the tab order: index 0 is 门卫 and index 1 is 网约. For that reason
        // the switch below resolves the choice by label, not by the number which.
        final String[] items = new String[]{"门卫", "网约"};
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle("")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface alterDialog, int which) {
                        Intent intent = new Intent(VisitoGuardApplyActivity.this, AddVisitorApplyActivity.class);
                        switch (items[which]) {
                            case "门卫":
                                // Type "1" starts a guard request without first fetching member
                                // data.
                                intent.putExtra("type", "1");
                                startActivityForResult(intent,1);
                                break;
                            case "网约":
                                // No activity starts here. getApplyDate launches it later from its
                                // response callback, after this dialog has already been dismissed.
                                getApplyDate();
                                break;
                        }
                        alterDialog.dismiss();
                    }
                });
        // 设置取消按钮
        dialog.setNegativeButton("", null);
        // 设置确定按钮
        dialog.setPositiveButton("", null);
        AlertDialog alert = dialog.create();
        alert.show();
    }

    //申请人--预约人获取我的信息等
    private void getApplyDate() {
        // The member info map is serialised to JSON for the "data" extra, so
        // AddVisitorApplyActivity receives the applicant's details together with type "2".
        requestGetData(askServer.getPostInfo(), "/social/user/getMemberInfo", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map=objToMap(object);
                Intent intent = new Intent(VisitoGuardApplyActivity.this, AddVisitorApplyActivity.class);
                intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
                intent.putExtra("type", "2");
                // Request code 1 is shared with the guard path in selectYpType.
                startActivityForResult(intent,1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
