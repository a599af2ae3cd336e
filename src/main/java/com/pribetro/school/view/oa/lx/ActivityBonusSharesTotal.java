/*
 * Creates or edits a bonus assignment, with fields for the award name, the total amount, the
 * assigned users, the distribution type and, for some types, a date period. The type is held in
 * assignType and kept in step with a radio group and two checkboxes. The first radio means "1".
 * Under the second radio, checkbox 1 alone means "2", checkbox 2 alone means "3", and both mean
 * "4". The users list is filled from the server in edit mode or from a member-picker result. save
 * posts the list with the other fields. Whether an "id" extra was passed decides, in initData,
 * getData and save, whether the screen edits or creates.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivityMember;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityBonusSharesTotal extends BaseActivity {

    private BaseTextView btv_save;
    private LinearLayout ll_assignType;
    private BaseEditText bet_awardsName;
    private BaseEditText bet_bouns;
    private BaseTextView btv_select_user;
    private BaseTextView btv_startDate;
    private BaseTextView btv_endDate;
    private RadioGroup rg_type;
    private CheckBox cb_assignType1;
    private CheckBox cb_assignType2;

    private String assignType = "1";//分配方式：1等值分配，2不等值分配(按个人分配权值)，3不等值分配(按个人分配权值,按绩效考核得分)，4不等值分配(按绩效考核得分)
    /**
     * The selected users are maps holding at least "name" and "userId". getData appends to this
     * list, the picker result replaces it, and save reads it.
     */
    private List users = new ArrayList();


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bonus_shares_total);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("奖金总额投放",null,null);
        btv_save = findViewById(R.id.btv_save);
        ll_assignType = findViewById(R.id.ll_assignType);
        bet_awardsName = findViewById(R.id.bet_awardsName);
        bet_bouns = findViewById(R.id.bet_bouns);
        btv_select_user = findViewById(R.id.btv_select_user);
        btv_startDate = findViewById(R.id.btv_startDate);
        btv_endDate = findViewById(R.id.btv_endDate);
        rg_type = findViewById(R.id.rg_type);
        cb_assignType1 = findViewById(R.id.cb_assignType1);
        cb_assignType2 = findViewById(R.id.cb_assignType2);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_save,true);
        setClickListener(btv_startDate,true);
        setClickListener(btv_endDate,true);
        setClickListener(btv_select_user,true);
        setClickListener(cb_assignType1,true);
        setClickListener(cb_assignType2,true);
        // Choosing the second radio always resets to type "4" with both boxes checked. The
        // checkbox clicks then narrow the type.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                if(checkId==R.id.rb_1){
                    assignType = "1";
                    ll_assignType.setVisibility(View.GONE);
                }else{
                    assignType = "4";
                    cb_assignType1.setChecked(true);
                    cb_assignType2.setChecked(true);
                    ll_assignType.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The period defaults to the start of the year through today; in edit mode the form is
        // then filled from the server.
        if(getIntent().getStringExtra("id")!=null){
            btv_startDate.setText(DateUtil.getYearStart());
            btv_endDate.setText(DateUtil.getToday());
            getData();
        }else{
            btv_startDate.setText(DateUtil.getYearStart());
            btv_endDate.setText(DateUtil.getToday());
        }
    }

    private void getData(){
        Map postInfo = askServer.getPostInfo();
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        postInfo.put("id", getIntent().getStringExtra("id"));
        requestGetData(postInfo, "/smartoffice/bounsAssign/getBounsAssignDetail", new RequestData() {
            @Override
            public void onObject(Object data) {
                // The form is filled from the detail. rg_type.check below fires the radio listener
                // when the checked button changes, and that listener overwrites assignType and the
                // checkboxes.
                Map dataMap = objToMap(data);
                bet_awardsName.setText(StringUtil.formatNullTo_(dataMap.get("awardsName")));
                bet_bouns.setText(StringUtil.formatNullTo_(dataMap.get("bouns")));

                assignType = StringUtil.formatNullTo_(dataMap.get("assignType"));
                // The period is stored as start and end joined by "~". Without a "~", the array
                // has one element and the default dates stay.
                String[] dateArray = StringUtil.formatNullTo_(dataMap.get("period")).split("~");
                switch (assignType){
                    case "1":
                        // Checking rb_1 runs the listener, which hides the checkbox row.
                        rg_type.check(R.id.rb_1);
                        break;
                    case "2":
                        // The listener has just set "4" and checked both boxes, so the boxes and
                        // the type are set again here afterwards.
                        rg_type.check(R.id.rb_2);
                        cb_assignType1.setChecked(true);
                        cb_assignType2.setChecked(false);
                        assignType = "2";
                        break;
                    case "3":
                        rg_type.check(R.id.rb_2);
                        cb_assignType1.setChecked(false);
                        cb_assignType2.setChecked(true);
                        assignType = "3";
                        // Dates are restored only for types "3" and "4", the same types for which
                        // save sends a period.
                        if(dateArray.length>1){
                            btv_startDate.setText(dateArray[0]);
                            btv_endDate.setText(dateArray[1]);
                        }
                        break;
                    case "4":
                        rg_type.check(R.id.rb_2);
                        cb_assignType1.setChecked(true);
                        cb_assignType2.setChecked(true);
                        if(dateArray.length>1){
                            btv_startDate.setText(dateArray[0]);
                            btv_endDate.setText(dateArray[1]);
                        }
                        break;
                }

                // Users are appended, not replaced.
                users.addAll(objToList(dataMap.get("assignUsers")));
                // The label shows the first two names and, from the third user on, adds the total
                // count. For example, users A, B, C and D give ",A,B等4人", and substring(1) removes
                // the leading comma to give "A,B等4人". An empty list gives "".
                String  names = "";
                for(int i=0;i<users.size();i++){
                    Map userMap = (Map) users.get(i);
                    if(i<2){
                        names += "," + userMap.get("name");
                    }
                    if(i==2){
                        names += "等"+users.size()+"人";
                    }

                }
                btv_select_user.setText("" + (names.isEmpty() ? "" : names.substring(1)));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btv_endDate:
                showDatePicker(btv_endDate);
                break;
            case R.id.btv_save:
                save();
                break;
            case R.id.btv_select_user:
                Intent intent = new Intent();
                // If users are already chosen, they are passed as JSON to ActivityWorkPeople.
                // Otherwise ActivityMember opens in select mode. Both use request code 1, which
                // onActivityResult handles.
                if(users.size()>0){
                    intent.putExtra("json", JsonHelper.getInstance().listToJson(users));
                    intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
                    intent.putExtra("title","分配人员");
                    startActivityForResult(ActivityWorkPeople.class, 1, intent, false);
                }else{
                    intent.putExtra("select", true);
                    intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
                    startActivityForResult(ActivityMember.class, 1, intent, false);
                }

                break;
            case R.id.btv_startDate:
                showDatePicker(btv_startDate);
                break;
            // CheckBox toggles before onClick runs, so the state read here is the new one. If the
            // box becomes unchecked while the other is also unchecked, it is checked again, so at
            // least one box always stays checked.
            case R.id.cb_assignType1:
                if(cb_assignType1.isChecked()&&cb_assignType2.isChecked()){
                    assignType = "4";
                }else if(cb_assignType2.isChecked()){
                    assignType = "3";
                }else{
                    assignType = "2";
                    cb_assignType1.setChecked(true);
                    ToastUtil.showToast("必须选中一个");
                }
                break;
            // This mirrors the cb_assignType1 case with the roles swapped. Unchecking the only
            // checked box restores it and keeps the type at "3".
            case R.id.cb_assignType2:
                if(cb_assignType1.isChecked()&&cb_assignType2.isChecked()){
                    assignType = "4";
                }else if(cb_assignType1.isChecked()){
                    assignType = "2";
                }else{
                    assignType = "3";
                    cb_assignType2.setChecked(true);
                    ToastUtil.showToast("必须选中一个");
                }
                break;
        }
    }

    /**
     * Fills the given text view with the picked day as "yyyy-MM-dd". The soft keyboard is hidden
     * first so it does not cover the picker.
     */
    private void showDatePicker(BaseTextView baseTextView){
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);

        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so this is 1 January 1900. The end limit is the current
        // moment, so future dates cannot be picked.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate,
                true, true, true, false, false, false, new OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only the date part is kept, so the time fields from the picker are
                        // dropped.
                        String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");

                        baseTextView.setText(time);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both picker screens return a JSON list under "data". If it parses to null, the method
        // returns and the current users stay.
        if (resultCode == RESULT_OK && requestCode == 1) {
            List newUsers = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if(newUsers==null){
                return;
            }
            // Users are replaced, unlike getData, which appends.
            users.clear();
            users.addAll(newUsers);
            String  names = "";
            // The label is built the same way as in getData, from the new list.
            for(int i=0;i<newUsers.size();i++){
                Map userMap = (Map) newUsers.get(i);
                if(i<2){
                    names += "," + userMap.get("name");
                }
                if(i==2){
                    names += "等"+newUsers.size()+"人";
                }

            }
            btv_select_user.setText("" + (names.isEmpty() ? "" : names.substring(1)));
        }
    }

    /**
     * Checks are made in order: name, then amount, then at least one user. Each failure shows a
     * toast and stops before any request.
     */
    private void save(){
        Map postInfo = askServer.getPostInfo();
        postInfo.put("teamId", getIntent().getStringExtra("teamId"));
        String awardsName = bet_awardsName.getText().toString().trim();
        String bouns = bet_bouns.getText().toString().trim();
        if("".equals(awardsName)){
            ToastUtil.showToast("请输入奖金名称");
            return;
        }
        if("".equals(bouns)){
            ToastUtil.showToast("请输入奖金总额");
            return;
        }
        if(users.size()==0){
            ToastUtil.showToast("请选择人员");
            return;
        }
        List userList = new ArrayList();
        for(Object dataObj:users){
            Map userMap = new HashMap();
            // Only each user's "userId" is sent. A missing value is passed through formatNullTo_.
            userMap.put("userId",StringUtil.formatNullTo_(objToMap(dataObj).get("userId")));
            userList.add(userMap);
        }
        Map dataMap = new HashMap();
        dataMap.put("assignUsers",userList);
        dataMap.put("awardsName",awardsName);
        dataMap.put("bouns",bouns);
        dataMap.put("assignType",assignType);
        // The period is sent only for the performance-score types "3" and "4", as start and end
        // joined by "~".
        if("3".equals(assignType) || "4".equals(assignType)){
            dataMap.put("period",btv_startDate.getText().toString().trim()+"~"+btv_endDate.getText().toString().trim());
        }
        String url = "";
        // An "id" extra selects the update endpoint and adds the id to the body. Without it, a new
        // assignment is created.
        if(getIntent().getStringExtra("id")!=null){//编辑
            dataMap.put("id", getIntent().getStringExtra("id"));
            url = "/smartoffice/bounsAssign/updateBounsAssign";
        }else{
            url = "/smartoffice/bounsAssign/bounsAssign";
        }
        requestPostData(postInfo, dataMap, url, new RequestData() {
            @Override
            public void onObject(Object data) {
                // After either create or update succeeds, RESULT_OK tells the opening screen to
                // reload before this screen closes.
                if(getIntent().getStringExtra("id")!=null){//编辑
                    ToastUtil.showToast("修改成功");
                } else {
                    ToastUtil.showToast("添加成功");
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
