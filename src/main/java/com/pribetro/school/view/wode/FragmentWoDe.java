/*
 * Runs the personal-center screen. initView looks up the views, bindListener sends their clicks to
 * onClick, and initData shows the app version and sets the four-step progress bar to step 1. When
 * the fragment becomes visible, or resumes while logged in, getData loads the profile for the
 * stored userId. setData then writes key fields to SPUtil and to the screen, turns authStatus into
 * a label and a progress step, and chains getUserRelateIdentity to fill identityMap for the
 * identity-switch popup. userRenZheng and applySuper read the authStatus field set there, and
 * renzheng reads the tag it puts on the status label. A long press on the about entry opens a
 * dialog that rewrites the AskServer base URLs and stores them in preferences.
 */
package com.pribetro.school.view.wode;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.jpush.android.api.JPushInterface;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.app.App;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.popup.PopupSwitchIdentities;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.ActivityAboutUs;
import com.pribetro.school.view.ActivityBindNewPhone;
import com.pribetro.school.view.ActivityForgetPwd;
import com.pribetro.school.view.ActivityLogo;
import com.pribetro.school.view.ActivityUserInfoDetail;
import com.pribetro.school.view.guanzhu.ActivityMyGuanZhu;
import com.pribetro.school.view.jjyy.ActivityMedicalArchives;
import com.pribetro.school.view.note.ActivityMyNote;
import com.pribetro.school.view.papers.ActivityPapers;
import com.pribetro.school.view.person_mag.ActivityEmpInfo;
import com.pribetro.school.view.photos.ActivityPhotos;
import com.pribetro.school.view.register.ActivityApplySuper;
import com.pribetro.school.view.register.ActivityRenZhengByOcr;
import com.pribetro.school.view.register.ActivityRenZhengStateFail;
import com.pribetro.school.view.register.ZhengZhaoActivity;
import com.pribetro.school.view.setting.ActivityParamsSetting;
import com.pribetro.school.view.setting.lx.ActivityApplicationIntroduction;
import com.pribetro.school.view.wode.lx.ActivityCheckAttendance;
import com.pribetro.school.view.wode.lx.ActivityMyArticle;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 个人中心
 */
public class FragmentWoDe extends BaseFragment {
    private ImageView fragment_wode_icon;
    private BaseTextView fragment_wode_qianming, fragment_wode_renzhengTv, fragment_wode_name, fragment_wode_jifen, fragment_wode_dangan, fragment_wode_wdztnum;
    private BaseTextView fragment_wode_gzwdnum, fragment_wode_wgzdnum, fragment_wode_dtqnum, fragment_wode_pingbi;
    private BaseTextView version_tv;
    private BaseTextView fragment_wode_statetv3, fragment_wode_statetv4;
    private RelativeLayout fragment_wode_women, fragment_wode_mynote, fragment_wode_loginout, fragment_wode_changepwd, fragment_wode_changephone;
    private LinearLayout fragment_wode_gzwd, fragment_wode_wdzz, fragment_wode_wgzd, fragment_wode_dtq, fragment_wo1de_pb, fragment_info_ll, fragment_wode_wdzt;
    private LinearLayout fragment_wode_wdxx, fragment_wode_wdsp, fragment_wode_myphoto, fragment_wode_kqdk;
    private RelativeLayout fragment_wode_fankui, fragment_wode_bzwd, fragment_my_contract, changerole;
    private RelativeLayout fragment_wode_staterl3, fragment_wode_staterl4, fragment_wode_medical_archives, fragment_wode_shouzhi;
    private RelativeLayout fragment_wode_renzhengRl;
    private RelativeLayout right;
    private RelativeLayout rl_dwqd;
    private RelativeLayout rl_smrj;

    /**
     * Raw authStatus string from the last profile response. It stays empty until setData runs.
     * With an empty value, userRenZheng falls to its final toast branch and applySuper falls to
     * its final branch, which opens the apply screen.
     */
    private String authStatus = "";
    /**
     * tv_user_type opens the identity popup and shows the current identity. tv_collegeName shows
     * the unit name, and tv_lookNum is the pending-approval badge that lookNum drives.
     */
    private TextView tv_user_type, tv_collegeName, tv_lookNum;
    /**
     * Built on the first tap of tv_user_type and reused afterwards, so its item listener is
     * attached only once.
     */
    private PopupSwitchIdentities popupSwitchIdentities;
    /**
     * Receives the whole getUserRelateIdentity response through putAll and is never cleared. Each
     * new response overwrites the keys it shares with the previous one, and the popup reads
     * currentIdentity and identityList from this map.
     */
    private Map identityMap = new HashMap();

