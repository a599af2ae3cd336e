/*
 * Builds a tendering summary from the purchase demands of the users whose ids come in the intent's
 * ids extra. getData posts those ids, plus the categoryId from the data extra when present, to
 * summaryOrder and loads the returned rows into a shared list that the adapter displays. Each row
 * starts with passNum equal to num. The user can swipe away rows without a status and append goods
 * chosen in a multi-select screen. huizong checks that a name is entered and that no passNum
 * exceeds num, then posts the name and the whole list to save and closes with RESULT_OK.
 */
package com.pribetro.school.view.zhaobiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterZhaoBiaoHuizong;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.view.setting.ActivitySelectGoodsMulti;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityZhaoBiaoHuizong extends BaseActivity {
    private RelativeLayout back,right;
    private BaseSwipRecyclerView activity_zhaobiao_huizong_rv;
    private BaseEditText activity_zhaobiao_huizong_beizhu;
    private BaseTextView activity_zhaobiao_huizong_add;
    private AdapterZhaoBiaoHuizong adapterZhaoBiaoHuizong;
    /**
     * Parsed from the data extra; only its categoryId is used, to narrow the summary request.
     */
    private Map data;
    /**
     * The rows shown by the adapter, which is built on this same list in initData, so every change
     * here must be followed by a notify call.
     */
    private List list;
    private BaseEditText activity_zhaobiao_huizong_et;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_huizong);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back= findViewById(R.id.ui_header_titleBar_leftrl);
        right= findViewById(R.id.ui_header_titleBar_rightrl);

        activity_zhaobiao_huizong_rv= findViewById(R.id.activity_zhaobiao_huizong_rv);
        activity_zhaobiao_huizong_rv.setLayoutManager(new LinearLayoutManager(activity));

        activity_zhaobiao_huizong_beizhu= findViewById(R.id.activity_zhaobiao_huizong_beizhu);
        activity_zhaobiao_huizong_add= findViewById(R.id.activity_zhaobiao_huizong_add);

        activity_zhaobiao_huizong_et= findViewById(R.id.activity_zhaobiao_huizong_et);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right,true);
        setClickListener(activity_zhaobiao_huizong_add,true);

        SwipeRvHelper.setDel(activity, activity_zhaobiao_huizong_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int position)
            {
                // Rows that came from the server with a status cannot be removed. A row with no
                // status key, such as one added through add, is dropped and the adapter is told of
                // that single removal.
                if(((Map)list.get(position)).get("status")==null)
                {
                    list.remove(position);
                    adapterZhaoBiaoHuizong.notifyItemRemoved(position);
                }else
                    ToastUtil.showToast("此选项不可删除");
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Appending to "" means a missing extra is passed on as the text "null"; data is then used
        // only if jsonToMap gives a map.
        data=JsonHelper.getInstance().jsonToMap(""+getIntent().getStringExtra("data"));
        list=new ArrayList();
        // The list must exist before the adapter is built on it and before getData's reply writes
        // into it.
        adapterZhaoBiaoHuizong=new AdapterZhaoBiaoHuizong(activity,list);
        activity_zhaobiao_huizong_rv.setAdapter(adapterZhaoBiaoHuizong);
        getData();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData()
    {
        Map postInfo=new HashMap();
        postInfo.putAll(askServer.getPostInfo());
        postInfo.put("collegeId", ZhaoBiaoConfig.collegeId);
        // The ids extra is sent as one string; when it is absent this is the text "null".
        postInfo.put("userIds",""+getIntent().getStringExtra("ids") );
        if(data!=null)
            postInfo.put("categoryId",""+data.get("categoryId"));
        showLoading();

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/app/purchase/tendering/summaryOrder", new HashMap<>(), postInfo, new AskServer.OnResult() {
            @Override
            public void success(Object result) {
                ApiResultEntity body=(ApiResultEntity)result;
                if(body.getCode()==200)
                {
                    setData(objToList(body.getBody()));
                }else
                    apiNotDone(body);
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void complete() {
                stopLoading();
            }
        },0);
    }

    /**
     * The parameter shadows the field, so this.list is the displayed list.
     */
    private void setData(List list)
    {
        if(list==null)
            return;
        for (int i=0;i<list.size();i++)
        {
            Map map=(Map)list.get(i);
            // Seeds passNum with the requested num. For example, num 5 gives passNum "5", so
            // checkNum passes until passNum is edited above it.
            map.put("passNum",""+map.get("num"));
        }
        // When the inherited isRefresh flag is set the old rows are replaced; otherwise the new
        // rows are appended.
        if(isRefresh)
            this.list.clear();
        this.list.addAll(list);
        adapterZhaoBiaoHuizong.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                huizong();
                break;
            case R.id.activity_zhaobiao_huizong_add:
                add();
                break;
        }
    }

    /**
     * Passes the goodsIds already in the list as a JSON array under selected, then waits for
     * request code 1, which onActivityResult handles.
     */
    private void add()
    {
        Intent intent=new Intent(activity,ActivitySelectGoodsMulti.class);
        List select=new ArrayList();
        for(int i=0;i<list.size();i++)
        {
            Map map=(Map)list.get(i);
            select.add(""+map.get("goodsId"));
        }
        intent.putExtra("selected",JsonHelper.getInstance().listToJson(select));
        intent.putExtra("type","1");

        intent.putExtra("canMultiSelect",true);
        intent.putExtra("showAdd",true);
        startActivityForResult(intent,1);
    }

    public void onNameClick(int pos)
    {

    }

    /**
     * Returns false on the first row whose passNum is greater than num. A value that fails to
     * parse stays 0. For example, num "5" with passNum "abc" compares 0 against 5 and passes. If
     * num itself fails to parse, passNum is never parsed, so that row always passes. Rows added
     * via add have neither key and compare 0 with 0.
     */
    private boolean checkNum()
    {
        for (int i=0;i<list.size();i++)
        {
            Map map=(Map)list.get(i);
            double num=0,passNum=0;
            try
            {
                num=Double.parseDouble(""+map.get("num"));
                passNum=Double.parseDouble(""+map.get("passNum"));
            }catch (Exception e){}
            if(passNum>num)
                return false;
        }
        return true;
    }

    private void huizong()
    {
        String name=activity_zhaobiao_huizong_et.getText().toString();
        // An empty name stops the save before any request is made; whitespace-only names are
        // accepted.
        if(name.equals(""))
        {
            ToastUtil.showToast("请输入招标名称");
            return;
        }
        if(!checkNum())
        {
            ToastUtil.showToast("通过数量不能大于申请数量");
            return;
        }
        Map saveData=new HashMap();
        saveData.put("name",name);
        // The list is sent as it is, including passNum and any rows added locally.
        saveData.put("list",list);


        Map postInfo=new HashMap();
        postInfo.putAll(askServer.getPostInfo());
        postInfo.put("collegeId", ZhaoBiaoConfig.collegeId);
        postInfo.put("userIds", ""+getIntent().getStringExtra("ids"));

        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/app/purchase/tendering/save", saveData, postInfo, new AskServer.OnResult() {
            @Override
            public void success(Object result) {
                ApiResultEntity body=(ApiResultEntity)result;
                if(body.getCode()==200)
                {
                    ToastUtil.showToast("汇总成功");
                    // Only a 200 reply closes the page, returning RESULT_OK without any extra
                    // data.
                    setResult(RESULT_OK);
                    finish();
                }else
                    apiNotDone(body);
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void complete() {
                stopLoading();
            }
        },0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data parameter here is the result intent, not the field. Request code 1 matches the
        // launch in add.
        if(resultCode==RESULT_OK && requestCode==1)
        {
            List list= JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if(list==null)
                return;
            for (int j=0;j<list.size();j++)
            {
                // Each selected goods becomes a new row with only name, goodsId (taken from id),
                // model and specs, so it has no num, passNum or status. It is appended without
                // checking whether its goodsId is already in the list.
                Map itemMap=new HashMap();
                Map map=(Map)list.get(j);
                itemMap.put("name",""+map.get("name"));
                itemMap.put("goodsId",""+map.get("id"));
                itemMap.put("model",""+map.get("model"));
                itemMap.put("specs",""+map.get("specs"));

                this.list.add(itemMap);
            }
            adapterZhaoBiaoHuizong.notifyDataSetChanged();
        }
    }
}
