package com.jaldera.webrapor.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Applies the signed-in user's language (a code such as "tr" or "en") to a context's resources;
 * called before a screen inflates its layout.
 */
public class LanguageHelper {

    public static void setLanguage(Context context, String languageName) {
        if (TextUtils.isEmpty(languageName)) {
            return;
        }
        Locale locale = new Locale(languageName);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
