/*
 * Shows a work item's text with its annotations as blue clickable ranges, lets the user select
 * text to add an annotation, and lists or deletes annotations. getWorkflowPostilList loads every
 * annotation into postils, then getSpanTextview rebuilds the spanned text and a fresh selection
 * helper from that list. A text selection stores mStart, mEnd and mContent and opens a popup whose
 * callback reaches onItemClick, which posts the new annotation and reloads. Clicking a highlighted
 * range fills postilList with the annotations sharing that text and shows them in ll_pizhu. A
 * confirmed delete from either list removes the entry from both lists locally.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterWorkAnnotation;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.popup.PopupWorkContent;
import com.pribetro.school.view.oa.selectabletext.OnSelectListener;
import com.pribetro.school.view.oa.selectabletext.SelectableTextHelper;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityWorkAnnotationDetails extends BaseActivity implements OnItemClickListener {

    //详情
    private BaseTextView btv_workContent;
    private BaseTextView btv_jhnr;
    private BaseTextView btv_annotation_number;//共几个批注
    private BaseTextView btv_end_annotation;//结束批注
    private LinearLayout ll_pizhu;//批注内容
    private BaseTextView btv_sdqk;
    private LinearLayout ll_jhnr;
    RecyclerView rl_file;
    RecyclerView rl_pzxq;
    private AdapterWorkAnnotation adapter;
    private AdapterWorkAnnotation postilAdapter;
    /**
     * Annotations whose text matches the last clicked highlight, shown in rl_file through adapter;
     * refilled by updataAdapter.
     */
    private List postilList;
    /**
     * Full annotation list from the server, shown in rl_pzxq through postilAdapter and used to
     * build the highlights.
     */
    private List postils;
    private SelectableTextHelper mSelectableTextHelper;
    /**
     * Offsets of the latest text selection, sent as startIndex and endIndex when the annotation is
     * submitted.
     */
    public int mStart, mEnd;
    public String mContent;
    private PopupWorkContent popupWorkContent;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_annotation_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("批阅详情", null, null);
        btv_workContent = findViewById(R.id.btv_workContent);
        btv_jhnr = findViewById(R.id.btv_jhnr);
        btv_annotation_number = findViewById(R.id.btv_annotation_number);
        btv_end_annotation = findViewById(R.id.btv_end_annotation);
        ll_pizhu = findViewById(R.id.ll_pizhu);
        // Stays hidden until a highlighted range is clicked, which calls updataAdapter.
        ll_pizhu.setVisibility(View.GONE);
        btv_sdqk = findViewById(R.id.btv_sdqk);
        ll_jhnr = findViewById(R.id.ll_jhnr);
        rl_file = findViewById(R.id.rl_file);
        rl_pzxq = findViewById(R.id.rl_pzxq);
        rl_file.setLayoutManager(new LinearLayoutManager(activity));
        rl_pzxq.setLayoutManager(new LinearLayoutManager(activity));
        popupWorkContent = new PopupWorkContent(activity);
        postilList = new ArrayList();
        adapter = new AdapterWorkAnnotation(activity, postilList);
        // Both adapters and the popup report to onItemClick, which treats a click on iv_delete as
        // delete and any other view as submitting a new annotation.
        adapter.setmOnItemClickListener(this::onItemClick);
        rl_file.setAdapter(adapter);

        postils = new ArrayList();
        postilAdapter = new AdapterWorkAnnotation(activity, postils);
        postilAdapter.setType(1);
        postilAdapter.setmOnItemClickListener(this::onItemClick);
        rl_pzxq.setAdapter(postilAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_jhnr, false);
        setClickListener(btv_sdqk, false);
        setClickListener(btv_workContent, false);
        setClickListener(btv_end_annotation, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The first load draws the text and installs the selection helper, so text selection works
        // only after this request returns.
        getWorkflowPostilList();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The two tab buttons swap which panel is visible and which label is green.
        switch (v.getId()) {
            case R.id.btv_jhnr:
                ll_jhnr.setVisibility(View.VISIBLE);
                rl_pzxq.setVisibility(View.GONE);
                btv_jhnr.setTextColor(getResources().getColor(R.color.green));
                btv_sdqk.setTextColor(getResources().getColor(R.color.text_black));
                break;
            case R.id.btv_sdqk:
                rl_pzxq.setVisibility(View.VISIBLE);
                ll_jhnr.setVisibility(View.GONE);
                btv_sdqk.setTextColor(getResources().getColor(R.color.green));
                btv_jhnr.setTextColor(getResources().getColor(R.color.text_black));
                break;
            case R.id.btv_end_annotation:
                ll_pizhu.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen started with request code 1 that returns RESULT_OK has changed annotations, so
        // the list and highlights are reloaded.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getWorkflowPostilList();
        }
    }

    @Override
    public void onItemClick(View view, Map map) {
        // The same postInfo map serves as both parameter arguments of request_content, and it
        // carries teamId and the annotation id.
        Map postInfo = askServer.getPostInfo();
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        if (view.getId() == R.id.iv_delete) {
            postInfo.put("workflowPostilId", map.get("id"));
            askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/workflow/deletePostil", postInfo, postInfo, new AskServer.OnResult() {
                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object result) {
                    ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                    if (apiResultEntity.getCode() == 200) {
                        // Drops every entry whose id equals the clicked one, notifying the adapter
                        // of each removed position.
                        for (int i = 0; i < postilList.size(); i++) {
                            if (map.get("id").equals(((Map) postilList.get(i)).get("id"))) {
                                postilList.remove(i);
                                adapter.notifyItemRemoved(i);
                            }
                        }
                        btv_annotation_number.setText("共" + postilList.size() + "个批注");
                        for (int i = 0; i < postils.size(); i++) {
                            if (map.get("id").equals(((Map) postils.get(i)).get("id"))) {
                                postils.remove(i);
                                postilAdapter.notifyItemRemoved(i);
                            }
                        }
                        // Redraws the highlights from the reduced full list so the deleted range
                        // is no longer blue.
                        getSpanTextview(postils);
                    } else {
                        apiNotDone(apiResultEntity);
                    }
                }

                @Override
                public void complete() {

                }
            }, 0);
        } else {
            // Builds the add request from the intent's node and workflow extras plus the popup's
            // map, extended with the stored selection. For example, selecting "abc" at 5 to 8 adds
            // startIndex 5, endIndex 8, length "3" and text "abc". This relies on onTextSelected
            // having set mContent first.
            Map data = new HashMap();
            data.put("id", getIntent().getStringExtra("currentNodeId"));
            data.put("workflowId", getIntent().getStringExtra("workflowId"));
            data.put("current", getIntent().getStringExtra("current"));
            data.put("readTime", getIntent().getStringExtra("readTime"));
            data.put("userId", postInfo.get("userId"));
            map.put("endIndex", mEnd);
            map.put("length", mContent.length() + "");
            map.put("startIndex", mStart);
            map.put("text", mContent);
            // This local list holds only the single new annotation and hides the field of the same
            // name.
            List postilList = new ArrayList();
            postilList.add(map);
            data.put("postilList", postilList);
            requestPostData(postInfo, data, "/app/workflow/postil", new RequestData() {
                @Override
                public void onObject(Object object) {
                    getWorkflowPostilList();
                    // RESULT_OK tells the starting activity that annotations changed.
                    setResult(RESULT_OK);
                }
            });
        }
    }

    /**
     * Fetches all annotations for the workflow, then refreshes the list and highlights.
     */
    private void getWorkflowPostilList() {
        Map params = askServer.getPostInfo();
        params.put("id", getIntent().getStringExtra("workflowId"));
        params.put("teamId", getIntent().getStringExtra("teamId"));
        requestGetData(params, "/app/workflow/getWorkflowPostilList", new RequestData() {
            public void onObject(Object object) {
                List list = objToList(object);
                // The list is refilled in place because postilAdapter holds this same list object.
                postils.clear();
                postils.addAll(list);
                postilAdapter.notifyDataSetChanged();
                getSpanTextview(postils);
            }
        });
    }


    /**
     * Always starts again from the workContent extra, so highlights from earlier calls do not
     * build up. Each range is read from the map values as strings and parsed to int. With
     * startIndex 5 and endIndex 8, characters 5 to 7 become clickable and blue.
     */
    private void getSpanTextview(final List list) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(getIntent().getStringExtra("workContent"));
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Map map = (Map) list.get(i);
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Grouping is by the annotation's text, not its range, so two annotations
                        // on identical text show together.
                        updataAdapter(map.get("text") + "", list);
                    }
                }, Integer.parseInt(map.get("startIndex") + ""), Integer.parseInt(map.get("endIndex") + ""), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), Integer.parseInt(map.get("startIndex") + ""),
                        Integer.parseInt(map.get("endIndex") + ""), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // ClickableSpan receives taps only when the TextView has LinkMovementMethod.
        btv_workContent.setMovementMethod(LinkMovementMethod.getInstance());
        btv_workContent.setText(style);

        // A new helper is built on every rebuild, attached to the freshly set text.
        mSelectableTextHelper = new SelectableTextHelper.Builder(btv_workContent)
                .setSelectedColor(getResources().getColor(R.color.selected_blue))
                .setCursorHandleSizeInDp(20)
                .setCursorHandleColor(getResources().getColor(R.color.blue))
                .build();
        mSelectableTextHelper.setSelectListener(new OnSelectListener() {
            @Override
            public void onTextSelected(int start, int end, String content) {
                mStart = start;
                mEnd = end;
                mContent = content;
                // The popup reports back to this activity, so its confirm reaches onItemClick's
                // add branch, which uses the selection stored just above.
                popupWorkContent.setTitle("添加批注")
                        .setHint("请输入您的批注")
                        .setContentKey("postil")
                        .setOnItemClickListener(ActivityWorkAnnotationDetails.this)
                        .toShow();
            }
        });
    }

    /**
     * Shows the panel and keeps only the entries whose text equals content exactly, then updates
     * the count label.
     */
    private void updataAdapter(String content, List list) {
        postilList.clear();
        ll_pizhu.setVisibility(View.VISIBLE);
        for (Object o : list) {
            Map map = (Map) o;
            if (content.equals(map.get("text"))) {
                postilList.add(map);
            }
        }
        btv_annotation_number.setText("共" + postilList.size() + "个批注");
        adapter.notifyDataSetChanged();
    }
}
