/*
 * Builds the bill, outstanding, payment, ledger and shipment adapters directly over the first two
 * rows of each server answer. Every row is bound in turn to a single holder, as a list does when
 * it reuses a row, so the view left at the end shows only what the second row set or cleared. The
 * first test blanks fields of the second row and checks that the first row's amount and click
 * handling do not survive. The second test checks that ledger and shipment rows start screens
 * through the very context each adapter was built with.
 */
package com.ixrorex.customerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrorex.customerapp.Adapter.BillsHistoryAdapter;
import com.ixrorex.customerapp.Adapter.BillsReportOutstandingAdapter;
import com.ixrorex.customerapp.Adapter.LeadgerHistoryAdapter;
import com.ixrorex.customerapp.Adapter.PaymentHistoryAdapter;
import com.ixrorex.customerapp.Adapter.ShippingHistoryAdapter;
import com.ixrorex.customerapp.Bean.BillsBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The lists' rows: a row that a list reuses for another bill shows and opens only that bill. */
public class RowsTest extends AgainstServer {

    private Activity screen;

    @Before
    public void signIn() throws Exception {
        Backend.signIn(app, Backend.MOBILE);
        Backend.pickSupplier(0);
        // A bare AppCompatActivity supplies the context for the adapters and the parent for their
        // views.
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** The first two rows of the server's answer to the function, the second changed by the edit. */
    private List<BillsBean> rows(String function, java.util.function.Consumer<JsonObject> edit) throws Exception {
        // The answer needs at least two rows, otherwise get(1) throws. Only the second row is
        // edited, so anything left over from the first row stays visible after the reuse.
        JsonArray result = Backend.ask(app, function).getAsJsonArray("result");
        JsonObject second = result.get(1).getAsJsonObject();
        edit.accept(second);
        List<BillsBean> bills = new ArrayList<>();
        bills.add(new Gson().fromJson(result.get(0), BillsBean.class));
        bills.add(new Gson().fromJson(second, BillsBean.class));
        return bills;
    }

    /** Binds each row in turn to one holder, as a list does when it reuses a row; returns its view. */
    private android.view.View reused(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        // One holder of view type 0 serves every position, and the FrameLayout is only its parent
        // for inflation.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(screen), 0);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // bindViewHolder records the position and calls onBindViewHolder, so after the loop
            // the view reflects the last row.
            adapter.bindViewHolder(holder, i);
        }
        return holder.itemView;
    }

    @Test
    public void reusedRowDropsTheEarlierBillsAmountAndOpener() throws Exception {
        List<BillsBean> bills = rows("getcustomerbill", row -> {
            // The second bill gets an empty amount and an empty voucherdetailsdata object. The
            // reused row must then show no amount and leave ll_click2 unclickable, whatever the
            // first bill's binding set.
            row.addProperty("billamount", "");
            row.add("voucherdetailsdata", new JsonObject());
        });
        android.view.View row = reused(new BillsHistoryAdapter(screen, bills, bill -> { }));
        assertEquals("", ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
        assertFalse(row.findViewById(R.id.ll_click2).isClickable());

        bills = rows("getcustomeroutstanding", r -> r.addProperty("billamount", ""));
        row = reused(new BillsReportOutstandingAdapter(screen, bills, bill -> { }));
        assertEquals("", ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());

        bills = rows("getcustomerpayment", r -> { });
        // Only the first payment row is given a link here. Once the second row is bound,
        // ll_browser must no longer be clickable.
        bills.get(0).setBilllink("http://localhost/bill");
        row = reused(new PaymentHistoryAdapter(screen, bills));
        assertFalse(row.findViewById(R.id.ll_browser).isClickable());
    }

    /** The screen as a context that keeps, in the list, each screen it is asked to start. */
    private ContextWrapper keeping(List<Intent> started) {
        // startActivity is overridden to record the intent instead of starting anything, so the
        // test can see which context each adapter used.
        return new ContextWrapper(screen) {
            @Override
            public void startActivity(Intent intent) {
                started.add(intent);
            }
        };
    }

    @Test
    public void eachListOpensABillsLinkFromItsOwnScreen() throws Exception {
        List<BillsBean> ledger = rows("getcustomerledger", r -> { });
        List<BillsBean> shipments = rows("getcustomershipment", r -> { });
        List<Intent> first = new ArrayList<>();
        List<Intent> later = new ArrayList<>();
        RecyclerView.Adapter<?>[] adapters = {new LeadgerHistoryAdapter(keeping(first), ledger, bill -> { }),
                new ShippingHistoryAdapter(keeping(first), shipments, bill -> { })};
        // These adapters are built after the first ones but never bound or clicked. If building
        // them changed the context the earlier adapters use, the clicks below would land in later.
        new LeadgerHistoryAdapter(keeping(later), ledger, bill -> { });
        new ShippingHistoryAdapter(keeping(later), shipments, bill -> { });

        for (RecyclerView.Adapter<?> adapter : adapters) {
            @SuppressWarnings("unchecked")
            android.view.View row = reused((RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter);
            // Clicking tv_invoice1 on each adapter's reused row must start exactly one screen
            // through first, giving two in all.
            row.findViewById(R.id.tv_invoice1).performClick();
        }
        assertEquals(2, first.size());
        assertEquals(0, later.size());
    }
}
