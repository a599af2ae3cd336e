/*
 * Loads staff-structure statistics for a unit from the server and shows them three ways. The four
 * groupings are age, job title, education and political status. A table lists the unit and its
 * child units, a bar chart and a pie chart show one unit, and a second bar chart shows one chosen
 * level. initData parses the "data" argument into the map `data`; tab clicks set `type` and call
 * getData and, except for age, getData2. Their success handlers pass the response's "list" to
 * setData, which calls setChartData, or to setData2. The fields type, type2, type3, isHj and list
 * are shared by all of these and by onItemClick and xia, whose positions count the header row that
 * setData inserts.
 */
package com.pribetro.school.view.person_mag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterJGData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.ColorTeache;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*
    * 人力资源结构统计
    * */
public class FragmentSelf extends BaseFragment {
    private String personStatus = "";
    /**
     * Map parsed from the "data" argument; getData, getData2, setData, setChartData, setData2 and
     * getMemberList read collegeId, unitType and unitName from it. It stays null when the argument
     * is missing.
     */
    private Map data;
    /**
     * fragment_self_title0 and fragment_self_tip are hidden by setData when the unit has no
     * children, and title0 is only retitled when isHj is true.
     */
    private BaseTextView fragment_self_title0, fragment_self_tip, fragment_self_title1, fragment_self_title2, fragment_self_title3;
    /**
     * These four selectors are reused: onClick relabels them as job-title levels on the title tab
     * and as political statuses on the political tab, and their clicks store 1 to 4 into type2 or
     * type3.
     */
    private TextView fragment_self_zgj, fragment_self_fgj, fragment_self_zj, fragment_self_cj;
    private BarChart fragment_self_barchart;//直方图
    private PieChart fragment_self_piechart;//饼形图
    private TextView fragment_self_age, fragment_self_zhicheng, fragment_self_xueli, fragment_self_mianmao;
    private BarChart fragment_self_barchart2;//直方图2 根据职称或政治面貌变化
    /**
     * Starts at 1 to match the age tab; getData, getData2, setChartData, setData2 and
     * getMemberList all switch on it to pick the endpoint, the titles or the extra key.
     */
    private int type = 1;//1年龄  2职称  3学历  4政治面貌
    /**
     * Sent as "poletical" by getData2 only while type is 2. Switching tabs does not reset it, so
     * returning to the title tab reuses the last level chosen.
     */
    private int type2 = 1;//选中的职称级别
    /**
     * Sent as "poletical" by getData2 only while type is 4, and kept across tab switches like
     * type2.
     */
    private int type3 = 1;//选中的政治面貌 1共产党员 。。。。
    /**
     * True when the charts show the unit itself, that is table row 0, and false after a child row
     * is picked in onItemClick or xia. It picks between unitName and the row's collegeName in
     * titles, and getData2's "type" value.
     */
    private boolean isHj = true;
    private BaseRecyclerView fragment_self_rv;
    /**
     * Last list loaded by getData, kept so that onItemClick and xia can chart or open a row by
     * index without a new request. It is null until the first successful load.
     */
    private List list;
    /**
     * Set in initData from the argument, but setData and getData2 read unitType from `data`
     * directly instead of this field.
     */
    private String unitType = "0";//单位类型   0： 没有子级

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied here. The
        // root is kept in mView, which initView uses to find every widget.
        mView = inflater.inflate(R.layout.fragment_self, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_self_title0 = mView.findViewById(R.id.fragment_self_title0);
        fragment_self_tip = mView.findViewById(R.id.fragment_self_tip);
        fragment_self_title1 = mView.findViewById(R.id.fragment_self_title1);
        fragment_self_title2 = mView.findViewById(R.id.fragment_self_title2);
        fragment_self_title3 = mView.findViewById(R.id.fragment_self_title3);
        fragment_self_zgj = mView.findViewById(R.id.fragment_self_zgj);
        fragment_self_fgj = mView.findViewById(R.id.fragment_self_fgj);
        fragment_self_zj = mView.findViewById(R.id.fragment_self_zj);
        fragment_self_cj = mView.findViewById(R.id.fragment_self_cj);
        fragment_self_barchart = mView.findViewById(R.id.fragment_self_barchart);
        fragment_self_piechart = mView.findViewById(R.id.fragment_self_piechart);//饼形图
        fragment_self_age = mView.findViewById(R.id.fragment_self_age);
        fragment_self_zhicheng = mView.findViewById(R.id.fragment_self_zhicheng);
        fragment_self_xueli = mView.findViewById(R.id.fragment_self_xueli);
        fragment_self_mianmao = mView.findViewById(R.id.fragment_self_mianmao);
        fragment_self_barchart2 = mView.findViewById(R.id.fragment_self_barchart2);
        fragment_self_rv = mView.findViewById(R.id.fragment_self_rv);
        // The unit table scrolls vertically in normal (not reversed) order; its adapter is created
        // on each load in setData.
        fragment_self_rv.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
    }

