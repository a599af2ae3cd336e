/*
 * Collects students for class division, shows them in a swipe-to-delete list with a male/female
 * tally, and hands them to the next step. Students come back from ActivityChoosingStudents
 * (request 1) through DataTransfer.getData(). They are merged into the current selection and
 * de-duplicated. A swipe removes one student and recounts. The next button stores the list in
 * DataTransfer under "data" and passes the checked radio label, the tally text and sessionName to
 * ActivityDivisionTwo (request 2). An OK result for any request other than 1 finishes this screen
 * with OK as well.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivityChoosingStudents;
import com.pribetro.school.view.student2.lx.adapter.AdapterDivision;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 描述：分班
 */
public class ActivityDivision extends BaseActivity {

    private BaseSwipRecyclerView brv_list;
    /**
     * Selected student entries, read as maps through objToMap. The adapter holds this same
     * instance, so it is only changed in place and each change is followed by a notify call.
     */
    private List list;
    private AdapterDivision adapter;
    private RadioGroup rg_type;
    private TextView tv_open_next;
    private TextView tv_open_setudent, tv_statistics;
    private TextView btv_header_title1;
    private ImageView iv_back;
    /**
     * Set during each merge to the sessionName of the last list entry, and forwarded to
     * ActivityDivisionTwo; null until the first merge.
     */
    private String sessionName;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_division);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rg_type = findViewById(R.id.rg_type);
        tv_open_next = findViewById(R.id.tv_open_next);
        tv_statistics = findViewById(R.id.tv_statistics);
        tv_open_setudent = findViewById(R.id.tv_open_setudent);
        iv_back = findViewById(R.id.iv_back);
        btv_header_title1 = findViewById(R.id.btv_header_title1);
        btv_header_title1.setText(spUtil.getValue("unitNameTwo", "") + "分班");

        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int layoutPosition) {
                // The row is removed before notifyItemRemoved so adapter positions stay in step.
                // The tally is then recounted over the whole list rather than adjusted.
                list.remove(layoutPosition);
                adapter.notifyItemRemoved(layoutPosition);
                int male = 0;
                int woman = 0;
                for (Object obj : list) {
                    // Only a sex value of "1" counts as female; every other value counts as male.
                    // For example, sexes "1", "0" and none give 1 female and 2 male.
                    if ("1".equals(StringUtil.formatNullTo_(objToMap(obj).get("sex"))))
                        woman++;
                    else male++;
                }
                tv_statistics.setText("已选择：" + list.size() + "人（男：" + male + "人，女：" + woman + "人）");
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_back, true);
        setClickListener(tv_open_next, true);
        setClickListener(tv_open_setudent, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        // The adapter gets the very list instance that every later update mutates.
        adapter = new AdapterDivision(activity, list);
        brv_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_open_next:
                // With no students selected, the next step is blocked with a toast.
                if (list.size() == 0) {
                    ToastUtil.showToast("请选择学生");
                    return;
                }
                // The student list travels through the shared DataTransfer slot "data", not the
                // Intent.
                DataTransfer.setList("data", list);
                // "fb" carries the trimmed label of the checked radio button, so this relies on
                // one button in rg_type being checked.
                intent.putExtra("fb", ((RadioButton) findViewById(rg_type.getCheckedRadioButtonId())).getText().toString().trim());
                // "tj" carries the tally line exactly as displayed, e.g. "已选择：3人（男：1人，女：2人）".
                intent.putExtra("tj", tv_statistics.getText().toString().trim());
                intent.putExtra("sessionName", sessionName);
                intent.setClass(activity, ActivityDivisionTwo.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_open_setudent:
                //选择学生
                intent.putExtra("isDivsion", 1);
                intent.setClass(activity, ActivityChoosingStudents.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so a cancelled picker leaves the selection as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The picker's answer is expected as a Map whose "list" entry holds the chosen
                // students; a missing map or an empty list changes nothing.
                Map dataMap = (Map) DataTransfer.getData();
                if (dataMap == null)
                    return;
                List list = objToList(dataMap.get("list"));
                if (list == null || list.size() == 0) {
                    return;
                }
                if (list != null) {
                    // New picks are appended, then distinct() drops entries equal under equals()
                    // to an earlier one and keeps first-seen order. Clearing and refilling keeps
                    // the adapter's instance. For example, [A,B] plus picked [B,C] becomes
                    // [A,B,C].
                    this.list.addAll(list);
                    List distinctList = objToList(this.list.stream().distinct().collect(Collectors.toList()));//去重操作
                    this.list.clear();
                    this.list.addAll(distinctList);
                    adapter.notifyDataSetChanged();
                    int male = 0;
                    int woman = 0;
                    for (Object obj : this.list) {
                        // Overwritten on every pass, so it ends as the last entry's value.
                        sessionName = StringUtil.formatNullTo_(objToMap(obj).get("sessionName"));
                        if ("1".equals(StringUtil.formatNullTo_(objToMap(obj).get("sex"))))
                            woman++;
                        else male++;
                    }
                    tv_statistics.setText("已选择：" + this.list.size() + "人（男：" + male + "人，女：" + woman + "人）");
                }
            } else {
                //点击下一步则退出此页面
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
