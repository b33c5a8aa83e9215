/*
 * Shows one bill in detail and lets the user download or share its PDF. onCreate reads a BillsBean
 * plus date and status strings from the launching intent. It fills a list of child bill rows
 * through ChildBillListAdapter and up to fifteen optional title/value rows, then setValues fills
 * the summary amounts. The download and share menu actions each start a named background thread
 * that fetches the voucher share link over HTTP into an AGST folder on external storage, then
 * opens the file in a PDF viewer or offers it through a share chooser. While downloading, the
 * saved file path and folder path are written to UserUtils, and setFileDeleteFromFolder reads them
 * back to delete that file and the folder's contents when the user leaves through the toolbar
 * arrow or the back button.
 */
package com.ixrorex.customerapp;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorex.customerapp.Adapter.ChildBillListAdapter;
import com.ixrorex.customerapp.Bean.BillsBean;
import com.ixrorex.customerapp.Bean.BillsDetailsResponse;
import com.ixrorex.customerapp.Utility.LocaleHelper;
import com.ixrorex.customerapp.Utility.UIUtils;
import com.ixrorex.customerapp.Utility.UserUtils;
import com.ixrorex.customerapp.Utility.WrapContentLinearLayoutManager;
import com.ixrorex.customerapp.custom.CustomBoldTextView;
import com.ixrorex.customerapp.custom.CustomRegularTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Nearly every field is a view reference bound once in onCreate; mBillsBean is the one data source
 * that every display step and both download paths read.
 */
public class DetailsActivity extends AppCompatActivity {
    private Context mContext;
    private BillsBean mBillsBean;
    /**
     * Holds the child bill rows handed to the adapter; it starts empty and is replaced by the
     * bean's report list only when that list has entries.
     */
    private ArrayList<BillsDetailsResponse> mBillsList;
    private RecyclerView mRecyclerView;
    /**
     * One row layout per additional-value slot 1 to 15 of the voucher details; ll_four, ll_five,
     * ll_seven, ll_eleven and ll_thirteen bind to the ids ll_f, ll_fi, ll_se, ll_ele and ll_thir.
     */
    private LinearLayout ll_one, ll_two, ll_three, ll_four, ll_five, ll_six, ll_seven, ll_eight, ll_nine, ll_ten, ll_eleven, ll_twele, ll_thirteen, ll_fourteen, ll_fifteen;
    /**
     * Title views for the slot rows: tv1 to tv15 take the title of slot 1 to 15.
     */
    CustomBoldTextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12, tv13, tv14, tv15;
    /**
     * Value views for the slot rows; their names do not follow the slot numbers, so slot 1's value
     * goes to tv116, slot 9's to tvT19 and slot 10's to tv110.
     */
    CustomRegularTextView tv110, tv111, tv112, tv113, tv114, tv115, tvT19, tv116, tv126, tv136, tv146, tv156, tv16, tv17, tv18;
    private RelativeLayout rl_top;
    File outputFile;
    private CustomRegularTextView tv_date, tv_status;
    private CustomBoldTextView tv_totalBlls;
    private String languageCode;
    private Resources resources;
    /**
     * Divider views: mView(n-1) is shown and hidden together with slot row n, so mView0 pairs with
     * ll_one and mView14 with ll_fifteen.
     */
    View mView0, mView1, mView2, mView3, mView4, mView5, mView6, mView7, mView8, mView9, mView10, mView11, mView12, mView13, mView14;
    /**
     * Raw strings from the "date" and "status" intent extras, shown as given without parsing.
     */
    private String mDate, mStatus;
    private CustomBoldTextView tv_total_pending_amount;
    private CustomBoldTextView dot_total_pending;
    private CustomBoldTextView tv_total_pending;
    private CustomBoldTextView tv_total_payble;
    private CustomBoldTextView dot_total_payble;
    private CustomBoldTextView tv_total_payble_amount;
    private CustomRegularTextView dot_leadger_bal;
    private CustomRegularTextView tv_leadger_bal;
    private CustomRegularTextView tv_leadger_bal_amount;
    private CustomRegularTextView tv_early_disc;
    private CustomRegularTextView dot_early_disc;
    private CustomRegularTextView tv_early_disc_amount;
    private CustomRegularTextView tv_intrest;
    private CustomRegularTextView dot_intrest_amount;
    private CustomRegularTextView tv_intrest_amount;
    private CustomRegularTextView dot_no_of_invoice;
    private CustomRegularTextView dot_no_of_invoice_tal;
    private CustomRegularTextView tv_no_of_invoice_total;
    private CustomRegularTextView dot_no_of_invoice_received;
    private CustomRegularTextView tv_no_of_invoice_ansdot_tv_no_of_invoice_received;
    private CustomRegularTextView tv_no_of_invoice;
    private CustomRegularTextView tv_no_of_invoice_ans;
    private CustomRegularTextView tv_no_of_invoice_total1;
    /**
     * Hidden in every branch of setValues, as v3_payble is.
     */
    View v3_pending;
    private CustomRegularTextView tv_no_of_invoice_amount1;
    private CustomRegularTextView tv_received_amount;
    private View v1;
    private View v2;
    private View v3;
    private View v3_payble;
    private View v2_early;
    /**
     * Has a slash at both ends because it is concatenated straight onto the external storage path,
     * which yields a folder path that already ends in a separator.
     */
    private final static String IMAGE_DIRECTORY = "/AGST/";
    /**
     * Size of each chunk read from the HTTP body while copying it to disk; a read may return fewer
     * bytes, and only the count returned is written.
     */
    private static final int BUFFER_SIZE = 4096;
    /**
     * The name of the thread that a download or a share's download runs on.
     */
    public static final String DOWNLOAD_THREAD = "bill download";
    /**
     * Set to the voucher share link at the start of each download or share.
     */
    String strUrl;
    ProgressDialog mProgressDialog;


