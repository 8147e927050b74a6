package com.telbero.android.lib.controller;

import android.content.Context;

/**
 * Stand-in for the framework's error reporter, one per process: it keeps its report URL and log
 * level.
 */
public class ErrorReporter
{
    private static ErrorReporter instance;

    private String reportUrl;
    private int logLevel;

    public static synchronized ErrorReporter getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public void setReportUrl(String reportUrl)
    {
        this.reportUrl = reportUrl;
    }

    public void setLogLevel(int logLevel)
    {
        this.logLevel = logLevel;
    }
}
