/*
 * Shows a dish's description, its ingredient count and a sectioned ingredient list, all taken from
 * a CaiPinXiangQingRep parcelable stored in the fragment arguments under "caiPinXiangQingRep".
 * initView finds the views and attaches an empty CanPinJieXiAdapter. initData then calls getData,
 * which needs those fields to be set already. getData flattens the three lists of
 * FoodMaterialMapRep into one list of CanPinJieXiVm rows, each section being a type-1 header row
 * followed by type-2 ingredient rows, and passes that list to the adapter in one setData call.
 */
package com.pribetro.school.view.canyin.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.view.canyin.activity.adapter.CanPinJieXiAdapter;
import com.pribetro.school.view.canyin.activity.rep.CaiPinXiangQingRep;
import com.pribetro.school.view.canyin.activity.rep.FoodMaterialMapRep;
import com.pribetro.school.view.canyin.activity.rep.MaterialContentRep;
import com.pribetro.school.view.canyin.activity.vm.CanPinJieXiVm;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CaiPuXiangQingFragment1 extends BaseFragment {
    private RecyclerView mRecycler;
    private CanPinJieXiAdapter mAdapter;
    private TextView et_remark;
    private BaseTextView tvTotalNum;
    private ArrayList<HashMap> objects = new ArrayList<HashMap>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root's layout_* attributes are not
        // resolved against container; the view is kept in mView before the base implementation
        // runs.
        mView = inflater.inflate(R.layout.fragment_cai_pu_xiang_qing1, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mRecycler = mView.findViewById(R.id.rv_recyclerview);
        et_remark = mView.findViewById(R.id.et_remark);
        tvTotalNum = mView.findViewById(R.id.tv_total_num);
        mAdapter = new CanPinJieXiAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        getData();
    }

    private void getData() {
        // With no arguments nothing is bound, so the texts keep their layout defaults and the
        // adapter stays empty.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // Rows are collected here and handed to the adapter only at the end, so the adapter sees
        // either the whole list or nothing.
        List<CanPinJieXiVm> list = new ArrayList<>();
        CaiPinXiangQingRep caiPinXiangQingRep = arguments.getParcelable("caiPinXiangQingRep");
        if (caiPinXiangQingRep == null) {
            return;
        }
        et_remark.setText(caiPinXiangQingRep.getDescription());
        // The count becomes the label, so a count of 5 shows as "5种".
        String materialCountStr = caiPinXiangQingRep.getFoodMaterialCount() + "种";
        tvTotalNum.setText(materialCountStr);

        FoodMaterialMapRep foodMaterialMap = caiPinXiangQingRep.getFoodMaterialMap();
        // Without a material map, the description and count are still shown but setData is never
        // called.
        if (foodMaterialMap == null) {
            return;
        }


        List<MaterialContentRep> mainMaterialList = foodMaterialMap.getMainMaterialList(); //主料
        // A null list leaves out both the section and its header, while an empty list still adds
        // the header with no rows under it.
        if (mainMaterialList != null) {
            list.add(new CanPinJieXiVm(1, "主料"));
            for (MaterialContentRep entity : mainMaterialList) {
                String name = "";
                String desc = "";
                // An entry without a food material still gets a row with its number and content,
                // but with empty name and description.
                if (entity.getFoodMaterial() != null) {
                    name = entity.getFoodMaterial().getName();
                    desc = entity.getFoodMaterial().getDesc();
                }
                // A type-2 row carries number, name, content and description, in that order, for
                // one ingredient.
                list.add(new CanPinJieXiVm(2, entity.getNumber(), name, entity.getContent(), desc));
            }
        }

        List<MaterialContentRep> mixedIngredientsList = foodMaterialMap.getMixedIngredientsList(); //辅料
        if (mixedIngredientsList != null) {
            // Sections always appear in this order: main materials, then this section, then
            // seasonings.
            list.add(new CanPinJieXiVm(1, "配料"));
            for (MaterialContentRep entity : mixedIngredientsList) {
                String name = "";
                String desc = "";
                if (entity.getFoodMaterial() != null) {
                    name = entity.getFoodMaterial().getName();
                    desc = entity.getFoodMaterial().getDesc();
                }
                list.add(new CanPinJieXiVm(2, entity.getNumber(), name, entity.getContent(), desc));
            }
        }


        List<MaterialContentRep> seasoningList = foodMaterialMap.getSeasoningList(); //调料
        if (seasoningList != null) {
            list.add(new CanPinJieXiVm(1, "调料"));
            for (MaterialContentRep entity : seasoningList) {
                String name = "";
                String desc = "";
                if (entity.getFoodMaterial() != null) {
                    name = entity.getFoodMaterial().getName();
                    desc = entity.getFoodMaterial().getDesc();
                }
                list.add(new CanPinJieXiVm(2, entity.getNumber(), name, entity.getContent(), desc));
            }
        }

        // The whole flattened list replaces the adapter's data in a single call.
        mAdapter.setData(list);

    }


    @Override
    protected void bindListener(@Nullable Bundle savedInstanceState) {

    }


    @Override
    protected void setFieldData(@Nullable Bundle savedInstanceState) {

    }


}
