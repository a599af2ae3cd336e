/*
 * Shows the user's repair requests in four tabs, each a FragmentWeiXiuShow created with types 5,
 * 6, 7 and 8 and held in a view pager. Tab clicks go through onClick to changeType, which moves
 * the pager and restyles the headers, and then call onVisible on the fragment at that same index.
 * The fragments list, the four fragment fields and the pager positions share one order (0 all, 1
 * dsl, 2 dwg, 3 dpj), and later lookups by index depend on it. setTitle is public and fills the
 * tab labels with counts taken from a map. Activity results are passed to whichever page is
 * current.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityWoDeBaoXiu extends BaseActivity {

    private RelativeLayout activity_weixiu_menu;
    private NoScrollViewPager activity_weixiu_vp;
    /**
     * The tab labels in pager order: zxsb is position 0, wxzt 1, cxdw 2 and wxxm 3, as used by
     * changeType and onClick.
     */
    private BaseTextView activity_weixiu_zxsb, activity_weixiu_wxzt, activity_weixiu_cxdw, activity_weixiu_wxxm;
    /**
     * Underline views paired one-to-one with the labels above; after changeType runs with 0 to 3,
     * only the selected tab's underline is VISIBLE.
     */
    private BaseTextView activity_weixiu_zxsb_line, activity_weixiu_wxzt_line, activity_weixiu_cxdw_line, activity_weixiu_wxxm_line;
    private BaseTextView btv_openBX;
    /**
     * Each field is set again from the fragments list in initData, so it refers to the instance
     * the pager adapter actually uses.
     */
    private FragmentWeiXiuShow all, dsl, dwg, dpj;
    private List<Fragment> fragments;
    private TextView ui_header_titleBar_unit;
    private PopUtil popUtil = new PopUtil();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wodebaoxiu);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("我的报修", null, null);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        // Concatenating "" turns whatever getValue returns into a String for setText.
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");

        activity_weixiu_menu = (RelativeLayout) findViewById(R.id.activity_weixiu_menu);
        activity_weixiu_vp = (NoScrollViewPager) findViewById(R.id.activity_weixiu_vp);
        activity_weixiu_vp.setScanScroll(false);
        activity_weixiu_zxsb = (BaseTextView) findViewById(R.id.activity_weixiu_zxsb);
        activity_weixiu_wxzt = (BaseTextView) findViewById(R.id.activity_weixiu_wxzt);
        activity_weixiu_cxdw = (BaseTextView) findViewById(R.id.activity_weixiu_cxdw);
        activity_weixiu_wxxm = (BaseTextView) findViewById(R.id.activity_weixiu_wxxm);
        activity_weixiu_zxsb_line = (BaseTextView) findViewById(R.id.activity_weixiu_zxsb_line);
        activity_weixiu_wxzt_line = (BaseTextView) findViewById(R.id.activity_weixiu_wxzt_line);
        activity_weixiu_cxdw_line = (BaseTextView) findViewById(R.id.activity_weixiu_cxdw_line);
        activity_weixiu_wxxm_line = (BaseTextView) findViewById(R.id.activity_weixiu_wxxm_line);
        btv_openBX = (BaseTextView) findViewById(R.id.btv_openBX);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_openBX, true);
        setClickListener(activity_weixiu_zxsb, true);
        setClickListener(activity_weixiu_wxzt, true);
        setClickListener(activity_weixiu_cxdw, true);
        setClickListener(activity_weixiu_wxxm, true);
        setClickListener(activity_weixiu_menu, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initData uses activity_weixiu_vp, which initView looks up, so initView must have run
        // first.
        fragments = new ArrayList<Fragment>();
        all = new FragmentWeiXiuShow();
        all.setType(5);
        dsl = new FragmentWeiXiuShow();
        dsl.setType(6);
        dwg = new FragmentWeiXiuShow();
        dwg.setType(7);
        dpj = new FragmentWeiXiuShow();
        dpj.setType(8);
        FragmentManager fm = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fm, all, dsl, dwg, dpj);
        // addFragmentToList receives the fragment manager along with the new fragments, so the
        // list may hold other instances. Reading the fields back from indices 0 to 3 keeps onClick
        // calling onVisible on the fragments the adapter shows.
        all = (FragmentWeiXiuShow) fragments.get(0);
        dsl = (FragmentWeiXiuShow) fragments.get(1);
        dwg = (FragmentWeiXiuShow) fragments.get(2);
        dpj = (FragmentWeiXiuShow) fragments.get(3);
        CFragmentPagerAdapter mPagerAdapter = new CFragmentPagerAdapter(fm, 1, fragments);
        // A limit equal to the page count (4) keeps every page alive, so onVisible on any tab
        // reaches a fragment that has already been created.
        activity_weixiu_vp.setOffscreenPageLimit(fragments.size());
        activity_weixiu_vp.setAdapter(mPagerAdapter);
        // The first tab loads only once its fragment reports ready, because the changeType(0) call
        // below moves the pager without calling onVisible.
        all.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                all.onVisible();
            }
        });
        changeType(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The current pager index is used as an index into fragments, which works only because the
        // adapter was built from this same list in the same order. For example, a result for
        // request code 1 from btv_openBX reaches dpj when the pager is on page 3.
        fragments.get(activity_weixiu_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tab case selects its position first, then refreshes the fragment at that same
        // index.
        switch (v.getId()) {
            case R.id.activity_weixiu_wxzt:
                changeType(1);
                dsl.onVisible();
                break;
            case R.id.activity_weixiu_cxdw:
                changeType(2);
                dwg.onVisible();
                break;
            case R.id.activity_weixiu_wxxm:
                changeType(3);
                dpj.onVisible();
                break;
            case R.id.activity_weixiu_zxsb:
                changeType(0);
                all.onVisible();
                break;
            case R.id.activity_weixiu_menu:
                // add() starts ActivityWxsb through the base helper, not startActivityForResult,
                // so no result from that path is forwarded to a fragment.
                add();
                break;
            case R.id.btv_openBX:
                Intent intent = new Intent(activity, ActivityWxsb.class);
                // Request code 1 lets the result come back through onActivityResult to the current
                // page.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Expects a nested "count" map keyed by all, officerAudit, workerFinish and userAudit, and
     * returns without changes if either map is null. A missing key prints as null: with count
     * {all=3}, the first label reads 全部(3) and the second 待受理(null).
     */
    public void setTitle(Map map) {
        if (map == null) return;
        Map count = (Map) map.get("count");
        if (count == null) return;
        activity_weixiu_zxsb.setText("全部(" + count.get("all") + ")");
        activity_weixiu_wxzt.setText("待受理(" + count.get("officerAudit") + ")");
        activity_weixiu_cxdw.setText("待完工(" + count.get("workerFinish") + ")");
        activity_weixiu_wxxm.setText("待评价(" + count.get("userAudit") + ")");
    }

    private void add() {
        startActivity(ActivityWxsb.class, true);
    }


    /**
     * Moves the pager to poi and gives only the matching tab the green_s colour and a visible
     * underline. For example, changeType(2) greys zxsb, wxzt and wxxm, colours cxdw and shows only
     * cxdw_line. A value other than 0 to 3 still goes to setCurrentItem, but the tab styling is
     * left unchanged.
     */
    public void changeType(int poi) {
        // The pager moves before the headers are restyled; nothing else depends on this order.
        activity_weixiu_vp.setCurrentItem(poi, true);
        switch (poi) {
            case 0:
                activity_weixiu_zxsb.setTextColor(getResources().getColor(R.color.green_s));
                activity_weixiu_wxzt.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_cxdw.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_wxxm.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_zxsb_line.setVisibility(View.VISIBLE);
                // Others use INVISIBLE, not GONE, so each underline keeps its space and the tab
                // row does not shift when the selection changes.
                activity_weixiu_wxzt_line.setVisibility(View.INVISIBLE);
                activity_weixiu_cxdw_line.setVisibility(View.INVISIBLE);
                activity_weixiu_wxxm_line.setVisibility(View.INVISIBLE);
                break;
            case 1:
                activity_weixiu_zxsb.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_wxzt.setTextColor(getResources().getColor(R.color.green_s));
                activity_weixiu_cxdw.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_wxxm.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_zxsb_line.setVisibility(View.INVISIBLE);
                activity_weixiu_wxzt_line.setVisibility(View.VISIBLE);
                activity_weixiu_cxdw_line.setVisibility(View.INVISIBLE);
                activity_weixiu_wxxm_line.setVisibility(View.INVISIBLE);
                break;
            case 2:
                activity_weixiu_zxsb.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_wxzt.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_cxdw.setTextColor(getResources().getColor(R.color.green_s));
                activity_weixiu_wxxm.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_zxsb_line.setVisibility(View.INVISIBLE);
                activity_weixiu_wxzt_line.setVisibility(View.INVISIBLE);
                activity_weixiu_cxdw_line.setVisibility(View.VISIBLE);
                activity_weixiu_wxxm_line.setVisibility(View.INVISIBLE);
                break;
            case 3:
                activity_weixiu_zxsb.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_wxzt.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_cxdw.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_wxxm.setTextColor(getResources().getColor(R.color.green_s));
                activity_weixiu_zxsb_line.setVisibility(View.INVISIBLE);
                activity_weixiu_wxzt_line.setVisibility(View.INVISIBLE);
                activity_weixiu_cxdw_line.setVisibility(View.INVISIBLE);
                activity_weixiu_wxxm_line.setVisibility(View.VISIBLE);
                break;
        }

    }

}
