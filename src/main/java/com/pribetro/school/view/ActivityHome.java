/*
 * Hosts the app's main screen: a pager of tab fragments driven by a bottom bar, plus startup work.
 * initView builds the fragment list and matching icon and label arrays according to type, and
 * initData then registers the push ID, fetches an IM token when logged in, and either routes an
 * ACTION_VIEW deep link to a detail screen or checks for an app update. Tab taps, page changes and
 * setCurrentPageIndex all go through setTableState, which relies on icons, tvs and both drawable
 * arrays having the same length and order as fragments. Results from child screens come back
 * through onActivityResult and are passed on to the fragments.
 */
package com.pribetro.school.view;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.app.App;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.UpdateReminderDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.DownLoadListener;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.jpush.JPushHelper;
import com.pribetro.school.util.AppUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.view.rebang.ActivityBiaoBaiDetail;
import com.pribetro.school.view.rebang.ActivityErShouDetail;
import com.pribetro.school.view.rebang.ActivityHuoDongDetail;
import com.pribetro.school.view.rebang.ActivityShiWuDetail;
import com.pribetro.school.view.rebang.ActivitySuiShouPaiDetail;
import com.pribetro.school.view.rebang.ActivityTongZhiDetail;
import com.pribetro.school.view.rebang.ActivityTouPiaoDetail;
import com.pribetro.school.view.rebang.ActivityYouHuaShuoDetail;
import com.pribetro.school.view.rebang.FragmentInfomation;
import com.pribetro.school.view.rep.AppVersionRep;
import com.pribetro.school.view.wode.FragmentWoDe;
import com.pribetro.school.view.xiaoli.ActivityMemorabiliaDetail;
import com.pribetro.school.view.yingyong.FragmentApplication;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ActivityHome extends BaseActivity {

    /**
     * Pager that holds the tab fragments; a page index here is the same as the fragment's position
     * in fragments.
     */
    private NoScrollViewPager activity_home_nosv;
    private List<Fragment> fragments;
    private FragmentInfomation fragmentInfomation;
    private FragmentWoDe fragmentWoDe;
    private FragmentApplication fragmentYingYong;
    private FragmentBanGong fragmentBanGong;
    private FragmentFaXian fragmentFaXian;

    private RelativeLayout activity_home_tablebar_rl1;
    private RelativeLayout activity_home_tablebar_rl2;
    private RelativeLayout activity_home_tablebar_rl3;
    private RelativeLayout activity_home_tablebar_rl4;
    private RelativeLayout activity_home_tablebar_rl5;

    private TextView activity_home_icon1;
    private TextView activity_home_icon2;
    private TextView activity_home_icon3;
    private TextView activity_home_icon4;
    private TextView activity_home_icon5;
    private BaseTextView activity_home_tv1;
    private BaseTextView activity_home_tv2;
    private BaseTextView activity_home_tv3;
    private BaseTextView activity_home_tv4;
    private BaseTextView activity_home_tv5;
    /**
     * icons, tvs, icon_noSelect and icon_select are parallel arrays indexed by page position. In
     * the five-tab layout index i is tab i+1; in the three-tab layout indexes 0, 1 and 2 are tabs
     * 1, 3 and 5.
     */
    private TextView[] icons;
    private BaseTextView[] tvs;
    private int[] icon_noSelect;
    private int[] icon_select;
    /**
     * Selects the layout: 0 builds five tabs, 1 builds three tabs with bars 2 and 4 hidden, and 2
     * builds nothing. It starts at 0, so the five-tab layout is built.
     */
    private int type = 0;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always toasts, because currentTimeMillis minus 0 is far above 2000.
     */
    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        activity_home_nosv = findViewById(R.id.activity_home_nosv);
        activity_home_nosv.setScanScroll(false);
        L.i(new String(new Boring().sakyamuni));

        fragments = new ArrayList<>();
        activity_home_tablebar_rl1 = findViewById(R.id.activity_home_tablebar_rl1);
        activity_home_tablebar_rl2 = findViewById(R.id.activity_home_tablebar_rl2);
        activity_home_tablebar_rl3 = findViewById(R.id.activity_home_tablebar_rl3);
        activity_home_tablebar_rl4 = findViewById(R.id.activity_home_tablebar_rl4);
        activity_home_tablebar_rl5 = findViewById(R.id.activity_home_tablebar_rl5);

        activity_home_icon1 = findViewById(R.id.activity_home_icon1);
        activity_home_icon2 = findViewById(R.id.activity_home_icon2);
        activity_home_icon3 = findViewById(R.id.activity_home_icon3);
        activity_home_icon4 = findViewById(R.id.activity_home_icon4);
        activity_home_icon5 = findViewById(R.id.activity_home_icon5);

        activity_home_tv1 = findViewById(R.id.activity_home_tv1);
        activity_home_tv2 = findViewById(R.id.activity_home_tv2);
        activity_home_tv3 = findViewById(R.id.activity_home_tv3);
        activity_home_tv4 = findViewById(R.id.activity_home_tv4);
        activity_home_tv5 = findViewById(R.id.activity_home_tv5);

        FragmentManager fm = getSupportFragmentManager();
        // The adapter is only attached to the pager after the list below has been filled, so the
        // pager sees every page from the start.
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, 1, fragments);
        switch (type) {
            case 0:
                fragmentInfomation = new FragmentInfomation();
                fragmentBanGong = new FragmentBanGong();
                fragmentYingYong = new FragmentApplication();
                fragmentWoDe = new FragmentWoDe();
                fragmentFaXian = new FragmentFaXian();
                // The argument order fixes the page order: 0 information, 1 FaXian, 2 application,
                // 3 BanGong, 4 WoDe. This order must match the icon, label and drawable arrays
                // built below.
                addFragmentToList(activity, fragments, fm, fragmentInfomation, fragmentFaXian, fragmentYingYong, fragmentBanGong, fragmentWoDe);
                // The fields are re-read from the list so that they point at the instances the
                // list holds after addFragmentToList, and later calls reach those same objects.
                fragmentInfomation = (FragmentInfomation) fragments.get(0);
                fragmentFaXian = (FragmentFaXian) fragments.get(1);
                fragmentYingYong = (FragmentApplication) fragments.get(2);
                fragmentBanGong = (FragmentBanGong) fragments.get(3);
                fragmentWoDe = (FragmentWoDe) fragments.get(4);

                // With five pages the limit is 4, so every page stays alive while the user
                // switches tabs.
                activity_home_nosv.setOffscreenPageLimit(fragments.size() - 1);
                activity_home_nosv.setAdapter(adapter);

                icons = new TextView[]{activity_home_icon1, activity_home_icon2, activity_home_icon3, activity_home_icon4, activity_home_icon5};
                tvs = new BaseTextView[]{activity_home_tv1, activity_home_tv2, activity_home_tv3, activity_home_tv4, activity_home_tv5};
                icon_noSelect = new int[]{R.drawable.zhun, R.drawable.zhenn, R.drawable.huan, R.drawable.baon, R.drawable.renn};
                icon_select = new int[]{R.drawable.zhus, R.drawable.zhens, R.drawable.huas, R.drawable.baos, R.drawable.rens};

                // Opens on page 2, the middle (application) tab. The bar is highlighted first, and
                // passing false to setCurrentItem skips the scroll animation.
                setTableState(2);
                activity_home_nosv.setCurrentItem(2, false);
                // The listener just forwards to the same fragment's onVisible.
                fragmentYingYong.setFragmentListener(() -> fragmentYingYong.onVisible());
                break;
            case 1:
                fragmentInfomation = new FragmentInfomation();
                fragmentYingYong = new FragmentApplication();
                fragmentWoDe = new FragmentWoDe();
                addFragmentToList(activity, fragments, fm, fragmentInfomation, fragmentYingYong, fragmentWoDe);
                fragmentInfomation = (FragmentInfomation) fragments.get(0);
                fragmentYingYong = (FragmentApplication) fragments.get(1);
                fragmentWoDe = (FragmentWoDe) fragments.get(2);

                activity_home_nosv.setOffscreenPageLimit(fragments.size() - 1);
                activity_home_nosv.setAdapter(adapter);

                // Only bar positions 1, 3 and 5 go into the arrays, and bars 2 and 4 are hidden
                // below, so array index 0..2 lines up with the three pages.
                icons = new TextView[]{activity_home_icon1, activity_home_icon3, activity_home_icon5};
                tvs = new BaseTextView[]{activity_home_tv1, activity_home_tv3, activity_home_tv5};
                icon_noSelect = new int[]{R.drawable.zhun, R.drawable.huan, R.drawable.renn};
                icon_select = new int[]{R.drawable.zhus, R.drawable.huas, R.drawable.rens};
                activity_home_tablebar_rl2.setVisibility(View.GONE);
                activity_home_tablebar_rl4.setVisibility(View.GONE);
                // Page 1 is the application tab in this layout, the same tab that page 2 is in the
                // five-tab layout.
                setTableState(1);
                activity_home_nosv.setCurrentItem(1, false);
                break;
            case 2:
                break;
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Uses the stored userId as the push alias, or an empty string when none is stored.
        new JPushHelper(appContext).setAlias(0, spUtil.getValue("userId", ""));


        // Sends this device's JPush registration ID to the server; the response is ignored.
        Map<String, Object> map = askServer.getPostInfo();
        map.put("regId", JPushInterface.getRegistrationID(getApplicationContext()));
        requestPostData(map, map, "/social/login/sendRegId", new RequestData() {
            @Override
            public void onObject(Object object) {

            }
        });
        // Only logged-in users request a token here; a later login gets one through
        // onActivityResult.
        if (LoginStateHelper.isLogin()) getRongIMtoken();

        String action = getIntent().getAction();
        // A deep link opens the matching detail screen on top of the home screen instead of
        // running the update check.
        if (action != null && action.equals(Intent.ACTION_VIEW)) {
            Uri data = getIntent().getData();
            L.i(data);
            if (data != null) {
                // This local type shadows the layout field of the same name.
                String type = data.getQueryParameter("type");
                String id = data.getQueryParameter("id");
                L.i(data + "====" + type + "===" + id);

                Intent intent = new Intent();
                intent.putExtra("id", id);
                // Prefixing "" turns a missing parameter into the string "null", which matches no
                // case, so no screen opens. Every screen is started with request code 1, so an OK
                // result later refreshes all fragments through onVisible.
                switch ("" + type) {
                    // Codes "01" and "02" share one screen, and "03" and "04" likewise share one.
                    case "01"://优化说
                    case "02":
                        intent.setClass(activity, ActivityYouHuaShuoDetail.class);
                        startActivityForResult(intent, 1);
                        break;
                    case "03"://通知
                        intent.setClass(activity, ActivityTongZhiDetail.class);
                        startActivityForResult(intent, 1);
                        break;
                    case "04"://通知
                        intent.setClass(activity, ActivityTongZhiDetail.class);
                        startActivityForResult(intent, 1);
                        break;
                    case "05"://随手拍
                        intent.setClass(activity, ActivitySuiShouPaiDetail.class);
                        startActivityForResult(intent, 1);
                        break;
                    case "06"://投票
                        intent.setClass(activity, ActivityTouPiaoDetail.class);
                        startActivityForResult(intent, 1);
                        break;
                    case "07"://活动详情
                        intent.setClass(activity, ActivityHuoDongDetail.class);
                        startActivityForResult(intent, 1);
                        break;
                    case "08"://二手
                        intent.setClass(activity, ActivityErShouDetail.class);
                        startActivityForResult(intent, 1);
                        break;
                    case "09"://失物招领
                        intent.setClass(activity, ActivityShiWuDetail.class);
                        startActivityForResult(intent, 1);
                        break;
                    case "10"://表白墙
                        intent.setClass(activity, ActivityBiaoBaiDetail.class);
                        startActivityForResult(intent, 1);
                        break;
                    case "dashiji"://大事记
                        intent.setClass(activity, ActivityMemorabiliaDetail.class);
                        startActivityForResult(intent, 1);
                        break;
                }
            }
        } else {
            // The update check and this listener run only on a normal launch, not when opened from
            // a link.
            fragmentYingYong.setFragmentListener(() -> fragmentYingYong.onVisible());
            try {
                // The result is posted to the UI thread so the dialog is built there whatever
                // thread delivers it. Exceptions thrown straight out of checkVersion are caught
                // and printed.
                AppUtil.checkVersion(rep -> runOnUiThread(() -> showUpdateReminderDialog(rep)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void showUpdateReminderDialog(AppVersionRep rep) {
        // The dialog takes two thirds of the screen width and half its height; on a 1080×1920
        // screen that is 720×960.
        new UpdateReminderDialog.Builder()
                .width(mScreenWidth * 2 / 3)
                .height(mScreenHeight / 2)
                .content(rep)
                .listener(content -> {
                    // On confirm, the APK is downloaded into the app's own external Downloads
                    // folder.
                    String path = App.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    HttpUtil.getInstance().download(rep.getUrl(), path, new DownLoadListener() {

                        // Progress is logged only when the value changes: a sequence 5, 5, 6 logs
                        // 5 and then 6.
                        int lastProgress = 0;

                        @Override
                        public void onFailure(Request request, Exception e) {
                            Log.e(TAG, "e : " + e.toString());
                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e(TAG, "下载apk完成");
                            // The finished file is handed to AppUtil for installation.
                            AppUtil.installApk(file);
                        }

                        @Override
                        public void onDownloading(int progress) {
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                Log.d(TAG, "progress : " + progress);
                            }
                        }
                    });
                })
                .build()
                .show(getSupportFragmentManager());
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login fetches a new IM token and tells every fragment to update.
        if (LoginStateHelper.isLoginSuccess(requestCode, resultCode)) {
            getRongIMtoken();
            for (int i = 0; i < fragments.size(); i++) {
                ((BaseFragment) fragments.get(i)).update();
            }
        }
        // Only RESULT_OK results, or the special pair of request 14 with result 1410, go further.
        // For example, request 1 coming back with RESULT_CANCELED causes no refresh.
        if (resultCode == Activity.RESULT_OK || (requestCode == 14 && resultCode == 1410)) {

            if (requestCode == 1) {
                for (int i = 0; i < fragments.size(); i++) {
                    ((BaseFragment) fragments.get(i)).onVisible();
                }
            } else if (requestCode == 14 && resultCode == 1410) {
                // Request 14/1410 and request 2 are passed only to the fragment of the page now
                // shown, so the other pages do not see them.
                fragments.get(activity_home_nosv.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == 2) {
                fragments.get(activity_home_nosv.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            } else {
                // Any other OK result refreshes every page through onVisible.
                for (int i = 0; i < fragments.size(); i++) {
                    ((BaseFragment) fragments.get(i)).onVisible();
                }
            }
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_home_tablebar_rl1, true);
        setClickListener(activity_home_tablebar_rl2, true);
        setClickListener(activity_home_tablebar_rl3, true);
        setClickListener(activity_home_tablebar_rl4, true);
        setClickListener(activity_home_tablebar_rl5, true);

        // Keeps the bar highlight in step whenever the pager changes page.
        activity_home_nosv.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTableState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // On every click, whichever view it came from, the current college and unit values are
        // copied into the "Two" keys before the click is handled.
        SPUtil.getInstance().setValue("collegeIdTwo", SPUtil.getInstance().getValue("collegeId", ""));
        SPUtil.getInstance().setValue("unitNameTwo", SPUtil.getInstance().getValue("unitName", ""));
        SPUtil.getInstance().setValue("unitTypeNameTwo", SPUtil.getInstance().getValue("unitTypeName", ""));

        super.onClick(v);
        // Maps bars to pages. With type 0, bars 1–5 go to pages 0–4. With type 1, bar 1 goes to
        // page 0, bar 3 to page 1 and bar 5 to page 2, while bars 2 and 4 are hidden.
        switch (v.getId()) {
            case R.id.activity_home_tablebar_rl1:
                switch (type) {
                    case 0:
                        setCurrentPageIndex(0);
                        break;
                    case 1:
                        setCurrentPageIndex(0);
                        break;
                }
                break;
            case R.id.activity_home_tablebar_rl2:
                setCurrentPageIndex(1);
                break;
            case R.id.activity_home_tablebar_rl3:
                switch (type) {
                    case 0:
                        setCurrentPageIndex(2);
                        break;
                    case 1:
                        setCurrentPageIndex(1);
                        break;
                }
                break;
            case R.id.activity_home_tablebar_rl4:
                setCurrentPageIndex(3);
                break;
            case R.id.activity_home_tablebar_rl5:
                switch (type) {
                    case 0:
                        setCurrentPageIndex(4);
                        break;
                    case 1:
                        setCurrentPageIndex(2);
                        break;
                }
                break;
        }
    }

    /**
     * Moves the pager, updates the bar and calls onVisible on the target fragment, so a
     * programmatic switch refreshes the page just as a tap does. index must be within fragments.
     */
    public void setCurrentPageIndex(int index) {
        activity_home_nosv.setCurrentItem(index, false);
        setTableState(index);
        ((BaseFragment) fragments.get(index)).onVisible();
    }

    /**
     * Resets every tab to gray with its unselected icon, then marks only index; index must be
     * below icons.length.
     */
    private void setTableState(int index) {
        for (int i = 0; i < icons.length; i++) {
            icons[i].setBackgroundResource(icon_noSelect[i]);
            tvs[i].setTextColor(getResources().getColor(R.color.gray));
        }
        icons[index].setBackgroundResource(icon_select[index]);
        tvs[index].setTextColor(getResources().getColor(R.color.green_s));
    }

    @Override
    public void onBackPressed() {
        doubleClick();
    }

    /**
     * Two presses within 2000 ms exit. A press at t shows the toast; a second press at t+1500
     * finishes, while one at t+2500 shows the toast again and restarts the window.
     */
    private void doubleClick() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 获取融云Token
     */
    private void getRongIMtoken() {
        // Requests the IM token with the shared post parameters; failures go to onFailer.
        Map map = askServer.getPostInfo();
        askServer.request_get(activity, "api", AskServer.url_pro + "/social/im/getToken", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                // Only code 200 is treated as success; any other code goes to apiNotDone.
                if (apiResultEntity.getCode() == 200) {
                    Map body = objToMap(apiResultEntity.getBody());
                    // If the body cannot be turned into a map, the method stops without
                    // connecting.
                    if (body == null) {
                        return;
                    }
                    // Concatenating with "" means a missing token key is passed on as the string
                    // "null".
                    App.getInstance().connect(body.get("token") + "");
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }


    /**
     * Both fields are set by downloadAPK and read by checkDownloadStatus, so the status check only
     * works after a download has been queued.
     */
    private DownloadManager downloadManager;
    private long mTaskId;
    /**
     * The receiver fires on any download completing; checkDownloadStatus then narrows the check to
     * mTaskId.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDownloadStatus();
        }
    };

    /**
     * Queues the APK with the system DownloadManager and then listens for completion; installation
     * happens in checkDownloadStatus.
     */
    private void downloadAPK(String versionUrl) {
        //创建下载任务
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionUrl));

        // The download is not allowed while roaming.
        request.setAllowedOverRoaming(false); //漫游网络是否可以下载

        //在通知栏中显示，默认就是显示的
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);

        //创建目录
        File file = new File("/sdcard/download/");
        if (!file.exists()) {
            file.mkdirs();
        }

        //设置文件类型
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(versionUrl)));
        request.setMimeType("application/vnd.android.package-archive");

        //指定下载路径和下载文件名
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "智慧校园管理.apk");

        //获取下载管理器
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        //将下载任务加入下载队列，否则不会进行下载,返回一个下载ID
        mTaskId = downloadManager.enqueue(request);

        //注册广播接收者，监听下载状态
        registerReceiver(receiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();

        //通过下载的id查找
        query.setFilterById(mTaskId);
        Cursor c = downloadManager.query(query);
        // If the ID is not found the cursor is empty and nothing is done apart from closing it.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.e("TAGM", ">>>下载暂停");
                case DownloadManager.STATUS_PENDING:
                    Log.e("TAGM", ">>>下载延迟");
                case DownloadManager.STATUS_RUNNING:
                    Log.e("TAGM", ">>>正在下载");
                    break;
                // A successful download is installed from the path it was saved to in downloadAPK.
                case DownloadManager.STATUS_SUCCESSFUL:
                    //下载完成安装APK
                    Log.e("TAGM", ">>>下载完成");
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    path += File.separator + "智慧校园管理.apk";
                    installAPK(new File(path));

                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.e("TAGM", ">>>下载失败");

                    break;
            }
        }
        // The cursor is closed on every path, including when it has no rows.
        c.close();
    }

    /**
     * 安装apk
     */
    private void installAPK(File file) {
        // A missing file is silently skipped.
        if (!file.exists()) return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在 7.0 以上
            Uri uri = FileProvider.getUriForFile(ActivityHome.this, App.context.getPackageName() + ".FileProvider", new File(file.getPath()));
            // Grants the installer read access to the content URI; setFlags replaces any flags set
            // before it.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // Below API 24 a plain file URI is used, and the new-task flag is set instead of the
            // read grant.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        startActivity(intent);
    }


}
