package app.settings

import android.view.View

/**
 * Click handler that ignores the clicked view and calls owner.retry().
 */
private class RetryClick(private val owner: IconItemBaseBinding) : (View) -> Unit {

    fun retry(view: View) {
        owner.retry()
    }

    override fun invoke(view: View) {
        retry(view)
    }

}
