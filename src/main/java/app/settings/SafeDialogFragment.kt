/*
 * Shows the dialog only before the manager's state is saved, and logs the error instead of
 * throwing if show fails.
 */
package app.settings

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

open class SafeDialogFragment : DialogFragment() {
    fun showSafely(manager: FragmentManager, tag: String) {
        if (manager.isStateSaved) return
        try {
            this.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
