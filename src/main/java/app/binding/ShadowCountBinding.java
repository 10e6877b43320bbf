/*
 * View binding for a layout whose root is a ShadowLayout holding two TextViews, tvLimitCount and
 * tvTime. bind looks the children up by id and fails fast with a NullPointerException naming the
 * first id it cannot find; there is no inflate factory, so callers must supply a view inflated
 * elsewhere.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.wallpaper.live.hd.theme.keyboard.R;

public final class ShadowCountBinding implements ViewBinding {
    private final ShadowLayout rootView;

    @NonNull
    public final ShadowLayout shadowLayout;

    @NonNull
    public final TextView tvLimitCount;

    @NonNull
    public final TextView tvTime;

    private ShadowCountBinding(@NonNull ShadowLayout rootView,
                               @NonNull ShadowLayout shadowLayout, @NonNull TextView tvLimitCount,
                               @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.shadowLayout = shadowLayout;
        this.tvLimitCount = tvLimitCount;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShadowCountBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root itself is exposed as shadowLayout, so shadowLayout and getRoot() return the
            // same object; a root of another type throws ClassCastException here, before any
            // lookup.
            ShadowLayout shadowLayout = (ShadowLayout) rootView;

            id = R.id.tv_limit_count;
            TextView tvLimitCount = ViewBindings.findChildViewById(rootView, id);
            if (tvLimitCount == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            return new ShadowCountBinding((ShadowLayout) rootView, shadowLayout, tvLimitCount,
                    tvTime);
        }
        // id still holds the lookup that failed, e.g. if tv_limit_count is found but tv_time is
        // not, the message names tv_time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
