/*
 * Lists the suppliers linked to the signed-in customer and hands one on to NavigationActivity.
 * onCreate settles the language and builds the spinner and the list, then takes one of three
 * paths. A notification launch shows its dialog and still loads the list; a remembered supplier
 * link opens that supplier and skips the request; otherwise the list is fetched. The fetch posts
 * the stored mobile number and OTP to Constant.BASE_URL through the shared Volley queue and
 * refills mLinks in place. A tap stores the supplier's ids and names, remembers its link and opens
 * it, so later launches go straight there.
 */
package com.ixrorex.customerapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.ixrorex.customerapp.Adapter.HomeAdapter;
import com.ixrorex.customerapp.Bean.LinkResultBean;
import com.ixrorex.customerapp.Bean.LinksBean;
import com.ixrorex.customerapp.Interface.IClickListner;
import com.ixrorex.customerapp.Utility.AppController;
import com.ixrorex.customerapp.Utility.Constant;
import com.ixrorex.customerapp.Utility.LocaleHelper;
import com.ixrorex.customerapp.Utility.UIUtils;
import com.ixrorex.customerapp.Utility.UserUtils;
import com.ixrorex.customerapp.Utility.Utils;
import com.ixrorex.customerapp.Utility.WrapContentLinearLayoutManager;
import com.ixrorex.customerapp.custom.CustomBoldTextView;
import com.ixrorex.customerapp.custom.CustomRegularTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The suppliers the signed-in customer is linked to. A tapped supplier is remembered and opened;
 * while one is remembered, this screen opens it at once, unless a push notification opened the
 * screen: then it shows the notification over the list.
 */
public class LinksDrawerActivity extends AppCompatActivity implements IClickListner {

