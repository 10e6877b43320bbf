package com.bralerix.event.app;

import ads.AnalyticsHelper;
import app.permission.PermissionUtils;

/** Logs the answer to the camera request of the see-through (camera) keyboard. */
public class TransparentKeyboardPermissionEventReporter implements PermissionUtils.PermissionCallback {

    @Override
    public void onGranted() {
        AnalyticsHelper.getInstance().logEvent("transparent_keyboard_permission_granted", 2);
    }

    @Override
    public void onDenied() {
        AnalyticsHelper.getInstance().logEvent("transparent_keyboard_permission_denied", 2);
    }
}
