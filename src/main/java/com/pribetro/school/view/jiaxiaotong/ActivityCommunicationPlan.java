/*
 * Shows the detail of a communication the user received, together with its replies, and lets the
 * user add a reply. initData issues one request. Its handler marks the activity result as OK and
 * fills the sender line in one of two formats, chosen by the stored userType. It also shows the
 * content and attachments, keeps commId and lists the replies. The comment button opens
 * ActivityAddWorkArrangeComments with the item id and that commId under request code 1, and a
 * successful return runs the same request again, rebuilding the screen from the server.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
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
import java.util.List;
import java.util.Map;

public class ActivityCommunicationPlan extends BaseActivity {
    private BaseTextView btv_title, btv_createName, btv_createTime, btv_Comments,btv_receiveUserName;
    private BaseTextView btv_workContent;
    private BaseRecyclerView brv_workScheduleComments;

    private AdapterCommunicationPlan adapter;

    /**
     * Taken from the detail response and passed to the comment screen; it keeps its initial value
     * if the button is tapped before the response arrives.
     */
    private String commId = "";

    /**
     * Vertical list of attachments whose type is type_file.
     */
    RecyclerView rl_file;
    /**
     * Grid for every attachment that is not of type type_file; hidden when there are none.
     */
    MediaContainer item_img_mediacontainer;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_communication_plan);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("我收到的");

        btv_receiveUserName = findViewById(R.id.btv_receiveUserName);
        btv_title = findViewById(R.id.btv_title);
        btv_createName = findViewById(R.id.btv_createName);
        btv_createTime = findViewById(R.id.btv_createTime);
        btv_workContent = findViewById(R.id.btv_workContent);
        btv_Comments = findViewById(R.id.btv_Comments);

        brv_workScheduleComments = findViewById(R.id.brv_workScheduleComments);
        // Holds the replies from communicateReplies, in the order the response gives them.
        brv_workScheduleComments.setLayoutManager(new LinearLayoutManager(activity));

        item_img_mediacontainer = findViewById(R.id.item_img_mediacontainer);

        rl_file = findViewById(R.id.rl_file);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_file.setLayoutManager(linearLayoutManager);

        item_img_mediacontainer.setShowAdd(false);
        item_img_mediacontainer.setScaleWhenOneImage(false);//附件图片按照9宫格方式显示（不按照照片原始比例显示）
        // The grid is display only: no add button, a tap previews from the tapped position, and
        // delete forwards the list and metadata to delMedia.
        item_img_mediacontainer.init(this, 5, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List mediaList, int position, Map attachedMeta) {
                mediaContainer.showMedia(mediaList, position, attachedMeta);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List mediaList, Map attachedMeta) {
                mediaContainer.delMedia(mediaList, attachedMeta);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_Comments, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_Comments://评论
                Intent intent = new Intent();
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("commId",commId);
                intent.setClass(activity, ActivityAddWorkArrangeComments.class);
                // Request code 1 is the code onActivityResult checks before reloading.
                startActivityForResult(intent, 1);
                break;
        }
    }

    private void getData() {
        // The id and collegeId extras identify the item; a missing extra is sent as null.
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("id", getIntent().getStringExtra("id"));
        postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        requestGetData(postInfo, "/app/homeSchoolConn/communicate/getMyReceiveCommunicateDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The result is set on every successful load, so the caller gets RESULT_OK with
                // the original intent once this screen has loaded, even if no reply is added.
                setResult(RESULT_OK,getIntent());
                Map<String, Object> map = objToMap(object);
                btv_title.setText(StringUtil.formatNullTo_("" + map.get("title")));

                // A stored userType of "2" selects a sender line built from identity, college,
                // class and sender name; any other value, including the empty default when nothing
                // is stored, uses the createName-plus-posts format below.
                if("2".equals(SPUtil.getInstance().getValue( "userType","" ))) {
                    btv_receiveUserName.setText(Html.fromHtml("来自<font color='#438fe2'>"+StringUtil.formatNullTo_(map.get("sendUserIdentity"))+"</font>"+"("+
                            StringUtil.formatNullTo_(map.get("collegeName"))+"/"+
                            StringUtil.formatNullTo_(map.get("className"))+"-<font color='#333333'>"+
                            StringUtil.formatNullTo_(map.get("sendUserName"))+"</font>"+"的家长)"));
                }else{
                    String createNameMore="(";

                    List userPost = JsonHelper.getInstance().objToList(map.get("userPost"));
                    // The buffer starts as "(", so a length above 1 means an entry is already
                    // written and a ";" separator goes first. Worked example: posts {str A, post
                    // X} and {str B, post Y} give (A-X;B-Y) with each post wrapped in a dark font
                    // tag; an empty list gives ().
                    StringBuffer createNameBuffer = new StringBuffer();
                    createNameBuffer.append(createNameMore);
                    for (Object o : userPost) {
                        Map<String, Object> showMap = JsonHelper.getInstance().objToMap(o);
                        if(createNameBuffer.length()>1){
                            createNameBuffer.append(";");
                            createNameBuffer.append(StringUtil.formatNullTo_(showMap.get("str")));
                            createNameBuffer.append("-<font color='#333333'>"+StringUtil.formatNullTo_(showMap.get("post"))+"</font>");
                        }else{
                            createNameBuffer.append(StringUtil.formatNullTo_(showMap.get("str")));
                            createNameBuffer.append("-<font color='#333333'>"+StringUtil.formatNullTo_(showMap.get("post"))+"</font>");
                        }
                    }
                    createNameBuffer.append(")");
                    // Html.fromHtml parses the font tags, so the name shows blue and the posts
                    // dark.
                    btv_receiveUserName.setText(Html.fromHtml("发送人："+ "<font color='#438fe2'>"+StringUtil.formatNullTo_(map.get("createName"))+"</font>" + createNameBuffer.toString()));

                }
                btv_createName.setText("发送至：" + StringUtil.formatNullTo_("" + map.get("receiveUserName")));
                btv_createTime.setText(StringUtil.formatNullTo_("" + map.get("createTime")));
                btv_workContent.setText(StringUtil.formatNullTo_(map.get("content")));
                // Stored for the comment screen and refreshed on every reload.
                commId= StringUtil.formatNullTo_(map.get("commId"));

                // The attached field is decoded into a list of maps; type_file entries become file
                // rows and everything left goes to the grid.
                List attacheds = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList("" + map.get("attached")));
                if(attacheds!=null&&attacheds.size()!=0){
                    ArrayList<FileEntity> list = new ArrayList<>();
                    // Worked example: for [file, image], i=0 moves the file out and steps back to
                    // -1, then i=0 checks the image, giving one file row and one grid item.
                    for (int i=0;i<attacheds.size();i++){
                        Map map1=(Map)attacheds.get(i);
                        if("type_file".equals(map1.get("type"))){
                            FileEntity fileEntity = new FileEntity(1, "", "");
                            fileEntity.setUri(map1.get("file_url") + "");
                            fileEntity.setSize(map1.get("size") + "");
                            fileEntity.setName(map1.get("name") + "");
                            String[] strings = new String[]{};
                            // The icon comes from an exact, case-sensitive suffix match; IMG sets
                            // icon 0, and any other or missing suffix keeps the default.
                            int icon =R.mipmap.file_picker_def;
                            if ("TXT".equals(map1.get("suffix") + "")) {
                                icon =R.mipmap.file_picker_txt;
                            } else if ("PDF".equals(map1.get("suffix") + "")) {
                                icon =R.mipmap.file_picker_pdf;
                            } else if ("DOC".equals(map1.get("suffix") + "")) {
                                icon =R.mipmap.file_picker_word;
                            } else if ("PPT".equals(map1.get("suffix") + "")) {
                                icon =R.mipmap.file_picker_ppt;
                            } else if ("XLS".equals(map1.get("suffix") + "")) {
                                icon =R.mipmap.file_picker_excle;
                            }else if ("IMG".equals(map1.get("suffix") + "")) {
                                icon = 0;
                            }
                            FileType fileType = new FileType(map1.get("suffix") + "", strings, icon);
                            fileEntity.setFileType(fileType);
                            list.add(fileEntity);
                            attacheds.remove(i);
                            // the next element has moved to index i
                            i--;
                        }
                    }

                    FilePickerShowAdapter filePickerShowAdapter = new FilePickerShowAdapter(activity, list);
                    rl_file.setAdapter(filePickerShowAdapter);

                    item_img_mediacontainer.setVisibility(View.VISIBLE);
                    // Clearing first keeps a reload after a reply from appending the same
                    // attachments twice.
                    item_img_mediacontainer.clearData();

                    item_img_mediacontainer.addAll(attacheds);
                    item_img_mediacontainer.getAdapter().notifyDataSetChanged();
                }else{
                    // Only the grid is hidden; the file list keeps any adapter set by an earlier
                    // load.
                    item_img_mediacontainer.setVisibility(View.GONE);
                }

                // Without communicateReplies the handler stops and any earlier reply adapter
                // stays; otherwise a new adapter replaces the list on each load.
                List list = (List) map.get("communicateReplies");
                if (list == null) return;
                adapter = new AdapterCommunicationPlan(activity, list);
                brv_workScheduleComments.setAdapter(adapter);
            }

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the comment screen returns OK, so the new reply shows up once the detail is
        // fetched again.
        if(requestCode==1&&resultCode==RESULT_OK){
            getData();
        }
    }
}
