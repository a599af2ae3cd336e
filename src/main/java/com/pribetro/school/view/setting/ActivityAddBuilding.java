/*
 * Shows and submits a form that creates a building record under an area passed in the launching
 * Intent. initData reads the Intent extras type, page and cData, shows or hides groups of rows for
 * the chosen structure, and starts a GET request that fills buildingTypes. The pickers and two
 * child activities then write the chosen codes into view tags, into roomNumOrderByRule and into
 * latlngs. save reads those texts, tags and fields and stops at the first missing value with a
 * toast. Otherwise it posts a body map plus query parameters and closes the screen with RESULT_OK
 * when the server answers code 200.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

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
 * Form state lives in fields that the click handlers, onActivityResult and save all share. The
 * selected rule codes are kept as strings and the fence points as a list. Picker results are
 * stored as view tags, so save reads codes from getTag() and labels from getText().
 */
public class ActivityAddBuilding extends BaseActivity {
    /**
     * Row wrappers toggled in initData: fl_lx and fl_lcgdfx are hidden for every type other than
     * "1", and fl_dygs is made visible only for type "2".
     */
    private FrameLayout fl_lx;
    private FrameLayout fl_lcgdfx;
    private FrameLayout fl_dygs;
    /**
     * Three row groups switched by setStyleByType: upll and midll are visible together for type
     * "1", and downll for types "2" and "3"; a page extra of 1 later hides upll and midll again.
     */
    private LinearLayout activity_addbuilding_upll;
    private LinearLayout activity_addbuilding_midll;
    private LinearLayout activity_addbuilding_downll;
    // 排序码
    private BaseEditText activity_addbuilding_num;
    // 建筑名称
    private BaseEditText activity_addbuilding_name;
    // 建筑面积
    private BaseEditText activity_addbuilding_jzmj;
    // 层数
    private BaseEditText activity_addbuilding_lcs;
    // 每层房间数
    private BaseEditText activity_addbuilding_mcfj;
    // 房间面积
    private BaseEditText activity_addbuilding_fjmj;
    // 门牌冠字
    private BaseEditText activity_addbuilding_mpgz;
    // 单元个数
    private BaseEditText activity_addbuilding_dygs;
    // 建筑日期
    private BaseTextView activity_addbuilding_jzrq;
    // 建筑类型
    private BaseTextView activity_addbuilding_leixing;
    // 楼宇大门朝向
    private BaseTextView activity_addbuilding_lydmcx;
    // 楼层过道方向
    private BaseTextView activity_addbuilding_lcgdfx;
    // 位置及围栏
    private BaseTextView activity_addbuilding_wzjwl;
    // 备注
    private BaseEditText activity_addbuilding_beizhu;
    // rulell1
    private LinearLayout activity_addbuilding_rulell1;
    // rulell2
    private LinearLayout activity_addbuilding_rulell2;
    // rulell3
    private LinearLayout activity_addbuilding_rulell3;
    // rulell4
    private LinearLayout activity_addbuilding_rulell4;
    // rulell5
    private LinearLayout activity_addbuilding_rulell5;
    // state1
    private BaseTextView activity_addbuilding_state1;
    /**
     * Label of the first room-number naming option; initData rewrites the labels of options 1 to 3
     * when type is "1".
     */
    private BaseTextView activity_addbuilding_namerule1;
    // state2
    private BaseTextView activity_addbuilding_state2;
    private BaseTextView activity_addbuilding_namerule2;
    // state3
    private BaseTextView activity_addbuilding_state3;
    private BaseTextView activity_addbuilding_namerule3;
    // state4
    private BaseTextView activity_addbuilding_state4;
    private BaseTextView activity_addbuilding_namerule4;
    // state5
    private BaseTextView activity_addbuilding_state5;
    /**
     * Label of the fifth naming option; its whole row rulell5 is hidden for type "1", as is
     * rulell4.
     */
    private BaseTextView activity_addbuilding_namerule5;
    // 类型
    private String type = "";
    // 建筑类型配置
    private List buildingTypes;
    // 位置及围栏的经纬度
    private List latlngs;
    // 房间号排序规则
    private String roomNumOrderByRule = "";
    /**
     * Naming rule chosen through rulell1 to rulell5 as "1" to "5"; setStyleByNameCreateType reads
     * it to decide which of the five marks is checked.
     */
    private String roomNumMakeRule = "";
    /**
     * College data parsed from the cData extra; save adds its id as the collegeId parameter only
     * when this map is not null.
     */
    private Map cData;