    /**
     * mView is inflated here before delegating to the base class. The fragment uses whatever view
     * the base class returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_wode, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Every later method reaches its views through these fields, so initView must run before
        // bindListener, setData or onClick touch them.
        tv_user_type = ((TextView) mView.findViewById(R.id.tv_user_type));
        tv_lookNum = ((TextView) mView.findViewById(R.id.tv_lookNum));
        tv_collegeName = ((TextView) mView.findViewById(R.id.tv_collegeName));
        rl_dwqd = ((RelativeLayout) mView.findViewById(R.id.rl_dwqd));
        changerole = ((RelativeLayout) mView.findViewById(R.id.changerole));
        version_tv = ((BaseTextView) mView.findViewById(R.id.version_tv));
        fragment_wode_wdztnum = (BaseTextView) mView.findViewById(R.id.fragment_wode_wdztnum);
        fragment_wode_wdsp = ((LinearLayout) mView.findViewById(R.id.fragment_wode_wdsp));
        fragment_wode_myphoto = ((LinearLayout) mView.findViewById(R.id.fragment_wode_myphoto));
        fragment_wode_wdzt = ((LinearLayout) mView.findViewById(R.id.fragment_wode_wdzt));
        fragment_wode_wdxx = ((LinearLayout) mView.findViewById(R.id.fragment_wode_wdxx));
        fragment_wode_kqdk = ((LinearLayout) mView.findViewById(R.id.fragment_wode_kqdk));
        fragment_wode_statetv3 = (BaseTextView) mView.findViewById(R.id.fragment_wode_statetv3);
        fragment_wode_staterl3 = (RelativeLayout) mView.findViewById(R.id.fragment_wode_staterl3);
        fragment_wode_statetv4 = (BaseTextView) mView.findViewById(R.id.fragment_wode_statetv4);
        fragment_wode_staterl4 = (RelativeLayout) mView.findViewById(R.id.fragment_wode_staterl4);
        fragment_wode_renzhengRl = (RelativeLayout) mView.findViewById(R.id.fragment_wode_renzhengRl);
        fragment_wode_renzhengTv = (BaseTextView) mView.findViewById(R.id.fragment_wode_renzhengTv);
        fragment_info_ll = ((LinearLayout) mView.findViewById(R.id.fragment_info_ll));
        right = ((RelativeLayout) mView.findViewById(R.id.ui_header_titleBar_rightrl));
        // Passes the header's status-bar placeholder to the base class's setStatusBarHeight.
        setStatusBarHeight(mView.findViewById(R.id.ui_header_statusBar));
        fragment_wode_icon = (ImageView) (mView.findViewById(R.id.fragment_wode_icon));
        fragment_wode_gzwd = (LinearLayout) (mView.findViewById(R.id.fragment_wode_gzwd));
        fragment_wode_wdzz = (LinearLayout) (mView.findViewById(R.id.fragment_wode_wdzz));
        fragment_wode_mynote = (RelativeLayout) (mView.findViewById(R.id.fragment_wode_mynote));
        fragment_wode_loginout = (RelativeLayout) (mView.findViewById(R.id.fragment_wode_loginout));
        fragment_wode_changepwd = (RelativeLayout) (mView.findViewById(R.id.fragment_wode_changepwd));
        fragment_my_contract = (RelativeLayout) (mView.findViewById(R.id.fragment_my_contract));
        fragment_wode_changephone = (RelativeLayout) (mView.findViewById(R.id.fragment_wode_changephone));
        fragment_wode_shouzhi = (RelativeLayout) (mView.findViewById(R.id.fragment_wode_shouzhi));
        fragment_wode_medical_archives = (RelativeLayout) (mView.findViewById(R.id.fragment_wode_medical_archives));
        fragment_wode_women = (RelativeLayout) (mView.findViewById(R.id.fragment_wode_women));
        fragment_wode_qianming = (BaseTextView) (mView.findViewById(R.id.fragment_wode_qianming));
        fragment_wode_name = (BaseTextView) (mView.findViewById(R.id.fragment_wode_name));
        fragment_wode_jifen = (BaseTextView) (mView.findViewById(R.id.fragment_wode_jifen));
        fragment_wode_dangan = (BaseTextView) (mView.findViewById(R.id.fragment_wode_dangan));
        fragment_wode_wgzd = (LinearLayout) (mView.findViewById(R.id.fragment_wode_wgzd));
        fragment_wode_dtq = (LinearLayout) (mView.findViewById(R.id.fragment_wode_dtq));
        fragment_wode_gzwdnum = (BaseTextView) (mView.findViewById(R.id.fragment_wode_gzwdnum));
        fragment_wode_wgzdnum = (BaseTextView) (mView.findViewById(R.id.fragment_wode_wgzdnum));
        fragment_wode_dtqnum = (BaseTextView) (mView.findViewById(R.id.fragment_wode_dtqnum));
        fragment_wode_fankui = (RelativeLayout) (mView.findViewById(R.id.fragment_wode_fankui));
        fragment_wode_bzwd = (RelativeLayout) (mView.findViewById(R.id.fragment_wode_bzwd));
        fragment_wo1de_pb = (LinearLayout) (mView.findViewById(R.id.fragment_wo1de_pb));
        fragment_wode_pingbi = (BaseTextView) (mView.findViewById(R.id.fragment_wode_pingbi));
        rl_smrj = (RelativeLayout) (mView.findViewById(R.id.rl_smrj));
        // Parents do not see the archive entry. onVisible repeats this check, so the entry follows
        // identity changes made after the view was created.
        if (LoginStateHelper.isJiaZhang()) {
            fragment_wode_dangan.setVisibility(View.GONE);
        } else {
            fragment_wode_dangan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes every entry to this fragment's onClick through the base class's setClickListener. The
     * info block is the one entry wired directly with setOnClickListener(this).
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_user_type, true);
        setClickListener(rl_dwqd, true);
        setClickListener(rl_smrj, true);
        setClickListener(fragment_wode_bzwd, true);
        setClickListener(changerole, true);
        setClickListener(fragment_wode_wdsp, true);
        setClickListener(fragment_wode_dtq, true);
        setClickListener(fragment_wo1de_pb, true);
        setClickListener(fragment_wode_myphoto, true);
        setClickListener(fragment_wode_wdzt, true);
        setClickListener(fragment_wode_wdxx, true);
        setClickListener(fragment_wode_kqdk, true);
        setClickListener(fragment_wode_statetv3, true);
        setClickListener(fragment_wode_staterl3, true);
        setClickListener(fragment_wode_statetv4, true);
        setClickListener(fragment_wode_staterl4, true);
        setClickListener(fragment_wode_icon, true);
        setClickListener(fragment_wode_gzwd, true);
        setClickListener(fragment_wode_wdzz, true);
        setClickListener(fragment_wode_jifen, true);
        setClickListener(fragment_wode_mynote, true);
        setClickListener(fragment_wode_changepwd, true);
        setClickListener(fragment_my_contract, true);
        setClickListener(fragment_wode_changephone, true);
        setClickListener(fragment_wode_shouzhi, true);
        setClickListener(fragment_wode_medical_archives, true);
        setClickListener(fragment_wode_women, true);
        setClickListener(right, true);
        setClickListener(fragment_wode_loginout, true);
        setClickListener(fragment_wode_renzhengRl, true);
        setClickListener(fragment_wode_wgzd, true);
        setClickListener(fragment_wode_fankui, true);
        setClickListener(fragment_wode_dangan, true);
        fragment_info_ll.setOnClickListener(this);
        // Returning true consumes the long press, so the about entry's normal click does not also
        // open the about page.
        fragment_wode_women.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Opens the dialog_yuming layout through DiyDialog.show. Its view callback wires
                // the typed-host option and the four preset options.
                DiyDialog.show(activity, R.layout.dialog_yuming, new DiyDialog.OnGetViewListener() {
                    @Override
                    public void getView(View view, DiyDialog diyDialog) {
                        ((TextView) view.findViewById(R.id.tv_ip)).setText("当前服务器地址：\n" + AskServer.url_pro + "\n MQTT服务地址：\n" + spUtil.getValue("MQTT_ip", AskServer.url_mqtt_relase));
                        TextView id_1 = view.findViewById(R.id.id_1);
                        TextView id_1_5 = view.findViewById(R.id.id_1_5);
                        TextView id_2 = view.findViewById(R.id.id_2);
                        TextView id_zhouzhi = view.findViewById(R.id.id_zhouzhi);
                        TextView okView = view.findViewById(R.id.id_ok);
                        BaseEditText id_et = view.findViewById(R.id.id_et);
                        view.findViewById(R.id.iv_end).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                diyDialog.dismiss();
                            }
                        });

                        okView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes the dialog before checking the input. An empty entry
                                // therefore closes the dialog without changing any URL.
                                diyDialog.dismiss();
                                String s = id_et.getText().toString();
                                if ("".equals(s)) {
                                    return;
                                }
                                // The typed text is used as the host for both bases. The API base
                                // gets an "/api" suffix and the file base does not, so both always
                                // point at the same host.
                                AskServer.url_pro = "https://" + s + "/api";
                                AskServer.url_file = "https://" + s;
                                // The static AskServer fields change at once for requests in this
                                // process. The same values are also written to the ip, file_ip and
                                // MQTT_ip preferences.
                                spUtil.setValue("ip", AskServer.url_pro);
                                spUtil.setValue("file_ip", AskServer.url_file);
                                // The typed-host option, id_1, id_zhouzhi and id_2 store
                                // AskServer.url_mqtt as the MQTT address.
                                spUtil.setValue("MQTT_ip", AskServer.url_mqtt);
                                diyDialog.dismiss();
                            }
                        });
                        id_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each preset uses its own TextView's hint text, trimmed, as the
                                // host. It builds the URLs the same way as the typed-host path and
                                // closes the dialog itself.
                                AskServer.url_pro = "https://" + id_1.getHint().toString().trim() + "/api";
                                AskServer.url_file = "https://" + id_1.getHint().toString().trim();
                                spUtil.setValue("ip", AskServer.url_pro);
                                spUtil.setValue("file_ip", AskServer.url_file);
                                spUtil.setValue("MQTT_ip", AskServer.url_mqtt);
                                diyDialog.dismiss();
                            }
                        });
                        id_zhouzhi.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AskServer.url_pro = "https://" + id_zhouzhi.getHint().toString().trim() + "/api";
                                AskServer.url_file = "https://" + id_zhouzhi.getHint().toString().trim();
                                spUtil.setValue("ip", AskServer.url_pro);
                                spUtil.setValue("file_ip", AskServer.url_file);
                                spUtil.setValue("MQTT_ip", AskServer.url_mqtt);
                                diyDialog.dismiss();
                            }
                        });

                        id_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AskServer.url_pro = "https://" + id_2.getHint().toString().trim() + "/api";
                                AskServer.url_file = "https://" + id_2.getHint().toString().trim();
                                spUtil.setValue("ip", AskServer.url_pro);
                                spUtil.setValue("file_ip", AskServer.url_file);
                                spUtil.setValue("MQTT_ip", AskServer.url_mqtt);
                                diyDialog.dismiss();
                            }
                        });

                        id_1_5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This preset follows the same pattern as the others, with one
                                // difference in the MQTT address it stores.
                                AskServer.url_pro = "https://" + id_1_5.getHint().toString().trim() + "/api";
                                AskServer.url_file = "https://" + id_1_5.getHint().toString().trim();
                                spUtil.setValue("ip", AskServer.url_pro);
                                spUtil.setValue("file_ip", AskServer.url_file);
                                // This is the only option that stores AskServer.url_mqtt_relase
                                // instead of AskServer.url_mqtt under MQTT_ip.
                                spUtil.setValue("MQTT_ip", AskServer.url_mqtt_relase);
                                diyDialog.dismiss();
                            }
                        });
                    }
                }, false);
                return true;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // A saved state is only logged; nothing is restored from it.
        if (savedInstanceState != null) {
            L.i("我" + savedInstanceState);
        }
        // If getAppVersionName fails it returns an empty string, so the label then reads just "Ver
        // ".
        version_tv.setText("Ver " + getAppVersionName(activity));
        // Step 1 is shown until a profile response lets setData pick a step from authStatus.
        setProgress(1);
    }

    /**
     * getData runs here whatever the login state. It returns early on its own when no userId is
     * stored.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        if (LoginStateHelper.isJiaZhang()) {
            fragment_wode_dangan.setVisibility(View.GONE);
        } else {
            fragment_wode_dangan.setVisibility(View.VISIBLE);
        }
        getData();
    }

    /**
     * Reads versionName from the package manager for this app's own package. Any exception is
     * swallowed and the method returns "".
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * The settings button on the right of the header shows only for a logged-in super manager, and
     * the logout row only when logged in. The profile is then refreshed if logged in.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (LoginStateHelper.isLogin()) {

            if (LoginStateHelper.isSuperManager()) {
                right.setVisibility(View.VISIBLE);
            } else {
                right.setVisibility(View.GONE);
            }
            fragment_wode_loginout.setVisibility(View.VISIBLE);

        } else {
            right.setVisibility(View.GONE);
            fragment_wode_loginout.setVisibility(View.GONE);
        }
        if (LoginStateHelper.isLogin()) {
            getData();
        }
    }

    /**
     * Step n marks points 1 to n with the pess image and colours the connecting lines up to point
     * n green. Lines past that point are grey and later points use normol. For example, 3 marks
     * points 1 to 3, greens line3_right, greys line4_left and resets point4. Values other than 1
     * to 4 change nothing.
     */
    private void setProgress(int position) {

        switch (position) {
            case 1:
                mView.findViewById(R.id.fragment_wode_point1).setBackgroundResource(R.mipmap.pess);
                mView.findViewById(R.id.fragment_wode_line1_right).setBackgroundColor(getResources().getColor(R.color.green_new));
                mView.findViewById(R.id.fragment_wode_line2_left).setBackgroundColor(getResources().getColor(R.color.gray_new));
                mView.findViewById(R.id.fragment_wode_point2).setBackgroundResource(R.mipmap.normol);
                mView.findViewById(R.id.fragment_wode_line2_right).setBackgroundColor(getResources().getColor(R.color.gray_new));
                mView.findViewById(R.id.fragment_wode_line3_left).setBackgroundColor(getResources().getColor(R.color.gray_new));
                mView.findViewById(R.id.fragment_wode_point3).setBackgroundResource(R.mipmap.normol);
                mView.findViewById(R.id.fragment_wode_line3_right).setBackgroundColor(getResources().getColor(R.color.gray_new));
                mView.findViewById(R.id.fragment_wode_line4_left).setBackgroundColor(getResources().getColor(R.color.gray_new));
                break;
            case 2:
                mView.findViewById(R.id.fragment_wode_point1).setBackgroundResource(R.mipmap.pess);
                mView.findViewById(R.id.fragment_wode_line1_right).setBackgroundColor(getResources().getColor(R.color.green_new));
                mView.findViewById(R.id.fragment_wode_line2_left).setBackgroundColor(getResources().getColor(R.color.green_new));
                mView.findViewById(R.id.fragment_wode_point2).setBackgroundResource(R.mipmap.pess);
                mView.findViewById(R.id.fragment_wode_line2_right).setBackgroundColor(getResources().getColor(R.color.green_new));
                mView.findViewById(R.id.fragment_wode_line3_left).setBackgroundColor(getResources().getColor(R.color.gray_new));
                mView.findViewById(R.id.fragment_wode_point3).setBackgroundResource(R.mipmap.normol);
                mView.findViewById(R.id.fragment_wode_line3_right).setBackgroundColor(getResources().getColor(R.color.gray_new));
                mView.findViewById(R.id.fragment_wode_line4_left).setBackgroundColor(getResources().getColor(R.color.gray_new));
                mView.findViewById(R.id.fragment_wode_point4).setBackgroundResource(R.mipmap.normol);
                break;
            case 3:
                mView.findViewById(R.id.fragment_wode_point1).setBackgroundResource(R.mipmap.pess);
                mView.findViewById(R.id.fragment_wode_line1_right).setBackgroundColor(getResources().getColor(R.color.green_new));
                mView.findViewById(R.id.fragment_wode_line2_left).setBackgroundColor(getResources().getColor(R.color.green_new));
                mView.findViewById(R.id.fragment_wode_point2).setBackgroundResource(R.mipmap.pess);
                mView.findViewById(R.id.fragment_wode_line2_right).setBackgroundColor(getResources().getColor(R.color.green_new));
                mView.findViewById(R.id.fragment_wode_line3_left).setBackgroundColor(getResources().getColor(R.color.green_new));
                mView.findViewById(R.id.fragment_wode_point3).setBackgroundResource(R.mipmap.pess);
                mView.findViewById(R.id.fragment_wode_line3_right).setBackgroundColor(getResources().getColor(R.color.green_new));
                mView.findViewById(R.id.fragment_wode_line4_left).setBackgroundColor(getResources().getColor(R.color.gray_new));
                mView.findViewById(R.id.fragment_wode_point4).setBackgroundResource(R.mipmap.normol);
                break;
            case 4:
                mView.findViewById(R.id.fragment_wode_point1).setBackgroundResource(R.mipmap.pess);
                mView.findViewById(R.id.fragment_wode_line1_right).setBackgroundColor(getResources().getColor(R.color.green_new));
                mView.findViewById(R.id.fragment_wode_line2_left).setBackgroundColor(getResources().getColor(R.color.green_new));
                mView.findViewById(R.id.fragment_wode_point2).setBackgroundResource(R.mipmap.pess);
                mView.findViewById(R.id.fragment_wode_line2_right).setBackgroundColor(getResources().getColor(R.color.green_new));
                mView.findViewById(R.id.fragment_wode_line3_left).setBackgroundColor(getResources().getColor(R.color.green_new));
                mView.findViewById(R.id.fragment_wode_point3).setBackgroundResource(R.mipmap.pess);
                mView.findViewById(R.id.fragment_wode_line3_right).setBackgroundColor(getResources().getColor(R.color.green_new));
                mView.findViewById(R.id.fragment_wode_line4_left).setBackgroundColor(getResources().getColor(R.color.green_new));
                mView.findViewById(R.id.fragment_wode_point4).setBackgroundResource(R.mipmap.pess);
                break;
        }
    }

