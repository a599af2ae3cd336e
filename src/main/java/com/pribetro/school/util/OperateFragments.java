/*
 * Wraps one FragmentManager and one FragmentTransaction opened at construction, so add, remove and
 * replace calls are queued on that single transaction and take effect only when commit or
 * commitNow is called. The host is either an activity, using its support fragment manager, or a
 * fragment, using its child fragment manager. Both commit methods first check isStateSaved and
 * return false without committing, so the queued operations stay pending instead of throwing after
 * state is saved. A transaction can be committed only once, so an instance is spent after a
 * successful commit.
 */
package com.pribetro.school.util;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 封装了Fragment管理器和Fragment事务管理器的操作
 */
public class OperateFragments {
    private FragmentActivity    activity;                       //fragment宿主
    private FragmentManager     fm;                             //Fragment管理器
    private FragmentTransaction fragmentTransaction;            //Fragment事务管理器

    public OperateFragments(FragmentActivity activity){
        this.activity = activity;
        this.fm = activity.getSupportFragmentManager();
        this.fragmentTransaction = fm.beginTransaction();
    }

    public OperateFragments(Fragment fragment){
        this.activity = fragment.getActivity();
        // Uses the child manager, so fragments added through this instance are nested inside the
        // given fragment; getActivity returns null if that fragment is not attached.
        this.fm = fragment.getChildFragmentManager();
        this.fragmentTransaction = fm.beginTransaction();
    }

    /**
     * 向Activity中添加一个Fragment
     * @param containerViewId   容器
     * @param fragment          添加的Fragment
     * @param tag               Fragment的tag（可通过findFragmentByTag()方法找到这个Fragment）
     */
    public void add(@IdRes int containerViewId, @NonNull Fragment fragment, @Nullable String tag) {
        fragmentTransaction.add(containerViewId, fragment, tag);
    }

    /**
     * 移除一个Fragment
     * @param fragment
     */
    public void remove(@NonNull Fragment fragment){
        fragmentTransaction.remove(fragment);
    }

    /**
     * 替换一个Fragment
     * @param containerViewId   容器
     * @param fragment          新的Fragment
     * @param tag               Fragment的tag
     */
    public void replace(@IdRes int containerViewId, @NonNull Fragment fragment, @Nullable String tag){
        fragmentTransaction.replace(containerViewId, fragment, tag);
    }

    /**
     * 通过id查找Fragment
     * @param id Fragment的id
     * @return 返回找到的Fragment 或者null
     */
    public Fragment findFragmentById(@IdRes int id){
        return fm.findFragmentById(id);
    }

    /**
     * 通过tag查找Fragment
     * @param tag Fragment的tag
     * @return 返回找到的Fragment 或者null
     */
    public Fragment findFragmentByTag(@Nullable String tag){
        return fm.findFragmentByTag(tag);
    }

    /**
     * 提交Fragment的所有任务
     * @return 是否提交成功
     */
    public boolean commit(){
        if (fm.isStateSaved()){
            //如果此时FragmentManager的状态已经被保存，不允许提交任务
            return false;
        }
        // commit schedules the transaction to run asynchronously on the main thread, whereas
        // commitNow below executes it synchronously before returning.
        fragmentTransaction.commit();
        return true;
    }

    /**
     * 立即执行Fragment任务，并返回是否提交成功
     * @return 返回是否马上提交成功
     */
    public boolean commitNow(){
        if (fm.isStateSaved()){
            //如果此时FragmentManager的状态已经被保存，不允许提交任务
            return false;
        }
        fragmentTransaction.commitNow();
        return true;
    }

    public FragmentManager getFragmentManager() {
        return fm;
    }

    public FragmentTransaction getFragmentTransaction() {
        // Exposes the shared transaction so callers can queue operations not wrapped here, such as
        // custom animations, before calling commit.
        return fragmentTransaction;
    }
}
