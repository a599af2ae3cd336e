/*
 * Shows one circulated workflow item for archiving, lets the user edit and resubmit it, and opens
 * the screen that archives it. initData starts getData, which fetches the item by the id and
 * teamId extras, fills the views and keeps the loaded values in fields. The title button, the
 * approver picker, the annotation view and save read those fields later. The server's attachment
 * list is split: file entries go to the file list and into fileAttachments, the rest to the media
 * container, and save joins both again. The text of the bottom buttons is the edit state: 编辑 and
 * 归档 when locked, 取消 and 提交 while editing.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterWorkAnnotation;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.popup.PopupWorkFree;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivityMember;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.oa.filepicker.adapter.FilePickerShowAdapter;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.oa.filepicker.model.FileType;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import io.rong.imageloader.utils.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//文件归档操作
public class ActivityWorkArchiveOperationEdit extends BaseActivity {
    /**
     * Only sets the layout; the views are looked up afterwards in initView.
     */
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_archive_operation);
    }

    private String headline = "";
    private String workflowId = "";
    private String currentNodeId = "";
    /**
     * Content as loaded from the server. The annotation spans are laid over this text, not over
     * the edited field, so their indices refer to it.
     */
    private String workContent = "";
    private String current = "";
    /**
     * Server value: 1 shows 是 and keeps the archive/submit button, and any other value shows 否 and
     * hides that button. save sends it back unchanged.
     */
    private String modify = "";
    private String reply = "";
    /**
     * Set at the end of a successful load and passed to the flow log screen; it is still empty if
     * that screen is opened before the load answers.
     */
    private String workflowStatus = "";
    private String nextMemberId = "";
    private String workflowType = "";
    private String readTime = "";
    /**
     * Read on load and only echoed back in the save request.
     */
    private String fileTypeKey = "";
    private String nextNodeId = "";
    /**
     * Stays 0 in this class; it is only passed to the people screen.
     */
    private int type = 0;
    /**
     * Chosen recipients as maps. It is filled from each node's member on load and replaced by a
     * picker result. save reads each map's userId, and the approver button opens the people list
     * when this is non-empty and the member picker when it is empty.
     */
    private List users = new ArrayList();
    private PopupWorkFree popupWorkFree;
    private BaseEditText btv_title, btv_workContent;
    private BaseTextView btv_approverNames, btv_fileTypeName, btv_workflowType, btv_modify;
    MediaContainer item_img_mediacontainer;
    RecyclerView rl_file;
    /**
     * Attachment maps of type type_file, set aside on load so save can send them along with the
     * media container's remaining items.
     */
    private List fileAttachments = new ArrayList();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title's right-hand action opens the flow log for this item, passing the id and
        // teamId extras this screen got plus the loaded status.
        setTitleParams("文件归档", "流转详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
                intent.putExtra("workflowStatus", workflowStatus);
                intent.setClass(activity, ActivityWorkFileFlowLogList.class);
                startActivity(intent);
            }
        });
        btv_title = findViewById(R.id.btv_title);
        btv_workContent = findViewById(R.id.btv_workContent);
        btv_huifu = findViewById(R.id.btv_huifu);
        btv_approverNames = findViewById(R.id.btv_approverNames);
        btv_fileTypeName = findViewById(R.id.btv_fileTypeName);
        btv_workflowType = findViewById(R.id.btv_workflowType);
        btv_modify = findViewById(R.id.btv_modify);

        btv_open_piyue = findViewById(R.id.btv_open_piyue);
        item_img_mediacontainer = findViewById(R.id.item_img_mediacontainer);
        rl_file = findViewById(R.id.rl_file);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rl_file.setLayoutManager(manager);
        // The container only shows loaded attachments: it has no add tile, but deletion is
        // allowed, which is how the user drops media before submitting.
        item_img_mediacontainer.setShowDelIcon(true);
        item_img_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        item_img_mediacontainer.setShowAdd(false);
        // Tapping an item previews it, and deleting removes it from the container's data, so save
        // later sends only what remains.
        item_img_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer container, List data, int position, Map mediaList) {
                container.showMedia(data, position, mediaList);
            }

            @Override
            public void onDelete(MediaContainer container, List data, Map mediaList) {
                container.delMedia(data, mediaList);
            }
        });

        btv_pizhuContent = findViewById(R.id.btv_pizhuContent);
        // Lets long content scroll inside its view. getSpanTextview later swaps in
        // LinkMovementMethod, which extends this scrolling method and also makes the spans
        // clickable.
        btv_pizhuContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        btv_jhnr = findViewById(R.id.btv_jhnr);
        ll_ywj = findViewById(R.id.ll_ywj);
        btv_annotation_number = findViewById(R.id.btv_annotation_number);
        btv_end_annotation = findViewById(R.id.btv_end_annotation);
        ll_pizhu = findViewById(R.id.ll_pizhu);
        // The panel listing the annotations for one passage stays hidden until a highlighted
        // passage is tapped.
        ll_pizhu.setVisibility(View.GONE);
        btv_sdqk = findViewById(R.id.btv_sdqk);
        ll_jhnr = findViewById(R.id.ll_jhnr);
        rl_pizhu = findViewById(R.id.rl_pizhu);
        rl_pizhu.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter keeps this list object; updataAdapter refills it in place and notifies, so
        // it must not be replaced by a new list.
        postilList = new ArrayList();
        adapter = new AdapterWorkAnnotation(activity, postilList);
        adapter.setType(2);
        rl_pizhu.setAdapter(adapter);
    }

    private LinearLayout ll_jhnr, ll_ywj, ll_pizhu;
    private BaseTextView btv_jhnr, btv_sdqk, btv_end_annotation, btv_pizhuContent, btv_annotation_number;
    private BaseTextView btv_huifu, btv_open_piyue;
    RecyclerView rl_pizhu;

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Routes these six views to onClick below.
        setClickListener(btv_jhnr, false);
        setClickListener(btv_sdqk, false);
        setClickListener(btv_end_annotation, true);
        setClickListener(btv_huifu, true);
        setClickListener(btv_open_piyue, true);
        setClickListener(btv_approverNames, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loading starts here, and the fields stay empty until the getById request answers.
        KeyBoardUtil.setKeyboard(activity);
        getData();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            // Tab for the content: shows it, hides the other tab's panel and marks the active tab
            // in green.
            case R.id.btv_jhnr:
                ll_jhnr.setVisibility(View.VISIBLE);

                ll_ywj.setVisibility(View.GONE);
                btv_jhnr.setTextColor(getResources().getColor(R.color.green));
                btv_sdqk.setTextColor(getResources().getColor(R.color.text_black));
                break;
            // Fetches the annotations again on every tap, so the highlights follow the server's
            // current list.
            case R.id.btv_sdqk://所有批注
                ll_ywj.setVisibility(View.VISIBLE);
                ll_jhnr.setVisibility(View.GONE);
                btv_sdqk.setTextColor(getResources().getColor(R.color.green));
                btv_jhnr.setTextColor(getResources().getColor(R.color.text_black));
                getWorkflowPostilList();
            // The tab case above has no break, so it runs this as well: opening the annotations
            // tab also closes the per-passage panel.
            case R.id.btv_end_annotation://关闭批注列表
                ll_pizhu.setVisibility(View.GONE);
                break;
            case R.id.btv_approverNames://审批人
                L.i(users.toString());
                // With recipients already chosen, the people screen gets them as JSON to edit.
                // With none, the member picker opens in select mode. Both answer under request
                // code 2.
                if (users.size() > 0) {
                    intent.putExtra("type", type);
                    intent.putExtra("json", JsonHelper.getInstance().listToJson(users));
                    intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
                    startActivityForResult(ActivityWorkPeople.class, 2, intent, false);
                } else {
                    intent.putExtra("select", true);
                    intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
                    startActivityForResult(ActivityMember.class, 2, intent, false);
                }
                break;
            case R.id.btv_huifu://编辑/取消
                // The label holds the state. 编辑 means locked, so this branch unlocks the title,
                // content and approver fields, shows delete icons on media and turns the other
                // button into 提交. The else branch locks them again and restores 编辑 and 归档.
                if ("编辑".equals(btv_huifu.getText().toString().trim())) {
                    item_img_mediacontainer.setShowDelIcon(true);
                    item_img_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
                    btv_huifu.setText("取消");
                    btv_open_piyue.setText("提交");
                    // The adapter must be notified for the delete icon change to show on items
                    // already drawn.
                    item_img_mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                    btv_workContent.setEnabled(true);
                    btv_title.setEnabled(true);
                    btv_approverNames.setEnabled(true);
                } else {
                    btv_workContent.setEnabled(false);
                    btv_approverNames.setEnabled(false);
                    btv_title.setEnabled(false);
                    item_img_mediacontainer.setShowDelIcon(false);
                    item_img_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
                    item_img_mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                    btv_huifu.setText("编辑");
                    btv_open_piyue.setText("归档");
                }
                break;
            case R.id.btv_open_piyue://归档/提交
                // 归档 opens the archive screen with the loaded id and headline under request code
                // 1. 提交 sends the edited item through save.
                if ("归档".equals(btv_open_piyue.getText().toString().trim())) {
                    intent.putExtra("id", workflowId);
                    intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
                    intent.putExtra("headline", headline);
                    startActivityForResult(ActivityAddWorkArchiveOperations.class, 1, intent, false);
                } else {
                    save();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave everything as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
                // A result that doesn't parse as a list keeps the previous recipients.
                if (list == null) return;
                users.clear();
                users.addAll(list);
                String nickName = "";
                // Builds the label from at most two names and then a count. For A, B, C, D: after
                // i=0 it is ",A" and after i=1 ",A,B". At i=2 "等4人" is added, and substring(1)
                // drops the leading comma to give "A,B等4人". Two names give "A,B".
                for (int i = 0; i < list.size(); i++) {
                    Map m = (Map) list.get(i);
                    if (i < 2) {
                        nickName += "," + m.get("name");
                    }
                    if (i == 2) {
                        nickName += "等" + list.size() + "人";
                    }
                }
                btv_approverNames.setText(nickName.substring(1) + "");
            } else if (requestCode == 1) {
                // An archive done on the next screen ends this one too and reports RESULT_OK to
                // the caller.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Fetches the item and fills every view and field from it; the other actions depend on these
     * values.
     */
    private void getData() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("id", getIntent().getStringExtra("id"));
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/workflow/getById", postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                com.pribetro.school.base.L.i(obj);
                ApiResultEntity result = (ApiResultEntity) obj;
                if (result.getCode() == 200) {
                    // A 200 code with an empty body only shows a toast and leaves the screen
                    // unfilled.
                    if (result.getBody() == null || "".equals(result.getBody())) {
                        ToastUtil.showToast("无匹配数据");
                    } else {
                        // The caller gets RESULT_OK as soon as the item loads, even if the user
                        // then leaves without changing anything.
                        setResult(RESULT_OK, getIntent());
                        Map map = objToMap(result.getBody());
                        fileTypeKey = StringUtil.formatNullTo_(map.get("fileTypeKey"));
                        headline = StringUtil.formatNullTo_(map.get("headline") + "");
                        workflowId = StringUtil.formatNullTo_(map.get("id") + "");
                        nextNodeId = StringUtil.formatNullTo_(map.get("nextNodeId") + "");
                        // The current node's id, readTime, current and reply are each read from
                        // the nested currentNode map.
                        currentNodeId = StringUtil.formatNullTo_(objToMap(map.get("currentNode")).get("id") + "");
                        readTime = StringUtil.formatNullTo_(objToMap(map.get("currentNode")).get("readTime") + "");
                        current = StringUtil.formatNullTo_(objToMap(map.get("currentNode")).get("current") + "");
                        reply = StringUtil.formatNullTo_(objToMap(map.get("currentNode")).get("reply") + "");

                        btv_title.setText(StringUtil.formatNullTo_(map.get("headline") + ""));
                        workContent = StringUtil.formatNullTo_(map.get("text") + "");
                        btv_workContent.setText(workContent);
                        workflowType = StringUtil.formatNullTo_(map.get("workflowType") + "");
                        // Values other than 0, 1 and 2 leave the type label as the layout set it.
                        switch (workflowType) {
                            case "0":
                                btv_workflowType.setText("共享流转");
                                btv_workflowType.setTextColor(getResources().getColor(R.color.cFF9600));
                                break;
                            case "1":
                                btv_workflowType.setText("顺序流转");
                                btv_workflowType.setTextColor(getResources().getColor(R.color.c438FE2));
                                break;
                            case "2":
                                btv_workflowType.setText("自由流转");
                                btv_workflowType.setTextColor(getResources().getColor(R.color.cF15A4A));
                                break;
                        }

                        // Without modify 1 the archive/submit button is hidden, so neither
                        // archiving nor submitting can be started from this screen.
                        modify = StringUtil.formatNullTo_(map.get("modify"));
                        if ("1".equals(modify)) {
                            btv_modify.setText("是");
                        } else {
                            btv_modify.setText("否");
                            btv_open_piyue.setVisibility(View.GONE);
                        }
                        btv_approverNames.setText(Html.fromHtml(StringUtil.formatNullTo_(map.get("approverNames") + "")));

                        btv_fileTypeName.setText(Html.fromHtml(StringUtil.formatNullTo_(map.get("fileTypeName") + "")));
                        List nodeList = (List) map.get("nodeList");
                        // Recipients are reset to the member map of each node, in node order.
                        users.clear();
                        for (Map m : (List<Map>) nodeList) {
                            users.add(m.get("member"));
                        }

                        // The attachment field is parsed into a list of maps, each with a type.
                        // type_file entries are documents for the file list, and all others are
                        // media for the container.
                        List list = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(map.get("attachmentId") + ""));
                        fileAttachments.clear();
                        // With no attachments the media container is hidden, and the file list
                        // keeps whatever adapter it had.
                        if (list == null || list.size() == 0) {
                            item_img_mediacontainer.setVisibility(View.GONE);
                        } else {
                            ArrayList<FileEntity> files = new ArrayList<>();
                            // Each file entry is taken out of the list so that only media remain.
                            // Example with [img, file, file, video]: at i=1 the file is removed, i
                            // drops to 0 and the loop brings it back to 1, where the second file
                            // now sits. After that removal the list is [img, video], and the loop
                            // ends after checking video.
                            for (int i = 0; i < list.size(); i++) {
                                Map bean = (Map) list.get(i);
                                if ("type_file".equals(bean.get("type"))) {
                                    FileEntity fileEntity = new FileEntity(1, "", "");
                                    fileEntity.setUri(bean.get("file_url") + "");
                                    fileEntity.setSize(bean.get("size") + "");
                                    fileEntity.setName(bean.get("name") + "");
                                    // The suffix picks the list icon. TXT, PDF, DOC, PPT and XLS
                                    // have their own icons, IMG gets 0, and anything else gets the
                                    // default. Matching is exact, so lower-case suffixes fall to
                                    // the default.
                                    int iconResId = 0;
                                    String[] exts = new String[]{};
                                    if ("TXT".equals(bean.get("suffix") + "")) {
                                        iconResId = R.mipmap.file_picker_txt;
                                    } else if ("PDF".equals(bean.get("suffix") + "")) {
                                        iconResId = R.mipmap.file_picker_pdf;
                                    } else if ("DOC".equals(bean.get("suffix") + "")) {
                                        iconResId = R.mipmap.file_picker_word;
                                    } else if ("PPT".equals(bean.get("suffix") + "")) {
                                        iconResId = R.mipmap.file_picker_ppt;
                                    } else if ("XLS".equals(bean.get("suffix") + "")) {
                                        iconResId = R.mipmap.file_picker_excle;
                                    } else if ("IMG".equals(bean.get("suffix") + "")) {
                                        iconResId = 0;
                                    } else {
                                        iconResId = R.mipmap.file_picker_def;
                                    }
                                    fileEntity.setFileType(new FileType(bean.get("suffix") + "", exts, iconResId));
                                    files.add(fileEntity);
                                    // The raw map is kept so save can send it back as loaded.
                                    fileAttachments.add(bean);
                                    list.remove(i);
                                    // the next entry moved into this index
                                    i--;
                                }
                            }
                            FilePickerShowAdapter adapterFile = new FilePickerShowAdapter(activity, files);
                            rl_file.setAdapter(adapterFile);
                            item_img_mediacontainer.setVisibility(View.VISIBLE);
                            // Old media are cleared before the remaining items are added, so
                            // loading again doesn't duplicate them.
                            item_img_mediacontainer.clearData();
                            item_img_mediacontainer.addAll(list);
                            item_img_mediacontainer.getAdapter().notifyDataSetChanged();
                        }
                        workflowStatus = StringUtil.formatNullTo_(map.get("workflowStatus") + "");
                    }
                } else {
                    apiNotDone(result);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    private List postilList;
    private AdapterWorkAnnotation adapter;

    /**
     * Requests all annotations of the loaded item. The returned list becomes highlighted,
     * clickable passages of the content.
     */
    private void getWorkflowPostilList() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("id", workflowId);
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        requestGetData(postInfo, "/app/workflow/getWorkflowPostilList", new RequestData() {
            @Override
            public void onObject(Object obj) {
                List list = objToList(obj);
                getSpanTextview(list);
            }
        });
    }

    /**
     * Each annotation covers the characters from startIndex to endIndex of workContent. Both must
     * be integers within its length, with start not after end, or parseInt or setSpan throws. The
     * passage is drawn in blue, and tapping it lists the annotations with the same text.
     */
    private void getSpanTextview(List list) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(workContent);
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Map map = (Map) list.get(i);

                // Each span holds its own annotation map; a tap passes that map's text and the
                // whole list to updataAdapter.
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        updataAdapter(map.get("text") + "", list);
                    }
                }, Integer.parseInt(map.get("startIndex") + ""), Integer.parseInt(map.get("endIndex") + ""), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), Integer.parseInt(map.get("startIndex") + ""), Integer.parseInt(map.get("endIndex") + ""), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        btv_pizhuContent.setMovementMethod(LinkMovementMethod.getInstance());
        btv_pizhuContent.setText(style);
    }

    /**
     * Groups annotations by passage text: the panel shows every annotation whose text equals the
     * tapped one. With three annotations, two of them on the same text, tapping either of those
     * passages shows 共2个批注 and those two.
     */
    private void updataAdapter(String text, List list) {
        // Cleared in place because the adapter holds this same list.
        postilList.clear();
        ll_pizhu.setVisibility(View.VISIBLE);
        for (Map map : (List<Map>) list) {
            if (text.equals(map.get("text"))) {
                postilList.add(map);
            }
        }
        btv_annotation_number.setText("共" + postilList.size() + "个批注");
        adapter.notifyDataSetChanged();
    }

    /**
     * 提交
     */
    private void save() {
        // This local headline is the edited title and hides the field of the same name, which
        // keeps the loaded title for the archive screen.
        String headline = btv_title.getText().toString().trim();
        String text = btv_workContent.getText().toString().trim();
        String approveMemberIds = "";
        // Checks run in the order title, recipients, content. The first one missing shows its
        // toast, and nothing is sent.
        if ("".equals(headline)) {
            ToastUtil.showToast("请输入标题");
            return;
        }
        if (users.size() == 0) {
            ToastUtil.showToast("请选择接收人！");
            return;
        }
        if ("".equals(text)) {
            ToastUtil.showToast("请输入内容");
            return;
        }
        List listh = new ArrayList();
        // Joins recipient ids with a leading comma that substring(1) removes below. Users with
        // userId 7 and 9 give ",7,9" and then "7,9". The check above ensures there is at least
        // one.
        for (Map map : (List<Map>) users) {
            approveMemberIds += "," + map.get("userId");
            listh.add(map.get("userId"));
        }
        Map postInfo = askServer.getPostInfo();
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        Map map = new HashMap();
        // The loaded item's id makes the request save over that item instead of adding one.
        map.put("id", workflowId);
        map.put("modify", modify);
        map.put("text", text);
        map.put("workflowType", workflowType);
        map.put("fileTypeKey", fileTypeKey);
        map.put("approveMemberIds", approveMemberIds.substring(1));
        map.put("headline", headline);
        // The attachments sent are the remaining media items plus the file attachments loaded
        // with the item, joined in a copy so that a submit sent again adds the files only once.
        List list1 = new ArrayList(item_img_mediacontainer.getPureList());
        list1.addAll(fileAttachments);//添加文件附件
        map.put("attachmentId", JsonHelper.getInstance().listToJson(list1));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/workflow/create", map, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity result = (ApiResultEntity) obj;
                if (result.getCode() == 200) {
                    ToastUtil.showToast("提交成功");
                    // On success the shared picker selection is cleared, the caller gets RESULT_OK
                    // and the screen closes. A non-200 code leaves the screen and its edits open
                    // for another try.
                    PickerManager.getInstance().files.clear();
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    apiNotDone(result);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }
}
