/*
 * Builds the form for composing or editing a text-and-media post: it inflates the layout, binds
 * the text box, character counter, media picker and media grid, and keeps the counter in step with
 * typing. setData fills the form from an existing post's map. onActivityResult hands picker
 * results to ChooseMedia, which fills the grid. getResultMap turns the current text and grid
 * contents into the submission map. setData and getResultMap read the bound views, so they must
 * only be called after initView has assigned them.
 */
package com.pribetro.school.view.rebang;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentYouHuaShuo extends BaseFragment {
    private EditText fragment_yhs_content;
    private RelativeLayout fragment_yhs_container;
    private BaseTextView fragment_yhs_textnum;
    private ChooseMedia fragment_yhs_choosemedia;
    private MediaContainer fragment_yhs_mediacontainer;
    private String mediaResult = "";
    private List mediaList = new ArrayList();//用来存选择的返回值
    private String id,createTime;//如果时编辑来的数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into the shared mView field before the super call, because the returned
        // view comes from the base class and not from this inflate.
        mView = inflater.inflate(R.layout.fragment_yhs,null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_yhs_content = mView.findViewById(R.id.fragment_yhs_content);
        fragment_yhs_container = mView.findViewById(R.id.fragment_yhs_container);
        fragment_yhs_textnum = mView.findViewById(R.id.fragment_yhs_textnum);
        fragment_yhs_choosemedia = mView.findViewById(R.id.fragment_yhs_choosemedia);
        fragment_yhs_mediacontainer = mView.findViewById(R.id.fragment_yhs_mediacontainer);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // The picker is given the host activity before use. The grid shows delete icons and no add
        // tile, and its click and delete callbacks hand the work back to the grid's own showMedia
        // and delMedia.
        fragment_yhs_choosemedia.init(activity);
        fragment_yhs_mediacontainer.setShowDelIcon(true);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer.setShowAdd(false);
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List list, int index, Map map) {
                mediaContainer.showMedia(list,index,map);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List list, Map map) {
                mediaContainer.delMedia(list,map);
            }
        });
        fragment_yhs_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter reads the EditText's full length rather than the changed span, so
                // typing "hello" shows "5/5000".
                fragment_yhs_textnum.setText(fragment_yhs_content.getText().length() + "/5000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A null map leaves the form unchanged. Missing keys turn into the string "null" through the +
     * "" concatenation, so id and createTime can end up as "null".
     */
    public void setData(Map dataMap){//标示编辑
        if(dataMap == null){
            return;
        } else{
            id = dataMap.get("id") + "";
            createTime = dataMap.get("createTime") + "";
            String text = dataMap.get("text") + "";
            // The body is stored under "text" or "content". For {content: "hi"}, text becomes
            // "null", so this falls back to "hi".
            if(text.equals("") || text.equals("null")){
                text = dataMap.get("content") + "";
            }
            fragment_yhs_content.setText(text);
            String imageUrl = dataMap.get("imageUrl") + "";
            // The image field is normalized by StringUtil and then parsed as a JSON list. If
            // parsing yields null, the grid keeps whatever media it already holds. Otherwise its
            // contents are replaced and the adapter is refreshed.
            String imageUrls = StringUtil.disloadLayerOfList(imageUrl);
            List listObj = JsonHelper.getInstance().jsonToList(imageUrls);
            if(listObj != null){
                fragment_yhs_mediacontainer.clearData();
                fragment_yhs_mediacontainer.addAll(listObj);
                fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result is routed through ChooseMedia together with the grid. The callback
        // replaces mediaList's contents with the returned maps rather than appending them.
        fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, activity, new ChooseMedia.CallBack() {
            @Override
            public void onComplete(List<Map> o) {
                mediaList.clear();
                mediaList.addAll(o);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public Map getResultMap(){
        Map dataMap = new HashMap();
        String content = fragment_yhs_content.getText().toString();
        List mediaList = fragment_yhs_mediacontainer.getPureList();
        // Submission is refused, with a toast and a null return, only when the text is empty and
        // the grid is empty too; either one alone is enough.
        if(mediaList.size() == 0 && content.equals("")){
            ToastUtil.showToast("请添加内容");
            return null;
        }
        dataMap.put("type", "01");
        // The grid's list is serialized to a JSON string under "imageUrl", mirroring the format
        // setData parses back.
        dataMap.put("imageUrl",JsonHelper.getInstance().listToJson(mediaList));
        dataMap.put("content",content);
        dataMap.put("text",content);
        dataMap.put("id",id);
        dataMap.put("createTime",createTime);
        dataMap.put("title","");
        // The post info from askServer is merged after the earlier keys and overwrites any it
        // shares. targetId and subject are put afterwards, so they always end up as empty strings.
        dataMap.putAll(askServer.getPostInfo());
        dataMap.put("targetId","");
        dataMap.put("subject","");
        return dataMap;
    }

}
