/*
 * Turns touches on an app bar into header offsets inside a CoordinatorLayout.
 * onInterceptTouchEvent decides on ACTION_DOWN whether a drag may start and takes over moves
 * beyond the touch slop. onTouchEvent then shifts the header on each ACTION_MOVE, hands tracking
 * to another pointer when one lifts, and on ACTION_UP starts an OverScroller fling run by a
 * HeaderFlingRunnable. Subclasses supply setHeaderTopBottomOffset and the current offset; both
 * handlers cast this and the child to the AppBarLayout types. The drag flag, active pointer, last
 * Y and velocity tracker are shared by the two handlers and cleared on up or cancel.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;

/**
 * Only applicable to {@link AppBarLayout.BaseBehavior}.
 */

public abstract class HeaderBehavior extends ViewOffsetBehavior {
    /**
     * Pending fling step posted on the view; kept so a new fling can remove it first.
     */
    public HeaderFlingRunnable flingRunnable;
    /**
     * Created on the first fling and reused afterwards; a fling still running is aborted by a new
     * ACTION_DOWN that starts a drag.
     */
    public OverScroller scroller;
    public boolean isBeingDragged;
    /**
     * -1 means no pointer is tracked; moves are then ignored in both handlers.
     */
    public int activePointerId;
    /**
     * Y of the last handled move, in pixels as an int.
     */
    public int lastTouchY;
    public int touchSlop;
    /**
     * Obtained when a drag starts and recycled on up or cancel, so it is null once a gesture has
     * ended.
     */
    public VelocityTracker velocityTracker;

    public HeaderBehavior() {
        // The touch slop is read lazily on the first intercepted event
        touchSlop = -1;
    }

