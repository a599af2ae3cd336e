/*
 * Shows one attendance application in detail and lets the viewer approve it or, while it is still
 * pending, withdraw it. The intent supplies the type and status codes used for the title, the
 * applicant name, the team and application ids sent with each request, and a page flag that hides
 * the approval button. getData posts to the detail endpoint and fills the text fields, the
 * approval history and the attachments. The approval popup reports its choice through onItemClick,
 * which posts the approval and then calls getData again. A successful approval sets RESULT_OK and
 * stays open, while a successful withdrawal sets RESULT_OK and closes the screen.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWorkApprovalExplain;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.popup.PopupWorkApplicationApproval;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.filepicker.adapter.FilePickerShowAdapter;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.oa.filepicker.model.FileType;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 考勤申请详情与审批
 */
public class ActivityWorkApplicationApproval extends BaseActivity implements OnItemClickListener {
    /**
     * Text views filled by getData; each value is concatenated onto an empty string and passed
     * through StringUtil.formatNullTo_ before display.
     */
    private BaseTextView btv_applyTime;
    private BaseTextView btv_DateStr;
    private BaseTextView bat_reason;
    private BaseTextView btv_duration;
    private BaseTextView btv_destination;
    private BaseTextView btv_status;
    /**
     * Approval button: it opens the popup, is hidden when the intent page extra is 1, and has its
     * text changed when the detail reports a non-"0" approveStatus.
     */
    private BaseTextView btv_tongyi;
    private BaseRecyclerView brv_assesses;
    private AdapterWorkApprovalExplain adapter;
    /**
     * Created in initData with this activity as its listener, so the popup's choice arrives in
     * onItemClick.
     */
    private PopupWorkApplicationApproval popupWorkApplicationApproval;
    /**
     * Holds the attachments that are not of type type_file; file attachments are listed in rl_file
     * instead.
     */
    private MediaContainer fragment_yhs_mediacontainer;
    private RecyclerView rl_file;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_application_approval);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String title = "";
        // Maps the intent type code to the label used in the title; an unmatched code leaves the
        // label empty, so the title becomes the name plus the fixed text with nothing in between.
        switch (getIntent().getStringExtra("type")) {
            case "0":
                title = "请假";
                break;
            case "1":
                title = "补签到";
                break;
            case "2":
                title = "加班";
                break;
            case "3":
                title = "公差";
                break;
            case "4":
                title = "公出";
                break;
        }
        // Only status "0", which the status switch below shows as pending, gets a title-bar
        // action; that action calls del to withdraw the application.
        if ("0".equals(getIntent().getStringExtra("status"))) {
            setTitleParams(getIntent().getStringExtra("name") + "的" + title + "申请", "撤销", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    del();
                }
            });
        } else {
            setTitleParams(getIntent().getStringExtra("name") + "的" + title + "申请", null, null);
        }
        btv_applyTime = (BaseTextView) findViewById(R.id.btv_applyTime);
        btv_DateStr = (BaseTextView) findViewById(R.id.btv_DateStr);
        bat_reason = (BaseTextView) findViewById(R.id.bat_reason);
        btv_duration = (BaseTextView) findViewById(R.id.btv_duration);
        btv_destination = (BaseTextView) findViewById(R.id.btv_destination);
        btv_status = (BaseTextView) findViewById(R.id.btv_status);
        btv_tongyi = (BaseTextView) findViewById(R.id.btv_tongyi);
        brv_assesses = (BaseRecyclerView) findViewById(R.id.brv_assesses);
        brv_assesses.setLayoutManager(new LinearLayoutManager(activity));
        fragment_yhs_mediacontainer = (MediaContainer) findViewById(R.id.fragment_yhs_mediacontainer);
        rl_file = (RecyclerView) findViewById(R.id.rl_file);
        // The file list gets its own vertical layout manager, separate from the history list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rl_file.setLayoutManager(layoutManager);
        /**
         * 设置不显示添加按钮
         */
        fragment_yhs_mediacontainer.setShowAdd(false);
        /**
         * 设置单张图的样式
         */
        fragment_yhs_mediacontainer.setScaleWhenOneImage(false);
        // The container is read-only here: a tap previews the tapped media item, and the delete
        // callback removes an item only from the container's own data.
        fragment_yhs_mediacontainer.init(this, 5, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List mDatas, int postion, Map map) {
                mediaContainer.showMedia(mDatas, postion, map);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List mDatas, Map map) {
                mediaContainer.delMedia(mDatas, map);
            }
        });

        // A page extra of 1 hides the approval button; any other value, or none, keeps it visible.
        if (getIntent().getIntExtra("page",0)==1){
            btv_tongyi.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_tongyi, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        popupWorkApplicationApproval = new PopupWorkApplicationApproval(activity);
        popupWorkApplicationApproval.setOnItemClickListener(this);
        // Loads the detail once on start; onItemClick calls getData again after an approval so the
        // screen shows the new state.
        getData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.btv_tongyi) {
            popupWorkApplicationApproval.toShow();
        }
    }

    private void getData() {
        Map<String, Object> postInfo = new HashMap<>();
        // Identifies the request by the user and college ids from askServer's post info, together
        // with the team and application ids from the intent.
        postInfo.put("userId", askServer.getPostInfo().get("userId"));
        postInfo.put("collegeId", askServer.getPostInfo().get("collegeId"));
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        postInfo.put("applyId", getIntent().getStringExtra("applyId"));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/mobilesign/getUserApplyDetail", postInfo, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object body) {
                L.i(body);
                ApiResultEntity apiResultEntity = (ApiResultEntity) body;
                if (apiResultEntity.getCode() == 200) {
                    // A null or empty body shows a toast and returns before any field is touched,
                    // so the views keep whatever they showed before.
                    if (apiResultEntity.getBody() == null || "".equals(apiResultEntity.getBody())) {
                        ToastUtil.showToast("无匹配数据");
                        return;
                    }
                    Map map1 = objToMap(apiResultEntity.getBody());
                    /**
                     * 申请时间
                     */
                    btv_applyTime.setText(StringUtil.formatNullTo_("" + map1.get("applyTime")));
                    /**
                     * 起始时间
                     */
                    btv_DateStr.setText(StringUtil.formatNullTo_("" + map1.get("startDateStr")) + " - " + StringUtil.formatNullTo_("" + map1.get("endDateStr")));
                    /**
                     * 原因
                     */
                    bat_reason.setText(StringUtil.formatNullTo_("" + map1.get("reason")));
                    /**
                     * 时长
                     */
                    btv_duration.setText(StringUtil.formatNullTo_("" + map1.get("duration")));
                    /**
                     * 目的地
                     */
                    btv_destination.setText(StringUtil.formatNullTo_("" + map1.get("destination")));
                    /**
                     * 状态
                     */
                    String status = StringUtil.formatNullTo_("" + map1.get("status"));
                    // A code outside 0 to 4 leaves the status text and color as they were.
                    switch (status) {
                        case "0":
                            btv_status.setText("待审批");
                            btv_status.setTextColor(getResources().getColor(R.color.c438FE2));
                            break;
                        case "1":
                            btv_status.setText("审批中");
                            btv_status.setTextColor(getResources().getColor(R.color.cFF9600));
                            break;
                        case "2":
                            btv_status.setText("通过");
                            btv_status.setTextColor(getResources().getColor(R.color.checked_green));
                            break;
                        case "3":
                            btv_status.setText("未通过");
                            btv_status.setTextColor(getResources().getColor(R.color.cF15A4A));
                            break;
                        case "4":
                            btv_status.setText("已撤销");
                            btv_status.setTextColor(getResources().getColor(R.color.text_gray999));
                            break;
                    }
                    /**
                     * 已审批过时按钮改为更新审批
                     */
                    if (!"0".equals(StringUtil.formatNullTo_(map1.get("approveStatus")))) {
                        // The text is only ever changed away from the layout's label, never set
                        // back, so a reload cannot restore it.
                        btv_tongyi.setText("更新审批");
                    }
                    /**
                     * 审批说明
                     */
                    List signApprovals = objToList(map1.get("signApproves"));
                    // A missing or empty history leaves brv_assesses without a new adapter; each
                    // reload that has entries builds a fresh adapter over the new list.
                    if (signApprovals != null && signApprovals.size() != 0) {
                        adapter = new AdapterWorkApprovalExplain(activity, signApprovals);
                        brv_assesses.setAdapter(adapter);
                    }

                    // The annex value is turned into a string, passed through
                    // StringUtil.disloadLayerOfList and parsed as a JSON list of maps; a null or
                    // empty result hides the media container.
                    List list = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList("" + map1.get("annex")));
                    if (list == null || list.size() == 0) {
                        fragment_yhs_mediacontainer.setVisibility(View.GONE);
                    } else {
                        ArrayList<FileEntity> fileEntities = new ArrayList<>();
                        // Splits the list in place: files move to fileEntities and the rest stay
                        // for the media container. E.g. [file A, image B, file C]: i=0 removes A
                        // and drops to -1, i=0 keeps B, i=1 removes C, leaving [B] as media and
                        // [A, C] as files.
                        for (int i = 0; i < list.size(); i++) {
                            Map map = (Map) list.get(i);
                            if ("type_file".equals(map.get("type"))) {
                                FileEntity fileEntity = new FileEntity(1, "", "");
                                fileEntity.setUri("" + map.get("file_url"));
                                fileEntity.setSize("" + map.get("size"));
                                fileEntity.setName("" + map.get("name"));
                                // Picks the icon by suffix with case-sensitive matches, so "pdf"
                                // in lowercase gets the default icon; "IMG" leaves res at 0,
                                // meaning no icon resource is set.
                                int res = 0;
                                if ("TXT".equals("" + map.get("suffix"))) {
                                    res = R.mipmap.file_picker_txt;
                                } else if ("PDF".equals("" + map.get("suffix"))) {
                                    res = R.mipmap.file_picker_pdf;
                                } else if ("DOC".equals("" + map.get("suffix"))) {
                                    res = R.mipmap.file_picker_word;
                                } else if ("PPT".equals("" + map.get("suffix"))) {
                                    res = R.mipmap.file_picker_ppt;
                                } else if ("XLS".equals("" + map.get("suffix"))) {
                                    res = R.mipmap.file_picker_excle;
                                } else if ("IMG".equals("" + map.get("suffix"))) {
                                } else {
                                    res = R.mipmap.file_picker_def;
                                }
                                // The file type is built with no extension list, only the suffix
                                // name and the icon chosen above.
                                String[] strings = new String[0];
                                fileEntity.setFileType(new FileType("" + map.get("suffix"), strings, res));
                                fileEntities.add(fileEntity);
                                // 文件从多媒体列表中移出，索引回退以免跳过下一项
                                list.remove(i);
                                i--;
                            }
                        }
                        // The file adapter is set even when fileEntities is empty, which replaces
                        // any file list left over from an earlier load.
                        FilePickerShowAdapter filePickerShowAdapter = new FilePickerShowAdapter(activity, fileEntities);
                        rl_file.setAdapter(filePickerShowAdapter);
                        fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
                        // Clearing first keeps a reload after approval from adding the same media
                        // a second time.
                        fragment_yhs_mediacontainer.clearData();
                        fragment_yhs_mediacontainer.addAll(list);
                        fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onItemClick(View view, Map map) {
        // The popup's map becomes the request body after these ids are added to it in place; any
        // popup keys with the same names are overwritten.
        map.put("userId", askServer.getPostInfo().get("userId"));
        map.put("collegeId", askServer.getPostInfo().get("collegeId"));
        map.put("teamId", getIntent().getStringExtra("teamId"));
        map.put("applyId", getIntent().getStringExtra("applyId"));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/mobilesign/approveUserApply", map, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object body) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) body;
                if (apiResultEntity.getCode() == 200) {
                    // RESULT_OK is set before reloading, so the screen stays open and its status
                    // and button text show the approval.
                    setResult(RESULT_OK);
                    getData();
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
     * Withdraws the application using the same four identifiers as getData; it is reachable only
     * through the title action added when the status extra is "0".
     */
    private void del() {
        Map<String, Object> postInfo = new HashMap<>();
        postInfo.put("userId", askServer.getPostInfo().get("userId"));
        postInfo.put("collegeId", askServer.getPostInfo().get("collegeId"));
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        postInfo.put("applyId", getIntent().getStringExtra("applyId"));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/mobilesign/unDoApply", postInfo, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object body) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) body;
                if (apiResultEntity.getCode() == 200) {
                    // Sets RESULT_OK so the launching screen is told of the withdrawal, then
                    // closes, because the detail no longer applies.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

}
