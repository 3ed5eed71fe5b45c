/*
 * Passes every touch on a view to a GestureDetector and reports the event as consumed. Because it
 * returns true for the down event, the view receives the rest of the gesture, which the detector
 * needs in order to recognise taps.
 */
package app.video;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class TouchForwardListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public TouchForwardListener(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.detector.onTouchEvent(event);
        return true;
    }
}
