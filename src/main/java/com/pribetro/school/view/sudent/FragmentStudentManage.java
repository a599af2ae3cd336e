/*
 * Fragment that browses students by drilling down from school to grade to class. A side drawer
 * holds a menu tree for each school level, and the main list is paged. Choices made in the drawer
 * (map1..map3) or by tapping rows in the list (name holders map4..map6) set collegeId2, gradeId,
 * classId and type, and getData posts these to the server on every refresh or load-more. The first
 * returned row decides whether the main list uses the grade/class/department adapter or the
 * student adapter. Each menu confirmation or list tap pushes a snapshot of this state into
 * operates, and getSetp pops snapshots to step back. setShowType must be called before onVisible,
 * because onVisible switches on showType and reads the fragment arguments.
 */
package com.pribetro.school.view.sudent;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterStudentLevel1;
import com.pribetro.school.adapter.AdapterStudentList;
import com.pribetro.school.adapter.AdapterStudentManage;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.ListUtil;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentStudentManage extends BaseFragment {

    private RecyclerView activity_student_man_rv, activity_student_man_mulurv;
    private BaseTextView activity_student_man_orgname;
    private AdapterStudentManage adapterStudentManage;
    private AdapterStudentList adapterStudentList;
    private AdapterStudentLevel1 adapterStudentLevel1_gz, adapterStudentLevel1_cz, adapterStudentLevel1_xx;
    /**
     * list is shared by both main-list adapters. list_gz, list_cz and list_xx back the three
     * drawer adapters, one per level tab, and the kindergarten level reuses list_xx.
     */
    private List list, list_gz, list_cz, list_xx;
    /**
     * Page numbers are 1-based and are sent as pageNo by getData.
     */
    private int page = 1;
    /**
     * These four strings are the query state that getData posts. getParamsByMap123, the
     * onTypeNClick methods and getSetp rewrite them.
     */
    private String type = "1", gradeId = "", classId = "", collegeId2 = "";//选择的幼儿园或学校id
    /**
     * Each holds the tree entry selected in the drawer at its depth (school, grade, class), and
     * getName joins their names. A null map means nothing is chosen at that depth.
     */
    private Map map1, map2, map3;//代表是哪个级别的数据
    private LinearLayout activity_student_man_typell;
    private String showType, style = "";//showType为9时只管幼儿园
    private String unitType;
    private boolean isCenter = false;//是否是中心校
    private DrawerLayout activity_student_man_dl;
    private BaseTextView activity_student_man_gaozhong, activity_student_man_chuzhong, activity_student_man_xiaoxue;
    private BaseTextView activity_student_man_muluquxiao, activity_student_man_muluqueding;
    private RelativeLayout activity_student_manage_showdl;
    /**
     * These maps carry only a "name" key. They are filled by list taps or copied on confirm, and
     * getName2 joins them.
     */
    private Map map4, map5, map6;//上方显示的各级名字
    /**
     * Each entry is a snapshot map written by saveStep. The last entry is the current state.
     */
    private List operates = new ArrayList();//保存每一步的步骤
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView looks up every widget inside this stored mView, so the inflate must come before
        // the base call.
        mView = inflater.inflate(R.layout.fragment_student_manage, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.activity_student_man_orgname = mView.findViewById(R.id.activity_student_man_orgname);
        this.activity_student_man_typell = mView.findViewById(R.id.activity_student_man_typell);
        this.refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Load more advances page; the refresh listener sets page back to 1.
        this.refreshLoadmoreLayout.setEnableLoadMore(true);
        this.activity_student_man_rv = mView.findViewById(R.id.activity_student_man_rv);
        this.activity_student_man_rv.setLayoutManager(new LinearLayoutManager(activity));
        this.activity_student_man_dl = mView.findViewById(R.id.activity_student_man_dl);
        // Locked closed so swiping cannot open the drawer; only the showdl view opens it, through
        // onClick.
        activity_student_man_dl.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        this.activity_student_man_gaozhong = mView.findViewById(R.id.activity_student_man_gaozhong);
        this.activity_student_man_chuzhong = mView.findViewById(R.id.activity_student_man_chuzhong);
        this.activity_student_man_xiaoxue = mView.findViewById(R.id.activity_student_man_xiaoxue);
        this.activity_student_man_mulurv = mView.findViewById(R.id.activity_student_man_mulurv);
        this.activity_student_man_mulurv.setLayoutManager(new LinearLayoutManager(activity));
        this.activity_student_man_muluquxiao = mView.findViewById(R.id.activity_student_man_muluquxiao);
        this.activity_student_man_muluqueding = mView.findViewById(R.id.activity_student_man_muluqueding);
        this.activity_student_manage_showdl = mView.findViewById(R.id.activity_student_manage_showdl);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // These six views are exactly the ids that onClick switches on.
        setClickListener(activity_student_man_gaozhong, true);
        setClickListener(activity_student_man_chuzhong, true);
        setClickListener(activity_student_man_xiaoxue, true);
        setClickListener(activity_student_man_muluquxiao, true);
        setClickListener(activity_student_man_muluqueding, true);
        setClickListener(activity_student_manage_showdl, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh makes setData replace list rather than append to it. It also tells
                // getData's failure paths not to roll page back.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // If this request fails or returns a non-200 code, getData decrements page again,
                // so the next load-more retries the same page.
                page++;
                getData();
            }
        });
    }
    /**
     * Stops both indicators, the same two calls that getData's complete callback makes.
     */
    public void stopR(){
        refreshLoadmoreLayout.finishLoadMore();
        refreshLoadmoreLayout.finishRefresh();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // After a successful getData, setNeedRefresh(false) is called, so later visibility changes
        // return here and keep the loaded lists and selections.
        if (!needRefresh) return;
        unitType = spUtil.getValue("unitType", "");

        // Each full pass rebuilds all three menu lists and their adapters, which drops any earlier
        // tree and selection flags. The high-school adapter stays attached until setDlChoosed
        // picks a tab.
        this.list_gz = new ArrayList();
        this.list_cz = new ArrayList();
        this.list_xx = new ArrayList();
        adapterStudentLevel1_gz = new AdapterStudentLevel1(activity, list_gz);
        adapterStudentLevel1_gz.setFragmentStudentManage(this);
        adapterStudentLevel1_cz = new AdapterStudentLevel1(activity, list_cz);
        adapterStudentLevel1_cz.setFragmentStudentManage(this);
        adapterStudentLevel1_xx = new AdapterStudentLevel1(activity, list_xx);
        adapterStudentLevel1_xx.setFragmentStudentManage(this);
        this.activity_student_man_mulurv.setAdapter(adapterStudentLevel1_gz);

        this.list = new ArrayList();
        this.adapterStudentManage = new AdapterStudentManage(activity, list);
        this.adapterStudentManage.setFragmentStudentManage(this);

        //两个适配器共用同一个list
        this.adapterStudentList = new AdapterStudentList(activity, list);
        // The student adapter receives style only here, so setStyle has to be called before
        // onVisible for it to take effect there.
        this.adapterStudentList.setStyle(style);
        this.activity_student_man_rv.setAdapter(adapterStudentManage);//默认显示年级的数据

        //获取最开始传递进来的参数进行处理
        isCenter = getArguments().getBoolean("isCenter", false);
        type = getArguments().getString("type") + "";
        collegeId2 = getArguments().getString("collegeId2") + "";
        // autoRefresh fires the refresh listener above, which resets page to 1 and calls getData
        // with the argument values just read.
        refreshLoadmoreLayout.autoRefresh();

        //处理级别的数据显示
        switch (showType) {
            case "2"://高中
                getMuluData(0);
                setDlChoosed(0);
                activity_student_man_typell.setVisibility(View.GONE);
                break;
            case "3"://初中
                getMuluData(1);
                setDlChoosed(1);
                activity_student_man_typell.setVisibility(View.GONE);
                break;
            case "4"://小学
                getMuluData(2);
                setDlChoosed(2);
                activity_student_man_typell.setVisibility(View.GONE);
                break;
            case "9"://幼儿园
                getMuluData(3);
                setDlChoosed(3);
                activity_student_man_typell.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    //显示菜单的数据
    private void getMuluData(final int level) {
        // Posts the level's unitType (level 0 to 3 gives "2", "3", "4", "9") plus the college id
        // when one is known, then passes the body list to setMuluData. A non-200 code goes to
        // apiNotDone and adds nothing to the menu.
        Map gheads = new HashMap();
        Map params = askServer.getPostInfo();
        // collegeId2 can hold the literal "null" left by the concatenation in onVisible, so that
        // value is skipped along with the empty string.
        if (collegeId2 != null && !collegeId2.equals("") && !collegeId2.equals("null"))
            params.put("collegeId", collegeId2);
        switch (level) {
            case 0:
                params.put("unitType", "2");
                break;
            case 1:
                params.put("unitType", "3");
                break;
            case 2:
                params.put("unitType", "4");
                break;
            case 3:
                params.put("unitType", "9");
                break;
        }
        String url = "/app/eduction/jiankang/getAllSchool";
        // A central school uses its own endpoint and sends the same id a second time as
        // collegeId2.
        if (isCenter) {
            url = "/app/eduction/jiankang/getCenterSchool";
            if (collegeId2 != null && !collegeId2.equals("") && !collegeId2.equals("null"))
                params.put("collegeId2", collegeId2);
        }
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, gheads, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    setMuluData(objToList(apiResultEntity.getBody()), level);
                } else apiNotDone(apiResultEntity);
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    //对显示级别数据的菜单 进行处理
    private void setMuluData(List list, int level) {
        // A null body leaves the menu empty. map1, the title and the first snapshot are then never
        // set.
        if(list==null)return;
        // For a central school, an "all" entry goes at the top of the list. Its label depends on
        // showType, and for primary schools it uses the passed centre name or, failing that, the
        // saved unit name.
        if (isCenter) {
            Map map = new HashMap();
            map.put("all", "");//做标记，在点击方法中不去请求班级数据
            if (showType.equals("2"))
                map.put("name", "中心校全部高中");
            else if (showType.equals("3"))
                map.put("name", "中心校全部初中");
            else if (showType.equals("4")){
                if(getArguments()!=null&&getArguments().getString("centerName")!= null){
                    map.put("name", "中心学校/"+getArguments().getString("centerName"));
                } else{
                    map.put("name", "中心学校/" + spUtil.getValue("unitNameTwo", ""));
                }
            }
            else
                map.put("name", "全部范围");
            // The central "all" entry takes its id and type from the arguments, and
            // getParamsByMap123 later copies that type into the query.
            map.put("id", getArguments().getString("collegeId2"));
            map.put("type", getArguments().getString("type"));
            map.put("c", true);//控制是否是选中的状态
            list.add(0, map);
        } else {
            // unitType comes from shared preferences in onVisible. Only "5" adds an all-county
            // entry, and its empty id makes getParamsByMap123 choose type "1".
            if (unitType.equals("5")) {
                Map map = new HashMap();
                map.put("all", "");//做标记，在点击方法中不去请求班级数据
                if (showType.equals("2"))
                    map.put("name", "全县高中");
                else if (showType.equals("3"))
                    map.put("name", "全县初中");
                else if (showType.equals("4"))
                    map.put("name", "全部中心校");
                else if (showType.equals("9"))
                    map.put("name", "全部幼儿园");
                else
                    map.put("name", "全部范围");
                map.put("id", "");
                map.put("c", true);//控制是否是选中的状态
                list.add(0, map);
            }
        }

        // Whatever "c" flags the rows carried, only index 0 ends up selected. For example, three
        // schools and no "all" entry give true, false, false.
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            if (i == 0) map.put("c", true);//控制是选中的或不选中状态
            else map.put("c", false);//控制是选中的或不选中状态
        }
        switch (level) {
            case 0://高中
                list_gz.addAll(list);
                adapterStudentLevel1_gz.notifyDataSetChanged();
                // On an empty list the method returns before setting map1, the title or the first
                // snapshot. operates then stays empty, so the first getSetp finishes the activity.
                if (list.size() == 0) return;
                Map map = (Map) list.get(0);
                // Grades are fetched only for a real school that has no child list yet. "all"
                // entries are never expanded.
                if (map.get("list") == null && map.get("all") == null)
                    getNjBjData(map, list_gz, adapterStudentLevel1_gz);//判断下一级有没有数据
                map1 = map;//第一级数据
                map4 = new HashMap();
                this.map4.put("name", map.get("name"));
                break;
            case 1://初中
                list_cz.addAll(list);
                adapterStudentLevel1_cz.notifyDataSetChanged();
                if (list.size() == 0) return;
                map = (Map) list.get(0);
                if (map.get("list") == null && map.get("all") == null)
                    getNjBjData(map, list_cz, adapterStudentLevel1_cz);//判断下一级有没有数据
                map1 = map;//第一级数据
                map4 = new HashMap();
                this.map4.put("name", map.get("name"));
                break;
            case 2://小学
                list_xx.addAll(list);
                adapterStudentLevel1_xx.notifyDataSetChanged();
                if (list.size() == 0) return;
                map = (Map) list.get(0);
                if (map.get("list") == null && map.get("all") == null)
                    getNjBjData(map, list_xx, adapterStudentLevel1_xx);//判断下一级有没有数据
                map1 = map;//第一级数据
                map4 = new HashMap();
                this.map4.put("name", map.get("name"));
                break;
            case 3://幼儿园
                // Kindergarten rows go into the primary-school list and adapter, matching
                // setDlChoosed(3).
                list_xx.addAll(list);
                adapterStudentLevel1_xx.notifyDataSetChanged();
                if (list.size() == 0) return;
                map = (Map) list.get(0);
                if (map.get("list") == null && map.get("all") == null)
                    getNjBjData(map, list_xx, adapterStudentLevel1_xx);//判断下一级有没有数据
                map1 = map;//第一级数据
                map4 = new HashMap();
                this.map4.put("name", map.get("name"));
                break;
        }
        activity_student_man_orgname.setText(getName());
        // This first snapshot is the base state. getSetp never pops the last remaining entry and
        // finishes the activity instead.
        saveStep("0");
    }

    private void getData() {
        // Posts the current query state with pageNo and collegeType set to showType. complete
        // stops both indicators whether the call succeeded or failed.
        Map gheads = new HashMap();
        Map params = askServer.getPostInfo();
        params.put("pageNo", page);
        params.put("type", type);//2 -> 学校,7 -> 年级,4 -> 班级
        params.put("gradeId", gradeId);
        params.put("classId", classId);
        params.put("collegeId2", collegeId2);
        params.put("collegeType", showType);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/jiankang/sunOrSearchStudent", gheads, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                if (!isRefresh) page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    setData(objToList(apiResultEntity.getBody()));
                    setNeedRefresh(false);
                } else {
                    if (!isRefresh) page--;
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(List list) {
        // A null body changes nothing. An empty page adds no rows but still notifies the attached
        // adapter, so a refresh that cleared list shows as empty.
        if(list == null) return;
        if (isRefresh) this.list.clear();
        this.list.addAll(list);
        if (list.size() == 0) {
            activity_student_man_rv.getAdapter().notifyDataSetChanged();
            return;
        }
        // The view is chosen from the first row of the whole list. On load-more that is the first
        // row of page 1, not of the new page.
        Map map = (Map) this.list.get(0);
        //type	string	//1:年级页面   2:班级页面   3:部门页面        4:学生页面
        String isCenter = map.get("isCenter") + "";
        // A first row flagged isCenter "1" hides the button that opens the drawer.
        if(isCenter.equals("1")){
            activity_student_manage_showdl.setVisibility(View.GONE);
        } else{
            activity_student_manage_showdl.setVisibility(View.VISIBLE);
        }
        // Types "1", "2" and "3" show the grade, class or department header over
        // adapterStudentManage. Any other value shows the student header and uses
        // adapterStudentList. Both adapters read the same list, so swapping them needs no copy.
        switch (map.get("type") + "") {
            case "1":
                mView.findViewById(R.id.activity_student_lable_nianji).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.activity_student_lable_banji).setVisibility(View.GONE);
                mView.findViewById(R.id.activity_student_lable_wu).setVisibility(View.GONE);
                mView.findViewById(R.id.activity_student_lable_stu).setVisibility(View.GONE);
                this.activity_student_man_rv.setAdapter(this.adapterStudentManage);
                this.adapterStudentManage.notifyDataSetChanged();
                break;
            case "2":
                mView.findViewById(R.id.activity_student_lable_nianji).setVisibility(View.GONE);
                mView.findViewById(R.id.activity_student_lable_banji).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.activity_student_lable_wu).setVisibility(View.GONE);
                mView.findViewById(R.id.activity_student_lable_stu).setVisibility(View.GONE);
                this.activity_student_man_rv.setAdapter(this.adapterStudentManage);
                this.adapterStudentManage.notifyDataSetChanged();
                break;
            case "3":
                mView.findViewById(R.id.activity_student_lable_nianji).setVisibility(View.GONE);
                mView.findViewById(R.id.activity_student_lable_banji).setVisibility(View.GONE);
                mView.findViewById(R.id.activity_student_lable_wu).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.activity_student_lable_stu).setVisibility(View.GONE);
                this.activity_student_man_rv.setAdapter(this.adapterStudentManage);
                this.adapterStudentManage.notifyDataSetChanged();
                break;
            default:
                mView.findViewById(R.id.activity_student_lable_nianji).setVisibility(View.GONE);
                mView.findViewById(R.id.activity_student_lable_banji).setVisibility(View.GONE);
                mView.findViewById(R.id.activity_student_lable_wu).setVisibility(View.GONE);
                mView.findViewById(R.id.activity_student_lable_stu).setVisibility(View.VISIBLE);
                // The adapter is swapped only when a different one is attached. Otherwise
                // notifyDataSetChanged alone redraws the added page.
                if (this.activity_student_man_rv.getAdapter() != this.adapterStudentList)
                    this.activity_student_man_rv.setAdapter(this.adapterStudentList);
                this.adapterStudentList.notifyDataSetChanged();
                break;
        }
    }

    public void onItemClick(int layer, List list, Map map, RecyclerView.Adapter adapter) {
        // The cast needs "c" present. setMuluData and getNjBjData set it on every entry. false
        // means this tap selects the entry; true means it deselects it and clears the levels
        // below.
        boolean c = (boolean) map.get("c");
        if (layer == 1) {
            L.i(map);
            // A layer-1 tap expands a school once. After that its grades are stored under "list",
            // so no further fetch happens.
            if (map.get("list") == null && map.get("all") == null)
                getNjBjData(map, list, adapter);
        }
        // An entry with an empty id (the all-county entry) always becomes the only selection,
        // whatever its "c" flag.
        if ((map.get("id") + "").equals("")) {
            map1 = map;
            map2 = null;
            map3 = null;
        } else if (!c) {//选中当前点击的级别
            switch (layer) {
                case 1:
                    map1 = map;
                    map2 = null;
                    map3 = null;
                    break;
                case 2:
                    map2 = map;
                    map3 = null;
                    break;
                case 3:
                    gradeId = "";
                    map3 = map;
                    break;
            }
        } else {//取消选中，清除下级
            switch (layer) {
                // Deselecting a school keeps map1 and clears only grade and class, the same as
                // deselecting a grade.
                case 1:
                case 2:
                    map2 = null;
                    map3 = null;
                    break;
                case 3:
                    map3 = null;
                    break;
            }
        }
        // Only the query fields and the title change here. No request is sent until the confirm
        // button calls autoRefresh.
        getParamsByMap123();
    }

    private void getParamsByMap123() {
        // map1 alone gives a school query, or type "1" when its id is empty. Adding map2 gives
        // type "7" with gradeId. All three give type "4" with classId and gradeId cleared.
        // Example: school id 12 with grade 5 gives type "7", collegeId2 "12", gradeId "5", classId
        // "".
        if (map1 != null && map2 == null && map3 == null) {//根据不同的map情况，得到接口调用时候的位置信息
            collegeId2 = map1.get("id") + "";
            gradeId = "";
            classId = "";
            if (collegeId2.equals("")) type = "1";
            else type = "2";
        } else if (map1 != null && map2 != null && map3 == null) {
            type = "7";
            collegeId2 = map1.get("id") + "";
            gradeId = map2.get("id") + "";
            classId = "";
        } else if (map1 != null && map2 != null && map3 != null) {
            type = "4";
            collegeId2 = map1.get("id") + "";
            gradeId = "";
            classId = map3.get("id") + "";
        }
        // A "type" value on map1 overrides the type derived above at every depth.
        if (map1 != null) if (map1.get("type") != null) type = map1.get("type") + "";
        activity_student_man_orgname.setText(getName());
    }

    public String getOrgName() {
        return activity_student_man_orgname.getText().toString();
    }

    //获取总体上的名字
    public String getName() {
        // Joins the names with " / ", for example "Grade 1 / Class 2". A missing name in map1
        // shows as "null" because of the concatenation.
        String name = "";
        if (map1 != null) name += map1.get("name") + "";
        if (map2 != null) name += " / " + map2.get("name");
        if (map3 != null) name += " / " + map3.get("name");
        return name;
    }

    public String getName2() {
        // Same join over map4..map6, the path built by list taps and by confirm.
        String name = "";
        if (map4 != null) name += map4.get("name") + "";
        if (map5 != null) name += " / " + map5.get("name");
        if (map6 != null) name += " / " + map6.get("name");
        return name;
    }

    //获取学校下的年级班级数据
    private void getNjBjData(Map map, List list, RecyclerView.Adapter adapter) {
        // Entries with an empty id, such as the all-county entry, are never expanded.
        if ((map.get("id") + "").equals("")) return;
        Map gheads = new HashMap();
        Map params = askServer.getPostInfo();
        params.put("collegeId", map.get("id") + "");
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/jiankang/getAllCalss", gheads, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    List list_nj = objToList(apiResultEntity.getBody());
                    if (list_nj == null) list_nj = new ArrayList();
                    // Each grade is marked unselected and its "classlist" moves under "list",
                    // giving the same shape the menu tree uses at every depth.
                    for (int i = 0; i < list_nj.size(); i++) {
                        Map map_nj = (Map) list_nj.get(i);
                        map_nj.put("c", false);
                        List list_bj = (List) map_nj.get("classlist");
                        // With style "2" every grade gets an empty class list, so the tree stops
                        // at grades.
                        if (style.equals("2")) list_bj = null;//班级数据也不需要了
                        if (list_bj == null) list_bj = new ArrayList();
                        for (int j = 0; j < list_bj.size(); j++) {
                            Map map_bj = (Map) list_bj.get(j);
                            map_bj.put("c", false);
                        }
                        map_nj.remove("classlist");
                        map_nj.put("list", list_bj);//不同的map的list中保存数据
                    }
                    // Storing the grades under "list" is what stops onItemClick and setMuluData
                    // from fetching again. After that only the changed row is redrawn.
                    map.put("list", list_nj);//不同的map的list中保存数据
                    adapter.notifyItemChanged(list.indexOf(map));//只刷新当个改变的item
                } else apiNotDone(apiResultEntity);
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The three tab ids switch levels 0 to 2. Cancel closes the drawer without changing the
        // query, and showdl opens it.
        switch (view.getId()) {
            case R.id.activity_student_man_gaozhong:
                setDlChoosed(0);
                break;
            case R.id.activity_student_man_chuzhong:
                setDlChoosed(1);
                break;
            case R.id.activity_student_man_xiaoxue:
                setDlChoosed(2);
                break;
            case R.id.activity_student_man_muluquxiao:
                activity_student_man_dl.closeDrawers();
                break;
            case R.id.activity_student_man_muluqueding:
                activity_student_man_orgname.setText(getName());
                activity_student_man_dl.closeDrawers();
                // Confirm applies the drawer selection. The chosen names are copied into
                // map4..map6 so that later list taps extend the same path, then a "0" snapshot is
                // saved and page 1 is reloaded.
                getParamsByMap123();
                //添加数据信息
                if(map1!= null){
                    if(map4==null)map4 = new HashMap();
                    map4.put("name",map1.get("name"));
                }
                if(map2 != null){
                    if(map5==null)map5 = new HashMap();
                    map5.put("name",map2.get("name"));
                }
                if(map3 != null){
                    if(map6==null)map6 = new HashMap();
                    map6.put("name",map3.get("name"));
                }
                saveStep("0");
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.activity_student_manage_showdl:
                activity_student_man_dl.openDrawer(Gravity.LEFT);
                break;
        }
    }

    private void saveStep(String operType) {
        // The snapshot stores references, not copies. Later in-place changes to these maps and
        // lists, such as "c" flags or fetched "list" children, also appear in older snapshots.
        Map map = new HashMap();/*步骤用map进行表示*/
        map.put("map1",map1);
        map.put("map2",map2);
        map.put("map3",map3);
        map.put("map4",map4);
        map.put("map5",map5);
        map.put("map6",map6);
        map.put("collegeId2",collegeId2);
        map.put("gradeId",gradeId);
        map.put("classId",classId);
        map.put("type",type);
        map.put("list_gz",list_gz);
        map.put("list_cz",list_cz);
        map.put("list_xx",list_xx);
        map.put("operType",operType);//0：菜单选择，1：列表中的点击
        operates.add(map);
    }

    public void getSetp() {
        //菜单选择多次后不容易退出，所以加上提示信息
        if(!((ActivityStudentManage)getActivity()).showBack){
            if(operates.size()>3){
                ToastUtil.showToast("长按这里或者点击返回键关闭学生管理页面");
                ((ActivityStudentManage)getActivity()).showBack = true;
            }
        }
        // With zero or one snapshot there is no earlier state left, so the host activity is
        // closed.
        if(operates.size()<2) getActivity().finish();
        else {
            // The top snapshot is the current state, so stepping back drops it and restores the
            // one beneath. Example: [menu load, confirm, list tap] becomes [menu load, confirm],
            // and confirm's query and title come back.
            operates.remove(operates.size() - 1);
            Map map = (Map)operates.get(operates.size() - 1);
            this.map1 = (Map)map.get("map1");
            this.map2 = (Map)map.get("map2");
            this.map3 = (Map)map.get("map3");
            this.map4 = (Map)map.get("map4");
            this.map5 = (Map)map.get("map5");
            this.map6 = (Map)map.get("map6");
            this.collegeId2 = map.get("collegeId2") + "";
            this.gradeId = map.get("gradeId") + "";
            this.classId = map.get("classId") + "";
            this.type = map.get("type") + "";
            //刷新数据
            list_gz = (List)map.get("list_gz");
            adapterStudentLevel1_gz.notifyDataSetChanged();
            list_cz = (List)map.get("list_cz");
            adapterStudentLevel1_cz.notifyDataSetChanged();
            list_xx = (List)map.get("list_xx");
            adapterStudentLevel1_xx.notifyDataSetChanged();
            //名字和更新上边的级别数据
            String operType = map.get("operType")+"";
            // "0" snapshots restore the drawer-path title and "1" snapshots the list-path title.
            // Both reload from page 1 through autoRefresh.
            if(operType.equals("0")){
                activity_student_man_orgname.setText(getName());
                refreshLoadmoreLayout.autoRefresh();
            } else if(operType.equals("1")){
                activity_student_man_orgname.setText(getName2());
                refreshLoadmoreLayout.autoRefresh();
            }
            L.i(operType);
        }

    }

    public void closeOther(int position) {
        // Calls ListUtil.addValueToMapInList with key "c" and false on the two level lists that
        // are not at position, so selections in other tabs get cleared. Position 3 matches no case
        // and clears nothing.
        switch (position) {
            case 0:
                ListUtil.addValueToMapInList(list_cz, "list", "list", new String[]{"c"}, new Boolean[]{false});
                ListUtil.addValueToMapInList(list_xx, "list", "list", new String[]{"c"}, new Boolean[]{false});
                adapterStudentLevel1_cz.notifyDataSetChanged();
                adapterStudentLevel1_xx.notifyDataSetChanged();
                break;
            case 1:
                ListUtil.addValueToMapInList(list_gz, "list", "list", new String[]{"c"}, new Boolean[]{false});
                ListUtil.addValueToMapInList(list_xx, "list", "list", new String[]{"c"}, new Boolean[]{false});
                adapterStudentLevel1_gz.notifyDataSetChanged();
                adapterStudentLevel1_xx.notifyDataSetChanged();
                break;
            case 2:
                ListUtil.addValueToMapInList(list_cz, "list", "list", new String[]{"c"}, new Boolean[]{false});
                ListUtil.addValueToMapInList(list_gz, "list", "list", new String[]{"c"}, new Boolean[]{false});
                adapterStudentLevel1_cz.notifyDataSetChanged();
                adapterStudentLevel1_gz.notifyDataSetChanged();
                break;
        }
    }

    private void setDlChoosed(int flag) {

        // Each flag highlights one tab and attaches its menu adapter. Flag 3 highlights the
        // primary-school tab because kindergarten shares list_xx.
        switch (flag) {
            case 0:
                activity_student_man_gaozhong.setTextColor(getResources().getColor(R.color.green_s));
                activity_student_man_chuzhong.setTextColor(getResources().getColor(R.color.text_black));
                activity_student_man_xiaoxue.setTextColor(getResources().getColor(R.color.text_black));
                activity_student_man_mulurv.setAdapter(adapterStudentLevel1_gz);
                break;
            case 1:
                activity_student_man_gaozhong.setTextColor(getResources().getColor(R.color.text_black));
                activity_student_man_chuzhong.setTextColor(getResources().getColor(R.color.green_s));
                activity_student_man_xiaoxue.setTextColor(getResources().getColor(R.color.text_black));
                activity_student_man_mulurv.setAdapter(adapterStudentLevel1_cz);
                break;
            case 2:
                activity_student_man_gaozhong.setTextColor(getResources().getColor(R.color.text_black));
                activity_student_man_chuzhong.setTextColor(getResources().getColor(R.color.text_black));
                activity_student_man_xiaoxue.setTextColor(getResources().getColor(R.color.green_s));
                activity_student_man_mulurv.setAdapter(adapterStudentLevel1_xx);
                break;
            case 3:
                activity_student_man_gaozhong.setTextColor(getResources().getColor(R.color.text_black));
                activity_student_man_chuzhong.setTextColor(getResources().getColor(R.color.text_black));
                activity_student_man_xiaoxue.setTextColor(getResources().getColor(R.color.green_s));
                activity_student_man_mulurv.setAdapter(adapterStudentLevel1_xx);
                break;
        }
        closeOther(flag);
    }

    public boolean handleCenter(Map map) {
        // A row flagged isCenter "1" opens a new ActivityStudentManage scoped to that central
        // school and returns true, so the caller can tell the row was handled. The extras match
        // what onVisible and setMuluData read from the arguments.
        String isCenter = map.get("isCenter") + "";
        if (isCenter.equals("1")) {//如果是中心校，则打开中心校的学生管理页面
            Intent intent = new Intent();
            intent.setClass(activity, ActivityStudentManage.class);
            intent.putExtra("style", "1");
            intent.putExtra("showType", showType);
            intent.putExtra("type", "1");
            intent.putExtra("collegeId2", map.get("id") + "");
            intent.putExtra("isCenter", true);
            intent.putExtra("centerName", map.get("name") + "");
            activity.startActivity(intent);
            return true;
        }
        return false;
    }

    public void onType1Click(int position, Map map) {
        // A school row sets a school-level query (type "2"), resets the name path to just this
        // school and saves a "1" snapshot.
        collegeId2 = map.get("id") + "";
        type = "2";
        refreshLoadmoreLayout.autoRefresh();
        map4 = new HashMap();
        this.map4.put("name", map.get("name"));
        map5 = null;
        map6 = null;
        activity_student_man_orgname.setText(getName2());
        saveStep("1");
    }

    public void onType2Click(int position, Map map) {
        // A grade row takes its school id from the row's own "collegeId". It keeps map4, replaces
        // map5 and clears map6.
        gradeId = map.get("id") + "";
        collegeId2 = map.get("collegeId") + "";
        type = "7";
        refreshLoadmoreLayout.autoRefresh();
        map5 = new HashMap();
        this.map5.put("name", map.get("name"));
        map6 = null;
        activity_student_man_orgname.setText(getName2());
        saveStep("1");
    }

    public void onType3Click(int position, Map map) {
        // A class row queries type "4" with this class id and keeps the school and grade names in
        // map4 and map5.
        classId = map.get("id") + "";
        collegeId2 = map.get("collegeId") + "";
        type = "4";
        refreshLoadmoreLayout.autoRefresh();
        map6 = new HashMap();
        map6.put("name", map.get("name"));
        activity_student_man_orgname.setText(getName2());
        saveStep("1");
    }

    public void onNameClick(int position, Map map) {
        // Row types "1" to "3" route to onType1Click to onType3Click. "4" maps to level 3, which
        // no case handles, so for that row and any unknown type only the title is reset.
        int level = -1;
        switch (map.get("type") + "") {
            case "1":
                level = 0;
                break;
            case "2":
                level = 1;
                break;
            case "3":
                level = 2;
                break;
            case "4":
                level = 3;
                break;
        }
        switch (level) {
            case 0:
                onType1Click(position, map);
                break;
            case 1:
                onType2Click(position, map);
                break;
            case 2:
                onType3Click(position, map);
                break;
        }
        activity_student_man_orgname.setText(getName2());
    }
}
