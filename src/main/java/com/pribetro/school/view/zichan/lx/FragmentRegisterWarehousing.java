/*
 * Shows and submits a form that registers a new asset or edits, approves, hands out or returns an
 * existing one. initView finds the widgets, bindListener wires the pickers, watchers and media
 * container, and initData either loads the record named by the "id" argument or fills in the
 * current user as applicant. Each selectable field keeps its label as text and its server id in
 * the view tag. Pickers, server lookups and child-activity results write those values, and save
 * reads them back into a request. Shared state is dataMap for the loaded record, the type and
 * premise id fields, and the isData flag, which stops programmatic name changes from starting a
 * suggestion search.
 */
package com.pribetro.school.view.zichan.lx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterRegisterWarehousing;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupQuantityUnitSelection;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.ActivitySelectFloor;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.setting.lx.ActivitySelectAssetType;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;

import io.rong.imageloader.utils.L;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host passes the mode in the arguments "id", "type", "collect", "return", "check", "page",
 * "operateType", "applyId", "isUserApply" and "approveStatus". It calls save with a map that it
 * may pre-fill, for example with "returnStatus".
 */
public class FragmentRegisterWarehousing extends BaseFragment {
    private LinearLayout ll_asset;
    private BaseRecyclerView lv_list;
    /**
     * The adapter and its backing list feed the suggestion dropdown (lv_list inside ll_asset).
     * getData clears and refills the same list instance, so the adapter must keep that reference.
     */
    private AdapterRegisterWarehousing adapter;
    private List list;
    private LinearLayout ll_predictReturnTime, ll_returnTime, ll_startUseTime;
    private BaseTextView btv_predictReturnTime, btv_operateType, btv_returnTime, btv_startUseTime, btv_usePeople, btv_nickName;//预计归还时间、操作类型、归还时间、开始使用时间、使用人、申请人
    private BaseTextView btv_dqjz, btv_zjr, btv_yzj;//当期净值、日折旧率、已折旧金额
    private BaseTextView btv_select_brand, btv_select_model;
    private BaseEditText bet_contactPhone, bet_useLife, bet_price, bet_manufactor, bet_contactPerson;
    private BaseTextView btv_country, btv_repairDueDate, btv_productionDate, btv_purchaseDate, btv_useDepartmentName, btv_assetTypeName;
    private BaseTextView btv_approveStatus;
    private BaseEditText bet_address, bet_remark;
    private BaseEditText bet_name, bet_identityCode, bet_brandName, bet_supplier;
    private EditText   bet_assetName, et_nummer,et_laiyuan;
    private BaseTextView btv_fangxiang;
    private LinearLayout ll_jd, ll_shenfen,ll_shuliang,ll_jingfei,ll_fangxiang;
    private BaseTextView btv_areaId, btv_sourceType;

    private TextView tv_quantityUnit;

    /**
     * parentTypeId comes from the loaded record, a picked suggestion or the asset-type result.
     * premiseId comes from the loaded record or the area result. save sends both.
     */
    private String parentTypeId = "", premiseId = "";
    /**
     * These are set by a picked suggestion and by the asset-type result. save sends them,
     * overriding the map, only on the insert path where there is no "id" argument.
     */
    private String typeName = "" , parentId = "", typeId = "",parentTypeName = "";
    /**
     * Nation list cache, filled on the first country tap. If it is still null or empty, the next
     * tap requests it again.
     */
    private List listGB;
    private MediaContainer activity_wangong_mc_hou;
    private ChooseMedia activity_wxsb_cm;
    /**
     * When false, the next text change on bet_assetName skips the search and sets the flag back to
     * true. Code that fills the name itself clears the flag first, so exactly one change event is
     * swallowed.
     */
    private boolean isData = true;//输入是否回显

