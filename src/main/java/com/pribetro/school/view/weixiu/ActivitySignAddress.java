/*
 * Lets a worker record a sign-in at the current location with a description, photos, payment
 * method, payment status and three costs, and hands the result back to the caller as JSON.
 * initView binds the views and starts the map, whose location listener stores each fix in lat and
 * lng and sets hasAddress. bindListener wires the photo container, the live cost total, the
 * paid/unpaid radio group and the payment picker. initData either shows a saved record read-only
 * (page 1) or prefills an editable form from a SignInLogRep. sign validates the form and returns
 * every field through setResult under "data".
 */
package com.pribetro.school.view.weixiu;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.weixiu.rep.SignInLogRep;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ActivitySignAddress extends ActivityAMap {
    private RelativeLayout back, right;
    private ChooseMedia activity_wxsb_cm;
    private BaseEditText activity_signaddress_et;
    /**
     * Set only by the location listener; sign refuses to submit until the first fix has arrived.
     */
    private boolean hasAddress = false;
    /**
     * Prefilled from an edited record, but every later location update overwrites them with the
     * device position, and sign sends whatever was written last.
     */
    private double lat, lng;
    private MediaContainer activity_signaddress_mc;
    private TextureMapView textureMapView;
    private BaseTextView tvPaymentMethod;
    private BaseEditText etLaborCost, etMaterialCost, etOtherCost;
    private BaseTextView tvTotalCost;
    private RadioGroup radioGroup;
    /**
     * Shown until the picker or an edited record replaces it; sent as workerPaidChannel.
     */
    private String paymentMethod = "自费";
    /**
     * "1" while the yes button is checked, "0" while the no button is; sent as payStatus.
     */
    private String payStatus = "0";
    private List<String> paymentMethodArr;
    /**
     * Non-null only when editing a saved record; sign then sends it as "id", otherwise the request
     * has no id key.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_signaddress);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_wxsb_cm = (ChooseMedia) findViewById(R.id.activity_wxsb_cm);
        activity_signaddress_et = (BaseEditText) findViewById(R.id.activity_signaddress_et);
        textureMapView = (TextureMapView) findViewById(R.id.textureMapView);
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);

        tvPaymentMethod = findViewById(R.id.tv_payment_method);
        etLaborCost = findViewById(R.id.et_laborCost);
        etMaterialCost = findViewById(R.id.et_materialCost);
        etOtherCost = findViewById(R.id.et_otherCost);
        tvTotalCost = findViewById(R.id.tv_totalCost);
        radioGroup = findViewById(R.id.radioGroup);
        activity_signaddress_mc = (MediaContainer) findViewById(R.id.activity_signaddress_mc);

        // Shows the default method before any record is loaded.
        tvPaymentMethod.setText(paymentMethod);

        // setMap calls into aMapHelper, so it follows this call, and this call needs the map view
        // found above.
        initOnCreate(textureMapView, savedInstanceState);
        setMap();
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        activity_wxsb_cm.init(activity);

        activity_signaddress_mc.setShowAdd(false);
        activity_signaddress_mc.setDelResId(R.drawable.delred);
        activity_signaddress_mc.setShowDelIcon(true);
        // Tapping an item opens the media viewer at that position; deleting removes the entry from
        // the container's list.
        activity_signaddress_mc.init(activity, 10, 5, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mc, List list, int posi, Map map) {
                mc.showMedia(list, posi, map);
            }

            @Override
            public void onDelete(MediaContainer mc, List list, Map map) {
                mc.delMedia(list, map);
            }
        });

        // 监听EditText变化
        etLaborCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The total is rebuilt from all three fields on every change, and the edited field is
            // read from s. For example, labor 12.5 + material 3 + other 0 gives "15.50".
            // Locale.US keeps a dot as the decimal separator of this text, and that text is what
            // gets submitted as totalCost.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在onTextChanged中更新总费用
                double materialCost = NumFormat.str2Double(etMaterialCost.getText().toString());
                double otherCost = NumFormat.str2Double(etOtherCost.getText().toString());
                double laborCost = NumFormat.str2Double(s.toString());
                double totalCost = materialCost + otherCost + laborCost;
                tvTotalCost.setText(String.format(Locale.US, "%.2f", totalCost));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Mirrors the labor watcher: here s is the material text and the other two fields are read
        // from their views, so the total comes out the same whichever field is edited.
        etMaterialCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在onTextChanged中更新总费用
                double laborCost = NumFormat.str2Double(etLaborCost.getText().toString());
                double otherCost = NumFormat.str2Double(etOtherCost.getText().toString());
                double materialCost = NumFormat.str2Double(s.toString());
                double totalCost = laborCost + otherCost + materialCost;
                tvTotalCost.setText(String.format(Locale.US, "%.2f", totalCost));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same rebuild again, with s being the other-cost text.
        etOtherCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在onTextChanged中更新总费用
                double laborCost = NumFormat.str2Double(etLaborCost.getText().toString());
                double materialCost = NumFormat.str2Double(etMaterialCost.getText().toString());
                double otherCost = NumFormat.str2Double(s.toString());
                double totalCost = laborCost + materialCost + otherCost;
                tvTotalCost.setText(String.format(Locale.US, "%.2f", totalCost));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Checked before the listener is attached, so this does not fire it; the no button matches
        // the default payStatus "0".
        radioGroup.check(R.id.bt_no);
        // Any other checked id leaves payStatus unchanged.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.bt_yes) {
                payStatus = "1";
            } else if (checkedId == R.id.bt_no) {
                payStatus = "0";
            }
        });
        tvPaymentMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPaymentMethod();
            }
        });
    }

    private void selectPaymentMethod() {
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        // The picker's position indexes paymentMethodArr, which initData fills, so the list must
        // be loaded before the payment field is tapped.
        wheelPickerHelper.showOnePicker(this, paymentMethodArr, false, (position, data, posi1, tv) -> {
            paymentMethod = paymentMethodArr.get(position);
            tvPaymentMethod.setText(paymentMethod);
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Arrays.asList gives a fixed-size list backed by the resource array; the picker only
        // reads from it.
        paymentMethodArr = Arrays.asList(getResources().getStringArray(R.array.payment_method));
        // page 1 opens a read-only detail view; any other value, including 0 when the extra is
        // missing, opens the editable form.
        int page = getIntent().getIntExtra("page", 0);  //page 1-查看签到详情
        if (page == 1) {  //查看签到详情
            // Hiding the right header button removes the only way to call sign, and hiding the
            // chooser stops new photos from being added.
            right.setVisibility(View.GONE);
            activity_wxsb_cm.setVisibility(View.GONE);
            String infoMap = getIntent().getStringExtra("infoMap");
            // infoMap is a JSON object string; description and attached are read from it, with
            // StringUtil.formatNullTo_ applied to each value.
            Map map = JsonHelper.getInstance().jsonToMap(infoMap);
            activity_signaddress_et.setText(StringUtil.formatNullTo_(map.get("description")));
            activity_signaddress_et.setEnabled(false);
            String photoes = StringUtil.formatNullTo_(map.get("attached"));
            List list = JsonHelper.getInstance().jsonToList(photoes);
            if (list != null && list.size() > 0) {
                // Saved photos are shown without delete icons, and the container is cleared first
                // so its earlier items are replaced, not doubled.
                activity_signaddress_mc.setShowDelIcon(false);
                activity_signaddress_mc.clearData();
                activity_signaddress_mc.addAll(list);
                activity_signaddress_mc.getAdapter().notifyDataSetChanged();
                activity_signaddress_mc.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a "signEditor" extra the form stays blank for a new sign-in and id stays
            // null.
            SignInLogRep signLog = getIntent().getParcelableExtra("signEditor");
            if (signLog != null) {
                id = signLog.getId();
                List list = JsonHelper.getInstance().jsonToList(signLog.getAttached());
                if (list != null && list.size() > 0) {
                    activity_signaddress_mc.clearData();
                    activity_signaddress_mc.addAll(list);
                }
                activity_signaddress_et.setText(signLog.getDescription());
                lat = signLog.getLatitude();
                lng = signLog.getLongitude();
                // Centers the map on the saved point; the next location update moves it to the
                // device position again.
                aMapHelper.moveCameraToNewPosition(lat, lng, null);

                payStatus = signLog.getPayStatus();
                if ("1".equals(payStatus)) {
                    radioGroup.check(R.id.bt_yes);
                } else {
                    // A missing or empty status is turned into "0", so such a record is
                    // resubmitted as unpaid.
                    if (payStatus == null || payStatus.equals("")) {
                        payStatus = "0";
                    }
                    radioGroup.check(R.id.bt_no);
                }
                paymentMethod = signLog.getWorkerPaidChannel();
                tvPaymentMethod.setText(paymentMethod);
                // If the watchers are already attached, each setText here recomputes tvTotalCost
                // from the fields; the total set right after then replaces it with the value
                // stored in the record.
                etLaborCost.setText(signLog.getLaborCost());
                etMaterialCost.setText(signLog.getMaterialCost());
                etOtherCost.setText(signLog.getOtherCost());
                tvTotalCost.setText(signLog.getTotalCost());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK reach the chooser, which is given the photo container as its
        // target; the completion callback does nothing further.
        if (resultCode == RESULT_OK) {
            activity_wxsb_cm.handOnActivityResult(activity_signaddress_mc, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
                @Override
                public void onComplete(List<Map> list) {
                }
            });
        }
    }

    private void setMap() {
        // Same permission handling as in the marker screen: a denial finishes this screen, and the
        // map setup goes ahead without waiting for the answer.
        PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object data) {
            }
        }, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object data) {
                finish();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
        aMapHelper.setScaleControlsEnabled(true);
        aMapHelper.setZoomControlsEnabled(true);
        aMapHelper.setZoomPosition(1);
        aMapHelper.setCompassEnabled(true);//指南针
        aMapHelper.setRotateGesturesEnabled(false);//旋转
        aMapHelper.setMyLocationButtonEnabled(true, true);//定位
        aMapHelper.setMyLocationStyle(2, null, 0, 0, 0, 1000L, true);
        aMapHelper.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                location.getExtras();
                aMapHelper.moveCameraToNewPosition(location.getLatitude(), location.getLongitude(), null);
                hasAddress = true;
                lat = location.getLatitude();
                lng = location.getLongitude();
            }
        });
        // Both camera callbacks are empty, so panning the map does not change the stored
        // coordinates; only location updates do.
        aMapHelper.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ui_header_titleBar_leftrl) {
            finish();
        } else if (id == R.id.ui_header_titleBar_rightrl) {
            // The right header button submits the form.
            sign();
        }
    }

    /**
     * Checks run in a fixed order: location fix, then a non-empty description, then at least one
     * photo. The first check that fails shows a toast and returns without setting a result. When
     * all pass, the fields are gathered into a map, serialized to JSON, returned with RESULT_OK
     * under "data", and the screen closes.
     */
    private void sign() {
        if (!hasAddress) {
            ToastUtil.showToast("定位中，请稍后");
            return;
        }
        String description = activity_signaddress_et.getText().toString();
        String attached = "";
        if (description.equals("")) {
            ToastUtil.showToast("请输入描述");
            return;
        }
        List photoList = activity_signaddress_mc.getPureList();
        if (photoList != null) {
            for (int i = 0; i < photoList.size(); i++) {
                Map urlMap = (Map) photoList.get(i);
                attached = urlMap.get("img_url") + ",";
            }
        }
        if (attached.length() != 0) {
            attached = attached.substring(0, attached.length() - 1);
        }
        // The photo check uses getPureList, the same list that is later serialized as attached.
        if (activity_signaddress_mc.getPureList().size() == 0) {
            ToastUtil.showToast("请拍摄照片");
            return;
        }
        Map params = new HashMap();
        if(id!=null){
            params.put("id", id);
        }
        params.put("description", description);
        // Coordinates go in as doubles, while the costs are sent as the raw text of their fields
        // and totalCost as the displayed text.
        params.put("latitude", lat);
        params.put("longitude", lng);
        params.put("attached", JsonHelper.getInstance().listToJson(activity_signaddress_mc.getPureList()));
        params.put("workerPaidChannel", paymentMethod);
        params.put("laborCost", etLaborCost.getText().toString());
        params.put("materialCost", etMaterialCost.getText().toString());
        params.put("otherCost", etOtherCost.getText().toString());
        params.put("totalCost", tvTotalCost.getText().toString());
        params.put("payStatus", payStatus);
        // operatType is always "signIn" for this screen.
        params.put("operatType", "signIn");
        Intent intent = new Intent();
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(params));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