    /**
     * Binds every view, resolves the language, reads the bill from the intent and fills the
     * screen. The intent must carry a BillsBean under "list", because the title, the fifteen slot
     * checks and setValues all dereference mBillsBean and its voucher details.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below; until a layout is set those lookups return
        // null.
        setContentView(R.layout.activity_details);

        // Lets network and disk I/O run on the main thread. The downloads themselves run on a
        // thread of their own (DOWNLOAD_THREAD), so the screen does not freeze while they last.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Keeps the soft keyboard closed whenever this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        changeStatusBarColor();
        mProgressDialog = new ProgressDialog(DetailsActivity.this);
        // Set progressbar message
        mProgressDialog.setMessage("A message");
        mProgressDialog.setIndeterminate(true);
        // Set progressbar style
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Set progressbar dialog cancelable
        mProgressDialog.setCancelable(true);


        Toolbar toolbar = findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar only after setSupportActionBar above, so these
        // two steps must stay in this order.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        // First the activity itself; it is reassigned below to the context LocaleHelper returns,
        // and that context is what the adapter, the UIUtils toasts and the FileProvider calls
        // receive.
        mContext = this;

        mBillsList = new ArrayList<>();

        mRecyclerView = findViewById(R.id.recyclerView);
        ll_one = findViewById(R.id.ll_one);
        ll_two = findViewById(R.id.ll_two);
        ll_three = findViewById(R.id.ll_three);
        ll_four = findViewById(R.id.ll_f);
        ll_five = findViewById(R.id.ll_fi);
        ll_six = findViewById(R.id.ll_six);
        ll_seven = findViewById(R.id.ll_se);
        ll_eight = findViewById(R.id.ll_eight);
        ll_nine = findViewById(R.id.ll_nine);
        ll_ten = findViewById(R.id.ll_ten);
        ll_eleven = findViewById(R.id.ll_ele);
        ll_twele = findViewById(R.id.ll_twele);
        ll_thirteen = findViewById(R.id.ll_thir);
        ll_fourteen = findViewById(R.id.ll_fourteen);
        ll_fifteen = findViewById(R.id.ll_fifteen);
        tv1 = findViewById(R.id.tvT1);
        tv2 = findViewById(R.id.tvT2);
        tv3 = findViewById(R.id.tvT3);
        tv4 = findViewById(R.id.tvT4);
        tv5 = findViewById(R.id.tvT5);
        tv6 = findViewById(R.id.tvT6);
        tv7 = findViewById(R.id.tvT7);
        tv8 = findViewById(R.id.tvT8);
        tv9 = findViewById(R.id.tvT9);
        // tv10 to tv12 bind to tvT110, tvT111 and tvT122, so the id pattern breaks here.
        tv10 = findViewById(R.id.tvT110);
        tv11 = findViewById(R.id.tvT111);
        tv12 = findViewById(R.id.tvT122);
        tv13 = findViewById(R.id.tvT113);
        tv14 = findViewById(R.id.tvT114);
        tv15 = findViewById(R.id.tvT115);

        // Value views for slots 1 to 5 use ids tvT11 to tvT15, slots 6 to 8 use tvT16 to tvT18,
        // and slot 9 uses tvT19.
        tv116 = findViewById(R.id.tvT11);
        tvT19 = findViewById(R.id.tvT19);

        tv126 = findViewById(R.id.tvT12);

        tv136 = findViewById(R.id.tvT13);

        tv146 = findViewById(R.id.tvT14);

        tv156 = findViewById(R.id.tvT15);
        tv16 = findViewById(R.id.tvT16);
        tv17 = findViewById(R.id.tvT17);
        tv18 = findViewById(R.id.tvT18);


        // Value views for slots 10 to 15: tv110 binds to tvT10, and tv111 to tv115 bind to tvT1111
        // to tvT1115.
        tv110 = findViewById(R.id.tvT10);
        tv111 = findViewById(R.id.tvT1111);
        tv112 = findViewById(R.id.tvT1112);
        tv113 = findViewById(R.id.tvT1113);
        tv114= findViewById(R.id.tvT1114);
        tv115 = findViewById(R.id.tvT1115);

        rl_top = findViewById(R.id.rl_top);

        mView0 = findViewById(R.id.vieww1);
        mView1 = findViewById(R.id.vieww01);
        mView2 = findViewById(R.id.vieww02);
        mView3 = findViewById(R.id.vieww03);
        mView4 = findViewById(R.id.vieww04);
        mView5 = findViewById(R.id.vieww05);
        mView6 = findViewById(R.id.vieww06);
        mView7 = findViewById(R.id.vieww07);
        mView8 = findViewById(R.id.vieww08);
        mView9 = findViewById(R.id.vieww09);
        mView10 = findViewById(R.id.vieww010);
        mView11 = findViewById(R.id.vieww011);
        mView12 = findViewById(R.id.vieww012);
        mView13 = findViewById(R.id.vieww013);
        mView14 = findViewById(R.id.vieww014);

        v3_pending = findViewById(R.id.v3_pending);

        tv_total_pending_amount = findViewById(R.id.tv_total_pending_amount);
        dot_total_pending = findViewById(R.id.dot_total_pending);
        tv_total_pending = findViewById(R.id.tv_total_pending);

        tv_total_payble = findViewById(R.id.tv_total_payble);
        dot_total_payble = findViewById(R.id.dot_total_payble);
        tv_total_payble_amount = findViewById(R.id.tv_total_payble_amount);
        tv_leadger_bal = findViewById(R.id.tv_leadger_bal);
        dot_leadger_bal = findViewById(R.id.dot_leadger_bal);
        tv_leadger_bal_amount = findViewById(R.id.tv_leadger_bal_amount);
        tv_early_disc = findViewById(R.id.tv_early_disc);
        dot_early_disc = findViewById(R.id.dot_early_disc);
        tv_early_disc_amount = findViewById(R.id.tv_early_disc_amount);
        v2_early = findViewById(R.id.v2_early);
        v3_payble = findViewById(R.id.v3_payble);
        tv_intrest = findViewById(R.id.tv_intrest);
        dot_intrest_amount = findViewById(R.id.dot_intrest_amount);
        tv_intrest_amount = findViewById(R.id.tv_intrest_amount);
        tv_no_of_invoice = findViewById(R.id.tv_no_of_invoice);
        tv_no_of_invoice_total = findViewById(R.id.tv_no_of_invoice_total);
        tv_received_amount = findViewById(R.id.tv_received_amount);
        dot_no_of_invoice = findViewById(R.id.dot_no_of_invoice);
        dot_no_of_invoice_tal = findViewById(R.id.dot_no_of_invoice_tal);
        dot_no_of_invoice_received = findViewById(R.id.dot_no_of_invoice_received);
        tv_no_of_invoice_ans = findViewById(R.id.tv_no_of_invoice_ans);
        tv_no_of_invoice_total1 = findViewById(R.id.tv_no_of_invoice_total1);
        tv_no_of_invoice_amount1 = findViewById(R.id.tv_no_of_invoice_amount1);


        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        v3 = findViewById(R.id.v3);

        // Turns off the RecyclerView's own nested scrolling; the WrapContentLinearLayoutManager
        // below stacks the rows vertically in normal, not reversed, order.
        mRecyclerView.setNestedScrollingEnabled(false);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayout.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // Falls back to "en" when no language has been saved; the stored code is read once for the
        // null check and again for the value.
        if (UserUtils.getInstance().getSelecteduserlanguae(this) != null) {
            languageCode = UserUtils.getInstance().getSelecteduserlanguae(this);
        } else {
            languageCode = "en";
        }

        mContext = LocaleHelper.setLocale(this, languageCode);
        resources = getResources();

        tv_date = findViewById(R.id.tv_date);
        tv_status = findViewById(R.id.tv_paid);
        tv_totalBlls = findViewById(R.id.tv_totalBlls);

        if (getIntent() != null) {
            // getParcelableExtra gives null when "list" is absent, so the caller must always
            // supply the bean under that key.
            mBillsBean = getIntent().getParcelableExtra("list");
            mDate = getIntent().getStringExtra("date");
            mStatus = getIntent().getStringExtra("status");

            tv_date.setText(mDate);
            tv_status.setText(mStatus);

            if (getSupportActionBar() != null) {
                // The toolbar title prefers the invoice number when it is non-null and non-empty,
                // and otherwise shows the voucher number as it is.
                if (mBillsBean.getBillinvoice() != null && !mBillsBean.getBillinvoice().isEmpty()) {
                    getSupportActionBar().setTitle(mBillsBean.getBillinvoice());
                } else {
                    getSupportActionBar().setTitle(mBillsBean.getVouchernum());
                }
            }
        }

        // The locale is applied a second time with the same languageCode after the intent has been
        // read, and resources is fetched again.
        mContext = LocaleHelper.setLocale(this, languageCode);
        resources = getResources();


        // The toolbar arrow runs the same cleanup as onBackPressed, but before finish() rather
        // than after the superclass call.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFileDeleteFromFolder();
                finish();
            }
        });

        // size() is called on the bean's list, so that list must be non-null; when it is empty,
        // the empty list created above stays in place and the adapter shows no rows.
        if (mBillsBean.getVoucherdetailsdata().getmBillsReportsForBill().size() > 0) {
            mBillsList = mBillsBean.getVoucherdetailsdata().getmBillsReportsForBill();
        }


        // The adapter gets the context returned by LocaleHelper, not the activity directly.
        ChildBillListAdapter mBillsListAdapter = new ChildBillListAdapter(mContext, mBillsList);
        mRecyclerView.setAdapter(mBillsListAdapter);

        // The bill total is shown as the raw string from the voucher details, with no formatting
        // here.
        tv_totalBlls.setText(mBillsBean.getVoucherdetailsdata().getBilltotal());

        // Slot 1 shows whenever its bean exists, even with an empty title and value; slots 2 to 15
        // below also need a non-empty title or a non-empty value.
        if (mBillsBean.getVoucherdetailsdata().getBilladdval1() != null) {
            mView0.setVisibility(View.VISIBLE);
            ll_one.setVisibility(View.VISIBLE);
            tv1.setText(mBillsBean.getVoucherdetailsdata().getBilladdval1().getmStrTitle());
            tv116.setText(mBillsBean.getVoucherdetailsdata().getBilladdval1().getmValue());
        } else {
            ll_one.setVisibility(View.GONE);
            mView0.setVisibility(View.GONE);
        }

        if (mBillsBean.getVoucherdetailsdata().getBilladdval2() != null) {
            // Slots 2 to 15 share this rule. A bean with title "" and value null hides the row and
            // its divider, while title "" with value "12.00" shows the row with a blank title.
            if ((mBillsBean.getVoucherdetailsdata().getBilladdval2().getmStrTitle() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval2().getmStrTitle().isEmpty()) || (mBillsBean.getVoucherdetailsdata().getBilladdval2().getmValue() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval2().getmValue().isEmpty())) {
                ll_two.setVisibility(View.VISIBLE);
                mView1.setVisibility(View.VISIBLE);
                tv2.setText(mBillsBean.getVoucherdetailsdata().getBilladdval2().getmStrTitle());
                tv126.setText(mBillsBean.getVoucherdetailsdata().getBilladdval2().getmValue());
            } else {
                ll_two.setVisibility(View.GONE);
                mView1.setVisibility(View.GONE);
            }
        } else {
            ll_two.setVisibility(View.GONE);
        }

        // Slot 3: title in tv3, value in tv136, divider mView2.
        if (mBillsBean.getVoucherdetailsdata().getBilladdval3() != null) {
            if ((mBillsBean.getVoucherdetailsdata().getBilladdval3().getmStrTitle() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval3().getmStrTitle().isEmpty()) || (mBillsBean.getVoucherdetailsdata().getBilladdval3().getmValue() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval3().getmValue().isEmpty())) {
                mView2.setVisibility(View.VISIBLE);
                ll_three.setVisibility(View.VISIBLE);
                tv3.setText(mBillsBean.getVoucherdetailsdata().getBilladdval3().getmStrTitle());
                tv136.setText(mBillsBean.getVoucherdetailsdata().getBilladdval3().getmValue());
            } else {
                ll_three.setVisibility(View.GONE);
                mView2.setVisibility(View.GONE);
            }
        } else {
            ll_three.setVisibility(View.GONE);
        }

        // Slot 4: title in tv4, value in tv146, divider mView3, row bound to id ll_f.
        if (mBillsBean.getVoucherdetailsdata().getBilladdval4() != null) {
            if ((mBillsBean.getVoucherdetailsdata().getBilladdval4().getmStrTitle() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval4().getmStrTitle().isEmpty()) || (mBillsBean.getVoucherdetailsdata().getBilladdval4().getmValue() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval4().getmValue().isEmpty())) {
                mView3.setVisibility(View.VISIBLE);
                ll_four.setVisibility(View.VISIBLE);
                tv4.setText(mBillsBean.getVoucherdetailsdata().getBilladdval4().getmStrTitle());
                tv146.setText(mBillsBean.getVoucherdetailsdata().getBilladdval4().getmValue());
            } else {
                ll_four.setVisibility(View.GONE);
                mView3.setVisibility(View.GONE);
            }

        } else {
            ll_four.setVisibility(View.GONE);
        }

        // Slot 5: title in tv5, value in tv156, divider mView4.
        if (mBillsBean.getVoucherdetailsdata().getBilladdval5() != null) {
            if ((mBillsBean.getVoucherdetailsdata().getBilladdval5().getmStrTitle() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval5().getmStrTitle().isEmpty()) || (mBillsBean.getVoucherdetailsdata().getBilladdval5().getmValue() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval5().getmValue().isEmpty())) {
                mView4.setVisibility(View.VISIBLE);
                ll_five.setVisibility(View.VISIBLE);
                tv5.setText(mBillsBean.getVoucherdetailsdata().getBilladdval5().getmStrTitle());
                tv156.setText(mBillsBean.getVoucherdetailsdata().getBilladdval5().getmValue());
            } else {
                ll_five.setVisibility(View.GONE);
                mView4.setVisibility(View.GONE);
            }
        } else {
            ll_five.setVisibility(View.GONE);
        }

        // From slot 6 the value views use the tvT16 style: slot 6's value goes to tv16 and its
        // divider is mView5.
        if (mBillsBean.getVoucherdetailsdata().getBilladdval6() != null) {
            if ((mBillsBean.getVoucherdetailsdata().getBilladdval6().getmStrTitle() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval6().getmStrTitle().isEmpty()) || (mBillsBean.getVoucherdetailsdata().getBilladdval6().getmValue() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval6().getmValue().isEmpty())) {
                mView5.setVisibility(View.VISIBLE);
                ll_six.setVisibility(View.VISIBLE);
                tv6.setText(mBillsBean.getVoucherdetailsdata().getBilladdval6().getmStrTitle());
                tv16.setText(mBillsBean.getVoucherdetailsdata().getBilladdval6().getmValue());
            } else {
                ll_six.setVisibility(View.GONE);
                mView5.setVisibility(View.GONE);
            }
        } else {
            ll_six.setVisibility(View.GONE);
        }

        // Slot 7: title in tv7, value in tv17, divider mView6.
        if (mBillsBean.getVoucherdetailsdata().getBilladdval7() != null) {
            if ((mBillsBean.getVoucherdetailsdata().getBilladdval7().getmStrTitle() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval7().getmStrTitle().isEmpty()) || (mBillsBean.getVoucherdetailsdata().getBilladdval7().getmValue() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval7().getmValue().isEmpty())) {
                mView6.setVisibility(View.VISIBLE);
                ll_seven.setVisibility(View.VISIBLE);
                tv7.setText(mBillsBean.getVoucherdetailsdata().getBilladdval7().getmStrTitle());
                tv17.setText(mBillsBean.getVoucherdetailsdata().getBilladdval7().getmValue());
            } else {
                ll_seven.setVisibility(View.GONE);
                mView6.setVisibility(View.GONE);
            }
        } else {
            ll_seven.setVisibility(View.GONE);
        }

        // Slot 8: title in tv8, value in tv18, divider mView7.
        if (mBillsBean.getVoucherdetailsdata().getBilladdval8() != null) {
            if ((mBillsBean.getVoucherdetailsdata().getBilladdval8().getmStrTitle() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval8().getmStrTitle().isEmpty()) || (mBillsBean.getVoucherdetailsdata().getBilladdval8().getmValue() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval8().getmValue().isEmpty())) {
                mView7.setVisibility(View.VISIBLE);
                ll_eight.setVisibility(View.VISIBLE);
                tv8.setText(mBillsBean.getVoucherdetailsdata().getBilladdval8().getmStrTitle());
                tv18.setText(mBillsBean.getVoucherdetailsdata().getBilladdval8().getmValue());
            } else {
                mView7.setVisibility(View.GONE);
                ll_eight.setVisibility(View.GONE);
            }
        } else {
            ll_eight.setVisibility(View.GONE);
        }

        // Slot 9: title in tv9, value in tvT19, divider mView8.
        if (mBillsBean.getVoucherdetailsdata().getBilladdval9() != null) {
            if ((mBillsBean.getVoucherdetailsdata().getBilladdval9().getmStrTitle() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval9().getmStrTitle().isEmpty()) || (mBillsBean.getVoucherdetailsdata().getBilladdval9().getmValue() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval9().getmValue().isEmpty())) {
                ll_nine.setVisibility(View.VISIBLE);
                mView8.setVisibility(View.VISIBLE);
                tv9.setText(mBillsBean.getVoucherdetailsdata().getBilladdval9().getmStrTitle());
                tvT19.setText(mBillsBean.getVoucherdetailsdata().getBilladdval9().getmValue());
            } else {
                ll_nine.setVisibility(View.GONE);
                mView8.setVisibility(View.GONE);
            }
        } else {
            ll_nine.setVisibility(View.GONE);
        }

        // Slot 10: title in tv10, value in tv110 (id tvT10), divider mView9.
        if (mBillsBean.getVoucherdetailsdata().getBilladdval10() != null) {
            if ((mBillsBean.getVoucherdetailsdata().getBilladdval10().getmStrTitle() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval10().getmStrTitle().isEmpty()) || (mBillsBean.getVoucherdetailsdata().getBilladdval10().getmValue() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval10().getmValue().isEmpty())) {
                mView9.setVisibility(View.VISIBLE);
                ll_ten.setVisibility(View.VISIBLE);
                tv10.setText(mBillsBean.getVoucherdetailsdata().getBilladdval10().getmStrTitle());
                tv110.setText(mBillsBean.getVoucherdetailsdata().getBilladdval10().getmValue());
            } else {
                ll_ten.setVisibility(View.GONE);
                mView9.setVisibility(View.GONE);
            }
        } else {
            ll_ten.setVisibility(View.GONE);
        }

        // Slot 11: title in tv11 (id tvT111), value in tv111 (id tvT1111), divider mView10.
        if (mBillsBean.getVoucherdetailsdata().getBilladdval11() != null) {
            if ((mBillsBean.getVoucherdetailsdata().getBilladdval11().getmStrTitle() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval11().getmStrTitle().isEmpty()) || (mBillsBean.getVoucherdetailsdata().getBilladdval11().getmValue() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval11().getmValue().isEmpty())) {
                mView10.setVisibility(View.VISIBLE);
                ll_eleven.setVisibility(View.VISIBLE);
                tv11.setText(mBillsBean.getVoucherdetailsdata().getBilladdval11().getmStrTitle());
                tv111.setText(mBillsBean.getVoucherdetailsdata().getBilladdval11().getmValue());
            } else {
                mView10.setVisibility(View.GONE);
                ll_eleven.setVisibility(View.GONE);
            }
        } else {
            ll_eleven.setVisibility(View.GONE);
        }

        // Slot 12: title in tv12 (id tvT122), value in tv112, divider mView11, row ll_twele.
        if (mBillsBean.getVoucherdetailsdata().getBilladdval12() != null) {
            if ((mBillsBean.getVoucherdetailsdata().getBilladdval12().getmStrTitle() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval12().getmStrTitle().isEmpty()) || (mBillsBean.getVoucherdetailsdata().getBilladdval12().getmValue() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval12().getmValue().isEmpty())) {
                mView11.setVisibility(View.VISIBLE);
                ll_twele.setVisibility(View.VISIBLE);
                tv12.setText(mBillsBean.getVoucherdetailsdata().getBilladdval12().getmStrTitle());
                tv112.setText(mBillsBean.getVoucherdetailsdata().getBilladdval12().getmValue());
            } else {
                ll_twele.setVisibility(View.GONE);
                mView11.setVisibility(View.GONE);
            }
        } else {
            ll_twele.setVisibility(View.GONE);
        }

        // Slot 13: title in tv13, value in tv113, divider mView12.
        if (mBillsBean.getVoucherdetailsdata().getBilladdval13() != null) {
            if ((mBillsBean.getVoucherdetailsdata().getBilladdval13().getmStrTitle() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval13().getmStrTitle().isEmpty()) || (mBillsBean.getVoucherdetailsdata().getBilladdval13().getmValue() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval13().getmValue().isEmpty())) {
                mView12.setVisibility(View.VISIBLE);
                ll_thirteen.setVisibility(View.VISIBLE);
                tv13.setText(mBillsBean.getVoucherdetailsdata().getBilladdval13().getmStrTitle());
                tv113.setText(mBillsBean.getVoucherdetailsdata().getBilladdval13().getmValue());
            } else {
                ll_thirteen.setVisibility(View.GONE);
                mView12.setVisibility(View.GONE);
            }
        } else {
            ll_thirteen.setVisibility(View.GONE);
        }

        // Slot 14: title in tv14, value in tv114, divider mView13.
        if (mBillsBean.getVoucherdetailsdata().getBilladdval14() != null) {
            if ((mBillsBean.getVoucherdetailsdata().getBilladdval14().getmStrTitle() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval14().getmStrTitle().isEmpty()) || (mBillsBean.getVoucherdetailsdata().getBilladdval14().getmValue() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval14().getmValue().isEmpty())) {
                mView13.setVisibility(View.VISIBLE);
                ll_fourteen.setVisibility(View.VISIBLE);
                tv14.setText(mBillsBean.getVoucherdetailsdata().getBilladdval14().getmStrTitle());
                tv114.setText(mBillsBean.getVoucherdetailsdata().getBilladdval14().getmValue());
            } else {
                mView13.setVisibility(View.GONE);
                ll_fourteen.setVisibility(View.GONE);
            }
        } else {
            ll_fourteen.setVisibility(View.GONE);
        }

        // Slot 15: title in tv15, value in tv115, divider mView14.
        if (mBillsBean.getVoucherdetailsdata().getBilladdval15() != null) {
            if ((mBillsBean.getVoucherdetailsdata().getBilladdval15().getmStrTitle() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval15().getmStrTitle().isEmpty()) || (mBillsBean.getVoucherdetailsdata().getBilladdval15().getmValue() != null && !mBillsBean.getVoucherdetailsdata().getBilladdval15().getmValue().isEmpty())) {
                mView14.setVisibility(View.VISIBLE);
                ll_fifteen.setVisibility(View.VISIBLE);
                tv15.setText(mBillsBean.getVoucherdetailsdata().getBilladdval15().getmStrTitle());
                tv115.setText(mBillsBean.getVoucherdetailsdata().getBilladdval15().getmValue());
            } else {
                ll_fifteen.setVisibility(View.GONE);
                mView14.setVisibility(View.GONE);
            }

        } else {
            ll_fifteen.setVisibility(View.GONE);
        }

        // Runs last, after every slot row is set, and fills the summary lines from the same
        // voucher details.
        setValues(mBillsBean);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(DetailsActivity.this, R.color.lightBlue));
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call runs first and normally finishes the activity, but the cleanup below
        // still runs in this same call.
        super.onBackPressed();
        setFileDeleteFromFolder();
    }

    /**
     * Reads the two paths recorded by the last download or share: the saved file (setDirectory)
     * and the AGST folder (setFileDirectory). It runs only when both are stored, deletes the file,
     * then deletes each direct child of the folder. The folder itself stays, and File.delete fails
     * on a non-empty subfolder, so such a subfolder is kept as well.
     */
    private void setFileDeleteFromFolder() {
        if (UserUtils.getInstance().getDirectory(mContext) != null && UserUtils.getInstance().getFileDirectory(mContext) != null) {
            String u = UserUtils.getInstance().getDirectory(mContext);
            File fdelete = new File(u);

            // delete() returns false both when the file is absent and when removal fails; in
            // either case the folder sweep below still runs.
            if (fdelete.delete()) {

                System.out.println("File deleted");
            } else {
                System.out.println("File /Users/sample/file.txt doesn't exist");
            }

            String path = UserUtils.getInstance().getFileDirectory(mContext);
            File file1 = new File(path);

            // isDirectory() is false for a path that does not exist, so a missing folder skips the
            // loop.
            if (file1.isDirectory()) {
                String[] children = file1.list();
                for (int i = 0; i < children.length; i++) {
                    new File(file1, children[i]).delete();
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the base context passes through
        // LocaleHelper.onAttach before any view or resource lookup.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.download_neww, menu);
        // Returning true makes the inflated menu show in the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Download and share follow one rule: a non-empty bill link starts the matching work on a
        // new thread named DOWNLOAD_THREAD, and an empty one opens the billing portal in a browser
        // instead. The check reads getBilllink(), while the work fetches getVouchersharelink().
        // Both branches return true to mark the item handled; any other id goes to the superclass.
        int id = item.getItemId();


        if (id == R.id.action_download) {

            if (!mBillsBean.getBilllink().isEmpty()) {
                // Each tap starts a new thread, even if a thread from an earlier tap is still
                // running.
                new Thread(this::downloadLink, DOWNLOAD_THREAD).start();

            } else {
                // An ACTION_VIEW intent with an http URI goes to a browser; this fallback runs on
                // the UI thread, unlike the one inside downloadLink.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://billing-portal.example"));
                startActivity(intent);
            }

            return true;
        } else if (id == R.id.action_share) {
            if (!mBillsBean.getBilllink().isEmpty()) {
                new Thread(this::downloadLinkForShare, DOWNLOAD_THREAD).start();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://billing-portal.example"));
                startActivity(intent);
            }


            return true;

        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Runs on the download thread. It builds the AGST folder path on external storage, records it
     * for cleanup, creates it if needed and downloads into it. Any IOException from the network,
     * the path check or the disk ends in a single error toast; an ActivityNotFoundException from
     * the viewer launch falls back to opening the billing portal.
     */
    private void downloadLink() {
        try {

            String url = mBillsBean.getVouchersharelink();

            strUrl = url;

            try {

                String GALLERY_DIRECTORY = Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY;

                File galleryDirectory = new File(GALLERY_DIRECTORY);
                // Stored before the download starts, so cleanup knows the folder even if the fetch
                // later fails.
                UserUtils.getInstance().setFileDirectory(mContext, GALLERY_DIRECTORY);

                // mkdirs returns false when the folder already exists, and the result is ignored;
                // a folder that cannot be created shows up later as an IOException when the file
                // is opened for writing.
                galleryDirectory.mkdirs();

                String SavePath = "/";

                // A child path of "/" resolves to the same folder, so this is the AGST directory
                // itself, and appending "/" below gives the trailing separator that
                // resolveSavePath relies on.
                File newfolder = new File(galleryDirectory, SavePath);

                // The download, the file write and the viewer launch all run here, on the
                // download thread.
                downloadFile(url, newfolder.getAbsolutePath() + "/");

            } catch (IOException e) {
                e.printStackTrace();
                // This catch runs on the download thread, so getString and the toast are posted to
                // the UI thread.
                runOnUiThread(() -> UIUtils.showToast(mContext, getString(R.string.ErrorMessage)));
            }

        } catch (ActivityNotFoundException anfe) {
            // ActivityNotFoundException is unchecked, so it passes through the inner IOException
            // catch and arrives here from startActivity inside downloadFile.
            anfe.printStackTrace();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://billing-portal.example"));
            startActivity(intent);
        }
    }

    /**
     * Follows the same steps as downloadLink but ends in downloadFileForShare, which hands the
     * file to a share chooser instead of a viewer; failures report through the same error toast or
     * portal fallback.
     */
    private void downloadLinkForShare() {
        try {

            String url = mBillsBean.getVouchersharelink();

            strUrl = url;

            try {

                String GALLERY_DIRECTORY = Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY;

                File galleryDirectory = new File(GALLERY_DIRECTORY);
                UserUtils.getInstance().setFileDirectory(mContext, GALLERY_DIRECTORY);

                galleryDirectory.mkdirs();

                String SavePath = "/";

                File newfolder = new File(galleryDirectory, SavePath);

                // saveDir carries the trailing "/" that resolveSavePath appends the file name to.
                downloadFileForShare(url, newfolder.getAbsolutePath() + "/");

            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> UIUtils.showToast(mContext, getString(R.string.ErrorMessage)));
            }

        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://billing-portal.example"));
            startActivity(intent);
        }
    }

    /**
     * Fetches fileURL into saveDir on the calling thread, the download thread, then opens the
     * result as a PDF. The MIME type is fixed to application/pdf whatever the server's
     * Content-Type says.
     */
    public void downloadFile(String fileURL, String saveDir)
            throws IOException {
        // HttpURLConnection follows redirects only within the same protocol by default, so an
        // http-to-https redirect ends as a 3xx code and not as HTTP_OK.
        URL url = new URL(fileURL);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        // getResponseCode() sends the request; on a connection failure it throws IOException,
        // which the caller turns into the error toast.
        int responseCode = httpConn.getResponseCode();

        // always check HTTP response code first
        String fileName = "";
        // Any code other than 200, including 206 or a 3xx, only logs and disconnects: no file is
        // written, no path is stored and no toast is shown.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            String disposition = httpConn.getHeaderField("Content-Disposition");
            String contentType = httpConn.getContentType();
            int contentLength = httpConn.getContentLength();

            if (disposition != null) {
                // extracts file name from header field
                int index = disposition.indexOf("filename=");
                // Worked example: for attachment; filename="bill.pdf" indexOf returns 12, and
                // index + 10 = 22 skips "filename=" and the opening quote, while length() - 1 = 30
                // drops the closing quote, giving bill.pdf. When "filename=" is missing or at
                // position 0, fileName stays "".
                if (index > 0) {
                    fileName = disposition.substring(index + 10,
                            disposition.length() - 1);
                }
            } else {
                // extracts file name from URL
                fileName = fileURL.substring(fileURL.lastIndexOf("/") + 1,
                        fileURL.length());
            }

            System.out.println(">>>1 = " + contentType);
            System.out.println(">>>1 = " + disposition);
            System.out.println(">>>1 = " + contentLength);
            System.out.println(">>>1 = " + fileName);

            // opens input stream from the HTTP connection
            InputStream inputStream = httpConn.getInputStream();
            // resolveSavePath strips any directories from the server-supplied name and throws
            // IOException when the result would not sit directly inside saveDir.
            String saveFilePath = resolveSavePath(saveDir, fileName);
            // Recorded before writing, so setFileDeleteFromFolder can later delete exactly this
            // file.
            UserUtils.getInstance().setDirectory(mContext, saveFilePath);

            // opens an output stream to save into file
            FileOutputStream outputStream = new FileOutputStream(saveFilePath);

            int bytesRead = -1;
            byte[] buffer = new byte[BUFFER_SIZE];
            // read returns -1 only at end of stream, and each pass writes exactly bytesRead bytes;
            // a final partial chunk of 1000 out of 4096 bytes is written as 1000.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            // Both streams are closed only after the whole body is copied, so the file is complete
            // before it is handed to a viewer.
            outputStream.close();
            inputStream.close();

            System.out.println("File downloaded");
            System.out.println("fileURL = " + fileURL);


            File file = new File(saveFilePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // setFlags replaces every flag set so far, so the read grant must be added after it
            // with addFlags, as below; reversing the two would drop the grant.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);


            // The viewer gets a content URI rather than a file path; the authority string must
            // match a FileProvider registered for the app and the file must lie under a path it
            // shares, or getUriForFile fails.
            Uri fileURI = FileProvider.getUriForFile(
                    mContext,
                    "com.ixrorex.customerapp.provider",
                    file);
            // The MIME type comes from this fixed string; contentType from the server is only
            // logged.
            intent.setDataAndType(fileURI, "application/pdf");

            // Grants the receiving viewer temporary read access to this content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Called on the download thread; if no app handles application/pdf, it throws
            // ActivityNotFoundException, which skips the toast and reaches downloadLink's portal
            // fallback.
            startActivity(intent);
            // The toast is posted to the UI thread and appears only after the viewer intent has
            // started without error.
            runOnUiThread(() -> Toast.makeText(getApplicationContext(), getString(R.string.downloadText), Toast.LENGTH_LONG).show());

        } else {
            System.out.println("No file to download. Server replied HTTP code: " + responseCode);
        }
        // Releases the connection after either the success path or the non-200 path.
        httpConn.disconnect();
    }

    /**
     * Uses the same fetch, name parsing, path check and copy as downloadFile and also runs on the
     * download thread; it differs only at the end, where the saved file goes to shareUrl instead
     * of a viewer.
     */
    public void downloadFileForShare(String fileURL, String saveDir)
            throws IOException {
        URL url = new URL(fileURL);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        int responseCode = httpConn.getResponseCode();

        // always check HTTP response code first
        String fileName = "";
        if (responseCode == HttpURLConnection.HTTP_OK) {
            String disposition = httpConn.getHeaderField("Content-Disposition");
            String contentType = httpConn.getContentType();
            int contentLength = httpConn.getContentLength();

            if (disposition != null) {
                // extracts file name from header field
                int index = disposition.indexOf("filename=");
                if (index > 0) {
                    fileName = disposition.substring(index + 10,
                            disposition.length() - 1);
                }
            } else {
                // extracts file name from URL
                fileName = fileURL.substring(fileURL.lastIndexOf("/") + 1,
                        fileURL.length());
            }

            System.out.println(">>>1 = " + contentType);
            System.out.println(">>>1 = " + disposition);
            System.out.println(">>>1 = " + contentLength);
            System.out.println(">>>1 = " + fileName);

            // opens input stream from the HTTP connection
            InputStream inputStream = httpConn.getInputStream();
            String saveFilePath = resolveSavePath(saveDir, fileName);
            // Recorded so the shared file is removed with the rest on the next cleanup.
            UserUtils.getInstance().setDirectory(mContext, saveFilePath);

            // opens an output stream to save into file
            FileOutputStream outputStream = new FileOutputStream(saveFilePath);

            int bytesRead = -1;
            byte[] buffer = new byte[BUFFER_SIZE];
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            outputStream.close();
            inputStream.close();

            System.out.println("File downloaded");
            System.out.println("fileURL = " + fileURL);

            try {

                File sdCard = new File(saveFilePath);
                // The share runs only when the file is present on disk; otherwise the method ends
                // with no chooser and no toast.
                if (sdCard.exists()) {

                    Uri uri = Uri.fromFile(sdCard);

                    shareUrl(sdCard);
                    // startActivity returns at once, so this toast shows when the chooser opens,
                    // not after the user picks a target.
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), getString(R.string.share), Toast.LENGTH_LONG).show());
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        } else {

            System.out.println("No file to download. Server replied HTTP code: " + responseCode);
        }
        httpConn.disconnect();
    }

    /**
     * Worked example with saveDir ending in AGST/: fileName ../../x.pdf gives the name x.pdf,
     * target is base/x.pdf, its parent equals base, and the method returns saveDir plus x.pdf.
     * fileName .. keeps .. as the name, target becomes the parent of AGST, its parent is not base,
     * and IOException is thrown. Both sides are canonical, so symbolic links and dot segments are
     * resolved before they are compared.
     */
    private static String resolveSavePath(String saveDir, String fileName) throws IOException {
        String name = new File(fileName).getName();
        File base = new File(saveDir).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        if (!base.equals(target.getParentFile())) {
            throw new IOException("Invalid file name: " + fileName);
        }
        // Returns saveDir plus the bare name, keeping saveDir's own spelling rather than the
        // canonical form; .../AGST/ and bill.pdf give .../AGST/bill.pdf.
        return saveDir + name;
    }

    /**
     * Offers the PDF to other apps through ACTION_SEND, with the content URI in EXTRA_STREAM and
     * an empty EXTRA_TEXT, inside a chooser titled "send". It is called on the download thread and
     * needs the same FileProvider authority and shared paths as the viewer launch in downloadFile.
     */
    public void shareUrl(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // setFlags comes before addFlags for the same reason as in downloadFile: the read grant
        // added later would otherwise be cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fileURI = FileProvider.getUriForFile(
                mContext,
                "com.ixrorex.customerapp.provider",
                file);
        intent.setType("application/pdf");

        String textMsg = "";

        intent.putExtra(Intent.EXTRA_TEXT, textMsg);
        intent.putExtra(Intent.EXTRA_STREAM, fileURI);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "send"));

    }

