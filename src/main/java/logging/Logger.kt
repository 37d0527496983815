/*
 * Each method is a one-line call to android.util.Log with the fixed tag. Seven names log at debug,
 * three at info, two at verbose, two at warn and five at error. @JvmStatic lets Java call
 * Logger.d(...) directly instead of through INSTANCE.
 */
package logging

import android.util.Log

/**
 * The app's own debug log. Each call writes one line to logcat under the tag "Dallalia"; a
 * message of any type is written as its string form.
 */
object Logger {
    private const val TAG = "Dallalia"

    /**
     * A null message is written as the text "null", since toString on a null Any? returns it.
     */
    @JvmStatic fun log(message: Any?) { Log.d(TAG, message.toString()) }
    @JvmStatic fun d(message: Any?) { Log.d(TAG, message.toString()) }
    @JvmStatic fun c(message: Any?) { Log.d(TAG, message.toString()) }
    @JvmStatic fun debug(message: Any?) { Log.d(TAG, message.toString()) }
    @JvmStatic fun logDebug(message: Any?) { Log.d(TAG, message.toString()) }
    @JvmStatic fun logMessage(message: Any?) { Log.d(TAG, message.toString()) }
    @JvmStatic fun logBuilder(message: Any?) { Log.d(TAG, message.toString()) }
    @JvmStatic fun info(message: Any?) { Log.i(TAG, message.toString()) }
    @JvmStatic fun i(message: Any?) { Log.i(TAG, message.toString()) }
    @JvmStatic fun logInfo(message: Any?) { Log.i(TAG, message.toString()) }
    @JvmStatic fun verbose(message: Any?) { Log.v(TAG, message.toString()) }
    @JvmStatic fun v(message: Any?) { Log.v(TAG, message.toString()) }
    @JvmStatic fun warn(message: Any?) { Log.w(TAG, message.toString()) }
    @JvmStatic fun w(message: Any?) { Log.w(TAG, message.toString()) }
    @JvmStatic fun error(message: Any?) { Log.e(TAG, message.toString()) }
    /**
     * A null message becomes empty, and Log.e appends the throwable's stack trace when one is
     * given.
     */
    @JvmStatic fun error(message: String?, throwable: Throwable?) { Log.e(TAG, message.orEmpty(), throwable) }
    @JvmStatic fun e(message: Any?) { Log.e(TAG, message.toString()) }
    @JvmStatic fun logError(message: Any?) { Log.e(TAG, message.toString()) }
    @JvmStatic fun e(throwable: Throwable?, message: String?) { Log.e(TAG, message.orEmpty(), throwable) }
}
