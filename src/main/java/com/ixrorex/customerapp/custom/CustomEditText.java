/*
 * An AppCompatEditText that can only be built by layout inflation, as its sole constructor takes
 * context and attributes.
 */
package com.ixrorex.customerapp.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text in the app's regular face.
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
