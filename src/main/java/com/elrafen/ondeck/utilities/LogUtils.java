/*
 * Tagged logging for the app, gated by two switches that must both allow a message before it
 * reaches Logcat through Logger: a bitmask logFilter with one bit per level, and the logEnabled
 * flag. Each message is prefixed with the milliseconds elapsed since startTime. When
 * logToFileEnabled is set and a writer is open, the message is also appended to a timestamped
 * file. All state is static and shared. init should run first, since it resets startTime, applies
 * the overrides read from the log folder and opens the writer that tofile needs.
 */
package com.elrafen.ondeck.utilities;

import android.content.Context;
import android.os.SystemClock;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.entities.Constants;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public final class LogUtils {
    private static final String TAG = "OnDeck";

    /**
     * Level bits: each is a distinct power of two so logFilter can hold any mix of levels; None is
     * zero and sets no bit.
     */
    public static final int None = 0;

    public static final int Debug = 1;
    public static final int Info = 2;
    public static final int Warning = 4;
    public static final int Error = 8;
    public static final int Verbose = 16;

    private static final String LOG_FILE = "OnDeck_LOG";
    /**
     * Baseline for the elapsed time in every message prefix; it is set at class load and reset by
     * init.
     */
    private static long startTime = SystemClock.elapsedRealtime();
    /**
     * All five bits are set, giving 31, so every level passes until a disable call clears one.
     */
    public static int logFilter = Debug | Info | Warning | Error | Verbose;
    public static boolean logEnabled = Constants.LOG_ENABLED;
    public static boolean traceEnabled = Constants.LOG_ENABLED;
    public static boolean traceToFileEnabled = false;
    public static boolean logToFileEnabled = false;
    /**
     * Writer for the log file. It is opened by init and is null until then; tofile writes nothing
     * while it is null.
     */
    static BufferedWriter bout = null;

    public static void enableLogFilterVerbose() {
        logFilter = logFilter | Verbose;
    }

    public static void disableLogFilterVerbose() {
        // Clears only the Verbose bit: 31 & ~16 leaves 15, so the other levels are untouched. The
        // other enable/disable pairs below work the same way on their own bit.
        logFilter = logFilter & ~Verbose;
    }

    public static void enableLogFilterDebug() {
        logFilter = logFilter | Debug;
    }

    public static void disableLogFilterDebug() {
        logFilter = logFilter & ~Debug;
    }

    public static void enableLogFilterInfo() {
        logFilter = logFilter | Info;
    }

    public static void disableLogFilterInfo() {
        logFilter = logFilter & ~Info;
    }

    public static void enableLogFilterWarning() {
        logFilter = logFilter | Warning;
    }

    public static void disableLogFilterWarning() {
        logFilter = logFilter & ~Warning;
    }

    public static void enableLogFilterError() {
        logFilter = logFilter | Error;
    }

    public static void disableLogFilterError() {
        logFilter = logFilter & ~Error;
    }

    public static void enableLog() {
        // Turns logging on only when the core build flag reports a non-debug build and
        // Constants.LOG_ENABLED is set; otherwise the call changes nothing.
        if (!CoreAppService.BuildConfig.DEBUG && Constants.LOG_ENABLED){
            logEnabled = true;
            traceEnabled = true;
        }
    }

    public static void disableLog() {
        logEnabled = false;
        traceEnabled = false;
    }

    public static void enableLogToFile() {
        // Same guard as enableLog; outside that case, file logging stays as it was.
        if (!CoreAppService.BuildConfig.DEBUG && Constants.LOG_ENABLED) {
            logToFileEnabled = true;
            traceToFileEnabled = true;
        }
    }

    public static void disableLogToFile() {
        logToFileEnabled = false;
        traceToFileEnabled = false;
    }

    static String getLogPath(Context context) {
        String ret;
        // Logs live in a logs folder under the path from Utils.getAbsolutePath, and init also
        // hands this path to UserOverrider.
        ret = Utils.getAbsolutePath(context) + "/logs";
        return ret;
    }

    static String getLogFileJava(Context context) {
        String ret = null;

        File folder = new File(getLogPath(context));
        // mkdirs also returns false when the folder already exists, so the second message is
        // logged in that case too.
        boolean success = folder.mkdirs();
        if (success)
            LogUtils.e("Create GR folder Successfully");
        else
            LogUtils.e("Create GR folder Unsuccessfully");
        // Each call builds a new name from the current time,
        // OnDeck_LOG_<yyyy_MM_dd__HH_mm_ss>.txt, so each init that opens a file starts a fresh
        // one.
        ret = getLogPath(context) + "/" + LOG_FILE + "_" + getDateTime() + ".txt";
        return ret;
    }

    /**
     * Error output needs both the Error bit in logFilter and logEnabled. The message gets the "J |
     * <ms since startTime> | " prefix, then goes to Logcat and, if logToFileEnabled is set, to the
     * file. w, i, v and d below follow the same steps for their own level.
     */
    public static void e(String message) {
        if ((logFilter & Error) != 0) {
            if (logEnabled) {
                String msg = "J | " + (SystemClock.elapsedRealtime() - startTime) +
                        " | " + message;
                Logger.e(TAG, msg);
                if (logToFileEnabled) tofile(msg);
            }
        }
    }

    public static void w(String message) {
        if ((logFilter & Warning) != 0) {
            if (logEnabled) {
                String msg = "J | " + (SystemClock.elapsedRealtime() - startTime) +
                        " | " + message;
                Logger.w(TAG, msg);
                if (logToFileEnabled) tofile(msg);
            }
        }
    }

    public static void i(String message) {
        if ((logFilter & Info) != 0) {
            if (logEnabled) {
                String msg = "J | " + (SystemClock.elapsedRealtime() - startTime) +
                        " | " + message;
                Logger.i(TAG, msg);
                if (logToFileEnabled) tofile(msg);
            }
        }
    }
    public static void v(String message) {
        if ((logFilter & Verbose) != 0) {
            if (logEnabled) {
                String msg = "J | " + (SystemClock.elapsedRealtime() - startTime) +
                        " | " + message;
                Logger.v(TAG, msg);
                if (logToFileEnabled) tofile(msg);
            }
        }
    }

    public static void d(String message) {
        if ((logFilter & Debug) != 0) {
            if (logEnabled) {
                String msg = "J | " + (SystemClock.elapsedRealtime() - startTime) +
                        " | " + message;
                Logger.d(TAG, msg);
                if (logToFileEnabled) tofile(msg);
            }
        }
    }

    /**
     * Adds a marker prefix and goes through d, so it obeys the Debug bit.
     */
    public static void dLog(String message){
        d("DEBUG_MODE: "+message);
    }

    /**
     * enter and exit log at Verbose, so they are silent once the Verbose bit is cleared.
     */
    static void enter(String method) {
        v("ENTER - " + method);
    }

    static void exit(String method) {
        v("EXIT - " + method);
    }

    /**
     * Unlike the level methods, trace ignores logFilter and logEnabled and checks only
     * traceEnabled. It logs at info level and writes to the file under logToFileEnabled.
     */
    static void trace(String message) {
        if (traceEnabled) {
            String msg = "J | " + (SystemClock.elapsedRealtime() - startTime) +
                    " | " + message;
            Logger.i(TAG, msg);
            if (logToFileEnabled) tofile(msg);
        }
    }

    /**
     * Resets the elapsed-time baseline, then applies each override from the log folder. A value of
     * "true" or "false" calls the matching enable or disable method, while null or any other text
     * leaves that setting as it is. The enable calls keep their build guards, so an override can't
     * turn logging on when the core build flag marks a debug build.
     */
    public static void init(Context context) {
        startTime = SystemClock.elapsedRealtime();
        UserOverrider overrider = new UserOverrider(getLogPath(context));

        // The file setting is applied before the writer is opened at the end, so this override
        // decides whether a log file is created.
        if (overrider.getLogToFileEnabled() != null) {
            if (overrider.getLogToFileEnabled().equals("true")) {
                enableLogToFile();
            } else if (overrider.getLogToFileEnabled().equals("false")) {
                disableLogToFile();
            }
        }

        if (overrider.getLogEnabled() != null) {
            if (overrider.getLogEnabled().equals("true")) {
                enableLog();
            } else if (overrider.getLogEnabled().equals("false")) {
                disableLog();
            }
        }

        if (overrider.getLogFilterDebugEnabled() != null) {
            if (overrider.getLogFilterDebugEnabled().equals("true")) {
                enableLogFilterDebug();
            } else if (overrider.getLogFilterDebugEnabled().equals("false")) {
                disableLogFilterDebug();
            }
        }

        if (overrider.getLogFilterInfoEnabled() != null) {
            if (overrider.getLogFilterInfoEnabled().equals("true")) {
                enableLogFilterInfo();
            } else if (overrider.getLogFilterInfoEnabled().equals("false")) {
                disableLogFilterInfo();
            }
        }

        if (overrider.getLogFilterWarningEnabled() != null) {
            if (overrider.getLogFilterWarningEnabled().equals("true")) {
                enableLogFilterWarning();
            } else if (overrider.getLogFilterWarningEnabled().equals("false")) {
                disableLogFilterWarning();
            }
        }

        if (overrider.getLogFilterErrorEnabled() != null) {
            if (overrider.getLogFilterErrorEnabled().equals("true")) {
                enableLogFilterError();
            } else if (overrider.getLogFilterErrorEnabled().equals("false")) {
                disableLogFilterError();
            }
        }
        if (overrider.getLogFilterVerboseEnabled() != null) {
            if (overrider.getLogFilterVerboseEnabled().equals("true")) {
                enableLogFilterVerbose();
            } else if (overrider.getLogFilterVerboseEnabled().equals("false")) {
                disableLogFilterVerbose();
            }
        }
        if (logToFileEnabled) {
            // This runs before the new writer replaces bout, so in the file it reaches only a
            // writer opened by an earlier init.
            e("Log to file enabled");
            try {
                FileWriter fstream = new FileWriter(getLogFileJava(context));
                // bout points at the new file before the previous writer is closed. If opening the
                // file throws, bout keeps its previous writer and the error goes only to Logcat.
                BufferedWriter previous = bout;
                bout = new BufferedWriter(fstream);
                if (previous != null) previous.close();
            } catch (IOException e) {
                e.printStackTrace();
                Logger.d(TAG, e.getMessage());
            }
        }

    }

    /**
     * Local time formatted for use in the log file name.
     */
    private static String getDateTime() {
        return DateFormatUtils.Companion.dateToStringWithoutRegion(new Date(), "yyyy_MM_dd__HH_mm_ss");
    }

    /**
     * Appends one line ending in CRLF and flushes right away, so the file holds each message
     * without waiting for a close. Write errors go straight to Logger rather than back through the
     * level methods, so they never re-enter tofile.
     */
    static void tofile(String msg) {
        if (bout != null) {
            try {
                bout.write(msg + "\r\n");
                bout.flush();
            } catch (IOException e) {
                e.printStackTrace();
                Logger.d(TAG, e.getMessage());
            }
        }
    }
}
