/*
 * Creates a new home-visit log, or edits an existing one, from a form with a title, content, visit
 * date, student, address and attachments, then submits it to the server. When the launching intent
 * carries an "id", initData loads that record and fills every field, and save then posts to the
 * update endpoint with the id instead of the add endpoint. Images and videos live in the media
 * container, while other files are kept in the files list and shown by the RecyclerView, which the
 * handler refreshes. Student, address and file picks come back through onActivityResult under
 * request codes 1, 2 and 504.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainerLX;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.ActivityChooseAddress;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.oa.filepicker.adapter.FilePickerShowNewAdapter;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia_Three;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加家访日志 get发送id时，传编辑数据
 */
public class ActivityAddHomeVisitLog extends BaseActivity {
    private BaseTextView btv_student;
    private BaseTextView btv_address;
    private BaseTextView btv_visitTime;
    private ChooseMedia_Three fragment_yhs_choosemedia;
    private MediaContainerLX fragment_yhs_mediacontainer;
    private BaseEditText fragment_yhs_content;
    private BaseTextView fragment_yhs_textnum;
    private BaseEditText activity_title;

    /**
     * Holds non-media attachments: entries typed "type_file" loaded from the server, plus entries
     * returned by the file picker under request 504. On save they are appended after the media
     * container's items.
     */
    private List files = new ArrayList();//文件集合

    private RecyclerView mRecyclerView;//文件列表

