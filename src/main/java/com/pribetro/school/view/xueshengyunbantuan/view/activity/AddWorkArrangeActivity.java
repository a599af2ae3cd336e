/*
 * Screen for writing a communication post with a title, body text, media items, picked file
 * attachments and a recipient list chosen on a member screen. Publishing runs saveFile, which
 * first uploads any files held in the shared PickerManager list. It then merges their entries with
 * the media container's items into one JSON annex, and save posts that annex with the title,
 * content, users and teamId. Result code 2 fills the recipient list. Other result codes go to
 * ChooseMedia_LX, which fills either the file list view or the media container.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia_LX;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//添加工作安排
public class AddWorkArrangeActivity extends BaseActivity {
    private BaseTextView fragment_yhs_textnum;
    private BaseEditText fragment_yhs_content;
    private RelativeLayout fragment_yhs_container;
    private ChooseMedia_LX fragment_yhs_choosemedia;
    private MediaContainer fragment_yhs_mediacontainer;
    /**
     * Replaced with the chooser's media list each time the media container branch of
     * onActivityResult reports completion.
     */
    private List mediaList = new ArrayList();
    private RecyclerView mRecyclerView;
    private BaseTextView activity_users_tv;
    /**
     * Set, together with createTime, only by setData from the record map.
     */
    private String id;
    private String createTime;
    private ImageView activity_users;
    /**
     * Each entry holds only a "userId" key. The list is rebuilt on every recipient selection and
     * sent as "users" in the post body.
     */
    private List<HashMap> users = new ArrayList<>();
    private BaseEditText activity_title;
    private BaseTextView activity_title_num;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_work_arrange);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The "发布" header action starts publishing through saveFile, so uploads always run before
        // the form is posted.
        setTitleParams("沟通交流", "发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFile();
            }
        });

        fragment_yhs_content = (BaseEditText) findViewById(R.id.fragment_yhs_content);
        fragment_yhs_container = (RelativeLayout) findViewById(R.id.fragment_yhs_container);
        fragment_yhs_textnum = (BaseTextView) findViewById(R.id.fragment_yhs_textnum);
        fragment_yhs_choosemedia = (ChooseMedia_LX) findViewById(R.id.fragment_yhs_choosemedia);
        fragment_yhs_mediacontainer = (MediaContainer) findViewById(R.id.fragment_yhs_mediacontainer);
        activity_users_tv = findViewById(R.id.activity_users_tv);
        activity_title = findViewById(R.id.activity_title);
        activity_title_num = findViewById(R.id.activity_title_num);
        activity_users = (ImageView) findViewById(R.id.activity_users);

        // This vertical list receives the results of request code 504 in onActivityResult.
        mRecyclerView = (RecyclerView) findViewById(R.id.rl_file);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // When the launching intent carries "inputName", the label starts non-empty. save's
        // recipient check then passes before any selection, while users stays empty until one is
        // made.
        activity_users_tv.setText(getIntent().getStringExtra("inputName"));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);

    }

    /**
     * Fills the form from a record map. Because of + "", a missing key becomes "null". For
     * example, {content:"hi"} yields "null" for text, so the code falls back to "content" and
     * shows "hi".
     */
    public void setData(Map data) {
        if (data == null)
            return;
        id = data.get("id") + "";
        createTime = data.get("createTime") + "";
        //内容    fragment_yhs_content
        String text = data.get("text") + "";
        if (text.equals("") || text.equals("null")) {
            text = data.get("content") + "";
        }
        fragment_yhs_content.setText(text);
        //容器(相片视频声音)   fragment_yhs_mediacontainer
        List logoList = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(data.get("imageUrl") + ""));
        // The container is cleared and refilled only when the imageUrl value parses to a list;
        // otherwise its current items stay.
        if (logoList != null) {
            fragment_yhs_mediacontainer.clearData();
            fragment_yhs_mediacontainer.addAll(logoList);
            fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Taps on the recipient icon reach onClick below, which opens the member picker.
        setClickListener(activity_users,true);
        fragment_yhs_choosemedia.init(activity);
        fragment_yhs_mediacontainer.setShowDelIcon(true);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer.setShowAdd(false);
        // Tapping an item previews it through showMedia, and the delete icon removes it through
        // delMedia. The add tile is hidden by setShowAdd(false) above.
        fragment_yhs_mediacontainer.init(activity, 10, 3,
                new MediaContainer.MediaContainerListener() {
                    @Override
                    public void onItemClick(
                            MediaContainer mediaContainer, List mediaArray, int index, Map mediaObject
                    ) {
                        mediaContainer.showMedia(mediaArray, index, mediaObject);
                    }

                    @Override
                    public void onDelete(MediaContainer mediaContainer, List mediaArray, Map mediaObject) {
                        mediaContainer.delMedia(mediaArray, mediaObject);
                    }

                });
        fragment_yhs_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(
                    CharSequence s, int start, int count, int after
            ) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 5000, for example "12/5000". It reads the field
                // rather than s, so both give the full text.
                fragment_yhs_textnum.setText(fragment_yhs_content.getText().length() + "/5000");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //TextWatcher接口
        activity_title.addTextChangedListener(new TextWatcher() {
            private CharSequence textBeforeChange;

            @Override
            //编辑框的内容发生改变之前的回调方法
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the sequence passed before the edit so afterTextChanged can check its
                // length.
                textBeforeChange = s;
            }

            @Override
            //编辑框的内容正发生改变时的回调方法
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Shows the title length, for example 7 characters gives "(7/50)".
                activity_title_num.setText("(" + length + "/" + 50 + ")");
                //可以处理超出字数时的操作接口
                if (textBeforeChange.length() >= 50) {
                    ToastUtil.showToast("只能输入50个字");
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_users:
                // Request code 2 opens StudentYunMemberActivity. "select"=true is written into
                // this screen's own intent, which is then passed along.
                startActivityForResult(StudentYunMemberActivity.class,2,getIntent().putExtra("select",true),false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for code 2 is treated as a recipient selection. Its "data" extra is a
        // JSON list of maps carrying "name" and "userId".
        if (requestCode == 2 && resultCode == RESULT_OK) {
            List<Map> results = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if(results==null)
            {
                return;
            }
            // Names are joined with a leading comma per entry, so A and B give ",A,B".
            // substring(1) below turns that into "A,B".
            String users_sels = "";
            // Clearing first makes each selection replace the previous recipients instead of
            // adding to them.
            users.clear();
            for (int i = 0; i < results.size(); i++) {
                Map user_select = results.get(i);
                users_sels = users_sels + "," + user_select.get("name");
                HashMap userh = new HashMap();
                userh.put("userId", StringUtil.formatNullTo_(user_select.get("userId")));
                users.add(userh);
            }
            activity_users_tv.setText(users_sels.substring(1) + "");

        } else if (requestCode == 504) {
            fragment_yhs_choosemedia.handOnActivityResult(mRecyclerView, requestCode, resultCode,
                    data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                        @Override
                        public void onComplete(List<Map> mediaArray) {

                        }
                    });
        } else {
            // Any other request code goes to the media container, and the chooser's final list
            // replaces mediaList.
            fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode,
                    data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                        @Override
                        public void onComplete(List<Map> mediaArray) {
                            mediaList.clear();
                            mediaList.addAll(mediaArray);
                        }
                    });
        }
    }


    /**
     * 先保存文件到ali云,成功后再保存页面
     */
    private void saveFile() {
        // With picked files, save runs only from onSuccess. A failed upload therefore shows a
        // toast and posts nothing, and onCompleted hides the loading view in either case.
        if (PickerManager.getInstance().files.size() > 0) {
            showLoading();
            ALiUploadHelper.getInstance()
                    .asyncUpload(activity, PickerManager.getInstance().files,
                            ALiUploadHelper.bucketName, new ALiUploadHelper.OSSListResultListener() {
                                @Override
                                public void onSuccess(List<Map> uploadResult) {
                                    // A copy, so the file entries stay out of the container's own
                                    // list and a retry after a refused save adds them only once.
                                    List mediaArray = new ArrayList(fragment_yhs_mediacontainer.getPureList());
                                    // Each picked file becomes a map with name, size, suffix (the
                                    // file type's title), file_url and type "type_file". These
                                    // maps sit after the media items in the annex.
                                    for (FileEntity fileEntity : PickerManager.getInstance().files) {
                                        Map map = new HashMap();
                                        map.put("name",fileEntity.getName());
                                        map.put("size",fileEntity.getSize());
                                        map.put("suffix",fileEntity.getFileType().getTitle());
                                        map.put("file_url",fileEntity.geturl());
                                        map.put("type", "type_file");
                                        mediaArray.add(map);
                                    }
                                    // save() clears the picked files once the server accepts the
                                    // form, so they stay when it aborts or fails.
                                    save(JsonHelper.getInstance().listToJson(mediaArray));
                                }

                                @Override
                                public void onFail(List<Map> successResult, List<Map> failResult) {
                                    // Nothing is posted, and the picked files stay in
                                    // PickerManager for another attempt.
                                    ToastUtil.showToast("上传失败");
                                }

                                @Override
                                public void onCompleted() {
                                    stopLoading();
                                }

                            }
                    );
        } else {
            // Without picked files, the annex holds only the container's items.
            List mediaArray = fragment_yhs_mediacontainer.getPureList();
            save(JsonHelper.getInstance().listToJson(mediaArray));
        }
    }

    /**
     * 上传到服务器
     */
    private void save(String file_json) {
        // Validation order is title, then content, then recipients. The first empty one shows its
        // hint or message and stops. Text of only whitespace trims to "" and fails.
        String title = activity_title.getText().toString().trim();
        String inputContent = fragment_yhs_content.getText().toString().trim();
        if ("".equals(title)) {
            ToastUtil.showToast(activity_title.getHint());
            return;
        } else if ("".equals(inputContent)) {
            ToastUtil.showToast(fragment_yhs_content.getHint());
            return;
        }
        // This check reads the recipient label, not the users list.
        if (activity_users_tv.getText() != null && activity_users_tv.getText().length() == 0) {
            ToastUtil.showToast("请选择收件人！");
            return;
        }

        // The shared post info gets teamId, and its userId is copied into the body map so the body
        // carries the author.
        Map postMap = askServer.getPostInfo();
        postMap.put("teamId", getIntent().getStringExtra("teamId"));
        Map addMap = new HashMap();
        addMap.put("userId", postMap.get("userId"));
        addMap.put("teamId", getIntent().getStringExtra("teamId"));
        addMap.put("title", title);
        addMap.put("content", inputContent);
        addMap.put("users", users);
        // annex is the JSON string built by saveFile, not a list.
        addMap.put("annex", file_json);
        askServer.request_content(
                activity, "POST_CONTENT", "api",
                AskServer.url_pro + "/app/cloudClass/communication/insert",
                addMap, postMap, new AskServer.OnResult() {
                    @Override
                    public void success(Object data) {
                        ApiResultEntity arEntity = (ApiResultEntity) data;
                        // Code 200 is the only success. It clears the shared picked-file list,
                        // returns RESULT_OK with this screen's intent, and closes. Other codes go
                        // to apiNotDone and transport errors to onFailer, and both keep the files,
                        // so a retry uploads them again.
                        if (arEntity.getCode() == 200) {
                            ToastUtil.showToast("发布成功");
                            PickerManager.getInstance().files.clear();
                            setResult(RESULT_OK, getIntent());
                            finish();
                        } else {
                            apiNotDone(arEntity);
                        }
                    }

                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void complete() {
                    }
                }, 0
        );
    }


}
