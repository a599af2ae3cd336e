/*
 * Lets a user create, view, change or delete one reward or punishment record: a date, a category,
 * a name, remarks, attachments and two recipient lists, group entries in mListData1 and individual
 * entries in mListData2. initData reads the launching intent, seeds an optional pre-selected
 * person, sets the labels from the "type" extra, can lock the form for viewing, and loads an
 * existing record through getData. The pickers opened by tianjiatuanti, tianjiageren and xuesheng
 * answer in onActivityResult under request codes 3 to 6, where each returned map gets a "zzjg"
 * path plus "leibie" and "jiangcheng" keys before it joins a list. Submitting runs saveFile and
 * then comment: files held in the shared PickerManager list are uploaded first, their descriptors
 * are merged with the media container's items into the "attached" JSON, and the record is posted
 * to /app/rewardPunish/add. The type field and the two lists are read by nearly every step, so
 * switching the mode re-tags entries already added.
 */
package com.pribetro.school.view.student2.lx;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.TianJiaGeRenAdapter;
import com.pribetro.school.adapter.TianJiaTuanTiAdapter;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.JiangLiTypeDialog1;
import com.pribetro.school.dialog.JiangLiTypeDialog2;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.view.kebiao.ActivityChoosingStudents;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople1;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.oa.filepicker.adapter.FilePickerShowAdapter;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.oa.filepicker.model.FileType;
import com.pribetro.school.view.setting.ActivityUnitDependent;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia_LX;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//奖惩提交
public class JiangChengTiJiaoActivity extends BaseActivity {
    private ImageView iv_menu;
    private LinearLayout ll_tianjiatuanti, ll_tianjiatuanti1;
    private LinearLayout mBiaoLayout, mChengLayout;
    private RadioGroup rg_type;
    private RecyclerView mRecyclerView;
    private TextView tv_comment, tv_timecon, tv_jlcon, tv_fjcon, tv_typecon;
    private EditText mEtName;
    private EditText mRemark;
    private RadioButton mRb_1, mRb_2;
    private TextView mTvType, mTvTime;
    /**
     * Replaced by the media chooser's result each time a non-504 activity result completes;
     * nothing in this class reads it back when submitting, which uses the media container's own
     * list instead.
     */
    private List mediaList = new ArrayList();
    private MediaContainer fragment_yhs_mediacontainer;
    private ChooseMedia_LX fragment_yhs_choosemedia;
    /**
     * Also picks the category picker (request 1 or 2), the labels, and the "jiangcheng" tag
     * ("jiang" for "1", "cheng" otherwise) given to each new entry; comment() sends it as "type".
     */
    private String type = "1";//1：表彰  2：惩戒
    private RecyclerView mRecycler1;
    private RecyclerView mRecycler2;
    private TianJiaTuanTiAdapter mAdapter1;
    private TianJiaGeRenAdapter mAdapter2;
    /**
     * Group entries: shown by mAdapter1 and turned into the "groupObject" array by comment();
     * filled by request codes 3 and 6.
     */
    private List<LinkedHashMap> mListData1 = new ArrayList<>();
    /**
     * Individual entries: shown by mAdapter2 and turned into the "personalObject" array by
     * comment(); filled by the pre-selected person and by request codes 4 and 5.
     */
    private List<LinkedHashMap> mListData2 = new ArrayList<>();
    /**
     * Sent as "id" by comment(); stays empty for a new record and is set by getData from the
     * loaded record's "id".
     */
    private String mId = "";
    /**
     * Starts from the "typeId" extra and is replaced by whatever the category picker returns;
     * comment() sends it as "typeId".
     */
    private String parentTypeId;
    private TextView tv_dengji, tv_jine, tv_dengji1, tv_jine1;
    private LinearLayout ll_tuanti, ll_geren;
    /**
     * The "id" extra: when it is non-null, initData loads that record, and the delete menu item
     * sends the same value.
     */
    private String id = "";
    /**
     * Both stay empty until getXiaShu's response arrives; the add dialogs show their subordinate
     * options only when a flag equals "1", so a dialog opened before the response hides them.
     */
    private String isHaveSubCollege = "", isHaveSubSchool = "";
    private Intent intent = new Intent();
    PopUtil popUtil = new PopUtil();
    /**
     * JSON text of one pre-selected person from the "UserId" extra, parsed in initData into a
     * first entry of mListData2.
     */
    private String userId;
    private TextView tv_mingdan;

