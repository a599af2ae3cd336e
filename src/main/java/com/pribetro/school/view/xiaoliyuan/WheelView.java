/*
 * Plain View subclass with only the code and XML-inflation constructors; it adds no drawing or
 * behaviour of its own.
 */
package com.pribetro.school.view.xiaoliyuan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮（监听接口OnWheelChangedListener等回调时传入的控件）
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
