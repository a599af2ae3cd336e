/*
 * Lets the user pick people from a paged server list and returns the checked ones to the caller.
 * Intent extras choose the header action, the person category (type), single selection and whether
 * the select-all box shows. The refresh and load-more listeners set isRefresh and page, then
 * getData picks an endpoint: a keyword search when the search box has text, otherwise one chosen
 * by type. Every response goes through setData, which replaces or extends the shared list the
 * adapter shows. save gathers rows whose isChecked is 1 and passes them, with the type, through
 * DataTransfer before finishing with RESULT_OK.
 */
package com.pribetro.school.view.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterSelectPeople;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.PopupRoomList;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityStaffingDepartment;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySelectPeople extends BaseActivity {
    private BaseEditText activity_selectperson_searchet;
    private BaseTextView btv_college;
    private BaseTextView btv_sessionName;
    private RecyclerView activity_selectperson_rv;
    private AdapterSelectPeople adapterSelectPerson;
    /**
     * Rows are maps shared by reference with the adapter; setData fills the list, and the
     * select-all handler and save read the isChecked flag on each row.
     */
    private List list;
    private CheckBox cb_checked;

    /**
     * The page number starts at 1, is reset to 1 on refresh and is incremented on load more. It is
     * sent as pageNum or pageNo depending on the endpoint.
     */
    private int page = 1;
    private String organizationId;
    /**
     * Read from the "type" extra. getData uses it to pick the endpoint, the adapter receives it,
     * and save returns it to the caller.
     */
    private int type;
    /**
     * A value of 1 keeps the select-all checkbox invisible; the adapter receives the same value.
     */
    private int single = 0;//单选模式

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_people);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The first matching extra decides the mode, tested in this order: isStaffingDepartment,
        // isSelect, isInput. If none match, the right header button confirms through save.
        if (getIntent().getIntExtra("isStaffingDepartment", 0) == 1) {
            setTitleHeader("选择人员", "人员配置部门", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The department screen is started with request code 1, so onActivityResult
                    // reloads the list when it returns OK.
                    Intent intent = new Intent();
                    intent.putExtra("orgId", StringUtil.formatNullTo_(organizationId));
                    intent.setClass(activity, ActivityStaffingDepartment.class);
                    startActivityForResult(intent, 1);
                }
            });
        } else if (getIntent().getIntExtra("isSelect", 0) == 1) {
            setTitleHeader("已选择人员", null, null);
            Map map = (Map) DataTransfer.getData();
            if (map != null)
                list = (List) map.get("list");

        } else if (getIntent().getIntExtra("isInput", 0) == 1) {
            setTitleHeader("选择人员", null, null);

        } else {

            setTitleHeader("选择人员", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
        }
        btv_college = (BaseTextView) findViewById(R.id.btv_college);
        btv_sessionName = (BaseTextView) findViewById(R.id.btv_sessionName);
        activity_selectperson_rv = (RecyclerView) findViewById(R.id.activity_selectperson_rv);
        activity_selectperson_searchet = (BaseEditText) findViewById(R.id.activity_selectperson_searchet);
        list = new ArrayList();
        activity_selectperson_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        //全选
        cb_checked = (CheckBox) findViewById(R.id.cb_checked);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Routes select-all clicks to onClick, where every row's flag is set to match the box.
        setClickListener(cb_checked, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh true makes setData clear the list before adding, so a refresh shows
                // page 1 only.
                isRefresh = true;
                page = 1;
                getData();

            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isRefresh false makes setData append, so the next page follows the rows already
                // loaded.
                isRefresh = false;
                ++page;
                getData();
            }
        });
        activity_selectperson_searchet.showSearchOnKeyboard();
        activity_selectperson_searchet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // autoRefresh runs the refresh listener, which resets page to 1 and calls getData
                // with the new keyword. Returning true consumes the search action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索功能在此处理
                    inputManager.hideSoftInput();
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }

                return false;
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 2学生  4住宿关联人员  其余为组织成员
        single = getIntent().getIntExtra("single", 0);
        // A prefilled keyword sends the first load down the search branch of getData.
        if (getIntent().getStringExtra("search") != null)
            activity_selectperson_searchet.setText(getIntent().getStringExtra("search"));
        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            btv_college.setText("所在学校");
            btv_sessionName.setVisibility(View.VISIBLE);
        }

        // The checkbox visibility is set again at the end of initData, so that later choice is the
        // one that shows.
        if (getIntent().getIntExtra("isChecked", 0) == 1) {
            cb_checked.setVisibility(View.GONE);
        }
        // The adapter holds this same list instance, and setData changes it in place so
        // notifyDataSetChanged shows the new rows.
        list = new ArrayList();
        adapterSelectPerson = new AdapterSelectPeople(activity, list);
        adapterSelectPerson.setType(type);
        adapterSelectPerson.setSingle(single);

        activity_selectperson_rv.setAdapter(adapterSelectPerson);
        organizationId = getIntent().getStringExtra("organizationId");
        // organizationId is read first because the refresh triggered here calls getData, which
        // sends it.
        refreshLoadmoreLayout.autoRefresh();
        // The checkbox is invisible in input mode or when single is 1, and visible otherwise, even
        // if isChecked hid it above.
        if (getIntent().getIntExtra("isInput", 0) == 1) {
            cb_checked.setVisibility(View.INVISIBLE);
        } else {
            if (single == 1) {
                cb_checked.setVisibility(View.INVISIBLE);
            } else {
                cb_checked.setVisibility(View.VISIBLE);

            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl://保存
                save();
                break;
            case R.id.cb_checked:

                // Each row gets 1 or 0 to match the box's new state; save keeps rows whose flag
                // formats to the string "1".
                for (Object o : list) {
                    Map map = JsonHelper.getInstance().objToMap(o);
                    map.put("isChecked", cb_checked.isChecked() ? 1 : 0);
                }
                adapterSelectPerson.notifyDataSetChanged();
                break;

        }
    }

    private void getData() {
        Map<String, Object> param = askServer.getPostInfo();
        // When present, collegeId is sent on every branch below.
        if (getIntent().getStringExtra("collegeId") != null)
            param.put("collegeId", getIntent().getStringExtra("collegeId"));

        // A non-blank trimmed keyword uses the search endpoint with a page size of 100000, so one
        // page usually holds every match. Screen type 2 is sent as 1 and every other type as 2.
        if (!"".equals(activity_selectperson_searchet.getText().toString().trim())) {
            param.put("pageSize", 100000);
            param.put("pageNum", page);
            param.put("search", activity_selectperson_searchet.getText().toString().trim());
            if (type == 2) {
                param.put("type", 1);//1学生
            } else {
                param.put("type", 2);//2员工
            }
            requestGetData(param, "/app/seacrh/searchUser", new RequestData() {
                @Override
                public void onObject(Object object) {
                    // Load more is turned off when pageNum equals pages, compared as strings. For
                    // example, pageNum 3 of pages 3 turns it off, while pageNum 1 of pages 3 keeps
                    // it on.
                    if (StringUtil.formatNullTo_(objToMap(object).get("pageNum")).equals(StringUtil.formatNullTo_(objToMap(object).get("pages")))) {
                        refreshLoadmoreLayout.setEnableLoadMore(false);
                    } else {
                        refreshLoadmoreLayout.setEnableLoadMore(true);
                    }
                    List list = objToList(objToMap(object).get("list"));
                    setData(list);
                }
            });
        } else {
            // With a blank keyword, the type picks the request. Any type other than 2 or 4 lists
            // organization members, including sub-organizations, and pages with pageNo.
            switch (type) {
                default:
                    param.put("orgId", StringUtil.formatNullTo_(organizationId));
                    param.put("containSub", true);
                    param.put("pageNo", page);
                    param.put("search", activity_selectperson_searchet.getText().toString().trim());

                    getGetData(param, "/app/orgMember/getAllEmpByOrgId");
                    break;
                case 2:
                    param.put("departMentId", StringUtil.formatNullTo_(organizationId));
                    param.put("sessionName", getIntent().getStringExtra("sessionName"));
                    param.put("className", getIntent().getStringExtra("className"));
                    param.put("pageNo", page);
                    // unitType comes from the preference "unitTypeTwo" with a default of "0". A
                    // stored value that is not an integer makes parseInt throw
                    // NumberFormatException.
                    param.put("unitType", Integer.parseInt(spUtil.getValue("unitTypeTwo", "0")));

                    getPostData(param, "/app/eduction/newjiankang/getAllXuesheng");
                    break;
                case 4:
                    //智能住宿关联人员

                    param.put("pageSize", 100000);
                    param.put("pageNum", page);
                    param.put("content", activity_selectperson_searchet.getText().toString().trim());
                    requestGetData(param, "/apartment/staffHouse/searchStaffAndFamilyMember", new RequestData() {
                        @Override
                        public void onObject(Object object) {
                            if (StringUtil.formatNullTo_(objToMap(object).get("pageNum")).equals(StringUtil.formatNullTo_(objToMap(object).get("pages")))) {
                                refreshLoadmoreLayout.setEnableLoadMore(false);
                            } else {
                                refreshLoadmoreLayout.setEnableLoadMore(true);
                            }
                            List list = objToList(objToMap(object).get("list"));
                            setData(list);
                        }
                    });
                    break;
            }
        }

    }


    /**
     * The organization-member response body is the list itself. The load-more state is not changed
     * on this path.
     */
    private void getGetData(Map map, String url) {
        requestGetData(map, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                setData(list);
            }
        });

    }

    /**
     * Null data leaves the list as it is. Otherwise a refresh replaces the rows and a load more
     * appends them. For example, 20 rows on refresh plus 20 on load more gives 40.
     */
    private void setData(List data) {
        if (data == null)
            return;
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterSelectPerson.notifyDataSetChanged();
    }


    /**
     * The same map is passed twice to requestPostData. The rows are read from the body's "list"
     * field, and the load-more state is left unchanged.
     */
    private void getPostData(Map map, String url) {
        requestPostData(map, map, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(objToMap(object).get("list"));
                setData(list);
            }
        });

    }

    /**
     * A local list collects the checked rows from the field list. If none are checked, a toast is
     * shown and the screen stays open.
     */
    private void save() {
        List list = new ArrayList();
        for (int i = 0; i < this.list.size(); i++) {
            Map map = (Map) this.list.get(i);
            if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                list.add(map);
            }
        }
        if (list.size() == 0) {
            ToastUtil.showToast("当前未选中任何一个人员");
        } else {
            showLoading();
            Map<String, Object> map = new HashMap<>();
            map.put("type", type);
            map.put("list", list);
            // The caller gets the selection from DataTransfer, not from the intent; the launching
            // intent is returned unchanged with RESULT_OK.
            DataTransfer.setData(map);
            setResult(RESULT_OK, getIntent());
            finish();
        }

    }


    /**
     * Sends the row's id as memberId and shows the returned rooms in a PopupRoomList. Like
     * getData, it adds collegeId when the extra is present.
     */
    public void getStaffHouseByMember(Map map) {
        Map<String, Object> param = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null)
            param.put("collegeId", getIntent().getStringExtra("collegeId"));
        param.put("memberId", StringUtil.formatNullTo_(map.get("id")));
        requestGetData(param, "/apartment/staffHouse/getStaffHouseByMember", new RequestData() {
            @Override
            public void onObject(Object object) {
                PopupRoomList popupRoomList = new PopupRoomList(activity, objToList(object));
                popupRoomList.toShow();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the department screen started from the header; reloading applies any
        // changes made there.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }

    }
}
