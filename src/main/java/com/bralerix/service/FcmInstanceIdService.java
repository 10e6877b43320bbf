/*
 * Keeps the server copy of this device's push token current. When the messaging library reports a
 * new token, the service cancels any queued upload, reads the current token again from
 * FirebaseMessaging and tries a direct upload through FcmTokenStore. If that upload returns false,
 * a delayed WorkManager job retries it. The unique work name fcm_token_job links the cancel, the
 * enqueue and the job's tag, so at most one upload job is pending at a time.
 */
package com.bralerix.service;

import android.text.TextUtils;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.bralerix.application.AppContext;

import ads.AnalyticsHelper;

import app.prefs.Logger;

import java.util.concurrent.TimeUnit;

import push.FcmTokenStore;

public class FcmInstanceIdService extends FirebaseMessagingService {
    private static final String TAG = Logger.makeTag("FCM");

    @Override
    public void onCreate() {
        super.onCreate();
        // do not allow app context is null.
        if (getBaseContext() != null) {
            // AppContext must hold the application context before onNewToken or
            // enqueueTokenUploadJob call AppContext.getInstance().getContext().
            AppContext.getInstance().init(this.getApplicationContext());
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // Drop any pending upload job before fetching the current token.
        WorkManager.getInstance(AppContext.getInstance().getContext())
                .cancelUniqueWork("fcm_token_job");

        // The token argument is not used. The listener gets whatever getToken() yields, and a
        // failed task becomes null in onTokenTaskComplete.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(this::onTokenTaskComplete);
    }

    private void onTokenTaskComplete(Task<String> task) {
        String token = task.isSuccessful() ? task.getResult() : null;
        if (Logger.isVerboseEnabled(TAG)) {
            Log.v(TAG, "onTokenRefresh->Token: " + token);
        }
        if (!TextUtils.isEmpty(token)) {
            // Because the pending job was cancelled before the fetch, an empty or failed fetch
            // leaves no upload queued and only logs fcm_token_empty.
            uploadTokenIfNeeded(token);
        } else {
            AnalyticsHelper.getInstance()
                    .logEventInternal("fcm_token_empty", null, 2);
        }
    }

    private void uploadTokenIfNeeded(String token) {
        // A false return from uploadToken counts as a failed upload and hands the token to the
        // retry job.
        if (!FcmTokenStore.INSTANCE.uploadToken(token)) {
            enqueueTokenUploadJob(token);
        }
    }

    public void enqueueTokenUploadJob(String token) {
        if (Logger.isVerboseEnabled(TAG)) {
            Log.v(TAG, String.format("Fcm send to server is failed.%nToken is %1$s %n retry by job-dispatcher", token));
        }
        Data inputData = new Data.Builder()
                .putString("token", token)
                .putString("tag", "fcm_token_job")
                .build();

        // The worker runs only with a network connection and no sooner than 600 seconds (ten
        // minutes) after enqueueing. REPLACE drops any still-pending job, so the newest token
        // wins.
        OneTimeWorkRequest oneTimeWorkRequest =
                new OneTimeWorkRequest.Builder(FirebaseWorker.class)
                        .addTag("fcm_token_job")
                        .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .setInputData(inputData)
                        .setInitialDelay(600, TimeUnit.SECONDS)
                        .build();

        WorkManager.getInstance(AppContext.getInstance().getContext())
                .enqueueUniqueWork("fcm_token_job",
                        ExistingWorkPolicy.REPLACE, oneTimeWorkRequest);
    }
}
