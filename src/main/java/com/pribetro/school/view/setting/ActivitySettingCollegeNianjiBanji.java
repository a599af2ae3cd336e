/*
 * Loads the grade list and class list of one college from the server and shows them in two
 * swipeable lists. Depending on the "canEdit" extra, the user either picks one entry from each
 * list or adds, edits and deletes entries. initData reads the intent extras, builds both adapters
 * over the list fields and calls getData, whose reply setData copies into those lists. In edit
 * mode, taps and the add buttons open a dialog whose OK goes to update, which reloads everything
 * through getData on success, and swipes go to del. In pick mode, onItemClick finishes with both
 * chosen entries once a grade and a class are marked.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterSettingCollegeNjBj;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivitySettingCollegeNianjiBanji extends BaseActivity {


    private BaseTextView activity_setting_collegenjbj_addnj, activity_setting_collegenjbj_addbj;
    private RelativeLayout back, right;
    private TextView rightTv;
    private BaseSwipRecyclerView activity_setting_collegenjbj_njrv, activity_setting_collegenjbj_bjrv;

    /**
     * Backing lists for the grade (type 1) and class (type 2) adapters. The adapters are built
     * over these same objects, so the code only clears, refills and removes from them and then
     * notifies, never reassigning them. Every entry is a map that setData gives a "c" selection
     * flag.
     */
    private List list_nj, list_bj;
    private AdapterSettingCollegeNjBj adapterSettingCollegeNjBj_nj, adapterSettingCollegeNjBj_bj;
    /**
     * College record parsed from the "data" extra; its "id" is sent as collegeId by getData, del
     * and update, each of which checks it for null first.
     */
    private Map data;
    /**
     * canEdit picks between edit mode and pick mode in setPageStyleByType and onItemClick.
     */
    private boolean canEdit = false, returnData = false;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_collegenjbj);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_setting_collegenjbj_addnj = (BaseTextView) findViewById(R.id.activity_setting_collegenjbj_addnj);
        activity_setting_collegenjbj_addbj = (BaseTextView) findViewById(R.id.activity_setting_collegenjbj_addbj);
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        rightTv = (TextView) findViewById(R.id.ui_header_titleBar_rightTv);
        activity_setting_collegenjbj_njrv = (BaseSwipRecyclerView) findViewById(R.id.activity_setting_collegenjbj_njrv);
        activity_setting_collegenjbj_njrv.setLayoutManager(new LinearLayoutManager(activity));
        activity_setting_collegenjbj_bjrv = (BaseSwipRecyclerView) findViewById(R.id.activity_setting_collegenjbj_bjrv);
        activity_setting_collegenjbj_bjrv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_setting_collegenjbj_addnj, true);
        setClickListener(activity_setting_collegenjbj_addbj, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        canEdit = getIntent().getBooleanExtra("canEdit", false);
        returnData = getIntent().getBooleanExtra("returnData", false);

        list_nj = new ArrayList();
        adapterSettingCollegeNjBj_nj = new AdapterSettingCollegeNjBj(activity, list_nj);
        // The type passed to setType matches the type used by del, onItemClick, showDialog and
        // update: 1 for grades, 2 for classes.
        adapterSettingCollegeNjBj_nj.setType(1);
        list_bj = new ArrayList();
        adapterSettingCollegeNjBj_bj = new AdapterSettingCollegeNjBj(activity, list_bj);
        adapterSettingCollegeNjBj_bj.setType(2);
        // Must run after canEdit is read and after initView, since it toggles the header button
        // and the add buttons and attaches swipe-delete only in edit mode.
        setPageStyleByType();
        activity_setting_collegenjbj_njrv.setAdapter(adapterSettingCollegeNjBj_nj);
        activity_setting_collegenjbj_bjrv.setAdapter(adapterSettingCollegeNjBj_bj);
        // Both lists start empty and fill only when the server reply reaches setData.
        getData();
    }

    private void setPageStyleByType() {
        if (canEdit) {
            right.setVisibility(View.VISIBLE);
            // Swipe-to-delete is attached only in edit mode; the swiped position goes to del
            // together with that list's type.
            SwipeRvHelper.setDel(activity, activity_setting_collegenjbj_njrv, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                    del(1, posi);
                }
            });
            SwipeRvHelper.setDel(activity, activity_setting_collegenjbj_bjrv, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                    del(2, posi);
                }
            });
            activity_setting_collegenjbj_addbj.setVisibility(View.VISIBLE);
            activity_setting_collegenjbj_addnj.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.GONE);
            activity_setting_collegenjbj_addbj.setVisibility(View.GONE);
            activity_setting_collegenjbj_addnj.setVisibility(View.GONE);
        }
    }

    private void getData() {
        // The loading indicator shown here is closed in the complete callback below.
        showLoading();
        Map head = new HashMap();
        StringBuffer stringBuffer_url = new StringBuffer();
        stringBuffer_url.append(AskServer.url_pro);
        stringBuffer_url.append("/app/education/config/getConfigForGradeAndClass");

        Map params = new HashMap();
        Map postInfo = askServer.getPostInfo();
        params.putAll(postInfo);
        // Without a college record the request goes out with no collegeId.
        if (data != null) {
            params.put("collegeId", "" + data.get("id"));
        }
        askServer.request_content(activity, "POST_CONTENT", "api", stringBuffer_url.toString(), head, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity aresult = (ApiResultEntity) result;
                if (aresult.getCode() == 200) {
                    // The body is turned into a map that setData reads "gradeList" and "classList"
                    // from.
                    Map map = objToMap(aresult.getBody());
                    setData(map);
                } else {
                    apiNotDone(aresult);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    private void setData(Map map) {
        // A missing "gradeList" leaves the grade list as it was, and a missing "classList" does
        // the same for classes.
        List gradeList = (List) map.get("gradeList");
        if (gradeList != null) {
            list_nj.clear();
            for (int i = 0; i < gradeList.size(); i++) {
                Map entity = (Map) gradeList.get(i);
                // Every entry gets c=false before it enters a list; onItemClick casts this flag to
                // boolean for every entry, so entries must not reach the lists without it.
                entity.put("c", false);
            }
            list_nj.addAll(gradeList);
            adapterSettingCollegeNjBj_nj.notifyDataSetChanged();
        }

        List classList = (List) map.get("classList");
        if (classList == null) {
            return;
        } else {
            list_bj.clear();
            for (int i = 0; i < classList.size(); i++) {
                Map entity = (Map) classList.get(i);
                entity.put("c", false);
            }
            list_bj.addAll(classList);
            adapterSettingCollegeNjBj_bj.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                ActivitySettingCollegeNianjiBanji.this.finish();
                break;
            // Passing null as the entry makes showDialog open an empty add form with a suggested
            // sort number.
            case R.id.activity_setting_collegenjbj_addbj:
                showDialog(list_bj, null, 2);
                break;
            case R.id.activity_setting_collegenjbj_addnj:
                showDialog(list_nj, null, 1);
                break;
        }
    }

    private void del(int type, int posi) {
        // The entry is looked up by position now and kept in item, so on success the removal takes
        // the first entry equal to that map rather than whatever sits at the position then.
        Map info = null;
        if (type == 1) {
            info = (Map) list_nj.get(posi);
        } else if (type == 2) {
            info = (Map) list_bj.get(posi);
        }
        final Map item = info;
        Map header = new HashMap();
        StringBuffer stringBuffer_url = new StringBuffer();
        stringBuffer_url.append(AskServer.url_pro);
        stringBuffer_url.append("/app/education/config/deleteConfigForGradeAndClass");

        Map params = new HashMap();
        Map postInfo = askServer.getPostInfo();
        params.putAll(postInfo);
        if (data != null) {
            params.put("collegeId", "" + data.get("id"));
        }
        // The server identifies the entry to delete by its "id".
        params.put("id", "" + info.get("id"));
        askServer.request_content(activity, "POST_CONTENT", "api", stringBuffer_url.toString(), header, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity aresult = (ApiResultEntity) result;
                // On success only the local list is changed; unlike update, no reload from the
                // server is done.
                if (aresult.getCode() == 200) {
                    if (type == 1) {
                        list_nj.remove(item);
                        adapterSettingCollegeNjBj_nj.notifyDataSetChanged();
                    } else if (type == 2) {
                        list_bj.remove(item);
                        adapterSettingCollegeNjBj_bj.notifyDataSetChanged();
                    }
                } else {
                    apiNotDone(aresult);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    /**
     * In pick mode a tap marks just the tapped entry of its list with c=true and clears the
     * others, while the mark in the other list stays. Example: tapping a grade returns nothing
     * yet; tapping a class afterwards finds one mark in each list and returns both.
     */
    public void onItemClick(List list, Map map, int type) {
        if (!canEdit) {
            for (int i = 0; i < list.size(); i++) {
                Map entity = (Map) list.get(i);
                if (i == list.indexOf(map)) {
                    entity.put("c", true);
                } else {
                    entity.put("c", false);
                }
            }
            if (type == 1) {
                adapterSettingCollegeNjBj_nj.notifyDataSetChanged();
            } else if (type == 2) {
                adapterSettingCollegeNjBj_bj.notifyDataSetChanged();
            }
            // Each scan takes the first marked entry of its list; a result is sent only when both
            // scans find one.
            Map njEntity = null;
            for (int i = 0; i < list_nj.size(); i++) {
                Map entity = (Map) list_nj.get(i);
                if ((boolean) entity.get("c")) {
                    njEntity = entity;
                    break;
                }
            }
            Map bjEntity = null;
            for (int i = 0; i < list_bj.size(); i++) {
                Map entity = (Map) list_bj.get(i);
                if ((boolean) entity.get("c")) {
                    bjEntity = entity;
                    break;
                }
            }

            if (njEntity != null && bjEntity != null) {
                // The caller receives both entries as JSON strings under "nj" and "bj" with
                // RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("nj", JsonHelper.getInstance().mapToJson(njEntity));
                intent.putExtra("bj", JsonHelper.getInstance().mapToJson(bjEntity));
                ActivitySettingCollegeNianjiBanji.this.setResult(RESULT_OK, intent);
                ActivitySettingCollegeNianjiBanji.this.finish();
            }
        } else {
            // In edit mode a tap opens the dialog prefilled with that entry, so its OK updates
            // instead of adding.
            showDialog(list, map, type);
        }
    }

    /**
     * Builds the grade/class form in a DiyDialog whose layout id is passed in the arguments
     * bundle; the form's views are found and wired in the getView callback.
     */
    private void showDialog(List list, Map map, int type) {
        try {
            final DiyDialog diyDialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_collegenjbj);
            diyDialog.setArguments(bundle);
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View v, DiyDialog diyDialog) {
                    BaseTextView dialog_collegenjbj_title = v.findViewById(R.id.dialog_collegenjbj_title);
                    BaseEditText dialog_collegenjbj_name = v.findViewById(R.id.dialog_collegenjbj_name);
                    BaseEditText dialog_collegenjbj_xuhao = v.findViewById(R.id.dialog_collegenjbj_xuhao);
                    BaseTextView dialog_collegenjbj_quxiao = v.findViewById(R.id.dialog_collegenjbj_quxiao);
                    BaseTextView dialog_collegenjbj_ok = v.findViewById(R.id.dialog_collegenjbj_ok);


                    if (type == 1) {
                        dialog_collegenjbj_title.setText("年级");
                    } else if (type == 2) {
                        dialog_collegenjbj_title.setText("班级");
                    }
                    // With an entry the form shows its name and sort; without one the sort field
                    // gets the highest existing sort plus one from getMaxValue.
                    if (map != null) {
                        dialog_collegenjbj_name.setText("" + map.get("name"));
                        dialog_collegenjbj_xuhao.setText("" + map.get("sort"));
                    } else {
                        dialog_collegenjbj_xuhao.setText(getMaxValue(list));
                    }
                    dialog_collegenjbj_quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            inputManager.hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                    // update dismisses the dialog only after the server accepts the change, so a
                    // rejected save keeps the form open with its input.
                    dialog_collegenjbj_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String name = dialog_collegenjbj_name.getText().toString();
                            String code = dialog_collegenjbj_xuhao.getText().toString();
                            update(map, list, diyDialog, name, code, type);
                            inputManager.hideSoftInput(100);
                        }
                    });
                }
            });
            // Back presses and outside taps don't close the dialog; the cancel button dismisses
            // it.
            diyDialog.setCancelable(false);
            diyDialog.show(getSupportFragmentManager(), "");
            // Runs the pending show transaction now, so getDialog() returns the created dialog
            // before its dim amount is set.
            getSupportFragmentManager().executePendingTransactions();
            diyDialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
        }
    }

    /**
     * Suggests the next number: the highest "sort" plus one. Example: sorts 3, 7 and 5 give "8". An
     * empty list gives "0", and an unparsable top value gives "1000".
     */
    private String getMaxValue(List list) {
        if (list.size() == 0) {
            return "0";
        } else {
            // Sorts a copy made by a JSON round trip, so the displayed list keeps its order.
            List tmpList = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(list));
            Collections.sort(tmpList, new Comparator<Map>() {
                @Override
                public int compare(Map map, Map t1) {
                    // A sort that fails to parse counts as 0; if the first parse fails the second
                    // is skipped, and both stay 0.
                    int p1 = 0, p2 = 0;
                    try {
                        p1 = Integer.parseInt("" + map.get("sort"));
                        p2 = Integer.parseInt("" + t1.get("sort"));
                    } catch (Exception e) {
                    }
                    // Descending order, so index 0 holds the highest "sort".
                    return p2 - p1;
                }
            });
            Map t = (Map) tmpList.get(0);
            int max = 1000;
            try {
                max = Integer.parseInt("" + t.get("sort")) + 1;
            } catch (Exception e) {
            }
            return "" + max;
        }
    }

    /**
     * The data parameter is the entry being edited, or null when adding; it shadows the college
     * field, which the body reaches as this.data.
     */
    private void update(Map data, List list, DiyDialog diyDialog, String name, String code, int type) {
        Map params = new HashMap();
        // A name that formats to an empty string stops here with a toast and no request.
        if ("".equals(StringUtil.formatNullTo_(name))) {
            ToastUtil.showToast("数据不能为空");
            return;
        }
        params.put("name", name);
        params.put("sort", code);
        // Without a college record, collegeId is read from spUtil under "collegeId", defaulting to
        // an empty string.
        if (this.data != null) {
            params.put("collegeId", "" + this.data.get("id"));
        } else {
            params.put("collegeId", spUtil.getValue("collegeId", ""));
        }
        String url = null;
        Map postInfo = askServer.getPostInfo();
        if (this.data != null) {
            postInfo.put("collegeId", "" + this.data.get("id"));
        }
        // A null entry means add; otherwise its id is sent and the update endpoint is used. Both
        // branches send model 1 for grades and 2 for classes.
        if (data == null) {
            url = "/app/education/config/addConfigForGradeAndClass";
            if (type == 1) {
                postInfo.put("model", "1");
            } else if (type == 2) {
                postInfo.put("model", "2");
            }
        } else {
            params.put("id", "" + data.get("id"));
            url = "/app/education/config/updateConfigForGradeAndClass";
            if (type == 1) {
                postInfo.put("model", "1");
            } else if (type == 2) {
                postInfo.put("model", "2");
            }
        }
        // postInfo ends up holding the shared post info plus collegeId, model and the form fields.
        postInfo.putAll(params);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, params, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity aresult = (ApiResultEntity) result;
                if (aresult.getCode() == 200) {
                    // On success both lists are reloaded from the server rather than patched
                    // locally, then the keyboard is hidden and the dialog closed.
                    getData();
                    inputManager.hideSoftInput(300);
                    diyDialog.dismiss();
                } else {
                    apiNotDone(aresult);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }
}