    public HeaderBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        touchSlop = -1;
    }

    /**
     * Passes the full int range as the minimum and maximum, so this call adds no bound of its own.
     */
    public final void scroll(CoordinatorLayout coordinatorLayout, View view, int offset) {
        setHeaderTopBottomOffset(coordinatorLayout, view, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public abstract int setHeaderTopBottomOffset(CoordinatorLayout coordinatorLayout, View view, int newOffset, int minOffset, int maxOffset);

    public abstract int getTopBottomOffsetForScrollingSibling();

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(coordinatorLayout.getContext()).getScaledTouchSlop();
        }
        // During a drag, a move is intercepted only once it goes beyond the touch slop from the
        // last Y. With slop 8 and last Y 100, a move to 105 is left to the child; a move to 110 is
        // intercepted and becomes the new last Y.
        if (motionEvent.getActionMasked() == 2 && this.isBeingDragged) {
            if (this.activePointerId == -1) {
                return false;
            }
            int pointerIndex = motionEvent.findPointerIndex(this.activePointerId);
            if (pointerIndex == -1) {
                return false;
            }
            int y = (int)motionEvent.getY(pointerIndex);
            if (Math.abs(y - this.lastTouchY) > this.touchSlop) {
                this.lastTouchY = y;
                return true;
            }
        }
        if (motionEvent.getActionMasked() == 0) {
            // Each down clears the tracked pointer first, so a refused drag leaves no pointer
            // behind.
            this.activePointerId = -1;
            int x = (int)motionEvent.getX();
            int y = (int)motionEvent.getY();
            AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior)this;
            AppBarLayout appBarLayout = (AppBarLayout)view;
            // Dragging is refused while the last nested scrolling child is hidden or can still scroll up
            boolean canDrag = true;
            Reference reference = baseBehavior.n;
            if (reference != null) {
                View scrollingChild = (View)reference.get();
                if (scrollingChild == null || !scrollingChild.isShown() || scrollingChild.canScrollVertically(-1)) {
                    canDrag = false;
                }
            }
            // A drag also needs the touch to land inside the header's bounds.
            this.isBeingDragged = canDrag && coordinatorLayout.isPointInChildBounds(view, x, y);
            if (this.isBeingDragged) {
                this.lastTouchY = y;
                this.activePointerId = motionEvent.getPointerId(0);
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }
                // Touching during a fling stops it and intercepts right away; this down event is
                // then not added to the velocity tracker.
                if (this.scroller != null) {
                    if (!this.scroller.isFinished()) {
                        this.scroller.abortAnimation();
                        return true;
                    }
                }
            }
        }
        // Other events are fed to the tracker, but this method claims the stream only through the
        // slop check or the fling abort above.
        if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(motionEvent);
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        boolean handled = false;
        switch (motionEvent.getActionMasked()) {
            case 6: {
                // When a pointer lifts, tracking moves to index 1 if index 0 lifted, else to index
                // 0; its Y is rounded rather than truncated.
                int newIndex = motionEvent.getActionIndex() == 0 ? 1 : 0;
                this.activePointerId = motionEvent.getPointerId(newIndex);
                this.lastTouchY = (int)(motionEvent.getY(newIndex) + 0.5f);
                break;
            }
            case 2: {
                int pointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                if (pointerIndex == -1) {
                    return false;
                }
                int y = (int)motionEvent.getY(pointerIndex);
                // dy is positive when the finger moves up, and subtracting it moves the header up
                // within [minOffset, 0]. Example: last Y 300, new Y 260 and offset -20 give dy 40
                // and a new offset of -60.
                int dy = this.lastTouchY - y;
                this.lastTouchY = y;
                AppBarLayout appBarLayout = (AppBarLayout)view;
                int minOffset = -appBarLayout.getDownNestedScrollRange() + appBarLayout.getTopInset();
                this.setHeaderTopBottomOffset(coordinatorLayout, view, this.getTopBottomOffsetForScrollingSibling() - dy, minOffset, 0);
                break;
            }
            case 1: {
                if (this.velocityTracker != null) {
                    this.velocityTracker.addMovement(motionEvent);
                    // Velocity in pixels per second, read for the active pointer.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float yVelocity = this.velocityTracker.getYVelocity(this.activePointerId);
                    AppBarLayout appBarLayout = (AppBarLayout)view;
                    int minOffset = -appBarLayout.getTotalScrollRange();
                    HeaderFlingRunnable headerFlingRunnable = this.flingRunnable;
                    // Any earlier fling step still posted is removed before the new fling starts.
                    if (headerFlingRunnable != null) {
                        view.removeCallbacks(headerFlingRunnable);
                        this.flingRunnable = null;
                    }
                    if (this.scroller == null) {
                        this.scroller = new OverScroller(view.getContext());
                    }
                    // The fling runs on the Y axis only, starts from the current offset and is
                    // bounded between minus the total scroll range and 0.
                    this.scroller.fling(0, this.getTopAndBottomOffset(), 0, Math.round(yVelocity), 0, 0, minOffset, 0);
                    // If computeScrollOffset returns false there is nothing to animate, so the
                    // BaseBehavior calls below run at once instead of posting a runnable.
                    if (this.scroller.computeScrollOffset()) {
                        this.flingRunnable = new HeaderFlingRunnable(this, coordinatorLayout, view);
                        ViewCompat.postOnAnimation(view, this.flingRunnable);
                    } else {
                        ((AppBarLayout.BaseBehavior)this).n(coordinatorLayout, appBarLayout);
                        if (appBarLayout.k) {
                            appBarLayout.e(appBarLayout.f(AppBarLayout.BaseBehavior.k(coordinatorLayout)));
                        }
                    }
                    // handled is set only when a tracker existed, so an up with no tracker returns
                    // false.
                    handled = true;
                }
                // fall through to end the drag
            }
            case 3: {
                // Shared by up and cancel: ends the drag and recycles the tracker, so the
                // addMovement below finds no tracker for these two actions.
                this.isBeingDragged = false;
                this.activePointerId = -1;
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            }
        }
        if (this.velocityTracker != null) {
            this.velocityTracker.addMovement(motionEvent);
        }
        // After an up or cancel the drag flag is already false, so this returns handled alone.
        return this.isBeingDragged || handled;
    }
}