    /**
     * Fills the summary block below the bill. It first hides the invoice-count and ledger-balance
     * views, and nothing later in this method shows them again. Each of the five summary lines
     * (received, pending, payable, early discount, interest) then shows only when its bean exists
     * and its value is non-empty; unlike the slot rows, a title with no value keeps the line
     * hidden.
     */
    private void setValues(BillsBean mBillsBean) {

        tv_no_of_invoice.setVisibility(View.GONE);
        tv_no_of_invoice_ans.setVisibility(View.GONE);
        dot_no_of_invoice.setVisibility(View.GONE);
        dot_no_of_invoice_tal.setVisibility(View.GONE);
        tv_no_of_invoice_total.setVisibility(View.GONE);
        dot_leadger_bal.setVisibility(View.GONE);
        dot_no_of_invoice.setVisibility(View.GONE);
        tv_no_of_invoice.setVisibility(View.GONE);
        tv_no_of_invoice_total1.setVisibility(View.GONE);
        tv_leadger_bal.setVisibility(View.GONE);
        tv_leadger_bal_amount.setVisibility(View.GONE);


        if (mBillsBean.getVoucherdetailsdata().getmTotalreceiveBean() != null) {
            // TextUtils.isEmpty treats null and "" alike, so either value hides the dot, the title
            // and the amount together.
            if (!TextUtils.isEmpty(mBillsBean.getVoucherdetailsdata().getmTotalreceiveBean().getValue())) {
                // The title goes to tv_received_amount and the value to tv_no_of_invoice_amount1.
                tv_received_amount.setText(mBillsBean.getVoucherdetailsdata().getmTotalreceiveBean().getmTitle());
                dot_no_of_invoice_received.setVisibility(View.VISIBLE);
                tv_received_amount.setVisibility(View.VISIBLE);
                tv_no_of_invoice_amount1.setVisibility(View.VISIBLE);
                tv_no_of_invoice_amount1.setText(mBillsBean.getVoucherdetailsdata().getmTotalreceiveBean().getValue());

            } else {
                dot_no_of_invoice_received.setVisibility(View.GONE);
                tv_received_amount.setVisibility(View.GONE);
                tv_no_of_invoice_amount1.setVisibility(View.GONE);
            }
        } else {
            dot_no_of_invoice_received.setVisibility(View.GONE);
            tv_received_amount.setVisibility(View.GONE);
            tv_no_of_invoice_amount1.setVisibility(View.GONE);
        }

        // The pending line shows divider v1 with it, while v3_pending is hidden in every branch.
        if (mBillsBean.getVoucherdetailsdata().getmTotalPendingBean() != null) {
            if (!TextUtils.isEmpty(mBillsBean.getVoucherdetailsdata().getmTotalPendingBean().getValue())) {
                tv_total_pending.setText(mBillsBean.getVoucherdetailsdata().getmTotalPendingBean().getmTitle());
                dot_total_pending.setVisibility(View.VISIBLE);
                tv_total_pending.setVisibility(View.VISIBLE);
                tv_total_pending_amount.setVisibility(View.VISIBLE);
                v1.setVisibility(View.VISIBLE);
                v3_pending.setVisibility(View.GONE);
                tv_total_pending_amount.setText(mBillsBean.getVoucherdetailsdata().getmTotalPendingBean().getValue());
            } else {
                dot_total_pending.setVisibility(View.GONE);
                tv_total_pending.setVisibility(View.GONE);
                tv_total_pending_amount.setVisibility(View.GONE);
                v1.setVisibility(View.GONE);
                v3_pending.setVisibility(View.GONE);
            }
        } else {
            dot_total_pending.setVisibility(View.GONE);
            tv_total_pending.setVisibility(View.GONE);
            tv_total_pending_amount.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
            v3_pending.setVisibility(View.GONE);
        }
        // The payable line pairs with divider v2, and v3_payble is hidden in every branch, as
        // v3_pending is for the pending line.
        if (mBillsBean.getVoucherdetailsdata().getmTotalPaybleBean() != null) {
            if (!TextUtils.isEmpty(mBillsBean.getVoucherdetailsdata().getmTotalPaybleBean().getValue())) {
                tv_total_payble.setText(mBillsBean.getVoucherdetailsdata().getmTotalPaybleBean().getmTitle());
                dot_total_payble.setVisibility(View.VISIBLE);
                tv_total_payble.setVisibility(View.VISIBLE);
                tv_total_payble_amount.setVisibility(View.VISIBLE);
                v2.setVisibility(View.VISIBLE);
                v3_payble.setVisibility(View.GONE);
                tv_total_payble_amount.setText(mBillsBean.getVoucherdetailsdata().getmTotalPaybleBean().getValue());
            } else {
                dot_total_payble.setVisibility(View.GONE);
                tv_total_payble.setVisibility(View.GONE);
                v3_payble.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                tv_total_payble_amount.setVisibility(View.GONE);
            }
        } else {
            dot_total_payble.setVisibility(View.GONE);
            v3_payble.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
            tv_total_payble.setVisibility(View.GONE);
            tv_total_payble_amount.setVisibility(View.GONE);
        }

        // Early discount and interest toggle no divider of their own; only the dot, the title and
        // the amount change.
        if (mBillsBean.getVoucherdetailsdata().getmTotalearlyDiscBean() != null) {
            if (!TextUtils.isEmpty(mBillsBean.getVoucherdetailsdata().getmTotalearlyDiscBean().getValue())) {
                tv_early_disc.setText(mBillsBean.getVoucherdetailsdata().getmTotalearlyDiscBean().getmTitle());
                dot_early_disc.setVisibility(View.VISIBLE);
                tv_early_disc.setVisibility(View.VISIBLE);
                tv_early_disc_amount.setVisibility(View.VISIBLE);

                tv_early_disc_amount.setText(mBillsBean.getVoucherdetailsdata().getmTotalearlyDiscBean().getValue());
            } else {
                dot_early_disc.setVisibility(View.GONE);
                tv_early_disc.setVisibility(View.GONE);
                tv_early_disc_amount.setVisibility(View.GONE);
            }
        } else {
            dot_early_disc.setVisibility(View.GONE);
            tv_early_disc.setVisibility(View.GONE);
            tv_early_disc_amount.setVisibility(View.GONE);
        }

        if (mBillsBean.getVoucherdetailsdata().getmTotalInsetChargetBean() != null) {
            if (!TextUtils.isEmpty(mBillsBean.getVoucherdetailsdata().getmTotalInsetChargetBean().getValue())) {
                tv_intrest.setText(mBillsBean.getVoucherdetailsdata().getmTotalInsetChargetBean().getmTitle());
                dot_intrest_amount.setVisibility(View.VISIBLE);
                tv_intrest.setVisibility(View.VISIBLE);
                tv_intrest_amount.setVisibility(View.VISIBLE);

                tv_intrest_amount.setText(mBillsBean.getVoucherdetailsdata().getmTotalInsetChargetBean().getValue());
            } else {
                dot_intrest_amount.setVisibility(View.GONE);
                tv_intrest.setVisibility(View.GONE);
                tv_intrest_amount.setVisibility(View.GONE);
            }
        } else {
            dot_intrest_amount.setVisibility(View.GONE);
            tv_intrest.setVisibility(View.GONE);
            tv_intrest_amount.setVisibility(View.GONE);
        }


    }


}
