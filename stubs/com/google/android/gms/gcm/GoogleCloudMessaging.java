// Stand-in for Google Cloud Messaging (a push service, not here): registration hands out a new id
// each time; every call is logged.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    static final String TAG = "GoogleCloudMessaging";

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        // Gives a fresh random id on every call and makes no network call, unlike GCM.
        String regid = UUID.randomUUID().toString();
        Log.i(TAG, "register " + senderIds[0] + " " + regid);
        return regid;
    }

    public void unregister() throws IOException {
        Log.i(TAG, "unregister");
    }

    public void send(String to, String msgId, Bundle data) throws IOException {
        Log.i(TAG, "send " + to + " " + msgId + " " + data);
    }
}
