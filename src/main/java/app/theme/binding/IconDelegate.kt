/*
 * Binds an icon item in a multi-type list. convert casts the generic holder and item to the
 * data-binding holder and IconBean, and bindIcon loads one image into the item's icon view with
 * Glide. That image is content.imageUrl when it is non-blank, otherwise thumbUrl when it is
 * non-blank; if neither is, nothing is loaded and the view keeps whatever it showed. Both loads
 * share a 14dp placeholder and 14dp rounded corners. On weak devices they skip the transition and
 * the memory cache, and elsewhere they crossfade. onCreateViewHolder inflates the binding that
 * bindIcon later reads back from the holder.
 */
package app.theme.binding

import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.icon.model.model.IconBean
import com.wallpaper.live.hd.theme.keyboard.R
import app.binding.IconsItemBinding
import app.prefs.DimenUtils
import com.bralerix.application.AppContext
import app.device.ContextUtils

class IconDelegate : BaseItemBinder<Any, BaseViewHolder>() {

    /**
     * Throws ClassCastException if the adapter routes a holder not made by onCreateViewHolder
     * below, or an item that is not an IconBean.
     */
    override fun convert(holder: BaseViewHolder, item: Any) {
        bindIcon(holder as BaseDataBindingHolder<*>, item as IconBean)
    }

    fun bindIcon(holder: BaseDataBindingHolder<*>, data: IconBean) {

        // dataBinding is null when the holder's view carries no binding, and then nothing is
        // bound.
        val iconItem = holder.dataBinding as IconsItemBinding?
        if (iconItem != null) {

            // context supplies the context for both the device check and the Glide loads below.
            val isLowEndDevice = ContextUtils.isLowEndDevice(context)
            // Chosen once per bind and reused by whichever of the two loads runs.
            val transitionOptions: TransitionOptions<*, Drawable> =
                if (isLowEndDevice) GenericTransitionOptions.withNoTransition() else DrawableTransitionOptions.withCrossFade()

            // The content image wins over the thumbnail when present
            data.content?.imageUrl?.takeIf { it.isNotBlank() }?.let { imageUrl ->
                if (!imageUrl.isBlank()) {
                    // The ?: branch runs when content is null or imageUrl is null or blank, so
                    // the thumbnail is tried in those cases.
                    Glide.with(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.img_placeholder_corners_14dp)
                        .skipMemoryCache(isLowEndDevice)
                        .transition(transitionOptions)
                        .transform(
                            RoundedCornersTransformation(DimenUtils.dpToPx(
                                AppContext.getInstance().application, 14f), 0)
                        )
                        .into(iconItem.icon)
                }

            } ?: run {
                data.thumbUrl?.let { thumbUrl ->
                    if (!thumbUrl.isBlank()) {
                        Glide.with(context)
                            .load(thumbUrl)
                            .placeholder(R.drawable.img_placeholder_corners_14dp)
                            .skipMemoryCache(isLowEndDevice)
                            .transition(transitionOptions)
                            .transform(
                                RoundedCornersTransformation(DimenUtils.dpToPx(
                                    AppContext.getInstance().application, 14f), 0)
                            )
                            .into(iconItem.icon)
                    }
                }
            }

        }
    }

    /**
     * Returns a holder whose root view carries the IconsItemBinding, which bindIcon retrieves
     * through holder.dataBinding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDataBindingHolder<*> {
        val view = IconsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseDataBindingHolder<ViewDataBinding>(view.root)
    }
}
