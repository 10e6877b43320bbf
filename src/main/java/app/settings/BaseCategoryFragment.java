/*
 * Base for category pages shown in a recycler list. Subclasses name their category, which also
 * serves as the page name. This class inflates the category layout and, in onViewCreated, binds
 * the inherited recyclerView field to the recycler view inside it.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.widget.UltimateRecyclerView;
import com.wallpaper.live.hd.theme.keyboard.R;

public abstract class BaseCategoryFragment extends BaseRecyclerFragment implements View.OnClickListener {
    protected abstract String getCategory();

    // Re-applies the view's current padding.
    private void resetPadding(View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    @Override
    public String getPageName() {
        return getCategory();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned once the view is inflated; the base class clears it again in onDestroy.
        this.recyclerView = (UltimateRecyclerView) view.findViewById(R.id.recycler_view);
        resetPadding(this.recyclerView.getRecyclerView());
    }
}
