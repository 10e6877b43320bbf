/*
 * Decides whether the sticker suggestion popup may show for the current editor, and keeps a
 * persisted "new" flag. updateForEditor sets rank to 1 or 0 from the input type, the keyboard
 * mode, the package allow-list in PopupConfig and AssetUtils switches; isShown just reads rank.
 * The new flag is read from Preferences once and then served from memory, while setNewFlag writes
 * to both.
 */
package app.suggestion

import android.view.inputmethod.EditorInfo
import app.prefs.AssetUtils
import app.prefs.Preferences
import input.InputTypeUtils
import popup.PopupConfig
import popup.SuggestionState
import input.InputModeManager as KeyboardSettingsProvider

class StickerSuggestionState(private val popupConfig: PopupConfig) : SuggestionState {

    /**
     * Starts at -1, so isShown is false until updateForEditor runs; after that rank is only ever 0
     * or 1.
     */
    private var rank = -1

    private var cachedNewFlag: Boolean? = null

    override fun setNewFlag(value: Boolean) {
        Preferences.putBoolean(NEW_FLAG_KEY, value)
        cachedNewFlag = value
    }

    override val isNewFlag: Boolean
        get() {
            if (cachedNewFlag == null) {
                cachedNewFlag = Preferences.getBoolean(NEW_FLAG_KEY, true)
            }
            // Defaults to true when the preference was never written.
            return cachedNewFlag ?: true
        }

    override val isShown: Boolean
        get() = rank > 0

    fun updateForEditor(info: EditorInfo?) {
        // A null editor hides the popup.
        if (info == null) {
            rank = 0
            return
        }

        val gifSettings = KeyboardSettingsProvider.getInstance().getMode()
        // Text class input that is neither a password nor a phone field
        val isSupportedInputType = (info.inputType and 1) == 1 &&
            !InputTypeUtils.isPasswordInputType(info.inputType) &&
            !InputTypeUtils.isVisiblePasswordInputType(info.inputType) &&
            (info.inputType and 3) != 3
        val isSupportedPackage = popupConfig.packageNames.contains(info.packageName) && isSupportedInputType

        // Every condition must hold: mode not 2, none of the masked inputType patterns matched,
        // not a restricted type, a non-blank package, and an allow-listed package with a supported
        // input type.
        rank = if (gifSettings != 2
            && (info.inputType and 0x20) != 32
            && (info.inputType and 0xd0) != 208
            && !InputTypeUtils.isRestrictedInputType(info.inputType)
            && !info.packageName.isBlank()
            && isSupportedPackage
        ) {
            1
        } else {
            0
        }

        // This second pass can only turn 1 into 0. It rejects the PACKAGE_NAME_THEME host, the
        // AssetUtils suggestion switch, one imeOptions value in one package, and a blocked popup.
        if (rank > 0) {
            var isEnabled = PACKAGE_NAME_THEME != info.packageName
            if (isEnabled) {
                isEnabled = !AssetUtils.isSuggestionDisabled()
            }
            if (isEnabled && "com.facebook.katana" == info.packageName && info.imeOptions == 1073741830) {
                isEnabled = false
            }
            rank = if (isEnabled && !AssetUtils.isPopupBlocked()) {
                1
            } else {
                0
            }
        }
    }

    private companion object {
        private const val NEW_FLAG_KEY = "pref_sticker2_suggestion_new"
        private const val PACKAGE_NAME_THEME = "com.wallpaper.live.hd.theme.keyboard"
    }
}
