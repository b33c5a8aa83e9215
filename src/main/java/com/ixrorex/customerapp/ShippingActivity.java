/*
 * Shows a paged list of customer shipment bills, fetched by POST from the URL passed in the
 * launching intent, with a dialog that filters by voucher number and date range. Three request
 * builders (first page, filtered first page and next page) each post the current filter fields
 * plus an offset. The server returns the offset for the following page, which setItems and
 * setloadmore store in limit. When the adapter asks for more, loadMore appends a null loading row
 * that the next-page response must remove from the end. The refresh and clear actions, and the OK
 * button of every alert, empty the filter so that later requests go out unfiltered.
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

import com.ixrorex.customerapp.Adapter.ShippingHistoryAdapter;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen that lists customer shipments page by page and lets the user filter them by voucher
 * number and a from/to date range. The filter lives in the mStrStartDate, mStrEndDate and
 * mStrInvoice fields, which every request's getParams reads. mItemList is the adapter's
 * backing list, so it must only be changed on the main thread and followed by an adapter notify.
 */
public class ShippingActivity extends AppCompatActivity implements IClickExpand {

    private CustomEditText mEditSearch;
    private RecyclerView mRecyclerView;
    private ImageView img_clear;
    /**
     * Holds mItemList itself rather than a copy, so every add, remove or clear on that list
     * changes what it shows once notifyDataChanged or notifyItemInserted is called.
     * setMoreDataAvailable turns its load-more callback on or off.
     */
    ShippingHistoryAdapter mAdapter;
    private ArrayList<BillsBean> mItemList;
    private ProgressDialog progress_spinner;
    private String mStrProfileName;
    private String mStrCompanyName;
    /**
     * Paging offset sent as the limit parameter. It is 0 for any first page and afterwards holds
     * the value the server returned with the latest page, so each next-page request sends back
     * exactly what the previous response returned.
     */
    private int limit = 0;
    /**
     * The open filter dialog. Each setSearch call replaces it, and onStop and onDestroy dismiss it
     * and set it to null.
     */
    private Dialog dialog;
    View myView;
    /**
     * Starts as the activity and is then replaced in onCreate by the context that
     * LocaleHelper.setLocale returns. iClickedExpand builds its Intent with it.
     */
    private Context mContext;

