package app.home.adapter;

import app.theme.binding.IconDelegate;
import app.theme.binding.IconsTipDelegate;
import multitype.MultiTypeAdapter;
import com.icon.model.model.IconBean;
import com.icon.model.model.IconsTip;
import provider.MultiTypeProvider;

public class IconAdapter extends MultiTypeAdapter implements MultiTypeProvider {
    public IconAdapter() {
        // IconBean items are bound by IconDelegate and IconsTip items by IconsTipDelegate; no
        // other types are registered.
        super(null, 1, null);
        MultiTypeAdapter.register$default(this, IconBean.class, new IconDelegate(), null, 4, null);
        MultiTypeAdapter.register$default(this, IconsTip.class, new IconsTipDelegate(), null, 4, null);
    }
}
