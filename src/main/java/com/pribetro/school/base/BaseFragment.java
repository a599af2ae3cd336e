/*
 * Serves as the base for the app's fragments. During attach it caches screen metrics, the
 * status-bar height, a preferences helper and the shared AskServer. onCreateView then restores
 * saved state, runs the subclass hooks initView, bindListener, setFieldData and initData in that
 * order, and notifies any FragmentListener. Lifecycle callbacks flip isActive so callers can tell
 * whether UI updates still matter. The request helpers wrap AskServer GET, POST and DELETE calls:
 * a result with code 200 passes its body to RequestData, other codes go to apiNotDone, and
 * completion closes the refresh layout and loading dialog.
 */
package com.pribetro.school.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.app.App;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.loading_dialog.LoadingDialog;
import com.pribetro.school.refresh.RefreshHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Subclasses must assign mView inside initView, because onCreateView returns it and setHeaderStyle
 * searches it for the header views.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Display density captured in onAttach; dp2dx and setTitleBarHeight multiply dp values by it,
     * so at density 3.0 the 44 dp title bar becomes 132 px.
     */
    protected float          mDensity;                                                   //密度
    /**
     * Width and height come from the host window's default display metrics in onAttach, in pixels.
     */
    protected int            mScreenWidth;                                               // 屏幕宽度(像素)
    protected int            mScreenHeight;                                              // 屏幕高度(像素)
    protected Context        appContext;
    protected Context        mContext;
    protected LayoutInflater mInflater;
    protected View           mView;
    /**
     * Fetched with the application context in onAttach; every request helper below sends through
     * it.
     */
    protected AskServer      askServer;
    //自定义
    protected BaseActivity activity;
    /**
     * Not assigned here; if a subclass sets it, onDestroy drops its pending callbacks and messages
     * through destroyHandler.
     */
    protected Handler      handler;
    /**
     * Built from the host activity in onAttach.
     */
    protected SPUtil       spUtil;
    protected LoadingDialog
                               loadingDialog;
    //判断是否存活(方便判断是否更新UI)
    protected boolean          isActive           = false;
    /**
     * Saved and restored with the page, and forced back to true in onCreateView whenever the view
     * is rebuilt from a bundle, so isNeedRefresh reports true after a restore.
     */
    protected boolean          needRefresh        = true;
    /**
     * Saved and restored with the other base flags under the key "isRefresh".
     */
    protected boolean          isRefresh          = true;
    /**
     * A single slot, so a later setFragmentListener or whenMade replaces an earlier listener; it
     * is never cleared after firing, so it fires again each time onCreateView runs.
     */
    private   FragmentListener fragmentListener;
    /**
     * Not assigned here; when present, onPause and every request's complete callback end its
     * refresh and load-more state so the indicators do not stay up.
     */
    protected RefreshLoadmoreLayout refreshLoadmoreLayout;//自定义刷新
    /**
     * Static and created with the no-argument Handler constructor, so it uses the looper of the
     * thread that first initialized this class and is shared by every instance.
     */
    private static Handler handlerBase = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only code 0 is acted on; finishAllActivity sends exactly that code, and other
            // messages are ignored.
            if (msg.what == 0) {
                ActivityManager.finishAll();
            }
        }
    };
    /**
     * Starting page; a restore without a saved "page" also falls back to 1.
     */
    private final int DEFAUT_PAGE_VALUE = 1; //默认页数值
    protected     int page              = DEFAUT_PAGE_VALUE;//设置默认页面是第一页

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        this.appContext = context.getApplicationContext();
        this.activity = (BaseActivity) getActivity();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;    //获取屏幕宽度
        mScreenHeight = dm.heightPixels;  //获取屏幕高度
        mDensity = dm.density;
        mInflater = LayoutInflater.from(mContext);
        spUtil = new SPUtil(activity);
        askServer = AskServer.getInstance(this.appContext);
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it is missing, and statusBarHeight then keeps its default 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getSaveInstanceState(savedInstanceState);
        // Set after the restore so a saved false value does not leave the new view marked
        // inactive.
        isActive = true;
        //绑定视图
        initView(savedInstanceState);
        //绑定监听事件
        bindListener(savedInstanceState);
        //设置数据源
        setFieldData(savedInstanceState);
        initData(savedInstanceState);
        // A non-null bundle means the view is being rebuilt after the fragment was recreated, so
        // needRefresh is forced true and overrides the value just restored.
        if (savedInstanceState != null) {
            setNeedRefresh(true);
        }
        // The listener fires only after initData, so a step passed to whenMade can already use the
        // views and data.
        if (fragmentListener != null) {
            fragmentListener.onReady();
        }
        return mView;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断是否存活
        isActive = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
        if (refreshLoadmoreLayout != null) {
            refreshLoadmoreLayout.finishRefresh(0);
            refreshLoadmoreLayout.finishLoadMore(0);
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    //绑定布局,初始化视图
    protected abstract void initView(Bundle savedInstanceState);

    //绑定监听器
    protected abstract void bindListener(Bundle savedInstanceState);

    public void onVisible() {
    }

    //初始化数据源
    protected abstract void setFieldData(Bundle savedInstanceState);

    //获得数据源
    protected abstract void initData(Bundle savedInstanceState);

    //更新数据
    public void update() {
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        //这里以键值对的方式保存变量值
        outState.putBoolean("isLogin", App.getInstance().isLogin());
        outState.putBoolean("isActive", isActive);
        outState.putBoolean("isRefresh", isRefresh);
        outState.putBoolean("needRefresh", needRefresh);
        outState.putInt("page", page);
        ClassFieldUtil util = new ClassFieldUtil();
        //保存私有变量,获取储存类型
        util.saveToBundle(util.filterBasic(util.getPrivateField(this)), outState);
        // The base-class save runs last, after all values above have been written.
        super.onSaveInstanceState(outState);
    }

    /**
     * Reverses onSaveInstanceState with matching keys; it also writes the login flag back into the
     * App singleton, so restoring any fragment updates app-wide login state. Missing booleans
     * default to false and a missing page defaults to 1.
     */
    protected void getSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            //这里读取内存中Bundle对象里面中的数据，保存到变量中
            App.getInstance().setLogin(savedInstanceState.getBoolean("isLogin", false));
            isActive = savedInstanceState.getBoolean("isActive", false);
            isRefresh = savedInstanceState.getBoolean("isRefresh", false);
            needRefresh = savedInstanceState.getBoolean("needRefresh", false);
            page = savedInstanceState.getInt("page", 1);
            ClassFieldUtil util = new ClassFieldUtil();
            // Writes the values saved by saveToBundle back into this object's fields.
            util.setBundleDataToField(this, savedInstanceState);

        }
    }

    /**
     * True from onCreate, onCreateView or onResume until onPause or onStop; callbacks that return
     * later can check it before touching views.
     */
    public boolean isActive() {
        return isActive;
    }

    /**
     * Replaces any listener set earlier; onCreateView calls it once the view is built.
     */
    public void setFragmentListener(FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    /** Runs the step at once when this page's view is made, else when the pager makes it. */
    public void whenMade(FragmentListener step) {
        // getView is non-null only after onCreateView has returned, when the listener has already
        // fired, so the step is run now; otherwise it is stored and, since nothing clears it, it
        // also runs on later view rebuilds.
        if (getView() != null) {
            step.onReady();
        } else {
            setFragmentListener(step);
        }
    }

    public FragmentListener getFragmentListener() {
        return fragmentListener;
    }

    /**
     * 结束所有Activity
     */
    protected void finishAllActivity() {
        // Finishing is posted rather than run inline, so it happens after the current call
        // returns.
        Message message = handlerBase.obtainMessage();
        // Code 0 is the only one handlerBase acts on.
        message.what = 0;
        message.sendToTarget();
    }


    /**
     * 将相同位置上相同TAG的fragment放到列表中
     */
    public void addFragmentToList(Fragment currentFragment, final List list, FragmentManager fragmentManager, Fragment... fragments) {
        // Returns without adding anything when the list or the manager is null; the caller's list
        // is filled in place.
        if (list == null) {
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        // Key built from the owner's package and simple class name, such as pkg.HomeFragment; each
        // child stores its slot index under this key in its arguments, so restored children can be
        // matched back to their slots.
        final String key = currentFragment.getClass().getPackage().getName() + "." + currentFragment.getClass().getSimpleName();
        List<String> targetTagList = new ArrayList<>();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            // Matching is by class name, so any restored fragment of one of these classes counts,
            // not only these instances.
            targetTagList.add(fragment.getClass().getPackage().getName() + "." + fragment.getClass().getSimpleName());
        }
        // A non-empty manager means fragments may have been restored by the system; an empty one
        // means every passed fragment is new, which the else branch handles.
        if (fragmentManager.getFragments().size() != 0) {
            List<Fragment> fs = fragmentManager.getFragments();
            for (int i = 0; i < fs.size(); i++) {
                Fragment f = fs.get(i);
                Bundle bundle = f.getArguments();
                // A fragment qualifies only if its arguments carry a slot index under this owner's
                // key and its class is one of the passed classes.
                if (bundle != null && (bundle.getInt(key, -1) != -1) && targetTagList.contains(f.getClass().getPackage().getName() + "." + f.getClass().getSimpleName())) {
                    list.add(f);
                    // Sorting by stored index keeps the list in slot order, so restored children
                    // with indices 2 and 0 end up as [0, 2].
                    Collections.sort(list, new Comparator<Fragment>() {
                        @Override
                        public int compare(Fragment o1, Fragment o2) {
                            return o1.getArguments().getInt(key) - o2.getArguments().getInt(key);
                        }
                    });
                }
            }
            //没有已保存fragment的位置,按顺序使用传入的fragment
            if (list.size() < fragments.length) {
                // Positions with no restored fragment from this owner are filled with the passed
                // fragments, as on a first creation.
                for (int i = 0; i < fragments.length; i++) {
                    // Trace with three slots and only slot 1 restored: list is [r1]; at i=0, r1's
                    // index is 1, not 0, so fragments[0] is inserted giving [f0, r1]; at i=1, r1
                    // matches and is skipped; at i=2 the list is too short, so fragments[2] is
                    // appended as [f0, r1, f2].
                    if (i < list.size() && ((Fragment) list.get(i)).getArguments().getInt(key) == i) {
                        continue;
                    }
                    Fragment fragment = fragments[i];
                    Bundle bundle = fragment.getArguments();
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    // The slot index is written into the arguments so a later restore can place
                    // this fragment again.
                    bundle.putInt(key, i);
                    fragment.setArguments(bundle);
                    // Inserting at i shifts later restored fragments right, keeping them behind
                    // the filled slot.
                    list.add(i, fragment);

                }
            }
        } else {
            // All fragments are new: each gets its array index as slot and is appended in order.
            for (int i = 0; i < fragments.length; i++) {
                Fragment fragment = fragments[i];
                Bundle bundle = fragment.getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putInt(key, i);
                fragment.setArguments(bundle);
                list.add(fragment);

            }
        }
    }

    /**
     * Default failure handling for every request helper, showing a fixed toast meaning "request
     * failed"; subclasses can override it.
     */
    public void onFailer(okhttp3.Call call, IOException e, Response response) {
        ToastUtil.showToast("请求失败");

    }


    /**
     * 弹出进度框,带监听
     */
    public void showLoading(String msg, boolean cancelable) {
        // Delegates to the hosting BaseActivity; does nothing while detached or when hosted by
        // another activity type.
        if (getActivity() != null) {
            if (getActivity() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.showLoading(msg, cancelable);
                }
            }
        }
    }

    /**
     * 弹出进度框,带静止状态
     */
    public void showLoading(String msg) {
        // Same delegation as above, using the one-argument showLoading of the host.
        if (getActivity() != null) {
            if (getActivity() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.showLoading(msg);
                }
            }
        }
    }

    /**
     * 弹出进度框
     */
    public void showLoading() {
        // Shows the host's loading dialog with its default settings.
        if (getActivity() != null) {
            if (getActivity() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.showLoading();
                }
            }
        }
    }

    /**
     * 停止进度框
     */
    public void stopLoading() {
        // Called from the complete callback of each request helper below.
        if (getActivity() != null) {
            if (getActivity() instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.stopLoading();
                }
            }
        }
    }

    protected void startActivity(Class<?> clazz, boolean isFinish) {
        // Passes a null Bundle, so the intent carries no extras.
        startActivity(clazz, null, isFinish);
    }

    /**
     * Extras go through setIntent, which only adds boxed primitives and Strings; isFinish then
     * finishes the host activity after the launch.
     */
    protected void startActivity(Class<?> clazz, String key1, Object value1, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(mContext, clazz);
        // A value of any other type adds nothing for this key.
        setIntent(intent, key1, value1);
        mContext.startActivity(intent);
        if (isFinish) {
            getActivity().finish();
        }
    }

    protected void startActivity(Class<?> clazz, String key1, Object value1,
                                 String key2, Object value2, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(mContext, clazz);
        setIntent(intent, key1, value1);
        setIntent(intent, key2, value2);
        mContext.startActivity(intent);
        if (isFinish) {
            getActivity().finish();
        }
    }

    protected void startActivity(Class<?> clazz, String key1, Object value1,
                                 String key2, Object value2, String key3, Object value3,
                                 boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(mContext, clazz);
        setIntent(intent, key1, value1);
        setIntent(intent, key2, value2);
        setIntent(intent, key3, value3);
        mContext.startActivity(intent);
        if (isFinish) {
            getActivity().finish();
        }
    }


    /**
     * Unlike the keyed overloads, this one launches through the fragment's own startActivity
     * instead of mContext.
     */
    protected void startActivity(Class<?> clazz, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(mContext, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (isFinish) {
            getActivity().finish();
        }
    }

    /**
     * 按钮变暗,不可用
     */
    protected void disabled(View view) {
        // Half alpha marks the view as unavailable; enabled restores alpha 1 and clickability.
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.setAlpha(0.5f);
    }

    /**
     * 按钮变亮,可用
     */
    protected void enabled(View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(true);
        view.setAlpha(1f);
    }

    /**
     * 参数传递
     *
     * @param object
     * @return typeOf Map
     */
    protected Map objToMap(Object object) {
        // Always returns a non-null Map: the object itself when it is a Map, otherwise a new empty
        // HashMap, so callers can read response bodies without null or type checks.
        if (object == null) {
            return new HashMap();
        }
        if (object instanceof Map) {
            return (Map) object;
        }
        return new HashMap();
    }

    /**
     * 参数传递
     *
     * @param object
     * @return typeOf List
     */
    protected List objToList(Object object) {
        // Always returns a non-null List: the object itself when it is a List, otherwise a new
        // empty ArrayList.
        if (object == null) {
            return new ArrayList();
        }
        if (object instanceof List) {
            return (List) object;
        }
        return new ArrayList();
    }

    protected void setSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        // Configuration of the layout is done by RefreshHelper using the host activity.
        RefreshHelper.setSmartRefreshLayout(activity, smartRefreshLayout);
    }

    /**
     * Pixels, filled in onAttach from the platform dimension; stays 0 if it was not found.
     */
    protected int statusBarHeight = 0;     //状态栏的高度
    /**
     * Given in dp and converted to pixels with mDensity in setTitleBarHeight.
     */
    private int  titleBarHeight   = 44;     //标题栏的高度

    /**
     * 设置沉浸式状态栏,默认有标题栏
     */
    protected void setHeaderStyle() {
        setHeaderStyle(true);
    }

    /**
     * 设置沉浸式状态栏
     */
    protected void setHeaderStyle(boolean isTitleBar) {
        // From Lollipop the status bar is made transparent and the content laid out behind it;
        // older versions use the translucent-status flag instead. Must be called after initView,
        // since it searches mView.
        Window window = getActivity().getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // If the layout lacks ui_header_statusBar or ui_header_titleBar, findViewById returns null
        // and the setters return without change.
        if (isTitleBar) {
            setStatusBarHeight(mView.findViewById(R.id.ui_header_statusBar));
            setTitleBarHeight(mView.findViewById(R.id.ui_header_titleBar));
        }
    }

    /**
     * 设置状态栏高度
     *
     * @param view
     */
    protected void setStatusBarHeight(View view) {
        if (view == null) {
            return;
        }
        // A view without layout params, such as one not yet added to a parent, is left unchanged.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layoutParams.height = statusBarHeight;
        } else {
            layoutParams.height = statusBarHeight;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置标题栏高度
     *
     * @param view
     */
    protected void setTitleBarHeight(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // The cast truncates toward zero: 44 dp at density 2.625 is 115.5, stored as 115 px.
        layoutParams.height = (int) (titleBarHeight * mDensity);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 点击事件
     *
     * @param view
     * @param clickAlpha 是否设置点击态
     */
    protected void setClickListener(View view, boolean clickAlpha) {
        // Uses this fragment as the listener, so clicks reach onClick below.
        setClickListener(view, this, clickAlpha);
    }


    /**
     * 点击事件
     *
     * @param view
     * @param listener
     * @param clickAlpha 是否设置点击态
     */
    protected void setClickListener(View view, View.OnClickListener listener, boolean clickAlpha) {
        // A null view or listener does nothing; with clickAlpha the view is also passed to
        // ClickAlpha.setClickAlpha.
        if (view == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        view.setOnClickListener(listener);
        if (clickAlpha) {
            ClickAlpha.setClickAlpha(view);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click routed here hides the soft keyboard through the host activity's
        // inputManager, passing 100; subclasses overriding onClick keep this only by calling
        // super.
        activity.inputManager.hideSoftInput(100);
    }

    /**
     * 移动位置
     */
    private float yDiff1 = 0;
    /**
     * Offsets written on ACTION_DOWN by dragView and read on each ACTION_MOVE; they are fields, so
     * all views passed to dragView share them.
     */
    private float yDiff2 = 0;
    private float xDiff1 = 0;
    private float xDiff2 = 0;

    /**
     * Lets the user move the view inside its parent by touch; the parent must be a ViewGroup.
     * Single-element arrays hold the timestamps because the anonymous listener can only capture
     * effectively final locals.
     */
    protected void dragView(final View view) {
        final long[] timeStart = {0};
        final long[] timeEnd = {0};
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        timeStart[0] = System.currentTimeMillis();
                        // rawY minus y is the view's top on screen, and subtracting v.getY leaves
                        // the parent's screen offset; y is the finger's offset inside the view.
                        // Example: parent at screen y 200, view at y 50, finger 10 px inside, so
                        // rawY is 260, yDiff1 = 260 - 10 - 50 = 200 and yDiff2 = 10.
                        yDiff1 = event.getRawY() - event.getY() - v.getY();
                        yDiff2 = event.getY();
                        xDiff1 = event.getRawX() - event.getX() - v.getX();
                        xDiff2 = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getRawX() - xDiff1 - xDiff2;  //可移动区域是0到(父容器width-view.width)
                        // Reverses the DOWN offsets: with the finger at rawY 300, y = 300 - 200 -
                        // 10 = 90, the new top in parent coordinates.
                        float y = event.getRawY() - yDiff1 - yDiff2;  //可移动区域是0到(父容器height-view.height)
                        // Positions at or past either edge are rejected per axis, so the view
                        // stops on that axis rather than being clamped while the other axis can
                        // still move.
                        if (x > 0 && x < ((ViewGroup) view.getParent()).getWidth() - view.getWidth()) {
                            v.setX(x);
                        }
                        if (y > 0 && y < ((ViewGroup) view.getParent()).getHeight() - view.getHeight()) {
                            v.setY(y);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        //按下时长,超过150毫秒视为拖动,消费事件
                        timeEnd[0] = System.currentTimeMillis();
                        long time = timeEnd[0] - timeStart[0];
                        L.i(time);
                        // A press held over 150 ms is consumed as a drag so no click follows;
                        // shorter presses return false and the view's own click handling runs.
                        // Because DOWN also returns false, MOVE and UP only arrive if the view
                        // itself handles touches, for example by being clickable.
                        if (time > 150) {
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 将View存储为Bitmap
     *
     * @param view
     * @return
     */
    protected Bitmap loadBitmapFromView(View view) {
        // Draws the view at its laid-out size; an unmeasured view leaves w or h at 0, and
        // Bitmap.createBitmap throws IllegalArgumentException for a zero size, so call it after
        // layout.
        if (view == null) {
            return null;
        }
        int w = 0;
        int h = 0;

        //获取View的宽高
        if (view.getWidth() > 0) {
            w = view.getWidth();
        }
        if (view.getHeight() > 0) {
            h = view.getHeight();
        }
        L.i("test", "w" + w);
        L.i("test", "h" + h);

        //创建一个Bitmap对象
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);

        //创建一个Canvas对象渲染Bitmap对象
        Canvas canvas = new Canvas(bmp);

        //按滚动距离调整视图在Canvas上的位置
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bmp;
    }

    /**
     * Each check is a separate if and at most one type matches; a null value or any other type,
     * such as a Parcelable or a list, adds nothing. The casts unbox, so the primitive putExtra
     * overloads are used.
     */
    private Intent setIntent(Intent intent, String key, Object value) {
        if (value instanceof Integer) {
            intent.putExtra(key, (int) value);
        }
        if (value instanceof Float) {
            intent.putExtra(key, (float) value);
        }
        if (value instanceof Double) {
            intent.putExtra(key, (double) value);
        }
        if (value instanceof Boolean) {
            intent.putExtra(key, (boolean) value);
        }
        if (value instanceof Short) {
            intent.putExtra(key, (short) value);
        }
        if (value instanceof Byte) {
            intent.putExtra(key, (byte) value);
        }
        if (value instanceof Long) {
            intent.putExtra(key, (long) value);
        }
        if (value instanceof Character) {
            intent.putExtra(key, (char) value);
        }
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        }
        return intent;
    }

    /**
     * 将dp转换为与之相等的px
     */
    protected float dp2dx(int dp) {
        // Returns pixels unrounded: 16 dp at density 2.5 gives 40.0.
        return dp * mDensity;
    }

    /**
     * Fired at the end of onCreateView, or at once through whenMade when the view already exists.
     */
    public interface FragmentListener {
        void onReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // handlerBase is static and shared, so it is not cleared here; a finish-all message
        // queued by any fragment still runs.
        destroyHandler(handler);
    }

    /**
     * 销毁handler
     */
    protected void destroyHandler(Handler handler) {
        // Removing with a null token drops every pending callback and message on that handler, so
        // queued work does not run against the destroyed fragment.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * GET请求
     *
     * @param requestData  返回列表数据处理的接口
     * @param url          请求的服务器后缀
     * @param urlParams    请求的参数
     */
    public void requestGetData(Map urlParams, String url, RequestData requestData) {
        // Defaults errorRequest to false, so a result with a code other than 200 only reaches
        // apiNotDone.
        requestGetData(urlParams, url, false, requestData);
    }

    public void requestGetDataUrl(Map urlParams, String url, RequestData requestData) {
        // Same default as above, for a complete url.
        requestGetDataUrl(urlParams, url, false, requestData);
    }

    public void requestGetDataNew(Map urlParams, String url, RequestData requestData) {
        // Same default as above, for the "string" data type.
        requestGetDataNew(urlParams, url, false, requestData);
    }

    /**
     * GET 请求,使用完整的url
     *
     * @param requestData  返回列表数据处理的接口
     * @param url          请求的完整地址
     * @param urlParams    请求的参数
     * @param errorRequest 错误后是否还返回数据进行处理
     */
    public void requestGetDataUrl(Map urlParams, String url, final boolean errorRequest, final RequestData requestData) {
        // Unlike requestGetData, url is used as given, without the AskServer.url_pro prefix.
        final String dataType = "api";
        askServer.request_get(activity, dataType, url, urlParams, new AskServer.OnResult() {
            @Override
            public void fail(okhttp3.Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object content) {
                ApiResultEntity entity = (ApiResultEntity) content;
                // Only code 200 counts as success; the body is passed unchanged to requestData,
                // and a null requestData is skipped.
                if (entity.getCode() == 200) {
                    if (requestData != null) {
                        requestData.onObject(entity.getBody());
                    }
                } else {
                    // With errorRequest set, requestData receives the Integer 1 in place of a body
                    // before apiNotDone runs, so callers must tell it apart from real bodies;
                    // requestData must be non-null in that case.
                    if (errorRequest) {
                        requestData.onObject(1);
                    }
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                // Shared cleanup: ends refresh and load-more on the layout if one is set, then
                // closes the loading dialog.
                if (refreshLoadmoreLayout != null) {
                    refreshLoadmoreLayout.finishLoadMore();
                    refreshLoadmoreLayout.finishRefresh();
                }
                stopLoading();
            }
        }, 0);
    }

    /**
     * GET请求
     *
     * @param requestData  返回列表数据处理的接口
     * @param url          请求的服务器后缀
     * @param urlParams    请求的参数
     * @param errorRequest 错误后是否还返回数据进行处理
     */
    public void requestGetData(Map urlParams, String url, final boolean errorRequest, final RequestData requestData) {
        final String dataType = "api";
        // Prefixes url with AskServer.url_pro, so the caller passes only the path suffix.
        askServer.request_get(activity, dataType, AskServer.url_pro + url, urlParams, new AskServer.OnResult() {
            @Override
            public void fail(okhttp3.Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object content) {
                ApiResultEntity entity = (ApiResultEntity) content;
                if (entity.getCode() == 200) {
                    if (requestData != null) {
                        requestData.onObject(entity.getBody());
                    }
                } else {
                    if (errorRequest) {
                        requestData.onObject(1);
                    }
                    apiNotDone(entity);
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

    /**
     * GET 请求,数据类型为"string"
     *
     * @param requestData  返回列表数据处理的接口
     * @param url          请求的服务器后缀
     * @param urlParams    请求的参数
     * @param errorRequest 错误后是否还返回数据进行处理
     */
    public void requestGetDataNew(Map urlParams, String url, final boolean errorRequest, final RequestData requestData) {
        // Same flow as requestGetData but asks AskServer for data type "string"; the success
        // callback still casts the content to ApiResultEntity.
        final String dataType = "string";
        askServer.request_get(activity, dataType, AskServer.url_pro + url, urlParams, new AskServer.OnResult() {
            @Override
            public void fail(okhttp3.Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object content) {
                ApiResultEntity entity = (ApiResultEntity) content;
                if (entity.getCode() == 200) {
                    if (requestData != null) {
                        requestData.onObject(entity.getBody());
                    }
                } else {
                    if (errorRequest) {
                        requestData.onObject(1);
                    }
                    apiNotDone(entity);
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

    /**
     * POST请求
     *
     * @param requestData 返回列表数据处理的接口
     * @param url         请求的服务器后缀
     * @param bodyList    请求的参数实体类集合
     * @param urlParams   请求的参数
     */
    public void requestPostData(Map urlParams, List bodyList, String url, final RequestData requestData) {
        // Serializes bodyList with JsonHelper.listToJson and sends it as POST_CONTENT; success
        // calls requestData without a null check, so it must be non-null.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, JsonHelper.getInstance().listToJson(bodyList), urlParams, new AskServer.OnResult() {
            @Override
            public void fail(okhttp3.Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object content) {
                ApiResultEntity entity = (ApiResultEntity) content;
                if (entity.getCode() == 200) {
                    requestData.onObject(entity.getBody());
                } else {
                    apiNotDone(entity);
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

    /**
     * POST请求
     */
    public void requestPostData(Map urlParams, String url, final RequestData requestData) {
        // Posts an empty map as the body; the call binds to the Map overload, since HashMap is not
        // a List.
        requestPostData(urlParams, new HashMap(), url, requestData);
    }

    public void requestPostData(Map urlParams, Map bodyMap, String url, final RequestData requestData) {
        // The body map is handed to AskServer directly instead of being serialized here.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, bodyMap, urlParams, new AskServer.OnResult() {
            @Override
            public void fail(okhttp3.Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object content) {
                ApiResultEntity entity = (ApiResultEntity) content;
                if (entity.getCode() == 200) {
                    requestData.onObject(entity.getBody());
                } else {
                    apiNotDone(entity);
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

    public void requestPostDataUrl(Map urlParams, Map bodyMap, String url, final RequestData requestData) {
        // Same as requestPostData with a map body, but url is used as given, without the url_pro
        // prefix.
        askServer.request_content(activity, "POST_CONTENT", "api", url, bodyMap, urlParams, new AskServer.OnResult() {
            @Override
            public void fail(okhttp3.Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object content) {
                ApiResultEntity entity = (ApiResultEntity) content;
                if (entity.getCode() == 200) {
                    requestData.onObject(entity.getBody());
                } else {
                    apiNotDone(entity);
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

    public void requestDeleteData(Map urlParams, Map bodyMap, String url, final RequestData requestData) {
        // Same flow as the map POST but sent with the DELETE_CONTENT method.
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + url, bodyMap, urlParams, new AskServer.OnResult() {
            @Override
            public void fail(okhttp3.Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object content) {
                ApiResultEntity entity = (ApiResultEntity) content;
                if (entity.getCode() == 200) {
                    requestData.onObject(entity.getBody());
                } else {
                    apiNotDone(entity);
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

    public void requestDeleteData(Map urlParams, String url, final RequestData requestData) {
        // Sends an empty map as the body.
        requestDeleteData(urlParams, new HashMap(), url, requestData);
    }


    /**
     * Called for every result whose code is not 200; empty here, so subclasses override it to
     * react to failed results.
     */
    public void apiNotDone(ApiResultEntity api) {
    }

}
