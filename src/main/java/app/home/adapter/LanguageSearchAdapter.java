/*
 * Backs a searchable language list. updateItems loads the candidate languages and the added and
 * selected key sets, and the Filter narrows them by title or localized name into the displayed
 * list. Rows for added languages show a checkbox whose toggles add, save or remove the language
 * through LanguageManager. Other rows show an add button that marks the language added and
 * selected and tells the SelectionListener. When a search matches nothing, a single placeholder
 * Language keyed "no_result" carries the query text and is drawn with the empty-result layout.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.wallpaper.live.hd.theme.keyboard.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import language.Language;
import language.LanguageManager;
import locale.LanguageUtils;

public class LanguageSearchAdapter extends RecyclerView.Adapter implements Filterable {
    public interface SelectionListener {
        void onItemAdded(Language item);
    }

    /**
     * Written by updateItems on the calling thread and read once per pass on the Filter's worker
     * thread; it is volatile so that pass sees the latest list reference.
     */
    private volatile List<Language> allItems;

    private List<Language> displayedItems;

    /**
     * Key of the placeholder item that publishResults creates for an empty search; getItemViewType
     * recognises the placeholder by this key.
     */
    private String noResultKey = "no_result";

    private LanguageFilter filter;

    /**
     * Keys whose checkbox is checked; filled by updateItems and changed by checkbox toggles and
     * add clicks.
     */
    private Set<String> selectedKeys = new HashSet<>();

    /**
     * Keys of languages already added; for each row it decides whether the checkbox or the add
     * button is shown.
     */
    private Set<String> addedKeys = new HashSet<>();

    private SelectionListener listener;

    private LanguageManager languageManager;

    private final int MAX_TEXT_LENGTH = 36;

    private final int VIEW_TYPE_ITEM = 1;

    private final int VIEW_TYPE_EMPTY = 2;

    public LanguageSearchAdapter() {
        allItems = new ArrayList<>();
        languageManager = LanguageManager.getInstance();
    }

    @Override
    public int getItemViewType(int position) {
        // The empty layout is used only when the list is exactly one item keyed "no_result", so
        // every position then reports the same type; a real single match keeps the item layout.
        if ((displayedItems != null) && (displayedItems.size() == 1)) {
            Language item = displayedItems.get(0);
            if ((item != null) && noResultKey.equals(item.getKey())) {
                return VIEW_TYPE_EMPTY;
            }
        }
        return VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            return new SearchEmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lang_search_result_empty_item, parent, false));
        } else {
            return new LanguageItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lang_search_result_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_EMPTY) {
            SearchEmptyHolder emptyHolder = (SearchEmptyHolder) holder;
            // The placeholder's name holds the search text, possibly shortened, and that text
            // fills the no-result message.
            emptyHolder.contentView.setText(emptyHolder.itemView.getResources().getString(R.string.search_language_no_result_content, displayedItems.get(0).getName()));
        } else {
            LanguageItemHolder itemHolder = (LanguageItemHolder) holder;
            Language item = displayedItems.get(position);
            itemHolder.nameView.setText(item.getTitle());
            final String key = item.getKey();
            itemHolder.subNameView.setText(LanguageUtils.getLocalizedName(key));
            if (addedKeys.contains(key)) {
                itemHolder.addView.setVisibility(View.GONE);
                itemHolder.checkBox.setVisibility(View.VISIBLE);
                // drop the listener of a recycled binding before changing the check state
                itemHolder.checkBox.setOnCheckedChangeListener(null);
                // The checked state comes from selectedKeys, so a recycled row never keeps another
                // language's state.
                itemHolder.checkBox.setChecked(selectedKeys.contains(key));
                itemHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    onSelectionChanged(key, item, buttonView, isChecked);
                });
            } else {
                itemHolder.addView.setVisibility(View.VISIBLE);
                itemHolder.checkBox.setVisibility(View.GONE);
                // The position is captured at bind time; onAddClicked uses it to rebind just this
                // row.
                itemHolder.addView.setOnClickListener((v) -> {
                    onAddClicked(item, position, v);
                });
            }
        }
    }

    private void onSelectionChanged(String key, Language language, CompoundButton buttonView, boolean isChecked) {
        // Acts only when the new state differs from selectedKeys, so repeating the same state
        // makes no second add, save or remove call on LanguageManager.
        if (isChecked && !selectedKeys.contains(key)) {
            selectedKeys.add(key);
            if (languageManager != null) {
                languageManager.addLanguage(language);
                languageManager.saveLanguage(language);
            }
        } else if (!isChecked && selectedKeys.contains(key)) {
            selectedKeys.remove(key);
            if (languageManager != null) {
                languageManager.removeLanguage(language);
            }
        }
    }

    /**
     * Marks the language as added and selected, so after the rebind below its row shows a checked
     * checkbox instead of the add button; only the listener is told here, not LanguageManager.
     */
    private void onAddClicked(Language language, int pos, View v) {
        String addKey = language.getKey();
        addedKeys.add(addKey);
        selectedKeys.add(addKey);
        if (Objects.nonNull(listener)) {
            listener.onItemAdded(language);
        }
        notifyItemRangeChanged(pos, 1);
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new LanguageFilter();
        }
        return filter;
    }


    @Override
    public int getItemCount() {
        return displayedItems == null ? 0 : displayedItems.size();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    static class LanguageItemHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        TextView subNameView;

        View addView;

        AppCompatCheckBox checkBox;

        LanguageItemHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            subNameView = itemView.findViewById(R.id.tv_sub_name);
            addView = itemView.findViewById(R.id.iv_add);
            checkBox = itemView.findViewById(R.id.cb_lang);
        }
    }

    private class LanguageFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Both the query and the candidate texts are lowercased, so matching is a
            // case-insensitive substring test, and an empty query matches every item.
            final String filterString = constraint.toString().toLowerCase();
            List<Language> filteredList = null;
            // Reads the volatile field once so the whole pass works on one list, even if
            // updateItems swaps it meanwhile.
            final List<Language> items = allItems;
            if (items != null) {
                filteredList = new ArrayList<>();
                for (Language item : items) {
                    if (item.getTitle().toLowerCase().contains(filterString)
                            || LanguageUtils.getLocalizedName(item.getKey()).toLowerCase().contains(filterString)) {
                        filteredList.add(item);
                    }
                }
            }
            filterResults.values = filteredList;
            // A null candidate list gives count 0, which publishResults treats the same as no
            // match.
            filterResults.count = filteredList == null ? 0 : filteredList.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Zero matches replace the list with one placeholder built from the query instead of
            // showing nothing.
            if (results.count == 0) {
                displayedItems = new ArrayList<>();

                CharSequence searchContent = constraint;
                // Queries longer than 36 characters are cut to their first 36 plus "...", so a
                // 40-character query shows as 39 characters.
                if (constraint.toString().length() > MAX_TEXT_LENGTH) {
                    searchContent = constraint.subSequence(0, MAX_TEXT_LENGTH) + "...";
                }

                // search empty
                displayedItems.add(new Language(noResultKey, searchContent.toString(), false, 0, ""));
            } else {
                // The filtered list becomes the displayed list directly, without a copy.
                displayedItems = (List<Language>) results.values;
            }
            // A full refresh is needed because the list, and possibly the view type of every row,
            // changes.
            notifyDataSetChanged();
        }
    }

    static class SearchEmptyHolder extends RecyclerView.ViewHolder {
        TextView contentView;

        public SearchEmptyHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_search_content);
        }
    }

    /**
     * Added languages come first, followed by allList. displayedItems is untouched and nothing is
     * notified, so the view changes only on the next filter run.
     */
    public void updateItems(List<Language> addedList, List<Language> allList, List<Language> selectedList) {
        List<Language> items = new ArrayList<>(addedList);
        items.addAll(allList);
        allItems = items;

        // Both key sets are rebuilt from scratch, which drops any add or toggle made since the
        // last call.
        addedKeys.clear();
        for (Language item : addedList) {
            addedKeys.add(item.getKey());
        }

        selectedKeys.clear();
        for (Language item : selectedList) {
            selectedKeys.add(item.getKey());
        }
    }
}