    /**
     * No stored userId means there is no profile to load, so no request is sent.
     */
    private void getData() {
        if ("".equals(spUtil.getValue("userId", ""))) {
            return;
        }

        Map map = new HashMap();
        // Copies the base request parameters into a new map before the request.
        map.putAll(askServer.getPostInfo());
        // The userId is appended to the path of /social/user/get/. Only a response code of 200
        // reaches setData; other codes go to apiNotDone.
        askServer.request_get(activity, "api", AskServer.url_pro + "/social/user/get/" + spUtil.getValue("userId", "")
                , map, new AskServer.OnResult() {
                    @Override
                    public void success(Object result) {
                        ApiResultEntity apiResult = (ApiResultEntity) result;
                        if (apiResult.getCode() == 200) {
                            setData(objToMap(apiResult.getBody()));
                        } else {
                            apiNotDone(apiResult);
                        }
                    }

                    // complete and fail are empty, so a failed request leaves the screen showing
                    // its previous values.
                    @Override
                    public void complete() {

                    }

                    @Override
                    public void fail(Call call, IOException e, Response response) {

                    }
                }, 0);
    }

    /**
     * A null body is ignored. Missing values are joined with "", which stores them as the text
     * "null". For example, a body without collegeId saves "null" under collegeId.
     */
    private void setData(Map map) {

        if (map == null) {
            return;
        }
        spUtil.setValue("collegeId", map.get("collegeId") + "");
        spUtil.setValue("userType", map.get("userType") + "");
        Map college = (Map) map.get("college");
        // The unit name, unit type and the *Two copies are refreshed only when the response
        // carries a college map.
        if (college != null) {
            spUtil.setValue("unitName", college.get("name") + "");
            spUtil.setValue("unitType", college.get("unitType") + "");
            // The *Two keys are read back through SPUtil.getInstance() after the writes above, so
            // collegeIdTwo, unitNameTwo and unitTypeTwo get the values just saved. unitTypeNameTwo
            // copies whatever unitTypeName already holds, because this method never writes that
            // key.
            spUtil.setValue("collegeIdTwo", SPUtil.getInstance().getValue("collegeId", ""));
            spUtil.setValue("unitNameTwo", SPUtil.getInstance().getValue("unitName", ""));
            spUtil.setValue("unitTypeTwo", SPUtil.getInstance().getValue("unitType", ""));
            spUtil.setValue("unitTypeNameTwo", SPUtil.getInstance().getValue("unitTypeName", ""));
            tv_collegeName.setText(StringUtil.formatNullTo_(college.get("name")));
        }
        // The value is kept three ways: in the field for userRenZheng and applySuper, in
        // preferences, and as the label's tag for renzheng.
        authStatus = map.get("authStatus") + "";
        spUtil.setValue("authStatus", authStatus);
        fragment_wode_renzhengTv.setTag(authStatus);
        // Each status picks a label and a progress step: 0, 2 and 3 give step 2; 1, 4 and 5 give
        // step 3; 6, 7 and 8 give step 4. For example, "5" shows 超管审核中 at step 3. Any other value,
        // including "null", hides the label and leaves the progress bar as it was.
        switch (authStatus) {
            case "0":
                fragment_wode_renzhengTv.setVisibility(View.VISIBLE);
                fragment_wode_renzhengTv.setText("未认证");
                setProgress(2);
                break;
            case "1":
                fragment_wode_renzhengTv.setVisibility(View.VISIBLE);
                fragment_wode_renzhengTv.setText("已认证");
                setProgress(3);
                break;
            case "2":
                fragment_wode_renzhengTv.setVisibility(View.VISIBLE);
                fragment_wode_renzhengTv.setText("未通过");
                setProgress(2);
                break;
            case "3":
                fragment_wode_renzhengTv.setVisibility(View.VISIBLE);
                fragment_wode_renzhengTv.setText("审核中");
                setProgress(2);
                break;
            case "4":
                fragment_wode_renzhengTv.setVisibility(View.VISIBLE);
                fragment_wode_renzhengTv.setText("超管认证失败");
                setProgress(3);
                break;
            case "5":
                fragment_wode_renzhengTv.setVisibility(View.VISIBLE);
                fragment_wode_renzhengTv.setText("超管审核中");
                setProgress(3);
                break;
            case "6":
                fragment_wode_renzhengTv.setVisibility(View.VISIBLE);
                fragment_wode_renzhengTv.setText("超级管理员");
                setProgress(4);
                break;
            case "7":
            case "8":
                fragment_wode_renzhengTv.setVisibility(View.VISIBLE);
                fragment_wode_renzhengTv.setText("平台管理员");
                setProgress(4);
                break;
            default:
                fragment_wode_renzhengTv.setVisibility(View.GONE);
                break;
        }
        if (fragment_wode_name != null) {
            fragment_wode_name.setText(map.get("nickName") + "");
        }
        if (fragment_wode_icon != null) {
            GlideUtil.setRoundBmp_centerCrop(activity, map.get("largePortrait") + "", 0, R.drawable.default_head, fragment_wode_icon, true);
        }
        if (fragment_wode_qianming != null) {
            // A missing description joins into the text "null". That value, like an empty one, is
            // replaced by the default placeholder sentence.
            String des = map.get("description") + "";
            if (des.equals("") || des.equals("null")) {
                des = "这个人很懒，什么都没有留下";
            }
            fragment_wode_qianming.setText(des);
        }
        if (fragment_wode_jifen != null) {
            fragment_wode_jifen.setText("积分 " + map.get("score"));
        }
        // The count labels show the raw response values; a missing key shows "null".
        fragment_wode_wdztnum.setText(map.get("myPageCount") + "");
        fragment_wode_wgzdnum.setText(map.get("myFollowCount") + "");
        fragment_wode_gzwdnum.setText(map.get("") + "");
        fragment_wode_dtqnum.setText(map.get("myPushCount") + "");
        fragment_wode_pingbi.setText(map.get("shieldNum") + "");
        // Identities load only after a profile has been applied, so identityMap is filled after
        // each successful getData.
        getUserRelateIdentity();
    }

