// Stand-in for SmartRefreshLayout 1.1.x: pull-down at the top refreshes, pull-up at the end loads more, finish* end the state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * This stub draws no refresh header or footer and only shifts its first child by translationY. The
 * library shows a header view while pulling down and a footer while pulling up.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = -1;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private final int mTouchSlop;
    /** How far (px) the content must be pulled before release starts a refresh or load-more. */
    private final float mTriggerDistance;
    private float mDownY;
    private int mDrag = DRAG_NONE;
    private boolean mRefreshing;
    private boolean mLoading;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    /**
     * Here the content snaps back at once. The library's finishRefresh animates the header closed
     * after a short default delay.
     */
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        resetContent();
        return this;
    }

    public RefreshLayout finishLoadMore() {
        mLoading = false;
        resetContent();
        return this;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void resetContent() {
        if (!mRefreshing && !mLoading && content() != null) {
            content().setTranslationY(0);
        }
    }

    /** Starts a drag when the content is at its top (pulling down) or at its end (pulling up). */
    private boolean startDrag(float dy) {
        View content = content();
        if (mDrag != DRAG_NONE || content == null || mRefreshing || mLoading) {
            return mDrag != DRAG_NONE;
        }
        if (dy > mTouchSlop && mRefreshListener != null && !content.canScrollVertically(-1)) {
            mDrag = DRAG_DOWN;
        } else if (dy < -mTouchSlop && mLoadMoreListener != null && !content.canScrollVertically(1)) {
            mDrag = DRAG_UP;
        }
        return mDrag != DRAG_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = DRAG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY() - mDownY);
            default:
                return mDrag != DRAG_NONE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = DRAG_NONE;
                return mRefreshListener != null || mLoadMoreListener != null;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mDownY;
                if (startDrag(dy)) {
                    // Half the finger's travel, and never past the edge it started from.
                    float offset = mDrag == DRAG_DOWN ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                    content().setTranslationY(offset);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int drag = mDrag;
                mDrag = DRAG_NONE;
                if (drag == DRAG_NONE) {
                    return false;
                }
                boolean pulledFar = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(content().getTranslationY()) >= mTriggerDistance;
                if (!pulledFar) {
                    content().setTranslationY(0);
                } else if (drag == DRAG_DOWN) {
                    mRefreshing = true;
                    content().setTranslationY(mTriggerDistance);
                    mRefreshListener.onRefresh(this);
                } else {
                    mLoading = true;
                    content().setTranslationY(-mTriggerDistance);
                    mLoadMoreListener.onLoadMore(this);
                }
                return true;
            }
            default:
                return mDrag != DRAG_NONE;
        }
    }
}
