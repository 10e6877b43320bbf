package net;

import com.bralerix.model.app.ResultData;
import com.bralerix.request.Error;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sorts a Retrofit answer into success, empty body, HTTP error, server error (a ResultData whose
 * errorCode is not 0), network error and unexpected error. Each failure kind then reaches
 * onFailure() and onError() once, so callers override the step they care about.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            T body = response.body();
            if (body == null) {
                onEmptyResponse(response);
            } else if (body instanceof ResultData && ((ResultData<?>) body).errorCode != 0) {
                ResultData<?> result = (ResultData<?>) body;
                onServerError(response, new Error(result.errorCode, result.errorMsg), result.errorMsg);
            } else {
                onResponse(response, body);
            }
        } else {
            onHttpError(response, response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (call != null && call.isCanceled()) return;
        if (t instanceof IOException) onNetworkError((IOException) t);
        else onUnexpectedError(t);
    }

    /** A body arrived. */
    public void onResponse(Response<T> response, T data) {
        onSuccess(response, data);
    }

    public void onSuccess(Response<T> response, T data) {
    }

    public void onEmptyResponse(Response<T> response) {
        onInvalidResponse(response);
    }

    public void onInvalidResponse(Response<T> response) {
        onFailure(response);
    }

    public void onHttpError(Response<T> response, String errorMessage) {
        onResponseError(response, errorMessage);
    }

    public void onResponseError(Response<?> response, String errorInfo) {
        onFailure();
    }

    public void onServerError(Response<T> response, Error error, String errorMessage) {
        onRequestError(response, error, errorMessage);
    }

    public void onRequestError(Response<?> response, Error error, String message) {
        onFailure();
    }

    public void onNetworkError(IOException e) {
        onFailure(e);
    }

    public void onFailure(IOException e) {
        onFailure();
    }

    public void onUnexpectedError(Throwable t) {
        onFailure(t);
    }

    /** A failure that is not a network error (a parse error, say). */
    public void onFailure(Throwable t) {
        onFailure();
    }

    /** An answer without a usable body. */
    public void onFailure(Response<T> response) {
        onFailure();
    }

    public void onFailure() {
        onError();
    }

    public void onError() {
    }
}