    /**
     * Rebuilds the file adapter on every message, whatever its contents. It makes the list visible
     * when files is non-empty but never hides it; hiding happens only in getData when the record
     * has no attachments.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (files.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            mRecyclerView.setAdapter(new FilePickerShowNewAdapter(activity, files));
        }
    };

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_home_visit_log);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's submit action runs save, which validates the form before any request is
        // sent.
        setTitleHeader("添加家访日志", getIntent().getStringExtra("collegeName"), "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        fragment_yhs_content = (BaseEditText) findViewById(R.id.fragment_yhs_content);
        btv_visitTime = (BaseTextView) findViewById(R.id.btv_visitTime);
        fragment_yhs_textnum = (BaseTextView) findViewById(R.id.fragment_yhs_textnum);
        fragment_yhs_choosemedia = (ChooseMedia_Three) findViewById(R.id.fragment_yhs_choosemedia);
        fragment_yhs_mediacontainer = (MediaContainerLX) findViewById(R.id.fragment_yhs_mediacontainer);
        btv_student = (BaseTextView) findViewById(R.id.btv_student);
        activity_title = (BaseEditText) findViewById(R.id.activity_title);
        btv_address = (BaseTextView) findViewById(R.id.btv_address);
        mRecyclerView = (RecyclerView) findViewById(R.id.rl_file);
        // Vertical layout so attached files stack one per row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_visitTime, true);
        setClickListener(btv_student, true);
        setClickListener(btv_address, true);
        fragment_yhs_choosemedia.init(activity);
        fragment_yhs_mediacontainer.setShowDelIcon(true);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        // The container shows no add entry of its own, so new images and videos arrive only
        // through the chooser results handled in onActivityResult.
        fragment_yhs_mediacontainer.setShowAdd(false);
        // Tapping an item previews it, and the delete icon removes the item from the container's
        // own data.
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainerLX.MediaContainerLXListener() {
            @Override
            public void onItemClick(MediaContainerLX mediaContainer, List myData, int position, Map item) {
                //查看图片视频
                mediaContainer.showMedia(myData, position, item);
            }

            @Override
            public void onDelete(MediaContainerLX mediaContainer, List myData, Map deletedItem) {
                //删除图片视频
                mediaContainer.delMedia(myData, deletedItem);
            }
        });
        fragment_yhs_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's whole length on each change, so an entry of 12 characters
                // shows "12/5000"; this counter does not itself cap the input.
                fragment_yhs_textnum.setText(fragment_yhs_content.getText().length() + "/5000");

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Edit mode is decided only by the presence of the "id" extra; without it the form starts
        // empty.
        if (getIntent().getStringExtra("id") != null) {
            getData();
        }
    }

    /**
     * Fetches one log by id and college id and fills the form from the response.
     */
    private void getData() {
        Map param = askServer.getPostInfo();
        param.put("id", getIntent().getStringExtra("id"));
        param.put("collegeId", getIntent().getStringExtra("collegeId"));
        requestGetData(param, "/app/homeSchoolConn/homeVisit/getHomeVisitDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The result is set to OK as soon as the detail loads, so the caller receives
                // RESULT_OK even when the user leaves without saving.
                setResult(RESULT_OK, getIntent());
                Map dataInfo = objToMap(object);
                activity_title.setText(StringUtil.formatNullTo_("" + dataInfo.get("title")));
                btv_visitTime.setText(StringUtil.formatNullTo_(dataInfo.get("visitTime")));
                btv_student.setText(StringUtil.formatNullTo_(dataInfo.get("studentName")));
                // The student id is kept as the view's tag, because save reads the tag, not the
                // displayed name, as studentId.
                btv_student.setTag(dataInfo.get("studentId"));
                btv_address.setText(StringUtil.formatNullTo_(dataInfo.get("address")));
                fragment_yhs_content.setText(StringUtil.formatNullTo_(dataInfo.get("content")));
                // 反显
                files.clear();
                // Both attachment stores are emptied first, so loading a record never adds to
                // earlier entries.
                fragment_yhs_mediacontainer.clearData();

                List listTeach = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList("" + dataInfo.get("attached")));
                if (listTeach == null || listTeach.size() == 0) {
                    fragment_yhs_mediacontainer.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    List imgVideos = new ArrayList();
                    // This local list shadows the field. Each entry is routed by its "type": with
                    // three entries of which one is "type_file", one goes to the file list and two
                    // go to the media container.
                    List files = new ArrayList();
                    for (int i = 0; i < listTeach.size(); i++) {
                        Map temp = (Map) listTeach.get(i);
                        if ("type_file".equals(temp.get("type"))) {
                            files.add(temp);
                        } else {
                            imgVideos.add(temp);
                        }
                    }
                    // The qualified this reaches the field, because the local files list hides it
                    // inside this block.
                    ActivityAddHomeVisitLog.this.files.addAll(files);
                    handler.sendEmptyMessage(0);
                    fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
                    fragment_yhs_mediacontainer.addAll(imgVideos);
                    // Notifying after addAll makes the media grid redraw with the loaded items.
                    fragment_yhs_mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_visitTime:
                showDatePicker(btv_visitTime);
                break;
            case R.id.btv_student:
                // Asks the server which colleges apply, sending type 1 and the college id only
                // when the intent has one.
                Map param = askServer.getPostInfo();
                if (getIntent().getStringExtra("collegeId") != null) {
                    param.put("collegeId", getIntent().getStringExtra("collegeId"));
                }
                param.put("type", 1);
                requestGetData(param, "/app/homeSchoolConn/common/getWorkOrTeachColleges", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        Map dataInfo = objToMap(object);
                        List colleges = objToList(dataInfo.get("colleges"));
                        Intent intent = new Intent();
                        // Copies every extra of this screen's intent first, so the collegeId and
                        // name put below override the inherited values.
                        intent.putExtras(getIntent());
                        // 是否是最底层的单位
                        if ("1".equals(StringUtil.formatNullTo_(dataInfo.get("isHaveSubCollege"))) || (colleges.size() > 1)) {
                            intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                            intent.setClass(activity, ActivityCommunicationSubordinateUnits.class);
                        } else if (colleges.size() > 0) {
                            intent.putExtra("collegeId", StringUtil.formatNullTo_(objToMap(colleges.get(0)).get("id")));
                            intent.putExtra("name", StringUtil.formatNullTo_(objToMap(colleges.get(0)).get("name")));
                            intent.setClass(activity, ActivityCommunicationSelectPeopleSchool.class);
                        } else {
                            intent.putExtra("collegeId", spUtil.getValue("collegeIdTwo", ""));
                            intent.putExtra("name", spUtil.getValue("unitNameTwo", ""));
                            intent.setClass(activity, ActivityCommunicationSelectPeopleSchool.class);
                        }
                        // Asks for a single selection, and the pick returns under request code 1.
                        intent.putExtra("single", 1);//1单选
                        startActivityForResult(intent, 1);
                    }
                });
                break;
            case R.id.btv_address:
                // The 2 matches the address branch in onActivityResult.
                ActivityChooseAddress.open(activity, 2);
                break;
        }
    }

    private void showDatePicker(final BaseTextView textView) {
        InputManager im = new InputManager(activity);
        // Hides the soft keyboard first, so it does not cover the date wheel.
        im.hideSoftInput(100);

        Calendar minDate = Calendar.getInstance();
        // Calendar months start at 0, so month 0 here is January: the earliest date is 1 January
        // 1900.
        minDate.set(1900, 0, 1);
        // The upper bound is the current moment, so a future visit date cannot be chosen.
        Calendar maxDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, minDate, maxDate, true, true, true, false, false, false, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the day is kept as yyyy-MM-dd; any time of day from the picker is dropped.
                String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(dateStr);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {// 选择学生
                // Selected people are read from DataTransfer under "list", not from the result
                // intent. Each entry overwrites the previous one, so the last entry wins. The
                // student's address also replaces any address chosen earlier.
                List people = DataTransfer.getList("list");
                if (people == null) return;
                for (Object o : people) {
                    Map peopleInfo = objToMap(o);
                    btv_student.setText(StringUtil.formatNullTo_(peopleInfo.get("name")));
                    btv_address.setText(StringUtil.formatNullTo_(peopleInfo.get("address")));
                    // The id is stored as a formatted string here, whereas getData stores the raw
                    // server value.
                    btv_student.setTag(StringUtil.formatNullTo_(peopleInfo.get("studentId")));
                }
            } else if (requestCode == 2) { // 地址选择
                if (data != null) {
                    btv_address.setText(StringUtil.formatNullTo_(data.getStringExtra("address")));
                }
            } else if (requestCode == 504) {//文件选择返回
                // File-picker results go through this overload without the data intent, and each
                // returned entry is appended to files before the list is refreshed.
                fragment_yhs_choosemedia.handOnActivityResult((BaseActivity) activity, requestCode, resultCode, new ChooseMedia_Three.CallBack() {
                    @Override
                    public void onComplete(List<Map> choosedImgVideos) {
                        files.addAll(choosedImgVideos);
                        handler.sendEmptyMessage(0);
                    }
                });
            } else {
                // Any other code is treated as an image or video result; the chooser writes into
                // the media container itself, so the callback has nothing to do.
                fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_Three.CallBack() {
                    @Override
                    public void onComplete(List<Map> choosedImgVideos) {

                    }
                });
            }
        }
    }

    /**
     * 保存
     */
    private void save() {
        // Checks run in a fixed order: title, content, visit time, then student. The first empty
        // one shows its message and stops the save; title and content reuse their field hints as
        // the message.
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
        if ("".equals(btv_visitTime.getText().toString().trim())) {
            ToastUtil.showToast("请选择时间");
            return;
        }
        if ("".equals(btv_student.getText().toString().trim())) {
            ToastUtil.showToast("请选择学生");
            return;
        }
        // Media items come first and files after them, and the combined list is sent as one JSON
        // string under "attached".
        List imgVideos = fragment_yhs_mediacontainer.getPureList();
        imgVideos.addAll(files);
        Map param = askServer.getPostInfo();
        param.put("collegeId", getIntent().getStringExtra("collegeId"));
        Map objEntity = new HashMap();
        objEntity.put("visitTime", btv_visitTime.getText().toString().trim());
        objEntity.put("studentId", btv_student.getTag());
        objEntity.put("address", btv_address.getText().toString().trim());
        objEntity.put("title", title);
        objEntity.put("content", content);
        objEntity.put("attached", JsonHelper.getInstance().listToJson(imgVideos));
        String serverPath = "/app/homeSchoolConn/homeVisit/addHomeVisit";
        // In edit mode the id is added to the entity, and the update endpoint replaces the add
        // endpoint.
        if (getIntent().getStringExtra("id") != null) {
            objEntity.put("id", getIntent().getStringExtra("id"));
            serverPath = "/app/homeSchoolConn/homeVisit/updateHomeVisit";
        }
        requestPostData(param, objEntity, serverPath, new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("保存成功");
                // After a successful save, the shared PickerManager file list is emptied, so later
                // picker sessions do not start with these files. The screen then closes with
                // RESULT_OK.
                PickerManager.getInstance().files.clear();
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
