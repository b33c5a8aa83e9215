/*
 * Runs the signed-in customer's main screen: a toolbar with the profile name, a side drawer for
 * account actions, and a bottom bar for home, shop and notifications. onCreate works out the
 * display language, builds localized resources for the drawer titles, fills the drawer header and
 * creates the notification receiver. onResume then registers that receiver and posts a balance
 * request to the API link passed in the launching intent. A successful response goes to
 * setBalance, which decides whether the shop tab is shown and puts a HomeFragment carrying the
 * owner list into the content frame. All dialogs are stored in one field so onDestroy can dismiss
 * whichever was opened last.
 */
package com.ixrorex.customerapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrorex.customerapp.Bean.Owner;
import com.ixrorex.customerapp.Bean.OwnerBean;
import com.ixrorex.customerapp.Fragment.HomeFragment;
import com.ixrorex.customerapp.R;
import com.ixrorex.customerapp.Utility.AppController;
import com.ixrorex.customerapp.Utility.BottomNavigationViewHelper;
import com.ixrorex.customerapp.Utility.LocaleHelper;
import com.ixrorex.customerapp.Utility.StorageUtils;
import com.ixrorex.customerapp.Utility.UIUtils;
import com.ixrorex.customerapp.Utility.UserUtils;
import com.ixrorex.customerapp.Utility.Utils;
import com.ixrorex.customerapp.custom.CustomBoldTextView;
import com.ixrorex.customerapp.custom.CustomRegularTextView;
import com.amulyakhare.textdrawable.TextDrawable;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.judemanutd.autostarter.AutoStartPermissionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the drawer's item listener; the bottom bar uses a separate anonymous listener held in
 * mOnNavigationItemSelectedListener.
 */
