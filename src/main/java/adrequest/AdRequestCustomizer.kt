package adrequest

import com.google.android.gms.ads.AdRequest

/** Last say on an AdMob request before it is built. */
fun interface AdRequestCustomizer {
    fun customize(builder: AdRequest.Builder)
}
