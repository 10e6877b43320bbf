/*
 * Click handler that puts a dialog into its loading state, showing the progress bar and hiding the
 * text, then starts the icon view model's load.
 */
package app.settings

import android.app.Dialog
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.wallpaper.live.hd.theme.keyboard.R

internal class ShowLoadingClick(
    private val dialog: Dialog,
    private val textView: TextView,
    private val owner: ThemeIconFragment
) :
    (View) -> Unit {

    fun showLoading(view: View) {
        dialog.findViewById<ProgressBar>(R.id.lvLoading).visibility = View.VISIBLE
        textView.visibility = View.INVISIBLE

        // requireActivity and viewLifecycleOwner both need the owner fragment to be attached and
        // to have a view when the click runs.
        owner.iconViewModel.load(owner.requireActivity(), owner.viewLifecycleOwner)
    }

    override fun invoke(view: View) {
        showLoading(view)
    }
}
