package com.ixrorex.customerapp.Utility;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * Makes a bottom navigation bar show every tab's label and keep each item in place instead of
 * shifting it on selection.
 */
public class BottomNavigationViewHelper {

    /** Every tab keeps its label and its place; none shifts when selected. */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
