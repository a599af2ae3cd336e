/*
 * Shows a role-permission grid built only from local data, with no request and no listeners bound.
 * initData makes five role maps, each with a display name and an unselected "c" flag, and adds
 * that one list eleven times as the table's rows before attaching the adapter. The RecyclerView is
 * found by the id fragment_xtqx_wplb_rv inside the fragment_xtqx_jsgl layout.
 */
package com.pribetro.school.view.yihaopin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterXtqx_jsgl;
import com.pribetro.school.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentYHP_XTQX_jsgl extends BaseFragment {

    private RecyclerView fragment_xtqx_jsgl_rv;
    private List list;
    private AdapterXtqx_jsgl adapterXtqx_jsgl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_xtqx_jsgl, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The RecyclerView is looked up by the id fragment_xtqx_wplb_rv, so the layout must
        // contain a view with that id.
        fragment_xtqx_jsgl_rv = (RecyclerView) mView.findViewById(R.id.fragment_xtqx_wplb_rv);
        fragment_xtqx_jsgl_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        List roleEntries =new ArrayList();
        // The loop index picks the role name, so the five entries always appear in this order: 库管,
        // 采购, 负责人, 超管, 供应商.
        for(int i = 0; i<5;i++){
            Map map = new HashMap();
            switch (i){
                case 0:
                    map.put("name", "库管");
                    break;
                case 1:
                    map.put("name", "采购");
                    break;
                case 2:
                    map.put("name", "负责人");
                    break;
                case 3:
                    map.put("name", "超管");
                    break;
                case 4:
                    map.put("name", "供应商");
                    break;
            }
            map.put("c", false);//true 选中状态，false 未选中
            roleEntries.add(map);
        }

        // The same roleEntries object is added eleven times, so every row shares the same five maps.
        // Changing "c" in one row's map shows in all rows.
        list.add(roleEntries);
        list.add(roleEntries);
        list.add(roleEntries);
        list.add(roleEntries);
        list.add(roleEntries);
        list.add(roleEntries);
        list.add(roleEntries);
        list.add(roleEntries);
        list.add(roleEntries);
        list.add(roleEntries);
        list.add(roleEntries);

        // The adapter receives eleven rows, each the same five-entry role list.
        adapterXtqx_jsgl = new AdapterXtqx_jsgl(activity, list);
        fragment_xtqx_jsgl_rv.setAdapter(adapterXtqx_jsgl);
    }

    @Override
    public void onClick(View v) {
        // Clicks are passed to BaseFragment; this fragment adds no handling of its own.
        super.onClick(v);
        v.getId();
    }
}
