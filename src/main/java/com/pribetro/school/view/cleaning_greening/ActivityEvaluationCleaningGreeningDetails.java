/*
 * Shows one care evaluation, fetched by the "id" extra, and lets the user open the management
 * block linked to it. initView binds the views, and bindListener needs those views already bound
 * to set up a read-only media grid and the open button. initData starts the single request, and
 * its callback fills every field and keeps the manageBlock map. The open button reads only that
 * map, so tapping it before the response arrives does nothing.
 */
package com.pribetro.school.view.cleaning_greening;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

//管护评价详情
public class ActivityEvaluationCleaningGreeningDetails extends BaseActivity{
    private BaseTextView btv_blockName,btv_managerName,btv_evaluateUserName,btv_evaluateDate,btv_type,btv_levelName,btv_content,btv_open;
    /**
     * Attachment grid; here it is only for viewing.
     */
    private MediaContainer activity_wangong_mc_hou;
    /**
     * Block map from the last detail response; it stays null until a response arrives.
     */
    private Map            manageBlock;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_evaluation_cleaning_greening_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("管护评价详情");

        btv_blockName = findViewById(R.id.btv_blockName);
        btv_managerName = findViewById(R.id.btv_managerName);
        btv_evaluateUserName = findViewById(R.id.btv_evaluateUserName);
        btv_evaluateDate = findViewById(R.id.btv_evaluateDate);
        btv_type = findViewById(R.id.btv_type);
        btv_levelName = findViewById(R.id.btv_levelName);
        btv_content = findViewById(R.id.btv_content);
        btv_open = findViewById(R.id.btv_open);
        activity_wangong_mc_hou = findViewById(R.id.activity_wangong_mc_hou);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_open, true);
        // Adding and deleting are hidden, so the grid only displays the attachments that getData
        // puts in.
        activity_wangong_mc_hou.setShowAdd(false);
        activity_wangong_mc_hou.setDelResId(R.drawable.delred);
        activity_wangong_mc_hou.setShowDelIcon(false);
        activity_wangong_mc_hou.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mContainer, List photos, int posi, Map onlyAcceptInfo) {
                mContainer.showMedia(photos,posi,onlyAcceptInfo);
            }

            @Override
            public void onDelete(MediaContainer mContainer, List photos, Map onlyAcceptInfo) {
                mContainer.delMedia(photos,onlyAcceptInfo);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The loading indicator is shown before the request, and getData fills the screen in its
        // callback.
        showLoading();
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btv_open:
                // Skipped until getData has stored the block.
                if(manageBlock!=null) {
                    Intent intent = new Intent();
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(manageBlock));
                    // The block's type must be an integer string, or parseInt throws
                    // NumberFormatException before the next screen starts.
                    intent.putExtra("type", Integer.parseInt(StringUtil.formatNullTo_(manageBlock.get("type"))));
                    intent.setClass(activity, ActivityPlotDivisionDetails.class);
                    startActivityForResult(intent,1);
                }
                break;
        }
    }

    private void getData(){
        Map<String, Object> param = askServer.getPostInfo();
        param.put("id",getIntent().getStringExtra("id"));
        requestGetData(param, "/app/cg/evaluate/getManageAssessDetail", new RequestData() {
            @Override
            public void onObject(Object obj) {
                Map map = objToMap(obj);
                //分片
                if ("".equals(StringUtil.formatNullTo_(map.get("blockName")))) {
                    btv_blockName.setText(StringUtil.formatNullTo_(map.get("address")));//保洁分片
                    btv_open.setVisibility(View.GONE);
                }else{
                    btv_blockName.setText(StringUtil.formatNullTo_(map.get("blockName")));//保洁分片
                }
                btv_managerName.setText(StringUtil.formatNullTo_(map.get("managerName")));//管护人员
                btv_evaluateUserName.setText(StringUtil.formatNullTo_(map.get("evaluateUserName")));//评价人
                btv_evaluateDate.setText(StringUtil.formatNullTo_(map.get("evaluateDate")));//评价时间
                // "1" shows cleaning and "2" shows greening; any other value, including a missing
                // one, shows both.
                btv_type.setText("1".equals(StringUtil.formatNullTo_(map.get("type")))?"保洁":(("2".equals(StringUtil.formatNullTo_(map.get("type")))?"绿化":"保洁+绿化")));//类型
                // Level and score are joined, so level "A" with score 90 shows "A(90分)".
                btv_levelName.setText(StringUtil.formatNullTo_(map.get("evaluateLevel"))+"("+StringUtil.formatNullTo_(map.get("evaluateScore"))+"分)");//评级(评分)
                btv_content.setText(StringUtil.formatNullTo_(map.get("content")));//内容
                //附件
                String str = StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(map.get("attached")));
                // A null or empty list leaves the grid as it was.
                List patrolPhotos = JsonHelper.getInstance().jsonToList(str);
                if(patrolPhotos!=null&&patrolPhotos.size()>0) {
                    // Clearing first keeps a repeated response from duplicating items.
                    activity_wangong_mc_hou.clearData();
                    activity_wangong_mc_hou.addAll(patrolPhotos);
                    activity_wangong_mc_hou.getAdapter().notifyDataSetChanged();
                }
                // Stored last, so the open button uses the block from the newest response.
                manageBlock = objToMap(map.get("manageBlock"));
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
