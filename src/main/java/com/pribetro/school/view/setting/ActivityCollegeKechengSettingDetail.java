/*
 * Shows a college's subject list in a swipeable recycler view, loaded from the server for the
 * collegeId kept in shared preferences, with pull-to-refresh, a dialog for adding a subject and
 * swipe-to-delete. A refresh resets page to 1 and sets isRefresh, so setData replaces the rows
 * instead of appending them. The add dialog checks the name and calls save; on a 200 code save
 * closes the dialog and calls autoRefresh, which runs getData again. Swipe deletion goes through
 * del, which either drops a local row or posts a delete request. All these paths share the list
 * and adapter created in initData, so initData must run before any refresh or swipe callback.
 */
package com.pribetro.school.view.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterCollegeKechengSettingDetail;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityCollegeKechengSettingDetail extends BaseActivity {
    /**
     * Set to 1 on refresh and raised by one on load-more.
     */
    private int page = 1;
    private TextView title;
    private BaseTextView activity_fileflow_add;
    private String type = "";
    private RelativeLayout back;
    private RelativeLayout right;
    /**
     * Raw list of Map rows shared with the adapter, so every change here must be followed by a
     * notify call on the adapter.
     */
    private List list;
    private AdapterCollegeKechengSettingDetail adapterKechengSettingDetail;
    private BaseSwipRecyclerView activity_fileflow_rv;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_college_kecheng_settingdetail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.title = (TextView) findViewById(R.id.ui_header_titleBar_midtv);
        activity_fileflow_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_fileflow_rv);
        activity_fileflow_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_fileflow_add = (BaseTextView) findViewById(R.id.activity_fileflow_add);
        this.back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        this.right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // With load-more disabled, only pull-to-refresh and autoRefresh start getData.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(this.back, true);
        setClickListener(this.right, true);
        setClickListener(activity_fileflow_add, true);
        // The swipe helper passes an adapter position that del uses as a direct index into list,
        // so list and adapter must keep the same order.
        SwipeRvHelper.setDel(activity, activity_fileflow_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh is set before getData so that setData clears the old rows rather than
                // appending the new ones after them.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page = page + 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The "" prefix turns a missing extra into the text "null", so neither type nor the title
        // is ever null.
        this.type = ("" + getIntent().getStringExtra("type"));
        String _title = ("" + getIntent().getStringExtra("title"));
        this.title.setText(_title);
        KeyBoardUtil.setKeyboard(activity);
        this.list = new ArrayList();
        this.adapterKechengSettingDetail = new AdapterCollegeKechengSettingDetail(activity, this.list);
        activity_fileflow_rv.setAdapter(this.adapterKechengSettingDetail);
        // autoRefresh triggers the refresh listener, which resets page and calls getData, so the
        // list and adapter must already exist at this point.
        refreshLoadmoreLayout.autoRefresh();

        // Only the add button is hidden from users who are not super managers; swipe deletion is
        // not restricted here.
        if (!LoginStateHelper.isSuperManager()) {
            activity_fileflow_add.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }


    private void getData() {
        Map<String, Object> cData = new HashMap<>();
        Map<String, Object> postInfo = new HashMap<>();
        // Shared post info is copied into a new map, so adding collegeId does not change the map
        // that askServer returned.
        postInfo.putAll(askServer.getPostInfo());
        // An unset collegeId falls back to "" and is still sent.
        String collegeId = SPUtil.getInstance().getValue("collegeId", "");
        postInfo.put("collegeId", collegeId);
        String api = "/timetable/teachroom/getCollegeSetSubject";
        // The base-class request hands back an object that objToList turns into rows for setData.
        this.requestGetData(postInfo, api, new RequestData() {
            @Override
            public void onObject(Object object) {
                List data = objToList(object);
                setData(data);
            }
        });
    }

    private void setData(List data) {
        // A null result leaves the current rows and the adapter untouched.
        if (data == null)
            return;
        for (int i = 0; i < data.size(); i++) {
            Map map = (Map) data.get(i);
            // Each row is changed in place to carry "c" = false, which resets any earlier value;
            // for example a row holding id and name gains the entry c=false.
            map.put("c", false);
        }
        // On refresh the old rows are removed first; on load-more the new rows go after the
        // existing ones.
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(data);
        adapterKechengSettingDetail.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Only the back and add buttons have cases here; other clicks, such as the right
            // header area, get only the base-class handling.
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_fileflow_add:
                // Passing null opens the dialog with empty fields; passing a row map would fill in
                // its name and code.
                add(null);
                break;

        }
    }

    /**
     * Builds a DiyDialog from dialog_add_kecheng, wires its cancel and confirm buttons, and shows
     * it dimmed at 0.5.
     */
    private void add(final Map data) {
        try {
            final DiyDialog dialog = new DiyDialog();
            Bundle args = new Bundle();
            args.putInt("R_LAYOUT_", R.layout.dialog_add_kecheng);
            dialog.setArguments(args);
            dialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View layout, final DiyDialog diyDialog) {
                    final BaseEditText dialog_add_kecheng_name = (BaseEditText) layout.findViewById(R.id.dialog_add_kecheng_name);
                    final BaseEditText dialog_add_kecheng_code = (BaseEditText) layout.findViewById(R.id.dialog_add_kecheng_code);
                    BaseTextView dialog_add_kecheng_quxiao = (BaseTextView) layout.findViewById(R.id.dialog_add_kecheng_quxiao);
                    BaseTextView dialog_add_kecheng_queding = (BaseTextView) layout.findViewById(R.id.dialog_add_kecheng_queding);
                    // String concatenation turns a missing name or code into the text "null".
                    if (data != null) {
                        dialog_add_kecheng_name.setText("" + data.get("name"));
                        dialog_add_kecheng_code.setText("" + data.get("code"));
                    }
                    dialog_add_kecheng_quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inputManager.hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                    dialog_add_kecheng_queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name = dialog_add_kecheng_name.getText().toString();
                            String code = dialog_add_kecheng_code.getText().toString();
                            // Only the name is required; an empty code is allowed and sent as an
                            // empty sortNum, and a name of only spaces passes this check.
                            if (name.equals("")) {
                                ToastUtil.showToast("请输入课程名称");
                                return;
                            }
                            // The keyboard is hidden but the dialog stays open until save gets a
                            // 200 code back, so the user can retry after an error.
                            inputManager.hideSoftInput(100);
                            save(name, code, diyDialog);
                        }
                    });
                }
            });
            // Not cancelable, so only the two buttons close the dialog.
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "");
            // Running the pending transactions makes show complete at once, so getDialog returns
            // the dialog and its window can be dimmed; any exception in this block is caught and
            // ignored.
            getSupportFragmentManager().executePendingTransactions();
            dialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {

        }
    }

    private void save(final String name, final String code, final DiyDialog diyDialog) {
        Map<String, Object> cData = new HashMap<>();
        Map<String, Object> postInfo = new HashMap<>();
        postInfo.putAll(askServer.getPostInfo());
        String collegeId = SPUtil.getInstance().getValue("collegeId", "");
        postInfo.put("collegeId", collegeId);
        // The code field is sent as sortNum and the name as subjectName.
        postInfo.put("sortNum", code);
        postInfo.put("subjectName", name);
        // showLoading is matched by stopLoading in complete.
        showLoading();
        String url = AskServer.url_pro + "/timetable/teachroom/addCollegeSubject";
        askServer.request_content(activity, "POST_CONTENT", "api", url, cData, postInfo, new AskServer.OnResult() {
            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                // On 200 the whole list is reloaded, so the new subject appears as the server
                // returns it; any other code goes to apiNotDone and the dialog stays open.
                if (apiResultEntity.getCode() == 200) {
                    diyDialog.dismiss();
                    refreshLoadmoreLayout.autoRefresh();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }


    /**
     * Rows without an "id" exist only locally and are removed without a request. Others are
     * removed only after the server answers 200, at the row's position in the list at that time.
     */
    private void del(final int posi) {
        // The row map is kept, not posi, so the success callback can find the row again with
        // indexOf, which compares by equals.
        final Map map = (Map) list.get(posi);
        if (map.get("id") == null) {
            list.remove(posi);
            adapterKechengSettingDetail.notifyItemRemoved(posi);
        } else {
            Map<String, Object> cData = new HashMap<>();
            Map<String, Object> postInfo = new HashMap<>();
            postInfo.putAll(askServer.getPostInfo());
            String collegeId = SPUtil.getInstance().getValue("collegeId", "");
            postInfo.put("collegeId", collegeId);
            // The id is sent as a string.
            postInfo.put("id", "" + map.get("id"));
            String url = AskServer.url_pro + "/timetable/teachroom/deleteCollegeSubject";
            askServer.request_content(activity, "POST_CONTENT", "api", url, cData, postInfo, new AskServer.OnResult() {
                @Override
                public void success(Object result) {
                    ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                    if (apiResultEntity.getCode() == 200) {
                        int index = list.indexOf(map);
                        // A negative index means no equal row is left in the list, so nothing is
                        // removed and the adapter is not notified.
                        if (index >= 0) {
                            list.remove(index);
                            adapterKechengSettingDetail.notifyItemRemoved(index);
                        }
                    } else {
                        apiNotDone(apiResultEntity);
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

    }

}
