/*
 * Runs a doctor–patient chat screen: it resolves the chat group, shows its messages, and sends
 * text with optional media, and it can also delete a message. initData parses the "data" extra
 * into cMap, and getGroup uses its patientId and doctorId to fill groupMap. getGroup then calls
 * getMessage, which loads a window of messages for the group's id. Sending reuses groupMap, then
 * clears the inputs and reloads through onVisible. When type is 1, loading and sending switch to
 * the declare-record endpoints and add recordId from the "id" extra.
 */
package com.pribetro.school.view.jjyy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickPoitionListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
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

//医患沟通
public class FragmentDoctorPatientCommunication extends BaseFragment {
    /**
     * Holds the JSON from the activity's "data" extra. Only patientId and doctorId are read from
     * it.
     */
    private Map cMap = new HashMap();
    /**
     * Filled by getGroup. Its id becomes groupId in every load and send, and userName and
     * userPhoto are copied into sent messages.
     */
    private Map groupMap = new HashMap();
    private AdapterDoctorPatientCommunication adapter;

    private BaseRecyclerView brv_list;
    private MediaContainer activity_wangong_mc_hou;//上传图片或视频容器
    private ChooseMedia activity_wxsb_cm;//媒体选择工具类
    private EditText et_text;
    private TextView tv_save;
    private List list;
    /**
     * Grows by one each time the user scrolls to the top, which widens the message window
     * requested from the server.
     */
    private int page = 1;
    /**
     * True means the list scrolls to its last item after loading. False, used when loading older
     * messages, skips that scroll.
     */
    private boolean isRefresh=true;
    /**
     * Must be set before data loads, since getMessage and onClick read it to pick their endpoints.
     */
    private int type=0;//1是申报记录

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_doctor_patient_communication, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_wangong_mc_hou = mView.findViewById(R.id.activity_wangong_mc_hou);
        activity_wxsb_cm = mView.findViewById(R.id.activity_wxsb_cm);
        et_text = mView.findViewById(R.id.et_text);
        tv_save = mView.findViewById(R.id.tv_save);
        brv_list=mView.findViewById(R.id.brv_list);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        brv_list.setLayoutManager(manager);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_save,true);
        activity_wxsb_cm.init(activity);
        // The container's own add button is hidden. Media arrives through ChooseMedia in
        // onActivityResult.
        activity_wangong_mc_hou.setShowAdd(false);//隐藏添加按钮
        activity_wangong_mc_hou.setDelResId(R.drawable.delred);
        activity_wangong_mc_hou.setShowDelIcon(true);
        activity_wangong_mc_hou.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer rv, List list, int pos, Map map) {
                //预览图片
                rv.showMedia(list, pos, map);
            }

            @Override
            public void onDelete(MediaContainer rv, List list, Map map) {
                rv.delMedia(list, map);
            }
        });
        brv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checks only when scrolling stops. Reaching the bottom just logs, and only the
                // top edge loads more. If the list fits on screen, it cannot scroll down, so the
                // first branch wins and nothing loads.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1)) {
                        L.i("到达底部");
                    } else if (!recyclerView.canScrollVertically(-1)) {
                        // With page going from 1 to 2, the next request asks for pageSize 40 from
                        // pageNum 1.
                        page++;
                        isRefresh=false;
                        getMessage();
                    }
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        cMap = JsonHelper.getInstance().jsonToMap(activity.getIntent().getStringExtra("data"));
        list = new ArrayList();
        adapter = new AdapterDoctorPatientCommunication(activity, list);
        adapter.setOnItemClickListener(new OnItemClickPoitionListener() {
            @Override
            public void onItemClick(int position, Map map) {
                new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否删除聊天").setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Map postInfo=askServer.getPostInfo();
                            Map map1=new HashMap();
                            List list2=new ArrayList();
                            // deleteMessage takes a list of ids, and here the list holds just the
                            // clicked message's id.
                            list2.add(map.get("id"));
                            map1.put("messageIds",list2);
                            showLoading();
                            requestPostData(postInfo, map1, "/app/homeCare/chat/deleteMessage", new RequestData() {
                                @Override
                                public void onObject(Object object) {
                                    ToastUtil.showToast("删除成功");
                                    // Removes the row by the position captured when it was
                                    // clicked, once the server confirms.
                                    list.remove(position);
                                    adapter.notifyItemRemoved(position);
                                }
                            });

                        }
                    }).show();

            }
        });
        brv_list.setAdapter(adapter);
        getGroup();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, the window shrinks back to the newest 20 and the
        // view is set to scroll to the end.
        page = 1;
        isRefresh=true;
        getMessage();
    }

    private void getGroup() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("patientId", StringUtil.formatNullTo_(cMap.get("patientId")));
        postInfo.put("doctorId", StringUtil.formatNullTo_(cMap.get("doctorId")));
        showLoading();
        requestGetData(postInfo, "/app/homeCare/chat/getGroup", new RequestData() {
            @Override
            public void onObject(Object object) {
                groupMap.putAll(objToMap(object));
                getMessage();
            }
        });
    }

    private void getMessage() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("groupId", StringUtil.formatNullTo_(groupMap.get("id")));
        String url="/app/homeCare/chat/getMessage";
        if(type==1){
            url="/app/homeCare/chat/getDeclareRecordMessage";
            postInfo.put("recordId",activity.getIntent().getStringExtra("id"));
        }
        // Always requests from the first page and grows the size instead: page 3 asks for pageNum
        // 1 and pageSize 60, so every response holds the whole window.
        postInfo.put("pageNum", 1);
        postInfo.put("pageSize", page * 20);
        showLoading();
        requestGetData(postInfo, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                List messages = objToList(objToMap(object).get("list"));
                // The order received is reversed, so the server's first item ends up last, where
                // the scroll after a refresh lands.
                Collections.reverse(messages);
                list.clear();
                // Clearing first makes this a full replacement, which is consistent with each
                // response holding the full window.
                list.addAll(0, messages);
                adapter.notifyDataSetChanged();
                if(isRefresh && list.size()>0){
                    brv_list.scrollToPosition(list.size() - 1);
                }
            }
        });
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_save://发送
                Map postInfo = askServer.getPostInfo();
                Map map = new HashMap();
                map.put("groupId", StringUtil.formatNullTo_(groupMap.get("id")));
                // The userIden extra defaults to 2 when the activity did not supply it.
                map.put("userIden", activity.getIntent().getIntExtra("userIden",2));
                map.put("userName", StringUtil.formatNullTo_(groupMap.get("userName")));
                map.put("userPhoto", StringUtil.formatNullTo_(groupMap.get("userPhoto")));
                map.put("text", et_text.getText().toString().trim());
                // The media list is serialised to JSON before the empty check, but nothing is sent
                // if that check fails.
                map.put("content", JsonHelper.getInstance().listToJson(activity_wangong_mc_hou.getPureList()));
                // A message needs either non-blank text or at least one media item.
                if ("".equals(et_text.getText().toString().trim()) && activity_wangong_mc_hou.getPureList().size()==0) {
                    ToastUtil.showToast("请输入内容");
                    return;
                }
                showLoading();
                String url="/app/homeCare/chat/sendMessage";
                if(type==1){
                    url="/app/homeCare/chat/sendDeclareRecordMessage";
                    map.put("recordId",activity.getIntent().getStringExtra("id"));
                }
                requestPostData(postInfo, map, url, new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        // Empties the media container and text box, then onVisible reloads from
                        // page 1 and scrolls to the end.
                        activity_wangong_mc_hou.getList().clear();
                        activity_wangong_mc_hou.getAdapter().notifyDataSetChanged();
                        et_text.setText("");
                        onVisible();
                    }
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is excluded. Any other successful result goes to ChooseMedia, which adds
        // the picked media to the container.
        if (resultCode == Activity.RESULT_OK && requestCode != 1) {
            activity_wxsb_cm.handOnActivityResult(activity_wangong_mc_hou,requestCode,resultCode,data, activity, new ChooseMedia.CallBack() {
                @Override
                public void onComplete(List<Map> newList) {
                }
            });
        }
    }
}
