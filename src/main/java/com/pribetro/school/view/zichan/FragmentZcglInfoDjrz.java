/*
 * Shows and edits one asset registration form. Without an id argument the form starts empty and is
 * saved as a new record. With an id argument it fetches that record, fills every field and saves
 * to the update route. Picker fields keep their display text in the view and the matching ids in
 * the view's tag, and getSaveParams reads both back into one request map. Category and building
 * trees are loaded once in initData to feed the wheel pickers, and picked images are compressed,
 * uploaded and collected in the images list. An optional attachment-info fragment receives three
 * fields on load and adds its own map on save, and a listener is told when a save returns code
 * 200.
 */
package com.pribetro.school.view.zichan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterZichanProduct;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.ListUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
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
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The host drives this fragment through save, setFragmentZcglInfoFjxx and
 * setOnDjrzSuccessListener. Everything else reacts to view clicks, activity results and network
 * callbacks, each of which writes straight into the form views, so the views themselves are the
 * form state that getSaveParams reads.
 */
public class FragmentZcglInfoDjrz extends BaseFragment{
    /**
     * Holds the search drop-down under the name field. showResultPopBySearch dismisses any popup
     * still open through this helper before showing a new one, so one search list is on screen at
     * a time.
     */
    private PopUtil popUtil;
    private int mode = 1;
    private BaseEditText fragment_zcgl_info_jbxx_zengzhilv;
    private BaseEditText fragment_zcgl_info_jbxx_bianzhilv;
    private ImageView fragment_zcgl_info_jbxx_ewm;
    private LinearLayout fragment_zcgl_info_jbxx_ewmll;
    private MediaContainer fragment_djrz_mc;
    private BaseEditText fragment_zcgl_info_jbxx_bianhao;
    private BaseTextView fragment_zcgl_info_jbxx_name;
    private BaseEditText fragment_zcgl_info_jbxx_guige;
    private BaseTextView fragment_zcgl_info_jbxx_leibie;
    private BaseTextView fragment_zcgl_info_jbxx_zerenren;
    private BaseTextView fragment_zcgl_info_jbxx_sydw;
    private BaseTextView fragment_zcgl_info_jbxx_sydd;
    private BaseEditText fragment_zcgl_info_jbxx_syddDetail;
    private BaseEditText fragment_zcgl_info_jbxx_gmjg;
    private BaseTextView fragment_zcgl_info_jbxx_gmrq;
    private BaseEditText fragment_zcgl_info_jbxx_sysm;
    private BaseEditText fragment_zcgl_info_jbxx_zhejiuday;
    private BaseEditText fragment_zcgl_info_jbxx_zhejiu;
    private BaseEditText fragment_zcgl_info_jbxx_dqjz;
    private BaseTextView fragment_zcgl_info_jbxx_ccrq;
    private BaseEditText fragment_zcgl_info_jbxx_cch;
    private BaseEditText fragment_zcgl_info_jbxx_sccj;
    private BaseEditText fragment_zcgl_info_jbxx_guobie;
    private BaseEditText fragment_zcgl_info_jbxx_jxs;
    private BaseEditText fragment_zcgl_info_jbxx_lxdh;
    private BaseTextView fragment_zcgl_info_jbxx_rksj;
    private BaseTextView fragment_zcgl_info_jbxx_bxrq;
    private BaseEditText fragment_zcgl_info_jbxx_lrr;
    private BaseEditText fragment_zcgl_info_jbxx_beizhu;

    /**
     * Category tree from getZclb, read by getNames and getIds through two nested propertyParamList
     * levels with name and id keys. getZclb replaces it with an empty list before requesting, and
     * it stays empty until that request succeeds, which keeps the category picker closed.
     */
    private List listType;//资产类别
    /**
     * Building tree from getBuildingData, each entry nesting its areas under the areas key. It
     * stays null until that request succeeds, and showBuildingsPicker refuses to open before then.
     */
    private List listBudidings;//建筑物
    /**
     * Image maps in grid order. setData builds entries carrying small and large maps with a url
     * key, and getSaveParams reads those same keys from every entry, uploaded results included, to
     * build the two comma-joined URL strings.
     */
    private List images;
    /**
     * Told after a save returns code 200. It may be null, in which case a successful save notifies
     * nobody.
     */
    private OnDjrzSuccessListener onDjrzSuccessListener;
    /**
     * Companion form for the same record. setData hands it technicalIndex, equipmentUse and
     * applicableMethod, and getSaveParams merges its getSaveMap result into the request. It
     * receives loaded values only if it is set before getData's answer arrives.
     */
    private FragmentZcglInfoFjxx fragmentZcglInfoFjxx;

    public OnDjrzSuccessListener getOnDjrzSuccessListener() {
        return onDjrzSuccessListener;
    }

