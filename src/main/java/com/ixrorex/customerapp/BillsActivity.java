/*
 * Shows a customer's bills in a paged list fetched from a server URL passed in the launching
 * intent, with a dialog for filtering by invoice number and date range. Three request methods POST
 * to that URL with the same user values from UserUtils and the current filters. They differ in the
 * "actionfrom" value and in how they report failure; the first two feed setItems, and the paging
 * one feeds setloadmore. mItemList is shared with the adapter, and the limit field carries the
 * paging value the server returns into the next request. Refresh, the clear button and a confirmed
 * filter each empty the list and start again at limit 0.
 */
package com.ixrorex.customerapp;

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

import com.ixrorex.customerapp.Adapter.BillsHistoryAdapter;
import com.ixrorex.customerapp.Bean.BillResponse;
import com.ixrorex.customerapp.Bean.BillsBean;
import com.ixrorex.customerapp.Interface.IClickExpand;
import com.ixrorex.customerapp.Utility.AppController;
import com.ixrorex.customerapp.Utility.LocaleHelper;
import com.ixrorex.customerapp.Utility.UIUtils;
import com.ixrorex.customerapp.Utility.UserUtils;
import com.ixrorex.customerapp.Utility.Utils;
import com.ixrorex.customerapp.Utility.WrapContentLinearLayoutManager;
import com.ixrorex.customerapp.custom.CustomEditText;
import com.ixrorex.customerapp.custom.CustomRegularTextView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BillsActivity extends AppCompatActivity implements IClickExpand{

    /**
     * Replaced in onCreate by the context LocaleHelper.setLocale returns; iClickedExpand uses it
     * as the source of the details intent.
     */
    private Context mContext;
    private RecyclerView mRecyclerView;
    private Resources resources;
    private CustomEditText mEditSearch;

    /**
     * The adapter's own backing list. While a next page is loading, its last element is a null
     * placeholder that loadMore adds and the paging reply handlers remove.
     */
    private ArrayList<BillsBean> mItemList;
    private ArrayList<BillsBean> mSearchList;

    //progresswheel
    private ProgressDialog progress_spinner;

    WrapContentLinearLayoutManager layoutManager;
    BillsHistoryAdapter mAdapter;

    /**
     * The endpoint read from the "dynamic_api_link" intent extra; every request in this class is a
     * POST to it.
     */
    private String dynamic_api_link;

    /**
     * Holds today's date as of onCreate; mYear, mMonth (zero-based, as Calendar gives it) and mDay
     * are the initial selection of every date picker.
     */
    private Calendar c;
    private int mYear, mMonth, mDay;
    DatePickerDialog dpd;
    /**
     * Paging value sent as "limit": 0 for a fresh first page, then whatever the server's last
     * successful reply carried, stored by setItems or setloadmore.
     */
    private int limit = 0;

    /**
     * Raw filter values sent as "fromdate", "todate" and "vouchernum"; an empty string sends that
     * parameter empty.
     */
    private String mStrStartDate  = "";
    private String mStrEndDate  = "";
    private String mStrInvoice  = "";

    /**
     * The "actionfrom" value sent only by the filtered search request; the plain request sends an
     * empty string, and paging sends "showmore".
     */
    private String mStrSearch  = "search";
    private ImageView img_clear;

    private Boolean mFirstTime = true;

    /**
     * Display fragments built from the filters when the dialog is confirmed, then joined into
     * mStrComman, which is shown in the search field.
     */
    String mStrInvoic, mStrEDate, mStrSDate, mStrComman;
    /**
     * The filter dialog most recently built by setSearch; onStop and onDestroy dismiss it and set
     * the field back to null.
     */
    private Dialog dialog;
    private String mStrProfileName, mStrCompanyName;
    private String languageCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detailed);

        // Keeps the keyboard hidden at start. The search field opens the filter dialog on click
        // instead of taking typed text.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        changeStatusBarColor();
        Toolbar toolbar = findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        mContext = BillsActivity.this;

        // Uses the stored language choice when there is one and falls back to "en". The same rule
        // is used again for the "lang" request parameter.
        if (UserUtils.getInstance().getSelecteduserlanguae(BillsActivity.this) != null) {
            languageCode = UserUtils.getInstance().getSelecteduserlanguae(BillsActivity.this);
        } else {
            languageCode = "en";
        }
        // From here on mContext is the locale-adjusted context, not the activity itself.
        mContext = LocaleHelper.setLocale(BillsActivity.this, languageCode);
        resources = getResources();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(resources.getString(R.string.BillsText));
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // These extras may be absent. The text views would then show nothing, and the requests
        // would use a null URL.
        if (getIntent() != null){
            mStrCompanyName = getIntent().getStringExtra("company_name");
            mStrProfileName = getIntent().getStringExtra("profile_name");
            dynamic_api_link = getIntent().getStringExtra("dynamic_api_link");
        }

        c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        mRecyclerView =  findViewById(R.id.recyclerView);

        mItemList   = new ArrayList<BillsBean>();
        mSearchList   = new ArrayList<BillsBean>();

        // Built once and reused by every request. Because it cannot be cancelled, the user cannot
        // close it, and only the response and error branches dismiss it.
        progress_spinner = new ProgressDialog(BillsActivity.this);
        progress_spinner.setMessage(getResources().getString(R.string.loadingText));
        progress_spinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress_spinner.setCancelable(false);

        CustomRegularTextView tv_company = findViewById(R.id.tv_welcomeNew);
        CustomRegularTextView tv_profile = findViewById(R.id.tv_balance);

        tv_profile.setText(mStrProfileName);
        tv_company.setText(mStrCompanyName);

        // Stops the list from taking part in nested scrolling with a scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        layoutManager = new WrapContentLinearLayoutManager(BillsActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given the same list instance, so later clear and addAll calls on
        // mItemList change what it shows.
        mAdapter = new BillsHistoryAdapter(BillsActivity.this, mItemList, this);
        // Tells the RecyclerView its size does not depend on the adapter's contents, so changes to
        // the items do not re-measure it.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);


        mEditSearch = findViewById(R.id.et_search);
        img_clear = findViewById(R.id.img_clear);
        mEditSearch.setHint(getString(R.string.searchText));

        // Drops every filter and reloads the first unfiltered page. The list is cleared and hidden
        // before the request, because setItems appends to it and shows it again.
        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.hideKeyBoard(BillsActivity.this);
                // Resets both the raw filters sent to the server and their display fragments;
                // otherwise getParams would keep sending the old filters.
                if (mFirstTime) {
                    mStrSDate = "";
                    mStrEDate = "";
                    mStrInvoic = "";

                    mStrStartDate  = "";
                    mStrEndDate  = "";
                    mStrInvoice  = "";

                    // Turns paging back on, since a last page or a failed page turned it off.
                    mAdapter.setMoreDataAvailable(true);
                    mRecyclerView.setVisibility(View.GONE);
                    mItemList.clear();
                    limit = 0;
                    startHttpRequestForItems(limit);
                    // The cast works only while the manager set above is a LinearLayoutManager
                    // subclass; scrolling to offset 0 puts the first row at the top.
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    mLayoutManager.scrollToPositionWithOffset(0, 0);
                    mEditSearch.setText("");
                }
            }
        });


        // Clicking the search field opens the filter dialog; the field itself only shows the
        // summary of the active filters.
        mEditSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    setSearch();
            }
        });

        // First load: limit is still 0 and every filter is empty, so this asks for the first
        // unfiltered page.
        startHttpRequestForItems(limit);

    }


    /**
     * Builds and shows a new full-screen filter dialog. The date picks go straight into
     * mStrStartDate and mStrEndDate, and only the confirm button sends a search. The picked dates
     * live in activity fields, so a date picked in an earlier dialog is still sent if it is not
     * picked again.
     */
    public void setSearch()
    {

        // A fresh Dialog is created on each call and kept in the field, so onStop and onDestroy
        // can dismiss the one on screen.
        dialog = new Dialog(BillsActivity.this,R.style.FullScreenDialog);
        dialog.setContentView(R.layout.custom_edit_search_dialog);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        // Sets the window animation style for the dialog through the attributes object of its
        // window.
        wmlp.windowAnimations = R.style.animationdialog;

        LinearLayout ll_enddate =  dialog.findViewById(R.id.ll_enddate);
        LinearLayout ll_startDate =  dialog.findViewById(R.id.ll_startDate);

        final CustomEditText et_search =  dialog.findViewById(R.id.et_search);
        CustomRegularTextView tv_language =  dialog.findViewById(R.id.tv_language);
        tv_language.setText(getString(R.string.InvoiceText));
        final CustomRegularTextView et_search_end_date =  dialog.findViewById(R.id.et_search_end_date);
        final CustomRegularTextView et_search_start_date =  dialog.findViewById(R.id.et_search_start_date);


        Button btnYes = dialog.findViewById(R.id.btn_yes);
        Button close_button = dialog.findViewById(R.id.close_button);

        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The start-date row and the start-date text both open the same picker; either way, the
        // choice goes to mStrStartDate and to the text.
        ll_startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Launch Date Picker Dialog
                    dpd = new DatePickerDialog(BillsActivity.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {

                                    // DatePicker months are zero-based, hence the +1. Day 5 with
                                    // monthOfYear 2 gives "5-3-" followed by the year, with no
                                    // zero padding.
                                    mStrStartDate = dayOfMonth + "-"
                                            + (monthOfYear + 1) + "-" + year;
                                    et_search_start_date.setText(mStrStartDate);

                                }
                            }, mYear, mMonth, mDay);

                    dpd.show();
            }
        });

        // Opens a picker for the end date; ll_enddate below does the same.
        et_search_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Launch Date Picker Dialog
                    dpd = new DatePickerDialog(BillsActivity.this,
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

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The invoice text is read only here on confirm; typing in the dialog alone
                // changes nothing.
                mStrInvoice = et_search.getText().toString();

                // Enables paging again for the new result set, in case a previous list ran out or
                // failed.
                mAdapter.setMoreDataAvailable(true);

                // Each non-empty filter adds one fragment. Invoice "A1" with only a start date
                // gives "Invoice No.:A1; F. dt.:" followed by the date and "; ". With no filters,
                // the summary is empty.
                if (!mStrInvoice.isEmpty())
                {
                    mStrInvoic = "Invoice No.:" + mStrInvoice + "; ";
                }
                else {
                    mStrInvoic = "";
                }

                if (mStrStartDate != null && !mStrStartDate.isEmpty())
                {
                    mStrSDate = "F. dt.:" + mStrStartDate + "; ";
                }
                else {
                    mStrSDate = "";
                }

                if (mStrEndDate != null && !mStrEndDate.isEmpty())
                {
                    mStrEDate = "T. dt." + mStrEndDate + "; ";
                }
                else {
                    mStrEDate = "";
                }

                mStrComman = mStrInvoic + mStrSDate + mStrEDate;

                // Must run before the request, since setItems appends the new page to whatever the
                // list still holds.
                mItemList.clear();
                // Hidden until setItems shows it. A search with no rows therefore leaves the list
                // hidden rather than showing stale rows.
                mRecyclerView.setVisibility(View.GONE);

                // Puts the summary in the search field. Clearing or refreshing sets the field back
                // to empty.
                mEditSearch.setText(mStrComman);

                // A new search starts over at the first page, whatever page the list had reached.
                limit = 0;
                startHttpRequestForItemsForSearch(limit);

                dialog.dismiss();
            }
        });

        // Same as the end-date text listener above: a picker whose result goes to mStrEndDate and
        // to the end-date text.
        ll_enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Launch Date Picker Dialog
                    dpd = new DatePickerDialog(BillsActivity.this,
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

        // Same as the start-date row listener: a picker whose result goes to mStrStartDate and to
        // the start-date text.
        et_search_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launch Date Picker Dialog
                    dpd = new DatePickerDialog(BillsActivity.this,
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
     * Refresh does the same reset as the clear button: it drops all filters, empties the list,
     * reloads from limit 0 and scrolls to the top. Returning true consumes the item; any other
     * item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_refresh:

                if (mFirstTime) {

                    mStrSDate = "";
                    mStrEDate = "";
                    mStrInvoic = "";

                    mStrStartDate  = "";
                    mStrEndDate  = "";
                    mStrInvoice  = "";

                    mAdapter.setMoreDataAvailable(true);
                    mRecyclerView.setVisibility(View.GONE);
                    mItemList.clear();
                    limit = 0;
                    startHttpRequestForItems(limit);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    mLayoutManager.scrollToPositionWithOffset(0, 0);
                    mEditSearch.setText("");
                }


                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.download_new, menu);

        return true;
    }


    /**
     * Loads one page of bills with "actionfrom" empty, using the current filters and the given
     * paging value. Rows are appended through setItems, so callers that want a fresh list clear
     * mItemList first. Server messages and "No Bills found." appear as alerts, and connection
     * errors show nothing.
     */
    private void startHttpRequestForItems(final int alimit) {

        // Offline, only a toast is shown. No spinner appears, and the list keeps whatever state
        // the caller left it in.
        if (Utils.isConnectingToInternet(BillsActivity.this)) {

            progress_spinner.show();

            StringRequest billsRequest = new StringRequest(Request.Method.POST, dynamic_api_link,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {

                                // The body must be a JSON object: a reply that is not, or any
                                // exception in the checks below, falls into the catch.
                                JsonParser parser = new JsonParser();
                                Gson gson = new GsonBuilder().create();

                                BillResponse billResponse = gson.fromJson(parser.parse(response).getAsJsonObject(), BillResponse.class);

                                // Rows are taken only when the status is exactly "Success", the
                                // returned limit is positive and the result list is non-empty. A
                                // reply with a zero limit is treated as having no page.
                                if (billResponse != null && billResponse.getStatus().equals("Success") && billResponse.getLimit() > 0
                                        && billResponse.getResult() != null && billResponse.getResult().size() > 0) {

                                    if (progress_spinner != null) {
                                        progress_spinner.dismiss();
                                    }
                                    // Hands over the rows and stores the server's limit for the
                                    // next page.
                                    setItems(billResponse.getResult(), billResponse.getLimit(), billResponse.getTotalbill());

                                } else if (billResponse.getTotalbill() != 0 && !billResponse.getmMesage().isEmpty()) {

                                    // Reached when the page is unusable but the server reports a
                                    // non-zero bill total with a message. OK clears the filter
                                    // fields, but not the text in the search field.
                                    new AlertDialog.Builder(BillsActivity.this,R.style.MyAlertDialogStyle)
                                            .setTitle(getString(R.string.app_name))
                                            .setMessage(billResponse.getmMesage())
                                            .setCancelable(false)
                                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    mStrSDate = "";
                                                    mStrEDate = "";
                                                    mStrInvoic = "";
                                                    mStrComman = "";

                                                    mStrStartDate  = "";
                                                    mStrEndDate  = "";
                                                    mStrInvoice  = "";

                                                    dialog.dismiss();

                                                }
                                            })
                                            .show();

                                    if (progress_spinner != null) {
                                        progress_spinner.dismiss();
                                    }

                                } else {

                                    // An empty reply with no message just stops the spinner; the
                                    // list stays as it was.
                                    if (progress_spinner != null) {
                                        progress_spinner.dismiss();
                                    }
                                }

                            } catch (Exception error) {

                                if (progress_spinner != null) {
                                    progress_spinner.dismiss();
                                }

                                // Any failure to read the reply hides the list and reports "No
                                // Bills found."; OK clears the filter fields.
                                mRecyclerView.setVisibility(View.GONE);

                                new AlertDialog.Builder(BillsActivity.this,R.style.MyAlertDialogStyle)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage("No Bills found.")
                                        .setCancelable(false)
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                mStrSDate = "";
                                                mStrEDate = "";
                                                mStrInvoic = "";
                                                mStrComman = "";

                                                mStrStartDate  = "";
                                                mStrEndDate  = "";
                                                mStrInvoice  = "";

                                                dialog.dismiss();

                                            }
                                        })
                                        .show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // The spinner is dismissed for every error. An alert appears only for
                            // errors other than NoConnectionError, and a lost connection passes
                            // silently.
                            if (progress_spinner != null) {
                                progress_spinner.dismiss();
                            }

                            if (!(error instanceof NoConnectionError)) {

                                new AlertDialog.Builder(BillsActivity.this,R.style.MyAlertDialogStyle)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage(getString(R.string.ErrorMsg))
                                        .setCancelable(false)
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        }
                    }) {
                // Volley calls this when it builds the request body, so the filter fields and user
                // values are read at send time, not when the request object is created.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("serverfunction", "getcustomerbill");
                    params.put("mobile", UserUtils.getInstance().getMobileNumber(BillsActivity.this));
                    params.put("registeredotp", UserUtils.getInstance().getOTP(BillsActivity.this));
                    params.put("connectid", UserUtils.getInstance().getConnectId(BillsActivity.this));
                    params.put("connectidkey", UserUtils.getInstance().getConnectIdKey(BillsActivity.this));
                    // Sent as decimal text, for example "0" for a first page.
                    params.put("limit", "" + alimit);
                    params.put("fromdate", "" + mStrStartDate);
                    params.put("todate", "" + mStrEndDate);
                    params.put("vouchernum", "" + mStrInvoice);
                    params.put("actionfrom", "");
                    params.put("appcode", "");

                    // Same language rule as onCreate: the stored choice, or "en" when none is
                    // stored.
                    if (UserUtils.getInstance().getSelecteduserlanguae(BillsActivity.this) != null) {
                        params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(BillsActivity.this));
                    } else {
                        params.put("lang", "en");
                    }

                    return params;
                }
            };
            // Turns off caching of the response, so each load goes to the server.
            billsRequest.setShouldCache(false);
            // Tagged with the activity so onDestroy can hand the same object to
            // cancelPendingRequests.
            billsRequest.setTag(this);

            // A 10-second timeout with 0 retries, so each POST is sent at most once.
            int socketTimeout = 10000;//10 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            billsRequest.setRetryPolicy(policy);
            // Queued on the app-wide queue from AppController; the listeners above run later on
            // the main thread.
            AppController.getInstance().addToRequestQueue(billsRequest);

        } else {
            UIUtils.showToast(BillsActivity.this, resources.getString(R.string.InternetErrorMsg));
        }

    }


    /**
     * Filtered first page, sent after the dialog is confirmed. It is the same request as
     * startHttpRequestForItems, but "actionfrom" is "search". Here a server message is shown
     * whenever one is present, whatever the bill total, and the OK of the error alert also clears
     * the filters.
     */
    private void startHttpRequestForItemsForSearch(final int alimit) {

        if (Utils.isConnectingToInternet(BillsActivity.this)) {

            progress_spinner.show();


            StringRequest billsRequest = new StringRequest(Request.Method.POST, dynamic_api_link,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {

                                JsonParser parser = new JsonParser();
                                Gson gson = new GsonBuilder().create();

                                BillResponse billResponse = gson.fromJson(parser.parse(response).getAsJsonObject(), BillResponse.class);


                                // Same acceptance rule as the plain request: "Success", a positive
                                // limit and at least one row.
                                if (billResponse != null && billResponse.getStatus().equals("Success") && billResponse.getLimit() > 0
                                && billResponse.getResult() != null && billResponse.getResult().size() > 0) {

                                    if (billResponse.getResult().size() > 0) {

                                        if (progress_spinner != null) {
                                            progress_spinner.dismiss();
                                        }

                                        // The server's limit is passed for both the paging value
                                        // and the third argument.
                                        setItems(billResponse.getResult(), billResponse.getLimit(), billResponse.getLimit());

                                    } else {
                                        if (progress_spinner != null) {
                                            progress_spinner.dismiss();
                                        }

                                        if (!billResponse.getmMesage().isEmpty())
                                        {
                                            new AlertDialog.Builder(BillsActivity.this,R.style.MyAlertDialogStyle)
                                                    .setTitle(getString(R.string.app_name))
                                                    .setMessage(billResponse.getmMesage())
                                                    .setCancelable(false)
                                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            mStrSDate = "";
                                                            mStrEDate = "";
                                                            mStrInvoic = "";
                                                            mStrComman = "";

                                                            mStrStartDate  = "";
                                                            mStrEndDate  = "";
                                                            mStrInvoice  = "";

                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .show();

                                        }
                                    }
                                }
                                else {
                                    // No usable page. The message, if any, is shown, and its OK
                                    // clears the filter fields. The list was hidden by the confirm
                                    // button, so it stays hidden.
                                    if (progress_spinner != null) {
                                        progress_spinner.dismiss();
                                    }

                                    // Guarded against a null reply here; a reply with a null
                                    // message would still throw and land in the catch.
                                    if (billResponse != null && !billResponse.getmMesage().isEmpty())
                                    {
                                        new AlertDialog.Builder(BillsActivity.this,R.style.MyAlertDialogStyle)
                                                .setTitle(getString(R.string.app_name))
                                                .setMessage(billResponse.getmMesage())
                                                .setCancelable(false)
                                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        mStrSDate = "";
                                                        mStrEDate = "";
                                                        mStrInvoic = "";
                                                        mStrComman = "";

                                                        mStrStartDate  = "";
                                                        mStrEndDate  = "";
                                                        mStrInvoice  = "";
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .show();

                                    }
                                }
                            }catch (Exception error) {
                                if (progress_spinner != null) {
                                    progress_spinner.dismiss();
                                }

                                // As in the plain request: the list is hidden and "No Bills
                                // found." is shown.
                                mRecyclerView.setVisibility(View.GONE);

                                new AlertDialog.Builder(BillsActivity.this,R.style.MyAlertDialogStyle)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage("No Bills found.")
                                        .setCancelable(false)
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                mStrSDate = "";
                                                mStrEDate = "";
                                                mStrInvoic = "";
                                                mStrComman = "";

                                                mStrStartDate  = "";
                                                mStrEndDate  = "";
                                                mStrInvoice  = "";

                                                dialog.dismiss();

                                            }
                                        })
                                        .show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (progress_spinner != null) {
                                progress_spinner.dismiss();
                            }

                            // Unlike the plain request, the OK of this error alert also resets
                            // every filter, so a retry is not filtered.
                            if (!(error instanceof NoConnectionError)) {

                                new AlertDialog.Builder(BillsActivity.this,R.style.MyAlertDialogStyle)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage(getString(R.string.ErrorMsg))
                                        .setCancelable(false)
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                mStrSDate = "";
                                                mStrEDate = "";
                                                mStrInvoic = "";
                                                mStrComman = "";

                                                mStrStartDate  = "";
                                                mStrEndDate  = "";
                                                mStrInvoice  = "";
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("serverfunction", "getcustomerbill");
                    params.put("mobile", UserUtils.getInstance().getMobileNumber(BillsActivity.this));
                    params.put("registeredotp", UserUtils.getInstance().getOTP(BillsActivity.this));
                    params.put("connectid", UserUtils.getInstance().getConnectId(BillsActivity.this));
                    params.put("connectidkey", UserUtils.getInstance().getConnectIdKey(BillsActivity.this));
                    params.put("limit", "" + alimit);
                    params.put("fromdate", "" + mStrStartDate);
                    params.put("todate", "" + mStrEndDate);
                    params.put("vouchernum", "" + mStrInvoice);
                    // This "search" value is the only parameter that sets this request apart from
                    // the plain first-page request.
                    params.put("actionfrom", "" + mStrSearch);
                    params.put("appcode", "");

                    if (UserUtils.getInstance().getSelecteduserlanguae(BillsActivity.this) != null) {
                        params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(BillsActivity.this));
                    } else {
                        params.put("lang", "en");
                    }

                    return params;
                }
            };
            billsRequest.setShouldCache(false);
            billsRequest.setTag(this);

            int socketTimeout = 10000;//10 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            billsRequest.setRetryPolicy(policy);
            AppController.getInstance().addToRequestQueue(billsRequest);

        } else {
            UIUtils.showToast(BillsActivity.this, resources.getString(R.string.InternetErrorMsg));
        }

    }

    /**
     * Shows the list, stores the server's paging value and appends one page of rows. It then
     * installs a load-more listener on the adapter, replacing the previous one on every call.
     */
    public void setItems(ArrayList<BillsBean> arrayLinks, int limit, int totalbill) {

        mRecyclerView.setVisibility(View.VISIBLE);
        this.limit = limit;

        // Appends instead of replacing. Callers that start over clear mItemList first, or rows
        // from the last result would stay.
        mItemList.addAll(arrayLinks);

        // Uses the adapter's own notifyDataChanged, not RecyclerView's notifyDataSetChanged.
        mAdapter.notifyDataChanged();

        mAdapter.setLoadMoreListener(new BillsHistoryAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting to the RecyclerView delays loadMore until the current layout or scroll
                // pass is done. Inserting the placeholder row during that pass could upset the
                // RecyclerView.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the field when the runnable runs, so the value is the one stored
                        // by the latest setItems or setloadmore.
                        loadMore(BillsActivity.this.limit);
                    }
                });
            }
        });

    }


    /**
     * Appends the loading placeholder, then asks for the page after the given paging value. The
     * placeholder must be the last element, because every reply path removes the last element.
     */
    private void loadMore(int limit) {
        // placeholder row for the loading indicator
        mItemList.add(null);
        // Announces only the one new row at the end, not the whole list.
        mAdapter.notifyItemInserted(mItemList.size() - 1);

        startHttpRequestForItemsForLoadMore(limit);
    }

    /**
     * A next page that failed: the loading row comes out and paging stops, as when the server has
     * no further page (refresh starts it again), and the user is told.
     */
    private void loadMoreFailed() {
        mAdapter.setMoreDataAvailable(false);
        // The checked removal is needed because the paging reply's else branch may already have
        // removed the placeholder before an exception sent control here.
        if (!mItemList.isEmpty() && mItemList.get(mItemList.size() - 1) == null) {
            mItemList.remove(mItemList.size() - 1);
        }
        mAdapter.notifyDataChanged();
        UIUtils.showToast(this, getString(R.string.ErrorMsg));
    }

    /**
     * Next page for the current filters, with "actionfrom" set to "showmore". There is no
     * connectivity check and no spinner; a failure or a reply that cannot be read ends paging.
     */
    private void startHttpRequestForItemsForLoadMore(final int alimit) {

        StringRequest billsRequest = new StringRequest(Request.Method.POST, dynamic_api_link,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Writes the raw reply to standard output.
                        System.out.println("response = " + response.toString());

                        try {

                            JsonParser parser = new JsonParser();
                            Gson gson = new GsonBuilder().create();

                            BillResponse billResponse = gson.fromJson(parser.parse(response).getAsJsonObject(), BillResponse.class);

                            // Same acceptance rule as the first-page requests; anything else ends
                            // paging.
                            if (billResponse != null && billResponse.getStatus().equals("Success") && billResponse.getLimit() > 0
                                    && billResponse.getResult() != null && billResponse.getResult().size() > 0) {

                                // The placeholder is still the last element here; setloadmore
                                // removes it before adding the rows.
                                setloadmore(billResponse.getResult(), billResponse.getLimit());

                            } else {
                                // Ends paging and removes the last element, which is assumed to be
                                // the placeholder added by loadMore.
                                mAdapter.setMoreDataAvailable(false);
                                mItemList.remove(mItemList.size() - 1);
                                mAdapter.notifyDataChanged();


                                // Throws if billResponse is null, but the placeholder is already
                                // gone by then; loadMoreFailed allows for that.
                                if (billResponse.getTotalbill() != 0 && !billResponse.getmMesage().isEmpty())
                                {
                                    new AlertDialog.Builder(BillsActivity.this,R.style.MyAlertDialogStyle)
                                            .setTitle(getString(R.string.app_name))
                                            .setMessage(billResponse.getmMesage())
                                            .setCancelable(false)
                                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Paging is already off at this point; the OK button
                                                    // only resets the filter fields after that.
                                                    mAdapter.setMoreDataAvailable(false);

                                                    mStrSDate = "";
                                                    mStrEDate = "";
                                                    mStrInvoic = "";
                                                    mStrComman = "";

                                                    mStrStartDate  = "";
                                                    mStrEndDate  = "";
                                                    mStrInvoice  = "";

                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();

                                }

                            }
                            // This path never shows the spinner. Since it is shared, this also
                            // hides one put up by another request still in flight.
                            if (progress_spinner != null) {
                                progress_spinner.dismiss();
                            }
                        } catch (Exception error) {
                            loadMoreFailed();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadMoreFailed();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Same parameters as the other requests, except that "actionfrom" is "showmore".
                // The order of the put calls does not matter in a HashMap.
                params.put("serverfunction", "getcustomerbill");
                params.put("mobile", UserUtils.getInstance().getMobileNumber(BillsActivity.this));
                params.put("registeredotp", UserUtils.getInstance().getOTP(BillsActivity.this));
                params.put("connectid", UserUtils.getInstance().getConnectId(BillsActivity.this));
                params.put("connectidkey", UserUtils.getInstance().getConnectIdKey(BillsActivity.this));
                params.put("limit", "" + alimit);
                params.put("fromdate", "" + mStrStartDate);
                params.put("todate", "" + mStrEndDate);
                params.put("vouchernum", "" + mStrInvoice);
                params.put("appcode", "");
                params.put("actionfrom", "showmore");

                if (UserUtils.getInstance().getSelecteduserlanguae(BillsActivity.this) != null) {
                    params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(BillsActivity.this));
                } else {
                    params.put("lang", "en");
                }

                return params;
            }
        };
        billsRequest.setShouldCache(false);
        billsRequest.setTag(this);

        // The same single-attempt, 10-second policy as the first-page requests.
        int socketTimeout = 10000;//10 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        billsRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(billsRequest);

    }

    /**
     * Removes the placeholder, stores the server's new paging value and appends the page. An empty
     * page stops paging and shows a toast.
     */
    private void setloadmore(ArrayList<BillsBean> arrayLinks, int limit) {

        // Stored before the rows are added, so the next onLoadMore continues from this reply.
        this.limit = limit;

        // drop the loading placeholder row
        mItemList.remove(mItemList.size() - 1);

        if (arrayLinks.size() > 0) {

            mItemList.addAll(arrayLinks);
        } else {

            mAdapter.setMoreDataAvailable(false);
            Toast.makeText(BillsActivity.this, "No More Data Available", Toast.LENGTH_LONG).show();
        }
        // One full refresh covers both the removed placeholder and the new rows.
        mAdapter.notifyDataChanged();
    }

    /**
     * On API 21 and above, colours the status bar; on older versions, the system colour is kept.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor takes effect only when the window draws the system bar
            // backgrounds, so this flag must be set first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(BillsActivity.this, R.color.lightBlue));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Dismisses the filter dialog and the spinner so they do not outlive the activity window, and
     * cancels the screen's requests, whose replies would show dialogs on it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppController.getInstance().cancelPendingRequests(this);
        if (progress_spinner != null) {
            progress_spinner.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Dismisses the filter dialog when the screen is no longer visible. The picked dates stay in
     * the activity fields.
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
     * The base context comes from LocaleHelper.onAttach, so getResources and the strings use the
     * chosen language from creation onward.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Adapter callback for a row, passed in as "this" when the adapter is built. Opens
     * DetailsActivity with the bill date, its paid status and the whole bean.
     */
    @Override
    public void iClickedExpand(BillsBean parcelModel) {
        Intent intent = new Intent(mContext, DetailsActivity.class);
        intent.putExtra("date", parcelModel.getBilldate());
        // Calls getBillpaid on the voucher details, so a bean with no voucher details throws here.
        intent.putExtra("status", parcelModel.getVoucherdetailsdata().getBillpaid());
        // This putExtra overload needs BillsBean to be Parcelable or Serializable.
        intent.putExtra("list", parcelModel);
        startActivity(intent);
    }
}
