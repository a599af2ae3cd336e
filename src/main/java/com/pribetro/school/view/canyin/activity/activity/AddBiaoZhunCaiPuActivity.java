/*
 * Lets a user create, edit or view a recipe: its name, type, meat type, taste, description, one
 * image and ingredients grouped as main, side and seasoning. initView picks the title and shows
 * tv_button from the "id" and "type" extras. initData then either builds four empty group rows or
 * builds them and fills them from the server. Pickers and popups write a label into each TextView
 * and the matching id into its tag, while image results and ingredient lists come back through
 * onActivityResult. onSave flattens the rows' lists into foodMaterialList and posts to save or
 * edit, and setSaveCaiPin posts the same lists to a window recipe endpoint; both close with
 * RESULT_OK on success.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupSelect;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.adapter.BiaoZhunAdapter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen state lives in the views and in the fields below. objects is the same list handed to
 * BiaoZhunAdapter, so edits to its maps show once the adapter is notified or given replaceData.
 */
public class AddBiaoZhunCaiPuActivity extends BaseActivity {
    private ImageView activity_addcollege_img;

    /**
     * Image URL from the loaded recipe or the last upload. Both saves send it as the small and the
     * large image, and it stays empty if no image is loaded or uploaded.
     */
    private String imgUrl = "";
    private RecyclerView mRecycler;
    private BiaoZhunAdapter mAdapter;
    /**
     * Each of these shows a picked label while its tag holds what is sent on save: tv_object the
     * recipe type id, tv_hunsu the meat type key, and tv_weidao the comma-joined taste keys.
     */
    private TextView tv_object, tv_hunsu, tv_weidao;
    private EditText et_name, et_remark;
    /**
     * Four row maps in order: three ingredient groups, each with an optional "list", then a total
     * row with "num". A row's index is the position the add button passes to the picker.
     */
    private ArrayList<HashMap> objects = new ArrayList<>();
    /**
     * Running count of ingredients in the group rows. It starts from the loaded count and follows
     * each picker result, which replaces the row's previous list.
     */
    private int num = 0;
    private String title = "";
    private TextView tv_button;
    /**
     * Multi-select popup used for taste; its click listener is set in bindListener.
     */
    private PopupSelect popupSelectPeople;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_biao_zhun_cai_pu);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_button = (TextView) findViewById(R.id.tv_button);
        // No id means a new recipe. With an id, type "4" gives the details title and shows
        // tv_button, and any other type gives the edit title.
        if (StringUtil.formatNullTo_(getIntent().getStringExtra("id")).equals("")) {
            title = "创建菜谱";
            tv_button.setVisibility(View.GONE);
        } else {
            if (StringUtil.formatNullTo_(getIntent().getStringExtra("type")).equals("4")) {
                title = "菜谱详情";
                tv_button.setVisibility(View.VISIBLE);
            } else {
                title = "编辑菜谱";
                tv_button.setVisibility(View.GONE);
            }
        }
        // The header's save action always runs onSave, whichever title was chosen; tv_button is
        // the separate path to setSaveCaiPin.
        setTitleHeader(title, "", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSave();
            }
        });
        findViewById(R.id.rl_select2).setOnClickListener(this);
        tv_object = (TextView) findViewById(R.id.tv_object);
        activity_addcollege_img = (ImageView) findViewById(R.id.activity_addcollege_img);
        mRecycler = (RecyclerView) findViewById(R.id.rv_recyclerview);
        et_name = (EditText) findViewById(R.id.et_name);
        et_remark = (EditText) findViewById(R.id.et_remark);
        findViewById(R.id.rl_select3).setOnClickListener(this);
        findViewById(R.id.rl_select4).setOnClickListener(this);
        tv_hunsu = (TextView) findViewById(R.id.tv_hunsu);
        tv_weidao = (TextView) findViewById(R.id.tv_weidao);
        // The adapter is built over the objects list itself, so the row maps added later in
        // initData are the ones it renders.
        mAdapter = new BiaoZhunAdapter(R.layout.item_biaozhun_caipu, objects);
        mAdapter.setType(0);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        tv_button.setOnClickListener(this);
        popupSelectPeople = new PopupSelect(this);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        activity_addcollege_img.setOnClickListener(this);
        // Tapping a group's add button opens the ingredient picker with that row's position; the
        // reply comes back in onActivityResult under request code 3.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_add) {
                    Intent intent = new Intent();
                    intent.setClass(AddBiaoZhunCaiPuActivity.this, TongYongShiCaiActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("position", "" + position);
                    startActivityForResult(intent, 3);
                }
            }
        });
        // Builds the taste text from the popup's list: each entry whose isChecked is "1" adds its
        // value to the label and its key to the tag. For checked values A and B the buffer is
        // ",A,B" and substring(1) leaves "A,B".
        popupSelectPeople.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map map) {
                List list = objToList(map.get("list"));
                StringBuffer stringBuffer = new StringBuffer();
                StringBuffer stringBufferId = new StringBuffer();
                for (Object object : list) {
                    Map temp = objToMap(object);
                    if ("1".equals(StringUtil.formatNullTo_(temp.get("isChecked")))) {
                        stringBuffer.append("," + temp.get("value"));
                        stringBufferId.append("," + temp.get("key"));
                    }
                }
                // With nothing checked the label and tag keep their previous values.
                if (stringBuffer.length() > 0) {
                    tv_weidao.setText(stringBuffer.toString().substring(1));
                    tv_weidao.setTag(stringBufferId.toString().substring(1));
                }
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Same id test as in initView: no id builds empty rows, and an id loads the recipe.
        if (StringUtil.formatNullTo_(getIntent().getStringExtra("id")).equals("")) {
            getData();
        } else {
            getXiangQing();
        }
    }

    /**
     * Builds the four rows first so the adapter shows empty groups, then requests the recipe by id
     * and fills the fields, tags and group lists from the reply. Type "5" reads from the window
     * recipe endpoint, and any other type reads from the plain recipe endpoint.
     */
    private void getXiangQing() {
        for (int i = 0; i < 4; i++) {
            HashMap map = new HashMap();
            if (i == 0) {
                map.put("name", "主料");
            } else if (i == 1) {
                map.put("name", "配料");
            } else if (i == 2) {
                map.put("name", "调料");
            } else if (i == 3) {
                // The total row keeps num as text from the moment it is built; later counts reach
                // the adapter through setNum, not through this entry.
                map.put("num", num + "");
                map.put("name", "合计");
            }
            objects.add(map);
        }
        mAdapter.replaceData(objects);
        mRecycler.setNestedScrollingEnabled(false);
        Map m = askServer.getPostInfo();
        m.put("id", StringUtil.formatNullTo_(getIntent().getStringExtra("id")));
        String url;
        if (StringUtil.formatNullTo_(getIntent().getStringExtra("type")).equals("5")) {
            url = "/app/repast/window/recipe/getById";
        } else {
            url = "/app/repast/recipe/getById";
        }
        requestGetData(m, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                HashMap map = (HashMap) objToMap(object);
                et_name.setText(StringUtil.formatNullTo_(map.get("name")));
                tv_object.setText(StringUtil.formatNullTo_(map.get("typeName")));
                tv_hunsu.setText(StringUtil.formatNullTo_(map.get("meatTypeName")));
                tv_weidao.setText(StringUtil.formatNullTo_(map.get("tasteTypeName")));
                tv_object.setTag(StringUtil.formatNullTo_(map.get("typeId")));
                tv_hunsu.setTag(StringUtil.formatNullTo_(map.get("meatType")));
                tv_weidao.setTag(StringUtil.formatNullTo_(map.get("tasteType")));
                et_remark.setText(StringUtil.formatNullTo_(map.get("desc")));
                GlideUtil.showImageView(AddBiaoZhunCaiPuActivity.this, StringUtil.formatNullTo_(map.get("largeImageUrl")), activity_addcollege_img);
                imgUrl = StringUtil.formatNullTo_(map.get("largeImageUrl"));
                // This local num is separate from the field num, and the loaded count is copied
                // into the field.
                String num = StringUtil.formatNullTo_(map.get("foodMaterialCount"));
                // Without a count from the server, num stays as it was and the adapter is not
                // told.
                if (mAdapter != null && !num.equals("")) {
                    AddBiaoZhunCaiPuActivity.this.num = Integer.valueOf(num);
                    mAdapter.setNum(AddBiaoZhunCaiPuActivity.this.num);
                }
                // foodMaterialMap holds the group lists under the keys "0", "1" and "2", which are
                // placed into rows 0 to 2. A missing key leaves that row without a list.
                HashMap foodMaterialMap = (HashMap) map.get("foodMaterialMap");
                List List0 = (List) foodMaterialMap.get("0");
                List List1 = (List) foodMaterialMap.get("1");
                List List2 = (List) foodMaterialMap.get("2");
                List objects1 = new ArrayList();
                if (List0 != null) {
                    objects.get(0).put("list", List0);
                }
                if (List1 != null) {
                    objects.get(1).put("list", List1);
                    objects1.addAll(List1);
                }
                if (List2 != null) {
                    objects.get(2).put("list", List2);
                    objects1.addAll(List2);
                }
                // Refreshes the adapter once the row maps hold their lists.
                mAdapter.replaceData(objects);
            }
        });
    }

    /**
     * Used for a new recipe: builds the same four rows with no lists and makes no request, so the
     * total row shows num as it stands at that time.
     */
    private void getData() {
        for (int i = 0; i < 4; i++) {
            HashMap map = new HashMap();
            if (i == 0) {
                map.put("name", "主料");
            } else if (i == 1) {
                map.put("name", "配料");
            } else if (i == 2) {
                map.put("name", "调料");
            } else if (i == 3) {
                map.put("num", num + "");
                map.put("name", "合计");
            }
            objects.add(map);
        }
        mAdapter.replaceData(objects);
        mRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_button:
                setSaveCaiPin();
                break;
            case R.id.activity_addcollege_img:
                // onActivityResult reads request code 2 with Matisse, and that is the branch for
                // an image picked here.
                ImgSelector.select(activity, MimeType.ofImage(), false, true, false, 1, 2);
                break;
            case R.id.rl_select2:
                selectNations();
                break;
            case R.id.rl_select3:
                selectNations1();
                break;
            case R.id.rl_select4:
                selectNations2();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image flow: compress the picked paths, upload them to OSS, then keep the first uploaded
        // url. stopLoading is called only in onCompleted, which ends the loading shown here.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            List<String> mSelectPath = Matisse.obtainPathResult(data);
            showLoading();
            ImgCompressHelper.compressImgs(activity, mSelectPath, new ImgCompressHelper.OnCompressCompleteListener() {
                @Override
                public void OnCompressComplete(List<File> list) {
                    //上传到阿里云
                    ALiUploadHelper.getInstance().asyncUpload(activity, list, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> successed) {
                            // An empty success list leaves imgUrl and the image unchanged.
                            if (successed == null || successed.size() == 0) return;
                            Map result = successed.get(0);
                            imgUrl = result.get("url") + "";
                            GlideUtil.setRoundBmp_centerCrop(activity, imgUrl, activity_addcollege_img, false);
                        }

                        @Override
                        public void onFail(List<Map> successed, List<Map> failed) {
                            ToastUtil.showToast("上传失败");
                        }

                        @Override
                        public void onCompleted() {
                            stopLoading();
                        }
                    });
                }
            });

        } else if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            // Ingredient picker reply: "data" is a JSON list and "position" is the row index sent
            // by the add button.
            String str = data.getStringExtra("data");
            List list = JsonHelper.getInstance().jsonToList(str);
            String position = data.getStringExtra("position");
            HashMap map = objects.get(Integer.valueOf(position));
            // Each picked entry gets its group index as type, and both saves send that type along.
            for (HashMap m : (List<HashMap>) list) {
                m.put("type", position + "");
                // A picked material row names its material by "id"; saving reads "foodMaterialId".
                m.put("foodMaterialId", m.get("id"));
            }
            List oldList = (List) map.get("list");
            // Swaps the row's old count for the new one. For example, num 5 with an old list of 2
            // and a new list of 3 gives 5 - 2 + 3 = 6, and an empty new list takes the row's count
            // to zero.
            num = num - (oldList == null ? 0 : oldList.size()) + list.size();
            map.put("list", list);
            mAdapter.setNum(num);
            // A whole-list notify redraws both the changed row and the total.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the config entries of model "54" and shows them in the multi-select popup by their
     * "value". The popup listener set in bindListener then writes the taste label and keys.
     */
    private void selectNations2() {
        Map m2 = askServer.getPostInfo();
        m2.put("model", "54");
        requestGetData(m2, "/common/config/getConfigDetailByModel", new RequestData() {
            @Override
            public void onObject(Object object) {
                final List<HashMap> list = objToList(object);
                popupSelectPeople.toShow(list, "value");
            }
        });
    }

    /**
     * Loads config model "53" and shows the values in a one-column wheel. The chosen index picks
     * both the label from strList and the key from list, which line up because strList is built
     * from list in order.
     */
    private void selectNations1() {
        final List<String> strList = new ArrayList<>();
        Map m2 = askServer.getPostInfo();
        m2.put("model", "53");
        requestGetData(m2, "/common/config/getConfigDetailByModel", new RequestData() {
            @Override
            public void onObject(Object object) {
                strList.clear();
                final List<HashMap> list = objToList(object);
                for (HashMap typeDatum : list) {
                    strList.add(StringUtil.formatNullTo_(typeDatum.get("value")));
                }
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        HashMap m = list.get(options1);
                        tv_hunsu.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        tv_hunsu.setTag(StringUtil.formatNullTo_(m.get("key")));
                    }
                });
            }
        });
    }

    /**
     * Loads the recipe types and shows their names in a wheel. The chosen type's id goes into
     * tv_object's tag, which both saves send as typeId.
     */
    private void selectNations() {
        final List<String> strList = new ArrayList<>();
        Map m2 = askServer.getPostInfo();
        requestGetData(m2, "/app/repast/recipeType/get", new RequestData() {
            @Override
            public void onObject(Object object) {
                strList.clear();
                final List<HashMap> list = objToList(object);
                for (HashMap typeDatum : list) {
                    strList.add(StringUtil.formatNullTo_(typeDatum.get("name")));
                }
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        HashMap m = list.get(options1);
                        tv_object.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        tv_object.setTag(StringUtil.formatNullTo_(m.get("id")));
                    }
                });
            }
        });
    }

    /**
     * Endpoint path set by onSave on each call: save for a new recipe, or edit when an id was
     * passed.
     */
    private String qingqurl = "";

    /**
     * Builds the recipe body from the views and tags and posts it. Unlike setSaveCaiPin, it sends
     * the description as "desc" and passes the meat and taste tags as raw tag objects, which are
     * null when nothing was picked or loaded.
     */
    private void onSave() {
        Map m = askServer.getPostInfo();
        HashMap map = new HashMap();
        map.put("typeId", StringUtil.formatNullTo_(tv_object.getTag()));
        map.put("name", StringUtil.formatNullTo_(et_name.getText().toString()));
        map.put("smallImageUrl", imgUrl);
        map.put("largeImageUrl", imgUrl);
        map.put("desc", et_remark.getText().toString());
        map.put("meatType", tv_hunsu.getTag());
        map.put("tasteType", tv_weidao.getTag());
        List<HashMap> foodMaterialList = new ArrayList<>();
        // Flattens each row's list; the total row has no list and adds nothing. Each entry keeps
        // only foodMaterialId, content and type.
        for (HashMap object : objects) {
            List<HashMap> list = (List<HashMap>) object.get("list");
            if (list != null) {
                for (HashMap entity : list) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("foodMaterialId", StringUtil.formatNullTo_(entity.get("foodMaterialId")));
                    hashMap.put("content", StringUtil.formatNullTo_(entity.get("content")));
                    hashMap.put("type", StringUtil.formatNullTo_(entity.get("type")));
                    foodMaterialList.add(hashMap);
                }
            }
        }
        map.put("foodMaterialList", foodMaterialList);
        // For an edit, the id from the extra also goes into the body.
        if (StringUtil.formatNullTo_(getIntent().getStringExtra("id")).equals("")) {
            qingqurl = "/app/repast/recipe/save";
        } else {
            qingqurl = "/app/repast/recipe/edit";
            map.put("id", StringUtil.formatNullTo_(getIntent().getStringExtra("id")));
        }
        // On success the caller gets RESULT_OK and the screen closes.
        requestPostData(m, map, qingqurl, new RequestData() {
            @Override
            public void onObject(Object object) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Reachable only through tv_button, which is visible only when type is "4". It saves the
     * recipe to the window whose id is read from the "data" extra JSON (a getPowerWindow row).
     */
    private void setSaveCaiPin() {
        Map m = askServer.getPostInfo();
        String str = getIntent().getStringExtra("data");
        // The "data" extra is JSON, and its "id" becomes windowId.
        Map map = JsonHelper.getInstance().jsonToMap(str);
        HashMap map1 = new HashMap();
        List<HashMap> list1 = new ArrayList<>();
        for (HashMap object : objects) {
            List<HashMap> list = (List<HashMap>) object.get("list");
            if (list != null) {
                for (HashMap entity : list) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("foodMaterialId", StringUtil.formatNullTo_(entity.get("foodMaterialId")));
                    hashMap.put("content", StringUtil.formatNullTo_(entity.get("content")));
                    hashMap.put("type", StringUtil.formatNullTo_(entity.get("type")));
                    list1.add(hashMap);
                }
            }
        }
        // Unlike onSave, this body has no tasteType and no recipe id, and it adds description and
        // supplyStatus "1".
        map1.put("foodMaterialList", list1);
        map1.put("smallImageUrl", imgUrl);
        map1.put("largeImageUrl", imgUrl);
        map1.put("description", et_remark.getText().toString());
        map1.put("meatType", StringUtil.formatNullTo_(tv_hunsu.getTag()));
        map1.put("windowId", StringUtil.formatNullTo_(map.get("id")));
        map1.put("supplyStatus", "1");
        map1.put("typeId", StringUtil.formatNullTo_(tv_object.getTag()));
        map1.put("name", StringUtil.formatNullTo_(et_name.getText().toString()));
        // Posts to the window recipe endpoint and closes with RESULT_OK on success.
        requestPostData(m, map1, "/app/repast/window/recipe/save", new RequestData() {
            @Override
            public void onObject(Object object) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

}
