package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.RegexUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.filepicker.adapter.FilePickerShowAdapter;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.oa.filepicker.model.FileType;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityWorkArrangeDispatch extends BaseActivity {

    private BaseTextView btv_title;
    private BaseTextView btv_workContent;
    private BaseTextView btv_jhnr;
    private BaseTextView btv_sdqk;
    private NestedScrollView ns_jhnr;
    private LinearLayout ll_sdqk;
    private NoScrollViewPager activity_vp;
    private MagicIndicator activity_indicator;
    private List fragments;
    FragmentWorkArrangeDispatch fragmentOne = new FragmentWorkArrangeDispatch();
    FragmentWorkArrangeDispatch fragmentTwo = new FragmentWorkArrangeDispatch();
    FragmentWorkArrangeDispatch fragmentThree = new FragmentWorkArrangeDispatch();
    RecyclerView rl_file;
    MediaContainer item_img_mediacontainer;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_arrange_dispatch);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("我发布的安排", null, null);
        btv_title = findViewById(R.id.btv_title);
        btv_workContent = findViewById(R.id.btv_workContent);
        btv_jhnr = findViewById(R.id.btv_jhnr);
        btv_sdqk = findViewById(R.id.btv_sdqk);
        ns_jhnr = findViewById(R.id.ns_jhnr);
        ll_sdqk = findViewById(R.id.ll_sdqk);
        item_img_mediacontainer = findViewById(R.id.item_img_mediacontainer);
        rl_file = findViewById(R.id.rl_file);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_file.setLayoutManager(layoutManager);
        item_img_mediacontainer.setShowAdd(false);
        item_img_mediacontainer.setScaleWhenOneImage(false);
        item_img_mediacontainer.init(this, 5, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List data, int positon, Map otherData) {
                mediaContainer.showMedia(data, positon, otherData);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List data, Map otherData) {
                mediaContainer.delMedia(data, otherData);
            }
        });
        activity_vp = findViewById(R.id.activity_vp);
        activity_indicator = findViewById(R.id.activity_indicator);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_jhnr, false);
        setClickListener(btv_sdqk, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        getData();
        getDataSDQK();

        fragments = new ArrayList<>();
        FragmentManager fm = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fm, fragmentOne, fragmentTwo, fragmentThree);
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        activity_vp.setOffscreenPageLimit(fragments.size());
        activity_vp.setAdapter(adapter);
        activity_indicator.setBackgroundResource(R.color.white);
        BaseFragment fragment = (BaseFragment)fragments.get(0);
        fragment.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                BaseFragment fragment = (BaseFragment)fragments.get(0);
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
        int i = view.getId();
        if (i == R.id.btv_jhnr) {
            ns_jhnr.setVisibility(View.VISIBLE);
            ll_sdqk.setVisibility(View.GONE);
            btv_jhnr.setTextColor(getResources().getColor(R.color.green));
            btv_sdqk.setTextColor(getResources().getColor(R.color.text_black));

        } else if (i == R.id.btv_sdqk) {
            ll_sdqk.setVisibility(View.VISIBLE);
            ns_jhnr.setVisibility(View.GONE);
            btv_sdqk.setTextColor(getResources().getColor(R.color.green));
            btv_jhnr.setTextColor(getResources().getColor(R.color.text_black));

        }
    }

    private void getData() {
        Map postInfo = new HashMap();
        postInfo.put("userId", askServer.getPostInfo().get("userId"));
        postInfo.put("id", getIntent().getStringExtra("id"));
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        askServer.request_content(activity, "POST_CONTENT", "api",
                AskServer.url_pro + "/smartoffice/workschedule/getMySendWorkScheduleInfo",
                postInfo, postInfo, new AskServer.OnResult() {
                    @Override
                    public void success(Object result) {
                        L.i(result);
                        ApiResultEntity resultEntity = (ApiResultEntity) result;
                        if (resultEntity.getCode() == 200) {
                            if (resultEntity.getBody() == null || "".equals(resultEntity.getBody())) {
                                ToastUtil.showToast("无匹配数据");
                            } else {
                                Map map = objToMap(resultEntity.getBody());
                                btv_title.setText(StringUtil.formatNullTo_(map.get("title") + ""));
                                RegexUtil.showUrlOnTextView(StringUtil.formatNullTo_(map.get("workContent") + ""), btv_workContent, new RegexUtil.OnUrlClickListener() {
                                    @Override
                                    public void onUrlClick(String url) {
                                        Uri uri = Uri.parse(url);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        activity.startActivity(intent);
                                    }
                                });

                                List annex = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(map.get("annex") + ""));
                                if (annex != null && annex.size() != 0) {
                                    List<FileEntity> files = new ArrayList<>();
                                    // file attachments go to the file list, the rest (images/videos) stay for the media container
                                    for (int i = 0; i < annex.size(); i++) {

                                        Map mapPicture = (Map) annex.get(i);
                                        if ("type_file".equals(mapPicture.get("type"))) {
                                            FileEntity fileEntity = new FileEntity(1, "", "");
                                            fileEntity.setUri(mapPicture.get("file_url") + "");
                                            fileEntity.setSize(mapPicture.get("size") + "");
                                            fileEntity.setName(mapPicture.get("name") + "");
                                            String[] filterSuffixs = new String[]{};
                                            int defaultImageResId = R.mipmap.file_picker_def;
                                            if ("TXT".equals(mapPicture.get("suffix") + "")) {
                                                defaultImageResId = R.mipmap.file_picker_txt;
                                            } else if ("PDF".equals(mapPicture.get("suffix") + "")) {
                                                defaultImageResId = R.mipmap.file_picker_pdf;
                                            } else if ("DOC".equals(mapPicture.get("suffix") + "")) {
                                                defaultImageResId = R.mipmap.file_picker_word;
                                            } else if ("PPT".equals(mapPicture.get("suffix") + "")) {
                                                defaultImageResId = R.mipmap.file_picker_ppt;
                                            } else if ("XLS".equals(mapPicture.get("suffix") + "")) {
                                                defaultImageResId = R.mipmap.file_picker_excle;
                                            } else if ("IMG".equals(mapPicture.get("suffix") + "")) {
                                                defaultImageResId = 0;
                                            }
                                            fileEntity.setFileType(new FileType(mapPicture.get("suffix") + "", filterSuffixs, defaultImageResId));
                                            files.add(fileEntity);
                                            annex.remove(i);
                                            i--;
                                        }
                                    }
                                    FilePickerShowAdapter filePickerShowAdapter = new FilePickerShowAdapter(activity, files);
                                    rl_file.setAdapter(filePickerShowAdapter);
                                    item_img_mediacontainer.setVisibility(View.VISIBLE);
                                    item_img_mediacontainer.clearData();
                                    item_img_mediacontainer.addAll(annex);
                                    item_img_mediacontainer.getAdapter().notifyDataSetChanged();
                                } else {
                                    item_img_mediacontainer.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            apiNotDone(resultEntity);
                        }
                    }

                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void complete() {
                    }
                }, 0);
    }

    private void getDataSDQK() {
        Map postInfo = new HashMap();
        postInfo.put("userId", askServer.getPostInfo().get("userId"));
        postInfo.put("id", getIntent().getStringExtra("id"));
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        askServer.request_content(activity, "POST_CONTENT", "api",
                AskServer.url_pro + "/smartoffice/workschedule/getDelivery",
                postInfo, postInfo, new AskServer.OnResult() {
                    @Override
                    public void success(Object result) {
                        L.i(result);
                        ApiResultEntity resultEntity = (ApiResultEntity) result;
                        if (resultEntity.getCode() == 200) {
                            if (resultEntity.getBody() == null || "".equals(resultEntity.getBody())) {
                                ToastUtil.showToast("无匹配数据");
                            } else {
                                Map map = objToMap(resultEntity.getBody());
                                // The pages' views exist once the pager has laid out; post runs after that.
                                activity_vp.post(() -> setViewSDQK(map));
                            }
                        } else {
                            apiNotDone(resultEntity);
                        }
                    }

                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void complete() {
                    }
                }, 0);
    }

    private void setViewSDQK(Map dataMap) {
        List<Map> listAll = new ArrayList<>();
        List<Map> listOne = new ArrayList<>();
        List<Map> listTwo = new ArrayList<>();
        if (!"".equals(dataMap.get("allDeliveryVos")) && dataMap.get("allDeliveryVos") != null) {
            listAll = (List<Map>) dataMap.get("allDeliveryVos");
        }
        if (!"".equals(dataMap.get("readDeliveryVos")) && dataMap.get("readDeliveryVos") != null) {
            listTwo = (List<Map>) dataMap.get("readDeliveryVos");
        }
        if (!"".equals(dataMap.get("unReadDeliveryVos")) && dataMap.get("unReadDeliveryVos") != null) {
            listOne = (List<Map>) dataMap.get("unReadDeliveryVos");
        }

        List<String> list = new ArrayList<>();
        list.add("全部(" + listAll.size() + ")");
        list.add("已读(" + listTwo.size() + ")");
        list.add("未读(" + listOne.size() + ")");

        fragmentOne.setList(listAll);
        fragmentTwo.setList(listTwo);
        fragmentThree.setList(listOne);
        IndicatorHelper.bindIndicator(activity, activity_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), activity_vp, list, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {
            }

            @Override
            public void onItemClick(List dataList, int index, ViewPager viewPager) {
                viewPager.setCurrentItem(index);
                BaseFragment fragment = (BaseFragment) fragments.get(index);
                fragment.onVisible();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getData();
            getDataSDQK();
        }
    }
}
