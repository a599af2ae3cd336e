/*
 * Builds a screen with a left drawer toggled from the title bar, a vertical team list, a create
 * button that opens ActivityBanGongCreate, and a two-page NoScrollViewPager holding
 * FragmentLiuZhuan and FragmentGongXiang. initView finds the views and creates both page
 * fragments; initData then fills the team list and calls initType. initType orders the pages by
 * keepRange, reorders the tab views to match, and selects the first page through changeType, which
 * colors the chosen tab and moves the pager. Tab clicks reach changeType through onClick with the
 * same keepRange, so each tab stays paired with its page.
 */
package com.pribetro.school.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterBangong;
import com.pribetro.school.adapter.AdapterTeam;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.view.bangong.ActivityBanGongCreate;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class FragmentBanGong extends BaseFragment {
    private DrawerLayout fragment_wode_bangong_dl;
    private ImageView fragment_wode_bangong_teamicon;
    private BaseTextView fragment_wode_bangong_teamname;

    private RelativeLayout ui_header_titleBar_leftrl;
    private RelativeLayout ui_header_titleBar_rightrl;

    private LinearLayout fragment_wode_bangong_xiaoli;
    private LinearLayout fragment_wode_bangong_jihua;
    private LinearLayout fragment_wode_bangong_kaoqin;
    private LinearLayout fragment_wode_bangong_rizhi;
    private LinearLayout fragment_wode_bangong_kaoping;
    private RelativeLayout fragment_wode_bangong_liuzhuan;
    private RelativeLayout fragment_wode_bangong_gongxiang;
    private NoScrollViewPager fragment_wode_bangong_vp;
    private LinearLayout fragment_bangong_quanbu;
    private LinearLayout fragment_bangong_create;
    private RecyclerView fragment_bangong_teamlist;

    /**
     * Raw list of team rows handed to adapterTeam; initData fills it with one empty string, so the
     * team list shows a single row.
     */
    private List list_team;
    private AdapterBangong adapterBangong;//办公功能列表
    private List list_bangong;
    private AdapterTeam adapterTeam;//团队列表

    private FragmentLiuZhuan fragmentLiuZhuan;
    private FragmentGongXiang fragmentGongXiang;
    /**
     * Passed unchanged to both initType and changeType so the pager order and the tab-to-page
     * mapping agree; with the default false, page 0 is FragmentGongXiang and page 1 is
     * FragmentLiuZhuan.
     */
    private boolean keepRange=false;//true流转在前

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is kept in mView, the field every later view lookup in this class reads,
        // before the base onCreateView runs.
        mView = inflater.inflate(R.layout.fragment_bangong, null);
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_bangong_create = mView.findViewById(R.id.fragment_bangong_create);
        fragment_bangong_teamlist = mView.findViewById(R.id.fragment_bangong_teamlist);
        fragment_bangong_teamlist.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Items of adapter view type 1 stay pinned at the top while the team list scrolls.
        fragment_bangong_teamlist.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).create());

        fragment_wode_bangong_dl = mView.findViewById(R.id.fragment_wode_bangong_dl);
        fragment_wode_bangong_vp=mView.findViewById(R.id.fragment_wode_bangong_vp);
        fragment_wode_bangong_vp.setScanScroll(false);
        // Both page fragments are created here so that initType, called from initData, has
        // instances to pass to addFragmentToList.
        fragmentLiuZhuan=new FragmentLiuZhuan();
        fragmentGongXiang=new FragmentGongXiang();

        fragment_bangong_quanbu=mView.findViewById(R.id.fragment_bangong_quanbu);

        setStatusBarHeight(mView.findViewById(R.id.fragment_wode_bangong_statusbar));
        ui_header_titleBar_leftrl = mView.findViewById(R.id.ui_header_titleBar_leftrl);
        fragment_wode_bangong_teamicon = mView.findViewById(R.id.fragment_wode_bangong_teamicon);
        fragment_wode_bangong_teamname = mView.findViewById(R.id.fragment_wode_bangong_teamname);
        ui_header_titleBar_rightrl = mView.findViewById(R.id.ui_header_titleBar_rightrl);
        fragment_wode_bangong_xiaoli = mView.findViewById(R.id.fragment_wode_bangong_xiaoli);
        fragment_wode_bangong_jihua = mView.findViewById(R.id.fragment_wode_bangong_jihua);
        fragment_wode_bangong_kaoqin = mView.findViewById(R.id.fragment_wode_bangong_kaoqin);
        fragment_wode_bangong_rizhi = mView.findViewById(R.id.fragment_wode_bangong_rizhi);
        fragment_wode_bangong_kaoping = mView.findViewById(R.id.fragment_wode_bangong_kaoping);
        fragment_wode_bangong_liuzhuan = mView.findViewById(R.id.fragment_wode_bangong_liuzhuan);
        fragment_wode_bangong_gongxiang = mView.findViewById(R.id.fragment_wode_bangong_gongxiang);
        fragment_wode_bangong_vp = mView.findViewById(R.id.fragment_wode_bangong_vp);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Every listed view routes to onClick, but only the left title button, liuzhuan, gongxiang
        // and create views have cases there; clicks on the others reach only super.onClick.
        setClickListener(ui_header_titleBar_leftrl, true);
        setClickListener(ui_header_titleBar_rightrl, true);
        setClickListener(fragment_bangong_create, true);
        setClickListener(fragment_wode_bangong_xiaoli, true);
        setClickListener(fragment_wode_bangong_jihua, true);
        setClickListener(fragment_wode_bangong_kaoqin, true);
        setClickListener(fragment_wode_bangong_rizhi, true);
        setClickListener(fragment_wode_bangong_kaoping, true);
        setClickListener(fragment_wode_bangong_liuzhuan, true);
        setClickListener(fragment_wode_bangong_gongxiang, true);
        mView.findViewById(R.id.fragment_wode_bangong_dlll).setOnClickListener(new View.OnClickListener() {//功能面板点击遮挡不跳转
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list_bangong = new ArrayList();
        adapterBangong = new AdapterBangong(list_bangong, activity);

        fragment_wode_bangong_teamname.setText("示例团队");

        // initType uses the pager, the page fragments and the tab views found in initView, so
        // initData has to run after initView.
        initType(keepRange);

        list_team = new ArrayList();
        // The loop runs once, giving one empty-string row for AdapterTeam to render.
        for (int i = 0; i < 1; i++) {
            list_team.add("");
        }
        adapterTeam = new AdapterTeam(activity, list_team);
        fragment_bangong_teamlist.setAdapter(adapterTeam);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                // Gravity.LEFT must match the drawer's layout gravity; if no drawer has that
                // gravity, DrawerLayout.openDrawer throws.
                if (fragment_wode_bangong_dl.isDrawerOpen(Gravity.LEFT)) {
                    fragment_wode_bangong_dl.closeDrawer(Gravity.LEFT);
                } else {
                    fragment_wode_bangong_dl.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.fragment_wode_bangong_liuzhuan:
                // Passing keepRange keeps the page chosen here consistent with the order initType
                // built.
                changeType(fragment_wode_bangong_liuzhuan, keepRange);
                break;
            case R.id.fragment_wode_bangong_gongxiang:
                changeType(fragment_wode_bangong_gongxiang, keepRange);
                break;
            case R.id.fragment_bangong_create:
                startActivity(ActivityBanGongCreate.class,false);
                break;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        L.i("办公");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the two-page pager in the order set by keep and selects the first page. Example: keep
     * false gives the list [GongXiang, LiuZhuan], so index 0 is FragmentGongXiang; keep true swaps
     * them.
     */
    public void initType(boolean keep) {
        List<Fragment> fragmentList = new ArrayList<>();
        FragmentManager fm = getChildFragmentManager();
        if (keep) {
            addFragmentToList(this, fragmentList, fm, fragmentLiuZhuan, fragmentGongXiang);
            // The fields are re-read from the list so they point at the instances
            // addFragmentToList placed there, at the positions given by the argument order.
            fragmentLiuZhuan = (FragmentLiuZhuan) fragmentList.get(0);
            fragmentGongXiang = (FragmentGongXiang) fragmentList.get(1);
        } else {
            addFragmentToList(this, fragmentList, fm, fragmentGongXiang, fragmentLiuZhuan);
            fragmentGongXiang = (FragmentGongXiang) fragmentList.get(0);
            fragmentLiuZhuan = (FragmentLiuZhuan) fragmentList.get(1);
        }
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, 1, fragmentList);
        // An offscreen limit equal to the page count, here 2, keeps both pages attached while
        // switching tabs.
        fragment_wode_bangong_vp.setOffscreenPageLimit(fragmentList.size());
        fragment_wode_bangong_vp.setAdapter(adapter);

        if(!keep){
            // removeAllViews detaches the tab views first because addView rejects a view that
            // still has a parent, so gongxiang, liuzhuan and quanbu need to be children of this
            // menu. Re-adding them puts the gongxiang tab first, matching pager index 0.
            LinearLayout fragment_wode_bangong_menu=mView.findViewById(R.id.fragment_wode_bangong_menu);
            fragment_wode_bangong_menu.removeAllViews();
            fragment_wode_bangong_menu.addView(fragment_wode_bangong_gongxiang);
            fragment_wode_bangong_menu.addView(fragment_wode_bangong_liuzhuan);
            fragment_wode_bangong_menu.addView(fragment_bangong_quanbu);
            changeType(fragment_wode_bangong_gongxiang,keep);
        }else{
            // With keep true the menu keeps its inflated order, and the liuzhuan tab, page 0, is
            // selected.
            changeType(fragment_wode_bangong_liuzhuan,keep);
        }
    }

    /**
     * Colors tab v green_s, greys the other tab, and moves the pager to v's page. The index
     * depends on keep: liuzhuan is page 0 when keep is true and page 1 when false, gongxiang the
     * reverse. Any other view changes nothing.
     */
    private void changeType(View v,boolean keep) {
        if (v == fragment_wode_bangong_liuzhuan) {
            ((TextView) mView.findViewById(R.id.fragment_wode_bangong_gongxiang_tv)).setTextColor(getResources().getColor(R.color.gray));
            mView.findViewById(R.id.fragment_wode_bangong_gongxiang_line).setBackgroundColor(getResources().getColor(R.color.gray));
            ((TextView) mView.findViewById(R.id.fragment_wode_bangong_liuzhuan_tv)).setTextColor(getResources().getColor(R.color.green_s));
            mView.findViewById(R.id.fragment_wode_bangong_liuzhuan_line).setBackgroundColor(getResources().getColor(R.color.green_s));
            if(keep) {
                fragment_wode_bangong_vp.setCurrentItem(0);
            }else{
                fragment_wode_bangong_vp.setCurrentItem(1);
            }
        } else if(v==fragment_wode_bangong_gongxiang) {
            ((TextView) mView.findViewById(R.id.fragment_wode_bangong_gongxiang_tv)).setTextColor(getResources().getColor(R.color.green_s));
            mView.findViewById(R.id.fragment_wode_bangong_gongxiang_line).setBackgroundColor(getResources().getColor(R.color.green_s));
            ((TextView) mView.findViewById(R.id.fragment_wode_bangong_liuzhuan_tv)).setTextColor(getResources().getColor(R.color.gray));
            mView.findViewById(R.id.fragment_wode_bangong_liuzhuan_line).setBackgroundColor(getResources().getColor(R.color.gray));

            if(keep) {
                fragment_wode_bangong_vp.setCurrentItem(1);
            }else{
                fragment_wode_bangong_vp.setCurrentItem(0);
            }
        }
    }
}
