/*
 * A ViewPager that takes every touch for itself and routes it to one child page by hand. On a down
 * event it finds the child under the raw screen point and forwards the event to it. On up or
 * cancel it forwards a real up only if the horizontal travel stayed under 5 dp, and otherwise
 * sends a cancel. On move it only adds up that travel and, past the threshold, stops ancestors
 * from intercepting. Each event still reaches ViewPager's own handling, so paging works as usual.
 * State carries between calls in the fields, and lastTouchTime is static, so all instances share
 * it.
 */
package com.cylerix.android.novel.discover.scrollview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.util.logger.NovelLog;

public class GalleryViewPager extends ViewPager {
    /**
     * Set on a down event and cleared on up or cancel. Move events are never forwarded to it.
     */
    public View touchedChild;
    /**
     * The x of the previous event in view coordinates, updated at the end of every dispatch.
     */
    public float lastX;
    /**
     * Static, so it holds the elapsedRealtime of the latest touch on any instance.
     */
    public static long lastTouchTime;
    /**
     * Sum of the absolute x deltas since the last down, reset on down, up and cancel.
     */
    public float moveDistance;
    /** Number of pages the owner put into the gallery. */
    public int pageCount;

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        VelocityTracker.obtain();
        lastX = 0f;
        moveDistance = 0f;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With interception always on, children get events only through the explicit
        // dispatchTouchEvent calls below.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NovelLog.d("viewpager收到了事件");
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                float x = ev.getX();
                float y = ev.getY();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            int count = getChildCount();
            int currt = getCurrentItem();
            View touchedChild = null;
            int[] location = new int[2];
            for (int i = 0; i < count; i++) {
                touchedChild = getChildAt(i);
                // Each child must carry an Integer tag holding its page position; a null tag
                // throws NullPointerException when unboxed.
                int position = (int) touchedChild.getTag();

                // Screen coordinates, so the bounds can be compared with getRawX and getRawY.
                touchedChild.getLocationOnScreen(location);
                int leftEdge = location[0];
                int topEdge = location[1];
                int rightEdge = leftEdge + touchedChild.getWidth();
                int bottomEdge = topEdge + touchedChild.getHeight();

                if (position < currt) {      // 左页

                    // The Math.abs(0.0f) terms are zero, so both edges of a left-hand page shift
                    // left by width * 0.22329998 * 0.5; for a 400 px page that is about 44.7 px.
                    // The current and right pages keep their raw bounds.
                    leftEdge -= Math.abs(0.0f) * touchedChild.getWidth() * 0.5
                            + touchedChild.getWidth() * 0.22329998f * 0.5;
                    rightEdge -= touchedChild.getWidth() * Math.abs(0.0f) * 0.5
                            + touchedChild.getWidth() * 0.22329998f * 0.5;

                } else if (position == currt) { // 当前页

                    leftEdge += touchedChild.getWidth() * Math.abs(0.0f);

                } else if (position > currt) { // 右页
                    rightEdge -= touchedChild.getWidth() * Math.abs(0.0f) /2;
                    leftEdge -= touchedChild.getWidth() * Math.abs(0.0f) /2;
                }

                float xPoint = ev.getRawX();
                float yPoint = ev.getRawY();
                // Strict comparisons, so a point exactly on an edge misses. The first child that
                // contains the point wins.
                if (xPoint > leftEdge && xPoint < rightEdge && yPoint > topEdge && yPoint < bottomEdge) {
                    break;
                }
                // no child under the touch point means no target
                touchedChild = null;
            }
            this.touchedChild = touchedChild;
            if (this.touchedChild != null) {
                this.touchedChild.dispatchTouchEvent(ev);
            }
            moveDistance = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (touchedChild != null) {
                // The threshold is 5 dp converted by DeviceUtils.dpToPxSystem, the same value the
                // move branch checks.
                if (moveDistance > app.device.util.DeviceUtils.dpToPxSystem(5f)) {
                    // A cancel copy makes the child drop its pressed state instead of treating the
                    // gesture as a click; the copy is recycled and ev itself is left unchanged.
                    MotionEvent e = MotionEvent.obtain(ev);
                    e.setAction(MotionEvent.ACTION_CANCEL);
                    touchedChild.dispatchTouchEvent(e);
                    e.recycle();
                } else {
                    touchedChild.dispatchTouchEvent(ev);
                }
                touchedChild = null;
            }
            moveDistance = 0;
            // Lets ancestors intercept again for the next gesture.
            getParent().requestDisallowInterceptTouchEvent(false);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            moveDistance += (Math.abs(ev.getX() - lastX));
            if (moveDistance >= app.device.util.DeviceUtils.dpToPxSystem(5f)) {
                // Once travel reaches 5 dp, ancestors can no longer take over the rest of this
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        lastX = ev.getX();
        lastTouchTime = SystemClock.elapsedRealtime();
        // Every event, including the ones already forwarded to a child, also goes through
        // ViewPager's normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

}
