/*
 * Forwards each emitted position to coinViewModel.pickApp with the host activity; positions
 * arriving while detached are dropped.
 */
package app.settings

import kotlinx.coroutines.flow.FlowCollector

internal class PositionCollector(private val fragment: ThemeIconFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.activity?.let {
            fragment.coinViewModel.pickApp(it, value)
        }
    }
}