    /**获取用户关联身份*/
    private void getUserRelateIdentity(){
        // Requests the user's linked identities with the base parameters. The response is handled
        // in onObject.
        requestGetData(askServer.getPostInfo(), "/app/education/authAccount/getUserRelateIdentity", new RequestData() {
            @Override
            public void onObject(Object object) {
                // currentIdentity decides the switch label. Type 1 (student) stores the identity
                // id as studentId. Type 2 (staff) only changes the label. Type 5 (parent) stores
                // the parent id and the child's name, id, identityNo and roomId, and puts the
                // child's name in the label.
                identityMap.putAll(objToMap(object));
                Map map = objToMap(identityMap.get("currentIdentity"));
                if("1".equals(StringUtil.formatNullTo_(map.get("userType")))){
                    spUtil.setValue("studentId", StringUtil.formatNullTo_(map.get("id")));
                    tv_user_type.setText("切换身份(学生)");
                    // The check-in entry shows for students and staff and is hidden for parents.
                    // Any other type leaves both the label and this entry unchanged.
                    rl_dwqd.setVisibility(View.VISIBLE);
                } else if("2".equals(StringUtil.formatNullTo_(map.get("userType")))){
                    tv_user_type.setText("切换身份(职工)");
                    rl_dwqd.setVisibility(View.VISIBLE);
                } else if("5".equals(StringUtil.formatNullTo_(map.get("userType")))){
                    rl_dwqd.setVisibility(View.GONE);
                    spUtil.setValue("parentId", StringUtil.formatNullTo_(map.get("id")));
                    spUtil.setValue("studentName", StringUtil.formatNullTo_(map.get("studentName")));
                    spUtil.setValue("studentId", StringUtil.formatNullTo_(map.get("studentId")));
                    spUtil.setValue("identityNo", StringUtil.formatNullTo_(map.get("identityNo")));
                    spUtil.setValue("roomId", StringUtil.formatNullTo_(map.get("roomId")));
                    tv_user_type.setText("切换身份("+StringUtil.formatNullTo_(map.get("studentName"))+"家长)");
                }
                // The switch label is shown only when identityList has at least one entry.
                if(objToList(identityMap.get("identityList")).size()>0){
                    tv_user_type.setVisibility(View.VISIBLE);
                }else {
                    tv_user_type.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Request code 1 comes from myinfo. A RESULT_OK return reloads the profile. Code 0 comes from
     * changePwd and is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    getData();
                }
                break;
            case 0:
                break;

        }
    }

    /**
     * The pending-approval count is fetched on every start while logged in, whatever the user's
     * role.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (LoginStateHelper.isLogin()) {
            getAdminNotApproveCount();
        }
    }

    /**
     * 获取待审批数量
     */
    private void getAdminNotApproveCount() {
        // Adds type=1 to the base parameters for the pending-approval query.
        Map<String, Object> map = askServer.getPostInfo();
        map.put("type", 1);
        requestGetData(map, "/app/common/adminManage/getAdminNotApproveCount", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The response object is turned into a string and parsed as an int for the badge.
                lookNum(Integer.parseInt(object + ""), tv_lookNum);
            }
        });
    }

