/*
 * Holds the four tabs of one asset record (basic info, extra info, ledger check, maintenance) in a
 * pager with a tab indicator. Each child receives this fragment's arguments, so all see the same
 * id and ids. The basic-info tab is linked to the extra-info tab. save() registers a success
 * callback on the basic-info tab and then starts that tab's save. On success it shows a toast,
 * sets RESULT_OK on the host activity and finishes it. Tapping a tab switches the page and calls
 * onVisible on the matching child.
 */
package com.pribetro.school.view.zichan;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

//资产管理
public class FragmentZcglInfo extends BaseFragment {

    private RelativeLayout fragment_zygl_info_menu,fragment_zcgl_info_shang,fragment_zcgl_info_xia,fragment_zcgl_info_bianji,fragment_zcgl_info_add,fragment_zcgl_info_dayin,fragment_zcgl_info_del,fragment_zygl_info_close;

    private MagicIndicator fragment_zygl_info_indicator;

    private NoScrollViewPager fragment_zcgl_info_vp;

    private FragmentZcglInfoDjrz fragmentZcglInfoDjrz;
    private FragmentZcglInfoFjxx fragmentZcglInfoFjxx;
    private FragmentZcglInfoZshd fragmentZcglInfoZshd;
    private FragmentZcglInfoWxwh fragmentZcglInfoWxwh;

    /**
     * Index 0 to 3 is basic info, extra info, ledger check and maintenance, in the same order as
     * the titles added below.
     */
    private List<Fragment> fragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates into mView, which initView reads every view from.
        mView = inflater.inflate(R.layout.fragment_zygl_info, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_zygl_info_menu =  mView.findViewById(R.id.fragment_zygl_info_menu);
        fragment_zcgl_info_shang =  mView.findViewById(R.id.fragment_zcgl_info_shang);
        fragment_zcgl_info_xia =  mView.findViewById(R.id.fragment_zcgl_info_xia);
        fragment_zcgl_info_bianji =  mView.findViewById(R.id.fragment_zcgl_info_bianji);
        fragment_zcgl_info_add =  mView.findViewById(R.id.fragment_zcgl_info_add);
        fragment_zcgl_info_dayin =  mView.findViewById(R.id.fragment_zcgl_info_dayin);
        fragment_zcgl_info_del =  mView.findViewById(R.id.fragment_zcgl_info_del);
        fragment_zcgl_info_vp =  mView.findViewById(R.id.fragment_zcgl_info_vp);
        fragment_zygl_info_close =  mView.findViewById(R.id.fragment_zygl_info_close);
        fragment_zygl_info_indicator =  mView.findViewById(R.id.fragment_zygl_info_indicator);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_zcgl_info_shang,true);
        setClickListener(fragment_zcgl_info_xia,true);
        setClickListener(fragment_zcgl_info_bianji,true);
        setClickListener(fragment_zcgl_info_add,true);
        setClickListener(fragment_zcgl_info_dayin,true);
        setClickListener(fragment_zcgl_info_del,true);
        setClickListener(fragment_zygl_info_close,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        fragment_zcgl_info_vp.setScanScroll(true);

        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        fragmentZcglInfoDjrz = new FragmentZcglInfoDjrz();
        // Every child gets the bundle that the host activity built with "id" and "ids".
        fragmentZcglInfoDjrz.setArguments(getArguments());

        fragmentZcglInfoFjxx = new FragmentZcglInfoFjxx();
        fragmentZcglInfoFjxx.setArguments(getArguments());
        // Gives the basic-info tab the extra-info tab, which exposes setData and getSaveMap for
        // its three fields.
        fragmentZcglInfoDjrz.setFragmentZcglInfoFjxx(fragmentZcglInfoFjxx);

        fragmentZcglInfoZshd = new FragmentZcglInfoZshd();
        fragmentZcglInfoZshd.setArguments(getArguments());

        fragmentZcglInfoWxwh = new FragmentZcglInfoWxwh();
        fragmentZcglInfoWxwh.setArguments(getArguments());

        // The menu bar is made visible whenever the record opens.
        fragment_zygl_info_menu.setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = getChildFragmentManager();
        addFragmentToList(this,fragments,fragmentManager, fragmentZcglInfoDjrz,fragmentZcglInfoFjxx,fragmentZcglInfoZshd,fragmentZcglInfoWxwh);

        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            // Tab taps call onVisible through the indicator callback. The first page is shown
            // without a tap, so it gets onVisible when it reports ready.
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });

        // The fields are reread from the list so that later calls (onVisible, save) target the
        // instances the pager actually holds.
        fragmentZcglInfoDjrz = (FragmentZcglInfoDjrz) fragments.get(0);
        fragmentZcglInfoFjxx = (FragmentZcglInfoFjxx) fragments.get(1);
        fragmentZcglInfoZshd = (FragmentZcglInfoZshd) fragments.get(2);
        fragmentZcglInfoWxwh = (FragmentZcglInfoWxwh) fragments.get(3);

        titles.add("基本信息");
        titles.add("附加信息");
        titles.add("账实核对");
        titles.add("维修维护");

        // With this behavior only the current page is resumed, and the others stay started.
        CFragmentPagerAdapter fragmentPagerAdapter = new CFragmentPagerAdapter(fragmentManager,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,fragments);

        // A limit equal to the page count (4) keeps every tab's fragment in the pager while the
        // user switches tabs.
        fragment_zcgl_info_vp.setOffscreenPageLimit(fragments.size());
        fragment_zcgl_info_vp.setAdapter(fragmentPagerAdapter);

        // The selected title uses the green_s color and the others gray.
        IndicatorHelper.bindIndicator(activity, fragment_zygl_info_indicator, activity.getResources().getColor(R.color.green_s), Color.GRAY, fragment_zcgl_info_vp,
                titles,  true,new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int pos) {
                    }

                    @Override
                    public void onItemClick(List titles, int position, ViewPager viewPager) {
                        // Switches the page and then triggers the matching tab's onVisible.
                        // Positions 0 to 3 follow the fragments list order.
                        fragment_zcgl_info_vp.setCurrentItem(position);
                        switch (position) {
                            case 0:
                                fragmentZcglInfoDjrz.onVisible();
                                break;
                            case 1:
                                fragmentZcglInfoFjxx.onVisible();
                                break;
                            case 2:
                                fragmentZcglInfoZshd.onVisible();
                                break;
                            case 3:
                                fragmentZcglInfoWxwh.onVisible();
                                break;
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.fragment_zygl_info_close:
                // Closing finishes the host without setting a result, so the list screen does not
                // refresh.
                getActivity().finish();
                break;
        }
    }

    public void save() {
        // The callback is set before save() starts, so a success reported by the save reaches it.
        // On success it sets RESULT_OK, which the list screen answers under request code 1 by
        // reloading.
        fragmentZcglInfoDjrz.setOnDjrzSuccessListener(new FragmentZcglInfoDjrz.OnDjrzSuccessListener() {
            @Override
            public void onSuccess() {
                ToastUtil.showToast("操作成功");
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
        fragmentZcglInfoDjrz.save();
    }
}
