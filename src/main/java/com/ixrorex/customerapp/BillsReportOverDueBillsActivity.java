/*
 * Shows a customer's overdue bills. It posts the getcustomeroverduebills server function to the
 * endpoint from the launching intent, then fills a summary panel of totals and a paged
 * RecyclerView of bills, and opens a bill's detail screen when the adapter reports an expand.
 * Three request paths share the same parsing and base parameters: a plain load (start, refresh and
 * clear), a filtered search built from a dialog with an invoice number and a date range, and a
 * load-more that fetches the next page. The int field limit is the paging cursor they share. Each
 * request sends it, each success replaces it with the limit the server returned, and refresh,
 * clear or search reset it to 0. mItemList backs the adapter and, while a page is loading, ends
 * with a null placeholder row.
 */
package com.ixrorex.customerapp;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorex.customerapp.Adapter.BillsReportDueAdapter;
import com.ixrorex.customerapp.Bean.BillResponse;
import com.ixrorex.customerapp.Bean.BillsBean;
import com.ixrorex.customerapp.Interface.IClickExpand;
import com.ixrorex.customerapp.Utility.AppController;
import com.ixrorex.customerapp.Utility.LocaleHelper;
import com.ixrorex.customerapp.Utility.UIUtils;
import com.ixrorex.customerapp.Utility.UserUtils;
import com.ixrorex.customerapp.Utility.Utils;
import com.ixrorex.customerapp.Utility.WrapContentLinearLayoutManager;
import com.ixrorex.customerapp.custom.CustomBoldTextView;
import com.ixrorex.customerapp.custom.CustomEditText;
import com.ixrorex.customerapp.custom.CustomRegularTextView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Passed to the adapter as its IClickExpand listener; iClickedExpand opens the detail screen for
 * the bean it receives.
 */
public class BillsReportOverDueBillsActivity extends AppCompatActivity implements IClickExpand {

    /**
     * The filter dialog built by setSearch. Each open replaces it with a new one, and onStop and
     * onDestroy dismiss it and drop the reference.
     */
    private Dialog dialog;
    /**
     * Non-cancelable spinner shown by the plain and search requests. Every response and error path
     * of those two requests dismisses it, and the load-more response listener dismisses it as
     * well.
     */
    private ProgressDialog progress_spinner;
    /**
     * Tapping this field opens the filter dialog. Its text is set only by code here: to the filter
     * label built in setSearch, or to empty on refresh or clear.
     */
    private CustomEditText mEditSearch;
    /**
     * Starts as the activity and is replaced in onCreate by the context that
     * LocaleHelper.setLocale returns; iClickedExpand builds its Intent from it.
     */
    private Context mContext;
    private String mStrProfileName;
    private RecyclerView mRecyclerView;
    BillsReportDueAdapter mAdapter;
    View myView;
    /**
     * Paging cursor, sent as the limit parameter. It is 0 for a first page and afterwards holds
     * the limit from the last successful response. setItems and setloadmore store it; refresh,
     * clear and search reset it to 0.
     */
    private int limit = 0;
    /**
     * mItemList is the list the adapter shows. Its last element is null while a next page is being
     * fetched.
     */
    private ArrayList<BillsBean> mItemList, mSearchList;
    WrapContentLinearLayoutManager layoutManager;
    private Resources resources;
    private String languageCode;
    private ImageView img_clear;
    private CustomRegularTextView tv_no_of_invoice, tv_no_of_invoice_total, tv_received_amount, dot_no_of_invoice,
            dot_no_of_invoice_tal, dot_no_of_invoice_received, tv_no_of_invoice_ans, tv_no_of_invoice_total1,
            tv_no_of_invoice_amount1, tv_no_of_invoice_ansdot_tv_no_of_invoice_received, tv_leadger_bal, dot_leadger_bal,
            tv_leadger_bal_amount, tv_early_disc, dot_early_disc, tv_early_disc_amount,
            tv_intrest, dot_intrest_amount, tv_intrest_amount;
    private CustomBoldTextView tv_total_payble, tv_total_payble_amount, tv_total_pending,
            dot_total_pending, dot_total_payble, tv_total_pending_amount;
    private View v1, v2, v3, v3_pending, v3_payble, ll_view1;
    /**
     * Endpoint URL from the launching intent's dynamic_api_link extra. All three request paths
     * post to it.
     */
    private String dynamic_api_link;
    private String mStrCompanyName;
    /**
     * Filter values sent as fromdate, todate and vouchernum by the search and load-more requests;
     * an empty string means no filter. The date pickers and the dialog's confirm button set them.
     * Refresh, clear and the OK button of the failure dialogs set them back to empty.
     */
    private String mStrStartDate = "";
    private String mStrEndDate = "";
    private String mStrInvoice = "";
    /**
     * Sent as actionfrom by the search request. The plain request sends an empty actionfrom, and
     * load-more sends showmore.
     */
    private String mStrSearch = "search";
    private Calendar c;
    /**
     * Date picker defaults, taken once in onCreate from the current day. mMonth is Calendar's
     * zero-based month, which is what DatePickerDialog expects. Every picker therefore opens on
     * the day the activity was created, not on a date picked earlier.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    DatePickerDialog dpd;
    /**
     * The refresh action and the clear icon reset and reload only while this is true; it starts
     * true.
     */
    private Boolean mFirstTime = true;
    /**
     * Pieces of the label shown in the search field, each either empty or ending in "; ".
     * mStrComman holds their concatenation.
     */
    String mStrEDate;
    String mStrSDate;
    String mStrInvoic;
    String mStrComman;

