/*
 * SmartRefreshLayout subclass that applies RefreshHelper's setup when constructed and forwards the
 * library's refresh and load-more events to its own listener interfaces, which hand back this
 * layout instead of the library type. Each constructor calls init, and init registers one library
 * listener per event. Those listeners look up the stored listener at the moment the event fires,
 * so callers can set or replace listeners at any time after construction.
 */
package com.pribetro.school.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * @description: 上拉下拉重写的
 */

public class RefreshLoadmoreLayout extends SmartRefreshLayout {

    /**
     * Each event holds a single listener; setting a new one replaces the old rather than adding to
     * it.
     */
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    public  interface OnRefreshListener{
        void onRefresh(RefreshLoadmoreLayout refreshLayout);
    }

    public  interface OnLoadMoreListener{
        void onLoadMore(RefreshLoadmoreLayout refreshLayout);
    }

    public RefreshLoadmoreLayout(Context context) {
        super(context);
        init(context,RefreshLoadmoreLayout.this);
    }

    public RefreshLoadmoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,RefreshLoadmoreLayout.this);
    }

    /**
     * Public, so calling it again re-applies the RefreshHelper setup and registers the forwarding
     * listeners again; the smrf_refresh argument is used only for that setup.
     */
    public void init(Context context,RefreshLoadmoreLayout smrf_refresh) {
        RefreshHelper.setSmartRefreshLayout(context,smrf_refresh);

        // The fully qualified name is needed because this class declares its own OnRefreshListener
        // with the same simple name.
        setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Events that fire before a listener is set are dropped, and nothing is queued for
                // a listener set later.
                if(onRefreshListener!=null){
                    onRefreshListener.onRefresh(RefreshLoadmoreLayout.this);
                }
            }
        });
        setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if(onLoadMoreListener!=null){
                    onLoadMoreListener.onLoadMore(RefreshLoadmoreLayout.this);
                }
            }
        });
    }

    /**
     * Despite the name, this overwrites any earlier listener; passing null stops forwarding
     * refresh events.
     */
    public void addOnRefreshListener(OnRefreshListener onRefreshListener){
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Same single-slot rule as refresh: the last listener set wins, and null silences load-more
     * events.
     */
    public void addOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener){
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public OnRefreshListener getOnRefreshListener() {
        return onRefreshListener;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }
}
