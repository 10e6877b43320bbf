package request;

import exception.RequestException;
import io.reactivex.disposables.Disposable;

/**
 * Answer of a module request: onSubscribe first with the handle that cancels it, then onSuccess
 * with the parsed reply or onError, on the main thread.
 */
public interface RequestCallback {
    void onSubscribe(Disposable disposable);

    void onSuccess(Object result);

    void onError(RequestException e);
}