    /**
     * Tab views (age, title, education, political) highlight themselves, set type, reset isHj to
     * true and reload. Selector views (zgj, fgj, zj, cj) highlight themselves, store their level 1
     * to 4 in type2 or type3, and reload only the second chart. The selected view gets green text
     * on a pale green background and the others grey on light grey.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_self_age:
                fragment_self_age.setTextColor(Color.parseColor("#00A17A"));//00A17A
                fragment_self_age.setBackgroundColor(Color.parseColor("#F2FBF9"));//F2FBF9
                fragment_self_zhicheng.setTextColor(Color.parseColor("#666666"));
                fragment_self_zhicheng.setBackgroundColor(Color.parseColor("#F6F6F6"));
                fragment_self_xueli.setTextColor(Color.parseColor("#666666"));
                fragment_self_xueli.setBackgroundColor(Color.parseColor("#F6F6F6"));
                fragment_self_mianmao.setTextColor(Color.parseColor("#666666"));
                fragment_self_mianmao.setBackgroundColor(Color.parseColor("#F6F6F6"));
                ((View) fragment_self_barchart2.getParent()).setVisibility(View.GONE);
                // The age tab hides the second chart's container and requests only getData, so the
                // second chart keeps whatever it last showed.
                type = 1;
                isHj = true;
                getData();
                break;
            case R.id.fragment_self_zhicheng: //职称
                fragment_self_age.setTextColor(Color.parseColor("#666666"));
                fragment_self_age.setBackgroundColor(Color.parseColor("#F6F6F6"));
                fragment_self_zhicheng.setTextColor(Color.parseColor("#00A17A"));
                fragment_self_zhicheng.setBackgroundColor(Color.parseColor("#F2FBF9"));
                fragment_self_xueli.setTextColor(Color.parseColor("#666666"));
                fragment_self_xueli.setBackgroundColor(Color.parseColor("#F6F6F6"));
                fragment_self_mianmao.setTextColor(Color.parseColor("#666666"));
                fragment_self_mianmao.setBackgroundColor(Color.parseColor("#F6F6F6"));
                ((View) fragment_self_barchart2.getParent()).setVisibility(View.VISIBLE);
                type = 2;
                isHj = true;
                // Both charts reload; getData2 sends the current type2, so the second chart shows
                // the level last picked even though no selector is re-highlighted here.
                getData();
                getData2(isHj);
                // Relabels the shared selectors as the four job-title levels; the trailing space
                // in the third label is shown as is.
                fragment_self_zgj.setText("正高级");
                fragment_self_fgj.setText("副高级");
                fragment_self_zj.setText("中级 ");
                fragment_self_cj.setText("初级");
                break;
            case R.id.fragment_self_xueli://学历
                fragment_self_age.setTextColor(Color.parseColor("#666666"));
                fragment_self_age.setBackgroundColor(Color.parseColor("#F6F6F6"));
                fragment_self_zhicheng.setTextColor(Color.parseColor("#666666"));
                fragment_self_zhicheng.setBackgroundColor(Color.parseColor("#F6F6F6"));
                fragment_self_xueli.setTextColor(Color.parseColor("#00A17A"));
                fragment_self_xueli.setBackgroundColor(Color.parseColor("#F2FBF9"));
                fragment_self_mianmao.setTextColor(Color.parseColor("#666666"));
                fragment_self_mianmao.setBackgroundColor(Color.parseColor("#F6F6F6"));
                ((View) fragment_self_barchart2.getParent()).setVisibility(View.GONE);

                // The container is hidden for education, yet getData2 still runs with type 3 and
                // fills the hidden chart.
                type = 3;
                isHj = true;
                getData();
                getData2(isHj);
                break;
            case R.id.fragment_self_mianmao://政治面貌
                fragment_self_age.setTextColor(Color.parseColor("#666666"));
                fragment_self_age.setBackgroundColor(Color.parseColor("#F6F6F6"));
                fragment_self_zhicheng.setTextColor(Color.parseColor("#666666"));
                fragment_self_zhicheng.setBackgroundColor(Color.parseColor("#F6F6F6"));
                fragment_self_xueli.setTextColor(Color.parseColor("#666666"));
                fragment_self_xueli.setBackgroundColor(Color.parseColor("#F6F6F6"));
                fragment_self_mianmao.setTextColor(Color.parseColor("#00A17A"));
                fragment_self_mianmao.setBackgroundColor(Color.parseColor("#F2FBF9"));
                ((View) fragment_self_barchart2.getParent()).setVisibility(View.VISIBLE);
                type = 4;
                isHj = true;
                getData();
                getData2(isHj);
                // Same four selectors relabelled as political statuses; their click handlers then
                // write to type3 instead of type2.
                fragment_self_zgj.setText("共产党员");
                fragment_self_fgj.setText("共青团员");
                fragment_self_zj.setText("民主党派");
                fragment_self_cj.setText("无党派人士");
                break;
            case R.id.fragment_self_zgj: //正高级
                fragment_self_zgj.setTextColor(Color.parseColor("#00A17A"));
                fragment_self_zgj.setBackgroundColor(Color.parseColor("#F2FBF9"));
                fragment_self_fgj.setTextColor(Color.parseColor("#666666"));
                fragment_self_fgj.setBackgroundColor(Color.parseColor("#F6F6F6"));
                fragment_self_zj.setTextColor(Color.parseColor("#666666"));
                fragment_self_zj.setBackgroundColor(Color.parseColor("#F6F6F6"));
                fragment_self_cj.setTextColor(Color.parseColor("#666666"));
                fragment_self_cj.setBackgroundColor(Color.parseColor("#F6F6F6"));
                // In the age or education tab neither type2 nor type3 changes, but getData2 still
                // reloads. Example: political tab, tap fgj gives type3 = 2 and a request with
                // poletical = 2.
                if (type == 2) {//根据职称
                    type2 = 1;
                } else if (type == 4) {
                    type3 = 1;
                }
                getData2(isHj);
                break;
            case R.id.fragment_self_fgj://副高级
                fragment_self_zgj.setTextColor(Color.parseColor("#666666"));
                fragment_self_zgj.setBackgroundColor(Color.parseColor("#F6F6F6"));
                fragment_self_fgj.setTextColor(Color.parseColor("#00A17A"));
                fragment_self_fgj.setBackgroundColor(Color.parseColor("#F2FBF9"));
                fragment_self_zj.setTextColor(Color.parseColor("#666666"));
                fragment_self_zj.setBackgroundColor(Color.parseColor("#F6F6F6"));
                fragment_self_cj.setTextColor(Color.parseColor("#666666"));
                fragment_self_cj.setBackgroundColor(Color.parseColor("#F6F6F6"));
                if (type == 2) {//根据职称
                    type2 = 2;
                } else if (type == 4) {
                    type3 = 2;
                }
                getData2(isHj);
                break;
            case R.id.fragment_self_zj://中级
                fragment_self_zgj.setTextColor(Color.parseColor("#666666"));
                fragment_self_zgj.setBackgroundColor(Color.parseColor("#F6F6F6"));
                fragment_self_fgj.setTextColor(Color.parseColor("#666666"));
                fragment_self_fgj.setBackgroundColor(Color.parseColor("#F6F6F6"));
                fragment_self_zj.setTextColor(Color.parseColor("#00A17A"));
                fragment_self_zj.setBackgroundColor(Color.parseColor("#F2FBF9"));
                fragment_self_cj.setTextColor(Color.parseColor("#666666"));
                fragment_self_cj.setBackgroundColor(Color.parseColor("#F6F6F6"));
                if (type == 2) {//根据职称
                    type2 = 3;
                } else if (type == 4) {
                    type3 = 3;
                }
                getData2(isHj);
                break;
            case R.id.fragment_self_cj://初级
                fragment_self_zgj.setTextColor(Color.parseColor("#666666"));
                fragment_self_zgj.setBackgroundColor(Color.parseColor("#F6F6F6"));
                fragment_self_fgj.setTextColor(Color.parseColor("#666666"));
                fragment_self_fgj.setBackgroundColor(Color.parseColor("#F6F6F6"));
                fragment_self_zj.setTextColor(Color.parseColor("#666666"));
                fragment_self_zj.setBackgroundColor(Color.parseColor("#F6F6F6"));
                fragment_self_cj.setTextColor(Color.parseColor("#00A17A"));
                fragment_self_cj.setBackgroundColor(Color.parseColor("#F2FBF9"));
                if (type == 2) {
                    type2 = 4;
                } else if (type == 4) {
                    type3 = 4;
                }
                getData2(isHj);
                break;
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Registers all eight tabs and selectors so their ids reach onClick above.
        setClickListener(fragment_self_age, true);
        setClickListener(fragment_self_zhicheng, true);
        setClickListener(fragment_self_xueli, true);
        setClickListener(fragment_self_mianmao, true);
        setClickListener(fragment_self_zgj, true);
        setClickListener(fragment_self_fgj, true);
        setClickListener(fragment_self_zj, true);
        setClickListener(fragment_self_cj, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getArguments() must be non-null here. When "data" is absent, `data` stays null and
        // unitType keeps "0".
        if (getArguments().getString("data") != null) {
            data = JsonHelper.getInstance().jsonToMap(getArguments().getString("data") + "");
            // Appending "" turns a missing key into the text "null" rather than null, so later
            // string compares never meet a null.
            unitType = data.get("unitType") + "";
            personStatus = data.get("personStatus") + "";
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Loads only while needRefresh holds; both success handlers call setNeedRefresh(false)
        // after a 200 code, so showing the page again does not refetch.
        if (needRefresh) {
            getData();
        }
    }

    /**
     * Posts the unit filter to the structure endpoint for the current tab. The params map stays
     * empty; the filter travels in the info map. A 200 code passes the body's "list" to setData,
     * any other code goes to apiNotDone, and failures go to onFailer.
     */
    private void getData() {
        String url = "";
        Map params = new HashMap();
        Map info = askServer.getPostInfo();
        if (null != data) {
            // A missing collegeId becomes the string "null" and is then left out of the request,
            // while unitType is always sent.
            String collegeId = data.get("collegeId") + "";
            if (!collegeId.equals("null")) {
                info.put("collegeId", collegeId);
            }
            info.put("unitType", data.get("unitType") + "");
        }

        // A type outside 1 to 4 leaves url empty and posts to the bare base URL.
        switch (type) {
            case 1: //年龄
                url = "/app/hrs/getAgeStructure";
                break;
            case 2://职称
                url = "/app/hrs/getJobTitleStructure";
                break;
            case 3://学历
                url = "/app/hrs/getEducationStructure";
                break;
            case 4://党派
                url = "/app/hrs/getPoliticalStructure";
                break;
        }
        // Paired with stopLoading in complete(), which runs for both success and failure.
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, params, info, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object apiResultEntity) {
                ApiResultEntity apiResultEntity1 = (ApiResultEntity) apiResultEntity;
                if (apiResultEntity1.getCode() == 200) {
                    setNeedRefresh(false);
                    // If the body does not convert to a map, nothing is redrawn and the previous
                    // table and charts stay.
                    Map map = objToMap(apiResultEntity1.getBody());
                    if (map != null) {
                        List list = (List) map.get("list");
                        setData((List) map.get("list"));
                    }

                } else
                    apiNotDone(apiResultEntity1);
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    /**
     * Loads the breakdown for the second chart. Unlike getData, this reads `data` without a null
     * check, so it needs initData to have parsed the argument. The isHj parameter shadows the
     * field, and callers pass the field's value.
     */
    private void getData2(boolean isHj) {
        String url = "";
        Map params = new HashMap();
        Map info = askServer.getPostInfo();
        String collegeId = data.get("collegeId") + "";
        if (!collegeId.equals("null")) {
            info.put("collegeId", collegeId);
        }
        info.put("unitType", data.get("unitType") + "");
        switch (type) {
            case 1: //年龄
                url = "/app/hrs/getAgeByJobTitleStructure";
                break;
            case 2://职称
                url = "/app/hrs/getAgeByJobTitleStructure";
                // The chosen job-title level is sent under the same "poletical" key used for
                // political status.
                info.put("poletical", type2);
                break;
            case 3://学历
                url = "/app/hrs/getAgeByJobTitleStructure";
                break;
            case 4://政治面貌
                url = "/app/hrs/getAgeByPoliticalStructure";
                info.put("poletical", type3);
                break;
        }
        // "type" is "0" for a unit without children, whatever isHj is. Otherwise it is "1" for the
        // unit as a whole and "0" after a child row was picked. Example: unitType "2" with isHj
        // true sends "1".
        if ((data.get("unitType") + "").equals("0")) {//没有子级
            info.put("type", "0");
        } else {
            if (isHj) {
                info.put("type", "1");
            } else {
                info.put("type", "0");
            }
        }

        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, params, info, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object apiResultEntity) {
                ApiResultEntity apiResultEntity1 = (ApiResultEntity) apiResultEntity;
                if (apiResultEntity1.getCode() == 200) {
                    setNeedRefresh(false);
                    Map map = objToMap(apiResultEntity1.getBody());
                    // Only the "list" entry is used; a body that does not convert to a map leaves
                    // the second chart unchanged.
                    if (map != null)
                        setData2((List) map.get("list"));
                } else
                    apiNotDone(apiResultEntity1);
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    //生成rv数据,分享下级数据
    private void setData(List list) {
        // Turns the server list into table rows and then charts the first unit. A null or empty
        // list becomes an empty one, so the loop and the size check below simply do nothing.
        list = list == null || list.size() == 0 ? new ArrayList<>() : list;
        // this.list and list2 are both parsed anew from the JSON text of list. Cells inserted
        // below go into list2's maps, and this.list is what onItemClick and xia index later.
        this.list = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(list));

        List list2 = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(list));
        List temp = new ArrayList();
        for (int i = 0; i < list2.size(); i++) {
            Map map = (Map) list2.get(i);
            List data = (List) map.get("data");
            // The header comes only from the first unit and only if it has a data list. Its cells
            // are 单位名称, 辖属单位, then 总人数 only when that unit has unitNum, then one cell per category
            // title in the first unit's order.
            if (i == 0 && data != null){//包含总数的话,属性自动加总数一列
                Map t1 = new HashMap();
                Map t3 = new HashMap();
                Map t4 = new HashMap();
                // temp is used as each row's "data"; without a first-unit data list it stays empty
                // and the header row has no cells.
                temp.add(0, t1);
                temp.add(1, t3);
                if(map.get("unitNum")!=null){
                    temp.add(2, t4);
                }
                t1.put("v", "单位名称");
                t4.put("v", "总人数");
                t3.put("v", "辖属单位");
                for (int j = 0; j < data.size(); j++) {
                    Map map2 = (Map) data.get(j);
                    Map t5 = new HashMap();
                    t5.put("v", map2.get("title") + "");
                    temp.add(t5);
                }
            }
            // Each unit row gets the same leading columns as the header, so cells line up:
            // collegeName at 0, unitNum at 1 (flagged with "x"), and totalNum at 2 only when
            // unitNum is not null. t2 is filled either way but is added only in that case. A row
            // without a data list gets no cells and shows empty.
            Map t1 = new HashMap();
            Map t2 = new HashMap();
            Map t3 = new HashMap();
            if (data != null) {
                data.add(0, t1);
                data.add(1, t3);
                if (map.get("unitNum") != null) {
                    data.add(2, t2);
                }
            }
            // The prefix cells store their text under "num", so the loop below copies it into "v"
            // like any other cell, since they have no percent.
            t1.put("num", map.get("collegeName") + "");//占一行
            t2.put("num", map.get("totalNum") + "");
            t3.put("num", map.get("unitNum") + "");
            t3.put("x", true);
            if (data != null) {
                for (int j = 0; j < data.size(); j++) {
                    Map v = (Map) data.get(j);
                    // A cell with a percent shows num, three spaces, then the percent. Example:
                    // num 12 and percent "30%" give "12   30%".
                    if (v.get("percent") == null) {
                        v.put("v", v.get("num") + "");
                    } else {
                        v.put("v", v.get("num") + "" + "   " + v.get("percent"));
                    }

                }
            }
        }
        // The header row goes to index 0, so adapter position 0 is the header and unit rows start
        // at 1; onItemClick and xia subtract one for that reason.
        Map t2 = new HashMap();
        t2.put("data", temp);
        list2.add(0, t2);
        // Inside the loop `data` was the row's list; here it is the field map again, so the
        // argument's unitType decides.
        String unitType = data.get("unitType") + "";
        // A unit without children gets an empty table and no tip or overall title, but the charts
        // below are still drawn from list.
        if (unitType.equals("0")) {//没有子级
            fragment_self_tip.setVisibility(View.GONE);
            fragment_self_title0.setVisibility(View.GONE);
            list2.clear();
        } else {
            fragment_self_tip.setVisibility(View.VISIBLE);
            fragment_self_title0.setVisibility(View.VISIBLE);
        }
        // A new adapter is made on every load and given this fragment; its row positions are the
        // ones onItemClick and xia expect.
        AdapterJGData adapterJGData = new AdapterJGData(activity, list2);
        adapterJGData.setFragmentSelf(this);
        fragment_self_rv.setAdapter(adapterJGData);
        //设置chart数据
        // An empty list has no unit to chart, so the charts are left as they were.
        if (list.size() > 0)
            setChartData(list);
    }

