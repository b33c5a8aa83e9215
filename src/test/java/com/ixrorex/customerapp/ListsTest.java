/*
 * Runs each list screen in SCREENS and checks it against Backend.ask: the first row, paging to the
 * end, totals, the filter dialog, row clicks and errors. open builds a screen with the extras the
 * home passes and settles its first load. row, scrollToEnd and message read back what the screen
 * shows. Tests that break the connection call pointAppAt, which rewrites AppController's private
 * server field. failedNextPageDropsItsLoadingRowAndSaysSo puts the real base URL back after each
 * screen.
 */
package com.ixrorex.customerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrorex.customerapp.Utility.AppController;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

/** The report screens' lists against the supplier server's stand-in: pages, filters, rows and errors. */
public class ListsTest extends AgainstServer {

    /**
     * Shown for server failures, and by three screens for an answer that is not JSON, as SCREENS
     * records.
     */
    private static final String ERROR = "Server error. Please try again later.";

    /** Each list screen with its server function and what it says of an answer that is not JSON. */
    static final Object[][] SCREENS = {
            {BillsActivity.class, "getcustomerbill", "No Bills found."},
            {PaymentActivity.class, "getcustomerpayment", ERROR},
            {ShippingActivity.class, "getcustomershipment", "No Bills found."},
            {LeadgerActivity.class, "getcustomerledger", "No Ledger found."},
            {BillsReportOutStandingActivity.class, "getcustomeroutstanding", ERROR},
            {BillsReportOverDueBillsActivity.class, "getcustomeroverduebills", ERROR}};

    /**
     * Home intent for supplier 0, kept for its dynamic_api_link.
     */
    private Intent home;

    @Before
    public void signIn() throws Exception {
        Backend.signIn(app, Backend.MOBILE);
        home = Backend.pickSupplier(0);
    }

