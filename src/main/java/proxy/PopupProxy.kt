package proxy

/** Looks up the stickers to pop up for a tag and the typed text, at most [limit] of them. */
interface PopupProxy {
    fun query(tag: String, text: String?, limit: Int, callback: QueryCallback)
}