    //设置饼状图 和柱状图
    private void setChartData(List data1) {
        // Charts only the first map of data1. setData passes the whole list, where that map is the
        // unit itself, and onItemClick passes a one-element list holding the picked row.
        List data = (List) (((Map) data1.get(0)).get("data"));
        // A unit without "data" gives no entries; setBarchart then returns early and keeps its old
        // bars, while the pie gets empty data.
        data = data == null ? new ArrayList() : data;
        String collgename = ((Map) data1.get(0)).get("collegeName") + "";
        List<BarEntry> values = new ArrayList();
        List datas = new ArrayList();
        //设置饼形图表数据
        List colors = new ArrayList();
        //饼形图设置数据
        List<PieEntry> entries = new ArrayList<>();

        List mColors = new ColorTeache().getColorList(data1.size());
        for (int i = 0; i < data.size(); i++) {
            Map m = (Map) data.get(i);
            // Each category map gets unitType and its color so that a tapped bar, which carries
            // this map, gives getMemberList what it needs.
            m.put("unitType", ((Map) data1.get(0)).get("unitType"));
            m.put("color", mColors.get(i));//回去颜色
            //饼形图 表数据
            if (!"".equals(StringUtil.formatNullTo_(m.get("num")))) {
                if (Float.parseFloat(m.get("num") + "") != 0) {//不等于0的
                    entries.add(new PieEntry(Float.parseFloat(m.get("num") + ""), m.get("title") + "" + "   " + m.get("percent")));
                    colors.add(Color.parseColor(mColors.get(i) + ""));
                }
            }
            // Every category gets a bar, zero included, and a count that cannot be parsed is
            // charted as 0; bar x is i, which also indexes datas for the axis label.
            datas.add(m.get("title") + "");
            float a = 0;
            try {
                a = Float.parseFloat(m.get("num") + "");
            } catch (Exception e) {

            }
            // MyBarEntry keeps m so the bar tap listener in setBarchart can open the member list
            // for that category.
            values.add(new MyBarEntry(i, a, m));
        }
        //设置柱状图
        setBarchart(fragment_self_barchart, values, datas);
        //饼形图设置数据
        setPieChart(fragment_self_piechart, entries, colors);

        // With isHj the titles use the argument's unitName and title0 is set too; otherwise they
        // use the charted row's collegeName and title0 keeps its last text.
        switch (type) {
            case 1: //年龄
                if (isHj) {
                    fragment_self_title0.setText(this.data.get("unitName") + "职工年龄结构分析");
                    fragment_self_title1.setText(this.data.get("unitName") + "职工年龄分布情况");
                    fragment_self_title2.setText(this.data.get("unitName") + "不同年龄结构占比");
                } else {
                    fragment_self_title1.setText(collgename + "职工年龄分布情况");
                    fragment_self_title2.setText(collgename + "不同年龄结构占比");
                }

                break;
            case 2://职称
                if (isHj) {
                    fragment_self_title0.setText(this.data.get("unitName") + "职工职称结构分析");
                    fragment_self_title1.setText(this.data.get("unitName") + "职工职称分布情况");
                    fragment_self_title2.setText(this.data.get("unitName") + "不同职称结构占比");
                } else {
                    fragment_self_title1.setText(collgename + "职工职称分布情况");
                    fragment_self_title2.setText(collgename + "不同职称结构占比");
                }
                break;
            case 3://学历
                if (isHj) {
                    fragment_self_title0.setText(this.data.get("unitName") + "职工学位/学历结构分析");
                    fragment_self_title1.setText(this.data.get("unitName") + "职工学位/学历分布情况");
                    fragment_self_title2.setText(collgename + "不同学位学历占比");
                } else {
                    fragment_self_title1.setText(collgename + "职工学位/学历分布情况");
                    fragment_self_title2.setText(collgename + "不同学位学历占比");
                }
                break;
            case 4://政治面貌
                if (isHj) {
                    fragment_self_title0.setText(this.data.get("unitName") + "职工政治面貌结构分析");
                    fragment_self_title1.setText(this.data.get("unitName") + "职工政治面貌分布情况");
                    fragment_self_title2.setText(this.data.get("unitName") + "不同政治面貌占比");
                } else {
                    fragment_self_title1.setText(collgename + "职工政治面貌分布情况");
                    fragment_self_title2.setText(collgename + "不同政治面貌占比");
                }
                break;
        }
    }

