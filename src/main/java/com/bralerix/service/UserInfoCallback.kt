package com.bralerix.service

import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import app.prefs.Logger
import com.bralerix.model.app.ResultData
import net.ApiCallback
import retrofit2.Response
import java.io.IOException

/**
 * Passes the result of the user-info API call back to FirebaseWorker's future. A network failure
 * fails the future with the IOException, and any response completes it with success; both paths
 * also log through the worker. When the completer is null, only logging happens.
 */
class UserInfoCallback(
    completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>?,
    worker: FirebaseWorker
) : ApiCallback<ResultData<Any>?>() {

    private var completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>? = null

    private var worker: FirebaseWorker

    init {
        this.completer = completer
        this.worker = worker
    }

    override fun onFailure(e: IOException) {
        super.onFailure(e)
        if (Logger.isErrorEnabled("KikaTech")) {
            Log.e("KikaTech", "Update user info failed!", e)
        }
        // Fails the worker's future with the network error.
        completer?.setException(e)
        worker.log("updateUserInfo networkError")
    }

    override fun onResponse(response: Response<ResultData<Any>?>, data: ResultData<Any>?) {
        handleResponse(response, data)
    }

    /**
     * Completes with success for every response, whatever its HTTP status or body, since neither
     * response nor data is inspected.
     */
    fun handleResponse(response: Response<*>, data: ResultData<Any>?) {
        if (Logger.isVerboseEnabled("KikaTech")) {
            Log.v("KikaTech", "Update user info succeed!")
        }
        completer?.set(ListenableWorker.Result.success())
        worker.log("updateUserInfo success")
    }
}
