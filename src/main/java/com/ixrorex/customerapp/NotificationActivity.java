/*
 * Shows the signed-in customer's notifications as a list that grows page by page, fetched with
 * Volley POST requests whose JSON replies Gson turns into NotificationResponse objects. onCreate
 * sets up the toolbar, language, spinner and RecyclerView, then asks for the first page with a
 * cursor of 0. A successful first page goes to setItems, which appends the items, stores the
 * server's returned limit as the next cursor and registers a load-more listener. Each load-more
 * call appends a null loading row and sends the next request; setloadmore or loadMoreFailed then
 * takes that row out. Every request is tagged with the activity so that onDestroy can cancel
 * whatever is still pending.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorex.customerapp.Adapter.NotificationListAdapter;
import com.ixrorex.customerapp.Bean.Notification.NotificationList;
import com.ixrorex.customerapp.Bean.Notification.NotificationResponse;
import com.ixrorex.customerapp.Utility.AppController;
import com.ixrorex.customerapp.Utility.LocaleHelper;
import com.ixrorex.customerapp.Utility.UIUtils;
import com.ixrorex.customerapp.Utility.UserUtils;
import com.ixrorex.customerapp.Utility.Utils;
import com.ixrorex.customerapp.Utility.WrapContentLinearLayoutManager;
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
import java.util.HashMap;
import java.util.Map;

public class NotificationActivity extends AppCompatActivity {
    DatePickerDialog dpd;
    WrapContentLinearLayoutManager layoutManager;
    private Context mContext;
    private Resources resources;
    private Dialog dialog;
    /**
     * Paging cursor sent as the "limit" parameter. It starts at 0 for the first page and is then
     * replaced by the limit value the server returns with each successful page, so the client
     * never computes offsets itself.
     */
    private int limit =0;
    private RecyclerView mRecyclerView;
    /**
     * Rows shown on screen, handed to the adapter when it is built. The code here changes this
     * list in place and then calls the adapter's notify methods rather than passing in a new list.
     * During a load-more request its last entry is null, which stands for the loading row.
     */
    private ArrayList<NotificationList> mItemList;
    private ArrayList<NotificationList> mSearchList;
    private String languageCode;
    /**
     * Blocking spinner shown only around the first-page request. It is not cancelable, so every
     * reply, error and parse-failure path of that request dismisses it.
     */
    private ProgressDialog progress_spinner;
    NotificationListAdapter notificationAdapter;
    View myView;
    private Boolean mFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        changeStatusBarColor();
        Toolbar toolbar = findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        mContext = this;
        // The stored language is used when there is one and "en" otherwise. Both request builders
        // repeat the same fallback for their "lang" parameter.
        if (UserUtils.getInstance().getSelecteduserlanguae(this)!=null){
            languageCode = UserUtils.getInstance().getSelecteduserlanguae(this);
        } else {
            languageCode = "en";
        }
        // The context returned by LocaleHelper.setLocale replaces mContext, and the title below is
        // read from resources that are fetched only after this call.
        mContext = LocaleHelper.setLocale(this, languageCode);
        resources = getResources();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(resources.getString(R.string.notification));
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView = findViewById(R.id.recyclerView);
        mItemList =new ArrayList<>();
        mSearchList =new ArrayList<>();
        myView = findViewById(R.id.rl_bottam);
        // Built here, before the first request, because startHttpRequestForItems calls show on it
        // directly.
        progress_spinner=new ProgressDialog(NotificationActivity.this);
        progress_spinner.setMessage(getResources().getString(R.string.loadingText));
        progress_spinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress_spinner.setCancelable(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        layoutManager = new WrapContentLinearLayoutManager(NotificationActivity.this,LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is attached to the same list object that setItems, loadMore and setloadmore
        // change later.
        notificationAdapter = new NotificationListAdapter(NotificationActivity.this, mItemList);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(notificationAdapter);
        // First page, sent with the initial cursor of 0.
        startHttpRequestForItems(limit);
    }
    private void startHttpRequestForItems(final int alimit) {
        // When there is no connection, only a toast is shown: no request is queued and the spinner
        // never appears.
        if (Utils.isConnectingToInternet(NotificationActivity.this)) {
            progress_spinner.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://customerapp.example/admin/api/customerapi.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println("????response = " + response);
                            try {
                                Gson gson = new GsonBuilder().create();
                                // A reply that is not a JSON object makes this line throw, and
                                // control goes to the catch block below, which shows the "No Data
                                // Found." dialog.
                                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                                NotificationResponse notificationResponse = gson.fromJson(jsonObject, NotificationResponse.class);
                                // A page counts as valid only when the status is exactly
                                // "Success", the returned limit is above 0 and the list has at
                                // least one item. A limit of 0 is rejected because it would send
                                // the next request back to the first page.
                                if (notificationResponse != null && notificationResponse.getStatus().equals("Success") && notificationResponse.getLimit() > 0 && notificationResponse.getNotificationLists() != null &&
                                        notificationResponse.getNotificationLists().size() > 0) {
                                    setItems(notificationResponse.getNotificationLists(),notificationResponse.getLimit(),notificationResponse.getTotalrecord());
                                } else if (notificationResponse.getTotalrecord() != 0) {
                                    new AlertDialog.Builder(NotificationActivity.this, R.style.MyAlertDialogStyle)
                                            .setTitle(getString(R.string.app_name))
                                            .setMessage("No Data Found.")
                                            .setCancelable(false)
                                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            }).show();
                                }
                                if (progress_spinner != null) {
                                    progress_spinner.dismiss();
                                }
                            }catch (Exception e){
                                if (progress_spinner != null) {
                                    progress_spinner.dismiss();
                                }
                                // Parsing failed, so the list is hidden and not left half filled.
                                mRecyclerView.setVisibility(View.GONE);
                                new AlertDialog.Builder(NotificationActivity.this, R.style.MyAlertDialogStyle)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage("No Data Found.")
                                        .setCancelable(false)
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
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
                            // A NoConnectionError only dismisses the spinner. Any other failure,
                            // such as a timeout or a server error, shows the generic error dialog.
                            if (!(error instanceof NoConnectionError)) {
                                new AlertDialog.Builder(NotificationActivity.this, R.style.MyAlertDialogStyle)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage(getString(R.string.ErrorMsg))
                                        .setCancelable(false)
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("serverfunction", "getallcustomernotification");
                    params.put("mobile", UserUtils.getInstance().getMobileNumber(NotificationActivity.this));
                    params.put("registeredotp", UserUtils.getInstance().getOTP(NotificationActivity.this));
                    params.put("connectid", UserUtils.getInstance().getConnectId(NotificationActivity.this));
                    params.put("connectidkey", UserUtils.getInstance().getConnectIdKey(NotificationActivity.this));
                    // The int cursor is sent as its decimal text, so 0 becomes "0".
                    params.put("limit", alimit+"");
                    params.put("actionfrom", "");
                    params.put("appcode", "");
                    if (UserUtils.getInstance().getSelecteduserlanguae(NotificationActivity.this)!=null){
                        params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(NotificationActivity.this));
                    } else {
                        params.put("lang", "en");
                    }
                    return params;
                }
            };
            // No caching, since each page must come from the server. The activity tag lets
            // onDestroy cancel the request, and the policy gives a 10-second timeout with 0
            // retries, so a request that times out is not sent again.
            stringRequest.setShouldCache(false);
            stringRequest.setTag(this);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(stringRequest);
        } else {
            UIUtils.showToast(NotificationActivity.this, resources.getString(R.string.InternetErrorMsg));
        }
    }
    /**
     * Handles a valid first page. It shows the list, stores the server's limit as the next cursor
     * and appends the items. The load-more listener is set here and not in onCreate, so paging can
     * only start after a first page has arrived.
     */
    public void setItems(ArrayList<NotificationList> pageItems, int alimit, int totalrecord) {
        mRecyclerView.setVisibility(View.VISIBLE);
        this.limit=alimit;
        mItemList.addAll(pageItems);
        notificationAdapter.notifyDataChanged();
        notificationAdapter.setLoadMoreListener(new NotificationListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The work is posted to the RecyclerView and not run inside the adapter's
                // callback, so the loading row is inserted after the current layout or scroll pass
                // has finished.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // This reads the field when the runnable runs, not when the listener was
                        // set. It therefore sends the cursor most recently stored by setItems or
                        // setloadmore.
                        loadMore(limit);
                    }
                });
            }
        });
    }
    /**
     * Appends the null loading row and asks for the next page. For example, with 10 items the null
     * goes to index 10 and notifyItemInserted(10) animates only that row. Unlike the first page,
     * this path makes no connectivity check, so an offline failure comes back through the error
     * listener.
     */
    private void loadMore(int alimit) {
        // null entry stands for the loading row at the end of the list
        mItemList.add(null);
        notificationAdapter.notifyItemInserted(mItemList.size() - 1);
        startHttpRequestForItemsForLoadMore(alimit);
    }
    /**
     * A next page that failed: the loading row comes out and paging stops, as when the server has
     * no further page.
     */
    private void loadMoreFailed() {
        notificationAdapter.setMoreDataAvailable(false);
        // The last entry is removed only when it is the null loading row. This keeps a repeated
        // call, or a call on an empty list, from dropping a real notification.
        if (!mItemList.isEmpty() && mItemList.get(mItemList.size() - 1) == null) {
            mItemList.remove(mItemList.size() - 1);
        }
        notificationAdapter.notifyDataChanged();
    }

    /**
     * Same request as the first page, but the replies only change the paging state and never hide
     * the list. It relies on loadMore having appended the loading row, which each outcome below
     * takes out again.
     */
    private void startHttpRequestForItemsForLoadMore(final int alimit) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://customerapp.example/admin/api/customerapi.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new GsonBuilder().create();
                            JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                            NotificationResponse notificationResponse = gson.fromJson(jsonObject, NotificationResponse.class);
                            // Uses the same validity test as the first page: status "Success", a
                            // limit above 0 and a non-empty list.
                            if (notificationResponse != null && notificationResponse.getStatus().equals("Success") && notificationResponse.getLimit() > 0 && notificationResponse.getNotificationLists() != null &&
                                    notificationResponse.getNotificationLists().size() > 0) {
                                if (notificationResponse.getNotificationLists().size() > 0) {
                                    setloadmore(notificationResponse.getNotificationLists(),notificationResponse.getLimit());
                                } else {
                                    notificationAdapter.setMoreDataAvailable(false);
                                    mItemList.remove(mItemList.size() - 1);
                                    notificationAdapter.notifyDataChanged();
                                    if (progress_spinner != null) {
                                        progress_spinner.dismiss();
                                    }
                                }
                            } else {
                                // A reply that is not valid, for example "Success" with an empty
                                // list, is treated as the end of the data. Paging is switched off
                                // and the last entry, the loading row added by loadMore, is
                                // removed.
                                notificationAdapter.setMoreDataAvailable(false);
                                mItemList.remove(mItemList.size() - 1);
                                notificationAdapter.notifyDataChanged();
                                if (progress_spinner != null) {
                                    progress_spinner.dismiss();
                                }
                            }
                        }catch (Exception e){
                            // A reply that cannot be parsed ends paging as a failed page and shows
                            // a short toast instead of a dialog.
                            loadMoreFailed();
                            UIUtils.showToast(NotificationActivity.this, getString(R.string.ErrorMsg));
                            if (progress_spinner != null) {
                                progress_spinner.dismiss();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error also ends paging. The dialog is skipped for
                        // NoConnectionError, as on the first page.
                        loadMoreFailed();
                        if (progress_spinner != null) {
                            progress_spinner.dismiss();
                        }

                        if (!(error instanceof NoConnectionError)) {
                            new AlertDialog.Builder(NotificationActivity.this, R.style.MyAlertDialogStyle)
                                    .setTitle(getString(R.string.app_name))
                                    .setMessage(getString(R.string.ErrorMsg))
                                    .setCancelable(false)
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("serverfunction", "getallcustomernotification");
                params.put("mobile", UserUtils.getInstance().getMobileNumber(NotificationActivity.this));
                params.put("registeredotp", UserUtils.getInstance().getOTP(NotificationActivity.this));
                params.put("connectid", UserUtils.getInstance().getConnectId(NotificationActivity.this));
                params.put("connectidkey", UserUtils.getInstance().getConnectIdKey(NotificationActivity.this));
                params.put("limit", alimit+"");
                params.put("actionfrom", "");
                params.put("appcode", "");
                if (UserUtils.getInstance().getSelecteduserlanguae(NotificationActivity.this)!=null){
                    params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(NotificationActivity.this));
                } else {
                    params.put("lang", "en");
                }

                return params;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setTag(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Adds a later page. The loading row must come out before the new items are appended, so that
     * the null does not end up in the middle of the list. For example, 10 items plus the null make
     * 11 entries; removing the null gives 10, and a page of 10 brings the list to 20. The server's
     * returned limit then becomes the cursor for the next page.
     */
    private void setloadmore(ArrayList<NotificationList> pageItems, int alimit) {
        this.limit=alimit;
        mItemList.remove(mItemList.size() - 1);
        if (pageItems.size() > 0) {
            mItemList.addAll(pageItems);
        } else {
            notificationAdapter.setMoreDataAvailable(false);
            Toast.makeText(NotificationActivity.this, "No More Data Available", Toast.LENGTH_LONG).show();
        }
        notificationAdapter.notifyDataChanged();
    }


    /**
     * Colours the status bar on API 21 and above. The window must draw the system bar backgrounds
     * for the colour set on the next lines to show.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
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
        // The screen's requests are cancelled, as their replies would show dialogs on it, and the
        // spinner is dismissed with its window.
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
        // The dialog field is dismissed and cleared when the screen stops, and again in onDestroy,
        // so nothing stays attached to a window that is going away.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }


    }

}
