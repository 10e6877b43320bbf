/*
 * Shows one sound option in a RecyclerView row: a selection marker, a Lottie progress indicator
 * while the sound downloads, and an icon. bind sets all three from the Sound and the selected
 * flag, so each rebind fully resets a recycled row. Sounds of type 5 get a remote preview image
 * through Glide. Other types use a drawable bundled with the app, found by the name in sound.icon.
 */
package app.theme.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.wallpaper.live.hd.theme.keyboard.R

class LightingSoundHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val iconView: ImageView = itemView.findViewById(R.id.iv_lighting_sound)
    private val progressLayout: View = itemView.findViewById(R.id.layout_lighting_sound_progress)
    private val progressAnimation: LottieAnimationView = itemView.findViewById(R.id.lav_lighting_sound_progress)
    private val selectedView: View = itemView.findViewById(R.id.view_lighting_sound_selected)

    fun bind(sound: Sound, selected: Boolean) {
        val selectedVisibility = if (selected) View.VISIBLE else View.GONE
        if (selectedView.visibility != selectedVisibility) {
            selectedView.visibility = selectedVisibility
        }
        val progressVisibility = if (sound.isDownloading) {
            // The animation is started or cancelled on every bind, so a recycled row stops
            // animating once its sound is no longer downloading.
            progressAnimation.playAnimation()
            View.VISIBLE
        } else {
            progressAnimation.cancelAnimation()
            View.GONE
        }
        if (progressLayout.visibility != progressVisibility) {
            progressLayout.visibility = progressVisibility
        }
        if (sound.type == 5) {
            Glide.with(itemView.context).load(sound.preview).into(iconView)
        } else {
            // Icons are bundled drawables looked up by name, with a default when missing
            var id = itemView.context.resources.getIdentifier(sound.icon, "drawable", itemView.context.packageName)
            if (id == 0) {
                id = R.drawable.sound_item_img
            }
            try {
                iconView.setImageDrawable(ContextCompat.getDrawable(itemView.context, id))
            } catch (e: Exception) {
                e.printStackTrace()
                iconView.setImageResource(R.drawable.sound_item_img)
            }
        }
    }

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup): LightingSoundHolder {
            val view = inflater.inflate(R.layout.item_lighting_sound, parent, false)
            return LightingSoundHolder(view)
        }
    }

}
