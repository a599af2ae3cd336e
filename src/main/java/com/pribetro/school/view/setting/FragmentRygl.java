/*
 * Lists organisation members of one kind, or runs a filtered lookup, in a paged, swipe-to-delete
 * list. The sign of type selects the mode. getData builds GET parameters from the shared state
 * (page, orgId, cData, the search text, and for lookups the fragment arguments) and picks the
 * endpoint, and setData replaces or extends the shared list. Deleting asks for confirmation, calls
 * a delete endpoint and removes the row once the server confirms. add opens ActivityPersonInfo
 * with result code 6, which leads to a refresh. setImage remembers a row, lets the user pick an
 * image, then compresses, uploads and posts its URL before updating that row. reset and add turn a
 * lookup type back into its plain list type.
 */
package com.pribetro.school.view.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterRyglPerson;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.adapter.AdapterRYGLStudent;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentRygl extends BaseFragment {
    /**
     * Student adapter, bound when type is 1; created in initData or lazily by useStudentAdapter.
     */
    private AdapterRYGLStudent adapterKuCun;
    private AdapterRyglPerson adapterRyglPerson;
    /**
     * Parsed from the "data" argument in initData; when present, its "id" is sent as collegeId by
     * getData and del and passed to the add screen.
     */
    private Map cData;
    private List list;
    private BaseSwipRecyclerView fragment_zhigong_rv;
    /**
     * Page requested by the next getData call; refresh sets it to 1 and load-more increments it
     * before the request.
     */
    private int page = 1;
    // 1 学生 2 员工 3 校友 4 员工家属，负值为对应的查询模式
    private int type = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_zhigong, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private BaseEditText fragment_zhigong_et;

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_zhigong_rv = mView.findViewById(R.id.fragment_zhigong_rv);
        fragment_zhigong_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_zhigong_et = mView.findViewById(R.id.fragment_zhigong_et);
        fragment_zhigong_et.showSearchOnKeyboard();
        fragment_zhigong_reset = (RelativeLayout) mView.findViewById(R.id.fragment_zhigong_reset);
    }

    private RelativeLayout fragment_zhigong_reset;

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Clicks on the reset bar are routed to onClick below, which calls reset.
        setClickListener(fragment_zhigong_reset, true);
        // Deletion needs a confirmed dialog, and del receives the swiped adapter position, which
        // indexes the shared list.
        SwipeRvHelper.setDel(activity, fragment_zhigong_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                new AlertDialog.Builder(activity).setTitle("确认删除吗？").setMessage("删除后不可恢复，请慎重操作").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        del(posi);
                    }
                }).show();
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh is set before getData, because setData reads it when the response
                // arrives to decide between clearing and appending.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
        fragment_zhigong_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard search action is consumed: it hides the keyboard and reloads
                // from page 1 with the typed text. Any other action returns false and keeps its
                // default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    InputManager manager = new InputManager(activity);
                    manager.hideSoftInput();
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    public int getType() {
        return type;
    }

    /**
     * initData chooses the adapter from type, so the value set before initData decides which
     * adapter is bound.
     */
    public void setType(int type) {
        this.type = type;
        if (fragment_zhigong_reset == null) return;
    }

    public void refresh() {
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Parameters are gathered in order: base post info first, then collegeId, paging and filters.
     * A later put replaces an earlier one with the same key, and each type's case may add keys or
     * remove them.
     */
    private void getData() {
        Map params = new HashMap();
        params.putAll(askServer.getPostInfo());
        if (cData != null) {
            params.put("collegeId", cData.get("id") + "");
        }
        params.put("containSub", "true");
        params.put("curPage", page + "");
        // An empty orgId means no organisation filter; setOrgId fills it and reset clears it.
        if (!orgId.equals("")) {
            params.put("orgId", orgId);
        }
        // The current search text is sent on every request, as an empty string when nothing is
        // typed.
        params.put("search", fragment_zhigong_et.getText().toString());
        String url = "";
        switch (type) {
            case 1:
                url = "/app/orgMember/getStudentByOrgIdForAuth";
                params.put("unitType", spUtil.getValue("unitType", ""));
                break;
            case 2:
                url = "/app/orgMember/getEmpByOrgIdForAuth";
                break;
            case 3:
                url = "/app/orgMember/alumni/getListByIndustry";
                // The alumni list request leaves out both containSub and tokenId.
                params.remove("containSub");
                params.remove("tokenId");
                break;
            case 4:
                params.remove("containSub");
                url = "/app/orgMember/empFamily/getPage";
                break;
            case -1:
                url = "/app/orgMember/lookupStudentForAuth";
                params.remove("containSub");
                // setAragments copies the argument named by its last parameter into the request
                // key named by its third, so a "stuNum" argument is sent as "studentNo". Empty
                // arguments are skipped.
                setAragments(getArguments(), params, "name", "name");
                setAragments(getArguments(), params, "age", "age");
                setAragments(getArguments(), params, "sex", "sex");
                setAragments(getArguments(), params, "studentNo", "stuNum");
                setAragments(getArguments(), params, "phone", "tel");
                setAragments(getArguments(), params, "peoples", "nation");
                setAragments(getArguments(), params, "nativePlace", "jiguan");
                setAragments(getArguments(), params, "politicalStatus", "zzmm");
                setAragments(getArguments(), params, "maritalStatus", "hhzk");
                break;
            case -2:
                url = "/app/orgMember/lookupEmployeeForAuth";
                // From here on type is 2. The next getData call therefore takes case 2 with no
                // lookup filters, and del, setData and add treat the mode as the employee list.
                type = 2;
                params.remove("containSub");
                // This lookup also sends pageNum and a page size of 20, besides curPage.
                params.put("pageNum", page);
                params.put("pageSize", 20);
                setAragments(getArguments(), params, "name", "name");
                setAragments(getArguments(), params, "sex", "sex");
                setAragments(getArguments(), params, "age", "age");
                setAragments(getArguments(), params, "empNo", "empNum");
                setAragments(getArguments(), params, "phone", "tel");
                setAragments(getArguments(), params, "peoples", "nation");
                setAragments(getArguments(), params, "nativePlace", "jiguan");
                setAragments(getArguments(), params, "politicalStatus", "zzmm");
                setAragments(getArguments(), params, "maritalStatus", "hhzk");
                setAragments(getArguments(), params, "organizationId", "szbm");
                setAragments(getArguments(), params, "employeeType", "rylb");
                setAragments(getArguments(), params, "employeeStatus", "ryzt");
                setAragments(getArguments(), params, "jobName", "jobName");
                setAragments(getArguments(), params, "jobNameCode", "jobNameCode");
                setAragments(getArguments(), params, "jobTitle", "jobTitle");
                setAragments(getArguments(), params, "jobTitleCode", "jobTitleCode");
                break;
            case -3:
                url = "/app/orgMember/lookupAlumni";
                params.remove("containSub");
                setAragments(getArguments(), params, "name", "name");
                setAragments(getArguments(), params, "sex", "sex");
                setAragments(getArguments(), params, "age", "age");
                setAragments(getArguments(), params, "phone", "tel");
                setAragments(getArguments(), params, "peoples", "nation");
                setAragments(getArguments(), params, "nativePlace", "jiguan");
                setAragments(getArguments(), params, "politicalStatus", "zzmm");
                setAragments(getArguments(), params, "maritalStatus", "hhzk");
                break;
        }
        askServer.request_get(activity, "api", askServer.url_pro + url, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Only a failed load-more is rolled back. A load-more to page 4 that fails sets
                // page back to 3, so pulling up again asks for page 4 once more.
                if (!isRefresh && page > 1) page--;
                onFailer(call, e, response);
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }

            @Override
            public void success(Object result) {
                ApiResultEntity api = (ApiResultEntity) result;

                if (api.getCode() == 200) {
                    setData(objToMap(api.getBody()));
                    // Clears the base class flag after a successful load.
                    setNeedRefresh(false);
                } else {
                    // A non-200 code undoes a load-more page step just as a network failure does.
                    if (!isRefresh && page > 1) page--;
                    apiNotDone(api);
                }
            }
        }, 0);
    }

    // Copies a non-empty argument value into the request parameters
    private void setAragments(Bundle arguments, Map params, String key, String key2) {
        // The concatenation turns a missing argument into the string "null", so both a missing
        // value and the text "null" are skipped along with an empty string.
        if (!("" + arguments.getString(key2)).equals("") && !("" + arguments.getString(key2)).equals("null")) {
            params.put(key, arguments.getString(key2));
        }
    }

    public void search() {
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fragment_zhigong_reset:
                reset();
                break;
        }
    }

    private String orgId = "";

    public String getOrgId() {
        return orgId;
    }

    /**
     * Any organisation filter shows the reset bar, whose click clears the filter again; the list
     * then reloads from page 1.
     */
    public void setOrgId(String orgId) {
        this.orgId = orgId;
        if (fragment_zhigong_reset != null) {
            fragment_zhigong_reset.setVisibility(View.VISIBLE);
        }
        refreshLoadmoreLayout.autoRefresh();
    }

    private String orgName = "";

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Lookup types turn into their plain list types before reloading. For -1 the student adapter
     * is also bound, because initData gave a negative type the person adapter while setData uses
     * the student adapter for type 1.
     */
    private void reset() {
        switch (type) {
            case -4:
                type = 4;
                break;
            case -1:
                type = 1;
                useStudentAdapter();
                break;
            case -2:
                type = 2;
                break;
            case -3:
                type = 3;
                break;
        }
        // Clears the organisation filter and the search text, so the reload lists the whole plain
        // list.
        orgId = "";
        orgName = "";
        fragment_zhigong_et.setText("");
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Unlike result codes, becoming visible reloads the list every time.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void setData(Map map) {
        // An empty body map leaves the list unchanged; otherwise the rows are expected under
        // "list".
        if (map.isEmpty()) return;
        List list = (List) map.get("list");
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        // Only the adapter created in initData exists, plus the student adapter once a student
        // lookup falls back to type 1. Otherwise type must stay on the same side of 1 as it was in
        // initData, or the other, null adapter would be used.
        if (type == 1) adapterKuCun.notifyDataSetChanged();
        else adapterRyglPerson.notifyDataSetChanged();
    }

    /**
     * Creates the student adapter only once and gives it the same shared list, so the rows already
     * loaded stay visible after switching.
     */
    private void useStudentAdapter() {
        if (adapterKuCun == null) adapterKuCun = new AdapterRYGLStudent(activity, list, this);
        fragment_zhigong_rv.setAdapter(adapterKuCun);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The "data" argument holds the college as JSON. cData can be null, so getData and del
        // check it before reading "id".
        cData = JsonHelper.getInstance().jsonToMap(getArguments().getString("data") + "");
        list = new ArrayList();
        if (type == 1) {
            adapterKuCun = new AdapterRYGLStudent(activity, list, this);
            fragment_zhigong_rv.setAdapter(adapterKuCun);
        } else {
            adapterRyglPerson = new AdapterRyglPerson(activity, list, this);
            fragment_zhigong_rv.setAdapter(adapterRyglPerson);
        }
        // Lookup modes take their filters from the arguments, so the search bar is hidden for
        // them.
        if (type <= -1) {
            mView.findViewById(R.id.rl_search).setVisibility(View.GONE);
        }
    }

    private void del(int posi) {
        // Captures the row map before the request, so the success callback can find the row even
        // if positions shift meanwhile.
        Map itemMap = (Map) list.get(posi);
        Map map = new HashMap();
        Map params = new HashMap();
        String url = "";
        // Picks the delete endpoint and id key from type. Lookup types -1 and -3 share their plain
        // list's endpoint.
        switch (type) {
            case -1:
            case 1:
                url = "/app/orgMember/deleteStudent";
                params.put("studentId", itemMap.get("id"));
                break;
            case 2:
                url = "/app/orgMember/deleteEmployee";
                params.put("employeeId", itemMap.get("id"));
                break;
            case -3:
            case 3:
                url = "/app/orgMember/alumni/delete";
                params.put("alumniId", itemMap.get("id"));
                break;
            case 4:
                params.put("id", itemMap.get("id"));
                url = "/app/orgMember/empFamily/delete";
                break;
        }
        params.putAll(askServer.getPostInfo());
        if (cData != null) {
            params.put("collegeId", cData.get("id") + "");
        }
        // As in the list call, the empty first map goes as params and the second map carries the
        // request content, here the id, the post info and collegeId.
        askServer.request_content(activity, "DELETE_CONTENT", "api", askServer.url_pro + url, map, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void complete() {
            }

            @Override
            public void success(Object result) {
                ApiResultEntity api = (ApiResultEntity) result;
                if (api.getCode() == 200) {
                    // The row is removed only after the server confirms, wherever it is by then.
                    int idx = list.indexOf(itemMap);
                    // If no equal map is left in the list, for example after a reload, nothing is
                    // removed or notified.
                    if (idx < 0) {
                        return;
                    }
                    list.remove(idx);
                    // Notifies the adapter that is bound for the current type, so only the removed
                    // row is animated.
                    if (type == 1) adapterKuCun.notifyItemRemoved(idx);
                    else adapterRyglPerson.notifyItemRemoved(idx);
                } else {
                    apiNotDone(api);
                }
            }
        }, 0);
    }

    public void add(Map itemMap) {
        Intent intent = new Intent();
        if (cData != null) intent.putExtra("collegeId", cData.get("id") + "");
        // Lookup types are first turned into their plain list types, with -1 also binding the
        // student adapter. The opened screen and later reloads therefore see a positive type.
        switch (type) {
            case -1:
                type = 1;
                useStudentAdapter();
                break;
            case -2:
                type = 2;
                break;
            case -3:
                type = 3;
                break;
            case -4:
                type = 4;
                break;
        }
        // Every type opens the same screen, which tells the kinds apart through the "type" extra.
        switch (type) {
            case 1:
                intent.setClass(activity, ActivityPersonInfo.class);
                break;
            case 2:
                intent.setClass(activity, ActivityPersonInfo.class);
                break;
            case 3:
                intent.setClass(activity, ActivityPersonInfo.class);
                break;
            case 4:
                intent.setClass(activity, ActivityPersonInfo.class);
                break;
        }
        intent.putExtra("cData", JsonHelper.getInstance().mapToJson(cData));
        // An empty map is serialised as "data" for a new record; a non-null itemMap replaces it
        // for editing.
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(new HashMap()));
        intent.putExtra("type", type + "");
        if (itemMap != null) {
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(itemMap));
        }
        // Request code 6 is the one onActivityResult treats as "reload the list".
        getActivity().startActivityForResult(intent, 6);
    }

    private int position;

    public void setImage(int position) {
        // Stores the row to update, because the image comes back later through onActivityResult.
        this.position = position;
        ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 501);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result other than code 6 is treated as an image picker result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {
                refreshLoadmoreLayout.autoRefresh();
            } else {
                if (data == null) return;
                List<String> pathList = Matisse.obtainPathResult(data);
                if (pathList != null && pathList.size() != 0) {
                    showLoading();
                    // The steps are chained: compress, then upload the compressed files, then post
                    // the first uploaded URL for the saved row.
                    ImgCompressHelper.compressImgs(activity, pathList, new ImgCompressHelper.OnCompressCompleteListener() {
                        @Override
                        public void OnCompressComplete(List<File> pathList) {
                            ALiUploadHelper.getInstance().asyncUpload(activity, pathList, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                                @Override
                                public void onSuccess(List<Map> list) {
                                    if (list.size() > 0) {
                                        // The row is looked up by the position saved in setImage
                                        // when the upload finishes.
                                        Map itemMap = objToMap(FragmentRygl.this.list.get(position));
                                        Map params = askServer.getPostInfo();
                                        // The body is a one-entry list pairing the row id with the
                                        // uploaded file's URL, and the current type goes along as
                                        // userType.
                                        params.put("userType", type);
                                        List uploadList = new ArrayList();
                                        Map uploadMap = new HashMap();
                                        uploadMap.put("id", itemMap.get("id"));
                                        uploadMap.put("imageUrl", StringUtil.formatNullTo_(objToMap(list.get(0)).get("url")));
                                        uploadList.add(uploadMap);
                                        requestPostData(params, uploadList, "/app/orgMember/updateMemberImageUrl", new RequestData() {
                                            @Override
                                            public void onObject(Object object) {
                                                // The local row gets the new URL only after the
                                                // server accepts it, and only that position is
                                                // rebound.
                                                itemMap.put("imageUrl", StringUtil.formatNullTo_(objToMap(list.get(0)).get("url")));
                                                itemMap.put("imageUrl", StringUtil.formatNullTo_(objToMap(list.get(0)).get("url")));
                                                if (type == 1)
                                                    adapterKuCun.notifyItemChanged(position);
                                                else adapterRyglPerson.notifyItemChanged(position);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFail(List<Map> suessed, List<Map> failed) {
                                    // A failed upload only shows a toast; the row and the server
                                    // record keep the old image.
                                    ToastUtil.showToast("上传失败");
                                }

                                @Override
                                public void onCompleted() {
                                    // Ends the loading indicator that showLoading started before
                                    // compression.
                                    stopLoading();
                                }
                            });
                        }
                    });

                }
            }
        }
    }


}
