/*
 * Holds the reader screen's data as LiveData: recommendations, the chapter list, chapter text, a
 * content status and error codes. Chapter lists are cached per book id. When the first chapter's
 * file is already on disk, its load is queued on a single-thread executor. Otherwise the chapter
 * is purchased and downloaded, and the download callback queues the load. onCleared shuts the
 * executor down; loadFirstChapter and the download callback check isShutdown before queueing.
 */
package app.reader.chapter

import android.text.TextUtils
import app.ui.login.UserInfoHelper
import app.device.util.DeviceUtils
import app.book.data.BookListCallback
import app.novel.http.NovelHttpClient
import app.novel.task.NovelRepository
import app.read.model.BookFileStore
import app.ui.callback.Callback2
import app.util.AppHelper
import com.cylerix.android.novel.box.NE
import com.cylerix.android.novelcore.book.entity.BookChapterInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ReaderViewModel : ViewModel() {

    val recommendList = MutableLiveData<List<BookInfo>>()

    val chapterList = MutableLiveData<ChapterListState>()

    val decryptedChapter = MutableLiveData<DecryptedChapter>()

    /**
     * Set to "nocontent" when the first chapter has no local file and its paid value is 0.
     */
    val contentStatus = MutableLiveData<String>()

    /**
     * Receives the code of a failed recommendation request.
     */
    val errorCode = MutableLiveData<Int>()

    /**
     * A single worker runs the chapter load tasks one at a time, in submission order.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Chapter lists keyed by book id, filled from successful repository replies. A cached list is
     * reused only when it is non-empty.
     */
    val chapterCache = HashMap<Long, List<BookChapterInfo>>()

    fun loadRecommendations(bookInfo: BookInfo) {
        val bookShelfRepository = AppHelper.getSingleton().bookShelfRepository
        val callback = object : Callback2<Any?> {
            override fun onSuccess(result: Any?) {
                // This is an unchecked cast. A null list is ignored, so recommendList keeps its
                // previous value.
                val list = result as List<BookInfo>?
                if (null != list) {
                    recommendList.postValue(list)
                }

            }

            override fun onError(code: Int, message: String?) {
                errorCode.postValue(code)
            }

        }
        val params = HashMap<String, Any>()
        params["category_id"] = bookInfo.category_id
        params["book_id"] = bookInfo.book_id
        params["author_user_id"] = bookInfo.author_user_id
        // The request asks for at most 10 books, related by category, book and author.
        params["limit"] = 10
        NovelHttpClient.getInstance().request("/book/recommendEnd", params, BookListCallback(bookShelfRepository, callback))
    }

    fun loadChapters(bookInfo: BookInfo) {
        val cachedChapters: List<BookChapterInfo>? = chapterCache[bookInfo.book_id]
        // This path posts with setValue, so loadChapters must be called on the main thread.
        if (cachedChapters != null && cachedChapters.isNotEmpty()) {
            chapterList.setValue(ChapterListState(cachedChapters, bookInfo.book_id))
            executor.execute(ChapterLoadTask(this, bookInfo, cachedChapters))
            return
        }

        AppHelper.getSingleton().bookShelfRepository.getChapterList(bookInfo.book_id, object : Callback2<List<BookChapterInfo>> {
            override fun onSuccess(result: List<BookChapterInfo>?) {
                val resultList = result as List<BookChapterInfo>?
                if (resultList != null) {
                    // When resultList is null, nothing is posted or cached, and loadFirstChapter
                    // below returns without effect.
                    chapterList.postValue(ChapterListState(resultList, bookInfo.book_id))
                    chapterCache[bookInfo.book_id] = resultList
                }

                //章节列表加载成功，预加载第一章内容
                loadFirstChapter(bookInfo.book_id, resultList)
            }

            override fun onError(code: Int, message: String?) {
            }

        })

    }

    private fun loadFirstChapter(bookId: Long, chapters: List<BookChapterInfo>?) {

        // Nothing happens for a null or empty list, or when no user token is present.
        if (chapters != null && chapters.isNotEmpty()) {
            if(!UserInfoHelper.hasToken()){
                return
            }

            val firstChapter = chapters[0]

            val userId = UserInfoHelper.getUserId().toString()
            val fileStore = BookFileStore.getInstance()
            val hasBookFile = fileStore.hasBookFile(userId, bookId.toString(), firstChapter.chapter_id)
            // A reply that lands after the view model is cleared finds the executor shut down.
            if (hasBookFile) {
                if (!executor.isShutdown) executor.execute(FirstChapterLoadTask(this, bookId, chapters))
            } else {
                // With no local file and paid equal to 0, no purchase is tried and the UI is told
                // there is no content. Any other value buys only the first chapter, and
                // ChapterPurchaseHandler then downloads it.
                if (firstChapter.paid == 0) {
                    contentStatus.postValue("nocontent")
                } else {
                    val chapterIds = ArrayList<String>()
                    chapterIds.add(firstChapter.chapter_id)
                    AppHelper.getSingleton().bookShelfRepository.purchaseChapters(bookId, chapterIds, ChapterPurchaseHandler(this))
                }

            }
        }

    }

    /**
     * 解密章节内容
     */
    @Synchronized
    fun loadChapter(bookId: Long, chapter_id: String) {
        // Because of @Synchronized, only one thread runs this method on a given instance at a
        // time.
        val bookShelfRepository = NovelRepository.getInstance()
        val payChapterInfo = bookShelfRepository.getPayChapterInfo(UserInfoHelper.getUserId(), bookId, chapter_id)
        val bookFile = BookFileStore.getInstance().getBookFile(UserInfoHelper.getUserId().toString(), bookId.toString(), chapter_id)
        // Reads the chapter file as GBK text; any read failure yields an empty string.
        var filecontent = try {
            DeviceUtils.readGbkFile(bookFile)
        } catch (e: Exception) {
            ""
        }
        // Every failure path posts an empty string: no pay record, empty file content, an empty
        // key, or an exception from NE.D. Observers see "" rather than an error code.
        val response = if (payChapterInfo == null) {
            ""
        } else {
            try {
                if (TextUtils.isEmpty(filecontent) || TextUtils.isEmpty(payChapterInfo.encryptKey)) {
                    ""
                } else {
                    NE.D(filecontent, payChapterInfo.encryptKey)
                }
            } catch (e: java.lang.Exception) {
                ""
            }
        }
        decryptedChapter.postValue(DecryptedChapter(response, bookId))
    }

    override fun onCleared() {
        super.onCleared()
        // shutdown lets already queued tasks finish but makes later execute calls throw
        // RejectedExecutionException, which the isShutdown checks avoid.
        executor.shutdown()
    }

    class DecryptedChapter(val content: String, val bookId: Long)
    class ChapterListState(val bookChapterInfos: List<BookChapterInfo>, val bookId: Long)

}
