package ads.core

/** Settings of one ad network's adapter; each network's builder adds its own. */
open class AdConfig(val isDebugMode: Boolean)