    /**
     * Row group made visible only when the page extra is 1, taking the place of upll and midll.
     */
    private LinearLayout activity_addbuilding_dmlll;

    /**
     * Six order-rule option rows; onClick maps each to a code in roomNumOrderByRule, rows 1 and 2
     * giving "1" and "2" for type "1" but "5" and "6" for any other type.
     */
    private LinearLayout activity_addbuilding_1statell;
    private LinearLayout activity_addbuilding_2statell;
    private LinearLayout activity_addbuilding_3statell;
    private LinearLayout activity_addbuilding_4statell;
    private LinearLayout activity_addbuilding_5statell;
    private LinearLayout activity_addbuilding_6statell;
    /**
     * Check-mark views for the six order options; setStyleByClickType gives exactly one of them
     * the pess background and the rest uncheck.
     */
    private TextView activity_addbuilding_1state;
    private TextView activity_addbuilding_2state;
    private TextView activity_addbuilding_3state;
    private TextView activity_addbuilding_4state;
    private TextView activity_addbuilding_5state;
    private TextView activity_addbuilding_6state;

    /**
     * A separate pair of order-rule options that set roomNumOrderByRule to "1" or "2" and repaint
     * only their own two marks, leaving the marks of rows 1 to 6 as they were.
     */
    private LinearLayout activity_addbuilding_7statell;
    private LinearLayout activity_addbuilding_8statell;
    private TextView activity_addbuilding_7state;
    private TextView activity_addbuilding_8state;