    /**
     * 根据审核数量显示
     */
    private void lookNum(int num, TextView btv) {

        // For example, 0 hides the badge, 42 shows " 42 " with padding spaces, and 150 shows
        // "99+". Any count of 100 or more is capped the same way.
        if (num < 1) {
            btv.setVisibility(View.GONE);
        } else if (num < 100) {
            btv.setVisibility(View.VISIBLE);
            btv.setText(" " + num + " ");
        } else {
            btv.setVisibility(View.VISIBLE);
            btv.setText("99+");
        }
    }

    /**
     * Most entries run only when LoginStateHelper.checkLoginState passes. The medical archive,
     * contract, certificate, help, role-change and identity-switch entries run without that check.
     * The score label has its own rule below.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_wode_shouzhi:
                if (LoginStateHelper.checkLoginState(activity)) {
                    startActivity(ActivityMyWallet.class, false);
                }
                break;
            case R.id.fragment_wode_gzwd:
                // The gzwd entry is registered but does nothing.
                break;
            case R.id.fragment_wode_medical_archives:
                ActivityMedicalArchives.startActivity(activity);
                break;
            case R.id.fragment_my_contract:
                ActivityMyContract.startActivity(getContext());
                break;
            case R.id.fragment_wode_renzhengRl:
                if (LoginStateHelper.checkLoginState(activity)) {
                    renzheng();
                }

                break;
            case R.id.fragment_wode_dangan:
                if (LoginStateHelper.checkLoginState(activity)) {
                    meDangan();
                }
                break;
            case R.id.fragment_wode_icon:
                if (LoginStateHelper.checkLoginState(activity)) {
                    toEditInfo();
                }
                break;
            case R.id.fragment_wode_women:
                if (LoginStateHelper.checkLoginState(activity)) {
                    startActivity(ActivityAboutUs.class, false);
                }
                break;
            case R.id.fragment_wode_jifen:
                // Students and staff get no reaction from tapping the score label. For any other
                // user the tap hides the label.
                if (LoginStateHelper.isXueSheng()||LoginStateHelper.isZhiGong()) {
                    break;
                }
                fragment_wode_jifen.setVisibility(View.GONE);
                break;
            case R.id.fragment_wode_wdzz:
            // Opens ZhengZhaoActivity with the extra type set to "1".
            Intent intent = new Intent(getContext(), ZhengZhaoActivity.class);
            intent.putExtra("type","1");
            startActivity(intent);

                break;
            case R.id.fragment_wode_changepwd:
                if (LoginStateHelper.checkLoginState(activity)) {
                    changePwd();
                }
                break;
            case R.id.fragment_wode_loginout:
                if (LoginStateHelper.checkLoginState(activity)) {
                    loginOut();
                }
                break;
            case R.id.fragment_wode_mynote:
                if (LoginStateHelper.checkLoginState(activity)) {
                    // Notes open only for a verified user. Anyone else is sent to the OCR
                    // verification screen instead.
                    if (LoginStateHelper.isRenZhengUser()) {
                        startActivity(ActivityMyNote.class, false);
                    } else {
                        startActivity(new Intent(activity, ActivityRenZhengByOcr.class));
                    }
                }
                break;
            case R.id.fragment_wode_changephone:
                if (LoginStateHelper.checkLoginState(activity)) {
                    startActivity(ActivityBindNewPhone.class, false);
                }
                break;

            case R.id.fragment_wode_wgzd:
                if (LoginStateHelper.checkLoginState(activity)) {
                    startActivity(ActivityMyGuanZhu.class, false);
                }
                break;
            // The row and its text open the same user-verification flow, which branches on
            // authStatus.
            case R.id.fragment_wode_staterl3:
            case R.id.fragment_wode_statetv3:
                if (LoginStateHelper.checkLoginState(activity)) {
                    userRenZheng();
                }
                break;
            // The row and its text open the same super-manager flow, which branches on authStatus.
            case R.id.fragment_wode_staterl4:
            case R.id.fragment_wode_statetv4:
                if (LoginStateHelper.checkLoginState(activity)) {
                    applySuper();
                }
                break;
            case R.id.fragment_wode_bzwd:
                Intent intent1 = new Intent(getContext(), ActivityApplicationIntroduction.class);
                intent1.putExtra("title","帮助文档");
                startActivity(intent1);
                break;
            case R.id.fragment_wode_wdzt:
                if (LoginStateHelper.checkLoginState(activity)) {
                    papers();
                }
                break;
            case R.id.fragment_wode_myphoto:
                if (LoginStateHelper.checkLoginState(activity)) {
                    myPhotos();
                }
                break;
            case R.id.fragment_wode_wdsp:
                if (LoginStateHelper.checkLoginState(activity)) {
                    wdsp();
                }
                break;
            case R.id.fragment_wode_kqdk:
                if (LoginStateHelper.checkLoginState(activity)) {
                    startActivity(ActivityMyArticle.class, false);
                }
                break;
            case R.id.fragment_wode_wdxx:
                if (LoginStateHelper.checkLoginState(activity)) {
                    myinfo();
                }
                break;
            case R.id.fragment_wode_dtq:
                if (LoginStateHelper.checkLoginState(activity)) {
                    wddt();
                }
                break;
            case R.id.changerole:
                changerole();
                break;
            case R.id.fragment_wo1de_pb:
                if (LoginStateHelper.checkLoginState(activity)) {
                    wdpb();
                }
                break;
            case R.id.fragment_info_ll:
                if (LoginStateHelper.checkLoginState(activity)) {
                    toEditInfo();
                }
                break;
            case R.id.ui_header_titleBar_rightrl:
                if (LoginStateHelper.checkLoginState(activity)) {
                    startActivity(ActivityParamsSetting.class, false);
                }
                break;
            case R.id.fragment_wode_fankui:
                if (LoginStateHelper.checkLoginState(activity)) {
                    fankui();
                }
                break;
            case R.id.rl_dwqd:
                if (LoginStateHelper.checkLoginState(activity)) {
                    startActivity(ActivityCheckAttendance.class, false);
                }
                break;
            case R.id.rl_smrj:
                if (LoginStateHelper.checkLoginState(activity)) {
                    startActivity(SiMiRiJiActivity.class, false);
                }
                break;
            case R.id.tv_user_type:
                // Picking an identity posts its id, userType and collegeId to switchUserIdentity.
                // On success the popup closes and getData reloads the profile, which then reloads
                // identityMap.
                if(popupSwitchIdentities==null) {
                    popupSwitchIdentities = new PopupSwitchIdentities(activity);
                    popupSwitchIdentities.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Map map) {
                            Map switchParams = askServer.getPostInfo();
                            switchParams.put("targetId", map.get("id"));
                            switchParams.put("targetUserType", map.get("userType"));
                            switchParams.put("targetCollegeId", map.get("collegeId"));
                            showLoading();
                            requestPostData(switchParams, "/app/education/authAccount/switchUserIdentity", new RequestData() {
                                @Override
                                public void onObject(Object object) {
                                    popupSwitchIdentities.dismiss();
                                    showLoading();
                                    getData();
                                }
                            });
                        }
                    });
                }
                // The popup always receives the current identityMap. Until getUserRelateIdentity
                // has answered, that map is empty.
                popupSwitchIdentities.toShow(identityMap);
                break;
        }
    }

    private void wdpb(){
        startActivity(new Intent(activity, MePingBiActivity.class));
    }

    /**
     * Opens the staff archive with the stored memberId. The college id comes from collegeIdTwo,
     * which setData writes only when the profile has a college.
     */
    private void meDangan(){
        Intent intent = new Intent(activity, ActivityEmpInfo.class);
        intent.putExtra("employyeeId",SPUtil.getInstance().getValue("memberId",""));
        intent.putExtra("collegeId",SPUtil.getInstance().getValue("collegeIdTwo",""));
        startActivity(intent);
    }