    /**
     * Draws the second bar chart from the first unit of the breakdown list and sets title3. Its
     * bars are plain BarEntry objects, so taps on this chart do not reach getMemberList, and the
     * pie entries built here are not drawn.
     */
    private void setData2(List data) {
        data = data == null || data.size() == 0 ? new ArrayList<>() : data;
        // An empty list has no unit to chart, so the second chart is left as it was.
        if (data.size() == 0)
            return;
        // Only the first element is read; the endpoint is expected to return the one unit asked
        // for.
        String name = ((Map) data.get(0)).get("collegeName") + "";
        List list = (List) ((Map) data.get(0)).get("data");
        List values = new ArrayList();
        List datas = new ArrayList();
        //饼状图
        List<PieEntry> entries = new ArrayList();
        List colors = new ArrayList();
        List mColors = new ColorTeache().getColorList(data.size());
        for (int i = 0; i < list.size(); i++) {
            Map m = (Map) list.get(i);
            m.put("color", mColors.get(i));
            try {
                // Unlike setChartData, a non-numeric count is caught here instead of thrown.
                if (Float.parseFloat(m.get("num") + "") != 0) {//不等于0的
                    entries.add(new PieEntry(Float.parseFloat(m.get("num") + ""), m.get("title") + ""));
                    colors.add(Color.parseColor(mColors.get(i) + ""));
                }
            } catch (Exception e) {
            }
            datas.add(m.get("title") + "");
            float a = 0;
            try {
                a = Float.parseFloat(m.get("num") + "");
            } catch (Exception e) {
            }
            values.add(new BarEntry(i, a));
        }
        setBarchart(fragment_self_barchart2, values, datas);

        // Only types 2 and 4 retitle; for age and education title3 keeps its last text.
        switch (type) {
            case 2://职称
                if (isHj)
                    fragment_self_title3.setText(this.data.get("unitName") + "职称与年龄分布情况");
                else
                    fragment_self_title3.setText(name + "职工职称分布情况");
                break;
            case 4://政治面貌
                if (isHj)
                    fragment_self_title3.setText(this.data.get("unitName") + "政治面貌分布情况");
                else
                    fragment_self_title3.setText(name + "政治面貌与年龄分布情况");
                break;
        }
    }

