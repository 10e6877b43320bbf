// Stands in for material-dialogs 0.9.6.0 (com.afollestad.materialdialogs): served only for the old
// support library, which this AndroidX build doesn't carry. A plain dialog with a message and a
// negative and a positive text button, built by the members the app calls.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        TextView content = new TextView(context);
        content.setText(builder.content);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.addView(button(builder.negativeText, builder.negativeColor, builder.onNegative, DialogAction.NEGATIVE, pad));
        buttons.addView(button(builder.positiveText, builder.positiveColor, builder.onPositive, DialogAction.POSITIVE, pad));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private TextView button(CharSequence text, ColorStateList color, SingleButtonCallback callback, DialogAction action, int pad) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setPadding(pad, pad / 2, 0, pad / 2);
        if (color != null) button.setTextColor(color);
        button.setOnClickListener(v -> {
            if (callback != null) callback.onClick(this, action);
        });
        return button;
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected ColorStateList positiveColor;
        protected ColorStateList negativeColor;
        protected SingleButtonCallback onPositive;
        protected SingleButtonCallback onNegative;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder content(@StringRes int contentRes) {
            content = context.getText(contentRes);
            return this;
        }

        public Builder positiveText(@StringRes int positiveRes) {
            positiveText = context.getText(positiveRes);
            return this;
        }

        public Builder negativeText(@StringRes int negativeRes) {
            negativeText = context.getText(negativeRes);
            return this;
        }

        public Builder positiveColor(ColorStateList colorStateList) {
            positiveColor = colorStateList;
            return this;
        }

        public Builder negativeColor(ColorStateList colorStateList) {
            negativeColor = colorStateList;
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
