/*
 * Shows one workflow document's details, fetched from the server with the "id" and "teamId" intent
 * extras, and links to the recipient list, the flow log and the archive screen. The BaseActivity
 * hooks run in order: setView inflates the layout, initView finds views and prepares the media
 * container, bindListener registers clicks, and initData sends the request and sets which buttons
 * show. The getData success callback fills the views and stores workflowStatus, workflowId,
 * headline, workflowType and users, which onClick later hands to other activities. Attachments are
 * split: "type_file" entries go to the RecyclerView and all other entries go to the media
 * container.
 */
package com.pribetro.school.view.oa.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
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

/**公文详情
 * */
public class ActivityWorkarchiveOperationsDetails extends BaseActivity {

    private BaseTextView btv_title;
    private BaseTextView btv_createName;
    private BaseTextView btv_createTime;
    private BaseTextView btv_workContent;
    private BaseTextView btv_approverNames;
    private BaseTextView btv_fileTypeName;
    private BaseTextView btv_workflowType;
    private BaseTextView btv_modify;
    private BaseTextView btv_name;
    private BaseTextView btv_huifu;
    private BaseTextView btv_workflowLog;

    /**
     * These start as empty strings, so a click before the response arrives passes "" instead of
     * null; getData's success callback overwrites them.
     */
    private String workflowId="";
    private String workflowType="";
    private String workContent="";
    private String headline="";
    private String workflowStatus="";
    private BaseTextView btv_open_piyue;
    private BaseTextView btv_end_piyue;
    private BaseTextView btv_openlog;