    private void changerole() {
        startActivity(ActivityChangeRole.class, false);
    }

    /**
     * Opens the video list with the title 我的视频 and this user's own userId.
     */
    private void wdsp() {
        ActivityMyVideo.show(activity, "我的视频", spUtil.getValue("userId", ""));
    }

    private void wddt() {
        startActivity(new Intent(activity, ActivityMyReBang.class));
    }

    private void myPhotos() {
        // Passes this user's own userId as otherUserId, so the photo screen shows the user's own
        // photos.
        Intent intent = new Intent(activity, ActivityPhotos.class);
        intent.putExtra("otherUserId", spUtil.getValue("userId", ""));
        startActivity(intent);
    }

    private void papers() {
        startActivity(new Intent(activity, ActivityPapers.class));
    }

    private void fankui() {
        startActivity(new Intent(activity, ActivityYjfk.class));

    }

    /**
     * Request code 1 is the code onActivityResult checks before reloading the profile.
     */
    private void myinfo() {
        startActivityForResult(new Intent(activity, ActivityUserInfo.class), 1);
    }

    /**
     * Statuses 0 and 2 open OCR verification, and 3 shows the under-review toast. Statuses 1, 4, 5
     * and 6 say verification is already done. Anything else, including 7, 8 and an empty value,
     * gives the platform-admin toast.
     */
    private void userRenZheng() {
        if (authStatus.equals("0") || authStatus.equals("2")) {
            startActivity(new Intent(activity, ActivityRenZhengByOcr.class));
        } else if (authStatus.equals("1")) {
            ToastUtil.showToast("已经认证过了");
        } else if (authStatus.equals("3")) {
            ToastUtil.showToast("资料正在审核中...");
        } else if (authStatus.equals("4")) {
            ToastUtil.showToast("已经认证过了");
        } else if (authStatus.equals("5")) {
            ToastUtil.showToast("已经认证过了");
        } else if (authStatus.equals("6")) {
            ToastUtil.showToast("已经认证过了");
        } else {
            ToastUtil.showToast("您是平台管理员");
        }
    }

