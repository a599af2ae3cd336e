/*
 * Shows three free-text fields for one asset (technical index, equipment use, instructions) and
 * lets them be read or edited. initData first picks read-only or editable mode from the "page"
 * argument. If an "id" argument is present, it then loads the asset from /app/assetInfo/getById
 * and fills the fields. A host can also fill the fields through setData and collect them with
 * getSaveMap, which use the same three keys as the loader.
 */
package com.pribetro.school.view.zichan.lx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 附件信息
 */
public class FragmentWareHouserAdditional extends BaseFragment {
    /**
     * These fields hold, in order, the values stored under technicalIndex, equipmentUse and
     * instructions.
     */
    private BaseEditText fragment_zcgl_info_fjxx_jszb;
    private BaseEditText fragment_zcgl_info_fjxx_sbyt;
    private BaseEditText fragment_zcgl_info_fjxx_syff;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is kept in mMView rather than returned directly; the view handed back is
        // whatever super.onCreateView returns.
        mView = inflater.inflate(R.layout.fragment_ware_houser_additional, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_zcgl_info_fjxx_jszb = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_fjxx_jszb);
        fragment_zcgl_info_fjxx_sbyt = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_fjxx_sbyt);
        fragment_zcgl_info_fjxx_syff = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_fjxx_syff);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // setMode runs before any fetch, so the fields are locked or unlocked whether or not the
        // asset load is made or succeeds.
        setMode();
        // getArguments() must not be null here or this throws. Without an "id" no request is sent
        // and the fields keep their layout text.
        if (getArguments().getString("id") != null) {
            getDataInfo();
        }
    }

    private void getDataInfo() {
        // The base request map from askServer gets the asset id added, and the same endpoint
        // returns all three fields.
        Map<String, Object> map = askServer.getPostInfo();
        map.put("id", getArguments().getString("id"));
        requestGetData(map, "/app/assetInfo/getById", new RequestData() {
            @Override
            public void onObject(Object bean) {
                // A key missing from the response gives null, which formatNullTo_ receives as the
                // raw object.
                Map objToMap = objToMap(bean);
                fragment_zcgl_info_fjxx_jszb.setText(StringUtil.formatNullTo_(objToMap.get("technicalIndex")));
                fragment_zcgl_info_fjxx_sbyt.setText(StringUtil.formatNullTo_(objToMap.get("equipmentUse")));
                fragment_zcgl_info_fjxx_syff.setText(StringUtil.formatNullTo_(objToMap.get("instructions")));
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Any "page" value other than 1, including a missing argument (default 0), leaves all three
     * fields editable.
     */
    private void setMode() {
        // page 1: read-only view
        if (getArguments().getInt("page", 0) == 1) {
            fragment_zcgl_info_fjxx_jszb.setEnabled(false);
            fragment_zcgl_info_fjxx_sbyt.setEnabled(false);
            fragment_zcgl_info_fjxx_syff.setEnabled(false);
        } else {
            fragment_zcgl_info_fjxx_jszb.setEnabled(true);
            fragment_zcgl_info_fjxx_sbyt.setEnabled(true);
            fragment_zcgl_info_fjxx_syff.setEnabled(true);
        }
    }

    /**
     * A null map is ignored, so the fields keep their current text.
     */
    public void setData(Map dataMap) {
        if (dataMap == null) {
            return;
        }
        // Unlike getDataInfo, each value is turned into a String by concatenation before it
        // reaches formatNullTo_.
        fragment_zcgl_info_fjxx_jszb.setText(StringUtil.formatNullTo_("" + dataMap.get("technicalIndex")));
        fragment_zcgl_info_fjxx_sbyt.setText(StringUtil.formatNullTo_("" + dataMap.get("equipmentUse")));
        fragment_zcgl_info_fjxx_syff.setText(StringUtil.formatNullTo_("" + dataMap.get("instructions")));
    }

    /**
     * Reads the current text on each call and returns a new map with the same keys that setData
     * and getDataInfo read, so loaded data can be saved back unchanged.
     */
    public Map getSaveMap() {
        String technicalIndexStr = fragment_zcgl_info_fjxx_jszb.getText().toString();
        String equipmentUseStr = fragment_zcgl_info_fjxx_sbyt.getText().toString();
        String applicableMethodStr = fragment_zcgl_info_fjxx_syff.getText().toString();
        Map map = new HashMap();
        //技术指标
        map.put("technicalIndex", technicalIndexStr);
        //设备用途
        map.put("equipmentUse", equipmentUseStr);
        //使用方法
        map.put("instructions", applicableMethodStr);
        return map;
    }
}
