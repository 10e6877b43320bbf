package popup

import android.view.View
import com.bralerix.widget.TipPopup

/**
 * Shows the app's tip popups over a view and takes them down again; a popup whose view has left
 * the window is not shown.
 */
class PopupManager private constructor() {

    fun show(anchor: View, popup: TipPopup) {
        if (anchor.windowToken == null) return
        popup.show(anchor)
    }

    fun dismiss(popup: TipPopup) {
        if (popup.isShowing) popup.dismiss()
    }

    companion object {
        private val instance = PopupManager()

        @JvmStatic
        fun getInstance(): PopupManager = instance
    }
}
