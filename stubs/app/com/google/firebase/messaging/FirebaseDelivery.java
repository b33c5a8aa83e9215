/*
 * Stand-in for the delivering side of Firebase Cloud Messaging (Google's push service and the
 * SDK's receiver, which cannot be had here). Whatever stands in for the push server (a test, or
 * the start) hands it a message or asks for a new token; it delivers them as the system would: to
 * the service that the app's manifest registers for the action (MESSAGING_EVENT for messages,
 * INSTANCE_ID_EVENT for tokens), found through the package manager, created and started in the
 * app's process. A message to a topic reaches the app only when the app subscribed to the topic.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.List;

public final class FirebaseDelivery {

    static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    static final String INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    private FirebaseDelivery() {
    }

    /** Delivers the message to this install; false when the app registers no service for it. */
    public static boolean send(Context context, RemoteMessage message) {
        FirebaseMessagingService service = start(context, MESSAGING_EVENT);
        if (service == null) {
            return false;
        }
        // Here the method is called on the caller's thread for every message. Firebase itself
        // calls onMessageReceived off the main thread, and a message with a notification part that
        // arrives while the app is in the background goes to the system tray without reaching this
        // method.
        service.onMessageReceived(message);
        service.onDestroy();
        return true;
    }

    /** Delivers the message when this install subscribed to the topic; false otherwise. */
    public static boolean sendToTopic(Context context, String topic, RemoteMessage message) {
        return FirebaseMessaging.getInstance().isSubscribed(topic) && send(context, message);
    }

    /** Gives this install a new token and hands it to the app; returns the token. */
    public static String newToken(Context context) {
        String token = FirebaseInstanceId.getInstance().refreshToken();
        FirebaseMessagingService service = start(context, INSTANCE_ID_EVENT);
        if (service != null) {
            service.onNewToken(token);
            service.onDestroy();
        }
        return token;
    }

    /** Creates the app's service registered for the action, or null when there is none. */
    private static FirebaseMessagingService start(Context context, String action) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            return null;
        }
        try {
            FirebaseMessagingService service = (FirebaseMessagingService) Class
                    .forName(services.get(0).serviceInfo.name, true, context.getClassLoader())
                    .getDeclaredConstructor().newInstance();
            service.attach(context.getApplicationContext());
            service.onCreate();
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot start " + services.get(0).serviceInfo.name, e);
        }
    }
}
