/*
 * Sets only horizontal gaps. With spacing 8 and spanCount 3, positions 0, 1 and 2 get left/right
 * offsets of 0/8, 8/8 and 8/0, and any later position gets 8/8.
 */
package app.novel.setting.listener

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(private val spacing: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 获取项的位置
        val position = parent.getChildAdapterPosition(view)

        // 计算左右间距
        if (position == 0) {
            // 第一个项的左边距为0
            outRect.left = 0
            outRect.right = spacing
        } else if (position == spanCount - 1) {
            // 最后一个项的右边距为0
            outRect.left = spacing
            outRect.right = 0
        } else {
            outRect.right = spacing
            outRect.left = spacing
        }
    }
}
