/*
 * Applies one shared look and feel to a SmartRefreshLayout: drag and rebound tuning, content
 * scrolling during refresh and load-more, and a white classic header and footer whose footer text
 * is small and grey. A null layout is ignored.
 */
package com.pribetro.school.refresh;

import android.content.Context;
import android.graphics.Color;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * @Description:下拉刷新  上拉加载
 */
public class RefreshHelper {
    public static void setSmartRefreshLayout(Context context, SmartRefreshLayout smrf_refresh){
        if(smrf_refresh==null)
            return;
        // These are static fields of ClassicsFooter, so the blank loading and finished texts are
        // shared by every footer in the process, not only the one built below.
        ClassicsFooter.REFRESH_FOOTER_LOADING= "";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
        //阻尼 下拉高度/手指拉动高度=摩擦系数
        smrf_refresh.setDragRate(0.8f);
        //回弹动画时长（毫秒）
        smrf_refresh.setReboundDuration(300);
        //最大下拉高度/Header标准高度
        smrf_refresh.setHeaderMaxDragRate(1.5f);
        //最大上拉高度/Footer标准高度
        smrf_refresh.setFooterMaxDragRate(1.5f);
        //触发刷新距离/Header高度
        smrf_refresh.setHeaderTriggerRate(0.8f);
        //触发加载距离/Footer高度
        smrf_refresh.setFooterTriggerRate(0.8f);
        // Lets the list scroll normally once a refresh or load-more has finished.
        smrf_refresh.setEnableScrollContentWhenLoaded(true);
        smrf_refresh.setEnableScrollContentWhenRefreshed(true);
        //下拉刷新时是否禁掉列表所有滑动
        smrf_refresh.setDisableContentWhenRefresh(false);
        //上拉加载时是否禁掉列表所有滑动
        smrf_refresh.setDisableContentWhenLoading(false);
        //当内容不满一页时，是否可以上拉加载更多
        smrf_refresh.setEnableLoadMoreWhenContentNotFull(true);
        //设置头部
        ClassicsHeader classicsHeader = new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
        classicsHeader.setBackgroundColor(Color.WHITE);
        // The header and footer are built from the caller's context and replace whatever the
        // layout had before.
        smrf_refresh.setRefreshHeader(classicsHeader);
        //设置底部
        ClassicsFooter classicsFooter = new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
        classicsFooter.setBackgroundColor(Color.WHITE);
        smrf_refresh.setRefreshFooter(classicsFooter);
        // Set after the footer is attached, so the height applies to this footer.
        smrf_refresh.setFooterHeight(30);

        //修改字体颜色
        classicsFooter.setAccentColor(Color.parseColor("#959595"));
        // Only the footer's title text size is changed; the header keeps its default text styling.
        classicsFooter.setTextSizeTitle(12);
    }
}
