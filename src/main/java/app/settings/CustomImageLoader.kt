package app.settings

import android.content.Context
import android.net.Uri
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Fetches the picture that the DIY wallpaper editor opens into a local file. */
object CustomImageLoader {

    /** Downloads the image at [url]; null when it can't be had. */
    suspend fun downloadImageFile(context: Context, url: String): File? = fetch(context, url)

    /** Copies the image at [uri] (a content or file URI, as the gallery or camera gives it). */
    suspend fun loadImageFile(context: Context, uri: String?): File? =
        if (uri == null) null else fetch(context, Uri.parse(uri))

    private suspend fun fetch(context: Context, model: Any): File? = withContext(Dispatchers.IO) {
        runCatching { Glide.with(context).asFile().load(model).submit().get() }.getOrNull()
    }
}
