/*
 * Shows a customer's outstanding bills as a paged list with a block of summary totals, all fetched
 * by POST from the URL passed in the launching Intent. onCreate builds the views and asks for the
 * first page with limit 0; on success setValues fills the totals (only from the unfiltered
 * request) and setItems appends the rows, keeps the server's returned limit for the next page and
 * registers the load-more callback. When the adapter fires that callback, loadMore adds a null
 * placeholder row and requests the next page with the same filters, and setloadmore, the failure
 * branch or loadMoreFailed takes the placeholder out again. The search dialog and the refresh menu
 * item both clear the list and set limit back to 0 before a new first request. The filter fields
 * mStrStartDate, mStrEndDate and mStrInvoice are shared by the search and load-more requests and
 * are cleared when the user confirms most error alerts.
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
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorex.customerapp.Adapter.BillsReportOutstandingAdapter;
import com.ixrorex.customerapp.Bean.BillResponse;
import com.ixrorex.customerapp.Bean.BillsBean;
import com.ixrorex.customerapp.Interface.IClickExpand;
import com.ixrorex.customerapp.Utility.AppController;
import com.ixrorex.customerapp.Utility.LocaleHelper;
import com.ixrorex.customerapp.Utility.UIUtils;
import com.ixrorex.customerapp.Utility.UserUtils;
import com.ixrorex.customerapp.Utility.Utils;
import com.ixrorex.customerapp.Utility.WrapContentLinearLayoutManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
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
 * Receives row taps from the adapter through IClickExpand and opens the detail screen for the
 * tapped bill.
 */
public class BillsReportOutStandingActivity extends AppCompatActivity implements IClickExpand {

    /**
     * The search dialog currently open; setSearch replaces it on each call, and onStop and
     * onDestroy dismiss it and set it to null.
     */
    private Dialog dialog;
    private RecyclerView mRecyclerView;
    /**
     * The one list the adapter displays. While a next page is loading, its last entry is a null
     * placeholder that loadMore adds.
     */
    private ArrayList<BillsBean> mItemList;
    private ArrayList<BillsBean> mSearchList;
    /**
     * Header texts taken from the Intent extras; if an extra is missing, the header view gets
     * null.
     */
    private String mStrCompanyName, mStrProfileName;
    /**
     * POST URL used by all three requests; it stays null if the Intent has no such extra.
     */
    private String dynamic_api_link;
    private ProgressDialog progress_spinner;
    private Resources resources;
    WrapContentLinearLayoutManager layoutManager;
    BillsReportOutstandingAdapter mAdapter;
    private Context mContext;
    private String languageCode;
    View myView;
    private com.ixrorex.customerapp.custom.CustomRegularTextView tv_no_of_invoice, tv_no_of_invoice_total, tv_received_amount, tv_no_of_invoice_ans, tv_no_of_invoice_total1, tv_no_of_invoice_amount1, tv_intrest, tv_intrest_amount, tv_early_disc, tv_early_disc_amount, tv_leadger_bal, tv_leadger_bal_amount;
    private com.ixrorex.customerapp.custom.CustomRegularTextView dot_no_of_invoice, dot_no_of_invoice_tal, dot_no_of_invoice_received, dot_early_disc, dot_intrest_amount, dot_leadger_bal;
    private com.ixrorex.customerapp.custom.CustomBoldTextView tv_total_pending, dot_total_pending, tv_total_payble, tv_total_pending_amount, dot_total_payble, tv_total_payble_amount;
    private View v1, v2, v3, v3_payble, v3_pending, ll_view1;
    /**
     * Value sent as the "limit" parameter. It is 0 for a first page, and after each successful
     * page it is replaced by the limit the server returned, so the next load-more sends that value
     * back unchanged.
     */
    private int limit = 0;
    /**
     * Filter values shared by search and load-more. Picked dates are written as day-month-year
     * with a one-based month and no zero padding, so day 5 of picker month 2 becomes "5-3-"
     * followed by the year. mStrSearch is the fixed actionfrom value sent by a search.
     */
    private String mStrStartDate = "", mStrEndDate = "", mStrInvoice = "", mStrSearch = "search",mStrInvoic,mStrSDate;
    private Calendar c;
    DatePickerDialog dpd;
    String mStrEDate;
    /**
     * Refresh runs only while this is true; it starts as true.
     */
    private Boolean mFirstTime = true;
    /**
     * Today's date, read once in onCreate; every date picker opens at this date rather than at the
     * last pick.
     */
    private int mYear, mMonth, mDay;
    String mStrComman;

