/*
 * Shows a wrapping grid of selectable tags and sends the user's choice to the server. getData
 * fetches all config groups and passes the "configs" of any group whose "model" is "16" to
 * setData. setData merges those tags with the ones already chosen, which arrive as JSON under the
 * "data" extra, into maps holding a "value" and a Boolean selected flag "c". New tags can be added
 * through a dialog. The right title button joins the selected values with commas and posts them
 * through addTag, which on success returns the selected maps as JSON and closes the screen.
 */
package com.pribetro.school.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterUserInfoTag;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivitySelectTag extends BaseActivity{

    //---------------------------------view--------------------------------------

    private RelativeLayout back;
    private RelativeLayout right;
    private BaseTextView activity_select_tags_add;
    private RecyclerView activity_select_tags_rv;



    //---------------------------------var-------------------------------------
    private List list;
    /**
     * Adapter over list; setCanSelect(true) lets taps on tags change their selection.
     */
    private AdapterUserInfoTag adapterUserInfoTag;

    //--------------------------------override-------------------------------------


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_tags);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        back=(RelativeLayout)findViewById(R.id.ui_header_titleBar_leftrl);
        right=(RelativeLayout)findViewById(R.id.ui_header_titleBar_rightrl);
        refreshLoadmoreLayout=(RefreshLoadmoreLayout)findViewById(R.id.refreshLayout);
        // Refresh is on and load-more is off: all tags come from one request.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        refreshLoadmoreLayout.setEnableRefresh(true);
        activity_select_tags_rv=(RecyclerView)findViewById(R.id.activity_select_tags_rv);
        // Tags flow in rows and wrap onto new lines, with free space spread between items and
        // items stretched to the row height.
        FlexboxLayoutManager flexboxLayoutManager=new FlexboxLayoutManager(activity);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        activity_select_tags_rv.setLayoutManager(flexboxLayoutManager);
        activity_select_tags_add=(BaseTextView)findViewById(R.id.activity_select_tags_add);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list=new ArrayList();
        adapterUserInfoTag=new AdapterUserInfoTag(activity,list);
        adapterUserInfoTag.setCanSelect(true);
        activity_select_tags_rv.setAdapter(adapterUserInfoTag);
        // Starts the refresh, which the listener from bindListener turns into getData.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_select_tags_add,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // While isRefresh is true, setData clears list before adding the fetched tags.
                isRefresh=true;
                getData();
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id=v.getId();
        switch (id){
            case R.id.activity_select_tags_add:
                addNewTag();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
        }
    }

    /**
     * The dialog's layout is passed through the "R_LAYOUT_" argument, and its buttons are wired
     * once DiyDialog hands back the inflated view.
     */
    private void addNewTag() {
        try{
            final DiyDialog diyDialog=new DiyDialog();
            Bundle b = new Bundle();
            b.putInt("R_LAYOUT_", R.layout.dialog_addtag);//自定义的dialog布局
            diyDialog.setArguments(b);
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, final DiyDialog dialog) {
                    final BaseEditText dialog_addtag_et=view.findViewById(R.id.dialog_addtag_et);
                    BaseTextView dialog_addtag_cancle=view.findViewById(R.id.dialog_addtag_cancle);
                    BaseTextView dialog_addtag_ok=view.findViewById(R.id.dialog_addtag_ok);
                    dialog_addtag_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });
                    dialog_addtag_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String text = dialog_addtag_et.getText().toString();
                            // An empty entry is refused with a toast, and the dialog stays open.
                            if(text.equals("")){
                                ToastUtil.showToast("请输入内容");
                                return;
                            }
                            // A text equal to the "value" of an existing tag is refused, so list
                            // never holds the same value twice through this dialog.
                            for (int i = 0; i <list.size() ; i++) {
                                Map map=(Map)list.get(i);
                                if((map.get("value")+"").equals(text)){
                                    ToastUtil.showToast("不能添加已存在的标签");
                                    return;
                                }
                            }
                            Map newMap=new HashMap();
                            // A new tag starts selected and goes to the end of the grid; the
                            // server sees it only when the user saves.
                            newMap.put("c",true);
                            newMap.put("value",text);
                            list.add(newMap);
                            adapterUserInfoTag.notifyDataSetChanged();
                            dialog.dismiss();


                        }
                    });
                }
            });
            diyDialog.setCancelable(false);
            diyDialog.show(getSupportFragmentManager(), "");
            // show only queues the fragment transaction, so it is executed now to make getDialog
            // return the created dialog before its dim amount is set.
            getSupportFragmentManager().executePendingTransactions();
            diyDialog.getDialog().getWindow().setDimAmount( 0.5f);
        }
        catch (Exception e){

        }
    }

    /**
     * Every map in list must hold a Boolean "c", as setData and addNewTag always put one; a
     * missing flag would fail on unboxing.
     */
    private void save(){
        List<Map> selectd=new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map m=(Map)list.get(i);
            if((Boolean)m.get("c")){
                selectd.add(m);
            }
        }
        String content="";
        for (int i = 0; i <selectd.size() ; i++) {
            Map m=selectd.get(i);
            // Builds the value list with a trailing comma, so selections "a" and "b" give "a,b,"
            // here.
            content+=m.get("value")+",";
        }
        if(content.length()!=0){
            // Strips the last comma, turning "a,b," into "a,b"; with nothing selected the text
            // stays empty and is still sent.
            content=content.substring(0,content.length()-1);
        }
        final String  finalContent = content;
        addTag(finalContent);
    }



