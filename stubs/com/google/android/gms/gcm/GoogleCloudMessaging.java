package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Google Play services' GoogleCloudMessaging, which can't be had here: it reads the
 * type of a received GCM intent.
 */
public class GoogleCloudMessaging
{
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    public static GoogleCloudMessaging getInstance(Context context)
    {
        return new GoogleCloudMessaging();
    }

    /**
     * The intent's message_type extra; a message without one is a regular message.
     */
    public String getMessageType(Intent intent)
    {
        String messageType = intent.getStringExtra("message_type");
        return messageType == null ? MESSAGE_TYPE_MESSAGE : messageType;
    }
}
