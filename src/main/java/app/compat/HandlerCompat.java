/*
 * Creates asynchronous Handlers and posts delayed runnables tagged with a token, using Handler
 * methods from API 28.
 */
package app.compat;

import android.os.Handler;
import android.os.Looper;

public abstract class HandlerCompat {
    public static Handler createAsyncHandler(Looper looper) {
        return Api28Impl.createAsync(looper);
    }

    /**
     * The token tags the posting so it can later be removed by token. The result is
     * Handler.postDelayed's, which is false when the message cannot be queued, for example because
     * the looper is quitting.
     */
    public static boolean postDelayed(Handler handler, Runnable runnable, Object token, long delayMillis) {
        return Api28Impl.postDelayed(handler, runnable, token, delayMillis);
    }

    public abstract static class Api28Impl {
        public static Handler createAsync(Looper looper) {
            return Handler.createAsync(looper);
        }

        public static boolean postDelayed(Handler handler, Runnable runnable, Object token, long delayMillis) {
            return handler.postDelayed(runnable, token, delayMillis);
        }
    }
}
