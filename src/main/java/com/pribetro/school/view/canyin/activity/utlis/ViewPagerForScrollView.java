package com.pribetro.school.view.canyin.activity.utlis;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that hosts the recipe detail pages; the detail fragments take it as their host.
 */
public class ViewPagerForScrollView extends ScrollView {

    public ViewPagerForScrollView(Context context) {
        super(context);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
