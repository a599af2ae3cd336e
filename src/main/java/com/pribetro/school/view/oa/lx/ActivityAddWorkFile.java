/*
 * Builds and sends a new file-circulation workflow. The user enters a title, content and file
 * type, picks receivers from four groups and attaches media and picked files, and the send button
 * posts everything to /app/workflow/create. Receivers picked on other screens come back through
 * onActivityResult, which keeps each group list and the combined mJieShouList in step, then copies
 * mJieShouList into users, the list save() reads. The radio group sets type, which is sent as
 * workflowType. When type is 2, it also blocks opening a picker while another group holds a single
 * entry. Sending first uploads any files held by PickerManager, then save() validates the form and
 * posts.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.oa.JieShouRenActivity;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.person_mag.ActivityPMSearch;
import com.pribetro.school.view.setting.ActivityUnitDependent;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia_LX;

import io.rong.imageloader.utils.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//发起文件流转
public class ActivityAddWorkFile extends BaseActivity {
    private EditText fragment_yhs_content;
    private RelativeLayout fragment_yhs_container;
    private BaseTextView fragment_yhs_textnum;
    private ChooseMedia_LX fragment_yhs_choosemedia;
    private MediaContainer fragment_yhs_mediacontainer;
    /**
     * Replaced with the chooser's selection each time the default branch of onActivityResult
     * reports back.
     */
    private List mediaList = new ArrayList();
    /**
     * Receiver maps, each read for "userId" in save(). Rebuilt from mJieShouList at the end of
     * every RESULT_OK in onActivityResult, and changed nowhere else.
     */
    private List users = new ArrayList();
    private TextView tv_bendanwei;
    private TextView tv_shangji;
    private TextView tv_xiaji;
    private TextView tv_qita;
    /**
     * Workflow mode sent as workflowType: 0 for rb_1, 1 for rb_2, 2 for rb_3. isZiYou() tests for
     * 2. It starts at 0 before any radio callback fires.
     */
    private int type = 0;
    private RadioGroup rg_type;
    private BaseTextView btv_file_type;
    private SwitchCompat activity_team_info_mianshenpi;
    private BaseEditText activity_title;
    private BaseTextView activity_title_num;
    /**
     * Empty until a type is picked from the config list, and save() refuses to send while it is
     * empty.
     */
    private String fileTypeKey = "";
    private BaseTextView activity_users_tv;
    /**
     * Target handed to the media chooser for request 504. It only gets a vertical layout manager
     * here.
     */
    private RecyclerView mRecyclerView;
    /**
     * Grows by one map per result of request 6. Entries leave it only through removeDuplicate.
     */
    private List<HashMap> mQiTaList = new ArrayList<>();
    /**
     * Combined receivers from all four group lists. Each group handler removes its old entries and
     * adds its new ones here, so its size is what the label shows and what users becomes.
     */
    private List<HashMap> mJieShouList = new ArrayList<>();
    /**
     * Replaced as a whole by request 5. Its JSON is also compared against the picks for requests 7
     * and 8.
     */
    private List<HashMap> mBenDIList = new ArrayList<>();
    /**
     * Filled by requests 7 and 8 respectively, and only with a pick whose JSON differs from
     * mBenDIList.
     */
    private List<HashMap> mShangJIList = new ArrayList<>();
    private List<HashMap> mXiaJiList = new ArrayList<>();
    private BaseTextView btv_xiangxi;
    private LinearLayout ll_shangji;
    private LinearLayout ll_xiaji;
    private LinearLayout ll_qita;
    private LinearLayout ll_bendanwei;
    /**
     * Hidden when rb_3 is chosen, and shown again once a result leaves mJieShouList non-empty.
     */
    private LinearLayout ll_shoujianren;
    /**
     * Set only by setData. Because it is built by string concatenation, a missing key becomes the
     * text "null".
     */
    private String createTime;
    private String id;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_work_file);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    /**
     * Finds every view and wires the send button. bindListener uses these fields, so it has to run
     * after this method.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title bar action runs saveFile(), the only path that leads to a send.
        setTitleParams("发起文件流转", "发送", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveFile();
            }
        });

        fragment_yhs_content = (EditText) findViewById(R.id.fragment_yhs_content);
        fragment_yhs_container = (RelativeLayout) findViewById(R.id.fragment_yhs_container);
        fragment_yhs_textnum = (BaseTextView) findViewById(R.id.fragment_yhs_textnum);
        fragment_yhs_choosemedia = (ChooseMedia_LX) findViewById(R.id.fragment_yhs_choosemedia);
        fragment_yhs_mediacontainer = (MediaContainer) findViewById(R.id.fragment_yhs_mediacontainer);
        ll_shoujianren = (LinearLayout) findViewById(R.id.ll_shoujianren);

        ll_bendanwei = (LinearLayout) findViewById(R.id.ll_bendanwei);
        ll_shangji = (LinearLayout) findViewById(R.id.ll_shangji);
        ll_xiaji = (LinearLayout) findViewById(R.id.ll_xiaji);
        ll_qita = (LinearLayout) findViewById(R.id.ll_qita);
        // These four rows use the activity itself as listener, so their taps reach onClick below.
        // btv_file_type and activity_users_tv are wired in bindListener instead.
        ll_bendanwei.setOnClickListener(this);
        ll_xiaji.setOnClickListener(this);
        ll_qita.setOnClickListener(this);
        ll_shangji.setOnClickListener(this);
        activity_users_tv = (BaseTextView) findViewById(R.id.activity_users_tv);
        btv_xiangxi = (BaseTextView) findViewById(R.id.btv_xiangxi);
        tv_bendanwei = (TextView) findViewById(R.id.tv_bendanwei);
        tv_shangji = (TextView) findViewById(R.id.tv_shangji);
        tv_xiaji = (TextView) findViewById(R.id.tv_xiaji);
        tv_qita = (TextView) findViewById(R.id.tv_qita);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        btv_file_type = (BaseTextView) findViewById(R.id.btv_file_type);
        activity_team_info_mianshenpi = (SwitchCompat) findViewById(R.id.activity_team_info_mianshenpi);
        activity_title = (BaseEditText) findViewById(R.id.activity_title);
        activity_title_num = (BaseTextView) findViewById(R.id.activity_title_num);
        mRecyclerView = (RecyclerView) findViewById(R.id.rl_file);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        // The switch's checked state is later sent as modify, "1" or "0".
        new SwitchHelper(activity_team_info_mianshenpi).setClassicalStyle();
    }

    /**
     * Routes taps to pickers, each started with its own request code that onActivityResult maps
     * back to a list. Codes 5, 7, 8 and 6 serve the four groups, and 9 serves the receiver list.
     * super.onClick runs first for every view.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btv_file_type:
                getConfigDetailByModel();
                break;
            case R.id.ll_bendanwei:
                // In free mode a picker opens only when none of the other three group lists holds
                // exactly one entry. For example, with one person in mShangJIList a tap here only
                // shows the toast.
                if (isZiYou()) {
                    if (mShangJIList.size() == 1 || mXiaJiList.size() == 1 || mQiTaList.size() == 1) {
                        ToastUtil.showToast("自由流转只能选择一个人");
                        return;
                    }
                    intent.setClass(activity, ActivitySelectMechanismPeople.class);
                    intent.putExtra("type", 6);
                    // isInput=1 is passed only in free mode, and only for this row; otherwise both
                    // branches start the same screen.
                    intent.putExtra("isInput", 1);
                    startActivityForResult(intent, 5);
                } else {
                    intent.setClass(activity, ActivitySelectMechanismPeople.class);
                    intent.putExtra("type", 6);
                    startActivityForResult(intent, 5);
                }
                break;
            case R.id.ll_shangji:
                // Both branches start the same screen with type "1" and code 7; only the free-mode
                // guard differs.
                if (isZiYou()) {
                    if (mBenDIList.size() == 1 || mXiaJiList.size() == 1 || mQiTaList.size() == 1) {
                        ToastUtil.showToast("自由流转只能选择一个人");
                        return;
                    }
                    intent.setClass(activity, ActivityUnitDependent.class);
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, 7);
                } else {
                    intent.setClass(activity, ActivityUnitDependent.class);
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, 7);
                }
                break;
            case R.id.ll_xiaji:
                // Both branches start the same screen with type "2" and code 8; only the free-mode
                // guard differs.
                if (isZiYou()) {
                    if (mBenDIList.size() == 1 || mShangJIList.size() == 1 || mQiTaList.size() == 1) {
                        ToastUtil.showToast("自由流转只能选择一个人");
                        return;
                    }
                    intent.setClass(activity, ActivityUnitDependent.class);
                    intent.putExtra("type", "2");
                    startActivityForResult(intent, 8);
                } else {
                    intent.setClass(activity, ActivityUnitDependent.class);
                    intent.putExtra("type", "2");
                    startActivityForResult(intent, 8);
                }
                break;
            case R.id.ll_qita:
                // Both branches start the search screen for code 6; only the free-mode guard
                // differs.
                if (isZiYou()) {
                    if (mBenDIList.size() == 1 || mShangJIList.size() == 1 || mXiaJiList.size() == 1) {
                        ToastUtil.showToast("自由流转只能选择一个人");
                        return;
                    }
                    intent.setClass(activity, ActivityPMSearch.class);
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, 6);
                } else {
                    intent.setClass(activity, ActivityPMSearch.class);
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, 6);
                }
                break;
            case R.id.activity_users_tv:
                L.i(users.toString());
                // The current combined list goes out as JSON under "data". The reply under code 9
                // lists the receivers to drop.
                intent.putExtra("data", JsonHelper.getInstance().listToJson(mJieShouList));
                startActivityForResult(JieShouRenActivity.class, 9, intent, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_file_type, true);
        setClickListener(activity_users_tv, true);
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Modes 0 and 1 only change type and the help text, so receivers picked
                    // earlier stay in place.
                    case R.id.rb_1:
                        type = 0;
                        btv_xiangxi.setText("选定两位以上接收人，一次同时送达每个人");
                        break;
                    case R.id.rb_2:
                        type = 1;
                        btv_xiangxi.setText("顺序流转：选定两位以上接收人，按指定顺序接续送达到人");
                        break;
                    case R.id.rb_3:
                        // Free mode clears mJieShouList, hides the receiver row and blanks the
                        // four counts. users is refreshed only by onActivityResult.
                        mJieShouList.clear();
                        ll_shoujianren.setVisibility(View.GONE);
                        activity_users_tv.setText("");
                        tv_bendanwei.setText("()");
                        tv_shangji.setText("()");
                        tv_xiaji.setText("()");
                        tv_qita.setText("()");
                        type = 2;
                        btv_xiangxi.setText("自由流转：初选一位接收人，由该接收人自由决定下位接续接收人。");
                        break;
                }
            }
        });

        fragment_yhs_choosemedia.init(activity);
        fragment_yhs_choosemedia.setMaxCount(100);
        // Picked media show with a delete icon and no add tile. Taps preview through the
        // container, and deletes remove through it.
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
                // The counter is rebuilt from the field's full length on every change, so 120
                // characters shows "120/20000". Nothing here caps the input.
                fragment_yhs_textnum.setText(fragment_yhs_content.getText().length() + "/20000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        activity_title.addTextChangedListener(new TextWatcher() {
            // Holds the CharSequence passed before each change, read again once the change is
            // done.
            private CharSequence temp;//监听前的文本

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length as "(N/50)", for example "(12/50)". A toast appears
                // whenever temp is 50 or more characters long; the text itself is not cut here.
                int content_length = editable.length();
                activity_title_num.setText("(" + content_length + "/50)");
                if (temp.length() >= 50) {
                    ToastUtil.showToast("只能输入50个字");
                }


            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Requests both groups at start. Each reply sets whether its row is visible, so a group
        // with no entries stays hidden.
        KeyBoardUtil.setKeyboard(activity);
        shangXiaJi("1"); //获取上下级
        shangXiaJi("2"); //获取上下级


    }

    /**
     * Fills the form from an existing record map. A null map leaves the form unchanged.
     */
    public void setData(Map datamap) {
        if (null == datamap) {
            return;
        }
        id = datamap.get("id") + "";
        createTime = datamap.get("createTime") + "";
        String text = datamap.get("text") + "";
        // Concatenation turns a missing or null text into "null", so that value and an empty
        // string both fall back to content.
        if (text.equals("") || text.equals("null")) {
            text = datamap.get("content") + "";//没有 text 时取 content
        }
        fragment_yhs_content.setText(text);

        L.i("ddd");
        // imageUrl passes through StringUtil.disloadLayerOfList before parsing. Only a non-null
        // list replaces the container's media and refreshes its adapter.
        String json = StringUtil.disloadLayerOfList("" + datamap.get("imageUrl"));
        List list = JsonHelper.getInstance().jsonToList(json);
        if (null != list) {
            fragment_yhs_mediacontainer.clearData();
            fragment_yhs_mediacontainer.addAll(list);
            fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
        }

    }

    /**
     * 上传文件
     */
    private void saveFile() {
        // Files held by PickerManager are uploaded first, and save() runs from the upload
        // callback. With no files, the container's media go straight to save().
        if (PickerManager.getInstance().files.size() > 0) {
            showLoading();
            // The loading view shown above is stopped in onCompleted. When onFail runs, only a
            // toast shows and nothing is sent.
            ALiUploadHelper.getInstance().asyncUpload(activity, PickerManager.getInstance().files, ALiUploadHelper.bucketName, new ALiUploadHelper.OSSListResultListener() {
                @Override
                public void onSuccess(List<Map> list) {
                    // Each uploaded file becomes a map appended after the media already in the
                    // container, in a copy, so a send the form turns back does not leave the files
                    // among the media for the next send to add again. It holds name, size and
                    // suffix when present, plus its URL and the fixed type "type_file".
                    List pureList = new ArrayList(fragment_yhs_mediacontainer.getPureList());
                    for (FileEntity file : PickerManager.getInstance().files) {
                        Map map = new HashMap<>();
                        if (file.getName() != null) {
                            map.put("name", file.getName());
                        }
                        if (file.getSize() != null) {
                            map.put("size", file.getSize());
                        }
                        if (file.getFileType() != null && file.getFileType().getTitle() != null) {
                            map.put("suffix", file.getFileType().getTitle());
                        }
                        map.put("file_url", file.geturl());
                        map.put("type", "type_file");
                        pureList.add(map);
                    }
                    // save() can still reject the form after the upload. PickerManager.files is
                    // cleared only on a 200 reply, so the files stay for the next try.
                    save(JsonHelper.getInstance().listToJson(pureList));

                }

                @Override
                public void onFail(List<Map> list, List<Map> list1) {
                    ToastUtil.showToast("上传失败");
                }

                @Override
                public void onCompleted() {
                    stopLoading();
                }
            });
            return;
        }
        // Without files, the container's own list is serialized as is, with no copy.
        List pureList = fragment_yhs_mediacontainer.getPureList();
        save(JsonHelper.getInstance().listToJson(pureList));

    }

    /**
     * Validates title, file type, receivers and content in that order, stopping at the first gap
     * with a toast, then posts the workflow. str is the attachment JSON, sent as attachmentId.
     */
    private void save(String str) {
        String title = activity_title.getText().toString().trim();
        String content = fragment_yhs_content.getText().toString().trim();
        String approveMemberIds = "";
        if ("".equals(title)) {
            ToastUtil.showToast("请输入标题");
            return;
        }
        if ("".equals(fileTypeKey)) {
            ToastUtil.showToast("请选择文件类型！");
            return;
        }
        if (users.size() == 0) {
            ToastUtil.showToast("请选择接收人！");
            return;
        }
        if ("".equals(content)) {
            ToastUtil.showToast("请输入内容");
            return;
        }
        List list = new ArrayList();
        for (Object user : users) {
            Map map = (Map) user;
            // Each userId gets a leading comma: users 7 and 9 give ",7,9", and substring(1) below
            // turns that into "7,9". The users check above makes sure the string is not empty
            // there.
            approveMemberIds += "," + map.get("userId");
            list.add(map.get("userId"));
        }
        Map postInfo = askServer.getPostInfo();
        Map map = new HashMap<>();
        // modify carries the switch state as "1" or "0"; workflowType carries type 0, 1 or 2.
        map.put("modify", activity_team_info_mianshenpi.isChecked() ? "1" : "0");
        map.put("text", content);
        map.put("workflowType", type);
        map.put("fileTypeKey", fileTypeKey);
        map.put("approveMemberIds", approveMemberIds.substring(1));
        map.put("headline", title);
        map.put("attachmentId", str);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/workflow/create", map, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // A transport failure goes to onFailer, and a reply with any code other than 200
                // goes to apiNotDone.
                onFailer(call, e, response);
            }

            @Override
            public void success(Object ob) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) ob;
                // Only code 200 clears the picked files and returns RESULT_OK with the launching
                // intent before finishing.
                if (apiResultEntity.getCode() == 200) {
                    PickerManager.getInstance().files.clear();
                    setResult(RESULT_OK, getIntent());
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

    /**
     * Loads the file-type options and shows them in a one-column picker. Each option map shows its
     * "value" and supplies its "key".
     */
    private void getConfigDetailByModel() {
        Map<String, Object> params = askServer.getPostInfo();
        params.put("model", "38");
        requestGetData(params, "/common/config/getConfigDetailByModel", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                List strList = new ArrayList();
                for (Object o : list) {
                    Map map = (Map) o;
                    strList.add(map.get("value"));
                }
                WheelPickerHelper pickerHelper = new WheelPickerHelper();
                pickerHelper.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 indexes both lists in step, since strList was built from list
                        // in order. Choosing the second entry, for example, sets fileTypeKey to
                        // the second map's key.
                        Map map = (Map) list.get(options1);
                        btv_file_type.setText("" + strList.get(options1));
                        fileTypeKey = map.get("key") + "";
                    }
                });
            }
        });
    }

    /**
     * Asks the server for one group list, "1" or "2", and uses only the size of the reply. "1"
     * toggles ll_shangji and any other value toggles ll_xiaji. The parameter hides the type field
     * inside this method.
     */
    private void shangXiaJi(String type) {
        Map<String, Object> params = askServer.getPostInfo();
        params.put("type", type);
        requestPostData(params, "/app/college/setUp/getNewList", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                if (type.equals("1")) {
                    if (list.size() > 0) {
                        ll_shangji.setVisibility(View.VISIBLE);
                    } else {
                        ll_shangji.setVisibility(View.GONE);

                    }
                } else {
                    if (list.size() > 0) {
                        ll_xiaji.setVisibility(View.VISIBLE);
                    } else {
                        ll_xiaji.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
                if (null == list) {
                    return;
                }
                String names = "";
                for (int i = 0; i < list.size(); i++) {
                    Map map = (Map) list.get(i);
                    // Joins the first two names with commas and appends a count suffix for each
                    // further entry. For example, A, B and C give ",A,B等3人", which becomes
                    // "A,B等3人".
                    if (i < 2) {
                        names += "," + map.get("name");
                    } else {
                        names += "等" + list.size() + "人";
                    }
                }
                activity_users_tv.setText("" + names.substring(1));
            } else if (requestCode == 504) {
                // Results for 504 go to mRecyclerView with an empty callback, so mediaList is left
                // unchanged.
                fragment_yhs_choosemedia.handOnActivityResult(mRecyclerView, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                    @Override
                    public void onComplete(List<Map> selected) {

                    }
                });
            } else if (requestCode == 5) {
                // The pick is read from DataTransfer rather than the intent, as a map whose "list"
                // holds the people.
                Map dataMap = (Map) DataTransfer.getData();
                // The group's earlier people leave mJieShouList, so a new pick replaces them.
                mJieShouList.removeAll(mBenDIList);
                mBenDIList.clear();
                mBenDIList.addAll(objToList(dataMap.get("list")));
                tv_bendanwei.setText("(" + mBenDIList.size() + ")");
                mJieShouList.addAll(mBenDIList);
            } else if (requestCode == 6) {//添加其他人员
                // Each result adds one person from the intent's JSON, so picking the same person
                // twice stores that person twice.
                HashMap map = JsonHelper.getInstance().
                        jsonToMap(data.getStringExtra("data"));
                mQiTaList.add(map);
                tv_qita.setText("(" + mQiTaList.size() + ")");
                mJieShouList.add(map);
            } else if (requestCode == 7) {
                Map dataMap = (Map) DataTransfer.getData();
                // The old entries are removed before the comparison. So a pick whose JSON equals
                // mBenDIList leaves mShangJIList empty, and tv_shangji keeps its previous count.
                mJieShouList.removeAll(mShangJIList);
                mShangJIList.clear();
                String ownUnitJson = JsonHelper.getInstance().listToJson(mBenDIList);
                String pickedJson = JsonHelper.getInstance().listToJson(objToList(dataMap.get("list")));
                if (!ownUnitJson.equals(pickedJson)) {
                    mShangJIList.addAll(objToList(dataMap.get("list")));
                    tv_shangji.setText("(" + mShangJIList.size() + ")");
                    mJieShouList.addAll(mShangJIList);
                }
            } else if (requestCode == 8) {
                Map dataMap = (Map) DataTransfer.getData();
                if (dataMap != null) {
                    String ownUnitJson = JsonHelper.getInstance().listToJson(mBenDIList);
                    String pickedJson = JsonHelper.getInstance().listToJson(objToList(dataMap.get("list")));
                    // The old entries are dropped only when the pick differs from mBenDIList, so
                    // an equal pick keeps the previous mXiaJiList. A null DataTransfer map is
                    // ignored.
                    if (!ownUnitJson.equals(pickedJson)) {
                        mJieShouList.removeAll(mXiaJiList);
                        mXiaJiList.clear();
                        mXiaJiList.addAll(objToList(dataMap.get("list")));
                        tv_xiaji.setText("(" + mXiaJiList.size() + ")");
                        mJieShouList.addAll(mXiaJiList);
                    }
                }
            } else if (requestCode == 9) {
                // The "list" extra has to parse to a non-null list, since removeDuplicate iterates
                // it directly.
                List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("list"));
                // Entries returned from the receiver screen are removed by userId from all four
                // group lists and from mJieShouList, which is copied into users below.
                removeDuplicate(list);
            } else {
                // Any other code goes to the chooser for the media grid, and its selection
                // replaces mediaList.
                fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                    @Override
                    public void onComplete(List<Map> selected) {
                        mediaList.clear();
                        mediaList.addAll(selected);
                    }
                });
            }
            // users is replaced by mJieShouList after every handled result; this is the only way
            // save() sees new receivers.
            users.clear();
            users.addAll(mJieShouList);
            activity_users_tv.setText("已选" + mJieShouList.size() + "人");
            // The row is shown when the list is non-empty, but this line does not hide it when the
            // list becomes empty.
            if (mJieShouList.size() > 0) {
                ll_shoujianren.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * For each returned entry, removes every map with the same userId from the four group lists
     * and from mJieShouList, then refreshes the four counts. Each userId has to be a non-null
     * String, since it is cast and equals is called on it.
     */
    public void removeDuplicate(List<HashMap> list) { //去重
        for (HashMap hashMap : list) {
            String userId = (String) hashMap.get("userId");
            // Iterator.remove lets matches be dropped while each list is walked, without a
            // ConcurrentModificationException.
            for (Iterator<HashMap> iterator = mBenDIList.iterator(); iterator.hasNext(); ) {
                if (userId.equals(iterator.next().get("userId"))) {
                    iterator.remove();
                }
            }
            for (Iterator<HashMap> iterator = mQiTaList.iterator(); iterator.hasNext(); ) {
                if (userId.equals(iterator.next().get("userId"))) {
                    iterator.remove();
                }
            }
            for (Iterator<HashMap> iterator = mShangJIList.iterator(); iterator.hasNext(); ) {
                if (userId.equals(iterator.next().get("userId"))) {
                    iterator.remove();
                }
            }
            for (Iterator<HashMap> iterator = mXiaJiList.iterator(); iterator.hasNext(); ) {
                if (userId.equals(iterator.next().get("userId"))) {
                    iterator.remove();
                }
            }
            for (Iterator<HashMap> iterator = mJieShouList.iterator(); iterator.hasNext(); ) {
                if (userId.equals(iterator.next().get("userId"))) {
                    iterator.remove();
                }
            }
        }
        tv_bendanwei.setText("(" + mBenDIList.size() + ")");
        tv_qita.setText("(" + mQiTaList.size() + ")");
        tv_shangji.setText("(" + mShangJIList.size() + ")");
        tv_xiaji.setText("(" + mXiaJiList.size() + ")");
    }

    /**
     * True only in free mode (rb_3). The guards in onClick depend on it.
     */
    private boolean isZiYou() {
        return type == 2;
    }
}
