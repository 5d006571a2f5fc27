/*
 * Turns a press and hold into repeated clicks. A touch down fires the click at once, then again
 * after initialDelay, then every interval milliseconds until the finger lifts or the gesture is
 * cancelled. One Handler, one self-rescheduling Runnable and the pressed view are shared between
 * onTouch and that Runnable.
 */
package wan.util.barmemo;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class RepeatTouchListener implements View.OnTouchListener {

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds this
     * listener.
     */
    private Handler handler = new Handler();

    private int initialDelay;
    private final int interval;
    private final View.OnClickListener clickListener;
    private View pressedView = null;

    private Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduling before the click keeps the chain going. With initialDelay 400 and
            // interval 100, clicks fire at 0, 400, 500, 600 ms and so on.
            handler.postDelayed(this, interval);
            clickListener.onClick(pressedView);
        }
    };

    public RepeatTouchListener(int initialDelay, int interval, View.OnClickListener clickListener) {
        if (clickListener == null)
            throw new IllegalArgumentException("null runnable");
        if (initialDelay < 0 || interval < 0)
            throw new IllegalArgumentException("negative interval");

        this.initialDelay = initialDelay;
        this.interval = interval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Removing any pending run first means a second down never leaves two chains running.
            handler.removeCallbacks(repeatRunnable);
            handler.postDelayed(repeatRunnable, initialDelay);
            pressedView = view;
            pressedView.setPressed(true);
            clickListener.onClick(view);
            return true;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            handler.removeCallbacks(repeatRunnable);
            pressedView.setPressed(false);
            pressedView = null;
            return true;
        }

        return false;
    }
}
