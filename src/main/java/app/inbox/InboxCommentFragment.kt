/*
 * Builds the inbox comment tab: it requests the first page of replies from an InboxReplyViewModel,
 * wires the paging and retry handlers, and hands the list to an LRecyclerView. The page counter
 * and the adapter sit in Ref boxes so the load-more listener and the LiveData observers can share
 * and change them. Replies and error codes reach the screen only through the two observers
 * registered at the end of onViewCreated.
 */
package app.inbox

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.net.download.bus.EventBus
import app.novel.setting.listener.SpacingItemDecoration
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.inbox.InboxActivity
import com.cylerix.android.novel.widget.NoDataView
import com.cylerix.android.novelcore.book.entity.InboxReplyInfo
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import kotlin.jvm.internal.Ref

class InboxCommentFragment : BaseFragment() {
    lateinit var inboxCommentViewModel : InboxReplyViewModel
    @JvmField
    var comments = mutableListOf<InboxReplyInfo>()
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getInstance().unregister(this)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inboxCommentViewModel = ViewModelProvider(this).get(InboxReplyViewModel::class.java)
        requireView().findViewById<ProgressBar>(R.id.commentProgress)?.apply {
            visibility = View.VISIBLE
        }
        inboxCommentViewModel.loadNotices(1, 10)
        //分页page
        val mPage = Ref.IntRef()
        // Starts at 1 (INITIAL_PAGE 0 plus 1), the page just requested; the box is shared with
        // CommentLoadMoreListener.
        mPage.element = INITIAL_PAGE + 1
        requireView().findViewById<LRecyclerView>(R.id.rv_comment_box).setOnLoadMoreListener(CommentLoadMoreListener(mPage, this))
        requireView().findViewById<NoDataView>(R.id.noDataView)?.also {
            it.onClickRefresh = CommentLoadRunnable(this)
        }
        val commentAdapter = Ref.ObjectRef<InboxReplyAdapter>()
        commentAdapter.element = InboxReplyAdapter(activity, comments)
        val adapter = LRecyclerViewAdapter(commentAdapter.element)
        val layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<LRecyclerView>(R.id.rv_comment_box).run {
            setLayoutManager(layoutManager)
            addItemDecoration(SpacingItemDecoration(
                    view.resources.getDimensionPixelSize(R.dimen.dp_11), comments.size))
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            setAdapter(adapter)
            // Only load-more paging is enabled; pull-to-refresh is turned off.
            setPullRefreshEnabled(false)
        }
        inboxCommentViewModel.replies.observe(viewLifecycleOwner, CommentListCallback(this, commentAdapter)
        )
        inboxCommentViewModel.replyErrorCode.observe(viewLifecycleOwner, CommentCountCallback(this, commentAdapter)
        )
    }
    companion object{
        const val INITIAL_PAGE = 0
    }
    override fun getLayoutId() = R.layout.fragment_comment

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Assumes the host is InboxActivity, since any other host makes the cast throw; the unread
        // hint updates only when the tab becomes visible while attached.
        if (isVisibleToUser && null != activity) {
            ((activity as InboxActivity).updateUnreadHint())
        }

    }

}
