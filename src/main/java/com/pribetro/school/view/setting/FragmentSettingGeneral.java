/*
 * Shows a settings menu whose rows open other settings, log and introduction screens, plus one row
 * that edits the server address configuration. initData loads that configuration into developIps
 * and productIps. The IP row opens a dialog that fills its text fields and radio pairs from those
 * two lists. On confirm, the dialog writes the edited values back into the same maps and posts
 * both lists through setIPserver. The two boolean fields carry the radio choice from the dialog's
 * image click handlers to its confirm handler.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityApplicationIntroduction;
import com.pribetro.school.view.setting.lx.ActivityCompanyPlatformSupertube;
import com.pribetro.school.view.setting.lx.ActivityPlatformAccount;
import com.pribetro.school.view.userlog.ActivityUserLogList;
import com.pribetro.school.view.wode.ActivityAdviceManage;
import com.pribetro.school.widget.BaseEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSettingGeneral extends BaseFragment {

    private RelativeLayout fragment_setting_general_jcsjsetting;
    private RelativeLayout fragment_setting_general_dwcgptcg;
    private RelativeLayout fragment_setting_general_superrzshenpi;
    private RelativeLayout fragment_setting_general_rzshenpi;
    private RelativeLayout fragment_setting_general_danweisetting;
    private RelativeLayout fragment_setting_general_advicemanage;
    private RelativeLayout fragment_setting_general_rbbanner;
    private RelativeLayout fragment_setting_general_rbrebao;
    private RelativeLayout activity_platesetting_sml;
    private RelativeLayout activity_platesetting_ptzm;
    private RelativeLayout activity_platesetting_yymkjj;
    private RelativeLayout rl_ip_setting;

    /**
     * Entries from /app/getIpConfig, each a map with domainType, domain and isEnable keys. The
     * dialog edits these maps in place, so the body posted by setIPserver holds the same map
     * objects the dialog changed.
     */
    private List<HashMap> developIps = new ArrayList<>();
    private List<HashMap> productIps = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout params apply at inflation time.
        mView = inflater.inflate(R.layout.fragment_setting_general, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_setting_general_jcsjsetting=(RelativeLayout)mView.findViewById(R.id.fragment_setting_general_jcsjsetting);
        fragment_setting_general_dwcgptcg=(RelativeLayout)mView.findViewById(R.id.fragment_setting_general_dwcgptcg);
        fragment_setting_general_superrzshenpi=(RelativeLayout)mView.findViewById(R.id.fragment_setting_general_superrzshenpi);
        fragment_setting_general_rzshenpi=(RelativeLayout)mView.findViewById(R.id.fragment_setting_general_rzshenpi);
        fragment_setting_general_danweisetting=(RelativeLayout)mView.findViewById(R.id.fragment_setting_general_danweisetting);
        fragment_setting_general_advicemanage=(RelativeLayout)mView.findViewById(R.id.fragment_setting_general_advicemanage);
        fragment_setting_general_rbbanner=(RelativeLayout)mView.findViewById(R.id.fragment_setting_general_rbbanner);
        fragment_setting_general_rbrebao=(RelativeLayout)mView.findViewById(R.id.fragment_setting_general_rbrebao);
        activity_platesetting_sml=(RelativeLayout)mView.findViewById(R.id.activity_platesetting_sml);
        activity_platesetting_ptzm=(RelativeLayout)mView.findViewById(R.id.activity_platesetting_ptzm);
        activity_platesetting_yymkjj=(RelativeLayout)mView.findViewById(R.id.activity_platesetting_yymkjj);
        rl_ip_setting=(RelativeLayout)mView.findViewById(R.id.rl_ip_setting);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // The jcsjsetting row is looked up in initView but gets no listener here, and onClick has
        // no case for its id.
        setClickListener(fragment_setting_general_dwcgptcg,true);
        setClickListener(fragment_setting_general_superrzshenpi,true);
        setClickListener(fragment_setting_general_rzshenpi,true);
        setClickListener(fragment_setting_general_advicemanage,true);
        setClickListener(fragment_setting_general_rbbanner,true);
        setClickListener(fragment_setting_general_danweisetting,true);
        setClickListener(fragment_setting_general_rbrebao,true);
        setClickListener(activity_platesetting_sml,true);
        setClickListener(activity_platesetting_ptzm,true);
        setClickListener(activity_platesetting_yymkjj,true);
        setClickListener(rl_ip_setting,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loaded once per initData. The dialog reads whatever the lists hold when it opens, so
        // opening it before the reply arrives shows fields left at their layout defaults.
        getIPserver();
    }

    private void getIPserver() {
        // Full URL rather than a relative path like the other requests. If the response does not
        // map, both lists keep their previous contents. -Dschool.url_ipServer points it at another
        // server, as for AskServer's addresses.
        requestGetDataUrl(new HashMap(), System.getProperty("school.url_ipServer", "http://test.campus.example:8080/api") + "/app/getIpConfig", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map dataMap = objToMap(object);
                if (dataMap != null) {
                    // Both lists are replaced rather than merged, so entries from an earlier load
                    // are dropped.
                    developIps = objToList(dataMap.get("develop"));
                    productIps = objToList(dataMap.get("product"));
                }
            }
        });
    }

    /**
     * Sends both lists together in one body, with the shared post info as the first argument. The
     * reply is only logged, and the lists already hold the edited values whether or not the post
     * succeeds.
     */
    private void setIPserver() {
        Map obj =  askServer.getPostInfo();
        Map data = new HashMap();
        data.put("develop",developIps);
        data.put("product",productIps);
        requestPostDataUrl(obj, data, System.getProperty("school.url_ipServer", "http://test.campus.example:8080/api") + "/app/setIpConfig", new RequestData() {
            @Override
            public void onObject(Object object) {

                Log.e("TAG", "onObject: 设置成功");
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Most targets get a "type" string extra: "0" for the supertube and both shenpi screens,
        // "1" for ActivitySettingUnit and ActivityRebaoSetting.
        switch (view.getId()) {
            case R.id.fragment_setting_general_dwcgptcg:
                startActivity(ActivityCompanyPlatformSupertube.class, "type", "0",false);
                break;
            case R.id.fragment_setting_general_superrzshenpi:
                startActivity(ActivitySuperRZShenpi.class, "type", "0",false);
                break;
            case R.id.fragment_setting_general_rzshenpi:
                startActivity(ActivityRZShenpi.class, "type", "0",false);
                break;
            case R.id.fragment_setting_general_danweisetting:
                startActivity(ActivitySettingUnit.class, "type", "1",false);
                break;
            case R.id.fragment_setting_general_advicemanage:
                startActivity(ActivityAdviceManage.class, false);
                break;
            case R.id.fragment_setting_general_rbrebao:
                startActivity(ActivityRebaoSetting.class, "type", "1",false);
                break;
            case R.id.fragment_setting_general_rbbanner:
                // The banner screen is started through its own static starter, with "1" and a null
                // third argument.
                ActivityBannerSetting.startActivity(activity,"1",null);
                break;
            case R.id.activity_platesetting_sml:
                startActivity(ActivityUserLogList.class, false);
                break;
            case R.id.activity_platesetting_ptzm:
                startActivity(ActivityPlatformAccount.class, false);
                break;
            case R.id.activity_platesetting_yymkjj:
                // Started as a plain Intent so the title extra can be attached.
                Intent intent = new Intent(getContext(), ActivityApplicationIntroduction.class);
                intent.putExtra("title", "应用模块简介");
                startActivity(intent);
                break;
                case R.id.rl_ip_setting:
                    // Opens the edit dialog, setIpServer, which is a different method from
                    // setIPserver, the one that posts.
                    setIpServer();
                break;
        }
    }
    /**
     * A value of true means the IP entry, the one whose domainType is not "1", is the selected
     * radio. These are fields, so they keep their last value across dialog openings; a list with
     * no such entry leaves its flag unchanged.
     */
    boolean isZhengshiCheked=true;
    boolean isCeshiCheked=true;
    /**
     * Builds the edit dialog. productIps drives input_ip_server, input_ym_server, image_checked
     * and image_check. developIps drives the same four views with the _test suffix, in the same
     * way. All views are local, so each opening starts from a fresh layout.
     */
    private void setIpServer() {
        View viewip = LayoutInflater.from(activity).inflate(R.layout.dialog_set_ip, null);
        ImageView image_checked_ip = viewip.findViewById(R.id.image_checked);
        ImageView image_check_ym = viewip.findViewById(R.id.image_check);
        BaseEditText input_ip_server = viewip.findViewById(R.id.input_ip_server);
        BaseEditText input_ym_server = viewip.findViewById(R.id.input_ym_server);
        // An entry with domainType "1" fills the ym field; any other entry fills the ip field and
        // sets the radio pair from its isEnable. Example: [{domainType:"1", domain:"a"},
        // {domainType:"0", domain:"b", isEnable:"1"}] gives ym "a", ip "b", with the IP radio
        // selected. If there are several entries of one kind, the last one wins.
        for (int i = 0; i < productIps.size(); i++) {
            if (StringUtil.formatNullTo_(productIps.get(i).get("domainType")).equals("1")) {
                input_ym_server.setText(StringUtil.formatNullTo_(productIps.get(i).get("domain")));
            } else {
                input_ip_server.setText(StringUtil.formatNullTo_(productIps.get(i).get("domain")));
                if (StringUtil.formatNullTo_(productIps.get(i).get("isEnable")).equals("1")){
                    isZhengshiCheked=true;
                    image_checked_ip.setImageResource(R.drawable.radio_h);
                    image_check_ym.setImageResource(R.drawable.radio_n);
                }else {
                    isZhengshiCheked=false;
                    image_checked_ip.setImageResource(R.drawable.radio_n);
                    image_check_ym.setImageResource(R.drawable.radio_h);
                }
            }
        }
        // Each click handler sets both images, so exactly one radio in the pair shows radio_h, and
        // the flag matches that radio.
        image_checked_ip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isZhengshiCheked=true;
                image_checked_ip.setImageResource(R.drawable.radio_h);
                image_check_ym.setImageResource(R.drawable.radio_n);

            }

        });
        image_check_ym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isZhengshiCheked=false;
                image_checked_ip.setImageResource(R.drawable.radio_n);
                image_check_ym.setImageResource(R.drawable.radio_h);
            }
        });

        ImageView image_checked_test_ip = viewip.findViewById(R.id.image_checked_test);
        ImageView image_check_test_ym = viewip.findViewById(R.id.image_check_test);
        BaseEditText input_ip_server_test = viewip.findViewById(R.id.input_ip_server_test);
        BaseEditText input_ym_server_test = viewip.findViewById(R.id.input_ym_server_test);
        // The same mapping as above, applied to the test views and isCeshiCheked.
        for (int i = 0; i < developIps.size(); i++) {
            if (StringUtil.formatNullTo_(developIps.get(i).get("domainType")).equals("1")) {
                input_ym_server_test.setText(StringUtil.formatNullTo_(developIps.get(i).get("domain")));
            } else {
                input_ip_server_test.setText(StringUtil.formatNullTo_(developIps.get(i).get("domain")));
                if (StringUtil.formatNullTo_(developIps.get(i).get("isEnable")).equals("1")){
                    isCeshiCheked=true;
                    image_checked_test_ip.setImageResource(R.drawable.radio_h);
                    image_check_test_ym.setImageResource(R.drawable.radio_n);
                }else {
                    isCeshiCheked=false;
                    image_check_test_ym.setImageResource(R.drawable.radio_h);
                    image_checked_test_ip.setImageResource(R.drawable.radio_n);
                }
            }
        }
        image_checked_test_ip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCeshiCheked=true;
                image_checked_test_ip.setImageResource(R.drawable.radio_h);
                image_check_test_ym.setImageResource(R.drawable.radio_n);

            }

        });
        image_check_test_ym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCeshiCheked=false;
                image_checked_test_ip.setImageResource(R.drawable.radio_n);
                image_check_test_ym.setImageResource(R.drawable.radio_h);
            }
        });

        TextView cancel_tv_ip = viewip.findViewById(R.id.cancel_tv_ip);
        TextView sure_tv_ip = viewip.findViewById(R.id.sure_tv_ip);

        // The local views above stay reachable from the listeners below through the closures, so
        // the confirm handler reads their text when it is pressed.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(viewip)
                .create();
        DisplayMetrics display = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(display);
        // The width is multiplied before dividing, so integer math loses little. Example: a
        // 1080x2340 screen gives a window of 972 by 1170 pixels. The attributes are set after
        // create() and take effect before show().
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = display.widthPixels * 9 / 10;// 宽度设置屏幕的9/10
        attributes.height = display.heightPixels * 1 / 2;// 高度设置屏幕的1/2
        // Touches outside the dialog do not close it, so an accidental tap does not discard typed
        // addresses.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(attributes);//设置dialog在窗口中的布局
        cancel_tv_ip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure_tv_ip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Config not loaded yet: keep the dialog and its input open and request it again.
                if (developIps.isEmpty() && productIps.isEmpty()) {
                    getIPserver();
                    return;
                }
                //根据domainType设置domain和isEnable
                //测试服务器
                for (int i = 0; i < developIps.size(); i++) {
                    if (StringUtil.formatNullTo_(developIps.get(i).get("domainType")).equals("1")) {
                        developIps.get(i).put("domain",input_ym_server_test.getText().toString().trim());
                        if (isCeshiCheked){
                            developIps.get(i).put("isEnable", 0);
                        }else {
                            developIps.get(i).put("isEnable", 1);
                        }
                    } else {
                        developIps.get(i).put("domain",input_ip_server_test.getText().toString().trim());
                        if (isCeshiCheked){
                            developIps.get(i).put("isEnable", 1);
                        }else {
                            developIps.get(i).put("isEnable",0);
                        }
                    }
                }

                    //正式服务器
                for (int i = 0; i < productIps.size(); i++) {
                    if (StringUtil.formatNullTo_(productIps.get(i).get("domainType")).equals("1")) {
                        productIps.get(i).put("domain",input_ym_server.getText().toString().trim());
                        if (isZhengshiCheked){
                            productIps.get(i).put("isEnable", 0);
                        }else {
                            productIps.get(i).put("isEnable", 1);
                        }
                    }else {
                        productIps.get(i).put("domain",input_ip_server.getText().toString().trim());
                        if (isZhengshiCheked){
                            productIps.get(i).put("isEnable", 1);
                        }else {
                            productIps.get(i).put("isEnable", 0);
                        }
                    }

                }
                // The dialog closes right after sending, without waiting for the reply.
                setIPserver();
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }


}
