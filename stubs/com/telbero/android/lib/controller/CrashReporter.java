/*
 * Keeps the handler that was default when getInstance first ran and passes each crash on to it.
 * The stack trace is posted as UTF-8 text from a separate thread, waiting at most ten seconds; a
 * null URL, failed send or status of 300 or more is only logged.
 */
package com.telbero.android.lib.controller;

import android.content.Context;
import android.util.Log;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the framework's crash reporter, one per process: it POSTs a crash's stack trace
 * as text to its report URL, then hands the crash to the handler it replaced.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler
{
    private static final String TAG = "CrashReporter";
    private static final long SEND_TIMEOUT_MS = 10000;
    private static CrashReporter instance;

    private final Thread.UncaughtExceptionHandler previousHandler;
    private String reportUrl;

    private CrashReporter(Thread.UncaughtExceptionHandler previousHandler)
    {
        this.previousHandler = previousHandler;
    }

    public static synchronized CrashReporter getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new CrashReporter(Thread.getDefaultUncaughtExceptionHandler());
        }
        return instance;
    }

    public void setReportUrl(String reportUrl)
    {
        this.reportUrl = reportUrl;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable)
    {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        final byte[] body = trace.toString().getBytes(StandardCharsets.UTF_8);
        final String url = this.reportUrl;

        // Android forbids the network on the main thread, where most crashes happen.
        Thread sender = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                    int status = connection.getResponseCode();
                    connection.disconnect();
                    if (status >= 300)
                    {
                        Log.e(TAG, "crash report refused by " + url + ": HTTP " + status);
                    }
                }
                catch (Exception e)
                {
                    Log.e(TAG, "crash report to " + url + " failed", e);
                }
            }
        }, "CrashReporter");
        sender.start();
        try
        {
            sender.join(SEND_TIMEOUT_MS);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }

        if (this.previousHandler != null)
        {
            this.previousHandler.uncaughtException(thread, throwable);
        }
    }
}
