package app.net

import app.net.error.RequestError
import io.reactivex.disposables.Disposable

/**
 * Answer of a module request for a T: onSubscribe first with the handle that cancels it, then
 * onSuccess or onError, on the main thread.
 */
interface RequestCallback<T> {
    fun onSubscribe(disposable: Disposable)

    fun onSuccess(item: T?)

    fun onError(e: RequestError)
}
