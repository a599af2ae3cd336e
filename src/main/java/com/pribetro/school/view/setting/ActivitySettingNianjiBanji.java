/*
 * Loads a unit's three-level tree of years, grades and classes from the server and shows each
 * level in its own swipeable list: picking a year fills the grade list, and picking a grade fills
 * the class list. The grade and class lists are the lists inside the selected year and grade maps,
 * so selection flags under key "c" and removals through them change the loaded tree. With canEdit,
 * a title-bar button toggles an edit mode with add and rename dialogs, and swipes delete rows;
 * each successful add or rename reloads the tree through getData. With returnData, tapping a class
 * returns the selected grade and class.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterSettingNjBj;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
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

// 单位设置-年级班级

public class ActivitySettingNianjiBanji extends BaseActivity {
    private BaseTextView activity_setting_njbj_addnf;
    private BaseTextView activity_setting_njbj_addbj;
    private BaseSwipRecyclerView activity_setting_njbj_nfrv;
    private BaseSwipRecyclerView activity_setting_njbj_njrv;
    private BaseSwipRecyclerView activity_setting_njbj_bjrv;

    /**
     * Parsed from the "data" intent extra. Its "id" becomes collegeId in every request, and its
     * "unitType" overrides the stored unit type in update. When it is null, requests carry no
     * collegeId.
     */
    private Map data;
    /**
     * Years as returned by the server. Each entry is a map that may carry a "gradelist" of grade
     * maps, and each grade map may carry a "classlist".
     */
    private List list_nf;
    /**
     * Grades of the selected year. After a year is tapped, this is that year's own gradelist
     * object, not a copy.
     */
    private List list_nj;
    /**
     * Classes of the selected grade. After a grade is tapped, this is that grade's own classlist,
     * so removing from it edits the tree.
     */
    private List list_bj;

    private AdapterSettingNjBj adapterSettingNjBj_nf;
    private AdapterSettingNjBj adapterSettingNjBj_nj;
    private AdapterSettingNjBj adapterSettingNjBj_bj;
    private RelativeLayout back;
    private RelativeLayout right;
    private TextView rightTv;


    /**
     * Read from the intent. It shows the title-bar edit button and makes swipes call del.
     */
    private boolean canEdit = false;

    /**
     * Read from the intent. When true, tapping a class finishes the screen with the chosen grade
     * and class as the result.
     */
    private boolean returnData = false;

    // 0 选择模式 1 编辑模式
    private int mode = 0;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_njbj);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_setting_njbj_addnf = findViewById(R.id.activity_setting_njbj_addnf);
        activity_setting_njbj_addbj = findViewById(R.id.activity_setting_njbj_addbj);

        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        rightTv = findViewById(R.id.ui_header_titleBar_rightTv);


        activity_setting_njbj_nfrv = findViewById(R.id.activity_setting_njbj_nfrv);
        activity_setting_njbj_nfrv.setLayoutManager(new LinearLayoutManager(activity));

        activity_setting_njbj_njrv = findViewById(R.id.activity_setting_njbj_njrv);
        activity_setting_njbj_njrv.setLayoutManager(new LinearLayoutManager(activity));

        activity_setting_njbj_bjrv = findViewById(R.id.activity_setting_njbj_bjrv);
        activity_setting_njbj_bjrv.setLayoutManager(new LinearLayoutManager(activity));


    }

    @Override
    protected void bindListener(Bundle parms) {
        // Back and the edit button are always wired, but the edit button is only visible when
        // canEdit is set.
        setClickListener(back, true);
        setClickListener(right, true);

        setClickListener(activity_setting_njbj_addnf, true);
        setClickListener(activity_setting_njbj_addbj, true);
    }

    @Override
    protected void setFieldData(Bundle parms) {

    }

    @Override
    protected void initData(Bundle parms) {
        // The extras are read before any list or swipe handler is built, because
        // setPageStyleByType depends on canEdit.
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        canEdit = getIntent().getBooleanExtra("canEdit",false);
        returnData = getIntent().getBooleanExtra("returnData",false);

        // Each level starts empty with its own adapter. setType receives the same level number (1
        // year, 2 grade, 3 class) that del, showDialog and handleItemClick use.
        list_nf = new ArrayList<>();
        adapterSettingNjBj_nf = new AdapterSettingNjBj(activity, list_nf);
        adapterSettingNjBj_nf.setType(1);

        list_nj = new ArrayList<>();
        adapterSettingNjBj_nj = new AdapterSettingNjBj(activity, list_nj);
        adapterSettingNjBj_nj.setType(2);

        list_bj = new ArrayList<>();
        adapterSettingNjBj_bj = new AdapterSettingNjBj(activity, list_bj);
        adapterSettingNjBj_bj.setType(3);

        setPageStyleByType();

        activity_setting_njbj_nfrv.setAdapter(adapterSettingNjBj_nf);
        activity_setting_njbj_njrv.setAdapter(adapterSettingNjBj_nj);
        activity_setting_njbj_bjrv.setAdapter(adapterSettingNjBj_bj);

        // Loading starts only after the adapters are attached, since setData notifies them.
        getData();
    }

    /**
     * With canEdit, a swipe on each list calls del with that list's level. Otherwise each list
     * still gets a listener, but it ignores the swipe, and the hidden edit button keeps mode at 0.
     */
    private void setPageStyleByType() {
        if (canEdit) {
            right.setVisibility(View.VISIBLE);
            SwipeRvHelper.setDel(activity, activity_setting_njbj_nfrv, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                    del(1, posi);
                }
            });

            SwipeRvHelper.setDel(activity, activity_setting_njbj_njrv, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                    del(2, posi);
                }
            });

            SwipeRvHelper.setDel(activity, activity_setting_njbj_bjrv, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                    del(3, posi);
                }
            });
        } else {
            right.setVisibility(View.GONE);
            SwipeRvHelper.setDel(activity, activity_setting_njbj_nfrv, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                }
            });

            SwipeRvHelper.setDel(activity, activity_setting_njbj_njrv, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                }
            });

            SwipeRvHelper.setDel(activity, activity_setting_njbj_bjrv, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                }
            });
        }
    }

    /**
     * Requests the whole tree for the unit and hands the body to setData. It runs on start and
     * after each successful add or rename, so any earlier selection is discarded.
     */
    private void getData() {
        showLoading();


        Map<String, String> extra = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        // The common post fields from askServer go in first, and collegeId is added on top.
        // data.get("id") + "" yields the text "null" if the map has no id.
        params.putAll(askServer.getPostInfo());

        if (data != null) {
            params.put("collegeId", data.get("id") + "");
        }
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/education/config/getConfigForGradeAndClass", extra, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResult = (ApiResultEntity) result;
                if (apiResult.getCode() == 200) {
                    // Only code 200 refreshes the lists. Any other code goes to apiNotDone, and
                    // the lists stay as they were.
                    List list = objToList(apiResult.getBody());
                    setData(list);
                } else {
                    apiNotDone(apiResult);
                }
            }

            @Override
            public void complete() {
                // Closes the loading indicator opened at the start of getData.
                stopLoading();
            }
        }, 0);
    }

    /**
     * Marks every year, grade and class as unselected before display. This ensures that the later
     * (boolean) casts of "c" in getNianJiMap and update always find a value; a map without "c"
     * would unbox null and throw.
     */
    private void setData(List list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Map nf = (Map) list.get(i);
            List<Map> rysjfylist = (List<Map>) nf.get("gradelist");
            nf.put("c", false);
            if (rysjfylist != null) {
                for (int j = 0; j < rysjfylist.size(); j++) {
                    Map nj = rysjfylist.get(j);
                    List bjList = (List) nj.get("classlist");
                    nj.put("c", false);
                    if (bjList != null) {
                        for (int k = 0; k < bjList.size(); k++) {
                            Map bj = (Map) bjList.get(k);
                            bj.put("c", false);
                        }
                    }
                }
            }
        }

        // Only the year list is refilled. The grade and class lists are emptied, and the class
        // list is hidden until the user picks again.
        list_nf.clear();
        list_nf.addAll(list);
        adapterSettingNjBj_nf.notifyDataSetChanged();
        list_nj.clear();
        adapterSettingNjBj_nj.notifyDataSetChanged();
        list_bj.clear();
        adapterSettingNjBj_bj.notifyDataSetChanged();
        activity_setting_njbj_bjrv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                // Toggles between selection (0) and edit (1). Edit mode shows the two add buttons
                // and relabels the button as cancel. The loaded data and the current selection are
                // kept either way.
                if (mode == 0) {
                    mode = 1;
                    rightTv.setText("取消");
                    activity_setting_njbj_addnf.setVisibility(View.VISIBLE);
                    activity_setting_njbj_addbj.setVisibility(View.VISIBLE);
                } else if (mode == 1) {
                    mode = 0;
                    rightTv.setText("编辑");
                    activity_setting_njbj_addnf.setVisibility(View.GONE);
                    activity_setting_njbj_addbj.setVisibility(View.GONE);
                }
                break;

            // Adding a year uses level 1 and addType 1. Adding a class uses level 3 and addType 2,
            // which requires a grade to be selected already.
            case R.id.activity_setting_njbj_addnf:
                showDialog(list_nf, null, 1, 1);
                break;
            case R.id.activity_setting_njbj_addbj:
                showDialog(list_bj, null, 3, 2);
                break;

        }
    }

    /**
     * Deletes the row swiped at position posi. Grades (type 2) are refused with a toast before any
     * request. Years send type 0 and classes send type 1, along with the row id.
     */
    private void del(int type, int posi) {
        Map map = null;
        if (type == 1) {

            map = (Map) list_nf.get(posi);
        } else if (type == 2) {

            ToastUtil.showToast("年级不可删除");
            return;

        } else if (type == 3) {
            map = (Map) list_bj.get(posi);
        }
        // Held in a final local so the anonymous callback can reach the same row object after the
        // request returns.
        final Map item = map;

        Map<String, String> extra = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.putAll(askServer.getPostInfo());

        if (data != null) {
            params.put("collegeId", data.get("id") + "");
        }

        params.put("id", map.get("id") + "");


        if (type == 1) {
            params.put("type", 0);//0年份 //1班级
        } else if (type == 2) {

        } else if (type == 3) {
            params.put("type", 1);//0年份 //1班级
        }
        // No loading indicator is shown for a delete, so complete() below has nothing to close.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/education/config/deleteConfigForGradeAndClass", extra, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResult = (ApiResultEntity) result;
                if (apiResult.getCode() == 200) {

                    if (type == 1) {
                        // Removes the swiped row wherever it is by then. list_bj is the selected
                        // grade's classlist, so the tree itself loses the entry.
                        list_nf.remove(item);
                        adapterSettingNjBj_nf.notifyDataSetChanged();
                    } else if (type == 2) {

                    } else if (type == 3) {
                        list_bj.remove(item);
                        adapterSettingNjBj_bj.notifyDataSetChanged();
                    }
                } else {
                    apiNotDone(apiResult);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    /**
     * Handles a tapped row of level type. In edit mode it opens the dialog prefilled from map with
     * addType 0, which update treats as a rename. In selection mode it falls through to
     * handleItemClick. Any other mode value ignores the tap.
     */
    public void onItemClick(List list, Map map, int type) {
        if (mode == 1) {
            showDialog(list, map, type, 0);
            return;
        } else if (mode == 0) {

        } else {
            return;
        }

        handleItemClick(list, map, type);
    }

    private void handleItemClick(List list, Map map, int type) {
        if (type == 1) {
            // Only the tapped index is flagged: with three years and the second one tapped, "c"
            // becomes false, true, false. indexOf compares with equals, so if two maps are equal,
            // the first one is flagged.
            int posi = list.indexOf(map);
            for (int i = 0; i < list.size(); i++) {
                Map nf = (Map) list.get(i);
                if (posi == i) {
                    nf.put("c", true);
                } else {
                    nf.put("c", false);
                }
            }
            adapterSettingNjBj_nf.notifyDataSetChanged();
            // If the year has no gradelist, an empty grade list is shown and the classes are hidden.
            List<Map> rysjfylist = (List<Map>) map.get("gradelist");

            if (rysjfylist == null) {
                rysjfylist = new ArrayList<>();
            }
            // Grade flags are cleared so that no grade from an earlier visit to this year stays
            // selected.
            for (int i = 0; i < rysjfylist.size(); i++) {
                Map nj = rysjfylist.get(i);
                nj.put("c", false);
            }
            // list_nj now points at the year's own gradelist. A new adapter is built and attached,
            // because the old adapter still holds the previous list.
            list_nj = rysjfylist;
            adapterSettingNjBj_nj = new AdapterSettingNjBj(activity, list_nj);
            adapterSettingNjBj_nj.setType(2);
            activity_setting_njbj_njrv.setAdapter(adapterSettingNjBj_nj);
            // Classes stay hidden until a grade is tapped.
            activity_setting_njbj_bjrv.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            int posi = list.indexOf(map);
            for (int i = 0; i < list.size(); i++) {
                Map nj = (Map) list.get(i);

                if (posi == i) {
                    nj.put("c", true);
                } else {
                    nj.put("c", false);
                }

            }
            adapterSettingNjBj_nj.notifyDataSetChanged();
            List<Map> bjList = (List<Map>) map.get("classlist");

            // A grade without a classlist hides the class list and returns before the class
            // adapter is touched.
            if (bjList == null) {
                activity_setting_njbj_bjrv.setVisibility(View.INVISIBLE);
                return;
            }
            // As with grades, list_bj becomes the grade's own classlist, so a later class deletion
            // removes it from the tree.
            list_bj = bjList;
            adapterSettingNjBj_bj = new AdapterSettingNjBj(activity, list_bj);
            adapterSettingNjBj_bj.setType(3);
            activity_setting_njbj_bjrv.setAdapter(adapterSettingNjBj_bj);
            activity_setting_njbj_bjrv.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            // Only when the caller asked for a result; otherwise tapping a class does nothing.
            if (returnData) {
                // The grade comes from the "c" flags, not from list_nj. It is null when no grade
                // of the selected year is flagged, and then the hint is shown instead of
                // returning.
                Map nf = getNianJiMap();
                if (nf == null || map == null) {
                    ToastUtil.showToast("请先选择年级和班级");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("nj", JsonHelper.getInstance().mapToJson(nf));
                intent.putExtra("bj", JsonHelper.getInstance().mapToJson(map));
                // The caller receives "nj" and "bj" as JSON strings.
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    /**
     * Scans for the flagged year and returns its flagged grade. If several grades carry "c" true,
     * the last one wins. It returns null when nothing is flagged or the flagged year has no
     * gradelist.
     */
    private Map getNianJiMap() {
        Map nj = null;
        for (int i = 0; i < list_nf.size(); i++) {
            Map map = (Map) list_nf.get(i);
            boolean c = (boolean) map.get("c");
            if (c) {

                List<Map> njList = (List<Map>) map.get("gradelist");
                if (njList == null) {
                    continue;
                }
                for (int j = 0; j < njList.size(); j++) {
                    Map grade = njList.get(j);
                    boolean gradeChecked = (boolean) grade.get("c");
                    if (gradeChecked) {
                        nj = grade;
                    }
                }
            }
        }
        return nj;
    }

    /**
     * @param type    编辑的类型 1年份 2年级 3班级
     * @param addType 添加的类型 0编辑 1年份 2班级
     */
    private void showDialog(List list, Map map, int type, int addType) {
        // Builds the name dialog from dialog_njbj. A null map means adding; otherwise the name
        // field is prefilled for a rename. The order field is hidden, but its text is still read
        // and passed to update.
        try {
            DiyDialog diyDialog = new DiyDialog();

            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_njbj);
            diyDialog.setArguments(bundle);

            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View rootView, DiyDialog dialog) {

                    BaseTextView dialog_njbj_title = (BaseTextView) rootView.findViewById(R.id.dialog_njbj_title);
                    BaseEditText dialog_njbj_name = (BaseEditText) rootView.findViewById(R.id.dialog_njbj_name);

                    BaseEditText dialog_njbj_xuhao = (BaseEditText) rootView.findViewById(R.id.dialog_njbj_xuhao);
                    dialog_njbj_xuhao.setVisibility(View.GONE);

                    BaseTextView dialog_njbj_quxiao = (BaseTextView) rootView.findViewById(R.id.dialog_njbj_quxiao);
                    BaseTextView dialog_njbj_ok = (BaseTextView) rootView.findViewById(R.id.dialog_njbj_ok);

                    if (type == 1) {
                        dialog_njbj_title.setText("年份");
                    } else if (type == 2) {
                        dialog_njbj_title.setText("年级");
                    } else if (type == 3) {
                        dialog_njbj_title.setText("班级");
                    }

                    if (map != null) {
                        // Values are turned into strings, so a map without "name" shows the text
                        // "null".
                        dialog_njbj_name.setText(map.get("name") + "");
                        dialog_njbj_xuhao.setText(map.get("num") + "");
                    }

                    //取消
                    dialog_njbj_quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inputManager.hideSoftInput(100);
                            dialog.dismiss();
                        }
                    });

                    //确定
                    dialog_njbj_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm sends the typed name through update and then closes the
                            // dialog without waiting for the server's reply.
                            String name = dialog_njbj_name.getText().toString();
                            String xuhao = dialog_njbj_xuhao.getText().toString();

                            update(map, dialog, name, xuhao, type, addType);

                            inputManager.hideSoftInput(100);
                            dialog.dismiss();
                        }
                    });
                }
            });
            //点击dialog外部不消失
            diyDialog.setCancelable(false);
            // show commits a fragment transaction. Running pending transactions at once lets
            // getDialog return the created dialog, so its dim amount can be set.
            diyDialog.show(getSupportFragmentManager(), "");
            getSupportFragmentManager().executePendingTransactions();
            diyDialog.getDialog().getWindow().setDimAmount(0.5F); //设置背景色的透明度

        } catch (Exception e) {
        }
    }

    /**
     * 根据单位类型获取添加时的 type 值
     *
     * @param type   单位类型
     * @param isTerm 是否为添加年份
     * @return 返回对应的 typeValue 字符串，未知单位类型返回空串
     */
    private String getTypeValueByUnitType(String type, boolean isTerm) {
        // Maps unit type and level to the type code sent when adding. Unit "2" gives "3" for a
        // year and "4" for a class; unit "3" gives "1" and "2". Other units give an empty string,
        // which update never reaches because it rejects them first.
        String typeValue = "";
        switch (type) {
            case "2":
                if (isTerm) {
                    typeValue = "3";
                } else {

                    typeValue = "4";
                }
                break;
            case "3":
                if (isTerm) {
                    typeValue = "1";
                } else {
                    typeValue = "2";
                }
                break;
        }

        return typeValue;
    }

    /**
     * Sends either a rename (map present) or an add (map null) for the name entered in the dialog.
     */
    private void update(Map map, DiyDialog dialog, String name, String xuhao, int type, int addType) {
        Map<String, String> extra = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.putAll(askServer.getPostInfo());

        if (data != null) {
            params.put("collegeId", data.get("id") + "");
        }
        // The stored unitType is only a fallback: when data is present, its own unitType wins. A
        // missing key there becomes the text "null", which fails the check below.
        String unitType = spUtil.getValue("unitType", "");
        if (data != null) {
            unitType = data.get("unitType") + "";
        }
        if (!unitType.equals("2") && !unitType.equals("3")) {
            ToastUtil.showToast("单位类型错误");
            return;
        }

        // Add is the default endpoint; a non-null map switches the request to update.
        String url = "/app/education/config/addConfigForGradeAndClass";//地址

        if (map != null) {//编辑 更新
            url = "/app/education/config/updateConfigForGradeAndClass";//地址
            params.put("id", map.get("id") + "");
            params.put("name", name);
            // A rename sends model 1 for a year and model 2 for a class. A grade rename sends no
            // model.
            if (type == 1) {//年份model
                params.put("model", "1");
            } else if (type == 2) {
            } else if (type == 3) {//班级model
                params.put("model", "2");
            }

        } else {
            // For adds, name and parentId go into extra rather than params.
            extra.put("name", name);

            // parentId is the id of the flagged grade inside the flagged year, found the same way
            // as in getNianJiMap. It stays null when no grade is selected.
            String parentId = null;
            for (int i = 0; i < list_nf.size(); i++) {
                Map t = (Map) list_nf.get(i);
                if ((boolean) t.get("c")) {
                    List<Map> rysjfylist = (List<Map>) t.get("gradelist");
                    if (rysjfylist == null) {
                        continue;
                    }
                    for (int j = 0; j < rysjfylist.size(); j++) {
                        Map nj = rysjfylist.get(j);
                        if ((boolean) nj.get("c")) {
                            parentId = nj.get("id") + "";
                        }
                    }

                }
            }

            //添加
            //addType 添加的类型 1年份 2班级
            if (addType == 1) {//年份 无parentId
                // A year has no parent, so parentId is sent as null together with the year type
                // code. For example, unit "3" sends type "1".
                extra.put("parentId", null);

                params.put("type", getTypeValueByUnitType(unitType, true));

            } else if (addType == 2) {//班级 以所选年级为parentId
                // A class needs a selected grade; without one, no request is sent. With a grade
                // selected, unit "2" sends type "4".
                if (parentId == null) {
                    ToastUtil.showToast("请先选择年级");
                    return;
                }

                extra.put("parentId", parentId);
                params.put("type", getTypeValueByUnitType(unitType, false));

            }
        }


        // No loading indicator is shown here, so complete() below has nothing to close.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, extra, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResult = (ApiResultEntity) result;
                if (apiResult.getCode() == 200) {
                    // Reloads the tree so the new or renamed row appears. The reload also clears
                    // all selections and hides the class list.
                    getData();
                    dialog.dismiss();
                } else {
                    apiNotDone(apiResult);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);

    }


}
