/*
 * Shows the user's custom (DIY) keyboard themes in a grid under one expandable group, opens a
 * chosen theme for a trial, and toggles an edit mode. onViewCreated calls setupRecyclerView, which
 * wraps LocalThemeListAdapter in the expandable item manager and restores the expanded state that
 * onSaveInstanceState stored in the Bundle. The edit button flips editMode through
 * onEditModeChanged, which passes the flag to the adapter. onPageShown refreshes the adapter and
 * shows the button only when hasDiyContent finds themes. reportDiyCount logs the number of custom
 * themes to analytics, gated by a stored timestamp.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.bralerix.ui.BasePageFragment;
import com.bralerix.ui.KeyboardTryActivity;
import com.wallpaper.live.hd.theme.keyboard.R;

import ads.AnalyticsHelper;
import app.home.adapter.LocalThemeListAdapter;
import event.EventParams;
import customtheme.CustomTheme;
import app.prefs.Preferences;
import app.theme.ThemeManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

public class LocalThemeFragment extends BasePageFragment implements RecyclerViewExpandableItemManager.OnGroupCollapseListener,
        RecyclerViewExpandableItemManager.OnGroupExpandListener {

    private RecyclerView recyclerView;
    private LocalThemeListAdapter themeAdapter;
    /**
     * Adapter produced by the expandable manager. The RecyclerView holds this one, not
     * themeAdapter, and it is released together with the manager before a rebuild and on destroy.
     */
    private RecyclerView.Adapter wrappedAdapter;

    private RecyclerViewExpandableItemManager expandableManager;
    private TextView editButton;
    /**
     * Current edit state. The edit button's click passes its negation to onEditModeChanged, which
     * stores the new value.
     */
    private boolean editMode;

    /**
     * Any previous manager and wrapped adapter are released first, so a second call does not leave
     * the old ones live. The wrapped adapter can only be created after themeAdapter exists, and
     * attachRecyclerView runs last, after the layout manager, adapter and animator are set.
     */
    private void setupRecyclerView(Bundle savedInstanceState) {
        if (expandableManager != null) {
            expandableManager.release();
        }
        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
        }

        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer.recycler_view_grid_layout_manager_emoji_local_span_count));

        // Reads the manager's state under its class simple name, the same key that
        // onSaveInstanceState writes.
        Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(RecyclerViewExpandableItemManager.class.getSimpleName()) : null;
        // With no saved state (first creation), a SavedState holding one fixed entry is used.
        if (eimSavedState == null) {
            eimSavedState = new RecyclerViewExpandableItemManager.SavedState(new long[]{0x80000000L});
        }
        expandableManager = new RecyclerViewExpandableItemManager(eimSavedState);
        expandableManager.setOnGroupExpandListener(this);
        expandableManager.setOnGroupCollapseListener(this);

        // A single group, whose title comes from a string resource. The adapter receives the
        // manager so it can work with expandable positions.
        String[] themeNames = {getActivity().getResources().getString(R.string.group_name_custom)};
        themeAdapter = new LocalThemeListAdapter(themeNames, expandableManager);

        // group rows (no child position) take the full width of the grid
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(
                        expandableManager.getExpandablePosition(position)
                );
                // Worked example: if the span-count resource is 3, a group row spans 3 columns and
                // each child spans 1, so three themes fit per row.
                return childPosition == -1 ? layoutManager.getSpanCount() : 1;
            }
        });

        // Opens KeyboardTryActivity for the tapped theme with source "diy", its package name and
        // position. Nothing happens when the fragment is no longer attached, because getContext
        // then returns null.
        themeAdapter.setApplyListener((adapter, view, packageName, position) -> {
            Context context = getContext();
            if (context == null) {
                return;
            }
            startActivity(KeyboardTryActivity.Companion.newIntent(context, "diy", packageName, position, true));
        });

        wrappedAdapter = expandableManager.createWrappedAdapter(themeAdapter);

        final SimpleItemAnimator itemAnimator = new com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator();

        // Change animations are off, so the full rebinds triggered by the edit toggle do not
        // animate item changes.
        itemAnimator.setSupportsChangeAnimations(false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrappedAdapter);  // requires *wrapped* adapter
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setHasFixedSize(false);
        expandableManager.attachRecyclerView(recyclerView);
    }

    /**
     * Reads the last report time stored under "diy_count" (a timestamp, not a count). If more than
     * 86,400,000 ms have passed, it stores the current time first and then logs the theme count.
     * Example: last report at 09:00, called at 10:00 the next day logs the count; called again at
     * 11:00 it does nothing.
     */
    private void reportDiyCount() {
        long lastReportTime = Preferences.getLong("diy_count", 0L);
        if (System.currentTimeMillis() - lastReportTime > TimeUnit.DAYS.toMillis(1)) {
            Preferences.putLong("diy_count", System.currentTimeMillis());
            ThemeManager themeManager = ThemeManager.getInstance();
            List<CustomTheme> themeList = themeManager.getCustomThemes();
            int count = themeList.size();
            EventParams.EventParamsBuilder builder = EventParams.newBuilder();
            builder.put("count", String.valueOf(count));
            AnalyticsHelper.getInstance().logEventInternal("download_count_diy_count", builder.build(), 2);
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean expanded, Object payload) {}

    /**
     * Only expansions started by the user scroll to the group. Expansions applied from code, such
     * as a restored state, leave the scroll position alone.
     */
    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

        if (fromUser) {
            scrollToGroup(groupPosition);
        }
    }

    private void scrollToGroup(int groupPosition) {

        // 16 dp converted to pixels by display density. For example, a density of 2.0 gives 32 px,
        // which is used for both the top and bottom margin.
        int topMargin = (int) (16 * (getActivity().getResources().getDisplayMetrics().density));
        int bottomMargin = topMargin;

        expandableManager.scrollToGroup(groupPosition, 100, topMargin, bottomMargin);
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Does nothing until setupRecyclerView has created the adapter. After that it stores the flag,
     * switches the button label between Done and Edit, and rebinds every row so items pick up the
     * editable state.
     */
    @Override
    public void onEditModeChanged(boolean editMode) {
        if (themeAdapter != null) {
            this.editMode = editMode;
            editButton.setText(editMode ? R.string.my_downloads_done : R.string.my_downloads_edit);
            themeAdapter.setEditable(editMode);
            themeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPageShown() {
        // The themes may have changed on another screen (the DIY editor saves one); the page's
        // edit button shows while there are DIY themes to edit.
        if (themeAdapter != null) {
            themeAdapter.refresh();
            editButton.setVisibility(hasDiyContent() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True only for a non-null, non-empty list, except when the list holds exactly one theme whose
     * type is 6. Examples: [type 6] gives false, [type 6, type 2] gives true, [type 2] gives true.
     */
    public boolean hasDiyContent(){
        List<CustomTheme> themes = ThemeManager.getInstance().getCustomThemes();
        return themes != null && !themes.isEmpty() && (themes.size() != 1 || themes.get(0).getType() != 6);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Only finds the views and wires the edit button. The list itself is configured later in
     * onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup parent,
                             @Nullable Bundle savedInstanceState) {

        final View rootView =
                inflater.inflate(R.layout.layout_local_recycler_view_theme, parent, false);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        editButton = rootView.findViewById(R.id.tv_local_theme_edit);
        editButton.setOnClickListener(v -> onEditModeChanged(!editMode));

        return rootView;
    }

    /**
     * Releases the manager and the wrapped adapter, then detaches the adapter from the
     * RecyclerView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (expandableManager != null) {
            expandableManager.release();
        }

        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
        }

        recyclerView.setAdapter(null);
    }

    /**
     * Stores the manager's expanded state under the key that setupRecyclerView reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (expandableManager != null) {
            outState.putParcelable(
                    RecyclerViewExpandableItemManager.class.getSimpleName(),
                    expandableManager.getSavedState());
        }
    }

    /**
     * The grid is built before the count report runs, so reportDiyCount's analytics call happens
     * after the list exists.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(savedInstanceState);
        reportDiyCount();
    }

}