public class NavigationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private CustomBoldTextView tv_profile_name;
    /**
     * mStrTitleName feeds the toolbar title and the round avatar letter, while mStrTitleName1 is
     * the customer name shown in the drawer header.
     */
    private String mStrTitleName, mStrTitleName1;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private CustomRegularTextView tv_links_url;
    /**
     * Created in showFirebaseNotification during onCreate, registered in onResume and unregistered
     * in onPause, so broadcasts reach it only while the activity is in the foreground.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Replaced in onCreate by the localized context from LocaleHelper, so strings read through it
     * follow languageCode.
     */
    private Context mContext;
    /**
     * Holds the last dialog opened by any of the dialog methods; each one overwrites it, so
     * onDestroy dismisses only the most recent one.
     */
    private Dialog dialog;
    /**
     * Badge count: positive values come from a broadcast, otherwise from stored preferences;
     * setupBadge hides the badge for 0 and -1.
     */
    int mNotificationCount;
    String imageUrl;
    String mMessage;
    String mTitle;
    private TextView cart_badge;
    private BottomNavigationView navigation;
    /**
     * Controls the message height in showNotificationDialog; true means the next tap expands to 15
     * lines, false means it shrinks back to 5.
     */
    Boolean isCheck = true;
    private Resources resources;
    private String languageCode;
    private ProgressDialog progress_spinner;
    /**
     * Endpoint for the balance POST, read from the launching intent and passed on to HomeFragment.
     */
    private String dynamic_api_link;
    /**
     * Store address from the first owner in the balance response; it stays null until a successful
     * response arrives, and the shop tab passes it to the web view.
     */
    private String web_links;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        changeStatusBarColor();
        mContext = NavigationActivity.this;
        // Offers the notification setup dialog at start whenever the boolean preference is not
        // set; the same dialog can also be opened from the drawer.
        if (!StorageUtils.getPrefForBool(NavigationActivity.this, "firsttime_popup"))
            dilogforNotification();

        // The language is chosen in this order: the user's saved choice, then the intent extra,
        // then English. For example, with no saved value and an extra of "fr", the screen uses
        // "fr".
        if (UserUtils.getInstance().getSelecteduserlanguae(mContext) != null) {
            languageCode = UserUtils.getInstance().getSelecteduserlanguae(mContext);
        } else {
            if (getIntent() != null)
                languageCode = getIntent().getStringExtra("languageCode");
            else
                languageCode = "en";
        }
        // Only the launching intent supplies the API endpoint; nothing else in this class assigns
        // it.
        if (getIntent() != null)
            dynamic_api_link = getIntent().getStringExtra("dynamic_api_link");

        // Menu titles and the spinner message are read from this localized context's resources, so
        // they follow languageCode.
        mContext = LocaleHelper.setLocale(NavigationActivity.this, languageCode);
        resources = mContext.getResources();
        // A spinner the user cannot cancel, shown while the balance request runs; every response
        // and error path dismisses it.
        progress_spinner = new ProgressDialog(this);
        progress_spinner.setMessage(mContext.getResources().getString(R.string.loadingText));
        progress_spinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress_spinner.setCancelable(false);


        drawer = findViewById(R.id.drawer_layout);
        // The toggle wires the toolbar's drawer button to the drawer; syncState makes the icon
        // match the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // This must run before onResume, which registers the receiver created here.
        showFirebaseNotification();


        // Drawer item titles are reset from the localized resources so the drawer matches
        // languageCode.
        navigationView = findViewById(R.id.nav_view);
        if (navigationView != null) {
            Menu menuNav = navigationView.getMenu();
            MenuItem nav_change_ledger = menuNav.findItem(R.id.nav_change_ledger);
            nav_change_ledger.setTitle(resources.getString(R.string.Chnagesupplier));
            MenuItem nav_mobile = menuNav.findItem(R.id.nav_mobile);
            nav_mobile.setTitle(resources.getString(R.string.ChangeMyMobileNo));
            MenuItem nav_change_language = menuNav.findItem(R.id.nav_change_language);
            nav_change_language.setTitle(resources.getString(R.string.ChangeLanguage));
            MenuItem nav_logout = menuNav.findItem(R.id.nav_logout);
            nav_logout.setTitle(resources.getString(R.string.logout));
            MenuItem nav_share = menuNav.findItem(R.id.nav_share);
            nav_share.setTitle(resources.getString(R.string.share));
            MenuItem nav_noti = menuNav.findItem(R.id.nav_noti);
            nav_noti.setTitle(resources.getString(R.string.notification_setup));
            navigationView.setNavigationItemSelectedListener(this);
        }

        tv_profile_name = toolbar.findViewById(R.id.tv_profile_name);

        mStrTitleName = UserUtils.getInstance().getProfileName(this);
        mStrTitleName1 = UserUtils.getInstance().getCustomerName(mContext);

        // Header index 0 is the drawer's first header view, which holds the phone, name and
        // avatar.
        View header = navigationView.getHeaderView(0);
        CustomBoldTextView tv_phone = header.findViewById(R.id.tv_phone);
        CustomBoldTextView tv_name = header.findViewById(R.id.tv_name);
        ImageView imageView = header.findViewById(R.id.imageView);
        tv_phone.setText(UserUtils.getInstance().getMobileNumber(NavigationActivity.this));
        tv_name.setText(mStrTitleName1);

        // The avatar is a 60 by 60 round drawable showing the first character of the profile name.
        // For example, a name starting with R gives a white R on the status bar colour.
        String nameFirst = mStrTitleName.substring(0, 1);
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .textColor(Color.WHITE)
                .useFont(Typeface.DEFAULT)
                .withBorder(2)
                .fontSize(22)
                .width(60)
                .height(60)
                .endConfig()
                .buildRound(nameFirst, getResources().getColor(R.color.statusBarColor));
        imageView.setImageDrawable(drawable);
        tv_profile_name.setText(mStrTitleName);

        // Underlines the link text and opens its address in any app that handles ACTION_VIEW.
        tv_links_url = navigationView.findViewById(R.id.tv_links_url);
        tv_links_url.setPaintFlags(tv_links_url.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_links_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://links.example"));
                startActivity(intent);
            }
        });
        initilization();

    }

    /**
     * Sets up the bottom bar: disableShiftMode is applied before the listener, and a null tint
     * list keeps the icons' own colours.
     */
    private void initilization() {
        navigation = findViewById(R.id.navigation_bottom);
        BottomNavigationViewHelper.disableShiftMode(navigation);
        navigation.setItemIconTintList(null);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

    }


    /**
     * Handles bottom-bar taps; returning true marks the item as selected, and returning false for
     * unknown ids leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // Home only renames the toolbar; the home content itself comes from the
                    // fragment that setBalance loads.
                    getSupportActionBar().setTitle(getString(R.string.title_activity_links_drawer));
                    return true;
                case R.id.navigation_shop:
                    // Opens the store page in a web view using web_links from the last balance
                    // response; setBalance hides this tab when that link is empty.
                    Intent intent_shop = new Intent(NavigationActivity.this, SnartWebviewActivity.class);
                    intent_shop.putExtra("web_links", web_links);
                    intent_shop.putExtra("web_name", "E-Store");
                    intent_shop.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent_shop);
                    return true;
                case R.id.navigation_notification:
                    startActivity(new Intent(NavigationActivity.this, NotificationActivity.class));
                    return true;
            }
            return false;
        }
    };

    /**
     * Replaces whatever is in the content frame, so each successful balance response swaps in a
     * fresh HomeFragment instead of stacking one.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.commit();
    }


    /**
     * Back closes an open drawer first; the activity is left only when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            btnAlertDialogClicked();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Colours the status bar on API 21 and later, where the system-bar flag lets setStatusBarColor
     * take effect; older versions keep the theme colour.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.lightBlue));
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigation, menu);

        return true;
    }


    /**
     * Exit confirmation: No only dismisses the dialog, while Yes closes every activity with this
     * affinity and then ends the process.
     */
    public void btnAlertDialogClicked() {
        // Get the alert dialog custom view
        final Dialog dialog = this.dialog = new Dialog(this, R.style.FullScreenDialog);
        dialog.setContentView(R.layout.custom_layout_dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        final Button dialog_no_button = dialog.findViewById(R.id.btn_no);
        final Button dialog_yes_button = dialog.findViewById(R.id.btn_yes);
        dialog_no_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity runs before System.exit so the activity stack is closed before
                // the process stops.
                finishAffinity();
                System.exit(0);
            }
        });
        // Display the dialog
        dialog.show();
    }

    /**
     * Change-number confirmation: Yes wipes the stored user data plus the selected ledger and
     * customer name, then starts login in a fresh task.
     */
    public void btnAlertDialogClickedForChangeMobileNO() {
        // Get the alert dialog custom view
        final Dialog dialog = this.dialog = new Dialog(this, R.style.FullScreenDialog);
        dialog.setContentView(R.layout.custom_layout_dialog_change_mobile);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        final Button dialog_no_button = dialog.findViewById(R.id.btn_no);
        final Button dialog_yes_button = dialog.findViewById(R.id.btn_yes);
        dialog_no_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtils.getInstance().clearAll(NavigationActivity.this);
                StorageUtils.clearPref(NavigationActivity.this, "user_links_click");
                StorageUtils.clearPref(NavigationActivity.this, "customer_name");
                Intent intentLogin = new Intent(NavigationActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every existing activity in the task,
                // so pressing back from login cannot return to this screen.
                intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentLogin);
                finish();
            }
        });
        // Display the dialog
        dialog.show();
    }

    /**
     * Drawer item handler; every branch ends by closing the drawer and returns true so the tapped
     * item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Clearing the chosen ledger and customer name makes LinksDrawerActivity open without a
        // preselected supplier, and this activity finishes so it is not left underneath.
        if (id == R.id.nav_change_ledger) {
            StorageUtils.clearPref(NavigationActivity.this, "user_links_click");
            StorageUtils.clearPref(NavigationActivity.this, "customer_name");
            Intent in = new Intent(NavigationActivity.this, LinksDrawerActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(in);
            finish();
        } else if (id == R.id.nav_mobile) {
            btnAlertDialogClickedForChangeMobileNO();
        } else if (id == R.id.nav_change_language) {
            // Both language preferences are cleared before the language picker opens, so the
            // picker starts with no saved choice.
            StorageUtils.clearPref(NavigationActivity.this, "user_saved_language");
            StorageUtils.clearPref(NavigationActivity.this, "user_login_language");
            Intent intentLogin = new Intent(NavigationActivity.this, LanguageSelectionActivity.class);
            intentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentLogin);
            finish();
        } else if (id == R.id.nav_logout) {
            btnAlertDialogClicked();
        } else if (id == R.id.nav_share) {
            // Shares a plain-text recommendation, with a store link built from this app's package
            // name, through the system chooser.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name1));
            share.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(share, "Share via"));
        } else if (id == R.id.nav_noti) {
            dilogforNotification();
        }
        // Looked up again rather than read from the field; both refer to the same drawer_layout
        // view.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Wraps the base context with LocaleHelper before onCreate runs, so the activity's own
     * resources also follow the stored locale.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Notification setup prompt: the accepting button records the user's consent and opens the
     * device's auto-start settings through AutoStartPermissionHelper; the other button only
     * dismisses.
     */
    public void dilogforNotification() {
        // Get the alert dialog custom view
        final Dialog dialog = this.dialog = new Dialog(this, R.style.FullScreenDialog);
        dialog.setContentView(R.layout.custom_layout_dialog_for_notification);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        // The variable dialog_no_button holds the btn_yes view and gets the Yes label, while
        // dialog_yes_button holds btn_no with the No label, so each label matches its layout id.
        final Button dialog_no_button = dialog.findViewById(R.id.btn_yes);
        final Button dialog_yes_button = dialog.findViewById(R.id.btn_no);
        CustomRegularTextView custom_text_view1 = dialog.findViewById(R.id.custom_text_view1);
        CustomBoldTextView custom_text_view = dialog.findViewById(R.id.custom_text_view);

        custom_text_view1.setText(getString(R.string.notification_text_msg));
        custom_text_view.setText(getString(R.string.enable_notification));
        dialog_no_button.setText(getString(R.string.yes));
        dialog_yes_button.setText(getString(R.string.No));
        dialog_yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog_no_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setUserClicked is stored before the permission screen opens, so the consent is
                // kept even if the user backs out of that screen.
                UserUtils.getInstance().setUserClicked(NavigationActivity.this, true);
                AutoStartPermissionHelper.getInstance().getAutoStartPermission(NavigationActivity.this);
                dialog.dismiss();
            }
        });
        // Display the dialog
        dialog.show();
    }

    /**
     * Dismisses the last dialog opened so its window is not left attached after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }

    /**
     * Only builds the receiver; onResume registers it and onPause removes it.
     */
    private void showFirebaseNotification() {
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            // Only the "_notification" action is handled; "registrationComplete" broadcasts reach
            // this receiver but change nothing.
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("_notification")) {
                    // A count above zero means the broadcast carries a new message with a title,
                    // text and image. A missing count (read as -1) or a non-positive one falls
                    // back to the stored count and keeps the previous title, message and image.
                    if (intent.getIntExtra("count", -1) > 0) {
                        mNotificationCount = intent.getIntExtra("count", -1);
                        mTitle = intent.getStringExtra("title");
                        mMessage = intent.getStringExtra("message");
                        imageUrl = intent.getStringExtra("imageUrl");
                    } else {
                        mNotificationCount = UserUtils.getInstance().getNotificationCount(NavigationActivity.this);
                    }
                    // The dialog opens on every "_notification" broadcast, including the fallback
                    // case, where it shows the previously received title and message.
                    showNotificationDialog();
                    setupBadge();


                }
            }
        };
    }


    /**
     * Replaces the badge on the notification tab: the old badge is removed before a new one is
     * inflated and added, so repeated broadcasts do not stack badges.
     */
    private void setupBadge() {

        BottomNavigationItemView itemView = navigation.findViewById(R.id.navigation_notification);
        if (cart_badge != null) {
            // cart_badge's parent is the inflated badge root that is added below, so removing it
            // detaches the whole old badge.
            itemView.removeView((View) cart_badge.getParent());
        }
        View badge = LayoutInflater.from(this)
                .inflate(R.layout.custom_home_action_item_layout, itemView, false);
        cart_badge = badge.findViewById(R.id.cart_badge);
        // The badge is hidden for 0 and -1 and shown for any other value; for example, 3 shows it.
        // The count itself is not written into the view here.
        if (mNotificationCount == 0) {
            if (cart_badge.getVisibility() != View.GONE) {
                cart_badge.setVisibility(View.GONE);
            }
        } else {
            if (mNotificationCount == -1) {
                if (cart_badge.getVisibility() != View.GONE) {
                    cart_badge.setVisibility(View.GONE);
                }
            } else {
                if (cart_badge.getVisibility() != View.VISIBLE) {
                    cart_badge.setVisibility(View.VISIBLE);
                }
            }
        }
        itemView.addView(badge);
    }

    private void showNotificationDialog() {
        // Get the alert dialog custom view
        final Dialog dialog = this.dialog = new Dialog(this, R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_for_open_app_notification);
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        // The dialog cannot be dismissed with back or an outside tap; only the close button ends
        // it.
        dialog.setCancelable(false);
        final Button close_button = dialog.findViewById(R.id.close_button);
        CustomBoldTextView title = dialog.findViewById(R.id.title);
        CustomRegularTextView tv_message = dialog.findViewById(R.id.tv_message);
        title.setText(mTitle);
        tv_message.setText(mMessage);
        ImageView ivNotify = dialog.findViewById(R.id.ivNotify);
        // The image view is shown only when a URL is present; Glide then loads it with the
        // launcher icon as a placeholder.
        if (!TextUtils.isEmpty(imageUrl)) {
            ivNotify.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(imageUrl).placeholder(R.mipmap.ic_launcher).into(ivNotify);
        } else {
            ivNotify.setVisibility(View.GONE);
        }
        // Tapping the message switches between 5 and 15 lines using the shared isCheck field, so
        // the state carries over to the next dialog.
        tv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheck) {
                    tv_message.setMaxLines(15);
                    isCheck = false;
                } else {
                    tv_message.setMaxLines(5);
                    isCheck = true;
                }

            }
        });
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Display the dialog
        dialog.show();
    }

    /**
     * Fetches the balance again on every resume, then listens for the two local broadcast actions;
     * the same receiver object is registered once per filter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startHttprequestForBalanceAPI();
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("_notification"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver removes the receiver for both filters registered in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }


    /**
     * Posts form parameters to dynamic_api_link. On a Success status with a non-empty result, it
     * passes the owner list to setBalance. Without a connection it only shows a toast and never
     * shows the spinner.
     */
    public void startHttprequestForBalanceAPI() {
        if (Utils.isConnectingToInternet(mContext)) {
            progress_spinner.show();
            // Request a POST response from the provided URL.
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    dynamic_api_link,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                System.out.println("response_dev = " + response);
                                // Parsing happens inside the try block, so malformed JSON or a
                                // missing status ends in the catch branch, which only logs and
                                // dismisses the spinner.
                                Gson gson = new GsonBuilder().create();
                                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                                OwnerBean ownerBean = gson.fromJson(jsonObject, OwnerBean.class);
                                if (ownerBean != null) {
                                    // Only the exact status string "Success" counts; any other
                                    // value dismisses the spinner and leaves the screen unchanged.
                                    if (ownerBean.getStatus().equals("Success")) {
                                        if (progress_spinner != null)
                                            progress_spinner.dismiss();
                                        // setBalance reads index 0, so it is called only when the
                                        // result list holds at least one owner.
                                        if (ownerBean.getResult() != null && ownerBean.getResult().size() > 0) {
                                            setBalance(ownerBean.getResult());
                                        } else {
                                            if (progress_spinner != null)
                                                progress_spinner.dismiss();

                                        }
                                    } else {
                                        if (progress_spinner != null)
                                            progress_spinner.dismiss();
                                    }

                                } else {
                                    if (progress_spinner != null)
                                        progress_spinner.dismiss();
                                }
                            } catch (Exception e) {
                                System.out.println("e = " + e);
                                if (progress_spinner != null)
                                    progress_spinner.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // NoConnectionError gets the localized no-internet text; timeouts and server
                    // errors get a fixed message.
                    if (error instanceof NoConnectionError) {
                        UIUtils.showToast(mContext, mContext.getString(R.string.InternetErrorMsg));
                    } else {
                        UIUtils.showToast(mContext, "Server issue");
                    }
                    if (progress_spinner != null)
                        progress_spinner.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("serverfunction", "getcustomerbalance");
                    // The "mobile" parameter is filled from getMobileNumber, the same value shown as
                    // the phone line in the drawer header.
                    params.put("mobile", UserUtils.getInstance().getMobileNumber(mContext));
                    params.put("registeredotp", UserUtils.getInstance().getOTP(mContext));
                    params.put("connectid", UserUtils.getInstance().getConnectId(mContext));
                    params.put("appcode", "");
                    params.put("connectidkey", UserUtils.getInstance().getConnectIdKey(mContext));
                    // Uses the same saved-language lookup as onCreate, falling straight to English
                    // without the intent extra step.
                    if (UserUtils.getInstance().getSelecteduserlanguae(mContext) != null) {
                        params.put("lang", UserUtils.getInstance().getSelecteduserlanguae(mContext));
                    } else {
                        params.put("lang", "en");
                    }
                    return params;
                }
            };
            // Caching is off so each resume fetches current balance data.
            stringRequest.setShouldCache(false);
            stringRequest.setTag("");
            // A 10 second timeout, zero retries and a backoff multiplier of 1.0 mean a slow server
            // fails once after 10 seconds instead of being retried.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    0,
                    1.0f));
            AppController.getInstance().addToRequestQueue(stringRequest);

        } else {
            UIUtils.showToast(mContext, mContext.getString(R.string.InternetErrorMsg));
        }

    }

    /**
     * Only the first owner's estore link decides the shop tab; the whole list goes to HomeFragment
     * together with the API link.
     */
    private void setBalance(ArrayList<Owner> ownersList) {

        web_links = ownersList.get(0).getEstore();
        // An empty or null link hides the shop tab and a non-empty one shows it again, so the tab
        // follows the latest response.
        if (TextUtils.isEmpty(web_links)) {
            hideBottomNavigationItem(R.id.navigation_shop, navigation);
        } else {
            showBottomNavigationItem(R.id.navigation_shop, navigation);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("home_bean", ownersList);
        bundle.putString("dynamic_api_link", dynamic_api_link);
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(bundle);
        loadFragment(homeFragment);
    }

    /**
     * Both helpers find the item's view inside the bar by id and change only its visibility,
     * leaving the menu item itself in place.
     */
    public void hideBottomNavigationItem(int id, BottomNavigationView navigationView) {
        navigationView.findViewById(id).setVisibility(View.GONE);
    }

    public void showBottomNavigationItem(int id, BottomNavigationView navigationView) {
        navigationView.findViewById(id).setVisibility(View.VISIBLE);
    }


}
