/*
 * Shows the customer's ledger from dynamic_api_link, one page at a time. onCreate asks for the
 * first page. The adapter's load-more callback then adds a placeholder row and asks for the offset
 * in limit, and each reply either appends rows and moves limit forward, or stops paging. Every
 * request sends three filter fields; the search dialog and date pickers set them, firstPage
 * restarts from offset 0, and reload or the message dialog clears them. Debit, credit and balance
 * come only from a first or filtered page, and tapping a row opens that bill in DetailsActivity.
 */
package com.ixrorex.customerapp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.ixrorex.customerapp.Adapter.LeadgerHistoryAdapter;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The customer's ledger with the supplier, page by page, with its debit, credit and balance
 * totals. It filters by voucher number and date range like the bills screen, and its menu opens
 * the ledger statement ("mSreVoucherLink").
 */
public class LeadgerActivity extends AppCompatActivity implements IClickExpand {

    /**
     * This holds the activity itself, for toasts, UserUtils calls and connectivity checks made
     * inside anonymous listeners.
     */
    private Context mContext;
    private RecyclerView mRecyclerView;
    private CustomEditText mEditSearch;
    /**
     * These are set only by a successful first or filtered page. Next pages never change them.
     */
    private CustomRegularTextView tv_debit, tv_credit, tv_leadger_bal_amount;
    /**
     * The adapter shares this list by reference, so rows added or removed here appear after
     * notifyDataChanged. A null entry is the loading row shown while a next page is on its way.
     */
    private final ArrayList<BillsBean> mItemList = new ArrayList<>();
    private LeadgerHistoryAdapter mAdapter;
    private ProgressDialog progress_spinner;
    /**
     * This is the current search dialog, kept so onStop can dismiss it. Each setSearch replaces it
     * with a new one.
     */
    private Dialog dialog;
    /**
     * Both come from the intent: the endpoint that every ledger request posts to, and the
     * statement address that the menu opens.
     */
    private String dynamic_api_link, mSreVoucherLink;
    /**
     * Today's date when the screen starts, used as the initial selection of both date pickers.
     */
    private int mYear, mMonth, mDay;
    /** Offset of the next page, as the server returned it. */
    private int limit = 0;
    /**
     * Every request sends these, next pages included, and "" means no filter. Dates are stored as
     * pickDate builds them: day, month and year, unpadded.
     */
    private String mStrStartDate = "", mStrEndDate = "", mStrInvoice = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leadger);
        // The keyboard stays hidden on entry, because the search field opens a dialog instead of
        // taking typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        changeStatusBarColor();
        Toolbar toolbar = findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);
        mContext = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.h7));
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dynamic_api_link = getIntent().getStringExtra("dynamic_api_link");
        mSreVoucherLink = getIntent().getStringExtra("mSreVoucherLink");
        ((CustomRegularTextView) findViewById(R.id.tv_welcomeNew)).setText(getIntent().getStringExtra("company_name"));
        ((CustomRegularTextView) findViewById(R.id.tv_balance)).setText(getIntent().getStringExtra("profile_name"));
        tv_debit = findViewById(R.id.tv_debit);
        tv_credit = findViewById(R.id.tv_credit);
        tv_leadger_bal_amount = findViewById(R.id.tv_leadger_bal_amount);

        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        progress_spinner = new ProgressDialog(this);
        progress_spinner.setMessage(getString(R.string.loadingText));
        progress_spinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner cannot be cancelled, so the user waits for a first or filtered page. Next
        // pages never show it.
        progress_spinner.setCancelable(false);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new LeadgerHistoryAdapter(this, mItemList, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter calls this when it wants more rows. The work is posted to run after the
        // current layout or scroll pass, rather than changing the list during it.
        mAdapter.setLoadMoreListener(new LeadgerHistoryAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The null row is the loading item. Both the reply handler and
                        // loadMoreFailed remove the last item, on the assumption that it is this
                        // placeholder.
                        mItemList.add(null);
                        mAdapter.notifyItemInserted(mItemList.size() - 1);
                        // This sends the offset the previous reply returned. For example, a reply
                        // with limit 20 makes this request send "20".
                        startHttpRequest(limit, "showmore");
                    }
                });
            }
        });

        mEditSearch = findViewById(R.id.et_search);
        mEditSearch.setHint(getString(R.string.searchText));
        // Tapping the field opens the filter dialog, and the field itself only shows a summary of
        // the chosen filters.
        mEditSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearch();
            }
        });
        findViewById(R.id.img_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.hideKeyBoard(LeadgerActivity.this);
                // The clear icon drops every filter and reloads from offset 0.
                reload();
            }
        });
        // The first request goes out unfiltered, with actionFrom "", so it shows the spinner and
        // reports errors.
        startHttpRequest(limit, "");
    }

    /** Drops the filters and asks again for the first unfiltered page. */
    private void reload() {
        // The filter fields and the summary text are cleared together, so the field never shows
        // filters that are no longer sent.
        clearFilters();
        mEditSearch.setText("");
        firstPage("");
    }

    private void clearFilters() {
        mStrStartDate = "";
        mStrEndDate = "";
        mStrInvoice = "";
    }

    private void firstPage(String actionFrom) {
        // This turns paging back on after a last or failed page had switched it off.
        mAdapter.setMoreDataAvailable(true);
        // The list stays hidden until the reply arrives, and a first page that fails or is empty
        // leaves it hidden.
        mRecyclerView.setVisibility(View.GONE);
        mItemList.clear();
        limit = 0;
        // The request is only queued here, and the list is already empty, so the scroll just
        // resets the position for the rows that will come.
        startHttpRequest(limit, actionFrom);
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
    }

    private void setSearch() {
        dialog = new Dialog(this, R.style.FullScreenDialog);
        dialog.setContentView(R.layout.custom_edit_search_dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        final CustomEditText et_search = dialog.findViewById(R.id.et_search);
        ((CustomRegularTextView) dialog.findViewById(R.id.tv_language)).setText(getString(R.string.voucher));
        final CustomRegularTextView start = dialog.findViewById(R.id.et_search_start_date);
        final CustomRegularTextView end = dialog.findViewById(R.id.et_search_end_date);
        dialog.findViewById(R.id.ll_startDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A picked date is written straight into the filter field. A date chosen before
                // the dialog is closed with the close button still filters later requests, next
                // pages included, until reload or the message's ok clears it.
                pickDate(start, true);
            }
        });
        dialog.findViewById(R.id.ll_enddate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickDate(end, false);
            }
        });
        dialog.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStrInvoice = et_search.getText().toString();
                // Each filter that is set adds one part. For example, invoice "A12" with no dates
                // gives "Invoice No.:A12; ". The end-date part reads "T. dt." followed by the
                // date, with no colon.
                String summary = (mStrInvoice.isEmpty() ? "" : "Invoice No.:" + mStrInvoice + "; ")
                        + (mStrStartDate.isEmpty() ? "" : "F. dt.:" + mStrStartDate + "; ")
                        + (mStrEndDate.isEmpty() ? "" : "T. dt." + mStrEndDate + "; ");
                mEditSearch.setText(summary);
                // The filters take effect on a fresh first page marked "search", so a filtered
                // search with no results still shows the server's message.
                firstPage("search");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void pickDate(final CustomRegularTextView field, final boolean isStart) {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months start at 0, so 1 is added. dayOfMonth 7 with monthOfYear 0
                // gives "7-1-" followed by the year.
                String date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                if (isStart) {
                    mStrStartDate = date;
                } else {
                    mStrEndDate = date;
                }
                field.setText(date);
            }
        }, mYear, mMonth, mDay).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.leadger, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            // Refresh does the same as the clear icon: it drops the filters and loads the first
            // page again.
            reload();
            return true;
        } else if (item.getItemId() == R.id.action_statement && !TextUtils.isEmpty(mSreVoucherLink)) {
            // Without a statement link this item is not handled here and falls through to the
            // default handling below.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mSreVoucherLink)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for the page at the offset: actionFrom is "" for the first page, "search" for a
     * filtered one and "showmore" for the next page, which shows no spinner and no error.
     */
    private void startHttpRequest(final int alimit, final String actionFrom) {
        // Next pages skip both the connectivity check and the spinner. Their failures end in
        // loadMoreFailed instead of a dialog.
        final boolean more = actionFrom.equals("showmore");
        if (!more) {
            // A first or filtered page with no connection stops here with a toast, and the list
            // stays as firstPage left it.
            if (!Utils.isConnectingToInternet(mContext)) {
                UIUtils.showToast(mContext, getString(R.string.InternetErrorMsg));
                return;
            }
            progress_spinner.show();
        }
        StringRequest request = new StringRequest(Request.Method.POST, dynamic_api_link, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissing is harmless when the spinner was never shown, so every reply calls
                // it.
                progress_spinner.dismiss();
                BillResponse page;
                try {
                    Gson gson = new GsonBuilder().create();
                    // Any parse failure, including a reply that is not a JSON object, lands in the
                    // catch below.
                    page = gson.fromJson(new JsonParser().parse(response).getAsJsonObject(), BillResponse.class);
                } catch (Exception e) {
                    if (!more) {
                        mRecyclerView.setVisibility(View.GONE);
                        showMessage("No Ledger found.");
                    } else {
                        loadMoreFailed();
                    }
                    return;
                }
                // A status other than "Success", a limit of 0 or less, or a null or empty result
                // counts as no data. On a next page that stops paging.
                boolean success = "Success".equals(page.getStatus()) && page.getLimit() > 0
                        && page.getResult() != null && page.getResult().size() > 0;
                if (more) {
                    // The placeholder comes out first, so the new rows follow the last real row.
                    mItemList.remove(mItemList.size() - 1);
                    if (success) {
                        mItemList.addAll(page.getResult());
                        // limit advances only on success, so a failed next page leaves the offset
                        // where it was.
                        limit = page.getLimit();
                    } else {
                        mAdapter.setMoreDataAvailable(false);
                        Toast.makeText(mContext, "No More Data Available", Toast.LENGTH_LONG).show();
                    }
                    mAdapter.notifyDataChanged();
                } else if (success) {
                    // Only a first or filtered page sets the offset and the three totals.
                    limit = page.getLimit();
                    tv_debit.setText(page.getDebit());
                    tv_credit.setText(page.getCredit());
                    tv_leadger_bal_amount.setText(page.getBalance());
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mItemList.addAll(page.getResult());
                    mAdapter.notifyDataChanged();
                } else if (page.getmMesage() != null && !page.getmMesage().isEmpty()
                        && (actionFrom.equals("search") || page.getTotalbill() != 0)) {
                    // The message shows for searches, or when the server reports bills. An
                    // unfiltered reply with totalbill 0 stays silent, and the list remains hidden.
                    showMessage(page.getmMesage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress_spinner.dismiss();
                if (more) {
                    loadMoreFailed();
                } else if (!(error instanceof NoConnectionError)) {
                    showMessage(getString(R.string.ErrorMsg));
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // These go out as POST form fields. The credentials are read from UserUtils on
                // every call, and the offset is sent as text.
                Map<String, String> params = new HashMap<>();
                params.put("serverfunction", "getcustomerledger");
                params.put("mobile", UserUtils.getInstance().getMobileNumber(mContext));
                params.put("registeredotp", UserUtils.getInstance().getOTP(mContext));
                params.put("connectid", UserUtils.getInstance().getConnectId(mContext));
                params.put("connectidkey", UserUtils.getInstance().getConnectIdKey(mContext));
                params.put("limit", "" + alimit);
                params.put("fromdate", mStrStartDate);
                params.put("todate", mStrEndDate);
                params.put("vouchernum", mStrInvoice);
                params.put("actionfrom", actionFrom);
                params.put("appcode", "");
                String lang = UserUtils.getInstance().getSelecteduserlanguae(mContext);
                // Without a stored language, "en" is sent.
                params.put("lang", lang != null ? lang : "en");
                return params;
            }
        };
        request.setShouldCache(false);
        request.setTag("");
        // Ten-second timeout and no retries, so a slow POST is never sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * A next page that failed: the loading row comes out and paging stops, as when the server has
     * no further page (refresh starts it again), and the user is told.
     */
    private void loadMoreFailed() {
        // Paging stays off until firstPage turns it back on, which refresh, clear and search all
        // do.
        mAdapter.setMoreDataAvailable(false);
        mItemList.remove(mItemList.size() - 1);
        mAdapter.notifyDataChanged();
        UIUtils.showToast(this, getString(R.string.ErrorMsg));
    }

    /** The server's message; "ok" drops the filters so that the next request is unfiltered. */
    private void showMessage(String message) {
        new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setTitle(getString(R.string.app_name))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        // Only the filter fields are cleared. The summary text stays in the search
                        // field, and nothing is reloaded.
                        clearFilters();
                        d.dismiss();
                    }
                }).show();
    }

    @Override
    public void iClickedExpand(BillsBean billsBean) {
        // This opens DetailsActivity, passing the voucher date, the paid status from the voucher
        // details and the whole bean under "list". getVoucherdetailsdata must not be null here.
        Intent intent = new Intent(mContext, DetailsActivity.class);
        intent.putExtra("date", billsBean.getVoucherdate());
        intent.putExtra("status", billsBean.getVoucherdetailsdata().getBillpaid());
        intent.putExtra("list", billsBean);
        startActivity(intent);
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
    protected void onStop() {
        super.onStop();
        // The search dialog is dismissed when the screen stops and the reference is dropped, since
        // setSearch builds a new one each time.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource string on this screen comes from the context that LocaleHelper returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