    /**
     * Set by the host before save is called; without it a successful save ends with no
     * notification.
     */
    public void setOnDjrzSuccessListener(OnDjrzSuccessListener onDjrzSuccessListener) {
        this.onDjrzSuccessListener = onDjrzSuccessListener;
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into mView, with no parent, before super.onCreateView runs.
        // initView looks up every view through mView, so mView must hold the inflated layout by
        // the time initView runs.
        mView=inflater.inflate(R.layout.fragment_djrz,null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_zcgl_info_jbxx_zengzhilv = mView.findViewById(R.id.fragment_zcgl_info_jbxx_zengzhilv);
        fragment_zcgl_info_jbxx_bianzhilv = mView.findViewById(R.id.fragment_zcgl_info_jbxx_bianzhilv);
        fragment_zcgl_info_jbxx_ewm = mView.findViewById(R.id.fragment_zcgl_info_jbxx_ewm);
        fragment_zcgl_info_jbxx_ewmll = mView.findViewById(R.id.fragment_zcgl_info_jbxx_ewmll);
        fragment_djrz_mc = mView.findViewById(R.id.fragment_djrz_mc);
        fragment_djrz_mc.setAddResId(R.mipmap.property_add_picture);
        fragment_djrz_mc.setShowDelIcon(true);
        fragment_djrz_mc.setDelResId(R.drawable.delred);
        // Image grid: tapping the add tile opens the selector, tapping an image previews it, and
        // deleting removes the image from the grid and from images.
        fragment_djrz_mc.init(activity, 5, 4, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List mediaList, int position, Map item) {
                // The add tile is recognised by its type value type_add. Items built by setData
                // and addImageToMediaContainer carry type_img and so fall through to the preview
                // branch.
                String type = item.get("type")+"";
                if(type.equals("type_add")){
                    //添加图片
                    selectImage();
                }else{
                    mediaContainer.showMedia(mediaList,position,item);
                }
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List mediaList, Map item) {
                mediaContainer.delMedia(mediaList,item);
                // Removing by Map equality keeps images matched to what the grid shows. Without
                // this step the deleted picture's URLs would still be joined into the request by
                // getSaveParams.
                images.remove(item);
            }
        });
        fragment_djrz_mc.setShowAdd(true);
        fragment_zcgl_info_jbxx_bianhao = mView.findViewById(R.id.fragment_zcgl_info_jbxx_bianhao);
        fragment_zcgl_info_jbxx_name = mView.findViewById(R.id.fragment_zcgl_info_jbxx_name);
        fragment_zcgl_info_jbxx_guige = mView.findViewById(R.id.fragment_zcgl_info_jbxx_guige);
        fragment_zcgl_info_jbxx_leibie = mView.findViewById(R.id.fragment_zcgl_info_jbxx_leibie);
        fragment_zcgl_info_jbxx_zerenren = mView.findViewById(R.id.fragment_zcgl_info_jbxx_zerenren);
        fragment_zcgl_info_jbxx_sydw = mView.findViewById(R.id.fragment_zcgl_info_jbxx_sydw);
        fragment_zcgl_info_jbxx_sydd = mView.findViewById(R.id.fragment_zcgl_info_jbxx_sydd);
        fragment_zcgl_info_jbxx_syddDetail = mView.findViewById(R.id.fragment_zcgl_info_jbxx_syddDetail);
        fragment_zcgl_info_jbxx_gmjg = mView.findViewById(R.id.fragment_zcgl_info_jbxx_gmjg);
        fragment_zcgl_info_jbxx_gmrq = mView.findViewById(R.id.fragment_zcgl_info_jbxx_gmrq);
        fragment_zcgl_info_jbxx_sysm = mView.findViewById(R.id.fragment_zcgl_info_jbxx_sysm);
        fragment_zcgl_info_jbxx_zhejiuday = mView.findViewById(R.id.fragment_zcgl_info_jbxx_zhejiuday);
        fragment_zcgl_info_jbxx_zhejiu = mView.findViewById(R.id.fragment_zcgl_info_jbxx_zhejiu);
        fragment_zcgl_info_jbxx_dqjz = mView.findViewById(R.id.fragment_zcgl_info_jbxx_dqjz);
        fragment_zcgl_info_jbxx_ccrq = mView.findViewById(R.id.fragment_zcgl_info_jbxx_ccrq);
        fragment_zcgl_info_jbxx_cch = mView.findViewById(R.id.fragment_zcgl_info_jbxx_cch);
        fragment_zcgl_info_jbxx_sccj = mView.findViewById(R.id.fragment_zcgl_info_jbxx_sccj);
        fragment_zcgl_info_jbxx_guobie = mView.findViewById(R.id.fragment_zcgl_info_jbxx_guobie);
        fragment_zcgl_info_jbxx_jxs = mView.findViewById(R.id.fragment_zcgl_info_jbxx_jxs);
        fragment_zcgl_info_jbxx_lxdh = mView.findViewById(R.id.fragment_zcgl_info_jbxx_lxdh);
        fragment_zcgl_info_jbxx_rksj = mView.findViewById(R.id.fragment_zcgl_info_jbxx_rksj);
        fragment_zcgl_info_jbxx_bxrq = mView.findViewById(R.id.fragment_zcgl_info_jbxx_bxrq);
        fragment_zcgl_info_jbxx_lrr = mView.findViewById(R.id.fragment_zcgl_info_jbxx_lrr);
        fragment_zcgl_info_jbxx_beizhu = mView.findViewById(R.id.fragment_zcgl_info_jbxx_beizhu);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Date, category, person, unit, location and name views open their pickers through
        // onClick. The name field also searches as the user types, through the watcher below.
        setClickListener(fragment_zcgl_info_jbxx_ccrq,true);
        setClickListener(fragment_zcgl_info_jbxx_gmrq,true);
        setClickListener(fragment_zcgl_info_jbxx_rksj,true);
        setClickListener(fragment_zcgl_info_jbxx_bxrq,true);
        setClickListener(fragment_zcgl_info_jbxx_leibie,true);
        setClickListener(fragment_zcgl_info_jbxx_zerenren,true);
        setClickListener(fragment_zcgl_info_jbxx_sydd,true);
        setClickListener(fragment_zcgl_info_jbxx_sydw,true);
        setClickListener(fragment_zcgl_info_jbxx_name,true);

