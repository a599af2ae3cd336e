package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.popup.PopupWorkContent;
import com.pribetro.school.popup.PopupWorkFree;
import com.pribetro.school.popup.PopupWorkMessage;
import com.pribetro.school.util.RegexUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.filepicker.adapter.FilePickerShowAdapter;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.oa.filepicker.model.FileType;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Detail screen for one received workflow file. The action popups call back into onItemClick,
 * which submits reply, approve, end-annotation or refuse, depending on type.
 */
public class ActivityWorkFilePlan extends BaseActivity implements OnItemClickListener {

    private BaseTextView btv_title, btv_createName, btv_createTime,
            btv_workContent, btv_huifu, btv_approverNames,
            btv_fileTypeName, btv_workflowType, btv_modify,
            btv_name, btv_workflowLog, btv_open_piyue, btv_end_piyue, btv_openlog;
    private PopupWorkContent popupWorkContent;
    private PopupWorkMessage popupWorkMessage;
    private PopupWorkFree popupWorkFree;
    MediaContainer item_img_mediacontainer;
    private String workflowId = "", currentNodeId = "", workContent = "", current = "",
            reply = "", workflowStatus = "", nextMemberId = "", workflowType = "", readTime = "", nextNodeId = "";
    private int type = 0;//0普通回复1通过文件2结束批阅3驳回文件
    RecyclerView rl_file;
    /**
     * One member map per workflow node, in nodeList order. It is rebuilt on every load and sent as
     * JSON to ActivityWorkPeople.
     */
    private List users = new ArrayList();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_file_plan);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("收件详情", null, null);
        btv_title = (BaseTextView) findViewById(R.id.btv_title);
        btv_createName = (BaseTextView) findViewById(R.id.btv_createName);
        btv_createTime = (BaseTextView) findViewById(R.id.btv_createTime);
        btv_workContent = (BaseTextView) findViewById(R.id.btv_workContent);
        btv_huifu = (BaseTextView) findViewById(R.id.btv_huifu);
        btv_approverNames = (BaseTextView) findViewById(R.id.btv_approverNames);
        btv_fileTypeName = (BaseTextView) findViewById(R.id.btv_fileTypeName);
        btv_workflowType = (BaseTextView) findViewById(R.id.btv_workflowType);
        btv_modify = (BaseTextView) findViewById(R.id.btv_modify);
        btv_name = (BaseTextView) findViewById(R.id.btv_name);
        btv_workflowLog = (BaseTextView) findViewById(R.id.btv_workflowLog);
        btv_open_piyue = (BaseTextView) findViewById(R.id.btv_open_piyue);
        btv_end_piyue = (BaseTextView) findViewById(R.id.btv_end_piyue);
        btv_openlog = (BaseTextView) findViewById(R.id.btv_openlog);
        item_img_mediacontainer = (MediaContainer) findViewById(R.id.item_img_mediacontainer);

        rl_file = (RecyclerView) findViewById(R.id.rl_file);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_file.setLayoutManager(layoutManager);
        // Attachments are display only here: no add tile. Deleting goes through delMedia.
        item_img_mediacontainer.setShowAdd(false);
        item_img_mediacontainer.setScaleWhenOneImage(false);
        item_img_mediacontainer.init(this, 5, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List urls, int position, Map item) {
                mediaContainer.showMedia(urls, position, item);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List data, Map item) {
                mediaContainer.delMedia(data, item);
            }
        });

        popupWorkContent = new PopupWorkContent(activity);
        popupWorkMessage = new PopupWorkMessage(activity);
        popupWorkFree = new PopupWorkFree(activity);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_huifu, true);
        setClickListener(btv_open_piyue, true);
        setClickListener(btv_end_piyue, true);
        setClickListener(btv_openlog, true);
        setClickListener(btv_approverNames, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_end_piyue:
                // The action comes from the button label, so these strings must stay identical to
                // the labels set in getData for "endPostil" and "refuse".
                if ("结束批阅".equals(btv_end_piyue.getText().toString().trim())) {
                    type = 2;
                    popupWorkContent.setTitle("结束批阅").setHint("请确认已完成文件批注，提交后将无法再次修改批注").setContentKey("reply").setOnItemClickListener(this).toShow();
                } else if ("驳回文件".equals(btv_end_piyue.getText().toString().trim())) {
                    type = 3;
                    popupWorkContent.setTitle("驳回文件").setHint("请输入驳回原因").setContentKey("reply").setOnItemClickListener(this).toShow();
                }
                break;
            case R.id.btv_huifu:
                // The label also decides the mode here. "回复" means the reply action with nothing
                // sent yet, and "通过批示" means approve. Any other label, such as "查看回复（已回）", falls
                // through to a read-only view of the stored reply.
                if ("回复".equals(btv_huifu.getText().toString().trim())) {
                    type = 0;
                    popupWorkContent.setTitle("回复文件").setHint("请输入您的回复").setContentKey("reply").setOnItemClickListener(this).toShow();
                } else if ("通过批示".equals(btv_huifu.getText().toString().trim())) {
                    type = 1;
                    // This label is only set when workflowType is "2", so only that flow type
                    // opens popupWorkFree.
                    if ("自由流转".equals(btv_workflowType.getText().toString().trim())) {
                        popupWorkFree.setTitle("通过文件").setHint("请输入通过批示").setContentKey("reply").setOnItemClickListener(this).toShow();
                    } else {
                        popupWorkContent.setTitle("通过文件").setHint("请输入通过批示").setContentKey("reply").setOnItemClickListener(this).toShow();
                    }
                } else {
                    popupWorkMessage.setTitle("查看回复内容").setMessage(reply).toShow();
                }
                break;
            case R.id.btv_openlog:
                Intent intent1 = new Intent();
                intent1.putExtra("id", getIntent().getStringExtra("id"));//主键id
                intent1.putExtra("teamId", getIntent().getStringExtra("teamId"));//单位码
                intent1.putExtra("workflowStatus", workflowStatus);
                startActivityForResult(ActivityWorkFileFlowLogList.class, intent1, false);
                break;
            case R.id.btv_open_piyue:
                if ("批注".equals(btv_open_piyue.getText().toString().trim())) {
                    Intent intent = new Intent();
                    intent.putExtra("workContent", workContent);
                    intent.putExtra("currentNodeId", currentNodeId);
                    intent.putExtra("workflowId", workflowId);
                    intent.putExtra("current", current);
                    intent.putExtra("readTime", readTime);
                    intent.putExtra("teamId", getIntent().getStringExtra("teamId"));//单位码
                    startActivityForResult(ActivityWorkAnnotationDetails.class, intent, false);
                }
                break;
            case R.id.btv_approverNames:
                Intent intent = new Intent();
                intent.putExtra("type", workflowType);
                intent.putExtra("isDrag", true);//是否可拖动
                intent.putExtra("json", JsonHelper.getInstance().listToJson(users));
                intent.putExtra("teamId", getIntent().getStringExtra("teamId"));//单位码
                intent.setClass(activity, ActivityWorkPeople.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 查询单个文件
     */
    private void getData() {
        Map map = askServer.getPostInfo();
        map.put("id", getIntent().getStringExtra("id"));//主键id
        map.put("teamId", getIntent().getStringExtra("teamId"));//单位码
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/workflow/getById", map, new AskServer.OnResult() {
            @Override
            public void success(Object object) {
                L.i(object);
                ApiResultEntity resultEntity = (ApiResultEntity) object;
                if (resultEntity.getCode() == 200) {
                    if (resultEntity.getBody() != null && !"".equals(resultEntity.getBody())) {
                        // Every successful load marks the result OK, so the caller gets RESULT_OK
                        // when this screen closes.
                        setResult(RESULT_OK, getIntent());
                        Map data = objToMap(resultEntity.getBody());
                        workflowId = StringUtil.formatNullTo_("" + data.get("id"));
                        nextNodeId = StringUtil.formatNullTo_("" + data.get("nextNodeId"));
                        currentNodeId = StringUtil.formatNullTo_("" + objToMap(data.get("currentNode")).get("id"));
                        readTime = StringUtil.formatNullTo_("" + objToMap(data.get("currentNode")).get("readTime"));
                        current = StringUtil.formatNullTo_("" + objToMap(data.get("currentNode")).get("current"));
                        reply = StringUtil.formatNullTo_("" + objToMap(data.get("currentNode")).get("reply"));
                        if ("".equals(reply)) {
                            btv_huifu.setText("回复");
                        } else {
                            btv_huifu.setText("查看回复（已回）");
                        }
                        btv_title.setText(StringUtil.formatNullTo_("" + data.get("headline")));
                        btv_createName.setText(StringUtil.formatNullTo_("" + objToMap(data.get("user")).get("realName")));
                        btv_createTime.setText(StringUtil.formatNullTo_(data.get("createTime") + " 发起"));
                        workContent = StringUtil.formatNullTo_("" + data.get("text"));
                        RegexUtil.showUrlOnTextView(workContent, btv_workContent, new RegexUtil.OnUrlClickListener() {
                            @Override
                            public void onUrlClick(String url) {
                                // 处理URL点击事件
                                Uri uri = Uri.parse(url); // 解析URL
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri); // 打开浏览器
                                activity.startActivity(intent);
                            }
                        });
                        btv_workflowLog.setText(StringUtil.formatNullTo_("" + data.get("workflowLog")));
                        workflowType = StringUtil.formatNullTo_("" + data.get("workflowType"));
                        // Values other than "0", "1" and "2" leave the type label and its colour
                        // as they were in the layout.
                        switch (workflowType) {
                            case "0":
                                btv_workflowType.setText("共享流转");
                                // Shared flow has no log button. For types "1" and "2" its
                                // visibility is left as it was.
                                btv_openlog.setVisibility(View.GONE);
                                btv_workflowType.setTextColor(getResources().getColor(R.color.cFF9600));
                                break;
                            case "1":
                                btv_workflowType.setText("顺序流转");
                                btv_workflowType.setTextColor(getResources().getColor(R.color.c438FE2));
                                break;
                            case "2":
                                btv_workflowType.setText("自由流转");
                                btv_workflowType.setTextColor(getResources().getColor(R.color.cF15A4A));
                                break;
                        }
                        if ("1".equals(StringUtil.formatNullTo_("" + data.get("modify")))) {
                            btv_modify.setText("是");
                        } else {
                            btv_modify.setText("否");
                            btv_open_piyue.setVisibility(View.GONE);
                        }

                        btv_approverNames.setText(Html.fromHtml("<font color='#999999'>文件接收人：</font>" + StringUtil.formatNullTo_("" + data.get("approverNames"))));
                        btv_name.setText(Html.fromHtml("<font color='#999999'>文件审批人：</font>" + StringUtil.formatNullTo_("" + objToMap(data.get("currentNode")).get("name"))));
                        btv_fileTypeName.setText(Html.fromHtml("<font color='#999999'>文件类型：</font>" + StringUtil.formatNullTo_("" + data.get("fileTypeName"))));

                        // The response is expected to carry nodeList. Each node contributes its
                        // "member" entry, so users has one entry per node, in order.
                        List arrayList = (List) data.get("nodeList");
                        // Cleared first so a reload after an action does not append the same
                        // members again.
                        users.clear();
                        for (Object node : arrayList) {
                            users.add(((Map) node).get("member"));
                        }
                        List attachmentList = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList("" + data.get("attachmentId")));
                        if (attachmentList != null && attachmentList.size() != 0) {
                            ArrayList<FileEntity> mFileList = new ArrayList();
                            for (int i = 0; i < attachmentList.size(); i++) {
                                Map item = (Map) attachmentList.get(i);
                                // Only "type_file" entries go to the file list. Everything else
                                // stays in attachmentList for the media container.
                                if ("type_file".equals(item.get("type"))) {
                                    FileEntity entity = new FileEntity(1, "", "");
                                    entity.setUri("" + item.get("file_url"));
                                    entity.setSize("" + item.get("size"));
                                    entity.setName("" + item.get("name"));
                                    // TXT -->file_picker_txt  PDF -->file_picker_pdf DOC -->file_picker_word   PPT -->file_picker_ppt
                                    // XLS -->file_picker_excle  IMG -->0  其他 -->file_picker_def
                                    int id = R.mipmap.file_picker_def;
                                    String[] png = new String[0];
                                    // The suffix match is exact and upper case. For example, "pdf"
                                    // or "Pdf" gets the default icon.
                                    if ("TXT".equals("" + item.get("suffix"))) {
                                        id = R.mipmap.file_picker_txt;
                                    } else if ("PDF".equals("" + item.get("suffix"))) {
                                        id = R.mipmap.file_picker_pdf;
                                    } else if ("DOC".equals("" + item.get("suffix"))) {
                                        id = R.mipmap.file_picker_word;
                                    } else if ("PPT".equals("" + item.get("suffix"))) {
                                        id = R.mipmap.file_picker_ppt;
                                    } else if ("XLS".equals("" + item.get("suffix"))) {
                                        id = R.mipmap.file_picker_excle;
                                    } else if ("IMG".equals("" + item.get("suffix"))) {
                                        id = 0;
                                    }
                                    entity.setFileType(new FileType("" + item.get("suffix"), png, id));
                                    mFileList.add(entity);
                                    // Removing here leaves attachmentList holding only the
                                    // non-file entries by the time the loop ends.
                                    attachmentList.remove(i);
                                    // 移除后下一项移到当前位置
                                    i--;
                                }
                            }
                            FilePickerShowAdapter adapter = new FilePickerShowAdapter(activity, mFileList);
                            rl_file.setAdapter(adapter);
                            item_img_mediacontainer.setVisibility(View.VISIBLE);
                            // Cleared before adding so repeated loads replace the media rather
                            // than accumulate it.
                            item_img_mediacontainer.clearData();
                            item_img_mediacontainer.addAll(attachmentList);
                            item_img_mediacontainer.getAdapter().notifyDataSetChanged();
                        } else {
                            item_img_mediacontainer.setVisibility(View.GONE);

                        }
                        List<String> currentActionMethodList = objToList(objToMap(data.get("currentNode")).get("currentActionMethodList"));

                        // All three action buttons start hidden with the green background. From
                        // here only the action list and the status switch below decide what shows,
                        // and a reload never keeps a red "驳回文件" background from before.
                        btv_open_piyue.setVisibility(View.GONE);
                        btv_end_piyue.setVisibility(View.GONE);
                        btv_huifu.setVisibility(View.GONE);
                        btv_end_piyue.setBackgroundResource(R.drawable.bg_lv_yuan2);
                        // The order of the list matters. "approve" and "reply" share btv_huifu,
                        // and "refuse" and "endPostil" share btv_end_piyue, so whichever comes
                        // later sets the label, and with it what onClick does.
                        for (Object method : currentActionMethodList) {
                            switch ("" + method) {
                                case "reply":
                                    btv_huifu.setVisibility(View.VISIBLE);
                                    reply = StringUtil.formatNullTo_("" + objToMap(data.get("currentNode")).get("reply"));
                                    if ("".equals(reply)) {
                                        btv_huifu.setText("回复");
                                    } else {
                                        btv_huifu.setText("查看回复（已回）");
                                    }
                                    break;
                                case "approve":
                                    btv_huifu.setVisibility(View.VISIBLE);
                                    btv_huifu.setText("通过批示");
                                    break;
                                case "refuse":
                                    btv_end_piyue.setVisibility(View.VISIBLE);
                                    btv_end_piyue.setText("驳回文件");
                                    btv_end_piyue.setBackgroundResource(R.drawable.bg_hong_yuan2);
                                    break;
                                case "endPostil":
                                    btv_end_piyue.setVisibility(View.VISIBLE);
                                    btv_end_piyue.setText("结束批阅");
                                    break;
                                case "postil":
                                    btv_open_piyue.setVisibility(View.VISIBLE);
                                    btv_open_piyue.setText("批注");
                                    break;
                            }

                        }
                        workflowStatus = StringUtil.formatNullTo_("" + data.get("workflowStatus"));
                        //    waitApprove     -->待批示
                        //    alreadyApprove  -->已通过批示
                        //    alreadyRefuse   -->驳回文件
                        //    prevRefuse      -->前级驳回
                        //    waitModify      -->待修改
                        //    alreadyModify   -->已修改
                        //    unRead          --未读
                        //    read            -->阅读中
                        //    flowing         -->流转中
                        //    fail            --批示失败
                        //    passed          --通过批示(审批通过)
                        //    archived        --已归档
                        //    end             -->结束批阅
                        switch (workflowStatus) {
                            case "waitApprove":

                                break;
                            case "alreadyApprove":

                                btv_open_piyue.setVisibility(View.GONE);
                                btv_end_piyue.setVisibility(View.GONE);
                                btv_huifu.setVisibility(View.GONE);

                                break;
                            case "alreadyRefuse":

                                btv_open_piyue.setVisibility(View.GONE);
                                btv_end_piyue.setVisibility(View.GONE);
                                btv_huifu.setVisibility(View.GONE);

                                break;
                        }

                    } else {
                        // With an empty body nothing on screen or in the fields changes.
                        ToastUtil.showToast("无匹配数据");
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with OK reloads the file so buttons and status match the server.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getData();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Request code 2 carries the chosen next member as a JSON list.
            List item = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if (item == null) {
                return;
            }
            // Each entry overwrites the last, so only the final entry's name and userId are kept.
            // An empty list leaves the previous choice in place.
            for (int i = 0; i < item.size(); i++) {
                Map map1 = (Map) item.get(i);
                popupWorkFree.setMessage("" + map1.get("name"));
                nextMemberId = "" + map1.get("userId");
            }
        }
    }

    @Override
    public void onItemClick(View view, Map data) {
        // map carries the query parameters and data is the popup's form, including the "reply"
        // text. The node and workflow fields are added to that form here.
        Map map = askServer.getPostInfo();
        map.put("teamId", getIntent().getStringExtra("teamId"));//单位码
        data.put("id", currentNodeId);
        data.put("workflowId", workflowId);
        data.put("current", current);
        // userId is taken from the base post info, not from the popup.
        data.put("userId", map.get("userId"));
        data.put("readTime", readTime);
        // The popup's "nextMemberId" key only marks that a member was chosen. The value actually
        // sent is the field set in onActivityResult, moved into the query map and dropped from the
        // form.
        if (data.get("nextMemberId") != null) {
            map.put("nextMemberId", nextMemberId);
            data.remove("nextMemberId");
        }
        // nextNodeId is sent only for sequential flow ("1").
        if ("1".equals(workflowType)) {
            data.put("nextNodeId", nextNodeId);
        }
        //    回复 type = 0;
        //    通过批示 type = 1;
        //    结束批阅 type = 2;
        //    驳回文件 type = 3;
        String url = "";
        // type is only ever assigned 0 to 3 in onClick, so url is never left empty. It reflects
        // whichever button opened the popup last.
        switch (type) {
            case 0:
                url = "/app/workflow/reply";
                break;
            case 1:
                url = "/app/workflow/approve";
                break;
            case 2:
                url = "/app/workflow/endPostil";
                break;
            case 3:
                url = "/app/workflow/refuse";
                break;
        }
        requestPostData(map, data, url, new RequestData() {
            @Override
            public void onObject(Object xmlParams) {
                // Reload after every successful action so labels, visible buttons and status
                // reflect the new node state.
                getData();
            }
        });
    }


}
