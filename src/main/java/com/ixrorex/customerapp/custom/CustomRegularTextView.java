/*
 * An AppCompatTextView that can only be built by layout inflation, as its sole constructor takes
 * context and attributes.
 */
package com.ixrorex.customerapp.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view in the app's regular face.
 */
public class CustomRegularTextView extends AppCompatTextView {

    public CustomRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
