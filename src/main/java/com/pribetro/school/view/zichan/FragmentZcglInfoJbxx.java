/*
 * Shows the basic record of one asset as a form of edit fields plus a barcode image. initView
 * binds the 23 BaseEditText fields and the image from the inflated layout. initData then enables
 * or disables all of the fields by mode, and each time the fragment becomes visible onVisible
 * calls getData. getData sends a GET with the shared post info and the argument id. On a 200
 * result, setData writes the number, name, model and category fields and loads the barcode image,
 * while the other fields are left as the layout has them.
 */
package com.pribetro.school.view.zichan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Uses mView, activity and askServer inherited from BaseFragment.
 */
public class FragmentZcglInfoJbxx extends BaseFragment {

    /**
     * Edit fields of the basic-info form. All are bound in initView and toggled together by
     * setMode, but only the first four get values from setData.
     */
    private BaseEditText fragment_zcgl_info_jbxx_bianhao, fragment_zcgl_info_jbxx_name, fragment_zcgl_info_jbxx_guige,
            fragment_zcgl_info_jbxx_leibie, fragment_zcgl_info_jbxx_zerenren, fragment_zcgl_info_jbxx_sydw,
            fragment_zcgl_info_jbxx_sydd, fragment_zcgl_info_jbxx_gmjg, fragment_zcgl_info_jbxx_gmrq, fragment_zcgl_info_jbxx_sysm,
            fragment_zcgl_info_jbxx_zhejiuday, fragment_zcgl_info_jbxx_zhejiu, fragment_zcgl_info_jbxx_dqjz, fragment_zcgl_info_jbxx_ccrq,
            fragment_zcgl_info_jbxx_cch, fragment_zcgl_info_jbxx_sccj, fragment_zcgl_info_jbxx_guobie, fragment_zcgl_info_jbxx_gmr,
            fragment_zcgl_info_jbxx_lxdh, fragment_zcgl_info_jbxx_rksj, fragment_zcgl_info_jbxx_bxrq, fragment_zcgl_info_jbxx_lrr,
            fragment_zcgl_info_jbxx_beizhu;  //基础信息

    /**
     * Shows the image found at the codeUrl of the fetched record.
     */
    private ImageView fragment_zcgl_info_jbxx_barcode_img;