        fragment_zcgl_info_jbxx_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The focus check lets code fill the name without starting a search. The popup's
                // item click relies on this by clearing focus before it calls setText.
                if(fragment_zcgl_info_jbxx_name.hasFocus()){
                    showResultPopBySearch(fragment_zcgl_info_jbxx_name.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // popUtil and images are created before any request is sent, because the search callback
        // uses popUtil and setData and the upload callback use images.
        popUtil = new PopUtil();
        images = new ArrayList();
        // The category and building trees are requested now so the pickers have data by the time
        // the user taps them. Each picker checks its list first and shows a wait toast otherwise.
        getZclb();
        getBuildingData();
        // The arguments' id decides the mode for the whole fragment: with one it loads and later
        // updates that record; without (资产登记's host gives it arguments holding only its page
        // place) it starts empty and save inserts a new record.
        if(getArguments()!=null && getArguments().containsKey("id")){
            setMode(2);
            // setMode(2) runs before getData, so the read-only rows for number, QR code,
            // depreciation and creator are already visible when the fetched values are written
            // into them.
            getData();
        }else{
            setMode(1);
        }
    }

    public FragmentZcglInfoFjxx getFragmentZcglInfoFjxx() {
        return fragmentZcglInfoFjxx;
    }

    /**
     * Read by setData when a record loads and by getSaveParams on save. It is optional in both
     * places, which simply skip it when it is null.
     */
    public void setFragmentZcglInfoFjxx(FragmentZcglInfoFjxx fragmentZcglInfoFjxx) {
        this.fragmentZcglInfoFjxx = fragmentZcglInfoFjxx;
    }

    /**
     * Fetches one record by the id argument, with askServer.getPostInfo merged into the query. On
     * code 200 the body, converted to a map, goes to setData. Other codes go to apiNotDone, and
     * transport failures go to onFailer.
     */
    private void getData(){
        Map params = new HashMap();
        params.putAll(askServer.getPostInfo());
        if(getArguments()!=null)
            params.put("id",""+getArguments().get("id"));
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/property/getById", params, new AskServer.OnResult() {
            @Override
            public void complete() {

            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity entity = (ApiResultEntity) obj;
                if (entity.getCode() == 200) {
                    Map data = objToMap(entity.getBody());
                    setData(data);
                } else {
                    apiNotDone(entity);
                }

            }
        }, 0);
    }
    /**
     * Copies one record into the form. Text fields get formatNullTo_ of the server value. Picker
     * fields also get the matching id in their tag, which is the pair getSaveParams reads back. An
     * empty map returns early and leaves the form untouched.
     */
    private void setData(Map data){
        if(data.isEmpty()) return;
        fragment_zcgl_info_jbxx_bianhao.setText(StringUtil.formatNullTo_(""+data.get("num")));
        fragment_zcgl_info_jbxx_name.setText(StringUtil.formatNullTo_(""+data.get("name")));
        fragment_zcgl_info_jbxx_name.setTag(""+data.get("------"));
        fragment_zcgl_info_jbxx_guige.setText(StringUtil.formatNullTo_(""+data.get("model")));
        fragment_zcgl_info_jbxx_leibie.setText(StringUtil.formatNullTo_(""+data.get("propertyParamName")));
        // The category ids are stored as the server sent them. Picking from the category wheel
        // later replaces this tag with its own comma-joined ids.
        fragment_zcgl_info_jbxx_leibie.setTag(""+data.get("propertyParamIds"));
        fragment_zcgl_info_jbxx_ccrq.setText(StringUtil.formatNullTo_(""+data.get("productionDate")));
        fragment_zcgl_info_jbxx_cch.setText(StringUtil.formatNullTo_(""+data.get("productionNum")));
        fragment_zcgl_info_jbxx_sccj.setText(StringUtil.formatNullTo_(""+data.get("producer")));
        fragment_zcgl_info_jbxx_guobie.setText(StringUtil.formatNullTo_(""+data.get("nation")));
        fragment_zcgl_info_jbxx_gmjg.setText(StringUtil.formatNullTo_(""+data.get("price")));
        fragment_zcgl_info_jbxx_gmrq.setText(StringUtil.formatNullTo_(""+data.get("buyingDate")));
        fragment_zcgl_info_jbxx_jxs.setText(StringUtil.formatNullTo_(""+data.get("purchaser")));
        fragment_zcgl_info_jbxx_lxdh.setText(StringUtil.formatNullTo_(""+data.get("phone")));
        fragment_zcgl_info_jbxx_zerenren.setText(StringUtil.formatNullTo_(""+data.get("usingUserName")));
        // Responsible person, unit and location keep their ids in the tag. getSaveParams turns a
        // tag that reads null into an empty id before sending.
        fragment_zcgl_info_jbxx_zerenren.setTag(StringUtil.formatNullTo_(""+data.get("usingUserId")));
        fragment_zcgl_info_jbxx_sydw.setText(StringUtil.formatNullTo_(""+data.get("departmentName")));
        fragment_zcgl_info_jbxx_sydw.setTag(StringUtil.formatNullTo_(""+data.get("departmentId")));
        fragment_zcgl_info_jbxx_sydd.setText(StringUtil.formatNullTo_(""+data.get("locationName")));
        fragment_zcgl_info_jbxx_sydd.setTag(StringUtil.formatNullTo_(""+data.get("locationId")));
        fragment_zcgl_info_jbxx_syddDetail.setText(StringUtil.formatNullTo_(""+data.get("location")));
        fragment_zcgl_info_jbxx_rksj.setText(StringUtil.formatNullTo_(""+data.get("outTime")));
        fragment_zcgl_info_jbxx_bxrq.setText(StringUtil.formatNullTo_(""+data.get("maintainDate")));
        fragment_zcgl_info_jbxx_beizhu.setText(StringUtil.formatNullTo_(""+data.get("remark")));
        // The QR code image is loaded from codeUrl into the row that setMode(2) made visible.
        GlideUtil.setNormalBmp_fitCenter(activity,""+data.get("codeUrl"),fragment_zcgl_info_jbxx_ewm,true);
        fragment_zcgl_info_jbxx_sysm.setText(StringUtil.formatNullTo_(""+data.get("usingYears")));
        fragment_zcgl_info_jbxx_zhejiuday.setText(StringUtil.formatNullTo_(""+data.get("depreciation")));
        fragment_zcgl_info_jbxx_zhejiu.setText(StringUtil.formatNullTo_(""+data.get("alreadyDepreciated")));
        fragment_zcgl_info_jbxx_dqjz.setText(StringUtil.formatNullTo_(""+data.get("netValue")));
        fragment_zcgl_info_jbxx_lrr.setText(StringUtil.formatNullTo_(""+data.get("creatorName")));

        // Stored image URLs are comma-separated; each becomes one "type_img" item, and the
        // container and images are cleared first so a reload replaces what was shown.
        String largeImageUrl = data.get("largeImageUrl")==null?"":""+data.get("largeImageUrl");
        // Example: largeImageUrl a,b with smallImageUrl s1 gives two items. The first has small
        // url s1, and the second falls back to b because there is no second small entry.
        String[] imgs = largeImageUrl.split(",");
        String[] smallImgs = data.get("smallImageUrl")==null?new String[0]:(""+data.get("smallImageUrl")).split(",");
        if(imgs!=null){
            List imageData = new ArrayList();
            images.clear();
            for (int i = 0; i < imgs.length; i++) {
                // An empty large string splits into one empty entry, which is skipped here. A
                // record without images therefore ends with an empty grid and an empty images
                // list.
                if(imgs[i].equals("")) continue;
                Map image = new HashMap();
                image.put("type", "type_img");
                // img_url is what the grid displays. The large and small maps are what
                // getSaveParams serialises back into the two URL strings.
                image.put("img_url", "" + imgs[i]);
                image.put("url", imgs[i]);
                Map large = new HashMap();
                large.put("url", imgs[i]);
                Map small = new HashMap();
                small.put("url", i < smallImgs.length && !smallImgs[i].equals("") ? smallImgs[i] : imgs[i]);
                image.put("large", large);
                image.put("small", small);
                imageData.add(image);
                images.add(image);
            }
            fragment_djrz_mc.clearData();
            fragment_djrz_mc.addAll(imageData);
            fragment_djrz_mc.getAdapter().notifyDataSetChanged();
        }

        // The three attachment fields are forwarded as they came, nulls included, to the companion
        // fragment. The forwarding is skipped when no companion is set.
        Map<String,Object> param = new HashMap();
        param.put("technicalIndex",data.get("technicalIndex"));
        param.put("equipmentUse",data.get("equipmentUse"));
        param.put("applicableMethod",data.get("applicableMethod"));
        if(fragmentZcglInfoFjxx!=null){
            fragmentZcglInfoFjxx.setData(param);
        }

    }

    /**
     * Routes each view to its picker. The request codes passed here (2 dealer, 3 responsible
     * person, 4 unit, 5 goods) are matched in onActivityResult to decide which field a result
     * fills.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.fragment_zcgl_info_jbxx_zerenren://责任人
                selectPeople(3);
                break;
            case R.id.fragment_zcgl_info_jbxx_sydd://使用地点
                showBuildingsPicker();
                break;
            case R.id.fragment_zcgl_info_jbxx_sydw://使用单位
                selectSydw(4);
                break;
            case R.id.fragment_zcgl_info_jbxx_rksj://入库时间
                // An endYear of -1 keeps the current time as the latest selectable date. The
                // warranty date instead passes 2090 so that future years can be chosen.
                showDatePicker(fragment_zcgl_info_jbxx_rksj,-1);
                break;
            case R.id.fragment_zcgl_info_jbxx_leibie://资产类别
                showLeiBiePick();
                break;
            case R.id.fragment_zcgl_info_jbxx_ccrq://出厂日期
                showDatePicker(fragment_zcgl_info_jbxx_ccrq,-1);
                break;
            case R.id.fragment_zcgl_info_jbxx_gmrq://购买日期
                showDatePicker(fragment_zcgl_info_jbxx_gmrq,-1);
                break;
            case R.id.fragment_zcgl_info_jbxx_jxs://经销商
                selectPeople(2);
                break;
            case R.id.fragment_zcgl_info_jbxx_bxrq://保修日期
                showDatePicker(fragment_zcgl_info_jbxx_bxrq,2090);
                break;
            case R.id.fragment_zcgl_info_jbxx_name://名称
                selectZichan();
                break;
            default:
        }
    }

    /**
     * Opens the goods list in single-select mode without its add button. The chosen item comes
     * back as JSON in the data extra under request code 5.
     */
    private void selectZichan() {
        Intent intent = new Intent(activity, ActivitySelectGoodsMulti.class);
        intent.putExtra("canMultiSelect",false);
        intent.putExtra("showAdd",false);
        intent.putExtra("type","2");
        startActivityForResult(intent,5);
    }

    /**
     * 选择组织
     */
    private void selectSydw(int requestCode) {
        // Opens the organisation selector in organisation mode. Its result returns in the
        // orgNameAll and orgIdAll extras under the given request code, which is 4 from onClick.
        Intent intent = new Intent();
        intent.setClass(activity, ActivitySelectMechanismPeople.class);
        intent.putExtra("isOrganization",1);
        startActivityForResult(intent,requestCode);
    }
    /**
     * 选择人
     */
    private void selectPeople(int requestCode) {
        // Opens the person selector. The choice comes back through DataTransfer rather than the
        // intent, and is read under request code 2 or 3.
        Intent intent = new Intent(activity, ActivitySelectOrg.class);
        intent.putExtra("selectType", "1");
        intent.putExtra("type", "0");
        startActivityForResult(intent,requestCode);
    }
    //资产类别选择
    private void showLeiBiePick(){
        // listType is an empty list until getZclb succeeds, so a tap before then gets this toast
        // instead of an empty wheel.
        if(listType==null || listType.size()==0){
            ToastUtil.showToast("数据加载中，请稍后再试...");
            return;
        }
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);


        List<String> list1 = new ArrayList<>();
        List list2 = new ArrayList<>();
        List list3 = new ArrayList<>();

        List<String> list1_ids = new ArrayList<>();
        List list2_ids = new ArrayList<>();
        List list3_ids = new ArrayList<>();

        // Names and ids are flattened from the same tree with the same nesting keys, so one set of
        // option indexes addresses both. A change to one builder without the other would give a
        // label that does not match its ids.
        getNames(list1,list2,list3);
        getIds(list1_ids,list2_ids,list3_ids);

        new WheelPickerHelper().showThreePicker(activity, list1, list2, list3, false, false, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                //返回的分别是三个级别的选中位置

                String[] results = new WheelPickerHelper().getThreeCombinedResult(list1, list2, list3, option1, option2, option3, v);
                // The label always joins three parts with slashes, for example A/B/C.
                fragment_zcgl_info_jbxx_leibie.setText(results[0] + "/" + results[1] + "/" + results[2]);

                String[] results_ids = new WheelPickerHelper().getThreeCombinedResult(list1_ids, list2_ids, list3_ids, option1, option2, option3, v);
                // Example: ids 3, 17 and an empty entry give 3,17, with the trailing comma, and
                // then 3,17 once it is trimmed. That string becomes the tag that getSaveParams
                // sends as propertyParamIds.
                String IDs_ = "";
                if(results_ids!=null){
                    for (int i = 0; i < results_ids.length; i++) {
                        if(!results_ids[i].equals("")){
                            IDs_ += results_ids[i] + ",";
                        }
                    }
                }
                if(IDs_.length()!=0){
                    IDs_= IDs_.substring(0,IDs_.length()-1);
                }
                fragment_zcgl_info_jbxx_leibie.setTag(IDs_);
            }
        });
    }
    //使用地点
    private void showBuildingsPicker(){
        // listBudidings stays null until getBuildingData succeeds, so a tap before then only shows
        // this toast.
        if(listBudidings==null || listBudidings.size()==0){
            ToastUtil.showToast("数据加载中，请稍后再试...");
            return;
        }
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);
        List<String> list1 = new ArrayList();
        List list2 = new ArrayList();
        List<String> list1_ids = new ArrayList();
        List list2_ids = new ArrayList();
        // Two levels, buildings and their areas read under the areas key. The name and id lists
        // share their order, so the same two option indexes pick the matching ids.
        ListUtil.formatList1To2(listBudidings, list1, list2,"areas", "name", "name");
        ListUtil.formatList1To2(listBudidings, list1_ids, list2_ids,"areas", "id", "id");

        new WheelPickerHelper().showThreePicker(activity, list1, list2, null, false, false, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                //返回的分别是三个级别的选中位置

                String[] results = new WheelPickerHelper().getThreeCombinedResult(list1, list2, null, option1, option2, option3, v);
                // The label is building - area. The tag gets the two ids joined by a comma and is
                // sent as locationId.
                fragment_zcgl_info_jbxx_sydd.setText(results[0] + " - " + results[1]);

                String[] results_ids = new WheelPickerHelper().getThreeCombinedResult(list1_ids, list2_ids, null, option1, option2, option3, v);
                String IDs_ = "";
                if(results_ids!=null){
                    for (int i = 0; i < results_ids.length; i++) {
                        if(!results_ids[i].equals("")){
                            IDs_ += results_ids[i] + ",";
                        }
                    }
                }
                if(IDs_.length()!=0){
                    IDs_= IDs_.substring(0,IDs_.length()-1);
                }
                fragment_zcgl_info_jbxx_sydd.setTag(IDs_);
            }
        });
    }

    //年月日
    private void showDatePicker(BaseTextView textView,int endYear){
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);
        // The range starts in 1920 with month index 1, which Calendar counts from 0. It ends at
        // the current time unless endYear is given, in which case the end uses endYear with the
        // same month and day.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1920,1,1);
        Calendar endDate = Calendar.getInstance();
        if(endYear!=-1)
            endDate.set(endYear,1,1);
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The field stores the date part only. getSaveParams passes it through formatDate,
                // which appends a midnight time before sending.
                String result = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM-dd");
                textView.setText(result);
            }
        });
    }
    /**
     * Mode 1, a new record, enables the inputs and hides the number, QR code, depreciation months,
     * accumulated depreciation, net value and creator rows by hiding each input's parent row. Mode
     * 2 shows those rows and disables those inputs, and leaves every other field in whatever state
     * it already had.
     */
    private void setMode(int mode){
        if(mode==1){
            //新增 可编辑
            fragment_zcgl_info_jbxx_bianhao.setEnabled(true);
            fragment_zcgl_info_jbxx_name.setEnabled(true);
            fragment_zcgl_info_jbxx_guige.setEnabled(true);
            fragment_zcgl_info_jbxx_leibie.setEnabled(true);
            fragment_zcgl_info_jbxx_zerenren.setEnabled(true);
            fragment_zcgl_info_jbxx_sydw.setEnabled(true);
            fragment_zcgl_info_jbxx_sydd.setEnabled(true);
            fragment_zcgl_info_jbxx_gmjg.setEnabled(true);
            fragment_zcgl_info_jbxx_gmrq.setEnabled(true);

            //编号
            ((ViewGroup)fragment_zcgl_info_jbxx_bianhao.getParent()).setVisibility(View.GONE);
            //二维码
            fragment_zcgl_info_jbxx_ewmll.setVisibility(View.GONE);
            //编号
            fragment_zcgl_info_jbxx_bianhao.setEnabled(true);
            ((ViewGroup)fragment_zcgl_info_jbxx_bianhao.getParent()).setVisibility(View.GONE);
            //折旧月
            fragment_zcgl_info_jbxx_zhejiuday.setEnabled(true);
            ((ViewGroup)fragment_zcgl_info_jbxx_zhejiuday.getParent()).setVisibility(View.GONE);
            //累计折旧
            fragment_zcgl_info_jbxx_zhejiu.setEnabled(true);
            ((ViewGroup)fragment_zcgl_info_jbxx_zhejiu.getParent()).setVisibility(View.GONE);
            //当前净值
            fragment_zcgl_info_jbxx_dqjz.setEnabled(true);
            ((ViewGroup)fragment_zcgl_info_jbxx_dqjz.getParent()).setVisibility(View.GONE);
            //录入人
            fragment_zcgl_info_jbxx_lrr.setEnabled(true);
            ((ViewGroup)fragment_zcgl_info_jbxx_lrr.getParent()).setVisibility(View.GONE);
            fragment_zcgl_info_jbxx_dqjz.setEnabled(true);
            fragment_zcgl_info_jbxx_ccrq.setEnabled(true);
            fragment_zcgl_info_jbxx_cch.setEnabled(true);
            fragment_zcgl_info_jbxx_sccj.setEnabled(true);
            fragment_zcgl_info_jbxx_guobie.setEnabled(true);
            fragment_zcgl_info_jbxx_jxs.setEnabled(true);
            fragment_zcgl_info_jbxx_lxdh.setEnabled(true);
            fragment_zcgl_info_jbxx_rksj.setEnabled(true);
            fragment_zcgl_info_jbxx_bxrq.setEnabled(true);
            fragment_zcgl_info_jbxx_lrr.setEnabled(true);
            fragment_zcgl_info_jbxx_beizhu.setEnabled(true);
        }else if(mode==2) {
            //不可编辑
            //编号
            fragment_zcgl_info_jbxx_bianhao.setEnabled(false);
            ((ViewGroup)fragment_zcgl_info_jbxx_bianhao.getParent()).setVisibility(View.VISIBLE);
            //二维码
            fragment_zcgl_info_jbxx_ewmll.setVisibility(View.VISIBLE);
            //折旧月
            fragment_zcgl_info_jbxx_zhejiuday.setEnabled(false);
            ((ViewGroup)fragment_zcgl_info_jbxx_zhejiuday.getParent()).setVisibility(View.VISIBLE);
            //累计折旧
            fragment_zcgl_info_jbxx_zhejiu.setEnabled(false);
            ((ViewGroup)fragment_zcgl_info_jbxx_zhejiu.getParent()).setVisibility(View.VISIBLE);
            //当前净值
            fragment_zcgl_info_jbxx_dqjz.setEnabled(false);
            ((ViewGroup)fragment_zcgl_info_jbxx_dqjz.getParent()).setVisibility(View.VISIBLE);
            //录入人
            fragment_zcgl_info_jbxx_lrr.setEnabled(false);
            ((ViewGroup)fragment_zcgl_info_jbxx_lrr.getParent()).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Builds the request body from the form. Returns null after showing a toast when name, spec or
     * category is empty; callers must treat null as "do not save". Image URLs come only from the
     * images list, which holds the loaded images and the upload results added in onActivityResult.
     */
    public Map getSaveParams() {
        String smallUrls = "";
        String largeUrls = "";
        // Example: two images with small urls s1 and s2 give s1,s2, and then s1,s2 once the
        // trailing comma is trimmed. With no images both strings stay empty.
        for (int i = 0; i < images.size(); i++) {
            Map imagePath = (Map) images.get(i);
            Map smallImage = (Map) imagePath.get("small");
            Map largeImage = (Map) imagePath.get("large");
            smallUrls += smallImage.get("url") + ",";
            largeUrls += largeImage.get("url") + ",";
        }
        if(smallUrls.length()!=0){
            smallUrls = smallUrls.substring(0, smallUrls.length() - 1);
        }
        if(largeUrls.length()!=0){
            largeUrls = largeUrls.substring(0, largeUrls.length() - 1);
        }

        // Picker fields are read as text for names and as tag for ids. A view whose tag was never
        // set yields the string null, because getTag is concatenated with an empty string.
        String name = fragment_zcgl_info_jbxx_name.getText().toString();
        String nameId = fragment_zcgl_info_jbxx_name.getTag()+"";
        String guige = fragment_zcgl_info_jbxx_guige.getText().toString();
        String leibie = fragment_zcgl_info_jbxx_leibie.getText().toString();
        String leibieIds = fragment_zcgl_info_jbxx_leibie.getTag()+"";
        String productionDate = fragment_zcgl_info_jbxx_ccrq.getText().toString();
        // Each date field gains a time part here, and stays empty if it was empty or read null.
        productionDate = formatDate(productionDate);
        String productionNum = fragment_zcgl_info_jbxx_cch.getText().toString();
        String producer = fragment_zcgl_info_jbxx_sccj.getText().toString();
        String nation = fragment_zcgl_info_jbxx_guobie.getText().toString();
        String price = fragment_zcgl_info_jbxx_gmjg.getText().toString();
        String buyingDate = fragment_zcgl_info_jbxx_gmrq.getText().toString();
        buyingDate = formatDate(buyingDate);
        String usingYears = fragment_zcgl_info_jbxx_sysm.getText().toString();
        String purchaser = fragment_zcgl_info_jbxx_jxs.getText()+"";
        String phone = fragment_zcgl_info_jbxx_lxdh.getText().toString();
        String usingUserName = fragment_zcgl_info_jbxx_zerenren.getText().toString();
        String usingUserId = fragment_zcgl_info_jbxx_zerenren.getTag()+"";
        // Unset tags become empty ids for person, unit and location, so the request carries empty
        // strings rather than the word null.
        usingUserId = usingUserId.equals("null")?"":usingUserId;
        String departmentName = fragment_zcgl_info_jbxx_sydw.getText().toString();
        String departmentId = fragment_zcgl_info_jbxx_sydw.getTag()+"";
        departmentId = departmentId.equals("null")?"":departmentId;
        String locationName = fragment_zcgl_info_jbxx_sydd.getText().toString();
        String locationId = fragment_zcgl_info_jbxx_sydd.getTag()+"";
        locationId = locationId.equals("null")?"":locationId;
        String location = fragment_zcgl_info_jbxx_syddDetail.getText().toString();
        String outTime = fragment_zcgl_info_jbxx_rksj.getText().toString();
        outTime = formatDate(outTime);
        String maintainDate = fragment_zcgl_info_jbxx_bxrq.getText().toString();
        maintainDate = formatDate(maintainDate);
        String remark = fragment_zcgl_info_jbxx_beizhu.getText().toString();
        // The checks run in this order and the first empty field stops the build, so each save
        // attempt shows one toast at most.
        if (name.equals("")) {
            ToastUtil.showToast("请输入设备名称");
            return null;
        }
        if (guige.equals("")) {
            ToastUtil.showToast("请输入设备规格");
            return null;
        }
        if (leibie.equals("")) {
            ToastUtil.showToast("请选择设备类别");
            return null;
        }
        Map params = new HashMap();
        // collegeId and creator come from stored preferences, not from the form.
        params.put("collegeId", spUtil.getValue("collegeId", ""));
        params.put("name", name);//物品
        // Only edit mode carries the record id. This matches save, which chooses the update route
        // under the same argument test.
        if(getArguments()!=null && getArguments().containsKey("id")){
            params.put("id", getArguments().getString("id"));
        }
        params.put("model", guige);//规格型号名称
        params.put("propertyParamIds", leibieIds); //类别id字符串拼接逗号
        params.put("propertyParamName", leibie); //类别名称
        params.put("productionDate", productionDate);//出厂日期
        params.put("productionNum", productionNum);//出厂编号
        params.put("producer", producer);//生产厂家
        params.put("nation", nation);//国别
        params.put("smallImageUrl", smallUrls);//图片的地址 上传阿里云
        params.put("largeImageUrl",largeUrls);
        params.put("price", price);//购买价格
        params.put("buyingDate", buyingDate);//购买日期
        params.put("usingYears", usingYears);//使用年限
        params.put("purchaser", purchaser);//经销商
        params.put("phone", phone);//联系电话
        params.put("usingUserName", usingUserName);//责任人
        params.put("usingUserId", usingUserId);//责任人id
        params.put("departmentId", departmentId);//使用单位id
        params.put("departmentName", departmentName);//使用单位
        params.put("locationName", locationName);//使用地点
        params.put("locationId", locationId); //使用地点的id
        params.put("location", location);//使用地点的详细地址
        params.put("outTime", outTime);//入库时间
        params.put("maintainDate", maintainDate);//保修截止日期
        params.put("creator", spUtil.getValue("userId", ""));//用户的id
        params.put("remark", remark);//备注

        // The companion's map is merged last, so any key it shares with the form replaces the
        // form's value in the request.
        if(fragmentZcglInfoFjxx!=null){
            Map zichanFjxx = fragmentZcglInfoFjxx.getSaveMap();
            params.putAll(zichanFjxx);
        }
        return params;
    }

    /**
     * Returns an empty string for null, empty or the text null. A value without a colon, such as
     * yyyy-MM-dd, gets a space and 00:00:00 appended, while anything already containing a colon is
     * returned unchanged.
     */
    private String formatDate(String dateStr){
        if(dateStr==null || dateStr.equals("") || dateStr.equals("null"))
        {
            dateStr = "";
        }else{
            if (dateStr.contains(":")) {
                //已有时分秒
            } else {
                //无时分秒
                dateStr = dateStr + " 00:00:00";
            }
        }
        return dateStr;
    }

    /**
     * 保存数据
     */
    public void save(){
        // A null result means a required field was empty and a toast was already shown, so save
        // stops without a request.
        Map params = getSaveParams();
        if(params==null) return;
        Map headList = new HashMap();
        headList.putAll(askServer.getPostInfo());
        String router;
        // The endpoint follows the same rule as initData: no id in the arguments means insert,
        // otherwise update with the id that getSaveParams added from the arguments.
        if (getArguments() == null || !getArguments().containsKey("id")) {
            router = "/app/property/insertPropertyInfo";
        } else {
            router = "/app/property/updatePropertyInfo";
        }
        // The params are sent as a POST body, with the post info as headers. Code 200 notifies the
        // listener, other codes go to apiNotDone, and transport failures go to onFailer.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + router, params, headList, new AskServer.OnResult() {
            @Override
            public void complete() {

            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity entity = (ApiResultEntity) obj;
                if (entity.getCode() == 200) {
                    if(onDjrzSuccessListener!=null)
                        onDjrzSuccessListener.onSuccess();
                } else {
                    apiNotDone(entity);
                }

            }
        }, 0);
    }
    /**********************************************图片模块*****************************************/
    //选择图片
    private void selectImage() {
        // Opens the image selector for JPEG and PNG files. Its result is handled in
        // onActivityResult under request code 1.
        ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG), true, true, false, 9, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Image result: the selected paths are compressed, the files uploaded, and the returned
        // maps appended to images before the grid is rebuilt from all of images.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
            //选择图片返回
            if (data == null) {
                return;
            }
            List<String> mSelected = Matisse.obtainPathResult(data);
            if(mSelected==null || mSelected.size()==0) return;
            ImgCompressHelper.compressImgs(activity, mSelected, new ImgCompressHelper.OnCompressCompleteListener() {
                @Override
                public void OnCompressComplete(List<File> fs) {
                    //显示进度条
                    showLoading();
                    ALiUploadHelper.getInstance().asyncUpload(activity, fs, ALiUploadHelper.bucketName,null,new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> resultsS) {
                            //显示阿里返回的图片路径
                            images.addAll(resultsS);
                            // The whole images list is passed, not only the new results, because
                            // addImageToMediaContainer clears the grid first. Passing only the new
                            // results would drop the images shown before.
                            addImageToMediaContainer(images);
                        }

                        @Override
                        public void onFail(List<Map> resultsS, List<Map> resultsF) {
                            // onFail adds nothing to images, so neither the grid nor the next save
                            // picks up anything from a failed batch.
                            ToastUtil.showToast("上传失败");
                        }

                        @Override
                        public void onCompleted() {
                            stopLoading();
                        }
                    });
                }
            });
        }else if(requestCode == 2 && resultCode == Activity.RESULT_OK){
            // Person picks arrive through the static DataTransfer holder. The first entry of its
            // list is used, and the holder is cleared afterwards so a later result cannot read the
            // same pick again.
            Map selection = (Map) DataTransfer.getData();
            if(selection==null) return;
            List pickedList = (List) selection.get("list");
            if(pickedList==null || pickedList.size()==0) return;
            Map picked = (Map) pickedList.get(0);
            fragment_zcgl_info_jbxx_jxs.setText(""+picked.get("name"));
            // The chosen person's name fills the dealer field and their id goes into its tag.
            // getSaveParams sends only the text, as purchaser.
            fragment_zcgl_info_jbxx_jxs.setTag(""+picked.get("id"));
            DataTransfer.clearData();
        }else if(requestCode == 3 && resultCode == Activity.RESULT_OK){
            Map selection = (Map) DataTransfer.getData();
            if(selection==null) return;
            List pickedList = (List) selection.get("list");
            if(pickedList==null || pickedList.size()==0) return;
            Map picked = (Map) pickedList.get(0);
            fragment_zcgl_info_jbxx_zerenren.setText(""+picked.get("name"));
            // The responsible person's tag holds userId, which getSaveParams sends as usingUserId.
            fragment_zcgl_info_jbxx_zerenren.setTag(""+picked.get("userId"));

            // If the person has an organization, its full path also fills the unit field. A path
            // id such as 1-5-9 becomes 1,5,9, the comma form used by the other id tags.
            Map org = (Map) picked.get("organization");
            if(org!=null){
                fragment_zcgl_info_jbxx_sydw.setText(StringUtil.formatNullTo_(""+org.get("parentNameAll")));
                String parentIdAll = ""+org.get("parentIdAll");
                parentIdAll = parentIdAll.replace("-",",");
                fragment_zcgl_info_jbxx_sydw.setTag(parentIdAll);
            }
            DataTransfer.clearData();
        }else if(requestCode == 4 && resultCode == Activity.RESULT_OK){
            // The unit result arrives in intent extras rather than DataTransfer, and gets the same
            // dash-to-comma conversion as above.
            if(data==null) return;
            fragment_zcgl_info_jbxx_sydw.setText(""+data.getStringExtra("orgNameAll"));
            String orgIdAll = ""+data.getStringExtra("orgIdAll");
            orgIdAll = orgIdAll.replace("-",",");
            fragment_zcgl_info_jbxx_sydw.setTag(orgIdAll);
        }else if(requestCode == 5 && resultCode == Activity.RESULT_OK){
            // The goods pick fills name, id, category and spec from the JSON in the data extra.
            // Here the spec comes from the specs key, while the search popup reads it from model.
            Map g = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            if(g==null) return;
            fragment_zcgl_info_jbxx_name.setText(StringUtil.formatNullTo_(""+g.get("name")));
            fragment_zcgl_info_jbxx_name.setTag(""+g.get("id"));
            fragment_zcgl_info_jbxx_leibie.setText(""+StringUtil.formatNullTo_(""+g.get("propertyParamName")));
            fragment_zcgl_info_jbxx_leibie.setTag(""+StringUtil.formatNullTo_(""+g.get("propertyParamIds")));
            fragment_zcgl_info_jbxx_guige.setText(""+StringUtil.formatNullTo_(""+g.get("specs")));
        }
    }
    /**
     * Loads the building tree, with userId, collegeId and tokenId from preferences sent as query
     * params. On code 200 the body list replaces listBudidings; any other code leaves
     * listBudidings as it was.
     */
    private void getBuildingData(){
        Map params = new HashMap();
        params.put("userId",spUtil.getValue("userId",""));
        params.put("collegeId", spUtil.getValue("collegeId", ""));
        params.put("tokenId", spUtil.getValue("tokenId", ""));
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/setting/area/getPremises", params, new AskServer.OnResult() {
            @Override
            public void complete() {

            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity entity = (ApiResultEntity) obj;
                if (entity.getCode() == 200) {
                    List data = objToList(entity.getBody());
                    listBudidings = data;
                } else {
                    apiNotDone(entity);
                }

            }
        }, 0);
    }

    /**
     * Searches assets by the typed name, one request per text change while the field has focus.
     * The name goes in the body, and pageNo -1 goes in the headers together with getPostInfo.
     */
    private void showResultPopBySearch(String name) {
        Map params = new HashMap();
        Map headList = new HashMap();
        headList.putAll(askServer.getPostInfo());
        params.put("name", name);
        headList.put("pageNo", "-1");
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/property/getAllByNames",params,headList,new AskServer.OnResult() {
            @Override
            public void complete() {

            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity entity = (ApiResultEntity) obj;
                if (entity.getCode() == 200) {
                    // An answer to an earlier text (typed over, cleared or replaced by a pick) is dropped.
                    if (!name.equals(fragment_zcgl_info_jbxx_name.getText().toString())) return;
                    List data = objToList(entity.getBody());
                    // Any open popup is closed before the result is checked, so an empty answer
                    // leaves no stale list on screen.
                    if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
                        popUtil.getmPopWindow().dismiss();
                    }
                    if (data == null || data.size() == 0) {
                        return;
                    }
                    popUtil.showAsDropDown(activity, R.layout.pop_zichan_product, fragment_zcgl_info_jbxx_name, false, 0, 0, new PopUtil.OnGetPopViewListener() {
                        @Override
                        public void onGetPopView(View popView) {
                            TextView pop_goods_close = popView.findViewById(R.id.pop_goods_close);
                            pop_goods_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (popUtil.getmPopWindow() != null)
                                        popUtil.getmPopWindow().dismiss();
                                }
                            });
                            RecyclerView pop_goods_rv = popView.findViewById(R.id.pop_goods_rv);
                            pop_goods_rv.setLayoutManager(new LinearLayoutManager(activity));
                            // The adapter receives the result rows together with the searched
                            // text.
                            AdapterZichanProduct adapterZichanProduct = new AdapterZichanProduct(activity, data,name);
                            adapterZichanProduct.setOnItemClickListener(new AdapterZichanProduct.OnZichanItemClickListener() {
                                @Override
                                public void onItemClick(Map zichan) {
                                    // Focus is cleared before setText, so the watcher's focus
                                    // check skips a new search for the name just picked.
                                    fragment_zcgl_info_jbxx_name.clearFocus();
                                    //选中后显示
                                    fragment_zcgl_info_jbxx_name.setText(StringUtil.formatNullTo_("" + zichan.get("name")));
                                    fragment_zcgl_info_jbxx_name.setTag(""+zichan.get("id"));
                                    fragment_zcgl_info_jbxx_leibie.setText(""+StringUtil.formatNullTo_(""+zichan.get("propertyParamName")));
                                    // Picking an existing asset also fills category text and ids
                                    // and the spec, the same fields a pick from the goods list
                                    // fills.
                                    fragment_zcgl_info_jbxx_leibie.setTag(""+zichan.get("propertyParamIds"));
                                    fragment_zcgl_info_jbxx_guige.setText(""+StringUtil.formatNullTo_(""+zichan.get("model")));
                                    if (popUtil.getmPopWindow() != null)
                                        popUtil.getmPopWindow().dismiss();
                                }
                            });
                            pop_goods_rv.setAdapter(adapterZichanProduct);
                        }
                    });
                } else {
                    apiNotDone(entity);
                }

            }
        }, 0);
    }

    /**
     * listType is replaced by a fresh empty list at once, so the category picker shows its wait
     * toast until this request succeeds. On code 200 the propertyParams list from the body map
     * fills it. A failure or any other code shows a toast and leaves it empty.
     */
    private void getZclb(){
        listType = new ArrayList();
        Map params = new HashMap();
        params.put("collegeId", spUtil.getValue("collegeId", ""));
        params.put("tokenId", spUtil.getValue("tokenId", ""));
        params.put("userId", spUtil.getValue("userId", ""));
        params.put("type", 0);
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/property/getAllByCollegeId", params, new AskServer.OnResult() {
            @Override
            public void complete() {

            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
                ToastUtil.showToast("获取资产类别失败！");
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity entity = (ApiResultEntity) obj;
                if (entity.getCode() == 200) {
                    Map data = objToMap(entity.getBody());
                    if (data == null) return;
                    //类别
                    List propertyParams = (List) data.get("propertyParams");
                    listType.clear();
                    listType.addAll(propertyParams);
                } else {
                    apiNotDone(entity);
                    ToastUtil.showToast("获取资产类别失败！");
                }

            }
        }, 0);
    }

    /**
     * Marks each map in the given list as type_img and sets img_url from its url key, changing the
     * maps in place. It then replaces all of the grid's items with them, so callers pass the full
     * images list.
     */
    private void addImageToMediaContainer(List images) {
        //将图片显示到mediacontainer
        List imageData = new ArrayList();
        for (int i = 0; i < images.size(); i++) {
            Map imagePath = (Map) images.get(i);
            imagePath.put("type", "type_img");
            imagePath.put("img_url", "" + imagePath.get("url"));
            imageData.add(imagePath);
        }
        fragment_djrz_mc.clearData();
        fragment_djrz_mc.addAll(imageData);
        fragment_djrz_mc.getAdapter().notifyDataSetChanged();
    }


    //3级联动 获取ID
    private void getIds(List list1_ids, List list2_ids, List list3_ids) {
        // Flattens listType into three parallel id lists, nesting through propertyParamList at
        // both inner levels. It must use the same keys as getNames so that indexes line up with
        // the labels.
        ListUtil.formatList1To3(listType, list1_ids, list2_ids, list3_ids,"propertyParamList", "propertyParamList", "id", "id", "id");
    }


    //3级联动 获取名字
    private void getNames(List list1, List list2, List list3) {
        // Builds the three name lists that the category wheel shows, in the same order getIds
        // produces the ids.
        ListUtil.formatList1To3(listType, list1, list2, list3,"propertyParamList", "propertyParamList", "name", "name", "name");
    }
    /**
     * Callback for the host when save gets code 200. It carries no data, so the host reloads or
     * leaves as it needs.
     */
    public interface OnDjrzSuccessListener{
        void onSuccess();
    }

}
