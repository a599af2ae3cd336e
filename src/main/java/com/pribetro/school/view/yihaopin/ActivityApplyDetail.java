/*
 * Shows the detail of one application: its approval and issue records, a remark and a list of
 * items. initData parses the JSON passed in the data extra. When that gives a map, getData fetches
 * the full record by its id. A successful response goes to setData, which fills the header
 * sections according to status and loads the items into the adapter. The latest status is also
 * exposed to other classes through getStatus and setStatus.
 */
package com.pribetro.school.view.yihaopin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterApplyDetail;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 申领详情
 */
public class ActivityApplyDetail extends BaseActivity {
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_applydetail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // back and right both get click listeners in bindListener, but onClick here handles only
        // back.
        back= (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right= (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_apply_detail_shenpill= (LinearLayout) findViewById(R.id.activity_apply_detail_shenpill);
        activity_apply_detail_shenpiIcon= (ImageView) findViewById(R.id.activity_apply_detail_shenpiIcon);
        activity_apply_detail_shenpiName= (BaseTextView) findViewById(R.id.activity_apply_detail_shenpiName);
        activity_apply_detail_shenpiTime= (BaseTextView) findViewById(R.id.activity_apply_detail_shenpiTime);
        activity_apply_detail_fafangll= (LinearLayout) findViewById(R.id.activity_apply_detail_fafangll);
        activity_apply_detail_fafangIcon= (ImageView) findViewById(R.id.activity_apply_detail_fafangIcon);
        activity_apply_detail_fafangName= (BaseTextView) findViewById(R.id.activity_apply_detail_fafangName);
        activity_apply_detail_fafangTime= (BaseTextView) findViewById(R.id.activity_apply_detail_fafangTime);
        activity_apply_detail_rv= (RecyclerView) findViewById(R.id.activity_apply_detail_rv);
        activity_apply_detail_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_applydetail_beizhu= (BaseEditText) findViewById(R.id.activity_applydetail_beizhu);
        activity_applydetail_numlable= (BaseTextView) findViewById(R.id.activity_applydetail_numlable);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When jsonToMap yields null, no request is sent and the empty list stays on screen.
        data= JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list=new ArrayList();
        adapterApplyDetail=new AdapterApplyDetail(activity,list);
        activity_apply_detail_rv.setAdapter(adapterApplyDetail);
        if (data!=null){
            getData();
        }
    }

    private Map data;
    private RelativeLayout back,right;
    private LinearLayout activity_apply_detail_shenpill,activity_apply_detail_fafangll;
    private ImageView activity_apply_detail_shenpiIcon,activity_apply_detail_fafangIcon;
    private BaseTextView activity_apply_detail_shenpiName,activity_apply_detail_shenpiTime,activity_apply_detail_fafangName,activity_apply_detail_fafangTime,activity_applydetail_numlable;
    private RecyclerView activity_apply_detail_rv;
    private BaseEditText activity_applydetail_beizhu;
    private List list;
    private AdapterApplyDetail adapterApplyDetail;
    /**
     * Starts empty and is replaced by the server's status, as text, on each setData; a missing
     * status becomes the text null.
     */
    private String status="";
    private void getData() {
        Map map=new HashMap();
        map.putAll(askServer.getPostInfo());
        // Concatenating with an empty string sends the id as text; a map without an id sends the
        // string null.
        if (data!=null)map.put("id",data.get("id")+"");
        showLoading();
        // complete calls stopLoading to end the indicator started by showLoading just above; fail
        // passes the call to the inherited onFailer.
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/lv/apply/getById", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object response) {
                ApiResultEntity resultEntity = (ApiResultEntity) response;
                // Only code 200 reaches setData; any other code goes to apiNotDone.
                if (resultEntity.getCode() == 200) {
                    setData(objToMap(resultEntity.getBody()));
                } else {
                    apiNotDone(resultEntity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private void setData(Map object) {
        if (object==null)return;
        // Status is compared as text. 1 shows approval only, 2 shows approval and issue, and 0 or
        // any other value leaves both sections at their layout visibility.
        status=object.get("status")+"";
        if (!status.equals("0")){
            if (status.equals("1")){
                //仅显示审批信息
                activity_apply_detail_shenpill.setVisibility(View.VISIBLE);
                // INVISIBLE hides the issue section but keeps its space in the layout.
                activity_apply_detail_fafangll.setVisibility(View.INVISIBLE);
                GlideUtil.setRoundBmp_centerCrop(activity,object.get("approverPhoto")+"",R.drawable.default_head,R.drawable.default_head,activity_apply_detail_shenpiIcon,true);
                activity_apply_detail_shenpiName.setText(object.get("approverName")+"");
                activity_apply_detail_shenpiTime.setText(object.get("approveTime")+"");

            }else if (status.equals("2")){
                //显示审批与发放信息
                activity_apply_detail_shenpill.setVisibility(View.VISIBLE);
                activity_apply_detail_fafangll.setVisibility(View.VISIBLE);
                GlideUtil.setRoundBmp_centerCrop(activity,object.get("approverPhoto")+"",R.drawable.default_head,R.drawable.default_head,activity_apply_detail_shenpiIcon,true);
                activity_apply_detail_shenpiName.setText(object.get("approverName")+"");
                activity_apply_detail_shenpiTime.setText(object.get("approveTime")+"");
                GlideUtil.setRoundBmp_centerCrop(activity,object.get("giverPhoto")+"",R.drawable.default_head,R.drawable.default_head,activity_apply_detail_fafangIcon,true);
                activity_apply_detail_fafangName.setText(object.get("giverName")+"");
                activity_apply_detail_fafangTime.setText(object.get("giveTime")+"");
            }
        }
        // The other fields are shown through +"", so a missing value prints as null; only the
        // remark goes through formatNullTo_.
        activity_applydetail_beizhu.setText(StringUtil.formatNullTo_(object.get("remark")+""));
        List mList= (List) object.get("detailList");
        // Without a detailList the method stops here and leaves the existing items in place.
        if (mList==null)return;
        for (int i=0;i<mList.size();i++){
            Map map= (Map) mList.get(i);
            // Items without numPass get it copied from num as text, for example num 3 gives
            // numPass "3". The maps are edited in place before they are added.
            if (map.get("numPass")==null)map.put("numPass",map.get("num")+"");
        }
        // isRefresh is inherited and never set in this class. Old items are cleared only when it
        // is true; otherwise the new items are appended after them.
        if (isRefresh)list.clear();
        list.addAll(mList);
        adapterApplyDetail.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // super runs first so the inherited click handling still applies; the back bar then closes
        // the screen.
        super.onClick(v);
        int id=v.getId();
        if (id==R.id.ui_header_titleBar_leftrl){
            finish();
        }
    }
}
