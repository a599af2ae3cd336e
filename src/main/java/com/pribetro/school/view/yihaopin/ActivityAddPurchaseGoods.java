/*
 * Creates a new stock-in record for one goods item, or shows and edits an existing record when a
 * JSON "data" extra is passed. initData reads the "type" and "data" extras; in edit mode it locks
 * most fields through setDisable and loads the saved record from an endpoint chosen by type, and
 * in both modes it loads categories into listType for the category picker. Fields are filled by
 * typing, by a search popup on the name view, by wheel pickers, or by child activities whose
 * results come back through onActivityResult under request codes 0, 1, 2 and 4. Picked images are
 * compressed, uploaded and added to the MediaContainer. save validates the views, builds the
 * request body from their text and tags, and posts to the update or the create endpoint depending
 * on whether data is set.
 */
package com.pribetro.school.view.yihaopin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterGoods;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivitySelectGoodsMulti;
import com.pribetro.school.view.weixiu.ActivitySelectOrg;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Several views hold a display text and, through setTag, an id; save reads goodsId, categoryId,
 * operator and supplierId from the tags, so any code that sets one of these texts must also set
 * the matching tag.
 */
public class ActivityAddPurchaseGoods extends BaseActivity {
    private TextView title;
    private BaseEditText activity_addpgoods_oneprice;
    private BaseEditText activity_addpgoods_bzq;
    private BaseTextView activity_addpgoods_name;
    private BaseTextView activity_addpgoods_leibie;
    private BaseEditText activity_addpgoods_xinghao;
    private BaseEditText activity_addpgoods_guige;
    private BaseEditText activity_addpgoods_addnum;
    private BaseTextView activity_addpgoods_totalprice;
    private BaseTextView activity_addpgoods_ccrq;
    private BaseTextView activity_addpgoods_rkry;
    private BaseTextView activity_addpgoods_gys;
    private BaseEditText activity_addpgoods_cfwz;
    private MediaContainer activity_addpgoods_mc;
    private RelativeLayout back;
    private RelativeLayout right;
    /**
     * Set only when the "data" extra parses to a map; a non-null value selects edit mode in
     * initData, getData and save.
     */
    private Map data;//传递过来的数据
    private PopUtil popUtil;
    /**
     * Category entries, each a map read for "name" and "id" by showLeiBiePicker; getWplb replaces
     * it with an empty list before its request, so the picker refuses to open until the response
     * has filled it.
     */
    private List listType;//物品类别

