package popup

/** The keyboard's menus. */
class MenuPopup {

    /** What the board menu's owner hears: a menu action, a request to open the menu, its closing. */
    interface BoardMenuListener {
        fun onAction()

        fun openBoardMenu()

        fun onDismiss()
    }
}
