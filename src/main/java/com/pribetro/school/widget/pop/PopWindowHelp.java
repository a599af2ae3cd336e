/*
 * Builds and shows pop-up windows that hold a vertical RecyclerView list. PopupWindowBuilder
 * collects size, background, focus, outside-touch, offsets and a dim level, and build() hands that
 * builder to a PopWindowHelp whose show methods read it on each call. Each show method inflates
 * the list layout, shows the window, dims the host activity window to the chosen alpha and
 * restores full opacity on dismiss. Tapping a row dismisses the window first, then passes the item
 * to the caller's listener. showAtLocationRight uses an adapter the caller supplies, while
 * showAsDropDown creates an AdapterPopTextList for PopValueView items.
 */
package com.pribetro.school.widget.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.databinding.UiRecyclerviewBinding;

import java.util.List;

public class PopWindowHelp {

    /**
     * Shared by every show call; settings are read when a window is shown, so changing this
     * builder later changes windows shown after that.
     */
    private PopupWindowBuilder builder;
    public interface ItemClickListener<T> {
        void itemClick(T t);
    }
    /**
     * Private so instances come only from PopupWindowBuilder.build().
     */
    private PopWindowHelp(PopupWindowBuilder builder) {
        this.builder = builder;
    }
    public static class PopupWindowBuilder {
        /**
         * mWidth and mHeight are passed straight to the PopupWindow as its size and stay 0 if
         * never set.
         */
        private int mWidth;// 宽度
        private int mHeight;// 高度
        private Drawable mBackground = new ColorDrawable(Color.TRANSPARENT);// 背景色，默认透明色
        private boolean mFocusable;// 是否获取焦点
        private boolean mOutsideTouchable;// 是否点击外部取消弹窗
        private int offsetX;// 弹出的窗口的水平偏移量
        private int offsetY;// 弹出的窗口的垂直偏移量
        /**
         * Applied to the activity window while the pop-up is open; 0.5 shows the screen behind at
         * half opacity, and dismissing resets it to 1.0.
         */
        private float alpha=0.5f;//弹窗展示时背景的透明度
        public PopupWindowBuilder offsetX(int offsetX){
            this.offsetX = offsetX;
            return this;
        }
        public PopupWindowBuilder offsetY(int offsetY){
            this.offsetY = offsetY;
            return this;
        }
        public PopupWindowBuilder width(int width) {
            mWidth = width;
            return this;
        }
        public PopupWindowBuilder height(int height) {
            mHeight = height;
            return this;
        }
        public PopupWindowBuilder outsideTouchable(boolean touchable) {
            mOutsideTouchable = touchable;
            return this;
        }
        public PopupWindowBuilder backgroundDrawable(Drawable drawable) {
            mBackground = drawable;
            return this;
        }
        public PopupWindowBuilder focusable(boolean focusable) {
            mFocusable = focusable;
            return this;
        }
        public PopupWindowBuilder alpha(float alpha) {
            this.alpha = alpha;
            return this;
        }
        /**
         * Passes this builder itself, not a copy, to the new helper.
         */
        public PopWindowHelp build(){
            return new PopWindowHelp(this);
        }
    }
    public <T>PopupWindow showAtLocationRight(Activity context, View view, List<T> data, BaseAdapterPop<T> adapter, ItemClickListener<T> listener){

        // 用于PopupWindow的View
        UiRecyclerviewBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ui_recyclerview, null, false);
        PopupWindow popWindow = new PopupWindow(dataBinding.getRoot(), builder.mWidth, builder.mHeight, false);
        // 设置各个属性
        popWindow.setOutsideTouchable(builder.mOutsideTouchable);
        popWindow.setBackgroundDrawable(builder.mBackground);
        popWindow.setFocusable(builder.mFocusable);
        // Placed against the right side of the window that holds view, shifted by the builder
        // offsets.
        popWindow.showAtLocation(view, Gravity.RIGHT, builder.offsetX, builder.offsetY);
        // The same attributes object is captured by the dismiss listener, which sets alpha back to
        // 1.0 whatever value it had before the pop-up opened.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha=builder.alpha;
        context.getWindow().setAttributes(lp);
        popWindow.setOnDismissListener(() -> {
            lp.alpha=1.0f;
            context.getWindow().setAttributes(lp);
        });
        dataBinding.recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // Dismissing first runs the dismiss listener, so the dim is undone before the caller's
        // listener runs.
        adapter.setItemClickListener(t -> {
            popWindow.dismiss();
            listener.itemClick(t);
        });
        dataBinding.recyclerview.setAdapter(adapter);
        // Data is set after the adapter is attached so the list fills in right away.
        adapter.setData(data);
        return popWindow;
    }
    public <T extends PopValueView>PopupWindow showAsDropDown(Activity context, View view, List<T> data, ItemClickListener<T> listener){

        // 用于PopupWindow的View
        UiRecyclerviewBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ui_recyclerview, null, false);
        PopupWindow popWindow = new PopupWindow(dataBinding.getRoot(), builder.mWidth, builder.mHeight, false);
        // 设置各个属性
        popWindow.setOutsideTouchable(builder.mOutsideTouchable);
        popWindow.setBackgroundDrawable(builder.mBackground);
        popWindow.setFocusable(builder.mFocusable);
        // Shown under the anchor view, moved by the builder offsets.
        popWindow.showAsDropDown(view, builder.offsetX, builder.offsetY);
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha=builder.alpha;
        context.getWindow().setAttributes(lp);
        popWindow.setOnDismissListener(() -> {
            lp.alpha=1.0f;
            context.getWindow().setAttributes(lp);
        });
        dataBinding.recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // A fresh adapter is created on each call, so separate windows never share rows or
        // listeners.
        AdapterPopTextList<T> adapter = new AdapterPopTextList<>();
        adapter.setListener(t -> {
            popWindow.dismiss();
            listener.itemClick(t);
        });
        dataBinding.recyclerview.setAdapter(adapter);
        adapter.setData(data);
        return popWindow;
    }
}