    /**
     * Statuses 0, 2 and 3 are told to finish user verification first, and 5 is asked to wait.
     * Statuses 6, 7 and 8 are told they already hold the role. Everything else, including 1, 4 and
     * an empty value, opens the super-manager application. For example, "4" (super-manager check
     * failed) can apply again.
     */
    private void applySuper() {
        if (authStatus.equals("0") || authStatus.equals("2") || authStatus.equals("3")) {
            ToastUtil.showToast("用户认证通过后可申请超管认证");
        } else if (authStatus.equals("5")) {
            ToastUtil.showToast("超管审核中，请耐心等待");
        } else if (authStatus.equals("6")) {
            ToastUtil.showToast("已经是超级管理员了");
        } else if (authStatus.equals("7")) {
            ToastUtil.showToast("已经是超级管理员了");
        } else if (authStatus.equals("8")) {
            ToastUtil.showToast("已经是超级管理员了");
        } else {
            startActivity(new Intent(activity, ActivityApplySuper.class));
        }

    }

    /**
     * Reads the status from the label's tag, not from the authStatus field. Before any profile has
     * loaded, the tag joins into "null", which becomes -1 and does nothing.
     */
    private void renzheng() {
        Intent intent = new Intent(activity, ActivityRenZhengByOcr.class);//进入OCR的入口
        Intent intent1 = new Intent(activity, ActivityRenZhengStateFail.class);//认证失败的入口
        int i;
        switch (fragment_wode_renzhengTv.getTag() + "") {
            case "0":
                i = 0;
                break;
            case "1":
                i = 1;
                break;
            case "2":
                i = 2;
                break;
            case "3":
                i = 3;
                break;
            case "4":
                i = 4;
                break;
            case "5":
                i = 5;
                break;
            case "6":
                i = 6;
                break;
            case "7":
                i = 7;
                break;
            case "8":
                i = 8;
                break;
            default:
                i = -1;
                break;
        }
        // Only three statuses act. 0 opens OCR verification. 2 opens the failure screen with type
        // "1" (user check failed), and 4 opens it with type "2" (super-manager check failed). All
        // other values do nothing.
        switch (i) {
            case 0:
                startActivity(intent);
                break;
            case 1:
                break;
            case 2:
                intent1.putExtra("type", "1");//用户认证失败
                startActivity(intent1);
                break;
            case 3:
                break;
            case 4:
                intent1.putExtra("type", "2");//超管认证失败
                startActivity(intent1);
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
            case 8:
                break;
        }
    }

