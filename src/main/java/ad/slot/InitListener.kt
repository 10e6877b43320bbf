package ad.slot

/** Told once an ad network (or all of them) finished starting up. */
interface InitListener {
    fun onInitResult(success: Boolean, msg: String?)
}
