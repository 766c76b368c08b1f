/*
 * Runs at process start to apply the saved light, dark or system theme choice. It also installs a
 * CrashHandler that receives this application and the default handler that was in place before it.
 * logCrash records an uncaught exception's time, thread name and stack trace, both in preferences
 * and in a log file.
 */
package com.eltatro.erp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.CrashHandler;
import unnamed.StringHelper;

public class AlliedApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();

        // Apply the persisted theme once at startup.
        SharedPreferences appearance = getSharedPreferences("ac_appearance", MODE_PRIVATE);
        // Any stored value other than light or dark, including the default system, follows the
        // device setting.
        String themeMode = appearance.getString("theme_mode", "system");
        int nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        if ("light".equals(themeMode)) nightMode = AppCompatDelegate.MODE_NIGHT_NO;
        else if ("dark".equals(themeMode)) nightMode = AppCompatDelegate.MODE_NIGHT_YES;
        AppCompatDelegate.setDefaultNightMode(nightMode);

        final Thread.UncaughtExceptionHandler previousHandler =
                Thread.getDefaultUncaughtExceptionHandler();

        // The earlier default handler is read before it is replaced, so CrashHandler can be given
        // it.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, previousHandler));
    }

    /**
     * Builds the report with a US-locale timestamp so its digits stay ASCII. It stores the report
     * as the last crash trace, then appends it with a separator to crash.log when app-specific
     * external storage is available.
     */
    public static void logCrash(Context context, Thread thread, Throwable throwable) {
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));

        String report = StringHelper.newBuilderTriple("Time: ", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                        .format(new Date()),
                "\nThread: ")
                .append(thread.getName())
                .append("\n\n")
                .append(stackTrace)
                .toString();

        SharedPreferences prefs = context.getSharedPreferences("ac_crash_report", MODE_PRIVATE);
        // commit writes synchronously, so the report is stored before the process may die; apply
        // would return before the write finished.
        prefs.edit().putString("last_crash_trace", report).commit();

        try {
            File directory = context.getExternalFilesDir(null);
            // getExternalFilesDir returns null when shared storage is unavailable, and the file
            // step is then skipped.
            if (directory != null) {
                File logFile = new File(directory, "crash.log");
                // The writer opens in append mode, so earlier reports are kept and the file grows
                // with each crash.
                FileWriter fileWriter = new FileWriter(logFile, true);
                fileWriter.write(report);
                fileWriter.write("\n\n--------------------\n\n");
                fileWriter.close();
            }
        } catch (Throwable ignored) {
            // Never cause a crash while writing crash diagnostics.
        }
    }
}
