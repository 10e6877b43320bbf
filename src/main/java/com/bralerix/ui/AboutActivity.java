/*
 * Shows the About screen: update, business email, acknowledgements and privacy rows and a version
 * label. In debug builds or with developer options on, it also adds a row that opens
 * DeveloperOptionsActivity. The activity is the click listener for most rows and routes clicks by
 * view id in onClick. Taps on the version row are counted with a Handler that clears the count
 * after a pause. The tenth quick tap calls showDeviceInfo, which fetches the push token
 * asynchronously before building the report.
 */
package com.bralerix.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import config.AppConfig;

import com.google.firebase.messaging.FirebaseMessaging;
import com.wallpaper.live.hd.theme.keyboard.R;

import app.prefs.DimenUtils;
import app.prefs.Logger;
import app.prefs.ScreenUtils;
import app.settings2.KeyboardSettings;
import settings.AppInfo;

import helper.StatusBarHelper;
import helper.IntentUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Consecutive version-row taps. It goes back to 0 through resetClickCountTask or when the
     * device info is shown.
     */
    private int clickCount = 0;
    /**
     * Created while the activity is built on the main thread, so the reset task runs there too.
     */
    private Handler handler = new Handler();

    private LinearLayoutCompat containerLayout;

    private Runnable resetClickCountTask = new Runnable() {
        @Override
        public void run() {
            clickCount = 0;
        }
    };

    /**
     * Builds a device info text from UID, FCM token, channel, SDK version, app key and screen
     * info. It is logged and copied to the clipboard only when error logging is enabled for the
     * "KikaTech" tag. Otherwise nothing visible happens.
     */
    private void showDeviceInfo() {
        try {
            // The report is built in the completion listener, so it appears only after getToken
            // finishes. A failed task prints the token as null through String.valueOf.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                // The inner catch covers failures inside the callback, such as building the text
                // or setting the clip. The outer catch cannot see these because the callback runs
                // later.
                try {
                    String buf = "PackageName = com.wallpaper.live.hd.theme.keyboard" + "\n" +
                            "DeviceUID = " + String.valueOf(AppInfo.getDeviceUid()) + "\n" +
                            "FCM Token = " + String.valueOf(task.isSuccessful() ? task.getResult() : null) + "\n" +
                            "Version = 6.6.9.677" + "\n" +
                            "VersionCode = 677" + "\n" +
                            "Channel = " + String.valueOf(AppInfo.getChannel()) + "\n" +
                            "Kola SDKVersion = " + String.valueOf(AppInfo.getSdkVersion()) + "\n" +
                            "Kola AppKey = " + String.valueOf(AppInfo.getAppKey()) + "\n" +
                            ScreenUtils.getScreenInfo() + "\n";
                    if (Logger.isErrorEnabled("KikaTech")) {
                        Log.e("KikaTech", "device info: " + buf);
                        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData data = ClipData.newPlainText(null, buf);
                        clip.setPrimaryClip(data);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    public void setupStatusBar() {
        StatusBarHelper.setup(this);
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.root_layout);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.about_update_btn) {
            IntentUtils.openMarket(this, "com.wallpaper.live.hd.theme.keyboard");
        } else if (v.getId() == R.id.about_business_btn) {
            try {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // The target address comes from a string resource parsed as a URI. If no app
                // handles ACTION_SENDTO, startActivity throws and a toast is shown instead.
                intent.setData(Uri.parse(getResources().getString(R.string.setting_business_email_address)));
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.about_email_title));
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(intent);
            } catch (Exception e) {
                showToast(R.string.about_no_email_hint);
            }
        } else if (v.getId() == R.id.about_acknowledgement_btn) {
            IntentUtils.openUrl(this, "https://www.app-site.example/thanks.html");
        } else if (v.getId() == R.id.about_version_btn) {
            // Ten quick taps on the version row reveal the device info
            if (clickCount == 9) {
                clickCount = 0;
                showDeviceInfo();
            } else {
                ++clickCount;
                handler.removeCallbacks(resetClickCountTask);
                handler.postDelayed(resetClickCountTask, 500);
            }
        } else if (v.getId() == R.id.ll_privacy) {
            try {
                Intent it = new Intent();
                it.setAction(Intent.ACTION_VIEW);
                it.setData(Uri.parse("https://www.app-site.example/privacy_en_sticker_kb.html"));
                // NEW_TASK is set on this view intent, and any failure to start it is only
                // printed.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.iv_back).setOnClickListener(view -> onBackClicked(view));

        containerLayout = findViewById(R.id.container);

        LinearLayout aboutUpdateBtn = (LinearLayout) findViewById(R.id.about_update_btn);
        LinearLayout businessCooperationBtn = (LinearLayout) findViewById(R.id.about_business_btn);
        LinearLayout acknowledgementsBtn = (LinearLayout) findViewById(R.id.about_acknowledgement_btn);
        LinearLayout versionLayout = (LinearLayout) findViewById(R.id.about_version_btn);
        TextView versionNumText = (TextView) findViewById(R.id.version_num_tv);
        TextView versionText = (TextView) findViewById(R.id.version_text_tv);
        // The version label is two strings joined by a space. The number label shows the
        // hard-coded version name followed by the version code in parentheses.
        versionText.setText(String.format("%1$s %2$s", getString(R.string.english_ime_name), getString(R.string.about_version_txt)));
        versionNumText.setText(String.format("%1$s(%2$s)", "6.6.9.677", String.valueOf(677)));

        aboutUpdateBtn.setOnClickListener(this);
        businessCooperationBtn.setOnClickListener(this);
        acknowledgementsBtn.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        findViewById(R.id.ll_privacy).setOnClickListener(this);

        // The developer row is built in code and appended to the container only in debug builds or
        // when KeyboardSettings reports developer options on.
        if (AppConfig.DEBUG || KeyboardSettings.isDeveloperOptions(false)) {
            AppCompatTextView button = new AppCompatTextView(this);
            button.setText("Developer Options");
            LinearLayout.LayoutParams lp = new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            button.setMinHeight(DimenUtils.dpToPx(this, 56f));
            int reserve = DimenUtils.dpToPx(this, 16f);
            button.setPadding(reserve, reserve, reserve, reserve);
            containerLayout.addView(button, lp);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    // The intent is created from the application context but started from this
                    // activity, so no new-task flag is needed.
                    Intent intent = DeveloperOptionsActivity.newIntent(context.getApplicationContext());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The home item finishes with any shared-element transition, and the event still goes
            // to the superclass.
            supportFinishAfterTransition();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops a pending reset so the handler does not run it after the screen is stopped. The
        // count itself is left as it was.
        handler.removeCallbacks(resetClickCountTask);
    }
}
