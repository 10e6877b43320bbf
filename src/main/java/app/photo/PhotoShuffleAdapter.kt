/*
 * Shows one image per page, each item being a string that Glide loads into the preview of a
 * data-binding row. Rows are built in onCreateDefViewHolder rather than from a layout id, which is
 * why the base class gets 0. convert casts each holder and item, so items must be non-null
 * strings. The loading indicator is shown before each request and hidden by PhotoLoadListener when
 * the request ends.
 */
package app.photo

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.widget.ViewUtils
import com.wallpaper.live.hd.theme.keyboard.R
import app.binding.PhotoShufflePagerBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.chad.library.adapter.base.BaseQuickAdapter

class PhotoShuffleAdapter :
    BaseQuickAdapter<Any?, BaseViewHolder>(0) {

    override fun convert(helper: BaseViewHolder, item: Any?) {
        bindPhoto(helper as BaseDataBindingHolder<*>, item as String)
    }

    fun bindPhoto(holder: BaseDataBindingHolder<*>, data: String) {
        // A holder without a binding is left as it is.
        val binding = holder.dataBinding as PhotoShufflePagerBinding?
        if (binding != null) {
            val lavPhotoShufflePagerProgress = binding.lottieView
            ViewUtils.show(lavPhotoShufflePagerProgress)

            // Loading into the same ImageView cancels its earlier request, so a reused row shows
            // only its latest item; the image is decoded at 400 by 800 pixels, cropped to fill,
            // and cached on disk.
            Glide.with(context).load(data).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.color.neon_placeholder_color).placeholder(R.color.neon_placeholder_color)
                .listener(PhotoLoadListener(binding)).override(400, 800).into(binding.preview)
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseDataBindingHolder<*> {
        val binding = PhotoShufflePagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseDataBindingHolder<ViewDataBinding>(binding.root)
    }

    // Hides the loading animation once the image request finishes, whether it succeeded or failed
    class PhotoLoadListener(private val binding: PhotoShufflePagerBinding) : RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            val lavPhotoShufflePagerProgress = binding.lottieView
            ViewUtils.hide(lavPhotoShufflePagerProgress)

            // Returning false lets Glide still apply the error drawable to the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            val lavPhotoShufflePagerProgress = binding.lottieView
            ViewUtils.hide(lavPhotoShufflePagerProgress)

            // Returning false lets Glide set the image on the target itself.
            return false
        }

    }

}
