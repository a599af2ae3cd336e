/*
 * Serves as the other page of FragmentBanGong's pager: a vertical list backed by AdapterLiuZhuan
 * plus four clickable entries. initView finds the views, bindListener registers the four entries
 * for this fragment's onClick, and initData attaches an adapter over ten placeholder rows.
 */
package com.pribetro.school.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterLiuZhuan;
import com.pribetro.school.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentLiuZhuan extends BaseFragment {

    private RecyclerView fragment_liuzhuan_rv;
    private LinearLayout fragment_liuzhuan_wdsj;
    private LinearLayout fragment_liuzhuan_wdfj;
    private LinearLayout fragment_liuzhuan_gdwj;
    private LinearLayout fragment_liuzhuan_wjcj;

    private AdapterLiuZhuan adapterLiuZhuan;
    private List list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_liuzhuan, null);
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_liuzhuan_rv = mView.findViewById(R.id.fragment_liuzhuan_rv);
        fragment_liuzhuan_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        fragment_liuzhuan_wdsj=mView.findViewById(R.id.fragment_liuzhuan_wdsj);
        fragment_liuzhuan_wdfj=mView.findViewById(R.id.fragment_liuzhuan_wdfj);
        fragment_liuzhuan_gdwj=mView.findViewById(R.id.fragment_liuzhuan_gdwj);
        fragment_liuzhuan_wjcj=mView.findViewById(R.id.fragment_liuzhuan_wjcj);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each registered view lands in onClick, which tells the four apart by view id.
        setClickListener(fragment_liuzhuan_wdsj,true);
        setClickListener(fragment_liuzhuan_wdfj,true);
        setClickListener(fragment_liuzhuan_gdwj,true);
        setClickListener(fragment_liuzhuan_wjcj,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        // Ten empty strings, so the adapter has ten rows to render.
        for(int i=0;i<10;i++){
            list.add("");
        }
        adapterLiuZhuan = new AdapterLiuZhuan(activity, list);
        fragment_liuzhuan_rv.setAdapter(adapterLiuZhuan);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case ends in break with no action, so a click on any of the four entries only
        // reaches super.onClick.
        switch (v.getId()){
            case R.id.fragment_liuzhuan_wdsj:
                break;
            case R.id.fragment_liuzhuan_wdfj:
                break;
            case R.id.fragment_liuzhuan_gdwj:
                break;
            case R.id.fragment_liuzhuan_wjcj:
                break;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }
}
