/*
 * Shows people already chosen, which arrive through DataTransfer rather than the intent, and lets
 * the user add more. The "添加" button opens ActivitySelectMechanismPeople for a result, and its
 * picks come back through DataTransfer to be appended and de-duplicated. Pressing back writes the
 * current list into DataTransfer under "list" with type 1 and returns RESULT_OK. The caller must
 * therefore read DataTransfer, not the result intent.
 */
package com.pribetro.school.view.yunping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.yunping.adapter.SelectYPAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**已选人员
 */
public class SelectedPersonActivity extends BaseActivity {

    private SelectYPAdapter mSelectYPAdapter;
    private BaseSwipRecyclerView mRcycler;
    private List<HashMap> mListData = new ArrayList<HashMap>();
    private BaseTextView btv_save;
    private BaseTextView type_bt;
    private ImageView back;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selected_person);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("已选择人员", showCollageName());
        mRcycler = (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
        btv_save = (BaseTextView) findViewById(R.id.btv_save);
        btv_save.setVisibility(View.VISIBLE);
        btv_save.setText("添加");
        back = (ImageView) findViewById(R.id.iv_back);
        Map data = (Map) DataTransfer.getData();
        // Without handed-over data the method stops before the list and adapter are set up.
        if (data == null ) return;
        // mListData becomes the caller's own list object, so additions and removals here change
        // the list the caller passed in.
        mListData = (List<HashMap>) data.get("list");

        mSelectYPAdapter = new SelectYPAdapter(R.layout.item_person_seleted, mListData,SelectedPersonActivity.this);
        mSelectYPAdapter.setType(2);
        mRcycler.setLayoutManager(new LinearLayoutManager(this));
        mRcycler.setAdapter(mSelectYPAdapter);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        btv_save.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if( viewId== R.id.btv_save){
            Intent intent = new Intent();
            intent.setClass(SelectedPersonActivity.this, ActivitySelectMechanismPeople.class);
            // Request code 1 is the value onActivityResult checks before picking up the people
            // chosen there.
            intent.putExtra("type", 6);
            intent.putExtra("isUser", 1);
            startActivityForResult(intent, 1);
        }else if(viewId== R.id.iv_back){
            Map map = new HashMap();
            // The result carries no intent extras; the list travels in DataTransfer together with
            // type 1.
            map.put("type", 1);
            map.put("list", mListData);
            DataTransfer.setData(map);
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            Map map = (Map) DataTransfer.getData();
            if (map == null) return;
            List<HashMap> list = (List<HashMap>) map.get("list");
            // A missing or empty selection leaves the current list untouched.
            if(list==null||list.size()==0)return;
            mListData.addAll(list);
            // New picks are appended after the existing ones, so removeDuplicate keeps the earlier
            // entry of anyone picked twice.
            mListData = removeDuplicate(mListData);
            mSelectYPAdapter.replaceData(mListData);
        }
    }

    /**
     * 去除重复元素
     *
     * @param list
     */
    public List removeDuplicate(List list) {
        // Works in place on the given list and returns that same list. For each index i, the inner
        // loop walks from the end down to i+1 and removes later elements equal to the one at i, so
        // first occurrences stay in their order; for HashMap rows, equal means the same key-value
        // pairs. Example: [A,B,A,C,B] loses the A at index 2 when i is 0, then the last B when i
        // is 1, leaving [A,B,C]. Walking j downward means a removal never shifts an element that
        // is still to be checked. The cost grows with the square of the size.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
        return list;
    }
}
