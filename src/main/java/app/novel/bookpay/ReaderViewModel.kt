/*
 * Backs a reader screen: it loads recommended books, a book's chapter list and the first chapter's
 * content, and publishes each through LiveData. loadChapters takes the list from chapterCache or
 * fetches it and then resolves the first chapter. If the file is on disk, a task goes to the
 * executor. If the chapter is free but has no file, payState gets "nocontent". If it is paid, it
 * is purchased, which leads through PurchaseCallback and the download callback back to the
 * executor. decryptChapter reads the file and the stored key and posts the text. The executor is
 * shut down in onCleared.
 */
package app.novel.bookpay

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.device.util.DeviceUtils
import app.book.data.BookListCallback
import app.novel.http.NovelHttpClient
import app.novel.task.NovelRepository
import app.read.model.BookFileStore
import app.ui.callback.Callback2
import app.ui.login.UserInfoHelper
import app.util.AppHelper
import com.cylerix.android.novel.box.NE
import com.cylerix.android.novelcore.book.entity.BookChapterInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Network callbacks use postValue because they may run off the main thread; so does decryptChapter,
 * which runs on the executor.
 */
class ReaderViewModel : ViewModel() {
    val recommendBooks = MutableLiveData<List<BookInfo>>()
    val chapterList = MutableLiveData<ChapterListData>()
    val decryptedContent = MutableLiveData<DecryptedChapter>()
    val payState = MutableLiveData<String>()
    val errorCode = MutableLiveData<Int>()
    /**
     * A single thread, so queued chapter tasks run one at a time, in the order they were
     * submitted.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    //内存缓存章节
    val chapterCache = HashMap<Long, List<BookChapterInfo>>()

    /** 作品的目录 */
    class ChapterListData(val chapters: List<BookChapterInfo>, val bookId: Long)

    /** 解密后的章节内容 */
    class DecryptedChapter(val content: String, val bookId: Long)

    fun loadRecommend() {
        val bookModule = AppHelper.getSingleton().getBookModule()
        val callback = object : Callback2<Any?> {
            override fun onError(code: Int, msg: String?) {
                errorCode.postValue(code)
            }

            override fun onSuccess(result: Any?) {
                if (result != null) {
                    recommendBooks.postValue(result as List<BookInfo>)
                }
            }
        }
        val params = HashMap<String, Any>()
        params["type"] = 3
        NovelHttpClient.getInstance().post(
            "/book/listBookByRecommend",
            params,
            BookListCallback(bookModule, callback)
        )
    }

    fun loadChapters(bookInfo: BookInfo) {
        //如果缓存中目录，直接使用
        val caches = chapterCache[bookInfo.book_id]
        // An empty cached list counts as a miss and leads to a fresh fetch.
        if (caches != null && caches.size > 0) {
            val chapterListData = ChapterListData(caches, bookInfo.book_id)
            // setValue, unlike the postValue calls elsewhere, must run on the main thread, so
            // loadChapters must be called there when the cache hits.
            chapterList.setValue(chapterListData)

            // The cached path goes straight to BookFirstChapterTask and skips loadFirstChapter's
            // token check and purchase logic.
            executor.execute(BookFirstChapterTask(this, bookInfo, caches))
            return
        }

        AppHelper.getSingleton().getBookModule().getChapterList(bookInfo.book_id,
            object : Callback2<List<BookChapterInfo>> {
                override fun onError(code: Int, msg: String?) {
                }

                override fun onSuccess(result: List<BookChapterInfo>?) {
                    val chapters = result as List<BookChapterInfo>?
                    if (chapters != null) {
                        chapterList.postValue(ChapterListData(chapters, bookInfo.book_id))
                        //缓存目录
                        chapterCache[bookInfo.book_id] = chapters
                    }
                    // Called even when chapters is null; loadFirstChapter then returns at once.
                    loadFirstChapter(bookInfo.book_id, chapters)
                }
            })
    }

    private fun loadFirstChapter(bookId: Long, chapters: List<BookChapterInfo>?) {
        if (chapters == null || chapters.size <= 0) return
        // Without a login token, no content is loaded and nothing is posted.
        if (!UserInfoHelper.hasToken()) return

        val firstChapter = chapters[0]
        //判断本地有没有第一章
        val hasBookFile = BookFileStore.getInstance().hasBookFile(
            UserInfoHelper.getUserId().toString(),
            bookId.toString(),
            firstChapter.chapter_id
        )
        if (hasBookFile) {
            //有第一章
            // After onCleared the executor is shut down and would reject the task.
            if (!executor.isShutdown) executor.execute(FirstChapterByIdTask(this, bookId, chapters))
        } else if (firstChapter.paid == 0) {//第一章免费，没有内容
            payState.postValue("nocontent")
        } else {//第一章收费
            val list = ArrayList<String>()
            list.add(firstChapter.chapter_id)
            //解锁第一章
            AppHelper.getSingleton().getBookModule().purchaseChapters(bookId, list,
                PurchaseCallback(this@ReaderViewModel)
            )
        }
    }

    /**
     * Synchronized on the view model, so overlapping calls from the executor and from other
     * threads decrypt one at a time.
     */
    @Synchronized
    fun decryptChapter(bookId: Long, chapterId: String) {
        val info = NovelRepository.getInstance().getPayChapterInfo(
            UserInfoHelper.getUserId(),
            bookId,
            chapterId
        )
        val file = BookFileStore.getInstance().getBookFile(
            UserInfoHelper.getUserId().toString(),
            bookId.toString(),
            chapterId
        )
        // A failed read becomes empty content.
        val content = try {
            DeviceUtils.readGbkFile(file)
        } catch (e: Exception) {
            ""
        }

        // A missing pay info, empty content, empty key or failed decryption all give "". Each call
        // therefore posts exactly one DecryptedChapter for bookId, possibly with empty text.
        val decrypt = if (info == null) {
            ""
        } else {
            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(info.encryptKey)) {
                ""
            } else {
                try {
                    NE.D(content, info.encryptKey)
                } catch (e: Exception) {
                    ""
                }

            }
        }
        decryptedContent.postValue(DecryptedChapter(decrypt, bookId))
    }

    override fun onCleared() {
        super.onCleared()
        // shutdown lets already queued tasks finish but rejects new ones. The isShutdown checks
        // before execute depend on this.
        executor.shutdown()
    }
}
