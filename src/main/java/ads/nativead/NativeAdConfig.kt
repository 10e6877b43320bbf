package ads.nativead

import androidx.annotation.LayoutRes

/**
 * How a native ad of one network is laid out: the layout and the ids of its title, description,
 * icon, image (media) and call-to-action button.
 */
class NativeAdConfig private constructor(builder: Builder) {
    @LayoutRes val layoutId: Int = builder.layoutId
    val network: String? = builder.network
    val titleId: Int = builder.titleId
    val descId: Int = builder.descId
    val iconId: Int = builder.iconId
    val imageId: Int = builder.imageId
    val buttonId: Int = builder.buttonId

    class Builder(@LayoutRes internal val layoutId: Int) {
        internal var network: String? = null
        internal var titleId = 0
        internal var descId = 0
        internal var iconId = 0
        internal var imageId = 0
        internal var buttonId = 0

        fun setNetwork(network: String) = apply { this.network = network }
        fun setTitleId(id: Int) = apply { titleId = id }
        fun setDescId(id: Int) = apply { descId = id }
        fun setIconId(id: Int) = apply { iconId = id }
        fun setImageId(id: Int) = apply { imageId = id }
        fun setButtonId(id: Int) = apply { buttonId = id }
        fun build() = NativeAdConfig(this)
    }
}
