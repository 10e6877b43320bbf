/*
 * Row model for the settings list: an icon resource, a title and the click listener that
 * SettingListAdapter attaches to the whole row.
 */
package app.home.adapter;

import android.view.View;

public class SettingItem {
    private int iconRes;
    private String title;

    private View.OnClickListener clickListener;

    public SettingItem(int iconRes, String title, View.OnClickListener listener) {
        this.iconRes = iconRes;
        this.title = title;
        this.clickListener = listener;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
