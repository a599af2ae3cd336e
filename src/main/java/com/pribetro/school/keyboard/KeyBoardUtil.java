/*
 * Detects the soft keyboard opening and closing by comparing the window's visible frame with the
 * decor view height on every global layout. It then pads the bottom of the content view by the
 * keyboard height and reports that height to an optional listener. The first small gap seen is
 * taken as the virtual key bar height and subtracted from later gaps.
 */
package com.pribetro.school.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.pribetro.school.base.L;

public class KeyBoardUtil {

    private FrameLayout decorView;
    /**
     * Starts at zero, so the first layout with a non-zero visible bottom is always handled.
     */
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams params;
    private KeyboardListener listener;
    private View contentView;
    //测得的虚拟按键高度
    private int bottomHeight = -1;

    private KeyBoardUtil(Activity owner) {

        decorView = (FrameLayout) owner.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkKeyboard();
            }
        });
        // The decor view's first child is the view that receives the bottom padding.
        contentView =decorView.getChildAt(0);
        params = contentView.getLayoutParams();
    }

    /**
     * 监听键盘高度
     */
    public static KeyBoardUtil setKeyboard(Activity owner) {
        return new KeyBoardUtil(owner);
    }

    public static KeyBoardUtil setKeyboard(Activity owner, KeyboardListener listener) {
        KeyBoardUtil util = new KeyBoardUtil(owner);
        util.setListener(listener);
        return util;
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    private void checkKeyboard() {
        int usableHeightNow =  currentVisibleHeight().bottom;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = decorView.getHeight();
            // The key bar height is measured only once, and only a gap under a tenth of the decor
            // height counts. With decor 2000 and visible bottom 1900 the gap is 100 < 200, so it
            // becomes 100. A larger first gap, as with an already open keyboard, leaves it at -1
            // and the check retries on the next layout.
            if (bottomHeight ==-1 && usableHeightSansKeyboard != 0 && usableHeightNow != 0) {
                int bh = usableHeightSansKeyboard - usableHeightNow;
                if (bh < usableHeightSansKeyboard*0.1) {
                    bottomHeight =bh;
                }
            }
            L.i("test", "虚拟按键高度：" + bottomHeight);

            // Until the key bar height is known nothing is padded or reported, and
            // usableHeightPrevious stays unchanged.
            if (bottomHeight != -1) {
                int heightDifference = usableHeightSansKeyboard - usableHeightNow - bottomHeight;
                // A gap over a quarter of the decor height means the keyboard is up. With decor
                // 2000, key bar 100 and visible bottom 1100, 800 > 500, so the padding and
                // keyboardShow both get 800.
                if (heightDifference > (usableHeightSansKeyboard / 4)) {
                    // keyboard probably just became visible
                    // 全面屏下 设置底部的padding
                    contentView.setPadding(0, contentView.getPaddingTop(), 0, heightDifference);
                    L.i("test", "contentView" + contentView.getHeight());
                    if (listener != null) {
                        listener.keyboardShow(heightDifference);
                    }
                } else {
                    // keyboard probably just became hidden
                    contentView.setPadding(0, contentView.getPaddingTop(), 0, 0);
                    L.i("test", "contentView" + contentView.getHeight());
                    if (listener != null) {
                        listener.keyboardHidden(heightDifference);
                    }
                }
                usableHeightPrevious = usableHeightNow;
            }
        }
    }


    /**
     * 获取当前屏幕高度(可见高度)
     *
     */
    private Rect currentVisibleHeight(  ) {
        //获取当前窗口的可见区域
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        return r;
    }

    public interface KeyboardListener {
        void keyboardHidden(int height);

        void keyboardShow(int height);
    }

}
