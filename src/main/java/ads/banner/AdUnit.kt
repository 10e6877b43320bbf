package ads.banner

/** A loaded banner: wraps the network's banner view; [a] hands that view back. */
open class AdUnit(private val adView: Any?) {
    fun a(): Any? = adView
}
