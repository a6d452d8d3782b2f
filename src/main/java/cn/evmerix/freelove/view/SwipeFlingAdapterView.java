/*
 * Shows up to four adapter items as stacked cards and turns horizontal drags on the top card into
 * tilt, progress callbacks and, past a threshold, an animated fling. refreshCards rebuilds the
 * stack on every adapter notification, so removeFirstObjectInAdapter is expected to remove item 0
 * and notify, which brings the next card to the top. mDownX, mDragging and mExiting are shared by
 * interception, touch handling and flingOut.
 */
package cn.evmerix.freelove.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Card stack over an adapter: item 0 is the top card. Dragging it past a quarter of the width, or
 * selectLeft/selectRight, flings it out; the listener then removes it from the adapter.
 */
public class SwipeFlingAdapterView extends FrameLayout {
    /**
     * At most this many card views exist at once; deeper items get views only as earlier items are
     * removed.
     */
    private static final int MAX_VISIBLE = 4;
    /**
     * After a removal, onAdapterAboutToEmpty fires whenever the adapter holds this many items or
     * fewer, for example at 3, 2, 1 and 0.
     */
    private static final int MIN_ADAPTER_STACK = 3;

    private BaseAdapter mAdapter;
    private onFlingListener mFlingListener;
    private OnItemClickListener mOnItemClickListener;
    private final TopCardListener mTopCardListener = new TopCardListener();
    private View mTopCard;
    private boolean mDragging;
    private boolean mExiting;
    private float mDownX;
    private final int mTouchSlop;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshCards();
        }

        @Override
        public void onInvalidated() {
            refreshCards();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(BaseAdapter adapter) {
        // The old adapter is unregistered first so that its changes stop rebuilding this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mDataSetObserver);
        refreshCards();
    }

    public void setFlingListener(onFlingListener flingListener) {
        mFlingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public TopCardListener getTopCardListener() {
        return mTopCardListener;
    }

    private void refreshCards() {
        // Every refresh discards all card views and asks the adapter for new ones with no
        // convertView. It also clears mExiting, so a refresh during an exit animation ends that
        // exit.
        removeAllViews();
        mTopCard = null;
        mExiting = false;
        int count = Math.min(mAdapter.getCount(), MAX_VISIBLE);
        // Adding from the deepest item up to item 0 puts item 0 last, and a FrameLayout draws
        // later children on top. With 6 items, views for 3, 2, 1 and 0 are added and child 3 is
        // the top card.
        for (int i = count - 1; i >= 0; i--) {
            addView(mAdapter.getView(i, null, this));
        }
        if (count > 0) {
            mTopCard = getChildAt(count - 1);
            mTopCard.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The click always reports position 0 and the adapter's current first
                        // item.
                        mOnItemClickListener.onItemClicked(0, mAdapter.getItem(0));
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Down only records the start point and lets the card see it, so plain taps reach its
        // click listener. The gesture is taken over only when a move passes the touch slop while
        // the card may move.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mTopCard != null && !mExiting
                && mTopCardListener.mCanMove && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTopCard == null || mExiting) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTopCardListener.mCanMove) {
                    mTopCard.setTranslationX(dx);
                    // Tilt is 15 degrees per full width, so a 270 px drag in a 1080 px view gives
                    // 3.75 degrees; max(1, width) avoids dividing by zero before layout.
                    mTopCard.setRotation(15f * dx / Math.max(1, getWidth()));
                    if (mFlingListener != null) {
                        // Progress is 2·dx/width clamped to [-1, 1]: it reaches ±1 at half the
                        // width and is 0.5 at the fling threshold.
                        mFlingListener.onScroll(Math.max(-1f, Math.min(1f, 2f * dx / Math.max(1, getWidth()))));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // A release beyond a quarter of the width (270 px of 1080) flings toward the drag
                // side. A shorter drag, or a card that may not move, springs back and reports zero
                // progress.
                if (mTopCardListener.mCanMove && Math.abs(dx) > getWidth() / 4f) {
                    flingOut(dx > 0);
                } else {
                    mTopCard.animate().translationX(0).rotation(0).setDuration(200);
                    if (mFlingListener != null) {
                        mFlingListener.onScroll(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void flingOut(final boolean right) {
        if (mTopCard == null || mExiting) {
            return;
        }
        mExiting = true;
        // The item is taken before the animation so that the exit callbacks get the card that
        // left.
        final Object dataObject = mAdapter.getItem(0);
        // Twice the larger of the view width and the screen width carries the card fully off
        // screen.
        float distance = 2f * Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
        mTopCard.animate().translationX(right ? distance : -distance).rotation(right ? 30 : -30).setDuration(250)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mExiting = false;
                        if (mFlingListener == null) {
                            return;
                        }
                        // Removal comes first, so the size check below sees the adapter without
                        // this card.
                        mFlingListener.removeFirstObjectInAdapter();
                        if (right) {
                            mFlingListener.onRightCardExit(dataObject);
                        } else {
                            mFlingListener.onLeftCardExit(dataObject);
                        }
                        if (mAdapter.getCount() <= MIN_ADAPTER_STACK) {
                            mFlingListener.onAdapterAboutToEmpty(mAdapter.getCount());
                        }
                    }
                });
    }

    /**
     * selectLeft and selectRight go straight to flingOut, which ignores mCanMove, so they still
     * fling when dragging is disabled.
     */
    public class TopCardListener {
        private boolean mCanMove = true;

        public void setCanMove(boolean canMove) {
            mCanMove = canMove;
        }

        public void selectLeft() {
            flingOut(false);
        }

        public void selectRight() {
            flingOut(true);
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }

    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float scrollProgressPercent);
    }
}