    /**
     * Sets up the locale, toolbar, views and adapter, wires the clear icon and the search field,
     * and sends the first unfiltered page request. The intent extras are read before the header
     * texts are set from them, so a missing extra leaves its header text null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_outstanding);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        changeStatusBarColor();

        Toolbar mToolbar = findViewById(R.id.toolbar_setting);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        mContext = BillsReportOverDueBillsActivity.this;
        // Uses the stored language code, or en when none is stored, and applies it through
        // LocaleHelper.setLocale. The title is read from resources only after that call.
        if (UserUtils.getInstance().getSelecteduserlanguae(BillsReportOverDueBillsActivity.this) != null) {
            languageCode = UserUtils.getInstance().getSelecteduserlanguae(BillsReportOverDueBillsActivity.this);

        } else {
            languageCode = "en";
        }
        mContext = LocaleHelper.setLocale(BillsReportOverDueBillsActivity.this, languageCode);
        resources = getResources();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(resources.getString(R.string.hh2));
        }
        // The toolbar's up arrow finishes the activity through this listener.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Company name, profile name and the API endpoint come from the launching intent. If an
        // extra is missing, its field stays null.
        if (getIntent() != null) {
            mStrCompanyName = getIntent().getStringExtra("company_name");
            mStrProfileName = getIntent().getStringExtra("profile_name");
            dynamic_api_link = getIntent().getStringExtra("dynamic_api_link");
        }
        c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mRecyclerView = findViewById(R.id.recyclerView);
        mItemList = new ArrayList<>();
        mSearchList = new ArrayList<>();
        myView = findViewById(R.id.rl_bottam);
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
        v3_pending = findViewById(R.id.v3_pending);
        v3_payble = findViewById(R.id.v3_payble);
        ll_view1 = findViewById(R.id.ll_view1);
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
        tv_intrest = findViewById(R.id.tv_intrest);
        dot_intrest_amount = findViewById(R.id.dot_intrest_amount);
        tv_intrest_amount = findViewById(R.id.tv_intrest_amount);
        // Built once and reused by the plain and search requests. setCancelable(false) stops the
        // back key from dismissing it, so only the request callbacks close it.
        progress_spinner = new ProgressDialog(BillsReportOverDueBillsActivity.this);
        progress_spinner.setMessage(getResources().getString(R.string.loadingText));
        progress_spinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress_spinner.setCancelable(false);
        CustomRegularTextView tv_welcomeName = findViewById(R.id.tv_welcomeNew);
        CustomRegularTextView tv_balance = findViewById(R.id.tv_balance);
        tv_balance.setText(mStrProfileName);
        tv_welcomeName.setText(mStrCompanyName);

        mRecyclerView.setNestedScrollingEnabled(false);
        // A vertical, non-reversed list. The refresh and clear handlers later cast whatever layout
        // manager is set to LinearLayoutManager to scroll back to the top.
        layoutManager = new WrapContentLinearLayoutManager(BillsReportOverDueBillsActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter holds a reference to mItemList. The list is therefore changed in place
        // (clear, addAll, add, remove) and never reassigned.
        mAdapter = new BillsReportDueAdapter(BillsReportOverDueBillsActivity.this, mItemList, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mEditSearch = findViewById(R.id.et_search);
        img_clear = findViewById(R.id.img_clear);
        mEditSearch.setHint(getString(R.string.searchText));
        // Clearing the filter repeats the refresh menu action. Filters and label pieces are
        // blanked, paging is switched back on, the list is hidden and emptied, the cursor goes
        // back to 0 and an unfiltered first page is requested. The request is asynchronous, so the
        // scroll and text reset below run before its response arrives.
        img_clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                UIUtils.hideKeyBoard(BillsReportOverDueBillsActivity.this);
                if (mFirstTime) {
                    mStrSDate = "";
                    mStrEDate = "";
                    mStrInvoic = "";
                    mStrStartDate = "";
                    mStrEndDate = "";
                    mStrInvoice = "";
                    // Switches paging back on after an earlier empty page or failure turned it
                    // off.
                    mAdapter.setMoreDataAvailable(true);
                    mRecyclerView.setVisibility(View.GONE);
                    mItemList.clear();
                    limit = 0;
                    startHttpRequestForItems(limit);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(0, 0);
                    mEditSearch.setText("");
                }
            }
        });
        // A tap on the search field opens the filter dialog from setSearch.
        mEditSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearch();
            }
        });
        // First page, unfiltered, with the cursor at 0.
        startHttpRequestForItems(limit);
    }

    /**
     * Builds a new full-screen filter dialog on each call. The start and end date each respond to
     * two views, the row and the text view inside it. Every pick writes straight into
     * mStrStartDate or mStrEndDate, so a picked date stays set even if the dialog closes without
     * confirming. Confirming reads the invoice number, builds the label, clears the list and sends
     * a filtered first-page request.
     */
    public void setSearch() {
        dialog = new Dialog(BillsReportOverDueBillsActivity.this, R.style.FullScreenDialog);
        dialog.setContentView(R.layout.custom_edit_search_dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        LinearLayout ll_end_date = dialog.findViewById(R.id.ll_enddate);
        LinearLayout ll_startDate = dialog.findViewById(R.id.ll_startDate);
        CustomEditText et_search = dialog.findViewById(R.id.et_search);
        CustomRegularTextView tv_language = dialog.findViewById(R.id.tv_language);
        // Labels the dialog's text input as the invoice field; its text becomes vouchernum.
        tv_language.setText(getString(R.string.InvoiceText));
        CustomRegularTextView et_search_end_date = dialog.findViewById(R.id.et_search_end_date);
        CustomRegularTextView et_search_start_date = dialog.findViewById(R.id.et_search_start_date);
        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        Button close_button = dialog.findViewById(R.id.close_button);
        // Close only dismisses the dialog. Dates already picked stay in the fields, and the next
        // search or load-more sends them.
        close_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll_startDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dpd = new DatePickerDialog(BillsReportOverDueBillsActivity.this,
                        new DatePickerDialog.OnDateSetListener() {


                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Built as day-month-year without zero padding. DatePicker months
                                // are zero-based, so dayOfMonth 7 with monthOfYear 10 gives
                                // "7-11-" followed by the year.
                                mStrStartDate = dayOfMonth + "-"
                                        + (monthOfYear + 1) + "-" + year;
                                et_search_start_date.setText(mStrStartDate);
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        // Tapping the end-date text does the same as tapping the end-date row below; both set
        // mStrEndDate and show it in this text view.
        et_search_end_date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dpd = new DatePickerDialog(BillsReportOverDueBillsActivity.this,
                        new DatePickerDialog.OnDateSetListener() {


                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                mStrEndDate = dayOfMonth + "-"
                                        + (monthOfYear + 1) + "-" + year;
                                et_search_end_date.setText(mStrEndDate);
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The invoice text is taken as typed, without trimming, so a single space counts
                // as a filter and is sent as vouchernum.
                mStrInvoice = et_search.getText().toString();
                mAdapter.setMoreDataAvailable(true);
                if (!mStrInvoice.isEmpty()) {
                    // Example: invoice A12 with no dates gives the label "Invoice No.:A12; ". A
                    // start date adds "F. dt.:" followed by that date and "; ".
                    mStrInvoic = "Invoice No.:" + mStrInvoice + "; ";
                } else {
                    mStrInvoic = "";
                }
                if (!(mStrStartDate == null) && !mStrStartDate.isEmpty()) {
                    mStrSDate = "F. dt.:" + mStrStartDate + "; ";
                } else {
                    mStrSDate = "";
                }
                if (!(mStrEndDate == null) && !mStrEndDate.isEmpty()) {
                    mStrEDate = "T. dt." + mStrEndDate + "; ";
                } else {
                    mStrEDate = "";
                }
                // The pieces join in invoice, start, end order. With no filters the label is
                // empty, and the request still goes out with empty filter parameters.
                mStrComman = mStrInvoic + mStrSDate + mStrEDate;

                // The list is emptied and the cursor reset before the search request, so the
                // results replace the current pages instead of extending them. The list stays
                // hidden until setItems shows it again.
                mItemList.clear();
                mRecyclerView.setVisibility(View.GONE);
                // The search field displays the label of the filters now in force.
                mEditSearch.setText(mStrComman);
                limit = 0;
                // limit was just set to 0, so this asks for the first filtered page. The dialog is
                // dismissed right after the request is queued.
                startHttpRequestForItemsForSearch(limit);
                dialog.dismiss();
            }
        });
        // Tapping the end-date row does the same as tapping the end-date text above; both set
        // mStrEndDate.
        ll_end_date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dpd = new DatePickerDialog(BillsReportOverDueBillsActivity.this,
                        new DatePickerDialog.OnDateSetListener() {


                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                mStrEndDate = dayOfMonth + "-"
                                        + (monthOfYear + 1) + "-" + year;
                                et_search_end_date.setText(mStrEndDate);
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        // Tapping the start-date text does the same as tapping the start-date row above; both set
        // mStrStartDate.
        et_search_start_date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dpd = new DatePickerDialog(BillsReportOverDueBillsActivity.this,
                        new DatePickerDialog.OnDateSetListener() {


                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                mStrStartDate = dayOfMonth + "-"
                                        + (monthOfYear + 1) + "-" + year;
                                et_search_start_date.setText(mStrStartDate);
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        dialog.show();
    }

    /**
     * Only the refresh item is handled here. It takes the same steps as the clear icon: clear
     * filters, restart paging at cursor 0 and reload the unfiltered first page. Any other item
     * falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            if (mFirstTime) {
                mStrSDate = "";
                mStrEDate = "";
                mStrInvoic = "";
                mStrStartDate = "";
                mStrEndDate = "";
                mStrInvoice = "";
                mAdapter.setMoreDataAvailable(true);
                mRecyclerView.setVisibility(View.GONE);
                // Without this clear, setItems would append the reloaded first page after the old
                // rows.
                mItemList.clear();
                limit = 0;
                startHttpRequestForItems(limit);
                // Scrolls back to the top so the reloaded page starts at its first row.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
                mEditSearch.setText("");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates download_new, which must contain action_refresh for the refresh branch to be
        // reachable.
        getMenuInflater().inflate(R.menu.download_new, menu);
        return true;
    }

    /**
     * Requests one page of overdue bills with no filters. Offline, it shows a toast and sends
     * nothing. A successful answer fills the summary panel through setValues and appends the page
     * through setItems. A refused or empty answer may show the server's message. A parse failure,
     * or any Volley error other than NoConnectionError, shows the generic error message.
     */
    private void startHttpRequestForItems(final int limit) {
        if (Utils.isConnectingToInternet(BillsReportOverDueBillsActivity.this)) {
            progress_spinner.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, dynamic_api_link, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        // The response must be a JSON object. A non-JSON body or a top-level array
                        // throws, and the catch below shows the generic error.
                        JsonElement mJson = new JsonParser().parse(response);
                        BillResponse billResponse = gson.fromJson(mJson.getAsJsonObject(), BillResponse.class);

                        // Success needs every one of these: a parsed response, the exact status
                        // string Success, a positive next cursor, and a non-null, non-empty result
                        // list. For example, a Success response with limit 20 and no results falls
                        // to the else branch.
                        if (billResponse != null && billResponse.getStatus().equals("Success") && billResponse.getLimit() > 0 &&
                                billResponse.getResult() != null && billResponse.getResult().size() > 0) {
                            if (progress_spinner != null) {
                                progress_spinner.dismiss();
                            }
                            setValues(billResponse);
                            // The cursor from getLimit() becomes the next load-more cursor.
                            // setItems does not read the third argument.
                            setItems(billResponse.getResult(), billResponse.getLimit(), billResponse.getTotalbill());
                        } else {
                            // A message dialog appears only when the server reports a non-zero
                            // total bill count and a non-empty message; otherwise only the spinner
                            // closes. Pressing OK blanks the filter fields and the label pieces.
                            if (billResponse.getTotalbill() != 0 && !billResponse.getmMesage().isEmpty()) {
                                new AlertDialog.Builder(BillsReportOverDueBillsActivity.this, R.style.MyAlertDialogStyle)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage(billResponse.getmMesage())
                                        .setCancelable(false)
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                mStrSDate = "";
                                                mStrEDate = "";
                                                mStrInvoic = "";
                                                mStrComman = "";
                                                mStrStartDate = "";
                                                mStrEndDate = "";
                                                mStrInvoice = "";
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }
                            if (progress_spinner != null) {
                                progress_spinner.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        if (progress_spinner != null) {
                            progress_spinner.dismiss();
                        }
                        // Hides the list whether or not it holds rows. A later refresh or clear
                        // shows it again through a successful load.
                        mRecyclerView.setVisibility(View.GONE);
                        new AlertDialog.Builder(BillsReportOverDueBillsActivity.this, R.style.MyAlertDialogStyle)
                                .setTitle(getString(R.string.app_name))
                                .setMessage(getResources().getString(R.string.ErrorMsg))
                                .setCancelable(false)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mStrSDate = "";
                                        mStrEDate = "";
                                        mStrInvoic = "";
                                        mStrComman = "";
                                        mStrStartDate = "";
                                        mStrEndDate = "";
                                        mStrInvoice = "";
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progress_spinner != null) {
                        progress_spinner.dismiss();
                    }
                    // A NoConnectionError only closes the spinner, with no dialog. Any other
                    // Volley error shows the generic message, and its OK leaves the filters as
                    // they are.
                    if (error instanceof NoConnectionError) {
                    } else {
                        new AlertDialog.Builder(BillsReportOverDueBillsActivity.this, R.style.MyAlertDialogStyle)
                                .setTitle(getString(R.string.app_name))
                                .setMessage(getString(R.string.ErrorMsg))
                                .setCancelable(false)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
            }) {
                // Volley calls this when it builds the request body. Here limit is the method
                // parameter, which shadows the field, so the cursor sent is the value passed in
                // when the request was created.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("serverfunction", "getcustomeroverduebills");
                    params.put("mobile", UserUtils.getInstance().getMobileNumber(BillsReportOverDueBillsActivity.this));
                    params.put("registeredotp", UserUtils.getInstance().getOTP(BillsReportOverDueBillsActivity.this));
                    params.put("connectid", UserUtils.getInstance().getConnectId(BillsReportOverDueBillsActivity.this));
                    params.put("connectidkey", UserUtils.getInstance().getConnectIdKey(BillsReportOverDueBillsActivity.this));
                    // Sent as decimal text; 0 asks for the first page.
                    params.put("limit", "" + limit);
                    params.put("actionfrom", "");
                    params.put("appcode", "");
                    // Same language rule as onCreate: the stored code, or en when none is stored.
                    if (UserUtils.getInstance().getSelecteduserlanguae(BillsReportOverDueBillsActivity.this) != null) {
                        params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(BillsReportOverDueBillsActivity.this));
                    } else {
                        params.put("lang", "en");
                    }
                    return params;
                }
            };
            // No caching, so each refresh goes to the network. The retry policy allows a single
            // attempt with a 60,000 ms timeout: 0 retries and a backoff multiplier of 1.0.
            stringRequest.setShouldCache(false);
            stringRequest.setTag("");
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
            // Queued on the shared queue held by AppController. The callbacks above run once the
            // response or error arrives.
            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {
            // Offline, only a toast is shown, and the list and cursor stay as they were. After a
            // refresh or clear the list therefore stays hidden and empty.
            UIUtils.showToast(BillsReportOverDueBillsActivity.this, resources.getString(R.string.InternetErrorMsg));
        }
    }

    /**
     * Fills the summary panel from seven title/value beans in the response, from
     * getmTotalInvoiceBean through getmTotalInsetChargetBean. A row shows its bean's title and
     * value only when the bean exists and its value is non-empty. Otherwise the row's dot, title
     * and value views are hidden. The pending and payable rows also toggle the separators v1 and
     * v2, while v3_pending and v3_payble are hidden in every case.
     */
    private void setValues(BillResponse billResponse) {
        // Only the plain request calls setValues, so after a search the panel keeps the totals
        // from the last plain load.
        ll_view1.setVisibility(View.VISIBLE);
        if (billResponse.getmTotalInvoiceBean() != null) {
            // TextUtils.isEmpty treats null and "" alike, so a bean with a missing value hides its
            // row just as a missing bean does. The title is not checked.
            if (!TextUtils.isEmpty(billResponse.getmTotalInvoiceBean().getValue())) {
                tv_no_of_invoice.setText(billResponse.getmTotalInvoiceBean().getmTitle());
                dot_no_of_invoice.setVisibility(View.VISIBLE);
                tv_no_of_invoice.setVisibility(View.VISIBLE);
                tv_no_of_invoice_ans.setVisibility(View.VISIBLE);
                tv_no_of_invoice_ans.setText(billResponse.getmTotalInvoiceBean().getValue());

            } else {
                dot_no_of_invoice.setVisibility(View.GONE);
                tv_no_of_invoice.setVisibility(View.GONE);
                tv_no_of_invoice_ans.setVisibility(View.GONE);
            }
        } else {
            dot_no_of_invoice.setVisibility(View.GONE);
            tv_no_of_invoice.setVisibility(View.GONE);
            tv_no_of_invoice_ans.setVisibility(View.GONE);
        }
        if (billResponse.getmTotalInvoiceAmountBean() != null) {
            if (!TextUtils.isEmpty(billResponse.getmTotalInvoiceAmountBean().getValue())) {
                tv_no_of_invoice_total.setText(billResponse.getmTotalInvoiceAmountBean().getmTitle());
                dot_no_of_invoice_tal.setVisibility(View.VISIBLE);
                tv_no_of_invoice_total.setVisibility(View.VISIBLE);
                tv_no_of_invoice_total1.setVisibility(View.VISIBLE);
                tv_no_of_invoice_total1.setText(billResponse.getmTotalInvoiceAmountBean().getValue());
            } else {
                dot_no_of_invoice_tal.setVisibility(View.GONE);
                tv_no_of_invoice_total.setVisibility(View.GONE);
                tv_no_of_invoice_total1.setVisibility(View.GONE);
            }
        } else {
            dot_no_of_invoice_tal.setVisibility(View.GONE);
            tv_no_of_invoice_total.setVisibility(View.GONE);
            tv_no_of_invoice_total1.setVisibility(View.GONE);
        }
        if (billResponse.getmTotalreceiveBean() != null) {
            if (!TextUtils.isEmpty(billResponse.getmTotalreceiveBean().getValue())) {
                tv_received_amount.setText(billResponse.getmTotalreceiveBean().getmTitle());
                dot_no_of_invoice_received.setVisibility(View.VISIBLE);
                tv_received_amount.setVisibility(View.VISIBLE);
                tv_no_of_invoice_amount1.setVisibility(View.VISIBLE);
                tv_no_of_invoice_amount1.setText(billResponse.getmTotalreceiveBean().getValue());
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
        if (billResponse.getmTotalPendingBean() != null) {
            if (!TextUtils.isEmpty(billResponse.getmTotalPendingBean().getValue())) {
                tv_total_pending.setText(billResponse.getmTotalPendingBean().getmTitle());
                dot_total_pending.setVisibility(View.VISIBLE);
                tv_total_pending.setVisibility(View.VISIBLE);
                tv_total_pending_amount.setVisibility(View.VISIBLE);
                v1.setVisibility(View.VISIBLE);
                // Both branches hide the v3 separators, so only v1 and v2 depend on the data.
                v3_pending.setVisibility(View.GONE);
                tv_total_pending_amount.setText(billResponse.getmTotalPendingBean().getValue());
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
        if (billResponse.getmTotalPaybleBean() != null) {
            if (!TextUtils.isEmpty(billResponse.getmTotalPaybleBean().getValue())) {
                tv_total_payble.setText(billResponse.getmTotalPaybleBean().getmTitle());
                dot_total_payble.setVisibility(View.VISIBLE);
                tv_total_payble.setVisibility(View.VISIBLE);
                v2.setVisibility(View.VISIBLE);
                v3_payble.setVisibility(View.GONE);
                tv_total_payble_amount.setVisibility(View.VISIBLE);
                tv_total_payble_amount.setText(billResponse.getmTotalPaybleBean().getValue());
            } else {
                dot_total_payble.setVisibility(View.GONE);
                tv_total_payble.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                v3_payble.setVisibility(View.GONE);
                tv_total_payble_amount.setVisibility(View.GONE);
            }
        } else {
            dot_total_payble.setVisibility(View.GONE);
            tv_total_payble.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
            v3_payble.setVisibility(View.GONE);
            tv_total_payble_amount.setVisibility(View.GONE);
        }

        if (billResponse.getmTotalearlyDiscBean() != null) {
            if (!TextUtils.isEmpty(billResponse.getmTotalearlyDiscBean().getValue())) {
                tv_early_disc.setText(billResponse.getmTotalearlyDiscBean().getmTitle());
                dot_early_disc.setVisibility(View.VISIBLE);
                tv_early_disc.setVisibility(View.VISIBLE);
                tv_early_disc_amount.setVisibility(View.VISIBLE);
                tv_early_disc_amount.setText(billResponse.getmTotalearlyDiscBean().getValue());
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
        if (billResponse.getmTotalInsetChargetBean() != null) {
            if (!TextUtils.isEmpty(billResponse.getmTotalInsetChargetBean().getValue())) {
                tv_intrest.setText(billResponse.getmTotalInsetChargetBean().getmTitle());
                dot_intrest_amount.setVisibility(View.VISIBLE);
                tv_intrest.setVisibility(View.VISIBLE);
                tv_intrest_amount.setVisibility(View.VISIBLE);
                tv_intrest_amount.setText(billResponse.getmTotalInsetChargetBean().getValue());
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

    /**
     * Requests a filtered page, adding the current dates, the invoice number and actionfrom search
     * to the plain parameters. On success it only appends rows through setItems; the summary panel
     * is not refreshed. Any path that does not reach setItems leaves the list that setSearch hid
     * still hidden. Pressing OK on any failure dialog here clears the filter fields and label
     * pieces, while the search field text keeps showing the old label.
     */
    private void startHttpRequestForItemsForSearch(final int limit) {
        if (Utils.isConnectingToInternet(BillsReportOverDueBillsActivity.this)) {
            progress_spinner.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, dynamic_api_link, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.create();
                        JsonElement mJson = new JsonParser().parse(response);
                        BillResponse billResponse = gson.fromJson(mJson.getAsJsonObject(), BillResponse.class);

                        if (billResponse != null && billResponse.getStatus().equals("Success") && billResponse.getLimit() > 0 &&
                                billResponse.getResult() != null && billResponse.getResult().size() > 0) {
                            if (billResponse.getResult().size() > 0) {
                                if (progress_spinner != null) {
                                    progress_spinner.dismiss();
                                }
                                // The returned limit is passed both as the cursor and as the third
                                // argument. The next load-more sends that cursor together with the
                                // same filters.
                                setItems(billResponse.getResult(), billResponse.getLimit(), billResponse.getLimit());
                            } else {
                                if (progress_spinner != null) {
                                    progress_spinner.dismiss();
                                }
                                if (!billResponse.getmMesage().isEmpty()) {
                                    new AlertDialog.Builder(BillsReportOverDueBillsActivity.this, R.style.MyAlertDialogStyle)
                                            .setTitle(getString(R.string.app_name))
                                            .setMessage(billResponse.getmMesage())
                                            .setCancelable(false)
                                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    mStrSDate = "";
                                                    mStrEDate = "";
                                                    mStrInvoic = "";
                                                    mStrComman = "";
                                                    mStrStartDate = "";
                                                    mStrEndDate = "";
                                                    mStrInvoice = "";
                                                    dialog.dismiss();
                                                }
                                            }).show();
                                }
                            }
                        } else {
                            if (progress_spinner != null) {
                                progress_spinner.dismiss();
                            }
                            // Unlike the plain request, this needs only a non-empty message; the
                            // total bill count is not checked.
                            if (billResponse != null && !billResponse.getmMesage().isEmpty())
                                new AlertDialog.Builder(BillsReportOverDueBillsActivity.this, R.style.MyAlertDialogStyle)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage(billResponse.getmMesage())
                                        .setCancelable(false)
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                mStrSDate = "";
                                                mStrEDate = "";
                                                mStrInvoic = "";
                                                mStrComman = "";
                                                mStrStartDate = "";
                                                mStrEndDate = "";
                                                mStrInvoice = "";
                                                dialog.dismiss();
                                            }
                                        }).show();
                        }
                    } catch (Exception e) {
                        if (progress_spinner != null) {
                            progress_spinner.dismiss();
                        }

                        mRecyclerView.setVisibility(View.GONE);
                        new AlertDialog.Builder(BillsReportOverDueBillsActivity.this, R.style.MyAlertDialogStyle)
                                .setTitle(getString(R.string.app_name))
                                .setMessage(getResources().getString(R.string.ErrorMsg))
                                .setCancelable(false)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mStrSDate = "";
                                        mStrEDate = "";
                                        mStrInvoic = "";
                                        mStrComman = "";
                                        mStrStartDate = "";
                                        mStrEndDate = "";
                                        mStrInvoice = "";
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progress_spinner != null) {
                        progress_spinner.dismiss();
                    }
                    if (error instanceof NoConnectionError) {
                    } else {
                        new AlertDialog.Builder(BillsReportOverDueBillsActivity.this, R.style.MyAlertDialogStyle)
                                .setTitle(getString(R.string.app_name))
                                .setMessage(getString(R.string.ErrorMsg))
                                .setCancelable(false)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mStrSDate = "";
                                        mStrEDate = "";
                                        mStrInvoic = "";
                                        mStrComman = "";
                                        mStrStartDate = "";
                                        mStrEndDate = "";
                                        mStrInvoice = "";
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("serverfunction", "getcustomeroverduebills");
                    params.put("mobile", UserUtils.getInstance().getMobileNumber(BillsReportOverDueBillsActivity.this));
                    params.put("registeredotp", UserUtils.getInstance().getOTP(BillsReportOverDueBillsActivity.this));
                    params.put("connectid", UserUtils.getInstance().getConnectId(BillsReportOverDueBillsActivity.this));
                    params.put("connectidkey", UserUtils.getInstance().getConnectIdKey(BillsReportOverDueBillsActivity.this));
                    params.put("limit", "" + limit);
                    // An unset filter is sent as an empty string, not left out.
                    params.put("fromdate", "" + mStrStartDate);
                    params.put("todate", "" + mStrEndDate);
                    params.put("vouchernum", "" + mStrInvoice);
                    params.put("actionfrom", "" + mStrSearch);
                    params.put("appcode", "");
                    if (UserUtils.getInstance().getSelecteduserlanguae(BillsReportOverDueBillsActivity.this) != null) {
                        params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(BillsReportOverDueBillsActivity.this));
                    } else {
                        params.put("lang", "en");
                    }
                    return params;
                }
            };
            stringRequest.setShouldCache(false);
            stringRequest.setTag("");
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 0, 1.0f));
            AppController.getInstance().addToRequestQueue(stringRequest);

        } else {
            UIUtils.showToast(BillsReportOverDueBillsActivity.this, resources.getString(R.string.InternetErrorMsg));
        }
    }

    /**
     * Shows the list, stores the next cursor, appends the page and then registers the load-more
     * callback. The callback posts loadMore to the RecyclerView, which defers it to a later pass
     * of the main thread, outside whatever adapter callback raised onLoadMore. loadMore reads the
     * field limit when it runs, so it uses the cursor stored by the latest setItems or
     * setloadmore. A new listener is set on every call.
     */
    public void setItems(ArrayList<BillsBean> billResponseArrayList, int limits, int totalBill) {
        mRecyclerView.setVisibility(View.VISIBLE);
        this.limit = limits;
        // Appends rather than replaces. Callers that want a fresh list clear mItemList first, as
        // refresh, clear and search do.
        mItemList.addAll(billResponseArrayList);
        mAdapter.notifyDataChanged();
        mAdapter.setLoadMoreListener(new BillsReportDueAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMore(limit);
                    }
                });
            }
        });
    }

    /**
     * Starts fetching the next page. A null element is appended as the loading row and announced
     * with notifyItemInserted at its index, then the request for cursor BillCount is queued. Every
     * load-more outcome must remove that null: setloadmore and the refused branch remove the last
     * element, and loadMoreFailed removes it only if it is still null.
     */
    private void loadMore(final int BillCount) {
        mItemList.add(null);
        mAdapter.notifyItemInserted(mItemList.size() - 1);
        startHttpRequestForItemsForLoadMore(BillCount);
    }

    /**
     * A next page that failed: the loading row comes out and paging stops, as when the server has
     * no further page (refresh starts it again), and the user is told.
     */
    private void loadMoreFailed() {
        mAdapter.setMoreDataAvailable(false);
        // The last element is checked before removal because the refused branch of the load-more
        // response can remove the placeholder and then throw. With a null billResponse it removes
        // the null, getTotalbill then throws, and this method runs on a list whose last row is a
        // real bill.
        if (!mItemList.isEmpty() && mItemList.get(mItemList.size() - 1) == null) {
            mItemList.remove(mItemList.size() - 1);
        }
        mAdapter.notifyDataChanged();
        UIUtils.showToast(this, getString(R.string.ErrorMsg));
    }

    /**
     * Requests the next page for the given cursor, with the current filters and actionfrom
     * showmore. It neither checks connectivity nor shows the spinner; a missing connection arrives
     * as a Volley error and goes to loadMoreFailed. A good page goes to setloadmore. A refused or
     * empty answer stops paging and removes the loading row, and shows the server message when the
     * total bill count is non-zero and the message is non-empty.
     */
    private void startHttpRequestForItemsForLoadMore(final int limit) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, dynamic_api_link, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    GsonBuilder gsonBuilder = new GsonBuilder();
                    Gson gson = gsonBuilder.create();
                    JsonElement mJson = new JsonParser().parse(response);
                    BillResponse billResponse = gson.fromJson(mJson.getAsJsonObject(), BillResponse.class);

                    if (billResponse != null && billResponse.getStatus().equals("Success") && billResponse.getLimit() > 0 &&
                            billResponse.getResult() != null && billResponse.getResult().size() > 0) {
                        setloadmore(billResponse.getResult(), billResponse.getLimit());
                    } else {
                        // A refused or empty page ends paging until refresh, clear or a new search
                        // switches it back on. The last element removed here is the null that
                        // loadMore added.
                        mAdapter.setMoreDataAvailable(false);
                        mItemList.remove(mItemList.size() - 1);
                        mAdapter.notifyDataChanged();
                        if (billResponse.getTotalbill() != 0 && !billResponse.getmMesage().isEmpty()) {
                            new AlertDialog.Builder(BillsReportOverDueBillsActivity.this, R.style.MyAlertDialogStyle)
                                    .setTitle(getString(R.string.app_name))
                                    .setMessage(billResponse.getmMesage())
                                    .setCancelable(false)
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // OK switches paging off again and blanks the filter
                                            // fields and label pieces. The search field text is
                                            // left unchanged.
                                            mAdapter.setMoreDataAvailable(false);
                                            mStrSDate = "";
                                            mStrEDate = "";
                                            mStrInvoic = "";
                                            mStrComman = "";
                                            mStrStartDate = "";
                                            mStrEndDate = "";
                                            mStrInvoice = "";
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }

                    }
                } catch (Exception ignored) {
                    // Any exception, including one thrown after the refused branch already removed
                    // the loading row, ends here.
                    loadMoreFailed();
                }
                // Runs after both the normal path and an exception.
                if (progress_spinner != null) {
                    progress_spinner.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, NoConnectionError included, takes this path. The user sees
                // only the toast from loadMoreFailed, and the spinner is not touched.
                loadMoreFailed();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("serverfunction", "getcustomeroverduebills");
                params.put("mobile", UserUtils.getInstance().getMobileNumber(BillsReportOverDueBillsActivity.this));
                params.put("registeredotp", UserUtils.getInstance().getOTP(BillsReportOverDueBillsActivity.this));
                params.put("connectid", UserUtils.getInstance().getConnectId(BillsReportOverDueBillsActivity.this));
                params.put("connectidkey", UserUtils.getInstance().getConnectIdKey(BillsReportOverDueBillsActivity.this));
                // Again the method parameter: the cursor loadMore passed when it queued this
                // request.
                params.put("limit", "" + limit);
                params.put("fromdate", "" + mStrStartDate);
                params.put("todate", "" + mStrEndDate);
                params.put("vouchernum", "" + mStrInvoice);
                params.put("appcode", "");
                // actionfrom is showmore for every follow-on page, whether the first page came
                // from the plain or the search request. The filters above are whatever the last
                // search or reset left.
                params.put("actionfrom", "showmore");
                if (UserUtils.getInstance().getSelecteduserlanguae(BillsReportOverDueBillsActivity.this) != null) {
                    params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(BillsReportOverDueBillsActivity.this));
                } else {
                    params.put("lang", "en");
                }
                return params;
            }
        };

        stringRequest.setShouldCache(false);
        stringRequest.setTag("");
        // Same single-attempt policy with a 60 s timeout as the other two requests.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000,
                0,
                1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Applies a successful next page. The parameter named totalBill carries the response's limit
     * and becomes the next cursor. The last element, the null set by loadMore, is removed before
     * the rows are appended, so the new rows follow the previous last bill. Example: 20 bills plus
     * the null row, with a page of 10, goes from 21 elements to 20 and then 30.
     */
    private void setloadmore(ArrayList<BillsBean> billResponseArrayList, int totalBill) {
        this.limit = totalBill;
        mItemList.remove(mItemList.size() - 1);
        if (billResponseArrayList.size() > 0) {

            mItemList.addAll(billResponseArrayList);
        } else {
            mAdapter.setMoreDataAvailable(false);
            Toast.makeText(BillsReportOverDueBillsActivity.this, "No More Data Available", Toast.LENGTH_LONG).show();
        }
        mAdapter.notifyDataChanged();
    }

    /**
     * Colors the status bar lightBlue on API 21 and later. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
     * added first because setStatusBarColor takes effect only when the window draws the system bar
     * backgrounds. On older versions nothing changes.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(BillsReportOverDueBillsActivity.this, R.color.lightBlue));
        }
    }

    /**
     * Defers entirely to the superclass.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Dismisses a filter dialog that is still open, so it does not outlive the activity's window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The dialog is also dismissed when the activity stops. setSearch builds a new dialog on every
     * open, so dropping the reference here loses no state.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Every base context is wrapped by LocaleHelper.onAttach before the framework attaches it.
     * onCreate then also calls setLocale with the stored language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Opens the detail screen for one bill, passing its bill date as date, its billpaid value as
     * status and the whole bean as list. putExtra with the bean requires BillsBean to be
     * Serializable or Parcelable. getBilldetailsdataResponse must return non-null here, or the
     * status lookup throws.
     */
    @Override
    public void iClickedExpand(BillsBean billsBean) {
        Intent intent = new Intent(mContext, DetailsPaidDueForOutstandingActivity.class);
        intent.putExtra("date",(billsBean.getBilldate()));
        intent.putExtra("status",(billsBean.getBilldetailsdataResponse().getBillpaid()));
        intent.putExtra("list", billsBean);
        startActivity(intent);
    }
}
