/*
 * Shows a list of sign-in "opening" records, each holding sign-in points, and lets the user tick
 * rows or everything before sending the ticked point ids for approval or rejection. Records come
 * from the "plqrData" intent extra as JSON. Each record and each point carries a "tag" string,
 * where "1" means ticked and "0" means not. Row clicks, the adapter's text-view callback and the
 * select-all icon change those tags in place and recount ticked points into the "已选N个签到点" label.
 * The pass and reject buttons gather the ids of points tagged "1" into tongguoList and hand them
 * to shenpi, which closes the screen with result 1 on success.
 */
package com.pribetro.school.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.PiLiangQueRenAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil_LX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PiLiangQueRenDialog extends BaseActivity{
    private RecyclerView mRecyclerView;
    private PiLiangQueRenAdapter mAdapter1;
    /**
     * Backing list shared with mAdapter1. initData and the select-all branch replace its contents
     * wholesale, while clicks change its maps in place.
     */
    private List<HashMap> mListData1 = new ArrayList<>();
    private ImageView iv_checked;
    private TextView tv_qiandaodian;
    private LinearLayout ll_dibulayout;

    /**
     * Scratch counter for the label. Each counting loop adds to it and resets it to 0 after
     * setting the text, so every count starts from zero.
     */
    private int qiandao = 0;
    /**
     * Select-all state toggled by the iv_checked icon: 0 means the next tap ticks everything, 1
     * means it clears everything. Row clicks never change it.
     */
    private int quanxuantag = 0;

    /**
     * Maps a record index as a string ("0" to "25") to the Chinese numeral used in that record's
     * name; filled by initList.
     */
    private HashMap mMap = new HashMap<String,String>();
    /**
     * Ids of ticked points gathered just before a pass or reject request. It is cleared first, so
     * a second tap does not resend earlier ids.
     */
    private List<String> tongguoList = new ArrayList<>();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pi_liang_que_ren_dialog);
    }

    /**
     * Finds the views, routes the icon and both buttons to onClick, and binds mAdapter1 to
     * mListData1. The adapter created here is the one bindListener and initData use later.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_recyclerview);
        iv_checked = (ImageView)findViewById(R.id.iv_checked);
        tv_qiandaodian = (TextView) findViewById(R.id.tv_qiandaodian);
        findViewById(R.id.tv_butongguo).setOnClickListener(this);
        findViewById(R.id.tv_tongguo).setOnClickListener(this);
        ll_dibulayout = (LinearLayout) findViewById(R.id.ll_dibulayout);
        iv_checked.setOnClickListener(this);
        mAdapter1 = new PiLiangQueRenAdapter(R.layout.item_piliangqueren, mListData1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter1);
    }

    @Override
    protected void bindListener( Bundle savedInstanceState) {
            // A row click flips the record's tag and copies the same value to every one of its
            // points, then counts ticked points only inside records tagged "1". Example: take
            // record A with 3 points and record B with 2, both unticked. Clicking A ticks A and
            // its 3 points, so the label reads 已选3个签到点; clicking B next gives 5.
            mAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HashMap item = mListData1.get(position);
                    // Tags are compared as strings, and any value other than "0" is treated as
                    // ticked and flipped to "0".
                    if (mListData1.get(position).get("tag").equals("0")) {
                        item.put("tag", "1");
                        List<HashMap> butieData = (List<HashMap>) objToList(item.get("points"));
                        for (HashMap butie : butieData) {
                            butie.put("tag", "1");
                        }
                    } else {
                        item.put("tag", "0");
                        List<HashMap> butieData = (List<HashMap>) objToList(item.get("points"));
                        for (HashMap butieTwo : butieData) {
                            butieTwo.put("tag", "0");
                        }
                    }
                    for (HashMap item1 : mListData1) {
                        if(item1.get("tag").equals("1")){
                            List<HashMap> butieDataTwo = (List<HashMap>) objToList(item1.get("points"));
                            for(HashMap borderline :butieDataTwo){
                                if (borderline.get("tag").equals("1")){
                                    qiandao = qiandao+1;
                                }
                            }
                        }
                    }
                    tv_qiandaodian.setText("已选"+qiandao+"个签到点");
                    // Reset after display so the next event counts from zero instead of adding to
                    // this total.
                    qiandao = 0;
                    // Redraws every row so record and point check marks follow the new tags.
                    mAdapter1.notifyDataSetChanged();
                }
            });

            // Adapter callback. Unlike the row click, this recount includes ticked points of every
            // record, whatever the record's own tag.
            mAdapter1.setOnClickMyTextView(new PiLiangQueRenAdapter.onClickMyTextView() {
                @Override
                public void myTextViewClick() {
                    List<HashMap> records = mAdapter1.getData();
                    for (HashMap item1 : records) {
                        List<HashMap> butieDataTwo = (List<HashMap>) objToList(item1.get("points"));
                        for(HashMap borderline :butieDataTwo){
                            if (borderline.get("tag").equals("1")){
                                qiandao = qiandao+1;
                            }
                        }
                    }
                    tv_qiandaodian.setText("已选"+qiandao+"个签到点");
                    qiandao = 0;
                    mAdapter1.notifyDataSetChanged();
                }
            });
    }

    /**
     * Shows the pass/reject bar only for userRole "0" or "1", then turns the JSON extra into list
     * rows. Each record gets tag "0" and a name "第N次开启", with N looked up in mMap by its index,
     * and all its points are tagged "0".
     */
    @Override
    protected void initData( Bundle savedInstanceState) {
        if ("0".equals(getIntent().getStringExtra("userRole")) || "1".equals(getIntent().getStringExtra("userRole"))){
            ll_dibulayout.setVisibility(View.VISIBLE);
        }else {
            ll_dibulayout.setVisibility(View.GONE);
        }
        // mMap must be filled before the loop below reads labels from it.
        initList();
        String plqrJson = getIntent().getStringExtra("plqrData");
        HashMap plqrData = JsonHelper.getInstance().jsonToMap(plqrJson);
        List<HashMap> recordData = (List<HashMap>) plqrData.get("recordList");
        for (int i = 0; i < recordData.size(); i++) {
            List<HashMap> recordPoints;
            HashMap of = new HashMap();
            of.put("name","第"+mMap.get(""+i)+"次开启");
            of.put("tag","0");
            recordPoints = (List<HashMap>) recordData.get(i).get("points");
            for(HashMap recordPoint : recordPoints){
                recordPoint.put("tag","0");
            }
            of.put("points", recordPoints);
            recordData.get(i).put("tag", "0");
            // putAll overwrites the record's own "name", "tag" and "points" keys with the values
            // built above.
            recordData.get(i).putAll(of);
        }
        // Clearing and refilling keeps the same list object the adapter was created with.
        mListData1.clear();
        mListData1.addAll(recordData);
        mAdapter1.replaceData(mListData1);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_checked:
                // Ticking everything re-parses the intent JSON rather than editing the current
                // list. Any per-row choices are discarded, and every record and point is tagged
                // "1".
                if (quanxuantag == 0) {
                    quanxuantag = 1;
                    iv_checked.setImageResource(R.mipmap.office_file_choosen);
                    String plqrJson = getIntent().getStringExtra("plqrData");
                    HashMap plqrData = JsonHelper.getInstance().jsonToMap(plqrJson);
                    List<HashMap> recordData = (List<HashMap>) plqrData.get("recordList");
                    int total = 0;
                    for (int i = 0; i < recordData.size(); i++) {
                        List<HashMap> recordPoints;
                        HashMap of = new HashMap();
                        of.put("name","第"+mMap.get(""+i)+"次开启");
                        of.put("tag","1");
                        recordPoints = (List<HashMap>) recordData.get(i).get("points");
                        for(HashMap recordPoint : recordPoints){
                            recordPoint.put("tag","1");
                        }
                        of.put("points", recordPoints);
                        recordData.get(i).put("tag", "1");
                        recordData.get(i).putAll(of);
                        // Sums point counts across records; for example, records with 3 and 2
                        // points give 5. The label is rewritten on each pass and ends on the full
                        // sum. With no records, it keeps its previous text.
                        total += recordPoints.size();
                        tv_qiandaodian.setText("已选"+total+"个签到点");
                    }
                    mListData1.clear();
                    mListData1.addAll(recordData);
                    mAdapter1.replaceData(mListData1);
                } else {
                    // Clearing also rebuilds the rows from the intent JSON with every tag "0", and
                    // sets the label to zero directly.
                    quanxuantag = 0;
                    iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
                    String plqrJson = getIntent().getStringExtra("plqrData");
                    HashMap plqrData = JsonHelper.getInstance().jsonToMap(plqrJson);
                    List<HashMap> recordData = (List<HashMap>) plqrData.get("recordList");
                    for (int i = 0; i < recordData.size(); i++) {
                        List<HashMap> recordPoints;
                        HashMap of = new HashMap();
                        of.put("name","第"+mMap.get(""+i)+"次开启");
                        of.put("tag","0");
                        recordPoints = (List<HashMap>) recordData.get(i).get("points");
                        for(HashMap recordPoint : recordPoints){
                            recordPoint.put("tag","0");
                        }
                        of.put("points", recordPoints);
                        recordData.get(i).put("tag", "0");
                        recordData.get(i).putAll(of);
                    }
                    mListData1.clear();
                    mListData1.addAll(recordData);
                    mAdapter1.replaceData(mListData1);
                    tv_qiandaodian.setText("已选0个签到点");
                }
                break;
            // Reject sends status "2" with the ids of every point tagged "1", across all records.
            case R.id.tv_butongguo:
                tongguoList.clear();
                List<HashMap> records = mAdapter1.getData();
                for (HashMap item1 : records) {
                    List<HashMap> butieDataTwo = (List<HashMap>) objToList(item1.get("points"));
                    for(HashMap borderline :butieDataTwo){
                        if (borderline.get("tag").equals("1")){
                            tongguoList.add(StringUtil_LX.toNull(borderline.get("id")));
                        }
                    }
                }
                shenpi("2");
                break;
            // Pass gathers ids the same way as reject and sends status "1".
            case R.id.tv_tongguo:
                tongguoList.clear();
                List<HashMap> data = mAdapter1.getData();
                for (HashMap item1 : data) {
                    List<HashMap> butieDataTwo = (List<HashMap>) objToList(item1.get("points"));
                    for(HashMap borderline :butieDataTwo){
                        if (borderline.get("tag").equals("1")){
                            tongguoList.add(StringUtil_LX.toNull(borderline.get("id")));
                        }
                    }
                }
                shenpi("1");
                break;
        }
    }


    @Override
    protected void setFieldData( Bundle savedInstanceState) {

    }

    /**
     * One map holds tokenId and collegeId (read from the "collegeIdTwo" key) from SPUtil, plus
     * userId and the "tiemId" extra as teamId. The other map holds status and pointIds copied from
     * tongguoList into a String array. Only the success callback sets result 1 and finishes the
     * screen.
     */
    private void shenpi(String status) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("tokenId",SPUtil.getInstance().getValue("tokenId",""));
        map.put("userId", getIntent().getStringExtra("userId"));
        map.put("collegeId",SPUtil.getInstance().getValue("collegeIdTwo",""));
        map.put("teamId",getIntent().getStringExtra("tiemId"));
        HashMap<String,Object> hashMap = new HashMap<>();
        String[] parmeter = new String[tongguoList.size()];
        for (int i = 0;i<tongguoList.size();i++){
            parmeter[i]=tongguoList.get(i);
        }
        hashMap.put("pointIds",parmeter);
        hashMap.put("status",status);
        requestPostData(map,hashMap, "/smartoffice/mobilesign/out/approvePoints", new RequestData() {
            @Override
            public void onObject(Object object) {
                setResult(1);
                finish();
            }
        });
    }

    /**
     * Fills numerals for indices 0 to 25. A record at index 26 or later finds no entry, so string
     * concatenation shows "null" in its name.
     */
    private void initList() {
        mMap.put("0","一");
        mMap.put("1","二");
        mMap.put("2","三");
        mMap.put("3","四");
        mMap.put("4","五");
        mMap.put("5","六");
        mMap.put("6","七");
        mMap.put("7","八");
        mMap.put("8","九");
        mMap.put("9","十");
        mMap.put("10","十一");
        mMap.put("11","十二");
        mMap.put("12","十三");
        mMap.put("13","十四");
        mMap.put("14","十五");
        mMap.put("15","十六");
        mMap.put("16","十七");
        mMap.put("17","十八");
        mMap.put("18","十九");
        mMap.put("19","二十");
        mMap.put("20","二十一");
        mMap.put("21","二十二");
        mMap.put("22","二十三");
        mMap.put("23","二十四");
        mMap.put("24","二十五");
        mMap.put("25","二十六");
    }
}
