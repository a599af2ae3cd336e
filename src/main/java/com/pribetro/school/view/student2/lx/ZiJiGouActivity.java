/*
 * A pick screen that loads rows from the server into a lower vertical list, lets the user check
 * rows and returns the checked ones as JSON to its caller. The "type" extra decides which request
 * fills the list, which header views show, what each row's child button opens and which result
 * code comes back. For type 1 an upper horizontal list of stages drives reloads of the lower list.
 * Deeper levels open another instance of this same activity for a result, and onActivityResult
 * passes the child's data back up the chain.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.view.student2.lx.adapter.XueShengXuDuanAdapter;
import com.pribetro.school.view.student2.lx.adapter.XueShengXuDuanAdapter2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiJiGouActivity extends BaseActivity {

    /**
     * Lower list, filled by banji, nianji or tuanyti. Each row map carries an "ischeik" flag of
     * "0" or "1" that the item click toggles and tv_comment reads.
     */
    private RecyclerView mRecycer2;
    private XueShengXuDuanAdapter2 mAdapter2;
    private List<HashMap> mList2=new ArrayList<>();

    private RecyclerView mRecycler1;
    /**
     * Upper stage list, shown only for type 1 and kept to one row with "ischeik" "1" at a time.
     */
    private List<HashMap> stageList=new ArrayList<>();//上方数据
    private XueShengXuDuanAdapter mAdapter1;

    /**
     * Read from the "type" extra in initView. It is then compared in initView, in the child-click
     * handler and in onClick, so all three must agree on the same codes.
     */
    private String type = ""; //从哪里来的

    private TextView tv_xueduan, tv_xueke, tv_xiashu;
    private LinearLayout ll_xueke;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zi_ji_gou);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The lower-list adapter is built over mList2 and the upper one over stageList, so the
        // loaders edit these lists in place and then hand them back through replaceData.
        type = intent.getStringExtra("type");
        //学科字段
        tv_xueke = findViewById(R.id.tv_xueke);
        //下方段位字段
        tv_xueduan = findViewById(R.id.tv_xueduan);
        ll_xueke = findViewById(R.id.ll_xueke);
        mRecycler1=findViewById(R.id.rv_recyclerview1);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_comment).setOnClickListener(this);
        TextView btv_header_title2 = findViewById(R.id.btv_header_title2);
        // Shows the stored "unitName", or "" when nothing is stored.
        btv_header_title2.setText(spUtil.getValue("unitName", ""));
        //传递过来的值
        String xueduan = intent.getStringExtra("xueduan");
        String bumen = intent.getStringExtra("bumen");
        tv_xueke.setText(StringUtil_LX.toNull(xueduan));
        // The text gets a "/" prefix so that it reads as a path after tv_xueke, for example "X"
        // then "/Y".
        tv_xueduan.setText("/"+StringUtil_LX.toNull(bumen));

        TextView tv_nj=findViewById(R.id.tv_nj);
        TextView tv_bj=findViewById(R.id.tv_bj);

        mRecycer2=findViewById(R.id.rv_recyclerview2);
        mAdapter2=new XueShengXuDuanAdapter2(R.layout.itme_xueduan2,mList2);
        mRecycer2.setLayoutManager(new LinearLayoutManager(this));
        mRecycer2.setAdapter(mAdapter2);

        tv_xiashu=findViewById(R.id.tv_xiashu);
        mAdapter1=new XueShengXuDuanAdapter(R.layout.itme_xueduan,stageList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler1.setLayoutManager(manager);
        mRecycler1.setAdapter(mAdapter1);
        // Each branch sets the header views and starts the load for its level. Type 4 starts no
        // request, so its lower list stays empty.
        if(type.equals("3")){
            ll_xueke.setVisibility(View.GONE);
            mRecycler1.setVisibility(View.GONE);
            // Empty stage and majorId, so the session list is limited only by collegeId when that
            // extra is set.
            banji("","");
        }else if(type.equals("1")){
            ll_xueke.setVisibility(View.GONE);
            mRecycler1.setVisibility(View.VISIBLE);
            tv_nj.setText("年级");
            tv_bj.setText("班级数");
            xuesheng();
        }else if(type.equals("2")){
            ll_xueke.setVisibility(View.VISIBLE);
            mRecycler1.setVisibility(View.GONE);
            tv_nj.setText("年级");
            tv_bj.setText("班级数");
            tv_xueke.setText( getIntent().getStringExtra("xueke"));
            // Type 2 is opened from a type 6 screen, whose cengji already holds the joined path,
            // so no "/" is added here.
            tv_xueduan.setText(  getIntent().getStringExtra("cengji"));
            banji(getIntent().getStringExtra("stage"), getIntent().getStringExtra("majorId"));
        }else if(type.equals("4")){
            ll_xueke.setVisibility(View.VISIBLE);
            mRecycler1.setVisibility(View.GONE);

        }else if(type.equals("5")){
            tv_xueke.setText( getIntent().getStringExtra("xueke"));

            tv_xueduan.setText(  getIntent().getStringExtra("cengji"));
            // At this level the rows come from getClassNameList, so the first column label changes
            // and the count column is hidden.
            tv_nj.setText("班级");
            tv_bj.setVisibility(View.GONE);
            nianji(getIntent().getStringExtra("stage"), getIntent().getStringExtra("majorId"),getIntent().getStringExtra("sessionName"));
        }else if(type.equals("6")){
            ll_xueke.setVisibility(View.VISIBLE);
            mRecycler1.setVisibility(View.GONE);
            // Sets the same "/" prefixed department text that was already set above.
            tv_xueduan.setText("/"+StringUtil_LX.toNull(intent.getStringExtra("bumen")));
            tuanyti();
        }

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        //单选阶段
        mAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps the selection to one stage by clearing every flag before the tapped one is
                // set.
                for (HashMap h:stageList){
                    h.put("ischeik","0");
                }
                stageList.get(position).put("ischeik","1");
                // Reloads the lower list for the tapped stage with an empty majorId. banji clears
                // mList2 first, so rows checked under the previous stage are dropped.
                banji((String)stageList.get(position).get("stage"),"");
                mAdapter1.notifyDataSetChanged();
            }
        });
        //切换选中状态
        mAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each loader sets "ischeik" to "0" on every row, so this flag is present before
                // it is compared.
                if(mList2.get(position).get("ischeik").equals("1")){
                    mList2.get(position).put("ischeik","0");
                }else{
                    mList2.get(position).put("ischeik","1");

                }
                mAdapter2.notifyDataSetChanged();
            }
        });
        //进入下一级
        mAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the btv_zys child view opens the next level. The new screen gets the
                // current header text plus the row's name as "cengji", so the breadcrumb grows by
                // one part. For example, "/A" and majorName "B" give "/A/B".
                if(view.getId()==R.id.btv_zys){
                    Intent intent=new Intent(ZiJiGouActivity.this,ZiJiGouActivity.class);
                    if(type.equals("6")){
                        intent.putExtra("xueke",tv_xueke.getText().toString());
                        intent.putExtra("cengji",tv_xueduan.getText().toString()+"/"+mList2.get(position).get("majorName"));
                        intent.putExtra("stage",(String)mList2.get(position).get("stage"));
                        intent.putExtra("majorId",(String)mList2.get(position).get("majorId"));
                        intent.putExtra("type","2");
                        // Request code 2 is what onActivityResult uses to pass the child's pick on
                        // with result 6.
                        startActivityForResult(intent,2);
                    }else if(type.equals("2")){
                        intent.putExtra("xueke",tv_xueke.getText().toString());
                        intent.putExtra("cengji",tv_xueduan.getText().toString()+"/"+mList2.get(position).get("sessionName"));
                        intent.putExtra("stage",(String)mList2.get(position).get("stage"));
                        intent.putExtra("majorId",(String)mList2.get(position).get("majorId"));
                        intent.putExtra("sessionName",(String)mList2.get(position).get("sessionName"));
                        intent.putExtra("type","5");
                        startActivityForResult(intent,5);
                    }else if(type.equals("1")){

                        String name = "";
                        // Takes the stage of the checked upper row. Single-select keeps at most
                        // one, and if none is checked, name stays "" and cengji starts with "/".
                        for (HashMap y:stageList) {
                            if(((String)y.get("ischeik")).equals("1")){
                                name=(String) y.get("stage");
                            }
                        }
                        intent.putExtra("xueke",tv_xueke.getText().toString());
                        intent.putExtra("cengji",name+"/"+mList2.get(position).get("sessionName"));
                        intent.putExtra("stage",(String)mList2.get(position).get("stage"));
                        // Type 1 works without a major, so the child's getClassNameList request
                        // gets an empty majorId.
                        intent.putExtra("majorId","");
                        intent.putExtra("sessionName",(String)mList2.get(position).get("sessionName"));
                        intent.putExtra("type","5");
                        startActivityForResult(intent,5);
                    }
                }
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Collects the rows flagged "1", copies the type's display field into "name", and
            // returns them as JSON. The maps are the same objects that sit in mList2, so the added
            // keys also stay on the displayed rows. With nothing checked, an empty list is still
            // returned and the screen closes.
            case R.id.tv_comment: {
                List<HashMap> datas =new ArrayList<>();
                Intent intent =new Intent();
                switch (type){
                    // Type 6 returns result 1, types 1, 2 and 3 return 6, and type 5 returns 2.
                    // All of these are non-zero, so a caller's RESULT_CANCELED check never takes
                    // them for a cancel.
                    case "6":
                            for (HashMap n:mList2) {
                                if (n.get("ischeik").equals("1")){
                                    n.put("name",n.get("majorName"));
                                    datas.add(n);
                                }
                            }
                        intent.putExtra("list",JsonHelper.getInstance().listToJson(datas));
                        setResult(1,intent);
                        finish();
                        break;
                    case "3":
                        for (HashMap n:mList2) {
                            if (n.get("ischeik").equals("1")){
                                n.put("name",n.get("sessionName"));
                                // The college fields are copied onto each picked row only when a
                                // collegeName extra was passed in.
                                if(!StringUtil.formatNullTo_(getIntent().getStringExtra("collegeName")).equals("")){
                                    n.put("collegeId",StringUtil.formatNullTo_(getIntent().getStringExtra("collegeId")));
                                    n.put("collegeName",StringUtil.formatNullTo_(getIntent().getStringExtra("collegeName")));
                                }

                                datas.add(n);
                            }
                        }
                        intent.putExtra("list",JsonHelper.getInstance().listToJson(datas));
                        setResult(6,intent);
                        finish();
                        break;
                    case "2":
                        for (HashMap n:mList2) {
                            if (n.get("ischeik").equals("1")){
                                n.put("name",n.get("sessionName"));
                                datas.add(n);
                            }
                        }
                        intent.putExtra("list",JsonHelper.getInstance().listToJson(datas));
                        setResult(6,intent);
                        finish();
                        break;
                    case "1":
                        for (HashMap n:mList2) {
                            if (n.get("ischeik").equals("1")){
                                n.put("name",n.get("sessionName"));
                                if(!StringUtil.formatNullTo_(getIntent().getStringExtra("collegeName")).equals("")){
                                    n.put("collegeId",StringUtil.formatNullTo_(getIntent().getStringExtra("collegeId")));
                                    n.put("collegeName",StringUtil.formatNullTo_(getIntent().getStringExtra("collegeName")));
                                }
                                datas.add(n);
                            }
                        }
                        intent.putExtra("list",JsonHelper.getInstance().listToJson(datas));
                        setResult(6,intent);
                        finish();
                        break;
                    case "5":
                        for (HashMap n:mList2) {
                            if (n.get("ischeik").equals("1")){
                                n.put("name",n.get("className"));
                                datas.add(n);
                            }
                        }
                        intent.putExtra("list",JsonHelper.getInstance().listToJson(datas));
                        setResult(2,intent);
                        finish();
                        break;
                }

                break;
            }
        }
    }


    /**
     * Worked chain: type 6 opens type 2 with request 2, and that opens type 5 with request 5. A
     * pick on the type 5 screen returns 2. The type 2 screen sees request 5 and returns 2, then
     * the type 6 screen sees request 2 and returns 6. A pick made directly on the type 2 screen
     * also reaches the top as 6, so the top code follows the request code and not the level where
     * the pick was made.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the child returns a pick, this screen forwards its data under a code fixed by the
        // request code, and closes. A cancelled child leaves this screen open. A pick made
        // several levels deep therefore reaches the first caller.
        if (resultCode==RESULT_CANCELED){
            return;
        }
        if (requestCode==6){
            setResult(1,data);
            finish();
        }
        if(requestCode==2){
            setResult(6,data);
            finish();
        }
        if(requestCode==5){
            setResult(2,data);
            finish();
        }
    }

    //阶段
    private void xuesheng() {
        // Starts from the request map that askServer supplies, then adds collegeId only when that
        // extra is not empty after StringUtil.formatNullTo_.
        Map<String, Object> map = askServer.getPostInfo();
        if(!StringUtil.formatNullTo_(getIntent().getStringExtra("collegeId")).equals("")){
            map.put("collegeId",getIntent().getStringExtra("collegeId"));
        }
        requestGetData(map, "/app/baseDate/stuSystem/getStagesByCollege", new RequestData() {
            @Override
            public void onObject(Object object) {
                // stageList is filled only from this one load, so it is appended without clearing.
                stageList.addAll(objToList(object));
                for (int i=0;i<stageList.size();i++){
                    Map map=stageList.get(i);
                    // A stage with isDefault "1" starts checked and loads its sessions at once. If
                    // no stage is marked, the lower list stays empty until a stage is tapped.
                    if(StringUtil.formatNullTo_(map.get("isDefault"))
                            .equals("1")){//默认选中
                        map.put("ischeik","1");
                        banji((String)map.get("stage"),"");

                    }else{
                        map.put("ischeik","0");
                    }
                }
                // replaceData is given stageList, the same list the adapter was built over, so
                // this works as a refresh of the displayed rows.
                mAdapter1.replaceData(stageList);
            }
        });
    }

    //阶段——>年级
    private void banji(String sid,String majorId) {
        Map<String, Object> map = askServer.getPostInfo();
        // Both keys are always sent, even when empty, unlike collegeId, which is added only when
        // present.
        map.put("majorId",majorId);
        map.put("stage",sid);
        if(!StringUtil.formatNullTo_(getIntent().getStringExtra("collegeId")).equals("")){
            map.put("collegeId",getIntent().getStringExtra("collegeId"));
        }
        requestGetData(map, "/app/baseDate/stuSystem/getSessionList", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clearing first lets a stage tap replace the rows instead of adding to them.
                mList2.clear();
                mList2.addAll(objToList(object));
                for (int i=0;i<mList2.size();i++){
                    Map map=mList2.get(i);
                    map.put("ischeik","0");
                    // Each row's "type" key records which loader produced it: "2" here, "5" in
                    // nianji and "6" in tuanyti.
                    map.put("type","2");
                }
                mAdapter2.replaceData(mList2);

            }
        });
    }

    //年级——>班级
    private void nianji(String sid,String majorId,String sessionName) {
        Map<String, Object> map = askServer.getPostInfo();
        map.put("majorId",majorId);
        map.put("stage",sid);
        // sessionName, taken from the row tapped on the parent screen, narrows the class list to
        // that one session.
        map.put("sessionName",sessionName);
        if(!StringUtil.formatNullTo_(getIntent().getStringExtra("collegeId")).equals("")){
            map.put("collegeId",getIntent().getStringExtra("collegeId"));
        }
        requestGetData(map, "/app/baseDate/stuSystem/getClassNameList", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The new rows are appended, and the loop then sets "ischeik" to "0" on every row
                // in mList2.
                mList2.addAll(objToList(object));
                for (int i=0;i<mList2.size();i++){
                    Map map=mList2.get(i);
                    map.put("ischeik","0");
                    map.put("type","5");
                }
                mAdapter2.replaceData(mList2);

            }
        });
    }

    //团医体
    private void tuanyti() {
        Map<String,Object> map=askServer.getPostInfo();
        // The department and stage values come through StringUtil_LX.toNull, the same helper
        // initView uses for the header text.
        map.put("departmentId",StringUtil_LX.toNull(getIntent().getStringExtra("departmentId")));
        map.put("stage",StringUtil_LX.toNull( getIntent().getStringExtra("xueduan")));
        if(!StringUtil.formatNullTo_(getIntent().getStringExtra("collegeId")).equals("")){
            map.put("collegeId",getIntent().getStringExtra("collegeId"));
        }
        requestGetData(map, "/app/baseDate/stuSystem/getMajorList", new RequestData() {
            @Override
            public void onObject(Object object) {
                mList2.addAll(objToList(object));
                for (int i=0;i<mList2.size();i++){
                    Map map=mList2.get(i);
                    map.put("ischeik","0");
                    // Rows loaded here carry "majorName", "majorId" and "stage", which the type 6
                    // child click and the type 6 case of onClick read.
                    map.put("type","6");
                }
                mAdapter2.replaceData(mList2);

            }
        });
    }
}
