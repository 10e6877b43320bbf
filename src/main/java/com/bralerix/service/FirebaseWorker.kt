/*
 * Runs one of two background jobs chosen by the "tag" input. "fcm_token_job" hands the "token"
 * input to a TokenTask on the AsyncTask thread pool, and "update_user_info_job" fetches the
 * current FCM token and submits it with the device manufacturer to a user-info API. startWork
 * stores the future's completer in a field, and the work ends only when a callback sets it:
 * onTokenSuccess, UserInfoCallback, or an error path. When the token task fails, a new unique
 * "fcm_token_job" request is enqueued after 600 seconds with a network constraint, replacing any
 * pending one.
 */
package com.bralerix.service

import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.FirebaseMessaging
import com.bralerix.application.AppContext
import com.bralerix.model.app.ResultData
import fcm.TokenCallback
import fcm.TokenTask
import net.NetworkManager
import net.submitUserInfo
import retrofit2.Call
import java.util.concurrent.TimeUnit

class FirebaseWorker(appContext: Context, workerParams: WorkerParameters) :
    ListenableWorker(appContext, workerParams), TokenCallback {

    /**
     * Null until startWork runs; set there so callbacks arriving on other threads can finish the
     * work.
     */
    private var completer: CallbackToFutureAdapter.Completer<Result>? = null

    private val logTag: String = "FirebaseWorker"

    init {
        log("create")
    }

    override fun startWork(): ListenableFuture<Result> {
        val inputData: Data = inputData
        // Both values are read before the future is built; a missing key yields null.
        val tag = inputData.getString("tag")
        val token = inputData.getString("token")
        return CallbackToFutureAdapter.getFuture { completer: CallbackToFutureAdapter.Completer<Result> ->
            this.completer = completer
            log("startWork tag = $tag")
            var task: Any? = null
            if ("fcm_token_job" == tag) {
                // A missing or blank token starts no task.
                if (token != null && !token.isBlank()) {
                    task = startTokenTask(token)
                }
            } else if ("update_user_info_job" == tag) {
                task = updateUserInfo(completer)
            }
            // The returned object only serves as a debug label for the future
            return@getFuture task ?: Object()
        }
    }

    /**
     * Returns null on both paths; the result would only serve as the future's debug label.
     */
    private fun updateUserInfo(completer: CallbackToFutureAdapter.Completer<Result>?): Call<*>? {
        return try {
            // Waits for the token Task to complete. If the Task failed, reading its result throws
            // and the inner catch fails the work.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { tokenTask ->
                try {
                    val result = tokenTask.result
                    val call: Call<ResultData<Any>> = submitUserInfo(
                        NetworkManager.kikaApi, "6.6.9.677", Build.MANUFACTURER,
                        if (TextUtils.isEmpty(result)) "" else result
                    )
                    // UserInfoCallback sets the completer on a response or a network failure.
                    call.enqueue(UserInfoCallback(completer, this))
                } catch (e: Exception) {
                    log("updateUserInfo error")
                    completer?.setException(e)
                }
            }
            // The Call is created later, so no debug label is returned. Completion comes from
            // UserInfoCallback.
            null
        } catch (e: Exception) {
            log("updateUserInfo error")
            completer?.setException(e)
            null
        }
    }

    private fun startTokenTask(token: String): TokenTask {
        // executeOnExecutor with the thread pool lets the task run in parallel instead of on the
        // serial default executor; it reports back through onTokenSuccess or onTokenFailed,
        // because this worker is passed as its callback.
        return TokenTask(token, this).apply { executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR) }
    }

    override fun onTokenSuccess(tokenTask: TokenTask, token: String?) {
        log("fcm onSuccessful")
        val wm: WorkManager = WorkManager.getInstance(AppContext.getInstance().getContext())
        // Cancelling by the unique name drops any retry that onTokenFailed scheduled earlier.
        wm.cancelUniqueWork("fcm_token_job")
        completer?.set(Result.success())
    }

    override fun onTokenFailed(tokenTask: TokenTask, token: String?) {
        log("fcm onFailed")
        // The retry carries the same token and tag, so it takes the "fcm_token_job" branch again.
        val inputData: Data = Data.Builder().putString("token", token)
            .putString("tag", "fcm_token_job").build()
        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val oneTimeWorkRequest: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(FirebaseWorker::class.java).setConstraints(constraints).setInputData(inputData)
                .setInitialDelay(600, TimeUnit.SECONDS).build()
        val wm: WorkManager = WorkManager.getInstance(AppContext.getInstance().getContext())
        // REPLACE means repeated failures keep at most one pending retry, each with a fresh
        // 600-second (10-minute) delay.
        wm.enqueueUniqueWork(
            "fcm_token_job",
            ExistingWorkPolicy.REPLACE,
            oneTimeWorkRequest
        )
    }

    internal fun log(msg: String) {
        // Messages appear only when the tag is loggable at VERBOSE; the method is internal so
        // UserInfoCallback can log through the worker.
        if (Log.isLoggable(logTag, Log.VERBOSE)) {
            Log.i(logTag, msg)
        }
    }
}
