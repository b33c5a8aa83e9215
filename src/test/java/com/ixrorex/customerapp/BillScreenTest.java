/*
 * Checks that the bill details screens, reached from either the bills list or the outstanding
 * report, show, download, share and delete a bill as the server's data says. The @Before hook
 * signs in and picks the first supplier; billScreen() then opens a list, asks the server for the
 * same rows and taps the first row of the wanted kind, handing back that row's voucher data
 * through a one-element array. Each test loops over both list screens with their server functions,
 * so both paths must meet the same expectations.
 */
package com.ixrorex.customerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/** The bill screens, opened from the bills list and from the outstanding report. */
public class BillScreenTest extends AgainstServer {

    /**
     * The dynamic_api_link extra of the home-screen intent from pickSupplier(0); the lists are
     * opened with it.
     */
    private String apiLink;

    @Before
    public void signIn() throws Exception {
        Backend.signIn(app, Backend.MOBILE);
        apiLink = Backend.pickSupplier(0).getStringExtra("dynamic_api_link");
    }

    /** Opens the list, taps the row of the first bill that has (or has not) a link, and opens its bill screen. */
    private AppCompatActivity billScreen(Class<?> list, String function, boolean linked, JsonObject[] bill) throws Exception {
        // The screen and the rows come from the same server function, so row i on screen is taken
        // to be the i-th result.
        Activity screen = ListsTest.open(list, apiLink);
        JsonArray rows = Backend.ask(app, function).getAsJsonArray("result");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            // linked picks rows whose voucherlink is non-empty, and false picks rows whose
            // voucherlink is empty.
            if (row.get("voucherlink").getAsString().isEmpty() != linked) {
                // bill acts as an out-parameter, so the row's voucher data returns alongside the
                // screen.
                bill[0] = row.getAsJsonObject("voucherdetailsdata");
                ListsTest.row(screen, i).findViewById(R.id.ll_click).performClick();
                // nextScreen() skips intents for other apps; the bill screen's intent is then
                // built and set up by hand, as nothing here starts it.
                Intent intent = StartApp.nextScreen(screen);
                return (AppCompatActivity) Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            }
        }
        // Fails when the server has no row of the wanted kind.
        throw new AssertionError("no such bill");
    }

    /**
     * Gives a TextView's text as a String so it can be compared with JSON strings.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void billScreensShowTheBill() throws Exception {
        // Each pair is a list screen and the server function that returns its rows.
        Object[][] from = {{BillsActivity.class, "getcustomerbill"}, {BillsReportOutStandingActivity.class, "getcustomeroutstanding"}};
        for (Object[] f : from) {
            JsonObject[] bill = new JsonObject[1];
            AppCompatActivity details = billScreen((Class<?>) f[0], (String) f[1], true, bill);
            JsonObject d = bill[0];
            String name = details.getClass().getSimpleName();

            // The screen's class name is each message, so a failure tells which of the two screens
            // broke.
            assertEquals(name, d.get("vouchernum").getAsString(), details.getSupportActionBar().getTitle());
            assertEquals(name, d.get("voucherdate").getAsString(), text(details, R.id.tv_date));
            assertEquals(name, d.get("voucherpaid").getAsString(), text(details, R.id.tv_paid));
            assertEquals(name, d.get("vouchertotal").getAsString(), text(details, R.id.tv_totalBlls));
            // The number of rows in the details list must equal the length of the voucherdetails
            // array.
            assertEquals(name, d.getAsJsonArray("voucherdetails").size(),
                    ((RecyclerView) details.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
            // The second extra value's block must always show with its title and value, ll_f must
            // stay hidden, and the third block must show exactly when the data has voucheraddval3.
            assertTrue(name, details.findViewById(R.id.ll_one).isShown());
            assertEquals(name, d.getAsJsonObject("voucheraddval2").get("title").getAsString(), text(details, R.id.tvT2));
            assertEquals(name, d.getAsJsonObject("voucheraddval2").get("value").getAsString(), text(details, R.id.tvT12));
            assertFalse(name, details.findViewById(R.id.ll_f).isShown());
            assertEquals(name, d.has("voucheraddval3"), details.findViewById(R.id.ll_three).isShown());
            // An empty pending value must hide the pending amount; a non-empty one must show, text
            // for text.
            boolean pending = !d.getAsJsonObject("pendingamount").get("value").getAsString().isEmpty();
            assertEquals(name, pending, details.findViewById(R.id.tv_total_pending_amount).isShown());
            if (pending) {
                assertEquals(name, d.getAsJsonObject("pendingamount").get("value").getAsString(), text(details, R.id.tv_total_pending_amount));
            }
            // The received amount follows the same rule, shown only for a non-empty value, but its
            // text is not compared.
            assertEquals(name, !d.getAsJsonObject("receiveamount").get("value").getAsString().isEmpty(),
                    details.findViewById(R.id.tv_no_of_invoice_amount1).isShown());
        }
    }

    @Test
    public void downloadOpensThePdfShareSendsItAndLeavingDeletesIt() throws Exception {
        Object[][] from = {{BillsActivity.class, "getcustomerbill"}, {BillsReportOutStandingActivity.class, "getcustomeroutstanding"}};
        for (Object[] f : from) {
            JsonObject[] bill = new JsonObject[1];
            AppCompatActivity details = billScreen((Class<?>) f[0], (String) f[1], true, bill);
            String name = details.getClass().getSimpleName();
            // The expected file is named after the voucher number in an AGST folder of external
            // storage, so the check needs nothing from the screen.
            File pdf = new File(Environment.getExternalStorageDirectory(), "AGST/" + bill[0].get("vouchernum").getAsString() + ".pdf");

            // settle() waits for the download thread, so the file is complete before its length is
            // checked.
            shadowOf(details).clickMenuItem(R.id.action_download);
            StartApp.settle();
            assertTrue(name, pdf.length() > 0);
            // Opening the PDF uses a content URI with the app's provider authority rather than a
            // file path.
            Intent open = shadowOf(details).getNextStartedActivity();
            assertEquals(name, Intent.ACTION_VIEW, open.getAction());
            assertEquals(name, "application/pdf", open.getType());
            assertEquals(name, "com.ixrorex.customerapp.provider", open.getData().getAuthority());

            shadowOf(details).clickMenuItem(R.id.action_share);
            StartApp.settle();
            // Sharing starts a chooser whose wrapped intent carries the same URI in EXTRA_STREAM
            // as the view intent, so both refer to one file.
            Intent chooser = shadowOf(details).getNextStartedActivity();
            assertEquals(name, Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(name, "application/pdf", send.getType());
            assertEquals(name, open.getData(), send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));

            // Leaving the screen with back must delete the downloaded file.
            details.onBackPressed();
            assertFalse(name, pdf.exists());
        }
    }

    @Test
    public void billWithoutALinkOpensThePortal() throws Exception {
        Object[][] from = {{BillsActivity.class, "getcustomerbill"}, {BillsReportOutStandingActivity.class, "getcustomeroutstanding"}};
        for (Object[] f : from) {
            // The data of a bill without a link is not needed, so a throwaway array is passed.
            AppCompatActivity details = billScreen((Class<?>) f[0], (String) f[1], false, new JsonObject[1]);
            // With no link, download starts an activity whose data is the portal address instead
            // of fetching a file.
            shadowOf(details).clickMenuItem(R.id.action_download);
            assertEquals("http://billing-portal.example", shadowOf(details).getNextStartedActivity().getDataString());
        }
    }
}
