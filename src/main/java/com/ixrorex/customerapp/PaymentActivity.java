/*
 * Shows the customer's payment history as a paged list, fetched from a server address passed in
 * the intent, with a search dialog that filters by voucher number and a from/to date range. Three
 * request builders send the same getcustomerpayment form and differ in the actionfrom value and in
 * how the reply is applied: a plain first page (used at start, on clear and on refresh), a
 * filtered first page, and a next page. Every request reads the shared filter fields
 * mStrStartDate, mStrEndDate and mStrInvoice. Each accepted reply returns a limit, which setItems
 * or setloadmore stores in the limit field for the following page request. A first-page load
 * clears mItemList and hides the list before sending, setItems shows the list and appends the
 * rows, and loadMore adds a null loading row at the end that the next-page reply removes.
 */
package com.ixrorex.customerapp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorex.customerapp.Adapter.PaymentHistoryAdapter;
import com.ixrorex.customerapp.Bean.BillResponse;
import com.ixrorex.customerapp.Bean.BillsBean;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley delivers replies on the main thread, so the request callbacks below change mItemList,
 * limit and the views directly, with no locking.
 */
public class PaymentActivity extends AppCompatActivity {
    private Context mContext;
    private Resources resources;
    private String languageCode;
    private CustomEditText mEditSearch;
    private ImageView img_clear;

    private RelativeLayout rl_bottam;

