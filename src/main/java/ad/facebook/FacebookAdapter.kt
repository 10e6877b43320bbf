package ad.facebook

import ad.adapter.AdAdapter
import ad.facebook.config.FacebookSettings

/**
 * The AdMob network (with Facebook Audience Network through AdMob mediation): serves the units
 * whose adSource is "admob". The Google Mobile Ads SDK isn't part of this build, so its formats
 * are the base adapter's: loads report failure.
 */
class FacebookAdapter(config: FacebookSettings) : AdAdapter(config) {
    override fun supportsSource(source: String?): Boolean = "admob" == source
}