    /**
     * Returns without touching the chart when anything is null or when entries and colors differ
     * in count, since each slice takes the color at its index.
     */
    private void setPieChart(PieChart mPieChart, List<PieEntry> mEntries, List<Integer> listColors) {
        if (mPieChart == null || mEntries == null || listColors == null || (mEntries.size() != listColors.size())) {
            return;
        } else {
            //饼形图 属性及显示
            Description description = new Description();
            description.setText("");
            mPieChart.setDescription(description);
            PieDataSet set = new PieDataSet(mEntries, "");
            // Start angle is 91 degrees and the user may spin the chart.
            mPieChart.setRotationAngle(91);
            mPieChart.setRotationEnabled(true);
            //防止扇形图上的字被遮住
            mPieChart.setExtraOffsets(20, 20, 20, 20);
            //设置字段显示样式
            set.setValueLineVariableLength(true);
            // Slice labels sit outside the slice on two-part connector lines whose first part
            // starts at 70 percent of the radius.
            set.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            set.setValueLinePart1Length((float) 1.0);
            set.setValueLinePart2Length((float) 0.6);
            set.setValueLinePart1OffsetPercentage((float) 70);
            //设置空心环
            mPieChart.setDrawHoleEnabled(true);
            mPieChart.setHoleColor(activity.getResources().getColor(R.color.white));
            mPieChart.setHoleRadius(30f);
            //设置中心文字
            mPieChart.setDrawCenterText(false);
            // Center text is configured but setDrawCenterText(false) above keeps it from being
            // drawn.
            mPieChart.setCenterText("民族统计");
            mPieChart.setCenterTextColor(Color.BLACK);
            mPieChart.setCenterTextSize((float) 10.0);
            mPieChart.setCenterTextOffset(0, 0);
            mPieChart.setCenterTextSizePixels(10f);

            mPieChart.setCenterTextRadiusPercent((float) 80);
            Legend l = mPieChart.getLegend();
            // The legend is disabled, so the legend styling below has no visible effect; each
            // slice is named by its entry label instead.
            l.setEnabled(false);
            l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
            l.setForm(Legend.LegendForm.CIRCLE);
            l.setFormSize(8f);
            l.setFormToTextSpace(11f);
            l.setXEntrySpace(16f);
            l.setDrawInside(false);
            l.setOrientation(Legend.LegendOrientation.VERTICAL);
            l.setWordWrapEnabled(true);

            //设置内部名称名称
            mPieChart.setDrawEntryLabels(true);
            mPieChart.setEntryLabelColor(Color.parseColor("#666666"));
            mPieChart.setEntryLabelTextSize(12f);
            //设置是否显示百分比
            mPieChart.setUsePercentValues(true);

            //设置颜色
            set.setColors(listColors);
            //选中突出，
            set.setSelectionShift(20);
            set.setSliceSpace(0f);
            set.setDrawValues(true);
            set.setValueTextSize(12f);
            // Empty value text leaves the title-and-percent label from setChartData as the only
            // text on each slice.
            set.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return "";//设置饼形图不显示百分比
                }
            });
            mPieChart.setData(new PieData(set));
            mPieChart.animateX(500);
        }
    }

    /**
     * Draws bars colored against their mean and wires taps to getMemberList. The mean is passed
     * through NumFormat.formatFloat with 2. Bars above the mean are dark green, bars from 0 to the
     * mean light green, negative bars red. Example: 10, 20, 30 give a mean of 20, so only 30 is
     * dark green.
     */
    public void setBarchart(BarChart mBarChar, List<BarEntry> mEntries, final List mDatas) {
        // An empty entry list returns before anything is set, leaving the chart's previous data on
        // screen.
        if (mBarChar == null || mEntries == null || mEntries.size() == 0) {
            return;
        } else {
            float averageY = 0;
            for (int i = 0; i < mEntries.size(); i++) {
                averageY = averageY + mEntries.get(i).getY();
            }
            averageY = averageY / mEntries.size();
            averageY = NumFormat.formatFloat(averageY, 2);

            BarDataSet mBarDataSet = new BarDataSet(mEntries, "");
            List<Integer> mColors = new ArrayList<>();
            for (int k = 0; k < mEntries.size(); k++) {
                Entry mEntry = mEntries.get(k);
                if (mEntry.getY() > averageY) {
                    mColors.add(Color.parseColor("#00B388"));
                } else if (mEntry.getY() >= 0) {
                    mColors.add(Color.parseColor("#7CCD7C"));
                } else {
                    mColors.add(Color.parseColor("#FF6347"));
                }
            }

            mBarDataSet.setColors(mColors);
            mBarDataSet.setLabel("");

            // The listener is replaced on each call; only entries built as MyBarEntry, that is
            // from setChartData, open the member list.
            mBarChar.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    if (e instanceof MyBarEntry) {
                        Map map = ((MyBarEntry) e).getMap();
                        getMemberList(map);
                    }
                }

                @Override
                public void onNothingSelected() {

                }
            });

            BarData mBarData = new BarData(mBarDataSet);
            // Entries sit at x = 0, 1, 2 and so on, so a width of 0.85 leaves a small gap between
            // neighbours.
            mBarData.setBarWidth(0.85f);
            mBarData.setHighlightEnabled(true);

            //设置各种属性
            mBarChar.setDrawBarShadow(false);
            mBarChar.setDrawValueAboveBar(true);
            mBarChar.setFitBars(true);
            mBarChar.setHighlightFullBarEnabled(true);

            mBarChar.setTouchEnabled(true);
            mBarChar.setScaleXEnabled(true);
            mBarChar.setScaleYEnabled(false);
            mBarChar.setDragEnabled(true);

            mBarChar.setNoDataText("");
            Description desc = new Description();
            desc.setText("");
            mBarChar.setDescription(desc);
            XAxis mAxisX = mBarChar.getXAxis();
            YAxis mAxisY_L = mBarChar.getAxisLeft();
            YAxis mAxisY_R = mBarChar.getAxisRight();
            mAxisY_L.setEnabled(true);
            mAxisY_R.setEnabled(true);
            //涉及负数值的是否
            boolean existNegative = false;
            if (mBarChar instanceof HorizontalBarChart) {
                HorizontalBarChart mHorizontalBarChart = (HorizontalBarChart) mBarChar;
            }
            // Stops at the first negative value found.
            for (int i = 0; i < mEntries.size(); i++) {
                Entry mEntry = mEntries.get(i);
                if (mEntry.getY() < 0) {
                    existNegative = true;
                    break;
                }
            }

            // With no negatives both Y axes start at exactly 0 with no padding below; otherwise a
            // grey zero line marks the baseline.
            if (!existNegative) {
                mAxisY_L.setAxisMinimum(0f);
                mAxisY_L.setSpaceBottom(0f);

                mAxisY_R.setAxisMinimum(0f);
                mAxisY_R.setSpaceBottom(0f);
            } else {
                mAxisY_L.setDrawZeroLine(true);
                mAxisY_L.setZeroLineWidth(1f);
                mAxisY_L.setZeroLineColor(Color.parseColor("#959595"));

                mAxisY_R.setDrawZeroLine(true);
                mAxisY_R.setZeroLineWidth(1f);
                mAxisY_R.setZeroLineColor(Color.parseColor("#959595"));
            }

            mAxisX.setPosition(XAxis.XAxisPosition.BOTTOM);
            mAxisX.setAvoidFirstLastClipping(false);
            mAxisX.setDrawLabels(true);

            mAxisX.setTextColor(Color.BLACK);
            mAxisX.setLabelRotationAngle(45);
            mAxisX.setTextSize(10f);

            mAxisX.setDrawAxisLine(true);
            mAxisX.setAxisLineColor(Color.parseColor("#959595"));

            mAxisX.setAxisLineWidth(1f);
            mAxisX.setCenterAxisLabels(false);
            mAxisX.setDrawGridLines(false);
            mAxisX.setGridColor(Color.GREEN);
            mAxisX.setGridLineWidth(2f);
            mAxisX.setGranularityEnabled(true);
            mAxisX.setGranularity(1f);

            // One label per bar, with granularity 1, so each whole x maps to one title in mDatas;
            // any value outside that range is labelled "E".
            mAxisX.setLabelCount(mEntries.size());
            mAxisX.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    if (value >= 0 && (int) value < mDatas.size()) {
                        return "" + mDatas.get((int) value);
                    } else {
                        return "E";
                    }
                }
            });

            //图例部分设置
            Legend mLegend = mBarChar.getLegend();
            mLegend.setEnabled(false);
            mLegend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
            mLegend.setForm(Legend.LegendForm.DEFAULT);
            mLegend.setFormLineWidth(20f);
            mLegend.setFormSize(10f);
            mLegend.setDrawInside(false);
            mLegend.setTextColor(Color.GREEN);
            mLegend.setTextSize(10f);
            mLegend.setFormToTextSpace(20f);

            //是否显示柱形上边的数字
            mBarData.setDrawValues(true);
            mBarData.setValueTextSize(10f);
            mBarData.setValueTextColor(Color.parseColor("#333333"));
            mBarData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Values are cut to whole numbers, so 12.7 shows as "12".
                    return "" + (int) value;

                }
            });
            mAxisY_L.removeAllLimitLines();

            //加载数据
            mBarChar.setData(mBarData);
            // The bars rise over 2000 ms on every redraw.
            mBarChar.animateY(2000);
        }
    }

    /**
     * Charts one table row without a new request. Position 0 is the header and does nothing. Other
     * positions drop by one to index list, and index 0, the unit itself, sets isHj. Example:
     * position 3 gives list index 2, isHj false, and titles that use that row's collegeName. The
     * new isHj also sets the "type" of the next getData2 call.
     */
    public void onItemClick(int position) {
        if (position == 0) {//总

        } else if (position == 0) {//下级职称

        } else {
            position--;
            if (position == 0) {//如果是单位本身 需要合计的
                isHj = true;
            } else
                isHj = false;
            if (list == null)
                return;
            List t = new ArrayList();
            t.add((Map) list.get(position));
            setChartData(t);
        }
    }

    /**
     * Opens ActivityJG for the chosen child unit. Positions map to list as in onItemClick, and
     * isHj is updated here too. The new screen gets the row's collegeId, a fixed title, type 1,
     * the host activity's "name" extra, and a one-element path naming the row's collegeName as
     * JSON.
     */
    public void xia(int position) {
        if (position == 0) {//总

        } else if (position == 0) {//下级职称

        } else {
            position--;
            if (position == 0) {//如果是单位本身 需要合计的
                isHj = true;
            } else
                isHj = false;
            if (list == null)
                return;
            List path = new ArrayList();
            Map map = (Map) list.get(position);
            Map p = new HashMap();
            p.put("name", map.get("collegeName"));
            path.add(p);
            Intent intent = new Intent(activity, ActivityJG.class);
            intent.putExtra("collegeId", map.get("collegeId") + "");
            intent.putExtra("title", "人力资源结构");
            intent.putExtra("type", 1);
            intent.putExtra("name", activity.getIntent().getStringExtra("name"));
            intent.putExtra("path", JsonHelper.getInstance().listToJson(path));
            startActivity(intent);
        }
    }


    /*查看当前人列表*/
    private void getMemberList(Map map) {
        // Opens ActivityPersonnel for the tapped bar's category map, which setChartData gave
        // unitType and color. The unit type falls back to the argument's when the map's is empty.
        // The title goes under a key chosen by the current tab, for example ageStructure for age.
        Map item = map;
        String title = item.get("title").toString();
        //获取单位类型
        String unitType = item.get("unitType") + "";
        unitType = StrUtil.isEmpty(unitType) ? data.get("unitType") + "" : unitType;
        Intent intent = new Intent(getContext(), ActivityPersonnel.class);
        intent.putExtra("unitType", unitType);
        switch (type) {
            case 1: //年龄
                intent.putExtra("ageStructure", title);
                break;
            case 2://职称
                intent.putExtra("jobTitleStructure", title);
                break;
            case 3://学位学历
                intent.putExtra("educationStructure", title);
                break;
            case 4://政治面貌
                intent.putExtra("politicalStructure", title);
                break;
        }
        startActivity(intent);
    }
}
