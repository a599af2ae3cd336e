/*
 * A two-pane editor: the left list holds faculties returned by getUniversityFaculty for the
 * specialtyType given through setType, and the right list holds the subjects of the selected
 * faculty. Each time the fragment becomes visible, autoRefresh runs getData, which reloads the
 * menu and fills the detail pane from the entry at the saved position. Tapping a menu entry moves
 * position and facultyId and swaps the detail rows. Adding through a dialog uses facultyId, and
 * swipe-deleting uses the subject's id; on success both reload everything through getData, so the
 * saved position decides which faculty is shown again.
 */
package com.pribetro.school.view.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterProfessionalCoureseMenu;
import com.pribetro.school.adapter.AdapterProfessionalCourses;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.pickerview.OnItemClickListener;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentProfessionalCourses extends BaseFragment implements OnItemClickListener {

    private BaseRecyclerView brv_menu;
    private BaseSwipRecyclerView brv_detail;
    private BaseTextView activity_setting_ywfw_add;

    private List listMenu;
    private List listDetail;
    private AdapterProfessionalCoureseMenu adapterSettingYwfwMenu;
    private AdapterProfessionalCourses adapterSettingYwfwDetail;
    /**
     * Index of the selected menu entry. It is kept across reloads, so after an add or a delete the
     * same faculty's subjects are shown again; only pull-to-refresh sets it back to 0.
     */
    private int position = 0;
    /**
     * Sent as specialtyType. setType must be called before the fragment first becomes visible for
     * the first load to use it; otherwise the value 0 is sent.
     */
    private int type = 0;

    private String facultyId;//当前专业id

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_professional_courses, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        brv_menu = (BaseRecyclerView) mView.findViewById(R.id.brv_menu);
        brv_menu.setLayoutManager(new LinearLayoutManager(activity));
        brv_detail = (BaseSwipRecyclerView) mView.findViewById(R.id.brv_detail);
        brv_detail.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
        activity_setting_ywfw_add = (BaseTextView) mView.findViewById(R.id.activity_setting_ywfw_add);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_setting_ywfw_add, true);
        // The swiped row index in brv_detail is passed to del, which reads the same index from
        // listDetail.
        SwipeRvHelper.setDel(activity, brv_detail, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int position) {
                del(position);
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                // Pull-to-refresh resets the selection to the first faculty, while add and del
                // call getData directly and so keep the current position.
                position = 0;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        listMenu = new ArrayList();
        adapterSettingYwfwMenu = new AdapterProfessionalCoureseMenu(activity, listMenu);
        adapterSettingYwfwMenu.setOnItemClickListener(this);
        brv_menu.setAdapter(adapterSettingYwfwMenu);
        listDetail = new ArrayList();
        adapterSettingYwfwDetail = new AdapterProfessionalCourses(activity, listDetail);
        brv_detail.setAdapter(adapterSettingYwfwDetail);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloading on every visibility change also goes through the refresh listener, so coming
        // back to this fragment selects the first faculty again.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData() {
        Map<String, Object> postMap = new HashMap<>();
        postMap.putAll(askServer.getPostInfo());
        postMap.put("specialtyType", type);
        requestGetData(postMap, "/timetable/teachroom/getUniversityFaculty", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                // A null result leaves both panes and facultyId as they were.
                if (list == null) return;
                listMenu.clear();
                listMenu.addAll(list);
                adapterSettingYwfwMenu.notifyDataSetChanged();
                // Only the entry at the saved position is used. If the menu shrinks so that
                // position is past the end (for example 3 entries with position 4), nothing
                // matches, and facultyId and the detail rows keep their earlier values.
                for (int i = 0; i < listMenu.size(); i++) {
                    if (i == position) {
                        Map<String, Object> map = objToMap(list.get(i));
                        // facultyId comes from the selected entry's dictionaryId; add() sends it
                        // as the faculty the new subject belongs to.
                        facultyId = StringUtil.formatNullTo_(map.get("dictionaryId"));
                        map.put("c", true);
                        adapterSettingYwfwMenu.notifyDataSetChanged();
                        listDetail.clear();
                        // The detail pane is replaced with the subjects nested inside the selected
                        // faculty entry, so no separate request is made for them.
                        listDetail.addAll(objToList(map.get("subjects")));
                        adapterSettingYwfwDetail.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_setting_ywfw_add:
                add();
                break;
        }
    }

    private void add() {
        // No faculty has been loaded or selected yet, so there is nothing to attach a course to;
        // the user is told to add a major first.
        if (facultyId == null || "".equals(facultyId)) {
            ToastUtil.showToast("请先添加专业");
            return;
        }
        final View layout = LayoutInflater.from(activity).inflate(R.layout.item_edittext, null);
        final BaseEditText baseEditText = layout.findViewById(R.id.bet_text);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("请输入课程名称")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A blank or whitespace-only name is rejected with a toast; the dialog
                        // still closes after the positive button, so the user has to open it
                        // again.
                        if ("".equals(baseEditText.getText().toString().trim())) {
                            ToastUtil.showToast("请输入课程名称");
                            return;
                        }
                        Map<String, String> postMap = askServer.getPostInfo();
                        postMap.put("facultyId", facultyId);
                        postMap.put("subjectName", baseEditText.getText().toString().trim());
                        requestPostData(postMap, postMap, "/timetable/teachroom/addFacultySubject", new RequestData() {
                            @Override
                            public void onObject(Object o) {
                                // On success the whole menu is reloaded; position is unchanged, so
                                // the current faculty's subject list is refreshed with the new
                                // entry.
                                getData();
                                ToastUtil.showToast("添加成功");
                            }
                        });
                    }
                }).create();
        dialog.show();
    }

    private void del(int index) {
        Map postMap = askServer.getPostInfo();
        // The server id of the subject at the swiped index is sent; the row is not removed locally
        // but through the getData reload below.
        postMap.put("id", objToMap(listDetail.get(index)).get("id"));
        requestDeleteData(postMap, "/timetable/teachroom/deleteFacultySubject", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("删除成功");
                getData();
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Selecting an entry updates facultyId and position, so later reloads and adds apply to
        // this faculty.
        Map<String, Object> map = objToMap(listMenu.get(position));
        facultyId = StringUtil.formatNullTo_(map.get("dictionaryId"));
        this.position = position;
        List list = (List) map.get("subjects");
        // An entry without a subjects list returns here before the detail pane is cleared.
        if (list == null) return;
        listDetail.clear();
        listDetail.addAll(list);
        adapterSettingYwfwDetail.notifyDataSetChanged();
    }
}
