/*
 * Header row holder whose binding is public, so callers set the title views directly after create
 * inflates the layout, unattached, against the parent.
 */
package app.theme.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThemeTitleBinding

class ThemeHeaderViewHolder(val binding: ThemeTitleBinding) :
    RecyclerView.ViewHolder(binding.getRoot())
{
    companion object
    {
        fun create(parent: ViewGroup): ThemeHeaderViewHolder {
            return ThemeHeaderViewHolder(ThemeTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
