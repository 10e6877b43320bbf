/*
 * On a true emission it shows a single rationale dialog asking for icon permissions. The dialog
 * reference is held in fragment.permissionDialog. Confirming records the request on the view
 * model, logs an event and opens the app settings.
 */
package app.settings

import android.content.DialogInterface
import ads.AnalyticsHelper as EventReporter
import app.dialog.MessageDialogFragment
import utils.PermissionHelper
import com.wallpaper.live.hd.theme.keyboard.R
import kotlinx.coroutines.flow.FlowCollector

internal class PermissionCheckCollector(private val fragment: ThemeIconFragment) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // False means no permission prompt is needed.
        if (!value) return
        // A dialog that is already showing is kept, so repeated emissions do not stack dialogs.
        if (fragment.permissionDialog?.dialog?.isShowing == true) return
        val activity = fragment.activity ?: return
        fragment.permissionDialog = MessageDialogFragment.show(
            activity.getString(R.string.check_icon_permissions),
            activity.getString(R.string.rate_btn_diy_ok),
            PermissionRationaleCallback(fragment),
            activity.supportFragmentManager,
            "permission_rationale"
        )
        // Clearing the reference on dismiss lets the next true emission show a new dialog. The
        // listener is attached only if the dialog object already exists at this point.
        fragment.permissionDialog?.dialog?.let { dialog ->
            dialog.setOnDismissListener { di: DialogInterface ->
                fragment.permissionDialog = null
            }
        }
    }

    /**
     * Confirm handler for the rationale dialog.
     */
    class PermissionRationaleCallback internal constructor(
        private val fragment: ThemeIconFragment,
    ) : MessageDialogFragment.OnConfirmListener() {
        override fun onConfirm() {
            // The request is recorded on the view model before the user leaves for the settings
            // screen.
            fragment.iconViewModel.setPermissionRequested(true)
            EventReporter.getInstance().logEvent(
                "icon_detail_permissions_click",
                2
            )
            PermissionHelper.openAppSettings(fragment.requireContext())
        }
    }
}
