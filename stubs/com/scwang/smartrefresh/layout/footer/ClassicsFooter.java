// Stand-in for SmartRefreshLayout 1.x (not served here): only the members this app calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The pull-up footer: one centred line of text that follows the layout's state. The two texts
 * are static and shared by every footer, as the app expects (it assigns them).
 */
public class ClassicsFooter extends RelativeLayout {
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";

    private final TextView title;
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    public ClassicsFooter(Context context) {
        super(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(title, lp);
        onStateChanged(SmartRefreshLayout.STATE_NONE);
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    public void setAccentColor(int color) {
        title.setTextColor(color);
    }

    /** Title size in dp. */
    public void setTextSizeTitle(int size) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /** Called by the layout whenever its state changes. */
    public void onStateChanged(int state) {
        switch (state) {
            case SmartRefreshLayout.STATE_RELEASE:
                title.setText("释放立即加载");
                break;
            case SmartRefreshLayout.STATE_WORKING:
                title.setText(REFRESH_FOOTER_LOADING);
                break;
            case SmartRefreshLayout.STATE_FINISHED:
                title.setText(REFRESH_FOOTER_FINISH);
                break;
            default:
                title.setText("上拉加载更多");
                break;
        }
    }
}
