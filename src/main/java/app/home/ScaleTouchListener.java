/*
 * Passes each touch on the view to the owning fragment's ScaleGestureDetector and returns false,
 * so the event is not consumed and the view still handles it.
 */
package app.home;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public final class ScaleTouchListener implements View.OnTouchListener {
    public final HomeFragment owner;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        HomeFragment fragment = this.owner;
        k2.p_2.f(fragment, "this$0");
        ScaleGestureDetector detector = fragment.getScaleDetector();
        // The detector is fetched on every touch, so it must be set before the first event
        // arrives.
        if (detector == null) {
            k2.p_2.s("scaleGestureDetector");
            throw null;
        }
        detector.onTouchEvent(event);
        return false;
    }

    public ScaleTouchListener(HomeFragment fragment) {
        this.owner = fragment;
    }
}
