/*
 * Posts at most one pending hide message on the main looper, because each new request removes the
 * old one first. When the message fires, the handler calls onButtonIDLE, but only if the listener
 * still exists. clearHideMessage cancels the message without calling the listener.
 */
package com.rey.dragbuttonlayout;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Tells the layout, after the hide delay, that its button has been left idle. A new
 * sendHideMessage restarts the delay.
 */
public class DragButtonHandler extends Handler {

    private static final int MSG_HIDE = 1;

    /**
     * Held weakly, so a pending message does not keep the listener alive; once the listener is
     * collected, a firing message does nothing.
     */
    private final WeakReference<OnButtonIDLEListener> mListener;

    public DragButtonHandler(OnButtonIDLEListener listener) {
        // Bound to the main looper, so onButtonIDLE runs on the UI thread whichever thread created
        // the handler.
        super(Looper.getMainLooper());
        mListener = new WeakReference<>(listener);
    }

    public void sendHideMessage(long delay) {
        clearHideMessage();
        sendEmptyMessageDelayed(MSG_HIDE, delay);
    }

    public void clearHideMessage() {
        removeMessages(MSG_HIDE);
    }

    @Override
    public void handleMessage(Message msg) {
        OnButtonIDLEListener listener = mListener.get();
        if (msg.what == MSG_HIDE && listener != null) {
            listener.onButtonIDLE();
        }
    }

    public interface OnButtonIDLEListener {
        void onButtonIDLE();
    }
}
