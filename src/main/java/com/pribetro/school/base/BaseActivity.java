/*
 * Base activity that the app's screens extend. In onCreate it sets up shared state: screen
 * metrics, status bar height, the server client, the keyboard and network helpers, and
 * registration in ActivityManager. It then calls the subclass hooks in a fixed order and styles
 * the header last. isActive, page and the subclass's reflected fields go into the saved-state
 * bundle and are read back before the hooks run. The request helpers send calls through AskServer.
 * A response with code 200 passes its body to RequestData; any other code goes through apiNotDone
 * and showError. Each complete() callback ends the refresh animations and the loading dialog.
 */
package com.pribetro.school.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ttlock.bl.sdk.api.TTLockClient;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.app.App;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.http.NetStateHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.loading_dialog.LoadingDialog;
import com.pribetro.school.refresh.RefreshHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.util.ObjectUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements OnClickListener so subclasses can pass this to setClickListener. A subclass that
 * overrides onClick without calling super loses the keyboard hiding done there.
 */
public abstract class BaseActivity extends FragmentActivity implements OnClickListener{

    /**
     * setHeaderStyle and setTitleParams look these ids up with findViewById. Null checks there
     * mean a layout that lacks some of them just gets no effect for those parts.
     */
    public static final int id_statusBar = R.id.ui_header_statusBar;//顶部状态栏 id

    public static final int id_titleBar = R.id.ui_header_titleBar;//顶部标题栏 id
    public static final int id_leftRl = R.id.ui_header_titleBar_leftrl;//左边布局 id

    public static final int id_midRl = R.id.ui_header_titleBar_midrl;//中间布局 id
    public static final int id_rightRl = R.id.ui_header_titleBar_rightrl;//右边布局 id
    public static final int id_leftTv = R.id.ui_header_titleBar_lefttv;//左边文字 id
    public static final int id_midTv = R.id.ui_header_titleBar_midtv;//中间文字 id
    public static final int id_rightTv = R.id.ui_header_titleBar_righttv;//右边文字 id

    /**
     * Value is in dp. setTitleBarHeight multiplies it by mDensity, so at density 3.0 the title bar
     * becomes 132 px tall.
     */
    public static final int titleBarHeight = 44;//标题栏 高度

    /**
     * Uses the runtime class, so each subclass logs under its own fully qualified name.
     */
    public String TAG = getClass().getName();
    protected Activity activity;//activity
    protected Context appContext;//应用上下文
    protected SPUtil spUtil;//SharedPreferences工具
    protected AskServer askServer;//接口

    protected LayoutInflater mInflater;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected float mDensity;

    /**
     * Stays 0 if the platform dimen lookup in onCreate fails, and setStatusBarHeight then
     * collapses the status bar spacer to zero height.
     */
    protected int statusBarHeight = 0;//状态栏高度
    protected int pageSize = 20;//加载20条数据
    /**
     * Set true in onCreate, onStart, onResume and onActivityResult, and false in onPause and
     * onStop. It is also written to the saved-state bundle.
     */
    protected boolean isActive = false;
    protected boolean isRefresh = false;

    private static Handler handlerBase = new Handler() {//处理器

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only what == 0 is acted on; a message with any other what value is ignored.
            if (msg.what == 0) {
                ActivityManager.finishAll();
            }
            ;
        }