    /**
     * Form mode read by setMode: 1 enables every field and 2 disables every field. It starts at 1
     * and nothing here changes it, so the fields stay editable.
     */
    private int mode = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout parameters from the XML are
        // not resolved against container.
        mView = inflater.inflate(R.layout.fragment_zcgl_info_jbxx, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //基础信息
        fragment_zcgl_info_jbxx_bianhao = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_bianhao);
        // Each cast assumes the view with that id is a BaseEditText, or an ImageView for the
        // barcode. A different type throws ClassCastException, and an id absent from the layout
        // leaves the field null, which fails later in setMode.
        fragment_zcgl_info_jbxx_name = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_name);
        fragment_zcgl_info_jbxx_guige = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_guige);
        fragment_zcgl_info_jbxx_leibie = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_leibie);
        fragment_zcgl_info_jbxx_zerenren = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_zerenren);
        fragment_zcgl_info_jbxx_sydw = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_sydw);
        fragment_zcgl_info_jbxx_sydd = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_sydd);
        fragment_zcgl_info_jbxx_gmjg = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_gmjg);
        fragment_zcgl_info_jbxx_gmrq = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_gmrq);
        fragment_zcgl_info_jbxx_sysm = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_sysm);
        fragment_zcgl_info_jbxx_zhejiuday = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_zhejiuday);
        fragment_zcgl_info_jbxx_zhejiu = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_zhejiu);
        fragment_zcgl_info_jbxx_dqjz = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_dqjz);
        fragment_zcgl_info_jbxx_ccrq = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_ccrq);
        fragment_zcgl_info_jbxx_cch = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_cch);
        fragment_zcgl_info_jbxx_sccj = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_sccj);
        fragment_zcgl_info_jbxx_guobie = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_guobie);
        fragment_zcgl_info_jbxx_gmr = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_jxs);
        fragment_zcgl_info_jbxx_lxdh = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_lxdh);
        fragment_zcgl_info_jbxx_rksj = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_rksj);
        fragment_zcgl_info_jbxx_bxrq = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_bxrq);
        fragment_zcgl_info_jbxx_lrr = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_lrr);
        fragment_zcgl_info_jbxx_beizhu = (BaseEditText) mView.findViewById(R.id.fragment_zcgl_info_jbxx_beizhu);
        fragment_zcgl_info_jbxx_barcode_img = (ImageView) mView.findViewById(R.id.fragment_zcgl_info_jbxx_barcode_img);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setMode dereferences every field bound in initView, so it must run after initView.
        setMode();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Fetching on each visibility means that returning to this page loads the record again.
        getData();
    }

    private void setMode() {
        // Values other than 1 and 2 fall through both branches and leave each field's enabled
        // state as it was.
        if (mode == 1) {
            fragment_zcgl_info_jbxx_bianhao.setEnabled(true);
            fragment_zcgl_info_jbxx_name.setEnabled(true);
            fragment_zcgl_info_jbxx_guige.setEnabled(true);
            fragment_zcgl_info_jbxx_leibie.setEnabled(true);
            fragment_zcgl_info_jbxx_zerenren.setEnabled(true);
            fragment_zcgl_info_jbxx_sydw.setEnabled(true);
            fragment_zcgl_info_jbxx_sydd.setEnabled(true);
            fragment_zcgl_info_jbxx_gmjg.setEnabled(true);
            fragment_zcgl_info_jbxx_gmrq.setEnabled(true);
            fragment_zcgl_info_jbxx_sysm.setEnabled(true);
            fragment_zcgl_info_jbxx_zhejiuday.setEnabled(true);
            fragment_zcgl_info_jbxx_zhejiu.setEnabled(true);
            fragment_zcgl_info_jbxx_dqjz.setEnabled(true);
            fragment_zcgl_info_jbxx_ccrq.setEnabled(true);
            fragment_zcgl_info_jbxx_cch.setEnabled(true);
            fragment_zcgl_info_jbxx_sccj.setEnabled(true);
            fragment_zcgl_info_jbxx_guobie.setEnabled(true);
            fragment_zcgl_info_jbxx_gmr.setEnabled(true);
            fragment_zcgl_info_jbxx_lxdh.setEnabled(true);
            fragment_zcgl_info_jbxx_rksj.setEnabled(true);
            fragment_zcgl_info_jbxx_bxrq.setEnabled(true);
            fragment_zcgl_info_jbxx_lrr.setEnabled(true);
            fragment_zcgl_info_jbxx_beizhu.setEnabled(true);
        } else if (mode == 2) {
            fragment_zcgl_info_jbxx_bianhao.setEnabled(false);
            fragment_zcgl_info_jbxx_name.setEnabled(false);
            fragment_zcgl_info_jbxx_guige.setEnabled(false);
            fragment_zcgl_info_jbxx_leibie.setEnabled(false);
            fragment_zcgl_info_jbxx_zerenren.setEnabled(false);
            fragment_zcgl_info_jbxx_sydw.setEnabled(false);
            fragment_zcgl_info_jbxx_sydd.setEnabled(false);
            fragment_zcgl_info_jbxx_gmjg.setEnabled(false);
            fragment_zcgl_info_jbxx_gmrq.setEnabled(false);
            fragment_zcgl_info_jbxx_sysm.setEnabled(false);
            fragment_zcgl_info_jbxx_zhejiuday.setEnabled(false);
            fragment_zcgl_info_jbxx_zhejiu.setEnabled(false);
            fragment_zcgl_info_jbxx_dqjz.setEnabled(false);
            fragment_zcgl_info_jbxx_ccrq.setEnabled(false);
            fragment_zcgl_info_jbxx_cch.setEnabled(false);
            fragment_zcgl_info_jbxx_sccj.setEnabled(false);
            fragment_zcgl_info_jbxx_guobie.setEnabled(false);
            fragment_zcgl_info_jbxx_gmr.setEnabled(false);
            fragment_zcgl_info_jbxx_lxdh.setEnabled(false);
            fragment_zcgl_info_jbxx_rksj.setEnabled(false);
            fragment_zcgl_info_jbxx_bxrq.setEnabled(false);
            fragment_zcgl_info_jbxx_lrr.setEnabled(false);
            fragment_zcgl_info_jbxx_beizhu.setEnabled(false);
        }
    }

    private void getData() {
        // Copies the shared post info into a new map, so adding id below never writes into the map
        // that getPostInfo returned.
        Map map1 = new HashMap<>();
        map1.putAll(askServer.getPostInfo());
        if (getArguments() != null) {
            // Concatenation turns the argument into a string, so if arguments exist but hold no
            // id, the value sent is the text "null". With no arguments at all, no id is sent.
            map1.put("id", "" + getArguments().get("id"));
        }
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/property/getById", map1, new AskServer.OnResult() {
            @Override
            public void success(Object t) {
                ApiResultEntity arrivalEntity = (ApiResultEntity) t;
                // Only code 200 counts as success. Any other code goes to apiNotDone and the form
                // is not touched.
                if (arrivalEntity.getCode() == 200) {
                    setData(objToMap(arrivalEntity.getBody()));
                } else {
                    apiNotDone(arrivalEntity);
                }
            }

            @Override
            public void complete() {
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                // Network failures go to the base class handler, and setData is not called, so the
                // form keeps its current values.
                onFailer(call, e, response);
            }
        }, 0);
    }

    private void setData(Map map1) {
        // An empty body leaves the form as it is.
        if (map1.isEmpty()) {
            return;
        }
        // Concatenating with "" turns a missing key or null value into the text "null" before
        // StringUtil.formatNullTo_ sees it. For example, a body with no "num" key gives "null" as
        // its input.
        fragment_zcgl_info_jbxx_bianhao.setText(StringUtil.formatNullTo_("" + map1.get("num")));
        fragment_zcgl_info_jbxx_name.setText(StringUtil.formatNullTo_("" + map1.get("name")));
        fragment_zcgl_info_jbxx_guige.setText(StringUtil.formatNullTo_("" + map1.get("model")));
        fragment_zcgl_info_jbxx_leibie.setText(StringUtil.formatNullTo_("" + map1.get("propertyParamName")));
        // codeUrl is passed the same way, so a missing key yields the string "null" as the image
        // address.
        GlideUtil.setNormalBmp_fitCenter(activity, "" + map1.get("codeUrl"), fragment_zcgl_info_jbxx_barcode_img, true);
    }
}
