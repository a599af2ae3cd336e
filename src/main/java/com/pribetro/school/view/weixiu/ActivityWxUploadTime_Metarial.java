/*
 * Builds two editable lists, labor entries (worker and hours) and materials, and returns them to
 * the calling screen as JSON. The two header-area rows append blank entries, and swiping a row
 * deletes it. chooseWxg and chooseMaterial remember the row being edited in timeMap or materialMap
 * and open a picker; onActivityResult writes the picked data into that remembered row. save
 * serializes both lists, strips the "c" and "totalPrice" keys, and finishes with RESULT_OK.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWxUploadMaterial;
import com.pribetro.school.adapter.AdapterWxUploadTime;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityWxUploadTime_Metarial extends BaseActivity {

    //头部
    private RelativeLayout back;
    private RelativeLayout right;
    private BaseSwipRecyclerView activity_upload_tm_time_rv;
    private BaseSwipRecyclerView activity_upload_tm_material_rv;
    private LinearLayout activity_upload_tm_timell;
    private LinearLayout activity_upload_tm_materialll;
    /**
     * Parsed from the "data" intent extra; only its teamId is read, and it is forwarded to the
     * worker picker.
     */
    private Map data;
    private AdapterWxUploadTime adapterWxUploadTime;
    private AdapterWxUploadMaterial adapterWxUploadMaterial;
    private List list_time;
    private List list_material;
    /**
     * Each holds the row awaiting a picker result; it is set just before startActivityForResult
     * and read back in onActivityResult.
     */
    private Map timeMap;//当前操作维修工时
    private Map materialMap;//当前操作材料

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_upload_time_metarial);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_upload_tm_timell=findViewById(R.id.activity_upload_tm_timell);
        activity_upload_tm_materialll=findViewById(R.id.activity_upload_tm_materialll);
        back=findViewById(R.id.ui_header_titleBar_leftrl);
        right=findViewById(R.id.ui_header_titleBar_rightrl);
        activity_upload_tm_time_rv=findViewById(R.id.activity_upload_tm_time_rv);
        activity_upload_tm_time_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_upload_tm_material_rv=findViewById(R.id.activity_upload_tm_material_rv);
        activity_upload_tm_material_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_upload_tm_timell,true);
        setClickListener(activity_upload_tm_materialll,true);
        // The item is removed from the list and a single removal is signalled, so adapter
        // positions stay aligned with list_time.
        SwipeRvHelper.setDel(activity, activity_upload_tm_time_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int i) {
                list_time.remove(i);
                adapterWxUploadTime.notifyItemRemoved(i);
            }
        });
        SwipeRvHelper.setDel(activity, activity_upload_tm_material_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int i) {
                list_material.remove(i);
                adapterWxUploadMaterial.notifyItemRemoved(i);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        data=JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list_time=new ArrayList();
        adapterWxUploadTime=new AdapterWxUploadTime(activity,list_time);
        activity_upload_tm_time_rv.setAdapter(adapterWxUploadTime);

        list_material=new ArrayList();
        adapterWxUploadMaterial=new AdapterWxUploadMaterial(activity,list_material);
        activity_upload_tm_material_rv.setAdapter(adapterWxUploadMaterial);
    }

    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
            case R.id.activity_upload_tm_timell:
                addTime();
                break;
            case R.id.activity_upload_tm_materialll:
                addMaterial();
                break;
        }
    }

    private void addMaterial() {
        Map map=new HashMap();
        // All fields start as empty strings; totalPrice is later dropped from the saved result.
        map.put("name","");
        map.put("quantity","");
        map.put("standard","");
        map.put("price","");
        map.put("totalPrice","");
        list_material.add(map);
        adapterWxUploadMaterial.notifyItemInserted(list_material.size()-1);
    }

    private void addTime() {
        Map map=new HashMap();
        // The placeholder name is shown until a worker is picked; "c" false marks no worker
        // chosen, and onActivityResult sets it true.
        map.put("name","维修工选择");
        map.put("hours","");
        map.put("c",false);
        list_time.add(map);
        adapterWxUploadTime.notifyItemInserted(list_time.size()-1);
    }

    private void save() {
        Map value=new HashMap();
        // The list is serialized and parsed back, and "c" is removed from each entry, so the
        // returned labor entries carry only data fields.
        List laborList=JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(list_time));
        for (int i=0;i<laborList.size();i++){
            Map temp= (Map) laborList.get(i);
            temp.remove("c");
        }
        List partsList=JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(list_material));
        for (int i=0;i<partsList.size();i++){
            Map temp= (Map) partsList.get(i);
            // totalPrice is removed from each material entry before it is returned.
            temp.remove("totalPrice");
        }
        value.put("laborList",laborList);
        value.put("partsList",partsList);
        Intent intent=new Intent();
        // The result JSON has two keys, laborList and partsList, read by the caller from the
        // "data" extra.
        intent.putExtra("data",JsonHelper.getInstance().mapToJson(value));
        setResult(RESULT_OK,intent);
        finish();
    }

    public void chooseWxg(Map map) {
        timeMap=map;
        Intent intent=new Intent(activity, ActivitySelectToHandle.class);
        intent.putExtra("type","2");
        if (data!=null){
            intent.putExtra("teamId",data.get("teamId")+"");
        }
        // Request code 1 routes the picked worker to the first branch of onActivityResult.
        startActivityForResult(intent,1);
    }

    public void chooseMaterial(Map map) {
        materialMap=map;
        Intent intent=new Intent(activity, ActivityMaterial.class);
        intent.putExtra("type","2");
        // Request code 2 routes the picked material to the second branch of onActivityResult.
        startActivityForResult(intent,2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1&&resultCode==RESULT_OK){//维修工选择
            Map map=JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            // An unparsable result leaves the remembered row unchanged.
            if (map==null){return;}
            // Every picked field is copied into the row, then name is replaced by realName as a
            // string (a missing realName gives "null") and "c" is set true.
            timeMap.putAll(map);
            timeMap.put("name",map.get("realName")+"");
            timeMap.put("c",true);
            adapterWxUploadTime.notifyItemChanged(list_time.indexOf(timeMap));
        }else if (requestCode==2&&resultCode==RESULT_OK){//材料
            Map map=JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            if (map==null){return;}
            // Only the listed fields are copied, each as a string, so a missing key becomes
            // "null"; quantity and totalPrice keep whatever the row already held.
            materialMap.put("name",map.get("name")+"");
            materialMap.put("standard",map.get("standard")+"");
            materialMap.put("price",map.get("price")+"");
            materialMap.put("id",map.get("id")+"");
            materialMap.put("status",map.get("status")+"");
            materialMap.put("unit",map.get("unit")+"");
            materialMap.put("sortNo",map.get("sortNo")+"");
            materialMap.put("manufacturer",map.get("manufacturer")+"");
            materialMap.put("createTime",map.get("createTime")+"");
            adapterWxUploadMaterial.notifyItemChanged(list_material.indexOf(materialMap));
        }
    }
}
