/*
 * Sends app analytics events to Firebase Analytics through one shared instance. The
 * FirebaseAnalytics client is created lazily on the first getAnalytics or sendEvent call, and at
 * that moment device, locale, screen and carrier user properties are attached once. All three
 * logging methods funnel into logEventInternal. It adds input-mode and current-editor details to
 * the parameters, reshapes the event name, and forwards the event only when bit 2 of type is set.
 */
package ads;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.EditorInfo;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bralerix.application.AppContext;

import app.prefs.Logger;
import app.prefs.ScreenUtils;
import input.EditorInfoProvider;
import input.InputModeManager;

import java.util.Locale;
import java.util.TimeZone;

public class AnalyticsHelper {
    public static AnalyticsHelper instance;
    private FirebaseAnalytics analytics;
    /**
     * Guards lazy creation of analytics, separate from the class-level lock that getInstance uses,
     * so two threads cannot both build and configure the client.
     */
    private final Object lock = new Object();

    private AnalyticsHelper() {
    }

    public static synchronized AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    public FirebaseAnalytics getAnalytics() {
        synchronized (lock) {
            if (analytics == null) {
                // The user properties below are set only in this first-call branch, so later
                // locale or time-zone changes are not reported for the life of the process.
                Context context = AppContext.getInstance().getContext();
                analytics = FirebaseAnalytics.getInstance(context);
                analytics.setUserProperty("duid", ScreenUtils.getDeviceId(context));
                analytics.setUserProperty("x_country", Locale.getDefault().getCountry());
                analytics.setUserProperty("x_language", Locale.getDefault().getLanguage());
                analytics.setUserProperty("x_manufacturer", Build.MANUFACTURER);
                analytics.setUserProperty("x_time_zone", TimeZone.getDefault().getID());

                // Uses the system display metrics, so a 1080 by 2340 screen gives "1080x2340" as
                // the screen size property.
                DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                analytics.setUserProperty("x_screen_size",
                        displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
                analytics.setUserProperty("x_screen_density_dpi", String.valueOf(displayMetrics.densityDpi));
                String simCountry = "";
                // The telephony lookups may throw. The exception is logged, and the properties
                // already set stay in place.
                try {
                    final TelephonyManager tm = (TelephonyManager) context.getSystemService(
                            Context.TELEPHONY_SERVICE);
                    String networkName = tm.getNetworkOperatorName();
                    simCountry = tm.getSimCountryIso();
                    if (!TextUtils.isEmpty(networkName)) {
                        analytics.setUserProperty("x_network_operator", networkName);
                    }
                } catch (Exception e) {
                    Logger.logException(e, false);
                }
                // Runs whether or not the lookup above succeeded, so on failure sim_country keeps
                // its initial value.
                analytics.setUserProperty("sim_country", simCountry);
            }
        }
        return analytics;
    }

    public void logEvent(String id, int type) {
        logEventInternal(id, null, type);
    }

    public void logEvent(String id, Bundle params, int type) {
        logEventInternal(id, params, type);
    }

    public void reportEvent(String id, Bundle params, int type) {
        logEventInternal(id, params, type);
    }

    /**
     * A null bundle is replaced with a new one. A caller's bundle is modified in place with the
     * extra keys.
     */
    public void logEventInternal(String id, Bundle bundle, int type) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // kl is "true" only when the input mode equals 2, otherwise "false".
        bundle.putString("kl", String.valueOf(InputModeManager.getInstance().getMode() == 2));
        // Editor details are best effort. They are added only when an editor is current, and any
        // exception is swallowed so the event still goes out without them.
        try {
            EditorInfo editorInfo = EditorInfoProvider.getInstance().getCurrentEditorInfo();
            if (editorInfo != null) {
                bundle.putString("inputPkg", EditorInfoProvider.getInstance().getCurrentPackageName());
                bundle.putString("inputType", String.valueOf(editorInfo.inputType));
                bundle.putString("imeOptions", String.valueOf(editorInfo.imeOptions));
            }
        } catch (Exception ignored) {}
        // Only types with bit 2 set are sent, so types 2 and 3 send while 1 and 4 do not. The
        // bundle is filled either way.
        if ((type & 2) == 2) {
            // Event names must start with a letter
            if (!TextUtils.isEmpty(id)) {
                char first = id.charAt(0);
                // The check runs on the raw id, before any replacement. For "123-ab/cd" the first
                // char '1' is below 'A', so the id becomes "e_123-ab/cd".
                if (first < 'A' || (first > 'Z' && first < 'a') || first > 'z') {
                    id = "e_" + id;
                }
            }
            // Continuing the example, "e_123-ab/cd" becomes "e_123_ab_cd". In another case,
            // "ca-app-pub-1/2" becomes "ca_app_pub_1_2" and then "b_1_2" after the removal.
            sendEvent(id.replace("-", "_").replace("/", "_").replace("ca_app_pu", ""), bundle);
        }
    }

    public void sendEvent(String event, Bundle bundle) {
        // This call may build and configure the client, so the first event sent also pays for that
        // setup.
        FirebaseAnalytics firebaseAnalytics = getAnalytics();
        firebaseAnalytics.logEvent(event, bundle);
    }

}
