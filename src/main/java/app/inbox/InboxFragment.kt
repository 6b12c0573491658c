/*
 * Loads and shows the inbox message list. When the view is created it shows a progress bar, asks
 * InboxRepository for a fresh list through inboxCallback, and sets up the LRecyclerView with a
 * vertical layout, pull-to-refresh, load-more listeners and a refresh action on the empty view. It
 * also observes the repository's live data. inboxCallback is the single point where a request's
 * outcome reaches the screen. Both of its branches hide the progress bar, end the refresh
 * animation and update the no-data view from the adapter's item count. On success it also syncs
 * load-more with InboxRepository.hasMore.
 */
package app.inbox

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.net.callback.JsonResponseCallback
import com.cylerix.android.novel.wallet.view.data.entity.BatchInboxMsg
import app.account.ui.AppHelper.Companion.utils as ViewUtils
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.widget.NoDataView
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter

class InboxFragment : BaseFragment() {

  @JvmField
  val adapter: InboxAdapter = InboxAdapter()
  @JvmField
  var loadTimestamp: Long = 0
  @JvmField
  var startTime = SystemClock.elapsedRealtime()
  override fun getLayoutId(): Int {
    return R.layout.fragment_inbox
  }

  override fun onDestroyView() {
    super.onDestroyView()
    InboxRepository.inboxLiveData.removeObservers(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    ViewUtils.showLowNetworkToast()

    view.findViewById<ProgressBar>(R.id.inboxProgress)?.visibility = View.VISIBLE
    // The request goes out before the list is configured. The callback looks views up again when
    // it runs, so it acts on whatever the current view holds at that time.
    InboxRepository.fetchList(true, inboxCallback)

    view.findViewById<NoDataView>(R.id.noDataView)?.onClickRefresh = InboxLoadRunnable(this)
    view.findViewById<LRecyclerView>(R.id.rv)?.layoutManager =
        LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    view.findViewById<LRecyclerView>(R.id.rv)?.setPullRefreshEnabled(true)
    view.findViewById<LRecyclerView>(R.id.rv)?.adapter = LRecyclerViewAdapter(adapter)
    view.findViewById<LRecyclerView>(R.id.rv)?.setLoadMoreEnabled(true)
    view.findViewById<LRecyclerView>(R.id.rv)
        ?.setOnRefreshListener(InboxRefreshListener(this))
    view.findViewById<LRecyclerView>(R.id.rv)?.setOnLoadMoreListener(InboxLoadMoreListener(this))

    // Tied to viewLifecycleOwner, so LiveData drops this observer by itself when the view is
    // destroyed.
    InboxRepository.inboxLiveData.observe(viewLifecycleOwner, InboxListCallback2(this))
  }

  companion object {
    @JvmField
    val FIRST_PAGE = 0
  }

  /**
   * As a property initializer this exists from construction, before onViewCreated passes it to
   * fetchList. Every view lookup uses view?., so a result that arrives after the view is gone
   * changes nothing.
   */
  val inboxCallback = object : JsonResponseCallback<BatchInboxMsg>() {
    override fun onFailure(code: Int, msg: String?) {
      view?.findViewById<ProgressBar>(R.id.inboxProgress)?.visibility = View.GONE
      view?.findViewById<LRecyclerView>(R.id.rv)?.refreshComplete()
      // The failure code goes to the no-data view together with the current item count. onResult
      // passes 0 as the code instead.
      view?.findViewById<NoDataView>(R.id.noDataView)?.updateDisplay(adapter.itemCount, code)
    }

    override fun onResult(result: BatchInboxMsg?, code: Int, msg: String?) {
      // Load-more stays enabled only while the repository reports more pages, and the adapter gets
      // the same flag.
      view?.findViewById<LRecyclerView>(R.id.rv)?.setLoadMoreEnabled(InboxRepository.hasMore)
      adapter.hasMore = InboxRepository.hasMore
      adapter.notifyDataSetChanged()
      view?.findViewById<ProgressBar>(R.id.inboxProgress)?.visibility = View.GONE
      view?.findViewById<LRecyclerView>(R.id.rv)?.refreshComplete()
      view?.findViewById<NoDataView>(R.id.noDataView)?.updateDisplay(adapter.itemCount, 0)
    }
  }
}
