/*
 * Shows the detail of one received work arrangement. On start it posts the user id and the id and
 * teamId intent extras to the work-schedule info endpoint, then fills the title, creator, time and
 * content views from the reply body. Links in the content open through an ACTION_VIEW intent.
 * Attachments are split in two: entries typed "type_file" become rows in the file list, and every
 * other entry goes to the media container. The comment list is built from "workScheduleComments".
 * A successful result from the add-comment screen reloads the whole page through onActivityResult.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterOAWorkArrangePlan;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.RegexUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.filepicker.adapter.FilePickerShowAdapter;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.oa.filepicker.model.FileType;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityWorkArrangePlan extends BaseActivity {
    private BaseTextView btv_title, btv_createName, btv_createTime,btv_workContent,btv_Comments;
    private BaseRecyclerView brv_workScheduleComments;
    private AdapterOAWorkArrangePlan adapter;
    RecyclerView rl_file;
    MediaContainer item_img_mediacontainer;
    private String dataStr;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_arrange_plan);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("我收到的工作安排", null, null);
        btv_title = findViewById(R.id.btv_title);
        btv_createName = findViewById(R.id.btv_createName);
        btv_createTime = findViewById(R.id.btv_createTime);
        btv_workContent = findViewById(R.id.btv_workContent);
        btv_Comments = findViewById(R.id.btv_Comments);
        brv_workScheduleComments = findViewById(R.id.brv_workScheduleComments);
        brv_workScheduleComments.setLayoutManager(new LinearLayoutManager(activity));


        item_img_mediacontainer = findViewById(R.id.item_img_mediacontainer);
        rl_file = findViewById(R.id.rl_file);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_file.setLayoutManager(layoutManager);

        // The container only displays attachments from the server, so its add tile is turned off.
        item_img_mediacontainer.setShowAdd(false);

        item_img_mediacontainer.setScaleWhenOneImage(false);

        // Taps open the media viewer and deletions are passed back to the container itself.
        item_img_mediacontainer.init(this, 5, 3,
                new MediaContainer.MediaContainerListener() {
                    @Override
                    public void onItemClick(MediaContainer mediaContainer, List imglist, int position, Map map) {
                        mediaContainer.showMedia(imglist, position, map);
                    }

                    @Override
                    public void onDelete(MediaContainer mediaContainer, List imglist, Map map) {
                        mediaContainer.delMedia(imglist, map);
                    }
                });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_Comments,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btv_Comments:
                // The current intent is forwarded, so the add-comment screen receives the same id
                // and teamId extras this screen was opened with.
                startActivityForResult(ActivityAddWorkArrangeComments.class, getIntent(), false);
                break;
        }
    }

    private void getData(){
        // userId comes from the shared post info, while id and teamId come from the intent extras
        // that opened this screen.
        Map map = new HashMap();
        map.put("userId",askServer.getPostInfo().get("userId"));
        map.put("id",getIntent().getStringExtra("id"));
        map.put("teamId",getIntent().getStringExtra("teamId"));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/workschedule/getMyAcceptWorkInfo", map, map, new AskServer.OnResult() {
            @Override
            public void success(Object object) {
                L.i(object);
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                // Only code 200 counts as success; any other code goes to apiNotDone.
                if (apiResultEntity.getCode() == 200) {
                    // A null or empty-string body shows a "no matching data" toast and leaves
                    // every view as it was.
                    if (apiResultEntity.getBody() == null || "".equals(apiResultEntity.getBody())) {
                        ToastUtil.showToast("无匹配数据");
                        return;
                    } else {
                        // The caller receives RESULT_OK with the original extras once the detail
                        // has loaded.
                        setResult(RESULT_OK, getIntent());
                        Map map = objToMap(apiResultEntity.getBody());
                        // Appending "" turns a missing key into the text "null", so formatNullTo_
                        // always receives a non-null string.
                        btv_title.setText(StringUtil.formatNullTo_(map.get("title")+""));
                        btv_createName.setText(StringUtil.formatNullTo_(map.get("createName")+""));
                        btv_createTime.setText(StringUtil.formatNullTo_(map.get("createTime")+""));
                        RegexUtil.showUrlOnTextView(StringUtil.formatNullTo_(map.get("workContent")+""), btv_workContent, new RegexUtil.OnUrlClickListener() {
                            @Override
                            public void onUrlClick(String url) {
                               Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                activity.startActivity(intent);
                            }
                        });

                        //  初始化附件列表信息
                        String annex = StringUtil.disloadLayerOfList(map.get("annex")+"");
                        // If the annex parses to null or an empty list, the media container is
                        // hidden and no file list adapter is set.
                        List<Map> annexMapList = JsonHelper.getInstance().jsonToList(annex);

                        if(annexMapList!=null&&annexMapList.size()!=0){
                            ArrayList<FileEntity> files = new ArrayList<FileEntity>();
                            for(int i = 0;i<annexMapList.size();i++){
                                Map attachment = annexMapList.get(i);
                                // Only "type_file" entries move to the file list. Each one is
                                // removed from annexMapList, so whatever remains is what the media
                                // container shows.
                                if("type_file".equals(attachment.get("type"))){
                                    FileEntity fileEntity = new FileEntity(1, "", "");
                                    fileEntity.setUri(attachment.get("file_url") + "");
                                    fileEntity.setSize(attachment.get("size") + "");
                                    fileEntity.setName(attachment.get("name") + "");
                                    String[] fileSuffix = {};
                                    // The suffix match is exact and case-sensitive. For example,
                                    // "PDF" gets the pdf icon, while "pdf" or "ZIP" keep the
                                    // default icon.
                                    int fileIconId = R.mipmap.file_picker_def;
                                    if ("TXT".equals(attachment.get("suffix") + "")) {
                                        fileIconId = R.mipmap.file_picker_txt;
                                    } else if ("PDF".equals(attachment.get("suffix") + "")) {
                                        fileIconId = R.mipmap.file_picker_pdf;
                                    } else if ("DOC".equals(attachment.get("suffix") + "")) {
                                        fileIconId = R.mipmap.file_picker_word;
                                    } else if ("PPT".equals(attachment.get("suffix") + "")) {
                                        fileIconId = R.mipmap.file_picker_ppt;
                                    } else if ("XLS".equals(attachment.get("suffix") + "")) {
                                        fileIconId = R.mipmap.file_picker_excle;
                                    }else if ("IMG".equals(attachment.get("suffix") + "")) {
                                        fileIconId = 0;//使用 item_img_mediacontainer显示图片
                                    }
                                    fileEntity.setFileType(new FileType(attachment.get("suffix") + "", fileSuffix, fileIconId));
                                    files.add(fileEntity);
                                    // Removing shifts the next entry down into index i, and i--
                                    // makes the loop visit that index again. For example, with
                                    // [fileA, fileB, image]: at i=0 fileA is removed and fileB
                                    // moves to index 0; i becomes -1, then the loop's ++ brings it
                                    // back to 0, so fileB is not skipped.
                                    annexMapList.remove(i);
                                    i--;
                                }
                            }

                            // The adapter is set even when no file entries were found, so the list
                            // then shows empty.
                            FilePickerShowAdapter filePickerShowAdapter = new FilePickerShowAdapter(activity, files);
                            rl_file.setAdapter(filePickerShowAdapter);

                            item_img_mediacontainer.setVisibility(View.VISIBLE);
                            // Clearing before addAll stops a reload after a new comment from
                            // showing the images twice.
                            item_img_mediacontainer.clearData();//先清除
                            item_img_mediacontainer.addAll(annexMapList);
                            item_img_mediacontainer.getAdapter().notifyDataSetChanged();
                        }else{
                            item_img_mediacontainer.setVisibility(View.GONE);
                        }

                        //附件信息初始化END
                        
                        //评论列表信息
                        List list = (List) map.get("workScheduleComments");
                        // When the key is missing, the comment list keeps whatever adapter an
                        // earlier load set.
                        if (list==null)return;
                        adapter = new AdapterOAWorkArrangePlan(activity, list);
                        brv_workScheduleComments.setAdapter(adapter);
                    }
                } else {
                    apiNotDone(apiResultEntity);
                }

            }

            @Override
            public void complete() {

            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }
        }, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK re-queries the server, which refreshes the detail, the
        // attachments and the comments together.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getData();
        }
    }




}
