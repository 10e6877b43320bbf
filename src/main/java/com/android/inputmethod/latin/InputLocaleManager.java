package com.android.inputmethod.latin;

import android.content.Context;
import android.content.res.Configuration;

import com.bralerix.application.AppContext;

import java.util.Locale;

/**
 * The locale the keyboard types in: the one set by the input method when its subtype changes,
 * otherwise the app's configured locale.
 */
public final class InputLocaleManager {
    private static final InputLocaleManager INSTANCE = new InputLocaleManager();
    private volatile Locale current;

    public static InputLocaleManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentLocale(Locale locale) {
        current = locale;
    }

    public Locale getCurrentLocale() {
        Locale locale = current;
        if (locale != null) {
            return locale;
        }
        Context context = AppContext.getInstance().getContext();
        if (context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            if (!configuration.getLocales().isEmpty()) {
                return configuration.getLocales().get(0);
            }
        }
        return Locale.getDefault();
    }
}
