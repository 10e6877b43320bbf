/*
 * Shows local themes as one expandable group whose children are a DIY-editor entry followed by the
 * themes from ThemeManager. loadThemes rebuilds items and groupIndices, and refresh reloads,
 * redraws and expands the group; the constructor and delete actions both go through that path.
 * Clicking a child opens the theme editor, starts a login, or applies the theme, notifies the
 * ThemeApplyListener and logs an analytics event. The action button deletes type-3 themes. All
 * children are read from the single items list, whatever the group position.
 */
package app.home.adapter;

import ads.AccountManager;
import ads.AnalyticsHelper;
import customtheme.CustomTheme;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.settings2.KeyboardSettings;
import app.theme.LedPage;
import app.theme.ThemeManager;
import app.theme.binding.LocalThemeHolder;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.bralerix.customize.CustomizeThemeActivity;
import com.bralerix.widget.LocalThemeView;
import com.bralerix.widget.SingleThemeView;
import com.wallpaper.live.hd.theme.keyboard.R;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import event.EventParams;
import expandable.ExpandableItemHolder;

public class LocalThemeListAdapter extends ThemeGroupAdapter {

    /**
     * Child rows for the one group; index 0 always holds the type-6 entry that loadThemes inserts.
     */
    ArrayList items = new ArrayList();
    private final RecyclerViewExpandableItemManager expandManager;
    private boolean editable;
    private ThemeApplyListener applyListener;

    /**
     * Local theme list adapter constructor
     *
     * @param titles        local theme list group name
     * @param expandManager expandable child item manager
     */
    public LocalThemeListAdapter(String[] titles, RecyclerViewExpandableItemManager expandManager) {
        super(titles);
        this.expandManager = expandManager;
        // Ids come from getGroupId and getChildId in ThemeGroupAdapter.
        setHasStableIds(true);
        loadThemes();
    }

    /**
     * Expands every group in groupIndices; after loadThemes that is group 0 alone.
     */
    private void expandAllGroups() {
        for (int i = 0; i < groupIndices.size(); i++) {
            expandManager.expandGroup(i);
        }
    }

    private void loadThemes() {
        groupIndices.clear();
        items.clear();
        List themes = ThemeManager.getInstance().getThemes();
        // A new type-6 entry is put first on every load; clicking it opens CustomizeThemeActivity
        // instead of applying a theme.
        LedPage customThemeGroup = new CustomTheme();
        customThemeGroup.setType(6);
        ArrayList customItems = new ArrayList();
        items.add(customThemeGroup);
        // With more than one theme, type-6 entries are removed from the list ThemeManager returned
        // and the rest are collected in reverse: themes A, B, C give items [DIY, C, B, A]. With
        // zero or one theme, the list is appended unchanged.
        if (themes.size() > 1) {
            ListIterator iterator = themes.listIterator();
            while (iterator.hasNext()) {
                LedPage theme = (CustomTheme) iterator.next();
                if (6 == theme.getType()) {
                    iterator.remove();
                } else {
                    customItems.add(0, theme);
                }
            }
            items.addAll(customItems);
        } else {
            items.addAll(themes);
        }
        // items holds at least the DIY entry here, so exactly one group, mapped to titles[0], is
        // registered.
        if (items.size() > 0) {
            groupIndices.add(0);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setApplyListener(ThemeApplyListener applyListener) {
        this.applyListener = applyListener;
    }

    /**
     * Reloads, redraws and reopens the group; it is synchronized so two calls do not interleave
     * their clear-and-rebuild of items and groupIndices.
     */
    public synchronized void refresh() {
        loadThemes();
        notifyDataSetChanged();
        expandAllGroups();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Every group reports the whole items list; with the single group that loadThemes builds,
        // this is the full theme list.
        return items.size();
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
        bindThemeView((ExpandableItemHolder) holder, groupPosition, childPosition, viewType);
    }

    public void bindThemeView(ExpandableItemHolder holder, int groupPosition, int childPosition, int viewType) {
        LocalThemeHolder themeHolder = (LocalThemeHolder) holder;
        final LedPage theme = (LedPage) items.get(childPosition);
        if (theme == null) return;
        themeHolder.bind(theme, editable, childPosition);

        // Each bind makes a new action listener that captures this row's theme and position.
        themeHolder.themeView.setOnActionClickListener(new LocalThemeListAdapter.ThemeActionListener(theme, childPosition));

        themeHolder.setThemeClickListener(new LocalThemeHolder.ThemeClickListener() {
            @Override
            public void onThemeClick(LocalThemeView localThemeView, LedPage theme) {
                // Clicks do nothing in edit mode; the type-6 entry opens the DIY editor. When a
                // login is required, it starts and the theme is not applied.
                if (editable) return;
                if (theme == null) return;
                if (6 == theme.getType()) {
                    localThemeView.getContext().startActivity(CustomizeThemeActivity.createIntent(localThemeView.getContext()));
                    return;
                }
                if (AccountManager.getInstance().isLoginRequired(localThemeView.getContext())) {
                    AccountManager.getInstance().login(localThemeView.getContext());
                    return;
                }
                // Type-3 themes log as theme_local_customized_apply, all others as
                // theme_local_local_apply.
                String source = theme.getType() == 3 ? "customized_apply" : "local_apply";
                // do apply
                ThemeManager.getInstance().applyTheme(theme);

                // sync preview view status
                notifyDataSetChanged();
                // tracker
                EventParams.EventParamsBuilder builder = new EventParams.EventParamsBuilder()
                        .put("n", titles[0])
                        .put("i", String.valueOf(childPosition));
                if (applyListener != null) {
                    applyListener.onThemeApply(LocalThemeListAdapter.this, localThemeView, titles[0], childPosition);
                }

                // Only applies of non-type-3 themes add the device parity and the current theme
                // name, which is read after applyTheme has run; "null" is logged when there is no
                // current theme.
                if (theme.getType() != 3) {
                    builder.put("theme_order_type", String.valueOf(KeyboardSettings.getDeviceParity()));
                    if (ThemeManager.getInstance().getCurrentTheme() != null) {
                        builder.put("current_theme", ThemeManager.getInstance().getCurrentTheme().getName());
                    } else {
                        builder.put("current_theme", "null");
                    }
                }
                AnalyticsHelper.getInstance().logEventInternal("theme_local_" + source, builder.build(), 2);
            }
        });
    }

    @Override
    public ExpandableItemHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.theme_local_lits_child_item, parent, false);
        return new LocalThemeHolder(v);
    }

    /**
     * Handles the theme card's action button; only the delete button on a type-3 theme does
     * anything.
     */
    class ThemeActionListener implements SingleThemeView.OnActionClickListener {
        private LedPage theme;
        private int position;

        public ThemeActionListener(LedPage theme, int position) {
            this.theme = theme;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (theme == null) return;
            if (6 == theme.getType()) return;
            if (v.getId() == R.id.delete_button_action && theme.getType() == 3) {
                try {
                    ThemeManager.getInstance().deleteCustomTheme((CustomTheme) theme);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when the delete throws NullPointerException, so the list is
                    // reloaded from ThemeManager either way.
                    refresh();
                }

            }
        }
    }

    /**
     * Called after a click applies a theme, with this adapter, the clicked view, the first group
     * title and the child position.
     */
    public interface ThemeApplyListener {
        void onThemeApply(LocalThemeListAdapter themeListAdapter, View view, String themeGroup, int pos);
    }
}
