/*
 * A screen for writing and publishing a team activity. The user fills in a theme, start and end
 * times from a wheel picker, three switches, a two-choice form, an address, a description,
 * members, a geofence and attachments. Child screens report back through onActivityResult, split
 * by request code, into the fields fence, users and files1. The title bar's publish button calls
 * save. save posts every value, with teamId from the launching intent, to
 * /app/cloudClass/activity/insert and closes with RESULT_OK on success.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.media_scan.MediaContainerLX;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.filepicker.adapter.FilePickerShowNewAdapter;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia_Three;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:学生云帮团-发布活动
 */
public class AddHuoDongActivity extends BaseActivity {
    private EditText et_zhuti;
    private BaseTextView fragment_oa_flow_startTime;
    private BaseTextView fragment_oa_flow_endTime;
    private SwitchCompat sc_isEnable;
    private SwitchCompat sc_qiandao;
    private TextView tv_peoples;
    private RadioButton rb_1;
    private RadioButton rb_2;
    private EditText et_didian;
    private TextView tv_weilan;
    private SwitchCompat sc_rebang;
    private BaseEditText activity_addWork;
    private MediaContainerLX fragment_yhs_mediacontainer;
    private BaseRecyclerView mRecyclerView;
    private ChooseMedia_Three fragment_yhs_choosemedia;
    private LinearLayout ll_sanyurenyuan;
    private LinearLayout ll_huodongdidian;
    private RelativeLayout rl_huodongqiandao;
    private LinearLayout ll_huodongweilan;
    /**
     * Parsed from the fence screen's JSON result. It stays null until one such result parses, and
     * save sends it unchanged as "fences".
     */
    private List fence;
    /**
     * Attachments gathered from request 504. They are added on each pick, never cleared here, and
     * joined to the container's media under "attached" in save.
     */
    private List files1 = new ArrayList();
    /**
     * Message 0 comes from the 504 callback and rebuilds the adapter over all of files1. The list
     * is made visible as soon as files1 holds an entry.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (files1.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            if (msg.what == 0) {
                mRecyclerView.setAdapter(new FilePickerShowNewAdapter(activity, files1));
            }
        }
    };
    /**
     * One map per chosen member, holding only userId. The whole list is replaced each time the
     * member picker returns.
     */
    private List<HashMap> users = new ArrayList<>();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_huo_dong);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The subtitle is the teamName extra from the launching intent. The "发布" (publish) button
        // calls save.
        setTitleHeader("发布活动", getIntent().getStringExtra("teamName"), "发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        et_zhuti = ((EditText) findViewById(R.id.et_zhuti));
        fragment_oa_flow_startTime = ((BaseTextView) findViewById(R.id.fragment_oa_flow_startTime));
        fragment_oa_flow_endTime = ((BaseTextView) findViewById(R.id.fragment_oa_flow_endTime));
        sc_isEnable = ((SwitchCompat) findViewById(R.id.sc_isEnable));
        sc_qiandao = ((SwitchCompat) findViewById(R.id.sc_qiandao));
        tv_peoples = ((TextView) findViewById(R.id.tv_peoples));
        rb_1 = ((RadioButton) findViewById(R.id.rb_1));
        rb_2 = ((RadioButton) findViewById(R.id.rb_2));
        et_didian = ((EditText) findViewById(R.id.et_didian));
        tv_weilan = ((TextView) findViewById(R.id.tv_weilan));
        sc_rebang = ((SwitchCompat) findViewById(R.id.sc_rebang));
        activity_addWork = ((BaseEditText) findViewById(R.id.activity_addWork));
        fragment_yhs_mediacontainer = ((MediaContainerLX) findViewById(R.id.fragment_yhs_mediacontainer));
        mRecyclerView = findViewById(R.id.rl_file);
        fragment_yhs_choosemedia = ((ChooseMedia_Three) findViewById(R.id.fragment_yhs_choosemedia));
        ll_sanyurenyuan = ((LinearLayout) findViewById(R.id.ll_sanyurenyuan));
        ll_huodongdidian = ((LinearLayout) findViewById(R.id.ll_huodongdidian));
        rl_huodongqiandao = ((RelativeLayout) findViewById(R.id.rl_huodongqiandao));
        ll_huodongweilan = ((LinearLayout) findViewById(R.id.ll_huodongweilan));

        new SwitchHelper(sc_isEnable).setClassicalStyle();
        new SwitchHelper(sc_qiandao).setClassicalStyle();
        new SwitchHelper(sc_rebang).setClassicalStyle();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        fragment_yhs_choosemedia.init(activity);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // These clicks are handled in onClick below, chosen by view id.
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(fragment_oa_flow_endTime, true);
        setClickListener(ll_huodongweilan, true);
        setClickListener(tv_peoples, true);
        setClickListener(rb_1, true);
        setClickListener(rb_2, true);
        sc_isEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With sign-up on, the participant row is hidden; with it off, the row is shown so
                // members can be picked.
                if (isChecked) {
                    ll_sanyurenyuan.setVisibility(View.GONE);
                } else {
                    ll_sanyurenyuan.setVisibility(View.VISIBLE);
                }

            }
        });
        sc_qiandao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The fence row is shown only while sign-in is on.
                if (isChecked) {
                    ll_huodongweilan.setVisibility(View.VISIBLE);
                } else {
                    ll_huodongweilan.setVisibility(View.GONE);
                }
            }
        });
        fragment_yhs_mediacontainer.setShowDelIcon(true);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer.setShowAdd(false);
        // The add button is hidden. Media reach the container only through the last branch of
        // onActivityResult. Tapping an item shows it, and deleting removes it from the container's
        // list.
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainerLX.MediaContainerLXListener() {
            @Override
            public void onItemClick(MediaContainerLX mediaContainer, List list, int position, Map t) {

                mediaContainer.showMedia(list, position, t);
            }

            @Override
            public void onDelete(MediaContainerLX mediaContainer, List list, Map t) {
                mediaContainer.delMedia(list, t);
            }
        });
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_oa_flow_endTime:
                showDatePicker(fragment_oa_flow_endTime);
                break;
            case R.id.fragment_oa_flow_startTime:
                showDatePicker(fragment_oa_flow_startTime);
                break;
            case R.id.ll_huodongweilan:
                // Request code 1 is handled in onActivityResult. The current fence is sent as JSON
                // so that the fence screen starts from it; a new activity has none yet.
                Intent intent = new Intent();
                intent.setClass(activity, StudentYunDianZiWeiLanActivity.class);
                intent.putExtra("fence", fence == null ? null : JsonHelper.getInstance().listToJson(fence));
                startActivityForResult(intent, 1);
                break;
            case R.id.rb_1:
                // Form 1 shows the address, sign-in and fence rows, and form 2 hides all three.
                // save sends form "1" only when rb_1 is checked. Turning sign-in on afterwards
                // shows the fence row again, even under form 2.
                ll_huodongdidian.setVisibility(View.VISIBLE);
                rl_huodongqiandao.setVisibility(View.VISIBLE);
                ll_huodongweilan.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_2:
                ll_huodongdidian.setVisibility(View.GONE);
                rl_huodongqiandao.setVisibility(View.GONE);
                ll_huodongweilan.setVisibility(View.GONE);
                break;
            case R.id.tv_peoples:
                // Adds select=true to this screen's own intent and passes it on, so the member
                // screen also gets teamId and teamName. The result comes back under request code
                // 2.
                startActivityForResult(StudentYunMemberActivity.class, 2, getIntent().putExtra("select", true), false);
                break;
            default:
                break;
        }
    }

    private void showDatePicker(final BaseTextView textView) {
        // Hides the soft keyboard so it does not cover the wheel picker.
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so this is 1 January 1900.
        startDate.set(1900, 0, 1);

        Calendar endDate = Calendar.getInstance();
        // The latest date that can be picked is the same month and day one year from today.
        endDate.set(endDate.get(Calendar.YEAR) + 1, endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE));

        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, true, true, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // This "yyyy-MM-dd HH:mm" text is later read back in save and sent unchanged as
                // startTime or endTime.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm");
                textView.setText(time);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 504 result goes to the chooser. Each completion adds its maps to files1 and posts
        // message 0, so the handler redraws the file list.
        if (requestCode == 504) {
            fragment_yhs_choosemedia.handOnActivityResult((BaseActivity) activity, requestCode, resultCode, new ChooseMedia_Three.CallBack() {
                @Override
                public void onComplete(List<Map> maps) {
                    files1.addAll(maps);
                    handler.sendEmptyMessage(0);
                }
            });
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The fence screen returns a JSON list under "data". If it does not parse, the earlier
            // fence and its label stay as they were.
            List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            Log.e("=====>>", "onActivityResult: " + list);
            if (list == null) {
                return;
            }
            tv_weilan.setText("已设置");
            fence = list;
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if (list == null) {
                return;
            }
            // Example: picks named A and B build names ",A,B", and substring(1) gives "A,B". An
            // empty pick clears users and the label.
            users.clear();
            String names = "";
            for (Map map : (List<Map>) list) {
                names += "," + map.get("name");
                HashMap hashMap = new HashMap();
                hashMap.put("userId", StringUtil.formatNullTo_(map.get("userId")));
                users.add(hashMap);
            }
            tv_peoples.setText("" + (names.isEmpty() ? "" : names.substring(1)));
        } else {
            // Every other request code counts as a media pick for the container. The container is
            // made visible before the result is handled.
            fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
            fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_Three.CallBack() {
                @Override
                public void onComplete(List<Map> list) {
                }
            });
        }
    }

    private void save() {
        // teamId goes into both the request headers and the body.
        Map<String, Object> headers = askServer.getPostInfo();
        headers.put("teamId", getIntent().getStringExtra("teamId"));
        HashMap<String, Object> map = new HashMap<>();
        map.put("teamId", getIntent().getStringExtra("teamId"));
        map.put("theme", et_zhuti.getText().toString());
        map.put("startTime", fragment_oa_flow_startTime.getText().toString());
        map.put("endTime", fragment_oa_flow_endTime.getText().toString());
        // Each switch and the form choice is sent as "1" or "0".
        map.put("isSignup", sc_isEnable.isChecked() ? "1" : "0");
        map.put("form", rb_1.isChecked() ? "1" : "0");
        map.put("address", et_didian.getText().toString());
        map.put("description", activity_addWork.getText().toString());
        // The container's list is copied first, so adding files1 leaves the container's own list
        // unchanged.
        List pureList = new ArrayList(fragment_yhs_mediacontainer.getPureList());
        pureList.addAll(files1);
        map.put("attached", JsonHelper.getInstance().listToJson(pureList));
        map.put("isSignIn", sc_qiandao.isChecked() ? "1" : "0");
        map.put("isShareToHot", sc_rebang.isChecked() ? "1" : "0");
        // fences is null if no fence was ever set. users is an empty list if no members were
        // picked.
        map.put("fences", fence);
        map.put("users", users);

        requestPostData(headers, map, "/app/cloudClass/activity/insert", new RequestData() {
            @Override
            public void onObject(Object object) {
                // RESULT_OK is set only in this success callback, so the caller learns of a
                // publish only when the server accepted it.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

    }
}
