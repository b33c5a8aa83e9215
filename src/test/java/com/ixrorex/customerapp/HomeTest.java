/*
 * Drives the home screen, NavigationActivity, under Robolectric, and checks what it shows and
 * starts against answers fetched with Backend.ask. Each test first signs in, then calls open,
 * which builds the home for a supplier picked by index and calls StartApp.settle before any
 * assertion. Some tests call open again to get a fresh instance that reads the preferences an
 * earlier instance wrote. Screens the home starts are taken with StartApp.nextScreen. For the
 * report rows, each of those screens is also built and settled to show that its list fills.
 */
package com.ixrorex.customerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.ixrorex.customerapp.Utility.StorageUtils;
import com.ixrorex.customerapp.Utility.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The home screen's jobs, reached from the supplier list, against the supplier server's stand-in. */
public class HomeTest extends AgainstServer {

    /**
     * Kept so a test can drive the lifecycle; pause then resume makes the home fetch again.
     */
    private ActivityController<NavigationActivity> controller;
    private NavigationActivity home;

    /**
     * Runs before each test, so every home opens signed in with Backend.MOBILE, which the drawer
     * header must later show.
     */
    @Before
    public void signIn() throws Exception {
        Backend.signIn(app, Backend.MOBILE);
    }

    /**
     * Replaces both controller and home, so a second call in one test leaves the earlier instance
     * behind. Supplier 0 has shipments and an e-store and supplier 1 has neither, as the tests
     * below expect.
     */
    private void open(int supplier) throws Exception {
        controller = Robolectric.buildActivity(NavigationActivity.class, Backend.pickSupplier(supplier)).setup();
        home = controller.get();
        StartApp.settle();
    }

    private TextView text(int id) {
        return home.findViewById(id);
    }

    /**
     * Returns the visibility constant, so tests compare it with View.VISIBLE or View.GONE.
     */
    private int shown(int id) {
        return home.findViewById(id).getVisibility();
    }

