/*
 * Fills a read-only bill screen from the BillsBean passed as "list": the title, date, status and
 * total, then the line items, up to fifteen optional add-value rows and five totals, hiding each
 * row that has nothing to show. The menu downloads the voucher PDF into a folder on external
 * storage and then opens it, or shares it through a FileProvider URI. Leaving by the toolbar arrow
 * or by back empties the folder whose path was last stored in UserUtils. onCreate must run before
 * the menu, since both read mBillsBean.
 */
package com.ixrorex.customerapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorex.customerapp.Adapter.ChildBillListAdapter;
import com.ixrorex.customerapp.Bean.BilldetailsdataResponse;
import com.ixrorex.customerapp.Bean.BillsBean;
import com.ixrorex.customerapp.Bean.BillsDetailsResponse;
import com.ixrorex.customerapp.Bean.billaddval1;
import com.ixrorex.customerapp.Utility.LocaleHelper;
import com.ixrorex.customerapp.Utility.UserUtils;
import com.ixrorex.customerapp.Utility.WrapContentLinearLayoutManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The bill screen of the outstanding and overdue reports: DetailsActivity's screen, read from the
 * details that those reports' rows carry ("billdetails").
 */
public class DetailsPaidDueForOutstandingActivity extends AppCompatActivity {

    /**
     * This is appended to the external storage root to form the folder that download creates and
     * deleteDownloads later empties.
     */
    private static final String DOWNLOAD_DIRECTORY = "/AGST/";
    /** Each add-value row: the row, its title, its value and the divider under it. */
    private static final int[][] ADD_VALUE_ROWS = {
            {R.id.ll_one, R.id.tvT1, R.id.tvT11, R.id.vieww1}, {R.id.ll_two, R.id.tvT2, R.id.tvT12, R.id.vieww01},
            {R.id.ll_three, R.id.tvT3, R.id.tvT13, R.id.vieww02}, {R.id.ll_f, R.id.tvT4, R.id.tvT14, R.id.vieww03},
            {R.id.ll_fi, R.id.tvT5, R.id.tvT15, R.id.vieww04}, {R.id.ll_six, R.id.tvT6, R.id.tvT16, R.id.vieww05},
            {R.id.ll_se, R.id.tvT7, R.id.tvT17, R.id.vieww06}, {R.id.ll_eight, R.id.tvT8, R.id.tvT18, R.id.vieww07},
            {R.id.ll_nine, R.id.tvT9, R.id.tvT19, R.id.vieww08}, {R.id.ll_ten, R.id.tvT110, R.id.tvT10, R.id.vieww09},
            {R.id.ll_ele, R.id.tvT111, R.id.tvT1111, R.id.vieww010}, {R.id.ll_twele, R.id.tvT122, R.id.tvT1112, R.id.vieww011},
            {R.id.ll_thir, R.id.tvT113, R.id.tvT1113, R.id.vieww012}, {R.id.ll_fourteen, R.id.tvT114, R.id.tvT1114, R.id.vieww013},
            {R.id.ll_fifteen, R.id.tvT115, R.id.tvT1115, R.id.vieww014}};

