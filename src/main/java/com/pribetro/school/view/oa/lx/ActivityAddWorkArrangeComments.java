/*
 * Lets the user write a reply or comment with attached media and picked files, then either hands
 * the text and attachment JSON back to the caller or posts them to the server. The send button
 * calls saveFile. If the shared PickerManager file list has files, saveFile uploads them through
 * ALiUploadHelper and merges their entries with the media container's items. It then passes one
 * JSON string to save. save checks the text, then returns a result when the "page" extra is 1, or
 * posts to a reply or comment endpoint. Only the return path and the post's success callback clear
 * the PickerManager files.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivityMember;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia_LX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAddWorkArrangeComments extends BaseActivity{
    private MediaContainer fragment_yhs_mediacontainer;
    private ChooseMedia_LX fragment_yhs_choosemedia;
    private RecyclerView mRecyclerView;
    private String mediaResult="";
    private ImageView activity_users;
    /**
     * Refilled with the media chooser's result in onActivityResult; saveFile builds its own local
     * list from the container instead.
     */
    private List mediaList = new ArrayList();
    private BaseTextView fragment_yhs_textnum;//字数
    private BaseEditText fragment_yhs_content;
    private List list_person;

    /**
     * Set only by setData; concatenating with "" turns a missing key into the string "null".
     */
    private String id;
    private String createTime;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_work_arrange_comments);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The "发送" button starts the upload-then-save chain in saveFile.
        setTitleParams("回复", "发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFile();
            }
        });

        fragment_yhs_content = findViewById(R.id.fragment_yhs_content);
        fragment_yhs_textnum = findViewById(R.id.fragment_yhs_textnum);
        fragment_yhs_choosemedia = findViewById(R.id.fragment_yhs_choosemedia);
        fragment_yhs_mediacontainer = findViewById(R.id.fragment_yhs_mediacontainer);
        activity_users = findViewById(R.id.activity_users);
        // This vertical list is what the media chooser fills when a request-code-504 result
        // arrives in onActivityResult.
        mRecyclerView = findViewById(R.id.rl_file);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Routes taps on the recipient icon to onClick, which opens the member picker.
        setClickListener(activity_users,true);

        //选照片
        fragment_yhs_choosemedia.init(activity);
        fragment_yhs_mediacontainer.setShowDelIcon(true);//显示删除按钮
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer.setShowAdd(false);

        // Tapping an item previews it through the container, and the delete icon removes it from
        // the container's own list.
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List list, int position, Map map) {
                mediaContainer.showMedia(list, position, map);
            }
            @Override
            public void onDelete(MediaContainer mediaContainer, List list, Map map) {
                mediaContainer.delMedia(list, map);
            }
        });

        fragment_yhs_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both callbacks rewrite the counter from the field's full length, so typing 12
                // characters shows "12/5000"; the 5000 is only displayed, not enforced here.
                fragment_yhs_textnum.setText(fragment_yhs_content.getText().length()+"/5000");
            }
            //监听改变后触发
            @Override
            public void afterTextChanged(Editable s) {
                fragment_yhs_textnum.setText(fragment_yhs_content.getText().length()+"/5000");
            }
            //监听改变前触发
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        });


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);//点击编辑框之外的区域 软件盘消失
        list_person = new ArrayList();
    }

    /**
     * Prefills the screen from a map, for example an existing entry, without sending anything.
     */
    public void setData(Map map){
        if(map == null)return;
        id = "" + map.get("id");
        createTime = "" + map.get("createTime");
        String text = "" + map.get("text");
        // A missing "text" key arrives as "null", so {content:"hi"} falls back to "hi"; if
        // "content" is missing too, the next check turns "null" into "".
        if(text.equals("") || text.equals("null")){
            text = "" + map.get("content");
        }
        if(text.equals("null")){
            text = "";
        }
        fragment_yhs_content.setText(text);

        String imageUrl = "" + map.get("imageUrl");
        imageUrl = StringUtil.disloadLayerOfList(imageUrl);//去掉最外层括号
        List list = JsonHelper.getInstance().jsonToList(imageUrl);
        // The container's items are replaced only when the JSON parses to a list; otherwise
        // existing media stay.
        if(list != null){
            fragment_yhs_mediacontainer.clearData();
            fragment_yhs_mediacontainer.addAll(list);
            fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.activity_users://选择接收人
                // Request code 2; putExtra adds "select" and "type" to this activity's own intent,
                // so those extras stay on it afterwards.
                startActivityForResult(ActivityMember.class,2,
                        getIntent().putExtra("select",true)
                                .putExtra("type",3),
                        false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 504 results go to the file list with a no-op callback; every other code, including
        // 2 from the member picker, goes to the media container and its result is copied into
        // mediaList.
        if(requestCode == 504){

            fragment_yhs_choosemedia.handOnActivityResult(mRecyclerView,requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                @Override
                public void onComplete(List<Map> result) {
                }
            });
        }else{
            fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer,requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                @Override
                public void onComplete(List<Map> result) {
                    mediaList.clear();
                    mediaList.addAll(result);

                }

            });
        }
    }

    /**
     * 保存文件
     */
    private void saveFile(){//点击了发送文件

            // The file list lives in a shared singleton, so files picked on another screen are
            // uploaded here too until one of the clearing paths in save runs.
            if(PickerManager.getInstance().files.size() >0){
                showLoading();
            ALiUploadHelper.getInstance().asyncUpload(activity, PickerManager.getInstance().files, ALiUploadHelper.bucketName, new ALiUploadHelper.OSSListResultListener() {
                @Override
                public void onSuccess(List<Map> list) {

                    // Starts from the container's media, then appends one map per uploaded file,
                    // so one attachment JSON holds both kinds.
                    List mediaList = fragment_yhs_mediacontainer.getPureList();
                    for(FileEntity entity : PickerManager.getInstance().files){
                        Map<String,Object> map = new HashMap<String,Object>();
                        if(entity.getName() != null){
                            map.put("name",entity.getName());
                        }
                        if(entity.getSize() != null){
                            map.put("size",entity.getSize());
                        }
                        if(entity.getFileType() != null){
                            if(entity.getFileType().getTitle() != null){
                                map.put("suffix",entity.getFileType().getTitle());//后缀
                            }
                        }
                        // Name, size and suffix are added only when non-null, but file_url and the
                        // "type_file" marker are always written.
                        map.put("file_url",entity.geturl());//url
                        map.put("type", "type_file");
                        mediaList.add(map);
                    }

                    // save runs only after a full success; onFail shows a toast and leaves
                    // PickerManager's files in place, so the next send uploads them again.
                    save(JsonHelper.getInstance().listToJson(mediaList));//保存
                }

                @Override
                public void onFail(List<Map> successed, List<Map> failed) {
                    ToastUtil.showToast("上传失败");
                }

                @Override
                public void onCompleted() {
                    stopLoading();
                }
            });
        }else{
                List mediaList = fragment_yhs_mediacontainer.getPureList();
                save(JsonHelper.getInstance().listToJson(mediaList));//保存
            }
    }
    //保存到服务端
    private void save(String MediaXfiles) {
        // Empty or whitespace-only text aborts and shows the field's hint as the message.
        String content = fragment_yhs_content.getText().toString().trim();//内容
        if("".equals(content)) {
            ToastUtil.showToast(fragment_yhs_content.getHint());
            return;
        }
        Map<String, Object> postInfo = askServer.getPostInfo();
        Map auditData = new HashMap();

        // With "page" equal to 1 nothing is posted; the caller receives "text" and "attached" in
        // the result intent.
        if(getIntent().getIntExtra("page",0) == 1){
            Intent intent = new Intent();
            intent.putExtra("text",content);
            intent.putExtra("attached",MediaXfiles);
            setResult(RESULT_OK,intent);
            PickerManager.getInstance().files.clear();
            finish();
        }else{
            String url = "";
            // A "commId" extra selects the reply endpoint; without it the entry is posted as a
            // comment, with the "id" extra sent as the arrangement id.
            if(getIntent().getStringExtra("commId") != null){//回复
                auditData.put("id", getIntent().getStringExtra("id"));
                auditData.put("commId", getIntent().getStringExtra("commId"));
                auditData.put("reply", content);
                auditData.put("attached", MediaXfiles);
                url = "/app/homeSchoolConn/communicate/replayCommunicate";
            }else { //评论
                auditData.put("userId",askServer.getPostInfo().get("userId"));
                auditData.put("teamId", getIntent().getStringExtra("teamId"));//团组id
                auditData.put("arrangeId", getIntent().getStringExtra("id"));//当前安排id
                auditData.put("comment", content);//评论内容
                auditData.put("commentAnnex", MediaXfiles);
                url = "/smartoffice/workschedule/commentWorkSchedule";
            }
            // On success the shared file list is cleared so it does not carry over, then RESULT_OK
            // is set and the screen closes.
            requestPostData(postInfo,auditData, url, new RequestData() {
                @Override
                public void onObject(Object object) {
                    ToastUtil.showToast("提交成功"); //成功
                    PickerManager.getInstance().files.clear();
                    setResult(RESULT_OK);
                    finish();
                }
            });

        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