    /**
     * Reads from whichever dialog was shown last, so call it right after the action that shows the
     * wanted dialog.
     */
    private static TextView dialogText(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void balanceCountsAndRowsFollowTheSuppliersFigures() throws Exception {
        open(0);
        // The first entry of the result array holds the figures the home must display.
        JsonObject owner = Backend.ask(app, "getcustomerbalance").getAsJsonArray("result").get(0).getAsJsonObject();

        assertEquals(owner.get("balance").getAsString(), text(R.id.tv_balance).getText().toString());
        // The title label gets " : " appended, so a title "Balance" shows as "Balance : ".
        assertEquals(owner.get("balancetitle").getAsString() + " : ", text(R.id.tv_my_bal).getText().toString());
        // The bill count is compared with a fixed figure, not with a field of the answer.
        assertEquals("24", text(R.id.tv_bill_count).getText().toString());
        assertEquals(owner.get("overduebillscount").getAsString(), text(R.id.tv_ovedues_count).getText().toString());
        // For supplier 0, the shipment, outstanding and overdue cards, the shipment label and the
        // shop tab must all be visible.
        for (int id : new int[]{R.id.cv_shipment, R.id.cv_outstanding, R.id.cv_overDue, R.id.tv_shipment, R.id.navigation_shop}) {
            assertEquals(View.VISIBLE, shown(id));
        }
    }

    @Test
    public void supplierWithoutShipmentsOrEstoreHidesThem() throws Exception {
        open(1);

        // Supplier 1 still shows its bill count and outstanding card. Its shipment parts and shop
        // tab must be GONE, not merely INVISIBLE.
        assertEquals("5", text(R.id.tv_bill_count).getText().toString());
        assertEquals(View.GONE, shown(R.id.cv_shipment));
        assertEquals(View.GONE, shown(R.id.tv_shipment));
        assertEquals(View.GONE, shown(R.id.navigation_shop));
        assertEquals(View.VISIBLE, shown(R.id.cv_outstanding));
    }

    @Test
    public void failedOrUnreachableServerLeavesTheScreenAsItWas() throws Exception {
        open(0);
        // Remembered so both failures below can be shown to leave it unchanged.
        String balance = text(R.id.tv_balance).getText().toString();

        // With this OTP stored, the refresh that pause and resume start fails. The balance must
        // keep its earlier value rather than be cleared.
        UserUtils.getInstance().setOTP(home, "0000");
        controller.pause().resume();
        StartApp.settle();
        assertEquals(balance, text(R.id.tv_balance).getText().toString());

        // Clearing the active network makes the shadow report no connection. The next resume must
        // then start no request, with inFlight at 0, and show the toast instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.pause().resume();
        assertEquals(0, StartApp.inFlight());
        assertEquals("No internet connection. Please check your network.", ShadowToast.getTextOfLatestToast());
        assertEquals(balance, text(R.id.tv_balance).getText().toString());
    }

    @Test
    public void toolbarAndDrawerHeaderShowTheCustomer() throws Exception {
        open(0);
        // The drawer header is a separate view, so its fields are found on header view 0, not on
        // the activity.
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);

        assertEquals("Shree Ganesh Traders", text(R.id.tv_profile_name).getText().toString());
        assertEquals(Backend.MOBILE, ((TextView) header.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("Ravi Kumar Stores", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
        // The avatar must be a generated TextDrawable rather than a loaded image.
        assertTrue(((ImageView) header.findViewById(R.id.imageView)).getDrawable() instanceof TextDrawable);
    }

    @Test
    public void reportRowsOpenTheirScreensWithTheFirstPage() throws Exception {
        open(0);
        // The link the home was opened with must reach every report screen unchanged.
        String link = home.getIntent().getStringExtra("dynamic_api_link");
        // rows and screens are parallel arrays: the row at index i must open the screen at index
        // i.
        int[] rows = {R.id.ll_bills, R.id.ll_payment, R.id.ll_shipment, R.id.ll_leadger, R.id.ll_bill_report_paid, R.id.ll_bill_report_due};
        Class<?>[] screens = {BillsActivity.class, PaymentActivity.class, ShippingActivity.class, LeadgerActivity.class,
                BillsReportOutStandingActivity.class, BillsReportOverDueBillsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            // nextScreen gives the intent the home started, which is then used to build that
            // screen.
            Intent intent = StartApp.nextScreen(home);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals("Shree Ganesh Traders", intent.getStringExtra("company_name"));
            assertEquals("Ravi Kumar Stores", intent.getStringExtra("profile_name"));
            assertEquals(link, intent.getStringExtra("dynamic_api_link"));

            // Building each screen from that very intent shows its extras are enough to load a
            // first page. settle lets the load finish before the count check.
            android.app.Activity screen = Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), intent).setup().get();
            StartApp.settle();
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            assertTrue(screens[i].getSimpleName(), list.getAdapter().getItemCount() > 0);
        }
        // The ledger row also carries the statement link under mSreVoucherLink, built on the
        // server's base URL.
        home.findViewById(R.id.ll_leadger).performClick();
        assertEquals(StartApp.server().baseUrl() + "/statement/C1001/k7f3a91",
                StartApp.nextScreen(home).getStringExtra("mSreVoucherLink"));
    }

    /**
     * Opens the drawer and gives the main looper a second so the opening finishes. It then fires
     * the menu item as a tap would, runs another second, and checks that the item closed the
     * drawer. Every drawer test goes through this.
     */
    private void drawerItem(int id) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerChangesSupplierLanguageOrMobileNumber() throws Exception {
        open(0);
        // Changing supplier must clear the stored supplier links.
        drawerItem(R.id.nav_change_ledger);
        assertEquals(LinksDrawerActivity.class.getName(), StartApp.nextScreen(home).getComponent().getClassName());
        assertNull(UserUtils.getInstance().getUserClickedLinks(home));

        open(0);
        // Changing language clears both the chosen language and the flag saying one was chosen.
        drawerItem(R.id.nav_change_language);
        assertEquals(LanguageSelectionActivity.class.getName(), StartApp.nextScreen(home).getComponent().getClassName());
        assertNull(UserUtils.getInstance().getSelecteduserlanguae(home));
        assertFalse(StorageUtils.getPrefForBool(home, "user_login_language"));

        open(0);
        // Changing mobile number asks first; the yes button is what logs out.
        drawerItem(R.id.nav_mobile);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Intent login = StartApp.nextScreen(home);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login starts as a new task with the old one cleared, so back cannot return to the home.
        // The login flag and the stored number are wiped.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertFalse(StorageUtils.getPrefForBool(home, "user_login"));
        assertNull(UserUtils.getInstance().getMobileNumber(home));
    }

    @Test
    public void drawerSharesSetsUpNotificationsAndAsksBeforeLeaving() throws Exception {
        open(0);
        drawerItem(R.id.nav_share);
        // Share goes through a system chooser. The actual share intent is its EXTRA_INTENT, whose
        // text must carry the app's package id.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.ixrorex.customerapp"));

        drawerItem(R.id.nav_noti);
        // The notifications item shows the enable-notifications prompt.
        assertEquals("Enable Notifications", dialogText(R.id.custom_text_view).getText().toString());

        // The exit question has no id of its own. It is reached by going two parents up from the
        // yes button and taking the first child, so a change to that dialog's layout breaks this
        // lookup.
        drawerItem(R.id.nav_logout);
        assertEquals("Do you want to exit?", ((TextView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(R.id.btn_yes).getParent().getParent()).getChildAt(0)).getText().toString());
    }

    @Test
    public void notificationPromptShowsUntilAnsweredYes() throws Exception {
        open(0);
        // The prompt appears on the first open; answering no leaves firsttime_popup false.
        Dialog prompt = prompt();
        assertEquals("Enable Notifications", ((TextView) prompt.findViewById(R.id.custom_text_view)).getText().toString());
        prompt.findViewById(R.id.btn_no).performClick();
        assertFalse(StorageUtils.getPrefForBool(home, "firsttime_popup"));

        open(0);
        // Because the preference is still false, a second open shows a new prompt object, not the
        // one dismissed.
        assertTrue(prompt() != prompt && prompt().isShowing());
        prompt = prompt();
        prompt.findViewById(R.id.btn_yes).performClick();
        assertFalse(prompt.isShowing());
        // Yes dismisses the prompt and sets the preference to true.
        assertTrue(StorageUtils.getPrefForBool(home, "firsttime_popup"));

        open(0);
        // After yes, a further open adds no prompt, so the last prompt found is still the answered
        // one.
        assertTrue(prompt() == prompt);
    }

    /** The notification prompt shown last. */
    private static Dialog prompt() {
        // Scans every dialog shown so far and keeps the last one holding custom_text_view. Dialogs
        // without that view, shown before or after, are skipped; the result is null if there is
        // none.
        Dialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.custom_text_view) != null) {
                last = d;
            }
        }
        return last;
    }

    @Test
    public void bottomTabsOpenTheEstoreAndTheNotifications() throws Exception {
        open(0);
        // The shop tab opens the web screen with the e-store link under web_links.
        home.findViewById(R.id.navigation_shop).performClick();
        Intent estore = StartApp.nextScreen(home);
        String link = StartApp.server().baseUrl() + "/estore/C1001";
        assertEquals(link, estore.getStringExtra("web_links"));
        // The web screen built from that intent must title itself E-Store and load exactly that
        // link into its WebView.
        SnartWebviewActivity web = Robolectric.buildActivity(SnartWebviewActivity.class, estore).setup().get();
        assertEquals("E-Store", web.getSupportActionBar().getTitle());
        assertEquals(link, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // The same link is fetched directly to show the server really serves a page with the store
        // title.
        assertTrue(new String(new URL(link).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("Shree Ganesh Traders E-Store"));
        // With two history entries, the first back press goes back inside the WebView and the
        // screen stays open. The second back press then finishes the screen.
        shadowOf((WebView) web.findViewById(R.id.webview)).pushEntryToHistory(link);
        shadowOf((WebView) web.findViewById(R.id.webview)).pushEntryToHistory(link + "#cart");
        web.onBackPressed();
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());

        home.findViewById(R.id.navigation_notification).performClick();
        assertEquals(NotificationActivity.class.getName(), StartApp.nextScreen(home).getComponent().getClassName());
    }

    @Test
    public void inAppNoticeShowsItsDialogAndTheBadge() throws Exception {
        open(0);
        // The home listens for a local broadcast with action _notification and count, title and
        // message extras. Idling the main looper delivers it.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("_notification")
                .putExtra("count", 2).putExtra("title", "Festive offer").putExtra("message", "Flat 5 percent off"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Festive offer", dialogText(R.id.title).getText().toString());
        assertEquals("Flat 5 percent off", dialogText(R.id.tv_message).getText().toString());
        // The badge is found inside the notification tab's own view.
        assertEquals(View.VISIBLE, home.findViewById(R.id.navigation_notification).findViewById(R.id.cart_badge).getVisibility());
    }
}
