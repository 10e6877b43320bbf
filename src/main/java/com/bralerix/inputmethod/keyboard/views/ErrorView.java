package com.bralerix.inputmethod.keyboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wallpaper.live.hd.theme.keyboard.R;

/**
 * The empty or error state of a keyboard panel: a message, and on errors a retry button that
 * reports to the panel's ErrorViewListener.
 */
public class ErrorView extends FrameLayout {
    public interface ErrorViewListener {
        void onErrorAction(ErrorView errorView);
    }

    private final TextView messageView;
    private final TextView actionView;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.keyboard_error_view, this, true);
        messageView = findViewById(R.id.error_message);
        actionView = findViewById(R.id.error_action);
    }

    /** Nothing to show: the message only. */
    public void showEmpty() {
        messageView.setText(R.string.keyboard_panel_empty);
        actionView.setVisibility(GONE);
        actionView.setOnClickListener(null);
    }

    /** Loading failed: the message and a retry button. */
    public void showError(final ErrorViewListener listener) {
        messageView.setText(R.string.keyboard_panel_error);
        actionView.setVisibility(VISIBLE);
        actionView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onErrorAction(ErrorView.this);
            }
        });
    }

    /** The keyboard theme's text colour. */
    public void setColor(int color) {
        messageView.setTextColor(color);
        actionView.setTextColor(color);
    }
}
