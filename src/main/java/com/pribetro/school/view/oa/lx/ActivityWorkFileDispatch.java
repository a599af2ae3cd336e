/*
 * Shows the details of one sent workflow file and lets the user revoke it. The layout is set in
 * setView and the views are looked up in initView. initData then starts the detail request and
 * builds a three-page pager of list fragments. The detail callback fills the fields (workflowId,
 * currentNodeId, current, workContent, workflowType, users) that the click handlers later put into
 * intents. Tapping btv_sdqk or btv_xiangqing shows either the read-info tabs or the flow log list,
 * depending on workflowType. The title action deletes the file after confirmation and closes the
 * screen when that succeeds.
 */
package com.pribetro.school.view.oa.lx;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterWorkFileFlowLogList;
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
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Detail screen for a dispatched workflow file. Three requests (detail, read info, flow log) fill
 * separate panels, and onClick switches between those panels.
 */
public class ActivityWorkFileDispatch extends BaseActivity {
    /**
     * Tab-like text whose click shows the ns_jhnr panel and hides the other two panels.
     */
    private BaseTextView btv_jhnr;
    private BaseTextView btv_sdqk;
    private BaseTextView btv_open_pizhu;
    private BaseTextView btv_xiangqing;
    private BaseTextView btv_title;
    private BaseTextView btv_createName;
    private BaseTextView btv_createTime;
    private BaseTextView btv_status;
    private BaseTextView btv_workflowLog;
    private BaseTextView btv_workContent;
    private BaseTextView btv_approverNames;
    private BaseTextView btv_fileTypeName;
    private BaseTextView btv_workflowType;
    private BaseTextView btv_modify;
    private BaseTextView btv_name;//文件审批人

    /**
     * Three alternative panels. After any tab click in onClick, ns_jhnr is shown alone, or exactly
     * one of ll_sdqk and ll_lzrz is shown.
     */
    private LinearLayout ll_sdqk;
    private LinearLayout ll_lzrz;
    private NestedScrollView ns_jhnr;

    /**
     * The three instances exist from construction, so setViewSDQK can hand them their lists
     * directly. Their order (all, read, unread) matches the indicator titles built there.
     */
    FragmentWorkFileDispatch fragmentOne = new FragmentWorkFileDispatch();
    FragmentWorkFileDispatch fragmentTwo = new FragmentWorkFileDispatch();
    FragmentWorkFileDispatch fragmentThree = new FragmentWorkFileDispatch();
    private MagicIndicator activity_indicator;
    private NoScrollViewPager activity_vp;
    /**
     * Raw list of pager pages, filled in initData. The indicator click handler and the onReady
     * listener read it by pager position.
     */
    private List fragments;

