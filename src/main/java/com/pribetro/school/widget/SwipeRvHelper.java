/*
 * Sets up a SwipeRecyclerView with a single red button in each item's right swipe menu and passes
 * taps on it to an OnDelListener, along with the adapter position. Each overload turns off
 * long-press drag and swipe-to-dismiss. Each then installs a SwipeMenuCreator that builds the
 * button and an item-menu click listener that closes the menu before reporting. The overloads
 * differ only in how the menu is built: a fixed "删除" label, a caller-supplied label, no menu for
 * view types below a threshold, or a toast of a list's size each time a menu is built.
 */
package com.pribetro.school.widget;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.pribetro.school.base.ToastUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class SwipeRvHelper {

    /**
     * Receives the adapter position of the row whose menu button was tapped.
     */
    public interface OnDelListener{
        public void onDel(int position);
    }

    /**
     * Metrics are read once, here. The captured density sizes every button built later for this
     * view.
     */
    public static void setDel(Activity activity, SwipeRecyclerView rv, OnDelListener onDelListener){
        // 获取屏幕信息。
        final DisplayMetrics metric = new DisplayMetrics();
        // getMetrics fills metric in place, and only its density is used below, to convert 80 dp
        // to pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // 是否支持拖拽。推荐触发跟随用户行为发生改变。
        rv.setLongPressDragEnabled(false); // 关闭拖拽。
        // 是否支持滑动删除。推荐触发跟随用户行为发生改变。
        rv.setItemViewSwipeEnabled(false); // 关闭滑动删除。
        //添加滑动菜单
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            // Called by the library for each item's menu. Only rightMenu gets a button, and
            // leftMenu is left empty.
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // 这里监听右侧menu的创建。
                SwipeMenuItem apkItem = new SwipeMenuItem(activity);
                apkItem.setText("删除");
                apkItem.setTextColor(Color.WHITE);
                apkItem.setTextSize(14);
                // 设置背景。
                apkItem.setBackgroundColor(Color.RED);
                apkItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // Truncated to an int: density 2.0 gives 160 px, and density 2.625 gives 210 px.
                apkItem.setWidth((int) (80 * metric.density));    //  px = dp * (dpi / 160)，当dpi为160的时候，px=dp
                rightMenu.addMenuItem(apkItem);
            }
        };
        // 添加每一个Item的Menu。
        rv.setSwipeMenuCreator(mSwipeMenuCreator);
        // Item的Menu点击。
        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adPosition) {
                // The menu closes before the callback, so the row closes even when no listener is
                // set.
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
                // Each menu has only one button, so any menu tap is reported as a delete of
                // adPosition. A null listener just closes the menu.
                if(onDelListener!=null){
                    onDelListener.onDel(adPosition);
                }

            }
        };
        rv.setOnItemMenuClickListener(mItemMenuClickListener);
    }
    /**
     * This is the same setup as the first overload, except that the button label comes from text.
     */
    public static void setDel(Activity activity, SwipeRecyclerView rv, String text, OnDelListener onDelListener){
        // 获取屏幕信息。
        final DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // 是否支持拖拽。推荐触发跟随用户行为发生改变。
        rv.setLongPressDragEnabled(false); // 关闭拖拽。
        // 是否支持滑动删除。推荐触发跟随用户行为发生改变。
        rv.setItemViewSwipeEnabled(false); // 关闭滑动删除。
        //添加滑动菜单
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // 这里监听右侧menu的创建。
                SwipeMenuItem apkItem = new SwipeMenuItem(activity);
                // The caller's text is used as given on every item's button.
                apkItem.setText(text);
                apkItem.setTextColor(Color.WHITE);
                apkItem.setTextSize(14);
                // 设置背景。
                apkItem.setBackgroundColor(Color.RED);
                apkItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                apkItem.setWidth((int) (80 * metric.density));    //  px = dp * (dpi / 160)，当dpi为160的时候，px=dp
                rightMenu.addMenuItem(apkItem);
            }
        };
        // 添加每一个Item的Menu。
        rv.setSwipeMenuCreator(mSwipeMenuCreator);
        // Item的Menu点击。
        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adPosition) {
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
                if(onDelListener!=null){
                    onDelListener.onDel(adPosition);
                }

            }
        };
        rv.setOnItemMenuClickListener(mItemMenuClickListener);
    }
    /**
     * This variant gives a menu only to rows whose view type is at least count.
     */
    public static void setDel(Activity activity, SwipeRecyclerView rv,final int count, OnDelListener onDelListener){
        // 获取屏幕信息。
        final DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // 是否支持拖拽。推荐触发跟随用户行为发生改变。
        rv.setLongPressDragEnabled(false); // 关闭拖拽。
        // 是否支持滑动删除。推荐触发跟随用户行为发生改变。
        rv.setItemViewSwipeEnabled(false); // 关闭滑动删除。
        //添加滑动菜单
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // viewType is the adapter's item view type. With count 2, types 0 and 1 get an
                // empty menu, while type 2 and above get the button.
                if(viewType<count){
                    // 不需要菜单。
                    return;
                }
                // 这里监听右侧menu的创建。
                SwipeMenuItem apkItem = new SwipeMenuItem(activity);
                apkItem.setText("删除");
                apkItem.setTextColor(Color.WHITE);
                apkItem.setTextSize(14);
                // 设置背景。
                apkItem.setBackgroundColor(Color.RED);
                apkItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                apkItem.setWidth((int) (80 * metric.density));    //  px = dp * (dpi / 160)，当dpi为160的时候，px=dp
                rightMenu.addMenuItem(apkItem);
            }
        };
        // 添加每一个Item的Menu。
        rv.setSwipeMenuCreator(mSwipeMenuCreator);
        // Item的Menu点击。
        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adPosition) {
                // Closing and reporting work the same way as in the other overloads, and view
                // types without a button never reach this point.
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
                if(onDelListener!=null){
                    onDelListener.onDel(adPosition);
                }

            }
        };
        rv.setOnItemMenuClickListener(mItemMenuClickListener);
    }
    /**
     * The button and click handling are the same as in the first overload. The list only drives a
     * toast.
     */
    public static void setDel(Activity activity, SwipeRecyclerView rv, final List list, OnDelListener onDelListener){
        // 获取屏幕信息。
        final DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // 是否支持拖拽。推荐触发跟随用户行为发生改变。
        rv.setLongPressDragEnabled(false); // 关闭拖拽。
        // 是否支持滑动删除。推荐触发跟随用户行为发生改变。
        rv.setItemViewSwipeEnabled(false); // 关闭滑动删除。
        //添加滑动菜单
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                if(list!=null){
                    // At each menu build, the list's current size is passed to
                    // ToastUtil.showToast. A null list skips this, and the button is still added.
                    ToastUtil.showToast(list.size());
                }

                // 这里监听右侧menu的创建。
                SwipeMenuItem apkItem = new SwipeMenuItem(activity);
                apkItem.setText("删除");
                apkItem.setTextColor(Color.WHITE);
                apkItem.setTextSize(14);
                // 设置背景。
                apkItem.setBackgroundColor(Color.RED);
                apkItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                apkItem.setWidth((int) (80 * metric.density));    //  px = dp * (dpi / 160)，当dpi为160的时候，px=dp
                rightMenu.addMenuItem(apkItem);
            }
        };
        // 添加每一个Item的Menu。
        rv.setSwipeMenuCreator(mSwipeMenuCreator);
        // Item的Menu点击。
        OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adPosition) {
                // Closes the menu, then reports adPosition if a listener is set.
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
                int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
                if(onDelListener!=null){
                    onDelListener.onDel(adPosition);
                }

            }
        };
        rv.setOnItemMenuClickListener(mItemMenuClickListener);
    }
}
