/*
 * Holds the recycler view shared with subclasses and drops the reference when the fragment is
 * destroyed.
 */
package app.settings;

import com.bralerix.ui.BasePageFragment;
import com.bralerix.widget.UltimateRecyclerView;

public abstract class BaseRecyclerFragment extends BasePageFragment {
    protected UltimateRecyclerView recyclerView;

    @Override
    public void onDestroy() {
        this.recyclerView = null;
        super.onDestroy();
    }
}
