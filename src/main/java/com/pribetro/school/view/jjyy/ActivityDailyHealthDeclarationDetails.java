/*
 * Shows one health declaration record, passed as JSON in the "data" extra, together with a chat
 * thread tied to that record. The top part fills a list with the record's declared items, its
 * description and its attached media. When the record has no items, it fetches the patient's base
 * declaration items instead. The chat part first requests the chat group for the record's patient
 * and doctor, and only once that returns does it load the record's messages, because both loading
 * and sending use the group id. The header's edit button opens the add screen with the same
 * extras, and an OK result from it is passed back before this screen closes.
 */
package com.pribetro.school.view.jjyy;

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
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jjyy.adapter.AdapterDailyHealthDeclarationAdd;
import com.pribetro.school.view.jjyy.adapter.AdapterDoctorPatientCommunication;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.ChooseMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 每日健康申报聊天
 */
public class ActivityDailyHealthDeclarationDetails extends BaseActivity {
    private TextView tv_declareTime;//申报日期
    private TextView tv_healthDesc;//情况描述

    private BaseRecyclerView brv_list1;
    private AdapterDailyHealthDeclarationAdd adapter1;
    /**
     * Declaration items shown in brv_list1, taken from the record's "values" or, when that is
     * empty, from getPatientDeclareItem.
     */
    private List list1;
    /**
     * Record parsed from the "data" extra; initData only reads it after a null check, and
     * getPatientDeclareItem is only reached from inside that check.
     */
    private Map cMap1;

    private BaseRecyclerView brv_list;

    private AdapterDoctorPatientCommunication adapter;
    /**
     * Chat messages in display order after getMessage reverses them; the delete callback removes
     * rows from it by adapter position.
     */
    private List list;
    /**
     * Replaced in initData by a second parse of the same "data" extra; getGroup reads patientId
     * and doctorId from it.
     */
    private Map cMap = new HashMap();
    /**
     * Filled by the getGroup response: its "id" is the groupId for loading and sending messages,
     * and its userName and userPhoto go out with each sent message.
     */
    private Map groupMap = new HashMap();

    /**
     * Read-only display of the record's attachments, filled once in initData.
     */
    private MediaContainer activity_wangong_mc_hou1;
    /**
     * Media staged for the next chat message; ChooseMedia adds picks here in onActivityResult and
     * a successful send clears it.
     */
    private MediaContainer activity_wangong_mc_hou;
    private ChooseMedia activity_wxsb_cm;
    private EditText et_text;
    private TextView tv_save;

