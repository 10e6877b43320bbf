/*
 * Gives activities a block dialog and a report dialog, each logged to analytics when shown and
 * held in a field so that only one of each can be open at a time. Subclasses react through three
 * empty hooks: a confirmed block, the chosen report reason, and a dismissal. The block dialog can
 * hand off to the report dialog, passing "block" as the source. Back presses and onStop close a
 * showing dialog before anything else happens.
 */
package com.bralerix.ui.viewmodel

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import ads.AnalyticsHelper
import androidx.viewbinding.ViewBinding
import base.BaseBindActivity
import com.wallpaper.live.hd.theme.keyboard.R
import event.EventParams
import unnamed.DensityUtils

abstract class BaseShowDialogAct<Bind : ViewBinding> : BaseBindActivity<Bind>() {

    private var reportDialog: Dialog? = null

    private var blockDialog: Dialog? = null

    fun showBlockDialog() {
        // Returns early while the activity is finishing or a block dialog is still held. The field
        // is cleared only by the dismiss listener below, so a second call while the dialog is open
        // is ignored.
        if (isFinishing || blockDialog != null) return
        AnalyticsHelper.getInstance().logEvent("i_block_show", 2)
        blockDialog = Dialog(this, R.style.DialogWindow).apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            setOnCancelListener {
                dismiss()
                onDialogDismissed()
            }

            setContentView(R.layout.block_dialog_layout)
            findViewById<View>(R.id.iv_close)?.setOnClickListener { view ->
                dismiss()
                this@BaseShowDialogAct.onDialogDismissed()
            }
            findViewById<View>(R.id.block)?.setOnClickListener { view ->
                dismiss()

                onBlockConfirmed()
                this@BaseShowDialogAct.onDialogDismissed()
            }
            findViewById<View>(R.id.report).setOnClickListener { view ->
                dismiss()
                // Opens the report dialog without calling onDialogDismissed, which leaves the
                // dismissal hook to whichever path later closes the report dialog.
                showReportDialog("block")
            }

        }.also {
            // Clearing the field on every dismiss, including the ones inside the click handlers,
            // lets the guard at the top allow a new dialog.
            it.setOnDismissListener { blockDialog = null }
        }

        blockDialog?.show()
        // The window spans the screen width and wraps its content height.
        blockDialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    open fun onBlockConfirmed() {}

    open fun onReportReasonSelected(reasonIndex: Int) {}

    open fun onDialogDismissed() {}

    fun showReportDialog(dialog_source: String? = null) {
        if (isFinishing || reportDialog != null) return
        // With a source, the show event carries it as a "source" parameter. With null, the event
        // is logged without parameters.
        dialog_source?.let {
            val eventParams = EventParams.EventParamsBuilder().apply {
                put("source", it)
            }
            AnalyticsHelper.getInstance().logEvent("i_report_show", eventParams.build(), 2)
        }?: AnalyticsHelper.getInstance().logEvent("i_report_show", 2)

        reportDialog = Dialog(this, R.style.DialogWindow).apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            setOnCancelListener {
                dismiss()
                onDialogDismissed()
            }
            setContentView(R.layout.report_dialog_layout)

            findViewById<View>(R.id.iv_close)?.setOnClickListener {
                dismiss()
                onDialogDismissed()
            }

            setOnDismissListener {
                reportDialog = null
            }
            // Each radio button gets the selector drawable at its start, bounded to a 16dp square,
            // because setCompoundDrawables uses the bounds already set on the drawable.
            val dp = DensityUtils.dpToPx(16).toInt()
            val rg: RadioGroup = findViewById<RadioGroup>(R.id.rg)
            val report = findViewById<TextView>(R.id.report)
            val count = rg.childCount
            // Stays -1 until the first reason is picked; then the report button is highlighted once
            var selectIndex = -1
            for (i in 0..<count) {
                val rb = rg.getChildAt(i) as? RadioButton
                if (rb != null) {
                    (getDrawable(R.drawable.selector_report_style))?.let { tintList ->

                        tintList.setBounds(0, 0, dp, dp)

                        rb.setCompoundDrawables(tintList, null, null, null)
                    }
                }
            }

            // Only the first check change restyles the report button. After that, selectIndex is 0
            // and later changes return at once.
            rg.setOnCheckedChangeListener { _, checkedId ->
                if (selectIndex != -1) return@setOnCheckedChangeListener
                report.setBackgroundResource(R.drawable.bg_report)
                report.setTextColor(resources.getColor(R.color.white))
                selectIndex = 0
            }
            report?.setOnClickListener {
                val checkedId: Int = rg.checkedRadioButtonId
                // -1 means no button in the group is checked, so the user only sees a prompt and
                // the dialog stays open.
                if (checkedId == -1) {
                    Toast.makeText(
                        this@BaseShowDialogAct,
                        resources.getString(R.string.not_select_content), Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Reasons are reported 1-based in the order of the group's children
                    var selectedIndex = -1
                    for (i in 0..<rg.childCount) {
                        val selectedRb = rg.getChildAt(i)
                        if (rg.checkedRadioButtonId == selectedRb.id) {
                            // For example, if the third child is checked, the index is 3.
                            selectedIndex = i+1
                            break
                        }
                    }
                    onReportReasonSelected(selectedIndex)
                    Toast.makeText(
                        this@BaseShowDialogAct,
                        resources.getString(R.string.content_reported), Toast.LENGTH_SHORT
                    ).show()
                    dismiss()
                    onDialogDismissed()
                }
            }
        }

        reportDialog?.show()
        reportDialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun logDesignerShow() {
        AnalyticsHelper.getInstance().logEvent("i_designer_show", 2)
    }

    /**
     * A showing block dialog is closed first, then a showing report dialog. Either one fires
     * onDialogDismissed and consumes the press, and the activity handles back only when neither is
     * showing.
     */
    override fun onBackPressed() {
        blockDialog?.takeIf {
            it.isShowing
        }?.run {
            dismiss()
            onDialogDismissed()
            return
        }

        reportDialog?.takeIf {
            it.isShowing
        }?.run {
            dismiss()
            onDialogDismissed()
            return
        }
        super.onBackPressed()
    }

    override fun onStop() {
        super.onStop()
        // On stop, a showing block dialog is dismissed without the hook, and the report dialog is
        // then not checked. Otherwise a showing report dialog is dismissed and the hook fires.
        blockDialog?.takeIf {
            it.isShowing
        }?.run {
            dismiss()
            return
        }

        reportDialog?.takeIf {
            it.isShowing
        }?.run {
            dismiss()
            onDialogDismissed()
        }
    }
}