    /**
     * Set to this activity in onCreate and used for prefs, toasts and dialogs; it is null before
     * then.
     */
    private Context mContext;
    private ProgressDialog progress_spinner;
    /**
     * The adapter reads this very list, so it is only cleared and refilled, never replaced, and
     * the adapter must be told after each change.
     */
    private final ArrayList<LinkResultBean> mLinks = new ArrayList<>();
    private HomeAdapter mAdapter;
    /**
     * Sent as "lang" with the request and passed on to NavigationActivity.
     */
    private String languageCode;
    /**
     * The notification dialog, kept so onDestroy can dismiss it; it is null when none was shown,
     * and again after destroy.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_links_drawer);
        mContext = this;
        changeStatusBarColor();
        Toolbar toolbar = findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.title_activity_links_drawer));
        }

        // The saved choice wins, then the caller's "languageCode" extra, then "en". Only the saved
        // choice also sets the resource language, through attachBaseContext.
        if (UserUtils.getInstance().getSelecteduserlanguae(mContext) != null) {
            languageCode = UserUtils.getInstance().getSelecteduserlanguae(mContext);
        } else if (getIntent().getStringExtra("languageCode") != null) {
            languageCode = getIntent().getStringExtra("languageCode");
        } else {
            languageCode = "en";
        }

        progress_spinner = new ProgressDialog(this);
        progress_spinner.setMessage(getString(R.string.loadingText));
        progress_spinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the user cannot dismiss it while a request runs; both response
        // listeners dismiss it.
        progress_spinner.setCancelable(false);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new HomeAdapter(this, mLinks, this);
        recyclerView.setAdapter(mAdapter);

        // A link remembered from an earlier tap turns this screen into a pass-through. Null or
        // empty means none is remembered, as after UserUtils.clearAll.
        String savedLink = UserUtils.getInstance().getUserClickedLinks(mContext);
        // The notification check comes first, so a notification launch shows the list even while a
        // supplier is remembered. This branch does not return, so the links are still fetched
        // under the dialog.
        if ("notification".equals(getIntent().getStringExtra("notification"))) {
            showNotificationDialog(getIntent().getStringExtra("title"), getIntent().getStringExtra("message"),
                    getIntent().getStringExtra("imageUrl"));
        } else if (!TextUtils.isEmpty(savedLink)) {
            openSupplier(savedLink);
            // Returning here means no request is made for a screen that finish() is already
            // closing.
            return;
        }
        startHttpRequestForLinks();
    }

    @Override
    public void iClickListner(LinkResultBean bean, int pos) {
        // All five values are stored before the next screen starts, so it can read them from
        // prefs. The stored link also makes later launches skip this list unless a notification
        // opens it.
        UserUtils.getInstance().setConnectId(mContext, bean.getConnectid());
        UserUtils.getInstance().setConnectIdKey(mContext, bean.getConnectedidkey());
        UserUtils.getInstance().setProfileName(mContext, bean.getmComapanyName());
        UserUtils.getInstance().setCustomerName(mContext, bean.getStrCustomerName());
        UserUtils.getInstance().setUserClickedLinks(mContext, bean.getApilink());
        openSupplier(bean.getApilink());
    }

    private void openSupplier(String apiLink) {
        Intent intent = new Intent(mContext, NavigationActivity.class);
        intent.putExtra("dynamic_api_link", apiLink);
        intent.putExtra("languageCode", languageCode);
        startActivity(intent);
        // Finishing keeps this screen off the back stack, so back from the supplier does not
        // return here.
        finish();
    }

    private void startHttpRequestForLinks() {
        // Offline there is only a toast: no spinner, no request, and the list stays empty.
        if (!Utils.isConnectingToInternet(mContext)) {
            UIUtils.showToast(mContext, getString(R.string.InternetErrorMsg));
            return;
        }
        progress_spinner.show();
        StringRequest request = new StringRequest(Request.Method.POST, Constant.BASE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed first, so every outcome below, a parse exception included,
                        // leaves no spinner up.
                        progress_spinner.dismiss();
                        try {
                            Gson gson = new GsonBuilder().create();
                            // A body that is not a JSON object throws here and ends in the catch
                            // below, like any other parse failure.
                            LinksBean links = gson.fromJson(new JsonParser().parse(response).getAsJsonObject(), LinksBean.class);
                            // The status must equal "Success" exactly, case included, and a result
                            // must be present. An empty result just empties the list, with no
                            // message.
                            if ("Success".equals(links.getStatus()) && links.getResult() != null) {
                                mLinks.clear();
                                mLinks.addAll(links.getResult());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                showMessage(getString(R.string.ErrorMessage));
                            }
                        } catch (Exception e) {
                            showMessage(getString(R.string.ErrorMessage));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress_spinner.dismiss();
                // Only a lost connection gets the short internet toast; timeouts and server errors
                // get the dialog.
                if (error instanceof NoConnectionError) {
                    UIUtils.showToast(mContext, getString(R.string.InternetErrorMsg));
                } else {
                    showMessage(getString(R.string.ErrorMsg));
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // These go form-encoded in the POST body: "serverfunction" names the call, and the
                // stored mobile number and OTP go with it.
                Map<String, String> params = new HashMap<>();
                params.put("serverfunction", "getcustomerlinks");
                params.put("mobile", UserUtils.getInstance().getMobileNumber(mContext));
                params.put("registeredotp", UserUtils.getInstance().getOTP(mContext));
                params.put("appcode", "");
                params.put("lang", languageCode);
                return params;
            }
        };
        // No caching, and a 10000 ms timeout with zero retries, so one slow attempt reaches the
        // error listener after about ten seconds.
        request.setShouldCache(false);
        request.setTag("");
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * A modal alert closed only by its OK button, used for every failure except a lost connection.
     */
    private void showMessage(String message) {
        new AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle)
                .setTitle(getString(R.string.app_name))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                    }
                }).show();
    }

    private void showNotificationDialog(String title, String message, String imageUrl) {
        dialog = new Dialog(this, R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_for_open_app_notification);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        // Not cancelable, so the back key does not close it; only the close button does.
        dialog.setCancelable(false);
        ((CustomBoldTextView) dialog.findViewById(R.id.title)).setText(title);
        ((CustomRegularTextView) dialog.findViewById(R.id.tv_message)).setText(message);
        ImageView ivNotify = dialog.findViewById(R.id.ivNotify);
        // With no image URL the image view leaves the layout. While Glide loads, the launcher icon
        // is shown as the placeholder.
        if (!TextUtils.isEmpty(imageUrl)) {
            ivNotify.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(imageUrl).placeholder(R.mipmap.ic_launcher).into(ivNotify);
        } else {
            ivNotify.setVisibility(View.GONE);
        }
        dialog.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void changeStatusBarColor() {
        // setStatusBarColor exists only from Lollipop on and takes effect only with the
        // system-bar-backgrounds flag; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.lightBlue));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the saved language before any resource is read, so every
        // getString here resolves in it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs still up when the activity goes away, for instance during a request, are
        // dismissed so their windows are not leaked.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (progress_spinner != null && progress_spinner.isShowing()) {
            progress_spinner.dismiss();
        }
    }
}
