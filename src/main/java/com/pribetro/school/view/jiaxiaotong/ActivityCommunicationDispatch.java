/*
 * Shows the detail of a communication the user sent, plus a second panel listing who has and has
 * not read it. initData fires two independent requests. getData fills the title, the link-aware
 * content and the attachments. getDataSDQK fetches the read-state lists; on the pager's next pass,
 * setViewSDQK hands them to the three pager fragments and builds tab titles that carry counts. The
 * btv_jhnr and btv_sdqk labels switch between the two panels, which share one screen. A successful
 * result for request code 1 repeats both requests, so every step that consumes a response has to
 * cope with running more than once.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityCommunicationDispatch extends BaseActivity {
    /**
     * Pager holding the three read-state fragments; its tabs come from activity_indicator once
     * setViewSDQK binds them.
     */
    private NoScrollViewPager activity_vp;
    /**
     * Pages in the order all, read, unread; indexes into this list must match the tab positions
     * used by the indicator listener and by the first-page ready callback.
     */
    private List fragments;
    private MagicIndicator activity_indicator;

    /**
     * The three fragments are created with the activity so that setViewSDQK can push lists into
     * them once the pager has laid them out, whenever its response arrives. Their order matches the tab titles: all, read, unread.
     */
    FragmentCommunicationDispatch fragmentOne = new FragmentCommunicationDispatch();
    FragmentCommunicationDispatch fragmentTwo = new FragmentCommunicationDispatch();
    FragmentCommunicationDispatch fragmentThree = new FragmentCommunicationDispatch();

    private BaseTextView btv_title,btv_workContent,btv_jhnr,btv_sdqk;
    private NestedScrollView ns_jhnr;
    private LinearLayout ll_sdqk;

    /**
     * Vertical list of attachments whose type is type_file, filled from the detail response.
     */
    RecyclerView rl_file;
    /**
     * Grid for the attachments that are not of type type_file; hidden when the response carries
     * none.
     */
    MediaContainer item_img_mediacontainer;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_communication_dispatch);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("我发送的");

        btv_title=findViewById(R.id.btv_title);
        btv_workContent=findViewById(R.id.btv_workContent);
        btv_jhnr=findViewById(R.id.btv_jhnr);
        btv_sdqk=findViewById(R.id.btv_sdqk);
        ns_jhnr=findViewById(R.id.ns_jhnr);
        ll_sdqk=findViewById(R.id.ll_sdqk);

        item_img_mediacontainer=findViewById(R.id.item_img_mediacontainer);

        rl_file = findViewById(R.id.rl_file);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_file.setLayoutManager(linearLayoutManager);

        item_img_mediacontainer.setShowAdd(false);
        item_img_mediacontainer.setScaleWhenOneImage(false);//附件图片按照9宫格方式显示（不按照照片原始比例显示）
        // The grid is display only: no add button, a tap previews the whole list from the tapped
        // position, and delete just forwards the list and metadata to delMedia.
        item_img_mediacontainer.init(this, 5, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List mediaList, int position, Map attachedMeta) {
                mediaContainer.showMedia(mediaList, position, attachedMeta);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List mediaList, Map attachedMeta) {
                mediaContainer.delMedia(mediaList, attachedMeta);
            }
        });

        //指示器
        activity_indicator = findViewById(R.id.activity_indicator);
        activity_vp = findViewById(R.id.activity_vp);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Both labels only toggle the two panels in onClick; neither starts a request.
        setClickListener(btv_jhnr,false);
        setClickListener(btv_sdqk,false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both requests start before the adapter is attached; the read-state handler defers its
        // work through activity_vp.post, so the pages it fills exist by the time it runs.
        KeyBoardUtil.setKeyboard(activity);
        getData();
        getDataSDQK();

        fragments = new ArrayList<>();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Fragments are added in the order one, two, three, which fixes both page order and tab
        // order.
        addFragmentToList(activity, fragments, fragmentManager, fragmentOne, fragmentTwo, fragmentThree);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed, so page
        // visibility is signalled through explicit onVisible calls here and in the tab listener.
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // A limit equal to the page count (3) keeps every page alive while off-screen, so setList
        // can reach all three fragments whichever tab is shown.
        activity_vp.setOffscreenPageLimit(fragments.size());
        activity_vp.setAdapter(adapter);

        activity_indicator.setBackgroundResource(R.color.white);

        ((BaseFragment)fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment)fragments.get(0)).onVisible();
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Exactly one panel is visible at a time; the selected label turns green and the other
        // turns black.
        switch (v.getId()){
            case R.id.btv_jhnr:
                ns_jhnr.setVisibility(View.VISIBLE);
                ll_sdqk.setVisibility(View.GONE);
                btv_jhnr.setTextColor(getResources().getColor(R.color.green));
                btv_sdqk.setTextColor(getResources().getColor(R.color.text_black));
                break;

            case R.id.btv_sdqk:
                ll_sdqk.setVisibility(View.VISIBLE);
                ns_jhnr.setVisibility(View.GONE);
                btv_sdqk.setTextColor(getResources().getColor(R.color.green));
                btv_jhnr.setTextColor(getResources().getColor(R.color.text_black));
                break;
        }
    }

    private void getData() {
        // Both requests send the id and collegeId extras this activity was started with; a missing
        // extra is sent as null.
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("id", getIntent().getStringExtra("id"));
        postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        requestGetData(postInfo, "/app/homeSchoolConn/communicate/getMySendCommunicateDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map<String, Object> map = objToMap(object);
                btv_title.setText(StringUtil.formatNullTo_(map.get("title")));

                //增加链接
                String url = StringUtil.formatNullTo_(map.get("content"));
                RegexUtil.showUrlOnTextView(url, btv_workContent, new RegexUtil.OnUrlClickListener() {
                    @Override
                    public void onUrlClick(String clickedUrl) {
                        Uri uri = Uri.parse(clickedUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                    }
                });

                // The attached field is decoded into a list of maps; entries of type type_file go
                // to the file list and every remaining entry goes to the media grid.
                List attacheds = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(map.get("attached"))));
                if(attacheds!=null&&attacheds.size()!=0){
                    ArrayList<FileEntity> list = new ArrayList<>();
                    // Worked example: for [image, file, image], i=0 keeps the image, i=1 moves the
                    // file out and steps i back to 0, then i=1 checks the second image, giving one
                    // file row and two grid items.
                    for (int i=0;i<attacheds.size();i++){
                        Map map1=(Map)attacheds.get(i);
                        if("type_file".equals(map1.get("type"))){
                            FileEntity fileEntity = new FileEntity(1, "", "");
                            fileEntity.setUri(map1.get("file_url") + "");
                            fileEntity.setSize(map1.get("size") + "");
                            fileEntity.setName(map1.get("name") + "");
                            String[] strings = new String[]{};
                            // The icon comes from an exact, case-sensitive match on the suffix; a
                            // missing suffix becomes the text null through concatenation and keeps
                            // the default icon, while IMG sets icon 0.
                            int icon =R.mipmap.file_picker_def;
                            if ("TXT".equals(map1.get("suffix") + "")) {
                                icon =R.mipmap.file_picker_txt;
                            } else if ("PDF".equals(map1.get("suffix") + "")) {
                                icon =R.mipmap.file_picker_pdf;
                            } else if ("DOC".equals(map1.get("suffix") + "")) {
                                icon =R.mipmap.file_picker_word;
                            } else if ("PPT".equals(map1.get("suffix") + "")) {
                                icon =R.mipmap.file_picker_ppt;
                            } else if ("XLS".equals(map1.get("suffix") + "")) {
                                icon =R.mipmap.file_picker_excle;
                            }else if ("IMG".equals(map1.get("suffix") + "")) {
                                icon = 0;
                            }
                            // The suffix text becomes the type name, with an empty extension list.
                            FileType fileType = new FileType(map1.get("suffix") + "", strings, icon);
                            fileEntity.setFileType(fileType);
                            list.add(fileEntity);
                            attacheds.remove(i);
                            // the next element has moved to index i
                            i--;
                        }
                    }

                    // Each load builds a new adapter, replacing the file list shown before.
                    FilePickerShowAdapter filePickerShowAdapter = new FilePickerShowAdapter(activity, list);
                    rl_file.setAdapter(filePickerShowAdapter);

                    item_img_mediacontainer.setVisibility(View.VISIBLE);
                    // Clearing before addAll keeps a reload from appending a second copy of the
                    // earlier attachments.
                    item_img_mediacontainer.clearData();

                    item_img_mediacontainer.addAll(attacheds);
                    item_img_mediacontainer.getAdapter().notifyDataSetChanged();
                }else{
                    // With no attachments only the grid is hidden; the file list keeps whatever
                    // adapter it already had.
                    item_img_mediacontainer.setVisibility(View.GONE);
                }
            }

        });
    }

    private void getDataSDQK() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("id", getIntent().getStringExtra("id"));
        postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        requestGetData(postInfo, "/app/homeSchoolConn/communicate/getCommSendState", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map<String, Object> map = objToMap(object);
                // The pages' views exist once the pager has laid out; post runs after that.
                activity_vp.post(() -> setViewSDQK(map));
            }

        });
    }

    /**
     * Builds three tab titles of the form label(count), e.g. 全部(12) when allCount is 12. It gives
     * each fragment its list together with the item id and its position 1, 2 or 3, then binds the
     * indicator to the pager. Each reload runs it again, rebinding the indicator with fresh
     * counts.
     */
    private void setViewSDQK(Map<String, Object> dataMap) {
        List<Map<String, Object>> list = new ArrayList<>();
        List titles = new ArrayList();
        List news = new ArrayList();
        List newTitles = new ArrayList();

        // Only allVos goes through objToList; readVos and unReadVos are cast directly, so they
        // must already arrive as lists.
        List all=objToList(dataMap.get("allVos"));
        List read=(List)dataMap.get("readVos");
        List unRead=(List)dataMap.get("unReadVos");
        titles.add("全部("+StringUtil.formatNullTo_(dataMap.get("allCount"))+")");
        titles.add("已读("+StringUtil.formatNullTo_(dataMap.get("readCount"))+")");
        titles.add("未读("+StringUtil.formatNullTo_(dataMap.get("unReadCount"))+")");

        fragmentOne.setList(all,getIntent().getStringExtra("id"),1);
        fragmentTwo.setList(read,getIntent().getStringExtra("id"),2);
        fragmentThree.setList(unRead,getIntent().getStringExtra("id"),3);

        IndicatorHelper.bindIndicator(activity,activity_indicator,
                this.getResources().getColor(R.color.green_s),
                this.getResources().getColor(R.color.text_gray),
                activity_vp,titles,true,  new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List titles, int itemPosition, ViewPager vp) {
                        vp.setCurrentItem(itemPosition);
                        ((BaseFragment)fragments.get(itemPosition)).onVisible();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView ipagerTitleView, int itemPosition) {
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK reloads both the detail and the read state; the grid is
        // cleared and refilled, and setViewSDQK rebuilds the tabs.
        if(requestCode==1&&resultCode==RESULT_OK){
            getData();
            getDataSDQK();
        }
    }
}
