package event

/** An app-wide signal posted on EventBus; [type] says what happened. */
class MessageEvent(@JvmField val type: Int) {
    companion object {
        /** The network is back after being lost: screens whose load failed retry. */
        const val NETWORK_BACK = 45
    }
}
