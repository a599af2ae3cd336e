/*
 * Loads one asset record from the server by the "id" fragment argument and shows it read-only. It
 * fills the text views, derives a daily depreciation figure, a depreciated amount and a remaining
 * value, and lists attachments in a media container with adding and deleting hidden. It then
 * builds a QR code from the texts it just displayed. The widget fields are shared state: initView
 * must assign them before bindListener or getDataInfo touches them, and getDataInfo's callback
 * fills them in a set order. A result for request code 1 with RESULT_OK runs the same fetch again.
 */
package com.pribetro.school.view.zichan.lx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import io.rong.imageloader.utils.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentRegisterWarehousingDetail extends BaseFragment {


    /**
     * Of these rows, only ll_predictReturnTime has its visibility changed by this class, depending
     * on the use type.
     */
    private LinearLayout ll_predictReturnTime,ll_returnTime,ll_startUseTime;

    /**
     * Most of these show one response field each; btv_zjr, btv_yzj and btv_dqjz instead show
     * values computed from price, useLife and purchaseDate.
     */
    private BaseTextView  btv_assetNum, btv_assetTypeName,btv_assetName, btv_brandName,btv_name, btv_productionDate, btv_price,btv_quantityUnit,btv_country,btv_identityCode,
                 btv_manufactor, btv_supplier, btv_contactPhone,btv_contactPerson, btv_useLife, btv_usePeople,btv_useDepartmentName, btv_areaId, btv_address,
                btv_remark, btv_sourceType, btv_approveStatus,btv_purchaseDate,btv_dqjz,btv_yzj,btv_zjr,btv_nickName,btv_operateType,btv_repairDueDate,
            btv_startUseTime,btv_predictReturnTime,btv_returnTime;
    private ImageView iv_ewm;
    private MediaContainer activity_wangong_mc_hou;

    /**
     * Replaced whole by each response; until the first response arrives it is an empty map.
     */
    public Map dataMap = new HashMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into mView before delegating to super, and the view super returns is the
        // one handed to the system.
        mView = inflater.inflate(R.layout.fragment_register_warehousing_detail, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Looks up every widget from mView; the other methods dereference these fields without null
     * checks, so this has to run first.
     */
    protected void initView(Bundle savedInstanceState) {
        btv_operateType = mView.findViewById(R.id.btv_operateType);
        ll_predictReturnTime = mView.findViewById(R.id.ll_predictReturnTime);
        btv_predictReturnTime = mView.findViewById(R.id.btv_predictReturnTime);

        iv_ewm = mView.findViewById(R.id.iv_ewm);
        btv_dqjz = mView.findViewById(R.id.btv_dqjz);
        btv_yzj = mView.findViewById(R.id.btv_yzj);
        btv_zjr = mView.findViewById(R.id.btv_zjr);
        btv_usePeople = mView.findViewById(R.id.btv_usePeople);
        btv_manufactor = mView.findViewById(R.id.btv_manufactor);
        btv_repairDueDate = mView.findViewById(R.id.btv_repairDueDate);

        btv_useDepartmentName = mView.findViewById(R.id.btv_useDepartmentName);
        btv_address = mView.findViewById(R.id.btv_address);
        btv_areaId = mView.findViewById(R.id.btv_areaId);
        btv_contactPhone = mView.findViewById(R.id.btv_contactPhone);
        btv_contactPerson = mView.findViewById(R.id.btv_contactPerson);

        btv_useLife = mView.findViewById(R.id.btv_useLife);
        btv_price = mView.findViewById(R.id.btv_price);
        btv_assetTypeName = mView.findViewById(R.id.btv_assetTypeName);
        btv_country = mView.findViewById(R.id.btv_country);
        btv_quantityUnit = mView.findViewById(R.id.btv_quantityUnit);
        btv_identityCode = mView.findViewById(R.id.btv_identityCode);

        btv_name = mView.findViewById(R.id.btv_name);
        btv_brandName = mView.findViewById(R.id.btv_brandName);
        btv_productionDate = mView.findViewById(R.id.btv_productionDate);
        btv_supplier = mView.findViewById(R.id.btv_supplier);
        btv_assetName = mView.findViewById(R.id.btv_assetName);
        btv_nickName = mView.findViewById(R.id.btv_nickName);

        btv_sourceType = mView.findViewById(R.id.btv_sourceType);
        btv_remark = mView.findViewById(R.id.btv_remark);
        btv_purchaseDate = mView.findViewById(R.id.btv_purchaseDate);
        btv_approveStatus = mView.findViewById(R.id.btv_approveStatus);
        btv_assetNum = mView.findViewById(R.id.btv_assetNum);

        ll_returnTime = mView.findViewById(R.id.ll_returnTime);
        btv_returnTime = mView.findViewById(R.id.btv_returnTime);

        btv_startUseTime = mView.findViewById(R.id.btv_startUseTime);
        ll_startUseTime = mView.findViewById(R.id.ll_startUseTime);

       activity_wangong_mc_hou=mView.findViewById(R.id.activity_wangong_mc_hou);

    }

    protected void bindListener(Bundle savedInstanceState) {
        // Makes the container display-only by hiding the add button and the delete icon; the
        // arguments 10 and 3 are passed through as given.
        activity_wangong_mc_hou.setShowAdd(false);
        activity_wangong_mc_hou.setDelResId(R.drawable.delred);
        activity_wangong_mc_hou.setShowDelIcon(false);
        activity_wangong_mc_hou.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mc, List data, int position, Map itemMap) {
                // Tapping an item opens it in the container's own viewer.
                mc.showMedia(data, position, itemMap);
            }

            @Override
            public void onDelete(MediaContainer mc, List data, Map itemMap) {
                mc.delMedia(data, itemMap);
            }
        });

    }


    protected void setFieldData(Bundle savedInstanceState) {

    }

    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        KeyBoardUtil.setKeyboard(activity);
        // Each data initialisation triggers a fresh request for the record.
        getDataInfo();

    }

    /**
     * Shows the loading state, adds the record id to the shared post parameters and requests the
     * record. The fragment must be created with an arguments Bundle, because getArguments()
     * returns null otherwise and this line would throw.
     */
    private  void getDataInfo(){
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("id",getArguments().getString("id"));
        requestGetData(postInfo, "/app/assetInfo/getById", new RequestData() {
            @Override
            public void onObject(Object object) {
             // The response object becomes the map that every view below reads from.
             dataMap=objToMap(object);
                    btv_assetNum.setText(StringUtil.formatNullTo_(dataMap.get("assetNum")));
                    btv_assetName.setText(StringUtil.formatNullTo_(dataMap.get("assetName")));
                    // Type is shown as parent type and type joined by "/", and location below uses
                    // the same form with area and premise.
                    btv_assetTypeName.setText(StringUtil.formatNullTo_(dataMap.get("parentTypeName"))+
                            "/"+StringUtil.formatNullTo_(dataMap.get("typeName")));
                    btv_brandName.setText(StringUtil.formatNullTo_(dataMap.get("brandName")));
                    btv_nickName.setText(StringUtil.formatNullTo_(dataMap.get("applyUserName")));
                    btv_name.setText(StringUtil.formatNullTo_(dataMap.get("modelName")));
                    btv_quantityUnit.setText(StringUtil.formatNullTo_(dataMap.get("quantityUnit")));
                    btv_productionDate.setText(StringUtil.formatNullTo_(dataMap.get("productionDate")));
                    btv_identityCode.setText(StringUtil.formatNullTo_(dataMap.get("identityCode")));
                    btv_manufactor.setText(StringUtil.formatNullTo_(dataMap.get("manufactor")));
                    btv_country.setText(StringUtil.formatNullTo_(dataMap.get("country")));
                    btv_price.setText(StringUtil.formatNullTo_(dataMap.get("price")));
                    btv_purchaseDate.setText(StringUtil.formatNullTo_(dataMap.get("purchaseDate")));
                    btv_useLife.setText(StringUtil.formatNullTo_(dataMap.get("useLife")));
                    btv_supplier.setText(StringUtil.formatNullTo_(dataMap.get("supplier")));
                    btv_contactPerson.setText(StringUtil.formatNullTo_(dataMap.get("contactPerson")));
                    btv_contactPhone.setText(StringUtil.formatNullTo_(dataMap.get("contactPhone")));
                    btv_contactPhone.setText(StringUtil.formatNullTo_(dataMap.get("contactPhone")));
                    btv_usePeople.setText(StringUtil.formatNullTo_(dataMap.get("usePeople")));
                    btv_useDepartmentName.setText(StringUtil.formatNullTo_(dataMap.get("useDepartmentName")));
                    btv_areaId.setText(StringUtil.formatNullTo_(dataMap.get("areaName"))+"/"+StringUtil.formatNullTo_(dataMap.get("premiseName")));
                    btv_address.setText(StringUtil.formatNullTo_(dataMap.get("address")));
                    btv_sourceType.setText(StringUtil.formatNullTo_(dataMap.get("sourceType")));
                    btv_repairDueDate.setText(StringUtil.formatNullTo_(dataMap.get("repairDueDate")));
                    btv_remark.setText(StringUtil.formatNullTo_(dataMap.get("remark")));
                    // Only "0", "1" and "2" set a label and a colour; any other status leaves the
                    // status view as the layout defines it.
                    String isState=StringUtil.formatNullTo_(dataMap.get("assetStatus"));
                    switch (isState){
                        case "0":
                            btv_approveStatus.setText(" 库存 ");
                            btv_approveStatus.setBackgroundResource(R.color.c438FE2);
                            break;
                        case "1":
                            btv_approveStatus.setText(" 在用 ");
                            btv_approveStatus.setBackgroundResource(R.color.c00A17A);
                            break;
                        case "2":
                            ((ActivityRegisterWarehousingDetail)activity).getMenuVisibility();
                            btv_approveStatus.setText(" 报废 ");
                            btv_approveStatus.setBackgroundResource(R.color.cF15A4A);
                            break;
                    }
                    // Runs only when both price and useLife are non-empty, and useLife must parse
                    // as a whole number. The daily figure is price divided by useLife years taken
                    // as 365 days each. Example: price "3650" and useLife "10" give 3650 days and
                    // 1.00, shown as "1.00元/日". A useLife of "0" gives Infinity, not an exception,
                    // because the division is done in double.
                    if(!"".equals(StringUtil.formatNullTo_(dataMap.get("price")))&&!"".equals(StringUtil.formatNullTo_(dataMap.get("useLife")))){
                        Double price=Double.parseDouble(StringUtil.formatNullTo_(dataMap.get("price")));
                        Integer useLife=365*Integer.parseInt(StringUtil.formatNullTo_(dataMap.get("useLife")));
                        double zjr=price/useLife;
                        btv_zjr.setText(String.format("%.2f", zjr)+"元/日");

                        if(!"".equals(StringUtil.formatNullTo_(dataMap.get("purchaseDate")))){
                            // The first element of the dateDiff result between today and the
                            // purchase date is used as the elapsed count. If it were 100 in the
                            // example above, btv_yzj would show "100.000元" and btv_dqjz
                            // "3550.00元".
                            long purchaseDate[] =DateUtil.dateDiff("yyyy-MM-dd",DateUtil.getToday(),StringUtil.formatNullTo_(dataMap.get("purchaseDate")));
                            // Every element of the difference is logged, but only the first is
                            // used.
                            for(long data:purchaseDate){
                                L.i(data+"");}
                            Double yzj=zjr*purchaseDate[0];
                            btv_yzj.setText(String.format("%.3f",yzj)+"元");
                            btv_dqjz.setText(String.format("%.2f",(price-yzj))+"元");
                        }
                    }
                    //使用类型：1借用，其余领用
                    String useType=StringUtil.formatNullTo_(dataMap.get("useType"));

                    // Any value other than "1", including a missing one, is treated as 领用 and
                    // hides the predicted-return row.
                    if("1".equals(useType)){
                        btv_operateType.setText("借用");
                        ll_predictReturnTime.setVisibility(View.VISIBLE);
                    } else {
                        btv_operateType.setText("领用");
                        ll_predictReturnTime.setVisibility(View.GONE);
                    }

                    btv_startUseTime.setText(StringUtil.formatNullTo_(dataMap.get("startUseTime")));
                    btv_predictReturnTime.setText(StringUtil.formatNullTo_(dataMap.get("predictReturnTime")));
                    btv_returnTime.setText(StringUtil.formatNullTo_(dataMap.get("returnTime")));

                    // The attachment field is stripped of its outer layer by disloadLayerOfList
                    // and then parsed as a JSON list.
                    String attachedStr = StringUtil.formatNullTo_(dataMap.get("attached"));
                    attachedStr = StringUtil.disloadLayerOfList(attachedStr);
                    List attached = JsonHelper.getInstance().jsonToList(attachedStr);
                    //附件
                    activity_wangong_mc_hou.clearData();
                    if(attached!=null&&attached.size()>0){
                        activity_wangong_mc_hou.addAll(attached);
                    }
                    activity_wangong_mc_hou.getAdapter().notifyDataSetChanged();
                    //生成二维码
                    StringBuffer strbuff =new StringBuffer();
                   strbuff.append(btv_assetName.getText().toString().trim()+"\n");
                    strbuff.append(btv_assetNum.getText().toString().trim()+"\n");
                    if(!"".equals(btv_brandName.getText().toString().trim()))
                    strbuff.append(btv_brandName.getText().toString().trim()+"\n");
                    if(!"".equals(btv_name.getText().toString().trim()))
                    strbuff.append(btv_name.getText().toString().trim()+"\n");
                    if(!"".equals(btv_identityCode.getText().toString().trim()))
                    strbuff.append(btv_identityCode.getText().toString().trim()+"\n");
                    if(!"".equals(btv_manufactor.getText().toString().trim()))
                    strbuff.append(btv_manufactor.getText().toString().trim()+"\n");
                    if(!"".equals(btv_productionDate.getText().toString().trim()))
                    strbuff.append(btv_productionDate.getText().toString().trim()+"出厂\n");
                    if(!"".equals(btv_purchaseDate.getText().toString().trim()))
                    strbuff.append(btv_purchaseDate.getText().toString().trim()+"购入\n");
                    zxing(strbuff.toString());
            }
        });
    }

    /**
     * Encodes the text as a 300×300 QR matrix and copies it pixel by pixel into a bitmap for
     * iv_ewm.
     */
    private void zxing(String content) {
        //生成二维码
        BitMatrix matrix = null;
        QRCodeWriter writer = new QRCodeWriter();
        //设置字符集编码类型
        Map hst = new HashMap();
        // The UTF-8 hint lets the Chinese labels and values be encoded as written.
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            matrix = writer.encode(content, BarcodeFormat.QR_CODE, 300, 300, hst);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // These must equal the size passed to encode, because the loops read every matrix cell
        // from 0 to 299 in each direction.
        int width = 300;
        int h = 300;

        // 二维矩阵转为一维像素数组
        int[] pixels = new int[width * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row, so cell (x=5, y=2) lands at index 2*300+5 = 605.
                // Set cells become opaque black and the rest white.
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }
        // RGB_565 keeps no alpha, which is enough here because every pixel is fully opaque.
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, h, Bitmap.Config.RGB_565);
         iv_ewm.setImageBitmap(bitmap);
    }

    @Override
    public void onVisible(){
        // Adds no behaviour of its own; visibility handling is left to the base class.
        super.onVisible();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only request code 1 with RESULT_OK reloads the record; a cancelled result or any other
        // code leaves the displayed data unchanged.
        switch (requestCode) {
            case 1:
                if (Activity.RESULT_OK == resultCode) {
                    getDataInfo();
                }
                break;
        }
    }
}