//------------------------------------method--------------------------------

    //网络请求

    private void getData(){
        Map params=new HashMap();
        // Only the stored token is sent, under "tokenId"; an unset value is sent as an empty
        // string.
        params.put("tokenId",spUtil.getValue("tokenId",""));
        askServer.request_get(activity, "api", AskServer.url_pro + "/common/config/getAllConfigDetail", params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                if (apiResultEntity.getCode() == 200) {
                    // After one successful load, pull-to-refresh is disabled, so tags are fetched
                    // only once on this screen.
                    refreshLoadmoreLayout.setEnableRefresh(false);
                    List data=objToList(apiResultEntity.getBody());
                    if(data!=null){
                        for (int i = 0; i < data.size(); i++) {
                            Map m=(Map)data.get(i);
                            // Only groups whose "model" reads "16" supply tags; while isRefresh is
                            // true each match clears list, so only the last matching group's tags
                            // remain.
                            if((m.get("model")+"").equals("16")){
                                List configs=(List)m.get("configs");
                                if(configs!=null){
                                    setData(configs);
                                }
                            }
                        }
                    }
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        },0);
    }


    /**
     * Posts the comma-joined tags together with the base post info; the loading view shown here is
     * closed in complete on both success and failure.
     */
    private void addTag(final String tags){
        Map headers=new HashMap();
        Map params=new HashMap();
        params.putAll(askServer.getPostInfo());
        params.put("tags",tags);
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/social/user/lookup/tag/set", headers, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                if (apiResultEntity.getCode() == 200) {
                    ToastUtil.showToast("设置成功");
                    List selected=new ArrayList();
                    for (int i = 0; i <list.size() ; i++) {
                        Map m=(Map)list.get(i);
                        // Selected tags are collected with "c" reset to false, so the returned
                        // JSON holds each chosen "value" with "c" false.
                        if((Boolean)m.get("c")){
                            m.put("c",false);
                            selected.add(m);
                        }
                    }


                    Intent intent=new Intent();
                    intent.putExtra("data",JsonHelper.getInstance().listToJson(selected));
                    setResult(RESULT_OK,intent);
                    finish();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        },0);
    }
    /**
     * Collects distinct values as strings, first from the server configs in their order, then from
     * the previously chosen tags not already present. For example, configs [A, B, A] and chosen
     * [B, C] give A unselected, B selected and C selected.
     */
    private void setData(List data){
        if(data==null)return;
        List all=new ArrayList();
        for (int i = 0; i < data.size(); i++) {
            Map m=(Map)data.get(i);
            if(!all.contains(""+m.get("value")))all.add(""+m.get("value"));
        }

        // The previous selection is read from the "data" extra; if it cannot be parsed, every tag
        // starts unselected.
        List selected=JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("data"));
        List newSelected=new ArrayList();
        if(selected!=null){
            for (int i = 0; i < selected.size(); i++) {
                Map m=(Map)selected.get(i);
                newSelected.add(m.get("value"));
                if(!all.contains(""+m.get("value")))all.add(""+m.get("value"));
            }
        }

        List newData=new ArrayList();
        for (int i = 0; i <all.size() ; i++) {
            Map m=new HashMap();
            m.put("value",""+all.get(i));
            if(newSelected.contains(""+all.get(i))){
                m.put("c",true);
            }
            else {
                m.put("c",false);
            }
            newData.add(m);
        }
        if(isRefresh)list.clear();
        list.addAll(newData);
        adapterUserInfoTag.notifyDataSetChanged();
    }
}
