/*
 * Shows one home-visit log, fetched by the "id" and "collegeId" intent extras, and lists its
 * replies. It also splits the log's attachments into a file list and a media grid. initView finds
 * the views and, when the "page" extra is 1, adds an edit action to the header. initData then
 * calls getData, which fills every view inside its request callback. Replies and edits come back
 * through onActivityResult: request code 1 posts a reply and reloads, and any other code with
 * RESULT_OK reloads and passes RESULT_OK back to the caller.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterCommunicationPlan;
import com.pribetro.school.view.oa.filepicker.adapter.FilePickerShowAdapter;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.oa.filepicker.model.FileType;
import com.pribetro.school.view.oa.lx.ActivityAddWorkArrangeComments;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家访日志详情
 */
public class ActivityHomeVisitLogDetails extends BaseActivity {

    /**
     * Holds the reply list; getData gives it a new AdapterCommunicationPlan on each load that
     * returns replies.
     */
    private BaseRecyclerView brv_workScheduleComments;
    private AdapterCommunicationPlan adapter;
    private BaseTextView btv_createTime,btv_visitTime,btv_title,btv_teachName,btv_studentName,btv_address,btv_Comments,btv_workContent;
    private TextView tv_collegeName;
    MediaContainer item_img_mediacontainer;    //展示附件图片
    RecyclerView rl_file;   //附件

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_visit_log_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The edit action appears only when the caller passed page 1. The edit screen uses request
        // code 2, which falls into the else branch of onActivityResult.
        if (getIntent().getIntExtra("page", 0) == 1) {
            setTitleHeader("家访日志详情", "编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The same id and collegeId are forwarded so the edit screen opens this
                    // record.
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                    intent.setClass(activity, ActivityAddHomeVisitLog.class);
                    startActivityForResult(intent, 2);
                }
            });
        } else
            setTitleHeader("家访日志详情");

        btv_createTime = findViewById(R.id.btv_createTime);
        tv_collegeName = findViewById(R.id.tv_collegeName);
        btv_visitTime = findViewById(R.id.btv_visitTime);
        btv_title = findViewById(R.id.btv_title);
        btv_teachName = findViewById(R.id.btv_teachName);
        btv_studentName = findViewById(R.id.btv_studentName);
        btv_address = findViewById(R.id.btv_address);
        btv_workContent = findViewById(R.id.btv_workContent);
        btv_Comments = findViewById(R.id.btv_Comments);
        brv_workScheduleComments = findViewById(R.id.brv_workScheduleComments);
        // Each RecyclerView needs its own LayoutManager; without one it lays out nothing.
        brv_workScheduleComments.setLayoutManager(new LinearLayoutManager(activity));
        item_img_mediacontainer = findViewById(R.id.item_img_mediacontainer);
        rl_file = findViewById(R.id.rl_file);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_file.setLayoutManager(manager);

        // The container is read-only here: no add tile is shown. Click and delete callbacks are
        // handed back to the container's own showMedia and delMedia.
        item_img_mediacontainer.setShowAdd(false);
        item_img_mediacontainer.setScaleWhenOneImage(false);
        item_img_mediacontainer.init(this,5,3,new MediaContainer.MediaContainerListener(){
            @Override
            public void onItemClick(MediaContainer mc, List lData, int position, Map map) {
                mc.showMedia(lData, position, map);
            }

            @Override
            public void onDelete(MediaContainer mc, List lData, Map map) {
                mc.delMedia(lData, map);
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Taps on the comments view reach this class's onClick override.
        setClickListener(btv_Comments, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        getData();
    }

    @Override
    public void onClick(View v) {
        // The base onClick runs first so any handling in BaseActivity still happens before the
        // reply check.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btv_Comments) {
            Intent intent = new Intent();
            // Request code 1 ties the comment editor's result to the branch of onActivityResult
            // that posts the reply.
            intent.putExtra("page", 1);
            intent.setClass(activity, ActivityAddWorkArrangeComments.class);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    private void getData() {
        // Base post info from askServer is extended with the record's id and collegeId, taken
        // straight from the launching intent.
        Map<String, Object> params = askServer.getPostInfo();
        params.put("id", getIntent().getStringExtra("id"));
        params.put("collegeId", getIntent().getStringExtra("collegeId"));
        requestGetData(params, "/app/homeSchoolConn/homeVisit/getHomeVisitDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map data = objToMap(object);
                btv_title.setText(StringUtil.formatNullTo_(data.get("title") + ""));
                btv_createTime.setText(StringUtil.formatNullTo_(data.get("createTime")));
                btv_visitTime.setText(StringUtil.formatNullTo_(data.get("visitTime")));
                btv_teachName.setText(StringUtil.formatNullTo_(data.get("teachName")));
                btv_studentName.setText(StringUtil.formatNullTo_(data.get("studentName")));
                btv_address.setText(StringUtil.formatNullTo_(data.get("address")));
                // Renders as "(college/class)", for example "(North/Class 3)". Each part goes
                // through formatNullTo_ separately.
                tv_collegeName.setText("(" + StringUtil.formatNullTo_(data.get("collegeName"))
                        + "/" + StringUtil.formatNullTo_(data.get("className")) + ")");
                btv_workContent.setText(StringUtil.formatNullTo_(data.get("content")));

                // The "attached" value is turned into a string and unwrapped by
                // disloadLayerOfList. It is then parsed into a list whose entries are treated as
                // maps.
                List attached = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(data.get("attached") + ""));
                if (attached != null && attached.size() != 0) {
                    List<FileEntity> fileList = new ArrayList<>();
                    for (int j = 0; j < attached.size(); j++) {
                        Map mapFile = (Map) attached.get(j);
                        // Only entries of type "type_file" become FileEntity rows; all other
                        // entries stay in the list for the media container.
                        if ("type_file".equals(mapFile.get("type"))) {
                            FileEntity file = new FileEntity(1, "", "");
                            file.setUri(mapFile.get("file_url") + "");
                            file.setSize(mapFile.get("size") + "");
                            file.setName(mapFile.get("name") + "");
                            //附件后缀
                            int resource_id = R.mipmap.file_picker_def;
                            // The upper-case suffix picks the icon. An unmatched suffix keeps the
                            // default icon, and "IMG" sets the resource id to 0.
                            if ("TXT".equals(mapFile.get("suffix") + "")) {
                                resource_id = R.mipmap.file_picker_txt;
                            } else if ("PDF".equals(mapFile.get("suffix") + "")) {
                                resource_id = R.mipmap.file_picker_pdf;
                            } else if ("DOC".equals(mapFile.get("suffix") + "")) {
                                resource_id = R.mipmap.file_picker_word;
                            } else if ("PPT".equals(mapFile.get("suffix") + "")) {
                                resource_id = R.mipmap.file_picker_ppt;
                            } else if ("XLS".equals(mapFile.get("suffix") + "")) {
                                resource_id = R.mipmap.file_picker_excle;
                            } else if ("IMG".equals(mapFile.get("suffix") + "")) {
                                resource_id = 0;
                            }
                            file.setFileType(new FileType(mapFile.get("suffix") + "", new String[]{}, resource_id));
                            fileList.add(file);
                            //将附件从媒体文件中去除
                            attached.remove(j);
                            j--;
                        }
                    }
                    // This branch runs whenever the list is non-empty. If every entry was a file,
                    // the media container is still shown but ends up empty.
                    FilePickerShowAdapter fileAdapter = new FilePickerShowAdapter(activity,fileList);
                    rl_file.setAdapter(fileAdapter);
                    item_img_mediacontainer.setVisibility(View.VISIBLE);
                    // clearData before addAll keeps a reload from adding the same media twice.
                    item_img_mediacontainer.clearData();
                    item_img_mediacontainer.addAll(attached);
                    item_img_mediacontainer.getAdapter().notifyDataSetChanged();
                } else {
                    // With no attachments at all, the media container is hidden and the file
                    // list is emptied.
                    item_img_mediacontainer.setVisibility(View.GONE);
                    rl_file.setAdapter(null);
                }

                // Replies are read as a list of maps. When the key is absent the method returns
                // early, and any adapter set by an earlier load stays in place.
                List<Map<String, Object>> rows = (List) data.get("replies");
                if (rows == null)
                    return;
                adapter = new AdapterCommunicationPlan(activity, rows);
                brv_workScheduleComments.setAdapter(adapter);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or edit screen changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Map<String, Object> params = this.askServer.getPostInfo();
                Map map = new HashMap();
                map.put("visitId", getIntent().getStringExtra("id"));
                // "text" and "attached" are the extras returned by the comment editor; they are
                // posted with the visit id.
                map.put("reply", data.getStringExtra("text"));
                map.put("attached", data.getStringExtra("attached"));
                requestPostData(params, map, "/app/homeSchoolConn/homeVisit/replyHomeVisit", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("提交成功");
                        // Reloading after a successful post makes the new reply appear in the
                        // list.
                        getData();
                    }
                });
            } else {
                // This covers the edit screen (request code 2). The page reloads to show the
                // edited log, and RESULT_OK with the original intent tells this screen's caller
                // that the record changed.
                showLoading();
                getData();
                setResult(RESULT_OK, getIntent());
            }
        }
    }
}
