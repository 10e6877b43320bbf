/*
 * Builds a message dialog from arguments holding a message and an OK label, with callbacks for the
 * OK button and for a back-key cancel. The factory puts both strings into the arguments.
 * onCreateDialog reads them, builds a FragmentDismissDialog tied to this fragment and wires the OK
 * button, and onStart widens the window. Pressing OK runs the confirm listener and then dismisses
 * the dialog, which also dismisses this fragment.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.wallpaper.live.hd.theme.keyboard.R
import ads.AnalyticsHelper
import base.BaseDialogFragment

class MessageDialogFragment : BaseDialogFragment() {

    /**
     * Shared by setListener and setOnPositiveClickListener; whichever is called last wins.
     */
    private var listener: MessageDialogFragment.OnConfirmListener? = null

    private fun createContentView(): View {
        return View.inflate(context, R.layout.dialog_alert, null)
    }

    private fun invokeListener() {
        listener?.onConfirm()
    }

    fun setListener(listener: MessageDialogFragment.OnConfirmListener?) {
        this.listener = listener
    }

    private var onDismissClick: ((DialogFragment?) -> Unit)? = null
    private var onCancelClick: ((DialogFragment?) -> Unit)? = null

    /** Called on the OK button, before the dialog closes. */
    fun setOnPositiveClickListener(callback: (DialogFragment?) -> Unit): MessageDialogFragment {
        listener = object : OnConfirmListener() {
            override fun onConfirm() {
                callback(this@MessageDialogFragment)
            }
        }
        return this
    }

    /** Called when the dialog is closed with the back key. */
    fun setOnCancelClickListener(callback: (DialogFragment?) -> Unit): MessageDialogFragment {
        onCancelClick = callback
        return this
    }

    /** Called when the dialog is closed without its button and no cancel callback is set. */
    fun setOnDismissClickListener(callback: (DialogFragment?) -> Unit): MessageDialogFragment {
        onDismissClick = callback
        return this
    }

    /**
     * A back-key cancel runs onCancelClick if it is set, else onDismissClick; the OK button
     * dismisses without cancelling, so neither runs then.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (onCancelClick ?: onDismissClick)?.invoke(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments are required, so the fragment must come from the factory or carry the same
        // keys.
        val bundle = arguments ?: throw IllegalArgumentException("title, message, negativeText and positiveText not set")

        val message = bundle.getString(KEY_MESSAGE, "")
        // getString returns the empty default also when null was stored, so a null positiveText
        // hides the OK button below.
        val positiveText =  bundle.getString(KEY_POSITIVE_TEXT, "")

        val activity = activity ?: throw IllegalStateException("activity is null")

        // The dialog keeps a weak reference to this fragment, so closing the dialog also removes
        // the fragment.
        val dialog = FragmentDismissDialog(activity, R.style.MyDialog).apply {
            setFragment(this@MessageDialogFragment)
        }

        createContentView().also { view ->
            dialog.setContentView(view)

            val tvMessage: TextView = view.findViewById(R.id.tvMessage)
            tvMessage.text = message
            view.findViewById<TextView>(R.id.btnOk).run {

                if (!TextUtils.isEmpty(positiveText)) {
                    text = positiveText
                    setOnClickListener {
                        invokeListener()
                        dialog.dismiss()
                    }
                } else {
                    visibility = View.GONE
                }
            }
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()
        val metrics = DisplayMetrics()
        val displayMetrics = activity?.windowManager?.defaultDisplay
        displayMetrics?.getMetrics(metrics)
        dialog?.run {
            val layout = this.window?.attributes
            // If the window has no attributes, the layout is left unchanged.
            val height = layout?.height ?: return@run
            // Width becomes 88% of the display width and the current height is kept: a 1080 px
            // wide display gives 950 px.
            dialog?.window?.setLayout((metrics.widthPixels * 0.88).toInt(), height)
        }
    }

    open class OnConfirmListener {
        open fun onConfirm() {
        }
    }

    companion object Factory {

        private const val KEY_MESSAGE = "message"
        private const val KEY_POSITIVE_TEXT = "positive_text"

        private fun createArguments(message: String, positiveText: String?): MessageDialogFragment {
            return MessageDialogFragment().apply {
                val bundle = Bundle().apply {
                    putString(KEY_MESSAGE, message)
                    putString(KEY_POSITIVE_TEXT, positiveText)
                }
                arguments = bundle
            }
        }

        /** A dialog showing the title (or the message, when there is one) and an OK button. */
        fun newInstance(title: String, message: String?, positiveText: String?): MessageDialogFragment {
            // A null message falls back to the title; an empty message is still used, so the title
            // is not shown.
            return createArguments(message ?: title, positiveText)
        }

        fun show(
            message: String,
            positiveText: String?,
            confirmListener: MessageDialogFragment.OnConfirmListener?,
            fragmentManager: FragmentManager,
            tag: String
        ): MessageDialogFragment {
            // The listener is attached before showing, so it is in place by the time the dialog is
            // built.
            return createArguments(message, positiveText).apply {
                AnalyticsHelper.getInstance().logEvent("icon_detail_permissions_show", 2)
                setListener(confirmListener)
                showAllowingStateLoss(fragmentManager, tag)
            }
        }
    }

}
