/*
 * A dialog that ignores the dismiss, show and message hooks but keeps a cancel listener. When it
 * is dismissed, it also dismisses the DialogFragment given to setFragment.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Message
import androidx.fragment.app.DialogFragment
import java.lang.ref.WeakReference

class FragmentDismissDialog(context: Context, theme: Int) :
    Dialog(context, theme) {

    // Message and listener setters are intentionally no-ops, except the cancel listener, which is kept in a field
    override fun setDismissMessage(message: Message?) {

    }

    override fun setCancelMessage(msg: Message?) {

    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {

    }

    private var cancelListener: DialogInterface.OnCancelListener? = null

    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        cancelListener = listener
    }

    override fun cancel() {
        // The stored listener is called here because setOnCancelListener does not hand it to the
        // base class; super.cancel then dismisses, which also closes the fragment.
        cancelListener?.onCancel(this)
        super.cancel()
    }

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {

    }

    private var fragmentRef: WeakReference<DialogFragment>? = null

    fun setFragment(fragment: DialogFragment) {
        fragmentRef = WeakReference(fragment)
    }


    override fun dismiss() {
        super.dismiss()
        try {
            fragmentRef?.get()?.let {
                it.dismissAllowingStateLoss()
            }
            // Cleared so that a later dismiss does not reach the fragment again.
            fragmentRef = null
        } catch (ignored: Exception) {

        }

    }

}
