/*
 * Base for fun-category tab views: bindItem passes data to the subclass's bindModel only when it
 * is a FunCategoryModel and ignores anything else.
 */
package fun;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;

import keyboard.BaseKeyboardView;

public abstract class FunCategoryItemView extends BaseKeyboardView {

    @Override
    protected void bindItem(Object data) {
        if (data instanceof FunCategoryModel) {
            bindModel((FunCategoryModel) data);
        }
    }

    protected abstract void bindModel(FunCategoryModel model);
}
