/*
 * Shows one submitted work application for a team and lets the viewer approve or revoke it. The
 * application id, team id, category code, applicant name and status arrive as intent extras.
 * initView builds the title from them, and getData asks the server for the full record, then fills
 * the text fields, the status badge, the sign-off remarks list and the attachments: document files
 * go to rl_file and other media to the media container. Tapping the approve button opens a popup
 * whose choice comes back through onItemClick, which posts the decision and reloads the detail,
 * while the title's revoke action posts a revoke and closes the screen. Both write actions set
 * RESULT_OK so the caller can react.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterWorkApprovalExplain;
import com.pribetro.school.base.BaseActivity;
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
 * Implements OnItemClickListener so the approval popup can hand the chosen decision back to
 * onItemClick.
 */
public class StudentYunWorkApplicationApprovalActivity extends BaseActivity implements OnItemClickListener {
    private BaseTextView btv_applyTime, btv_DateStr, bat_reason, btv_duration, btv_destination, btv_status, btv_tongyi;
    private MediaContainer fragment_yhs_mediacontainer;
    private BaseRecyclerView brv_assesses;
    private AdapterWorkApprovalExplain adapter;
    private RecyclerView rl_file;
    /**
     * Built once in initData and reused, so every tap of btv_tongyi shows the same popup instance.
     */
    private PopupWorkApplicationApproval popupWorkApplicationApproval;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_application_approval);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //类型
        String type = "";
        // The "type" extra must be present, since a switch on a null String throws
        // NullPointerException; a code outside "0" to "4" leaves type empty, so the title reads
        // only the name followed by 的申请.
        switch (getIntent().getStringExtra("type")) {
            case "0":
                type = "请假";
                break;
            case "1":
                type = "补签到";
                break;
            case "2":
                type = "加班";
                break;
            case "3":
                type = "公差";
                break;
            case "4":
                type = "公出";
                break;
        }
        // The revoke action is offered only when the status extra is "0", the pending state in the
        // status codes listed in getData; it comes from the intent, so reloading the detail never
        // changes the title.
        if ("0".equals(getIntent().getStringExtra("status"))) {
            setTitleParams(getIntent().getStringExtra("name") + "的" + type + "申请", "撤销", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    del();
                }
            });
        } else {
            setTitleParams(getIntent().getStringExtra("name") + "的" + type + "申请", null, null);
        }
        btv_applyTime = findViewById(R.id.btv_applyTime);
        btv_DateStr = findViewById(R.id.btv_DateStr);
        bat_reason = findViewById(R.id.bat_reason);
        btv_duration = findViewById(R.id.btv_duration);
        btv_destination = findViewById(R.id.btv_destination);
        btv_status = findViewById(R.id.btv_status);
        btv_tongyi = findViewById(R.id.btv_tongyi);
        brv_assesses = findViewById(R.id.brv_assesses);
        brv_assesses.setLayoutManager(new LinearLayoutManager(activity));
        fragment_yhs_mediacontainer = findViewById(R.id.fragment_yhs_mediacontainer);
        rl_file = findViewById(R.id.rl_file);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rl_file.setLayoutManager(linearLayoutManager);
        fragment_yhs_mediacontainer.setShowAdd(false);
        fragment_yhs_mediacontainer.setScaleWhenOneImage(false);
        // Item taps and delete requests are passed straight back to the container with its own
        // list and item.
        fragment_yhs_mediacontainer.init(this, 5, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer container, List items, int index, Map item) {
                container.showMedia(items, index, item);
            }

            @Override
            public void onDelete(MediaContainer container, List items, Map item) {
                container.delMedia(items, item);
            }
        });
        // A page extra of 1 hides the approve button; with no extra, the default 0 leaves it
        // visible.
        if (getIntent().getIntExtra("page", 0) == 1) {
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
        getData();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The decision itself is not sent here; it arrives later through onItemClick once the
        // popup reports a choice.
        if (v.getId() == R.id.btv_tongyi) {
            popupWorkApplicationApproval.toShow();
        }
    }

    private void getData() {
        // Identifies the viewer by userId and collegeId from the login info, and the record by
        // teamId and applyId from the intent.
        Map map = new HashMap();
        map.put("userId", askServer.getPostInfo().get("userId"));
        map.put("collegeId", askServer.getPostInfo().get("collegeId"));
        map.put("teamId", getIntent().getStringExtra("teamId"));
        map.put("applyId", getIntent().getStringExtra("applyId"));
        requestGetData(map, "/app/cloudClass/leaveApply/getApplyDetail",
                new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        Map body = objToMap(object);
                        // The + "" turns a missing key into the text "null", so formatNullTo_
                        // always receives a non-null string.
                        btv_applyTime.setText(StringUtil.formatNullTo_(body.get("applyTime") + ""));
                        // Shows the range as start, a spaced dash, then end, each formatted on its
                        // own.
                        btv_DateStr.setText(StringUtil.formatNullTo_(body.get("startDateStr") + "") + " - " + StringUtil.formatNullTo_(body.get("endDateStr") + ""));
                        bat_reason.setText(StringUtil.formatNullTo_(body.get("reason") + ""));
                        btv_duration.setText(StringUtil.formatNullTo_(body.get("duration") + ""));
                        btv_destination.setText(StringUtil.formatNullTo_(body.get("destination") + ""));
                        //0待审批 , 1审批中  2 通过 3 未通过 4已撤销
                        switch (StringUtil.formatNullTo_(body.get("status") + "")) {
                            // A status outside "0" to "4" matches no case, leaving the badge's
                            // text and color as the layout or an earlier load left them.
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
                        // Any approveStatus other than "0" relabels the button for updating a
                        // decision; nothing sets the label back, so it stays through later
                        // reloads.
                        if (!"0".equals(StringUtil.formatNullTo_(body.get("approveStatus")))) {
                            btv_tongyi.setText("更新审批");
                        }
                        //签批批注
                        List explain = objToList(body.get("signApproves"));
                        // An adapter is built only when the remarks list is non-empty.
                        if (explain != null && explain.size() != 0) {
                            adapter = new AdapterWorkApprovalExplain(activity, explain);
                            brv_assesses.setAdapter(adapter);
                        }
                        //图片视频
                        List mediaContainers = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(body.get("annex") + ""));
                        // With no attachments, the container is hidden and rl_file gets no
                        // adapter.
                        if (mediaContainers == null || mediaContainers.size() == 0) {
                            fragment_yhs_mediacontainer.setVisibility(View.GONE);
                        } else {
                            List tips = new ArrayList();
                            for (int a = 0; a < mediaContainers.size(); a++) {
                                Map item = (Map) mediaContainers.get(a);
                                // Each file entry is turned into a FileEntity for rl_file and
                                // taken out of the media list.
                                if ("type_file".equals(item.get("type"))) {
                                    FileEntity fileEntity = new FileEntity(1, "", "");
                                    fileEntity.setUri(item.get("file_url") + "");
                                    fileEntity.setSize(item.get("size") + "");
                                    fileEntity.setName(item.get("name") + "");
                                    String[] extNames = new String[]{};
                                    int fileImgId = R.mipmap.file_picker_def;
                                    // Suffixes are matched exactly and in upper case, so a
                                    // lower-case "pdf" keeps the default icon; "IMG" sets the icon
                                    // id to 0.
                                    if ("TXT".equals(item.get("suffix") + ""))
                                        fileImgId = R.mipmap.file_picker_txt;
                                    else if ("PDF".equals(item.get("suffix") + ""))
                                        fileImgId = R.mipmap.file_picker_pdf;
                                    else if ("DOC".equals(item.get("suffix") + ""))
                                        fileImgId = R.mipmap.file_picker_word;
                                    else if ("PPT".equals(item.get("suffix") + ""))
                                        fileImgId = R.mipmap.file_picker_ppt;
                                    else if ("XLS".equals(item.get("suffix") + ""))
                                        fileImgId = R.mipmap.file_picker_excle;
                                    else if ("IMG".equals(item.get("suffix") + ""))
                                        fileImgId = 0;
                                    fileEntity.setFileType(new FileType(item.get("suffix") + "", extNames, fileImgId));
                                    tips.add(fileEntity);
                                    // For [file, image, file]: index 0 is removed and a goes back
                                    // to 0, then the image at 0 is kept, and the file now at 1 is
                                    // removed, leaving [image].
                                    mediaContainers.remove(a);
                                    // the next item moved into this index
                                    a--;
                                }
                            }
                            // Holds every file entry in its original order; an empty list still
                            // gets an adapter.
                            FilePickerShowAdapter filePickerShowAdapter = new FilePickerShowAdapter(activity, tips);
                            rl_file.setAdapter(filePickerShowAdapter);
                            // The container is shown even when every entry was a file and the
                            // remaining media list is empty.
                            fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
                            // Clearing first stops a reload after an approval from showing the
                            // same media twice.
                            fragment_yhs_mediacontainer.clearData();
                            fragment_yhs_mediacontainer.addAll(mediaContainers);
                            fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, Map item) {
        // The popup's map carries the decision fields; the same ids that getData sends are added
        // to it before it is posted.
        item.put("userId", askServer.getPostInfo().get("userId"));
        item.put("collegeId", askServer.getPostInfo().get("collegeId"));
        item.put("teamId", getIntent().getStringExtra("teamId"));
        item.put("applyId", getIntent().getStringExtra("applyId"));
        // The same map is passed as both request arguments, so the decision and ids travel
        // together.
        askServer.request_content(activity,
                "POST_CONTENT",
                "api",
                AskServer.url_pro + "/app/cloudClass/leaveApply/approve",
                item,
                item,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity body = (ApiResultEntity) object;
                        // Only code 200 counts as success; RESULT_OK tells the starter that
                        // something changed, and getData redraws the status, remarks and button
                        // label from the server.
                        if (body.getCode() == 200) {
                            setResult(RESULT_OK);
                            getData();
                        } else {
                            apiNotDone(body);
                        }
                    }

                    @Override
                    public void complete() {
                    }
                },
                0);
    }

    //撤销申请
    private void del() {
        // Revokes the application and closes the screen once the request returns its object.
        Map map = new HashMap();
        // Sends every entry of the login info, not only userId and collegeId, plus the team and
        // application ids.
        map.putAll(askServer.getPostInfo());
        map.put("teamId", getIntent().getStringExtra("teamId"));
        map.put("applyId", getIntent().getStringExtra("applyId"));
        requestPostData(map, "/app/cloudClass/leaveApply/revoke",
                new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        // RESULT_OK lets the starting screen refresh before this one finishes.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

}
