/*
 * Casts what the supplier returns to ViewModelStoreOwner and fails with ClassCastException
 * otherwise.
 */
package app.settings

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerSupplier2(
    private val supplier: () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = (supplier() as ViewModelStoreOwner)
}
