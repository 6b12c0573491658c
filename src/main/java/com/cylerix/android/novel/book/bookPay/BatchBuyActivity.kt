/*
 * Lets a user buy a batch of a book's chapters and then download them; the activity only sets its
 * layout, and DownloadHelper does the work. downloadChapters drops calls that come too close
 * together, using the shared lastBuyTime. It filters the chapters and sends their ids to the shelf
 * repository's purchaseChapters. Its callback builds one DownloadConfig per returned chapter,
 * saves the book and chapters through insertChapter, and runs the downloads on an RxJava pipeline.
 * An error, or an empty purchase result, is reported as listener.onFinish(0, count).
 */
package com.cylerix.android.novel.book.bookPay

import app.util.AppHelper
import android.os.Bundle
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.PurchaseInfo
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean
import com.cylerix.android.novelcore.db.bean.BookInfoBean
import app.ui.base.BaseActivity
import app.ui.callback.Callback2
import app.util2.ToastUtils
import app.core.AppManager
import app.read.model.BookFileStore
import app.ui.login.UserInfoHelper
import app.novel.config.PrefStore
import app.analytics.AgentHelper
import app.novel.task.NovelRepository
import app.novel.task.InsertChapterListTask
import g.g.a.e.db.DaoSessionHolder
import app.book.data.BookShelfRepository
import app.cache.http.download.DownloadConfig
import app.framework.base.net.http.download.DownloadListener
import app.cache.http.download.DownloadMapper
import app.framework.base.net.http.download.DownloadSubscriber
import download.listener.ToastDownloadListener
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BatchBuyActivity : BaseActivity() {
    override fun getContentView(): Int {

        return R.layout.activity_batch_buy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    object DownloadHelper {
        @JvmStatic
        fun downloadChapters(
            bookInfoBean: BookInfoBean,
            list: List<BookChapterInfoBean>,
            listener: DownloadListener?
        ) {
            // ignore repeated calls within 900 ms
            if (System.currentTimeMillis() - lastBuyTime <= 900) {
                return
            }
            // The timestamp is stored before the purchase starts, so a failed attempt still blocks
            // retries for 900 ms. For example, calls at 1000 and 1800 ms differ by 800, and the
            // second one is dropped.
            lastBuyTime = System.currentTimeMillis()

            val chapterList = ArrayList<BookChapterInfoBean>()
            for (chapter in list) {
                // Keeps a chapter when its paid field is nonzero; when isFreeExpired() is true,
                // every chapter is kept.
                if (chapter.paid != 0 || UserInfoHelper.isFreeExpired()) {
                    chapterList.add(chapter)
                }
            }
            // Nothing was kept, so no purchase is requested and the listener gets no onFinish.
            if (chapterList.isEmpty()) {
                ToastUtils.showText("No chapters need to download", 1)
                return
            }
            // A null chapterId is sent as an empty string rather than being skipped, so the array
            // length always matches chapterList.
            val array: Array<String> =
                Array(chapterList.size) { chapterList[it].chapterId ?: "" }

            val shelfRepository: BookShelfRepository =
                AppHelper.getSingleton().getBookShelfRepository()
            shelfRepository.purchaseChapters(
                bookInfoBean.bookId,
                array.toMutableList() as ArrayList<String>,
                object : Callback2<PurchaseInfo> {
                    // Downloads only the chapters the purchase response lists, which may be fewer
                    // than were requested.
                    private fun startChapterDownload(purchaseInfo: PurchaseInfo?) {
                        val size = purchaseInfo?.chapters?.size ?: 0
                        if (size > 0) {
                            val downloadConfigs = ArrayList<DownloadConfig>(
                                purchaseInfo?.chapters?.size ?: 0
                            )
                            ToastUtils.showResource(R.string.download_toast_start)
                            for (info in purchaseInfo?.chapters!!) {
                                val url = app.account.ui.AppHelper.utils.toAbsoluteUrl(info.chapter_url)
                                val destFile = BookFileStore.getInstance().getBookFile(
                                    UserInfoHelper.getUserId().toString(),
                                    bookInfoBean.bookId.toString(),
                                    info.chapter_id
                                )
                                downloadConfigs.add(DownloadConfig(destFile, url))
                            }
                            // Gets the full unfiltered list, not chapterList, and runs only when
                            // the response contains chapters.
                            insertChapter(bookInfoBean, list)
                            val context = AppManager.instance.application
                            val downloadListener: DownloadListener =
                                ToastDownloadListener(listener)
                            if (downloadConfigs.isNotEmpty()) {
                                val taskCount = downloadConfigs.size
                                // flatMap lets the DownloadMapper downloads overlap; the work runs
                                // on the io scheduler and results arrive on the main thread, where
                                // DownloadSubscriber is told to expect taskCount results.
                                Flowable.fromArray(*downloadConfigs.toTypedArray())
                                    .flatMap(DownloadMapper(context) as io.reactivex.functions.Function<DownloadConfig, Flowable<Any>>)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(DownloadSubscriber(downloadListener, taskCount))
                            }
                        } else {
                            // An empty or null response reports zero completed out of the
                            // requested count.
                            listener?.onFinish(0, chapterList.size)
                        }
                    }

                    override fun onSuccess(`object`: PurchaseInfo?) {
                        val purchaseInfo = `object` as PurchaseInfo?
                        startChapterDownload(purchaseInfo)
                    }

                    // The error code and message are discarded; the listener sees the same result
                    // as an empty purchase.
                    override fun onError(code: Int, msg: String?) {
                        listener?.onFinish(0, chapterList.size)
                    }
                })
        }

        /**
         * Saves the book, then queues its chapter rows as one transaction on an async DAO session,
         * so the caller does not wait for the inserts.
         */
        private fun insertChapter(
            bookVo: BookInfoBean,
            chapterList: List<BookChapterInfoBean>?
        ) {
            val firstOpenTime = PrefStore.getInstance().getInstallTime(null)
            // report only within 24 hours of the stored first-open time
            if (System.currentTimeMillis() - firstOpenTime < 86400000L) {
                AgentHelper.getInstance().onEvent("LIBRARY_ADD", null as Map<String, Any>?)
            }
            NovelRepository.getInstance().saveBookInfo(bookVo)
            if (chapterList != null && chapterList.isNotEmpty()) {
                val repository = NovelRepository.getInstance()
                DaoSessionHolder.instance.daoSession
                    .startAsyncSession()
                    .runInTx(InsertChapterListTask(repository, chapterList))
            }
        }
    }

    companion object {
        /**
         * Shared by all callers; it starts at 0, so the first call always gets through the
         * debounce.
         */
        var lastBuyTime: Long = 0
    }
}
