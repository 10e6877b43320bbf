/*
 * Click handler that reopens the owner's watch-ads dialog; the clicked view is ignored.
 */
package app.settings

import android.view.View

internal class RetryClick(private val owner: ThemeIconFragment) : (View) -> Unit {

    fun retry(view: View) {
        owner.showWatchAdsDialog()
    }

    override fun invoke(view: View) {
        retry(view)
    }

}
