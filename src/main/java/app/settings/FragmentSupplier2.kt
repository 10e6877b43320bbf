/*
 * Wraps one fragment as a function that always returns that same instance.
 */
package app.settings

import androidx.fragment.app.Fragment

internal class FragmentSupplier2(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
