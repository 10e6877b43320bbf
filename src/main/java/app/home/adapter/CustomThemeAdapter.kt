/*
 * Drives the custom-theme list, where adapter position 0 is an entry that opens the theme creator
 * and each later position shows one CustomTheme. Selection and the applied marker are kept as
 * indices into customThemes, so every notify call adds 1 to reach the adapter position.
 * setEditMode turns row taps into selection toggles, and deleteSelected then removes the chosen
 * themes and asks ThemeManager to delete them. setCustomThemes replaces the whole list, and
 * appliedPosition is refreshed from ThemeManager as rows bind.
 */
package app.home.adapter

import ads.AccountManager
import ads.AnalyticsHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import app.theme.binding.AddItemViewHolder
import app.theme.binding.CustomizeManagementViewHolder
import click.OnViewClickListener
import com.bralerix.application.AppContext
import com.bralerix.customize.CustomizeManagementKeyboardActivity
import com.bralerix.customize.CustomizeThemeActivity
import customtheme.CustomTheme
import event.EventParams

class CustomThemeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val customThemes = ArrayList<CustomTheme>()
    private var editMode = false
    /**
     * Theme indices chosen in edit mode, not adapter positions.
     */
    private val selectedPositions = mutableSetOf<Int>()
    /**
     * Theme index that ThemeManager last reported as applied during a bind, or -1 when none is
     * known.
     */
    private var appliedPosition = -1

    /**
     * Flips one theme index in or out of the selection and redraws only that row. For example,
     * theme index 2 redraws adapter position 3.
     */
    private fun toggleSelection(position: Int) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)
        } else {
            selectedPositions.add(position)
        }
        notifyItemChanged(position + 1)
    }

    // Adapter position 0 is the add entry, themes start at 1.
    private fun toThemeIndex(position: Int) = position - 1

    /**
     * Redraws the previously applied row, if there is one, and the row whose themeKey matches, so
     * their binds re-read the applied state. A null name, an unknown key or the already-applied
     * index does nothing. appliedPosition itself changes only in onBindViewHolder.
     */
    fun highlightTheme(themeName: String?) {
        if (themeName == null) return
        val pos = customThemes.indexOfFirst { it.themeKey() == themeName }
        if (pos >= 0 && appliedPosition != pos) {
            if (appliedPosition >= 0) {
                notifyItemChanged(appliedPosition + 1)
            }
            notifyItemChanged(pos + 1)
        }
    }

    override fun getItemCount(): Int = customThemes.size + 1

    override fun getItemViewType(position: Int): Int {
        // Type 0 is the add entry and every theme row is type 1.
        return if (position == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position 0 gives index -1, so getOrNull yields null; that position takes the else branch
        // through its add holder.
        val themePos = toThemeIndex(position)
        val theme = customThemes.getOrNull(themePos)
        if (holder is CustomizeManagementViewHolder) {
            var applied = false
            if (theme != null) {
                applied = ThemeManager.getInstance().isApplied(theme)
                // appliedPosition is cleared only when this row was the applied one, so binding
                // other rows leaves it alone.
                if (applied) {
                    appliedPosition = themePos
                } else if (appliedPosition == themePos) {
                    appliedPosition = -1
                }
                holder.bindTheme(theme, editMode, applied, selectedPositions.contains(themePos))
            }
            holder.itemView.setOnClickListener(object : OnViewClickListener() {
                override fun onViewClick(v: View) {
                    // In edit mode the applied theme cannot be selected, which keeps it out of
                    // deleteSelected.
                    if (editMode) {
                        if (appliedPosition == themePos) {
                            return
                        }
                        toggleSelection(themePos)
                        return
                    }
                    if (AccountManager.getInstance().isLoginRequired(AppContext.getInstance().getContext())) {
                        AccountManager.getInstance().login(AppContext.getInstance().getContext())
                        return
                    }
                    // The theme is looked up again at tap time, so if the list has shrunk since
                    // bind, null means no action. Tapping the applied theme opens nothing.
                    val theme = customThemes.getOrNull(themePos)
                    theme?.let {
                        if (appliedPosition == themePos) {
                            return
                        }
                        AnalyticsHelper.getInstance().logEvent("diy_my_theme_click", 2)
                        v.context.startActivity(CustomizeManagementKeyboardActivity.newIntent(v.context, it.themeKey()))
                    }
                }
            })
        } else {
            holder.itemView.setOnClickListener(object : OnViewClickListener() {
                override fun onViewClick(v: View) {
                    if (editMode) return
                    val params = EventParams.Builder()
                    params.put("source", "my")
                    AnalyticsHelper.getInstance().logEventInternal("diy_enter", params.build(), 2)
                    v.context.startActivity(CustomizeThemeActivity.createIntent(v.context))
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            return AddItemViewHolder.create(LayoutInflater.from(parent.context), parent)
        }
        return CustomizeManagementViewHolder.create(
            LayoutInflater.from(parent.context),
            parent
        )
    }

    fun hasSelection(): Boolean = selectedPositions.isNotEmpty()

    /**
     * Leaves edit mode on both paths. It walks the list with its own counter so the selected
     * indices match positions before removal: themes [A, B, C] with selection {0, 2} leave [B].
     * The list is redrawn before ThemeManager deletes, and appliedPosition stays -1 until the next
     * bind.
     */
    fun deleteSelected() {
        editMode = false
        if (selectedPositions.isEmpty()) {
            notifyDataSetChanged()
            return
        }
        appliedPosition = -1
        var idx = 0
        val needDeleteThemes = ArrayList<CustomTheme>()
        val it = customThemes.iterator()
        while (it.hasNext()) {
            val theme = it.next()
            if (selectedPositions.contains(idx)) {
                it.remove()
                needDeleteThemes.add(theme)
            }
            idx++
        }
        selectedPositions.clear()
        notifyDataSetChanged()
        for (theme in needDeleteThemes) {
            ThemeManager.getInstance().deleteCustomTheme(theme)
        }
    }

    /**
     * Any selection is dropped whenever the mode is set, in either direction.
     */
    fun setEditMode(edit: Boolean) {
        editMode = edit
        if (selectedPositions.isNotEmpty()) {
            selectedPositions.clear()
        }
        notifyDataSetChanged()
    }

    fun setCustomThemes(customThemes: List<CustomTheme>) {
        // addAll copies the elements into the adapter's own list, so later changes to the caller's
        // list only show after another call.
        this.customThemes.clear()
        if (customThemes.isNotEmpty()) {
            this.customThemes.addAll(customThemes)
        }
        notifyDataSetChanged()
    }

    companion object
}