    @Override
    protected void setView(Bundle savedInstanceState) {
        // Supplies the layout before the base class looks up views in initView.
        setContentView(R.layout.activity_jiang_cheng_ti_jiao);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The type RadioGroup is held so its listener in bindListener can switch the mode and so
        // view mode can hide it.
        rg_type = findViewById(R.id.rg_type);
        mBiaoLayout = findViewById(R.id.layouy_biaozhang);
        mChengLayout = findViewById(R.id.layouy_chengjie);
        ((TextView) findViewById(R.id.btv_header_title2)).setText(spUtil.getValue("unitName", ""));
        mRb_1 = findViewById(R.id.rb_1);
        mRb_2 = findViewById(R.id.rb_2);
        findViewById(R.id.iv_back).setOnClickListener(this);

        tv_timecon = findViewById(R.id.tv_timecon);
        tv_typecon = findViewById(R.id.tv_typecon);
        tv_jlcon = findViewById(R.id.tv_jlcon);
        tv_fjcon = findViewById(R.id.tv_fjcon);

        iv_menu = findViewById(R.id.iv_menu);
        mTvTime = (TextView) findViewById(R.id.tv_starttime);
        mTvType = findViewById(R.id.tv_type);
        mEtName = findViewById(R.id.et_name);
        mRemark = findViewById(R.id.et_remark);
        tv_comment = findViewById(R.id.tv_comment);
        tv_dengji = findViewById(R.id.tv_dengji);
        tv_jine = findViewById(R.id.tv_jine);
        tv_dengji1 = findViewById(R.id.tv_dengji1);
        ll_tuanti = findViewById(R.id.ll_tuanti);
        tv_jine1 = findViewById(R.id.tv_jine1);
        ll_geren = findViewById(R.id.ll_geren);
        tv_comment.setOnClickListener(this);
        iv_menu.setOnClickListener(this);
        fragment_yhs_choosemedia = findViewById(R.id.fragment_yhs_choosemedia);
        fragment_yhs_mediacontainer = (MediaContainer) findViewById(R.id.fragment_yhs_mediacontainer);
        ll_tianjiatuanti = findViewById(R.id.ll_tianjiatuanti);
        ll_tianjiatuanti.setOnClickListener(this);
        ll_tianjiatuanti1 = findViewById(R.id.ll_tianjiatuanti1);
        ll_tianjiatuanti1.setOnClickListener(this);

        // This vertical list shows file attachments: getData puts a FilePickerShowAdapter on it,
        // and onActivityResult hands it to the media chooser for request code 504.
        mRecyclerView = findViewById(R.id.rl_file);
        tv_mingdan = findViewById(R.id.tv_mingdan);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        mRecycler1 = findViewById(R.id.rv_recyclerview1);
        // Each adapter is built over the activity's own list object, so code that changes the maps
        // inside mListData1 or mListData2 and then calls notifyDataSetChanged refreshes the rows.
        mAdapter1 = new TianJiaTuanTiAdapter(R.layout.item_jiangchengtijiao1, mListData1);
        mRecycler1.setLayoutManager(new LinearLayoutManager(this));
        mRecycler1.setAdapter(mAdapter1);

        mRecycler2 = findViewById(R.id.rv_recyclerview2);
        mAdapter2 = new TianJiaGeRenAdapter(R.layout.item_jiangchengtijiao2, mListData2);
        mRecycler2.setLayoutManager(new LinearLayoutManager(this));
        mRecycler2.setAdapter(mAdapter2);
        mTvTime.setOnClickListener(this);
        mTvType.setOnClickListener(this);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Switching the radio swaps the date, category, name, attachment and list labels between
        // the two modes and sets type to "1" for rb_1 and to "2" for any other button; the amount
        // columns show only in mode "1".
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        tv_timecon.setText("奖励时间");
                        tv_typecon.setText("奖励类别");
                        tv_jlcon.setText("奖励名称");
                        tv_fjcon.setText("奖励文本影印件");
                        tv_mingdan.setText("获奖名单");
                        // Clearing the shown category makes comment() refuse to submit until a
                        // category is picked again, this time from the picker that matches the new
                        // mode.
                        mTvType.setText("");
                        type = "1";
                        tv_dengji.setVisibility(View.VISIBLE);
                        tv_jine.setVisibility(View.VISIBLE);
                        tv_dengji1.setVisibility(View.VISIBLE);
                        tv_jine1.setVisibility(View.VISIBLE);
                        // Existing group and individual entries are re-tagged so that entries
                        // added before the switch carry the same "jiangcheng" value that
                        // onActivityResult gives new ones; the notify calls then redraw both
                        // lists.
                        for (Map map : mListData1) {
                            map.put("jiangcheng", "jiang");
                        }
                        for (LinkedHashMap map : mListData2) {
                            map.put("jiangcheng", "jiang");
                        }
                        tv_dengji.setText("获奖等级");
                        tv_dengji1.setText("获奖等级");
                        mAdapter1.notifyDataSetChanged();
                        mAdapter2.notifyDataSetChanged();
                        break;
                    default:
                        type = "2";
                        mTvType.setText("");
                        tv_mingdan.setText("惩戒名单");
                        tv_timecon.setText("惩戒时间");
                        tv_typecon.setText("惩戒类别");
                        tv_jlcon.setText("惩戒名称");
                        tv_fjcon.setText("惩戒文本影印件");
                        tv_dengji.setText("惩戒等级");
                        tv_dengji.setVisibility(View.VISIBLE);
                        tv_jine.setVisibility(View.GONE);
                        tv_dengji1.setText("惩戒等级");
                        tv_dengji1.setVisibility(View.VISIBLE);
                        tv_jine1.setVisibility(View.GONE);
                        // Same re-tagging as the rb_1 branch, with "cheng" instead of "jiang".
                        for (Map map : mListData1) {
                            map.put("jiangcheng", "cheng");
                        }
                        for (LinkedHashMap map : mListData2) {
                            map.put("jiangcheng", "cheng");
                        }
                        mAdapter1.notifyDataSetChanged();
                        mAdapter2.notifyDataSetChanged();
                        break;
                }
            }
        });
        fragment_yhs_choosemedia.init(activity, false, true, false, true);
        fragment_yhs_mediacontainer.setShowDelIcon(true);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer.setShowAdd(false);
        // Tapping a media item previews it through showMedia; the delete icon removes it from the
        // container's list with delMedia, which shrinks what getPureList later returns to
        // saveFile.
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List list, int position, Map map) {
                mediaContainer.showMedia(list, position, map);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List list, Map map) {
                mediaContainer.delMedia(list, map);
            }
        });
        // Row edits come back as text plus row position and are written into the entry map under
        // "dengji" and "jine"; comment() reads these keys as rewardLevel and rewardMoney, so edits
        // count only once they reach the map.
        mAdapter1.setOnClickMyTextView(new TianJiaTuanTiAdapter.onClickMyTextView() {
            @Override
            public void myTextViewClick(String s, int p) {
                mListData1.get(p).put("dengji", s);
            }

            @Override
            public void myNummerViewClick(String s, int p) {
                mListData1.get(p).put("jine", s);
            }
        });
        // Same write-back for the individual list, into mListData2 at the given position.
        mAdapter2.setOnClickMyTextView(new TianJiaGeRenAdapter.onClickMyTextView() {
            @Override
            public void myTextViewClick(String s, int p) {
                mListData2.get(p).put("dengji", s);
            }

            @Override
            public void myNummerViewClick(String s, int p) {
                mListData2.get(p).put("jine", s);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the views registered in initView; the back button finishes without
        // saving anything.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_menu:
                showMenuPop();
                break;
            case R.id.ll_tianjiatuanti:
                tianjiatuanti();  //团体
                break;
            case R.id.ll_tianjiatuanti1:
                tianjiageren(); //个人
                break;
            // The submit text starts the upload-then-post chain; validation happens later, inside
            // comment().
            case R.id.tv_comment:
                saveFile();
                break;
            case R.id.tv_starttime:
                showDatePicker(mTvTime);
                break;
            // Mode "1" opens JiangLiTypeDialog1 with request code 1 and any other mode
            // JiangLiTypeDialog2 with code 2; onActivityResult parses code 1 as a JSON list and
            // code 2 as a single JSON map.
            case R.id.tv_type:
                if (type.equals("1")) {
                    startActivityForResult(new Intent(this, JiangLiTypeDialog1.class), 1);
                } else {
                    startActivityForResult(new Intent(this, JiangLiTypeDialog2.class), 2);
                }
                break;
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fires the subordinate-unit query first; its answer arrives asynchronously and only
        // matters when an add dialog is opened.
        getXiaShu();
        Intent intent = getIntent();
        String s = intent.getStringExtra("type");
        id = intent.getStringExtra("id");
        userId = intent.getStringExtra("UserId");//预先带入的人员（JSON）

        // The pre-selected person is parsed before the emptiness check, and the entry is added
        // only when UserId is non-empty.
        Map user = JsonHelper.getInstance().jsonToMap(userId);
        if (!StringUtil_LX.toNull(userId).equals("")) {
            // For "zhiwei" "1" the entry gets stage, sessionName and className keys and a "zzjg"
            // path. Example: type "A", sessionName "B", classRealName "" gives "A/B"; all three
            // set gives "A/B/C"; an empty type leaves "zzjg" unset.
            if (user.get("zhiwei").equals("1")) {
                user.put("stage", StringUtil_LX.toNull(user.get("type")));
                user.put("sessionName", StringUtil_LX.toNull(user.get("sessionName")));
                user.put("className", StringUtil_LX.toNull(user.get("classRealName")));
                if (!StringUtil_LX.toNull(user.get("type")).equals("") && !StringUtil_LX.toNull(user.get("sessionName")).equals("") && !StringUtil_LX.toNull(user.get("classRealName")).equals("")) {
                    user.put("zzjg", user.get("stage") + "/" + user.get("sessionName") + "/" + user.get("className"));
                } else if (!StringUtil_LX.toNull(user.get("type")).equals("") && !StringUtil_LX.toNull(user.get("sessionName")).equals("") && StringUtil_LX.toNull(user.get("classRealName")).equals("")) {
                    user.put("zzjg", user.get("stage") + "/" + user.get("sessionName"));
                } else if (!StringUtil_LX.toNull(user.get("type")).equals("") && StringUtil_LX.toNull(user.get("sessionName")).equals("") && StringUtil_LX.toNull(user.get("classRealName")).equals("")) {
                    user.put("zzjg", user.get("stage"));
                }
                user.put("id", user.get("id"));
            } else {
                Log.d("=====>>", "initData: " + user.get("id"));
                user.put("memberId", user.get("id"));
                user.put("name", user.get("departmentName"));
            }
            // "leibie" mirrors "zhiwei", and comment() sends it as objectType; the entry is added
            // before the mode loop below so it also gets its "jiangcheng" tag.
            user.put("leibie", user.get("zhiwei"));
            mListData2.add((LinkedHashMap) user);
        }
        parentTypeId = StringUtil.formatNullTo_(intent.getStringExtra("typeId"));
        // The "type" extra sets the radio buttons, labels and amount columns; "1" gives the reward
        // labels and any other value the punishment labels, and both branches show mBiaoLayout and
        // hide mChengLayout.
        if (s.equals("1")) {
            mRb_1.setChecked(true);
            mRb_2.setChecked(false);
            mBiaoLayout.setVisibility(View.VISIBLE);
            mChengLayout.setVisibility(View.GONE);
            tv_dengji.setVisibility(View.VISIBLE);
            tv_jine.setVisibility(View.VISIBLE);
            tv_dengji1.setVisibility(View.VISIBLE);
            tv_jine1.setVisibility(View.VISIBLE);
            for (Map map : mListData1) {
                map.put("jiangcheng", "jiang");
            }
            for (LinkedHashMap map : mListData2) {
                map.put("jiangcheng", "jiang");
            }
            tv_dengji.setText("获奖等级");
            tv_dengji1.setText("获奖等级");
            tv_mingdan.setText("获奖名单");
        } else {
            mRb_1.setChecked(false);
            mRb_2.setChecked(true);
            mBiaoLayout.setVisibility(View.VISIBLE);
            mChengLayout.setVisibility(View.GONE);
            tv_mingdan.setText("惩戒名单");
            tv_dengji.setText("惩戒等级");
            tv_dengji.setVisibility(View.VISIBLE);
            tv_jine.setVisibility(View.GONE);
            tv_dengji1.setText("惩戒等级");
            tv_dengji1.setVisibility(View.VISIBLE);
            tv_jine1.setVisibility(View.GONE);
            for (Map map : mListData1) {
                map.put("jiangcheng", "cheng");
            }
            for (LinkedHashMap map : mListData2) {
                map.put("jiangcheng", "cheng");
            }
        }
        // An "xiugai" extra of "item" opens the record read-only: the menu replaces the submit
        // text, inputs and pickers are disabled or hidden, and media lose their delete icon until
        // the menu's edit item turns editing back on.
        if (StringUtil_LX.toNull(intent.getStringExtra("xiugai")).equals("item")) {
            iv_menu.setVisibility(View.VISIBLE);
            tv_comment.setVisibility(View.GONE);
            rg_type.setVisibility(View.GONE);
            mTvTime.setEnabled(false);
            mTvType.setEnabled(false);
            mEtName.setEnabled(false);
            mRemark.setEnabled(false);
            fragment_yhs_choosemedia.setVisibility(View.GONE);
            ll_tianjiatuanti.setVisibility(View.GONE);
            ll_tianjiatuanti1.setVisibility(View.GONE);
            fragment_yhs_mediacontainer.setShowDelIcon(false);
            mAdapter1.notifyDataSetChanged();
            mAdapter2.notifyDataSetChanged();
            ll_tuanti.setVisibility(View.GONE);
        } else {
            iv_menu.setVisibility(View.GONE);
            tv_comment.setVisibility(View.VISIBLE);
            ll_tuanti.setVisibility(View.VISIBLE);
        }
        // An existing record is loaded only when an "id" extra was passed; without one the screen
        // creates a new record.
        if (id != null) {
            getData(id);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 to 5 are handled only when the result is RESULT_OK; code 6 is checked
        // further down with only a non-null data test, and every result also reaches the media
        // chooser at the end.
        if (resultCode == RESULT_OK) {

            // Every element of the returned list overwrites the category name and id, so when
            // several come back the last one wins, and an empty list leaves both unchanged.
            if (requestCode == 1) {
                String s = data.getStringExtra("list");
                List list = JsonHelper.getInstance().jsonToList(s);
                for (Object it : list) {
                    Map map = objToMap(it);
                    mTvType.setText(StringUtil.formatNullTo_(map.get("name")));
                    parentTypeId = StringUtil.formatNullTo_(map.get("id"));
                }
            }
            if (requestCode == 2) {
                String s = data.getStringExtra("list");
                Map map = JsonHelper.getInstance().jsonToMap(s);
                mTvType.setText(StringUtil.formatNullTo_(map.get("name")));
                parentTypeId = StringUtil.formatNullTo_(map.get("id"));
            }
            //团体：职工团体
            if (requestCode == 3) {
                if (data == null)
                    return;
                String s = data.getStringExtra("list");
                List list = JsonHelper.getInstance().jsonToList(s);
                list = objToList(list);
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        Map map = (Map) list.get(i);
                        if (map.get("orgName") != null && map.get("sessionName") != null) {
                            map.put("zzjg", map.get("orgName") + "/" + map.get("sessionName"));
                        }
                        if (map.get("orgName") == null) {
                            map.put("zzjg", map.get("sessionName"));
                        }
                        map.put("leibie", "2");
                        if (type.equals("1")) {
                            map.put("jiangcheng", "jiang");
                        } else {
                            map.put("jiangcheng", "cheng");
                        }
                    }
                    // New entries are appended after the existing ones, so picking the same group
                    // twice lists it twice.
                    mListData1.addAll(list);
                    mAdapter1.replaceData(mListData1);
                }
            }
            //个人：学生
            if (requestCode == 4) {
                intent = data;
                Map dataMap = (Map) DataTransfer.getData();
                if (dataMap == null)
                    return;
                List list = objToList(dataMap.get("list"));
                if (list == null)
                    return;
                for (int i = 0; i < list.size(); i++) {
                    Map map = (Map) list.get(i);
                    if (map.get("collegeName") != null && map.get("sessionName") != null) {
                        map.put("zzjg", map.get("collegeName") + "/" + map.get("sessionName"));
                    } else if (map.get("className") != null && map.get("sessionName") != null && map.get("stage") != null) {
                        map.put("zzjg", map.get("stage") + "/" + map.get("sessionName") + "/" + map.get("className"));
                    } else if (map.get("className") == null && map.get("sessionName") != null && map.get("stage") != null) {
                        map.put("zzjg", map.get("stage") + "/" + map.get("sessionName"));
                    } else if (map.get("className") == null && map.get("sessionName") == null && map.get("stage") != null) {
                        map.put("zzjg", map.get("stage"));
                    }
                    map.put("leibie", "1");
                    if (type.equals("1")) {
                        map.put("jiangcheng", "jiang");
                    } else {
                        map.put("jiangcheng", "cheng");
                    }
                }
                mListData2.addAll(list);
                mAdapter2.replaceData(mListData2);
            }
            //个人：职工
            if (requestCode == 5) {
                Map map1 = (Map) DataTransfer.getData();
                if (map1 == null)
                    return;
                List list = objToList(map1.get("list"));
                for (int i = 0; i < list.size(); i++) {
                    Map map = (Map) list.get(i);
                    if (map.get("collegeName") != null && map.get("departmentName") != null) {
                        map.put("zzjg", map.get("collegeName") + "/" + map.get("departmentName"));
                    } else if (map.get("name2") != null && map.get("departmentName") != null) {
                        map.put("zzjg", map.get("name2") + "/" + map.get("departmentName"));
                    } else if (map.get("departmentName") == null && map.get("name2") != null) {
                        map.put("zzjg", map.get("name2"));
                    } else if (map.get("name2") == null && map.get("departmentName") != null) {
                        map.put("zzjg", map.get("departmentName"));
                    }
                    map.put("leibie", "2");
                    if (type.equals("1")) {
                        map.put("jiangcheng", "jiang");
                    } else {
                        map.put("jiangcheng", "cheng");
                    }
                }
                mListData2.addAll(list);
                mAdapter2.replaceData(mListData2);
            }
        }
        //团体：学生团体
        if (requestCode == 6 && data != null) {
            String s = data.getStringExtra("list");
            List list = JsonHelper.getInstance().jsonToList(s);
            list = objToList(list);
            for (int i = 0; i < list.size(); i++) {
                Map map = (Map) list.get(i);
                if (map.get("className") != null && map.get("sessionName") != null && map.get("majorName") != null && map.get("stage") != null) {
                    map.put("zzjg", map.get("stage") + "/" + map.get("majorName") + "/" + map.get("sessionName") + "/" + map.get("className"));
                } else if (map.get("className") == null && map.get("sessionName") != null && map.get("majorName") != null && map.get("stage") != null) {
                    map.put("zzjg", map.get("stage") + "/" + map.get("majorName") + "/" + map.get("sessionName"));
                } else if (map.get("className") == null && map.get("sessionName") == null && map.get("majorName") != null && map.get("stage") != null) {
                    map.put("zzjg", map.get("stage") + "/" + map.get("majorName"));
                } else if (map.get("className") == null && map.get("sessionName") == null && map.get("majorName") == null && map.get("stage") != null) {
                    map.put("zzjg", map.get("stage"));
                } else if (map.get("className") == null && map.get("sessionName") != null && map.get("majorName") == null && map.get("stage") != null) {
                    map.put("zzjg", map.get("stage") + "/" + map.get("sessionName"));
                } else if (map.get("className") != null && map.get("sessionName") != null && map.get("majorName") == null && map.get("stage") != null) {
                    map.put("zzjg", map.get("stage") + "/" + map.get("sessionName") + "/" + map.get("className"));
                } else {
                    map.put("zzjg",map.get("name"));
                }
                map.put("leibie", "1");
                if (type.equals("1")) {
                    map.put("jiangcheng", "jiang");
                } else {
                    map.put("jiangcheng", "cheng");
                }
            }
            mListData1.addAll(list);
            mAdapter1.replaceData(mListData1);
        }
        // Code 504 results are given the file list view; every other request code, including 1 to
        // 6, goes to the media container, whose callback replaces mediaList with the chooser's
        // result.
        if (requestCode == 504) {
            fragment_yhs_choosemedia.handOnActivityResult(mRecyclerView, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                @Override
                public void onComplete(List<Map> result) {
                }
            });
        } else
            fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                @Override
                public void onComplete(List<Map> result) {
                    mediaList.clear();
                    mediaList.addAll(result);
                }
            });
    }

    /**
     * The three checks run in order and stop at the first failure with a toast, before the loading
     * indicator starts, so a rejected submit shows no spinner.
     */
    private void comment(String annex) {
        if (mTvTime.getText().toString().equals("请选择")) {
            ToastUtil.showToast("请选择时间");
            return;
        }

        if (mTvType.getText().toString().equals("")) {
            ToastUtil.showToast("请选择类别");
            return;
        }
        if (mEtName.getText().toString().equals("")) {
            ToastUtil.showToast("请输入名称");
            return;
        }
        showLoading();
        // postParams carries the session data from askServer, while params holds the record body
        // posted to the endpoint.
        Map<String, Object> postParams = new HashMap<>();
        final Map<String, Object> params = new HashMap<>();
        postParams.putAll(askServer.getPostInfo());
        params.put("id", mId);
        params.put("type", type);//1：表彰  2：惩戒
        params.put("name", mEtName.getText().toString());
        params.put("date", mTvTime.getText().toString());
        params.put("typeId", parentTypeId);
        params.put("content", mRemark.getText().toString());
        params.put("attached", annex);
        // Each group entry produces exactly one map: the staff form when "leibie" is "2" and the
        // student form for any other value, including a missing one. The unused map stays empty
        // and is skipped, so three group entries give three groupObject items.
        List<Map> groupList = new ArrayList<>();
        for (int i = 0; i < mListData1.size(); i++) {
            Map map1 = new HashMap();
            Map map2 = new HashMap();
            Map map = mListData1.get(i);
            if (StringUtil.formatNullTo_(map.get("leibie")).equals("2")) {
                map1.put("objectType", "2");//1:学生  2：职工
                map1.put("rewardLevel", StringUtil.formatNullTo_(map.get("dengji")));//表彰/惩戒等级
                map1.put("rewardMoney", StringUtil.formatNullTo_(map.get("jine")));//表彰奖金
                map1.put("name", StringUtil.formatNullTo_(map.get("zzjg")));//所属部门或班级名称
                map1.put("departmentId", StringUtil.formatNullTo_(map.get("departmentId")));//所属部门ID
                map1.put("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));//所属单位ID
                // isSubordinate is "1" whenever the entry carries a non-empty collegeName and "0"
                // otherwise; the same rule is used for students and for individuals.
                if (StringUtil.formatNullTo_(map.get("collegeName")).equals("")) {
                    map1.put("isSubordinate", "0");//是否属于下属单位：0：本单位  1：下级单位
                } else {
                    map1.put("isSubordinate", "1");//是否属于下属单位：0：本单位  1：下级单位
                }
            } else {
                map2.put("objectType", "1");//1:学生  2：职工
                map2.put("rewardLevel", StringUtil.formatNullTo_(map.get("dengji")));//表彰/惩戒等级
                map2.put("rewardMoney", StringUtil.formatNullTo_(map.get("jine")));//表彰奖金
                map2.put("name", StringUtil.formatNullTo_(map.get("zzjg")));//所属部门或班级名称
                map2.put("stage", StringUtil.formatNullTo_(map.get("stage")));//学段
                map2.put("majorId", StringUtil.formatNullTo_(map.get("majorId")));//专业ID
                map2.put("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));//年级名称
                map2.put("className", StringUtil.formatNullTo_(map.get("className")));//班级名称
                map2.put("faculty", StringUtil.formatNullTo_(map.get("faculty")));//所属院系
                map2.put("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));//所属单位ID
                if (StringUtil.formatNullTo_(map.get("collegeName")).equals("")) {
                    map2.put("isSubordinate", "0");//是否属于下属单位：0：本单位  1：下级单位
                } else {
                    map2.put("isSubordinate", "1");//是否属于下属单位：0：本单位  1：下级单位
                }
            }
            if (map1.size() > 0)
                groupList.add(map1);
            if (map2.size() > 0)
                groupList.add(map2);
        }
        params.put("groupObject", groupList);
        List<Map> objList = new ArrayList<>();
        // Individuals keep their "leibie" as objectType. personId comes from "id" for "1" and from
        // "memberId" otherwise, which are the keys that initData, the pickers and getData fill for
        // those two kinds.
        for (int i = 0; i < mListData2.size(); i++) {
            Map map0 = new HashMap();
            Map map = mListData2.get(i);
            map0.put("objectType", StringUtil.formatNullTo_(map.get("leibie")));//1:学生  2：职工
            map0.put("rewardLevel", StringUtil.formatNullTo_(map.get("dengji")));//表彰/惩戒等级
            map0.put("rewardMoney", StringUtil.formatNullTo_(map.get("jine")));//表彰奖金
            map0.put("name", StringUtil.formatNullTo_(map.get("name")));

            if (StringUtil.formatNullTo_(map.get("leibie")).equals("1")) {
                map0.put("personId", StringUtil.formatNullTo_(map.get("id")));//人员ID
            } else {
                map0.put("personId", StringUtil.formatNullTo_(map.get("memberId")));//人员ID
            }
            map0.put("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));//所属单位ID
            if (StringUtil.formatNullTo_(map.get("collegeName")).equals("")) {
                map0.put("isSubordinate", "0");//是否属于下属单位：0：本单位  1：下级单位
            } else {
                map0.put("isSubordinate", "1");//是否属于下属单位：0：本单位  1：下级单位
            }
            objList.add(map0);
        }
        JsonHelper.getInstance().listToJson(objList);
        params.put("personalObject", objList);
        // On success the same NameListBean event that delete sends is posted through RxBus, and
        // then the screen closes.
        requestPostData(postParams, params, "/app/rewardPunish/add", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("操作成功");
                RxBus.getInstance().post(new NameListBean("1", "添加界面通知刷新"));
                finish();
            }
        });
    }

    private void saveFile() {
        // With picked files present they are uploaded first; on success each file's descriptor,
        // tagged "type_file", is appended to the media container's items, and the combined list
        // becomes the "attached" JSON for comment().
        if (PickerManager.getInstance().files.size() > 0) {
            ALiUploadHelper.getInstance().asyncUpload(activity, PickerManager.getInstance().files, ALiUploadHelper.bucketName, new ALiUploadHelper.OSSListResultListener() {
                @Override
                public void onSuccess(List<Map> success) {
                    List<Map> paths = fragment_yhs_mediacontainer.getPureList();
                    for (FileEntity entity : PickerManager.getInstance().files) {
                        Map map = new HashMap<>();
                        if (entity.getName() != null)
                            map.put("name", entity.getName());
                        if (entity.getSize() != null)
                            map.put("size", entity.getSize());
                        if (entity.getFileType() != null && entity.getFileType().getTitle() != null)
                            map.put("suffix", entity.getFileType().getTitle());
                        map.put("file_url", entity.geturl());
                        map.put("type", "type_file");
                        paths.add(map);
                    }
                    comment(JsonHelper.getInstance().listToJson(paths));
                    // The picker list is cleared only after a successful upload; a failed upload
                    // shows a toast and keeps the files for another try.
                    PickerManager.getInstance().files.clear();
                }

                @Override
                public void onFail(List<Map> success, List<Map> failed) {
                    ToastUtil.showToast("上传失败");
                }

                // Runs on either outcome and stops the loading indicator.
                @Override
                public void onCompleted() {
                    stopLoading();
                }
            });
        } else {
            // Without picked files only the media container's items are attached; an empty
            // container still sends a serialized empty list.
            List<Map> paths = fragment_yhs_mediacontainer.getPureList();
            comment(JsonHelper.getInstance().listToJson(paths));
        }
    }

    /**
     * 显示日期选择器
     *
     * @param pickerTime
     */
    private void showDatePicker(TextView pickerTime) {
        // Hides the keyboard so that it does not cover the wheel picker.
        inputManager.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the selectable range runs from 1 January 1900 to 1
        // February 2100.
        startDate.set(1900, 0, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 1, 1);
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(
                activity, startDate, endDate, true,
                true, true,
                false, false, false,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The chosen date is written as yyyy-MM-dd text; comment() sends that text
                        // as "date" and compares it with the prompt text to tell whether a date
                        // was picked.
                        pickerTime.setText(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd"));
                    }
                });
    }

    //添加团体
    private void tianjiatuanti() {
        // Opens a four-option dialog for group recipients. Own staff groups open
        // ActivitySelectMechanismPeople1 with request code 3, own student groups go through
        // xuesheng() to code 6, and the subordinate options open ActivityUnitDependent with type
        // "3" (code 3) or "4" (code 6).
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_tianjiatuanti, null);
        TextView tv_zhigong = dialogView.findViewById(R.id.tv_zhigong);
        TextView tv_xuesheng = dialogView.findViewById(R.id.tv_xuesheng);
        TextView tv_zhigong_x = dialogView.findViewById(R.id.tv_zhigong_x);
        TextView tv_xuesheng_x = dialogView.findViewById(R.id.tv_xuesheng_x);
        tv_zhigong.setText("本单位职工团体");
        tv_zhigong_x.setText("辖属职工团体");
        tv_xuesheng.setText("本单位学生团体");
        tv_xuesheng_x.setText("辖属学生团体");
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialog.show();
        // The own-unit student option shows only when the stored "unitTypeTwo" is "1", "3", "4" or
        // "9"; any other value, including an empty one, hides it.
        String s = SPUtil.getInstance().getValue("unitTypeTwo", "") + "";
        if (s.equals("1") || s.equals("3") || s.equals("4") || s.equals("9")) {
            tv_xuesheng.setVisibility(View.VISIBLE);
        } else {
            tv_xuesheng.setVisibility(View.GONE);
        }
        //是否有下属单位
        if (isHaveSubCollege.equals("1")) {
            tv_zhigong_x.setVisibility(View.VISIBLE);
        } else {
            tv_zhigong_x.setVisibility(View.GONE);
        }

        if (isHaveSubSchool.equals("1")) {
            tv_xuesheng_x.setVisibility(View.VISIBLE);
        } else {
            tv_xuesheng_x.setVisibility(View.GONE);
        }
        //本单位职工团体
        tv_zhigong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent1 = new Intent();
                intent1.setClass(activity, ActivitySelectMechanismPeople1.class);
                intent1.putExtra("isOrganization", 1);
                startActivityForResult(intent1, 3);
            }
        });
        //本单位学生团体
        tv_xuesheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                xuesheng();
            }
        });
        //辖属职工团体
        tv_zhigong_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent();
                intent2.setClass(activity, ActivityUnitDependent.class);
                intent2.putExtra("type", "3");
                startActivityForResult(intent2, 3);
                dialog.dismiss();

            }
        });
        //辖属学生团体
        tv_xuesheng_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent();
                intent2.setClass(activity, ActivityUnitDependent.class);
                intent2.putExtra("type", "4");
                startActivityForResult(intent2, 6);
                dialog.dismiss();
            }
        });
    }

    //添加个人
    private void tianjiageren() {
        // Same dialog layout for individual recipients. Own staff open
        // ActivitySelectMechanismPeople with type 6 (code 5), own students open
        // ActivityChoosingStudents (code 4), and the subordinate options open
        // ActivityUnitDependent with type "2" (code 5) or "5" (code 4); codes 4 and 5 read their
        // data from DataTransfer.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_tianjiatuanti, null);
        TextView tv_zhigong = dialogView.findViewById(R.id.tv_zhigong);
        TextView tv_xuesheng = dialogView.findViewById(R.id.tv_xuesheng);
        TextView tv_zhigong_x = dialogView.findViewById(R.id.tv_zhigong_x);
        TextView tv_xuesheng_x = dialogView.findViewById(R.id.tv_xuesheng_x);
        tv_zhigong.setText("本单位职工");
        tv_zhigong_x.setText("辖属职工");
        tv_xuesheng.setText("本单位学生");
        tv_xuesheng_x.setText("辖属学生");

        String s = SPUtil.getInstance().getValue("unitTypeTwo", "") + "";
        if (isHaveSubCollege.equals("1")) {
            tv_zhigong_x.setVisibility(View.VISIBLE);
        } else {
            tv_zhigong_x.setVisibility(View.GONE);
        }

        if (isHaveSubSchool.equals("1")) {
            tv_xuesheng_x.setVisibility(View.VISIBLE);
        } else {
            tv_xuesheng_x.setVisibility(View.GONE);
        }

        // Same "unitTypeTwo" rule as the group dialog; here the visibility is set before the
        // dialog is created and shown.
        if (s.equals("1") || s.equals("3") || s.equals("4") || s.equals("9")) {
            tv_xuesheng.setVisibility(View.VISIBLE);
        } else {
            tv_xuesheng.setVisibility(View.GONE);
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialog.show();
        //本单位职工
        tv_zhigong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(activity, ActivitySelectMechanismPeople.class);
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type", 6);
                startActivityForResult(intent, 5);
            }
        });
        //本单位学生
        tv_xuesheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(activity, ActivityChoosingStudents.class);
                startActivityForResult(intent, 4);
            }
        });
        //辖属职工
        tv_zhigong_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent1 = new Intent();
                intent1.setClass(activity, ActivityUnitDependent.class);
                intent1.putExtra("type", "2");
                startActivityForResult(intent1, 5);
            }
        });
        //辖属学生
        tv_xuesheng_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent1 = new Intent();
                intent1.setClass(activity, ActivityUnitDependent.class);
                intent1.putExtra("type", "5");
                startActivityForResult(intent1, 4);
            }
        });
    }

    //选择本单位学生团体
    private void xuesheng() {
        // Asks the server whether the unit uses majors ("isMajor") and learning stages
        // ("isLearnStage"). isMajor "1" opens XueShengTuanTiActivity, anything else
        // ZiJiGouActivity; the "type" extra is "0" or "1" when isLearnStage is "1" and "3"
        // otherwise. All four paths return through request code 6.
        requestGetData(askServer.getPostInfo(), "/app/org/student/getCollegeStuSystemParam", new RequestData() {
            @Override
            public void onObject(Object object) {
                //isMajor：是否有专业  isLearnStage：是否有学段
                if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isMajor")))) {
                    if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isLearnStage")))) {
                        Intent intent = new Intent(JiangChengTiJiaoActivity.this, XueShengTuanTiActivity.class);
                        intent.putExtra("zhuanye", "1");
                        intent.putExtra("type", "0");
                        startActivityForResult(intent, 6);


                    } else {
                        Intent intent = new Intent(JiangChengTiJiaoActivity.this, XueShengTuanTiActivity.class);
                        intent.putExtra("zhuanye", "1");
                        intent.putExtra("type", "3");
                        startActivityForResult(intent, 6);
                    }
                } else {
                    if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isLearnStage")))) {
                        Intent intent = new Intent(JiangChengTiJiaoActivity.this, ZiJiGouActivity.class);
                        intent.putExtra("zhuanye", "1");
                        intent.putExtra("type", "1");
                        startActivityForResult(intent, 6);


                    } else {
                        Intent intent = new Intent(JiangChengTiJiaoActivity.this, ZiJiGouActivity.class);
                        intent.putExtra("zhuanye", "1");
                        intent.putExtra("type", "3");
                        startActivityForResult(intent, 6);
                    }
                }
            }
        });
    }


    //回显数据
    void getData(String id) {
        // Loads one record by id and fills the form; the list entries are rewritten into the same
        // keys that the pickers produce, so the adapters and comment() treat loaded and newly
        // added entries alike.
        Map<String, Object> postParams = new HashMap<>();
        postParams.putAll(askServer.getPostInfo());
        postParams.put("id", id);
        requestGetData(postParams, "/app/rewardPunish/getById", new RequestData() {
            @Override
            public void onObject(Object object) {
                final Map map = objToMap(object);
                mId = (String) map.get("id");
                mTvTime.setText(StringUtil.formatNullTo_(map.get("date")));
                mEtName.setText(StringUtil.formatNullTo_(map.get("name")));
                mRemark.setText(StringUtil.formatNullTo_(map.get("content")));
                mTvType.setText(StringUtil.formatNullTo_(map.get("typeName")));
                // Column labels follow the record's own "type", not the type field; "1" shows both
                // amount columns, any other value hides them.
                if (StringUtil.formatNullTo_(map.get("type")).equals("1")) {
                    tv_dengji.setVisibility(View.VISIBLE);
                    tv_jine.setVisibility(View.VISIBLE);
                    tv_dengji1.setVisibility(View.VISIBLE);
                    tv_jine1.setVisibility(View.VISIBLE);
                    tv_dengji.setText("获奖等级");
                    tv_dengji1.setText("获奖等级");
                } else {
                    tv_dengji.setText("惩戒等级");
                    tv_dengji.setVisibility(View.VISIBLE);
                    tv_jine.setVisibility(View.GONE);
                    tv_dengji1.setText("惩戒等级");
                    tv_dengji1.setVisibility(View.VISIBLE);
                    tv_jine1.setVisibility(View.GONE);
                }
                // Individuals: students ("objectType" "1") get a stage/sessionName/className path
                // and "id" from personId; others get a parentDepartmentName/departmentName path
                // and "memberId" from personId. Example: stage "P", sessionName "S", no className
                // gives "P/S".
                List list = (List) map.get("personalObject");//个人
                for (Object it : list) {
                    LinkedHashMap map2 = (LinkedHashMap) it;
                    if (StringUtil_LX.toNull(map2.get("objectType")).equals("1")) {
                        //学生
                        if (!StringUtil_LX.toNull(map2.get("stage")).equals("") && !StringUtil_LX.toNull(map2.get("sessionName")).equals("") && !StringUtil_LX.toNull(map2.get("className")).equals("")) {
                            map2.put("zzjg", map2.get("stage") + "/" + map2.get("sessionName") + "/" + map2.get("className"));
                        } else if (!StringUtil_LX.toNull(map2.get("stage")).equals("") && !StringUtil_LX.toNull(map2.get("sessionName")).equals("") && StringUtil_LX.toNull(map2.get("className")).equals("")) {
                            map2.put("zzjg", map2.get("stage") + "/" + map2.get("sessionName"));
                        } else if (!StringUtil_LX.toNull(map2.get("stage")).equals("") && StringUtil_LX.toNull(map2.get("sessionName")).equals("") && StringUtil_LX.toNull(map2.get("className")).equals("")) {
                            map2.put("zzjg", map2.get("stage"));
                        }
                        map2.put("id", map2.get("personId"));
                    } else {
                        if (map2.get("parentDepartmentName") != null && map2.get("departmentName") != null) {
                            map2.put("zzjg", map2.get("parentDepartmentName") + "/" + map2.get("departmentName"));
                        } else if (map2.get("departmentName") == null && map2.get("parentDepartmentName") != null) {
                            map2.put("zzjg", map2.get("parentDepartmentName"));
                        } else if (map2.get("departmentName") != null && map2.get("parentDepartmentName") == null) {
                            map2.put("zzjg", map2.get("departmentName"));
                        }
                        map2.put("memberId", map2.get("personId"));
                    }
                    // These keys mirror what comment() reads: "leibie" from objectType and
                    // "dengji"/"jine" from the stored level and amount. "xiugai" is "1" here, and
                    // the menu's edit item changes it to "2" on every entry.
                    map2.put("leibie", map2.get("objectType"));
                    map2.put("xiugai", "1");
                    map2.put("dengji", map2.get("rewardLevel"));
                    map2.put("jine", map2.get("rewardMoney"));
                    if (StringUtil.formatNullTo_(map.get("type")).equals("1")) {
                        map2.put("jiangcheng", "jiang");
                    } else {
                        map2.put("jiangcheng", "cheng");
                    }
                }
                // Groups: student groups rebuild the stage/majorName/sessionName/className path
                // with the same branches as request code 6, comparing empty text instead of null;
                // staff groups, and any combination no branch covers, show the group's "name".
                List list2 = (List) map.get("groupObject");
                for (Object it : list2) {
                    LinkedHashMap map2 = (LinkedHashMap) it;
                    if (StringUtil_LX.toNull(map2.get("objectType")).equals("1")) {
                        //学生
                        if (!StringUtil_LX.toNull(map2.get("stage")).equals("") && !StringUtil_LX.toNull(map2.get("majorName")).equals("") && !StringUtil_LX.toNull(map2.get("sessionName")).equals("") && !StringUtil_LX.toNull(map2.get("className")).equals("")) {
                            map2.put("zzjg", map2.get("stage") + "/" + map2.get("majorName") + "/" + map2.get("sessionName") + "/" + map2.get("className"));
                        } else if (StringUtil_LX.toNull(map2.get("className")).equals("") && !StringUtil_LX.toNull(map2.get("sessionName")).equals("") && !StringUtil_LX.toNull(map2.get("majorName")).equals("") && !StringUtil_LX.toNull(map2.get("stage")).equals("")) {
                            map2.put("zzjg", map2.get("stage") + "/" + map2.get("majorName") + "/" + map2.get("sessionName"));
                        } else if (StringUtil_LX.toNull(map2.get("className")).equals("") && StringUtil_LX.toNull(map2.get("sessionName")).equals("") && !StringUtil_LX.toNull(map2.get("majorName")).equals("") && !StringUtil_LX.toNull(map2.get("stage")).equals("")) {
                            map2.put("zzjg", map2.get("stage") + "/" + map2.get("majorName"));
                        } else if (StringUtil_LX.toNull(map2.get("className")).equals("") && StringUtil_LX.toNull(map2.get("sessionName")).equals("") && StringUtil_LX.toNull(map2.get("majorName")).equals("") && !StringUtil_LX.toNull(map2.get("stage")).equals("")) {
                            map2.put("zzjg", map2.get("stage"));
                        } else if (StringUtil_LX.toNull(map2.get("className")).equals("") && !StringUtil_LX.toNull(map2.get("sessionName")).equals("") && StringUtil_LX.toNull(map2.get("majorName")).equals("") && !StringUtil_LX.toNull(map2.get("stage")).equals("")) {
                            map2.put("zzjg", map2.get("stage") + "/" + map2.get("sessionName"));
                        } else if (!StringUtil_LX.toNull(map2.get("className")).equals("") && !StringUtil_LX.toNull(map2.get("sessionName")).equals("") && StringUtil_LX.toNull(map2.get("majorName")).equals("") && !StringUtil_LX.toNull(map2.get("stage")).equals("")) {
                            map2.put("zzjg", map2.get("stage") + "/" + map2.get("sessionName") + "/" + map2.get("className"));
                        } else {
                            map2.put("zzjg", map2.get("name"));
                        }
                    } else {
                        map2.put("zzjg", map2.get("name"));
                    }
                    map2.put("dengji", map2.get("rewardLevel"));
                    map2.put("jine", map2.get("rewardMoney"));
                    map2.put("leibie", map2.get("objectType"));
                    map2.put("xiugai", "1");
                    if (StringUtil.formatNullTo_(map.get("type")).equals("1")) {
                        map2.put("jiangcheng", "jiang");
                    } else {
                        map2.put("jiangcheng", "cheng");
                    }
                }
                // Both adapters get the server lists directly.
                mAdapter1.replaceData(list2);
                mAdapter2.replaceData(list);

                String attached = StringUtil.disloadLayerOfList(map.get("attached") + "");
                List data = JsonHelper.getInstance().jsonToList(attached);
                // No attachments, or an empty list after parsing, hides the media container
                // entirely.
                if (data == null || data.size() == 0) {
                    fragment_yhs_mediacontainer.setVisibility(View.GONE);
                } else {
                    List<FileEntity> urls = new ArrayList<>();
                    // Example: with data [image, file, image], the file at index 1 is moved to
                    // urls and i returns to 0, so the loop next reads index 1, which now holds the
                    // second image, and the container receives both images.
                    for (int i = 0; i < data.size(); i++) {
                        Map temp = (Map) data.get(i);
                        if ("type_file".equals(temp.get("type"))) {
                            FileEntity entity = new FileEntity(1, "", "");
                            entity.setUri(temp.get("file_url") + "");
                            entity.setSize(temp.get("size") + "");
                            entity.setName(temp.get("name") + "");
                            // The icon follows the stored suffix: "TXT", "PDF", "DOC", "PPT" and
                            // "XLS" get their own icons, "IMG" gets 0, and any other suffix keeps
                            // the default file icon.
                            int imgId = R.mipmap.file_picker_def;
                            if ("TXT".equals(temp.get("suffix") + "")) {
                                imgId = R.mipmap.file_picker_txt;
                            } else if ("PDF".equals(temp.get("suffix") + "")) {
                                imgId = R.mipmap.file_picker_pdf;
                            } else if ("DOC".equals(temp.get("suffix") + "")) {
                                imgId = R.mipmap.file_picker_word;
                            } else if ("PPT".equals(temp.get("suffix") + "")) {
                                imgId = R.mipmap.file_picker_ppt;
                            } else if ("XLS".equals(temp.get("suffix") + "")) {
                                imgId = R.mipmap.file_picker_excle;
                            } else if ("IMG".equals(temp.get("suffix") + "")) {
                                imgId = 0;
                            }
                            entity.setFileType(new FileType(temp.get("suffix") + "", new String[]{}, imgId));
                            urls.add(entity);

                            //文件从媒体列表中移出，下标回退以免跳过下一项
                            data.remove(i);
                            i--;
                        }
                    }
                    // The loaded files also join the picker list, which saveFile sends, so a
                    // changed record keeps them; the upload keeps a file that has its address.
                    PickerManager.getInstance().files.addAll(urls);
                    // Shows the loaded files in the rl_file list; this local adapter is separate
                    // from the group adapter field of the same name.
                    FilePickerShowAdapter mAdapter1 = new FilePickerShowAdapter(activity, urls);
                    mRecyclerView.setAdapter(mAdapter1);
                    // The container is cleared before adding, so a second load shows only this
                    // record's media.
                    fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
                    fragment_yhs_mediacontainer.clearData();
                    fragment_yhs_mediacontainer.addAll(data);
                    fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 0 while the record is read-only and 1 after the menu's edit item is chosen; it decides
     * whether the menu's first item reads as edit or as submit.
     */
    int xiugai = 0;

    private void showMenuPop() {
        // Returns early while the popup is already showing, so repeated taps do not stack menus.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing())
            return;
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, iv_menu, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                final BaseTextView pop_teammenu_sys = (BaseTextView) view.findViewById(R.id.pop_teammenu_sys);
                BaseTextView btvWd = (BaseTextView) view.findViewById(R.id.pop_teammenu_wd);
                BaseTextView btvSb = (BaseTextView) view.findViewById(R.id.pop_teammenu_sb);
                BaseTextView btvKp = (BaseTextView) view.findViewById(R.id.pop_teammenu_kp);
                BaseTextView btvBg = (BaseTextView) view.findViewById(R.id.pop_teammenu_bg);
                BaseTextView btvFkyq = (BaseTextView) view.findViewById(R.id.pop_teammenu_fkyq);

                // Only the first item (edit or submit) and the delete item stay visible in this
                // menu.
                btvSb.setVisibility(View.GONE);
                btvKp.setVisibility(View.GONE);
                btvBg.setVisibility(View.GONE);
                btvFkyq.setVisibility(View.GONE);
                if (xiugai == 0) {
                    pop_teammenu_sys.setText("修改");
                } else {
                    pop_teammenu_sys.setText("提交");
                }
                btvWd.setText("删除");
                pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        // The first tap on the item unlocks the same controls that view mode
                        // locked in initData and marks every listed entry with "xiugai" "2"; once
                        // the label reads submit, a tap runs the same saveFile chain as the submit
                        // text.
                        if (pop_teammenu_sys.getText().equals("修改")) {
                            xiugai = 1;

                            pop_teammenu_sys.setText("提交");
                            rg_type.setVisibility(View.VISIBLE);
                            mTvTime.setEnabled(true);
                            mTvType.setEnabled(true);
                            mEtName.setEnabled(true);
                            mRemark.setEnabled(true);
                            fragment_yhs_choosemedia.setVisibility(View.VISIBLE);
                            ll_tianjiatuanti.setVisibility(View.VISIBLE);
                            ll_tianjiatuanti1.setVisibility(View.VISIBLE);
                            fragment_yhs_mediacontainer.setShowDelIcon(true);
                            fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
                            fragment_yhs_mediacontainer.notifyDataSetChanged();
                            for (int i = 0; i < mListData1.size(); i++) {
                                Map map = mListData1.get(i);
                                map.put("xiugai", "2");
                            }
                            for (int i = 0; i < mListData2.size(); i++) {
                                Map map = mListData2.get(i);
                                map.put("xiugai", "2");
                            }
                            mAdapter1.notifyDataSetChanged();
                            mAdapter2.notifyDataSetChanged();
                        } else {
                            saveFile();
                        }
                    }
                });

                // Delete asks for confirmation first; only the positive button calls delete with
                // the record id from the intent.
                btvWd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        new AlertDialog.Builder(activity)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dia, int which) {
                                        delete(id);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dia, int which) {
                                        dia.dismiss();
                                    }
                                }).setMessage("确认删除").create().show();
                    }
                });


                // This item only closes the popup.
                view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });
            }
        });
    }

    private void delete(String id) {
        // Sends the record id to the delete endpoint; on success it posts the same refresh event
        // as submitting and closes the screen.
        Map<String, Object> postParams = askServer.getPostInfo();
        postParams.put("id", id);
        requestDeleteData(postParams, "/app/rewardPunish/delete", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("删除成功");
                RxBus.getInstance().post(new NameListBean("1", "添加界面通知刷新"));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker list is shared: a later screen starts without this screen's files.
        PickerManager.getInstance().files.clear();
    }

    //是否有下属单位
    void getXiaShu() {
        // Stores the two subordinate-unit flags that the add dialogs compare with "1".
        requestGetData(askServer.getPostInfo(), "/app/rewardPunish/getSubordinateState", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                isHaveSubCollege = (StringUtil.formatNullTo_(map.get("isHaveSubCollege")));
                isHaveSubSchool = (StringUtil.formatNullTo_(map.get("isHaveSubSchool")));
            }
        });
    }
}
