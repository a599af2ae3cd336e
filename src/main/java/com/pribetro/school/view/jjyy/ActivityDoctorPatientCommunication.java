/*
 * Runs a chat screen between a patient and a doctor. initData parses the JSON in the Intent extra
 * "data" into cMap, and getGroup looks up the chat group for its patientId and doctorId; only then
 * does getMessage load that group's messages into the list shown by brv_list. Sending, deleting
 * and the header refresh each either call getMessage again or edit the list in place. page and
 * isRefresh are shared by the scroll listener, the refresh paths and getMessage's callback.
 * Attached media arrive through onActivityResult into the MediaContainer and are sent along with
 * the text.
 */
package com.pribetro.school.view.jjyy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickPoitionListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jjyy.adapter.AdapterDoctorPatientCommunication;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.ChooseMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//医生患者沟通
public class ActivityDoctorPatientCommunication extends BaseActivity {

    private EditText et_text;
    private TextView tv_save;
    private MediaContainer activity_wangong_mc_hou;
    private ChooseMedia activity_wxsb_cm;
    private BaseRecyclerView brv_list;
    /**
     * Replaced in initData by the parsed "data" extra; getGroup reads its patientId and doctorId.
     */
    private Map cMap = new HashMap();
    /**
     * Holds the group returned by getGroup and is cleared and refilled rather than reassigned. Its
     * id scopes every fetch and send, and its userName and userPhoto go into each sent message.
     */
    private Map groupMap = new HashMap();
    /**
     * Backs the adapter, so it is only cleared, refilled or edited in place; assigning a new list
     * would leave the adapter holding the old one.
     */
    private List list;
    private AdapterDoctorPatientCommunication adapter;
    /**
     * Page count starting at 1. getMessage asks for page*20 messages, so page 3 fetches 60.
     */
    private int page=1;
    /**
     * When true, getMessage's callback jumps to the last item. Loads triggered by reaching the top
     * set it false so the view stays where it is.
     */
    private boolean isRefresh=true;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_doctor_patient_communication);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's right button reloads from page 1 and scrolls to the end, the same as after
        // a send.
        setTitleHeader("沟通交流", "刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                isRefresh=true;
                getMessage();
            }
        });
        activity_wangong_mc_hou=(MediaContainer)findViewById(R.id.activity_wangong_mc_hou);
        activity_wxsb_cm=(ChooseMedia)findViewById(R.id.activity_wxsb_cm);
        et_text=(EditText)findViewById(R.id.et_text);
        tv_save=(TextView)findViewById(R.id.tv_save);
        brv_list=(BaseRecyclerView)findViewById(R.id.brv_list);

        LinearLayoutManager manager=new LinearLayoutManager(activity);
        brv_list.setLayoutManager(manager);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_save, true);
        activity_wxsb_cm.init(activity);
        activity_wangong_mc_hou.setShowAdd(false);
        activity_wangong_mc_hou.setDelResId(R.drawable.delred);
        activity_wangong_mc_hou.setShowDelIcon(true);
        activity_wangong_mc_hou.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List list, int position, Map map) {
                mediaContainer.showMedia(list, position, map);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List list, Map map) {
                mediaContainer.delMedia(list, map);
            }
        });
        brv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checks run only when scrolling settles. If the list cannot move further down, it
                // only logs. If it is at the top but can still move down, one more page of 20 is
                // requested without jumping. A list too short to scroll fails the first test, so
                // it never loads more this way.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    if (!recyclerView.canScrollVertically(1)) {
                        L.i("到达底部");
                    } else if (!recyclerView.canScrollVertically(-1)) {
                        page++;
                        isRefresh=false;
                        getMessage();
                    }
                }

            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The "data" extra is expected to be a JSON object; its patientId and doctorId are what
        // getGroup sends.
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list=new ArrayList();
        adapter=new AdapterDoctorPatientCommunication(activity,list);
        adapter.setOnItemClickListener(new OnItemClickPoitionListener() {
            @Override
            public void onItemClick(int position, Map map) {
                // Asks before deleting the tapped message. On confirm, that message's id is sent
                // inside a one-element messageIds list.
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("是否删除聊天")
                        .setNegativeButton("取消",null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Map form=askServer.getPostInfo();
                                Map map1=new HashMap<>();
                                // This local list shadows the field, which is why the success
                                // callback reaches the field through
                                // ActivityDoctorPatientCommunication.this.
                                List list=new ArrayList();
                                list.add(map.get("id"));
                                map1.put("messageIds",list);
                                showLoading();
                                requestPostData(form, map1, "/app/homeCare/chat/deleteMessage", new RequestData() {
                                    @Override
                                    public void onObject(Object object) {
                                        ToastUtil.showToast("删除成功");
                                        // On success the row is removed locally at the tapped
                                        // position instead of reloading, so position must still
                                        // match the list at that moment.
                                        ActivityDoctorPatientCommunication.this.list.remove(position);
                                        ActivityDoctorPatientCommunication.this.adapter.notifyItemRemoved(position);
                                    }

                                });
                            }
                        }).show();
            }
        });
        brv_list.setAdapter(adapter);
        // Messages cannot be fetched until the group id is known, so getGroup starts the chain and
        // calls getMessage from its callback.
        getGroup();
    }

    private void getGroup(){
        Map form=askServer.getPostInfo();
        form.put("patientId", StringUtil.formatNullTo_(cMap.get("patientId")));
        form.put("doctorId", StringUtil.formatNullTo_(cMap.get("doctorId")));
        showLoading();
        requestGetData(form, "/app/homeCare/chat/getGroup", new RequestData() {
            @Override
            public void onObject(Object object) {
                groupMap.clear();
                groupMap.putAll(objToMap(object));
                getMessage();
            }
        });
    }

    /**
     * Always requests page number 1 with a size of page*20, so each load replaces the whole list
     * rather than appending. For example, page 2 fetches the first 40 messages. It relies on
     * groupMap having been filled by getGroup.
     */
    private void getMessage(){
        Map form=askServer.getPostInfo();
        form.put("groupId", StringUtil.formatNullTo_(groupMap.get("id")));
        form.put("pageNum",1);
        form.put("pageSize",page*20);
        showLoading();
        requestGetData(form, "/app/homeCare/chat/getMessage", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list=objToList(objToMap(object).get("list"));
                // The response's "list" entries are reversed, so the first item returned ends up
                // at the bottom of the screen.
                Collections.reverse(list);
                ActivityDoctorPatientCommunication.this.list.clear();
                ActivityDoctorPatientCommunication.this.list.addAll(list);
                // Scrolls to the last position only for refresh-style loads and only when there is
                // at least one item, since size()-1 would be -1 on an empty list.
                if(isRefresh&&ActivityDoctorPatientCommunication.this.list.size()>0){
                    brv_list.scrollToPosition(ActivityDoctorPatientCommunication.this.list.size()-1);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_save) {
            Map form=askServer.getPostInfo();
            Map post=new HashMap();
            post.put("groupId", StringUtil.formatNullTo_(groupMap.get("id")));
            // userIden falls back to 2 when the starter of this screen did not pass it.
            post.put("userIden",getIntent().getIntExtra("userIden",2));
            post.put("userName", StringUtil.formatNullTo_(groupMap.get("userName")));
            post.put("userPhoto", StringUtil.formatNullTo_(groupMap.get("userPhoto")));
            post.put("text", et_text.getText().toString().trim());
            // content carries the attached media as JSON built from the container's pure list.
            post.put("content", JsonHelper.getInstance().listToJson(activity_wangong_mc_hou.getPureList()));
            // A message needs non-blank trimmed text or at least one attachment. Whitespace-only
            // text with no media is rejected before any request is made.
            if("".equals(et_text.getText().toString().trim())&&activity_wangong_mc_hou.getPureList().size() == 0){
                ToastUtil.showToast("请输入内容");
                return;
            }
            showLoading();
            requestPostData(form, post, "/app/homeCare/chat/sendMessage", new RequestData() {
                @Override
                public void onObject(Object object) {
                    // After a successful send, the attachments and text are cleared and the list
                    // reloads from page 1, scrolling to the end.
                    activity_wangong_mc_hou.getList().clear();
                    activity_wangong_mc_hou.getAdapter().notifyDataSetChanged();
                    et_text.setText("");
                    page=1;
                    isRefresh=true;
                    getMessage();
                }

            });
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = this.activity;
        // Results that are not RESULT_OK, or that carry requestCode 1, are ignored. The rest go to
        // ChooseMedia together with the media container to fill, and the completion callback does
        // nothing further.
        if (resultCode == Activity.RESULT_OK && requestCode != 1) {
            activity_wxsb_cm.handOnActivityResult(activity_wangong_mc_hou, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
                @Override
                public void onComplete(List<Map> treeMapList) {
                }
            });
        }
    }


}
