/*
 * Runs a one-shot cancellation that notifies an optional listener and an optional platform
 * CancellationSignal, and hands late listeners the event as well. cancel2 sets the flags under
 * this object's monitor, runs the callbacks without holding it, then clears cancelInProgress and
 * wakes any waiters. setOnCancelListener waits for an in-flight cancel to finish before it swaps
 * the listener, so a listener is not replaced while the old one is being called.
 */
package app.compat;

import android.os.CancellationSignal;

public final class CancelState {
    public Object cancellationSignal;
    public boolean cancelInProgress;
    public boolean cancelled;
    public OnCancelListener onCancelListener;

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * The caller must hold this object's monitor, because wait() requires it. The loop handles
     * spurious wakeups, and interrupts are swallowed, so waiting goes on until the flag clears.
     */
    public final void waitForCancel() {
        while (this.cancelInProgress) {
            try {
                wait();
            } catch (InterruptedException ignored) {
            }
        }
    }

    public void cancel2() {
        OnCancelListener onCancelListener;
        Object obj;
        synchronized (this) {
            // A second or later call returns at once, so the listener and the signal are each
            // notified at most once.
            if (this.cancelled) {
                return;
            }
            this.cancelled = true;
            this.cancelInProgress = true;
            onCancelListener = this.onCancelListener;
            obj = this.cancellationSignal;
        }
        // The callbacks run without the monitor held. The finally block clears cancelInProgress
        // and wakes waiters even if a callback throws.
        try {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
            if (obj != null) {
                ((CancellationSignal) obj).cancel();
            }
        } finally {
            synchronized (this) {
                this.cancelInProgress = false;
                notifyAll();
            }
        }
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        synchronized (this) {
            waitForCancel();
            if (this.onCancelListener == onCancelListener) {
                return;
            }
            this.onCancelListener = onCancelListener;
            // If cancellation has already happened, a newly set non-null listener is called right
            // away, so it does not miss the event.
            if (!this.cancelled || onCancelListener == null) {
                return;
            }
        }
        // Already cancelled: notify the new listener outside the lock
        onCancelListener.onCancel();
    }
}
