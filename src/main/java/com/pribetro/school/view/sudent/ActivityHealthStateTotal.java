/*
 * Shows a paged list of per-person daily health declarations for a chosen unit and date, lets the
 * user edit them, and posts all rows in one request. The BaseActivity hooks build the views, bind
 * clicks and pull-to-refresh, then start loading: initData fetches the unit tree for the left
 * drawer and triggers a refresh. The refresh calls getData with the date text and the ids derived
 * from the drawer selection. setData fills in default keys, appends the row maps to list for the
 * adapter and keeps a separate JSON copy in listTemp. save compares list with listTemp at each
 * index to set every field's Type flag before posting. Public methods such as onItemClick,
 * onRemarkClick and selectAll take the tapped tree node or row maps and change the shared
 * selection or row state.
 */
package com.pribetro.school.view.sudent;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterHealthStateTotal;
import com.pribetro.school.adapter.AdapterStudentLevel1;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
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

//健康申报-汇总
public class ActivityHealthStateTotal extends BaseActivity {

    /**
     * Row list for the declaration maps in list; each row holds string flags such as isNormal or
     * isCough ("1" set, "0" not), isHot as free text, a matching xxxType key per field, and a
     * remark.
     */
    private RecyclerView activity_healthstate_total_rv;
    private AdapterHealthStateTotal adapterHealthStateTotal;
    private LinearLayout activity_healthstate_total_timell;
    private BaseTextView activity_healthstate_total_timetv;
    private BaseTextView activity_healthstate_total_zhenchang;

    private RelativeLayout activity_student_manage_showdl;

    private DrawerLayout activity_student_man_dl;
    private BaseTextView activity_student_man_muluquxiao;
    private BaseTextView activity_healthstate_muluqueding;
    private RecyclerView activity_student_man_mulurv;
    private BaseTextView activity_healthstate_total_orgname;
    private AdapterStudentLevel1 adapterStudentLevel1_gz;

    /**
     * Sent to the server as sessionName; it is filled from the level-2 node id and cleared when a
     * level-3 class is chosen.
     */
    private String gradeId = "";
    private String classId = "";
    /**
     * Unit id sent as collegeId; it starts from the stored preference and is then replaced by the
     * level-1 node id in getParamsByMap123.
     */
    private String collegeId2 = "";
    /**
     * 1-based page number sent as pageNum; a pull-to-refresh resets it to 1.
     */
    private int page = 1;

    /**
     * Rows currently bound to adapterHealthStateTotal; adapter edits change these maps in place.
     */
    private List list;
    /**
     * Snapshot of the rows as loaded, in the same order as list, so save can compare each row with
     * its loaded values by index.
     */
    private List listTemp;

    /**
     * Tree behind the drawer adapter: one root map whose "list" holds level-2 maps, whose "list"
     * in turn holds level-3 maps; every node carries a boolean "c".
     */
    private List list_gz;

    /**
     * Selected tree nodes at levels 1, 2 and 3; getName and getParamsByMap123 read these to build
     * the label and the request ids.
     */
    private Map map1;
    private Map map2;
    private Map map3;

