/*
 * Builds a context whose resources use a given language, or the saved one.
 */
package com.ixrorex.customerapp.Utility;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a context whose resources speak the chosen language.
 */
public class LocaleHelper {

    /** The context with the saved language applied, or as it is when none is saved. */
    public static Context onAttach(Context context) {
        String language = UserUtils.getInstance().getSelecteduserlanguae(context);
        // With no saved language, the context and the system locale are left as they are.
        return language == null ? context : setLocale(context, language);
    }

    public static Context setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        // Also sets the JVM default locale, so formatting elsewhere in the process follows the
        // chosen language.
        Locale.setDefault(locale);
        // The configuration is copied so the original context's resources stay as they were;
        // callers must use the returned context.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
