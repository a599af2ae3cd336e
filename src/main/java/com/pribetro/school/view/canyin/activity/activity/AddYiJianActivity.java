/*
 * Lets the user write a suggestion with optional media attachments and an anonymous flag, and
 * posts it to the suggestion save endpoint. When the intent carries a JSON "data" string, initData
 * parses it into detailMap and prefills the text, the anonymous checkbox and the attachment grid;
 * onSave then adds that record's id to the request. The anonymous state lives in isNiMing and is
 * changed only by initData and the ll_niming click handler, each time together with the check
 * icon. Media picked elsewhere comes back through onActivityResult, which hands the result to
 * ChooseMedia along with the media container.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.ChooseMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 新增意见 */
public class AddYiJianActivity extends BaseActivity {
    /**
     * Parsed from the "data" extra; while it stays null onSave sends no id.
     */
    private Map detailMap;
    private EditText fragment_yhs_content;
    private RelativeLayout fragment_yhs_container;
    private ChooseMedia fragment_yhs_choosemedia;
    private MediaContainer fragment_yhs_mediacontainer;
    /**
     * Cleared and refilled by the ChooseMedia callback on every activity result, so it holds only
     * the most recently returned list.
     */
    private List mediaList = new ArrayList();
    private ImageView iv_checked;
    /**
     * Sent as 1 or 0 in onSave; every change to it is paired with swapping the iv_checked icon so
     * the two never disagree.
     */
    private boolean isNiMing = false;
    private LinearLayout ll_niming;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_yi_jian);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_checked = (ImageView) findViewById(R.id.iv_checked);
        ll_niming = (LinearLayout) findViewById(R.id.ll_niming);
        ll_niming.setOnClickListener(this);
        fragment_yhs_content = (EditText) findViewById(R.id.fragment_yhs_content);
        fragment_yhs_container = (RelativeLayout) findViewById(R.id.fragment_yhs_container);
        fragment_yhs_choosemedia = (ChooseMedia) findViewById(R.id.fragment_yhs_choosemedia);
        fragment_yhs_mediacontainer = (MediaContainer) findViewById(R.id.fragment_yhs_mediacontainer);

        // The header's right-hand action is the only caller of onSave in this class.
        setTitleHeader("意见与建议", "", "发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // ChooseMedia is initialised with the same activity that later forwards its results in
        // onActivityResult.
        fragment_yhs_choosemedia.init(activity);
        fragment_yhs_mediacontainer.setShowDelIcon(true);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer.setShowAdd(false);
        // The container only displays and deletes here: its add tile is hidden above, and item
        // clicks and deletes are passed straight back to the container's own showMedia and
        // delMedia.
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List files, int position, Map showMap) {
                mediaContainer.showMedia(files, position, showMap);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List files, Map map) {
                mediaContainer.delMedia(files, map);
            }
        });
        fragment_yhs_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String data = getIntent().getStringExtra("data");
        detailMap = JsonHelper.getInstance().jsonToMap(data);
        // When parsing yields no map, the form is left blank for a new entry.
        if (detailMap != null) {
            fragment_yhs_content.setText(StringUtil.formatNullTo_(detailMap.get("content")));
            // Only the exact string "0" leaves the box unchecked; any other value marks the entry
            // anonymous.
            if (StringUtil.formatNullTo_(detailMap.get("isAnonymous")).equals("0")) {
                iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
                isNiMing = false;
            } else {
                iv_checked.setImageResource(R.mipmap.office_file_choosen);
                isNiMing = true;
            }
            String attached = StringUtil.formatNullTo_(detailMap.get("attached"));
            // The stored attachment string is passed through disloadLayerOfList before it is
            // parsed as a JSON list.
            String disLoadLayerOfList = StringUtil.disloadLayerOfList(attached);
            List list = JsonHelper.getInstance().jsonToList(disLoadLayerOfList);
            // With no attachments the grid is hidden; otherwise its contents are replaced rather
            // than appended, and the adapter is told to redraw.
            if (list == null || list.size() == 0) {
                fragment_yhs_mediacontainer.setVisibility(View.GONE);
            } else {
                fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
                fragment_yhs_mediacontainer.clearData();
                fragment_yhs_mediacontainer.addAll(list);
                fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded regardless of requestCode or resultCode; ChooseMedia receives
        // the container and reports its list through onComplete.
        fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
            @Override
            public void onComplete(List<Map> list) {
                mediaList.clear();
                mediaList.addAll(list);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping the anonymous row flips isNiMing and swaps the icon to match.
        if (v.getId() == R.id.ll_niming) {
            if (isNiMing) {
                iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
                isNiMing = false;
            } else {
                iv_checked.setImageResource(R.mipmap.office_file_choosen);
                isNiMing = true;
            }
        }
    }

    /**
     * Builds the body from the current form: id only when editing, isAnonymous as 1 or 0, the raw
     * text, and the container's pure list serialised to JSON. For example a new anonymous entry
     * sends isAnonymous 1 and no id. No local validation runs, so empty text is posted as it is.
     */
    public void onSave() {
        Map<String, Object> map = new HashMap<>();
        if (detailMap != null) {
            map.put("id", StringUtil.formatNullTo_(detailMap.get("id")));
        }
        map.put("isAnonymous", isNiMing ? 1 : 0);
        map.put("content", fragment_yhs_content.getText().toString());
        map.put("attached", JsonHelper.getInstance().listToJson(fragment_yhs_mediacontainer.getPureList()));

        requestPostData(askServer.getPostInfo(), map, "/app/repast/suggest/save", new RequestData() {

            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("发布成功");
                // RESULT_OK is set before finish so the calling screen receives it.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

}
