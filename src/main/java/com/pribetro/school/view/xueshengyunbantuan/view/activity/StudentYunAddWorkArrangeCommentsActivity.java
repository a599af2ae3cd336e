/*
 * Collects a reply's text and attachments, then either hands them back to the calling screen or
 * posts them to the server. The title-bar send button runs saveFile. If the PickerManager
 * singleton holds picked files, saveFile uploads them first and merges their URL maps with the
 * media container's list into one JSON string; otherwise it uses the container's list alone. save
 * then checks the text and uses the intent's "page" and "commId" extras to choose between
 * returning a result, posting a communication reply, or creating an arrangement comment. setData
 * can prefill the text and images from a map.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.activity;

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

public class StudentYunAddWorkArrangeCommentsActivity extends BaseActivity{
    private BaseEditText fragment_yhs_content;
    private BaseTextView fragment_yhs_textnum;
    private ImageView activity_users;
    private MediaContainer fragment_yhs_mediacontainer;
    private String mediaResult = "";
    private ChooseMedia_LX fragment_yhs_choosemedia;
    private RecyclerView mRecyclerView;
    private List mediaList = new ArrayList();

    private List list_person;

    private String createTime;

    private String id;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_work_arrange_comments);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The action button is the only caller of saveFile, and saveFile is the only caller of
        // save, so every send uploads picked files before the request is built.
        setTitleParams("回复", "发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFile();
            }
        });
        fragment_yhs_content = (BaseEditText) findViewById(R.id.fragment_yhs_content);
        fragment_yhs_textnum = (BaseTextView) findViewById(R.id.fragment_yhs_textnum);
        fragment_yhs_choosemedia = (ChooseMedia_LX) findViewById(R.id.fragment_yhs_choosemedia);
        fragment_yhs_mediacontainer = (MediaContainer) findViewById(R.id.fragment_yhs_mediacontainer);
        activity_users = (ImageView) findViewById(R.id.activity_users);

        // This list is filled by ChooseMedia_LX only for results with request code 504 (see
        // onActivityResult).
        mRecyclerView = (RecyclerView) findViewById(R.id.rl_file);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_users,true);
        fragment_yhs_choosemedia.init(activity);
        fragment_yhs_mediacontainer.setShowDelIcon(true);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer.setShowAdd(false);
        // Tapping an item forwards to showMedia, and the delete icon forwards to delMedia on the
        // same list.
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List listMedia, int posi, Map media) {
                mediaContainer.showMedia(listMedia, posi, media);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List listMedia, Map media) {
                mediaContainer.delMedia(listMedia, media);
            }
        });

        fragment_yhs_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length against 5000, for example 12 characters gives
                // "12/5000". The same value is written again in afterTextChanged. The counter only
                // displays the length and does not cut the text.
                fragment_yhs_textnum.setText(fragment_yhs_content.getText().length()+"/5000");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                fragment_yhs_textnum.setText(fragment_yhs_content.getText().length()+"/5000");
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list_person = new ArrayList();
    }

    /**
     * Each value is read with +"", so a missing key becomes the string "null". The text falls back
     * to "content" when "text" is empty or missing. If the parsed imageUrl list is null, the
     * container keeps its current items; otherwise its items are replaced and the adapter is
     * refreshed.
     */
    public void setData(Map mData){
        if(mData==null) return;
        id = mData.get("id")+"";
        createTime = mData.get("createTime")+"";
        String text = mData.get("text")+"";
        if(text.equals("")||text.equals("null")){
            text = mData.get("content")+"";
        }
        fragment_yhs_content.setText(text);
        String imgs = mData.get("imageUrl")+"";
        imgs = StringUtil.disloadLayerOfList(imgs);
        List listMaps = JsonHelper.getInstance().jsonToList(imgs);
        if(listMaps!=null){
            fragment_yhs_mediacontainer.clearData();
            fragment_yhs_mediacontainer.addAll(listMaps);
            fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch(view.getId()){
            case R.id.activity_users:
                //选人
                startActivityForResult(ActivityMember.class,2, getIntent().putExtra("select",true).putExtra("type",3),false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 504 results go to the file RecyclerView. Any other code, the member picker's 2
        // included, goes to the media container, and the chosen maps replace mediaList.
        if(requestCode == 504){
            fragment_yhs_choosemedia.handOnActivityResult(mRecyclerView, requestCode, resultCode, data, (BaseActivity)activity, new ChooseMedia_LX.CallBack() {
                @Override
                public void onComplete(List<Map> result) {

                }
            });
        }else{
            fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity)activity, new ChooseMedia_LX.CallBack() {
                @Override
                public void onComplete(List<Map> result) {
                    mediaList.clear();
                    mediaList.addAll(result);
                }
            });
        }
    }

    /**
     * 保存附件
     */
    private void saveFile() {
        // files is a list shared through the PickerManager singleton. The loading shown here is
        // stopped in onCompleted, after success or failure.
        if (PickerManager.getInstance().files.size()>0){//在附件选取器中取数据
            showLoading();
            ALiUploadHelper.getInstance().asyncUpload(activity,PickerManager.getInstance().files,ALiUploadHelper.bucketName,new ALiUploadHelper.OSSListResultListener() {
                @Override
                public void onSuccess(List<Map> urls) {
                    // A copy, so the file entries stay out of the container's own list and a
                    // retry after a refused save adds them only once.
                    List listMedia = new ArrayList(fragment_yhs_mediacontainer.getPureList());
                    // Each picked file becomes a map with type "type_file" and its file_url. name,
                    // size and suffix are added only when they are non-null.
                    for (FileEntity file : PickerManager.getInstance().files) {
                        Map map = new HashMap();
                        if (file.getName()!=null)
                            map.put("name",file.getName());
                        if (file.getSize()!=null)
                            map.put("size",file.getSize());
                        if (file.getFileType()!=null&&file.getFileType().getTitle()!=null)
                            map.put("suffix",file.getFileType().getTitle());
                        map.put("file_url",file.geturl());
                        map.put("type","type_file");
                        listMedia.add(map);
                    }
                    // save() clears the picked files once the reply has gone through, so they
                    // stay in the picker when it aborts or fails.
                    save(JsonHelper.getInstance().listToJson(listMedia));
                }

                @Override
                public void onFail(List<Map> successed, List<Map> failed) {
                    // Only a toast is shown here. The picked files stay in PickerManager, so
                    // pressing send again uploads them all again.
                    ToastUtil.showToast("上传失败");
                }

                @Override
                public void onCompleted() {
                    stopLoading();
                }
            });
        }else{//界面上的数据
            // With no picked files, the container's list is serialized as it is, which may be an
            // empty list.
            List listMedia = fragment_yhs_mediacontainer.getPureList();
            save(JsonHelper.getInstance().listToJson(listMedia));
        }
    }

    /**
     * 提交回复
     */
    private void save(String attached) {
        // This check runs after any upload in saveFile, so files are already uploaded when a blank
        // reply is refused. The toast shows the field's hint.
        String text = fragment_yhs_content.getText().toString().trim();
        if ("".equals(text)){
            ToastUtil.showToast(fragment_yhs_content.getHint());
            return;
        }
        Map mPostInfo = askServer.getPostInfo();
        Map mPostData = new HashMap();
        // When page is 1, the caller does the posting: the text and the attachment JSON go back in
        // the result intent, and the picked files are cleared.
        if(getIntent().getIntExtra("page",0)==1){
            Intent intent = new Intent();
            intent.putExtra("text",text);
            intent.putExtra("attached",attached);
            setResult(RESULT_OK,intent);
            PickerManager.getInstance().files.clear();
            finish();
        }else {
            String url = "";
            // With a commId extra, this is a reply to a communication keyed by the intent's id and
            // commId. Without one, it is a comment whose arrangeId is the intent's "id", and
            // userId comes from the post info.
            if (getIntent().getStringExtra("commId")!=null){
                mPostData.put("id",getIntent().getStringExtra("id"));
                mPostData.put("commId",getIntent().getStringExtra("commId"));
                mPostData.put("reply", text);
                mPostData.put("attached", attached);
                url = "/app/homeSchoolConn/communicate/replayCommunicate";
            }else {
                mPostData.put("userId", askServer.getPostInfo().get("userId"));
                mPostData.put("teamId", getIntent().getStringExtra("teamId"));
                mPostData.put("arrangeId", getIntent().getStringExtra("id"));
                mPostData.put("comment", text);
                mPostData.put("commentAnnex", attached);
                url = "/app/cloudClass/communication/comment/create";
            }

            // Only the success callback is supplied. There the files are cleared and RESULT_OK is
            // set without data before finishing.
            requestPostData(mPostInfo, mPostData, url, new RequestData() {
                @Override
                public void onObject(Object data) {
                    ToastUtil.showToast("提交成功");
                    PickerManager.getInstance().files.clear();
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }


}
