/*
 * Receives the local shelf query for RecommendBackDialog's book. When at least one row matches, it
 * marks the dialog as in shelf and shows the filled collection icon. An empty result leaves
 * inShelf and the icon as they were, and a failed query shows an error toast.
 */
package app.launch

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.Toast
import app.device.util.DeviceUtils
import app.novel.task.QueryCallback
import app.util2.ToastUtils
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.db.bean.BookInfoBean

class ShelfStatusCallback(val dialog: RecommendBackDialog) : QueryCallback<List<BookInfoBean>> {
    override fun onSuccess(any: List<BookInfoBean>?) {
        val drawable = arrayOfNulls<Drawable>(1)
        val bookShelfList: MutableList<BookInfoBean>? = any as MutableList<BookInfoBean>?
        if (bookShelfList?.size!! > 0) {
            //设置在不在书架
            drawable[0] = DeviceUtils.getTintedDrawable(dialog.context,
                    R.drawable.ic_svg_collection2,
                    dialog.context.resources.getColor(R.color.color_bg_c5))
            dialog.inShelf = true
            dialog.findViewById<ImageView>(R.id.ivAdd).setImageDrawable(drawable[0])
        }
    }

    override fun onFailure() {
        ToastUtils.showText(dialog.context.resources.getString(R.string.img_sever_error),Toast.LENGTH_LONG)
    }

}
