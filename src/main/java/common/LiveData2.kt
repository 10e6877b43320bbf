package common

import android.os.Looper
import androidx.lifecycle.LiveData

/** Read-only LiveData that view models expose for the UI. */
open class LiveData2<T> : LiveData<T>()

/** The writable side: values may be set from any thread and reach observers on the main thread. */
class MutableUiLiveData<T> : LiveData2<T>() {
    public override fun setValue(value: T?) {
        if (Looper.myLooper() == Looper.getMainLooper()) super.setValue(value) else super.postValue(value)
    }

    public override fun postValue(value: T?) = super.postValue(value)
}
