/*
 * Shows a paged list of personnel filtered by the structure categories and unit type passed in the
 * Intent. initData builds and sends each request, and refresh and load-more call it again with a
 * null Bundle after changing the inherited page field. The reply's "list" entry is turned into
 * typed rows, which replace the adapter contents on page 1 and are appended on any later page.
 */
package com.pribetro.school.view.person_mag;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.databinding.ActivityPersonnelBinding;
import com.pribetro.school.util.ObjectUtil;
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.view.basic_data.adapter.AdapterPersonnel;
import com.pribetro.school.view.basic_data.rep.PersonnelRep;

import java.util.List;
import java.util.Map;

public class ActivityPersonnel extends BaseActivity {
    private ActivityPersonnelBinding binding;
    private AdapterPersonnel adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding= DataBindingUtil.setContentView(this, R.layout.activity_personnel);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setTitleHeader("人力资源结构",showCollageName());
        binding.brvList.setLayoutManager(new LinearLayoutManager(this));

        adapter=new AdapterPersonnel();
        binding.brvList.setAdapter(adapter);

        // The inherited refreshLoadmoreLayout is assigned here because bindListener and the
        // response callback use it.
        refreshLoadmoreLayout=findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(refreshLayout -> refresh());
        refreshLoadmoreLayout.setOnLoadMoreListener(refreshLayout -> loadMore());
    }

    /**
     * Resets paging to page 1, then calls initData to build the request again from the Intent.
     */
    private void refresh(){
        isRefresh=true;
        page=1;
        initData(null);
    }

    private void loadMore(){
        // Only page changes here; isRefresh is left as it was, because the response callback
        // decides between replace and append by checking page == 1.
        page++;
        initData(null);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The Intent is read again on every page request, so filters stay fixed for as long as the
        // screen is open.
        String ageStructure = getIntent().getStringExtra("ageStructure");
        String jobTitleStructure = getIntent().getStringExtra("jobTitleStructure");
        String educationStructure = getIntent().getStringExtra("educationStructure");
        String politicalStructure = getIntent().getStringExtra("politicalStructure");

        String unitType=getIntent().getStringExtra("unitType");

        Map<String, Object> map = askServer.getPostInfo();
        // unitType is always put in the map, while each structure filter is added only when
        // StrUtil reports it non-empty.
        map.put("unitType",unitType);
        if (!StrUtil.isEmpty(ageStructure)) { map.put("ageStructure", getIntent().getStringExtra("ageStructure")); }
        if (!StrUtil.isEmpty(jobTitleStructure)) { map.put("jobTitleStructure", getIntent().getStringExtra("jobTitleStructure"));}
        if (!StrUtil.isEmpty(educationStructure)) { map.put("educationStructure", getIntent().getStringExtra("educationStructure"));}
        if (!StrUtil.isEmpty(politicalStructure)) { map.put("politicalStructure", getIntent().getStringExtra("politicalStructure"));}

        map.put("pageNum", page);
        map.put("pageSize", pageSize);
        String url="/app/hrs/getMemberList";

        requestGetData(map, url, result -> {
            // The result is cast to a map, and its "list" entry is written back to JSON and parsed
            // again, turning untyped map entries into PersonnelRep objects.
            Map<String, Object> stringObjectMap = ObjectUtil.castMap(result, String.class, Object.class);
            Gson gson = new Gson();
            String strJson = gson.toJson(stringObjectMap.get("list"));
            List<PersonnelRep> listBean = gson.fromJson(strJson, new TypeToken<List<PersonnelRep>>() {}.getType());
            // Page 1 replaces the rows and any later page appends, so a refresh must reset page
            // before this point.
            if (page == 1) {
                adapter.setData(listBean);
            } else {
                adapter.addData(listBean);
            }
            // Both indicators are finished after each successful reply, guarded in case the layout
            // lookup found no view.
            if (refreshLoadmoreLayout != null) {
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        });

    }
}