    /**
     * rl_file lists attachments of type "type_file", rl_log_list lists the flow log entries, and
     * the media container shows the remaining attachments.
     */
    RecyclerView rl_file;
    RecyclerView rl_log_list;
    MediaContainer item_img_mediacontainer;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_file_dispatch);
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        // The title action only opens a confirmation dialog. Only the positive button calls del().
        // The negative button has a null listener, so it just dismisses the dialog.
        setTitleParams("发件详情", "撤销", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("确认撤销吗？撤销后，TA人将无法看该文件。")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int w) {
                                del();
                            }
                        })
                        .create().show();
            }
        });
        btv_title = (BaseTextView) findViewById(R.id.btv_title);
        btv_workContent = (BaseTextView) findViewById(R.id.btv_workContent);
        btv_jhnr = (BaseTextView) findViewById(R.id.btv_jhnr);
        btv_sdqk = (BaseTextView) findViewById(R.id.btv_sdqk);
        ns_jhnr = (NestedScrollView) findViewById(R.id.ns_jhnr);
        ll_sdqk = (LinearLayout) findViewById(R.id.ll_sdqk);
        ll_lzrz = (LinearLayout) findViewById(R.id.ll_lzrz);
        btv_status = (BaseTextView) findViewById(R.id.btv_status);
        btv_workflowLog = (BaseTextView) findViewById(R.id.btv_workflowLog);
        btv_open_pizhu = (BaseTextView) findViewById(R.id.btv_open_pizhu);
        btv_xiangqing = (BaseTextView) findViewById(R.id.btv_xiangqing);
        btv_title = (BaseTextView) findViewById(R.id.btv_title);
        btv_createName = (BaseTextView) findViewById(R.id.btv_createName);
        btv_createTime = (BaseTextView) findViewById(R.id.btv_createTime);
        btv_workContent = (BaseTextView) findViewById(R.id.btv_workContent);
        btv_approverNames = (BaseTextView) findViewById(R.id.btv_approverNames);
        btv_fileTypeName = (BaseTextView) findViewById(R.id.btv_fileTypeName);
        btv_workflowType = (BaseTextView) findViewById(R.id.btv_workflowType);
        btv_modify = (BaseTextView) findViewById(R.id.btv_modify);
        btv_name = (BaseTextView) findViewById(R.id.btv_name);
        item_img_mediacontainer = (MediaContainer) findViewById(R.id.item_img_mediacontainer);
        rl_file = (RecyclerView) findViewById(R.id.rl_file);
        // Vertical list for the file attachments, filled by getData once the detail arrives.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_file.setLayoutManager(manager);

        rl_log_list = (RecyclerView) findViewById(R.id.rl_log_list);
        rl_log_list.setLayoutManager(new LinearLayoutManager(activity));


        item_img_mediacontainer.setShowAdd(false);
        item_img_mediacontainer.setScaleWhenOneImage(false);
        // The container callbacks forward clicks to showMedia and deletions to delMedia on the
        // same container, passing the url list and param map through unchanged.
        item_img_mediacontainer.init(this, 5, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List urlList, int index, Map param2) {
                mediaContainer.showMedia(urlList, index, param2);
            }
            @Override
            public void onDelete(MediaContainer mediaContainer, List urlList, Map param2) {
                mediaContainer.delMedia(urlList, param2);
            }
        });


        // The indicator and pager are only found here. The indicator is bound later in
        // setViewSDQK, once the read counts are known for the tab titles.
        activity_indicator = (MagicIndicator) findViewById(R.id.activity_indicator);
        activity_vp = (NoScrollViewPager) findViewById(R.id.activity_vp);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // These four views send their clicks to onClick below, where btv_sdqk and btv_xiangqing
        // share one branch.
        this.setClickListener(btv_jhnr, false);
        this.setClickListener(btv_approverNames, false);
        this.setClickListener(btv_sdqk, false);
        this.setClickListener(btv_xiangqing, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The detail request is started before the pager exists. Its callback touches only views
        // found in initView, not the fragments.
        getData();

        fragments = new ArrayList();
        FragmentManager fragmentManager = getSupportFragmentManager();

        addFragmentToList(activity, fragments, fragmentManager,
                fragmentOne,
                fragmentTwo,
                fragmentThree
        );

        CFragmentPagerAdapter pagerAdapter = new CFragmentPagerAdapter(fragmentManager, 1, fragments);
        // The offscreen limit equals the page count (3), so no page is destroyed while the user
        // switches tabs. Each fragment keeps the list it was given.
        activity_vp.setOffscreenPageLimit(fragments.size());
        activity_vp.setAdapter(pagerAdapter);
        activity_indicator.setBackgroundResource(R.color.white);

        // Only page 0 gets a ready listener. Other pages get onVisible from the indicator click
        // handler, but the first page is shown without a click, so it is made visible here once it
        // reports ready.
        BaseFragment fragmentCurrent = (BaseFragment) fragments.get(0);
        fragmentCurrent.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                BaseFragment fragmentCurrentTmp = (BaseFragment) fragments.get(0);
                fragmentCurrentTmp.onVisible();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, then the switch acts on the clicked view's id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_jhnr:
                //激活内容
                ns_jhnr.setVisibility(View.VISIBLE);
                ll_sdqk.setVisibility(View.GONE);
                ll_lzrz.setVisibility(View.GONE);
                btv_jhnr.setTextColor(getResources().getColor(R.color.green));

                btv_sdqk.setTextColor(getResources().getColor(R.color.text_black));
                btv_xiangqing.setVisibility(View.VISIBLE);
                btv_open_pizhu.setVisibility(View.GONE);
                btv_workflowLog.setVisibility(View.VISIBLE);
                break;
            // All four workflow values come from getData. If the detail has not arrived yet, they
            // are still the empty strings they were initialised with.
            case R.id.btv_open_pizhu:
                //打开批注界面
                Intent intent = new Intent();
                intent.putExtra("workContent", workContent);
                intent.putExtra("currentNodeId", currentNodeId);
                intent.putExtra("workflowId", workflowId);
                intent.putExtra("current", current);
                // teamId is forwarded from the intent that launched this screen, not from the
                // detail response.
                intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
                startActivityForResult(ActivityWorkAnnotationDetails.class, intent, false);
                break;
            // Both views run the same code, so either one switches to the read-info or log view.
            case R.id.btv_sdqk:
            case R.id.btv_xiangqing:
                //收读情况
                if ("0".equals(workflowType)) {
                    ll_sdqk.setVisibility(View.VISIBLE);
                    getDataSDQK();
                    ll_lzrz.setVisibility(View.GONE);
                } else {
                    ll_sdqk.setVisibility(View.GONE);
                    ll_lzrz.setVisibility(View.VISIBLE);
                    getWorkflowLogList();
                }
                ns_jhnr.setVisibility(View.GONE);
                btv_sdqk.setTextColor(getResources().getColor(R.color.green));

                btv_jhnr.setTextColor(getResources().getColor(R.color.text_black));
                btv_xiangqing.setVisibility(View.GONE);
                btv_open_pizhu.setVisibility(View.VISIBLE);

                btv_workflowLog.setVisibility(View.GONE);
                break;
            // Opens the people screen with the workflow type and the users collected from
            // nodeList, serialized to JSON.
            case R.id.btv_approverNames:
                intent = new Intent();
                intent.putExtra("type", workflowType);
                intent.putExtra("isDrag", true);
                intent.putExtra("json", JsonHelper.getInstance().listToJson(users));
                intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
                intent.setClass(activity, ActivityWorkPeople.class);//签收人
                startActivity(intent);
                break;
        }
    }

    //激活内容
    private String workflowId = "";
    /**
     * These stay "" until a successful detail response, and they are overwritten on every reload.
     */
    private String currentNodeId = "";
    private String workContent = "";
    private String current = "";
    private String reply = "";
    private String workflowType = "";
    /**
     * Holds the "member" value of each nodeList entry. It is rebuilt on every detail load and sent
     * as JSON to ActivityWorkPeople.
     */
    private List users = new ArrayList<>();

    /**
     * GET to getById with the id and teamId from the launching intent. A code 200 with a non-empty
     * body fills the fields and views. A code 200 with an empty body only shows a toast. Other
     * codes go to apiNotDone, and transport failures go to onFailer.
     */
    private void getData() {
        Map param = askServer.getPostInfo();
        param.put("id", getIntent().getStringExtra("id"));
        param.put("teamId", getIntent().getStringExtra("teamId"));
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/workflow/getById", param, new AskServer.OnResult() {
            @Override
            public void success(Object result) {
                L.i(result);
                ApiResultEntity entity = (ApiResultEntity) result;
                if (entity.getCode() == 200) {
                    if (entity.getBody() == null || "".equals(entity.getBody())) {
                        ToastUtil.showToast("无匹配数据");
                    } else {
                        // RESULT_OK is set as soon as a non-empty detail
                        // arrives, so the caller gets OK with the launching intent even when the
                        // user just backs out.
                        setResult(RESULT_OK, getIntent());
                        Map m = objToMap(entity.getBody());
                        // Prefixing "" turns a missing value into the text "null" before
                        // formatNullTo_ receives it. The same pattern is used for every field
                        // below.
                        workflowId = StringUtil.formatNullTo_("" + m.get("id"));
                        // currentNode is converted with objToMap on each of these four reads. It
                        // supplies the node id, current, reply and, further down, the approver
                        // name.
                        currentNodeId = StringUtil.formatNullTo_("" + objToMap(m.get("currentNode")).get("id"));
                        current = StringUtil.formatNullTo_("" + objToMap(m.get("currentNode")).get("current"));
                        reply = StringUtil.formatNullTo_("" + objToMap(m.get("currentNode")).get("reply"));
                        btv_workflowLog.setText(StringUtil.formatNullTo_("" + m.get("workflowLog")));
                        btv_title.setText(StringUtil.formatNullTo_("" + m.get("headline")));
                        btv_createName.setText(StringUtil.formatNullTo_("" + objToMap(m.get("user")).get("realName")));
                        // The suffix is joined before formatting, so a missing createTime reaches
                        // formatNullTo_ as "null 发起", not as "null".
                        btv_createTime.setText(StringUtil.formatNullTo_(m.get("createTime") + " 发起"));
                        workContent = StringUtil.formatNullTo_("" + m.get("text"));

                        // Links found in the text are made clickable. A click opens the URL with
                        // an ACTION_VIEW intent.
                        RegexUtil.showUrlOnTextView(workContent, btv_workContent, new RegexUtil.OnUrlClickListener() {
                            @Override
                            public void onUrlClick(String url) {
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                activity.startActivity(intent);
                            }
                        });
                        // Stored for onClick, where it decides between the read-info and log
                        // views. Codes other than "0", "1" and "2" leave the label unchanged.
                        workflowType = StringUtil.formatNullTo_("" + m.get("workflowType"));
                        switch (workflowType) {
                            case "0":
                                btv_workflowType.setText("共享流转");
                                break;
                            case "1":
                                btv_workflowType.setText("顺序流转");
                                break;
                            case "2":
                                btv_workflowType.setText("自由流转");
                                break;
                        }
                        // Only the exact value "1" shows 是; anything else, including a missing
                        // key, shows 否.
                        if ("1".equals(StringUtil.formatNullTo_("" + m.get("modify")))) {
                            btv_modify.setText("是");
                        } else {
                            btv_modify.setText("否");
                        }

                        // Each label gets a gray prefix through Html.fromHtml, followed by the
                        // value from the response.
                        btv_approverNames.setText(Html.fromHtml("<font color='#999999'>文件接收人：</font>" + StringUtil.formatNullTo_("" + m.get("approverNames"))));
                        btv_name.setText(Html.fromHtml("<font color='#999999'>文件审批人：</font>" + StringUtil.formatNullTo_("" + objToMap(m.get("currentNode")).get("name"))));
                        btv_fileTypeName.setText(Html.fromHtml("<font color='#999999'>文件类型：</font>" + StringUtil.formatNullTo_("" + m.get("fileTypeName"))));

                        List nodelist = (List) m.get("nodeList");
                        // The list is cleared first, so a reload after onActivityResult does not
                        // add the members twice. A null nodeList leaves the list empty.
                        users.clear();
                        if (nodelist != null) {
                            for (Object o : nodelist) {
                                Map nodeMap = (Map) o;
                                users.add(nodeMap.get("member"));
                            }
                        }

                        // attachmentId is passed through disloadLayerOfList and then parsed into a
                        // list of maps. A null or empty result hides the media container.
                        List list = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList("" + m.get("attachmentId")));
                        if (list == null || list.size() == 0) {
                            item_img_mediacontainer.setVisibility(View.GONE);
                        } else {
                            // File attachments go to the file list, the rest stays for the media container
                            ArrayList<FileEntity> docs = new ArrayList<>();
                            // Removing an item and stepping i back keeps the loop on the element
                            // that moved into the freed slot. For example, [file, image, file]
                            // gives i=0 (removed), i=0 again (image kept), i=1 (removed), which
                            // leaves two docs and [image].
                            for (int i = 0; i < list.size(); i++) {
                                Map objMap = (Map) list.get(i);
                                if ("type_file".equals(objMap.get("type"))) {
                                    // Each attachment of type "type_file" becomes a FileEntity
                                    // built from its file_url, size and name.
                                    FileEntity fileEntity = new FileEntity(1, "", "");
                                    fileEntity.setUri(objMap.get("file_url") + "");
                                    fileEntity.setSize(objMap.get("size") + "");
                                    fileEntity.setName(objMap.get("name") + "");
                                    String[] types = new String[]{};
                                    int id = R.mipmap.file_picker_def;
                                    // The suffix must match exactly one of these upper-case
                                    // values, otherwise the default icon stays. "IMG" sets the
                                    // icon id to 0.
                                    if ("TXT".equals(objMap.get("suffix") + "")) {
                                        id = R.mipmap.file_picker_txt;
                                    } else if ("PDF".equals(objMap.get("suffix") + "")) {
                                        id = R.mipmap.file_picker_pdf;
                                    } else if ("DOC".equals(objMap.get("suffix") + "")) {
                                        id = R.mipmap.file_picker_word;
                                    } else if ("PPT".equals(objMap.get("suffix") + "")) {
                                        id = R.mipmap.file_picker_ppt;
                                    } else if ("XLS".equals(objMap.get("suffix") + "")) {
                                        id = R.mipmap.file_picker_excle;
                                    } else if ("IMG".equals(objMap.get("suffix") + "")) {
                                        id = 0;
                                    }
                                    // The FileType gets the raw suffix text, an empty type array
                                    // and the chosen icon id.
                                    fileEntity.setFileType(new FileType(objMap.get("suffix") + "", types, id));
                                    docs.add(fileEntity);
                                    list.remove(i);
                                    i--;
                                }
                            }
                            // A new adapter is built on every load, so the file list is replaced
                            // rather than appended to.
                            FilePickerShowAdapter adapter = new FilePickerShowAdapter(activity, docs);
                            rl_file.setAdapter(adapter);

                            // clearData before addAll makes a reload replace the container's
                            // items, not add to them. Only the items left after the removals above
                            // reach the container.
                            item_img_mediacontainer.setVisibility(View.VISIBLE);
                            item_img_mediacontainer.clearData();
                            item_img_mediacontainer.addAll(list);
                            item_img_mediacontainer.getAdapter().notifyDataSetChanged();
                        }

                        // Maps the status code to a label. An unknown code leaves whatever text
                        // the label already had.
                        switch (StringUtil.formatNullTo_("" + m.get("workflowStatus"))) {
                            case "alreadyApprove":
                                btv_status.setText("已审批");
                                break;
                            case "waitApprove":
                                btv_status.setText("待审批");
                                break;
                            case "waitModify":
                                btv_status.setText("待修改");
                                break;
                            case "alreadyModify":
                                btv_status.setText("已修改");
                                break;
                            case "alreadyRefuse":
                                btv_status.setText("已驳回");
                                break;
                            case "passed":
                                btv_status.setText("通过");
                                break;
                            case "unRead":
                                btv_status.setText("未读");
                                break;
                            case "prevRefuse":
                                btv_status.setText("前面的拒绝");
                                break;
                            case "flowing":
                                btv_status.setText("流转中");
                                break;
                            case "read":
                                btv_status.setText("已读");
                                break;
                            case "end":
                                btv_status.setText("结束");
                                break;
                            case "fail":
                                btv_status.setText("未通过");
                                break;
                            case "archived":
                                btv_status.setText("已归档");
                                break;
                        }

                    }
                } else {
                    // Non-200 codes are handed to apiNotDone without changing any field.
                    apiNotDone(entity);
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

    //收读情况
    private void getDataSDQK() {
        Map param = askServer.getPostInfo();
        param.put("id", getIntent().getStringExtra("id"));
        param.put("teamId", getIntent().getStringExtra("teamId"));
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/workflow/getWorkflowReadInfo", param, new AskServer.OnResult() {
            @Override
            public void success(Object result) {
                L.i(result);
                ApiResultEntity entity = (ApiResultEntity) result;
                if (entity.getCode() == 200) {
                    if (entity.getBody() == null || "".equals(entity.getBody())) {
                        ToastUtil.showToast("无匹配数据");
                    } else {
                        Map m = objToMap(entity.getBody());
                        setViewSDQK(m);
                    }
                } else {
                    apiNotDone(entity);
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

    /**
     * Builds the three tab titles with counts and gives each fragment its list. A key that is
     * missing or "" counts as an empty list; for example, allList of 5 with readList "" gives
     * "全部(5)" and "已读(0)".
     */
    private void setViewSDQK(Map dataMap) {
        List allList = new ArrayList<>();
        List unReadList = new ArrayList<>();
        List readList = new ArrayList<>();
        if (!"".equals(dataMap.get("allList")) && dataMap.get("allList") != null) {
            allList = (List) dataMap.get("allList");
        }
        if (!"".equals(dataMap.get("readList")) && dataMap.get("readList") != null) {
            readList = (List) dataMap.get("readList");
        }
        if (!"".equals(dataMap.get("unReadList")) && dataMap.get("unReadList") != null) {
            unReadList = (List) dataMap.get("unReadList");
        }
        List titles = new ArrayList<>();
        titles.add("全部(" + allList.size() + ")");
        titles.add("已读(" + readList.size() + ")");
        titles.add("未读(" + unReadList.size() + ")");
        // The lists go to the fragments in the same order as the titles, so tab i shows the list
        // counted in title i.
        fragmentOne.setList(allList);
        fragmentTwo.setList(readList);
        fragmentThree.setList(unReadList);

        // The indicator is bound again on every read-info load, so its titles always show the
        // latest counts.
        IndicatorHelper.bindIndicator(activity, activity_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), activity_vp, titles, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List list, int index, ViewPager viewPager) {
                // Switches the pager page, then calls onVisible on the fragment at the same index.
                // That index matches because the titles and fragments are in the same order.
                viewPager.setCurrentItem(index);
                BaseFragment fragmentCurrent = (BaseFragment) fragments.get(index);
                fragmentCurrent.onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int index) {

            }
        });
    }

    /**
     * Loads the flow log through requestGetData. Each response builds a new adapter for
     * rl_log_list.
     */
    private void getWorkflowLogList() {
        Map<String, Object> param = askServer.getPostInfo();
        param.put("id", getIntent().getStringExtra("id"));
        param.put("teamId", getIntent().getStringExtra("teamId"));
        requestGetData(param, "/app/workflow/getWorkflowLogList", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                AdapterWorkFileFlowLogList adapter = new AdapterWorkFileFlowLogList(activity, list);
                rl_log_list.setAdapter(adapter);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK triggers a reload. Both the detail and the read info
        // are requested again, whatever workflowType is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getData();
            getDataSDQK();
        }
    }

    /**
     * Sent only after the confirmation dialog. The same param map is passed as both map arguments
     * of request_content.
     */
    private void del() {
        Map param = askServer.getPostInfo();
        param.put("teamId", getIntent().getStringExtra("teamId"));
        param.put("id", getIntent().getStringExtra("id"));
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/workflow/delete", param, param, new AskServer.OnResult() {
            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if (entity.getCode() == 200) {
                    // The screen closes only when the delete returns code 200. Other codes stay on
                    // the screen and go to apiNotDone.
                    finish();
                } else {
                    apiNotDone(entity);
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

}
