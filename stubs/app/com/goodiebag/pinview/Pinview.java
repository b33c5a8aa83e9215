/*
 * Stand-in for the Pinview widget (com.goodiebag:pinview, not served): a numeric field that takes
 * a 4-digit PIN and tells its listener when the PIN is full.
 */
package com.goodiebag.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class Pinview extends EditText {

    /**
     * The length is fixed at four here, whereas the library's Pinview takes it from its pinLength
     * attribute or setPinLength, with four as the default.
     */
    private static final int PIN_LENGTH = 4;

    private PinViewEventListener listener;

    public interface PinViewEventListener {
        void onDataEntered(Pinview pinview, boolean fromUser);
    }

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PIN_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == PIN_LENGTH && listener != null) {
                    listener.onDataEntered(Pinview.this, true);
                }
            }
        });
    }

    public String getValue() {
        return getText().toString();
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }
}
