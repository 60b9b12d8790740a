package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Google Cloud Messaging (not served): reads the message type of a delivered
 * intent, where a message without a type is a plain data message. No GCM service delivers here.
 */
public class GoogleCloudMessaging {
  public static final String MESSAGE_TYPE_MESSAGE = "gcm";
  public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
  public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

  private GoogleCloudMessaging() {
  }

  public static GoogleCloudMessaging getInstance(Context context) {
    return new GoogleCloudMessaging();
  }

  public String getMessageType(Intent intent) {
    String type = intent.getStringExtra("message_type");
    return type == null ? MESSAGE_TYPE_MESSAGE : type;
  }
}
