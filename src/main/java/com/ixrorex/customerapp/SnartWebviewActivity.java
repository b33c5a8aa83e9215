/*
 * Shows one web page inside the app, with JavaScript and zoom set from the SmartWebView flags. The
 * back key walks the page's history before leaving, while the toolbar's up arrow closes the screen
 * at once.
 */
package com.ixrorex.customerapp;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ixrorex.customerapp.Utility.LocaleHelper;

/**
 * A page of the supplier's web site (its e-store) inside the app: "web_links" is loaded under the
 * title "web_name". Back goes back in the page's history first.
 */
public class SnartWebviewActivity extends AppCompatActivity {

    /**
     * Kept as a field so onBackPressed can ask it about history.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snart_webview);
        changeStatusBarColor();
        Toolbar toolbar = findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("web_name"));
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up closes the screen directly, skipping the page history that the back key
                // walks.
                finish();
            }
        });

        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(SmartWebView.ASWP_JSCRIPT);
        settings.setSupportZoom(SmartWebView.ASWP_ZOOM);
        settings.setBuiltInZoomControls(SmartWebView.ASWP_ZOOM);
        // A plain WebViewClient keeps links tapped in the page inside this WebView instead of
        // handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("web_links"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.lightBlue));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the saved language to this screen's own resources before any is read.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