    /**
     * Builds the screen, applies the stored language, reads the Intent extras, wires the list and
     * search field, and sends the first unfiltered page request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_outstanding);
        // Keeps the soft keyboard closed when the screen opens, since the search field opens a
        // dialog instead of taking typed input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        changeStatusBarColor();

        Toolbar toolbar = findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        // mContext starts as the activity and is then replaced by the context LocaleHelper
        // returns; the detail Intent in iClickedExpand is built from it.
        mContext = this;
        // With no stored language the code falls back to "en", the same default the requests send
        // as "lang".
        if (UserUtils.getInstance().getSelecteduserlanguae(this) != null) {
            languageCode = UserUtils.getInstance().getSelecteduserlanguae(this);
        } else {
            languageCode = "en";
        }
        mContext = LocaleHelper.setLocale(this, languageCode);
        // Strings come from the activity's own resources, whose locale attachBaseContext has
        // already set.
        resources = getResources();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(resources.getString(R.string.hh1));
        }


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Extras are read once here; the header texts and request URL do not change later in this
        // screen.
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
        v3_payble = findViewById(R.id.v3_payble);
        ll_view1 = findViewById(R.id.ll_view1);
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
        tv_intrest = findViewById(R.id.tv_intrest);
        dot_intrest_amount = findViewById(R.id.dot_intrest_amount);
        tv_intrest_amount = findViewById(R.id.tv_intrest_amount);
        // The spinner cannot be cancelled, so it stays up until a response or error callback
        // dismisses it.
        progress_spinner = new ProgressDialog(this);
        progress_spinner.setMessage(getResources().getString(R.string.loadingText));
        progress_spinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress_spinner.setCancelable(false);

        com.ixrorex.customerapp.custom.CustomRegularTextView tv_welcomeNew = (com.ixrorex.customerapp.custom.CustomRegularTextView) findViewById(R.id.tv_welcomeNew);
        com.ixrorex.customerapp.custom.CustomRegularTextView tv_balance = (com.ixrorex.customerapp.custom.CustomRegularTextView) findViewById(R.id.tv_balance);
        tv_balance.setText(mStrProfileName);
        tv_welcomeNew.setText(mStrCompanyName);
        // The refresh item casts this manager to LinearLayoutManager to scroll to the top, so any
        // replacement must keep that type.
        layoutManager = new WrapContentLinearLayoutManager(BillsReportOutStandingActivity.this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter holds the same list instance that setItems, loadMore and setloadmore modify,
        // so changes appear after the notify calls.
        mAdapter = new BillsReportOutstandingAdapter(this, mItemList, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Tapping the search field opens the filter dialog; its text only shows a summary of the
        // chosen filters.
        findViewById(R.id.et_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearch();
            }
        });
        // First page: limit 0 and no filters; its success path also fills the totals block.
        startHttpRequestForItems(limit);
    }

    /**
     * Opens a full-screen dialog for invoice number and date range; confirming clears the list and
     * sends a filtered first-page request.
     */
    public void setSearch() {
        dialog = new Dialog(this, R.style.FullScreenDialog);
        dialog.setContentView(R.layout.custom_edit_search_dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;

        // Each date has two tappable views, the row and its text, and both open the same picker
        // that writes the same field.
        final LinearLayout ll_enddate = dialog.findViewById(R.id.ll_enddate);
        final LinearLayout ll_startdate = dialog.findViewById(R.id.ll_startDate);
        final com.ixrorex.customerapp.custom.CustomEditText et_search = (com.ixrorex.customerapp.custom.CustomEditText) dialog.findViewById(R.id.et_search);
        com.ixrorex.customerapp.custom.CustomRegularTextView tv_language = (com.ixrorex.customerapp.custom.CustomRegularTextView) dialog.findViewById(R.id.tv_language);
        tv_language.setText(getString(R.string.InvoiceText));
        final com.ixrorex.customerapp.custom.CustomRegularTextView et_search_end_date = (com.ixrorex.customerapp.custom.CustomRegularTextView) dialog.findViewById(R.id.et_search_end_date);
        final com.ixrorex.customerapp.custom.CustomRegularTextView et_search_start_date = (com.ixrorex.customerapp.custom.CustomRegularTextView) dialog.findViewById(R.id.et_search_start_date);
        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        Button close_button = dialog.findViewById(R.id.close_button);
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ll_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dpd = new DatePickerDialog(BillsReportOutStandingActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so one is added; picker month 11 is
                        // written as 12.
                        mStrStartDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        et_search_start_date.setText(mStrStartDate);
                    }
                }, mYear, mMonth, mDay);

