/*
 * Shows a short network-error toast through the app-wide context when invoked with true; invoking
 * it with false does nothing.
 */
package com.bralerix.talletor.ui

import android.widget.Toast
import com.bralerix.application.AppContext
import com.wallpaper.live.hd.theme.keyboard.R

internal object ConnectionErrorHandler : (Boolean) -> Unit {
    override fun invoke(error: Boolean) {
        if (error) Toast.makeText(AppContext.getInstance().context, R.string.connection_error_network, Toast.LENGTH_SHORT).show()
    }
}
