/*
 * Holds two final values that the constructor sets once and the getters return unchanged; nothing
 * here checks them for null, so a caller may get null back.
 */
package com.icon.model.model;

import android.content.pm.ActivityInfo;

/** An installed launcher app: its label and launcher activity. */
public class AppInfo {
    private final String appName;
    private final ActivityInfo activityInfo;

    public AppInfo(String appName, ActivityInfo activityInfo) {
        this.appName = appName;
        this.activityInfo = activityInfo;
    }

    public String getAppName() {
        return appName;
    }

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }
}
