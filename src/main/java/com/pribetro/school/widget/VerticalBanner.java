/*
 * Cycles through a list of maps using a single ViewFlipper child. init inflates one item view, has
 * the listener fill it with entry 0, and starts flipping. Each showNext from the flipper then asks
 * the listener to refill that same view with the next index, wrapping at the end of the list. The
 * entry animation slides up, fades in, or both, and its duration is taken from the flip interval.
 */
package com.pribetro.school.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;
import java.util.Map;

public class VerticalBanner extends ViewFlipper {
    /**
     * Index of the entry to bind on the next flip, kept within 0..size-1 after each showNext.
     */
    private int index = 0;  //数据索引
    private List<Map> data;
    /**
     * The only child, reused on every flip instead of adding new views.
     */
    private View mView;
    private OnGetViewListener onGetViewListener;
    private float percent  = 0.5f; // 动画时间占轮播间隔的比例
    public VerticalBanner(Context context) {
        super(context);
    }

    public VerticalBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param data   需要更新的数据
     * @param layoutResId item布局id
     * @param onGetViewListener 获取item布局中控件的监听
     * @param flipInterval  轮播时间(ms)
     * @param alpha 是否支持渐变
     * @param translate 是否支持位移
     */
    public void init(List<Map> data, int layoutResId, OnGetViewListener onGetViewListener,int flipInterval,boolean alpha,boolean translate) {
        // With null or empty data or a null listener, nothing changes, and any earlier content and
        // flipping carry on.
        if (data == null || data.size() == 0 || onGetViewListener ==null) {
            return;
        }
        initParams(flipInterval,alpha,translate);
        index = 0;
        this.data = data;
        this.onGetViewListener = onGetViewListener;
        removeAllViews();
        mView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        onGetViewListener.onGetView(data,index,mView);
        addView(mView);
        startFlipping();
        // The first flip then binds entry 1. For a one-entry list this is out of range, and
        // showNext wraps it back to 0 before use.
        index++;
    }

    public void initParams(int flipInterval,boolean alpha,boolean translate){
        setFlipInterval(flipInterval);
        // Moves from one own-height below to its resting place, so the new item slides up into
        // view.
        TranslateAnimation alphaIn = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f ,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        AlphaAnimation alphaIn2 = new AlphaAnimation(0, 1);
        AnimationSet animationSet = new AnimationSet(true);
        if(translate){
            animationSet.addAnimation(alphaIn);
        }
        if(alpha){
            animationSet.addAnimation(alphaIn2);
        }
        // Half the interval, but forced to 600 ms outside 100–800: 1000 gives 500, while 3000
        // (1500) and 100 (50) both become 600.
        long duration = (long) (flipInterval*percent);
        if(duration<100||duration>800){
            duration = 600;
        }
        animationSet.setDuration(duration);
        setInAnimation(animationSet);
    }

    @Override
    public void showNext() {
        super.showNext();
        // Wrapping before use as well as after means a stored index past the end, as after a
        // one-entry init, still reads entry 0.
        if(index>data.size()-1){
            index = 0;
        }
        onGetViewListener.onGetView(data,index,mView);
        index++;
        if(index>data.size()-1){
            index = 0;
        }
    }

    public interface OnGetViewListener{
        /**
         * 获取item布局中控件的监听
         * @param data 数据
         * @param index 数据索引
         * @param mView 需要更新的view
         */
        public void onGetView( List<Map> data,int index,View mView);
    }

}
