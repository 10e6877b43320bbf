package app.sound.cache

import app.sound.SoundManager
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import java.io.File

/**
 * Holds one key sound's files in memory while its detail screen is open: setSound names the
 * sound, start reads its unpacked files, release lets them go.
 */
class SoundCacheManager private constructor() {
    private var sound: Sound? = null
    private val cache = HashMap<String, ByteArray>()

    fun setSound(sound: Sound) {
        this.sound = sound
    }

    /** Reads the files of the sound's folder, once each. */
    fun start() {
        val current = sound ?: return
        val files = File(SoundManager.getInstance().getFileName(current)).listFiles() ?: return
        for (file in files) {
            if (file.isFile && !cache.containsKey(file.name)) cache[file.name] = file.readBytes()
        }
    }

    fun release() {
        cache.clear()
        sound = null
    }

    companion object {
        private val instance = SoundCacheManager()

        @JvmStatic
        fun getInstance(): SoundCacheManager = instance
    }
}
