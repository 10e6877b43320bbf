package callback

import com.kika.kikaguide.moduleBussiness.sound.model.Sound

/** A key sound tapped in SoundListAdapter, with its row; selected tells whether it already was. */
interface SoundSelectionListener {
    fun onSoundSelected(sound: Sound, position: Int, selected: Boolean)
}
