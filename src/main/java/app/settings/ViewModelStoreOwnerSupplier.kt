/*
 * Calls the supplier and casts its result; a result that is not a ViewModelStoreOwner throws
 * ClassCastException.
 */
package app.settings

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerSupplier(private val supplier: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = supplier() as ViewModelStoreOwner
}
