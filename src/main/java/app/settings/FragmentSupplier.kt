/*
 * Wraps one fixed Fragment as a function that always returns it.
 */
package app.settings

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
