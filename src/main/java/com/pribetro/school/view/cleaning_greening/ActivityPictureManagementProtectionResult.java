/*
 * Shows a map of cleaning and greening evaluations around the camera center, and lets the user
 * open one to see its details and the fence of its block. The first location fix moves the camera.
 * After that, each settled camera move stores the position and calls getData, which sends the
 * center, the two date fields and the radio-selected type, then replaces all markers with one per
 * returned evaluation. Each marker keeps its evaluation id as its title, so a tap passes that id
 * to getEvaluateDetailById, which fills the detail panel, the media container and the block fields
 * and redraws the fence polygon. Changing a date or the type also calls getData, which does
 * nothing until a camera position exists. Typed keywords fetch place suggestions, and picking one
 * moves the camera, which reloads the markers for that area.
 */
package com.pribetro.school.view.cleaning_greening;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupWorkMessage;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 图示管护结果页面
 */
public class ActivityPictureManagementProtectionResult extends ActivityAMap  implements AMap.OnMarkerClickListener, TextWatcher, Inputtips.InputtipsListener {

    /**
     * Last settled camera position; it is null until the first camera change finishes, and getData
     * sends no request while it is null.
     */
    private CameraPosition mCameraPosition;
    private BaseTextView btv_startDate,btv_endDate;
    /**
     * Markers from the latest getData response; each response removes and replaces all of them.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Only one fence is drawn at a time; the old one is cleared before another is added.
     */
    private Polygon polygon;//地块围栏
    private LinearLayout ll_details,ll_dikuai;
    private MediaContainer activity_wangong_mc_hou;
    private BaseTextView btv_content, btv_blockName, btv_blockNum, btv_area, btv_unitPrice, btv_type, btv_levelName, btv_managerName, btv_phone, btv_levelDesc;
    /**
     * True until the first location fix; only that fix moves the camera, so later fixes leave the
     * user's panning alone.
     */
    private boolean isLocation = true;
    /**
     * The manageBlock map of the last opened evaluation; the level-description popup reads
     * levelDesc from it and does nothing while it is null.
     */
    private Map cMap;
    /**
     * Query type sent by getData: 0 for rb_1, 1 for rb_2 and 2 for any other checked button.
     */
    private int type = 0;
    private PopupWorkMessage popupWorkMessage;
    private AutoCompleteTextView searchText;// 输入搜索关键字
    private ImageView iv_delete;
    private RadioGroup rg_type;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_picture_management_protection_result);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("图示管护结果", spUtil.getValue("unitNameTwo", ""));

        textureMapView = findViewById(R.id.activity_fence_mapview);
        initOnCreate(textureMapView, savedInstanceState);
        setMap();
        btv_startDate = findViewById(R.id.btv_startDate);
        btv_endDate = findViewById(R.id.btv_endDate);
        ll_details = findViewById(R.id.ll_details);
        iv_delete = findViewById(R.id.iv_delete);
        ll_dikuai = findViewById(R.id.ll_dikuai);
        btv_content = findViewById(R.id.btv_content);
        btv_blockName = findViewById(R.id.btv_blockName);
        btv_blockNum = findViewById(R.id.btv_blockNum);
        btv_area = findViewById(R.id.btv_area);
        btv_unitPrice = findViewById(R.id.btv_unitPrice);
        btv_type = findViewById(R.id.btv_type);
        btv_levelName = findViewById(R.id.btv_levelName);
        btv_managerName = findViewById(R.id.btv_managerName);
        btv_phone = findViewById(R.id.btv_phone);
        rg_type = findViewById(R.id.rg_type);
        btv_levelDesc = findViewById(R.id.btv_levelDesc);
        activity_wangong_mc_hou = findViewById(R.id.activity_wangong_mc_hou);
        popupWorkMessage = new PopupWorkMessage(activity);

        searchText = findViewById(R.id.keyWord);// 输入搜索关键字
        // The activity itself is the text watcher, so each edit can start a place-suggestion
        // query.
        searchText.addTextChangedListener(this);// 添加文本输入框监听事件
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Setting a listener makes the panel clickable, so taps on it are consumed by the panel
        // instead of passing to views behind it.
        ll_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        setClickListener(btv_levelDesc, true);
        setClickListener(btv_startDate, true);
        setClickListener(btv_endDate, true);
        setClickListener(iv_delete, true);
        // Media is shown read-only, with no add tile and no delete icon; tapping an item opens it.
        activity_wangong_mc_hou.setShowAdd(false);
        activity_wangong_mc_hou.setDelResId(R.drawable.delred);
        activity_wangong_mc_hou.setShowDelIcon(false);
        activity_wangong_mc_hou.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List list, int position, Map item) {
                mediaContainer.showMedia(list, position, item);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List list, Map item) {
                mediaContainer.delMedia(list, item);
            }
        });
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_1) {
                    type = 0;
                } else if (checkedId == R.id.rb_2) {
                    type = 1;
                } else {
                    type = 2;
                }
                // The new type reloads the markers at once, unless no camera position exists yet.
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        btv_startDate.setText(DateUtil.getToday());
        btv_endDate.setText(DateUtil.getToday());
    }

    /**
     * Builds the marker query from the last camera target, both date texts and the type, then
     * redraws the markers from the response.
     */
    private void getData() {
        if (mCameraPosition == null) {
            return;
        }
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("latitude", mCameraPosition.target.latitude);
        postInfo.put("longitude", mCameraPosition.target.longitude);
        postInfo.put("startDate", btv_startDate.getText().toString().trim());
        postInfo.put("endDate", btv_endDate.getText().toString().trim());
        postInfo.put("type", type);
        requestGetData(postInfo, "/app/cg/evaluate/getEvaluateByPoint", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Old markers are removed from the map before the list is cleared, so no marker
                // from an earlier response stays behind.
                for (Marker marker : markerList) {
                    marker.remove();
                }
                markerList.clear();
                List list = objToList(object);
                for (Object o : list) {
                    // This local shadows the field of the same name, so getData never changes the
                    // map that the level-description popup reads.
                    Map cMap = objToMap(o);
                    // Latitude and longitude go through Double.parseDouble, so a non-numeric value
                    // throws NumberFormatException and stops the loop; the evaluateLevel text
                    // picks the marker image.
                    Marker marker = aMapHelper.addMarker(createMarker(new LatLng(Double.parseDouble(StringUtil.formatNullTo_(cMap.get("latitude"))), Double.parseDouble(StringUtil.formatNullTo_(cMap.get("longitude")))), StringUtil.formatNullTo_(cMap.get("evaluateLevel"))), false);

                    // The evaluation id is stored in the marker title; onMarkerClick reads it back
                    // to fetch the details.
                    marker.setTitle(StringUtil.formatNullTo_(cMap.get("id")));
                    // An anchor of (0.5, 0.5) puts the middle of the icon on the point.
                    marker.setAnchor(0.5f, 0.5f);
                    markerList.add(marker);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btv_startDate:
                showDatePicker(btv_startDate);
                break;
            case R.id.btv_endDate:
                showDatePicker(btv_endDate);
                break;
            //弹窗
            case R.id.btv_levelDesc:
                // Nothing happens before any details have been opened, and a blank description
                // shows no popup.
                if (cMap == null) return;
                if (!"".equals(StringUtil.formatNullTo_(cMap.get("levelDesc")))) {
                    popupWorkMessage.setTitle("查看说明").setMessage(StringUtil.formatNullTo_(cMap.get("levelDesc"))).toShow();
                }
                break;
            case R.id.iv_delete:
                // Clears the fence and hides the detail panel; the markers stay on the map.
                if (polygon != null) aMapHelper.clearPolygon(polygon);
                ll_details.setVisibility(View.GONE);
                break;
        }
    }

    private void showDatePicker(final BaseTextView textView) {
        // The soft keyboard is hidden first so it does not cover the wheel picker.
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so month 1 is February: the picker runs from 1 February
        // 2000 to the current time.
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper()
                .showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The chosen date is stored as yyyy-MM-dd text, and getData later sends
                        // that same text as startDate or endDate.
                        String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        textView.setText(time);
                        // Either date change reloads the markers; the two dates are sent as the
                        // fields show them.
                        getData();
                    }
                });
    }


    private void setMap() {
        // A refused location permission closes the screen; a granted one needs no further step
        // here.
        PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object result) {

            }
        }, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object result) {
                activity.finish();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
        aMapHelper.setScaleControlsEnabled(false);
        aMapHelper.setZoomControlsEnabled(false);
        aMapHelper.setZoomPosition(1);
        aMapHelper.setCompassEnabled(true);
        aMapHelper.setRotateGesturesEnabled(false);
        aMapHelper.setMyLocationButtonEnabled(false, true);
        aMapHelper.setMyLocationStyle(6, null, 0, 0, 0, 1000L, false);


        // Marker taps go to onMarkerClick, which opens that evaluation's details.
        aMap.setOnMarkerClickListener(this);

        aMapHelper.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {

                // The flag is cleared after the first move, so only the first fix recenters the
                // map.
                if (isLocation) {
                    aMapHelper.moveCameraToNewPosition(location.getLatitude(), location.getLongitude(), null);
                    isLocation = false;
                }
            }
        });


        aMapHelper.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The position is stored before getData runs because getData reads it and returns
                // early while it is null.
                mCameraPosition = cameraPosition;
                getData();
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }
        });
    }

    /**
     * Inflates the marker layout, writes the level text into it and picks an image from that text,
     * then turns the whole view into the marker icon.
     */
    private MarkerOptions createMarker(LatLng latLng, String titleString) {
        MarkerOptions markerOptions = null;
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_infowindow_baojie_lvhua, null);
        BaseTextView btv_title = view.findViewById(R.id.btv_title);
        btv_title.setText(titleString);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        // Only these five level names choose an image; any other text is still shown but keeps the
        // layout's default icon.
        switch (titleString) {
            case "很差":
                iv_icon.setImageResource(R.mipmap.very_bad_meme);
                break;
            case "差":
                iv_icon.setImageResource(R.mipmap.bad_meme);
                break;
            case "一般":
                iv_icon.setImageResource(R.mipmap.common_meme);
                break;
            case "很好":
                iv_icon.setImageResource(R.mipmap.very_good_meme);
                break;
            case "好":
                iv_icon.setImageResource(R.mipmap.good_meme);
                break;
        }
        // The inflated view is drawn into a bitmap, so the level text and image appear together as
        // one icon.
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
        markerOptions = new MarkerOptions().position(latLng).icon(icon);
        return markerOptions;
    }

    /**
     * The previous fence is removed at once, so it does not stay visible while the new details
     * load.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (polygon != null) {
            aMapHelper.clearPolygon(polygon);
        }
        getEvaluateDetailById(marker.getTitle());
        // Returning true marks the click as handled by this listener.
        return true;
    }

    /**
     * Fetches one evaluation by id and fills the content text, the attached media, the block
     * fields and the fence polygon from the response.
     */
    private void getEvaluateDetailById(String id) {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("id", id);
        requestGetData(postInfo, "/app/cg/evaluate/getEvaluateDetailById", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                btv_content.setText(StringUtil.formatNullTo_(map.get("content")));
                String string = StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(map.get("attached")));
                List list = JsonHelper.getInstance().jsonToList(string);
                // The container's current items are always cleared. Only a non-empty list adds
                // new ones.
                activity_wangong_mc_hou.clearData();
                if (list != null && list.size() > 0) {
                    activity_wangong_mc_hou.addAll(list);
                }
                activity_wangong_mc_hou.getAdapter().notifyDataSetChanged();
                // The panel is shown for every response, even when the block section below ends up
                // hidden.
                ll_details.setVisibility(View.VISIBLE);
                cMap = objToMap(map.get("manageBlock"));
                // An empty block map hides the block section, but the fields below are still set
                // from it.
                if (!cMap.isEmpty()) {
                    ll_dikuai.setVisibility(View.VISIBLE);
                } else {
                    ll_dikuai.setVisibility(View.GONE);
                }
                btv_blockName.setText(StringUtil.formatNullTo_(cMap.get("blockName")));
                btv_blockNum.setText(StringUtil.formatNullTo_(cMap.get("blockNum")));
                btv_area.setText(StringUtil.formatNullTo_(cMap.get("area")) + "㎡");
                btv_unitPrice.setText(StringUtil.formatNullTo_(cMap.get("unitPrice")) + "元");
                // A type of "1" shows 保洁 and "2" shows 绿化; any other value, such as "3", shows
                // 保洁+绿化.
                btv_type.setText("1".equals(StringUtil.formatNullTo_(cMap.get("type"))) ? "保洁" : "2".equals(StringUtil.formatNullTo_(cMap.get("type"))) ? "绿化" : "保洁+绿化");
                btv_levelName.setText(StringUtil.formatNullTo_(cMap.get("levelName")));
                btv_managerName.setText(StringUtil.formatNullTo_(cMap.get("managerName")));
                btv_phone.setText(StringUtil.formatNullTo_(cMap.get("phone")));
                List fenceList = JsonHelper.getInstance().jsonToList(StringUtil.formatNullTo_(cMap.get("fence")));
                // The old fence is cleared before the early return, so an evaluation without a
                // fence list shows no fence at all.
                if (polygon != null)
                    aMapHelper.clearPolygon(polygon);
                if (fenceList == null) return;
                // One LatLng per fence point, kept in list order; a non-numeric coordinate throws
                // NumberFormatException before any polygon is drawn.
                LatLng[] latLngs = new LatLng[fenceList.size()];
                for (int i = 0; i < fenceList.size(); i++) {
                    Map fMap = objToMap(fenceList.get(i));
                    latLngs[i] = new LatLng(Double.parseDouble(StringUtil.formatNullTo_(fMap.get("latitude"))), Double.parseDouble(StringUtil.formatNullTo_(fMap.get("longitude"))));
                }
                String strokeColor = "#FF9600";
                String fillColor = "#40FF9600";
                // The new polygon is kept in the field, so the next marker tap, detail response or
                // delete tap can clear it.
                polygon = aMapHelper.addPolygon(3, strokeColor, fillColor, latLngs);
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence newText, int start, int before, int count) {
        // Blank input sends no query and leaves the previous suggestions in place.
        String newText2 = newText.toString().trim();
        if (!"".equals(newText2)) {

            InputtipsQuery inputQuery = new InputtipsQuery(newText2, "");
            // Each non-blank edit starts its own asynchronous query, and the results come back
            // through onGetInputtips.
            Inputtips inputTips = new Inputtips(this, inputQuery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onGetInputtips(final List<Tip> tipList, int rCode) {
        if (rCode == 1000) {// 正确返回
            final List<String> listString = new ArrayList<String>();
            // Names are added in tipList order, so an index in listString is also an index in
            // tipList.
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            ArrayAdapter<String> aAdapter = new ArrayAdapter<>(
                    getApplicationContext(),
                    R.layout.route_inputs, listString);
            searchText.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
            // The listener is registered again for each response and captures that response's
            // tipList. The tapped name is looked up in listString, which was built in the same
            // order, because the position refers to the filtered list.
            searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int index = listString.indexOf(String.valueOf(parent.getItemAtPosition(position)));
                    // A tapped name that is not in this response's list is ignored.
                    if (index < 0) return;
                    Tip tip = tipList.get(index);
                    // Tips without a point do nothing; moving the camera ends in
                    // onCameraChangeFinish, which reloads the markers for the new area.
                    if (tip.getPoint() != null)
                        aMapHelper.moveCameraToNewPosition(tip.getPoint().getLatitude(), tip.getPoint().getLongitude(), null);
                }
            });
        } else {
            // Any other result code is passed to the toast helper as it is.
            ToastUtil.showToast(rCode);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
