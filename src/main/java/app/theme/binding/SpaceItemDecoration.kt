/*
 * Pads every item by space pixels on its left and right, so horizontal neighbours sit 2 × space
 * apart; the top and bottom offsets stay zero.
 */
package app.theme.binding

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = space
        outRect.right = space
    }
}
