/*
 * Composes a home-school communication from a title, a body, media and file attachments and a set
 * of recipients, then posts it to the server. The views are bound first, and then the media
 * container and the two character counters are wired up. Tapping the recipients icon branches on
 * the stored userType. Type "2" asks the server for colleges and then opens a unit or school
 * picker with request code 2. Other user types open a people picker with request code 1.
 * onActivityResult keeps the returned recipients in users and shows their names, and sends any
 * other request code to ChooseMedia_LX. Submitting uploads the files held by the PickerManager
 * singleton through ALiUploadHelper, adds them to the media list and calls save, which checks the
 * title and body, posts everything and finishes with RESULT_OK on success.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia_LX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAddCommunication extends BaseActivity {
    private MediaContainer fragment_yhs_mediacontainer;
    private RelativeLayout fragment_yhs_container;
    private BaseEditText fragment_yhs_content;
    private ChooseMedia_LX fragment_yhs_choosemedia;
    private BaseTextView fragment_yhs_textnum;
    /**
     * Replaced with the list given to the ChooseMedia_LX callback each time media is picked into
     * fragment_yhs_mediacontainer.
     */
    private List mediaList = new ArrayList();
    private RecyclerView mRecyclerView;
    private BaseEditText activity_title;
    private BaseTextView activity_title_num;
    private ImageView activity_users;
    private BaseTextView activity_users_tv;
    /**
     * Recipients returned by either picker; save sends them as studentInfos or teacherInfos
     * depending on userType.
     */
    private List users = new ArrayList();
    private String collegeId;
    private String id;
    private String studentId;
    private String studentName;
    private String createTime;
    /**
     * Sent as JSON to the school-side picker together with classNamesStr and className.
     */
    private List classNames = new ArrayList<>();
    /**
     * Raw "list" string from the request-1 result, handed back to whichever picker is opened next.
     */
    private String listStr;
    private String className;
    private String classNamesStr;
    /**
     * Read from the request-1 result with a default of 0 and passed on to the request-2 pickers.
     */
    private int checkedId;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_communication);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's right-hand action is the only path into saveFile and so into the server
        // post.
        setTitleHeader("添加沟通", "提交", new View.OnClickListener() {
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
        activity_users_tv = (BaseTextView) findViewById(R.id.activity_users_tv);
        activity_title = (BaseEditText) findViewById(R.id.activity_title);
        activity_title_num = (BaseTextView) findViewById(R.id.activity_title_num);
        activity_users = (ImageView) findViewById(R.id.activity_users);
        // Request code 504 results are drawn into this list in onActivityResult, separately from
        // the media container.
        mRecyclerView = findViewById(R.id.rl_file);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);//设置为垂直布局，这也是默认的
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Taps land in the onClick override below, which acts only on this view's id.
        setClickListener(activity_users, true);

        fragment_yhs_choosemedia.init(activity);
        fragment_yhs_mediacontainer.setShowDelIcon(true);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        // Adding is not done from the container itself; new media arrives through
        // fragment_yhs_choosemedia results in onActivityResult.
        fragment_yhs_mediacontainer.setShowAdd(false);
        // A tapped item is previewed in the container, and the delete icon removes that item from
        // the container's list.
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer container, List dataList, int position, Map item) {
                container.showMedia(dataList, position, item);
            }

            @Override
            public void onDelete(MediaContainer container, List dataList, Map item) {
                container.delMedia(dataList, item);
            }
        });

        fragment_yhs_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the full current length against 5000, for example 12 characters gives
                // "12/5000"; this watcher only displays the count and does not trim the text.
                fragment_yhs_textnum.setText(fragment_yhs_content.getText().length() + "/5000");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        activity_title.addTextChangedListener(new TextWatcher() {
            // Holds the CharSequence passed to beforeTextChanged so afterTextChanged can check its
            // length.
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
                int number = s.length();
                // Shown in brackets, for example 7 characters gives "(7/50)".
                activity_title_num.setText("(" + number + "/50)");
                // Only a toast is shown at 50 or more; this watcher leaves the text itself as it
                // is.
                if (temp.length() >= 50) {
                    ToastUtil.showToast("只能输入50个字");
                    return;
                }
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }


    /**
     * Fills the form from an existing record; a null map leaves every field untouched.
     */
    public void setData(Map data) {
        if (data == null) {
            return;
        }
        // Concatenating with "" turns a missing key into the string "null" rather than null.
        id = data.get("id") + "";
        createTime = data.get("createTime") + "";
        String content = data.get("text") + "";
        // Falls back to the "content" key when "text" is missing or empty; for example
        // {"content":"hi"} makes content "null" first and then "hi".
        if (content.equals("") || content.equals("null")) content = data.get("content") + "";
        fragment_yhs_content.setText(content);
        Object imageUrl = data.get("imageUrl");
        // imageUrl goes through StringUtil.disloadLayerOfList before JSON parsing; if the parse
        // gives null, the container keeps its current items.
        List imageUrlList = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(imageUrl + ""));
        if (imageUrlList != null) {
            // Clears the container before adding so its old items are not kept alongside the new
            // ones, then refreshes the adapter.
            fragment_yhs_mediacontainer.clearData();
            fragment_yhs_mediacontainer.addAll(imageUrlList);
            fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.activity_users) {
            if ("2".equals(SPUtil.getInstance().getValue("userType", ""))) {
                Map post = askServer.getPostInfo();
                // collegeId is added to the request only when the launching intent carries one.
                if (getIntent().getStringExtra("collegeId") != null) {
                    post.put("collegeId", getIntent().getStringExtra("collegeId"));
                }
                post.put("type", 1);
                requestGetData(post, "/app/homeSchoolConn/common/getWorkOrTeachColleges", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        Map map = objToMap(object);
                        List colleges = objToList((map.get("colleges")));
                        Intent intent = new Intent();
                        // Copies every extra of this screen's launch intent so the next picker
                        // receives them too.
                        intent.putExtras(getIntent());
                        // Several colleges, or an isHaveSubCollege flag of "1", send the user to
                        // the unit picker with the original collegeId. Otherwise the school picker
                        // opens directly; for example a single college with flag "0" passes that
                        // college's id and name.
                        if ("1".equals(StringUtil.formatNullTo_(map.get("isHaveSubCollege"))) || colleges.size() > 1) {
                            intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                            intent.setClass(activity, ActivityCommunicationSubordinateUnits.class);
                        } else {
                            if (colleges.size() > 0) {
                                intent.putExtra("collegeId", StringUtil.formatNullTo_(objToMap(colleges.get(0)).get("id")));
                                intent.putExtra("name", StringUtil.formatNullTo_(objToMap(colleges.get(0)).get("name")));
                            } else {
                                intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                                intent.putExtra("name", getIntent().getStringExtra("collegeName"));

                            }
                            intent.setClass(activity, ActivityCommunicationSelectPeopleSchool.class);
                        }
                        // The current selection state goes to whichever picker was chosen above.
                        intent.putExtra("list", listStr);
                        intent.putExtra("classNamesStr", classNamesStr);
                        intent.putExtra("classNames", JsonHelper.getInstance().listToJson(classNames));
                        intent.putExtra("className", className);
                        intent.putExtra("checkedId", checkedId);
                        // Request code 2 selects the parent-list branch of onActivityResult.
                        startActivityForResult(intent, 2);
                    }
                });
            } else {
                // Users of any type other than "2" pick from a single list with request code 1,
                // and the current student is passed along.
                Intent mIntent = new Intent();
                mIntent.setClass(activity, ActivityCommunicationSelectPeople.class);
                mIntent.putExtra("list", listStr);
                mIntent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                mIntent.putExtra("studentId", studentId);
                mIntent.putExtra("studentName", studentName);
                startActivityForResult(mIntent, 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 选择人员返回
            if (requestCode == 1) {
                // If the "data" JSON fails to parse, the earlier recipients, studentId and listStr
                // are all kept.
                List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
                if (list == null)return;
                studentId = data.getStringExtra("studentId");
                studentName = data.getStringExtra("studentName");
                listStr = data.getStringExtra("list");
                checkedId = data.getIntExtra("checkedId",0);
                users.clear();
                users.addAll(list);

                // Names are built with a leading comma that is then stripped; for example A and B
                // give ",A,B", which becomes "A,B". An empty list leaves the label unchanged.
                String str="";
                for (Object s :
                        list) {
                    Map map = (Map) s;
                    str = str + "," + StringUtil.formatNullTo_(map.get("name"));
                }
                if ((str).length() > 0) {
                    activity_users_tv.setText(Html.fromHtml(str.substring(1)));
                }
            } else if (requestCode == 2) {
                users.clear();
                // Recipients for this code are read from DataTransfer under "list", not from the
                // result intent.
                users.addAll(DataTransfer.getList("list"));
                String str = "";
                for (int i = 0; i < users.size(); i++) {
                    Map map = objToMap(users.get(i));
                    // Only the first three recipients are written out, each as parentName followed
                    // by the name in grey.
                    if (i < 3) {
                        str = str + "," + StringUtil.formatNullTo_(map.get("parentName")) + "<font color='#999999'>(" + StringUtil.formatNullTo_(map.get("name")) + ")</font>";
                    }
                }
                // The total count is always appended; for example five recipients show three names
                // and then 等5人. With no recipients the text is just 等0人, without a leading comma.
                str = str + "等" + users.size() + "人";
                if (str.length() > 0) {
                    // The leading comma is removed only when present; the text is rendered as HTML
                    // so the font colour applies.
                    activity_users_tv.setText(Html.fromHtml(str.startsWith(",") ? str.substring(1) : str));
                }
            }
            else if (requestCode == 504) {
                // Results for 504 are loaded into the file list; the callback ignores what it
                // receives.
                fragment_yhs_choosemedia.handOnActivityResult(mRecyclerView, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                    @Override
                    public void onComplete(List<Map> list) {

                    }
                });
            } else {
                // Every other code is treated as a media pick into the container, and the picked
                // list is mirrored into mediaList.
                fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                    @Override
                    public void onComplete(List<Map> list) {
                        mediaList.clear();
                        mediaList.addAll(list);
                    }
                });
            }
        }
    }

    private void saveFile() {
        // PickerManager.files is shared singleton state, so the files picked on this screen are
        // only uploaded when the list is not empty.
        if (PickerManager.getInstance().files.size() > 0) {
            showLoading();
            ALiUploadHelper.getInstance().asyncUpload(activity, PickerManager.getInstance().files,
                    ALiUploadHelper.bucketName, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> success) {

                            // Starts from the media already in the container and appends one entry
                            // per uploaded file, tagged type_file with its file_url.
                            List arrayList = fragment_yhs_mediacontainer.getPureList();
                            for (FileEntity item : PickerManager.getInstance().files) {
                                Map map = new HashMap();
                                // Name, size and suffix are added only when present, so an entry
                                // can end up with just file_url and type.
                                if (item.getName() != null)
                                    map.put("name", item.getName());
                                if (item.getSize() != null)
                                    map.put("size", item.getSize());
                                if (item.getFileType() != null && item.getFileType().getTitle() != null)
                                    map.put("suffix", item.getFileType().getTitle());
                                map.put("file_url", item.geturl());
                                map.put("type", "type_file");
                                arrayList.add(map);
                            }

                            // The upload succeeds before the title and body are checked, so the
                            // files are uploaded even if save then stops on an empty field.
                            save(JsonHelper.getInstance().listToJson(arrayList));
                            // This runs after save() has already serialised the list, so clearing
                            // here does not affect the request. The files are kept when save()
                            // stops early on an empty title or body.
                            if (!"".equals(activity_title.getText().toString().trim())
                                    && !"".equals(fragment_yhs_content.getText().toString().trim())) {
                                PickerManager.getInstance().files.clear();
                            }
                        }

                        @Override
                        public void onFail(List<Map> success, List<Map> err) {
                            // Only a toast is shown; nothing is posted and the picked files stay
                            // in PickerManager.
                            ToastUtil.showToast("上传失败");
                        }

                        @Override
                        public void onCompleted() {
                            // Hides the loading indicator shown before the upload started.
                            stopLoading();
                        }

                    });
        } else {
            // Without picked files, only the container's media is sent, as a JSON array.
            List arrayList = fragment_yhs_mediacontainer.getPureList();
            save(JsonHelper.getInstance().listToJson(arrayList));
        }
    }

    /**
     * files is the attachment list already serialised to JSON; it is sent as it is under
     * "attached".
     */
    private void save(String files) {
        String title = activity_title.getText().toString().trim();
        String content = fragment_yhs_content.getText().toString().trim();
        // The title is checked before the body, so when both are empty only the title's hint is
        // shown.
        if ("".equals(title)) {
            ToastUtil.showToast(activity_title.getHint());
            return;
        }
        if ("".equals(content)) {
            ToastUtil.showToast(fragment_yhs_content.getHint());
            return;
        }
        // userId is copied from the shared post info, and the same map is also passed as the
        // request's base parameters.
        Map paramsPost = askServer.getPostInfo();
        Map map = new HashMap();
        map.put("collegeId", getIntent().getStringExtra("collegeId"));
        map.put("userId", paramsPost.get("userId"));
        map.put("title", title);
        map.put("content", content);
        map.put("attached", files);
        // Type "2" sends studentInfos with sendType 2. Any other type sends sendType 1, studentId
        // and teacherInfos, all drawn from the same users list.
        if("2".equals(SPUtil.getInstance().getValue("userType", ""))){
            map.put("sendType", 2);
            map.put("studentInfos",users);
        }else {
            map.put("sendType", 1);
            map.put("studentId",studentId);
            map.put("teacherInfos",users);
        }
        showLoading();
        requestPostData(paramsPost, map, "/app/homeSchoolConn/communicate/addCommunicate", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("保存成功");
                // Clearing the shared file list here stops the next screen from starting with
                // these files.
                PickerManager.getInstance().files.clear();
                // RESULT_OK tells the caller that a communication was saved.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
