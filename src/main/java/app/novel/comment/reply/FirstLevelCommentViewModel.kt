/*
 * Backs a list of top-level comments. loadComments fetches a page through the book API into
 * commentListData or errorMessage. The dialog, draft, rating and offset fields are read and
 * written by ReplyDialogListener and by whatever opens the dialog.
 */
package app.novel.comment.reply

import app.util.AppHelper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.novel.book.comment.CommentInputDialog
import app.ui.base.BaseActivity
import app.ui.callback.Callback2
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean

class FirstLevelCommentViewModel : ViewModel() {
    var replyPosition: Int = 0
    var replyDialog: CommentInputDialog? = null
    var listOffset: Int = 0
    val commentListData = MutableLiveData<List<FirstLevelBean>>()
    val errorMessage = MutableLiveData<String>()
    val commentResult = MutableLiveData<FirstLevelBean>()
    var replyDraft: String = ""

    fun loadComments(page: Int, limit: Long?, filterTerm: String?) {
        AppHelper.getSingleton()
            .getBookApi()
            .getChapterComments(page, 10, limit ?: 0L, filterTerm, object : Callback2<List<FirstLevelBean>> {
                override fun onError(code: Int, msg: String?) {
                    // A failure on page 1 and a failure while paging use different error keys.
                    if (page != 1) {
                        errorMessage.value = "BookcommentList_paging"
                    } else {
                        errorMessage.value = "BookcommentList"
                    }
                }

                override fun onSuccess(response: List<FirstLevelBean>?) {
                    commentListData.value = (response as List<FirstLevelBean>)
                }
            })
    }

    fun dismissDialog(activity: BaseActivity) {
        // Nothing is torn down unless the activity reports isStateEnable; otherwise the dialog and
        // its reference are kept.
        if (activity.isStateEnable && replyDialog != null) {
            if (replyDialog?.isShowing == true) {
                replyDialog?.dismiss()
            }
            replyDialog?.cancel()
            replyDialog = null
        }
    }
}
