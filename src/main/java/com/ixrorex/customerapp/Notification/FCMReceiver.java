/*
 * Receives Firebase Cloud Messaging pushes and turns each into a system notification, an in-app
 * update, or both. A data payload goes to sendNotification, which posts a high-priority
 * notification, with a downloaded picture when an image URL is given; tapping it opens
 * LinksDrawerActivity with the title, message and image URL as extras. A notification payload goes
 * to sendCount, which raises a counter kept in the CountPrefrence preference file and sends a
 * local broadcast so open screens can refresh.
 */
package com.ixrorex.customerapp.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrorex.customerapp.LinksDrawerActivity;
import com.ixrorex.customerapp.R;
import com.ixrorex.customerapp.Utility.Constant;
import com.ixrorex.customerapp.Utility.UserUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class FCMReceiver extends FirebaseMessagingService {

    /**
     * Used as both the channel ID and the channel name shown in system settings; the builder must
     * use the same ID the channel was created with.
     */
    final String NOTIFICATION_CHANNEL_ID = "General Notifications";

    public static final String PREFERENCE_NAME = "CountPrefrence";
    /**
     * getCount and setCount read and write the counter under this key in the PREFERENCE_NAME file,
     * so both must use this exact file and key.
     */
    private static final String KEY_NOTIFICATION_COUNT = "notification_count";

    /**
     * apply() writes asynchronously.
     */
    public void setCount(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_NOTIFICATION_COUNT, value);
        editor.apply();
    }

    /**
     * Returns 0 when no count has been stored yet, so the first counted notification makes it 1.
     */
    public int getCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(KEY_NOTIFICATION_COUNT, 0);
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.getData();

        String title, message, imageUrl;

        if (!data.isEmpty()) {
            title = data.get("title");
            message = data.get("message");
            imageUrl = data.get("image"); // image url

            sendNotification( title, message, imageUrl);
        }
        // This check does not depend on the data branch above, so a message carrying both payloads
        // posts a notification and also raises the count. A missing image URL is passed on as an
        // empty string, not null.
        if (remoteMessage.getNotification()!=null){
            if (remoteMessage.getNotification().getImageUrl()!=null){
                sendCount( remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getImageUrl().toString());
            }else{
                sendCount( remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), "");
            }
        }
    }

    private void sendCount(String _title, String _message, String imgUrl) {
        // Read-modify-write: with 4 stored, countValue becomes 5 and is written back. Because
        // apply updates the in-memory preferences at once, the next getCount already sees 5.
        int countValue = getCount(FCMReceiver.this) + 1;
        setCount(FCMReceiver.this, countValue);
        UserUtils.getInstance().setNotificationCount(getApplicationContext(), countValue);
        // Only receivers in this app that are registered for Constant.KEY_NOTIFICATION get this
        // broadcast.
        Intent _pushNotification = new Intent(Constant.KEY_NOTIFICATION);
        _pushNotification.putExtra("count", countValue);
        _pushNotification.putExtra("notification", "notification");
        _pushNotification.putExtra("title", _title);
        _pushNotification.putExtra("message", _message);
        _pushNotification.putExtra("imageUrl", imgUrl);

        LocalBroadcastManager.getInstance(FCMReceiver.this).sendBroadcast(_pushNotification);
    }

    private void sendNotification(String title, String messageBody, String imgURl) {
        Intent intent = new Intent(this, LinksDrawerActivity.class);
        intent.putExtra("notification", "notification");
        intent.putExtra("title", title);
        intent.putExtra("message", messageBody);
        intent.putExtra("imageUrl", imgURl);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The cast keeps the low 32 bits of the millisecond clock, so the value can be negative.
        // It serves as both the request code and the notification ID, so two messages in the same
        // millisecond would share both.
        int uniqueInt = (int) (System.currentTimeMillis());
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; from Android 12 it must also
        // say whether it is mutable. The notification's ID is its request code, so an earlier,
        // untapped notification's PendingIntent, with that message's extras, is not reused.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, uniqueInt, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // From Android 8 a notification shows only in a channel the app has created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists keeps its importance unchanged, so repeating
            // this on every message has no further effect.
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH));
        }
        int color = ContextCompat.getColor(this, R.color.colorPrimaryDark);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setColor(color)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(sound)
                .setContentIntent(pendingIntent);

        if (imgURl != null && !imgURl.equals("")) {
            try {
                URL url = new URL(imgURl);
                Bitmap bigPicture;
                try (InputStream in = (InputStream) url.getContent()) {
                    bigPicture = BitmapFactory.decodeStream(in);
                }
                mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .setSummaryText(messageBody)
                        )
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(bigPicture)
                        );
            } catch (Exception ex) {
                // Image could not be loaded: post the notification without it instead
                sendNotification(title, messageBody, "");
                // The retry passes an empty URL, so it skips the image branch and recurses at most
                // once. Without this return, the outer call would post a second notification after
                // the retry had already posted one.
                return;
            }
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // A fresh ID for each post adds the notification beside earlier ones instead of replacing
        // them.
        notificationManager.notify(uniqueInt, mBuilder.build());
    }

}
