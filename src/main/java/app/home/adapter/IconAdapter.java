/*
 * Load-more adapter that picks a binder by item class: IconBean items are drawn by IconDelegate
 * and IconsTip items by IconsTipDelegate.
 */
package app.home.adapter;

import app.theme.binding.IconDelegate;
import app.theme.binding.IconsTipDelegate;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.icon.model.model.IconBean;
import com.icon.model.model.IconsTip;
import com.chad.library.adapter.base.module.LoadMoreModule;

public class IconAdapter extends BaseBinderAdapter implements LoadMoreModule {
    public IconAdapter() {
        super();
        addItemBinder(IconBean.class, new IconDelegate());
        addItemBinder(IconsTip.class, new IconsTipDelegate());
    }
}
