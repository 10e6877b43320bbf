/*
 * Shows one custom theme in a management grid: a preview image with a fallback, a delete button in
 * edit mode, and a mark for the theme in use. bindTheme sets all three on every call, so recycled
 * rows keep no stale state.
 */
package app.theme.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import customtheme.CustomTheme
import com.wallpaper.live.hd.theme.keyboard.R

class CustomizeManagementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val preview: ImageView = itemView.findViewById(R.id.iv_customize_management_preview)
    private val deleteButton: View = itemView.findViewById(R.id.iv_customize_management_delete)
    private val selectedMark: View = itemView.findViewById(R.id.view_customize_management_selected)

    fun bindTheme(
        item: CustomTheme,
        isEditing: Boolean,
        isSelected: Boolean,
        isDeleteTargetSelected: Boolean
    ) {


        // 1. 设置预览图
        val drawable = item.getDrawable()
        // A theme with no drawable shows the launcher icon resource instead.
        if (drawable == null) {
            preview.setImageResource(R.mipmap.ic_launcher_keyboard)
        } else {
            preview.setImageDrawable(drawable)
        }

        // 2. 删除按钮显示逻辑
        // 仅在编辑模式且未被选中为预览时显示删除键
        val showDelete = isEditing && !isSelected
        if (showDelete) {
            deleteButton.visibility = View.VISIBLE
            // The activated state shows whether this theme is the delete target. For example,
            // editing=true, isSelected=false and target=true gives a visible, activated button.
            // isSelected=true hides the button whatever the target is.
            deleteButton.isActivated = isDeleteTargetSelected
        } else {
            deleteButton.visibility = View.GONE
        }

        // 3. “当前应用”状态标识
        selectedMark.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): CustomizeManagementViewHolder {
            return CustomizeManagementViewHolder(
                inflater.inflate(R.layout.item_customize_management, parent, false)
            )
        }
    }
}
