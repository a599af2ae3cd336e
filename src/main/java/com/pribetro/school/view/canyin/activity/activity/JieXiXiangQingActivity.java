/*
 * Shows the detail breakdown of one recipe, whose id and name arrive as intent extras.
 * getXiangQing first fills the shared objects list with four fixed rows (three ingredient groups
 * and a total row) so the section headers render at once. It then requests the recipe by id and,
 * in the callback, sets the description text, passes the ingredient count to the adapter through
 * setNum, and attaches each returned ingredient list to its row before redrawing.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.adapter.BiaoZhunAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JieXiXiangQingActivity extends BaseActivity {
    private TextView et_remark;
    private RecyclerView mRecycler;
    private BiaoZhunAdapter mAdapter;
    /**
     * Rows shared with mAdapter by reference; getXiangQing fixes their order, so indices 0 to 2
     * receive ingredient lists and index 3 is the total row.
     */
    private ArrayList<HashMap> objects=new ArrayList<>();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jie_xi_xiang_qing);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("菜谱解析", StringUtil.formatNullTo_(getIntent().getStringExtra("name")), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mRecycler=(RecyclerView)findViewById(R.id.rv_recyclerview);
        et_remark=(TextView)findViewById(R.id.et_remark);

        mAdapter =new BiaoZhunAdapter(R.layout.item_biaozhun_caipu,objects);
        mAdapter.setType(3);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getXiangQing();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    /**
     * Never reassigned in this class, so the total row's "num" is always "0"; the real count
     * reaches the adapter through setNum.
     */
    private int num=0;

    private void getXiangQing() {
        // objects is not cleared here, so each call appends four more rows, and the callback's
        // get(0) to get(2) still address the first four.
        for(int i=0;i<4;i++){
            HashMap map=new HashMap();
            if(i==0){
                map.put("name","主料");
            }else if(i==1){
                map.put("name","配料");
            }else if(i==2){
                map.put("name","调料");
            }else if(i==3) {
                map.put("num", num + "");
                map.put("name", "合计");
            }
            objects.add(map);
        }
        mAdapter.replaceData(objects);
        mRecycler.setNestedScrollingEnabled(false);
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("id", StringUtil.formatNullTo_(getIntent().getStringExtra("id")));
        requestGetData(postInfo, "/app/repast/recipe/getById", new RequestData() {
            @Override
            public void onObject(Object object) {
                HashMap map = (HashMap) objToMap(object);
                // Parsed with Integer.valueOf before reaching setNum, so a returned "5" becomes 5.
                String foodMaterialCount = StringUtil.formatNullTo_(map.get("foodMaterialCount"));//食材种类
                et_remark.setText(StringUtil.formatNullTo_(map.get("desc")));
                if(mAdapter!=null){
                    mAdapter.setNum(Integer.valueOf(foodMaterialCount));
                }
                // The groups are keyed by the strings "0", "1" and "2" and go to the row with the
                // same index; a missing key leaves that row without a "list" entry.
                HashMap foodMaterialMap = (HashMap) map.get("foodMaterialMap");
                List<HashMap> list1=(List)foodMaterialMap.get("0");
                List<HashMap> list2=(List) foodMaterialMap.get("1");
                List<HashMap> list3=(List)foodMaterialMap.get("2");
                List<HashMap> list4=new ArrayList<>();
                if(list1!=null){
                    objects.get(0).put("list",list1);
                }
                if(list2!=null){
                    objects.get(1).put("list",list2);
                    list4.addAll(list2);
                }
                if(list3!=null){
                    objects.get(2).put("list",list3);
                    list4.addAll(list3);
                }
                // The row maps were changed in place, so the same list is handed back to make the
                // adapter redraw.
                mAdapter.replaceData(objects);
            }
        });
    }
}
