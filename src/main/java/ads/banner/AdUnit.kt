package ads.banner

/** A loaded banner: wraps the network's banner view, [adView]. */
open class AdUnit(val adView: Any?)
