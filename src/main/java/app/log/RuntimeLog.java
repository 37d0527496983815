/*
 * Wraps android.util.Log so every message goes under a tag prefixed with "TRuntime.". Each level
 * method formats and writes a message only when Log.isLoggable reports that level enabled for the
 * prefixed tag.
 */
package app.log;

import android.util.Log;

public abstract class RuntimeLog {

    public static String tag(String tag) {
        // Each level method builds this tag before its isLoggable check, so level settings apply
        // to the prefixed name: tag("Net") gives "TRuntime.Net".
        return "TRuntime." + tag;
    }

    public static void debug(String tag, final String msg, final Object arg0) {
        final String t = tag(tag);
        if (Log.isLoggable(t, Log.DEBUG)) {
            // String.format runs only inside the check, so a disabled level costs no formatting; a
            // format string that does not match its arguments throws here.
            final String message = String.format(msg, arg0);
            Log.d(t, message);
        }
    }

    public static void debug(String tag, final String msg, final Object... args) {
        final String t = tag(tag);
        if (Log.isLoggable(t, Log.DEBUG)) {
            final String message = String.format(msg, args);
            Log.d(t, message);
        }
    }

    public static void info(String tag, final String msg, final Object arg0) {

        final String t = tag(tag);
        if (Log.isLoggable(t, Log.INFO)) {
            final String message = String.format(msg, arg0);
            Log.i(t, message);
        }
    }

    public static void warn(String tag, final String msg, final Object arg0) {
        final String t = tag(tag);
        if (Log.isLoggable(t, Log.WARN)) {
            final String message = String.format(msg, arg0);
            Log.w(t, message);
        }
    }

    public static void error(String tag, final String msg, final Throwable tr) {
        final String t = tag(tag);
        if (Log.isLoggable(t, Log.ERROR)) {
            // Unlike the other levels, msg is logged as given, with no formatting, and the
            // throwable is logged with it.
            Log.e(t, msg, tr);
        }
    }

}
