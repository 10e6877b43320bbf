/*
 * Shows one lighting effect in a RecyclerView row. The Factory inflates the row layout, the holder
 * looks up the preview image and the selection marker once, and bind updates both for each effect.
 * bind both sets and clears the preview, so running it on every rebind keeps a recycled row from
 * showing a stale image.
 */
package app.theme.binding

import com.bumptech.glide.request.RequestOptions
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.led.model.LightingEffect
import com.wallpaper.live.hd.theme.keyboard.R

class LightingEffectHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val previewView: ImageView = itemView.findViewById(R.id.iv_lighting_effect)
    private val selectedView: View = itemView.findViewById(R.id.view_lighting_effect_selected)

    fun bind(lightingEffect: LightingEffect, selected: Boolean) {
        val selectedVisibility = if (selected) View.VISIBLE else View.GONE
        if (selectedView.visibility != selectedVisibility) {
            selectedView.visibility = selectedVisibility
        }
        // Loads with centerInside and DiskCacheStrategy.ALL, which caches both the source data and
        // the decoded result on disk.
        lightingEffect.effectPreview?.let { image ->
            Glide.with(itemView.context)
                .load(image)
                .apply(RequestOptions().centerInside().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(previewView)
        } ?: run {
            // Clearing cancels any load still pending for this view from a previous item before
            // the drawable is emptied.
            Glide.with(itemView.context).clear(previewView)
            previewView.setImageDrawable(null)
        }
    }

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup): LightingEffectHolder {
            val view = inflater.inflate(R.layout.item_lighting_effect, parent, false)
            return LightingEffectHolder(view)
        }
    }
}
