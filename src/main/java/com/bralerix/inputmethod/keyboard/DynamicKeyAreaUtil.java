/*
 * Static flags record whether a typed key label was corrected to another label, and carry that
 * correction over as pending until a later step without a correction. logDynamicCorrect sets the
 * corrected flag and appends to the log. finishCorrection turns that flag into a pending reset and
 * then clears it. A layout change drops the pending state.
 */
package com.bralerix.inputmethod.keyboard;

import android.util.Log;

import app.prefs.Logger;
import app.settings2.LogService;
import config.AppConfig;
import language.LanguageManager;
import service.ServiceLocator;
import service.ServiceType;

public class DynamicKeyAreaUtil {
    private static boolean pendingReset;
    private static boolean dynamicCorrected;
    private static boolean enabled;
    /**
     * Each entry has the form timestampMillis,correctLabel,originLabel followed by ';'.
     */
    private static StringBuilder correctionLog = new StringBuilder();

    public static void logDynamicCorrect(String correctKeyLabel, String originKeyLabel) {
        dynamicCorrected = true;
        correctionLog.append(String.valueOf(System.currentTimeMillis())).append(",")
                .append(correctKeyLabel).append(",").append(originKeyLabel).append(";");

        if (Logger.isLoggable("DynamicKeyAreaUtil")) {
            Log.i("DynamicKeyAreaUtil", String.format("dynamicCorrectHappened, originKeyLabel: %s, correctKeyLabel: %s.",
                    originKeyLabel, correctKeyLabel));
        }
    }

    /**
     * Pending survives exactly one finish without a correction. Correct then finish sets pending,
     * and the next finish without a correction clears it. Each call ends with the corrected flag
     * false.
     */
    public static void finishCorrection() {
        if (dynamicCorrected) {
            pendingReset = true;
        } else {
            if (pendingReset) {
                clearPending();
            }
        }

        clearCorrected();
    }

    public static void onLayoutChanged(KeyboardLayoutType layoutType) {
        clearPending();
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void clearPending() {
        pendingReset = false;
    }

    public static void clearCorrected() {
        dynamicCorrected = false;
    }

    public static void refreshEnabled() {
        LogService logService = (LogService) ServiceLocator.getService(ServiceType.SERVICE_LOG);
        // All three conditions must hold, and the language code must be exactly "en_US"; a null
        // code yields false.
        enabled = AppConfig.featureEnabled && logService.isEnabled("dynamic_key")
                && "en_US".equals(LanguageManager.getInstance().getConfig().code);
    }
}
