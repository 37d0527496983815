/*
 * Static logging front end that sends each message to a console appender and, when file logging is
 * on, also to a file appender. It keeps recent verbose, debug and info lines in an in-memory list.
 * Before initialize runs, v, d and i only add to the list, while w and e do nothing. All state is
 * static and shared by every caller, and the same appender objects are reused across calls to
 * initialize and release.
 */
package com.draroria.sdk.util;

import com.draroria.sdk.Config;

import logging.ConsoleAppender;
import logging.FileAppender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Logger {
    /**
     * These levels reuse the android.util.Log priority values, so they sort the same way, from
     * VERBOSE at the lowest to ERROR at the highest.
     */
    public static final int DEBUG = android.util.Log.DEBUG;
    public static final int ERROR = android.util.Log.ERROR;
    public static final int INFO = android.util.Log.INFO;
    public static final int VERBOSE = android.util.Log.VERBOSE;
    public static final int WARN = android.util.Log.WARN;

    private static boolean useFileLog = false;
    private static final int MAX_LOG_LINES = 1000;
    /**
     * Safe to add to from any thread, and keeps only the latest MAX_LOG_LINES messages. Only v, d
     * and i add to it; w and e never do.
     */
    public static List<String> sLogArrList = Collections.synchronizedList(new ArrayList<String>() {
        @Override
        public boolean add(String line) {
            // Trims from the front before appending, so a list already holding 1000 lines drops
            // its oldest line and still holds 1000 after the add.
            if (size() >= MAX_LOG_LINES) remove(0);
            return super.add(line);
        }
    });
    private static ConsoleAppender consoleAppender = null;
    private static FileAppender fileAppender = null;

    /**
     * config must be non-null. The console appender is built once and takes the config level on
     * every call, while the file appender is built only the first time file logging is requested
     * and takes the level at that moment.
     */
    public static void initialize(Config config) {
        if (consoleAppender == null) {
            consoleAppender = new ConsoleAppender();
        }

        // This flag is kept apart from fileAppender, so a later call with file logging off stops
        // file writes while the appender object stays allocated.
        useFileLog = config.isUseFileLog();
        consoleAppender.setLogLevel(config.getLogLevel());

        if (config.isUseFileLog()) {
            if (fileAppender == null) {
                fileAppender = new FileAppender();
                fileAppender.setLogLevel(config.getLogLevel());
            }
        }
    }
    /**
     * The fields keep their references after release, so a later initialize reuses these same
     * appender objects rather than building new ones.
     */
    public static void release(){
        if(fileAppender != null) fileAppender.release();
        if(consoleAppender != null) consoleAppender.release();
    }

    /**
     * Writes only to the appenders that exist, so before initialize this method just records "tag
     * : msg" in the list.
     */
    public static void v(String tag, String msg) {
        if (consoleAppender != null)
            consoleAppender.verbose(tag, msg);
        if (useFileLog && fileAppender != null)
            fileAppender.verbose(tag, msg);
        sLogArrList.add(tag + " : " + msg);
    }

    public static void d(String tag, String msg) {
        if (consoleAppender != null)
            consoleAppender.debug(tag, msg);
        if (useFileLog && fileAppender != null)
            fileAppender.debug(tag, msg);
        sLogArrList.add(tag + " : " + msg);
    }

    public static void i(String tag, String msg) {
        if (consoleAppender != null)
            consoleAppender.info(tag, msg);
        if (useFileLog && fileAppender != null)
            fileAppender.info(tag, msg);
        sLogArrList.add(tag + " : " + msg);
    }

    public static void w(String tag, String msg) {
        if (consoleAppender != null)
            consoleAppender.warn(tag, msg);
        if (useFileLog && fileAppender != null)
            fileAppender.warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (consoleAppender != null)
            consoleAppender.error(tag, msg);
        if (useFileLog && fileAppender != null)
            fileAppender.error(tag, msg);
    }


    /**
     * The list stores the pattern rather than the formatted text; for example, v("Net", "id=%s",
     * 7) stores "Net : id=%s".
     */
    public static void v(String tag, String format, Object... args) {
        if (consoleAppender != null)
            consoleAppender.verbose(tag,format, args);
        if (useFileLog && fileAppender != null)
            fileAppender.verbose(tag, format, args);
        sLogArrList.add(tag + " : " + format);
    }

    public static void d(String tag, String format, Object... args) {
        if (consoleAppender != null)
            consoleAppender.debug(tag, format,args );
        if (useFileLog && fileAppender != null)
            fileAppender.debug(tag, format, args);
        sLogArrList.add(tag + " : " + format);
    }

    public static void i(String tag, String format, Object... args) {
        if (consoleAppender != null)
            consoleAppender.info(tag, format, args);
        if (useFileLog && fileAppender != null)
            fileAppender.info(tag, format, args);
        sLogArrList.add(tag + " : " + format);
    }

    public static void w(String tag, String format, Object... args) {
        if (consoleAppender != null)
            consoleAppender.warn(tag, format,args );
        if (useFileLog && fileAppender != null)
            fileAppender.warn(tag, format, args);
    }

    /**
     * The console gets the throwable itself, while the file gets its message plus the throwable.
     * When file logging is on, a null throwable throws at getMessage.
     */
    public static void e(String tag, Throwable throwable) {
        if (consoleAppender != null)
            consoleAppender.error(tag, throwable);
        if (useFileLog && fileAppender != null)
            fileAppender.error(tag, throwable.getMessage(), throwable);
    }

    public static void s(String tag) {
    }


    public static void e(String tag, String format, Object... args) {
        if (consoleAppender != null)
            consoleAppender.error(tag, format,args );
        if (useFileLog && fileAppender != null)
            fileAppender.error(tag, format, args);
    }

}