                //shows the dialog
                dpd.show();
            }
        });
        et_search_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dpd = new DatePickerDialog(BillsReportOutStandingActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        mStrEndDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        et_search_end_date.setText(mStrEndDate);
                    }
                }, mYear, mMonth, mDay);

                //shows the dialog
                dpd.show();
            }
        });
        // Confirm: builds the summary text, resets the list and paging, then sends the search with
        // the current filter fields.
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog shows blank date labels, yet mStrStartDate and mStrEndDate keep
                // earlier picks until refresh or an alert's OK clears them, so an earlier range
                // can still apply.
                mStrInvoice = et_search.getText().toString();
                // Turns paging back on, since an earlier empty or failed page may have turned it
                // off.
                mAdapter.setMoreDataAvailable(true);

                // Each part is added only when it has a value. An invoice "A12" with only a start
                // date gives "Invoice No.:A12; F. dt.:" followed by the date and "; ".
                if (!mStrInvoice.isEmpty()) {
                    mStrInvoic = "Invoice No.:" + mStrInvoice +"; ";
                } else {
                    mStrInvoic = "";
                }

                if (mStrStartDate !=null && !mStrStartDate.isEmpty()) {
                    mStrSDate = "F. dt.:" + mStrStartDate +"; ";
                } else {
                    mStrSDate = "";
                }

                if (mStrEndDate !=null && !mStrEndDate.isEmpty()) {
                    mStrEDate = "T. dt." +mStrEndDate +"; ";
                } else {
                    mStrEDate = "";
                }
                // Only this summary goes into the search field; the requests use the separate
                // filter fields.
                mStrComman = mStrInvoic +mStrSDate +mStrEDate;
                ((com.ixrorex.customerapp.custom.CustomEditText) findViewById(R.id.et_search)).setText(mStrComman);
                // The list is cleared before the request because setItems appends to it.
                mItemList.clear();
                // The list is hidden until setItems shows it again with the new results.
                mRecyclerView.setVisibility(View.GONE);
                // A search always starts again from the first page.
                limit = 0;
                startHttpRequestForItemsForSearch(limit);
                dialog.dismiss();
            }
        });
        ll_enddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dpd = new DatePickerDialog(BillsReportOutStandingActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        mStrEndDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        et_search_end_date.setText(mStrEndDate);
                    }
                }, mYear, mMonth, mDay);
                //shows the dialog
                dpd.show();
            }
        });
        et_search_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dpd = new DatePickerDialog(BillsReportOutStandingActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear,int dayOfMonth) {
                        mStrStartDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        et_search_start_date.setText(mStrStartDate);
                    }
                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        dialog.show();
    }

    /**
     * The refresh item drops all filters and reloads the first unfiltered page from the top; other
     * items fall through to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_refresh){
            if(mFirstTime) {
                mStrSDate = "";
                mStrEDate = "";
                mStrInvoic = "";
                mStrStartDate = "";
                mStrEndDate = "";
                mStrInvoice = "";
                // Paging is enabled again so the reloaded list can page past the point where it
                // last stopped.
                mAdapter.setMoreDataAvailable(true);
                mRecyclerView.setVisibility(View.GONE);
                mItemList.clear();
                limit = 0;
                // This request's success path also refreshes the totals, which a search does not
                // do.
                startHttpRequestForItems(limit);
                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the refresh item handled above.
        getMenuInflater().inflate(R.menu.download_new, menu);
        return true;
    }

    /**
     * Sends the unfiltered first-page request with actionfrom empty. On success it fills the
     * totals and appends rows; otherwise it may show the server's message. With no connectivity it
     * shows a toast and leaves the list as it is.
     */
    private void startHttpRequestForItems(final int alimit) {
        if (Utils.isConnectingToInternet(this)) {
            progress_spinner.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, dynamic_api_link, new com.android.volley.Response.Listener<String>() {
                @Override public void onResponse(String response) {
                    try {
                        System.out.println("response = "+response);
                        Gson gson = new GsonBuilder().create();
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        BillResponse mValue = gson.fromJson(jsonObject, BillResponse.class);
                        // All four checks must pass: status exactly "Success", a positive limit
                        // and a non-empty result. A "Success" reply with limit 0 goes to the else
                        // branch.
                        if (mValue != null&& mValue.getStatus().equals("Success")&&mValue.getLimit()>0&&mValue.getResult()!=null&&mValue.getResult().size()>0) {
                            if (progress_spinner != null) {
                                progress_spinner.dismiss();
                            }
                            setValues(mValue);
                            setItems(mValue.getResult(), mValue.getLimit(),mValue.getTotalbill());
                        } else {
                            // The server's message is shown only when totalbill is non-zero and
                            // the message is non-empty; otherwise only the spinner closes and
                            // nothing is added.
                            if (mValue.getTotalbill()!= 0 &&!mValue.getmMesage().isEmpty()) {
                                new AlertDialog.Builder(BillsReportOutStandingActivity.this, R.style.MyAlertDialogStyle).setTitle(getString(R.string.app_name)).setMessage(mValue.getmMesage()).setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        // OK clears every filter field and the summary text, so
                                        // later load-more requests go unfiltered.
                                        mStrSDate ="";
                                        mStrEDate = "";
                                        mStrInvoic = "";
                                        mStrComman= "";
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
                    } catch (Exception jsone) {
                        if (progress_spinner != null) {
                            progress_spinner.dismiss();
                        }
                        // After a parse failure the list is hidden and stays hidden until a later
                        // successful load calls setItems.
                        mRecyclerView.setVisibility(View.GONE);
                        new AlertDialog.Builder(BillsReportOutStandingActivity.this,R.style.MyAlertDialogStyle).setTitle(getString(R.string.app_name)).setMessage(getResources().getString(R.string.ErrorMsg)).setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                mStrSDate ="";
                                mStrEDate = "";
                                mStrInvoic = "";
                                mStrComman= "";
                                mStrStartDate = "";
                                mStrEndDate = "";
                                mStrInvoice = "";
                                dialog.dismiss();
                            }
                        }).show();
                    }
                }
            },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (progress_spinner != null) {
                                progress_spinner.dismiss();
                            }
                            // A NoConnectionError only closes the spinner; other failures such as
                            // timeouts or server errors get the generic alert.
                            if (!(error instanceof NoConnectionError)) {
                                new AlertDialog.Builder(BillsReportOutStandingActivity.this,R.style.MyAlertDialogStyle).setTitle(getString(R.string.app_name)).setMessage(getString(R.string.ErrorMsg)).setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("serverfunction", "getcustomeroutstanding");
                    params.put("mobile", UserUtils.getInstance().getMobileNumber(BillsReportOutStandingActivity.this));
                    params.put("registeredotp", UserUtils.getInstance().getOTP(BillsReportOutStandingActivity.this));
                    params.put("connectid", UserUtils.getInstance().getConnectId(BillsReportOutStandingActivity.this));
                    params.put("connectidkey", UserUtils.getInstance().getConnectIdKey(BillsReportOutStandingActivity.this));
                    // Sent as a decimal string, so a first page sends "0".
                    params.put("limit", ""+ alimit);
                    params.put("actionfrom", "");
                    params.put("appcode", "");
                    // The stored language is read again at send time; "en" is used when none is
                    // stored.
                    if (UserUtils.getInstance().getSelecteduserlanguae(BillsReportOutStandingActivity.this) != null) {
                        params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(BillsReportOutStandingActivity.this));
                    } else {
                        params.put("lang", "en");
                    }
                    return params;
                }
            };
            // Adding request to request queue
            stringRequest.setShouldCache(false);
            stringRequest.setTag("");
            // 60-second timeout and zero retries, so each POST is sent only once.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Volley delivers the callbacks above on the main thread, so they may update views
            // directly.
            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {
            // Offline: only a toast is shown; the spinner is not opened and no request is queued.
            UIUtils.showToast(this, resources.getString(R.string.InternetErrorMsg));
        }
    }

    /**
     * For each summary entry the row is shown with the entry's title and value only when the entry
     * is present and its value is non-empty; otherwise its marker, label and value are hidden.
     */
    private void setValues(BillResponse mValue) {
        // The totals container is made visible on each call, even when every entry inside it ends
        // up hidden.
        ll_view1.setVisibility(View.VISIBLE);
        if (mValue.getmTotalInvoiceBean() != null) {
            // TextUtils.isEmpty is true for both null and "", so a present entry with no value is
            // hidden.
            if (!TextUtils.isEmpty(mValue.getmTotalInvoiceBean().getValue())) {
                tv_no_of_invoice.setText(mValue.getmTotalInvoiceBean().getmTitle());
                dot_no_of_invoice.setVisibility(View.VISIBLE);
                tv_no_of_invoice.setVisibility(View.VISIBLE);
                tv_no_of_invoice_ans.setVisibility(View.VISIBLE);
                tv_no_of_invoice_ans.setText(mValue.getmTotalInvoiceBean().getValue());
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

        if (mValue.getmTotalInvoiceAmountBean() != null) {
            if (!TextUtils.isEmpty(mValue.getmTotalInvoiceAmountBean().getValue())) {
                tv_no_of_invoice_total.setText(mValue.getmTotalInvoiceAmountBean().getmTitle());
                dot_no_of_invoice_tal.setVisibility(View.VISIBLE);
                tv_no_of_invoice_total.setVisibility(View.VISIBLE);
                tv_no_of_invoice_total1.setVisibility(View.VISIBLE);
                tv_no_of_invoice_total1.setText(mValue.getmTotalInvoiceAmountBean().getValue());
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
        if (mValue.getmTotalreceiveBean() != null) {
            if (!TextUtils.isEmpty(mValue.getmTotalreceiveBean().getValue())) {
                tv_received_amount.setText(mValue.getmTotalreceiveBean().getmTitle());
                dot_no_of_invoice_received.setVisibility(View.VISIBLE);
                tv_received_amount.setVisibility(View.VISIBLE);
                tv_no_of_invoice_amount1.setVisibility(View.VISIBLE);
                tv_no_of_invoice_amount1.setText(mValue.getmTotalreceiveBean().getValue());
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

        if (mValue.getmTotalPendingBean() != null) {
            if (!TextUtils.isEmpty(mValue.getmTotalPendingBean().getValue())) {
                tv_total_pending.setText(mValue.getmTotalPendingBean().getmTitle());
                dot_total_pending.setVisibility(View.VISIBLE);
                tv_total_pending.setVisibility(View.VISIBLE);
                tv_total_pending_amount.setVisibility(View.VISIBLE);
                // The v1 separator follows the pending entry; v3_pending is set GONE on every
                // path.
                v1.setVisibility(View.VISIBLE);
                v3_pending.setVisibility(View.GONE);
                tv_total_pending_amount.setText(mValue.getmTotalPendingBean().getValue());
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
        if (mValue.getmTotalPaybleBean() != null) {
            if (!TextUtils.isEmpty(mValue.getmTotalPaybleBean().getValue())) {
                tv_total_payble.setText(mValue.getmTotalPaybleBean().getmTitle());
                dot_total_payble.setVisibility(View.VISIBLE);
                tv_total_payble.setVisibility(View.VISIBLE);
                tv_total_payble_amount.setVisibility(View.VISIBLE);
                // v2 follows the payable entry the same way, and v3_payble is set GONE on every
                // path.
                v2.setVisibility(View.VISIBLE);
                v3_payble.setVisibility(View.GONE);
                tv_total_payble_amount.setText(mValue.getmTotalPaybleBean().getValue());
            } else {
                dot_total_payble.setVisibility(View.GONE);
                tv_total_payble.setVisibility(View.GONE);
                v3_payble.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                tv_total_payble_amount.setVisibility(View.GONE);
            }
        } else {
            dot_total_payble.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
            v3_payble.setVisibility(View.GONE);
            tv_total_payble.setVisibility(View.GONE);
            tv_total_payble_amount.setVisibility(View.GONE);
        }

        if (mValue.getmTotalearlyDiscBean() != null) {
            if (!TextUtils.isEmpty(mValue.getmTotalearlyDiscBean().getValue())) {
                tv_early_disc.setText(mValue.getmTotalearlyDiscBean().getmTitle());
                dot_early_disc.setVisibility(View.VISIBLE);
                tv_early_disc.setVisibility(View.VISIBLE);
                tv_early_disc_amount.setVisibility(View.VISIBLE);
                tv_early_disc_amount.setText(mValue.getmTotalearlyDiscBean().getValue());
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
        if (mValue.getmTotalInsetChargetBean() != null) {
            if (!TextUtils.isEmpty(mValue.getmTotalInsetChargetBean().getValue())) {
                tv_intrest.setText(mValue.getmTotalInsetChargetBean().getmTitle());
                dot_intrest_amount.setVisibility(View.VISIBLE);
                tv_intrest.setVisibility(View.VISIBLE);
                tv_intrest_amount.setVisibility(View.VISIBLE);
                tv_intrest_amount.setText(mValue.getmTotalInsetChargetBean().getValue());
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
     * Filtered first-page request sent from the search dialog with actionfrom "search". Unlike the
     * unfiltered request it never calls setValues, so the totals keep the values from the last
     * unfiltered load.
     */
    private void startHttpRequestForItemsForSearch(final int alimit) {
        if (Utils.isConnectingToInternet(this)) {
            progress_spinner.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, dynamic_api_link, new com.android.volley.Response.Listener<String>() {
                @Override public void onResponse(String response) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        BillResponse mValue = gson.fromJson(jsonObject, BillResponse.class);
                        // Same success test as the unfiltered request: status "Success", positive
                        // limit and a non-empty result.
                        if (mValue != null&& mValue.getStatus().equals("Success")&& mValue.getLimit()>0&&mValue.getResult()!=null&&mValue.getResult().size()>0) {
                            if (mValue.getResult().size() > 0) {
                                if (progress_spinner != null) {
                                    progress_spinner.dismiss();
                                }
                                setItems(mValue.getResult(), mValue.getLimit(),mValue.getLimit());
                            } else {
                                if (progress_spinner != null) {
                                    progress_spinner.dismiss();
                                }
                                if (!mValue.getmMesage().isEmpty()) {
                                    new AlertDialog.Builder(BillsReportOutStandingActivity.this,R.style.MyAlertDialogStyle).setTitle(getString(R.string.app_name)).setMessage(mValue.getmMesage()).setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        @Override public void onClick(DialogInterface dialog, int which) {
                                            mStrSDate ="";
                                            mStrEDate = "";
                                            mStrInvoic = "";
                                            mStrComman= "";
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
                            // mValue is checked for null here before its message is read.
                            if (mValue != null&&!mValue.getmMesage().isEmpty()) {
                                new AlertDialog.Builder(BillsReportOutStandingActivity.this,R.style.MyAlertDialogStyle).setTitle(getString(R.string.app_name)).setMessage(mValue.getmMesage()).setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        mStrSDate ="";
                                        mStrEDate = "";
                                        mStrInvoic = "";
                                        mStrComman= "";
                                        mStrStartDate = "";
                                        mStrEndDate = "";
                                        mStrInvoice = "";
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        }
                    } catch (Exception jsone) {
                        if (progress_spinner != null) {
                            progress_spinner.dismiss();
                        }
                        mRecyclerView.setVisibility(View.GONE);
                        new AlertDialog.Builder(BillsReportOutStandingActivity.this,R.style.MyAlertDialogStyle).setTitle(getString(R.string.app_name)).setMessage(getResources().getString(R.string.ErrorMsg)).setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                mStrSDate ="";
                                mStrEDate = "";
                                mStrInvoic = "";
                                mStrComman= "";
                                mStrStartDate = "";
                                mStrEndDate = "";
                                mStrInvoice = "";
                                dialog.dismiss();
                            }
                        }).show();
                    }
                }
            },
                    new com.android.volley.Response.ErrorListener() {
                        @Override public void onErrorResponse(VolleyError error) {
                            if (progress_spinner != null) { progress_spinner.dismiss();
                            }
                            // A NoConnectionError shows no alert, so the filters are kept; for
                            // other errors, OK on the alert clears them.
                            if (!(error instanceof NoConnectionError)) {
                                new AlertDialog.Builder(BillsReportOutStandingActivity.this,R.style.MyAlertDialogStyle).setTitle(getString(R.string.app_name)).setMessage(getString(R.string.ErrorMsg)).setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        mStrSDate ="";
                                        mStrEDate = "";
                                        mStrInvoic = "";
                                        mStrComman= "";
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
                    params.put("serverfunction", "getcustomeroutstanding");
                    params.put("mobile", UserUtils.getInstance().getMobileNumber(BillsReportOutStandingActivity.this));
                    params.put("registeredotp", UserUtils.getInstance().getOTP(BillsReportOutStandingActivity.this));
                    params.put("connectid", UserUtils.getInstance().getConnectId(BillsReportOutStandingActivity.this));
                    params.put("connectidkey", UserUtils.getInstance().getConnectIdKey(BillsReportOutStandingActivity.this));
                    // Always "0" here, since the dialog sets limit to 0 before calling.
                    params.put("limit", ""+ alimit);
                    params.put("fromdate", "" + mStrStartDate);
                    params.put("todate", "" + mStrEndDate);
                    params.put("vouchernum", "" + mStrInvoice);
                    params.put("actionfrom", "" +mStrSearch);
                    params.put("appcode", "");
                    if (UserUtils.getInstance().getSelecteduserlanguae(BillsReportOutStandingActivity.this) != null) {
                        params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(BillsReportOutStandingActivity.this));
                    } else {
                        params.put("lang", "en");
                    }
                    return params;
                }
            };
            // Adding request to request queue
            stringRequest.setShouldCache(false);
            stringRequest.setTag("");
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {
            UIUtils.showToast(this, resources.getString(R.string.InternetErrorMsg));
        }
    }

    /**
     * Shows the list, keeps the server's limit for the next page, appends the page and registers a
     * new load-more listener that replaces the previous one. The third parameter is not read.
     */
    public void setItems(ArrayList<BillsBean> pageItems, int mLimit, int mTotalViews) {
        mRecyclerView.setVisibility(View.VISIBLE);
        limit = mLimit;
        // Rows are appended, never replaced. Search and refresh clear mItemList and reset
        // limit to 0 before fetching, so their results start a fresh list.
        mItemList.addAll(pageItems);
        mAdapter.notifyDataChanged();
        mAdapter.setLoadMoreListener(new BillsReportOutstandingAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The load is posted to the RecyclerView so the placeholder is added after the
                // current scroll or layout pass, during which RecyclerView does not allow adapter
                // changes.
                mRecyclerView.post(new Runnable() {
                    public void run() {
                        // Reads the limit field when it runs, so it sends the value stored by the
                        // most recent page.
                        loadMore(limit);
                    }
                });
            }
        });
    }

    /**
     * Appends the null placeholder row, notifies just that insertion, then requests the next page.
     * Unlike the first-page requests there is no connectivity check or spinner here; offline
     * failures reach the error listener instead.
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
        mAdapter.setMoreDataAvailable(false);
        // Only a trailing null is removed, so a call when the placeholder is already gone removes
        // nothing.
        if (!mItemList.isEmpty() && mItemList.get(mItemList.size() - 1) == null) {
            mItemList.remove(mItemList.size() - 1);
        }
        mAdapter.notifyDataChanged();
        UIUtils.showToast(this, getString(R.string.ErrorMsg));
    }

    /**
     * Next-page request with the current filters and actionfrom "showmore". Its outcome always
     * ends by removing the placeholder through setloadmore, the else branch below or
     * loadMoreFailed.
     */
    private void startHttpRequestForItemsForLoadMore(final int alimit) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, dynamic_api_link, new com.android.volley.Response.Listener<String>() {
            @Override public void onResponse(String response) {
                try {
                    Gson gson = new GsonBuilder().create();
                    JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                    BillResponse mValue = gson.fromJson(jsonObject, BillResponse.class);
                    // The same four-part success test as the first-page requests.
                    if (mValue != null&& mValue.getStatus().equals("Success")&& mValue.getLimit()>0&&mValue.getResult()!=null&&mValue.getResult().size()>0) {
                        setloadmore(mValue.getResult(), mValue.getLimit());
                    } else {
                        // The server has no further page: paging stops and the trailing
                        // placeholder is removed.
                        mAdapter.setMoreDataAvailable(false);
                        mItemList.remove(mItemList.size() - 1);
                        mAdapter.notifyDataChanged();
                        // The message appears only with a non-zero totalbill and a non-empty
                        // message, as in the unfiltered request.
                        if (mValue.getTotalbill()!= 0 &&!mValue.getmMesage().isEmpty()) {
                        new AlertDialog.Builder(BillsReportOutStandingActivity.this, R.style.MyAlertDialogStyle).setTitle(getString(R.string.app_name)).setMessage(mValue.getmMesage()).setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialog, int which) {
                                    // OK also clears the filters, so any later load, including a
                                    // refresh, starts unfiltered.
                                    mAdapter.setMoreDataAvailable(false);
                                    mStrSDate ="";
                                    mStrEDate = "";
                                    mStrInvoic = "";
                                    mStrComman= "";
                                    mStrStartDate = "";
                                    mStrEndDate = "";
                                    mStrInvoice = "";
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    }
                } catch (Exception jsone) {
                    // A reply that cannot be parsed is handled like a network failure: the
                    // placeholder comes out, paging stops and a toast is shown.
                    loadMoreFailed();
                }
                // This runs after both branches and after a parse exception. Load-more
                // never shows the spinner itself, so this only closes one left open elsewhere.
                if (null != progress_spinner) {
                    progress_spinner.dismiss();
                }
            }
        },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley error, including a NoConnectionError, goes here; the
                        // first-page requests instead skip the alert when there is no connection.
                        loadMoreFailed();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("serverfunction", "getcustomeroutstanding");
                params.put("mobile", UserUtils.getInstance().getMobileNumber(BillsReportOutStandingActivity.this));
                params.put("registeredotp", UserUtils.getInstance().getOTP(BillsReportOutStandingActivity.this));
                params.put("connectid", UserUtils.getInstance().getConnectId(BillsReportOutStandingActivity.this));
                params.put("connectidkey", UserUtils.getInstance().getConnectIdKey(BillsReportOutStandingActivity.this));
                // The limit from the last successful page, e.g. the value the first page returned.
                params.put("limit", ""+ alimit);
                params.put("fromdate", "" + mStrStartDate);
                params.put("todate", "" + mStrEndDate);
                params.put("vouchernum", "" + mStrInvoice);
                params.put("appcode", "");
                // Marks this as a next-page request, as opposed to the empty actionfrom of the
                // first load and "search".
                params.put("actionfrom", "showmore");
                if (UserUtils.getInstance().getSelecteduserlanguae(BillsReportOutStandingActivity.this) != null) {
                    params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(BillsReportOutStandingActivity.this));
                } else {
                    params.put("lang", "en");
                }
                return params;
            }
        };
        // Adding request to request queue
        stringRequest.setShouldCache(false);
        stringRequest.setTag("");
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        com.ixrorex.customerapp.Utility.AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Replaces the stored limit with the server's new value, takes out the placeholder and appends
     * the page. An empty page turns paging off and shows a toast instead.
     */
    private void setloadmore(ArrayList<BillsBean> pageItems, int limit1) {
        limit = limit1;
        // The placeholder must come out before addAll; otherwise it would remain as a null row
        // between the two pages.
        mItemList.remove(mItemList.size() - 1);
        if (pageItems.size() > 0) {
            mItemList.addAll(pageItems);
        } else {
            mAdapter.setMoreDataAvailable(false);
            Toast.makeText(this, "No More Data Available", Toast.LENGTH_LONG).show();
        }
        mAdapter.notifyDataChanged();
    }

    /**
     * Status-bar color can only be set from API 21, and the system-bar background flag must be on
     * for the color to take effect.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.lightBlue));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Dismissing the dialog here means it is gone when the user comes back, and nulling the field
     * lets onDestroy skip it.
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
     * Wraps the base context before onCreate runs, so every resource lookup on this screen uses
     * the stored language.
     */
    @Override
    protected void attachBaseContext(Context paramContext) {
        super.attachBaseContext(LocaleHelper.onAttach(paramContext));
    }

    /**
     * Opens the detail screen for the tapped bill, passing its date, its paid status and the bill
     * itself as the "list" extra; the bill must have a details response, since its paid flag is
     * read directly.
     */
    @Override
    public void iClickedExpand(BillsBean billsBean) {
        Intent intent=new Intent(mContext,DetailsPaidDueForOutstandingActivity.class);
        intent.putExtra("date",billsBean.getBilldate());
        intent.putExtra("status",billsBean.getBilldetailsdataResponse().getBillpaid());
        intent.putExtra("list",billsBean);
        startActivity(intent);
    }
}