    WrapContentLinearLayoutManager layoutManager;
    /**
     * Filter values that getParams of every request reads. An empty value goes out as an empty
     * string for fromdate, todate or vouchernum. The dates use the day-month-year text built by
     * the pickers in setSearch.
     */
    private String mStrStartDate = "";
    private String mStrEndDate = "";
    private String mStrInvoice = "";
    private String languageCode;
    private Resources resources;
    /**
     * Sent as actionfrom only by the filtered first-page request. The unfiltered first-page
     * request sends an empty actionfrom and the next-page request sends "showmore".
     */
    private String mStrSearch = "search";
    private Boolean mFirstTime = true;
    private String dynamic_api_link;
    DatePickerDialog dpd;
    /**
     * Filled with today's date whenever a picker opens and used as its initial selection, so a
     * date picked earlier is not preselected.
     */
    private int mYear, mMonth, mDay;
    /**
     * Pieces of the filter summary written into mEditSearch. mStrInvoic, mStrSDate and mStrEDate
     * are each either empty or end in "; ", and mStrComman is the three joined in that order.
     */
    String mStrSDate, mStrEDate, mStrComman, mStrInvoic;
    private ArrayList<BillsBean> mSearchList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detailed);
        // The keyboard stays hidden on entry, and a click on mEditSearch opens the filter dialog.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        changeStatusBarColor();
        // The toolbar becomes the action bar, so the title and the menu inflated in
        // onCreateOptionsMenu appear in it. Its up arrow goes to the navigation listener below,
        // which only finishes the activity.
        Toolbar toolbar = findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        mContext = this;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The stored language applies, or "en" when none is stored. getParams uses the same rule
        // to fill the lang parameter of every request.
        if (UserUtils.getInstance().getSelecteduserlanguae(ShippingActivity.this) != null) {
            languageCode = UserUtils.getInstance().getSelecteduserlanguae(ShippingActivity.this);
        } else {
            languageCode = "en";
        }
        mContext = LocaleHelper.setLocale(ShippingActivity.this, languageCode);
        resources = getResources();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.h4));
        }

        // A missing extra leaves its field null. dynamic_api_link is the URL that all three
        // requests post to, and the two names fill the header text views below.
        if (getIntent() != null) {
            mStrCompanyName = getIntent().getStringExtra("company_name");
            mStrProfileName = getIntent().getStringExtra("profile_name");
            dynamic_api_link = getIntent().getStringExtra("dynamic_api_link");
        }
        mRecyclerView = findViewById(R.id.recyclerView);
        mItemList = new ArrayList<>();
        mSearchList = new ArrayList<>();
        myView = findViewById(R.id.rl_bottam);
        mRecyclerView.setNestedScrollingEnabled(false);
        // One non-cancelable spinner serves every request. The first-page and filtered requests
        // show it, and each of their response and error paths dismisses it, so the back key cannot
        // close it while a first page loads.
        progress_spinner = new ProgressDialog(ShippingActivity.this);
        progress_spinner.setMessage(getResources().getString(R.string.loadingText));
        progress_spinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress_spinner.setCancelable(false);

        CustomRegularTextView tv_welcome_name = this.findViewById(R.id.tv_welcomeNew);
        CustomRegularTextView tv_balance = this.findViewById(R.id.tv_balance);
        // The view with id tv_balance shows the profile name from the intent, and tv_welcomeNew
        // shows the company name.
        tv_balance.setText(mStrProfileName);
        tv_welcome_name.setText(mStrCompanyName);

        layoutManager = new WrapContentLinearLayoutManager(this, WrapContentLinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives this activity both as context and as the IClickExpand that
        // iClickedExpand implements.
        mAdapter = new ShippingHistoryAdapter(this, mItemList, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        mEditSearch = this.findViewById(R.id.et_search);
        img_clear = this.findViewById(R.id.img_clear);
        mEditSearch.setHint(getString(R.string.searchText));

        // The clear icon drops the filter and reloads from offset 0. The filter fields and label
        // pieces are emptied before the request so that its getParams sends no filter. Paging is
        // switched back on, and the list is hidden and emptied so that setItems appends the new
        // first page to nothing and then shows it.
        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.hideKeyBoard(ShippingActivity.this);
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
                    // The request is only queued here. The scroll to the top and the emptied label
                    // that follow take effect before any response arrives.
                    startHttpRequestForItems(limit);
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    mEditSearch.setText("");
                }
            }
        });

        // The search field acts as a button: a click opens the filter dialog instead of searching
        // on typed text.
        mEditSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearch();
            }
        });
        // First load with offset 0 and empty filter fields, which gives the unfiltered first page.
        startHttpRequestForItems(limit);
    }

    /**
     * Builds a new full-screen filter dialog on every call and keeps it in dialog. Picked dates go
     * into the local picked array because the anonymous listeners can only capture final locals.
     * The array starts from the applied dates, so applying again without new picks keeps the
     * current range. The voucher text is taken from the dialog's field only when the apply button
     * is pressed.
     */
    public void setSearch() {
        dialog = new Dialog(ShippingActivity.this, R.style.FullScreenDialog);
        dialog.setContentView(R.layout.custom_edit_search_dialog);
        final WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.animationdialog;
        LinearLayout ll_group, ll_invoice;
        // Both ll_startDate and et_search_start_date set the start date, and both ll_enddate and
        // et_search_end_date set the end date, so either the row or its text view opens the same
        // picker.
        ll_group = dialog.findViewById(R.id.ll_enddate);
        ll_invoice = dialog.findViewById(R.id.ll_startDate);
        final CustomEditText et_search = dialog.findViewById(R.id.et_search);
        CustomRegularTextView tv_language = dialog.findViewById(R.id.tv_language);
        tv_language.setText(getString(R.string.voucher));
        final CustomRegularTextView et_search_end_date = dialog.findViewById(R.id.et_search_end_date);
        final CustomRegularTextView et_search_start_date = dialog.findViewById(R.id.et_search_start_date);
        // The apply button is the only path that copies dialog input into the filter fields and
        // starts a request.
        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        // The picked dates count only once the filter is applied; closing the dialog drops them.
        final String[] picked = {mStrStartDate, mStrEndDate};
        // Closing dismisses the dialog and leaves the filter fields, the list and the label as
        // they were.
        Button close_button = dialog.findViewById(R.id.close_button);
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, not on a date picked before.
                Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                // Each open creates a new picker and stores it in dpd, replacing the previous
                // reference.
                dpd = new DatePickerDialog(ShippingActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, hence the + 1, and there is no zero
                                // padding: dayOfMonth 5 with monthOfYear 2 gives "5-3-" followed
                                // by the year. The string is later sent unchanged as fromdate.
                                picked[0] = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                et_search_start_date.setText(picked[0]);
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });


        et_search_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                dpd = new DatePickerDialog(ShippingActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Same format as the start date. Once applied, it is sent as
                                // todate.
                                picked[1] = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                et_search_end_date.setText(picked[1]);
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voucher text is read only now, at apply time. An empty field clears the
                // voucher filter.
                mStrInvoice = et_search.getText().toString();
                mStrStartDate = picked[0];
                mStrEndDate = picked[1];
                // Paging is switched back on, since an earlier page response or failure may have
                // turned it off.
                mAdapter.setMoreDataAvailable(true);
                // Example: voucher "77" with no dates gives mStrComman "Invoice No.:77; ". A start
                // date adds "F. dt.:" plus the date and "; ", and an end date adds "T. dt." plus
                // the date and "; ".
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
                // The list is emptied before the request so that setItems appends the filtered
                // first page onto an empty list.
                mItemList.clear();
                // The list stays hidden until setItems shows the filtered page, so a filter that
                // matches nothing leaves it hidden.
                mRecyclerView.setVisibility(View.GONE);
                limit = 0;
                // Uses the search variant, which sends actionfrom "search". Later pages still come
                // through the next-page request, which sends the same filter fields.
                startHttpRequestForItemsForSearch(limit);
                mEditSearch.setText(mStrComman);
                dialog.dismiss();
            }
        });

        ll_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                dpd = new DatePickerDialog(ShippingActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                picked[1] = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                et_search_end_date.setText(picked[1]);
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        et_search_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                dpd = new DatePickerDialog(ShippingActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                picked[0] = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                et_search_start_date.setText(picked[0]);
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();

            }
        });
        // Shown at once. onStop dismisses it, so leaving the screen discards the dialog together
        // with any picks that were not applied.
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle menu item selection
        switch (item.getItemId()) {
            // The refresh item runs the same reset as the clear icon: filter emptied, paging on,
            // list hidden and emptied, then the first page requested at offset 0.
            case R.id.action_refresh:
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
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    mEditSearch.setText("");
                }
                return true;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.download_new, menu);
        return true;
    }

    /**
     * Loads the first page of shipments.
     */
    private void startHttpRequestForItems(final int alimit) {
        // Without connectivity only a toast appears: no spinner and no request. The list keeps the
        // state the caller left, which after a refresh or clear is hidden and empty.
        if (Utils.isConnectingToInternet(this)) {
            progress_spinner.show();
            // Volley's standard queue delivers both listeners on the main thread, which is why
            // they can touch views and mItemList directly.
            StringRequest postRequest = new StringRequest(Request.Method.POST, dynamic_api_link,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JsonParser parser = new JsonParser();
                                // A body that is not a JSON object throws here and ends in the
                                // catch block, which reports "No Bills found.".
                                JsonObject jsnObject = parser.parse(response).getAsJsonObject();
                                Gson gson = new GsonBuilder().create();
                                BillResponse jasonLib = gson.fromJson(jsnObject, BillResponse.class);
                                // A page counts only when status equals "Success" exactly, the
                                // returned offset is positive and the result list is non-empty.
                                // Example: a response with limit 10 and five bills shows five
                                // rows, and the next page request then sends limit 10.
                                if (jasonLib != null && jasonLib.getStatus().equals("Success") && jasonLib.getLimit() > 0
                                        && jasonLib.getResult() != null && jasonLib.getResult().size() > 0) {

                                    if (progress_spinner != null) {
                                        progress_spinner.dismiss();
                                    }
                                    setItems(jasonLib.getResult(), jasonLib.getLimit(), jasonLib.getTotalbill());
                                } else {
                                    if (progress_spinner != null) {
                                        progress_spinner.dismiss();
                                    }
                                    // Otherwise an alert appears only when totalbill is non-zero
                                    // and a message is present. With totalbill 0 the spinner
                                    // closes and nothing else is shown.
                                    if (jasonLib.getTotalbill() != 0 && !jasonLib.getmMesage().isEmpty()) {

                                        new AlertDialog.Builder(ShippingActivity.this, R.style.MyAlertDialogStyle)
                                                .setTitle(getString(R.string.app_name))
                                                .setMessage(jasonLib.getmMesage())
                                                .setCancelable(false)
                                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                    // OK empties the filter fields and label pieces, so
                                                    // any later request from this screen goes out
                                                    // unfiltered.
                                                    public void onClick(DialogInterface dialog, int whichButton) {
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
                                // Any exception while parsing or handling the response lands here,
                                // including a response without a status, where getStatus().equals
                                // throws. The list is hidden and a fixed message is shown.
                                if (progress_spinner != null) {
                                    progress_spinner.dismiss();
                                }
                                mRecyclerView.setVisibility(View.GONE);
                                new AlertDialog.Builder(ShippingActivity.this, R.style.MyAlertDialogStyle)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage("No Bills found.")
                                        .setCancelable(false)
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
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
                        public void onErrorResponse(VolleyError error) {
                            if (progress_spinner != null) {
                                progress_spinner.dismiss();
                            }
                            // A NoConnectionError shows no alert, only the closed spinner. Other
                            // failures, including a timeout after the 10 seconds set below, show
                            // the generic error message.
                            if (!(error instanceof NoConnectionError)) {

                                new AlertDialog.Builder(ShippingActivity.this, R.style.MyAlertDialogStyle)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage(getString(R.string.ErrorMsg))
                                        .setCancelable(false)
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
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
                // Volley calls this when it builds the request body, so the filter fields are read
                // at send time, not when the request is queued. appcode and actionfrom are sent
                // empty in this variant.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("serverfunction", "getcustomershipment");
                    params.put("mobile", UserUtils.getInstance().getMobileNumber(ShippingActivity.this));
                    params.put("registeredotp", UserUtils.getInstance().getOTP(ShippingActivity.this));
                    params.put("connectid", UserUtils.getInstance().getConnectId(ShippingActivity.this));
                    params.put("connectidkey", UserUtils.getInstance().getConnectIdKey(ShippingActivity.this));
                    // Concatenating with "" turns the int offset into its decimal text, so 0 is
                    // sent as "0".
                    params.put("limit", "" + alimit);
                    params.put("fromdate", "" + mStrStartDate);
                    params.put("todate", "" + mStrEndDate);
                    params.put("vouchernum", "" + mStrInvoice);
                    params.put("appcode", "");
                    params.put("actionfrom", "");
                    if (UserUtils.getInstance().getSelecteduserlanguae(ShippingActivity.this) != null) {
                        params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(ShippingActivity.this));
                    } else {
                        params.put("lang", "en");
                    }
                    return params;
                }
            };
            /**
             * Adding request to request queue
             */
            postRequest.setShouldCache(false);
            postRequest.setTag("");
            // One attempt with a 10-second timeout: DefaultRetryPolicy takes the initial timeout
            // in milliseconds, and a retry count of 0 means no resend. With caching off, Volley
            // does not store the response, so every page is fetched again from the server.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Returns at once. The result arrives later through the listeners above.
            AppController.getInstance().addToRequestQueue(postRequest);
        } else {
            UIUtils.showToast(ShippingActivity.this, getResources().getString(R.string.InternetErrorMsg));
        }
    }

    /**
     * Loads shipments filtered by the search fields.
     */
    private void startHttpRequestForItemsForSearch(final int alimit) {
        if (Utils.isConnectingToInternet(this)) {
            progress_spinner.show();
            StringRequest postRequest = new StringRequest(Request.Method.POST, dynamic_api_link,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JsonParser parser = new JsonParser();
                                JsonObject jsnObject = parser.parse(response).getAsJsonObject();
                                Gson gson = new GsonBuilder().create();
                                BillResponse jasonLib = gson.fromJson(jsnObject, BillResponse.class);
                                // A "Success" status with a zero offset or an empty result shows
                                // the server message instead of the list. In that case the list
                                // stays hidden, because setVisibility(VISIBLE) happens only in
                                // setItems.
                                if (jasonLib != null && jasonLib.getStatus().equals("Success")) {
                                    if (jasonLib.getLimit() > 0) {
                                        if (jasonLib != null && jasonLib.getResult() != null && jasonLib.getResult().size() > 0) {

                                            if (jasonLib.getResult().size() > 0) {
                                                if (progress_spinner != null) {
                                                    progress_spinner.dismiss();
                                                }
                                                setItems(jasonLib.getResult(), jasonLib.getLimit(), jasonLib.getLimit());
                                            } else {
                                                if (progress_spinner != null) {
                                                    progress_spinner.dismiss();
                                                }
                                                if (!jasonLib.getmMesage().isEmpty()) {
                                                    new AlertDialog.Builder(ShippingActivity.this, R.style.MyAlertDialogStyle)
                                                            .setTitle(getString(R.string.app_name))
                                                            .setMessage(jasonLib.getmMesage())
                                                            .setCancelable(false)
                                                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int whichButton) {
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
                                            if (jasonLib != null && !jasonLib.getmMesage().isEmpty()) {
                                                new AlertDialog.Builder(ShippingActivity.this, R.style.MyAlertDialogStyle)
                                                        .setTitle(getString(R.string.app_name))
                                                        .setMessage(jasonLib.getmMesage())
                                                        .setCancelable(false)
                                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int whichButton) {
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
                                        if (jasonLib != null && !jasonLib.getmMesage().isEmpty()) {
                                            new AlertDialog.Builder(ShippingActivity.this, R.style.MyAlertDialogStyle)
                                                    .setTitle(getString(R.string.app_name))
                                                    .setMessage(jasonLib.getmMesage())
                                                    .setCancelable(false)
                                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int whichButton) {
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
                                    if (jasonLib != null && !jasonLib.getmMesage().isEmpty()) {
                                        new AlertDialog.Builder(ShippingActivity.this, R.style.MyAlertDialogStyle)
                                                .setTitle(getString(R.string.app_name))
                                                .setMessage(jasonLib.getmMesage())
                                                .setCancelable(false)
                                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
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
                                if (progress_spinner != null) {
                                    progress_spinner.dismiss();
                                }
                                mRecyclerView.setVisibility(View.GONE);
                                new AlertDialog.Builder(ShippingActivity.this, R.style.MyAlertDialogStyle)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage("No Bills found.")
                                        .setCancelable(false)
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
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
                        public void onErrorResponse(VolleyError error) {
                            if (progress_spinner != null) {
                                progress_spinner.dismiss();
                            }
                            // Same split as the first-page request: no alert for
                            // NoConnectionError, the generic message for anything else.
                            if (!(error instanceof NoConnectionError)) {
                                new AlertDialog.Builder(ShippingActivity.this, R.style.MyAlertDialogStyle)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage(getString(R.string.ErrorMsg))
                                        .setCancelable(false)
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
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
                // Same parameters as the first-page request except actionfrom, which carries
                // mStrSearch ("search"). The filter fields set by the apply button are read here
                // when the request is sent.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("serverfunction", "getcustomershipment");
                    params.put("mobile", UserUtils.getInstance().getMobileNumber(ShippingActivity.this));
                    params.put("registeredotp", UserUtils.getInstance().getOTP(ShippingActivity.this));
                    params.put("connectid", UserUtils.getInstance().getConnectId(ShippingActivity.this));
                    params.put("connectidkey", UserUtils.getInstance().getConnectIdKey(ShippingActivity.this));
                    params.put("limit", "" + alimit);
                    params.put("fromdate", "" + mStrStartDate);
                    params.put("todate", "" + mStrEndDate);
                    params.put("vouchernum", "" + mStrInvoice);
                    params.put("actionfrom", "" + mStrSearch);
                    params.put("appcode", "");
                    if (UserUtils.getInstance().getSelecteduserlanguae(ShippingActivity.this) != null) {
                        params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(ShippingActivity.this));
                    } else {
                        params.put("lang", "en");
                    }
                    return params;
                }
            };
            /**
             * Adding request to request queue
             */
            postRequest.setShouldCache(false);
            postRequest.setTag("");
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(postRequest);
        } else {
            UIUtils.showToast(ShippingActivity.this, getResources().getString(R.string.InternetErrorMsg));
        }
    }

    /**
     * Receives a page from the first-page or filtered request. The load-more listener is set again
     * on every call. It reads this.limit when it fires rather than capturing the parameter, so it
     * always asks for the offset stored by the latest page, including pages that setloadmore adds
     * later.
     */
    public void setItems(ArrayList<BillsBean> jasonLibList, int limit, int totalbill) {
        mRecyclerView.setVisibility(View.VISIBLE);
        // The parameter shadows the field, hence this.limit.
        this.limit = limit;
        // Appends rather than replaces. Callers must clear mItemList first for the result to
        // be a fresh list.
        mItemList.addAll(jasonLibList);
        mAdapter.notifyDataChanged();
        mAdapter.setLoadMoreListener(new ShippingHistoryAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting moves loadMore, together with the insertion of the loading row and its
                // notifyItemInserted, to a later pass of the main loop, outside whatever adapter
                // or scroll work called onLoadMore. RecyclerView rejects adapter changes made
                // during its layout or scroll callbacks.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMore(ShippingActivity.this.limit);
                    }
                });
            }
        });
    }

    /**
     * No spinner is shown for a next page. The null row must stay the last element until the
     * response arrives, because setloadmore and the non-Success path remove the last element
     * without checking what it is.
     */
    private void loadMore(int limit) {

        //add loading progress view
        mItemList.add(null);
        mAdapter.notifyItemInserted(mItemList.size() - 1);
        startHttpRequestForItemsForLoadMore(limit);
    }

    /**
     * A next page that failed: the loading row comes out and paging stops, as when the server has
     * no further page (refresh starts it again), and the user is told.
     */
    private void loadMoreFailed() {
        mAdapter.setMoreDataAvailable(false);
        // The check covers a list without a loading row at its end. This happens when a refresh or
        // clear empties the list while a next-page request is still in flight.
        if (!mItemList.isEmpty() && mItemList.get(mItemList.size() - 1) == null) {
            mItemList.remove(mItemList.size() - 1);
        }
        mAdapter.notifyDataChanged();
        UIUtils.showToast(this, getString(R.string.ErrorMsg));
    }

    /**
     * Loads the next page of shipments.
     */
    private void startHttpRequestForItemsForLoadMore(final int limit) {
        // Unlike the first-page requests, this one neither checks connectivity nor shows the
        // spinner. Network and parse failures go through loadMoreFailed. limit is the offset that
        // loadMore received.
        StringRequest postRequest = new StringRequest(Request.Method.POST, dynamic_api_link,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JsonParser parser = new JsonParser();
                            JsonObject jsnObject = parser.parse(response).getAsJsonObject();
                            Gson gson = new GsonBuilder().create();
                            BillResponse jasonLib = gson.fromJson(jsnObject, BillResponse.class);
                            // Same acceptance rule as a first page. An accepted page goes to
                            // setloadmore, which swaps the loading row for the new bills and
                            // stores the new offset.
                            if (jasonLib != null && jasonLib.getStatus().equals("Success") && jasonLib.getLimit() > 0
                                    && jasonLib.getResult() != null && jasonLib.getResult().size() > 0) {
                                setloadmore(jasonLib.getResult(), jasonLib.getLimit());
                            } else {
                                // Any other answer turns paging off and removes the loading row
                                // that loadMore appended. An alert follows only when totalbill is
                                // non-zero and a message is present.
                                mAdapter.setMoreDataAvailable(false);
                                mItemList.remove(mItemList.size() - 1);
                                mAdapter.notifyDataChanged();
                                if (jasonLib.getTotalbill() != 0 && !jasonLib.getmMesage().isEmpty()) {

                                    new AlertDialog.Builder(ShippingActivity.this, R.style.MyAlertDialogStyle)
                                            .setTitle(getString(R.string.app_name))
                                            .setMessage(jasonLib.getmMesage())
                                            .setCancelable(false)
                                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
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
                        } catch (Exception e) {
                            // A parse or handling failure takes the same path as a network error.
                            loadMoreFailed();
                        }
                        // Runs after every next-page response, whether it succeeded or not. The
                        // error listener below does not reach this line.
                        if (progress_spinner != null) {
                            progress_spinner.dismiss();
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("serverfunction", "getcustomershipment");
                params.put("mobile", UserUtils.getInstance().getMobileNumber(ShippingActivity.this));
                params.put("registeredotp", UserUtils.getInstance().getOTP(ShippingActivity.this));
                params.put("connectid", UserUtils.getInstance().getConnectId(ShippingActivity.this));
                params.put("connectidkey", UserUtils.getInstance().getConnectIdKey(ShippingActivity.this));
                params.put("limit", "" + limit);
                params.put("fromdate", "" + mStrStartDate);
                params.put("todate", "" + mStrEndDate);
                params.put("vouchernum", "" + mStrInvoice);
                params.put("appcode", "");
                params.put("actionfrom", "showmore");
                if (UserUtils.getInstance().getSelecteduserlanguae(ShippingActivity.this) != null) {
                    params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(ShippingActivity.this));
                } else {
                    params.put("lang", "en");
                }
                return params;
            }
        };
        /**
         * Adding request to request queue
         */
        postRequest.setShouldCache(false);
        postRequest.setTag("");
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(postRequest);
    }
    /**
     * Stores the new offset for the next listener call, then drops the loading row before
     * appending, so the new bills follow the earlier ones directly. Example: 20 bills plus the
     * null row, followed by a page of 10, leave 30 bills.
     */
    private void setloadmore(ArrayList<BillsBean> jasonLibList, int limit) {
        this.limit = limit;
        mItemList.remove(mItemList.size() - 1);
        if (jasonLibList.size() > 0) {
            mItemList.addAll(jasonLibList);
        } else {
            mAdapter.setMoreDataAvailable(false);
            Toast.makeText(this, "No More Data Available", Toast.LENGTH_LONG).show();
        }
        mAdapter.notifyDataChanged();
    }

    /**
     * setStatusBarColor exists only from API 21 (LOLLIPOP), hence the version check. The window
     * flag makes the window draw the status bar background so that the color is visible.
     */
    private void changeStatusBarColor() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ShippingActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(ShippingActivity.this, R.color.lightBlue));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the activity. Setting the field
        // to null makes a second dismiss in onStop or onDestroy a no-op.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper.onAttach before onCreate runs, so resource
        // lookups in this activity go through the returned context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void iClickedExpand(BillsBean billsBean) {
        Intent intent = new Intent(mContext, DetailsActivity.class);
        intent.putExtra("date",billsBean.getVoucherdate());
        intent.putExtra("status",billsBean.getVoucherdetailsdata().getBillpaid());
        intent.putExtra("list",billsBean);
        startActivity(intent);
    }
}
