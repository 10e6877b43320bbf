package ads.nativead

/** A loaded native ad of one unit: the network's ad object, and which network gave it. */
open class NativeAd(val unitId: String, val network: String, val ad: Any?) {
    open fun destroy() {}
}