    private String[] ids;
    /**
     * Built as "" + extra, so a missing extra becomes the text "null", which matches neither
     * branch in getData.
     */
    private String type = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addpgoods);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title = (TextView) findViewById(R.id.ui_header_titleBar_midtv);
        activity_addpgoods_oneprice = (BaseEditText) findViewById(R.id.activity_addpgoods_oneprice);
        activity_addpgoods_bzq = (BaseEditText) findViewById(R.id.activity_addpgoods_bzq);
        activity_addpgoods_name = (BaseTextView) findViewById(R.id.activity_addpgoods_name);
        activity_addpgoods_leibie = (BaseTextView) findViewById(R.id.activity_addpgoods_leibie);
        activity_addpgoods_xinghao = (BaseEditText) findViewById(R.id.activity_addpgoods_xinghao);
        activity_addpgoods_guige = (BaseEditText) findViewById(R.id.activity_addpgoods_guige);
        // Model and spec start disabled and are filled from the chosen goods, by the search popup
        // or the goods selector result; in edit mode setDisable enables model again.
        activity_addpgoods_xinghao.setEnabled(false);
        activity_addpgoods_guige.setEnabled(false);
        activity_addpgoods_addnum = (BaseEditText) findViewById(R.id.activity_addpgoods_addnum);
        activity_addpgoods_totalprice = (BaseTextView) findViewById(R.id.activity_addpgoods_totalprice);
        activity_addpgoods_ccrq = (BaseTextView) findViewById(R.id.activity_addpgoods_ccrq);
        activity_addpgoods_rkry = (BaseTextView) findViewById(R.id.activity_addpgoods_rkry);
        activity_addpgoods_gys = (BaseTextView) findViewById(R.id.activity_addpgoods_gys);
        activity_addpgoods_cfwz = (BaseEditText) findViewById(R.id.activity_addpgoods_cfwz);
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        //图片
        activity_addpgoods_mc = (MediaContainer) findViewById(R.id.activity_addpgoods_mc);
        activity_addpgoods_mc.setShowAdd(true);
        activity_addpgoods_mc.setAddResId(R.mipmap.property_add_picture);
        activity_addpgoods_mc.setShowDelIcon(true);
        activity_addpgoods_mc.setDelResId(R.drawable.delred);
        // The add tile carries type "type_add", and clicking it opens the image selector whose
        // paths are read in the requestCode 4 branch of onActivityResult; any other tile opens the
        // media viewer, and delete removes the item from the container's list.
        activity_addpgoods_mc.init(activity, 10, 4, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List pureList, int position, Map item) {
                if (("" + item.get("type")).equals("type_add")) {
                    selectImgs();
                } else {
                    mediaContainer.showMedia(pureList, position, item);
                }
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List pureList, Map item) {
                mediaContainer.delMedia(pureList, item);
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_addpgoods_name, true);
        setClickListener(activity_addpgoods_leibie, true);
        setClickListener(activity_addpgoods_ccrq, true);
        setClickListener(activity_addpgoods_rkry, true);
        setClickListener(activity_addpgoods_gys, true);
        //搜索PopUtil
        activity_addpgoods_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (activity_addpgoods_name.hasFocus()) {
                    showResultPopBySearch(activity_addpgoods_name.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Recomputes total = price × quantity, formatted to two decimals by NumFormat; for example
        // 12.5 and 3 give 37.5. If either text fails to parse (such as an empty field), the catch
        // keeps 0 for the quantity, so the total becomes 0.
        activity_addpgoods_oneprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                double oneprice = 0;
                double addcount = 0;
                try {
                    oneprice = Double.parseDouble(activity_addpgoods_oneprice.getText().toString());
                    addcount = Double.parseDouble(activity_addpgoods_addnum.getText().toString());
                } catch (Exception e) {
                }
                String total = NumFormat.formatDoubleToString(oneprice * addcount, 2);
                activity_addpgoods_totalprice.setText(total);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same computation as the price watcher, so an edit to either field refreshes the total.
        // In setData the quantity and price setText calls each fire a recompute, and then the
        // server's totalPrice overwrites the result.
        activity_addpgoods_addnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                double oneprice = 0;
                double addcount = 0;
                try {
                    oneprice = Double.parseDouble(activity_addpgoods_oneprice.getText().toString());
                    addcount = Double.parseDouble(activity_addpgoods_addnum.getText().toString());
                } catch (Exception e) {
                }
                String total = NumFormat.formatDoubleToString(oneprice * addcount, 2);
                activity_addpgoods_totalprice.setText(total);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Chooses which endpoint getData reads the edit-mode record from.
        type = "" + getIntent().getStringExtra("type");
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        popUtil = new PopUtil();
        // setDisable runs before getData so the container list is cleared and its add tile hidden
        // before the loaded images arrive.
        if (data != null) {
            title.setText("" + data.get("goodsName"));
            setDisable();
            getData();
        }
        //获取物品类别
        getWplb();
    }

    //获取数据
    private void getData() {
        // Type "1" reads from storeStream and "2" from store; any other value leaves url empty, so
        // only AskServer.url_pro is requested.
        String url = "";
        if (type.equals("1")) {
            url = "/app/lv/storeStream/getById";
        } else if (type.equals("2")) {
            url = "/app/lv/store/getById";
        }
        // Common post parameters are copied first, then the record id from the passed data is
        // added.
        Map info = new HashMap();
        info.putAll(askServer.getPostInfo());
        if (data != null) {
            info.put("id", "" + data.get("id"));
        }
        // The loading indicator shown here is stopped in complete().
        showLoading();
        askServer.request_get(activity, "api", AskServer.url_pro + url, info, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity bean = (ApiResultEntity) object;
                if (bean.getCode() == 200) {
                    // objToMap converts the body; setData returns early when the result is null.
                    setData(objToMap(bean.getBody()));
                } else {
                    apiNotDone(bean);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    //设置数据
    private void setData(Map data) {
        // This parameter hides the data field, so here data means the loaded record, not the
        // intent extra.
        if (data == null) {
            return;
        }
        // Each text goes through formatNullTo_, and the id tags are kept so save can send them
        // unchanged.
        activity_addpgoods_name.setText(StringUtil.formatNullTo_("" + data.get("goodsName")));
        activity_addpgoods_name.setTag(StringUtil.formatNullTo_("" + data.get("goodsId")));
        activity_addpgoods_leibie.setText(StringUtil.formatNullTo_("" + data.get("categoryName")));
        activity_addpgoods_leibie.setTag(StringUtil.formatNullTo_("" + data.get("categoryId")));
        activity_addpgoods_xinghao.setText(StringUtil.formatNullTo_("" + data.get("model")));
        activity_addpgoods_guige.setText(StringUtil.formatNullTo_("" + data.get("specs")));
        activity_addpgoods_addnum.setText(StringUtil.formatNullTo_("" + data.get("num")));
        activity_addpgoods_oneprice.setText(StringUtil.formatNullTo_("" + data.get("price")));
        activity_addpgoods_totalprice.setText(StringUtil.formatNullTo_("" + data.get("totalPrice")));
        activity_addpgoods_ccrq.setText(StringUtil.formatNullTo_("" + data.get("productTime")));
        activity_addpgoods_bzq.setText(StringUtil.formatNullTo_("" + data.get("qualityDay")));
        activity_addpgoods_rkry.setText(StringUtil.formatNullTo_("" + data.get("operatorName")));
        activity_addpgoods_rkry.setTag(StringUtil.formatNullTo_("" + data.get("operator")));
        activity_addpgoods_gys.setText(StringUtil.formatNullTo_("" + data.get("supplierName")));
        activity_addpgoods_gys.setTag(StringUtil.formatNullTo_("" + data.get("supplierId")));
        activity_addpgoods_cfwz.setText(StringUtil.formatNullTo_("" + data.get("location")));
        // imageUrl is JSON text, passed through disloadLayerOfList before parsing. Each entry is
        // marked "type_img" so the container shows it as an image and not as the add tile.
        // clearData runs before addAll so a second load does not duplicate the images.
        List imgs = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList("" + data.get("imageUrl")));
        if (imgs != null) {
            List finalImgs = new ArrayList();
            for (int i = 0; i < imgs.size(); i++) {
                Map img = (Map) imgs.get(i);
                img.put("type", "type_img");
                img.put("img_url", "" + img.get("img_url"));
                finalImgs.add(img);
            }
            activity_addpgoods_mc.clearData();
            activity_addpgoods_mc.addAll(finalImgs);
            activity_addpgoods_mc.getAdapter().notifyDataSetChanged();
        }
    }

    //选择图片
    private void selectImgs() {
        ImgSelector.select(activity, MimeType.ofImage(), true, true, false, 9, 4);
    }

    //设置不可编辑
    private void setDisable() {
        // In edit mode only model and quantity stay editable. A disabled view receives no clicks,
        // so the name, category, date, person and supplier selectors cannot be opened.
        activity_addpgoods_name.setEnabled(false);
        activity_addpgoods_leibie.setEnabled(false);
        activity_addpgoods_xinghao.setEnabled(true);
        activity_addpgoods_guige.setEnabled(false);
        activity_addpgoods_addnum.setEnabled(true);
        activity_addpgoods_oneprice.setEnabled(false);
        activity_addpgoods_totalprice.setEnabled(false);
        activity_addpgoods_ccrq.setEnabled(false);
        activity_addpgoods_bzq.setEnabled(false);
        activity_addpgoods_rkry.setEnabled(false);
        activity_addpgoods_gys.setEnabled(false);
        activity_addpgoods_cfwz.setEnabled(false);
        activity_addpgoods_mc.setShowDelIcon(false);
        // Clearing the list and hiding the add and delete icons leaves the images view-only;
        // setData fills them afterwards.
        activity_addpgoods_mc.getList().clear();
        activity_addpgoods_mc.setShowAdd(false);
        activity_addpgoods_mc.getAdapter().notifyDataSetChanged();
        // The right header button triggers save; outside edit mode its visibility is left as the
        // layout sets it.
        right.setVisibility(View.VISIBLE);
    }

    //拉取物品数据
    private void showResultPopBySearch(String keyword) {
        Map info = new HashMap();
        info.putAll(askServer.getPostInfo());
        info.put("param", keyword);
        info.put("pageNo", "-1");
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/lv/goods/getByCode", info, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity bean = (ApiResultEntity) object;
                if (bean.getCode() == 200) {
                    List data = objToList(bean.getBody());
                    // Any popup already showing is dismissed before the result is checked, so an
                    // empty result leaves no stale list on screen.
                    if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
                        popUtil.getmPopWindow().dismiss();
                    }
                    if (data == null || data.size() == 0) {
                        return;
                    }
                    // The popup drops down under the name view, and its list adapter receives both
                    // the results and the search keyword.
                    popUtil.showAsDropDown(activity, R.layout.pop_goods, activity_addpgoods_name, false, 0, 0, new PopUtil.OnGetPopViewListener() {
                        @Override
                        public void onGetPopView(View view) {
                            TextView close = (TextView) view.findViewById(R.id.pop_goods_close);
                            close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (popUtil.getmPopWindow() != null)
                                        popUtil.getmPopWindow().dismiss();
                                }
                            });
                            RecyclerView rv = (RecyclerView) view.findViewById(R.id.pop_goods_rv);
                            rv.setLayoutManager(new LinearLayoutManager(activity));
                            AdapterGoods adapter = new AdapterGoods(activity, data, keyword);
                            adapter.setOnItemClickListener(new AdapterGoods.OnItemClickListener() {
                                @Override
                                public void onItemClick(Map item) {
                                    // Focus is cleared before setText so the name watcher does not
                                    // start a new search. The goods fields follow, with
                                    // qualityTime written to activity_addpgoods_bzq, which save
                                    // sends as qualityDay.
                                    activity_addpgoods_name.clearFocus();
                                    activity_addpgoods_name.setText(StringUtil.formatNullTo_("" + item.get("name")));
                                    activity_addpgoods_name.setTag("" + item.get("id"));
                                    activity_addpgoods_leibie.setText("" + StringUtil.formatNullTo_("" + item.get("categoryName")));
                                    activity_addpgoods_leibie.setTag("" + StringUtil.formatNullTo_("" + item.get("categoryId")));
                                    activity_addpgoods_guige.setText("" + StringUtil.formatNullTo_("" + item.get("specs")));
                                    activity_addpgoods_xinghao.setText("" + StringUtil.formatNullTo_("" + item.get("model")));
                                    activity_addpgoods_bzq.setText(StringUtil.formatNullTo_("" + item.get("qualityTime")));
                                    if (popUtil.getmPopWindow() != null)
                                        popUtil.getmPopWindow().dismiss();
                                }
                            });
                            rv.setAdapter(adapter);
                        }
                    });
                } else {
                    apiNotDone(bean);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    @Override
    public void onClick(View view) {
        // Clicks on the views registered in bindListener arrive here and are routed by view id.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();

                break;
            case R.id.activity_addpgoods_name://名称
                // Opens the goods selector in single-choice mode without its add option; the
                // result returns under request code 0.
                selectGoods();
                break;
            case R.id.activity_addpgoods_leibie:
                showLeiBiePicker();
                break;
            case R.id.activity_addpgoods_ccrq:
                showDatePicker(activity_addpgoods_ccrq);
                break;
            case R.id.activity_addpgoods_rkry://入库人员
                selectPerson();
                break;
            case R.id.activity_addpgoods_gys://供应商
                selectGongYingShang();
                break;
        }
    }

    //选择物品
    private void selectGoods() {
        Intent intent = new Intent(activity, ActivitySelectGoodsMulti.class);
        intent.putExtra("canMultiSelect", false);
        intent.putExtra("showAdd", false);
        intent.putExtra("type", "0");
        startActivityForResult(intent, 0);
    }

    //选择供应商
    private void selectGongYingShang() {
        // An unset tag gives the text "null", so both checks are needed to require a chosen goods
        // item; its id limits the supplier list, which returns under request code 2.
        String goodsId = "" + activity_addpgoods_name.getTag();
        if (goodsId.equals("") || goodsId.equals("null")) {
            ToastUtil.showToast("请先选择物品");
            return;
        }
        Intent intent = new Intent(activity, ActivitySelectGongYongShang.class);
        intent.putExtra("goodsId", goodsId);
        startActivityForResult(intent, 2);
    }

    //选择入库人员
    private void selectPerson() {
        // The person selector returns under request code 1 and passes its result through
        // DataTransfer rather than the intent.
        Intent intent = new Intent(activity, ActivitySelectOrg.class);
        intent.putExtra("type", "0");
        intent.putExtra("selectType", "1");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches match the request codes of the calls that started them: 0 goods, 1 person, 2
        // supplier, 4 images; results that are not RESULT_OK are ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // The goods selector returns one goods item as a JSON map in the "data" extra; its
            // fields fill the same views as the search popup item click.
            Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            if (map == null) {
                return;
            }
            activity_addpgoods_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
            activity_addpgoods_name.setTag("" + map.get("id"));
            activity_addpgoods_leibie.setText("" + StringUtil.formatNullTo_("" + map.get("categoryName")));
            activity_addpgoods_leibie.setTag("" + StringUtil.formatNullTo_("" + map.get("categoryId")));
            activity_addpgoods_guige.setText("" + StringUtil.formatNullTo_("" + map.get("specs")));
            activity_addpgoods_xinghao.setText("" + StringUtil.formatNullTo_("" + map.get("model")));
            activity_addpgoods_bzq.setText(StringUtil.formatNullTo_("" + map.get("qualityTime")));
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The person result is read from the static DataTransfer holder and cleared at once so
            // a later result cannot reuse it; only the first entry of its "list" is used.
            Map obj = (Map) DataTransfer.getData();
            DataTransfer.clearData();
            if (obj == null) {
                return;
            }
            List list = (List) obj.get("list");
            if (list == null || list.size() == 0) {
                return;
            }
            Map item = (Map) list.get(0);
            activity_addpgoods_rkry.setText("" + item.get("name"));
            activity_addpgoods_rkry.setTag("" + item.get("id"));
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The supplier result is a JSON list in the "data" extra; only its first entry is
            // used.
            List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if (list == null || list.size() == 0) {
                return;
            }
            Map item = (Map) list.get(0);
            activity_addpgoods_gys.setText("" + item.get("name"));
            activity_addpgoods_gys.setTag("" + item.get("id"));
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            //图片选择
            if (data == null) {
                return;
            }
            // Picked paths are compressed first; the loading indicator runs from the end of
            // compression until the upload reports completion.
            List<String> images = Matisse.obtainPathResult(data);
            ImgCompressHelper.compressImgs(activity, images, new ImgCompressHelper.OnCompressCompleteListener() {
                @Override
                public void OnCompressComplete(List<File> list_Compress) {
                    showLoading();
                    //上传图片
                    ALiUploadHelper.getInstance().asyncUpload(activity, list_Compress, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> listSuccess) {
                            // Each uploaded map gets type "type_img" and an img_url copied from
                            // its "url", which save later reads from the container's pure list;
                            // the new images are appended to those already shown.
                            List imgs = new ArrayList();
                            for (int i = 0; i < listSuccess.size(); i++) {
                                Map img = listSuccess.get(i);
                                img.put("type", "type_img");
                                img.put("img_url", img.get("url"));
                                imgs.add(img);
                            }
                            activity_addpgoods_mc.addAll(imgs);
                            activity_addpgoods_mc.getAdapter().notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(List<Map> listFail, List<Map> listSuccess) {
                            // On failure only a toast is shown; the listSuccess items of a partial
                            // failure are not added to the container.
                            ToastUtil.showToast("上传失败");
                        }

                        @Override
                        public void onCompleted() {
                            stopLoading();
                        }
                    });
                }
            });
        }
    }

    //保存
    private void save() {
        String goodsName = activity_addpgoods_name.getText().toString();
        // Ids come from view tags through "" +, so an unset tag is sent as the text "null".
        String goodsId = "" + activity_addpgoods_name.getTag();
        String categoryName = "" + activity_addpgoods_leibie.getText().toString();
        String categoryId = "" + activity_addpgoods_leibie.getTag();
        String model = activity_addpgoods_xinghao.getText().toString();
        String specs = activity_addpgoods_guige.getText().toString();
        String num = activity_addpgoods_addnum.getText().toString();
        String totalPrice = activity_addpgoods_totalprice.getText().toString();
        String productTime = activity_addpgoods_ccrq.getText().toString();
        String operatorId = "" + activity_addpgoods_rkry.getTag();
        String supplierName = "" + activity_addpgoods_gys.getText().toString();//供应商
        String supplierId = "" + activity_addpgoods_gys.getTag();
        String price = activity_addpgoods_oneprice.getText().toString();
        String qualityDay = activity_addpgoods_bzq.getText().toString();
        String location = activity_addpgoods_cfwz.getText().toString();
        // Checks run in this order, and the first empty value shows its toast and stops the save.
        if (goodsName.equals("")) {
            ToastUtil.showToast("物品名称不能为空");
            return;
        }
        if (categoryId.equals("")) {
            ToastUtil.showToast("请选择物品类别");
            return;
        }
        if (model.equals("")) {
            ToastUtil.showToast("请输入物品型号");
            return;
        }
        if (specs.equals("")) {
            ToastUtil.showToast("请输入物品规格");
            return;
        }
        if (num.equals("")) {
            ToastUtil.showToast("请输入入库数量");
            return;
        }
        if (totalPrice.equals("")) {
            ToastUtil.showToast("请输入单价");
            return;
        }
        // Only img_url is copied into new maps, so the "type" markers used by the container are
        // not sent.
        List imgs = new ArrayList();
        for (int i = 0; i < activity_addpgoods_mc.getPureList().size(); i++) {
            Map img = (Map) activity_addpgoods_mc.getPureList().get(i);
            Map newImg = new HashMap();
            newImg.put("img_url", img.get("img_url"));
            imgs.add(newImg);
        }
        Map body = new HashMap();
        Map info = new HashMap();
        String url = "";
        // In edit mode the query parameters also carry goodsId, storeId (the record id), model and
        // num; the body below is built the same way in both modes.
        if (data != null) {
            //修改入库
            url = "/app/lv/storeStream/updateWarehousingDetail";
            info.put("goodsId", "" + data.get("goodsId"));
            info.put("storeId", "" + data.get("id"));
            info.put("model", model);
            info.put("num", num);
        } else {
            //新增入库
            url = "/app/lv/storeStream";
        }
        // collegeId comes from the stored preferences.
        body.put("collegeId", spUtil.getValue("collegeId", ""));
        body.put("operateType", "1");
        body.put("goodsName", goodsName);
        body.put("goodsId", goodsId);
        body.put("categoryName", categoryName);
        body.put("categoryId", categoryId);
        body.put("model", model);
        body.put("specs", specs);
        body.put("num", num);
        body.put("price", price);
        body.put("totalPrice", totalPrice);
        body.put("productTime", productTime);
        body.put("qualityDay", qualityDay);
        // The operator sent is the selected person, or the stored userId of the current user when
        // none is selected.
        body.put("operator", (operatorId.equals("") || operatorId.equals("null")) ? spUtil.getValue("userId", "") : operatorId);
        body.put("supplierName", supplierName);
        body.put("supplierId", supplierId);
        body.put("imageUrl", JsonHelper.getInstance().listToJson(imgs));
        body.put("location", location);

        // Common post parameters are added after the edit-mode keys, so a shared key would replace
        // the value set above.
        info.putAll(askServer.getPostInfo());
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, body, info, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity bean = (ApiResultEntity) object;
                // RESULT_OK lets the calling screen know the record changed before this screen
                // closes.
                if (bean.getCode() == 200) {
                    ToastUtil.showToast("操作成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    apiNotDone(bean);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    //获取物品类别
    private void getWplb() {
        // The list is replaced before the request, so showLeiBiePicker shows its waiting toast
        // until the response arrives; entries are read from the "list" key of the body.
        listType = new ArrayList();
        Map body = new HashMap();
        body.put("name", "");
        Map info = new HashMap();
        info.putAll(askServer.getPostInfo());
        info.put("pageNo", "-1");
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/lv/category/getPage", body, info, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity bean = (ApiResultEntity) object;
                if (bean.getCode() == 200) {
                    Map obj = objToMap(bean.getBody());
                    if (obj == null) {
                        return;
                    }
                    List list = (List) obj.get("list");
                    if (list == null) {
                        return;
                    }
                    // Clearing before addAll keeps a repeated load from duplicating categories.
                    listType.clear();
                    listType.addAll(list);
                } else {
                    apiNotDone(bean);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    //日期选择器
    private void showDatePicker(TextView data) {
        // Hides the keyboard before the picker opens; the chosen date is written to the given view
        // as "yyyy-MM-dd HH:mm:ss", and save sends that text as productTime.
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 1, 1);
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, true, true, true, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:ss");
                data.setText(time);
            }
        });

    }

    //显示类别选择器
    private void showLeiBiePicker() {
        // Guards against opening the picker before getWplb has filled listType.
        if (listType == null || listType.size() == 0) {
            ToastUtil.showToast("数据加载中，请稍后再试...");
            return;
        }
        inputManager.hideSoftInput(100);
        // Names are added in listType order, so the picked index options1 maps back to the same
        // entry; for example, picking index 2 sets the text and tag from listType.get(2).
        List types = new ArrayList();
        for (int i = 0; i < listType.size(); i++) {
            types.add("" + ((Map) listType.get(i)).get("name"));
        }
        WheelPickerHelper pickerHelper = new WheelPickerHelper();
        pickerHelper.showOnePicker(activity, types, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                Map m = (Map) listType.get(options1);
                activity_addpgoods_leibie.setText("" + m.get("name"));
                activity_addpgoods_leibie.setTag("" + m.get("id"));
            }
        });
    }

    /**
     * Left empty; this activity sets no field data at this step.
     */
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
