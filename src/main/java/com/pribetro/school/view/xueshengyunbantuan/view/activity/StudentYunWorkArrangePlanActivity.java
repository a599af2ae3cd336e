/*
 * Detail screen for one communication message: it requests the message by id, team and type, then
 * fills the title, author, time and content with tappable links, splits the attachments into a
 * file list and an image grid, and shows the replies. Subclasses change only the header text
 * through getTitleText. The reply button opens the reply screen with this intent, and a RESULT_OK
 * under request code 1 reloads the whole detail. Every successful load also marks this screen's
 * result as RESULT_OK.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterOAWorkArrangePlan;
import com.pribetro.school.base.BaseActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收到的沟通交流：标题、发布人、时间、内容、附件和回复列表。
 * Reads the "id", "teamId" and "type" extras the list adapter sets; everything reloads after a
 * reply is added.
 */
public class StudentYunWorkArrangePlanActivity extends BaseActivity {
    private BaseTextView btv_title, btv_createName, btv_createTime, btv_workContent, btv_Comments;
    private BaseRecyclerView brv_workScheduleComments;
    private RecyclerView rl_file;
    private MediaContainer item_img_mediacontainer;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_arrange_plan);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Overridden by the dispatch subclass; it is read in initView, so it cannot depend on data
     * that loads later.
     */
    protected String getTitleText() {
        return "我收到的沟通";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams(getTitleText(), null, null);
        btv_title = findViewById(R.id.btv_title);
        btv_createName = findViewById(R.id.btv_createName);
        btv_createTime = findViewById(R.id.btv_createTime);
        btv_workContent = findViewById(R.id.btv_workContent);
        btv_Comments = findViewById(R.id.btv_Comments);
        brv_workScheduleComments = findViewById(R.id.brv_workScheduleComments);
        brv_workScheduleComments.setLayoutManager(new LinearLayoutManager(activity));
        rl_file = findViewById(R.id.rl_file);
        rl_file.setLayoutManager(new LinearLayoutManager(activity));
        item_img_mediacontainer = findViewById(R.id.item_img_mediacontainer);
        // Attachments are only shown here, so the container has no add entry.
        item_img_mediacontainer.setShowAdd(false);
        // The container is used here only for display; taps open the media viewer through the
        // listener below.
        item_img_mediacontainer.setScaleWhenOneImage(false);
        item_img_mediacontainer.init(this, 5, 3, new MediaContainer.MediaContainerListener() {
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
        if (v.getId() == R.id.btv_Comments) {
            // The reply screen reads the same "id" and "teamId" extras.
            startActivityForResult(StudentYunAddWorkArrangeCommentsActivity.class, getIntent(), false);
        }
    }

    private void getData() {
        // Copies the base request fields into a new map, then adds id, teamId and type on top.
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        map.put("id", getIntent().getStringExtra("id"));
        map.put("teamId", getIntent().getStringExtra("teamId"));
        // getIntExtra gives 0 when the extra is missing or was stored as another type, such as a
        // String.
        map.put("type", getIntent().getIntExtra("type", 0));
        requestGetData(map, "/app/cloudClass/communication/getDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Reading marks the message as read, so the list behind this screen refreshes.
                setResult(RESULT_OK, getIntent());
                // setData reads the reply straight from the parsed map; fields that are missing
                // appear as whatever formatNullTo_ yields for null.
                setData(objToMap(object));
            }
        });
    }

    private void setData(Map map) {
        btv_title.setText(StringUtil.formatNullTo_(map.get("title")));
        btv_createName.setText(StringUtil.formatNullTo_(map.get("createName")));
        btv_createTime.setText(StringUtil.formatNullTo_(map.get("createTime")));
        RegexUtil.showUrlOnTextView(StringUtil.formatNullTo_(map.get("workContent")), btv_workContent, new RegexUtil.OnUrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                // Each URL found in the content opens with an ACTION_VIEW intent, leaving the
                // choice of handler to the system.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        // Attachments of type "type_file" go to the file list, the rest to the image container.
        List<Map> annexList = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(map.get("annex") + ""));
        // With no attachments, only the image container is hidden; the file list is left as it
        // was.
        if (annexList != null && annexList.size() != 0) {
            ArrayList<FileEntity> files = new ArrayList<FileEntity>();
            List images = new ArrayList();
            for (Map annex : annexList) {
                if ("type_file".equals(annex.get("type"))) {
                    FileEntity fileEntity = new FileEntity(1, "", "");
                    // Every field is turned into text with + "", so a missing key shows as the
                    // text null.
                    fileEntity.setUri(annex.get("file_url") + "");
                    fileEntity.setSize(annex.get("size") + "");
                    fileEntity.setName(annex.get("name") + "");
                    // Every file gets its suffix from the annex, an empty extension list and the
                    // default file icon.
                    fileEntity.setFileType(new FileType(annex.get("suffix") + "", new String[]{}, R.mipmap.file_picker_def));
                    files.add(fileEntity);
                } else {
                    images.add(annex);
                }
            }
            rl_file.setAdapter(new FilePickerShowAdapter(activity, files));
            item_img_mediacontainer.setVisibility(View.VISIBLE);
            // Clearing before addAll keeps a reload after a reply from showing each image twice.
            item_img_mediacontainer.clearData();
            item_img_mediacontainer.addAll(images);
            item_img_mediacontainer.getAdapter().notifyDataSetChanged();
        } else {
            item_img_mediacontainer.setVisibility(View.GONE);
        }
        // The cast needs comments to be a List; when it is absent, the earlier reply adapter stays
        // in place.
        List comments = (List) map.get("comments");
        if (comments == null) return;
        brv_workScheduleComments.setAdapter(new AdapterOAWorkArrangePlan(activity, comments));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK comes back from the reply screen and causes a full reload,
        // so the new reply appears.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getData();
        }
    }
}
