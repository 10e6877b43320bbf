/*
 * Exists only to show a rating dialog on top of itself and to close when the dialog goes away.
 * onCreate shows the dialog, and its close, rate and feedback buttons dismiss it and start
 * follow-up actions. Every dismissal reaches the dismiss listener, which tells RateManager and
 * finishes the activity. Analytics events carry the source_from intent extra wherever it is read.
 */
package com.bralerix.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wallpaper.live.hd.theme.keyboard.R;

import ads.AnalyticsHelper;

import event.EventParams;

import helper.IntentUtils;

import rate.RateManager;

public class RateActivity extends AppCompatActivity {
    /**
     * Event names are pageName joined directly to an item key, for example rate_activityitem_show.
     */
    private final String pageName = "rate_activity";
    private final String closeItemKey = "item_close";
    private final String backItemKey = "item_back";
    private final String rateItemKey = "item_rate";
    private final String showItemKey = "item_show";
    private Dialog dialog = null;
    private final String sourceKey = "source_from";

    private void showRateDialog() {
        dialog = new Dialog(this, R.style.RateWindow);
        dialog.setContentView(R.layout.rate_popup_window);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every route that closes the dialog ends here, so RateManager is notified and the
                // activity finishes even after a button click.
                RateManager.onDialogDismissed(getApplicationContext());
                RateActivity.this.finish();
            }
        });
        Window window = dialog.getWindow();
        // Without a window the method returns before show(), so no dialog appears and no show
        // event is logged.
        if (window == null) {
            return;
        }
        View dialogView = window.getDecorView();
        if (dialogView != null) {
            TextView textView = dialogView.findViewById(R.id.tv_content);
            textView.setText(getResources().getString(R.string.rate_content, getResources().getString(R.string.english_ime_name)));
            EventParams.EventParamsBuilder paramsBuilder = new EventParams.EventParamsBuilder();
            paramsBuilder.put("source", getIntent().getStringExtra(sourceKey));
            AnalyticsHelper.getInstance().logEventInternal(pageName + showItemKey, paramsBuilder.build(), 2);
            dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    RateActivity.this.finish();
                    AnalyticsHelper.getInstance().logEvent(pageName + closeItemKey, 2);
                }
            });
            dialogView.findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    // Passes this app's own package name to IntentUtils.openMarket. The rate event
                    // always reports five stars.
                    IntentUtils.openMarket(RateActivity.this.getApplicationContext(), RateActivity.this.getApplicationContext().getPackageName());
                    Bundle bundle = new Bundle();
                    bundle.putInt("star", 5);
                    bundle.putString("source", RateActivity.this.getIntent().getStringExtra(sourceKey));
                    AnalyticsHelper.getInstance().logEventInternal(pageName + rateItemKey, bundle, 2);
                }
            });
            TextView feedback = dialogView.findViewById(R.id.btn_feedback);
            feedback.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            dialogView.findViewById(R.id.btn_feedback).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                    Intent intent = new Intent(RateActivity.this.getApplicationContext(), FeedbackActivity.class);
                    intent.putExtra("fromkeyboard", getIntent().getBooleanExtra("fromkeyboard", false));
                    // When launched from the keyboard, feedback opens in a new task that clears
                    // any existing one. The flag is passed on so FeedbackActivity sees it too.
                    if (getIntent().getBooleanExtra("fromkeyboard", false)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    startActivity(intent);
                    EventParams.EventParamsBuilder paramsBuilder = new EventParams.EventParamsBuilder();
                    paramsBuilder.put("enter", "Feedback");
                    // This event uses a fixed source value instead of the source_from extra.
                    paramsBuilder.put("source", "downloaded_theme");
                    AnalyticsHelper.getInstance().logEventInternal("rate_activity_feedback_btn", paramsBuilder.build(), 2);
                }
            });
        }
        dialog.show();

    }

    private void dismissDialog() {
        // Dismisses only a dialog that is showing but always clears the field, so later calls do
        // nothing.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first. The dialog is then dismissed and the
        // back event logged.
        super.onBackPressed();
        dismissDialog();
        AnalyticsHelper.getInstance().logEvent(pageName + backItemKey, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested only below API 26 (Android 8.0). Newer versions keep the default
        // orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_rate);
        showRateDialog();
    }

}
