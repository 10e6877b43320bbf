package app.widget

/** Events of an AllAngleExpandableButton; index 0 is the main button, the others count from 1. */
interface ButtonEventListener {
    fun onButtonClicked(position: Int)
    fun onExpand()
    fun onCollapse()
}
