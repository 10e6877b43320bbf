package base

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** A DialogFragment that can be shown after the host saved its state. */
abstract class BaseDialogFragment : DialogFragment() {

    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        if (isAdded) return
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }
}