    private RecyclerView mRecyclerView;
    PaymentHistoryAdapter mAdapter;
    WrapContentLinearLayoutManager layoutManager;
    /**
     * Handed to PaymentHistoryAdapter once in onCreate and never reassigned; this class only
     * changes it in place with clear, addAll, add and remove, each followed by a notify call on
     * the adapter. A null as the last entry is the loading row that loadMore adds.
     */
    private ArrayList<BillsBean> mItemList;
    /**
     * One non-cancelable spinner shared by every request. The first-page and search requests show
     * it and dismiss it on each reply path, the next-page reply dismisses it too, and onDestroy
     * dismisses it last.
     */
    private ProgressDialog progress_spinner;
    /**
     * Set to true here and not assigned anywhere else in this class, so the reset guarded by it in
     * the clear button and the refresh item always runs.
     */
    private Boolean mFirstTime = true;
    private String mStrCompanyName, mStrProfileName;
    /**
     * Request address taken from the intent; all three request kinds post to it. If the extra is
     * absent, it stays null.
     */
    private String dynamic_api_link;
    /**
     * The picker opened most recently, and the current day read when it was opened. Each date
     * listener refreshes these from a new Calendar before building its dialog, so every picker
     * starts on today rather than on the date picked before.
     */
    private DatePickerDialog dpd;
    private int mYear, mMonth, mDay;
    BottomSheetBehavior behavior;
    /**
     * The open search dialog. setSearch replaces it on each call, and onStop and onDestroy dismiss
     * it and set it to null.
     */
    private Dialog dialog;
    /**
     * Sent as the limit form field. It is 0 for any first page; after that it holds the limit
     * returned with the last accepted page, which the next-page request sends back.
     */
    private int limit = 0;
    /**
     * Filter values sent as fromdate, todate and vouchernum by all three request kinds; an empty
     * string means no filter. They start empty and are only ever set to strings, never null.
     */
    private String mStrStartDate = "", mStrEndDate = "";
    private String mStrInvoice = "";
    /**
     * Sent as actionfrom by the search request only. The plain first-page request sends an empty
     * actionfrom, and the next-page request sends showmore.
     */
    private String mStrSearch = "search";
    /**
     * Display pieces of the search summary: each is a labelled part ending in "; ", or is empty,
     * and mStrComman joins them for the search field. None of them is sent to the server.
     */
    String mStrSDate, mStrEDate, mStrInvoic, mStrComman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detailed);
        // Keeps the soft keyboard hidden when the screen opens; searching goes through the dialog
        // that a click on the search field opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        changeStatusBarColor();
        Toolbar toolbar = findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        mContext = this;

        // The toolbar's up arrow just ends this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Uses the saved user language, falling back to "en"; getParams in each request applies
        // the same rule to the lang field.
        if (UserUtils.getInstance().getSelecteduserlanguae(PaymentActivity.this)!= null){
            languageCode = UserUtils.getInstance().getSelecteduserlanguae(PaymentActivity.this);
        }else {
            languageCode="en";
        }
        // The context returned by setLocale is kept in mContext; the activity's own base context
        // is wrapped separately in attachBaseContext.
        mContext= LocaleHelper.setLocale(this, languageCode);
        resources =getResources();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.h3));
        }

        // Supplies the two header texts and the request address; a missing extra leaves its field
        // null.
        if (getIntent() != null) {
            mStrCompanyName = getIntent().getStringExtra("company_name");
            mStrProfileName = getIntent().getStringExtra("profile_name");
            dynamic_api_link = getIntent().getStringExtra("dynamic_api_link");
        }

        rl_bottam = findViewById(R.id.rl_bottam);
        mRecyclerView = findViewById(R.id.recyclerView);
        layoutManager = new WrapContentLinearLayoutManager(PaymentActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mItemList = new ArrayList<>();
        mAdapter = new PaymentHistoryAdapter(PaymentActivity.this, mItemList);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        // Created once and reused by every request. Because it is not cancelable, back cannot
        // close it; it stays until a reply path or onDestroy dismisses it.
        progress_spinner = new ProgressDialog(this);
        progress_spinner.setMessage(getResources().getString(R.string.loadingText));
        progress_spinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress_spinner.setCancelable(false);

        CustomRegularTextView tv_welcome = findViewById(R.id.tv_welcomeNew);
        CustomRegularTextView tv_balance = findViewById(R.id.tv_balance);
        tv_balance.setText(mStrProfileName);
        tv_welcome.setText(mStrCompanyName);
        mEditSearch = findViewById(R.id.et_search);
        img_clear = findViewById(R.id.img_clear);
        mEditSearch.setHint(getString(R.string.searchText));

        // Clear button: drops every filter and summary piece, switches paging back on and reloads
        // the plain first page, the same reset as the refresh menu item.
        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.hideKeyBoard(PaymentActivity.this);
                if (mFirstTime) {
                    mStrSDate = "";
                    mStrEDate = "";
                    mStrInvoic = "";
                    mStrStartDate = "";
                    mStrEndDate = "";
                    mStrInvoice = "";
                    mAdapter.setMoreDataAvailable(true);
                    // Hide the list while it is empty. setItems makes it visible when the first
                    // page arrives.
                    mRecyclerView.setVisibility(View.GONE);
                    mItemList.clear();
                    limit = 0;
                    startHttpRequestForItems(limit);
                    // Returns to the top for the new result set. The cast assumes the layout
                    // manager set in onCreate is a LinearLayoutManager.
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    mLayoutManager.scrollToPositionWithOffset(0, 0);
                    // Empties the summary so the field shows its hint again.
                    mEditSearch.setText("");
                }
            }
        });

        mEditSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearch();
            }
        });
        // First load, with limit 0 and no filters, since the filter fields start as empty strings.
        startHttpRequestForItems(limit);
    }

    /**
     * Builds and shows a new full-screen search dialog on each call. Picking a date writes
     * mStrStartDate or mStrEndDate at once, before the apply button is pressed. A picked date
     * therefore stays in the shared filter, and is sent by later next-page requests, even if the
     * dialog is closed without applying. The voucher number is only read when the apply button is
     * pressed.
     */
    public void setSearch() {
        dialog = new Dialog(PaymentActivity.this, R.style.FullScreenDialog);
        dialog.setContentView(R.layout.custom_edit_search_dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.windowAnimations = R.style.animationdialog;
        LinearLayout ll_startDate, ll_enddate;
        ll_enddate = dialog.findViewById(R.id.ll_enddate);
        ll_startDate = dialog.findViewById(R.id.ll_startDate);
        Button button = dialog.findViewById(R.id.btn_yes);
        CustomEditText et_search = dialog.findViewById(R.id.et_search);
        CustomRegularTextView et_search_end_date = dialog.findViewById(R.id.et_search_end_date);
        CustomRegularTextView tv_language = dialog.findViewById(R.id.tv_language);
        tv_language.setText(getString(R.string.voucher));
        CustomRegularTextView et_search_start_date = dialog.findViewById(R.id.et_search_start_date);
        Button close_button = dialog.findViewById(R.id.close_button);
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The start row and the start text each open a start-date picker, and the end row and the
        // end text each open an end-date picker. A tap on either part of a row picks the same
        // date.
        ll_startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR); // current year
                mMonth = c.get(Calendar.MONTH); // current month
                mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                dpd = new DatePickerDialog(PaymentActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the edit text
                        mStrStartDate = (dayOfMonth + "-"
                                + (monthOfYear + 1) + "-" + year);
                        // monthOfYear is zero-based, hence the +1 above: day 5 with monthOfYear 2
                        // gives "5-3-" followed by the year, with no zero padding. This is the
                        // form sent as fromdate.
                        et_search_start_date.setText(mStrStartDate);
                    }
                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        // Same as the end-date row handler further down: both write mStrEndDate and this text
        // view.
        et_search_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR); // current year
                mMonth = c.get(Calendar.MONTH); // current month
                mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                dpd = new DatePickerDialog(PaymentActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the edit text
                        mStrEndDate = (dayOfMonth + "-"
                                + (monthOfYear + 1) + "-" + year);
                        et_search_end_date.setText(mStrEndDate);
                    }
                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        // Apply button: reads the voucher number, rebuilds the summary from all three filters and
        // asks for the first filtered page. Paging is switched back on because the previous list
        // may have reached its end.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStrInvoice = et_search.getText().toString();
                mAdapter.setMoreDataAvailable(true);
                // Each piece gets a label and a trailing "; " only when its value is set. For
                // voucher A12 and no dates, the summary is "Invoice No.:A12; ".
                if (!mStrInvoice.isEmpty()) {
                    mStrInvoic = "Invoice No.:" + mStrInvoice + "; ";
                } else {
                    mStrInvoic = "";
                }

                if (mStrStartDate != null && !mStrStartDate.isEmpty()) {
                    mStrSDate = "F. dt.:" + mStrStartDate + "; ";
                } else {
                    mStrSDate = "";
                }
                if (mStrEndDate != null && !mStrEndDate.isEmpty()) {
                    mStrEDate = "T. dt." + mStrEndDate + "; ";

                } else {
                    mStrEDate = "";
                }
                mStrComman = mStrInvoic + mStrSDate + mStrEDate;

                // Start a new result set. Clear the rows, hide the list until setItems shows it
                // again, and request from limit 0.
                mItemList.clear();
                mRecyclerView.setVisibility(View.GONE);
                limit = 0;
                // The request reads mStrStartDate, mStrEndDate and mStrInvoice, not the summary;
                // the summary only goes into the search field.
                startHttpRequestForItemsForSearch(limit);
                mEditSearch.setText(mStrComman);
                // Closing the dialog here leaves the spinner the request showed, which stays until
                // its reply.
                dialog.dismiss();
            }
        });
        // End-date row; sets the same field and text as the end-date text view above.
        ll_enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR); // current year
                mMonth = c.get(Calendar.MONTH); // current month
                mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                dpd = new DatePickerDialog(PaymentActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the edit text
                        mStrEndDate = (dayOfMonth + "-"
                                + (monthOfYear + 1) + "-" + year);
                        et_search_end_date.setText(mStrEndDate);
                    }
                }, mYear, mMonth, mDay);
                dpd.show();

            }
        });
        // Start-date text; sets the same field and text as the start-date row above.
        et_search_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR); // current year
                mMonth = c.get(Calendar.MONTH); // current month
                mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                dpd = new DatePickerDialog(PaymentActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the edit text
                        mStrStartDate = (dayOfMonth + "-"
                                + (monthOfYear + 1) + "-" + year);
                        et_search_start_date.setText(mStrStartDate);
                    }
                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        dialog.show();
    }

    /**
     * Plain first-page request with an empty actionfrom, used at start, by clear and by refresh.
     * Without a connection it only shows a toast and sends nothing, so the list stays as the
     * caller left it; after clear or refresh, that means empty and hidden.
     */
    private void startHttpRequestForItems(final int alimit) {

        if (Utils.isConnectingToInternet(this)) {
            progress_spinner.show();
            StringRequest postRequest = new StringRequest(Request.Method.POST, dynamic_api_link,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String jsonResult) {
                            try {
                                // The reply is parsed to a JsonObject before Gson maps it to
                                // BillResponse, so a reply that is not a JSON object throws here
                                // and lands in the catch below.
                                Gson gson = new GsonBuilder().create();
                                JsonParser parser = new JsonParser();
                                JsonObject mJson = parser.parse(jsonResult).getAsJsonObject();
                                BillResponse statusObj = gson.fromJson(mJson, BillResponse.class);
                                // A page is accepted only if the status is exactly "Success", the
                                // returned limit is above 0 and the result list is non-empty. A
                                // Success reply with limit 0 or no rows goes to the else branch.
                                if (statusObj != null && statusObj.getStatus().equals("Success") && statusObj.getLimit() > 0 && statusObj.getResult() != null && statusObj.getResult().size() > 0) {
                                    if (progress_spinner != null)
                                        progress_spinner.dismiss();
                                    setItems(statusObj.getResult(), statusObj.getLimit());

                                } else {
                                    if (progress_spinner != null)
                                        progress_spinner.dismiss();
                                    // With no page, a message appears only when the server reports
                                    // a non-zero total bill count and a non-empty message.
                                    // Otherwise the spinner closes silently and the list keeps
                                    // whatever visibility the caller set.
                                    if (statusObj.getTotalbill() != 0 && !statusObj.getmMesage().isEmpty()) {
                                        new AlertDialog.Builder(PaymentActivity.this, R.style.MyAlertDialogStyle)
                                                .setTitle(getString(R.string.app_name))
                                                .setMessage(statusObj.getmMesage())
                                                .setCancelable(false)
                                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(final DialogInterface dialog, final int id) {
                                                        dialog.dismiss();
                                                    }
                                                }).show();
                                    }
                                }
                            } catch (Exception e) {
                                // Any parse or mapping failure hides the list and shows the
                                // general error text.
                                if (progress_spinner != null)
                                    progress_spinner.dismiss();
                                mRecyclerView.setVisibility(View.GONE);
                                new AlertDialog.Builder(PaymentActivity.this, R.style.MyAlertDialogStyle)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage(getResources().getString(R.string.ErrorMsg))
                                        .setCancelable(false)
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            if (progress_spinner != null)
                                progress_spinner.dismiss();
                            // With no connection, the spinner closes and no dialog appears. Other
                            // Volley errors, such as a timeout after the 10-second limit set
                            // below, show the general error text.
                            if (!(volleyError instanceof NoConnectionError)) {
                                String message = getString(R.string.ErrorMsg);
                                new AlertDialog.Builder(PaymentActivity.this, R.style.MyAlertDialogStyle)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage(message)
                                        .setCancelable(false)
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("serverfunction", "getcustomerpayment");
                    params.put("mobile", UserUtils.getInstance().getMobileNumber(PaymentActivity.this));
                    // The mobile number, OTP and connection identifiers come from the stored user
                    // session and are read again for each request.
                    params.put("registeredotp", UserUtils.getInstance().getOTP(PaymentActivity.this));
                    params.put("connectid", UserUtils.getInstance().getConnectId(PaymentActivity.this));
                    params.put("connectidkey", UserUtils.getInstance().getConnectIdKey(PaymentActivity.this));
                    // For a first page this sends "0"; after a reply with limit 20, the next-page
                    // request sends "20".
                    params.put("limit", "" + alimit);
                    params.put("fromdate", "" + mStrStartDate);
                    params.put("todate", "" + mStrEndDate);
                    params.put("vouchernum", "" + mStrInvoice);
                    params.put("actionfrom", "");
                    params.put("appcode", "");
                    if (UserUtils.getInstance().getSelecteduserlanguae(PaymentActivity.this)!= null){
                        params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(PaymentActivity.this));
                    }else {
                        params.put("lang","en");
                    }
                    return params;
                }
            };
            // Caching is off, so each page is fetched from the server and never served from the
            // Volley cache.
            postRequest.setShouldCache(false);
            // All three request kinds are tagged with this screen, so onDestroy cancels them together.
            postRequest.setTag(this);

            // 10-second timeout with zero retries, so a slow reply fails once and reaches the
            // error listener instead of being sent again.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(postRequest);
        } else {
            UIUtils.showToast(this, getResources().getString(R.string.InternetErrorMsg));
        }

    }

    /**
     * Filtered first-page request, sent by the search dialog's apply button with
     * actionfrom=search. Unlike the plain first-page request, it shows the server message whenever
     * no page is accepted. Dismissing any of its failure dialogs clears every filter field and
     * summary piece, so later next-page and refresh requests go out unfiltered. The filters are
     * kept when there is no connection, because then no dialog appears.
     */
    private void startHttpRequestForItemsForSearch(final int alimit) {
        if (Utils.isConnectingToInternet(this)) {
            progress_spinner.show();
            StringRequest postRequest = new StringRequest(Request.Method.POST, dynamic_api_link,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String jsonResult) {
                            try {
                                Gson gson = new GsonBuilder().create();
                                JsonParser parser = new JsonParser();
                                JsonObject mJson = parser.parse(jsonResult).getAsJsonObject();
                                BillResponse statusObj = gson.fromJson(mJson, BillResponse.class);
                                // Same acceptance test as the plain first-page request.
                                if (statusObj != null && statusObj.getStatus().equals("Success") && statusObj.getLimit() > 0 && statusObj.getResult() != null && statusObj.getResult().size() > 0) {
                                    if (statusObj.getResult().size() > 0) {
                                        if (progress_spinner != null)
                                            progress_spinner.dismiss();
                                        setItems(statusObj.getResult(), statusObj.getLimit());
                                    } else {
                                        if (progress_spinner != null)
                                            progress_spinner.dismiss();
                                        new AlertDialog.Builder(PaymentActivity.this, R.style.MyAlertDialogStyle)
                                                .setTitle(getString(R.string.app_name))
                                                .setMessage(statusObj.getmMesage())
                                                .setCancelable(false)
                                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(final DialogInterface dialog, final int id) {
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
                                } else {
                                    if (progress_spinner != null)
                                        progress_spinner.dismiss();
                                    // When the search finds nothing, the list stays hidden, as the
                                    // apply button left it, and the server's message is shown.
                                    new AlertDialog.Builder(PaymentActivity.this, R.style.MyAlertDialogStyle)
                                            .setTitle(getString(R.string.app_name))
                                            .setMessage(statusObj.getmMesage())
                                            .setCancelable(false)
                                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                // The OK button clears both the filters that are
                                                // sent and the pieces that build the summary.
                                                public void onClick(final DialogInterface dialog, final int id) {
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
                                // As in the plain request, a parse failure hides the list and
                                // shows the general error text; here, OK also clears the filters.
                                if (progress_spinner != null)
                                    progress_spinner.dismiss();
                                mRecyclerView.setVisibility(View.GONE);
                                new AlertDialog.Builder(PaymentActivity.this, R.style.MyAlertDialogStyle)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage(getResources().getString(R.string.ErrorMsg))
                                        .setCancelable(false)
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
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
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            if (progress_spinner != null)
                                progress_spinner.dismiss();
                            // A missing connection closes the spinner with no dialog, so in that
                            // case the filters survive.
                            if (!(volleyError instanceof NoConnectionError)) {
                                String message = getString(R.string.ErrorMsg);
                                new AlertDialog.Builder(PaymentActivity.this, R.style.MyAlertDialogStyle)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage(message)
                                        .setCancelable(false)
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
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
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("serverfunction", "getcustomerpayment");
                    params.put("mobile", UserUtils.getInstance().getMobileNumber(PaymentActivity.this));
                    params.put("registeredotp", UserUtils.getInstance().getOTP(PaymentActivity.this));
                    params.put("connectid", UserUtils.getInstance().getConnectId(PaymentActivity.this));
                    params.put("connectidkey", UserUtils.getInstance().getConnectIdKey(PaymentActivity.this));
                    params.put("limit", "" + alimit);
                    params.put("fromdate", "" + mStrStartDate);
                    params.put("todate", "" + mStrEndDate);
                    params.put("vouchernum", "" + mStrInvoice);
                    params.put("actionfrom", "" + mStrSearch);
                    params.put("appcode", "");
                    if (UserUtils.getInstance().getSelecteduserlanguae(PaymentActivity.this)!= null){
                        params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(PaymentActivity.this));
                    }else {
                        params.put("lang","en");
                    }
                    return params;
                }
            };
            postRequest.setShouldCache(false);
            postRequest.setTag(this);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(postRequest);
        } else {
            UIUtils.showToast(this, getResources().getString(R.string.InternetErrorMsg));
        }
    }

    /**
     * Appends rather than replaces. Callers clear mItemList before each first-page request
     * so pages from different searches are not mixed.
     */
    public void setItems(ArrayList<BillsBean> result, int alimit) {
        // Shows the list again, since first-page loads hide it before sending.
        mRecyclerView.setVisibility(View.VISIBLE);
        // Stores the server's limit for the next page. For example, a reply with limit 20 and 20
        // rows leaves limit at 20 with 20 rows in the list, and the next onLoadMore call sends
        // limit 20.
        limit = alimit;
        mItemList.addAll(result);
        mAdapter.notifyDataChanged();
        // The listener is registered again on every first page. It reads the limit field when it
        // runs, not the value current at registration, so it always asks for the page after the
        // latest one stored.
        mAdapter.setLoadMoreListener(new PaymentHistoryAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting defers loadMore to a later turn of the main thread instead of changing
                // the list from inside the adapter's callback.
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
     * Adds a null row at the end as the loading placeholder, then asks for the next page. Each
     * next-page reply path removes the last row again, so the null must still be the final entry
     * when the reply arrives. With 20 rows, the null goes in at index 20.
     */
    private void loadMore(int limit) {
        mItemList.add(null);
        mAdapter.notifyItemInserted(mItemList.size() - 1);
        startHttpRequestForItemsForLoadMore(limit);
    }

    /**
     * A next page that failed: the loading row comes out and paging stops, as when the server has
     * no further page (refresh starts it again), and the user is told.
     */
    private void loadMoreFailed() {
        // Stops further onLoadMore paging until clear, refresh or apply switches it back on.
        mAdapter.setMoreDataAvailable(false);
        // Removes the last row only if it is the loading null, so a failure never drops a real
        // row.
        if (!mItemList.isEmpty() && mItemList.get(mItemList.size() - 1) == null) {
            mItemList.remove(mItemList.size() - 1);
        }
        mAdapter.notifyDataChanged();
        UIUtils.showToast(this, getString(R.string.ErrorMsg));
    }

    /**
     * Next-page request with actionfrom=showmore and the stored filters. It has no connection
     * check and does not show the spinner; a send that fails without a connection reaches the
     * error listener and loadMoreFailed.
     */
    private void startHttpRequestForItemsForLoadMore(final int alimit) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, dynamic_api_link,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonResult) {
                        try {
                            Gson gson = new GsonBuilder().create();
                            JsonParser parser = new JsonParser();
                            JsonObject mJson = parser.parse(jsonResult).getAsJsonObject();
                            BillResponse statusObj = gson.fromJson(mJson, BillResponse.class);
                            // An accepted page goes to setloadmore, which swaps the loading row
                            // for the new rows.
                            if (statusObj != null && statusObj.getStatus().equals("Success") && statusObj.getLimit() > 0 && statusObj.getResult() != null && statusObj.getResult().size() > 0) {
                                setloadmore(statusObj.getResult(), statusObj.getLimit());
                            } else {
                                // No further page: paging stops and the loading null added by
                                // loadMore is removed from the end.
                                mAdapter.setMoreDataAvailable(false);
                                mItemList.remove(mItemList.size() - 1);
                                mAdapter.notifyDataChanged();
                                // Shows the server message under the same condition as the plain
                                // first-page request: a non-zero total bill count and a non-empty
                                // message. Dismissing it also clears every filter and summary
                                // piece.
                                if (statusObj.getTotalbill() != 0 && !statusObj.getmMesage().isEmpty()) {
                                    new AlertDialog.Builder(PaymentActivity.this, R.style.MyAlertDialogStyle)
                                            .setTitle(getString(R.string.app_name))
                                            .setMessage(statusObj.getmMesage())
                                            .setCancelable(false)
                                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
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
                        } catch (Exception e) {
                            // A reply that cannot be parsed is handled like a failed send: the
                            // loading row comes out, paging stops and a toast appears.
                            loadMoreFailed();
                        }
                        // Runs after every handled reply, whether or not the spinner is showing.
                        if (progress_spinner != null)
                            progress_spinner.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Every Volley error here, including a missing connection, ends paging
                        // through loadMoreFailed.
                        loadMoreFailed();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("serverfunction", "getcustomerpayment");
                params.put("mobile", UserUtils.getInstance().getMobileNumber(PaymentActivity.this));
                params.put("registeredotp", UserUtils.getInstance().getOTP(PaymentActivity.this));
                params.put("connectid", UserUtils.getInstance().getConnectId(PaymentActivity.this));
                params.put("connectidkey", UserUtils.getInstance().getConnectIdKey(PaymentActivity.this));
                params.put("limit", "" + alimit);
                params.put("fromdate", "" + mStrStartDate);
                params.put("todate", "" + mStrEndDate);
                params.put("vouchernum", "" + mStrInvoice);
                params.put("actionfrom", "showmore");
                params.put("appcode", "");
                if (UserUtils.getInstance().getSelecteduserlanguae(PaymentActivity.this)!= null){
                    params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(PaymentActivity.this));
                }else {
                    params.put("lang","en");
                }

                return params;
            }
        };
        postRequest.setShouldCache(false);
        postRequest.setTag(this);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Called only with an accepted, non-empty page. It removes the loading null from the end
     * before appending. For example, 20 rows plus the null at index 20, then a reply of 20 more
     * with limit 40, leaves 40 rows and limit 40.
     */
    private void setloadmore(ArrayList<BillsBean> result, int alimit) {
        limit = alimit;
        mItemList.remove(mItemList.size() - 1);
        if (result.size() > 0) {
            mItemList.addAll(result);
        } else {
            mAdapter.setMoreDataAvailable(false);
            int duration = Toast.LENGTH_LONG;
            Toast mToast = Toast.makeText(PaymentActivity.this, "No More Data Available", duration);
            mToast.show();
        }
        mAdapter.notifyDataChanged();
    }

    /**
     * Colours the status bar on API 21 and above, where setStatusBarColor exists. The flag that
     * draws system bar backgrounds must be set for the colour to take effect.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.lightBlue));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Refresh performs the same full reset as the clear button: filters and summary are
        // emptied, paging is switched back on, the list is hidden and emptied, and the plain first
        // page is requested from limit 0.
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
                mItemList.clear();
                limit = 0;
                startHttpRequestForItems(limit);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                mLayoutManager.scrollToPositionWithOffset(0, 0);
                mEditSearch.setText("");
            }


            // Returns true whether or not the reset ran, so the item is consumed here and not
            // passed to the superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the options menu that contains the refresh item handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.download_new, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The screen's requests are cancelled, as their replies would show dialogs on it. The
        // spinner and the search dialog are dismissed so their windows are not left attached to a
        // destroyed activity.
        AppController.getInstance().cancelPendingRequests(this);
        if (progress_spinner != null) {
            progress_spinner.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen closes the search dialog and drops the reference; a later tap on the
        // search field builds a new one through setSearch.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // LocaleHelper.onAttach is applied to the base context before the activity loads any
        // resources from it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }


}
