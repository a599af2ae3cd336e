/*
 * Builds a screen of ten FragmentReBang pages in a NoScrollViewPager, with a top tab indicator, an
 * image banner, a vertical text ticker, a collapsible search box and a publish button.
 * BaseFragment hooks run the setup: initView finds the views, bindListener wires clicks and page
 * changes, and initData builds the pages, the tabs and the banner height. Banner and ticker data
 * come from two POST requests whose bodies are turned into maps and rendered. The fragments list
 * and the pager's current item are shared state: tab clicks, swipes and results returned from
 * other screens are all routed to the page at the current index. The clickMenu flag stops a tab
 * click from refreshing its page twice.
 */
package com.pribetro.school.view.rebang;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.banner.BannerHelper;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.view.ActivityWeb;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.VerticalBanner;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentInfomation extends BaseFragment{
    private NoScrollViewPager fragment_test_nvp;
    /**
     * Each field gets a type string in addFragments and is then reassigned from the fragments
     * list, so the fields and the list point to the same page objects.
     */
    private FragmentReBang rebang,youhuashuo,xinxianshi,suishoupai,toupiao,huodong,ershou,shiwu,biaobai,yuqing;//热报,有话说,新鲜事
    private Banner fragment_rebang_banner;
    private VerticalBanner fragment_rebang_verticalbanner;
    private MagicIndicator fragment_rebang_indicator;
    private List<Fragment> fragments;
    /**
     * bannerList is kept so the banner click handler can look up the url by its position;
     * rebaoList holds the ticker items.
     */
    private List bannerList, rebaoList;
    private RelativeLayout fragment_rebang_search_rl, fragment_rebang_release, fragment_rebang_search_innerrl,fragment_rebang_searchiconrl;
    private AppBarLayout fragment_rebang_appbarlayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root layout params are not resolved
        // against container.
        mView = inflater.inflate(R.layout.fragment_test, null);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // releaseContent disables the publish button before it opens the publish screen, so it is
        // enabled again whenever this fragment resumes.
        enabled(fragment_rebang_release);//enable按钮
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_rebang_search_innerrl = mView.findViewById(R.id.fragment_rebang_search_innerrl);
        fragment_rebang_searchiconrl = mView.findViewById(R.id.fragment_rebang_searchiconrl);

        setStatusBarHeight(mView.findViewById(R.id.fragment_rebang_statusbar));
        fragment_test_nvp = mView.findViewById(R.id.fragment_test_nvp);
        fragment_test_nvp.setScanScroll(true);
        fragment_rebang_banner = mView.findViewById(R.id.fragment_rebang_banner);
        fragment_rebang_verticalbanner = mView.findViewById(R.id.fragment_rebang_verticalbanner);
        fragment_rebang_indicator = mView.findViewById(R.id.fragment_rebang_indicator);
        fragment_rebang_search_rl = mView.findViewById(R.id.fragment_rebang_search_rl);

        fragment_rebang_release = mView.findViewById(R.id.fragment_rebang_release);
        fragment_rebang_appbarlayout = mView.findViewById(R.id.fragment_rebang_appbarlayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_rebang_searchiconrl, true);
        fragment_rebang_appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

            }
        });
        setClickListener(fragment_rebang_release, true);
        // Swiping selects a page through this listener; a tab click goes through setMenuData's
        // onItemClick instead.
        fragment_test_nvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // onItemClick sets clickMenu, calls setCurrentItem and then clears the flag. If
                // the page changes, this callback runs while the flag is still true, so it clears
                // the flag and returns, and onItemClick calls onVisible itself. This keeps the
                // page from being refreshed twice. A swipe leaves the flag false, so the newly
                // selected page gets onVisible here.
                if (clickMenu){
                    //当是点击列表时 不通过这个方法切换页数据 这个方法用来辅助手动滑动切换页面数据
                    clickMenu=false;
                    return ;
                }
                ((FragmentReBang) fragments.get(position)).onVisible();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        rebaoList = new ArrayList<>();

        // On restore, the saved page index is passed on so that page refreshes once it reports
        // ready, and banner and ticker data are fetched right away. On a fresh start no request is
        // made here; onVisible fetches the data.
        if (savedInstanceState != null) {
            addFragments(true, savedInstanceState.getInt("pageIndex",0));
            setBannerSize();
            setMenuData();
            getBannerData();
            getReBaoData();
        } else {
            addFragments(false, 0);
            setBannerSize();
            setMenuData();
        }
    }

    //记录viewpager滑动的位置
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // initData reads this value back and falls back to 0 when it is missing.
        outState.putInt("pageIndex",fragment_test_nvp.getCurrentItem());//保存viewpager滑动的位置
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_rebang_searchiconrl:
                // The search box state comes from its exact scaleX. At 0 it is collapsed and grows
                // with a small overshoot (0, 1.0, 1.1, 1.0) over 500 ms. At 1 it shrinks to 0.
                // While an animation is running the value matches neither case, so taps in that
                // time do nothing.
                if (fragment_rebang_search_innerrl.getScaleX()==0.0f){
                    //弹开状态
                    ObjectAnimator scaleX=ObjectAnimator.ofFloat(fragment_rebang_search_innerrl,"scaleX",0f,1.0f,1.1f,1.f);
                    ObjectAnimator scaleY=ObjectAnimator.ofFloat(fragment_rebang_search_innerrl,"scaleY",0f,1.0f,1.1f,1.f);
                    AnimatorSet animatorSet=new AnimatorSet();
                    animatorSet.playTogether(scaleX,scaleY);
                    animatorSet.setDuration(500);
                    animatorSet.start();
                }else if (fragment_rebang_search_innerrl.getScaleX()==1.0f){
                    ObjectAnimator scaleX=ObjectAnimator.ofFloat(fragment_rebang_search_innerrl,"scaleX",1.0f,0f);
                    ObjectAnimator scaleY=ObjectAnimator.ofFloat(fragment_rebang_search_innerrl,"scaleY",1.0f,0f);
                    AnimatorSet animatorSet=new AnimatorSet();
                    animatorSet.playTogether(scaleX,scaleY);
                    animatorSet.setDuration(500);
                    animatorSet.start();
                    // The listener is added after start(), but it still gets onAnimationEnd
                    // because the animation ends on a later frame. The keyboard is hidden only
                    // after the box has fully shrunk.
                    scaleX.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            new InputManager(activity).hideSoftInput(100);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }

                break;
            case R.id.fragment_rebang_release://发布内容
                releaseContent();
                break;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the screen becomes visible it goes back to the first tab, reloads that page
        // and fetches the banner and ticker again.
        fragment_test_nvp.setCurrentItem(0);
        rebang.refreshData();
        getBannerData();
        getReBaoData();
    }

    /**
     * 获取轮播图数据
     */
    private void getBannerData() {
        HashMap options = new HashMap();
        Map pm = new HashMap();
        // The shared post fields from askServer are copied in first, so the type put next replaces
        // any value with the same key.
        pm.putAll(askServer.getPostInfo());
        pm.put("type", "1");
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/info/wheel/getList", options, pm, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                // Only code 200 is rendered. Any other code is passed to apiNotDone, and transport
                // errors go to onFailer.
                if (apiResultEntity.getCode() == 200) {
                    setBannerData(objToMap(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    /**
     * 获取热报数据
     */
    private void getReBaoData() {
        HashMap options = new HashMap();
        Map pm = new HashMap();
        pm.putAll(askServer.getPostInfo());
        // Same request shape as getBannerData, with the same type value, sent to the hot-report
        // list endpoint; the result drives the vertical ticker.
        pm.put("type", "1");
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/info/hotReport/getList", options, pm, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                if (apiResultEntity.getCode() == 200) {
                    setRebaoData(objToMap(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    //添加fragment到列表
    private void addFragments(boolean loadData, int index) {
        // A new list is built on each call, which replaces any list from an earlier call. The page
        // order here must match the title order in setMenuData, because tab index i selects
        // fragments.get(i).
        fragments = new ArrayList<>();
        rebang = new FragmentReBang();
        rebang.setType("0");
        yuqing = new FragmentReBang();
        yuqing.setType("10");
        youhuashuo = new FragmentReBang();
        youhuashuo.setType("1");
        xinxianshi = new FragmentReBang();
        xinxianshi.setType("2");
        suishoupai = new FragmentReBang();
        suishoupai.setType("3");
        toupiao = new FragmentReBang();
        toupiao.setType("4");
        huodong = new FragmentReBang();
        huodong.setType("5");
        ershou = new FragmentReBang();
        ershou.setType("6");
        shiwu = new FragmentReBang();
        shiwu.setType("7");
        biaobai = new FragmentReBang();
        biaobai.setType("8");
        FragmentManager fragmentManager=getChildFragmentManager();
        // Pages are added in this order: type "0", "10", "1" through "8". The reads below take the
        // same positions, so after this call each field refers to the object stored in the list.
        addFragmentToList(this, fragments,fragmentManager,
                rebang,yuqing, youhuashuo, xinxianshi, suishoupai, toupiao, huodong, ershou, shiwu, biaobai);
        rebang = (FragmentReBang) fragments.get(0);
        yuqing = (FragmentReBang) fragments.get(1);
        youhuashuo = (FragmentReBang) fragments.get(2);
        xinxianshi = (FragmentReBang) fragments.get(3);
        suishoupai = (FragmentReBang) fragments.get(4);
        toupiao = (FragmentReBang) fragments.get(5);
        huodong = (FragmentReBang) fragments.get(6);
        ershou = (FragmentReBang) fragments.get(7);
        shiwu = (FragmentReBang) fragments.get(8);
        biaobai = (FragmentReBang) fragments.get(9);
        // The last page has no title when isJCJY, so it is left out of the pager as well.
        if (LoginStateHelper.isJCJY()) {
            fragments.remove(biaobai);
        }

        // Only used on restore: the page at the saved index reloads its data when it signals
        // onReady.
        if (loadData) {
            ((FragmentReBang) fragments.get(index)).setFragmentListener(new FragmentListener() {
                @Override
                public void onReady() {
                    ((FragmentReBang) fragments.get(index)).refreshData();
                }
            });
        }
        // The same child FragmentManager passed to addFragmentToList backs the adapter.
        CFragmentPagerAdapter bgFragmentPagerAdapter = new CFragmentPagerAdapter(fragmentManager, 1, fragments);
        // With the offscreen limit set to the page count, every page stays alive. Switching tabs
        // never destroys a page, so the releaseAllVideos, refreshData and result routing calls
        // always find a live page.
        fragment_test_nvp.setOffscreenPageLimit(fragments.size());
        fragment_test_nvp.setAdapter(bgFragmentPagerAdapter);

        //让每个子页面持有当前fragment
        for (int i = 0; i < fragments.size(); i++) {
            ((FragmentReBang) fragments.get(i)).setFragmentInfomation(this);
        }
    }

    //设置顶部列表数据并绑定数据
    private boolean clickMenu=false;
    /**
     * Builds the tab titles and binds them to the pager. The titles must stay in step with the
     * fragments list: 10 entries, or 9 when isJCJY drops the last one.
     */
    private void setMenuData() {
        List<String> titles = new ArrayList<>();
        titles.add("热 榜");
        titles.add("舆 情");
        titles.add("有话说");
        titles.add("新鲜事");
        titles.add("随手拍");
        titles.add("民意投票");
        titles.add("通知公告");
        titles.add("闲置物");
        titles.add("失拾物");
        // Matches the removal of the last page in addFragments, so the title count equals the page
        // count.
        if (!LoginStateHelper.isJCJY())
            titles.add("表 白");
        IndicatorHelper.bindIndicator(activity, fragment_rebang_indicator, getResources().getColor(R.color.green), getResources().getColor(R.color.gray), fragment_test_nvp, titles, false,
                new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int i) {

                    }

                    @Override
                    public void onItemClick(List list, int i, ViewPager fragment_test_nvp) {
                        ((FragmentReBang) fragments.get(FragmentInfomation.this.fragment_test_nvp.getCurrentItem())).releaseAllVideos();//释放视频
                        // Videos on the page being left are released before switching. The flag
                        // then tells onPageSelected to skip its own onVisible call, which is made
                        // explicitly after setCurrentItem.
                        clickMenu=true;//当是点击列表时 不通过这个方法切换页数据 这个方法用来辅助手动滑动切换页面数据
                        fragment_test_nvp.setCurrentItem(i);
                        // The flag is cleared here too because clicking the current tab does not
                        // fire onPageSelected, which would otherwise leave the flag set and
                        // swallow the next swipe.
                        clickMenu=false;
                        ((FragmentReBang) fragments.get(i)).onVisible();
                    }
                });
    }

    private void setBannerSize() {
        ViewGroup.LayoutParams layoutParams = fragment_rebang_banner.getLayoutParams();
        // The banner height is half the screen width (8/16). For example, a width of 1080 gives a
        // height of 540. The math is done in double and then truncated.
        layoutParams.height = (int) (mScreenWidth * 1.0 * 8 / 16);
        fragment_rebang_banner.setLayoutParams(layoutParams);
    }

    /**
     * Expects a map with a "list" of item maps and an optional "time" in seconds. A null map or a
     * missing list leaves the current banner as it is.
     */
    public void setBannerData(Map map) {
        if (map == null) {
            return;
        }
        List list = (List) map.get("list");
        if (list == null) {
            return;
        }
        bannerList = list;
        List<String> imgList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // The string concatenation turns a missing picture into the text "null" instead of a
            // null entry.
            imgList.add(((Map) list.get(i)).get("picture") + "");
        }
        int time = 2500;
        try {
            // "time" is in seconds. "3" gives 3000 ms and "1.5" gives 1500, which is then raised
            // to 2000. A missing value becomes the text "null", the parse throws, and the default
            // of 2500 stays.
            time = (int) (Double.parseDouble(map.get("time") + "") * 1000);
        } catch (Exception e) {
        }
        if (time < 2000) {
            time = 2000;
        }
        new BannerHelper().setBanner(fragment_rebang_banner, imgList, 2, true, time, new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }, new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A missing url becomes the text "null" through the concatenation, so both "" and
                // "null" mean no link. Only real urls open the web screen.
                String url = ((Map) bannerList.get(position)).get("url") + "";
                if (!url.equals("") && !url.equals("null")) {
                    ActivityWeb.show(activity, "网页",url,true);
                }
            }
        });
    }

    /**
     * Works like setBannerData with the same null checks and the same interval rule (2000 ms
     * minimum, 2500 ms default), but renders a text ticker.
     */
    private void setRebaoData(Map map) {
        if (map == null) {
            return;
        }
        List list = (List) map.get("list");
        if (list == null) {
            return;
        }
        rebaoList = list;
        int time = 2500;
        try {
            time = (int) (Double.parseDouble(map.get("time") + "") * 1000);
        } catch (Exception e) {
        }
        if (time < 2000) {
            time = 2000;
        }
        fragment_rebang_verticalbanner.init(rebaoList, R.layout.item_jingxuan, new VerticalBanner.OnGetViewListener() {
            @Override
            public void onGetView(List<Map> list, int index, View view) {
                // Each ticker row shows the item's "content". A tap opens its "url" under the same
                // empty or "null" check used by the banner.
                Map item = list.get(index);
                BaseTextView item_jingxuan_tv = view.findViewById(R.id.item_jingxuan_infotv);
                item_jingxuan_tv.setText(item.get("content") + "");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = item.get("url") + "";
                        if (!url.equals("") && !url.equals("null")) {
                            ActivityWeb.show(activity, "网页",url,true);
                        }
                    }
                });
            }
        }, time, true, false);

    }

    /**
     * 发布内容
     */
    private void releaseContent() {
        // If the login check fails, nothing is disabled, so the button stays usable.
        if (!LoginStateHelper.checkLoginState(activity)) {
            return;
        } else {
            // The button is disabled so repeated taps cannot start more than one permission
            // request or publish screen. The denial callback or the next onResume enables it
            // again.
            disabled(fragment_rebang_release);//disable发布按钮
            PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
                @Override
                public void onResult(Object obj) {
                    Intent intent = new Intent(activity, ActivityReBangFaBu.class);
                    // The index passed to the publish screen is the pager position minus 2 for
                    // positions above 2, and 0 otherwise. For example, position 5 sends 3, and
                    // positions 0 to 2 all send 0.
                    if (fragment_test_nvp.getCurrentItem() > 2) {
                        intent.putExtra("index", fragment_test_nvp.getCurrentItem() - 2);
                    } else {
                        intent.putExtra("index", 0);
                    }
                    // The screen is started through the host activity with request code 1, which
                    // the publish branch of onActivityResult checks.
                    activity.startActivityForResult(intent, 1);
                }
            }, new PermissionHelper.PermissionResult() {
                @Override
                public void onResult(Object obj) {
                    enabled(fragment_rebang_release);//enable按钮
                    ToastUtil.showToast("请开启录音，相机，读写权限");
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //发布返回数据
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            fragment_test_nvp.setCurrentItem(fragment_test_nvp.getCurrentItem());
            rebang.refreshData();
        }
        //删除返回数据
        if (requestCode > 10 && requestCode < 19 && resultCode == Activity.RESULT_OK) {
            delItemById(data);
        }
        else if (requestCode ==14 && resultCode == 1410) {
            refreshDataById(data);
        }else if (requestCode == 11 && resultCode == 1110) {
            refreshDataById(data);
        }
        else if (requestCode ==15 && resultCode == 1510) {
            refreshDataById(data);
        }
        else if (requestCode ==18 && resultCode ==1810) {
            refreshDataById(data);
        }
        else if (requestCode ==16 && resultCode ==1610) {
            refreshDataById(data);
        }
        else if (requestCode == 13 && resultCode == 1310) {
            refreshDataById(data);
        }
        else if (requestCode == 12 && resultCode == 1210) {
            refreshDataById(data);
        }
        else if (requestCode == 17 && resultCode == 1710) {
            refreshDataById(data);
        }
        // Runs in addition to the chain above. For 14/1410 the current page is fully reloaded
        // after the single-item refresh, and 14/1420 also reloads the whole current page.
        if (requestCode == 14 && resultCode == 1410){
            ((FragmentReBang) fragments.get(fragment_test_nvp.getCurrentItem())).refreshData();
        }
        if (requestCode == 14 && resultCode == 1420){
            ((FragmentReBang) fragments.get(fragment_test_nvp.getCurrentItem())).refreshData();
        }
        L.i(requestCode+"---------"+resultCode);
    }

    /**
     * 刷新某一项数据
     *
     * @param intent
     */
    private void refreshDataById(Intent intent) {
        ((FragmentReBang) fragments.get(fragment_test_nvp.getCurrentItem())).refreshDataById(intent);
    }

    /**
     * 删除某一项记录
     * @param data
     */
    private void delItemById(Intent data) {
        ((FragmentReBang) fragments.get(fragment_test_nvp.getCurrentItem())).delItemById(data);
    }

}