    /**
     * The API link is a parameter so error tests can point a screen at another path. The fixed
     * statement link is what ledgerMenuOpensTheStatement expects back.
     */
    static Activity open(Class<?> screen, String apiLink) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("company_name", "Shree Ganesh Traders").putExtra("profile_name", "Ravi Kumar Stores")
                .putExtra("dynamic_api_link", apiLink).putExtra("mSreVoucherLink", "http://localhost/statement");
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        StartApp.settle();
        return activity;
    }

    private Activity open(Class<?> screen) throws Exception {
        return open(screen, home.getStringExtra("dynamic_api_link"));
    }

    static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    /**
     * A RecyclerView has holders only for laid-out rows. Scrolling and then giving the main looper
     * 100 ms lets layout run; otherwise findViewHolderForAdapterPosition could return null.
     */
    static View row(Activity screen, int position) {
        RecyclerView list = list(screen);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String decoded(JsonObject row, String key) {
        return URLDecoder.decode(row.get(key).getAsString(), StandardCharsets.UTF_8);
    }

    /** Scrolls to the end of the list until no more pages come; returns the rows it then holds. */
    private static int scrollToEnd(Activity screen) throws Exception {
        int count;
        do {
            count = list(screen).getAdapter().getItemCount();
            // Scrolling to the last row is what asks for the next page. If the count is the same
            // after settle, no page came and the loop ends. For example, counts of 10, then 20,
            // then 20 again return 20.
            list(screen).scrollToPosition(count - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            StartApp.settle();
        } while (list(screen).getAdapter().getItemCount() != count);
        return count;
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert was shown or the last one is dismissed, so a test can assert that no
        // error appeared.
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
    }

    @Test
    public void eachListShowsItsFirstPageAndPagesToTheEnd() throws Exception {
        for (Object[] s : SCREENS) {
            Activity screen = open((Class<?>) s[0]);
            // The answer the screen itself received; its first result must match row 0.
            JsonObject answer = Backend.ask(app, (String) s[1]);
            JsonObject first = answer.getAsJsonArray("result").get(0).getAsJsonObject();
            String name = screen.getClass().getSimpleName();

            assertEquals(name, "Shree Ganesh Traders", text(screen.getWindow().getDecorView(), R.id.tv_welcomeNew));
            assertEquals(name, "Ravi Kumar Stores", text(screen.getWindow().getDecorView(), R.id.tv_balance));
            View row = row(screen, 0);
            // Answers with billinvoice show it as is; the others show vouchernum URL-decoded.
            String number = first.has("billinvoice") ? first.get("billinvoice").getAsString() : decoded(first, "vouchernum");
            assertEquals(name, number, text(row, R.id.tv_invoice));
            // Row ids are shared across answer kinds. A bill puts paid into tv_due; a shipment
            // puts status into tv_amount and shipper into tv_due; a voucher puts its type into
            // tv_due.
            if (first.has("billpaid")) {
                assertEquals(name, decoded(first, "billdate"), text(row, R.id.tv_date));
                assertEquals(name, decoded(first, "billpaid"), text(row, R.id.tv_due));
                assertEquals(name, decoded(first, "billtotal"), text(row, R.id.tv_amount));
            } else if (first.has("shipmentstatus")) {
                // For shipments voucherdate is compared without decoding.
                assertEquals(name, first.get("voucherdate").getAsString(), text(row, R.id.tv_date));
                assertEquals(name, "Status : " + decoded(first, "shipmentstatus"), text(row, R.id.tv_amount));
                assertEquals(name, "Shipped By : " + decoded(first, "shippedby"), text(row, R.id.tv_due));
            } else {
                assertEquals(name, decoded(first, "voucherdate"), text(row, R.id.tv_date));
                assertEquals(name, decoded(first, "vouchertype"), text(row, R.id.tv_due));
                assertEquals(name, decoded(first, "voucheramount"), text(row, R.id.tv_amount));
            }

            // Paging must end with exactly totalrecord rows. Depending on the screen, the end is
            // announced in an alert or in a toast.
            assertEquals(name, answer.get("totalrecord").getAsInt(), scrollToEnd(screen));
            String toast = ShadowToast.getTextOfLatestToast();
            assertTrue(name, "No More Data Available".equals(message()) || "No More Data Available".equals(toast));
            // Reset so the next screen's toast check cannot pass on this screen's toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void reportsAndLedgerShowTheirTotals() throws Exception {
        // Starts at index 3. The ledger, index 3, shows debit, credit and balance in fixed views;
        // the two reports, 4 and 5, show a totals panel.
        for (int i = 3; i < SCREENS.length; i++) {
            Activity screen = open((Class<?>) SCREENS[i][0]);
            JsonObject answer = Backend.ask(app, (String) SCREENS[i][1]);
            View view = screen.getWindow().getDecorView();
            if (i == 3) {
                assertEquals(answer.get("debit").getAsString(), text(view, R.id.tv_debit));
                assertEquals(answer.get("credit").getAsString(), text(view, R.id.tv_credit));
                assertEquals(answer.get("balance").getAsString(), text(view, R.id.tv_leadger_bal_amount));
                continue;
            }
            // The totals panel is the last child of rl_bottam's parent and is found by position,
            // not by id.
            ViewGroup content = (ViewGroup) screen.findViewById(R.id.rl_bottam).getParent();
            view = content.getChildAt(content.getChildCount() - 1);
            // Each entry gives the answer's field, which holds a title and a value, and the names
            // of the two views that show them. Those names are resolved to ids at run time.
            String[][] totals = {{"totalinvoice", "tv_no_of_invoice", "tv_no_of_invoice_ans"},
                    {"totalinvoiceamount", "tv_no_of_invoice_total", "tv_no_of_invoice_total1"},
                    {"totalreceive", "tv_received_amount", "tv_no_of_invoice_amount1"},
                    {"totalpending", "tv_total_pending", "tv_total_pending_amount"},
                    {"totalpayable", "tv_total_payble", "tv_total_payble_amount"},
                    {"totalintersetcharge", "tv_intrest", "tv_intrest_amount"}};
            for (String[] t : totals) {
                JsonObject total = answer.getAsJsonObject(t[0]);
                TextView title = view.findViewById(screen.getResources().getIdentifier(t[1], "id", screen.getPackageName()));
                TextView value = view.findViewById(screen.getResources().getIdentifier(t[2], "id", screen.getPackageName()));
                assertEquals(t[0], total.get("title").getAsString(), title.getText().toString());
                assertEquals(t[0], total.get("value").getAsString(), value.getText().toString());
                // isShown needs the view and all its parents visible, so a hidden panel fails
                // here.
                assertTrue(t[0], value.isShown());
            }
        }
    }

    /** Applies the filter dialog with the number and the date as both ends of the range. */
    private static void filter(Activity screen, String number, LocalDate date) {
        // Tapping the search field opens the filter dialog instead of editing in place.
        screen.findViewById(R.id.et_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_search)).setText(number);
        if (date != null) {
            for (int end : new int[]{R.id.ll_startDate, R.id.ll_enddate}) {
                dialog.findViewById(end).performClick();
                DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
                // DatePickerDialog months are zero-based, hence getMonthValue() - 1.
                picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
                picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
                // Idling lets the date listener run before the next end date or the apply button.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        dialog.findViewById(R.id.btn_yes).performClick();
    }

    @Test
    public void filterShowsTheMatchingRowsAndClearOrRefreshBringsAllBack() throws Exception {
        for (Object[] s : SCREENS) {
            Activity screen = open((Class<?>) s[0]);
            String name = screen.getClass().getSimpleName();
            int all = list(screen).getAdapter().getItemCount();
            View first = row(screen, 0);
            String number = text(first, R.id.tv_invoice);
            LocalDate date = LocalDate.parse(text(first, R.id.tv_date), DateTimeFormatter.ofPattern("dd-MM-yyyy"));

            filter(screen, number, date);
            // The summary uses day and month without padding, so a row dated 05-03-yyyy appears as
            // 5-3-yyyy here.
            String day = date.getDayOfMonth() + "-" + date.getMonthValue() + "-" + date.getYear();
            assertEquals(name, "Invoice No.:" + number + "; F. dt.:" + day + "; T. dt." + day + "; ",
                    ((EditText) screen.findViewById(R.id.et_search)).getText().toString());
            StartApp.settle();
            // With the number and both ends of the range taken from the first row, exactly one row
            // must come back.
            assertEquals(name, 1, list(screen).getAdapter().getItemCount());
            assertEquals(name, number, text(row(screen, 0), R.id.tv_invoice));

            // Refresh from the menu drops the filter and reloads, returning to the starting count.
            shadowOf(screen).clickMenuItem(R.id.action_refresh);
            StartApp.settle();
            assertEquals(name, all, list(screen).getAdapter().getItemCount());

            // Clearing is tested only on screens whose clear icon has a listener. Even a
            // number-only filter must narrow the list to one row.
            if (screen.findViewById(R.id.img_clear).hasOnClickListeners()) {
                filter(screen, number, null);
                StartApp.settle();
                assertEquals(name, 1, list(screen).getAdapter().getItemCount());
                screen.findViewById(R.id.img_clear).performClick();
                StartApp.settle();
                assertEquals(name, all, list(screen).getAdapter().getItemCount());
                // Clearing empties the summary and brings all rows back.
                assertEquals(name, "", ((EditText) screen.findViewById(R.id.et_search)).getText().toString());
            }
        }
    }

    @Test
    public void filterThatMatchesNothingShowsTheServersMessage() throws Exception {
        for (Object[] s : SCREENS) {
            Activity screen = open((Class<?>) s[0]);
            // A number that matches no row; every screen must show the server's no-records message
            // in an alert.
            filter(screen, "XYZ-0", null);
            StartApp.settle();
            assertEquals(screen.getClass().getSimpleName(), "No records found.", message());
        }
    }

    @Test
    public void rowsOpenTheirBillLinkOrTheirBillScreen() throws Exception {
        // Parallel to SCREENS: the view in a row that opens its details, or 0 for a screen that
        // has none, which is skipped.
        int[] openers = {R.id.ll_click, 0, R.id.ll_browser, R.id.ll_click, R.id.ll_click, R.id.ll_click};
        for (int i = 0; i < SCREENS.length; i++) {
            if (openers[i] == 0) {
                continue;
            }
            Activity screen = open((Class<?>) SCREENS[i][0]);
            String name = screen.getClass().getSimpleName();
            JsonObject first = Backend.ask(app, (String) SCREENS[i][1]).getAsJsonArray("result").get(0).getAsJsonObject();
            View row = row(screen, 0);

            // tv_invoice1 opens the row's voucherlink through ACTION_VIEW.
            row.findViewById(R.id.tv_invoice1).performClick();
            Intent view = shadowOf(screen).getNextStartedActivity();
            assertEquals(name, Intent.ACTION_VIEW, view.getAction());
            assertEquals(name, first.get("voucherlink").getAsString(), view.getDataString());

            row.findViewById(openers[i]).performClick();
            Intent details = StartApp.nextScreen(screen);
            // Rows of the two reports, indexes 4 and 5, open a different detail screen. Every
            // detail intent must carry the row as the list parcelable.
            Class<?> expected = i >= 4 ? DetailsPaidDueForOutstandingActivity.class : DetailsActivity.class;
            assertEquals(name, expected.getName(), details.getComponent().getClassName());
            assertNotNull(name, details.getParcelableExtra("list"));
        }
    }

    @Test
    public void ledgerMenuOpensTheStatement() throws Exception {
        Activity ledger = open(LeadgerActivity.class);
        shadowOf(ledger).clickMenuItem(R.id.action_statement);
        Intent statement = shadowOf(ledger).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, statement.getAction());
        // The statement link must be the one open put under mSreVoucherLink.
        assertEquals("http://localhost/statement", statement.getDataString());
    }

    @Test
    public void serverErrorsAndNoConnectionAreShown() throws Exception {
        String base = StartApp.server().baseUrl();
        for (Object[] s : SCREENS) {
            String name = ((Class<?>) s[0]).getSimpleName();
            // Pointed at the OTP path, every screen must show the generic error.
            open((Class<?>) s[0], base + "/admin/api/otp.php");
            assertEquals(name, ERROR, message());

            // The e-store path answers with something other than JSON, which each screen reports
            // with its own message from SCREENS.
            open((Class<?>) s[0], base + "/estore/C1001");
            assertEquals(name, s[2], message());
        }
        // With no network, no request may start and each screen must show the connection toast.
        // The reset inside the loop stops an earlier toast from passing the check.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (Object[] s : SCREENS) {
            ShadowToast.reset();
            open((Class<?>) s[0]);
            assertEquals(0, StartApp.inFlight());
            assertEquals(((Class<?>) s[0]).getSimpleName(), "No internet connection. Please check your network.",
                    ShadowToast.getTextOfLatestToast());
        }
    }

    /** Sends the app's requests to the address in place of the stand-in's. */
    private static void pointAppAt(String address) throws Exception {
        Field server = AppController.class.getDeclaredField("server");
        server.setAccessible(true);
        server.set(AppController.getInstance(), address);
    }

    @Test
    public void failedNextPageDropsItsLoadingRowAndSaysSo() throws Exception {
        // NotificationActivity is added with its class alone. It is checked for keeping its rows,
        // but not for the toast, since its entry has length 1.
        Object[][] screens = Arrays.copyOf(SCREENS, SCREENS.length + 1);
        screens[SCREENS.length] = new Object[]{NotificationActivity.class};
        for (Object[] s : screens) {
            Activity screen = open((Class<?>) s[0]);
            String name = screen.getClass().getSimpleName();
            int shown = list(screen).getAdapter().getItemCount();
            // Binding port 0 takes a free port, and closing the socket at once leaves nothing
            // listening there, so the next page request cannot connect.
            try (ServerSocket closed = new ServerSocket(0)) {
                pointAppAt("http://localhost:" + closed.getLocalPort());
            }
            ShadowToast.reset();

            list(screen).scrollToPosition(shown - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            StartApp.settle();
            // The loading row added for the next page must be removed again, leaving the count as
            // it was.
            assertEquals(name, shown, list(screen).getAdapter().getItemCount());
            if (s.length > 1) {
                assertEquals(name, ERROR, ShadowToast.getTextOfLatestToast());
            }
            // Restored so the next screen opens against the real server again.
            pointAppAt(StartApp.server().baseUrl());
        }
    }

    @Test
    public void datesPickedButNotAppliedLeaveTheNextPagesUnfiltered() throws Exception {
        Activity screen = open(ShippingActivity.class);
        screen.findViewById(R.id.et_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_startDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A start date is picked, then the dialog is closed with close_button instead of applied.
        picker.updateDate(2026, 11, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        dialog.findViewById(R.id.close_button).performClick();

        // Every one of totalrecord rows must still page in, showing the unapplied date reached no
        // page request.
        assertEquals(Backend.ask(app, "getcustomershipment").get("totalrecord").getAsInt(), scrollToEnd(screen));
    }

    @Test
    public void leavingAScreenWhileItLoadsDropsItsRequestAndSpinner() throws Exception {
        for (Class<? extends Activity> screen : List.of(BillsActivity.class, PaymentActivity.class, NotificationActivity.class)) {
            // A socket that accepts but does not answer keeps the first request pending.
            try (ServerSocket held = new ServerSocket(0)) {
                pointAppAt("http://localhost:" + held.getLocalPort());
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen,
                        new Intent(app, screen).putExtra("dynamic_api_link", home.getStringExtra("dynamic_api_link"))).setup();
                Dialog spinner = ShadowDialog.getLatestDialog();
                assertTrue(screen.getSimpleName(), spinner.isShowing());
                // accept waits at most ten seconds, so a screen that sent no request fails with a
                // timeout instead of hanging.
                held.setSoTimeout(10000);
                try (Socket client = held.accept()) {
                    // Reading the request first makes sure it was sent before the screen is
                    // destroyed with its spinner still up.
                    client.getInputStream().read(new byte[8192]);
                    controller.pause().stop().destroy();
                    assertFalse(screen.getSimpleName(), spinner.isShowing());

                    // The server answers only now, with an error.
                    client.getOutputStream().write("HTTP/1.1 500 Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                            .getBytes(StandardCharsets.US_ASCII));
                    // settle lets the late error arrive; the check below requires that no alert
                    // follows it.
                    StartApp.settle();
                }
            }
            assertNull(screen.getSimpleName(), message());
        }
    }
}
