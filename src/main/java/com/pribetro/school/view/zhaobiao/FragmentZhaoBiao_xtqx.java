/*
 * Hosts a two-page, non-swipeable pager holding role-list and user-authorization child fragments,
 * switched by tapping header labels. The pager and its children are built once, on the first
 * onVisible, guarded by init. The first child is told to become visible once it reports ready.
 * setCurrentPage colors the labels and moves the pager, and onClick also calls the chosen child's
 * onVisible. Activity results and the add action are routed to whichever child the pager currently
 * shows.
 */
package com.pribetro.school.view.zhaobiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class FragmentZhaoBiao_xtqx extends BaseFragment {

    /**
     * There are three header labels but only two pages: jsglTv is colored as unselected in both
     * cases and has no click case.
     */
    private BaseTextView jslistTv, jsglTv, yhsqTv;
    private NoScrollViewPager fragment_yhp_xtqx_vp;
    private FragmentZhaoBiao_xtqx_jslist fragmentYHP_xtqx_jslist;
    private FragmentZhaoBiao_xtqx_yhsq fragmentYHP_xtqx_yhsq;
    private boolean init = false;//防止第一个碎片的fragmentListener 多次执行

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_yhp_xtqx, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        jslistTv = mView.findViewById(R.id.fragment_yhp_xtqx_jslist);
        jsglTv = mView.findViewById(R.id.fragment_yhp_xtqx_jsgl);
        yhsqTv = mView.findViewById(R.id.fragment_yhp_xtqx_yhsq);
        fragment_yhp_xtqx_vp = mView.findViewById(R.id.fragment_yhp_xtqx_vp);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(jslistTv, true);
        setClickListener(jsglTv, true);
        setClickListener(yhsqTv, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Building only on the first call keeps repeated visibility events from creating new
        // children and a new adapter.
        if (!init) {
            init = true;
            List fragments = new ArrayList();
            fragmentYHP_xtqx_jslist = new FragmentZhaoBiao_xtqx_jslist();
            fragmentYHP_xtqx_yhsq = new FragmentZhaoBiao_xtqx_yhsq();
            FragmentManager fragmentManager = getChildFragmentManager();
            // Fills fragments with the two new children through the child fragment manager; the
            // first entry then gets a ready listener that calls its onVisible.
            addFragmentToList(this, fragments, fragmentManager, fragmentYHP_xtqx_jslist, fragmentYHP_xtqx_yhsq);
            ((BaseFragment) fragments.get(0)).setFragmentListener(new FragmentListener() {
                @Override
                public void onReady() {
                    ((BaseFragment) fragments.get(0)).onVisible();
                }
            });
            // Re-reads the fields from the list so that onClick, add and onActivityResult use the
            // instances the pager shows, in index order 0 then 1.
            fragmentYHP_xtqx_jslist = (FragmentZhaoBiao_xtqx_jslist) fragments.get(0);
            fragmentYHP_xtqx_yhsq = (FragmentZhaoBiao_xtqx_yhsq) fragments.get(1);
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on screen reach the resumed
            // state.
            CFragmentPagerAdapter fragmentPagerAdapter = new CFragmentPagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
            // An offscreen limit equal to the page count (2) keeps both children alive while
            // switching.
            fragment_yhp_xtqx_vp.setOffscreenPageLimit(fragments.size());
            fragment_yhp_xtqx_vp.setAdapter(fragmentPagerAdapter);
            setCurrentPage(0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_yhp_xtqx_jslist://角色列表
                setCurrentPage(0);
                // Switching pages does not refresh the child by itself, so its onVisible is called
                // directly.
                fragmentYHP_xtqx_jslist.onVisible();
                break;
            case R.id.fragment_yhp_xtqx_yhsq://用户授权
                setCurrentPage(1);
                fragmentYHP_xtqx_yhsq.onVisible();
                break;
        }
    }

    /**
     * Position 0 or 1 turns the chosen label green and the rest shenlan; any other value leaves
     * the colors alone but still moves the pager.
     */
    private void setCurrentPage(int position) {
        switch (position) {
            case 0:
                jslistTv.setTextColor(getResources().getColor(R.color.green));
                jsglTv.setTextColor(getResources().getColor(R.color.shenlan));
                yhsqTv.setTextColor(getResources().getColor(R.color.shenlan));
                break;
            case 1:
                jslistTv.setTextColor(getResources().getColor(R.color.shenlan));
                jsglTv.setTextColor(getResources().getColor(R.color.shenlan));
                yhsqTv.setTextColor(getResources().getColor(R.color.green));
                break;
        }
        fragment_yhp_xtqx_vp.setCurrentItem(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the child on screen; with page 1 showing, a result reaches
        // fragmentYHP_xtqx_yhsq.
        int position = fragment_yhp_xtqx_vp.getCurrentItem();
        switch (position) {
            case 0:
                fragmentYHP_xtqx_jslist.onActivityResult(requestCode, resultCode, data);
                break;
            case 1:
                fragmentYHP_xtqx_yhsq.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    public void add() {
        // Delegates to the add of the page on screen, so the action depends on which tab is
        // selected.
        int position = fragment_yhp_xtqx_vp.getCurrentItem();
        switch (position) {
            case 0:
                fragmentYHP_xtqx_jslist.add();
                break;
            case 1:
                fragmentYHP_xtqx_yhsq.add();
                break;
        }
    }
}
