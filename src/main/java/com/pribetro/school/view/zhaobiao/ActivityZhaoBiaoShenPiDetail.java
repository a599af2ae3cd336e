/*
 * Shows one tendering approval record, passed in as JSON through the "data" intent extra, together
 * with its goods line items fetched from the detail endpoint. The approver can edit quantities,
 * add goods, swipe away rows, and then approve or reject. initData parses the record and picks an
 * editable or read-only layout from its status, then getData loads the line items, which setData
 * merges into the list field. That list is the one store behind the adapter, the swipe-delete
 * listener, add(), checkNum() and shenPi(), so the rows edited on screen are the rows approve
 * sends. Approve and reject both finish with RESULT_OK when the server answers code 200.
 */
package com.pribetro.school.view.zhaobiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterZhaoBiaoShenPiDetail;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivitySelectGoodsMulti;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.DragChildRelativeLayout;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityZhaoBiaoShenPiDetail extends BaseActivity {
    private BaseTextView activity_zhaobiao_shenpi_detail_name;
    private DragChildRelativeLayout activity_zhaobiao_shenpi_detail_rl;
    private BaseTextView activity_zhaobiao_shenpi_detail_add;
    private BaseSwipRecyclerView activity_zhaobiao_shenpi_detail_rv;
    /**
     * Raw list of Map rows, one per goods line. It is handed to the adapter at creation and
     * afterwards changed only in place, each change followed by a notify call so the adapter
     * redraws.
     */
    private List list;
    private AdapterZhaoBiaoShenPiDetail adapterZhaoBiaoShenPiDetail;
    private RelativeLayout back;
    private RelativeLayout right;
    /**
     * Approval record parsed from the launching intent; its "status" and "id" drive the layout and
     * every request.
     */
    private Map data;
    private LinearLayout activity_zhaobiao_shenpi_detail_operll;
    private LinearLayout activity_zhaobiao_shenpi_detail_applyll;
    private ImageView activity_zhaobiao_shenpi_detail_applyIcon;
    private BaseTextView activity_zhaobiao_shenpi_detail_applyName;
    private BaseTextView activity_zhaobiao_shenpi_detail_applyTime;
    private LinearLayout activity_zhaobiao_shenpi_detail_shenpill;
    private ImageView activity_zhaobiao_shenpi_detail_shenpiIcon;
    private BaseTextView activity_zhaobiao_shenpi_detail_shenpiName;
    private BaseTextView activity_zhaobiao_shenpi_detail_shenpiTime;
    private BaseEditText activity_zhaobiao_shenpi_detail_beizhu;
    private BaseTextView activity_zhaobiao_shenpi_detail_bohui;
    private BaseTextView activity_zhaobiao_shenpi_detail_tongyi;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_shenpi_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_zhaobiao_shenpi_detail_add = (BaseTextView) findViewById(R.id.activity_zhaobiao_shenpi_detail_add);
        activity_zhaobiao_shenpi_detail_name = (BaseTextView) findViewById(R.id.activity_zhaobiao_shenpi_detail_name);
        activity_zhaobiao_shenpi_detail_rl = (DragChildRelativeLayout) findViewById(R.id.activity_zhaobiao_shenpi_detail_rl);
        // Lets the add button be dragged both ways inside this layout. With
        // setMoveToOriginalPosition(false) it is meant to stay where it is dropped rather than
        // return to its start.
        activity_zhaobiao_shenpi_detail_rl.setCanDragHorizontal(true);
        activity_zhaobiao_shenpi_detail_rl.setCanDragVertical(true);
        activity_zhaobiao_shenpi_detail_rl.setDrag_mode(1);
        activity_zhaobiao_shenpi_detail_rl.addDragView(activity_zhaobiao_shenpi_detail_add);
        activity_zhaobiao_shenpi_detail_rl.setMoveToOriginalPosition(false);

        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_zhaobiao_shenpi_detail_operll = findViewById(R.id.activity_zhaobiao_shenpi_detail_operll);
        activity_zhaobiao_shenpi_detail_applyll = findViewById(R.id.activity_zhaobiao_shenpi_detail_applyll);
        activity_zhaobiao_shenpi_detail_applyIcon = findViewById(R.id.activity_zhaobiao_shenpi_detail_applyIcon);
        activity_zhaobiao_shenpi_detail_applyName = findViewById(R.id.activity_zhaobiao_shenpi_detail_applyName);
        activity_zhaobiao_shenpi_detail_applyTime = findViewById(R.id.activity_zhaobiao_shenpi_detail_applyTime);
        activity_zhaobiao_shenpi_detail_shenpill = findViewById(R.id.activity_zhaobiao_shenpi_detail_shenpill);
        activity_zhaobiao_shenpi_detail_shenpiIcon = findViewById(R.id.activity_zhaobiao_shenpi_detail_shenpiIcon);
        activity_zhaobiao_shenpi_detail_shenpiName = findViewById(R.id.activity_zhaobiao_shenpi_detail_shenpiName);
        activity_zhaobiao_shenpi_detail_shenpiTime = findViewById(R.id.activity_zhaobiao_shenpi_detail_shenpiTime);
        activity_zhaobiao_shenpi_detail_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_zhaobiao_shenpi_detail_rv);
        // The recycler needs a layout manager before setAdapter in initData, or it lays out no
        // rows.
        activity_zhaobiao_shenpi_detail_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_zhaobiao_shenpi_detail_beizhu = findViewById(R.id.activity_zhaobiao_shenpi_detail_beizhu);
        // The layout is shared with the lx screen, whose remark field (et_remark) shows instead of this one.
        activity_zhaobiao_shenpi_detail_beizhu.setVisibility(View.VISIBLE);
        activity_zhaobiao_shenpi_detail_bohui = findViewById(R.id.activity_zhaobiao_shenpi_detail_bohui);
        activity_zhaobiao_shenpi_detail_tongyi = findViewById(R.id.activity_zhaobiao_shenpi_detail_tongyi);

    }
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_zhaobiao_shenpi_detail_bohui, true);
        setClickListener(activity_zhaobiao_shenpi_detail_tongyi, true);
        setClickListener(activity_zhaobiao_shenpi_detail_add, true);

        // Swipe-to-delete works on the same list the adapter shows, so the position passed in
        // indexes list directly.
        SwipeRvHelper.setDel(activity, activity_zhaobiao_shenpi_detail_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int position) {
                Map map_reason = (Map) list.get(position);
                // Any row carrying a "status" key is refused, whatever its value. Rows added
                // through the goods picker in onActivityResult never get that key, so only those
                // rows can be deleted this way.
                if (map_reason.get("status") != null) {
                    ToastUtil.showToast("此选项不可删除");
                    return;
                }
                // The row is removed before notifyItemRemoved so the adapter sees the shorter
                // list; rows after it shift down one position.
                list.remove(position);
                adapterZhaoBiaoShenPiDetail.notifyItemRemoved(position);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list = new ArrayList();
        adapterZhaoBiaoShenPiDetail = new AdapterZhaoBiaoShenPiDetail(activity, list);

        if (data != null) {
            // Concatenating with "" turns a missing status into the text "null", which fails the
            // "0" test and takes the read-only branch.
            String status = data.get("status") + "";
            activity_zhaobiao_shenpi_detail_name.setText(StringUtil.formatNullTo_(data.get("name") + ""));
            // Status "0" is pending approval: quantities, remark and the add button are enabled,
            // and only the applicant section is filled.
            if (status.equals("0")) {
                activity_zhaobiao_shenpi_detail_shenpill.setVisibility(View.GONE);
                activity_zhaobiao_shenpi_detail_operll.setVisibility(View.VISIBLE);
                adapterZhaoBiaoShenPiDetail.setCanEdit(true);
                activity_zhaobiao_shenpi_detail_beizhu.setEnabled(true);
                activity_zhaobiao_shenpi_detail_add.setVisibility(View.VISIBLE);

                GlideUtil.setRoundBmp_centerCrop(activity, data.get("applyerPhoto") + "", R.drawable.default_head, R.drawable.default_head, activity_zhaobiao_shenpi_detail_applyIcon, true);
                activity_zhaobiao_shenpi_detail_applyName.setText(data.get("applyerName") + "");
                activity_zhaobiao_shenpi_detail_applyTime.setText(data.get("createTime") + "");
            } else {
                activity_zhaobiao_shenpi_detail_shenpill.setVisibility(View.VISIBLE);
                activity_zhaobiao_shenpi_detail_operll.setVisibility(View.GONE);
                adapterZhaoBiaoShenPiDetail.setCanEdit(false);
                activity_zhaobiao_shenpi_detail_beizhu.setEnabled(false);
                activity_zhaobiao_shenpi_detail_add.setVisibility(View.GONE);

                GlideUtil.setRoundBmp_centerCrop(activity, data.get("applyerPhoto") + "", R.drawable.default_head, R.drawable.default_head, activity_zhaobiao_shenpi_detail_applyIcon, true);
                activity_zhaobiao_shenpi_detail_applyName.setText(data.get("applyerName") + "");
                activity_zhaobiao_shenpi_detail_applyTime.setText(data.get("createTime") + "");

                GlideUtil.setRoundBmp_centerCrop(activity, data.get("approverPhoto") + "", R.drawable.default_head, R.drawable.default_head, activity_zhaobiao_shenpi_detail_shenpiIcon, true);
                activity_zhaobiao_shenpi_detail_shenpiName.setText(data.get("approveName") + "");
                activity_zhaobiao_shenpi_detail_shenpiTime.setText(data.get("approveTime") + "");
            }
        }
        // The adapter is attached only after setCanEdit, so the first bind already uses the right
        // mode.
        activity_zhaobiao_shenpi_detail_rv.setAdapter(adapterZhaoBiaoShenPiDetail);


        getData();
    }


    // 拿数据
    private void getData() {
        // Query fields are the shared fields from getPostInfo plus collegeId and, when a record
        // exists, its id.
        Map post = new HashMap();
        post.putAll(askServer.getPostInfo());
        post.put("collegeId", ZhaoBiaoConfig.collegeId);
        if (data != null) {
            post.put("id", data.get("id") + "");
        }

        showLoading();
        // Detail sends an empty first map and puts its fields in the second, the same slot approve
        // and reject use for id and collegeId.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/tenderingApprove/detailSuccess", new HashMap(), post, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity resp = (ApiResultEntity) result;
                // Only code 200 is treated as success; any other code goes to apiNotDone and the
                // list stays unchanged.
                if (resp.getCode() == 200) {
                    Map map = objToMap(resp.getBody());
                    setData(map);
                } else {
                    apiNotDone(resp);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    /**
     * A null body or a body without a "list" entry returns early and leaves the current rows and
     * remark untouched.
     */
    private void setData(Map map) {
        if (map == null) {
            return;
        }
        List data_list = (List) map.get("list");
        if (data_list == null) {
            return;
        }

        // For a pending record each row is prefilled. For example passNum 5 gives approveNum "5",
        // but a missing passNum gives "null", which checkNum later rejects.
        for (int i = 0; i < data_list.size(); i++) {
            Map map1 = (Map) data_list.get(i);
            if (data != null) {
                String status1 = data.get("status") + "";
                if (status1.equals("0")) {
                    map1.put("approveNum", map1.get("passNum") + "");//状态是待审批的情况下，审批数量默认赋值为通过数量
                }
            }
        }
        // isRefresh comes from the base class; when it is false the fetched rows are appended
        // after any rows already present.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data_list);
        adapterZhaoBiaoShenPiDetail.notifyDataSetChanged();
        // The server remark overwrites whatever is in the remark field, and a null remark goes
        // through formatNullTo_.
        activity_zhaobiao_shenpi_detail_beizhu.setText(StringUtil.formatNullTo_(map.get("remark") + ""));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_zhaobiao_shenpi_detail_add:
                add();
                break;
            case R.id.activity_zhaobiao_shenpi_detail_bohui:
                bohui();
                break;
            case R.id.activity_zhaobiao_shenpi_detail_tongyi:
                shenPi();
                break;
        }

    }

    public void onNameClick(int position) {

    }

    /**
     * The goodsId of every current row is sent as "selected" so the picker knows what is already
     * listed. A row without goodsId contributes the text "null".
     */
    private void add() {
        Intent it = new Intent(activity, ActivitySelectGoodsMulti.class);
        List idList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Map temp = (Map) list.get(i);
            idList.add(temp.get("goodsId") + "");
        }
        it.putExtra("selected", JsonHelper.getInstance().listToJson(idList));
        it.putExtra("type", "1");
        it.putExtra("canMultiSelect", true);
        it.putExtra("showAdd", true);
        // Request code 1 is the one onActivityResult checks before reading the picked goods.
        startActivityForResult(it, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List list_temp = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if (list_temp == null) {
                return;
            }

            // Picked goods are appended without comparing them to goodsId values already in the
            // list.
            for (int i = 0; i < list_temp.size(); i++) {
                // New rows hold only name, goodsId (taken from the picker's "id"), model and
                // specs. With no approveNum key, checkNum rejects such a row until a number is
                // stored there.
                Map map = new HashMap();
                Map map_temp = (Map) list_temp.get(i);
                map.put("name", map_temp.get("name") + "");
                map.put("goodsId", map_temp.get("id") + "");
                map.put("model", map_temp.get("model") + "");
                map.put("specs", map_temp.get("specs") + "");
                list.add(map);
            }
            adapterZhaoBiaoShenPiDetail.notifyDataSetChanged();
        }
    }

    /**
     * Each row's approveNum must parse as a double. "null", empty text or letters fail, while "3",
     * " 3 " and "1e3" pass. The first bad row stops the check with a toast, and an empty list
     * passes.
     */
    private boolean checkNum() {
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            try {
                Double.parseDouble(map.get("approveNum") + "");
            } catch (Exception e) {
                ToastUtil.showToast("审批数量不正确");
                return false;
            }
        }
        return true;
    }

    /**
     * Quantities are checked before anything is sent; if one fails, no request is made and the
     * screen stays open.
     */
    private void shenPi() {
        if (!checkNum()) {
            return;
        }

        String beizhu = activity_zhaobiao_shenpi_detail_beizhu.getText().toString();

        Map post = new HashMap();
        // The live list is sent as the request body along with the remark, so rows added or swiped
        // away are reflected.
        post.put("list", list);
        post.put("remark", beizhu);

        Map getData = new HashMap();
        getData.putAll(askServer.getPostInfo());
        getData.put("collegeId", ZhaoBiaoConfig.collegeId);
        if (data != null) {
            getData.put("id", data.get("id") + "");
        }

        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/tenderingApprove/approve", post, getData, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity resp = (ApiResultEntity) result;
                if (resp.getCode() == 200) {
                    ToastUtil.showToast("审批成功");
                    // RESULT_OK lets the screen that started this one know a decision was made
                    // before this one closes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    apiNotDone(resp);
                }
            }


            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    /**
     * Reject sends no quantities and skips checkNum; its remark travels in the second map with id
     * and collegeId, and the first map stays empty.
     */
    private void bohui() {
        String beizhu = activity_zhaobiao_shenpi_detail_beizhu.getText().toString();
        Map postMap = new HashMap();
        Map getData = new HashMap();
        getData.putAll(askServer.getPostInfo());
        getData.put("collegeId", ZhaoBiaoConfig.collegeId);
        // Unlike getData and shenPi, the id is read from the record here without a null check.
        getData.put("id", data.get("id") + "");
        getData.put("remark", beizhu);
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/tenderingApprove/reject", postMap, getData, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity resp = (ApiResultEntity) result;
                // On code 200 the screen reports RESULT_OK and closes, as after approval; other
                // codes go to apiNotDone and leave it open.
                if (resp.getCode() == 200) {
                    ToastUtil.showToast("驳回成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    apiNotDone(resp);
                }
            }


            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

}
