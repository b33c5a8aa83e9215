/*
 * Stand-in for Firebase's FirebaseMessagingService (no served package can receive Google's push
 * messages): the service an app extends to be handed push messages and new tokens.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Gives the service its context, as the system does before it starts a service. */
    final void attach(Context base) {
        attachBaseContext(base);
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