    /**
     * Holds the record loaded by getDataInfo. On the update path save merges the form map over it
     * and sends everything, so keys the form does not show go back to the server as they were
     * loaded.
     */
    public Map dataMap = new HashMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must hold the inflated layout before the super call, because initView and the
        // listeners all look widgets up through mView.
        mView = inflater.inflate(R.layout.fragment_register_warehousing, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        lv_list = mView.findViewById(R.id.commList);
        lv_list.setLayoutManager(new LinearLayoutManager(activity));
        ll_asset = mView.findViewById(R.id.ll_asset);
        ll_predictReturnTime = mView.findViewById(R.id.ll_predictReturnTime);
        // The predicted-return row starts hidden and is shown only when the use type is the borrow
        // option.
        ll_predictReturnTime.setVisibility(View.GONE);
        btv_startUseTime = mView.findViewById(R.id.btv_startUseTime);
        btv_predictReturnTime = mView.findViewById(R.id.btv_predictReturnTime);
        btv_operateType = mView.findViewById(R.id.btv_operateType);
        ll_returnTime = mView.findViewById(R.id.ll_returnTime);
        btv_returnTime = mView.findViewById(R.id.btv_returnTime);
        ll_startUseTime = mView.findViewById(R.id.ll_startUseTime);
        ll_jd = mView.findViewById(R.id.ll_jd);

        btv_dqjz = mView.findViewById(R.id.btv_dqjz);
        btv_yzj = mView.findViewById(R.id.btv_yzj);
        btv_zjr = mView.findViewById(R.id.btv_zjr);

        btv_select_brand = mView.findViewById(R.id.btv_select_brand);
        btv_select_model = mView.findViewById(R.id.btv_select_model);
        btv_usePeople = mView.findViewById(R.id.btv_usePeople);
        bet_manufactor = mView.findViewById(R.id.bet_manufactor);
        btv_repairDueDate = mView.findViewById(R.id.btv_repairDueDate);
        btv_useDepartmentName = mView.findViewById(R.id.btv_useDepartmentName);
        bet_address = mView.findViewById(R.id.bet_address);
        btv_areaId = mView.findViewById(R.id.btv_areaId);
        bet_contactPhone = mView.findViewById(R.id.bet_contactPhone);
        bet_contactPerson = mView.findViewById(R.id.bet_contactPerson);
        bet_useLife = mView.findViewById(R.id.bet_useLife);
        bet_price = mView.findViewById(R.id.bet_price);
        btv_assetTypeName = mView.findViewById(R.id.btv_assetTypeName);
        btv_country = mView.findViewById(R.id.btv_country);
        tv_quantityUnit = mView.findViewById(R.id.tv_quantityUnit);
        bet_identityCode = mView.findViewById(R.id.bet_identityCode);
        bet_name = mView.findViewById(R.id.bet_name);
        bet_brandName = mView.findViewById(R.id.bet_brandName);
        btv_productionDate = mView.findViewById(R.id.btv_productionDate);
        bet_supplier = mView.findViewById(R.id.bet_supplier);
        bet_assetName = mView.findViewById(R.id.bet_assetName);
        btv_nickName = mView.findViewById(R.id.btv_nickName);
        btv_sourceType = mView.findViewById(R.id.btv_sourceType);
        bet_remark = mView.findViewById(R.id.bet_remark);
        btv_purchaseDate = mView.findViewById(R.id.btv_purchaseDate);
        btv_approveStatus = mView.findViewById(R.id.btv_approveStatus);
        activity_wangong_mc_hou = mView.findViewById(R.id.activity_wangong_mc_hou);
        activity_wxsb_cm = mView.findViewById(R.id.activity_wxsb_cm);
        et_nummer = mView.findViewById(R.id.et_nummer);
        et_laiyuan = mView.findViewById(R.id.et_laiyuan);
        btv_fangxiang = mView.findViewById(R.id.btv_fangxiang);//使用方向
        ll_shenfen = mView.findViewById(R.id.ll_shenfen);
        ll_shuliang = mView.findViewById(R.id.ll_shuliang);
        ll_jingfei = mView.findViewById(R.id.ll_jingfei);
        ll_fangxiang = mView.findViewById(R.id.ll_fangxiang);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Only when isUserApply is 1 is the applicant field clickable. It then opens the people
        // selector with request code 5 and shows an arrow drawable.
        if (getArguments().getInt("isUserApply",0) == 1){//个人申请
            setClickListener(btv_nickName, true);
            Drawable nav_up = getResources().getDrawable(R.drawable.nav_btn);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());//必须设置图片大小，否则不显示
            btv_nickName.setCompoundDrawables(null, null, nav_up, null);
        }
        // The funding and direction rows are shown in every mode. The quantity row is shown only
        // when the "type" argument is "4", the same condition save uses to require a count.
        ll_jingfei.setVisibility(View.VISIBLE);
        ll_fangxiang.setVisibility(View.VISIBLE);
        Log.e("=====>>","bindListener: " +StringUtil.formatNullTo_(getArguments().getString("type")));
        // formatNullTo_ wraps the argument before equals, so a missing "type" does not reach
        // equals as null.
        if (StringUtil.formatNullTo_(getArguments().getString("type")).equals("4")) {
            ll_shuliang.setVisibility(View.VISIBLE);
        }else {
            ll_shuliang.setVisibility(View.GONE);
        }
        // Both close controls just hide the suggestion panel. The list contents stay until the
        // next search.
        mView.findViewById(R.id.iv_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_asset.setVisibility(View.GONE);
            }
        });
        mView.findViewById(R.id.tv_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_asset.setVisibility(View.GONE);
            }
        });
        // Passing null still makes the panel clickable, so taps on its background are consumed and
        // do not reach the form underneath.
        ll_asset.setOnClickListener(null);
        // onClick below dispatches on the ids of every view registered here.
        setClickListener(btv_returnTime, true);
        setClickListener(tv_quantityUnit, true);
        setClickListener(btv_operateType, true);
        setClickListener(btv_predictReturnTime, true);
        setClickListener(btv_startUseTime, true);
        setClickListener(btv_select_model, true);
        setClickListener(btv_select_brand, true);
        setClickListener(btv_useDepartmentName, true);
        setClickListener(btv_areaId, true);
        setClickListener(btv_usePeople, true);
        setClickListener(btv_purchaseDate, true);
        setClickListener(btv_country, true);
        setClickListener(btv_assetTypeName, true);
        setClickListener(btv_productionDate, true);
        setClickListener(btv_sourceType, true);
        setClickListener(btv_fangxiang, true);
        setClickListener(btv_repairDueDate, true);
        // The chooser is initialised here, and unhandled request codes in onActivityResult go to
        // it so picked media land in activity_wangong_mc_hou.
        activity_wxsb_cm.init(activity);
        // The attachment container has no add tile. It shows delete icons, opens a preview on tap
        // and removes an item on delete.
        activity_wangong_mc_hou.setShowAdd(false);
        activity_wangong_mc_hou.setDelResId(R.drawable.delred);
        activity_wangong_mc_hou.setShowDelIcon(true);
        activity_wangong_mc_hou.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List data, int position, Map ni) {
                mediaContainer.showMedia(data, position, ni);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List data, Map ni) {
                mediaContainer.delMedia(data, ni);
            }
        });
        bet_assetName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With isData set, each non-empty edit sends a new search request, and clearing
                // the field hides the dropdown. With it cleared, this one event is ignored and the
                // flag is restored.
                if (isData) {
                    if (!"".equals(bet_assetName.getText().toString())) {
                        getData();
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

        // Touching the container moves focus onto it, taking focus away from any edit field.
        // Returning false lets the touch continue to its normal handlers.
        ll_jd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 失去焦点
                ll_jd.setFocusable(true);
                ll_jd.setFocusableInTouchMode(true);
                ll_jd.requestFocus();
                return false;
            }
        });

        et_nummer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A count above 1 hides the identity-code row because one code cannot describe
                // several items. For example "3" hides it and "1" or "0" shows it. Empty text
                // leaves the row as it was.
                if (!StringUtil.formatNullTo_(s.toString()).equals("")) {
                    if (Integer.parseInt(s.toString()) > 1){
                        ll_shenfen.setVisibility(View.GONE);// 资产身份码
                    }else {
                        ll_shenfen.setVisibility(View.VISIBLE);// 资产身份码
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The suggestion adapter is built here, before any text change can trigger getData and
        // fill its list.
        KeyBoardUtil.setKeyboard(activity);
        setListPopupWindow();
        // With an "id" argument the record is loaded. Otherwise the applicant defaults to the
        // logged-in user: the name comes from stored preferences and the id tag from the request's
        // base info.
        if (getArguments().getString("id", null) != null) {
            getDataInfo();
        } else {
            btv_nickName.setText(SPUtil.getInstance().getValue("realName", ""));
            btv_nickName.setTag(askServer.getPostInfo().get("userId"));
        }


    }


    /**
     * Requests the record by id and copies each field into the form. Selection fields get both a
     * display text and an id tag so save can send the ids back.
     */
    private void getDataInfo() {
        Map info = askServer.getPostInfo();
        info.put("id", getArguments().getString("id", ""));
        requestGetData(info, "/app/assetInfo/getById", new RequestData() {
            @Override
            public void onObject(Object data) {
                // Cleared before bet_assetName is set below, so loading the name does not start a
                // suggestion search.
                isData = false;
                dataMap = objToMap(data);
                // Count, funding source and use direction are loaded only in mode "4", matching
                // the fields save sends only in that mode.
                if (StringUtil.formatNullTo_(getArguments().getString("type")).equals("4")) {
                    et_nummer.setText(StringUtil.formatNullTo_(dataMap.get("count")));// 数量
                    et_laiyuan.setText(StringUtil.formatNullTo_(dataMap.get("fundsSource")));//资金来源
                    btv_fangxiang.setText(StringUtil.formatNullTo_(dataMap.get("useDirectionName")));// 使用方向
                    btv_fangxiang.setTag(dataMap.get("useDirection"));
                }
                bet_assetName.setText(StringUtil.formatNullTo_(dataMap.get("assetName")));
                bet_assetName.setTag(dataMap.get("assetNameId"));
                parentTypeId = StringUtil.formatNullTo_(dataMap.get("parentTypeId"));

                // The type label is "parent/child". For example parentTypeName "Furniture" and
                // typeName "Desk" show "Furniture/Desk", and the tag keeps typeId.
                btv_assetTypeName.setText(StringUtil.formatNullTo_(dataMap.get("parentTypeName")) + "/" + StringUtil.formatNullTo_(dataMap.get("typeName")));
                btv_assetTypeName.setTag(dataMap.get("typeId"));
                bet_brandName.setText(StringUtil.formatNullTo_(dataMap.get("brandName")));
                bet_brandName.setTag(dataMap.get("brandId"));
                btv_nickName.setText(StringUtil.formatNullTo_(dataMap.get("applyUserName")));
                btv_nickName.setTag(dataMap.get("applyUser"));
                bet_name.setText(StringUtil.formatNullTo_(dataMap.get("modelName")));
                bet_name.setTag(dataMap.get("modelId"));
                tv_quantityUnit.setText(StringUtil.formatNullTo_(dataMap.get("quantityUnit")));
                btv_productionDate.setText(StringUtil.formatNullTo_(dataMap.get("productionDate")));
                bet_identityCode.setText(StringUtil.formatNullTo_(dataMap.get("identityCode")));
                bet_manufactor.setText(StringUtil.formatNullTo_(dataMap.get("manufactor")));
                btv_country.setText(StringUtil.formatNullTo_(dataMap.get("country")));
                bet_price.setText(StringUtil.formatNullTo_(dataMap.get("price")));//原值
                btv_purchaseDate.setText(StringUtil.formatNullTo_(dataMap.get("purchaseDate")));
                bet_useLife.setText(StringUtil.formatNullTo_(dataMap.get("useLife")));//使用年限
                bet_supplier.setText(StringUtil.formatNullTo_(dataMap.get("supplier")));
                bet_contactPerson.setText(StringUtil.formatNullTo_(dataMap.get("contactPerson")));
                bet_contactPhone.setText(StringUtil.formatNullTo_(dataMap.get("contactPhone")));
                bet_contactPhone.setText(StringUtil.formatNullTo_(dataMap.get("contactPhone")));
                btv_usePeople.setText(StringUtil.formatNullTo_(dataMap.get("usePeople")));
                btv_usePeople.setTag(dataMap.get("usePeopleId"));
                btv_useDepartmentName.setTag(dataMap.get("useDepartment"));
                btv_useDepartmentName.setText(StringUtil.formatNullTo_(dataMap.get("useDepartmentName")));
                btv_areaId.setTag(dataMap.get("areaId"));
                // The area label joins area and premise names. The area id goes in the tag and the
                // premise id goes in premiseId for save.
                btv_areaId.setText(StringUtil.formatNullTo_(dataMap.get("areaName")) + "/" + StringUtil.formatNullTo_(dataMap.get("premiseName")));
                premiseId = StringUtil.formatNullTo_(dataMap.get("premiseId"));
                bet_address.setText(StringUtil.formatNullTo_(dataMap.get("address")));
                btv_sourceType.setText(StringUtil.formatNullTo_(dataMap.get("sourceType")));
                btv_repairDueDate.setText(StringUtil.formatNullTo_(dataMap.get("repairDueDate")));//保修到期
                bet_remark.setText(StringUtil.formatNullTo_(dataMap.get("remark")));
                // An approveStatus of "0" shows the pending label on white. Otherwise the label
                // and colour follow assetStatus 0, 1 or 2, and any other value shows blank on
                // white.
                if ("0".equals(StringUtil.formatNullTo_(dataMap.get("approveStatus")))) {// 待入库
                    btv_approveStatus.setText(" 待入库 ");
                    btv_approveStatus.setBackgroundResource(R.color.white);
                } else {
                    switch (StringUtil.formatNullTo_(dataMap.get("assetStatus"))) {//0 库存 1 在用 2 报废
                        case "0":
                            btv_approveStatus.setText("库存");
                            btv_approveStatus.setBackgroundResource(R.color.c438FE2);
                            break;
                        case "1":
                            btv_approveStatus.setText("在用");
                            btv_approveStatus.setBackgroundResource(R.color.c00A17A);
                            break;
                        case "2":
                            btv_approveStatus.setText("报废");
                            btv_approveStatus.setBackgroundResource(R.color.cF15A4A);
                            break;
                        default:
                            btv_approveStatus.setText("");
                            btv_approveStatus.setBackgroundResource(R.color.white);
                            break;
                    }
                }
                // Depreciation figures are shown only when both price and useLife are present. The
                // daily rate is price/(useLife×365). For example price 3650 and useLife 1 give
                // 3650/365 = 10.000 per day.
                if (!"".equals(StringUtil.formatNullTo_(dataMap.get("price")))
                        && !"".equals(StringUtil.formatNullTo_(dataMap.get("useLife")))) {
                    Double price = Double.parseDouble(StringUtil.formatNullTo_(dataMap.get("price")));// 原值
                    Integer useLife = Integer.parseInt(StringUtil.formatNullTo_(dataMap.get("useLife"))) * 365;// 使用年限
                    Double zjr = price / useLife;// 日折旧率 = 原值/(使用年限*365)
                    btv_zjr.setText(String.format("%.3f", zjr) + "元/日");
                    // 已折旧金额 = 日折旧率*(当前日期-购入日期)
                    if (!"".equals(StringUtil.formatNullTo_(dataMap.get("purchaseDate")))) {
                        long[] dateDiff = DateUtil.dateDiff("yyyy-MM-dd", DateUtil.getToday(), StringUtil.formatNullTo_(dataMap.get("purchaseDate")));
                        for (long date : dateDiff) {
                            L.i(date + "");
                        }
                        Double yzj = zjr * dateDiff[0];
                        btv_yzj.setText(String.format("%.2f", yzj) + "元");
                        // 当期净值 = 原值-已折旧金额
                        btv_dqjz.setText(String.format("%.2f", price - yzj) + "元");
                    }
                }
                // The attachment string is unwrapped by disloadLayerOfList and parsed as a JSON
                // list. A non-empty list replaces the container's items and refreshes its adapter,
                // and an empty or unparsable result leaves the container unchanged.
                String attached = StringUtil.formatNullTo_(dataMap.get("attached"));
                attached = StringUtil.disloadLayerOfList(attached);
                List objls = JsonHelper.getInstance().jsonToList(attached);
                if (objls != null && objls.size() > 0) {
                    activity_wangong_mc_hou.clearData();
                    activity_wangong_mc_hou.addAll(objls);
                    activity_wangong_mc_hou.getAdapter().notifyDataSetChanged();
                }
                // In the loaded record useType "1" is borrow and shows the predicted-return row.
                // Every other value is shown as take.
                if ("1".equals(StringUtil.formatNullTo_(dataMap.get("useType")))) {// 使用类型，1借用，其他领用
                    btv_operateType.setText("借用");
                    ll_predictReturnTime.setVisibility(View.VISIBLE);
                } else {
                    btv_operateType.setText("领用");
                    ll_predictReturnTime.setVisibility(View.GONE);
                }
                btv_startUseTime.setText(StringUtil.formatNullTo_(dataMap.get("startUseTime")));//开始使用时间
                btv_predictReturnTime.setText(StringUtil.formatNullTo_(dataMap.get("predictReturnTime")));//预计归还时间
                btv_returnTime.setText(StringUtil.formatNullTo_(dataMap.get("returnTime")));//归还时间

                // In collect mode the operateType argument overrides the loaded use type (1 =
                // borrow), start time becomes today, and the user and department come from the
                // arguments.
                if (getArguments().getInt("collect", 0) == 1) {
                    if (getArguments().getInt("operateType") == 1) {
                        btv_operateType.setText("借用");
                    } else {
                        btv_operateType.setText("领用");
                    }
                    btv_operateType.setEnabled(false);
                    ll_predictReturnTime.setVisibility(getArguments().getInt("operateType") == 1 ? View.VISIBLE : View.GONE);
                    btv_startUseTime.setText(DateUtil.getToday());
                    btv_usePeople.setText(getArguments().getString("usePeople", ""));
                    btv_usePeople.setTag(getArguments().getString("usePeopleId", ""));
                    btv_useDepartmentName.setTag(getArguments().getString("useDepartment", ""));
                    btv_useDepartmentName.setText(StringUtil.formatNullTo_(getArguments().getString("useDepartmentName", "")));

                } else {
                    // The operate-type picker is disabled in both branches, so on a loaded record
                    // the value is fixed by the record or by the arguments.
                    btv_operateType.setEnabled(false);
                }
                // In return mode the return date defaults to today, and save then sends it unless
                // operateType is 6.
                if (getArguments().getInt("return", 0) == 1) {
                    btv_returnTime.setText(DateUtil.getToday());
                }
            }
        });
    }


    /**
     * Builds the suggestion list. Picking an entry fills the name, brand, model and type, each
     * with its id tag, stores the type ids for an insert, and hides the dropdown.
     */
    private void setListPopupWindow() {
        list = new ArrayList();
        adapter = new AdapterRegisterWarehousing(activity, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Map item) {
                // Cleared so the name set just below does not start a new search for the chosen
                // name.
                isData = false;
                bet_assetName.setText(StringUtil.formatNullTo_(item.get("assetName")));
                bet_assetName.setTag(StringUtil.formatNullTo_(item.get("assetNameId")));
                bet_brandName.setText(StringUtil.formatNullTo_(item.get("brandName")));
                bet_brandName.setTag(StringUtil.formatNullTo_(item.get("brandId")));
                bet_name.setText(StringUtil.formatNullTo_(item.get("name"))); // 型号绑定
                bet_name.setTag(StringUtil.formatNullTo_(item.get("id"))); // 型号绑定
                btv_assetTypeName.setText(StringUtil.formatNullTo_(item.get("parentName")) + "/" + StringUtil.formatNullTo_(item.get("assetTypeName")));
                btv_assetTypeName.setTag(StringUtil.formatNullTo_(item.get("assetTypeId")));
                parentTypeId = StringUtil.formatNullTo_(item.get("parentId"));
                parentTypeName = StringUtil.formatNullTo_(item.get("parentName"));
                typeId = StringUtil.formatNullTo_(item.get("assetTypeId"));
                typeName = StringUtil.formatNullTo_(item.get("assetTypeName"));
                ll_asset.setVisibility(View.GONE);
            }
        });
        lv_list.setAdapter(adapter);
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    /**
     * Request codes used here are 1 for asset type, 2 for department, 3 for user, 4 for area and 5
     * for applicant. onActivityResult must match them, and any other code is treated as a media
     * result.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A fresh Intent is built on every click but used only by the cases that start an
        // activity.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btv_country://国籍
                getAllNation();
                break;
            case R.id.btv_sourceType:
                seleteSourceType();
                break;
            case R.id.btv_purchaseDate:
                showDatePicker(btv_purchaseDate);
                break;
            case R.id.btv_productionDate:
                showDatePicker(btv_productionDate);
                break;
            case R.id.btv_useDepartmentName://使用部门
                intent.putExtra("isOrganization", 1);
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.btv_usePeople://使用人
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type", 6);
                intent.putExtra("isInput", 1);
                startActivityForResult(intent, 3);
                break;
            case R.id.btv_areaId:
                intent.setClass(activity, ActivitySelectFloor.class);
                intent.putExtra("page", 1);
                intent.putExtra("single", 1);
                startActivityForResult(intent, 4);
                break;

            case R.id.btv_assetTypeName:
                intent.setClass(activity, ActivitySelectAssetType.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btv_returnTime:
                showDatePicker(btv_returnTime);
                break;
            case R.id.btv_startUseTime:
                showDatePicker(btv_startUseTime);
                break;
            case R.id.btv_predictReturnTime:
                showDatePicker(btv_predictReturnTime);
                break;
            case R.id.btv_operateType:
                seleteUseType();
                break;
            case R.id.tv_quantityUnit:
                // The popup writes the chosen unit into tv_quantityUnit, which save reads as
                // quantityUnit.
                new PopupQuantityUnitSelection(activity, 49).toShow(tv_quantityUnit, null);
                break;
            case R.id.btv_select_brand://选择品牌
                selectBrand();
                break;
            case R.id.btv_select_model://选择型号
                selectModel();
                break;
            case R.id.btv_repairDueDate://保修到期
                showDatePicker(btv_repairDueDate);
                break;
            case R.id.btv_fangxiang://使用方向
                fangxiang();
                break;
            case R.id.btv_nickName:
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type", 6);
                intent.putExtra("isInput", 1);
                startActivityForResult(intent, 5);
                break;
        }
    }


    /*
     * 时间选择器
     * @param textView 显示所选日期的控件
     */
    private void showDatePicker(TextView textView) {
        // For repair-due and predicted-return the second calendar is pushed to a fixed future year
        // and the first stays at now. Other date fields instead push the first back to a fixed
        // past year and keep the second at now. The picked date is written as yyyy-MM-dd, the
        // format save sends.
        Calendar beforTime = Calendar.getInstance();
        Calendar fromCalendar = Calendar.getInstance();
        if (textView.getId() == R.id.btv_repairDueDate || textView.getId() == R.id.btv_predictReturnTime) {
            fromCalendar.set(2050, 1, 1);
        } else {
            beforTime.set(1920, 1, 1);
        }
        new WheelPickerHelper().showTimePicker(activity, beforTime, fromCalendar, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String data = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(data);
            }
        });
    }

    /**
     * 获取实时下拉框名称
     */
    private void getData() {
        // Searches asset names for the current text, using the inherited page number and 20 rows.
        // Each response replaces the whole list, so when keystrokes overlap the last response to
        // arrive is what stays shown.
        Map infos = askServer.getPostInfo();
        infos.put("pageNum", page);
        infos.put("pageSize", 20);
        infos.put("search", bet_assetName.getText().toString());
        requestGetData(infos, "/app/assetName/searchAssetNameForInput", new RequestData() {
            @Override
            public void onObject(Object data) {
                list.clear();
                Map map = objToMap(data);
                list.addAll(objToList(map.get("list")));
                // An empty result hides the dropdown instead of showing an empty panel. The
                // adapter is notified only when there are rows.
                if(list.size()==0){
                    ll_asset.setVisibility(View.GONE);
                }else {
                    ll_asset.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled selection keeps the previous
        // values.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // The type selector returns a JSON list, and each entry overwrites the label and
                // tag, so the last entry wins.
                String list = data.getStringExtra("list");
                List ls = JsonHelper.getInstance().jsonToList(list);
                for (Object obj : ls) {
                    btv_assetTypeName.setText(StringUtil.formatNullTo_(objToMap(obj).get("parentName")) + "/" + StringUtil.formatNullTo_(objToMap(obj).get("name")));
                    btv_assetTypeName.setTag(StringUtil.formatNullTo_(objToMap(obj).get("id")));
                    // An entry without parentName is a top-level type. Only the parent id and name
                    // are taken from it, and typeId and typeName keep their earlier values.
                    if (objToMap(obj).get("parentName") == null) {
                        parentTypeId = StringUtil.formatNullTo_(objToMap(obj).get("id"));
                        parentTypeName = StringUtil.formatNullTo_(objToMap(obj).get("name"));
                    } else {
                        typeId = StringUtil.formatNullTo_(objToMap(obj).get("id"));
                        typeName = StringUtil.formatNullTo_(objToMap(obj).get("name"));
                        parentTypeId = StringUtil.formatNullTo_(objToMap(obj).get("parentId"));
                        parentTypeName = StringUtil.formatNullTo_(objToMap(obj).get("parentName"));
                    }
                }
            } else if (requestCode == 2) {
                // Department selection sets only the department text and id tag.
                if (data == null) return;
                btv_useDepartmentName.setText(StringUtil.formatNullTo_(data.getStringExtra("orgName")));
                btv_useDepartmentName.setTag(StringUtil.formatNullTo_(data.getStringExtra("orgId")));
            } else if (requestCode == 3) {
                if (data == null) return;
                // Choosing a user also replaces the department with that user's department.
                btv_usePeople.setText(StringUtil.formatNullTo_(data.getStringExtra("name")));
                btv_usePeople.setTag(StringUtil.formatNullTo_(data.getStringExtra("memberId")));
                btv_useDepartmentName.setText(StringUtil.formatNullTo_(data.getStringExtra("departmentName")));
                btv_useDepartmentName.setTag(StringUtil.formatNullTo_(data.getStringExtra("departmentId")));
            } else if (requestCode == 5) {
                if (data == null) return;
                btv_nickName.setText(StringUtil.formatNullTo_(data.getStringExtra("name")));
                btv_nickName.setTag(StringUtil.formatNullTo_(data.getStringExtra("userId")));
            } else if (requestCode == 4) {//区域
                // The floor selector returns a JSON list, and the last entry sets the area label,
                // the areaId tag and premiseId.
                String list = data.getStringExtra("list");
                List ls = JsonHelper.getInstance().jsonToList(list);
                for (Object obj : ls) {
                    btv_areaId.setText(StringUtil.formatNullTo_(objToMap(obj).get("name")));
                    btv_areaId.setTag(StringUtil.formatNullTo_(objToMap(obj).get("areaId")));
                    premiseId = StringUtil.formatNullTo_(objToMap(obj).get("id"));
                }
            } else {
                // Any other request code is treated as a media pick and added to the attachment
                // container. The completion callback does nothing further.
                activity_wxsb_cm.handOnActivityResult(activity_wangong_mc_hou, requestCode, resultCode, data, activity, new ChooseMedia.CallBack() {
                    @Override
                    public void onComplete(List<Map> list) {

                    }
                });
            }
        }
    }

    /**
     * The nation list is requested once and then served from listGB. An empty response leaves
     * listGB empty, so the next tap requests it again.
     */
    private void getAllNation() {
        if (listGB == null || listGB.size() == 0) {
            requestGetData(askServer.getPostInfo(), "/social/college/getAllNation", new RequestData() {
                @Override
                public void onObject(Object data) {
                    listGB = objToList(data);
                    seleteAllNation();
                }
            });
        } else {
            seleteAllNation();
        }
    }

    private void seleteAllNation() {
        final List strList = new ArrayList<>();
        // Names are collected in response order, so a picked index maps back to the same listGB
        // entry, whose id goes in the tag.
        for (Object o : listGB) {
            strList.add(objToMap(o).get("name"));
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                btv_country.setText(StringUtil.formatNullTo_(strList.get(options1)));
                btv_country.setTag(objToMap(listGB.get(options1)).get("id"));
            }
        });
    }

    /**
     * Brands depend on the typed asset name, so an empty name stops with a toast. An empty
     * response shows no picker and leaves the brand unchanged.
     */
    private void selectBrand() {
        if ("".equals(bet_assetName.getText().toString().trim())) {
            ToastUtil.showToast("请先选择资产名称");
            return;
        }
        Map infos = askServer.getPostInfo();
        infos.put("assetName", bet_assetName.getText().toString().trim());
        requestGetData(infos, "/app/assetName/searchBrandByAssetNameForInput", new RequestData() {
            @Override
            public void onObject(Object data) {
                final List dataList = objToList(data);
                if (dataList.size() == 0) return;
                final List strList = new ArrayList<>();
                for (Object o : dataList) {
                    strList.add(objToMap(o).get("name"));
                }
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        bet_brandName.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        bet_brandName.setTag(objToMap(dataList.get(options1)).get("id"));
                    }
                });
            }
        });
    }

    /**
     * Models are looked up by asset name and brand text, so an empty brand stops with a toast. The
     * chosen model goes into bet_name with its id tag.
     */
    private void selectModel() {
        if ("".equals(bet_brandName.getText().toString().trim())) {
            ToastUtil.showToast("请先选择品牌");
            return;
        }
        Map infos = askServer.getPostInfo();
        infos.put("assetName", bet_assetName.getText().toString().trim());
        infos.put("assetBrand", bet_brandName.getText().toString().trim());
        requestGetData(infos, "/app/assetName/searchModelByNameBrandForInput", new RequestData() {
            @Override
            public void onObject(Object data) {
                final List dataList = objToList(data);
                if (dataList.size() == 0) return;
                final List strList = new ArrayList<>();
                for (Object o : dataList) {
                    strList.add(objToMap(o).get("name"));
                }
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        bet_name.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        bet_name.setTag(objToMap(dataList.get(options1)).get("id"));
                    }
                });
            }
        });
    }

    /**
     * The four source options are fixed, and only the label is kept with no tag. save sends that
     * label as sourceType and also requires it to be non-empty.
     */
    private void seleteSourceType() {
        final List strList = new ArrayList<>();
        strList.add("购入");
        strList.add("自建");
        strList.add("捐赠");
        strList.add("其他");
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                btv_sourceType.setText(StringUtil.formatNullTo_(strList.get(options1)));
            }
        });
    }

    /**
     * Loads the use-direction options from the config endpoint with model "52". Each entry is read
     * as a HashMap, so the response list must hold maps with "value" and "id".
     */
    private void fangxiang() {
        final List strList = new ArrayList<>();
        Map infos = askServer.getPostInfo();
        infos.put("model", "52");
        requestGetData(infos, "/common/config/getConfigDetailByModel", new RequestData() {
            @Override
            public void onObject(Object data) {
                final List list = objToList(data);
                for (HashMap hashMap : (List<HashMap>) list) {
                    strList.add(hashMap.get("value"));
                }
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        btv_fangxiang.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        // The tag holds the id of the selected config entry, and save() sends it
                        // as useDirection.
                        btv_fangxiang.setTag(StringUtil.formatNullTo_(objToMap(list.get(options1)).get("id")));
                    }
                });
            }
        });
    }

    /**
     * Index 1 is borrow and shows the predicted-return row, and index 0 hides it. save turns the
     * label back into the codes 2 or 1.
     */
    private void seleteUseType() {
        final List strList = new ArrayList<>();
        strList.add("领用");
        strList.add("借用");
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (options1 == 1) {// 借用
                    ll_predictReturnTime.setVisibility(View.VISIBLE);
                } else {
                    ll_predictReturnTime.setVisibility(View.GONE);
                }
                btv_operateType.setText(StringUtil.formatNullTo_(strList.get(options1)));
            }
        });
    }

    /**
     * Checks are made in order (name, type, source, then count in mode "4"), and the first failure
     * shows a toast and sends nothing. On success the form values are written into the caller's
     * map, which is also read after the post.
     */
    public void save(final Map map) {
        if ("".equals(bet_assetName.getText().toString().trim())) {
            ToastUtil.showToast("请输入资产名称");
            return;
        }
        if ("".equals(btv_assetTypeName.getText().toString().trim())) {
            ToastUtil.showToast("请选择资产类别");
            return;
        }
       if ("".equals(btv_sourceType.getText().toString().trim())) {
            ToastUtil.showToast("请选择来源方式");
           return;
        }
       if (StringUtil.formatNullTo_(getArguments().getString("type")).equals("4")) {
           if("".equals(et_nummer.getText().toString().trim())){
               ToastUtil.showToast("请输入数量");
               return;
           }
           // Count, funding source and use direction are sent only in mode "4". The direction is
           // sent as the config id held in the tag.
           map.put("count", et_nummer.getText().toString().trim());//数量
           map.put("fundsSource", et_laiyuan.getText().toString().trim());//资金来源
           map.put("useDirection", StringUtil.formatNullTo_(btv_fangxiang.getTag()));
       }
        map.put("assetName", bet_assetName.getText().toString().trim());//资产名称
        map.put("parentTypeId", parentTypeId);//大类
        map.put("typeId", StringUtil.formatNullTo_(btv_assetTypeName.getTag()));
        map.put("brandName", bet_brandName.getText().toString().trim());
        map.put("modelName", bet_name.getText().toString().trim());
        map.put("quantityUnit", tv_quantityUnit.getText().toString().trim());
        map.put("productionDate", btv_productionDate.getText().toString().trim());
        map.put("identityCode", bet_identityCode.getText().toString().trim());
        map.put("manufactor", bet_manufactor.getText().toString().trim());//生产企业
        map.put("country", btv_country.getText().toString().trim());//国籍
        map.put("price", bet_price.getText().toString().trim());//原值
        map.put("purchaseDate", btv_purchaseDate.getText().toString().trim());
        map.put("useLife", bet_useLife.getText().toString().trim());
        map.put("supplier", bet_supplier.getText().toString().trim());
        map.put("contactPerson", bet_contactPerson.getText().toString().trim());
        map.put("contactPhone", bet_contactPhone.getText().toString().trim());
        map.put("usePeopleId", StringUtil.formatNullTo_(btv_usePeople.getTag()));
        map.put("usePeopleType", 2);
        map.put("usePeople", btv_usePeople.getText().toString().trim());
        map.put("useDepartment", StringUtil.formatNullTo_(btv_useDepartmentName.getTag()));
        map.put("useDepartmentName", btv_useDepartmentName.getText().toString().trim());
        map.put("areaId", StringUtil.formatNullTo_(btv_areaId.getTag()));
        map.put("premiseId", premiseId);
        map.put("address", bet_address.getText().toString().trim());
        map.put("sourceType", btv_sourceType.getText().toString().trim());//来源方式
        map.put("repairDueDate", btv_repairDueDate.getText().toString().trim());//保修到期
        map.put("remark", bet_remark.getText().toString().trim());
        map.put("applyUser", StringUtil.formatNullTo_(btv_nickName.getTag()));
        map.put("attached", JsonHelper.getInstance().listToJson(activity_wangong_mc_hou.getPureList()));
        // Both codes come from the operate-type label: the take label gives 2, and anything else,
        // including borrow or an empty label, gives 1.
        map.put("useType", "领用".equals(btv_operateType.getText().toString().trim()) ? 2 : 1);//使用类型，2领用，1借用
        map.put("startUseTime", btv_startUseTime.getText().toString().trim());
        map.put("predictReturnTime", btv_predictReturnTime.getText().toString().trim());
        map.put("returnTime", btv_returnTime.getText().toString().trim());
        map.put("operateType", "领用".equals(btv_operateType.getText().toString().trim()) ? 2 : 1);
        // info supplies the request's base parameters and info2 carries the body. The branch below
        // fills info2 and chooses the endpoint.
        Map info = askServer.getPostInfo();
        String url = "";
        Map info2 = new HashMap();
        if (getArguments().getString("id", null) != null) {
            // With an id this is an edit. The form values overwrite the loaded record before the
            // mode checks run, so dataMap already holds the form values even if the use-person
            // check below rejects the save.
            dataMap.putAll(map);
            info2.putAll(dataMap);
            // Collect mode requires a user and sends the start time, the argument's operate type
            // and applyId. The predicted return time is added only for borrow.
            if (getArguments().getInt("collect", 0) == 1) {
                if ("".equals(btv_usePeople.getText().toString().trim())) {
                    ToastUtil.showToast("请选择使用人");
                    return;
                }
                if ("借用".equals(btv_operateType.getText().toString().trim())) {
                    info2.put("predictReturnTime", btv_predictReturnTime.getText().toString().trim());//预计归还时间
                }
                info2.put("startUseTime", btv_startUseTime.getText().toString().trim());//开始使用时间
                info2.put("operateType", getArguments().getInt("operateType"));
                info2.put("applyId", getArguments().getString("applyId"));
            }
            if (getArguments().getInt("check", 0) == 1) {
                info2.put("operateType", getArguments().getInt("operateType"));
            }
            // Return mode sends the argument's operate type and applyId. Start and return times
            // are skipped when operateType is 6.
            if (getArguments().getInt("return", 0) == 1) {
                if (getArguments().getInt("operateType") != 6) {
                    info2.put("startUseTime", btv_startUseTime.getText().toString().trim());//开始使用时间
                    info2.put("returnTime", btv_returnTime.getText().toString().trim());
                }
                info2.put("operateType", getArguments().getInt("operateType"));
                info2.put("applyId", getArguments().getString("applyId"));
            }
            // A "page" of 1 sends the record to the approval endpoint. Otherwise it is updated,
            // and a record whose approveStatus argument is "2" is reset to 0.
            if (getArguments().getInt("page", 0) == 1) {
                url = "/app/assetInfo/approveAssetStorage";
            } else {
                if("2".equals(getArguments().getString("approveStatus",""))){
                    info2.put("approveStatus", 0);
                }
                info2.put("usePeopleId", StringUtil.formatNullTo_(btv_usePeople.getTag()));
                info2.put("usePeopleType", 2);
                url = "/app/assetInfo/updateAssetInfo";
            }
        } else {
            // New records go to the insert endpoint. The isUserApply parameter is inverted, so
            // argument 1 sends 0 and anything else sends 1, and the stored type ids and names
            // override the typeId taken from the tag above.
            info.put("isUserApply", getArguments().getInt("isUserApply", 0) == 1 ? 0 : 1);
            map.put("parentTypeId", parentTypeId);
            map.put("parentTypeName", parentTypeName);
            map.put("typeId", typeId);
            map.put("typeName", typeName);
            info2.putAll(map);
            url = "/app/assetInfo/insertAssetInfo";
        }
        // On success the activity result is set to RESULT_OK. When the caller's map has
        // returnStatus "2" or "3", the detail screen opens with applyType 5 or 6 and the record
        // id, and the activity finishes in every case.
        requestPostData(info, info2, url, new RequestData() {
            @Override
            public void onObject(Object data) {
                ToastUtil.showToast("提交成功");
                activity.setResult(Activity.RESULT_OK);
                Intent intent = new Intent();
               if ("2".equals(StringUtil.formatNullTo_(map.get("returnStatus")))) {
                    intent.putExtra("applyType", 5);
                    intent.putExtra("id", StringUtil.formatNullTo_(dataMap.get("id")));
                    intent.setClass(activity, ActivityRegisterWarehousingDetail.class);
                    startActivity(intent);
                } else if ("3".equals(StringUtil.formatNullTo_(map.get("returnStatus")))) {
                    intent.putExtra("applyType", 6);
                    intent.putExtra("id", StringUtil.formatNullTo_(dataMap.get("id")));
                    intent.setClass(activity, ActivityRegisterWarehousingDetail.class);
                    startActivity(intent);
                }
                activity.finish();
            }
        });
    }

    /**
     * Left empty, because all fields are filled by initData and getDataInfo.
     */
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

}
