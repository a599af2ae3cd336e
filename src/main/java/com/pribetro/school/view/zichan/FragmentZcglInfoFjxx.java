/*
 * Holds the three extra-info text fields of an asset: technical index, equipment use and
 * applicable method. setData fills them from a record map. getSaveMap reads the current text back
 * into a new map for saving. mode decides in setMode whether the fields can be edited.
 */
package com.pribetro.school.view.zichan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;

import java.util.HashMap;
import java.util.Map;

//资产管理
public class FragmentZcglInfoFjxx extends BaseFragment {

    private BaseEditText fragment_zcgl_info_fjxx_jszb,fragment_zcgl_info_fjxx_sbyt,fragment_zcgl_info_fjxx_syff;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_zcgl_info_fjxx, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_zcgl_info_fjxx_jszb =  mView.findViewById(R.id.fragment_zcgl_info_fjxx_jszb);
        fragment_zcgl_info_fjxx_sbyt =  mView.findViewById(R.id.fragment_zcgl_info_fjxx_sbyt);
        fragment_zcgl_info_fjxx_syff =  mView.findViewById(R.id.fragment_zcgl_info_fjxx_syff);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Stays 1 in this class, so initData leaves all three fields editable.
     */
    private int mode = 1;//1:编辑，2：只读

    @Override
    protected void initData(Bundle savedInstanceState) {

        setMode();

    }

    /**
     * Values other than 1 or 2 leave the fields' enabled state as it is.
     */
    private void setMode() {
        if (mode == 1) {
            fragment_zcgl_info_fjxx_jszb.setEnabled(true);
            fragment_zcgl_info_fjxx_sbyt.setEnabled(true);
            fragment_zcgl_info_fjxx_syff.setEnabled(true);
        } else if (mode == 2) {
            fragment_zcgl_info_fjxx_jszb.setEnabled(false);
            fragment_zcgl_info_fjxx_sbyt.setEnabled(false);
            fragment_zcgl_info_fjxx_syff.setEnabled(false);
        }
    }

    /**
     * A null map is ignored. Otherwise "" + turns a missing key into the text "null" before it
     * goes through formatNullTo_.
     */
    public void setData(Map map) {
        if (map == null) {
            return;
        }

//        technicalIndex 技术指标
//        equipmentUse 设备用途
//        applicableMethod 适用方法

        fragment_zcgl_info_fjxx_jszb.setText(StringUtil.formatNullTo_(""+map.get("technicalIndex")));
        fragment_zcgl_info_fjxx_sbyt.setText(StringUtil.formatNullTo_(""+map.get("equipmentUse")));
        fragment_zcgl_info_fjxx_syff.setText(StringUtil.formatNullTo_(""+map.get("applicableMethod")));
    }

    /**
     * Returns the raw field text, so an empty field gives an empty string. A new map is built on
     * each call.
     */
    public Map getSaveMap() {
        String jszb = fragment_zcgl_info_fjxx_jszb.getText().toString();
        String sbyt = fragment_zcgl_info_fjxx_sbyt.getText().toString();
        String syff = fragment_zcgl_info_fjxx_syff.getText().toString();

        Map map = new HashMap();
//        technicalIndex 技术指标
//        equipmentUse 设备用途
//        instructions 适用方法
        map.put("technicalIndex", jszb);
        // The third field is written under "instructions", while setData reads it from
        // "applicableMethod".
        map.put("equipmentUse", sbyt);
        map.put("instructions", syff);

        return map;
    }

}
