package com.ixrorex.customerapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.ixrorex.customerapp.Utility.AppController;
import com.ixrorex.customerapp.Utility.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import supplierserver.SupplierServer;

/**
 * Starts the app in its host, Robolectric, as a user would from the launcher: the launcher
 * activity starts, the permissions it asks for are granted, the splash time passes, and the
 * screen that opens is printed with its visible texts.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static SupplierServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        System.out.println("Supplier server stand-in at " + server().baseUrl());
    }

    /**
     * Launches the app and prints the screen; then, while standard input has lines, does what each
     * says as a user would and prints the screen again: "tap ID [N]" (the N-th view of that id,
     * from 1), "type ID TEXT", "menu ID", "back" or "quit".
     */
    @Test
    public void start() throws Exception {
        Activity screen = launch(true);
        System.out.println(describe(screen));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split(" ", 3);
            int id = screen.getResources().getIdentifier(words.length > 1 ? words[1] : "", "id", screen.getPackageName());
            if (words[0].equals("back")) {
                screen.onBackPressed();
            } else if (words[0].equals("menu")) {
                shadowOf(screen).clickMenuItem(id);
            } else if (words[0].equals("type") && words.length == 3) {
                ((TextView) find(screen, id, 1)).setText(words[2]);
            } else if (words[0].equals("tap") && id != 0) {
                find(screen, id, words.length == 3 ? Integer.parseInt(words[2]) : 1).performClick();
            } else {
                System.out.println("? tap ID [N] | type ID TEXT | menu ID | back | quit");
                continue;
            }
            settle();
            screen = follow(screen);
            System.out.println(describe(screen));
        }
    }

    /** The n-th view with the id on the screen or in its open dialog. */
    private static View find(Activity screen, int id, int n) {
        List<View> found = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), id, found);
        }
        collect(screen.getWindow().getDecorView(), id, found);
        if (found.size() < n) {
            throw new IllegalArgumentException("no view " + n + " of that id here");
        }
        return found.get(n - 1);
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /**
     * The supplier server's stand-in, started once on a free port, and the app pointed at it
     * through AppController's setting; the app reads the setting when it starts.
     */
    static synchronized SupplierServer server() throws IOException {
        if (server == null) {
            server = SupplierServer.start(0);
            System.setProperty(AppController.SERVER_SETTING, server.baseUrl());
        }
        return server;
    }

    /** Lets the app's requests reach the stand-in and their answers reach the screens. */
    static void settle() throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (inFlight() == 0) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the app's requests did not finish");
    }

    /** The app's requests not yet answered on the main thread. */
    static int inFlight() throws Exception {
        Field queueField = AppController.class.getDeclaredField("mRequestQueue");
        queueField.setAccessible(true);
        RequestQueue queue = (RequestQueue) queueField.get(AppController.getInstance());
        if (queue == null) {
            return 0;
        }
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        Set<?> requests = (Set<?>) current.get(queue);
        synchronized (requests) {
            return requests.size();
        }
    }

    /** Launches the manifest's launcher activity, answers its permission request, and returns the screen it opens. */
    static Activity launch(boolean grant) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constant.SPLASH_TIME_OUT));
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null) {
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            if (grant) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
            }
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        return follow(splash);
    }

    /** The screen the given one started, shown, or the given one when it started none. */
    static Activity follow(Activity from) throws Exception {
        settle();
        Intent next = nextScreen(from);
        if (next == null) {
            return from;
        }
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    /** The next screen of this app that the activity started, or null; other apps' intents are passed over. */
    static Intent nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    static String describe(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        String shown = "Screen: " + screen.getClass().getSimpleName() + "\n" + String.join("\n", texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.clear();
            collect(dialog.getWindow().getDecorView(), texts);
            shown += "\nDialog:\n" + String.join("\n", texts);
        }
        return shown;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
