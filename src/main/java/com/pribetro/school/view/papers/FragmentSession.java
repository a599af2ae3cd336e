/*
 * Shows a message conversation as a list and sends a new message to the current receiver. It runs
 * in one of two modes, chosen by whether the "data" argument holds a list. Without it, the
 * conversation is fetched from the server and reloaded after each send. With it, the passed list
 * is shown directly, the first item is marked opened on the server, and a successful send closes
 * the host activity with RESULT_OK. The receiver can come from the arguments or the first item,
 * and a list item tap can replace it.
 */
package com.pribetro.school.view.papers;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterSession;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentSession extends BaseFragment {

    /**
     * data is the list passed in through the arguments, or null when none was given; its null-ness
     * picks the mode in initData and in send. list is the adapter's backing list and keeps the
     * same reference for the fragment's lifetime.
     */
    private List data,list;
    private AdapterSession adapterSession;
    /**
     * Holds the id that send() posts to; "" or "null" means no receiver is chosen.
     */
    private String receiver="";

    private BaseSwipRecyclerView fragment_session_rv;
    private BaseEditText fragment_session_et;
    private BaseTextView fragment_session_send;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must be set before the base call, because initView finds every child view through
        // it.
        mView = inflater.inflate(R.layout.fragment_session, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_session_rv = (BaseSwipRecyclerView) mView.findViewById(R.id.fragment_session_rv);
        fragment_session_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_session_et = (BaseEditText) mView.findViewById(R.id.fragment_session_et);
        fragment_session_send = (BaseTextView) mView.findViewById(R.id.fragment_session_send);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_session_send, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);

        // Expects arguments to be set. The receiver argument is read only when "data" is present;
        // a missing receiver becomes the text "null" through the string concatenation, which
        // send() rejects like "".
        if (getArguments().getString("data") != null) {
            receiver = "" + getArguments().getString("receiver");
            data = JsonHelper.getInstance().jsonToList(getArguments().getString("data"));
        }

        list = new ArrayList();
        adapterSession = new AdapterSession(activity, list);
        adapterSession.setFragmentSession(this);
        fragment_session_rv.setAdapter(adapterSession);

        // No passed list means the conversation has to be loaded from the server.
        if (data == null) {
            getData();
        } else {
            if (data.size() != 0) {
                Map map = (Map) data.get(0);
                // For an item of type "2" the reply goes back to its sender; for any other type it
                // goes to that item's receiver.
                if (("" + map.get("type")).equals("2")) {
                    receiver = "" + map.get("sender");
                } else
                    receiver = "" + map.get("receiver");
                // Tells the server the first item was opened, sending its id with type 2; the
                // response is ignored.
                Map postInfo = askServer.getPostInfo();
                postInfo.put("id", map.get("id"));
                postInfo.put("type", 2);
                requestPostData(postInfo, "/app/education/pager/openPager", new RequestData() {
                    @Override
                    public void onObject(Object object) {

                    }
                });
            }
            // An empty passed list still reaches setData, which clears the shown rows.
            setData(data);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    private void getData() {
        HashMap map = new HashMap();
        Map postInfo = askServer.getPostInfo();

        // Any code other than 200 goes to apiNotDone, and the list keeps its current rows.
        askServer.request_content(activity, "POST_CONTENT", "api", askServer.url_pro+"/app/education/pager/sumPageer", map, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(final Object result) {
                ApiResultEntity apiEntity = (ApiResultEntity) result;
                if (apiEntity.getCode() == 200) {
                    setData(objToList(apiEntity.getBody()));
                } else
                    apiNotDone(apiEntity);
            }

            @Override
            public void complete() {
            }
        },0);
    }

    private void setData(List data) {
        if (data == null) {
            return;
        }
        // The adapter holds this same list, so its contents are replaced in place rather than the
        // field being reassigned.
        this.list.clear();
        this.list.addAll(data);
        adapterSession.notifyDataSetChanged();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) fragment_session_rv.getLayoutManager( );
        // Scrolls so the newest entry, the last row, is at the top edge; with 5 rows it goes to
        // position 4.
        linearLayoutManager.scrollToPositionWithOffset(list.size() - 1, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fragment_session_send){
            send();
        }
    }
    private void send() {
        // Both "" and "null" count as no receiver, since receiver is built with "" + value and a
        // null value becomes "null".
        if (receiver.equals("") || receiver.equals("null")) {
            ToastUtil.showToast("请选择接收人");
            return;
        }
        final String content = fragment_session_et.getText().toString();
        if (content.equals("")) {
            ToastUtil.showToast("内容不能为空");
            return;
        }
        HashMap map = new HashMap();
        Map postInfo = askServer.getPostInfo();
        postInfo.put("receiver", receiver);
        postInfo.put("content", content);
        askServer.request_content(activity, "POST_CONTENT", "api", askServer.url_pro+"/app/education/pager/sendPager", map, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(final Object result) {
                ApiResultEntity apiEntity = (ApiResultEntity) result;
                if (apiEntity.getCode() == 200) {
                    fragment_session_et.setText("");
                    // In server mode the input is cleared and the conversation is reloaded to show
                    // the new message. In passed-list mode the fragment instead reports RESULT_OK
                    // to the host activity and closes it.
                    if (data == null) {
                        getData();
                    } else {
                        ToastUtil.showToast("发送成功");
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                } else
                    apiNotDone(apiEntity);
            }

            @Override
            public void complete() {
            }
        },0);
    }
    //列表的点击事件
    public void onItemClick(Map map){
        // Called by the adapter through setFragmentSession. Tapping a type "2" item makes its
        // sender the next receiver and shows that sender's name in the input hint. Type "1" and
        // other types leave the receiver unchanged.
        String type = "" + map.get("type");
        if (type.equals("2")) {
            receiver = "" + map.get("sender");
            fragment_session_et.setHint("回复:" + map.get("senderName"));
        } else if (type.equals("1")) {

        }
    }
}
