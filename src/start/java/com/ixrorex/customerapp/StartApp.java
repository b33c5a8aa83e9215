/*
 * Drives the app under Robolectric from text commands: start() launches through reopen(), then
 * reads standard input line by line, hands each line to step(), and calls update() after every
 * command that worked. The screens list is the shared back stack: step() acts on its last entry,
 * and update() brings it in line with what the app did (intents started, screens finished, toasts
 * shown) before printing the top screen with describe(). settle() must run before anything is
 * inspected, because it drains the main looper and waits for Volley requests and download threads.
 * The static helpers are also used by the test classes.
 */
package com.ixrorex.customerapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.android.material.navigation.NavigationView;
import com.ixrorex.customerapp.Utility.AppController;
import com.ixrorex.customerapp.Utility.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import supplierserver.SupplierServer;

/**
 * Starts the app in its host, Robolectric, as a user would from the launcher: the launcher
 * activity starts, the permissions it asks for are granted, the splash time passes, and the
 * screen that opens is printed with its visible texts. Then it does what each line of standard
 * input says, as a user would, and prints what the app shows or hands to other apps.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Created lazily by server() and shared by every class in the same JVM; it stays null until
     * the first call.
     */
    private static SupplierServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Calling server() here sets the system property before reopen() builds any activity.
        System.out.println("Supplier server stand-in at " + server().baseUrl());
    }

    /** The app's open screens, the shown one last. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** How many of the app's toasts have been printed. */
    private int toasts;

    /**
     * Launches the app and prints the screen; then, while standard input has lines, does what each
     * says as a user would and prints the screen again: "tap ID [N]" (the N-th view of that id,
     * from 1, or the item of the screen's drawer), "type ID TEXT", "menu ID", "scroll ID [N]" (the
     * list, to its N-th row, from 1; the last by default), "back", "launch" or "quit".
     */
    @Test
    public void start() throws Exception {
        // reopen() also idles the splash time and grants the launcher screen's permissions, so the
        // first update() sees whatever screen the splash moves on to.
        reopen();
        update();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reading stops at end of input or at a line that is exactly quit once trimmed; a split
        // limit of 3 keeps everything after the id as one word, so "type name Ann Lee" types "Ann
        // Lee".
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String mistake = step(line.trim().split(" ", 3));
            // A rejected command prints only its message and skips update(), so the screen is not
            // printed again.
            if (mistake != null) {
                System.out.println(mistake);
            } else {
                update();
            }
        }
    }

    /** Does what the words say on the shown screen; returns what is wrong with them, or null. */
    private String step(String[] words) throws Exception {
        // launch must still work after every screen has closed, so it is checked before the
        // empty-stack check.
        if (words[0].equals("launch")) {
            reopen();
            return null;
        }
        if (screens.isEmpty()) {
            return "The app is closed; launch opens it again.";
        }
        // Every other command acts on the top of the stack, the screen a user would see.
        Activity screen = screens.get(screens.size() - 1).get();
        if (words[0].equals("back")) {
            // back only calls onBackPressed; whether the screen finishes is found out by the next
            // update().
            screen.onBackPressed();
            return null;
        }
        // && binds tighter than ||, so the last clause rejects only a type command that has no
        // text.
        if (words.length < 2 || !List.of("tap", "type", "menu", "scroll").contains(words[0])
                || words[0].equals("type") && words.length < 3) {
            return "? tap ID [N] | type ID TEXT | menu ID | scroll ID [N] | back | launch | quit";
        }
        // An unknown name gives 0, and the chain below reports that case first, whatever the two
        // lookups found.
        int id = screen.getResources().getIdentifier(words[1], "id", screen.getPackageName());
        // N is read only for commands other than type that have a third word; a non-number becomes
        // 0 and is later rejected as below 1, e.g. "tap btn 2" gives 2 and "tap btn x" gives 0.
        int n = words.length == 3 && !words[0].equals("type") ? number(words[2]) : 1;
        // Drawer entries are menu items, not views, so they cannot be found by view id; a
        // NavigationView whose menu holds the id stands for them.
        List<View> drawers = find(screen, v -> v instanceof NavigationView && ((NavigationView) v).getMenu().findItem(id) != null);
        // Only shown views count, in find()'s order: the newest dialog first, then the screen, so
        // N counts a dialog's views before those of the screen beneath it.
        List<View> views = find(screen, v -> v.getId() == id && v.isShown());
        if (id == 0) {
            return "There is no id " + words[1] + ".";
        } else if (words[0].equals("menu") && id == android.R.id.home) {
            // The toolbar's up arrow has no id to look up, so it is found as the toolbar child
            // whose content description equals the toolbar's navigation content description.
            List<View> arrows = find(screen, v -> v.getParent() instanceof Toolbar && v.getContentDescription() != null
                    && v.getContentDescription().equals(((Toolbar) v.getParent()).getNavigationContentDescription()));
            if (arrows.isEmpty()) {
                return "This screen has no toolbar arrow.";
            }
            arrows.get(0).performClick();
        } else if (words[0].equals("menu")) {
            // Other menu ids go through the activity's shadow, which delivers a selection of that
            // item to the activity.
            shadowOf(screen).clickMenuItem(id);
        } else if (words[0].equals("tap") && !drawers.isEmpty()) {
            ((NavigationView) drawers.get(0)).getMenu().performIdentifierAction(id, 0);
        } else if (n < 1) {
            // Reached only when no drawer holds the id; words[2] exists here, because n can only
            // fall below 1 through number().
            return words[2] + " is not a number from 1.";
        } else if (views.size() < (words[0].equals("tap") ? n : 1)) {
            // A tap needs at least N shown matches, while type and scroll use the first; with two
            // shown views of the id, "tap id 3" ends here with "No view 3".
            return "No " + (words[0].equals("tap") ? "view " + n : "view") + " with the id " + words[1] + " is shown.";
        } else if (words[0].equals("tap")) {
            // N counts from 1 in the order find() returned the views.
            views.get(n - 1).performClick();
        } else if (words[0].equals("type") && views.get(0) instanceof TextView) {
            ((TextView) views.get(0)).setText(words[2]);
        } else if (words[0].equals("type") && views.get(0) instanceof DatePicker) {
            // TextView is tested first, so a text field always takes typed text; updateDate counts
            // months from 0, hence getMonthValue() - 1, so March is passed as 2.
            LocalDate date = date(words[2]);
            if (date == null) {
                return words[2] + " is not a date (yyyy-mm-dd).";
            }
            ((DatePicker) views.get(0)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        } else if (words[0].equals("scroll") && views.get(0) instanceof RecyclerView) {
            // A list with no adapter counts as having 0 rows.
            RecyclerView list = (RecyclerView) views.get(0);
            int rows = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            // With an N the row must exist; without one the list needs at least one row, e.g.
            // "scroll list 12" on 10 rows fails with "list has 10 rows".
            if (words.length == 3 ? n > rows : rows == 0) {
                return words[1] + " has " + rows + " rows.";
            }
            // Positions count from 0, so N = 3 scrolls to position 2, and no N on 10 rows scrolls
            // to position 9, the last.
            scroll(list, (words.length == 3 ? n : rows) - 1);
        } else {
            // Any other pairing, such as type on a list or scroll on a text field, ends here.
            return words[1] + " is not a " + (words[0].equals("type") ? "text field or date picker." : "list.");
        }
        return null;
    }

    /** The number the word gives, or 0. */
    private static int number(String word) {
        // Parse failures and numbers too large for an int both give 0, which step() rejects;
        // negative numbers come back as given and are rejected the same way.
        try {
            return Integer.parseInt(word);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The date the word gives (yyyy-mm-dd), or null. */
    private static LocalDate date(String word) {
        // Only ISO yyyy-mm-dd text parses, and a day that does not exist in its month also fails
        // and gives null.
        try {
            return LocalDate.parse(word);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Scrolls the list as a swipe does, until the row at the position is wholly shown or the list ends. */
    private static void scroll(RecyclerView list, int position) {
        // A list with any other kind of layout manager makes this cast throw ClassCastException.
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // The direction is fixed once: up when the target lies above the first wholly visible row,
        // down otherwise.
        int direction = position < rows.findFirstCompletelyVisibleItemPosition() ? -1 : 1;
        // The loop also stops when the list cannot move further that way, so a target that is
        // never wholly visible cannot loop forever.
        while ((position < rows.findFirstCompletelyVisibleItemPosition() || position > rows.findLastCompletelyVisibleItemPosition())
                && list.canScrollVertically(direction)) {
            // Each step moves half the list's height and at least 1 pixel, so a list 800 pixels
            // high moves 400 a step, and one of height 0 still moves.
            list.scrollBy(0, direction * Math.max(1, list.getHeight() / 2));
            // Idling the main looper lets layout and adapter work run before the visible positions
            // are read again.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Closes every open screen and starts the app again from its launcher, as a user reopening it. */
    private void reopen() throws Exception {
        // Screens are torn down from the top, each paused, stopped and destroyed, in the order a
        // phone would run them.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.remove(i).pause().stop().destroy();
        }
        // setup() runs create, start and resume, and the launcher screen becomes the only entry on
        // the stack.
        screens.add(build(launcher()).setup());
        // Permissions are always granted here, and idling the splash time runs what the splash
        // posted for that delay before update() looks.
        answer(screens.get(0).get(), true);
    }

    /**
     * Lets the app answer, as a phone would: prints its toasts and what it hands to other apps, opens
     * the screens it started, drops those that finished and shows again the one beneath; then prints
     * the shown screen, or that the app is closed.
     */
    private void update() throws Exception {
        // Passes repeat until one changes nothing, since a screen just opened may start another or
        // finish at once; each pass settles first so pending answers arrive.
        for (boolean changed = true; changed; ) {
            settle();
            changed = false;
            // toasts keeps how many of the shown list were printed, so each toast prints once
            // across updates and relaunches.
            List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toasts < shown.size(); toasts++) {
                // The toast's text is read from a private field of its shadow through reflection.
                System.out.println("Toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
            }
            // Every intent taken here marks the pass as changed, even one that is skipped, so
            // another pass follows.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; changed = true) {
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    continue; // the system's permission dialog, which answer() answers as a user would
                } else if (next.getComponent() == null) {
                    // outside() also describes the intent that a chooser wraps.
                    System.out.println("To another app: " + outside(next));
                    continue;
                }
                // With CLEAR_TASK, every screen already open is marked finishing; the finish
                // passes below remove them after the new screen is added.
                for (int i = 0; (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && i < screens.size(); i++) {
                    screens.get(i).get().finish();
                }
                // The old top is paused before the new screen is created and stopped after it
                // resumes, the order of a real switch between activities.
                ActivityController<? extends Activity> under = screens.isEmpty() ? null : screens.get(screens.size() - 1);
                if (under != null) {
                    under.pause();
                }
                screens.add(build(next).setup());
                if (under != null) {
                    under.stop();
                }
            }
            // Finished screens under the top are destroyed without being resumed; i starts below
            // the top, which the next step handles.
            for (int i = screens.size() - 2; i >= 0; i--) {
                if (screens.get(i).get().isFinishing()) {
                    screens.remove(i).destroy();
                    changed = true;
                }
            }
            // When the top has finished, the one beneath is restarted and resumed before the
            // finished one is stopped and destroyed, as after a real back press.
            if (!screens.isEmpty() && screens.get(screens.size() - 1).get().isFinishing()) {
                ActivityController<? extends Activity> finished = screens.remove(screens.size() - 1).pause();
                if (!screens.isEmpty()) {
                    screens.get(screens.size() - 1).restart().resume();
                }
                finished.stop().destroy();
                changed = true;
            }
        }
        // Printed once, after a pass that changed nothing.
        System.out.println(screens.isEmpty() ? "The app is closed; launch opens it again."
                : describe(screens.get(screens.size() - 1).get()));
    }

    /** An intent for another app: its action, data, type, title, text and stream, and what a chooser offers. */
    private static String outside(Intent intent) {
        // Missing data or type adds nothing, e.g. a view intent with a content URI and a PDF type
        // prints the action, the URI and "type application/pdf".
        String said = intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData())
                + (intent.getType() == null ? "" : " type " + intent.getType());
        for (String extra : new String[]{Intent.EXTRA_TITLE, Intent.EXTRA_TEXT, Intent.EXTRA_STREAM}) {
            Object value = intent.getExtras() == null ? null : intent.getExtras().get(extra);
            if (value != null) {
                // The label is the key's part after its last dot, lower-cased, so EXTRA_TEXT gives
                // "text"; runs of whitespace in the value become single spaces.
                said += " " + extra.substring(extra.lastIndexOf('.') + 1).toLowerCase() + " \""
                        + value.toString().trim().replaceAll("\\s+", " ") + "\"";
            }
        }
        // A chooser's wrapped intent is described recursively after a comma.
        Intent offered = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return offered == null ? said : said + ", offering " + outside(offered);
    }

    /** The screen's open dialogs, newest first, then the screen's views, that match. */
    private static List<View> find(Activity screen, Predicate<View> wanted) {
        // Dialogs come before the screen, so the first match, or the N-th, is taken from a dialog
        // before any view beneath it.
        List<View> found = new ArrayList<>();
        for (Dialog dialog : dialogs(screen)) {
            collect(dialog.getWindow().getDecorView(), wanted, found);
        }
        collect(screen.getWindow().getDecorView(), wanted, found);
        return found;
    }

    /**
     * Walks depth first, a parent before its children and children in index order; the predicate
     * sees every view, shown or not.
     */
    private static void collect(View view, Predicate<View> wanted, List<View> found) {
        if (wanted.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wanted, found);
            }
        }
    }

    /** The screen's open dialogs, the one shown last first. */
    private static List<Dialog> dialogs(Activity screen) {
        // Robolectric's list holds the dialogs shown during the run, so it is walked from the
        // newest and filtered.
        List<Dialog> open = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            // A dialog's context may wrap the activity, so base contexts are unwrapped until the
            // activity or a context that is not a wrapper is reached.
            while (owner instanceof ContextWrapper && owner != screen) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // Only dialogs still showing and owned by this screen count, and a dialog listed twice
            // is kept once.
            if (owner == screen && shown.get(i).isShowing() && !open.contains(shown.get(i))) {
                open.add(shown.get(i));
            }
        }
        return open;
    }

    /**
     * The supplier server's stand-in, started once on a free port, and the app pointed at it
     * through AppController's setting; the app reads the setting when it starts.
     */
    static synchronized SupplierServer server() throws IOException {
        // The synchronized check starts a single server even when classes ask at once; port 0 lets
        // the system pick a free port.
        if (server == null) {
            server = SupplierServer.start(0);
            System.setProperty(AppController.SERVER_SETTING, server.baseUrl());
        }
        return server;
    }

    /** Lets the app's requests and bill downloads reach the stand-in and their answers reach the screens. */
    static void settle() throws Exception {
        // Waits up to 15 seconds of wall time, idling the main looper on every pass, since Volley
        // delivers its answers there.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Done only when Volley's current set is empty and no thread bears the download
            // thread's name; otherwise it polls again after 10 ms.
            if (inFlight() == 0 && Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(t -> t.getName().equals(DetailsActivity.DOWNLOAD_THREAD))) {
                return;
            }
            Thread.sleep(10);
        }
        // Timing out fails the caller instead of returning with work still running.
        throw new AssertionError("the app's requests did not finish");
    }

    /** The app's requests not yet answered on the main thread. */
    static int inFlight() throws Exception {
        // The queue is read by reflection from the private mRequestQueue field of the
        // AppController instance; a null queue counts as nothing in flight.
        Field queueField = AppController.class.getDeclaredField("mRequestQueue");
        queueField.setAccessible(true);
        RequestQueue queue = (RequestQueue) queueField.get(AppController.getInstance());
        if (queue == null) {
            return 0;
        }
        // Volley keeps a request in mCurrentRequests from when it is added until it finishes, so
        // the set's size counts the requests not yet done; the size is read under the set's own
        // lock.
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        Set<?> requests = (Set<?>) current.get(queue);
        synchronized (requests) {
            return requests.size();
        }
    }

    /** Launches the manifest's launcher activity, answers its permission request, and returns the screen it opens. */
    static Activity launch(boolean grant) throws Exception {
        // Builds and sets up the launcher screen, idles the splash and answers its permissions,
        // then follow() returns the next screen it started, or the splash itself.
        return follow(answer(build(launcher()).setup().get(), grant));
    }

    /** The manifest's launcher intent, as the phone's launcher sends it. */
    static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager resolves the launcher activity that the manifest declares.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Lets the splash time pass, answers the launcher activity's permission request, and returns it. */
    static Activity answer(Activity splash, boolean grant) {
        // Idling for the splash timeout runs what the splash posted with that delay, including any
        // permission request made by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constant.SPLASH_TIME_OUT));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            // Every requested permission gets the same answer, all granted or all denied.
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            if (grant) {
                // Granting is also recorded in the application's shadow, so later permission
                // checks agree with the result delivered.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            }
            // The result reaches the screen by a direct call to its callback, with the request's
            // own code.
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        return splash;
    }

    /** The screen of this app that the intent names, not yet created. */
    static ActivityController<? extends Activity> build(Intent intent) throws ClassNotFoundException {
        // The class is loaded by name from the intent's component, so an intent without one fails
        // here; update() and nextScreen() filter those out first.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The screen the given one started, shown, or the given one when it started none. */
    static Activity follow(Activity from) throws Exception {
        // Settling first lets intents started by answers to requests be recorded before looking.
        settle();
        Intent next = nextScreen(from);
        return next == null ? from : build(next).setup().get();
    }

    /** The next screen of this app that the activity started, or null; other apps' intents are passed over. */
    static Intent nextScreen(Activity from) {
        // Each call uses up one recorded intent, so intents for other apps are dropped for good,
        // and a later call returns the next screen, if any.
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /** The screen's texts, then those of each of its open dialogs, the newest first. */
    static String describe(Activity screen) {
        // Texts follow view-tree order, the screen first, then one Dialog block for each open
        // dialog.
        String shown = "Screen: " + screen.getClass().getSimpleName() + texts(screen.getWindow().getDecorView());
        for (Dialog dialog : dialogs(screen)) {
            shown += "\nDialog:" + texts(dialog.getWindow().getDecorView());
        }
        return shown;
    }

    /** The texts that the view shows, a line each, and the address of a web page that it shows. */
    private static String texts(View view) {
        List<View> found = new ArrayList<>();
        // Shown WebViews always count and text views only with non-empty text; edit texts are text
        // views, so typed text is listed too.
        collect(view, v -> v.isShown() && (v instanceof WebView || v instanceof TextView && ((TextView) v).getText().length() > 0), found);
        StringBuilder texts = new StringBuilder();
        for (View v : found) {
            // For a WebView the line is the last URL its shadow recorded as loaded.
            texts.append("\n  ").append(v instanceof WebView ? "Web page: " + shadowOf((WebView) v).getLastLoadedUrl() : ((TextView) v).getText());
        }
        return texts.toString();
    }
}
