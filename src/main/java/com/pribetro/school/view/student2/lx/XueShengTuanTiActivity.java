/*
 * Lets the user pick faculty entries, grouped by stage, and send the picks back to the screen that
 * opened it. initView reads the launch extras and sets up a horizontal stage list and a vertical
 * faculty list. initData then either loads faculties for a given stage and department (type "1")
 * or loads the college's stages and opens the default ones. Each entry map holds an "ischeik"
 * flag, "1" for picked and "0" for not. The stage list allows one pick and the faculty list allows
 * many. Child screens are opened with request code 1, and whatever they return is passed back up
 * with code 6.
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
import com.pribetro.school.view.setting.ActivityUnitDependent;
import com.pribetro.school.view.student2.lx.adapter.XueShengXuDuanAdapter;
import com.pribetro.school.view.student2.lx.adapter.XueShengXuDuanAdapter1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XueShengTuanTiActivity extends BaseActivity {


    private RecyclerView mRecycler1, mRecycler2;
    private LinearLayout ll_title;
    private TextView tv_xiashu;

    private XueShengXuDuanAdapter mAdapter1;
    private XueShengXuDuanAdapter1 mAdapter2;
    /**
     * Stage maps from the stages request. The same list instance is given to mAdapter1, so edits
     * made here and then notifyDataSetChanged show in the strip.
     */
    private List<HashMap> stageList = new ArrayList<>();
    /**
     * Faculty maps carrying "stage", "departmentName", "departmentId" and the "ischeik" flag. The
     * list is shared with mAdapter2 in the same way.
     */
    private List<HashMap> facultyList = new ArrayList<>();
    private String type = "0";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xue_sheng_tuan_ti);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        // Replaces the "0" default. initView and initData both call equals on type, so the
        // launching intent must supply this extra.
        type = intent.getStringExtra("type");

        mRecycler1 = (RecyclerView) findViewById(R.id.rv_recyclerview1);
        mRecycler2 = (RecyclerView) findViewById(R.id.rv_recyclerview2);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_comment).setOnClickListener(this);

        tv_xiashu = (TextView) findViewById(R.id.tv_xiashu);

        TextView tv_xueke = (TextView) findViewById(R.id.tv_xueke);
        TextView tv_xueduan = (TextView) findViewById(R.id.tv_xueduan);
        TextView tv_unitName = (TextView) findViewById(R.id.btv_header_title2);

        tv_unitName.setText(spUtil.getValue("unitName", ""));
        // The header shows the "xueduan" extra, then "/" and the "bumen" extra. Both are passed
        // through StringUtil_LX.toNull first.
        tv_xueke.setText(StringUtil_LX.toNull(intent.getStringExtra("xueduan")));
        tv_xueduan.setText("/" + StringUtil_LX.toNull(intent.getStringExtra("bumen")));

        mAdapter1 = new XueShengXuDuanAdapter(R.layout.itme_xueduan, stageList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler1.setLayoutManager(linearLayoutManager);
        mRecycler1.setAdapter(mAdapter1);

        mAdapter2 = new XueShengXuDuanAdapter1(R.layout.itme_xueduan1, facultyList);
        mRecycler2.setLayoutManager(new LinearLayoutManager(this));
        mRecycler2.setAdapter(mAdapter2);

        // initData sets both of these visibilities again from type. For "3" it takes the else
        // branch, so the final state depends on which of the two methods runs last.
        if (type.equals("3")) {
            ll_title.setVisibility(View.GONE);
            mRecycler1.setVisibility(View.GONE);
        }

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        mAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every stage flag is cleared before the tapped one is set.
                // Faculties are then reloaded for that stage with an empty departmentId.
                for (HashMap map : stageList) {
                    map.put("ischeik", "0");
                }
                stageList.get(position).put("ischeik", "1");

                tuanyti((String) stageList.get(position).get("stage"), "");
                mAdapter1.notifyDataSetChanged();
            }
        });

        mAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Multi-select toggle. tuanyti sets the flag on every loaded entry, so get never
                // returns null here.
                if (facultyList.get(position).get("ischeik").equals("1")) {
                    facultyList.get(position).put("ischeik", "0");
                } else {
                    facultyList.get(position).put("ischeik", "1");
                }
                mAdapter2.notifyDataSetChanged();
            }
        });


        mAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // btv_zjg reopens this screen in type "1" mode, scoped to the tapped department
                // and its stage. btv_zys opens ZiJiGouActivity with type "6". Both use request
                // code 1, so their results come back through onActivityResult.
                switch (view.getId()) {
                    case R.id.btv_zjg:
                        Intent intent = new Intent(XueShengTuanTiActivity.this, XueShengTuanTiActivity.class);
                        intent.putExtra("xueduan", facultyList.get(position).get("stage").toString());
                        intent.putExtra("bumen", facultyList.get(position).get("departmentName").toString());
                        intent.putExtra("departmentId", facultyList.get(position).get("departmentId").toString());
                        intent.putExtra("type", "1");
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.btv_zys:
                        Intent intent1 = new Intent(XueShengTuanTiActivity.this, ZiJiGouActivity.class);
                        intent1.putExtra("xueduan", facultyList.get(position).get("stage").toString());
                        intent1.putExtra("bumen", facultyList.get(position).get("departmentName").toString());
                        intent1.putExtra("departmentId", facultyList.get(position).get("departmentId").toString());
                        intent1.putExtra("type", "6");
                        startActivityForResult(intent1, 1);
                        break;
                }
            }
        });


        // Opens ActivityUnitDependent with type "3" under request code 1. Its result is also
        // forwarded by onActivityResult.
        tv_xiashu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, ActivityUnitDependent.class);
                intent.putExtra("type", "3");
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1, 2 and 3 all forward the child's data with result code 6. finish runs
        // for any code, even when the child was cancelled. For example, a child closed with back
        // under code 1 gives setResult(6, null) and closes this screen too. In this way a chain of
        // nested faculty screens unwinds all the way to the first caller.
        if (requestCode == 1) {
            setResult(6, data);
        }
        if (requestCode == 2) {
            setResult(6, data);
        }
        if (requestCode == 3) {
            setResult(6, data);
        }

        finish();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Type "1" is a drill-down screen. It skips the stage strip and loads faculties for the
        // stage and department passed in. formatNullTo_ normalizes a missing extra before it is
        // sent.
        if (type.equals("1")) {
            mRecycler1.setVisibility(View.GONE);
            ll_title.setVisibility(View.VISIBLE);
            tuanyti(StringUtil.formatNullTo_(getIntent().getStringExtra("xueduan")), StringUtil.formatNullTo_(getIntent().getStringExtra("departmentId")));
        } else {
            mRecycler1.setVisibility(View.VISIBLE);
            ll_title.setVisibility(View.GONE);
            xuesheng();
        }
    }

    private void xuesheng() {

        Map<String, Object> params = askServer.getPostInfo();
        // collegeId is only added when the extra is present and non-empty. Otherwise the request
        // goes out with just the base parameters from getPostInfo.
        if (!StringUtil.formatNullTo_(getIntent().getStringExtra("collegeId")).equals("")) {
            params.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        requestGetData(params, "/app/baseDate/stuSystem/getStagesByCollege", new RequestData() {

            @Override
            public void onObject(Object object) {
                // Entries are appended to stageList without clearing it first.
                stageList.addAll(objToList(object));
                for (int i = 0; i < stageList.size(); i++) {
                    Map map = stageList.get(i);
                    // Each entry flagged isDefault starts its own faculty request. facultyList ends up
                    // holding whichever response arrives last.
                    if (StringUtil.formatNullTo_(map.get("isDefault")).equals("1")) {
                        map.put("ischeik", "1");
                        tuanyti((String) map.get("stage"), "");
                    } else {
                        map.put("ischeik", "0");
                    }
                }
                // Hands the adapter the same list it already holds after the flags are set. This
                // refreshes the strip with the default picks marked.
                mAdapter1.replaceData(stageList);

            }
        });

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Returns every faculty flagged "1" as a JSON array under the "list" extra, with
            // result code 6. Each chosen entry in facultyList also gets its departmentName copied into
            // "name".
            case R.id.tv_comment:
                // Example: faculty flags "1", "0", "1" give a two-element list, and the middle
                // entry is left out of the JSON.
                ArrayList<HashMap> list = new ArrayList<>();
                for (HashMap map : facultyList) {
                    if (map.get("ischeik").equals("1")) {
                        map.put("name", map.get("departmentName"));
                        list.add(map);
                    }
                }
                String str = JsonHelper.getInstance().listToJson(list);
                setResult(6, new Intent().putExtra("list", str));
                finish();
                break;
        }
    }


    /**
     * Rebuilds facultyList from scratch. Every flag is reset to "0", so picks made before a stage change
     * are lost.
     */
    private void tuanyti(String stage, String departmentId) {


        // Stage taps and default stages pass an empty departmentId. Only the type "1" drill-down
        // passes a real one.
        Map<String, Object> params = askServer.getPostInfo();
        params.put("departmentId", departmentId);
        params.put("stage", stage);
        requestGetData(params, "/app/baseDate/stuSystem/getFacultyList", new RequestData() {


            @Override
            public void onObject(Object object) {
                // Clears before adding, so each response fully replaces the previous faculty set.
                facultyList.clear();
                facultyList.addAll(objToList(object));

                for (int i = 0; i < facultyList.size(); i++) {
                    facultyList.get(i).put("ischeik", "0");
                }
                mAdapter2.replaceData(facultyList);
            }
        });

    }

    /**
     * Posts the given type and shows tv_xiashu only when the returned list has at least one entry.
     * For example, an empty list hides it. The parameter shadows the type field, so the screen's
     * own mode is not sent.
     */
    private void shangXiaJi(String type) {
        Map<String, Object> params = askServer.getPostInfo();
        params.put("type", type);
        requestPostData(params, "/app/college/setUp/getNewList", new RequestData() {

            @Override
            public void onObject(Object object) {

                if (objToList(object).size() > 0) {
                    tv_xiashu.setVisibility(View.VISIBLE);
                } else {
                    tv_xiashu.setVisibility(View.GONE);
                }

            }
        });

    }


}
