package adrequest

import com.google.android.gms.ads.AdRequest

/** Adds the mediation networks' extras to an AdMob request. */
fun interface AdRequestExtrasProvider {
    fun addExtras(builder: AdRequest.Builder)
}