    MediaContainer item_img_mediacontainer;
    RecyclerView rl_file;
    /**
     * Holds the "member" object of each nodeList entry, serialized to JSON for the recipient
     * screen; it is cleared and refilled on each successful response.
     */
    private List users = new ArrayList();
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_file_plan);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("详情",null,null);
        btv_title = findViewById(R.id.btv_title);
        btv_createName = findViewById(R.id.btv_createName);
        btv_createTime = findViewById(R.id.btv_createTime);
        btv_workContent = findViewById(R.id.btv_workContent);
        btv_huifu = findViewById(R.id.btv_huifu);
        btv_approverNames = findViewById(R.id.btv_approverNames);
        btv_fileTypeName = findViewById(R.id.btv_fileTypeName);
        btv_workflowType = findViewById(R.id.btv_workflowType);
        btv_modify = findViewById(R.id.btv_modify);
        btv_name = findViewById(R.id.btv_name);
        btv_workflowLog = findViewById(R.id.btv_workflowLog);
        btv_open_piyue = findViewById(R.id.btv_open_piyue);
        btv_end_piyue = findViewById(R.id.btv_end_piyue);
        btv_openlog = findViewById(R.id.btv_openlog);
        item_img_mediacontainer = findViewById(R.id.item_img_mediacontainer);
        rl_file = findViewById(R.id.rl_file);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityWorkarchiveOperationsDetails.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_file.setLayoutManager(layoutManager);
        //图片视频文件控件
        item_img_mediacontainer.setShowAdd(false);
        item_img_mediacontainer.setScaleWhenOneImage(false);
        // Tapping an item previews the list from that position through showMedia; the delete
        // callback removes the entry through delMedia.
        item_img_mediacontainer.init(ActivityWorkarchiveOperationsDetails.this, 5, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List list, int position,Map info) {
                mediaContainer.showMedia(list, position,info);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List list,Map info) {
                mediaContainer.delMedia(list,info);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_approverNames,true);
        setClickListener(btv_huifu,true);
        setClickListener(btv_open_piyue,true);
        setClickListener(btv_end_piyue,true);
        setClickListener(btv_openlog,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        getData();
        // The "type" extra defaults to 0 when absent, so only callers passing 4 keep the
        // flow-details and archive buttons; every other value hides both.
        int type = getIntent().getIntExtra("type", 0);
        if (type!=4){
            btv_huifu.setVisibility(View.GONE);
            btv_open_piyue.setVisibility(View.GONE);
        }
        // This reads the caller's "workflowType" extra, not the server field, so "0" hides the
        // flow-details button even when type is 4.
        if ("0".equals(getIntent().getStringExtra("workflowType")))
            btv_huifu.setVisibility(View.GONE);
        btv_huifu.setText("流转详情");
        btv_open_piyue.setText("归档");
        // The end button, the log button and the flow-log text are hidden whatever the type.
        btv_end_piyue.setVisibility(View.GONE);
        btv_openlog.setVisibility(View.GONE);
        btv_workflowLog.setVisibility(View.GONE);//流转记录隐藏
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // `it` is shared by the flow-details and archive branches; the recipient branch builds its
        // own intent.
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.btv_approverNames://收件人
                Intent intent = new Intent();
                // workflowType comes from the server response, so it is "" if the user taps before
                // data arrives.
                intent.putExtra("type", workflowType);
                intent.putExtra("isDrag", true);
                intent.putExtra("json", JsonHelper.getInstance().listToJson(users));
                intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
                intent.setClass(activity, ActivityWorkPeople.class);
                startActivity(intent);
                break;
            case R.id.btv_huifu://流转详情
                // The flow log receives the caller's original "id" extra, while the archive branch
                // below sends workflowId taken from the response body.
                it.putExtra("id",getIntent().getStringExtra("id"));
                it.putExtra("teamId",getIntent().getStringExtra("teamId"));
                it.putExtra("workflowStatus",workflowStatus);
                startActivityForResult(ActivityWorkFileFlowLogList.class,it,false);
                break;
            case R.id.btv_open_piyue://归档
                it.putExtra("id",workflowId);
                it.putExtra("teamId",getIntent().getStringExtra("teamId"));
                it.putExtra("headline",headline);
                startActivityForResult(ActivityAddWorkArchiveOperations.class,it,false);
                break;
            default:
                break;
        }
    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("id", getIntent().getStringExtra("id"));
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        askServer.request_get(activity,"api",AskServer.url_pro + "/app/workflow/getById",postInfo, new AskServer.OnResult() {
            @Override
            public void success(Object info) {
                L.i(info);
                ApiResultEntity apiResultEntity = (ApiResultEntity) info;
                if(apiResultEntity.getCode()==200){
                    // A null or empty-string body shows a toast and returns early, so setResult is
                    // not called and the views keep their layout defaults.
                    if (apiResultEntity.getBody() == null || "".equals(apiResultEntity.getBody())) {
                        ToastUtil.showToast("无匹配数据");
                        return;
                    }
                    // The caller gets RESULT_OK when this screen closes, as soon as any non-empty
                    // body has loaded.
                    setResult(Activity.RESULT_OK,getIntent());
                    Map map = objToMap(apiResultEntity.getBody());
                    // Concatenating with "" turns every value, including null, into a string
                    // before formatNullTo_ sees it.
                    workflowStatus = StringUtil.formatNullTo_("" + map.get("workflowStatus"));
                    workflowId = StringUtil.formatNullTo_("" + map.get("id"));
                    headline = StringUtil.formatNullTo_("" +map.get("headline"));
                    btv_title.setText(headline);
                    btv_createName.setText(StringUtil.formatNullTo_(""+objToMap(map.get("user")).get("realName")));
                    btv_createTime.setText(StringUtil.formatNullTo_(""+map.get("createTime")+" 发起"));
                    workContent = StringUtil.formatNullTo_("" +map.get("text"));
                    btv_workContent.setText(workContent);
                    btv_workflowLog.setText(StringUtil.formatNullTo_(""+map.get("workflowLog")));
                    workflowType = StringUtil.formatNullTo_("" +map.get("workflowType"));
                    // Only "0", "1" and "2" have labels; any other value leaves btv_workflowType's
                    // text unchanged.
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
                    String isModify = StringUtil.formatNullTo_("" + map.get("modify"));
                    // Only the exact string "1" shows 是; any other value, including a missing
                    // field, shows 否.
                    if ("1".equals(isModify))
                        btv_modify.setText("是");
                    else
                        btv_modify.setText("否");


                    // Html.fromHtml draws the label in grey #999999, followed by the value in the
                    // view's normal color.
                    btv_approverNames.setText(Html.fromHtml("<font color='#999999'>文件接收人：</font>"+ StringUtil.formatNullTo_("" +map.get("approverNames"))));
                    btv_name.setText(Html.fromHtml("<font color='#999999'>文件审批人：</font>"+ StringUtil.formatNullTo_(""+objToMap(map.get("currentNode")).get("name"))));
                    btv_fileTypeName.setText(Html.fromHtml("<font color='#999999'>文件类型：</font>"+StringUtil.formatNullTo_("" + map.get("fileTypeName"))));
                    // Each nodeList entry is a map whose "member" value is collected; clearing
                    // first keeps a repeated load from duplicating recipients.
                    List nodeList = (List)map.get("nodeList");
                    users.clear();
                    for (Object o : nodeList) {
                        Map m = (Map)o;
                        users.add(m.get("member"));
                    }

                    // The attachmentId value goes through disloadLayerOfList and is parsed as a
                    // JSON list; when it is null or empty, the media container is hidden and
                    // rl_file is left with no new adapter.
                    List list = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(""+map.get("attachmentId")));
                    if(list==null||list.size()==0){
                        item_img_mediacontainer.setVisibility(View.GONE);
                        return;
                    }
                    ArrayList<FileEntity> data = new ArrayList<>();
                    // Removing an entry and stepping i back keeps the index on the element that
                    // shifts into position i: for [fileA, img, fileB], fileA is removed at i=0,
                    // img is kept at i=0, and fileB is removed at i=1, leaving [img].
                    for(int i=0; i<list.size();i++) {
                        Map m = (Map) list.get(i);
                        if("type_file".equals(m.get("type"))){
                            FileEntity fileEntity = new FileEntity(1,"","");
                            fileEntity.setUri(m.get("file_url") + "");
                            fileEntity.setSize(m.get("size") + "");
                            fileEntity.setName(m.get("name") + "");
                            // The suffix must match "TXT", "PDF", "DOC", "PPT" or "XLS" exactly,
                            // case included; any other suffix gets the default icon.
                            fileEntity.setFileType(new FileType(m.get("suffix") + "", new String[]{}, "TXT".equals(m.get("suffix") + "") ? R.mipmap.file_picker_txt : "PDF".equals(m.get("suffix") + "") ? R.mipmap.file_picker_pdf : "DOC".equals(m.get("suffix") + "") ? R.mipmap.file_picker_word : "PPT".equals(m.get("suffix") + "") ? R.mipmap.file_picker_ppt : "XLS".equals(m.get("suffix") + "") ? R.mipmap.file_picker_excle : R.mipmap.file_picker_def));
                            // An "IMG" suffix replaces the file type with one whose icon id is 0.
                            if("IMG".equals(m.get("suffix") + ""))
                                fileEntity.setFileType(new FileType(m.get("suffix") + "",new String[]{},0));
                            data.add(fileEntity);
                            // files go to the file list; the rest stays for the media container
                            list.remove(i);
                            i--;
                        }
                    }
                    // A new adapter is built on every response, so the file list always shows only
                    // the latest data.
                    FilePickerShowAdapter filePickerShowAdapter = new FilePickerShowAdapter(activity,data);
                    rl_file.setAdapter(filePickerShowAdapter);
                    // The container is made visible again because an earlier response may have
                    // hidden it; it is then cleared and filled only with the non-file entries left
                    // in list.
                    item_img_mediacontainer.setVisibility(View.VISIBLE);
                    item_img_mediacontainer.clearData();
                    item_img_mediacontainer.addAll(list);
                    item_img_mediacontainer.getAdapter().notifyDataSetChanged();
                }else{
                    // Responses with a code other than 200 are handed to apiNotDone.
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                // Network failures go to the shared onFailer handler.
                onFailer(call, e, response);
            }

            @Override
            public void complete() {
            }
        },0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK matters here; this screen then also closes with
        // RESULT_OK, so the result passes up to its own caller.
        if(requestCode==1&&resultCode== Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
