/*
 * Keyboard view that answers board menu listener callbacks; only opening the menu acts, by asking
 * the display helper to show the board menu, while every other callback and hook does nothing.
 */
package keyboard.background;

import menu.MenuType;

import popup.MenuPopup.BoardMenuListener;

import keyboard.BaseKeyboardView;

import util.DisplayUtils;

public class BoardMenuController extends BaseKeyboardView implements BoardMenuListener {

    @Override
    public void onAction() {

    }

    @Override
    public void openBoardMenu() {
        DisplayUtils.showMenu(MenuType.BOARD_MENU);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    protected void bindItem(Object data) {

    }

    @Override
    protected void recycle() {

    }
}