    /**
     * Number of 20-message pages wanted; getMessage always asks from page 1 with a page size of
     * page * 20.
     */
    private int page = 1;
    /**
     * When true, getMessage scrolls to the last row after loading; scrolling up to load older
     * messages sets it false so the view does not jump to the end.
     */
    private boolean isRefresh = true;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_daily_health_declaration_details);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("申报详情", showCollageName(),"编辑", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // All incoming extras are copied, so the add screen receives the same "data" and
                // "id" and edits this record; request code 1 is handled in onActivityResult.
                intent.putExtras(getIntent());
                intent.setClass(activity, ActivityDailyHealthDeclarationAdd.class);
                startActivityForResult(intent, 1);
            }
        });
        // The edit button stays only when "isDay" is 1 or absent, since the default is 1.
        if(getIntent().getIntExtra("isDay", 1)!=1){
            btv_menu.setVisibility(View.GONE);
        }

        tv_declareTime = findViewById(R.id.tv_declareTime);
        tv_healthDesc = findViewById(R.id.tv_healthDesc);
        brv_list1 = findViewById(R.id.brv_list1);
        brv_list1.setLayoutManager(new LinearLayoutManager(activity));


        activity_wangong_mc_hou1 = findViewById(R.id.activity_wangong_mc_hou1);

        activity_wangong_mc_hou = findViewById(R.id.activity_wangong_mc_hou);
        activity_wxsb_cm = findViewById(R.id.activity_wxsb_cm);
        et_text = findViewById(R.id.et_text);
        tv_save = findViewById(R.id.tv_save);

        brv_list = findViewById(R.id.brv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        brv_list.setLayoutManager(layoutManager);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // No add tile, so this container only previews the record's media on click.
        activity_wangong_mc_hou1.setShowAdd(false);
        activity_wangong_mc_hou1.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List list, int index, Map item) {
                mediaContainer.showMedia(list, index, item);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List list, Map item) {
                mediaContainer.delMedia(list, item);
            }
        });
        // Taps on tv_save are handled in onClick below.
        setClickListener(tv_save,true);
        activity_wxsb_cm.init(activity);
        // The composer container also hides its add tile, because media come from ChooseMedia, but
        // it shows a red delete icon so staged items can be removed before sending.
        activity_wangong_mc_hou.setShowAdd(false);
        activity_wangong_mc_hou.setDelResId(R.drawable.delred);
        activity_wangong_mc_hou.setShowDelIcon(true);
        activity_wangong_mc_hou.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List list, int index, Map item) {
                mediaContainer.showMedia(list, index, item);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List list, Map item) {
                mediaContainer.delMedia(list, item);
            }
        });
        // When scrolling stops at the top, the next page is requested; at the bottom it only logs.
        brv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The bottom check runs first, so a list too short to scroll either way takes
                    // this branch and never loads older messages.
                    if (!recyclerView.canScrollVertically(1)) {
                        L.i("到达底部");
                    } else if (!recyclerView.canScrollVertically(-1)) {
                        page++;
                        isRefresh = false;
                        getMessage();
                    }
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);

        // The current time is a placeholder, overwritten by the record's declareTime when "data"
        // parses.
        tv_declareTime.setText(DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        list1 = new ArrayList();
        adapter1 = new AdapterDailyHealthDeclarationAdd(activity, list1);
        adapter1.setIsEdit(1);
        brv_list1.setAdapter(adapter1);

        cMap1 = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if(cMap1!=null){
            btv_header_title2.setText(StringUtil.formatNullTo_(cMap1.get("patientName")));
            tv_declareTime.setText(StringUtil.formatNullTo_(cMap1.get("declareTime")));
            list1.clear();
            // A record without declared values falls back to the patient's base items fetched from
            // the server.
            list1.addAll(objToList(cMap1.get("values")));
            adapter1.notifyDataSetChanged();
            if(list1.size()==0){
                getPatientDeclareItem();
            }
            tv_healthDesc.setText(StringUtil.formatNullTo_(cMap1.get("healthDesc")));
            // The "attached" field passes through StringUtil.disloadLayerOfList before being
            // parsed as a JSON list; only a non-empty list replaces the container's content.
            String s = StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(cMap1.get("attached")));
            List list = JsonHelper.getInstance().jsonToList(s);
            if(list!=null&&list.size()>0){
                activity_wangong_mc_hou1.clearData();
                activity_wangong_mc_hou1.addAll(list);
                activity_wangong_mc_hou1.getAdapter().notifyDataSetChanged();
            }
        }

        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        this.list = new ArrayList();
        adapter = new AdapterDoctorPatientCommunication(activity, this.list);
        adapter.setOnItemClickListener(new OnItemClickPoitionListener() {
            @Override
            public void onItemClick(int position, Map item) {
                // Tapping a message asks for confirmation, then deletes it on the server by its
                // id.
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("是否删除聊天")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Map postInfo = askServer.getPostInfo();
                                Map param = new HashMap();
                                List list = new ArrayList();
                                list.add(item.get("id"));
                                // The endpoint takes a list of ids, so the single id is wrapped in
                                // a one-element list.
                                param.put("messageIds", list);
                                showLoading();
                                requestPostData(postInfo, param, "/app/homeCare/chat/deleteMessage", new RequestData() {
                                    @Override
                                    public void onObject(Object object) {
                                        ToastUtil.showToast("删除成功");
                                        // On success the row is removed locally at the tapped
                                        // position, without reloading the thread.
                                        ActivityDailyHealthDeclarationDetails.this.list.remove(position);
                                        adapter.notifyItemRemoved(position);
                                    }
                                });
                            }
                        }).show();
            }
        });
        brv_list.setAdapter(adapter);
        // Starts the request chain: getGroup fills groupMap and then calls getMessage, which needs
        // the group id.
        getGroup();
    }

    private void getGroup() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("patientId", StringUtil.formatNullTo_(cMap.get("patientId")));
        postInfo.put("doctorId", StringUtil.formatNullTo_(cMap.get("doctorId")));
        showLoading();
        requestGetData(postInfo, "/app/homeCare/chat/getGroup", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The group response is merged into groupMap before the first message load.
                groupMap.putAll(objToMap(object));
                getMessage();
            }
        });
    }

    //取得聊天数据
    private void getMessage() {
        // Instead of requesting only the next page, this re-requests everything from page 1. For
        // example, page 3 sends pageNum 1 and pageSize 60, and the result replaces the whole list.
        Map postInfo = askServer.getPostInfo();
        postInfo.put("recordId", getIntent().getStringExtra("id"));
        postInfo.put("groupId", StringUtil.formatNullTo_(groupMap.get("id")));
        postInfo.put("pageNum", 1);
        postInfo.put("pageSize", page * 20);
        showLoading();
        requestGetData(postInfo, "/app/homeCare/chat/getDeclareRecordMessage", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                List list = objToList(map.get("list"));
                // The returned order is reversed before display, so the item the server listed
                // first ends up last, where the refresh scroll lands.
                Collections.reverse(list); // 逆转后的List集合
                // Clearing before adding is needed because each response already contains every
                // earlier message; appending would duplicate them.
                ActivityDailyHealthDeclarationDetails.this.list.clear();
                ActivityDailyHealthDeclarationDetails.this.list.addAll(0, list);
                adapter.notifyDataSetChanged();
                if (isRefresh && ActivityDailyHealthDeclarationDetails.this.list.size() > 0) {
                    brv_list.scrollToPosition(ActivityDailyHealthDeclarationDetails.this.list.size() - 1);
                }
            }
        });
    }

    //基础数据
    private void getPatientDeclareItem() {
        // Fetches base declaration items for the record's patient and doctor with type 0,
        // replacing whatever list1 holds.
        Map postInfo = askServer.getPostInfo();
        postInfo.put("patientId", StringUtil.formatNullTo_(cMap1.get("patientId")));
        postInfo.put("doctorId", StringUtil.formatNullTo_(cMap1.get("doctorId")));
        postInfo.put("type", 0);
        showLoading();
        requestGetData(postInfo, "/app/homeCare/patient/getPatientDeclareItem", new RequestData() {
            @Override
            public void onObject(Object object) {
                list1.clear();
                list1.addAll(objToList(object));
                adapter1.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_save:
                Map postInfo = askServer.getPostInfo();
                Map param = new HashMap();
                param.put("recordId", getIntent().getStringExtra("id"));
                param.put("groupId", StringUtil.formatNullTo_(groupMap.get("id")));
                // userIden falls back to 2 when the extra is absent.
                param.put("userIden", getIntent().getIntExtra("userIden", 2));
                param.put("userName", StringUtil.formatNullTo_(groupMap.get("userName")));
                param.put("userPhoto", StringUtil.formatNullTo_(groupMap.get("userPhoto")));
                param.put("text", et_text.getText().toString().trim());
                // Only the staged media from getPureList are serialised to JSON for the message
                // body.
                param.put("content", JsonHelper.getInstance().listToJson(activity_wangong_mc_hou.getPureList()));
                // The send is refused only when the trimmed text is empty and no media are staged;
                // either one alone is enough to send.
                if ("".equals(et_text.getText().toString().trim()) && activity_wangong_mc_hou.getPureList().size() == 0) {
                    ToastUtil.showToast("请输入内容");
                    return;
                }
                showLoading();
                requestPostData(postInfo, param, "/app/homeCare/chat/sendDeclareRecordMessage", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        // After a successful send, the composer is cleared and paging is reset to
                        // one page with scroll-to-end, so the reload shows the new message at the
                        // bottom.
                        activity_wangong_mc_hou.getList().clear();
                        activity_wangong_mc_hou.getAdapter().notifyDataSetChanged();
                        et_text.setText("");
                        page = 1;
                        isRefresh = true;
                        getMessage();
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the edit screen: its result is forwarded to this screen's
        // caller and this screen closes. Other OK results go to ChooseMedia, which handles them
        // with the composer container.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                setResult(RESULT_OK, data);
                finish();
            } else {
                activity_wxsb_cm.handOnActivityResult(activity_wangong_mc_hou, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
                    @Override
                    public void onComplete(List<Map> mList) {
                    }
                });
            }
        }
    }
}
