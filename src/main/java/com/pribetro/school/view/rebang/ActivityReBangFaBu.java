/*
 * Runs the post-composing screen: a wrapping list of type chips sits above a pager of eight form
 * fragments, one per post type. The typeId field ties them together. addType, changeType and
 * handleEdit set it, and onActivityResult and save read it to choose which fragment gets picker
 * results and supplies the form map. Without both the "data" and "item" extras, the form map is
 * published as one body to the release endpoint. With both, the screen enters edit mode, fills the
 * fragment once it reports ready, and sends a per-type update whose fields are renamed for the
 * server. On a 200 response the activity finishes with RESULT_OK and returns either the typeId or
 * the edited fields as JSON.
 */
package com.pribetro.school.view.rebang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterFaBuType;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.file.FileUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.video.ActivityVideo;
import com.pribetro.school.widget.NoScrollViewPager;
import com.zhihu.matisse.MimeType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

// 热帮发布
public class ActivityReBangFaBu extends ActivityVideo {
    /**
     * Title-bar containers: onClick matches their view ids, so left closes the screen and right
     * calls save.
     */
    private RelativeLayout back, right;
    private RecyclerView activity_rb_fb_rv;
    /**
     * Holds the eight form fragments in a fixed order; for typeId "1" to "8" the page index is
     * typeId minus one, e.g. "5" is page 4.
     */
    private NoScrollViewPager activity_rb_fb_vp;
    private TextView title;
    /**
     * Post type as a string key from "1" to "9"; save and onActivityResult switch on it to pick
     * the fragment. The "1" default is overwritten by addType during initData.
     */
    private String typeId = "1";
    /**
     * Raw list of type maps, each with the keys "name", "typeId" and "c"; it is filled by addType
     * and shared with the chip adapter.
     */
    private List listType;
    private AdapterFaBuType adapterFaBuType;
    /**
     * Re-read from the pager's list in initView, so each field refers to the instance the adapter
     * actually shows; save, onActivityResult and handleEdit call into these instances.
     */
    private FragmentYouHuaShuo fragmentYouHuaShuo;
    private FragmentTongZhi fragmentTongZhi;
    private FragmentSuiShouPai fragmentSuiShouPai;
    private FragmentTouPiao fragmentTouPiao;
    private FragmentHuoDong fragmentHuoDong;
    private FragmentErShou fragmentErShou;
    private FragmentShiWu fragmentShiWu;
    private FragmentBiaoBai fragmentBiaoBai;
    /**
     * Becomes true only when handleEdit finds both the "data" and "item" extras, and nothing
     * resets it. It switches save between an update request and a publish request.
     */
    private boolean isEditMode = false;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rb_fb);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Finds the views, sets up the chip layout and builds the pager. initData uses
     * activity_rb_fb_rv and activity_rb_fb_vp, so this must run before it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        title = (TextView) findViewById(R.id.ui_header_titleBar_midtv);

        /* ------------------------------ recyclerview自动换行 start ------------------------------ */
        FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager(activity);
        layoutManager1.setFlexWrap(FlexWrap.WRAP);// 是否换行
        layoutManager1.setFlexDirection(FlexDirection.ROW);// 设置主轴方向
        layoutManager1.setJustifyContent(JustifyContent.SPACE_AROUND);// 设置子项在水平轴的对齐方式
        layoutManager1.setAlignItems(AlignItems.STRETCH);// 设置子项在交叉轴上的对齐方式
        activity_rb_fb_rv = (RecyclerView) findViewById(R.id.activity_rb_fb_rv);
        activity_rb_fb_rv.setLayoutManager(layoutManager1);
        /* ------------------------------ recyclerview自动换行 end ------------------------------ */

        activity_rb_fb_vp = (NoScrollViewPager) findViewById(R.id.activity_rb_fb_vp);

        /* ------------------------------ viewpager start ------------------------------ */
        List<Fragment> listFragment = new ArrayList<>();
        fragmentYouHuaShuo = new FragmentYouHuaShuo();
        fragmentTongZhi = new FragmentTongZhi();
        fragmentSuiShouPai = new FragmentSuiShouPai();
        fragmentTouPiao = new FragmentTouPiao();
        fragmentHuoDong = new FragmentHuoDong();
        fragmentErShou = new FragmentErShou();
        fragmentShiWu = new FragmentShiWu();
        fragmentBiaoBai = new FragmentBiaoBai();
        FragmentManager fm = getSupportFragmentManager();
        // The fragments are passed in the same order as the page indexes used everywhere else; the
        // casts below depend on that order, and a different order would throw ClassCastException.
        addFragmentToList(activity, listFragment, fm, fragmentYouHuaShuo, fragmentTongZhi, fragmentSuiShouPai, fragmentTouPiao, fragmentHuoDong, fragmentErShou, fragmentShiWu, fragmentBiaoBai);
        // Overwrites the freshly created fragments with whatever addFragmentToList placed in the
        // list, so the fields and the pager adapter never point at different objects.
        fragmentYouHuaShuo = (FragmentYouHuaShuo) listFragment.get(0);
        fragmentTongZhi = (FragmentTongZhi) listFragment.get(1);
        fragmentSuiShouPai = (FragmentSuiShouPai) listFragment.get(2);
        fragmentTouPiao = (FragmentTouPiao) listFragment.get(3);
        fragmentHuoDong = (FragmentHuoDong) listFragment.get(4);
        fragmentErShou = (FragmentErShou) listFragment.get(5);
        fragmentShiWu = (FragmentShiWu) listFragment.get(6);
        fragmentBiaoBai = (FragmentBiaoBai) listFragment.get(7);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is moved to RESUMED;
        // the other pages are held at STARTED.
        CFragmentPagerAdapter cFragmentPagerAdapter = new CFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, listFragment);
        // A limit of 1 keeps one neighbour page on each side. FragmentPagerAdapter detaches pages
        // further away, which destroys their views but keeps the instances, so the fields stay
        // valid while their views may not exist.
        activity_rb_fb_vp.setOffscreenPageLimit(1);// 设置缓存界面数目
        activity_rb_fb_vp.setAdapter(cFragmentPagerAdapter);
        /* ------------------------------ viewpager end ------------------------------ */

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
    }

    /**
     * The order matters. addType fills listType before the adapter is built from it, and
     * handleEdit runs last so that its typeId and page replace the ones addType chose from the
     * "index" extra.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        /* ------------------------------ 自定义键盘 start ------------------------------ */
        KeyBoardUtil.setKeyboard(activity);
        /* ------------------------------ 自定义键盘 end ------------------------------ */

        listType = new ArrayList();
        addType(listType);
        adapterFaBuType = new AdapterFaBuType(activity, listType);
        activity_rb_fb_rv.setAdapter(adapterFaBuType);

        // If the extras are absent this leaves the screen in publish mode with the type chosen by
        // addType.
        handleEdit();
    }

    /**
     * 处理编辑
     */
    private void handleEdit() {
        // "data" is the post as a JSON string and "item" is a lowercase key that names the post
        // type.
        String data = getIntent().getStringExtra("data");
        String item = getIntent().getStringExtra("item");
        // Both extras are required. If either one is missing the screen stays in publish mode, and
        // an "item" matching no case still enables edit mode but keeps the typeId from addType.
        if (data != null && item != null) {
            isEditMode = true;
            // Hides the chip list so the type cannot be changed while an existing post is being
            // edited.
            activity_rb_fb_rv.setVisibility(View.GONE);
            switch (item) {
                case "youhuashuo":
                    // 有话说
                    typeId = "1";
                    title.setText("有话说编辑");
                    activity_rb_fb_vp.setCurrentItem(0);
                    // setData is deferred to the fragment's onReady callback instead of being
                    // called now, and the JSON is parsed into a map only at that point.
                    fragmentYouHuaShuo.setFragmentListener(new BaseFragment.FragmentListener() {
                        @Override
                        public void onReady() {
                            fragmentYouHuaShuo.setData(JsonHelper.getInstance().jsonToMap(data));
                        }
                    });
                    break;
                case "shiwu":
                    // 失物招领
                    typeId = "7";
                    title.setText("失物招领编辑");
                    // Lost-and-found is typeId "7" on page 6, matching the typeId minus one rule.
                    activity_rb_fb_vp.setCurrentItem(6);
                    fragmentShiWu.setFragmentListener(new BaseFragment.FragmentListener() {
                        @Override
                        public void onReady() {
                            fragmentShiWu.setData(JsonHelper.getInstance().jsonToMap(data));
                        }
                    });
                    break;
                case "huodong":
                    // 通知公告
                    typeId = "5";
                    title.setText("通知公告编辑");
                    activity_rb_fb_vp.setCurrentItem(4);
                    fragmentHuoDong.setFragmentListener(new BaseFragment.FragmentListener() {
                        @Override
                        public void onReady() {
                            fragmentHuoDong.setData(JsonHelper.getInstance().jsonToMap(data));
                        }
                    });
                    break;
                case "toupiao":
                    // 投票
                    typeId = "4";
                    title.setText("投票编辑");
                    activity_rb_fb_vp.setCurrentItem(3);
                    fragmentTouPiao.setFragmentListener(new BaseFragment.FragmentListener() {
                        @Override
                        public void onReady() {
                            fragmentTouPiao.setData(JsonHelper.getInstance().jsonToMap(data));
                        }
                    });
                    break;
                case "ershou":
                    // 旧货柜
                    typeId = "6";
                    title.setText("旧货柜编辑");
                    activity_rb_fb_vp.setCurrentItem(5);
                    fragmentErShou.setFragmentListener(new BaseFragment.FragmentListener() {
                        @Override
                        public void onReady() {
                            fragmentErShou.setData(JsonHelper.getInstance().jsonToMap(data));
                        }
                    });
                    break;
                case "suishoupai":
                    // 随手拍
                    typeId = "3";
                    title.setText("随手拍编辑");
                    activity_rb_fb_vp.setCurrentItem(2);
                    fragmentSuiShouPai.setFragmentListener(new BaseFragment.FragmentListener() {
                        @Override
                        public void onReady() {
                            fragmentSuiShouPai.setData(JsonHelper.getInstance().jsonToMap(data));
                        }
                    });
                    break;
                case "tongzhi":
                    // 新鲜事
                    typeId = "2";
                    title.setText("新鲜事编辑");
                    activity_rb_fb_vp.setCurrentItem(1);
                    fragmentTongZhi.setFragmentListener(new BaseFragment.FragmentListener() {
                        @Override
                        public void onReady() {
                            fragmentTongZhi.setData(JsonHelper.getInstance().jsonToMap(data));
                        }
                    });
                    break;
                case "biaobai":
                    // 表白
                    typeId = "8";
                    title.setText("表白编辑");
                    activity_rb_fb_vp.setCurrentItem(7);
                    fragmentBiaoBai.setFragmentListener(new BaseFragment.FragmentListener() {
                        @Override
                        public void onReady() {
                            fragmentBiaoBai.setData(JsonHelper.getInstance().jsonToMap(data));
                        }
                    });
                    break;
                // This case shares page 7 and fragmentBiaoBai with "biaobai"; only the typeId and
                // the title text differ.
                case "dashiji":
                    // 大事记
                    typeId = "9";
                    title.setText("大事记编辑");
                    activity_rb_fb_vp.setCurrentItem(7);
                    fragmentBiaoBai.setFragmentListener(new BaseFragment.FragmentListener() {
                        @Override
                        public void onReady() {
                            fragmentBiaoBai.setData(JsonHelper.getInstance().jsonToMap(data));
                        }
                    });
                    break;
            }
        }
    }

    /**
     * 隐藏类型菜单
     */
    public void hideMenu() {
        // Only changes visibility; it does not change typeId or edit mode, and showMenu below
        // reverses it.
        activity_rb_fb_rv.setVisibility(View.GONE);
    }

    public void showMenu() {
        activity_rb_fb_rv.setVisibility(View.VISIBLE);
    }

    /**
     * Reports the flag set by handleEdit, which stays true for the life of the activity once it is
     * set.
     */
    public boolean isEditMode() {
        return isEditMode;
    }

    // 选择图片
    public void selectImg(int maxNum, int requestCode) {
        // Opens the image picker limited to image MIME types, allowing up to maxNum picks. The
        // result comes back through onActivityResult, which forwards it using typeId rather than
        // requestCode.
        ImgSelector.select(activity, MimeType.ofImage(), true, true, false, maxNum, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs the current type before dispatching, because the target fragment is chosen by
        // typeId alone.
        L.i("onActivityResult---typeId=" + typeId);
        // Forwards the result to the fragment for the current typeId, so the fragment must tell
        // its own requests apart by requestCode. A typeId outside "1" to "8" forwards nothing.
        switch (typeId) {
            case "1":
                // 有话说
                fragmentYouHuaShuo.onActivityResult(requestCode, resultCode, data);
                break;
            case "2":
                // 新鲜事
                fragmentTongZhi.onActivityResult(requestCode, resultCode, data);
                break;
            case "3":
                // 随手拍
                fragmentSuiShouPai.onActivityResult(requestCode, resultCode, data);
                break;
            case "4":
                // 投票
                fragmentTouPiao.onActivityResult(requestCode, resultCode, data);
                break;
            case "5":
                // 通知公告
                fragmentHuoDong.onActivityResult(requestCode, resultCode, data);
                break;
            case "6":
                // 旧货柜
                fragmentErShou.onActivityResult(requestCode, resultCode, data);
                break;
            case "7":
                // 失物招领
                fragmentShiWu.onActivityResult(requestCode, resultCode, data);
                break;
            case "8":
                // 表白
                fragmentBiaoBai.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Builds the chip entries and applies the "index" extra. A null list is ignored, and a
     * non-null list is cleared first so repeat calls do not duplicate entries.
     */
    private void addType(List listType) {
        if (listType == null) {
            return;
        }
        listType.clear();

        // Each entry uses "name" as the chip label, "typeId" as the key copied into the typeId
        // field, and "c" as the selection flag, which starts false.
        Map type_1 = new HashMap();
        type_1.put("name", "有话说");
        type_1.put("typeId", "1");
        type_1.put("c", false);
        Map type_2 = new HashMap();
        type_2.put("name", "新鲜事");
        type_2.put("typeId", "2");
        type_2.put("c", false);
        Map type_3 = new HashMap();
        type_3.put("name", "随手拍");
        type_3.put("typeId", "3");
        type_3.put("c", false);
        Map type_4 = new HashMap();
        type_4.put("name", "民意投票");
        type_4.put("typeId", "4");
        type_4.put("c", false);
        Map type_5 = new HashMap();
        type_5.put("name", "通知公告");
        type_5.put("typeId", "5");
        type_5.put("c", false);
        Map type_6 = new HashMap();
        type_6.put("name", "闲置物");
        type_6.put("typeId", "6");
        type_6.put("c", false);
        Map type_7 = new HashMap();
        type_7.put("name", "失拾物");
        type_7.put("typeId", "7");
        type_7.put("c", false);
        Map type_8 = new HashMap();
        type_8.put("name", "表白");
        type_8.put("typeId", "8");
        type_8.put("c", false);
        Map type_9 = new HashMap();
        type_9.put("name", "商 讯");
        type_9.put("typeId", "9");
        type_9.put("c", false);

        // Eight entries are added in page order, so list position, page index and typeId minus one
        // all line up.
        listType.add(type_1);
        listType.add(type_2);
        listType.add(type_3);
        listType.add(type_4);
        listType.add(type_5);
        listType.add(type_6);
        listType.add(type_7);
        listType.add(type_8);

        // The "index" extra, default 0, chooses the pre-selected entry and must be 0 to 7, or get
        // throws IndexOutOfBoundsException. For example, index 3 picks the "4" entry, sets typeId
        // to "4" and shows page 3.
        Map map = objToMap(listType.get(getIntent().getIntExtra("index", 0)));
        map.put("c", true);
        // Concatenating with an empty string turns the stored value into the String that the
        // switch statements compare against.
        typeId = "" + map.get("typeId");
        activity_rb_fb_vp.setCurrentItem(getIntent().getIntExtra("index", 0));
    }

    /**
     * 切换类型
     */
    public void changeType(Map type) {
        // Switches the active form to the given type map; a null map is ignored. typeId is
        // assigned before the page changes, so save and onActivityResult already target the new
        // fragment.
        if (type == null) {
            return;
        }
        resetParams();

        typeId = "" + type.get("typeId");
        // Maps the typeId to a page by the minus-one rule; a key matching no case changes typeId
        // but leaves the page as it is.
        switch ("" + type.get("typeId")) {
            case "1":
                // 有话说
                activity_rb_fb_vp.setCurrentItem(0, false);
                break;
            case "2":
                // 新鲜事
                activity_rb_fb_vp.setCurrentItem(1, false);
                break;
            case "3":
                // 随手拍
                activity_rb_fb_vp.setCurrentItem(2, false);
                break;
            case "4":
                // 投票
                activity_rb_fb_vp.setCurrentItem(3, false);
                break;
            case "5":
                // 通知公告
                activity_rb_fb_vp.setCurrentItem(4, false);
                break;
            case "6":
                // 旧货柜
                activity_rb_fb_vp.setCurrentItem(5, false);
                break;
            case "7":
                // 失物招领
                activity_rb_fb_vp.setCurrentItem(6, false);
                break;
            case "8":
                // 表白
                activity_rb_fb_vp.setCurrentItem(7, false);
                break;
            case "9":
                // 商讯
                activity_rb_fb_vp.setCurrentItem(8, false);
                break;
        }
        // Redraws every chip so the list can show the new selection.
        adapterFaBuType.notifyDataSetChanged();
        L.i("选择后typeId=" + typeId);
    }

    private void resetParams() {

    }

    @Override
    public void onClick(View v) {
        // Calls the base handler first, then acts only on the two title-bar ids; any other id does
        // nothing here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ui_header_titleBar_leftrl) {
            // 关闭
            finish();
        } else if (id == R.id.ui_header_titleBar_rightrl) {
            // 发布保存
            save();
        }
    }

    /**
     * Collects the active fragment's form map and sends it: an update per type in edit mode, or a
     * single publish request otherwise. The outcome is reported by toast, and the screen finishes
     * only on a 200 code.
     */
    private void save() {
        // Copies the shared post info into a new map, so removing "collegeId" when publishing does
        // not change the map returned by getPostInfo.
        Map mapPostInfo = new HashMap();
        mapPostInfo.putAll(askServer.getPostInfo());
        // 获取表单数据
        Map finalMap;
        switch (typeId) {
            case "1":
                // 有话说
                finalMap = fragmentYouHuaShuo.getResultMap();
                break;
            case "2":
                // 新鲜事
                finalMap = fragmentTongZhi.getResultMap();
                break;
            case "3":
                // 随手拍
                finalMap = fragmentSuiShouPai.getResultMap();
                break;
            case "4":
                // 投票
                finalMap = fragmentTouPiao.getResultMap();
                break;
            case "5":
                // 通知公告
                finalMap = fragmentHuoDong.getResultMap();
                break;
            case "6":
                // 旧货柜
                finalMap = fragmentErShou.getResultMap();
                break;
            case "7":
                // 失物招领
                finalMap = fragmentShiWu.getResultMap();
                break;
            case "8":
                // 表白
                finalMap = fragmentBiaoBai.getResultMap();
                break;
            default:
                finalMap = null;
                break;
        }
        // A null form map ends save before showLoading, so no loading state is left open. Any
        // typeId outside "1" to "8" also ends here through the default branch.
        if (finalMap == null) {
            return;
        }
        // userId is removed only when publishing, so it is never sent in a publish body. In edit
        // mode, it stays available to the edit requests below.
        if (!isEditMode) {
            finalMap.remove("userId");
        }

        // Each path past this point sends exactly one request, cases "1" to "8" in edit mode or
        // the publish call, and each request's complete callback calls stopLoading.
        showLoading();

        if (isEditMode) {
            // 编辑
            Map params = new HashMap();
            String api = "";
            switch (typeId) {
                // 有话说
                case "1": {
                    // This type uses "POST_CONTENT" against a path ending in /update; every other
                    // edit case uses "PUT_CONTENT" against its resource path.
                    api = "POST_CONTENT";
                    mapPostInfo.putAll(askServer.getPostInfo());
                    // Concatenating with an empty string turns a missing key into the text "null"
                    // instead of leaving the value null.
                    params.put("id", "" + finalMap.get("id"));
                    // The form's "content" is sent under the server's key "text".
                    params.put("text", "" + finalMap.get("content"));
                    params.put("imageUrl", "" + finalMap.get("imageUrl"));
                    params.put("createTime", "" + finalMap.get("createTime"));
                    askServer.request_content(activity, api, "api", AskServer.url_pro + "/social/moment/update", params, mapPostInfo, new AskServer.OnResult() {
                        @Override
                        public void fail(Call call, IOException e, Response response) {
                            onFailer(call, e, response);
                        }

                        @Override
                        public void success(Object object) {
                            // On code 200 the exact params map is returned to the caller as JSON
                            // under "data". Any other code goes to apiNotDone and keeps the screen
                            // open.
                            ApiResultEntity result = (ApiResultEntity) object;
                            if (result.getCode() == 200) {
                                ToastUtil.showToast("修改成功");
                                Intent intent = new Intent();
                                intent.putExtra("data", JsonHelper.getInstance().mapToJson(params));
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                apiNotDone(result);
                            }
                        }

                        @Override
                        public void complete() {
                            stopLoading();
                        }
                    }, 0);
                    break;
                }
                // 随手拍
                case "3": {
                    api = "PUT_CONTENT";
                    mapPostInfo.putAll(askServer.getPostInfo());
                    params.put("id", "" + finalMap.get("id"));
                    params.put("content", "" + finalMap.get("content"));
                    // "title" is filled from "content" too, so both fields carry the same text.
                    params.put("title", "" + finalMap.get("content"));
                    params.put("videoUrl", "" + finalMap.get("videoUrl"));
                    params.put("videoImageUrl", "" + finalMap.get("videoImageUrl"));
                    params.put("createTime", "" + finalMap.get("createTime"));
                    askServer.request_content(activity, api, "api", AskServer.url_pro + "/wanwutech/conveniently", params, mapPostInfo, new AskServer.OnResult() {
                        @Override
                        public void fail(Call call, IOException e, Response response) {
                            onFailer(call, e, response);
                        }

                        @Override
                        public void success(Object object) {
                            ApiResultEntity result = (ApiResultEntity) object;
                            if (result.getCode() == 200) {
                                ToastUtil.showToast("修改成功");
                                Intent intent = new Intent();
                                intent.putExtra("data", JsonHelper.getInstance().mapToJson(params));
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                apiNotDone(result);
                            }
                        }

                        @Override
                        public void complete() {
                            stopLoading();
                        }
                    }, 0);
                    break;
                }
                // 新鲜事
                case "2": {
                    api = "PUT_CONTENT";
                    mapPostInfo.putAll(askServer.getPostInfo());
                    params.put("id", "" + finalMap.get("id"));
                    params.put("title", "" + finalMap.get("title"));
                    params.put("link", "" + finalMap.get("link"));
                    params.put("createTime", "" + finalMap.get("createTime"));
                    askServer.request_content(activity, api, "api", AskServer.url_pro + "/social/fangles/", params, mapPostInfo, new AskServer.OnResult() {
                        @Override
                        public void fail(Call call, IOException e, Response response) {
                            onFailer(call, e, response);
                        }

                        @Override
                        public void success(Object object) {
                            ApiResultEntity result = (ApiResultEntity) object;
                            if (result.getCode() == 200) {
                                ToastUtil.showToast("修改成功");
                                Intent intent = new Intent();
                                intent.putExtra("data", JsonHelper.getInstance().mapToJson(params));
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                apiNotDone(result);
                            }
                        }

                        @Override
                        public void complete() {
                            stopLoading();
                        }
                    }, 0);
                    break;
                }
                // 投票
                case "4": {
                    api = "PUT_CONTENT";
                    mapPostInfo.putAll(askServer.getPostInfo());
                    params.put("id", "" + finalMap.get("id"));
                    params.put("title", "" + finalMap.get("title"));
                    params.put("imageUrl", "" + finalMap.get("imageUrl"));
                    params.put("voteItems", "" + finalMap.get("voteItems"));
                    params.put("actionRange", "" + finalMap.get("actionRange"));
                    params.put("expireTime", "" + finalMap.get("expireTime"));
                    params.put("voteCount", "" + finalMap.get("voteCount"));
                    // The vote form's "voteType" and "voteIsAnon" are renamed to "type" and
                    // "isAnon" for the server.
                    params.put("type", "" + finalMap.get("voteType"));
                    params.put("isAnon", "" + finalMap.get("voteIsAnon"));
                    params.put("repeatable", "" + finalMap.get("repeatable"));
                    params.put("createTime", "" + finalMap.get("createTime"));
                    askServer.request_content(activity, api, "api", AskServer.url_pro + "/social/votes", params, mapPostInfo, new AskServer.OnResult() {
                        @Override
                        public void fail(Call call, IOException e, Response response) {
                            onFailer(call, e, response);
                        }

                        @Override
                        public void success(Object object) {
                            ApiResultEntity result = (ApiResultEntity) object;
                            if (result.getCode() == 200) {
                                ToastUtil.showToast("修改成功");
                                Intent intent = new Intent();
                                // Inside case "4" this test always passes. "voteItemsAll" is added
                                // only after success, so the JSON returned to the caller also
                                // carries the full vote item list.
                                if (typeId.equals("4")) {
                                    params.put("voteItemsAll", finalMap.get("voteItemsAll"));
                                }
                                intent.putExtra("data", JsonHelper.getInstance().mapToJson(params));
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                apiNotDone(result);
                            }
                        }

                        @Override
                        public void complete() {
                            stopLoading();
                        }
                    }, 0);
                    break;
                }
                // 旧货柜
                case "6": {
                    api = "PUT_CONTENT";
                    mapPostInfo.putAll(askServer.getPostInfo());
                    params.put("id", "" + finalMap.get("id"));
                    params.put("content", "" + finalMap.get("content"));
                    params.put("title", "" + finalMap.get("title"));
                    params.put("address", "" + finalMap.get("address"));
                    params.put("money", "" + finalMap.get("money"));
                    params.put("oldMoney", "" + finalMap.get("oldMoney"));
                    params.put("categoryName", "" + finalMap.get("categoryName"));
                    params.put("categoryId", "" + finalMap.get("categoryId"));
                    // The form's "fkType" is sent under the key "type".
                    params.put("type", "" + finalMap.get("fkType"));
                    params.put("newRate", "" + finalMap.get("newRate"));
                    params.put("imageUrl", "" + finalMap.get("imageUrl"));
                    params.put("userId", "" + finalMap.get("userId"));
                    params.put("createTime", "" + finalMap.get("createTime"));
                    askServer.request_content(activity, api, "api", AskServer.url_pro + "/app/flea", params, mapPostInfo, new AskServer.OnResult() {
                        @Override
                        public void fail(Call call, IOException e, Response response) {
                            onFailer(call, e, response);
                        }

                        @Override
                        public void success(Object object) {
                            ApiResultEntity result = (ApiResultEntity) object;
                            if (result.getCode() == 200) {
                                ToastUtil.showToast("修改成功");
                                Intent intent = new Intent();
                                intent.putExtra("data", JsonHelper.getInstance().mapToJson(params));
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                apiNotDone(result);
                            }
                        }

                        @Override
                        public void complete() {
                            stopLoading();
                        }
                    }, 0);
                    break;
                }
                // 通知公告
                case "5": {
                    api = "PUT_CONTENT";
                    mapPostInfo.putAll(askServer.getPostInfo());
                    // This case uses StringUtil.formatNullTo_ for each value instead of
                    // empty-string concatenation, so a missing key does not become the literal
                    // text "null".
                    params.put("id", StringUtil.formatNullTo_(finalMap.get("id")));
                    params.put("title", StringUtil.formatNullTo_(finalMap.get("title")));
                    // The form's "content" becomes "description" and, two lines below,
                    // "expireTime" becomes "deadline".
                    params.put("description", StringUtil.formatNullTo_(finalMap.get("content")));
                    params.put("typeName", StringUtil.formatNullTo_(finalMap.get("typeName")));
                    params.put("startTime", StringUtil.formatNullTo_(finalMap.get("startTime")));
                    params.put("deadline", StringUtil.formatNullTo_(finalMap.get("expireTime")));
                    params.put("address", StringUtil.formatNullTo_(finalMap.get("address")));
                    params.put("memberLimit", StringUtil.formatNullTo_(finalMap.get("memberLimit")));
                    params.put("imageUrl", StringUtil.formatNullTo_(finalMap.get("imageUrl")));
                    params.put("createTime", StringUtil.formatNullTo_(finalMap.get("createTime")));
                    askServer.request_content(activity, api, "api", AskServer.url_pro + "/social/activity", params, mapPostInfo, new AskServer.OnResult() {
                        @Override
                        public void fail(Call call, IOException e, Response response) {
                            onFailer(call, e, response);
                        }

                        @Override
                        public void success(Object object) {
                            ApiResultEntity result = (ApiResultEntity) object;
                            if (result.getCode() == 200) {
                                ToastUtil.showToast("修改成功");
                                Intent intent = new Intent();
                                intent.putExtra("data", JsonHelper.getInstance().mapToJson(params));
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                apiNotDone(result);
                            }
                        }

                        @Override
                        public void complete() {
                            stopLoading();
                        }
                    }, 0);
                    break;
                }
                // 失拾物
                case "7": {
                    api = "PUT_CONTENT";
                    mapPostInfo.putAll(askServer.getPostInfo());
                    params.put("id", "" + finalMap.get("id"));
                    params.put("lostName", "" + finalMap.get("lostName"));
                    // lostType from the form is sent as type.
                    params.put("address", "" + finalMap.get("address"));
                    params.put("lostTime", "" + finalMap.get("lostTime"));
                    params.put("content", "" + finalMap.get("content"));
                    params.put("type", "" + finalMap.get("lostType"));
                    params.put("imageUrl", "" + finalMap.get("imageUrl"));
                    params.put("userId", "" + finalMap.get("userId"));
                    // "collegeId" is read from the form map here, whereas the publish path removes
                    // "collegeId" from the post info instead.
                    params.put("collegeId", "" + finalMap.get("collegeId"));
                    params.put("createTime", "" + finalMap.get("createTime"));
                    askServer.request_content(activity, api, "api", AskServer.url_pro + "/app/losts", params, mapPostInfo, new AskServer.OnResult() {
                        @Override
                        public void fail(Call call, IOException e, Response response) {
                            onFailer(call, e, response);
                        }

                        @Override
                        public void success(Object object) {
                            ApiResultEntity result = (ApiResultEntity) object;
                            if (result.getCode() == 200) {
                                ToastUtil.showToast("修改成功");
                                Intent intent = new Intent();
                                intent.putExtra("data", JsonHelper.getInstance().mapToJson(params));
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                apiNotDone(result);
                            }
                        }

                        @Override
                        public void complete() {
                            stopLoading();
                        }
                    }, 0);
                    break;
                }
                // 表白
                case "8": {
                    api = "PUT_CONTENT";
                    mapPostInfo.putAll(askServer.getPostInfo());
                    params.put("id", "" + finalMap.get("id"));
                    params.put("text", "" + finalMap.get("content"));
                    params.put("receivedName", "" + finalMap.get("receivedName"));
                    params.put("isNotify", "" + finalMap.get("isNotify"));
                    params.put("isAnon", "" + finalMap.get("isAnon"));
                    params.put("allowComment", "" + finalMap.get("allowComment"));
                    // The form's "targetId" is sent as "receivedUserId", and "content" is sent as
                    // "text".
                    params.put("receivedUserId", "" + finalMap.get("targetId"));
                    params.put("imageUrl", "" + finalMap.get("imageUrl"));
                    params.put("createTime", "" + finalMap.get("createTime"));
                    askServer.request_content(activity, api, "api", AskServer.url_pro + "/social/lovewalls", params, mapPostInfo, new AskServer.OnResult() {
                        @Override
                        public void fail(Call call, IOException e, Response response) {
                            onFailer(call, e, response);
                        }

                        @Override
                        public void success(Object object) {
                            ApiResultEntity result = (ApiResultEntity) object;
                            if (result.getCode() == 200) {
                                ToastUtil.showToast("修改成功");
                                Intent intent = new Intent();
                                intent.putExtra("data", JsonHelper.getInstance().mapToJson(params));
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                apiNotDone(result);
                            }
                        }

                        @Override
                        public void complete() {
                            stopLoading();
                        }
                    }, 0);
                    break;
                }
            }
        } else {
            // 发布
            finalMap.remove("createTime");
            // Strips "collegeId" from the copied post info only; the form map is still sent
            // unchanged apart from the removals above.
            mapPostInfo.remove("collegeId");
            // Unlike the edit requests, this one sends the whole form map as a "POST_FORM" body
            // through request_body, to a single release endpoint shared by every type.
            askServer.request_body(activity, "POST_FORM", "api", AskServer.url_pro + "/wanwutech/AppHome/release", finalMap, mapPostInfo, new AskServer.OnResult() {
                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object object) {
                    ApiResultEntity result = (ApiResultEntity) object;
                    if (result.getCode() == 200) {
                        ToastUtil.showToast("发布成功");
                        Intent intent = new Intent();
                        // Publishing returns only the typeId, while editing returns the edited
                        // fields.
                        intent.putExtra("typeId", typeId);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        apiNotDone(result);
                    }
                }

                @Override
                public void complete() {
                    stopLoading();
                }
            }, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Passes the app's cache directory from Context.getCacheDir to FileUtil.delDir after the
        // base teardown; that directory belongs to the whole app, not to this screen alone.
        super.onDestroy();
        // 清除缓存
        FileUtil.delDir(activity.getCacheDir());
    }
}
