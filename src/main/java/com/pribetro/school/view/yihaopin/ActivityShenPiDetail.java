/*
 * Shows one application with its requested items and lets the user approve or reject it. initData
 * parses the JSON "data" extra into a map, and its status decides whether the approve/reject
 * buttons and the editable quantities and remark are shown. getData fetches the full record by id,
 * and setData fills the applicant and approver headers and loads detailList rows, seeding numPass
 * from num where it is absent. Reject sets every row's numPass to "0". Approve first runs
 * checkNum. shenPi posts the rows with no, id and remark; on a 200 code it sets RESULT_OK and
 * finishes.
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
import com.pribetro.school.adapter.AdapterShenPiDetail;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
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

public class ActivityShenPiDetail extends BaseActivity{
    private RelativeLayout back;
    private RelativeLayout right;
    private LinearLayout activity_ff_detail_operatell;
    private LinearLayout activity_shenpi_detail_applyll;
    private ImageView activity_shenpi_detail_applyIcon;
    private BaseTextView activity_shenpi_detail_applyName;
    private BaseTextView activity_shenpi_detail_applyTime;
    private LinearLayout activity_shenpi_detail_shenpill;
    private ImageView activity_shenpi_detail_shenpiIcon;
    private BaseTextView activity_shenpi_detail_shenpiName;
    private BaseTextView activity_shenpi_detail_shenpiTime;
    private RecyclerView activity_shenpi_detail_rv;
    private AdapterShenPiDetail adapterShenPiDetail;
    /**
     * The adapter and shenPi share these row maps, so the numPass values held in them are the ones
     * submitted as detailList.
     */
    private List list;//数据源
    /**
     * The record passed in by the caller; its id, no and status are read from here, not from the
     * fetched record.
     */
    private Map data;//异耗品数据
    private BaseEditText activity_shenpi_detail_beizhu;
    private BaseTextView activity_shenpi_detail_bohui;
    private BaseTextView activity_shenpi_detail_tongyi;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shenpi_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back=(RelativeLayout)findViewById(R.id.ui_header_titleBar_leftrl);
        right=(RelativeLayout)findViewById(R.id.ui_header_titleBar_rightrl);
        activity_ff_detail_operatell=(LinearLayout)findViewById(R.id.activity_ff_detail_operatell);
        activity_shenpi_detail_applyll=(LinearLayout)findViewById(R.id.activity_shenpi_detail_applyll);
        activity_shenpi_detail_applyIcon=(ImageView)findViewById(R.id.activity_shenpi_detail_applyIcon);
        activity_shenpi_detail_applyName=(BaseTextView)findViewById(R.id.activity_shenpi_detail_applyName);
        activity_shenpi_detail_applyTime=(BaseTextView)findViewById(R.id.activity_shenpi_detail_applyTime);
        activity_shenpi_detail_shenpill=(LinearLayout)findViewById(R.id.activity_shenpi_detail_shenpill);
        activity_shenpi_detail_shenpiIcon=(ImageView)findViewById(R.id.activity_shenpi_detail_shenpiIcon);
        activity_shenpi_detail_shenpiName=(BaseTextView)findViewById(R.id.activity_shenpi_detail_shenpiName);
        activity_shenpi_detail_shenpiTime=(BaseTextView)findViewById(R.id.activity_shenpi_detail_shenpiTime);
        activity_shenpi_detail_rv=(RecyclerView)findViewById(R.id.activity_shenpi_detail_rv);
        activity_shenpi_detail_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_shenpi_detail_beizhu=(BaseEditText)findViewById(R.id.activity_shenpi_detail_beizhu);
        activity_shenpi_detail_bohui=(BaseTextView)findViewById(R.id.activity_shenpi_detail_bohui);
        activity_shenpi_detail_tongyi=(BaseTextView)findViewById(R.id.activity_shenpi_detail_tongyi);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_shenpi_detail_bohui,true);
        setClickListener(activity_shenpi_detail_tongyi,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        data=JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list=new ArrayList();
        adapterShenPiDetail=new AdapterShenPiDetail(activity,list);
        activity_shenpi_detail_rv.setAdapter(adapterShenPiDetail);
        // Joining with an empty string turns the value, null included, into text. Only exactly "0"
        // counts as pending; any other status shows the approver section and locks the quantities
        // and the remark.
        if((data.get("status")+"").equals("0")){//未审批
            activity_shenpi_detail_shenpill.setVisibility(View.GONE);
            activity_ff_detail_operatell.setVisibility(View.VISIBLE);
            adapterShenPiDetail.setCanEdit(true);
            activity_shenpi_detail_beizhu.setEnabled(true);
        }else{//已审批
            activity_shenpi_detail_shenpill.setVisibility(View.VISIBLE);
            activity_ff_detail_operatell.setVisibility(View.GONE);
            adapterShenPiDetail.setCanEdit(false);
            activity_shenpi_detail_beizhu.setEnabled(false);
        }
        // The record is fetched again because the extra does not supply the detail rows shown
        // below.
        getData();
    }

    private void getData(){
        Map paramsMap=new HashMap();
        paramsMap.putAll(askServer.getPostInfo());
        if(data!=null){
            // A missing id is sent as the text "null", because of the string join.
            paramsMap.put("id",data.get("id")+"");
        }
        // Paired with stopLoading in complete, which runs whether the request succeeds or fails.
        showLoading();
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/lv/apply/getById",
                paramsMap, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call,e,response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity apiResultEntity=(ApiResultEntity)object;
                        if(apiResultEntity.getCode()==200){
                            setData(objToMap(apiResultEntity.getBody()));
                        }else{
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }
                }, 0);
    }

    /**
     * 设置数据
     * @param data
     */
    private void setData(Map data){
        if(data==null){
            return;
        }
        GlideUtil.setRoundBmp_centerCrop(activity,data.get("applyerPhoto")+"",R.drawable.default_head,R.drawable.default_head,activity_shenpi_detail_applyIcon,true);
        activity_shenpi_detail_applyName.setText(data.get("applyerName")+"");
        activity_shenpi_detail_applyTime.setText(data.get("createTime")+"");
        GlideUtil.setRoundBmp_centerCrop(activity,data.get("approverPhoto")+"",R.drawable.default_head,R.drawable.default_head,activity_shenpi_detail_shenpiIcon,true);
        activity_shenpi_detail_shenpiName.setText(data.get("approverName")+"");
        activity_shenpi_detail_shenpiTime.setText(data.get("approveTime")+"");
        activity_shenpi_detail_beizhu.setText(StringUtil.formatNullTo_(data.get("remark")+""));
        // Without detailList, the headers and remark are filled but the rows stay as they were.
        List ffList=(List)data.get("detailList");
        if(ffList==null){
            return;
        }
        for(int i=0;i<ffList.size();i++){
            Map map=(Map)ffList.get(i);
            // A missing approved quantity defaults to the requested one as a string: a row with
            // num 5 gets numPass "5". This makes an unedited approval grant the full amount.
            if(map.get("numPass")==null){
                map.put("numPass",map.get("num")+"");
            }
        }
        // The clear depends on the inherited isRefresh flag, which this class never sets.
        if(isRefresh){
            list.clear();
        }
        list.addAll(ffList);
        adapterShenPiDetail.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.activity_shenpi_detail_bohui) {//驳回
            // Rejection zeroes the approved quantity of every row and skips checkNum, since zero
            // never exceeds the requested amount.
            for(int i=0;i<list.size();i++){
                Map map=(Map)list.get(i);
                map.put("numPass","0");
            }
            shenPi();
        } else if (id == R.id.activity_shenpi_detail_tongyi) {//通过
            // Approval is sent only when every row passes the quantity check; otherwise a toast
            // explains why and nothing is sent.
            boolean canShenPi=checkNum();
            if(!canShenPi){
                ToastUtil.showToast("审批数量不能大于申请数量");
                return;
            }
            shenPi();
        } else if (id == R.id.ui_header_titleBar_leftrl) {
            finish();
        }
    }

    private boolean checkNum(){
        // Returns true for an empty list. Values are compared as doubles: num "3" with numPass
        // "3.0" passes, num "3" with numPass "5" fails.
        for(int i=0;i<list.size();i++){
            Map map=(Map)list.get(i);
            double num=0;
            double numPass=0;
            // Both values are parsed in one try. An unparsable row fails the check and blocks
            // approval.
            try{
                num=Double.parseDouble(map.get("num")+"");
                numPass=Double.parseDouble(map.get("numPass")+"");
            }catch (Exception e){
                return false;
            }
            if(numPass>num){
                return false;
            }
        }
        return true;
    }

    /**
     * 审批申请
     */
    private void shenPi(){
        Map paramsMap=new HashMap();
        // The row maps are sent as they are, including any fields the server returned beyond num
        // and numPass.
        paramsMap.put("detailList",list);
        if(data!=null) {
            paramsMap.put("no", data.get("no") + "");
            paramsMap.put("id", data.get("id") + "");
            // The remark is read from the edit box at submit time and sent only when the record
            // map exists.
            paramsMap.put("remark",activity_shenpi_detail_beizhu.getText().toString());
        }
        Map headMap=new HashMap();
        headMap.putAll(askServer.getPostInfo());
        showLoading();
        askServer.request_content(activity, "POST_CONTENT","api", AskServer.url_pro + "/app/lv/apply/approve", paramsMap,
                headMap, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call,e,response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity apiResultEntity=(ApiResultEntity)object;
                        if(apiResultEntity.getCode()==200){
                            ToastUtil.showToast("审批成功");
                            // The result is set before finish so that the caller receives
                            // RESULT_OK.
                            setResult(RESULT_OK);
                            finish();
                        }else{
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }
                }, 0);
    }



}
