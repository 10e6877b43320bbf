package popup

/**
 * When a keyboard suggestion popup may be offered: the editor packages it is offered in, how long
 * after typing it appears (ms) and how long it stays (ms).
 */
interface PopupConfig {
    val packageNames: Set<String>
    val delay: Int
    val duration: Long
}