    @Override
    protected void setView(Bundle savedInstanceState) {
        // initView looks up its ids in this layout, so those lookups only find the views once this
        // content view is set.
        setContentView(R.layout.activity_addbuilding);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header action labelled 保存 (save) calls save(), the only place in this class that
        // submits the form.
        setTitleHeader("添加楼宇", showCollageName(), "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });

        activity_addbuilding_dmlll = (LinearLayout) findViewById(R.id.activity_addbuilding_dmlll);

        // All eight order-rule rows are looked up here and each is given a click listener in
        // bindListener.
        activity_addbuilding_1statell = (LinearLayout) findViewById(R.id.activity_addbuilding_1statell);
        activity_addbuilding_2statell = (LinearLayout) findViewById(R.id.activity_addbuilding_2statell);
        activity_addbuilding_3statell = (LinearLayout) findViewById(R.id.activity_addbuilding_3statell);
        activity_addbuilding_4statell = (LinearLayout) findViewById(R.id.activity_addbuilding_4statell);
        activity_addbuilding_5statell = (LinearLayout) findViewById(R.id.activity_addbuilding_5statell);
        activity_addbuilding_6statell = (LinearLayout) findViewById(R.id.activity_addbuilding_6statell);
        activity_addbuilding_7statell = (LinearLayout) findViewById(R.id.activity_addbuilding_7statell);
        activity_addbuilding_8statell = (LinearLayout) findViewById(R.id.activity_addbuilding_8statell);
        activity_addbuilding_1state = (TextView) findViewById(R.id.activity_addbuilding_1state);
        activity_addbuilding_2state = (TextView) findViewById(R.id.activity_addbuilding_2state);
        activity_addbuilding_3state = (TextView) findViewById(R.id.activity_addbuilding_3state);
        activity_addbuilding_4state = (TextView) findViewById(R.id.activity_addbuilding_4state);
        activity_addbuilding_5state = (TextView) findViewById(R.id.activity_addbuilding_5state);
        activity_addbuilding_6state = (TextView) findViewById(R.id.activity_addbuilding_6state);
        activity_addbuilding_7state = (TextView) findViewById(R.id.activity_addbuilding_7state);
        activity_addbuilding_8state = (TextView) findViewById(R.id.activity_addbuilding_8state);

        activity_addbuilding_upll = (LinearLayout) findViewById(R.id.activity_addbuilding_upll);
        activity_addbuilding_midll = (LinearLayout) findViewById(R.id.activity_addbuilding_midll);
        activity_addbuilding_downll = (LinearLayout) findViewById(R.id.activity_addbuilding_downll);
        // fl_lx, fl_lcgdfx and fl_dygs must be assigned before initData, which changes their
        // visibility.
        fl_lx = (FrameLayout) findViewById(R.id.fl_lx);
        fl_lcgdfx = (FrameLayout) findViewById(R.id.fl_lcgdfx);
        fl_dygs = (FrameLayout) findViewById(R.id.fl_dygs);
        // 单元个数
        activity_addbuilding_dygs = (BaseEditText) findViewById(R.id.activity_addbuilding_dygs);
        // 建筑名称
        activity_addbuilding_name = (BaseEditText) findViewById(R.id.activity_addbuilding_name);

        // 排序码
        activity_addbuilding_num = (BaseEditText) findViewById(R.id.activity_addbuilding_num);
        // 门牌冠字
        activity_addbuilding_mpgz = (BaseEditText) findViewById(R.id.activity_addbuilding_mpgz);
        // 建筑类型
        activity_addbuilding_leixing = (BaseTextView) findViewById(R.id.activity_addbuilding_leixing);
        // 建筑时间
        activity_addbuilding_jzrq = (BaseTextView) findViewById(R.id.activity_addbuilding_jzrq);
        // 建筑面积
        activity_addbuilding_jzmj = (BaseEditText) findViewById(R.id.activity_addbuilding_jzmj);
        // 层数
        activity_addbuilding_lcs = (BaseEditText) findViewById(R.id.activity_addbuilding_lcs);
        // 每层房间数
        activity_addbuilding_mcfj = (BaseEditText) findViewById(R.id.activity_addbuilding_mcfj);
        // 房间面积
        activity_addbuilding_fjmj = (BaseEditText) findViewById(R.id.activity_addbuilding_fjmj);
        // 楼宇大门朝向
        activity_addbuilding_lydmcx = (BaseTextView) findViewById(R.id.activity_addbuilding_lydmcx);
        // 楼层过道方向
        activity_addbuilding_lcgdfx = (BaseTextView) findViewById(R.id.activity_addbuilding_lcgdfx);
        // 位置及围栏
        activity_addbuilding_wzjwl = (BaseTextView) findViewById(R.id.activity_addbuilding_wzjwl);
        // 备注
        activity_addbuilding_beizhu = (BaseEditText) findViewById(R.id.activity_addbuilding_beizhu);
        // rulell1
        this.activity_addbuilding_rulell1 = (LinearLayout) findViewById(R.id.activity_addbuilding_rulell1);
        // rulell2
        this.activity_addbuilding_rulell2 = (LinearLayout) findViewById(R.id.activity_addbuilding_rulell2);
        // rulell3
        this.activity_addbuilding_rulell3 = (LinearLayout) findViewById(R.id.activity_addbuilding_rulell3);
        // rulell4
        this.activity_addbuilding_rulell4 = (LinearLayout) findViewById(R.id.activity_addbuilding_rulell4);
        // rulell5
        this.activity_addbuilding_rulell5 = (LinearLayout) findViewById(R.id.activity_addbuilding_rulell5);
        // state1
        this.activity_addbuilding_state1 = (BaseTextView) findViewById(R.id.activity_addbuilding_state1);
        // The naming labels are kept as fields so initData can replace their text for type "1".
        this.activity_addbuilding_namerule1 = (BaseTextView) findViewById(R.id.activity_addbuilding_namerule1);
        // state2
        this.activity_addbuilding_state2 = (BaseTextView) findViewById(R.id.activity_addbuilding_state2);
        this.activity_addbuilding_namerule2 = (BaseTextView) findViewById(R.id.activity_addbuilding_namerule2);
        // state3
        this.activity_addbuilding_state3 = (BaseTextView) findViewById(R.id.activity_addbuilding_state3);
        this.activity_addbuilding_namerule3 = (BaseTextView) findViewById(R.id.activity_addbuilding_namerule3);
        // state4
        this.activity_addbuilding_state4 = (BaseTextView) findViewById(R.id.activity_addbuilding_state4);
        this.activity_addbuilding_namerule4 = (BaseTextView) findViewById(R.id.activity_addbuilding_namerule4);
        // state5
        this.activity_addbuilding_state5 = (BaseTextView) findViewById(R.id.activity_addbuilding_state5);
        this.activity_addbuilding_namerule5 = (BaseTextView) findViewById(R.id.activity_addbuilding_namerule5);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each view registered here is one whose id the switch in onClick handles; a view left out
        // here never reaches its case.
        setClickListener(activity_addbuilding_leixing, true);
        setClickListener(activity_addbuilding_jzrq, true);
        setClickListener(activity_addbuilding_lydmcx, true);
        setClickListener(activity_addbuilding_lcgdfx, true);
        setClickListener(activity_addbuilding_wzjwl, true);
        setClickListener(activity_addbuilding_rulell1, true);
        setClickListener(activity_addbuilding_rulell2, true);
        setClickListener(activity_addbuilding_rulell3, true);
        setClickListener(activity_addbuilding_rulell4, true);
        setClickListener(activity_addbuilding_rulell5, true);
        setClickListener(activity_addbuilding_1statell, true);
        setClickListener(activity_addbuilding_2statell, true);
        setClickListener(activity_addbuilding_3statell, true);
        setClickListener(activity_addbuilding_4statell, true);
        setClickListener(activity_addbuilding_5statell, true);
        setClickListener(activity_addbuilding_6statell, true);
        setClickListener(activity_addbuilding_7statell, true);
        setClickListener(activity_addbuilding_8statell, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // cData can end up null when the extra is absent or unparsable; save checks it before
        // reading its id.
        cData = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("cData"));
        // Concatenating with "" turns a missing extra into the string "null", so type is never
        // null and the string switch in setStyleByType cannot throw; "null" simply matches none of
        // "1", "2" or "3".
        type = "" + getIntent().getStringExtra("type");
        // Type "2" shows the unit-count row, and save then also requires a unit count before
        // posting.
        if ("2".equals(type)) {
            fl_dygs.setVisibility(View.VISIBLE);
        }
        // For any type other than "1" the corridor-direction and building-type rows are hidden;
        // type "1" instead relabels naming options 1 to 3 and hides options 4 and 5.
        if (!"1".equals(type)) {
            fl_lcgdfx.setVisibility(View.GONE);
            fl_lx.setVisibility(View.GONE);
        } else {
            activity_addbuilding_namerule1.setText("区域编号+门牌冠字+楼层编号+房间编号");
            activity_addbuilding_namerule2.setText("门牌冠字+楼层编号+房间编号");
            activity_addbuilding_namerule3.setText("楼层编号+房间编号");
            activity_addbuilding_rulell4.setVisibility(View.GONE);
            activity_addbuilding_rulell5.setVisibility(View.GONE);
        }
        // Both lists are created before getConfigData starts, because its callback, the picker and
        // onActivityResult write into them.
        buildingTypes = new ArrayList<>();
        latlngs = new ArrayList<>();
        setStyleByType();
        getConfigData();

        // A page extra of 1 overrides the type layout: it hides the corridor row, upll and midll
        // and shows dmlll, and save then sends structure 5 instead of type.
        if (getIntent().getIntExtra("page", 0) == 1) {
            fl_lcgdfx.setVisibility(View.GONE);
            activity_addbuilding_upll.setVisibility(View.GONE);
            activity_addbuilding_midll.setVisibility(View.GONE);
            activity_addbuilding_dmlll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; the switch then only reacts to the ids registered in
        // bindListener.
        super.onClick(v);
        switch (v.getId()) {
            // Rows 1 and 2 depend on type: for type "2", tapping row 1 stores "5", so
            // setStyleByClickType checks the fifth mark rather than the first.
            case R.id.activity_addbuilding_1statell:
                if ("1".equals(type)) {
                    roomNumOrderByRule = "1";
                } else {
                    roomNumOrderByRule = "5";
                }
                setStyleByClickType();
                break;
            case R.id.activity_addbuilding_2statell:
                if ("1".equals(type)) {
                    roomNumOrderByRule = "2";
                } else {
                    roomNumOrderByRule = "6";
                }
                setStyleByClickType();
                break;
            case R.id.activity_addbuilding_3statell:
                roomNumOrderByRule = "3";
                setStyleByClickType();
                break;
            case R.id.activity_addbuilding_4statell:
                roomNumOrderByRule = "4";
                setStyleByClickType();
                break;
            case R.id.activity_addbuilding_5statell:
                roomNumOrderByRule = "5";
                setStyleByClickType();
                break;
            case R.id.activity_addbuilding_6statell:
                roomNumOrderByRule = "6";
                setStyleByClickType();
                break;
            // Options 7 and 8 reuse codes "1" and "2" but paint only the 7 and 8 marks directly
            // instead of going through setStyleByClickType.
            case R.id.activity_addbuilding_7statell:
                roomNumOrderByRule = "1";
                activity_addbuilding_7state.setBackgroundResource(R.mipmap.pess);
                activity_addbuilding_8state.setBackgroundResource(R.drawable.uncheck);
                break;
            case R.id.activity_addbuilding_8statell:
                roomNumOrderByRule = "2";
                activity_addbuilding_7state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_8state.setBackgroundResource(R.mipmap.pess);
                break;
            // Opens the date wheel; the chosen date becomes the text of jzrq, which save sends as
            // builtDay.
            case R.id.activity_addbuilding_jzrq:
                showTimePicker();
                break;
            // The corridor screen needs the door direction, so it is refused with the door field's
            // hint as a toast until lydmcx has text; request code 1 routes its reply to
            // onActivityResult.
            case R.id.activity_addbuilding_lcgdfx:
                if ("".equals(activity_addbuilding_lydmcx.getText().toString().trim())) {
                    ToastUtil.showToast(activity_addbuilding_lydmcx.getHint().toString().trim());
                    return;
                }
                // The door direction label, not its code, is what is passed on as the direction
                // extra.
                Intent intent = new Intent(activity, ActivityFloorDirection.class);
                intent.putExtra("direction", activity_addbuilding_lydmcx.getText().toString().trim());
                startActivityForResult(intent, 1);
                break;
            // buildingTypes is still empty until the config request returns, in which case
            // showConfigPicker only shows a loading toast.
            case R.id.activity_addbuilding_leixing:
                showConfigPicker(buildingTypes, activity_addbuilding_leixing);
                break;
            // The door picker also presets the corridor tag, so a corridor code exists even when
            // the corridor screen is never opened.
            case R.id.activity_addbuilding_lydmcx:
                showChaoXiangPicker();
                break;
            // Naming-rule rows store "1" to "5" and repaint the five naming marks.
            case R.id.activity_addbuilding_rulell1:
                roomNumMakeRule = "1";
                setStyleByNameCreateType();
                break;
            case R.id.activity_addbuilding_rulell2:
                roomNumMakeRule = "2";
                setStyleByNameCreateType();
                break;
            case R.id.activity_addbuilding_rulell3:
                roomNumMakeRule = "3";
                setStyleByNameCreateType();
                break;
            case R.id.activity_addbuilding_rulell4:
                roomNumMakeRule = "4";
                setStyleByNameCreateType();
                break;
            case R.id.activity_addbuilding_rulell5:
                roomNumMakeRule = "5";
                setStyleByNameCreateType();
                break;
            // Request code 2 brings the fence points back through onActivityResult.
            case R.id.activity_addbuilding_wzjwl:
                Intent intent2 = new Intent(activity, ActivityFence.class);
                startActivityForResult(intent2, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 carries the corridor direction: its display name becomes the text and its code
        // the tag that save sends as floorPosition, replacing the code the door picker had set.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A missing extra becomes the string "null" here through concatenation and would be
            // shown as such.
            String direction = "" + data.getStringExtra("direction");
            String directionName = "" + data.getStringExtra("directionName");
            activity_addbuilding_lcgdfx.setText(directionName);
            activity_addbuilding_lcgdfx.setTag(direction);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Code 2 carries the fence points as JSON; when parsing yields null, the earlier
            // points and the 已设置 (set) label stay unchanged.
            List listlatlng = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if (listlatlng != null) {
                // Clearing first makes a new fence selection replace the old points instead of
                // appending to them.
                latlngs.clear();
                latlngs.addAll(listlatlng);
                activity_addbuilding_wzjwl.setText("已设置");
            }
        }
    }

    /**
     * Fetches all config groups with the stored tokenId and keeps the configs of the group whose
     * model is "32" as the building-type options, each of which showConfigPicker later reads
     * through its value and key entries.
     */
    private void getConfigData() {
        Map map = new HashMap();
        map.put("tokenId", spUtil.getValue("tokenId", ""));
        askServer.request_get(activity, "api", AskServer.url_pro + "/common/config/getAllConfigDetail", map,
                new AskServer.OnResult() {
                    @Override
                    public void success(Object json) {
                        ApiResultEntity entity = (ApiResultEntity) json;
                        if (entity.getCode() == 200) {
                            // When the body cannot be read as a list, buildingTypes stays empty
                            // and the type picker keeps showing its loading toast.
                            List body = objToList(entity.getBody());
                            if (body != null) {
                                for (int i = 0; i < body.size(); i++) {
                                    Map map1 = (Map) body.get(i);
                                    // Concatenation lets a null model be compared without
                                    // throwing; if several groups match, the last one wins because
                                    // each match clears the list before adding.
                                    if (("" + map1.get("model")).equals("32")) {
                                        List configs = (List) map1.get("configs");
                                        buildingTypes.clear();
                                        buildingTypes.addAll(configs);
                                    }
                                }
                            }
                        } else {
                            // Any code other than 200 is handed to apiNotDone and leaves
                            // buildingTypes as it was.
                            apiNotDone(entity);
                        }
                    }

                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        // Transport failures go to the shared onFailer handler.
                        onFailer(call, e, response);
                    }

                    @Override
                    public void complete() {
                    }
                }, 0);
    }

    // 年月日选择
    private void showTimePicker() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the earliest selectable day is 1 January 1900.
        // endDate is left at the current time, so the latest selectable day is today.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the date part is kept; for example a pick on 5 March 2001 is shown as
                // 2001-03-05.
                String timeStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                activity_addbuilding_jzrq.setText(timeStr);
            }
        });
    }

    /**
     * Reads every field first, then checks the required ones in a fixed order, showing a toast and
     * returning at the first empty one; only when every check passes are the body map and
     * parameters built and posted.
     */
    private void save() {
        String bname = activity_addbuilding_name.getText().toString();
        String num = activity_addbuilding_num.getText().toString();
        String mpgz = activity_addbuilding_mpgz.getText().toString();
        String lx = "" + activity_addbuilding_leixing.getTag();
        String jzrq = activity_addbuilding_jzrq.getText().toString();
        String jzmj = activity_addbuilding_jzmj.getText().toString();
        String lcs = activity_addbuilding_lcs.getText().toString();
        String mcfj = activity_addbuilding_mcfj.getText().toString();
        String fjmj = activity_addbuilding_fjmj.getText().toString();
        // Tags hold codes rather than labels; "" + getTag() turns an unset tag into "null", which
        // is why the door check below tests for "null" as well as "".
        String lydmcx = "" + activity_addbuilding_lydmcx.getTag();
        // The corridor tag is first set by the door picker and may be overwritten by the corridor
        // screen's result; when neither has run it is "null".
        String lcgdfx = "" + activity_addbuilding_lcgdfx.getTag();
        String remark = activity_addbuilding_beizhu.getText().toString();
        String danyuanCount = activity_addbuilding_dygs.getText().toString();

        // Each check returns on failure, so the user sees one toast per tap, for the first missing
        // value only.
        if (bname.equals("")) {
            ToastUtil.showToast("请输入建筑名称");
            return;
        }

        if (num.equals("")) {
            ToastUtil.showToast("请输入排序码");
            return;
        }

        if (mpgz.equals("")) {
            ToastUtil.showToast("请输入门牌冠字");
            return;
        }

        if (jzmj.equals("")) {
            ToastUtil.showToast("请输入建筑面积");
            return;
        }

        if (lcs.equals("")) {
            ToastUtil.showToast("请输入楼层数");
            return;
        }

        if (mcfj.equals("")) {
            ToastUtil.showToast("请输入每层房间数");
            return;
        }

        if (fjmj.equals("")) {
            ToastUtil.showToast("请输入房间面积");
            return;
        }

        if (lydmcx.equals("") || lydmcx.equals("null")) {
            ToastUtil.showToast("请选择楼宇大门朝向");
            return;
        }

        // The location-and-fence text is compared with "" to decide whether a fence has been set.
        if (activity_addbuilding_wzjwl.getText().equals("")) {
            ToastUtil.showToast("请选择位置以及围栏");
            return;
        }
        // A unit count is demanded only for type "2", the only type whose unit-count row initData
        // shows.
        if ("2".equals(type)) {
            if (danyuanCount.equals("")) {
                ToastUtil.showToast("请输入单元个数");
                return;
            }
        }
        // The order rule is still "" until one of the order rows is tapped.
        if (roomNumOrderByRule.equals("")) {
            ToastUtil.showToast("请选择房间号生成规则");
            return;
        }
        // Keys are the server's field names; builtDay, description and unitCount are sent even
        // when empty, and latitude and longitude are always empty strings, with the points carried
        // in coordinates instead.
        Map map = new HashMap();
        map.put("name", bname);
        map.put("sort", num);
        map.put("num", mpgz);
        map.put("builtDay", jzrq);
        map.put("unitCount", danyuanCount);
        map.put("builtArea", jzmj);
        map.put("floorCount", lcs);
        map.put("oneFloorRoomCount", mcfj);
        map.put("roomArea", fjmj);
        map.put("doorPosition", lydmcx);
        // The map holds a reference to latlngs, so it carries whatever onActivityResult last
        // stored there.
        map.put("coordinates", latlngs);
        map.put("description", remark);
        map.put("roomNumOrderByRule", roomNumOrderByRule);
        // picUserId is the userId kept in spUtil, or "" when none is stored.
        map.put("picUserId", spUtil.getValue("userId", ""));
        map.put("latitude", "");
        map.put("longitude", "");
        // With page 1, structure goes out as the Integer 5; otherwise it is the type string, for
        // example "2".
        if (getIntent().getIntExtra("page", 0) == 1) {
            map.put("structure", 5);
        } else {
            if (!"1".equals(type)) {
                if (lcgdfx.equals("")) {
                    ToastUtil.showToast("请选择楼层过道方向");
                    return;
                }
            }
            if (roomNumOrderByRule.equals("")) {
                ToastUtil.showToast("请选择楼层号生成规则");
                return;
            }
            map.put("structure", type);
        }
        // areaId is sent both in the body and among the query parameters.
        map.put("areaId", getIntent().getStringExtra("areaId"));
        String url = AskServer.url_pro + "/app/areaPremises/createPremisesNew";
        Map parms = new HashMap();
        // Starts from askServer's common post info, then adds collegeId and areaId; a null cData
        // only leaves out collegeId.
        parms.putAll(askServer.getPostInfo());
        if (cData != null) {
            parms.put("collegeId", "" + cData.get("id"));
        }
        parms.put("areaId", getIntent().getStringExtra("areaId"));
        // floorPosition is added for every structure, including when the corridor row is hidden,
        // so it carries the corridor screen's code, the door picker's code or "null".
        map.put("floorPosition", lcgdfx);

        askServer.request_content(activity, "POST_CONTENT", "api", url, map, parms, new AskServer.OnResult() {
            @Override
            public void success(Object json) {
                ApiResultEntity entity = (ApiResultEntity) json;
                // Only code 200 closes the screen with RESULT_OK; any other code goes to
                // apiNotDone and leaves the form filled in.
                if (entity.getCode() == 200) {
                    ToastUtil.showToast("保存成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    /**
     * Offers eight directions and, on pick, writes the name as text, its position code as the door
     * tag and a second code from codes2 as the corridor tag.
     */
    private void showChaoXiangPicker() {
        // Hides the soft keyboard before the wheel opens.
        inputManager.hideSoftInput(100);
        final List directionNames = new ArrayList();
        directionNames.add("东");
        directionNames.add("南");
        directionNames.add("西");
        directionNames.add("北");
        directionNames.add("东南");
        directionNames.add("东北");
        directionNames.add("西南");
        directionNames.add("西北");
        // codes and codes2 run parallel to directionNames by index; for example picking 东南 at
        // index 4 sets the door tag to "5" and the corridor tag to "7".
        final String[] codes = "1,2,3,4,5,6,7,8".split(",");
        final String[] codes2 = "2,3,4,1,7,5,8,6".split(",");
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, directionNames, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                activity_addbuilding_lydmcx.setText("" + directionNames.get(options1));
                activity_addbuilding_lydmcx.setTag("" + codes[options1]);
                activity_addbuilding_lcgdfx.setTag("" + codes2[options1]);
            }
        });
    }

    /**
     * Types "2" and "3" share one layout; any other value, including "null" from a missing extra,
     * leaves the three groups as the layout defines them.
     */
    private void setStyleByType() {
        switch (type) {
            case "1":
                activity_addbuilding_upll.setVisibility(View.VISIBLE);
                activity_addbuilding_midll.setVisibility(View.VISIBLE);
                activity_addbuilding_downll.setVisibility(View.GONE);
                break;
            case "2":
                activity_addbuilding_upll.setVisibility(View.GONE);
                activity_addbuilding_midll.setVisibility(View.GONE);
                activity_addbuilding_downll.setVisibility(View.VISIBLE);
                break;
            case "3":
                activity_addbuilding_upll.setVisibility(View.GONE);
                activity_addbuilding_midll.setVisibility(View.GONE);
                activity_addbuilding_downll.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks exactly one of the six order marks, the one matching roomNumOrderByRule; an empty or
     * unknown code changes no mark.
     */
    private void setStyleByClickType() {
        switch (roomNumOrderByRule) {
            case "1":
                activity_addbuilding_1state.setBackgroundResource(R.mipmap.pess);
                activity_addbuilding_2state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_3state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_4state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_5state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_6state.setBackgroundResource(R.drawable.uncheck);
                break;
            case "2":
                activity_addbuilding_1state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_2state.setBackgroundResource(R.mipmap.pess);
                activity_addbuilding_3state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_4state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_5state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_6state.setBackgroundResource(R.drawable.uncheck);
                break;
            case "3":
                activity_addbuilding_1state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_2state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_3state.setBackgroundResource(R.mipmap.pess);
                activity_addbuilding_4state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_5state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_6state.setBackgroundResource(R.drawable.uncheck);
                break;
            case "4":
                activity_addbuilding_1state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_2state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_3state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_4state.setBackgroundResource(R.mipmap.pess);
                activity_addbuilding_5state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_6state.setBackgroundResource(R.drawable.uncheck);
                break;
            case "5":
                activity_addbuilding_1state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_2state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_3state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_4state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_5state.setBackgroundResource(R.mipmap.pess);
                activity_addbuilding_6state.setBackgroundResource(R.drawable.uncheck);
                break;
            case "6":
                activity_addbuilding_1state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_2state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_3state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_4state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_5state.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_6state.setBackgroundResource(R.mipmap.pess);
                break;
        }
    }

    /**
     * Same pattern for the five naming marks, driven by roomNumMakeRule; an empty or unknown code
     * changes nothing.
     */
    private void setStyleByNameCreateType() {
        switch (roomNumMakeRule) {
            case "1":
                activity_addbuilding_state1.setBackgroundResource(R.mipmap.pess);
                activity_addbuilding_state2.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_state3.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_state4.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_state5.setBackgroundResource(R.drawable.uncheck);
                break;
            case "2":
                activity_addbuilding_state1.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_state2.setBackgroundResource(R.mipmap.pess);
                activity_addbuilding_state3.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_state4.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_state5.setBackgroundResource(R.drawable.uncheck);
                break;
            case "3":
                activity_addbuilding_state1.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_state2.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_state3.setBackgroundResource(R.mipmap.pess);
                activity_addbuilding_state4.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_state5.setBackgroundResource(R.drawable.uncheck);
                break;
            case "4":
                activity_addbuilding_state1.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_state2.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_state3.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_state4.setBackgroundResource(R.mipmap.pess);
                activity_addbuilding_state5.setBackgroundResource(R.drawable.uncheck);
                break;
            case "5":
                activity_addbuilding_state1.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_state2.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_state3.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_state4.setBackgroundResource(R.drawable.uncheck);
                activity_addbuilding_state5.setBackgroundResource(R.mipmap.pess);
                break;
        }
    }

    /**
     * Builds one label per entry from its value entry, and on pick shows that value and stores its
     * key as the view's tag, which save reads back through getTag().
     */
    private void showConfigPicker(final List srcList, final TextView textView) {
        inputManager.hideSoftInput(100);
        // An empty list means the config request has not filled it yet, so a loading toast
        // replaces the picker.
        if (srcList.size() == 0) {
            ToastUtil.showToast("数据加载中...");
            return;
        }
        final List listStr = new ArrayList();
        for (int i = 0; i < srcList.size(); i++) {
            listStr.add("" + ((Map) srcList.get(i)).get("value"));
        }
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, listStr, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int op, int op2, int op3, View v) {
                // The picker index addresses srcList directly, for example picking the second
                // label reads srcList.get(1), so the list must keep the same order while the
                // picker is open.
                Map map = (Map) srcList.get(op);
                textView.setText("" + map.get("value"));
                textView.setTag("" + map.get("key"));
            }
        });
    }

}
