/*
 * Runs a stock-in form that records a low-value goods item for the current base, and the same
 * screen also shows a read-only detail of an existing stock record. Typing a goods name queries
 * the server for matching goods, which appear in a suggestion panel, and for the last values used
 * at this base, which prefill unit, location and supplier. Brand and model come from server-backed
 * wheel pickers, the category comes from a picker activity, and dates come from a date wheel. Text
 * watchers keep the total price and the production date, shelf life and expiry date consistent
 * with each other. Save validates the required fields and posts every field as one map. When the
 * intent carries a "data" JSON whose "id" names a record, every input is disabled and filled from
 * the detail endpoint instead.
 */
package com.pribetro.school.view.yihaopin.lx;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupQuantityUnitSelection;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivitySelectDiZhiPinType;
import com.pribetro.school.view.yihaopin.lx.adapter.AdapterDZPWarehousing;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAddPurchaseGoods extends BaseActivity {

    /**
     * Recycler inside the suggestion panel that lists goods whose names match what was typed;
     * setListPopupWindow gives it its adapter.
     */
    private BaseRecyclerView lv_list;
    /**
     * Suggestion panel: getData shows it only when the name search returns rows, and it hides on
     * an empty name, an empty result, a picked row or either close control.
     */
    private LinearLayout ll_asset;
    private TextView ui_header_titleBar_unit;
    private BaseTextView btv_select_model;//型号
    private BaseTextView btv_select_brand;//品牌
    private BaseEditText bet_goodsName;//物品名称
    private BaseEditText bet_brandName;//品牌
    private BaseEditText bet_modelName;//型号
    private BaseEditText bet_quantity;//入库数量
    private TextView tv_unit;//数量单位
    private BaseEditText bet_unitPrice;//单价
    private BaseTextView btv_totalPrice;//总价
    private BaseEditText bet_shelfLife;//保质期(天)
    private BaseEditText bet_storageLocation;//存放位置
    private BaseEditText bet_supplier;//品牌供应商
    private BaseEditText bet_contactPerson;//供应商联系人
    private BaseEditText bet_contactPhone;//供应商联系人电话
    private BaseTextView btv_category;//物品类别
    private BaseTextView btv_productionDate;//物品生产日期
    private BaseTextView btv_expiryDate;//物品过期日期
    private ChooseMedia activity_wxsb_cm;//上传附件
    private MediaContainer activity_wangong_mc_hou;//附件

    /**
     * Adapter over the shared list field; it is created once, and only its backing list is
     * refilled.
     */
    private AdapterDZPWarehousing adapter;
    /**
     * Parent category id sent on save; it is filled either from a picked suggestion row or from
     * the category picker result, and stays empty if neither happened.
     */
    private String parentTypeId = "";

    /**
     * Record passed in through the intent extra; a non-null value switches the screen to read-only
     * detail mode.
     */
    private Map data;
    /**
     * One-shot flag that lets the goods-name watcher skip a single change made by code (a
     * suggestion pick or the detail load), so those changes do not start a new search; the watcher
     * resets it to true on the skipped change.
     */
    private boolean isData = true;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addpgoods);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Save action: it checks name, category, unit and quantity in that order and stops at the
        // first empty one with a toast, so brand, model, price, dates and attachments may all be
        // sent empty.
        setTitleParams("入库", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(bet_goodsName.getText().toString().trim())) {
                    ToastUtil.showToast("请输入物品名称");
                    return;
                }
                if ("".equals(btv_category.getText().toString().trim())) {
                    ToastUtil.showToast("请选择物品类别");
                    return;
                }
                if ("".equals(tv_unit.getText().toString().trim())) {
                    ToastUtil.showToast("请选择数量单位");
                    return;
                }
                if ("".equals(bet_quantity.getText().toString().trim())) {
                    ToastUtil.showToast("请输入入库数量");
                    return;
                }
                // Every value is sent as trimmed display text, so the server gets dates as
                // yyyy-MM-dd strings and the total as the two-decimal text calculateTotalPrice
                // wrote.
                Map map = new HashMap();
                map.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
                map.put("parentCategoryId", parentTypeId);
                // The category id lives in the view tag, not the text; it is set by a suggestion
                // pick or by the category picker result and is sent as formatted by StringUtil
                // when neither ran.
                map.put("categoryId", StringUtil.formatNullTo_(btv_category.getTag()));
                map.put("goodsName", bet_goodsName.getText().toString().trim());
                map.put("brandName", bet_brandName.getText().toString().trim());
                map.put("modelName", bet_modelName.getText().toString().trim());
                map.put("quantity", bet_quantity.getText().toString().trim());
                map.put("unit", tv_unit.getText().toString().trim());
                map.put("unitPrice", bet_unitPrice.getText().toString().trim());
                map.put("totalPrice", btv_totalPrice.getText().toString().trim());
                map.put("productionDate", btv_productionDate.getText().toString().trim());
                map.put("shelfLife", bet_shelfLife.getText().toString().trim());
                map.put("expiryDate", btv_expiryDate.getText().toString().trim());
                map.put("storageLocation", bet_storageLocation.getText().toString().trim());
                map.put("supplier", bet_supplier.getText().toString().trim());
                map.put("contactPerson", bet_contactPerson.getText().toString().trim());
                map.put("contactPhone", bet_contactPhone.getText().toString().trim());
                // Attachments go as one JSON string built from the media container's list, which
                // ChooseMedia fills in onActivityResult.
                map.put("attached", JsonHelper.getInstance().listToJson(activity_wangong_mc_hou.getPureList()));
                Map<String, Object> postInfo = askServer.getPostInfo();
                requestPostData(postInfo, map, "/app/lowValue/base/addGoodsToBase", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("提交成功");
                        // RESULT_OK tells the calling screen a record was added, so it can refresh
                        // before this screen closes.
                        activity.setResult(RESULT_OK);
                        activity.finish();
                    }
                });
            }
        });

        lv_list = findViewById(R.id.commList);
        lv_list.setLayoutManager(new LinearLayoutManager(activity));
        ll_asset = findViewById(R.id.ll_asset);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        // The subtitle shows the base name saved in preferences, matching the baseId that is sent
        // on save.
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName", ""));
        btv_select_model = findViewById(R.id.btv_select_model);
        btv_select_brand = findViewById(R.id.btv_select_brand);
        bet_goodsName = findViewById(R.id.bet_goodsName);
        bet_brandName = findViewById(R.id.bet_brandName);
        bet_modelName = findViewById(R.id.bet_modelName);
        bet_quantity = findViewById(R.id.bet_quantity);
        tv_unit = findViewById(R.id.tv_unit);
        bet_unitPrice = findViewById(R.id.bet_unitPrice);
        btv_totalPrice = findViewById(R.id.btv_totalPrice);
        bet_shelfLife = findViewById(R.id.bet_shelfLife);
        bet_storageLocation = findViewById(R.id.bet_storageLocation);
        bet_supplier = findViewById(R.id.bet_supplier);
        bet_contactPerson = findViewById(R.id.bet_contactPerson);
        bet_contactPhone = findViewById(R.id.bet_contactPhone);
        btv_category = findViewById(R.id.btv_category);
        btv_productionDate = findViewById(R.id.btv_productionDate);
        btv_expiryDate = findViewById(R.id.btv_expiryDate);
        activity_wangong_mc_hou = findViewById(R.id.activity_wangong_mc_hou);
        activity_wxsb_cm = findViewById(R.id.activity_wxsb_cm);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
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

        // Setting even a null listener makes the panel clickable, so taps on its empty area are
        // consumed instead of reaching the form fields underneath.
        ll_asset.setOnClickListener(null);
        // These six views are registered with the base class, and their ids are exactly the cases
        // handled in onClick below.
        setClickListener(tv_unit, true);
        setClickListener(btv_select_brand, true);
        setClickListener(btv_select_model, true);
        setClickListener(btv_category, true);
        setClickListener(btv_expiryDate, true);
        setClickListener(btv_productionDate, true);

        // Adding media is done through the ChooseMedia control, so the container's own add button
        // is hidden and the container only previews and deletes.
        activity_wxsb_cm.init(activity);
        activity_wangong_mc_hou.setShowAdd(false);
        activity_wangong_mc_hou.setDelResId(R.drawable.delred);
        activity_wangong_mc_hou.setShowDelIcon(true);
        activity_wangong_mc_hou.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mc, List pureList, int position, Map itemData) {
                mc.showMedia(pureList, position, itemData);
            }

            @Override
            public void onDelete(MediaContainer mc, List pureList, Map itemData) {
                mc.delMedia(pureList, itemData);
            }
        });
        // Every non-empty change to the name fires both the suggestion search and the last-values
        // lookup, one request each per keystroke.
        bet_goodsName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When isData is false, the change came from code, so no request is sent and the
                // flag is re-armed for the next user edit.
                if (isData) {
                    if (!"".equals(bet_goodsName.getText().toString())) {
                        getData();
                        getLastBaseGoodsInfo();
                    } else {
                        ll_asset.setVisibility(View.GONE);
                    }
                } else {
                    isData = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Editing the shelf life recomputes the expiry date from the production date; an empty
        // shelf life instead lets the expiry date recompute it.
        bet_shelfLife.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculateShelfLife();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Quantity and unit price each recompute the total on any change, so the total follows
        // whichever field was edited last.
        bet_quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculateTotalPrice();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bet_unitPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculateTotalPrice();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private List list;

    /**
     * Builds the suggestion adapter over the list field; getData later clears and refills that
     * same list object so the adapter keeps seeing it.
     */
    private void setListPopupWindow() {
        list = new ArrayList<>();
        adapter = new AdapterDZPWarehousing(activity, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Map itemData) {
                // Cleared before setText so the goods-name watcher does not treat the picked name
                // as typing and search again.
                isData = false;
                bet_goodsName.setText(StringUtil.formatNullTo_(itemData.get("goodsName")));
                bet_goodsName.setTag(StringUtil.formatNullTo_(itemData.get("goodsId")));
                bet_brandName.setText(StringUtil.formatNullTo_(itemData.get("brandName")));
                bet_brandName.setTag(StringUtil.formatNullTo_(itemData.get("brandId")));
                bet_modelName.setText(StringUtil.formatNullTo_(itemData.get("modelName")));
                bet_modelName.setTag(StringUtil.formatNullTo_(itemData.get("modelId")));
                // The category is shown as "parent/child" while the ids go into the tag and
                // parentTypeId, the same layout the category picker result uses.
                btv_category.setText(StringUtil.formatNullTo_(itemData.get("parentCategoryName")) + "/" + StringUtil.formatNullTo_(itemData.get("categoryName")));
                btv_category.setTag(StringUtil.formatNullTo_(itemData.get("categoryId")));
                parentTypeId = StringUtil.formatNullTo_(itemData.get("parentCategoryId"));
                ll_asset.setVisibility(View.GONE);
            }
        });
        lv_list.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        setListPopupWindow();
        // With no "data" extra the parse is expected to yield null and the form stays editable for
        // a new entry.
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if (data != null) {
            activity_wangong_mc_hou.setShowDelIcon(false);
            activity_wxsb_cm.setVisibility(View.GONE);
            // The title is reset with no action listener, so this mode has no save handler.
            setTitleParams("库存详情", null, null);
            bet_goodsName.setEnabled(false);
            bet_brandName.setEnabled(false);
            bet_modelName.setEnabled(false);
            bet_quantity.setEnabled(false);
            tv_unit.setEnabled(false);
            bet_unitPrice.setEnabled(false);
            btv_totalPrice.setEnabled(false);
            bet_shelfLife.setEnabled(false);
            bet_storageLocation.setEnabled(false);
            bet_supplier.setEnabled(false);
            bet_contactPerson.setEnabled(false);
            bet_contactPhone.setEnabled(false);
            btv_select_brand.setEnabled(false);
            btv_select_model.setEnabled(false);
            btv_category.setEnabled(false);
            btv_productionDate.setEnabled(false);
            btv_expiryDate.setEnabled(false);

            // The detail is loaded only after every input is disabled, so the filled values cannot
            // be edited.
            getDataInfo();
        }
    }

    private void getDataInfo() {

        // The response will set the goods name, and this flag makes the watcher skip that change
        // instead of searching and prefilling over the loaded record.
        isData = false;
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        postInfo.put("id", data.get("id"));
        requestGetData(postInfo, "/app/lowValue/base/getGoodsInStockDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The record's stockQuantity, not a stock-in quantity, is shown in the quantity
                // field, and the category ids are not stored, because nothing is saved in this
                // mode.
                Map m = objToMap(object);
                btv_category.setText(StringUtil.formatNullTo_(m.get("parentCategoryName")) + "/" + StringUtil.formatNullTo_(m.get("categoryName")));
                bet_goodsName.setText(StringUtil.formatNullTo_(m.get("goodsName")));
                bet_brandName.setText(StringUtil.formatNullTo_(m.get("brandName")));
                bet_modelName.setText(StringUtil.formatNullTo_(m.get("modelName")));
                bet_quantity.setText(StringUtil.formatNullTo_(m.get("stockQuantity")));
                tv_unit.setText(StringUtil.formatNullTo_(m.get("unit")));
                bet_unitPrice.setText(StringUtil.formatNullTo_(m.get("unitPrice")));
                btv_totalPrice.setText(StringUtil.formatNullTo_(m.get("totalPrice")));
                bet_shelfLife.setText(StringUtil.formatNullTo_(m.get("shelfLife")));
                bet_storageLocation.setText(StringUtil.formatNullTo_(m.get("storageLocation")));
                bet_supplier.setText(StringUtil.formatNullTo_(m.get("supplier")));
                bet_contactPerson.setText(StringUtil.formatNullTo_(m.get("contactPerson")));
                bet_contactPhone.setText(StringUtil.formatNullTo_(m.get("contactPhone")));
                btv_select_brand.setText(StringUtil.formatNullTo_(m.get("select_brand")));
                btv_select_model.setText(StringUtil.formatNullTo_(m.get("select_model")));
                btv_productionDate.setText(StringUtil.formatNullTo_(m.get("productionDate")));
                btv_expiryDate.setText(StringUtil.formatNullTo_(m.get("expiryDate")));
                // The attachment field arrives as text that is unwrapped and parsed into a list;
                // the container is replaced only when that list has items, otherwise it is left as
                // it was.
                String s = StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(m.get("attached")));
                List list = JsonHelper.getInstance().jsonToList(s);
                if (list != null && list.size() > 0) {
                    activity_wangong_mc_hou.clearData();
                    activity_wangong_mc_hou.addAll(list);
                    activity_wangong_mc_hou.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A new Intent is made on every tap, but only the category case uses it.
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btv_select_brand://品牌
                selectBrand();
                break;
            case R.id.btv_select_model:
                selectModel();
                break;
            case R.id.btv_category://物品类别
                intent.setClass(activity, ActivitySelectDiZhiPinType.class);
                // Request code 1 marks the category picker; onActivityResult treats every other
                // code as a media result.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_unit://数量单位
                PopupQuantityUnitSelection selectUnit = new PopupQuantityUnitSelection(activity, 49);
                selectUnit.toShow(tv_unit, null);
                break;
            case R.id.btv_productionDate://生产日期
                showDatePicker(btv_productionDate);
                break;
            case R.id.btv_expiryDate://过期日期
                showDatePicker(btv_expiryDate);
                break;
        }
    }

    /**
     * Brand options depend on the goods name, so the name must be filled first; the chosen brand's
     * name goes to the text and its id to the tag.
     */
    private void selectBrand() {
        if ("".equals(bet_goodsName.getText().toString().trim())) {
            ToastUtil.showToast("请先选择资产名称");
            return;
        }
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("goodsName", bet_goodsName.getText().toString().trim());
        requestGetData(postInfo, "/app/lowValue/goods/getBrandByGoodsName", new RequestData() {
            @Override
            public void onObject(Object object) {
                List dataList = objToList(object);
                // An empty brand list opens no picker and shows no message, so the brand field can
                // still be typed by hand.
                if (dataList.size() == 0) {
                    return;
                }
                final List strList = new ArrayList();
                for (Object o : dataList) {
                    Map map = objToMap(o);
                    strList.add(map.get("brandName"));
                }
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The picker index works for both lists because strList was built from
                        // dataList in the same order; for example, choosing index 2 takes the
                        // third brand name and the third row's id.
                        bet_brandName.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        Map map = objToMap(dataList.get(options1));
                        bet_brandName.setTag(map.get("id"));
                    }
                });
            }
        });
    }

    /**
     * Model options are looked up by both goods name and brand, so a brand must be present; the
     * model name comes from the row's "name" key rather than "modelName".
     */
    private void selectModel() {
        if ("".equals(bet_brandName.getText().toString().trim())) {
            ToastUtil.showToast("请先选择品牌");
            return;
        }
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("goodsName", bet_goodsName.getText().toString().trim());
        postInfo.put("brandName", bet_brandName.getText().toString().trim());
        requestGetData(postInfo, "/app/lowValue/goods/getModelByGoodsBrand", new RequestData() {
            @Override
            public void onObject(Object object) {
                List dataList = objToList(object);
                if (dataList.size() == 0) {
                    return;
                }
                final List strList = new ArrayList();
                for (Object o : dataList) {
                    Map map = objToMap(o);
                    strList.add(map.get("name"));
                }
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        bet_modelName.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        Map map = objToMap(dataList.get(options1));
                        bet_modelName.setTag(map.get("id"));
                    }
                });
            }
        });
    }

    /**
     * Both date fields share one wheel with a fixed range whose month argument is zero-based in
     * Calendar, and the picked date is written as yyyy-MM-dd.
     */
    private void showDatePicker(TextView textView) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 1, 1);
        selectedDate.set(2000, 1, 1);
        new WheelPickerHelper().showTimePicker(activity, selectedDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dt = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(dt);
                // Picking an expiry date clears the shelf life. That edit fires the shelf-life
                // watcher, and with the shelf life empty calculateShelfLife derives it from the
                // production and expiry dates.
                if (textView.getId() == R.id.btv_expiryDate) {
                    bet_shelfLife.setText("");
                }
                // A new production date recomputes the expiry date from the shelf life when one is
                // entered; otherwise it computes the shelf life from an existing expiry date.
                if (textView.getId() == R.id.btv_productionDate) {
                    calculateShelfLife();//计算保质期
                }
            }
        });
    }


    /**
     * Searches goods by the untrimmed name at a page size of 20, using the page value held by the
     * base class.
     */
    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        postInfo.put("goodsName", bet_goodsName.getText().toString());
        requestGetData(postInfo, "/app/lowValue/goods/getGoodsByGoodsName", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The shared list is cleared and refilled in place because the adapter holds this
                // exact list object.
                list.clear();
                list.addAll(objToList(objToMap(object).get("list")));
                if (list.size() == 0) {
                    ll_asset.setVisibility(View.GONE);
                    return;
                }
                // The adapter is refreshed only when rows exist; for an empty result the panel is
                // hidden and the stale rows are simply not shown.
                ll_asset.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Prefills unit, storage location and supplier from the last record of this goods name at the
     * current base, overwriting whatever the user had in those fields.
     */
    private void getLastBaseGoodsInfo() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        postInfo.put("goodsName", bet_goodsName.getText().toString());
        requestGetData(postInfo, "/app/lowValue/base/getLastBaseGoodsInfo", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                tv_unit.setText(StringUtil.formatNullTo_(map.get("unit")));
                bet_storageLocation.setText(StringUtil.formatNullTo_(map.get("storageLocation")));
                bet_supplier.setText(StringUtil.formatNullTo_(map.get("supplier")));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both the category picker and media selection.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("list"));
                // Every entry of the returned list overwrites the category text, tag and parent
                // id, so when several are returned the last one wins.
                for (Object o : list) {
                    btv_category.setText(StringUtil.formatNullTo_(objToMap(o).get("parentName")) + "/" + StringUtil.formatNullTo_(objToMap(o).get("name")));
                    btv_category.setTag(StringUtil.formatNullTo_(objToMap(o).get("id")));
                    parentTypeId = StringUtil.formatNullTo_(objToMap(o).get("parentId"));
                }
            } else {
                // Any other request code is passed to ChooseMedia, which puts the chosen media
                // into the attachment container; nothing else is done in the callback.
                activity_wxsb_cm.handOnActivityResult(activity_wangong_mc_hou, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
                    @Override
                    public void onComplete(List<Map> result) {
                    }
                });
            }
        }
    }

    //计算保质期
    private void calculateShelfLife() {
        // A is the production date, b the shelf life in days and c the expiry date; nothing
        // happens without a production date.
        String a = btv_productionDate.getText().toString().trim();
        String b = bet_shelfLife.getText().toString().trim();
        String c = btv_expiryDate.getText().toString().trim();
        if (!"".equals(a)) {
            if (!"".equals(b)) {
                Calendar calendar = Calendar.getInstance();
                Date once = null;
                try {
                    // The production date text is parsed with a two-digit year pattern and then
                    // added to.
                    once = new SimpleDateFormat("yy-MM-dd").parse(a);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.setTime(once);
                // Adding the days through the day field relies on Calendar's lenient rollover; for
                // example, the 28th plus 10 days moves into the next month.
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + Integer.parseInt(b));
                String twiceTime = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                // This setText does not re-enter the method, because the expiry field has no
                // watcher.
                btv_expiryDate.setText(twiceTime);//将生产日期加上保质期计算后放入过期日期中
            } else if (!"".equals(c)) {
                long[] times = DateUtil.dateDiff("yyyy-MM-dd", c, a);//计算日期前后差距
                bet_shelfLife.setText(times[0] + "");//将计算得到的日期差距放入保质期中
            }
        }
    }

    //计算总价
    private void calculateTotalPrice() {
        // Computes the total only when both fields are non-empty; if either is empty, the previous
        // total is left as it was.
        String a = bet_quantity.getText().toString().trim();
        String b = bet_unitPrice.getText().toString().trim();
        if (!"".equals(a) && !"".equals(b)) {
            try {
                // Quantity must be a whole number, while the price may have decimals: "3" and
                // "2.5" give 7.50, but a quantity of "1.5" throws, is caught, and leaves the total
                // unchanged.
                Double total = Integer.parseInt(a) * Double.parseDouble(b);
                btv_totalPrice.setText(String.format("%.2f", total));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
