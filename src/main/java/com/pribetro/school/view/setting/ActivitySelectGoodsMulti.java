/*
 * Lets the user pick goods or assets from a paged, searchable list that can be filtered by
 * category, and returns the choice to the caller as JSON. initData reads the launch extras, builds
 * the adapter over the shared list, starts a refresh and loads the categories. Every refresh or
 * load-more goes through getData, and setData merges each page into the list. The category label's
 * tag holds the current category id: selectCategroy and the restore step in initData write it, and
 * getData and save read it. Rows carry a "c" flag for selection. In multi-select mode save returns
 * every flagged row; in single-select mode onItemClick returns the tapped row at once.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterSelectGoodsMulti;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.view.zhaobiao.lx.ActivityBiddingSelectGoods;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能：选择物资多选
 */
public class ActivitySelectGoodsMulti extends BaseActivity {
    /**
     * Search text sent as "param"; it is only updated when the keyboard search action fires.
     */
    private String content = "";
    private BaseEditText activity_selectgoods_multi_et;
    private RelativeLayout back;
    private RelativeLayout right;
    private BaseSwipRecyclerView activity_selectgoods_multi_rv;
    /**
     * The same list object is passed to the adapter, so setData changes it in place and then
     * notifies the adapter.
     */
    private List list;
    private BaseTextView activity_selectgoods_multi_add;
    private int page = 1;
    private AdapterSelectGoodsMulti adapterSelectGoodsMulti;
    private boolean canMultiSelect = true;
    private LinearLayout activity_selectgoods_multi_categroyll;
    private BaseTextView activity_selectgoods_multi_categroytv;
    /**
     * Ids are compared as strings in setData, so each id is turned into text before the lookup.
     */
    private List<String> selected;//已经选择的id列表，需要过滤
    private boolean showAdd = true;
    /**
     * Parsed from the "cData" extra; its "id" entry is sent as collegeId with both the category
     * and the goods requests.
     */
    private Map cData;
    /**
     * "0", "1" or "2" chooses which server paths getCategory and getData call.
     */
    private String type = "";
    private String categoryId = "";
    private String categoryName = "";
    /**
     * Stays null until the category request succeeds; selectCategroy relies on that to tell that
     * loading has not finished.
     */
    private List listCategory;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selectgoods_multi);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_selectgoods_multi_add = findViewById(R.id.activity_selectgoods_multi_add);
        activity_selectgoods_multi_categroyll = findViewById(R.id.activity_selectgoods_multi_categroyll);
        activity_selectgoods_multi_categroytv = findViewById(R.id.activity_selectgoods_multi_categroytv);
        // Starts with an empty tag, so getData sends an empty category id, meaning all categories,
        // until one is picked or restored.
        activity_selectgoods_multi_categroytv.setTag("");
        activity_selectgoods_multi_et = findViewById(R.id.activity_selectgoods_multi_et);
        activity_selectgoods_multi_et.showSearchOnKeyboard();
        activity_selectgoods_multi_rv = findViewById(R.id.activity_selectgoods_multi_rv);
        activity_selectgoods_multi_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_selectgoods_multi_add, true);
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_selectgoods_multi_categroyll, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh resets to page 1 so setData clears the list before adding the new
                // rows.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request; getData's fail and non-200 paths lower it
                // again for a load-more above page 1.
                isRefresh = false;
                page++;
                getData();
            }
        });

        activity_selectgoods_multi_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3: search action on the soft keyboard
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    new InputManager(activity).hideSoftInput(100);
                    // The text is saved before autoRefresh, whose refresh callback runs getData
                    // with page reset to 1.
                    content = activity_selectgoods_multi_et.getText().toString();
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        cData = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("cData"));
        // The concatenation turns a missing extra into the text "null" before it is parsed.
        selected = JsonHelper.getInstance().jsonToList(""+getIntent().getStringExtra("selected"));
        canMultiSelect = getIntent().getBooleanExtra("canMultiSelect", true);
        showAdd = getIntent().getBooleanExtra("showAdd", true);
        type = getIntent().getStringExtra("type");
        if (showAdd) {
            activity_selectgoods_multi_add.setVisibility(View.VISIBLE);
        } else {
            activity_selectgoods_multi_add.setVisibility(View.GONE);
        }

        // The list must exist before the adapter is built, because the adapter receives this same
        // object.
        list = new ArrayList();
        adapterSelectGoodsMulti = new AdapterSelectGoodsMulti(activity, list);
        adapterSelectGoodsMulti.setCanMultiSelect(canMultiSelect);
        activity_selectgoods_multi_rv.setAdapter(adapterSelectGoodsMulti);
        refreshLoadmoreLayout.autoRefresh();
        // Categories load separately from the goods list; the picker stays unavailable until this
        // request succeeds.
        getCategory();
        // With no category id, the category last picked in selectCategroy is restored from the
        // "ActivitySelectGoodsMulti" preference into both the label text and its tag.
        if (categoryId.equals("null") || categoryId.equals("")){
            Map m = JsonHelper.getInstance().jsonToMap(spUtil.getValue("ActivitySelectGoodsMulti",""));
            if (m!=null){
                activity_selectgoods_multi_categroytv.setText(""+m.get("name"));
                activity_selectgoods_multi_categroytv.setTag(""+m.get("id"));
            }
        } else {
            activity_selectgoods_multi_categroytv.setText(categoryName);
            activity_selectgoods_multi_categroytv.setTag(categoryId);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
            case R.id.activity_selectgoods_multi_categroyll:
                selectCategroy();
                break;
            case R.id.activity_selectgoods_multi_add:
                add();
                break;
            default:
                break;
        }
    }

    /**
     * 功能：添加物资或资产
     * */
    private void add(){
        try {
            // The dialog offers two add screens; both are started with request code 1, and
            // onActivityResult refreshes the list when either returns RESULT_OK.
            final DiyDialog diyDialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_add_choose);
            diyDialog.setArguments(bundle);
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View v, final DiyDialog diyDialog) {
                    BaseTextView dialog_add_choose_zichan = v.findViewById(R.id.dialog_add_choose_zichan);
                    BaseTextView dialog_add_choose_wupin = v.findViewById(R.id.dialog_add_choose_wupin);
                    BaseTextView dialog_add_choose_cancel = v.findViewById(R.id.dialog_add_choose_cancel);
                    dialog_add_choose_zichan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog.dismiss();
                            Intent intent = new Intent(activity, ActivitySettingAddZichanInfo.class);
                            startActivityForResult(intent,1);
                        }
                    });
                    dialog_add_choose_wupin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog.dismiss();
                            Intent intent = new Intent(activity, ActivitySettingAddGoodsInfo.class);
                            startActivityForResult(intent,1);
                        }
                    });
                    dialog_add_choose_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog.dismiss();
                        }
                    });
                }
            });
            diyDialog.setCancelable(false);
            diyDialog.show(getSupportFragmentManager(), "");
            // Running the pending transactions makes the dialog exist right away, so getDialog()
            // below returns it and its dim amount can be set.
            getSupportFragmentManager().executePendingTransactions();
            diyDialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e){

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1){
            if (resultCode == RESULT_OK) {//成功
                refreshLoadmoreLayout.autoRefresh();
            }
        }
    }

    /**
     * 功能：选择分类
     */
    private void selectCategroy() {
        new InputManager(activity).hideSoftInput(100);
        // A null list means the category request has not succeeded yet.
        if (listCategory == null) {
            ToastUtil.showToast("数据加载中，请稍后再试...");
            return;
        }

        if (listCategory.size() == 0) {
            ToastUtil.showToast("暂无分类，请先添加物品类别");
            return;
        }

        // The names are built in the same order as listCategory, so the picker's first index
        // points straight back into that list.
        final List<String> categoryNames = new ArrayList<>();
        Map category = null;
        for (int i = 0; i < listCategory.size(); i++) {
            category = (Map) listCategory.get(i);
            categoryNames.add("" + category.get("name"));
        }
        new WheelPickerHelper().showOnePicker(activity,categoryNames,false,new OnOptionsSelectListener(){
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // For example, index 0 is the "全部类别" entry with id "", so choosing it clears the
                // category filter on the next refresh.
                Map category = (Map) listCategory.get(options1);
                activity_selectgoods_multi_categroytv.setText("" + category.get("name"));
                activity_selectgoods_multi_categroytv.setTag("" + category.get("id"));
                refreshLoadmoreLayout.autoRefresh();
                // The chosen category map is stored as JSON so initData can restore it the next
                // time the screen opens.
                spUtil.setValue("ActivitySelectGoodsMulti",""+ JsonHelper.getInstance().mapToJson(category));
            }
        });
    }


    /**
     * 功能：获取分类
     */
    private void getCategory() {
        String path = "";
        // p is sent as the request content with an empty name, while params carries the session
        // info, the college and the paging value.
        Map p = new HashMap();
        p.put("name", "");

        Map params = new HashMap();
        params.putAll(askServer.getPostInfo());
        if (cData!=null){
            params.put("collegeId", cData.get("id"));
        }
        // pageNo "-1" is sent so the category request is not paged the way the goods list is.
        params.put("pageNo","-1");
        // Types "0" and "1" read categories from the same path, and "2" uses its own; for any
        // other value path stays empty.
        if (type.equals("0")||type.equals("1")){
            path = "/app/lv/category/getPage";
        } else if (type.equals("2")){
            path = "/app/lv/category/getCategory";
        }
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + path, p, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException arg1, Response arg2) {
                onFailer(call, arg1, arg2);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    // The body is turned into a map and handed to initCategoryData, which reads
                    // the "list" or "propertyParam" entry.
                    initCategoryData(objToMap(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    /**
     * 功能：填充分类列表，首项为“全部类别”
     */
    private void initCategoryData(Map m) {
        // A null body leaves listCategory null, so the picker keeps showing the still-loading
        // message.
        if (m == null) {
            return;
        }
        // The list is rebuilt on every call, and the synthetic "全部类别" entry with an empty id
        // always comes first.
        listCategory = new ArrayList();
        Map allCategories = new HashMap();
        allCategories.put("name", "全部类别");
        allCategories.put("id", "");
        listCategory.add(0, allCategories);
        // Category rows are taken from "list", or from "propertyParam" when "list" is absent.
        List l = (List) m.get("list");
        if (l==null){
            l = (List) m.get("propertyParam");
        }
        if (l != null) {
            listCategory.addAll(l);
        }
    }

    /**
     * Collects every row whose "c" flag is true; setData sets that flag on each row, so the
     * boolean cast has a value to unbox. It returns the current category id and the picked rows as
     * a JSON list, or shows a toast and stays open when nothing is checked.
     */
    private void save() {
        List<Map> checkedGoods = new ArrayList<>();
        Map m = null;
        for (int i = 0; i < list.size(); i++) {
            m = (Map) list.get(i);
            if ((boolean) m.get("c")) {
                checkedGoods.add(m);
            }
        }
        if (checkedGoods.size()==0) {
            ToastUtil.showToast("请选择物品");
            return;
        }
        Intent intent = new Intent();
        // The tag is concatenated into text, so an empty tag sends "" and a null tag sends "null".
        intent.putExtra("categoryId", "" + activity_selectgoods_multi_categroytv.getTag());
        intent.putExtra("data", JsonHelper.getInstance().listToJson(checkedGoods));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 功能：获取物资
     */
    private void getData() {
        // String.valueOf turns a null tag into "null", which the check below treats as having no
        // category.
        String categroyId = String.valueOf(activity_selectgoods_multi_categroytv.getTag());
        String path = "";
        categroyId = categroyId + "";
        Map p = new HashMap();
        p.putAll(askServer.getPostInfo());
        if (cData!=null){
            p.put("collegeId", cData.get("id"));
        }
        p.put("param", content);
        if (!categroyId.equals("null")) {
            // The same id is sent under both "categoryIds" and "categroyId".
            p.put("categoryIds", categroyId);
            p.put("categroyId", categroyId);
        }
        p.put("pageNo", page);
        // Types "0" and "1" call two goods paths, and "2" calls the property-name path; the same
        // paging and filter values go to each.
        if (type.equals("0")){
            path = "/app/lv/goods/getByCode";
        }else if (type.equals("1")){
            path = "/app/lv/goods/getByCode1";
        }else if (type.equals("2")){
            path = "/app/property/getPropertyNamesByCollegeId";
        }
        askServer.request_get(activity, "api", AskServer.url_pro + path, p, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException arg1, Response arg2) {
                // Only a failed load-more steps the page back, so a failed refresh keeps page at
                // 1.
                if (!isRefresh && page > 1) page--;
                onFailer(call, arg1, arg2);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    setData(objToList(apiResultEntity.getBody()));
                } else {
                    if (!isRefresh && page > 1) page--;
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both spinners are closed whatever the outcome, since the request may have come
                // from either gesture.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    /**
     * 功能：过滤已选择的物资后加入列表
     */
    private void setData(List l) {
        // Sets "c" to false on every incoming row and drops rows whose id, as text, is already in
        // selected. For example, with selected ["5"], a row whose id prints as 5 is skipped. The
        // remaining rows replace the list on a refresh or are appended on a load-more.
        if (l == null) {
            return;
        }
        List<Map> rowsToAdd = new ArrayList<>();
        Map m = null;
        String id = "";
        for (int i = 0; i < l.size(); i++) {
            m = (Map) l.get(i);
            m.put("c", false);
            if (selected==null){
                rowsToAdd.add(m);
            } else {
                id = ""+m.get("id");
                if (!selected.contains(id)){
                    rowsToAdd.add(m);
                }
            }
        }
        // The list is cleared only after the new page has arrived, so a failed refresh keeps the
        // old rows on screen.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(rowsToAdd);

        adapterSelectGoodsMulti.notifyDataSetChanged();
    }

    /**
     * 功能：多选时切换选中状态，单选时直接返回所选物资
     */
    public void onItemClick(Map m) {
        // Multi-select flips the row's "c" flag and redraws only that row, found by indexOf in the
        // shared list. Single-select returns the tapped row alone as JSON under "data" and closes
        // the screen.
        if (canMultiSelect) {
            m.put("c", !(boolean) m.get("c"));
            adapterSelectGoodsMulti.notifyItemChanged(list.indexOf(m));
        } else {
            Intent intent = new Intent();
            intent.putExtra("data", ""+JsonHelper.getInstance().mapToJson(m));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
