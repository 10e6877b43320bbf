package app.sound

import app.settings2.KeyboardSettings
import com.bralerix.application.AppContext
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import java.io.File

/**
 * Where the key sounds from the server live: a sound downloads as a zip (getSavePath) that is
 * unpacked into its folder (getFileName) under the app's files dir; it counts as downloaded once
 * that folder holds files.
 */
class SoundManager private constructor() {

    private fun root(): File = File(AppContext.getInstance().context.filesDir, "sounds")

    private fun id(sound: Sound): String = sound.pkgName ?: sound.name ?: "sound"

    fun getSavePath(sound: Sound): String = File(root(), id(sound) + ".zip").absolutePath

    fun getFileName(sound: Sound): String = File(root(), id(sound)).absolutePath

    fun isDownloaded(sound: Sound): Boolean = File(getFileName(sound)).list()?.isNotEmpty() == true

    /** Drops the downloaded zip (the unpacked folder stays). */
    fun deleteSound(sound: Sound) {
        File(getSavePath(sound)).delete()
    }

    companion object {
        private val instance = SoundManager()

        @JvmStatic
        fun getInstance(): SoundManager = instance

        /** Makes the sound the keyboard's key sound: a server sound (type 5) by name, others by package. */
        @JvmStatic
        fun applySound(sound: Sound) {
            KeyboardSettings.setKeySoundName(if (sound.type == 5) sound.name else sound.pkgName)
        }
    }
}
