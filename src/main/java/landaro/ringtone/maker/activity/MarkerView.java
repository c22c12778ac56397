/*
 * Makes a focusable image view act as a marker that forwards draws, focus, D-pad keys and touches
 * to one MarkerListener. Holding left or right repeats key-down events, and the step passed to the
 * listener grows with the repeat count, which any key-up resets. Touches are always consumed and
 * report raw screen x positions.
 */
package landaro.ringtone.maker.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class MarkerView extends ImageView {
    /**
     * Count of key-down events since the last key-up; it drives the move multiplier.
     */
    private int keyRepeatCount;

    private MarkerListener listener;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFocusable(true);

        keyRepeatCount = 0;

        listener = null;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (listener != null) {
            listener.onMarkerDraw();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                    Rect previouslyFocusedRect) {
        // The listener is notified before the superclass handling, and only when focus is gained.
        if (gainFocus && listener != null) {
            listener.onMarkerFocused (this);
        }

        // normal focus
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        keyRepeatCount++;

        // Integer division followed by a square root slows the acceleration. One repeat gives 1,
        // six give sqrt(4) = 2, and sixteen give sqrt(9) = 3.
        int multiplier = (int) Math.sqrt(keyRepeatCount / 2 + 1);

        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.onMarkerMoveLeft (this, multiplier);
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.onMarkerMoveRight(this, multiplier);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                listener.onMarkerSelected(this);
                return true;
            }
        }

        // Other keys, or any key when no listener is set, fall back to the default handling.
        return super.onKeyDown (keyCode, event);
    }

    @Override
    public boolean onKeyUp (int keyCode, KeyEvent event) {
        // Any key release resets acceleration, and the listener is told even for keys this view
        // did not handle.
        keyRepeatCount = 0;

        if (listener != null) {
            listener.onMarkerReleased ();
        }

        return super.onKeyUp (keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw x is in screen coordinates, not relative to this view.
        float x = event.getRawX();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            requestFocus();
            listener.onMarkerTouchDown (this, x);
            break;
        case MotionEvent.ACTION_MOVE:
            listener.onMarkerDragged (this, x);
            break;
        case MotionEvent.ACTION_UP:
            listener.onMarkerTouchUp (this);
            break;
        default:
            break;
        }

        // Returning true for every action keeps the following move and up events coming to this
        // view.
        return true;
    }

    public void setListener(MarkerListener newListener) {
        listener = newListener;
    }

    public interface MarkerListener {
        // called when the marker is drawn
        public void onMarkerDraw();

        // called when we get the focus
        public void onMarkerFocused(MarkerView marker);

        // called when a key is released
        public void onMarkerReleased();

        // called when our left arrow key is depressed
        public void onMarkerMoveLeft(MarkerView marker, int delta);

        // called when our right arrow key is depressed
        public void onMarkerMoveRight(MarkerView marker, int delta);

        // called when our center key is depressed
        public void onMarkerSelected(MarkerView marker);

        // called when we start a touch drag
        public void onMarkerTouchDown(MarkerView marker, float touchX);

        // called when we have received a touch drag event
        public void onMarkerDragged(MarkerView marker, float newX);

        // called when we stop a touch drag
        public void onMarkerTouchUp(MarkerView marker);
    }
}
