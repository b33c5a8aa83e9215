/*
 * Checks the notice list, pushed messages and token refresh on a signed-in install. Backend.signIn
 * and Backend.pickSupplier(0) run before each test. Messages and tokens go in through
 * FirebaseDelivery, which creates the app's registered service and calls it on the test's own
 * thread, so effects can be read right away or after idling the main looper. The first test
 * compares the notice screen's rows field by field with the server's answer and then pages on by
 * scrolling. The push tests read the posted system notifications and the dialogs they lead to. The
 * token test follows a new token into preferences, a local broadcast, a topic subscription and the
 * server's record at sign-in.
 */
package com.ixrorex.customerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseDelivery;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.ixrorex.customerapp.Utility.UserUtils;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The notification list, push messages and token refresh, delivered as the system delivers them. */
public class NotificationsTest extends AgainstServer {


    @Before
    public void signIn() throws Exception {
        Backend.signIn(app, Backend.MOBILE);
        // pickSupplier returns an intent, which is ignored here; the home-screen test calls it
        // again to start NavigationActivity with that intent.
        Backend.pickSupplier(0);
    }

    private static String text(View view, int id) {
        // A missing id gives null from findViewById, and a view that is not a TextView fails the
        // cast, so such a test ends in an exception rather than an assertion failure.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The notice dialog shown last. */
    private static View noticeDialog() {
        View last = null;
        // getShownDialogs lists every dialog shown so far in the test, closed ones too, in the
        // order shown. The loop therefore keeps the last one that is still showing and has a
        // tv_message view, and gives null when there is none.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_message) != null) {
                // The decor view lets callers search the dialog's whole window by id.
                last = d.getWindow().getDecorView();
            }
        }
        return last;
    }

    @Test
    public void listShowsEachNoticePageByPage() throws Exception {
        Activity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        StartApp.settle();
        JsonArray notices = Backend.ask(app, "getallcustomernotification").getAsJsonArray("result");
        // The list must hold exactly ten rows after the first load, although all later checks
        // index the server's answer directly.
        assertEquals(10, ListsTest.list(screen).getAdapter().getItemCount());

        // Rows 0 to 3 must match the same positions in the server's answer, so the adapter has to
        // keep the server's order.
        for (int i = 0; i < 4; i++) {
            View row = ListsTest.row(screen, i);
            String image = notices.get(i).getAsJsonObject().get("imageurl").getAsString();
            assertEquals(notices.get(i).getAsJsonObject().get("event").getAsString(), text(row, R.id.title));
            assertEquals(notices.get(i).getAsJsonObject().get("date").getAsString(), text(row, R.id.sub_item_year));
            // An empty imageurl must hide ivNotify entirely (GONE, not INVISIBLE), and any other
            // value must show it.
            assertEquals(image.isEmpty() ? View.GONE : View.VISIBLE, row.findViewById(R.id.ivNotify).getVisibility());
        }
        // The data field arrives URL-encoded and is decoded as UTF-8 before the comparison. For
        // example, Thank%20you must appear in the first row's expandable text as "Thank you".
        assertEquals(URLDecoder.decode(notices.get(0).getAsJsonObject().get("data").getAsString(), "UTF-8"),
                ((ExpandableTextView) ListsTest.row(screen, 0).findViewById(R.id.expand_text_view)).getText().toString());

        ListsTest.list(screen).scrollToPosition(9);
        // idleFor runs the main-looper tasks due within 100 ms, so the scroll callbacks run before
        // settle. After that the count must grow from 10 to 12.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        StartApp.settle();
        assertEquals(12, ListsTest.list(screen).getAdapter().getItemCount());
    }

    @Test
    public void pushWithDataPostsANotificationThatOpensTheSupplierListWithIt() throws Exception {
        // The second message's image differs only in its file name (C1001 becomes none), and both
        // messages must still post.
        String image = StartApp.server().baseUrl() + "/images/C1001.png";
        // send returns false when the manifest registers no service for the messaging action, so
        // this assertion also checks that registration.
        assertTrue(FirebaseDelivery.send(app, new RemoteMessage(
                Map.of("title", "Payment received", "message", "Thank you", "image", image), null)));
        assertTrue(FirebaseDelivery.send(app, new RemoteMessage(
                Map.of("title", "New bill", "message", "Bill ready", "image", image.replace("C1001", "none")), null)));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Two active notifications means each message got its own id or tag, since reusing one
        // would replace the first.
        assertEquals(2, posted.size());
        // getNotificationChannel returns null for a channel that was never created, so this line
        // also requires the app to create the channel it names.
        assertEquals(posted.get(0).getChannelId(), manager.getNotificationChannel(posted.get(0).getChannelId()).getId());
        // The order of getAllNotifications is not relied on: the notification titled "Payment
        // received" is found by its title, and the other one is taken as second.
        Notification first = posted.get(0).extras.getString(Notification.EXTRA_TITLE).equals("Payment received") ? posted.get(0) : posted.get(1);
        assertEquals("Thank you", first.extras.getString(Notification.EXTRA_TEXT));
        Notification second = first == posted.get(0) ? posted.get(1) : posted.get(0);
        // Each notification's tap intent must carry its own message's title, not one shared by all
        // notifications.
        assertEquals("New bill", shadowOf(second.contentIntent).getSavedIntent().getStringExtra("title"));

        Intent tap = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(LinksDrawerActivity.class.getName(), tap.getComponent().getClassName());
        // A tap is imitated by starting LinksDrawerActivity with the saved intent. The activity
        // must stay open and show the message in a notice dialog.
        Activity links = Robolectric.buildActivity(LinksDrawerActivity.class, tap).setup().get();
        StartApp.settle();
        assertFalse(links.isFinishing());
        View notice = noticeDialog();
        assertEquals("Payment received", text(notice, R.id.title));
        assertEquals("Thank you", text(notice, R.id.tv_message));
    }

    @Test
    public void pushWithANotificationPartRaisesTheCountAndTellsTheHomeScreen() throws Exception {
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class, Backend.pickSupplier(0)).setup().get();
        StartApp.settle();

        // This message has no data map, only a notification part. idle then runs the main-looper
        // work queued by the delivery before the checks.
        FirebaseDelivery.send(app, new RemoteMessage(null, new RemoteMessage.Notification("Festive offer", "Flat 5 percent off", null)));
        shadowOf(Looper.getMainLooper()).idle();

        // A count of 1 after one message requires the stored count to start this test at zero.
        assertEquals(1, UserUtils.getInstance().getNotificationCount(app));
        assertEquals("Festive offer", text(noticeDialog(), R.id.title));
        assertEquals(View.VISIBLE, home.findViewById(R.id.navigation_notification).findViewById(R.id.cart_badge).getVisibility());

        // The launch prompt beneath the notice closes itself, and the notice's own button closes the notice.
        Dialog prompt = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // If no shown dialog holds custom_text_view1, prompt stays null and the click below
            // throws.
            prompt = d.findViewById(R.id.custom_text_view1) != null ? d : prompt;
        }
        prompt.findViewById(R.id.btn_no).performClick();
        assertFalse(prompt.isShowing());
        View notice = noticeDialog();
        notice.findViewById(R.id.close_button).performClick();
        // isShown turns false once the notice's window is gone, and it is checked on the decor
        // view that noticeDialog returned.
        assertFalse(notice.isShown());
    }

    @Test
    public void newTokenIsKeptBroadcastSubscribedAndSentAtSignIn() throws Exception {
        RemoteMessage notice = new RemoteMessage(null, new RemoteMessage.Notification("Hello", "Everyone", null));
        // sendToTopic delivers only when FirebaseMessaging reports the topic as subscribed, and
        // before the token arrives it must not be.
        assertFalse(FirebaseDelivery.sendToTopic(app, "global", notice));
        List<String> broadcast = new ArrayList<>();
        // The receiver is registered before the token is delivered so that it catches the
        // registrationComplete broadcast. LocalBroadcastManager hands such broadcasts out on the
        // main looper, hence the idle below.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add(intent.getStringExtra("token"));
            }
        }, new IntentFilter("registrationComplete"));

        String token = FirebaseDelivery.newToken(app);
        shadowOf(Looper.getMainLooper()).idle();

        // The token must be saved under regId in the ah_firebase preferences, opened in private
        // mode (0).
        assertEquals(token, app.getSharedPreferences("ah_firebase", 0).getString("regId", null));
        assertEquals(List.of(token), broadcast);
        // The token's arrival must subscribe the install to global, so the same topic message that
        // was refused before now gets through.
        assertTrue(FirebaseDelivery.sendToTopic(app, "global", notice));

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.input_phone)).setText(Backend.MOBILE);
        login.findViewById(R.id.ll_submit).performClick();
        StartApp.settle();
        // The OTP is read back from where the login flow stored it, and writing it into
        // txt_pin_entry completes the sign-in. Afterwards the server's record for the number must
        // hold the new token as firebaseid.
        Activity otp = Robolectric.buildActivity(PhoneOTPActivity.class, StartApp.nextScreen(login)).setup().get();
        ((TextView) otp.findViewById(R.id.txt_pin_entry)).setText(UserUtils.getInstance().getOTP(otp));
        StartApp.settle();
        assertEquals(token, StartApp.server().registration(Backend.MOBILE).get("firebaseid"));
    }
}
