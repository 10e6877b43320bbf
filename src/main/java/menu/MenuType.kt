package menu

/** The menus the keyboard can open over its keys: the board menu (themes, stickers, settings...). */
enum class MenuType {
    BOARD_MENU
}
