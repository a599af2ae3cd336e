/*
 * Shows a two-page pager for picking a tender person, and returns the pick to whichever screen
 * started it. initData builds the two fragments and the adapter. bindListener wires the hidden tab
 * indicator and an RxBus subscription, and that subscription is what ends the screen: a
 * NameListBean posted on the bus is copied into the launch intent as "id" and "name" and sent back
 * with RESULT_OK. The subscription lasts until onDestroy, and activity results are handed on to
 * the page currently shown.
 */
package com.pribetro.school.view.zhaobiao.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import rx.Subscription;
import rx.functions.Action1;

public class ActivityZhaoBiaoSetting extends BaseActivity{
    private MagicIndicator activity_zhaobiao_setting_indicator;
    private NoScrollViewPager activity_zhaobiao_setting_vp;
    private Subscription rxSbscription;
    private FragmentZhaoBiao_xtqx fragmentYHP_xtqx;
    private FragmentZhaoBiao_gysmd fragmentYHP_gysmd;
    private List<Fragment> fragments;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_setting);
    }

    //初始化视图
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The launching intent must carry a "title" extra, since equals is called on it directly.
        // Only the exact auditor-picker title keeps that header; any other title shows the
        // person-setting header.
        if( getIntent().getStringExtra("title").equals("选择招标审核人") ){
            setTitleHeader("选择招标审核人");
        }else{
            setTitleHeader("招标负责人设置");
        }
        activity_zhaobiao_setting_vp = (NoScrollViewPager)findViewById(R.id.aactivity_oaface_vp);
        activity_zhaobiao_setting_indicator = (MagicIndicator)findViewById(R.id.activity_oaface_indicator);
        // The indicator stays hidden, so the pager shows only its current page, which starts at
        // position 0.
        activity_zhaobiao_setting_indicator.setVisibility(View.GONE);
    }

    //给控件设置监听
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        List<String> list = new ArrayList<>();
        list.add("招标负责人");
        list.add("供应商名单");
        // Titles are in page order: index 0 is the xtqx fragment and index 1 the gysmd fragment,
        // so a tapped title index is also an index into fragments.
        IndicatorHelper.bindIndicator(activity, activity_zhaobiao_setting_indicator, (getResources()).getColor(R.color.green_s), (getResources()).getColor(R.color.text_gray), activity_zhaobiao_setting_vp, list, true,new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List dataList, int postion, ViewPager viewPager) {
                viewPager.setCurrentItem(postion);
                ((BaseFragment)fragments.get(postion)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView dataList, int postion) {

            }
        });

        // The bus comes from a shared instance, so this subscriber receives NameListBean events
        // posted from either page. It reuses getIntent, so extras the caller sent, such as
        // "title", go back with the result, and the bean's type becomes "id".
        rxSbscription = RxBus.getInstance().toObserverable(NameListBean.class).subscribe(new Action1<NameListBean>() {
            @Override
            public void call(NameListBean nameListBean) {
                Intent intent=getIntent();
                intent.putExtra("id",nameListBean.getType());
                intent.putExtra("name",nameListBean.getName());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops later bus events from calling setResult and finish on a destroyed
        // activity, and ends the subscription that holds this activity through its anonymous
        // callback.
        if(!rxSbscription.isUnsubscribed()){
            rxSbscription.unsubscribe();
        }
        super.onDestroy();
    }

    //给数据控件设置参数
    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    //加载数据
    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        fragmentYHP_xtqx = new FragmentZhaoBiao_xtqx();
        fragmentYHP_gysmd = new FragmentZhaoBiao_gysmd();
        FragmentManager fm = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fm, fragmentYHP_xtqx, fragmentYHP_gysmd);
        ((BaseFragment)fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment)fragments.get(0)).onVisible();
            }
        });
        // The fields are read back from the list so they point at whatever instances
        // addFragmentToList placed at positions 0 and 1.
        fragmentYHP_xtqx = (FragmentZhaoBiao_xtqx)fragments.get(0);
        fragmentYHP_gysmd = (FragmentZhaoBiao_gysmd)fragments.get(1);
        CFragmentPagerAdapter adapter=new CFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,fragments);
        activity_zhaobiao_setting_vp.setOffscreenPageLimit(fragments.size());// 缓存界面数，相当于onpause状态 ；
        activity_zhaobiao_setting_vp.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results go only to the fragment at the pager's current position, so a page that started
        // another screen must still be the one shown when that screen returns.
        fragments.get(activity_zhaobiao_setting_vp.getCurrentItem()).onActivityResult(requestCode,resultCode,intent);
    }
}
