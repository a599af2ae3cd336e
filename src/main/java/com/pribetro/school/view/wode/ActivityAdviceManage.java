/*
 * Shows a paged admin list of user advice entries. The list supports pull-to-refresh, load-more
 * and filtering by advice type, and each entry can be replied to or deleted. initData creates the
 * shared list and its adapter, then triggers a refresh. Refresh and load-more both go through
 * getData, which sends the lastId cursor and the type kept as the title view's tag. setData then
 * replaces or appends rows and moves lastId to the last row's id. Tapping the title loads the
 * advice types into a one-column picker, and choosing one sets the title and tag and refreshes.
 * replay and del take a row map and remove the matching row from list after a 200 reply.
 */
package com.pribetro.school.view.wode;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterAdvice;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityAdviceManage extends BaseActivity {
    private RelativeLayout back;
    private RecyclerView activity_advice_manage_rv;
    /**
     * Rows are maps; the same instance is handed to the adapter in initData, so setData, replay
     * and del change it in place and then notify the adapter.
     */
    private List list;
    private AdapterAdvice adapterAdvice;
    /**
     * Paging cursor: empty means start from the newest entries; refresh resets it and setData
     * advances it.
     */
    private String lastId = "";
    /**
     * Set by whichever listener fired; tells setData whether to clear the list before adding the
     * batch.
     */
    private boolean isRefresh;
    private BaseTextView btv_title;
    /**
     * Type names for the picker, built in the same order as the response list so that one picker
     * index addresses both.
     */
    private List<String> strList = new ArrayList<>();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_advice_manage);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // refreshLoadmoreLayout comes from the base class and must be assigned here, because the
        // listeners, initData and every request's complete() use it.
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(true);
        refreshLoadmoreLayout.setEnableRefresh(true);
        activity_advice_manage_rv = (RecyclerView) findViewById(R.id.activity_advice_manage_rv);
        btv_title = (BaseTextView) findViewById(R.id.btv_title);
        activity_advice_manage_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        // The whole title area, not just the text, opens the advice-type picker.
        findViewById(R.id.ll_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNations();
            }
        });
        // No tag is set yet, so until a type is picked getData sends whatever
        // StringUtil.formatNullTo_ returns for a null tag.
        btv_title.setText("全部");
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing lastId makes the server start from the top, and isRefresh makes setData
                // drop the old rows.
                isRefresh = true;
                lastId = "";
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // lastId is kept, so the next page continues after the last row already shown.
                isRefresh = false;
                getData();
            }
        });
    }


    private void getData() {
        // Parameters are the common post info plus the cursor and the type filter.
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.putAll(askServer.getPostInfo());
        stringObjectMap.put("lastId", lastId);
        // The tag is only set by a picker selection in selectNations.
        stringObjectMap.put("type", StringUtil.formatNullTo_(btv_title.getTag()));
        askServer.request_get(activity, "api", AskServer.url_pro + "/social/user/advices/admin/getByLatest", stringObjectMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                // Only code 200 reaches setData; any other code goes to apiNotDone and leaves the
                // list and cursor unchanged.
                if (entity.getCode() == 200) {
                    List list = objToList(entity.getBody());
                    setData(list);
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                // Both animations are finished whichever one started the request, and this runs on
                // failure too, so the spinner never stays stuck.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);

    }


    private void setData(List data) {
        // A null body leaves everything as it was, including old rows during a refresh.
        if (data == null) return;
        if (data.size() != 0) {
            // Each row must be a map; for example, a last row with id 57 sets lastId to "57", and
            // a missing id becomes "null".
            lastId = ((Map) data.get(data.size() - 1)).get("id") + "";
            // Appends the batch size to the current title text, e.g. "全部" with 10 rows becomes
            // "全部(10)"; later non-empty batches replace that count.
            btv_title.setText(btv_title.getText().toString().replaceAll("\\(\\d+\\)$", "") + "(" + data.size() + ")");
        }
        // On refresh an empty batch empties the list. On load-more an empty batch adds nothing and
        // keeps the cursor.
        if (isRefresh)
            this.list.clear();
        this.list.addAll(data);
        adapterAdvice.notifyDataSetChanged();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list must exist before the adapter is built around it; autoRefresh then fires
        // onRefresh, which loads the first page.
        list = new ArrayList();
        adapterAdvice = new AdapterAdvice(activity, list);
        activity_advice_manage_rv.setAdapter(adapterAdvice);
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Calls the same latest-advice endpoint with model 19 and a last argument of 5000 instead of
     * 0. The body is ignored: only non-200 codes are reported, and completion ends both refresh
     * animations.
     */
    private void getClazz() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.putAll(askServer.getPostInfo());
        stringObjectMap.put("model", "19");
        askServer.request_get(activity, "api", AskServer.url_pro + "/social/user/advices/admin/getByLatest", stringObjectMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                if (entity.getCode() != 200) {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 5000);
    }

    /**
     * Opens a reply dialog for one advice; a successful reply removes its row if data is still an
     * element of list.
     */
    public void replay(final Map data) {
        if (data == null) return;
        try {
            // DiyDialog inflates the layout id passed under R_LAYOUT_ and hands the view back
            // through getView.
            DiyDialog dialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_advice_replay);
            dialog.setArguments(bundle);
            dialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog diyDialog) {
                    final BaseEditText dialog_advice_et = (BaseEditText) view.findViewById(R.id.dialog_advice_et);
                    BaseTextView cancel = (BaseTextView) view.findViewById(R.id.dialog_advice_cancle);
                    final BaseTextView dialog_advice_replay = (BaseTextView) view.findViewById(R.id.dialog_advice_replay);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog.dismiss();
                        }
                    });
                    dialog_advice_replay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String s = dialog_advice_et.getText().toString();
                            // Only an exactly empty text is rejected; whitespace-only text is
                            // sent.
                            if (s.equals("")) {
                                ToastUtil.showToast("内容不能为空");
                                return;
                            }
                            // The reply button stays disabled until complete() re-enables it, so
                            // repeated taps cannot send duplicate replies.
                            disabled(dialog_advice_replay);
                            Map userMap = (Map) data.get("user");
                            // For example, a user map with id 12 sends "12"; a row without a user
                            // map sends an empty adviceUserId.
                            String userId = userMap != null ? userMap.get("id") + "" : "";

                            Map<String, Object> queryMap = new HashMap<>();
                            Map<String, Object> postMap = new HashMap<>();
                            postMap.putAll(askServer.getPostInfo());
                            postMap.put("adviceUserId", userId);
                            postMap.put("adviceId", data.get("id") + "");
                            postMap.put("reply", s);
                            // Sent as PUT_CONTENT with an empty query map; all fields travel in
                            // postMap.
                            askServer.request_content(activity, "PUT_CONTENT", "api", AskServer.url_pro + "/social/user/advices/admin/reply", queryMap, postMap, new AskServer.OnResult() {
                                @Override
                                public void fail(Call call, IOException e, Response response) {
                                    onFailer(call, e, response);
                                }

                                @Override
                                public void success(Object object) {
                                    ApiResultEntity entity = (ApiResultEntity) object;
                                    if (entity.getCode() == 200) {
                                        diyDialog.dismiss();
                                        // Lookup uses map equality; removing by index with
                                        // notifyItemRemoved updates that row alone and leaves
                                        // lastId untouched.
                                        int indexOf = list.indexOf(data);
                                        if (indexOf >= 0) {
                                            list.remove(indexOf);
                                            adapterAdvice.notifyItemRemoved(indexOf);
                                        }
                                    } else {
                                        apiNotDone(entity);
                                    }
                                }

                                @Override
                                public void complete() {
                                    // Runs after success and failure alike, so the keyboard is
                                    // hidden and the button usable again either way.
                                    inputManager.hideSoftInput(100);
                                    enabled(dialog_advice_replay);
                                }
                            }, 0);
                        }
                    });
                }

            });
            // Back and outside taps do not close it, so only cancel or a successful reply
            // dismisses it.
            dialog.setCancelable(false);
            dialog.show(((BaseActivity) activity).getSupportFragmentManager(), "");
            ((BaseActivity) activity).getSupportFragmentManager().executePendingTransactions();
            dialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
        }
    }


    /**
     * Deletes one advice by id and, on success, removes its row if data is still an element of
     * list.
     */
    public void del(final Map data) {
        if (data == null) return;
        Map userMap = (Map) data.get("user");
        String userId = userMap != null ? userMap.get("id") + "" : "";

        // Sent as DELETE_CONTENT with only adviceId in the body and an empty query map.
        Map<String, Object> queryMap = new HashMap<>();
        Map<String, Object> postMap = new HashMap<>();
        postMap.putAll(askServer.getPostInfo());
        postMap.put("adviceId", data.get("id") + "");
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/social/user/advices/delete", queryMap, postMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                if (entity.getCode() == 200) {
                    int indexOf = list.indexOf(data);
                    if (indexOf >= 0) {
                        list.remove(indexOf);
                        adapterAdvice.notifyItemRemoved(indexOf);
                    }
                } else {
                    apiNotDone(entity);
                }

            }

            // Nothing was disabled before the call, so there is no UI state to restore.
            @Override
            public void complete() {
            }
        }, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // setClickListener(back, true) routes the header back button here.
        if (v.getId() == R.id.ui_header_titleBar_leftrl) {
            finish();
        }
    }

    /**
     * Fetches the advice types with their counts, lists each typeName in a picker, and turns the
     * selection into the title text and the tag used as the filter.
     */
    private void selectNations() {
        Map<String, Object> stringObjectMap = askServer.getPostInfo();
        requestGetData(stringObjectMap, "/social/user/advices/admin/getAdviceTypeCount", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The advice rows stay until a type is chosen; the local list declared below
                // shadows the field inside this callback.
                strList.clear();
                List<HashMap> list = objToList(object);
                for (HashMap hashMap : list) {
                    // Null type names become whatever formatNullTo_ returns, so the indexes stay
                    // aligned with list.
                    strList.add(StringUtil.formatNullTo_(hashMap.get("typeName")));
                }
                WheelPickerHelper helper = new WheelPickerHelper();
                helper.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        String typeName = strList.get(options1);
                        // The same index selects the map whose type value becomes the request
                        // filter.
                        HashMap<String, Object> typeMap = (HashMap<String, Object>) list.get(options1);
                        btv_title.setText(StringUtil.formatNullTo_(typeName));
                        btv_title.setTag(StringUtil.formatNullTo_(typeMap.get("type")));
                        // The delayed autoRefresh goes through onRefresh, so lastId is reset and
                        // the list is reloaded for the new type.
                        refreshLoadmoreLayout.autoRefresh(200);
                    }
                });
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
}