    /**
     * Panels that stay visible only when the stored unitTypeTwo is "4" or "9" (see initData).
     */
    private RelativeLayout rl_szpz;
    private RelativeLayout rl_sbzd;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_healthstate_total);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title-bar action button saves all loaded rows at once.
        setTitleParams("健康申报", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        rl_szpz = (RelativeLayout) findViewById(R.id.rl_szpz);
        rl_sbzd = (RelativeLayout) findViewById(R.id.rl_sbzd);

        activity_healthstate_total_orgname = (BaseTextView) findViewById(R.id.activity_healthstate_total_orgname);
        // The label starts with the name passed in the intent, and getParamsByMap123 replaces it
        // once a drawer selection is made.
        activity_healthstate_total_orgname.setText(getIntent().getStringExtra("name"));

        activity_healthstate_total_rv = (RecyclerView) findViewById(R.id.activity_healthstate_total_rv);
        activity_healthstate_total_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is switched off here and nothing in this class turns it on again, so the
        // paging listener only runs if it is re-enabled.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        activity_healthstate_total_timell = (LinearLayout) findViewById(R.id.activity_healthstate_total_timell);
        activity_healthstate_total_timetv = (BaseTextView) findViewById(R.id.activity_healthstate_total_timetv);
        activity_healthstate_total_zhenchang = (BaseTextView) findViewById(R.id.activity_healthstate_total_zhenchang);
        activity_student_manage_showdl = (RelativeLayout) findViewById(R.id.activity_student_manage_showdl);
        activity_student_man_dl = (DrawerLayout) findViewById(R.id.activity_student_man_dl);
        // Locked closed so the drawer opens only through activity_student_manage_showdl in
        // onClick, not by swiping.
        activity_student_man_dl.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        activity_student_man_muluquxiao = (BaseTextView) findViewById(R.id.activity_student_man_muluquxiao);
        activity_healthstate_muluqueding = (BaseTextView) findViewById(R.id.activity_healthstate_muluqueding);
        activity_student_man_mulurv = (RecyclerView) findViewById(R.id.activity_student_man_mulurv);
        activity_student_man_mulurv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_healthstate_muluqueding, true);
        setClickListener(activity_student_man_muluquxiao, true);
        setClickListener(activity_student_manage_showdl, true);
        setClickListener(activity_healthstate_total_zhenchang, true);
        setClickListener(activity_healthstate_total_timell, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts again at page 1, and isRefresh makes setData clear list and
                // listTemp before it appends.
                page = 1;
                isRefresh = true;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page and leaves existing rows in place, since
                // isRefresh is false.
                page++;
                isRefresh = false;
                getData();
            }
        });

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The two extra panels stay visible only for unit types "4" and "9"; any other value,
        // including the empty default, hides both.
        if ("4".equals(SPUtil.getInstance().getValue("unitTypeTwo", "")) || "9".equals(SPUtil.getInstance().getValue("unitTypeTwo", ""))) {

        } else {
            rl_szpz.setVisibility(View.GONE);
            rl_sbzd.setVisibility(View.GONE);
        }
        listTemp = new ArrayList<>();
        // The default declaration date is today. The same text is sent as creatTime, and setData
        // compares it with today's date.
        activity_healthstate_total_timetv.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));


        list = new ArrayList<>();
        adapterHealthStateTotal = new AdapterHealthStateTotal(activity, list);
        activity_healthstate_total_rv.setAdapter(adapterHealthStateTotal);

        // list was just created empty, so this loop finds no rows at start-up.
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            setNormal(map);
        }

        ///////////////////左侧///////////////////////////////////
        list_gz = new ArrayList<>();
        adapterStudentLevel1_gz = new AdapterStudentLevel1(activity, list_gz);
        // Hands the drawer adapter a reference to this activity so it can report taps back through
        // onItemClick.
        adapterStudentLevel1_gz.setActivityHealthStateTotal(this);
        activity_student_man_mulurv.setAdapter(adapterStudentLevel1_gz);
        // Until the drawer is used, rows are requested for the unit id stored in preferences.
        collegeId2 = spUtil.getValue("collegeId", "");
        // The tree request and the row refresh run side by side; the row request does not wait for
        // the tree.
        getMuluData();
        // autoRefresh fires the OnRefreshListener bound in bindListener, which performs the first
        // getData with page 1.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void clearAllFocus() {
        //注销所有rv下的editext，实时改变focus再切换数据到本地bean中(rv复用情况下，可能出现某一数据在显示范围外不显示，而没有及时失去焦点的问题)
        for (int i = 0; i < list.size(); i++) {
            // findViewByPosition returns null for rows that are not laid out, so only attached row
            // views are visited.
            View view = activity_healthstate_total_rv.getLayoutManager().findViewByPosition(i);
            if (view != null) {
                EditText item_healthstate_total_fare = (EditText) view.findViewById(R.id.item_healthstate_total_fare);
                if (item_healthstate_total_fare != null) {
                    item_healthstate_total_fare.setFocusableInTouchMode(true);
                    item_healthstate_total_fare.clearFocus();
                }
            }
        }
    }

    /**
     * Posts the stored unitType and receives the whole unit tree as one body object; on code 200
     * it is wrapped as the single root of a one-element list.
     */
    private void getMuluData() {

        Map<String, String> params = new HashMap<>();
        Map<String, Object> postData = askServer.getPostInfo();
        postData.put("unitType", spUtil.getValue("unitType", ""));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/shenbao/getAllCalssForShenbao", params, postData, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultBean = (ApiResultEntity) object;
                if (apiResultBean.getCode() == 200) {
                    List<Map> listTemp = new ArrayList<>();
                    Map tempListMap = objToMap(apiResultBean.getBody());
                    if (tempListMap != null) {
                        listTemp.add(tempListMap);
                    }
                    // On a non-200 code nothing is added, so the drawer stays empty and map1 stays
                    // null.
                    setMuluData(listTemp);
                } else {
                    apiNotDone(apiResultBean);
                }

            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    /**
     * Prepares the raw tree for the drawer adapter and appends it to list_gz. The root is marked
     * selected ("c" true), and every level-2 and level-3 node starts unselected.
     */
    private void setMuluData(List listTemp) {
        if (listTemp == null) {
            return;
        }
        for (int i = 0; i < listTemp.size(); i++) {
            Map map = (Map) listTemp.get(i);
            map.put("c", true);
            List<Map> list2 = (List) map.get("list");
            if (list2 != null) {
                for (int j = 0; j < list2.size(); j++) {
                    Map map2 = list2.get(j);
                    map2.put("c", false);
                    // Level-2 nodes hold their classes under "classlist"; moving them to "list"
                    // gives every level the same child key, so the adapter can walk the tree the
                    // same way at each depth.
                    List<Map> list3 = (List) map2.get("classlist");
                    map2.put("list", list3);
                    map2.remove("classlist");
                    if (list3 != null) {
                        for (int k = 0; k < list3.size(); k++) {
                            Map map3 = list3.get(k);
                            map3.put("c", false);
                        }
                    }
                }
            }
        }
        list_gz.addAll(listTemp);
        adapterStudentLevel1_gz.notifyDataSetChanged();

        if (listTemp.size() > 0) {
            // The root becomes the default level-1 selection, so the drawer confirm button has a
            // unit to show even with no taps.
            map1 = (Map) listTemp.get(0);
        }
    }

    /**
     * Updates map1..map3 from a tap on a drawer node. level is 1, 2 or 3, and "c" is the node's
     * state before the tap. A node whose id prints as an empty string is taken as the top level
     * and clears the lower selections.
     */
    public void onItemClick(int level, List mulubeanList, Map map, RecyclerView.Adapter adapter) {
        boolean isRecClick = (boolean) map.get("c");
        if (("" + map.get("id")).equals("")) {
            map1 = map;
            map2 = null;
            map3 = null;
        } else {

            // Selecting a node drops any deeper selection, so the path always runs from the top:
            // picking a new level-2 node clears the old class choice.
            if (isRecClick == false) {
                //之前未点击过，现选中
                if (level == 1) {
                    //点击的是学院
                    map1 = map;
                    map2 = null;
                    map3 = null;
                } else if (level == 2) {
                    map2 = map;
                    map3 = null;
                } else if (level == 3) {
                    //班级层集合中点击的是班级，单选
                    gradeId = "";
                    // gradeId is also cleared in getParamsByMap123 when map3 is set, because a
                    // class choice is sent through classId alone.
                    map3 = map;
                }

            } else {
                //之前点击过，现取消选中
                if (level == 1) {
                    map2 = null;
                    map3 = null;
                } else if (level == 2) {
                    map2 = null;
                    map3 = null;
                } else if (level == 3) {
                    map3 = null;
                }
            }

        }

        getParamsByMap123();

    }

    //根据map1、map2、map3获得请求参数
    private void getParamsByMap123() {
        if (map1 != null && map2 == null && map3 == null) {
            collegeId2 = "" + map1.get("id");
            gradeId = "";
            classId = "";
        } else if (map1 != null && map2 != null && map3 == null) {
            collegeId2 = "" + map1.get("id");
            gradeId = "" + map2.get("id");
            classId = "";
        } else if (map1 != null && map2 != null && map3 != null) {
            collegeId2 = "" + map1.get("id");
            classId = "" + map3.get("id");
            gradeId = "";
        }

        activity_healthstate_total_orgname.setText(getName());
    }

    /**
     * Joins the selected node names with " / ", so unit A with level 2 B and no class gives "A /
     * B". A null name prints as "null".
     */
    public String getName() {
        String result = "";
        if (map1 != null) {
            result += ("" + map1.get("name"));
        }

        if (map2 != null) {
            result += (" / " + map2.get("name"));
        }

        if (map3 != null) {
            result += (" / " + map3.get("name"));
        }

        return result;
    }

    /**
     * Toggles "all normal" for rows without symptoms; rows with any symptom set (canPass true) are
     * never changed. Example: rows with isHot "37.5", with isNormal "1", and with nothing set make
     * canChange false, so the last two become normal. A second press finds every row either
     * symptomatic or normal, so those two are reset to all blanks.
     */
    public void selectAll() {
        // Clears focus in the row editors first, so any pending edit is written into its row map
        // before the loop reads it.
        clearAllFocus();
        boolean canChange = true;
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            if (canPass(map) == false && ("" + map.get("isNormal")).equals("1") == false) {
                canChange = false;
                break;
            }
        }

        if (canChange) {
            for (int i = 0; i < list.size(); i++) {
                Map map = (Map) list.get(i);
                if (canPass(map) == false) {
                    reset(map);
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                Map map = (Map) list.get(i);
                if (canPass(map) == false) {
                    setNormal(map);
                }
            }
        }

        adapterHealthStateTotal.notifyDataSetChanged();
    }
/////---------------------------------------------
public boolean canChangeToZhengchang(Map map) {
    if (is_Geren_HasState("isHotType", map)) {
        return false;
    }

    if (is_Geren_HasState("isHeadacheType", map)) {
        return false;
    }

    if (is_Geren_HasState("isCoughType", map)) {
        return false;
    }

    if (is_Geren_HasState("isThroatType", map)) {
        return false;
    }

    if (is_Geren_HasState("isNoseType", map)) {
        return false;
    }

    if (is_Geren_HasState("isNasalType", map)) {
        return false;
    }

    if (is_Geren_HasState("isBodyType", map)) {
        return false;
    }
    return true;
}

    /**
     * True when the row has any recorded answer, normal or any symptom; setData uses it to flag
     * rows as "send" for past dates.
     */
    public boolean isSended(Map map) {
        if (isHasState("isNormal", map)) {
            return true;
        }

        if (isHasState("isHot", map)) {
            return true;
        }

        if (isHasState("isHeadache", map)) {
            return true;
        }

        if (isHasState("isCough", map)) {
            return true;
        }

        if (isHasState("isThroat", map)) {
            return true;
        }

        if (isHasState("isNose", map)) {
            return true;
        }

        if (isHasState("isNasal", map)) {
            return true;
        }

        if (isHasState("isBody", map)) {
            return true;
        }
        return false;
    }

    /**
     * True when any symptom is set; unlike isSended it ignores isNormal, so a row marked only as
     * normal gives false.
     */
    public boolean canPass(Map map) {

        if (isHasState("isHot", map)) {
            return true;
        }

        if (isHasState("isHeadache", map)) {
            return true;
        }

        if (isHasState("isCough", map)) {
            return true;
        }

        if (isHasState("isThroat", map)) {
            return true;
        }

        if (isHasState("isNose", map)) {
            return true;
        }

        if (isHasState("isNasal", map)) {
            return true;
        }

        if (isHasState("isBody", map)) {
            return true;
        }

        return false;
    }


    /**
     * Only a Type value of exactly "0" can give true, and then only when the paired field is set
     * ("1", or for isHotType any text other than empty or "null"). Any other Type value, or an
     * unmatched key, gives false.
     */
    private boolean is_Geren_HasState(String key, Map map) {
        String value = map.get(key) + "";

        if (value.equals("0")) {
            if (key.equals("isHeadacheType")) {
                if (("" + map.get("isHeadache")).equals("1")) {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            if (key.equals("isCoughType")) {
                if (("" + map.get("isCough")).equals("1")) {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            if (key.equals("isThroatType")) {
                if (("" + map.get("isThroat")).equals("1")) {
                    return true;
                }
                { return false;
                }
            }
            else
            if (key.equals("isNoseType")) {
                if (("" + map.get("isNose")).equals("1")) {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            if (key.equals("isNasalType")) {
                if (("" + map.get("isNasal")).equals("1")) {
                    return true;
                }
                { return false;
                }
            }
            else
            if (key.equals("isBodyType")) {
                if (("" + map.get("isBody")).equals("1")) {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else if (key.equals("isNormalType")) {
                if (("" + map.get("isNormal")).equals("1")) {
                    return true;
                } else {
                    return false;
                }
            }
            else
            if (key.equals("isHotType")) {
                if (("" +map.get("isHot")).equals("") || ("" +map.get("isHot")).equals("null")) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * isHot carries a free value rather than a flag, so it counts as set when its text is neither
     * empty nor "null". The "null" text comes from concatenating a missing key. Every other key
     * counts as set only when it equals "1".
     */
    private boolean isHasState(String key, Map bean) {
        String value = "" + bean.get(key);
        if (key.equals("isHot")) {
            if (value.equals("") || value.equals("null")) {
                return false;
            } else {
                return true;
            }
        } else {
            if (value.equals("1")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Marks the row normal and clears every symptom, and sets every Type flag to "1", the value
     * that is_Geren_HasState never treats as locked.
     */
    public void setNormal(Map map) {
        map.put("isNormal", "1");
        map.put("isHot", "");
        map.put("isHeadache", "0");
        map.put("isCough", "0");
        map.put("isThroat", "0");
        map.put("isNose", "0");
        map.put("isNasal", "0");
        map.put("isBody", "0");
        map.put("isNormalType", "1");
        map.put("isHotType", "1");
        map.put("isHeadacheType", "1");
        map.put("isCoughType", "1");
        map.put("isThroatType", "1");
        map.put("isNoseType", "1");
        map.put("isNasalType", "1");
        map.put("isBodyType", "1");
    }

    /**
     * Gives default values only to missing keys, and sets each field's Type to "1" alongside. A
     * key that is present, even with an empty value, is left unchanged.
     */
    public void setDataIfNotExist(Map map) {
        if (map.get("isNormal") == null) {
            map.put("isNormal", "0");
            map.put("isNormalType", "1");
        }
        if (map.get("isHot") == null) {
            map.put("isHot", "");
            map.put("isHotType", "1");
        }

        if (map.get("isHeadache") == null) {
            map.put("isHeadache", "0");
            map.put("isHeadacheType", "1");
        }
        if (map.get("isCough") == null) {
            map.put("isCough", "0");
            map.put("isCoughType", "1");
        }

        if (map.get("isThroat") == null) {
            map.put("isThroat", "0");
            map.put("isThroatType", "1");
        }

        if (map.get("isNose") == null) {
            map.put("isNose", "0");
            map.put("isNoseType", "1");
        }
        if (map.get("isNasal") == null) {
            map.put("isNasal", "0");
            map.put("isNasalType", "1");
        }
        if (map.get("isBody") == null) {
            map.put("isBody", "0");
            map.put("isBodyType", "1");
        }

        // An empty remark keeps save from sending the text "null" for rows that never had one.
        if (map.get("remark") == null) {
            map.put("remark", "");
        }
    }

    /**
     * Clears the row's answers, including isNormal, but leaves the Type flags unchanged; selectAll
     * uses this to undo "all normal".
     */
    public void reset(Map bean) {
        bean.put("isNormal", "0");
        bean.put("isHot", "");
        bean.put("isHeadache", "0");
        bean.put("isCough", "0");
        bean.put("isThroat", "0");
        bean.put("isNose", "0");
        bean.put("isNasal", "0");
        bean.put("isBody", "0");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returning RESULT_OK reloads the rows from page 1.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_student_manage_showdl://展示左侧目录
                activity_student_man_dl.openDrawer(Gravity.LEFT);
                break;
            case R.id.activity_healthstate_muluqueding:
                // getParamsByMap123 sets the same label again, so the label follows the selection
                // even if this line is removed.
                activity_healthstate_total_orgname.setText(getName());
                activity_student_man_dl.closeDrawers();
                getParamsByMap123();
                // The refresh runs after the ids are recomputed, so the new request uses the
                // confirmed selection. Cancel only closes the drawer, so a changed selection keeps
                // its map1..map3 but its ids are not applied.
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.activity_student_man_muluquxiao:
                activity_student_man_dl.closeDrawers();
                break;
            case R.id.activity_healthstate_total_zhenchang:
                selectAll();
                break;
            case R.id.activity_healthstate_total_timell:
                showDatePicker(activity_healthstate_total_timetv);
                break;
        }
    }

    /**
     * Picks a declaration date between the earliest date set below and now, writes it as
     * yyyy-MM-dd into tv, and reloads page 1 for that date.
     */
    private void showDatePicker(BaseTextView tv) {
        // Hides the soft keyboard first so it does not cover the wheel picker.
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();

        WheelPickerHelper wayHelper = new WheelPickerHelper();
        wayHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String timeStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                tv.setText(timeStr);
                refreshLoadmoreLayout.setEnableRefresh(true);
                refreshLoadmoreLayout.autoRefresh();

            }
        });
    }

    /**
     * Requests one page of 10 rows for the current date text and the ids from getParamsByMap123.
     * The "list" in the response body goes to setData.
     */
    private void getData() {
        new ArrayList();
        Map<String, Object> postData = askServer.getPostInfo();
        postData.put("creatTime", activity_healthstate_total_timetv.getText().toString());
        postData.put("pageNum", page);
        postData.put("pageSize", 10);
        postData.put("collegeId", collegeId2);
        postData.put("sessionName", gradeId);
        postData.put("classId", classId);

        requestPostData(postData, "/app/eduction/shenbao/jiankangShenbao", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                setData(objToList(map.get("list")));
            }

        });
    }

    /**
     * Fills default values into each incoming row, flags rows as "send" when the date is not
     * today, then replaces or extends list. A null list is ignored, so a bad response keeps the
     * rows already shown.
     */
    private void setData(List listTemp) {
        if (listTemp == null) {
            return;
        }

        String fill_time = activity_healthstate_total_timetv.getText().toString();
        String time_Today = DateUtil.getCurrentTime("yyyy-MM-dd");
        for (int i = 0; i < listTemp.size(); i++) {
            Map map = (Map) listTemp.get(i);
            setDataIfNotExist(map);
        }

        // For past dates, rows that already hold any answer get "send" = true; today's rows are
        // left without the flag.
        if (fill_time.equals(time_Today)) {//填写日期是今天，显示上次的填写结果
        } else {
            //每条数据isXXX值不变。点击确定之后传递creatTime用于表示该条记录属于某一天
            for (int i = 0; i < listTemp.size(); i++) {
                Map bean = (Map) listTemp.get(i);
                if (isSended(bean)) {
                    bean.put("send", true);
                }
            }
        }

        // On refresh, both lists are cleared together, so list and listTemp keep the same length
        // and order for save.
        if (isRefresh) {
            list.clear();
            this.listTemp.clear();
        }
        list.addAll(listTemp);
        // The snapshot is built through a JSON string round trip, so it holds separate maps that
        // later edits to the rows in list do not reach.
        this.listTemp.addAll(JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(listTemp)));
        adapterHealthStateTotal.notifyDataSetChanged();
    }

    /**
     * Builds one payload map per row in list and posts them as a JSON array. Each field's Type is
     * forced to "1" when its value differs from the snapshot row at the same index, or when the
     * Type is missing. Example: snapshot isCough "0", now "1", isCoughType "0" gives "1".
     */
    private void save() {
        String creatTime = activity_healthstate_total_timetv.getText().toString();

        //数据都在list中
        List listInfo = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            Map map2 = new HashMap();
            Map temp = null;
            if (listTemp != null) {
                // Indexes listTemp with the same i as list, which relies on setData having
                // appended both lists in the same order.
                temp = (Map) listTemp.get(i);
            }

            map2.put("personId", "" + map.get("personId"));


            map2.put("isNormal", "" + map.get("isNormal"));
            map2.put("isNormalType", "" + map.get("isNormalType"));
            if (temp != null) {
                if (!("" + map2.get("isNormal")).equals("" + temp.get("isNormal"))) {
                    //有值改变，标记type
                    map2.put("isNormalType", "1");
                }

                //type为空时标记type
                if (("" + map2.get("isNormalType")).equals("null")) {
                    map2.put("isNormalType", "1");
                }
            }

            map2.put("isHot", "" + map.get("isHot"));
            map2.put("isHotType", "" + map.get("isHotType"));
            if (temp != null) {
                if (!("" + map2.get("isHot")).equals("" + temp.get("isHot"))) {
                    //有值改变，标记type
                    map2.put("isHotType", "1");
                }
                if (("" + map2.get("isHotType")).equals("null")) {
                    map2.put("isHotType", "1");
                }
            }
            map2.put("isHeadache", "" + map.get("isHeadache"));
            map2.put("isHeadacheType", "" + map.get("isHeadacheType"));
            if (temp != null) {
                if (!("" + map2.get("isHeadache")).equals("" + temp.get("isHeadache"))) {
                    //有值改变，标记type
                    map2.put("isHeadacheType", "1");
                }
                if (("" + map2.get("isHeadacheType")).equals("null")) {
                    map2.put("isHeadacheType", "1");
                }
            }
            map2.put("isCough", "" + map.get("isCough"));
            map2.put("isCoughType", "" + map.get("isCoughType"));
            if (temp != null) {
                if (!("" + map2.get("isCough")).equals("" + temp.get("isCough"))) {
                    //有值改变，标记type
                    map2.put("isCoughType", "1");
                }
                if (("" + map2.get("isCoughType")).equals("null")) {
                    map2.put("isCoughType", "1");
                }
            }
            map2.put("isThroat", "" + map.get("isThroat"));
            map2.put("isThroatType", "" + map.get("isThroatType"));
            if (temp != null) {
                if (!("" + map2.get("isThroat")).equals("" + temp.get("isThroat"))) {
                    //有值改变，标记type
                    map2.put("isThroatType", "1");
                }
                if (("" + map2.get("isThroatType")).equals("null")) {
                    map2.put("isThroatType", "1");
                }
            }
            map2.put("isNose", "" + map.get("isNose"));
            map2.put("isNoseType", "" + map.get("isNoseType"));
            if (temp != null) {
                if (!("" + map2.get("isNose")).equals("" + temp.get("isNose"))) {
                    //有值改变，标记type
                    map2.put("isNoseType", "1");
                }
                if (("" + map2.get("isNoseType")).equals("null")) {
                    map2.put("isNoseType", "1");
                }
            }
            map2.put("isNasal", "" + map.get("isNasal"));
            map2.put("isNasalType", "" + map.get("isNasalType"));
            if (temp != null) {
                if (!("" + map2.get("isNasal")).equals("" + temp.get("isNasal"))) {
                    //有值改变，标记type
                    map2.put("isNasalType", "1");
                }
                if (("" + map2.get("isNasalType")).equals("null")) {
                    map2.put("isNasalType", "1");
                }
            }
            // isJoint is not kept on the row maps; every row is sent with "0" and Type "1".
            map2.put("isJoint", "0");
            map2.put("isJointType", "1");
            map2.put("isBody", "" + map.get("isBody"));
            map2.put("isBodyType", "" + map.get("isBodyType"));
            if (temp != null) {
                if (!("" + map2.get("isBody")).equals("" + temp.get("isBody"))) {
                    //有值改变，标记type
                    map2.put("isBodyType", "1");
                }
                if (("" + map2.get("isBodyType")).equals("null")) {
                    map2.put("isBodyType", "1");
                }
            }

            // Every row takes the date from the date text, not a date stored on the row, so all
            // rows are saved under the selected day.
            map2.put("createTime", creatTime);
            map2.put("remark", "" + map.get("remark"));
            map2.put("sessionName", "" + map.get("sessionName"));
            map2.put("classId", "" + map.get("classId"));

            listInfo.add(map2);
        }

        // The JSON array is the request body; the usual post info map is passed as the second
        // argument.
        String signInfoJson = JsonHelper.getInstance().listToJson(listInfo);

        Map<String, Object> map2 = askServer.getPostInfo();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/shenbao/allDeclare", signInfoJson, map2, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultBean = (ApiResultEntity) object;
                if (apiResultBean.getCode() == 200) {
                    ToastUtil.showToast("操作成功");
                    // On success the caller receives RESULT_OK and the screen closes; a non-200
                    // code keeps the screen open with the edits still in list.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    apiNotDone(apiResultBean);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    /**
     * Opens a remark dialog for one row. With canEdit false the field is disabled and the close
     * and save row is hidden. Saving writes the non-empty text into the row map and redraws that
     * row.
     */
    public void onRemarkClick(Map map, boolean canEdit) {
        String remark = StringUtil.formatNullTo_("" + map.get("remark"));
        try {
            DiyDialog dialog1 = new DiyDialog();
            //提示添加说明文字
            Bundle b1 = new Bundle();
            b1.putInt("R_LAYOUT_", R.layout.dialog_jksb_remark);
            dialog1.setArguments(b1);
            dialog1.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog diyDialog) {
                    LinearLayout dialog_jksb_remark_operll = (LinearLayout) view.findViewById(R.id.dialog_jksb_remark_operll);

                    BaseEditText dialog_jksb_remark_et = (BaseEditText) view.findViewById(R.id.dialog_jksb_remark_et);
                    BaseTextView dialog_jksb_remark_close = (BaseTextView) view.findViewById(R.id.dialog_jksb_remark_close);
                    BaseTextView dialog_jksb_remark_save = (BaseTextView) view.findViewById(R.id.dialog_jksb_remark_save);

                    dialog_jksb_remark_et.setText(remark);
                    dialog_jksb_remark_et.setEnabled(canEdit);
                    if (canEdit) {
                        dialog_jksb_remark_operll.setVisibility(View.VISIBLE);

                    } else {
                        dialog_jksb_remark_operll.setVisibility(View.GONE);
                    }

                    dialog_jksb_remark_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inputManager.hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                    dialog_jksb_remark_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String newRemark = dialog_jksb_remark_et.getText().toString();
                            // An empty remark is refused, so the dialog cannot clear an existing
                            // remark to an empty string.
                            if (newRemark.equals("")) {
                                ToastUtil.showToast("请输入内容");
                                return;
                            }
                            map.put("remark", newRemark);
                            // The item is found with indexOf on the same map instance, so the
                            // redraw targets the row that opened the dialog.
                            adapterHealthStateTotal.notifyItemChanged(list.indexOf(map));

                            inputManager.hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                }
            });
            dialog1.setCancelable(true);
            dialog1.show(getSupportFragmentManager(), "");
            // Runs the pending show transaction now, so getDialog returns the created dialog
            // before its dim amount is set.
            getSupportFragmentManager().executePendingTransactions();
            dialog1.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
        }
    }
}
