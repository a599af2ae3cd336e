/*
 * Composes and publishes a work arrangement: a title, body text, recipients picked on
 * ActivityMember, inline media and picked files. Recipients come back through onActivityResult as
 * a JSON list whose user ids are kept in users and whose names are shown. On publish, files held
 * in the shared PickerManager list are first uploaded with ALiUploadHelper. Their descriptors are
 * then appended to the media container's items, and that combined list is sent as JSON in "annex".
 * After a successful post the shared file list is cleared so the next screen starts empty.
 */
package com.pribetro.school.view.oa.lx;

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
import com.pribetro.school.view.oa.ActivityMember;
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

public class ActivityAddWorkArrange extends BaseActivity {
    private MediaContainer fragment_yhs_mediacontainer;
    private ChooseMedia_LX fragment_yhs_choosemedia;
    private BaseEditText fragment_yhs_content;
    private RelativeLayout fragment_yhs_container;
    private BaseTextView fragment_yhs_textnum;
    /**
     * Replaced with the chooser's result each time media selection completes.
     */
    private List mediaList = new ArrayList();
    private BaseTextView activity_users_tv, activity_title_num;
    private ImageView activity_users;
    private BaseEditText activity_title;
    /**
     * Set only by setData() from an existing record's map.
     */
    private String id, createTime;
    /**
     * Holds the userId of each selected recipient, replaced on every selection; sent as "users".
     */
    private List users = new ArrayList();
    private RecyclerView mRecyclerView;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_work_arrange);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("工作安排", "发布", new View.OnClickListener() {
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
        activity_users = findViewById(R.id.activity_users);
        mRecyclerView = findViewById(R.id.rl_file);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // The recipient label starts from the intent's "inputName". save() treats an empty label
        // as "no recipients".
        activity_users_tv.setText(getIntent().getStringExtra("inputName"));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_users, true);
        fragment_yhs_choosemedia.init(activity);
        fragment_yhs_mediacontainer.setShowDelIcon(true);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer.setShowAdd(false);
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List list, int i, Map map) {
                mediaContainer.showMedia(list, i, map);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List list, Map map) {
                mediaContainer.delMedia(list, map);
            }
        });
        fragment_yhs_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against a 5000 limit, e.g. "120/5000".
                fragment_yhs_textnum.setText(fragment_yhs_content.getText().length() + "/5000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        activity_title.addTextChangedListener(new TextWatcher() {
            // Holds the CharSequence given before each edit; afterTextChanged compares its length
            // with 50 to decide on the warning toast.
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int num = s.length();
                // For example, twelve characters display "(12/50)".
                activity_title_num.setText("(" + num + "/50)");
                if (temp.length() >= 50) {
                    ToastUtil.showToast("只能输入50个字");
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);//处理全局键盘
    }

    /**
     * Fills the form from an existing record. A missing key concatenates to the text "null", so a
     * null "text" falls back to "content". The media container is replaced only when imageUrl
     * parses to a list.
     */
    public void setData(Map data) {
        if (data == null)
            return;
        id = data.get("id") + "";
        createTime = data.get("createTime") + "";
        String content = data.get("text") + "";
        if (content.equals("") || content.equals("null"))
            content = data.get("content") + "";
        fragment_yhs_content.setText(content);
        String imageUrl = StringUtil.disloadLayerOfList(data.get("imageUrl") + "");
        List list = JsonHelper.getInstance().jsonToList(imageUrl);
        if (list != null) {
            fragment_yhs_mediacontainer.clearData();
            fragment_yhs_mediacontainer.addAll(list);
            fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_users:
                // Reuses this activity's own intent with "select" set to true; request code 2 is
                // matched in onActivityResult.
                startActivityForResult(ActivityMember.class, 2, getIntent().putExtra("select", true), false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Names are joined with a leading comma, which substring(1) removes, e.g. A and B give
        // ",A,B" and then "A,B". users is rebuilt in the same pass.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            final List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if (list == null)
                return;
            users.clear();
            String name = "";
            for (Object object : list) {
                Map map = (Map) object;
                name = name + "," + map.get("name");
                users.add(map.get("userId"));
            }
            activity_users_tv.setText((name + "").substring(1));
        } else if (requestCode == 504) {
            fragment_yhs_choosemedia.handOnActivityResult(mRecyclerView, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                @Override
                public void onComplete(List list) {
                }
            });
        } else {
            fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                @Override
                public void onComplete(List l) {
                    mediaList.clear();
                    mediaList.addAll(l);
                }
            });
        }
    }

    private void saveFile() {
        // Files picked through PickerManager must be uploaded before posting. Title and content
        // checks in save() therefore run only after the upload succeeds.
        if (PickerManager.getInstance().files.size() > 0) {
            showLoading();
            ALiUploadHelper.getInstance().asyncUpload(activity, PickerManager.getInstance().files, ALiUploadHelper.bucketName, new ALiUploadHelper.OSSListResultListener() {
                @Override
                public void onSuccess(List l) {
                    // Each uploaded file is appended as a map with type "type_file" to the
                    // container's own items, so media and files travel together in "annex".
                    List allFiles = fragment_yhs_mediacontainer.getPureList();
                    for (FileEntity file : PickerManager.getInstance().files) {
                        Map entity = new HashMap();
                        entity.put("name", file.getName());
                        entity.put("size", file.getSize());
                        entity.put("suffix", file.getFileType().getTitle());
                        entity.put("file_url", file.geturl());
                        entity.put("type", "type_file");
                        allFiles.add(entity);
                    }
                    save(JsonHelper.getInstance().listToJson(allFiles));
                }

                @Override
                public void onFail(List successed, List failed) {
                    ToastUtil.showToast("上传失败");
                }

                @Override
                public void onCompleted() {
                    // Runs after either outcome and hides the loading indicator started above.
                    stopLoading();
                }
            });
        } else {
            // With no picked files, only the container's media is serialized.
            List list = fragment_yhs_mediacontainer.getPureList();
            save(JsonHelper.getInstance().listToJson(list));
        }
    }

    /**
     * Validation runs in order: title, then content, then recipients. Each failure shows a toast
     * and returns without sending; the title and content toasts show the field hints.
     */
    private void save(String fileJson) {
        String title = activity_title.getText().toString().trim();
        String content = fragment_yhs_content.getText().toString().trim();
        if ("".equals(title)) {
            ToastUtil.showToast(activity_title.getHint());
            return;
        }
        if ("".equals(content)) {
            ToastUtil.showToast(fragment_yhs_content.getHint());
            return;
        }
        if (activity_users_tv.getText() != null && activity_users_tv.getText().length() == 0) {
            ToastUtil.showToast("请选择收件人！");
            return;
        }
        Map params = askServer.getPostInfo();
        Map<String, Object> body = new HashMap<>();
        // userId is copied from the request info map, and teamId comes from the launching intent.
        body.put("userId", params.get("userId"));
        body.put("teamId", getIntent().getStringExtra("teamId"));
        body.put("title", title);
        body.put("workContent", content);
        body.put("users", users);
        body.put("annex", fileJson);
        askServer.request_content(activity, "POST_CONTENT", "api",
                AskServer.url_pro + "/smartoffice/workschedule/addWorkSchedule", body, params, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object json) {
                        ApiResultEntity result = (ApiResultEntity) json;
                        if (result.getCode() == 200) {
                            ToastUtil.showToast("发布成功");
                            // The picked files live in a shared singleton, so they are cleared on
                            // success; otherwise they would be uploaded again on the next publish.
                            PickerManager.getInstance().files.clear();
                            setResult(RESULT_OK, getIntent());
                            finish();
                        } else
                            apiNotDone(result);
                    }

                    @Override
                    public void complete() {

                    }
                }, 0);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
}