        ;
    };// 关闭所有activity的Handler

    /**
     * Created on the first showLoading call and reused after that; onDestroy dismisses it and
     * clears the reference.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Not assigned here, so subclasses set it. When it is non-null, onPause and every request's
     * complete() end its refresh and load-more states.
     */
    protected RefreshLoadmoreLayout refreshLoadmoreLayout;
    protected final int DEFAUT_PAGE_VALUE = 1;  //默认页数
    /**
     * Restored from the bundle in getSaveInstanceState, falling back to DEFAUT_PAGE_VALUE (1).
     */
    protected int page = DEFAUT_PAGE_VALUE;     //页数
    /**
     * init() runs in onCreate and destroy() in onDestroy, so the helper lives exactly as long as
     * the activity.
     */
    public NetStateHelper netStateHelper;
    protected InputManager inputManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores saved values before any hook runs, so subclass fields read back by
        // ClassFieldUtil are already set when setView and initView execute.
        getSaveInstanceState(savedInstanceState);
        // Forces portrait unless the requested orientation is already landscape, for example when
        // set that way for the activity.
        if (!isLandscape())
            portrait();//竖屏

        isActive = true;
        // Added to the ActivityManager stack here and removed in onDestroy. finishAllActivity
        // relies on this stack to close every open screen.
        ActivityManager.addActivity(this);// 将此activity存入activity管理堆栈

        activity = this;
        appContext = getApplicationContext();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mDensity = dm.density;

        spUtil = new SPUtil(activity);
        askServer = AskServer.getInstance(appContext);
        mInflater = LayoutInflater.from(activity);//布局填充器
        // 获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no "status_bar_height" dimen, so the guard
        // keeps the height at 0 instead of asking for resource 0.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        inputManager = new InputManager(this);

        netStateHelper = new NetStateHelper(activity);
        netStateHelper.init();


        // Order matters: setView must install the layout before initView finds views, and the
        // keyboard setup comes after views exist. setHeaderStyle runs last so it can size header
        // views defined by the layout.
        setView(savedInstanceState);
        initView(savedInstanceState);
        KeyBoardUtil.setKeyboard(activity);
        bindListener(savedInstanceState);
        setFieldData(savedInstanceState);
        initData(savedInstanceState);
        setHeaderStyle();//设置顶部栏样式


    }

    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
        // Both indicators are finished with a zero delay so the layout is not left in a refreshing
        // or loading state while the screen is away.
        if (refreshLoadmoreLayout != null) {
            refreshLoadmoreLayout.finishRefresh(0);
            refreshLoadmoreLayout.finishLoadMore(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The App-wide login flag is saved together with the paging state. getSaveInstanceState
        // writes it back into App when the activity is recreated.
        outState.putBoolean("isLogin", App.getInstance().isLogin());
        outState.putBoolean("isActive", isActive);
        outState.putBoolean("isRefresh", isRefresh);
        outState.putInt("page", page);
        ClassFieldUtil savedFieldUtil = new ClassFieldUtil();
        // Fields of the subclass chosen by getPrivateField and filterBasic are stored in the same
        // bundle. getSaveInstanceState reads them back with setBundleDataToField.
        savedFieldUtil.saveToBundle(savedFieldUtil.filterBasic(savedFieldUtil.getPrivateField(this)), outState);
        super.onSaveInstanceState(outState);
        L.i("-----------onSaveInstanceState-----------" + this);
    }

    protected void getSaveInstanceState(Bundle savedInstanceState) {
        // The bundle is null on a fresh start, so nothing is restored and all fields keep their
        // declared defaults.
        if (savedInstanceState != null) {
            App.getInstance().setLogin(savedInstanceState.getBoolean("isLogin", false));
            isActive = savedInstanceState.getBoolean("isActive", false);
            isRefresh = savedInstanceState.getBoolean("isRefresh", false);
            page = savedInstanceState.getInt("page", DEFAUT_PAGE_VALUE);
            ClassFieldUtil savedFieldUtil = new ClassFieldUtil();
            savedFieldUtil.setBundleDataToField(this, savedInstanceState);
            L.i("-----------getSaveInstanceState-----------" + this);
        }
    }

    public boolean isActive() {
        return isActive;
    }

    /************************************************ 退出 ***************************************************/
    // 退出所有Activity，android 强制退出应用方法
    protected void finishAllActivity() {
        // obtainMessage sets handlerBase as the target. sendToTarget queues the message, so
        // finishAll runs on a later pass of the handler's looper, not inside this call.
        Message msg = handlerBase.obtainMessage();
        msg.what = 0;
        msg.sendToTarget();
    }


    /************************************************ 抽象 ***************************************************/
    protected abstract void setView(Bundle savedInstanceState);

    /**
     * Each hook receives the savedInstanceState from onCreate, which is null on a fresh start.
     * onCreate calls them in the order setView, initView, bindListener, setFieldData, initData.
     */
    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void setFieldData(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void bindListener(Bundle savedInstanceState);

    /************************************************ 加载条 ***************************************************/
    public void showLoading(String message, boolean isCancelable) {
        // Any exception thrown while creating or showing the dialog is swallowed, so a failed show
        // never reaches the caller.
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog();
                // Always cancelable, whatever isCancelable says: requests wait up to 1000 s
                // (HttpClient) and get no complete() while the screen is paused (AskServer), so
                // back is the way out of a stalled request.
                loadingDialog.setCancelable(true);
            }
            loadingDialog.show(getSupportFragmentManager(), "LoadingDialog");
        } catch (Exception e) {
        }
    }

    /**
     * Runs directly on the calling thread, unlike the no-argument form.
     */
    public void showLoading(String message) {
        showLoading(message, false);
    }

    public void showLoading() {
        // Posts to the UI thread, so this form can be called from a background thread.
        runOnUiThread(() -> showLoading("", false));
    }

    public void stopLoading() {
        // Posted to the UI thread so request callbacks can call it from any thread. It does
        // nothing if showLoading was never called.
        runOnUiThread(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        });
    }

    /************************************************ fragment ***************************************************/
    public void addFragmentToList(Activity activity, List fragments, FragmentManager fragmentManager, Fragment... fragment) {
        // Appends to the caller's list and never clears it. Each fragment is tagged in its
        // arguments with this activity's class name as the key and its position as the value.
        // After recreation, the restored fragments that carry the tag and match a passed class are
        // reused instead of the new instances. For example, with MainActivity passing
        // (HomeFragment, MineFragment), a fresh start tags them 0 and 1, and after a restore the
        // restored pair is collected and sorted back into 0, 1. A null list or manager returns
        // with nothing added.
        if (fragments == null) {
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        String str = activity.getClass().getPackage().getName() + "." + activity.getClass().getSimpleName();
        List<String> fragmentNames = new ArrayList<>();
        for (int i = 0; i < fragment.length; i++) {
            Fragment f = fragment[i];
            String strF = f.getClass().getPackage().getName() + "." + f.getClass().getSimpleName();
            fragmentNames.add(strF);
        }
        // A non-empty manager means fragments may have been restored from saved state, so it is
        // searched before the new instances are used.
        if (fragmentManager.getFragments().size() != 0) {//有fragment
            List<Fragment> fragments1 = fragmentManager.getFragments();
            for (int i = 0; i < fragments1.size(); i++) {
                Fragment f = fragments1.get(i);
                String strF = f.getClass().getPackage().getName() + "." + f.getClass().getSimpleName();
                Bundle bundle = f.getArguments();
                // getInt returns the default -1 when the key is absent, which marks fragments that
                // this activity class did not tag.
                if (bundle != null && bundle.getInt(str, -1) != -1) {
                    if (fragmentNames.contains(strF)) {
                        fragments.add(f);
                        // The list is re-sorted after each addition, ordering by the stored
                        // position. The subtraction cannot overflow because positions are small
                        // array indexes.
                        Collections.sort(fragments, new Comparator<Fragment>() {
                            @Override
                            public int compare(Fragment o1, Fragment o2) {
                                return o1.getArguments().getInt(str) - o2.getArguments().getInt(str);
                            }
                        });
                    }
                }
            }
            // None of the existing fragments belong to this screen, so the new instances are
            // tagged and used as in the empty-manager case.
            if (fragments.size() == 0) {//没有找到该页面的fragment 在创建
                for (int i = 0; i < fragment.length; i++) {
                    Fragment f = fragment[i];
                    Bundle bundle = f.getArguments();
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    // Existing arguments are kept; only the position key is added, so the order
                    // can be rebuilt after a restore.
                    bundle.putInt(str, i);
                    f.setArguments(bundle);
                    fragments.add(f);
                }
            }
        } else {//没有fragment 都创建
            // No fragments exist yet, so every passed instance gets its position tag and is added
            // in argument order.
            for (int i = 0; i < fragment.length; i++) {
                Fragment f = fragment[i];
                Bundle bundle = f.getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putInt(str, i);
                f.setArguments(bundle);
                fragments.add(f);
            }
        }
    }

    /************************************************ 顶部栏 ***************************************************/
    protected void setTitleParams(String midTvStr, String rightTvStr, OnClickListener rightRlClickListener) {
        // Shorthand with an empty left text, a left area that finishes the activity, and no middle
        // listener.
        setTitleParams(null, midTvStr, rightTvStr, new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        }, null, rightRlClickListener);
    }

    protected void setTitleParams(String leftTvStr, String midTvStr, String rightTvStr, OnClickListener leftRlClickListener,
                                  OnClickListener midRlClickListener, OnClickListener rightRlClickListener) {
        // The view ids come from the constants above and may be missing from a layout, so each
        // view is null-checked before use.
        TextView leftTv = ((TextView) findViewById(id_leftTv));
        TextView midTv = ((TextView) findViewById(id_midTv));
        TextView rightTv = ((TextView) findViewById(id_rightTv));
        RelativeLayout leftRl = ((RelativeLayout) findViewById(id_leftRl));
        RelativeLayout midRl = ((RelativeLayout) findViewById(id_midRl));
        RelativeLayout rightRl = ((RelativeLayout) findViewById(id_rightRl));

        if (leftTv != null) {
            // Null text becomes "" so a previous label does not stay visible.
            leftTv.setText(leftTvStr == null ? "" : leftTvStr);
        }
        if (midTv != null) {
            midTv.setText(midTvStr == null ? "" : midTvStr);
        }
        if (rightTv != null) {
            rightTv.setText(rightTvStr == null ? "" : rightTvStr);
        }

        // A listener and the ClickAlpha effect are attached only when both the view and the
        // listener exist. Passing null leaves any earlier listener in place.
        if (leftRl != null && leftRlClickListener != null) {
            leftRl.setOnClickListener(leftRlClickListener);
            ClickAlpha.setClickAlpha(leftRl);
        }
        if (midRl != null && midRlClickListener != null) {
            midRl.setOnClickListener(midRlClickListener);
            ClickAlpha.setClickAlpha(midRl);
        }
        if (rightRl != null && rightRlClickListener != null) {
            rightRl.setOnClickListener(rightRlClickListener);
            ClickAlpha.setClickAlpha(rightRl);
        }
    }

    /************************************************ 跳转 ***************************************************/
    protected void startActivity(Class<?> clazz, boolean finish) {
        // The null resolves to the Bundle overload, so the new activity starts with no extras.
        startActivity(clazz, null, finish);
    }

    protected void startActivityForResult(Class<?> clazz, boolean finish) {
        // Uses the fixed request code 1.
        startActivityForResult(clazz, 1, finish);
    }

    protected void startActivity(Class<?> clazz, String key1, Object value1, boolean finish) {
        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        // Only the types handled in setIntent are stored; a value of any other type or null adds
        // no extra.
        setIntent(intent, key1, value1);
        activity.startActivity(intent);
        // The current activity is finished only after the new one has been started.
        if (finish)
            finish();
    }

    protected void startActivity(Class<?> clazz, String key1, Object value1, String key2, Object value2, boolean finish) {
        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        setIntent(intent, key1, value1);
        setIntent(intent, key2, value2);
        activity.startActivity(intent);
        if (finish)
            finish();
    }

    protected void startActivity(Class<?> clazz, String key1, Object value1, String key2, Object value2, String key3, Object value3, boolean finish) {
        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        setIntent(intent, key1, value1);
        setIntent(intent, key2, value2);
        setIntent(intent, key3, value3);
        activity.startActivity(intent);
        if (finish)
            finish();
    }

    protected void startActivity(Class<?> clazz, Bundle bundle, boolean finish) {
        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        // A null bundle starts the activity without extras.
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
        if (finish)
            finish();
    }

    protected void startActivityForResult(Class<?> clazz, int requestCode, boolean finish) {
        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        startActivityForResult(intent, requestCode);
        if (finish)
            finish();
    }

    protected void startActivityForResult(Class<?> clazz, Intent intent, boolean finish) {
        // The caller's Intent is reused with its class overwritten, and the request code is always
        // 1.
        intent.setClass(activity, clazz);
        startActivityForResult(intent, 1);
        if (finish)
            finish();
    }

    protected void startActivityForResult(Class<?> clazz, int requestCode, Intent intent, boolean finish) {
        intent.setClass(activity, clazz);
        startActivityForResult(intent, requestCode);
        if (finish)
            finish();
    }

    /************************************************ 返回结果处理 ***************************************************/
    public void apiNotDone(ApiResultEntity apiResultEntity) {
        // A message is shown only when exceptionInfo is a Map. The text comes from its "message"
        // entry, or from the body when the map is empty. The "code" entry goes through objToDouble
        // and is cast to int, so 10102.0 becomes 10102 and reaches showError.
        if (apiResultEntity == null) {
            return;
        }
        String message = StringUtil.formatNullTo_(apiResultEntity.getMessage());
        Object object = apiResultEntity.getExceptionInfo();
        if (object != null && object instanceof Map) {
            Map map = ObjectUtil.castMap(object, String.class, Object.class);
            message = map == null || map.size() <= 0 ? StringUtil.formatNullTo_(apiResultEntity.getBody())
                    : StringUtil.formatNullTo_(map.get("message"));
            showError((int) NumFormat.objToDouble(map.get("code")), message);
        }
    }

    public void showError(int code, String message) {
        // These two codes open a dialog whose "退出" button only dismisses it and whose "重新登录"
        // button sends the user to login through LoginStateHelper. Every other code shows the
        // message as a toast.
        if (code == 10102 || code == 10103) {
            Log.d("Water", "请重新登陆");
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage(message)
                    .setNegativeButton("退出", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    })
                    .setPositiveButton("重新登录", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        LoginStateHelper.goToLogin(activity);
                    })
                    .create()
                    .show();
        } else {
            ToastUtil.showToast(message);
        }
    }


    /**
     * Shows the same toast for every failure, whatever the call, exception or response. Subclasses
     * can override it because all request helpers route fail() here.
     */
    public void onFailer(Call call, IOException e, Response response) {
        ToastUtil.showToast("请求失败");
    }

    /************************************************ 类型转换 ***************************************************/
    protected Map objToMap(Object object) {
        // A null or non-Map input yields a new empty map, so callers can iterate without null
        // checks. A Map is returned as the same instance through an unchecked raw cast.
        if (object == null)
            return new HashMap();
        if (object instanceof Map) {
            return (Map) object;
        } else {
            return new HashMap();
        }
    }

    protected List objToList(Object object) {
        // Same contract as objToMap: null or non-List gives a new empty list, and a List is
        // returned as it is.
        if (object == null)
            return new ArrayList();
        if (object instanceof List) {
            return (List) object;
        } else {
            return new ArrayList();
        }
    }


    /************************************************ 样式 ***************************************************/
    protected void disabled(View view) {
        // Disabling also halves the alpha as a visual cue; enabled restores both. A null view is
        // ignored.
        if (view == null)
            return;
        view.setEnabled(false);
        view.setAlpha(0.5f);
    }

    protected void enabled(View view) {
        if (view == null)
            return;
        view.setEnabled(true);
        view.setAlpha(1.0f);
    }

    protected void setFullScreen() {
        // Sets the window's fullscreen flag; cancleFullScreen clears that same flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void cancleFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void landscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void portrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public boolean isLandscape() {
        // Checks only the requested orientation, not the actual display. With an unspecified
        // request, both isLandscape and isPortrait return false.
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    public boolean isPortrait() {
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }


    /**
     * 设置header状态栏样式
     */
    protected void setHeaderStyle() {//隐藏默认状态栏
        // onCreate calls this last. A subclass can override it, or call the boolean form with
        // false, to keep its own header heights.
        setHeaderStyle(true);
    }

    protected void setHeaderStyle(boolean isEditHeight) {//隐藏默认状态栏 是否设置状态栏高度
        Window window = getWindow();
        // On API 21 and above, the status bar is made transparent and the layout is drawn beneath
        // it. Older versions use the translucent status flag instead. In both cases content starts
        // under the system bar, which is why the spacer view is then sized.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {//5.0以下
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        if (isEditHeight) {
            // Gives the id_statusBar spacer the real status bar height and the id_titleBar view 44
            // dp, so the header sits below the system bar.
            setStatusBarHeight(findViewById(id_statusBar));
            setTitleBarHeight(findViewById(id_titleBar));
        }
    }

    /**
     * 设置状态栏 透明高度
     */
    protected void setStatusBarHeight(View view) {
        // The height is applied in pixels, the value read from the system dimen in onCreate. A
        // view without layout params is left untouched.
        if (view == null) return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            layoutParams.height = statusBarHeight;
        } else {//5.0以下
            layoutParams.height = statusBarHeight;

        }
        view.setLayoutParams(layoutParams);
    }

    protected void setTitleBarHeight(View view) {
        if (view == null) return;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) return;
        // Converts dp to px and truncates, for example 2.75 × 44 = 121 px.
        layoutParams.height = (int) (mDensity * titleBarHeight);
        view.setLayoutParams(layoutParams);
    }


    /**
     * 从一个 View 中加载出一个 Bitmap
     */
    protected Bitmap loadBitmapFromView(View view) {
        if (view == null) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth() > 0 ? view.getWidth() : 0, view.getHeight() > 0 ? view.getHeight() : 0, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // view.draw paints content at the view's scroll offset. Shifting the canvas by the
        // negative scroll puts the visible part at the bitmap origin; for example, with scrollY
        // 200 the row at y 200 lands at the top.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }


    /**
     * 设置控件点击 监听器
     */
    protected void setClickListener(View view, boolean isAlplha) {
        // Routes clicks to this activity's onClick, whose base version hides the soft keyboard.
        setClickListener(view, this, isAlplha);
    }

    protected void setClickListener(View view, OnClickListener onClickListener, boolean isAlplha) {
        // Does nothing when the view or the listener is null.
        if (view != null && onClickListener != null) {
            view.setOnClickListener(onClickListener);
            if (isAlplha) {
                ClickAlpha.setClickAlpha(view);
            }
        }
    }


    /*******************************************************************************************************************/
    protected void setSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        // Delegates all SmartRefreshLayout setup to RefreshHelper, passing this activity as
        // context.
        RefreshHelper.setSmartRefreshLayout(activity, smartRefreshLayout);
    }


    /*******************************************************************************************************************/
    protected float dp2dx(int dp) {
        // Returns pixels as a float without rounding, for example 16 dp at density 3.0 gives 48.0.
        return dp * mDensity;
    }

    /*******************************************************************************************************************/
    private Intent setIntent(Intent intent, String key1, Object value1) {
        // The type checks are independent ifs, and at most one can match because the boxed types
        // do not overlap. Null and any other type, such as a Parcelable, add nothing under the
        // key.
        if (value1 instanceof Integer)
            intent.putExtra(key1, ((Integer) value1).intValue());
        if (value1 instanceof Float)
            intent.putExtra(key1, ((Float) value1).floatValue());
        if (value1 instanceof Double)
            intent.putExtra(key1, ((Double) value1).doubleValue());
        if (value1 instanceof Boolean)
            intent.putExtra(key1, ((Boolean) value1).booleanValue());
        if (value1 instanceof Short)
            intent.putExtra(key1, ((Short) value1).shortValue());
        if (value1 instanceof Byte)
            intent.putExtra(key1, ((Byte) value1).byteValue());
        if (value1 instanceof Long)
            intent.putExtra(key1, ((Long) value1).longValue());
        if (value1 instanceof Character)
            intent.putExtra(key1, ((Character) value1).charValue());
        if (value1 instanceof String)
            intent.putExtra(key1, (String) value1);
        return intent;
    }


    /*******************************************************************************************************************/
    public InputManager getInputManager() {
        return inputManager;
    }

    /**
     * Offsets recorded on ACTION_DOWN and read on ACTION_MOVE. They are fields, so every view
     * passed to dragView in this activity shares them.
     */
    private float yDiff1 = 0, yDiff2 = 0, xDiff1 = 0, xDiff2 = 0;

    /**
     * Makes a view draggable within its parent. On down, xDiff1 holds the parent's screen offset
     * and xDiff2 the touch point inside the view. For example, with the parent at screen x 0, the
     * view at x 100 and a touch 30 px in, the raw x is 130, xDiff1 = 130 − 30 − 100 = 0 and xDiff2
     * = 30. Moving to raw x 230 then places the view at 230 − 0 − 30 = 200. The one-element arrays
     * let the anonymous listener update the timestamps.
     */
    protected void dragView(final View view) {
        final long[] time1 = {0};
        final long[] time2 = {0};
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        time1[0] = System.currentTimeMillis();
                        yDiff1 = event.getRawY() - event.getY() - v.getY();
                        yDiff2 = event.getY();
                        xDiff1 = event.getRawX() - event.getX() - v.getX();
                        xDiff2 = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        time2[0] = System.currentTimeMillis();
                        long time = time2[0] - time1[0];
                        L.i(time);
                        // A press longer than 150 ms counts as a drag: returning true consumes the
                        // up event, so the view's click does not fire. Shorter presses fall
                        // through as a normal click.
                        if (time > 150) {
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getRawX() - xDiff1 - xDiff2;
                        float y = event.getRawY() - yDiff1 - yDiff2;
                        // A position is applied only when it lies strictly between 0 and the
                        // parent size minus the view size, so the view stops at the parent's edges
                        // on each axis separately.
                        if (x > 0 && x < (((ViewGroup) view.getParent()).getWidth() - view.getWidth())) {
                            v.setX(x);
                        }
                        if (y > 0 && y < (((ViewGroup) view.getParent()).getHeight() - view.getHeight())) {
                            v.setY(y);
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**************************************************************************************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arrive before onResume, so the screen is marked active here for code that checks
        // isActive while handling the result.
        isActive = true;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard through InputManager with the argument 100. Subclass overrides
        // should call super to keep this.
        inputManager.hideSoftInput(100);
    }

    public void hideSoftInput() {
        inputManager.hideSoftInput(100);
    }

    /**
     * Not created here. A subclass that assigns it has its pending callbacks and messages removed
     * in onDestroy, so none run after the activity is gone.
     */
    protected Handler handler;

    protected void destroyHandler(Handler handler) {
        // Passing null to removeCallbacksAndMessages removes every queued item for that handler,
        // not just one token.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**************************************************************************************************************************/
    @Override
    public void finish() {
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        inputManager.hideSoftInput();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and its reference dropped, so a later showLoading on a recreated
        // activity builds a new one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        inputManager.hideSoftInput();
        destroyHandler(handler);//销毁handler
        // handlerBase is static and shared, so it is not cleared here; a finish-all message
        // queued by any activity still runs.
        netStateHelper.destroy();
        // Removing the activity from the stack means finishAll no longer targets it.
        ActivityManager.removeActivity(this);

    }

    /**************************************************************************************************************************/
    public void requestGetData(Map map, String url, RequestData requestData) {
        // Shorthand with isError false, so on a non-200 code only apiNotDone runs.
        requestGetData(map, url, false, requestData);
    }

    public void requestGetData(Map map, String url, boolean isError, RequestData requestData) {
        // The final URL is AskServer.url_pro plus the given path. A successful response is cast to
        // ApiResultEntity: code 200 passes the body to requestData, and any other code goes to
        // apiNotDone. complete() ends refresh and loading, so a caller that called showLoading
        // does not need to stop it.
        askServer.request_get(activity, "api", AskServer.url_pro + url, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object o) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) o;
                if (apiResultEntity.getCode() == 200) {
                    if (requestData != null) {
                        requestData.onObject(apiResultEntity.getBody());
                    }
                } else {
                    // With isError set, the caller receives the Integer 1 instead of a body before
                    // apiNotDone runs, letting it react to the failed call.
                    if(isError)
                        requestData.onObject(1);
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                if (refreshLoadmoreLayout != null) {
                    refreshLoadmoreLayout.finishLoadMore();
                    refreshLoadmoreLayout.finishRefresh();
                }
                stopLoading();
            }
        }, 0);
    }

    public void requestPostData(Map map, List list, String url, RequestData requestData) {
        JsonHelper.getInstance().listToJson(list);
        // The list is serialized by JsonHelper and sent as the body content with the
        // "POST_CONTENT" request kind. The response is handled the same way as in requestGetData.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url,
                JsonHelper.getInstance().listToJson(list), map, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object o) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) o;
                        if (apiResultEntity.getCode() == 200) {
                            requestData.onObject(apiResultEntity.getBody());
                        } else {
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        if (refreshLoadmoreLayout != null) {
                            refreshLoadmoreLayout.finishLoadMore();
                            refreshLoadmoreLayout.finishRefresh();
                        }
                        stopLoading();
                    }
                }, 0);
    }

    public void requestPostData(Map map, Map postMap, String url, RequestData requestData) {
        // Uses the "POST_CONTENT" request kind with postMap as the content.
        requestPostData("POST_CONTENT", map, postMap, url, requestData);
    }

    public void requestPostData(Map map, String url, RequestData requestData) {
        // Same as above but with a null postMap, so only map is passed.
        requestPostData("POST_CONTENT", map, null, url, requestData);
    }

    public void requestPostData(String requestString, Map map, Map postMap, String url, RequestData requestData) {
        // requestString selects the request kind given to request_content, for example
        // "POST_CONTENT", and postMap is passed ahead of map. Results go through the same 200,
        // apiNotDone and complete() path as the other helpers.
        askServer.request_content(activity, requestString, "api", AskServer.url_pro + url,
                postMap, map, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object o) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) o;
                        if (apiResultEntity.getCode() == 200) {
                            requestData.onObject(apiResultEntity.getBody());
                        } else {
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        if (refreshLoadmoreLayout != null) {
                            refreshLoadmoreLayout.finishLoadMore();
                            refreshLoadmoreLayout.finishRefresh();
                        }
                        stopLoading();
                    }
                }, 0);
    }

    public void requestDeleteData(Map map, Map postMap, String url, RequestData requestData) {
        // Uses the "DELETE_CONTENT" request kind; otherwise identical to the generic POST helper.
        askServer.request_content(activity, "DELETE_CONTENT", "api",
                AskServer.url_pro + url, postMap, map, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object o) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) o;
                        if (apiResultEntity.getCode() == 200) {
                            requestData.onObject(apiResultEntity.getBody());
                        } else {
                            apiNotDone(apiResultEntity);
                        }
                    }


                    @Override
                    public void complete() {
                        if (refreshLoadmoreLayout != null) {
                            refreshLoadmoreLayout.finishLoadMore();
                            refreshLoadmoreLayout.finishRefresh();
                        }
                        stopLoading();
                    }

                }, 0);
    }

    public void requestDeleteData(Map map, String url, RequestData requestData) {
        // The same map is passed as both postMap and map.
        requestDeleteData(map, map, url, requestData);
    }

    /***********************************************************标题栏*************************************************************/

    protected BaseTextView btv_header_title1;
    /**
     * Assigned by the full setTitleHeader overload, so they stay null until that method runs.
     */
    protected BaseTextView btv_header_title2;
    protected BaseTextView btv_menu;
    protected ImageView iv_menu;

    protected void setTitleHeader(String title1) {
        setTitleHeader(title1, "", "", 0, null);
    }

    protected void setTitleHeader(String title1, OnClickListener menuListener) {
        // showImageMenu 1 shows the image menu and gives it menuListener.
        setTitleHeader(title1, "", "", 1, menuListener);
    }

    protected void setTitleHeader(String title1, String title2) {
        setTitleHeader(title1, title2, "", 0, null);
    }

    protected void setTitleHeader(String title1, String title2, String menu, OnClickListener onClickListener) {
        setTitleHeader(title1, title2, menu, 0, onClickListener);
    }

    protected void setTitleHeader(String title1, String menu, OnClickListener onClickListener) {
        setTitleHeader(title1, "", menu, 0, onClickListener);
    }


    protected void setTitleHeader(String title1, String title2, int showImageMenu, OnClickListener onClickListener) {
        setTitleHeader(title1, title2, "", showImageMenu, onClickListener);

    }


    /**
     * The layout must contain btv_header_title1, btv_header_title2, btv_menu, iv_menu and iv_back,
     * because each is used without a null check. title2 is hidden when it is empty. A non-empty
     * text menu takes precedence and hides the image menu. The image menu is shown only when the
     * text is empty and showImageMenu is 1. The listener goes to whichever menu is visible, and
     * iv_back always finishes the activity.
     */
    protected void setTitleHeader(String title1, String title2, String menu, int showImageMenu, OnClickListener onClickListener) {
        btv_header_title1 = (BaseTextView) findViewById(R.id.btv_header_title1);
        btv_header_title1.setText(StringUtil.formatNullTo_(title1));
        btv_header_title2 = (BaseTextView) findViewById(R.id.btv_header_title2);
        btv_header_title2.setText(StringUtil.formatNullTo_(title2));
        btv_menu = (BaseTextView) findViewById(R.id.btv_menu);
        btv_menu.setText(StringUtil.formatNullTo_(menu));
        iv_menu = (ImageView) findViewById(R.id.iv_menu);
        if ("".equals(StringUtil.formatNullTo_(title2))) {
            btv_header_title2.setVisibility(View.GONE);
        } else {
            btv_header_title2.setVisibility(View.VISIBLE);
        }
        if ("".equals(StringUtil.formatNullTo_(menu))) {
            btv_menu.setVisibility(View.GONE);
            if (showImageMenu == 1) {
                iv_menu.setVisibility(View.VISIBLE);
                if (onClickListener != null)
                    iv_menu.setOnClickListener(onClickListener);
            } else {
                iv_menu.setVisibility(View.GONE);
            }

        } else {
            btv_menu.setVisibility(View.VISIBLE);
            iv_menu.setVisibility(View.GONE);
            if (onClickListener != null)
                btv_menu.setOnClickListener(onClickListener);
        }

        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected String showCollageName() {
        // Prefers the "collegeName" extra from the launching Intent. When it is absent, it falls
        // back to the stored "unitNameTwo" value, defaulting to "".
        String unitName = getIntent().getStringExtra("collegeName") == null ? SPUtil.getInstance().getValue("unitNameTwo", "") : getIntent().getStringExtra("collegeName");
        return unitName;
    }


    /**************************************************************************************************************************/

    public void ensureBluetoothIsEnabled() {
        // 确保蓝牙可用
        if (!TTLockClient.getDefault().isBLEEnabled(this)) {
            // Asks only when TTLockClient reports BLE as disabled, and this method does not wait
            // for the user's answer.
            TTLockClient.getDefault().requestBleEnable(this);
        }
    }

}
