/*
 * Runs popup queries on the given looper's thread. Each message carries a PopupParams, and
 * handleMessage forwards its fields to queryPopup. For a blank tag, queryPopup reports no popup at
 * once; otherwise it asks the PopupProxy. Results come back through an adapter that drops unusable
 * stickers and tells the PopupCallback whether a group is ready.
 */
package popup

import android.os.Handler
import android.os.Looper
import android.os.Message
import callback.PopupCallback
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker
import proxy.PopupProxy
import proxy.QueryCallback

class PopupQueryHandler(loop: Looper) : Handler(loop) {

    class PopupParams(val tag: String, val text: String?, val pupupProxy: PopupProxy, val callback: PopupCallback?)

    private class QueryCallbackAdapter(private val callback: PopupCallback?) : QueryCallback {
        override fun onResult(results: MutableList<MultiRecommendPopupSticker?>?, tag: String?) {
            // Without a callback the results are ignored, even a null list.
            if (callback == null) return
            val ret = MultiRecommendGroup()
            ret.tag = tag
            ret.popupList = results

            if (null == results) {
                onNoResult()
                return
            }

            // Drop entries without a usable size or gif url
            val iterator = results.iterator()
            // Filtering edits results in place, and ret.popupList points to the same list, so the
            // group keeps only the usable items. A list of [null, a sticker 0 wide] is emptied
            // completely and ends in onNoResult.
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item == null) {
                    iterator.remove()
                } else if (item.width <= 0 || item.height <= 0 ||
                        item.gifUrl.isNullOrBlank()) {
                    iterator.remove()
                }
            }

            if (results.isNotEmpty()) {
                callback.onPopupReady(ret)
            } else {
                onNoResult()
            }
        }

        override fun onNoResult() {
            callback?.onNoPopup()
        }
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // msg.obj must be a PopupParams, or this cast throws.
        val popupParams = msg.obj as PopupParams
        queryPopup(popupParams.tag, popupParams.text, popupParams.pupupProxy, popupParams.callback)
    }

    fun queryPopup(tag: String?, text: String?, pupupProxy: PopupProxy, callback: PopupCallback?) {
        if (tag.isNullOrBlank()) {
            callback?.onNoPopup()
        } else {
            pupupProxy.query(tag, text, 60, QueryCallbackAdapter(callback))
        }
    }
}
