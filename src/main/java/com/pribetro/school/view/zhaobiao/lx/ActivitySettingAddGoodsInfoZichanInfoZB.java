/*
 * Adds a new asset or low-value goods name with brand, model and category, and offers live
 * suggestions while the name is typed. The int extra "type" picks the branch throughout: 1 selects
 * the asset picker, search endpoint, adapter and save endpoint, while 0, the default, selects the
 * goods ones. Each edit of the name bumps searchSeq and, unless the edit came from choosing a
 * suggestion, calls getData, whose reply refills list and shows the ll_asset panel. Choosing a row
 * fills the form and hides the panel. Saving posts the values and returns the server's record as a
 * one-element JSON list.
 */
package com.pribetro.school.view.zhaobiao.lx;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterRegisterWarehousing;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivitySelectAssetType;
import com.pribetro.school.view.setting.lx.ActivitySelectDiZhiPinType;
import com.pribetro.school.view.yihaopin.lx.adapter.AdapterDZPWarehousing;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySettingAddGoodsInfoZichanInfoZB extends BaseActivity {
    private TextView tv_title1,tv_title2;

    private BaseEditText bet_goodsName;
    private BaseTextView activity_setting_addzcmc_leibie;

    private LinearLayout ll_asset;
    private BaseRecyclerView lv_list;


    private EditText et_brandName,et_modelName;

    /**
     * isData is false only between a suggestion being chosen and the onTextChanged that its
     * setText causes, so filling the field from a suggestion does not start a fresh search.
     */
    private boolean isData=true;//控制输入时、弹出列表
    /**
     * searchSeq counts name edits; getData captures it so that a reply arriving after a later edit
     * can be recognised as stale and dropped.
     */
    private int searchSeq=0;
    /**
     * Receives the chosen suggestion's parent category id.
     */
    private String parentTypeId="";
    /**
     * Backs whichever suggestion adapter setListPopupWindow builds; getData refills it in place
     * rather than replacing it.
     */
    private List list;


    private AdapterRegisterWarehousing adapter2;
    private AdapterDZPWarehousing adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_addgoodsinfo_zb);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header title, labels and hints all switch on the same type extra: 0 gives the
        // low-value wording and any other value the asset wording.
        setTitleHeader( "添加"+(getIntent().getIntExtra("type", 0)==0?"低值品":"资产")+"名称", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(bet_goodsName.getText().toString().trim())) {
                    ToastUtil.showToast("请输入名称");
                    return;
                }
                if ("".equals(activity_setting_addzcmc_leibie.getText().toString().trim())) {
                    ToastUtil.showToast("请选择类别 ");
                    return;
                }
                Map info = askServer.getPostInfo();
                Map postParam = new HashMap();
                postParam.put("name", bet_goodsName.getText().toString().trim());
                // Only the category id travels as a tag; brand and model go as plain text, even
                // when a chosen suggestion has put ids on those fields' tags.
                postParam.put("typeId", activity_setting_addzcmc_leibie.getTag());
                postParam.put("brandName", et_brandName.getText().toString().trim());
                postParam.put("modelName", et_modelName.getText().toString().trim());
                String url = getIntent().getIntExtra("type", 0)==1?"/app/assetName/addAsset":"/app/lv/goods/addLowValueGoods";//	资产/app/assetName/addAsset ；低值品/app/lv/goods/addLowValueGoods
                requestPostData(info, postParam, url, new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        // Before the record is returned, the type and parent-type keys from the
                        // reply are removed, and type is set to the string "1" for low-value goods
                        // or "2" otherwise.
                        ToastUtil.showToast("操作成功");
                        Intent intent = new Intent();
                        List list=new ArrayList();
                        Map map=objToMap(object);
                        map.remove("typeId");
                        map.remove("parentTypeId");
                        map.remove("typeName");
                        map.remove("parentTypeName");
                        if(getIntent().getIntExtra("type", 0)==0){
                            map.put("type", "1");
                        }else{
                            map.put("type", "2");
                        }
                        list.add(map);
                        intent.putExtra("list", JsonHelper.getInstance().listToJson(list));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });

        tv_title1=findViewById(R.id.tv_title1);
        tv_title1.setText(getIntent().getIntExtra("type", 0)==0?"低值品名称":"资产名称");
        tv_title2=findViewById(R.id.tv_title2);
        tv_title2.setText(getIntent().getIntExtra("type", 0)==0?"低值品类别":"资产类别");

        et_brandName=findViewById(R.id.et_brandName);
        et_modelName=findViewById(R.id.et_modelName);



        bet_goodsName = findViewById(R.id.bet_goodsName);
        bet_goodsName.setHint(getIntent().getIntExtra("type", 0)==0?"请输入低值品名称":"请输入资产名称");
        activity_setting_addzcmc_leibie = findViewById(R.id.activity_setting_addzcmc_leibie);
        activity_setting_addzcmc_leibie.setHint(getIntent().getIntExtra("type", 0)==0?"请输入低值品类别":"请输入资产类别");
        lv_list = findViewById(R.id.commList);
        lv_list.setLayoutManager(new LinearLayoutManager(activity));
        ll_asset = findViewById(R.id.ll_asset);
    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_setting_addzcmc_leibie, true);
        findViewById(R.id.iv_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_asset.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.tv_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_asset.setVisibility(View.GONE);
            }
        });
        // Passing a null listener still makes the panel clickable, so taps on its background are
        // consumed instead of reaching views behind it.
        ll_asset.setOnClickListener(null);
        bet_goodsName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter moves on every edit, including programmatic ones, so any search
                // still in flight is invalidated even when no new search starts.
                searchSeq++;
                if (isData) {
                    // An emptied field hides the panel without querying the server.
                    if(!"".equals(bet_goodsName.getText().toString())) {
                        getData();
                    }else{
                        ll_asset.setVisibility(View.GONE);
                    }
                } else {
                    // This edit came from a chosen suggestion, so the search is skipped once and
                    // the flag is re-armed for the next keystroke.
                    isData = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Creates list and the adapter that getData and its reply depend on.
        setListPopupWindow();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_setting_addzcmc_leibie) {
            Intent intent = new Intent();
            intent.setClass(activity, ActivitySelectDiZhiPinType.class);
            // The goods picker is the default, and a type of 1 replaces it with the asset picker.
            if(getIntent().getIntExtra("type", 0)==1){
                intent.setClass(activity, ActivitySelectAssetType.class);
            }
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Builds one adapter over list according to type and attaches it to the suggestion
     * RecyclerView. Both click handlers set isData to false before calling setText, then copy
     * name, brand, model and category into the form, keeping ids in the tags. The two branches
     * read different keys, e.g. goodsName and categoryName for goods against assetName and
     * assetTypeName for assets.
     */
    private void setListPopupWindow() {
        list = new ArrayList();
        if(getIntent().getIntExtra("type", 0)==0){
            adapter = new AdapterDZPWarehousing(activity, list);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Map item) {
                    isData = false;
                    bet_goodsName.setText(StringUtil.formatNullTo_(item.get("goodsName")));
                    bet_goodsName.setTag(StringUtil.formatNullTo_(item.get("goodsId")));
                    et_brandName.setText(StringUtil.formatNullTo_(item.get("brandName")));
                    et_brandName.setTag(StringUtil.formatNullTo_(item.get("brandId")));
                    et_modelName.setText(StringUtil.formatNullTo_(item.get("modelName")));
                    et_modelName.setTag(StringUtil.formatNullTo_(item.get("modelId")));
                    activity_setting_addzcmc_leibie.setText(StringUtil.formatNullTo_(item.get("parentCategoryName")) + "/" + StringUtil.formatNullTo_(item.get("categoryName")));
                    activity_setting_addzcmc_leibie.setTag(StringUtil.formatNullTo_(item.get("categoryId")));
                    parentTypeId = StringUtil.formatNullTo_(item.get("parentCategoryId"));
                    ll_asset.setVisibility(View.GONE);

                }
            });
            lv_list.setAdapter(adapter);
        }else{
            adapter2 = new AdapterRegisterWarehousing(activity, list);
            adapter2.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Map item) {
                    isData = false;
                    bet_goodsName.setText(StringUtil.formatNullTo_(item.get("assetName")));
                    bet_goodsName.setTag(StringUtil.formatNullTo_(item.get("assetNameId")));
                    et_brandName.setText(StringUtil.formatNullTo_(item.get("brandName")));
                    et_brandName.setTag(StringUtil.formatNullTo_(item.get("brandId")));
                    et_modelName.setText(StringUtil.formatNullTo_(item.get("name")));
                    et_modelName.setTag(StringUtil.formatNullTo_(item.get("id")));
                    activity_setting_addzcmc_leibie.setText(StringUtil.formatNullTo_(item.get("parentName")) + "/" + StringUtil.formatNullTo_(item.get("assetTypeName")));
                    activity_setting_addzcmc_leibie.setTag(StringUtil.formatNullTo_(item.get("assetTypeId")));
                    parentTypeId = StringUtil.formatNullTo_(item.get("parentId"));
                    ll_asset.setVisibility(View.GONE);

                }
            });
            lv_list.setAdapter(adapter2);
        }
    }




    /**
     * Requests the page held in page, 20 rows at a time, for the current text. With type 0 the
     * text goes as goodsName to the goods endpoint; otherwise it goes as search to the asset
     * endpoint.
     */
    private void getData() {
        Map info = askServer.getPostInfo();
        info.put("pageNum", page);
        info.put("pageSize", 20);
        String url="";
        if(getIntent().getIntExtra("type", 0)==0){
            info.put("goodsName", bet_goodsName.getText().toString());
            url="/app/lowValue/goods/getGoodsByGoodsName";
        }else{
            info.put("search", bet_goodsName.getText().toString());
            url="/app/assetName/searchAssetNameForInput";
        }
        final int seq = searchSeq;
        requestGetData(info, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                // Example: typing "a" sends seq 1 and "ab" sends seq 2; if the reply for "a"
                // arrives last, searchSeq is 2, so that reply is discarded and cannot overwrite
                // the newer results.
                if (seq != searchSeq) {
                    return;
                }
                list.clear();
                list.addAll(objToList(objToMap(object).get("list")));
                // No matches hide the panel instead of showing an empty list.
                if (list.size() == 0) {
                    ll_asset.setVisibility(View.GONE);
                    return;
                }
                ll_asset.setVisibility(View.VISIBLE);
                // Only the adapter built for this type exists, so the notify call repeats the type
                // check used when it was created.
                if(getIntent().getIntExtra("type", 0)==0){
                    adapter.notifyDataSetChanged();
                }else{
                    adapter2.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each returned entry overwrites the category text as parentName/name and its tag with the
        // id, so the last entry wins, and a cancelled or empty pick changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("list"));
            for (Object obj : list) {
                activity_setting_addzcmc_leibie.setText(StringUtil.formatNullTo_(objToMap(obj).get("parentName")) + "/" + StringUtil.formatNullTo_(objToMap(obj).get("name")));
                activity_setting_addzcmc_leibie.setTag(StringUtil.formatNullTo_(objToMap(obj).get("id")));
            }
        }
    }
}