    /**
     * Set once in onCreate and read again by the menu for the bill link and the voucher share
     * link.
     */
    private BillsBean mBillsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // This lifts the thread-policy checks, because download opens the HTTP connection and
        // copies the file on the main thread. Without it, that network call would be rejected on
        // the UI thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        changeStatusBarColor();
        Toolbar toolbar = findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow empties the download folder before finishing, just as back does, so
                // both ways out leave the folder clean.
                deleteDownloads();
                finish();
            }
        });

        // There is no null check here. The caller must put a BillsBean with non-null details under
        // "list", or the line below throws.
        mBillsBean = getIntent().getParcelableExtra("list");
        BilldetailsdataResponse details = mBillsBean.getBilldetailsdataResponse();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // An empty invoice number falls back to the voucher number. For example, billinvoice
            // "" and vouchernum "V-9" give the title "V-9".
            getSupportActionBar().setTitle(TextUtils.isEmpty(mBillsBean.getBillinvoice())
                    ? mBillsBean.getVouchernum() : mBillsBean.getBillinvoice());
        }
        // The date and the status come from their own intent extras, not from the bean.
        text(R.id.tv_date, getIntent().getStringExtra("date"));
        text(R.id.tv_paid, getIntent().getStringExtra("status"));
        text(R.id.tv_totalBlls, details.getBilltotal());

        RecyclerView items = findViewById(R.id.recyclerView);
        // Nested scrolling is off, so the item list moves with the surrounding page instead of
        // scrolling separately.
        items.setNestedScrollingEnabled(false);
        items.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayout.VERTICAL, false));
        ArrayList<BillsDetailsResponse> lines = details.getmBillsReportsForBill();
        // A missing item list is replaced by an empty one, so the adapter always receives a list.
        items.setAdapter(new ChildBillListAdapter(this, lines != null ? lines : new ArrayList<BillsDetailsResponse>()));

        // The order here must match ADD_VALUE_ROWS, so that values[i] fills row i. Both hold
        // fifteen entries, and the loop bound comes from the row table.
        billaddval1[] values = {details.getBilladdval1(), details.getBilladdval2(), details.getBilladdval3(),
                details.getBilladdval4(), details.getBilladdval5(), details.getBilladdval6(), details.getBilladdval7(),
                details.getBilladdval8(), details.getBilladdval9(), details.getBilladdval10(), details.getBilladdval11(),
                details.getBilladdval12(), details.getBilladdval13(), details.getBilladdval14(), details.getBilladdval15()};
        for (int i = 0; i < ADD_VALUE_ROWS.length; i++) {
            billaddval1 v = values[i];
            // A row shows when its value object exists and either the title or the value is
            // non-empty. Title "Freight" with value "" still shows. A null object, or two empty
            // strings, hides the row and its divider.
            boolean set = v != null && (!TextUtils.isEmpty(v.getmStrTitle()) || !TextUtils.isEmpty(v.getmValue()));
            int[] row = ADD_VALUE_ROWS[i];
            findViewById(row[0]).setVisibility(set ? View.VISIBLE : View.GONE);
            findViewById(row[3]).setVisibility(set ? View.VISIBLE : View.GONE);
            // Text is written only into rows that are shown. Hidden rows keep whatever text the
            // layout gave them.
            if (set) {
                text(row[1], v.getmStrTitle());
                text(row[2], v.getmValue());
            }
        }

        // These invoice-count, ledger-balance and divider views are never filled on this screen,
        // so they are always hidden.
        for (int id : new int[]{R.id.tv_no_of_invoice, R.id.dot_no_of_invoice, R.id.tv_no_of_invoice_ans,
                R.id.tv_no_of_invoice_total, R.id.dot_no_of_invoice_tal, R.id.tv_no_of_invoice_total1,
                R.id.tv_leadger_bal, R.id.dot_leadger_bal, R.id.tv_leadger_bal_amount, R.id.v3_pending, R.id.v3_payble}) {
            findViewById(id).setVisibility(View.GONE);
        }
        // When a total's bean is null, both title and value are passed as null, and total then
        // hides that row.
        total(R.id.tv_received_amount, R.id.dot_no_of_invoice_received, R.id.tv_no_of_invoice_amount1, R.id.v3,
                details.getmTotalreceiveBean() == null ? null : details.getmTotalreceiveBean().getmTitle(),
                details.getmTotalreceiveBean() == null ? null : details.getmTotalreceiveBean().getValue());
        total(R.id.tv_total_pending, R.id.dot_total_pending, R.id.tv_total_pending_amount, R.id.v1,
                details.getmTotalPendingBean() == null ? null : details.getmTotalPendingBean().getmTitle(),
                details.getmTotalPendingBean() == null ? null : details.getmTotalPendingBean().getValue());
        total(R.id.tv_total_payble, R.id.dot_total_payble, R.id.tv_total_payble_amount, R.id.v2,
                details.getmTotalPaybleBean() == null ? null : details.getmTotalPaybleBean().getmTitle(),
                details.getmTotalPaybleBean() == null ? null : details.getmTotalPaybleBean().getValue());
        total(R.id.tv_early_disc, R.id.dot_early_disc, R.id.tv_early_disc_amount, R.id.v2_early,
                details.getmTotalearlyDiscBean() == null ? null : details.getmTotalearlyDiscBean().getmTitle(),
                details.getmTotalearlyDiscBean() == null ? null : details.getmTotalearlyDiscBean().getValue());
        // The interest total has no divider view, so 0 is passed and total skips it.
        total(R.id.tv_intrest, R.id.dot_intrest_amount, R.id.tv_intrest_amount, 0,
                details.getmTotalInsetChargetBean() == null ? null : details.getmTotalInsetChargetBean().getmTitle(),
                details.getmTotalInsetChargetBean() == null ? null : details.getmTotalInsetChargetBean().getValue());
    }

    /**
     * The cast is unchecked, so each id passed here must name a TextView in activity_details.
     */
    private void text(int id, String value) {
        ((TextView) findViewById(id)).setText(value);
    }

    /** A total's row shows only when it has a value. */
    private void total(int titleId, int dotId, int valueId, int dividerId, String title, String value) {
        // Visibility depends on the value alone. A non-empty title with a null or empty value
        // still hides the title, dot, value and divider.
        int visibility = TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE;
        for (int id : new int[]{titleId, dotId, valueId, dividerId}) {
            // 0 means there is no view for that slot, and it is skipped.
            if (id != 0) {
                findViewById(id).setVisibility(visibility);
            }
        }
        text(titleId, title);
        text(valueId, value);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.download_neww, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Download and share follow one path and differ only in the final intent.
        if (id == R.id.action_download || id == R.id.action_share) {
            // The check reads the bill link, while download fetches the voucher share link. When
            // the bill link is empty, a fixed web page opens in the browser instead.
            if (!TextUtils.isEmpty(mBillsBean.getBilllink())) {
                download(id == R.id.action_share);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://billing-portal.example")));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the voucher's PDF under the download folder, named as the server names it, then opens
     * it, or sends it through a chooser.
     */
    private void download(boolean share) {
        try {
            // getExternalStorageDirectory has no trailing slash, so DOWNLOAD_DIRECTORY supplies
            // the separators on both sides.
            String folder = Environment.getExternalStorageDirectory() + DOWNLOAD_DIRECTORY;
            // mkdirs returns false when the folder already exists, and that result is ignored. A
            // folder that could not be made surfaces later as an IOException when the file is
            // opened.
            new File(folder).mkdirs();
            // The folder is stored before anything is fetched, so deleteDownloads knows it even
            // when this download fails later.
            UserUtils.getInstance().setFileDirectory(this, folder);
            HttpURLConnection connection = (HttpURLConnection) new URL(mBillsBean.getVouchersharelink()).openConnection();
            // Any status other than 200 ends the download quietly, with no file and no toast.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return;
            }
            String disposition = connection.getHeaderField("Content-Disposition");
            // For `attachment; filename="inv12.pdf"`, "filename=" starts at index 12. Adding 10
            // lands just past the opening quote at 22, and length minus 1 drops the closing quote,
            // giving inv12.pdf. Without such a header, the last path segment of the share link is
            // used instead.
            String name = disposition != null && disposition.indexOf("filename=") > 0
                    ? disposition.substring(disposition.indexOf("filename=") + 10, disposition.length() - 1)
                    : mBillsBean.getVouchersharelink().substring(mBillsBean.getVouchersharelink().lastIndexOf('/') + 1);
            // getName keeps only the last path part, so a server name such as "a/b.pdf" is saved
            // inside the folder as "b.pdf".
            File file = new File(folder, new File(name).getName());
            UserUtils.getInstance().setDirectory(this, file.getPath());
            // try-with-resources closes both streams even when the copy fails, and the IOException
            // then reaches the catch below.
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, and each pass writes only the n bytes actually
                // read.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            connection.disconnect();
            // This authority must equal the one declared for the app's FileProvider, or
            // getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(this, "com.ixrorex.customerapp.provider", file);
            Intent intent;
            if (share) {
                intent = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri);
                // The read grant is added to the send intent before it is wrapped in the chooser,
                // so the chosen app can open the content URI.
                intent = Intent.createChooser(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), "send");
            } else {
                intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf");
                // NEW_TASK together with the read grant lets an outside PDF viewer start and read
                // the content URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(intent);
            Toast.makeText(getApplicationContext(), getString(share ? R.string.share : R.string.downloadText), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            // Only IOException is caught. A failed connection or write shows no message and may
            // leave a partial file in the folder.
            e.printStackTrace();
        }
    }

    /** Deletes what this screen downloaded. */
    private void deleteDownloads() {
        // The folder comes from UserUtils, not from DOWNLOAD_DIRECTORY, and every file listed in
        // it is removed, not only this bill's PDF. A null folder, or a null result from listFiles,
        // leaves nothing to do.
        String folder = UserUtils.getInstance().getFileDirectory(this);
        File[] files = folder == null ? null : new File(folder).listFiles();
        if (files != null) {
            for (File f : files) {
                // The result of delete is ignored, so a file or non-empty subfolder that cannot be
                // deleted simply stays.
                f.delete();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super has begun finishing the screen, so the folder is emptied on the
        // way out.
        deleteDownloads();
    }

    private void changeStatusBarColor() {
        // setStatusBarColor exists only from Lollipop on, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.lightBlue));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource string on this screen comes from the context that LocaleHelper returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
