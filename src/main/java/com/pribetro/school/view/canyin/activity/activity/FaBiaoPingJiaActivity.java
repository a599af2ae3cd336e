/*
 * Form for posting a review of a canteen window. The intent carries the window as JSON in "data",
 * the canteen name in "name" and the window id in "id". initData parses the JSON, shows the names
 * and calls getData, which loads the window's dishes into a four-column grid; tapping a dish
 * toggles its isChecked flag and rebuilds the comma-joined id and name strings. onSave posts four
 * star ratings, the anonymous flag, the remark, the attached media as JSON and those dish strings,
 * then sets RESULT_OK and finishes on success.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.RatingBar;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.adapter.YingYangYuanSuErJiAdapter;
import com.pribetro.school.widget.ChooseMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaBiaoPingJiaActivity extends BaseActivity{
    /** 是否匿名 */
    private boolean isNiMing = false;
    private ImageView iv_checked;
    private LinearLayout ll_niming;
    private TextView tv_caiming,tv_shitangname;
    private RecyclerView mRecycler;
    /** 选取的图片数据 */
    private List mediaList = new ArrayList<>();
    /** 选取的图片容器 */
    private ChooseMedia fragment_yhs_choosemedia;
    private MediaContainer fragment_yhs_mediacontainer;
    private EditText et_remark;
    private RatingBar repairQualityStarLevel1,repairQualityStarLevel2,repairQualityStarLevel3,repairQualityStarLevel4;
    /**
     * Window record parsed from the "data" extra in initData; onSave reads its id and canteenId,
     * and its name is shown as the dish title.
     */
    private HashMap map;
    /**
     * Comma-joined ids of the checked dishes, each followed by a comma, e.g. ids 12 and 15 give
     * "12,15,"; it stays empty if nothing is checked.
     */
    private String elementIds = "";
    /**
     * Names of the checked dishes, joined the same way as elementIds.
     */
    private String titles = "";
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fa_biao_ping_jia);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("发表评论", "","发布", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSave();
            }
        });
        iv_checked = (ImageView) findViewById(R.id.iv_checked);
        ll_niming = (LinearLayout) findViewById(R.id.ll_niming);
        // Taps on the anonymous row are handled by this activity's onClick override.
        ll_niming.setOnClickListener(this);
        tv_caiming = (TextView) findViewById(R.id.tv_caiming);
        tv_shitangname = (TextView) findViewById(R.id.tv_shitangname);
        fragment_yhs_choosemedia = (ChooseMedia) findViewById(R.id.fragment_yhs_choosemedia);
        fragment_yhs_mediacontainer = (MediaContainer) findViewById(R.id.fragment_yhs_mediacontainer);
        et_remark = (EditText) findViewById(R.id.et_remark);

        repairQualityStarLevel1 = (RatingBar) findViewById(R.id.repairQualityStarLevel1);
        repairQualityStarLevel2 = (RatingBar) findViewById(R.id.repairQualityStarLevel2);
        repairQualityStarLevel3 = (RatingBar) findViewById(R.id.repairQualityStarLevel3);
        repairQualityStarLevel4 = (RatingBar) findViewById(R.id.repairQualityStarLevel4);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // getData's response callback sets the adapter on mRecycler, so this lookup has to be done
        // before that response arrives.
        mRecycler = (RecyclerView) findViewById(R.id.rv_recyclerview);
        //初始化
        fragment_yhs_choosemedia.init(activity);
        fragment_yhs_mediacontainer.setShowDelIcon(true);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer.setShowAdd(false);
        // Tapping a thumbnail opens the viewer and the delete icon removes the item from the
        // container.
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List objects, int position, Map imgaMap) {
                mediaContainer.showMedia(objects, position, imgaMap);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List pureList, Map imgaMap) {
                mediaContainer.delMedia(pureList, imgaMap);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String data = getIntent().getStringExtra("data");
        // The window JSON becomes the field map that onSave later reads.
        map = JsonHelper.getInstance().jsonToMap(data);
        tv_caiming.setText(StringUtil.formatNullTo_(map.get("name")));
        // The canteen name is wrapped in parentheses; a missing extra shows as "(null)" because
        // Java string concatenation turns null into "null".
        tv_shitangname.setText("("+getIntent().getStringExtra("name")+")");
        getData();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_niming:
                // Each tap flips the flag and swaps the icon between the chosen and unchosen
                // images.
                if(isNiMing){
                    iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
                    isNiMing = false;
                }else{
                    iv_checked.setImageResource(R.mipmap.office_file_choosen);
                    isNiMing = true;
                }
                break;
        }
    }

    /** 发送评价数据 */
    private void onSave(){
        Map<String, Object> postInfo = askServer.getPostInfo();
        Map<String, Object> params = new HashMap<>();
        // Ids pass through formatNullTo_ so a missing value is sent as its text form instead of
        // null.
        params.put("windowId", StringUtil.formatNullTo_(map.get("id")));
        params.put("canteenId",StringUtil.formatNullTo_(map.get("canteenId")));
        params.put("anon",isNiMing?1:0);
        params.put("comment",et_remark.getText().toString());
        params.put("attached",JsonHelper.getInstance().listToJson(fragment_yhs_mediacontainer.getPureList()));
        // The four bars map to environment, service, quality and price, sent as the raw star step
        // values without rounding.
        params.put("environment",repairQualityStarLevel1.getStarStep());
        params.put("service",repairQualityStarLevel2.getStarStep());
        params.put("quality",repairQualityStarLevel3.getStarStep());
        params.put("price",repairQualityStarLevel4.getStarStep());

        // These strings reflect the dishes checked at the moment of sending, trailing comma
        // included.
        params.put("recipeIds",elementIds);
        params.put("recipeNames",titles);
        requestPostData(postInfo, params, "/app/repast/window/evaluate/save", new RequestData() {

            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("发布成功");
                // RESULT_OK tells the launching screen that a review was posted.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //图片读取回调
        fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
            @Override
            public void onComplete(List<Map> result) {
                // Each completed pick replaces mediaList with the full result rather than adding
                // to it.
                mediaList.clear();
                mediaList.addAll(result);
            }
        });
    }
    private void getData(){
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("windowId", getIntent().getStringExtra("id"));
        requestGetData(postInfo, "/app/repast/window/recipe/getWindowRecipe", new RequestData() {

            @Override
            public void onObject(Object object) {

                // Every dish starts unchecked, with isChecked stored as the string "0".
                List list = objToList(object);
                for(HashMap map : (List<HashMap>)list){
                    map.put("isChecked","0");
                }
                // A new adapter and a four-column grid are created each time this response
                // arrives.
                YingYangYuanSuErJiAdapter mAdapter = new YingYangYuanSuErJiAdapter(R.layout.item_erjisaixuan,list);
                mRecycler.setLayoutManager(new GridLayoutManager(FaBiaoPingJiaActivity.this,4));
                mRecycler.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                        // This local map shadows the window field map; only the tapped dish entry
                        // changes.
                        HashMap map = (HashMap) list.get(position);
                        // isChecked is always set to "0" or "1" when the list arrives, so this
                        // comparison never sees null for these rows.
                        if(map.get("isChecked").equals("1")){
                            map.put("isChecked","0");
                        }else{
                            map.put("isChecked","1");
                        }
                        // Redraws the grid so the tapped cell shows its new checked state.
                        mAdapter.notifyDataSetChanged();
                        // 按当前勾选状态重新拼接
                        elementIds = "";
                        titles = "";
                        // Example: dishes A (id 3, checked), B (id 5, unchecked) and C (id 8,
                        // checked) give "3,8," and "A,C,".
                        for(HashMap map1 : (List<HashMap>) list){
                            if(StringUtil.formatNullTo_(map1.get("isChecked")).equals("1")){
                                elementIds += StringUtil.formatNullTo_(map1.get("id")) + ",";
                                titles += StringUtil.formatNullTo_(map1.get("name")) + ",";
                            }
                        }
                    }
                });
            }
        });
    }
}