    private void toEditInfo() {
        // The avatar and the info block both open the same detail screen for this user's own
        // userId.
        ActivityUserInfoDetail.show(activity, spUtil.getValue("userId", ""));
    }

    private void changePwd() {
        // Reuses the forgot-password screen with the title 修改密码 and fromType 1. It is started with
        // request code 0, whose result onActivityResult ignores.
        Intent intent = new Intent(activity, ActivityForgetPwd.class);
        intent.putExtra("title", "修改密码");
        intent.putExtra("fromType", 1);
        startActivityForResult(intent, 0);
    }

    /**
     * Builds a DiyDialog from dialog_gotorenzheng_hua, passing the layout id under the argument
     * key R_LAYOUT_. Its OK button closes the dialog and opens the super-manager application.
     */
    private void showApplySpuerDialog() {
        try {
            DiyDialog dialog = new DiyDialog();
            Bundle data = new Bundle();
            data.putInt("R_LAYOUT_", R.layout.dialog_gotorenzheng_hua);
            dialog.setArguments(data);
            dialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {

                @Override
                public void getView(View view, DiyDialog diyDialog) {
                    BaseTextView okBtn = (BaseTextView) view.findViewById(R.id.dialog_gotorenzheng_hua_ok);
                    okBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog.dismiss();
                            startActivity(ActivityApplySuper.class, false);
                        }
                    });
                }
            });
            // The dialog cannot be cancelled by back or an outside tap; only the OK button closes
            // it.
            dialog.setCancelable(false);
            dialog.show(getActivity().getSupportFragmentManager(), "");
            // Runs the pending show transaction at once, so getDialog returns the created dialog
            // before the window dim is set to 0.5. Any exception here is swallowed and the dialog
            // may not appear.
            getActivity().getSupportFragmentManager().executePendingTransactions();
            dialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {

        }
    }

    /**
     * Asks for confirmation first. Cancel only closes the dialog.
     */
    private void loginOut() {
        new AlertDialog.Builder(activity)
                .setTitle("确定要退出登录？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The local session is cleared and the login screen started before push
                        // notifications are cleared, push is stopped and the RongIM connection is
                        // logged out.
                        dialog.dismiss();
                        startLoginOut();
                        JPushInterface.clearAllNotifications(activity.getApplicationContext());
                        JPushInterface.stopPush(activity.getApplicationContext());
                        RongIM.getInstance().logout();

                    }
                }).create().show();


    }

    /**
     * Clears every preference, then writes ActivityBanner_enter=false afterwards so that flag is
     * the only value that survives the clear. The app is then marked logged out, all activities
     * are finished and ActivityLogo is started. Any exception stops the remaining steps silently.
     */
    private void startLoginOut() {
        try {
            spUtil.clear();
            spUtil.setValue("ActivityBanner_enter", false);
            App.getInstance().setLogin(false);
            finishAllActivity();
            startActivity(ActivityLogo.class, true);
        } catch (Exception e) {
        }
    }

    /**
     * Nothing to set here; fields are filled in initView and by the network callbacks.
     */
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
