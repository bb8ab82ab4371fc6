package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

/**
 * Stand-in for the refresh library's SmartRefreshLayout (1.0.x API), written for this app. The
 * pull down is the support library's SwipeRefreshLayout: letting go of it calls onRefresh once; a
 * pull up while the list can't scroll further down calls onLoadmore once. Either shows the spinner
 * until finishRefresh / finishLoadmore.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private final int mTouchSlop;
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private float mDownY;
    private View mContent;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The spinner is brought to the front as it moves, so the content is found now.
        mContent = getChildAt(getChildCount() - 1);
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishLoadmore() {
        setRefreshing(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean wasRefreshing = isRefreshing();
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (!wasRefreshing && action == MotionEvent.ACTION_MOVE && mDownY - ev.getY() > mTouchSlop
                && mLoadmoreListener != null && !mContent.canScrollVertically(1)) {
            setRefreshing(true);
            mLoadmoreListener.onLoadmore(this);
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (!wasRefreshing && isRefreshing() && action != MotionEvent.ACTION_MOVE && mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return handled;
    }
}
