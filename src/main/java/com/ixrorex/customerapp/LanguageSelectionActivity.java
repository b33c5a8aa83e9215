/*
 * Shows a two-choice language screen and sends the user on once a language is tapped. Each choice
 * first marks the user as having clicked in through UserUtils, then gotoMain picks the next screen
 * from two stored boolean preferences. gotoMain also saves the chosen code and replaces this
 * activity with the target, passing the code as the languageCode extra.
 */
package com.ixrorex.customerapp;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ixrorex.customerapp.Utility.StorageUtils;
import com.ixrorex.customerapp.Utility.UserUtils;

public class LanguageSelectionActivity extends AppCompatActivity {
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_layout_language_dialog);
        mContext=this;
        // Runs before the toolbar is set up; it touches only the window, so the order among these
        // steps does not matter.
        changeStatusBarColor();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        // The Up arrow is hidden just above, but if a navigation icon is shown, clicking it closes
        // the screen without a language being chosen or saved.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout ll_top2 = findViewById(R.id.ll_top2);
        LinearLayout ll_top3 = findViewById(R.id.ll_top3);

        // ll_top3 selects en and ll_top2 selects hi; both paths set the clicked-in flag before
        // navigating.
        ll_top3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 UserUtils.getInstance().setUserClickedIn(mContext,true);
                gotoMain("en");
            }
        });

        ll_top2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserUtils.getInstance().setUserClickedIn(mContext,true);
                gotoMain("hi");
            }
        });

    }
    private void gotoMain(String languageCode) {

        Intent intent = null;

        // A logged-in user goes straight to LinksDrawerActivity. Otherwise the user_login_language
        // flag decides between LoginActivity and reopening this screen. The login check comes
        // first, so it wins when both flags are set.
        if (StorageUtils.getPrefForBool(mContext,"user_login") ) {
             intent = new Intent(LanguageSelectionActivity.this, LinksDrawerActivity.class);
            intent.putExtra("languageCode", languageCode);
          } else if(StorageUtils.getPrefForBool(mContext,"user_login_language") ){

            intent = new Intent(LanguageSelectionActivity.this, LoginActivity.class);
            intent.putExtra("languageCode", languageCode);

        }
                else {
            // With neither flag set, a new instance of this same activity is started, still
            // carrying the chosen code.
            intent = new Intent(LanguageSelectionActivity.this, LanguageSelectionActivity.class);
            intent.putExtra("languageCode", languageCode);
        }
                       // Saved before startActivity so the next screen can read the choice from
                       // preferences; LoginActivity checks this stored value before it looks at
                       // the intent extra.
                       UserUtils.getInstance().setUserSelectedlanguage(mContext, languageCode);

               startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the target does not
        // return here.
        finish();
    }
    private void changeStatusBarColor() {
        // setStatusBarColor exists only from API 21, so the call is guarded and older devices keep
        // their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(ContextCompat.getColor(this, R.color.lightBlue));
        }
    }
}
