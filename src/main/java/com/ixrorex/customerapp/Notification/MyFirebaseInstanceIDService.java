/*
 * Handles a new Firebase Cloud Messaging token. It stores the token in the
 * Constant.SHARED_PREF_FIREBASE_KEY preference file and logs it, then announces it in a local
 * REGISTRATION_COMPLETE broadcast that carries the token. Finally it subscribes the device to the
 * global topic.
 */
package com.ixrorex.customerapp.Notification;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrorex.customerapp.Utility.Constant;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Log.e("NEW_TOKEN", token);
        // Stored under "regId" in Constant.SHARED_PREF_FIREBASE_KEY.
        storeRegIdInPref(token);

        sendRegistrationToServer(token);

        // Notify UI that registration has completed.
        Intent registrationComplete = new Intent(Constant.REGISTRATION_COMPLETE);
        registrationComplete.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);

        // subscribeToTopic runs asynchronously, and its result is not checked; the subscription is
        // requested again with every new token.
        FirebaseMessaging.getInstance().subscribeToTopic(Constant.TOPIC_GLOBAL);
    }

    private void sendRegistrationToServer(final String token) {
        // only logs the token
        Log.e(TAG, "sendRegistrationToServer: " + token);
    }

    private void storeRegIdInPref(String token) {
        SharedPreferences pref = getApplicationContext().getSharedPreferences(Constant.SHARED_PREF_FIREBASE_KEY, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        // The token is visible in memory at once but may not be on disk yet, since apply writes in
        // the background.
        editor.apply();
    }
}
