/*
 * Records a repair for one asset and posts it to the server, or shows an existing repair record
 * read-only when the page extra is 1. Asset id, repair type and apply id come from the launching
 * intent and are sent with the entered dates, cost, description and attachment list. Media picked
 * through the ChooseMedia view come back through onActivityResult into the MediaContainer. That
 * container's list is turned into JSON at submission, and in detail mode it is filled from the
 * fetched record instead.
 */
package com.pribetro.school.view.zichan.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *  @描述：   新增维修 界面
 *
 */
public class ActivityAddMaintainRepair extends BaseActivity {

    private BaseTextView btv_open;
    private BaseTextView btv_assetName;
    private BaseTextView btv_assetNum;
    private BaseEditText bet_repairSpend;
    private BaseEditText bet_repairDesc;
    private BaseTextView btv_repairTime;
    private BaseTextView btv_nextRepairTime;
    private ChooseMedia activity_wxsb_cm;
    private MediaContainer activity_wangong_mc_hou;
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_maintain_repair);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("新增维修", "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No field is checked before posting; empty inputs are sent as empty strings.
                Map<String, Object> postInfo = askServer.getPostInfo();
                Map<String, Object> infoMap = new HashMap<>();
                infoMap.put("assetId", getIntent().getStringExtra("id"));
                // A missing repairType extra is sent as 0.
                infoMap.put("repairType", getIntent().getIntExtra("repairType", 0));
                infoMap.put("applyId", StringUtil.formatNullTo_(getIntent().getStringExtra("applyId")));
                infoMap.put("repairTime", btv_repairTime.getText().toString().trim());
                infoMap.put("nextRepairTime", btv_nextRepairTime.getText().toString().trim());
                infoMap.put("repairSpend", bet_repairSpend.getText().toString().trim());
                infoMap.put("repairDesc", bet_repairDesc.getText().toString().trim());
                // Attachments are the container's list serialized to JSON, so media delivered
                // through onActivityResult are included.
                infoMap.put("repairAttached", JsonHelper.getInstance().listToJson(activity_wangong_mc_hou.getPureList()));
                requestPostData(postInfo, infoMap, "/app/asset/receiveReturn/addAssetRepair", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("提交成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });

        btv_open = findViewById(R.id.btv_open);
        activity_wangong_mc_hou = findViewById(R.id.activity_wangong_mc_hou);
        activity_wxsb_cm = findViewById(R.id.activity_wxsb_cm);
        btv_repairTime = findViewById(R.id.btv_repairTime);
        btv_nextRepairTime = findViewById(R.id.btv_nextRepairTime);
        bet_repairSpend = findViewById(R.id.bet_repairSpend);
        bet_repairDesc = findViewById(R.id.bet_repairDesc);
        btv_assetName = findViewById(R.id.btv_assetName);
        btv_assetNum = findViewById(R.id.btv_assetNum);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_open, true);
        setClickListener(btv_repairTime, true);
        setClickListener(btv_nextRepairTime, true);

        // The chooser is initialised with this screen, and its results arrive in onActivityResult
        // below.
        activity_wxsb_cm.init(activity);

        // Adding is turned off on the container itself, so new media come through the ChooseMedia
        // view. Tapping an item previews it, and the delete icon removes it from the list.
        activity_wangong_mc_hou.setShowAdd(false);
        activity_wangong_mc_hou.setDelResId(R.drawable.delred);
        activity_wangong_mc_hou.setShowDelIcon(true);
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
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        btv_assetName.setText(getIntent().getStringExtra("goodsName"));
        btv_assetNum.setText(getIntent().getStringExtra("assetNum"));
        // The repair date defaults to today; in detail mode getData later overwrites it.
        btv_repairTime.setText(DateUtil.getToday());
        // Page 1 is the read-only detail mode: inputs are disabled, deletion and the media chooser
        // are hidden, and the stored record is fetched.
        if (getIntent().getIntExtra("page", 0) == 1) {
            setTitleParams("新增维修详情", null, null);
            btv_repairTime.setEnabled(false);
            bet_repairDesc.setEnabled(false);
            bet_repairSpend.setEnabled(false);
            btv_nextRepairTime.setEnabled(false);
            activity_wangong_mc_hou.setShowDelIcon(false);
            activity_wxsb_cm.setVisibility(View.GONE);
            getData();
        }
    }

    //获取维修记录详情参数
    private void getData() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        // The record is looked up by the applyId extra, not by the asset id.
        postInfo.put("id", getIntent().getStringExtra("applyId"));
        // isOwn is grant plus one: grant 0 (also the default when the extra is absent) sends 1,
        // and grant 1 sends 2.
        postInfo.put("isOwn", getIntent().getIntExtra("grant", 0) + 1);
        requestGetData(postInfo, "/app/asset/receiveReturn/getManageLogById", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                btv_nextRepairTime.setText(StringUtil.formatNullTo_(map.get("nextRepairTime")));
                btv_repairTime.setText(StringUtil.formatNullTo_(map.get("repairTime")));
                bet_repairDesc.setText(StringUtil.formatNullTo_(map.get("repairDesc")));
                bet_repairSpend.setText(StringUtil.formatNullTo_(map.get("repairSpend")));
                btv_assetName.setText(StringUtil.formatNullTo_(map.get("assetName")));
                btv_assetNum.setText(StringUtil.formatNullTo_(map.get("assetNum")));

                // The attachment field arrives as a string and is passed through
                // StringUtil.disloadLayerOfList before being parsed as a JSON list.
                String repairAttached = StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(map.get("repairAttached")));
                List list = JsonHelper.getInstance().jsonToList(repairAttached);
                // Only a non-empty parsed list replaces the container contents; a null or empty
                // result leaves it as it was.
                if (list != null && list.size() > 0) {
                    activity_wangong_mc_hou.clearData();
                    activity_wangong_mc_hou.addAll(list);
                    // The adapter is notified after the bulk add so the new items are drawn.
                    activity_wangong_mc_hou.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // Opens ActivityRegisterWarehousingDetail for the same asset id, passing isUserApply
            // as 1.
            case R.id.btv_open:
                Intent intent = new Intent();
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("isUserApply", 1);
                intent.setClass(activity, ActivityRegisterWarehousingDetail.class);
                startActivity(intent);
                break;
            case R.id.btv_repairTime:
                showDatePicker(btv_repairTime);
                break;
            case R.id.btv_nextRepairTime:
                showDatePicker(btv_nextRepairTime);
                break;
        }
    }

    /**
     * Both date fields use the same bounds: the first calendar is set to 2000-02-01 and the second
     * to 2050-02-01, since Calendar months count from 0. Only the date part of the choice is kept,
     * as yyyy-MM-dd.
     */
    private void showDatePicker(final TextView textView) {
        final Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 1, 1);
        selectedDate.set(2000, 1, 1);

        new WheelPickerHelper().showTimePicker(activity, selectedDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String timeString = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(timeString);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results go to the chooser, which places the picked media into
        // activity_wangong_mc_hou; the completion callback adds no further handling.
        if (resultCode == RESULT_OK) {
            activity_wxsb_cm.handOnActivityResult(activity_wangong_mc_hou, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
                @Override
                public void onComplete(List<Map> selectList) {

                }
            });
        }
    }
}
