/*
 * Holds shared state for the tag filter steps in one process-wide object: the selected tag ids and
 * tags, a tag list filled by the tag callbacks, a tag count map and the fixed step-3 filter
 * groups. Each fetch method first asks for the category list when its cache is empty. It then
 * requests tags only if no tag list is loaded yet, so whichever fetch runs first fills the list
 * for both.
 */
package app.pelbenor.click

import androidx.lifecycle.ViewModel

import app.account.ui.AppHelper
import app.core.AppManager
import app.book.category.BookCategoryApi
import app.novel.http.NovelHttpClient
import app.novel.userfeedback.RefreshableLiveData
import app.util.AppHelper as AppUtils
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.pelbenor.StepsActivity
import com.cylerix.android.novel.wallet.view.data.entity.Step3Tag
import com.cylerix.android.novel.wallet.view.data.entity.Step3TagGroup
import com.cylerix.android.novelcore.book.entity.BookTagInfo

object DiyTagViewModel : ViewModel() {

    @JvmField
    val selectedTagIds = HashSet<Int>()
    /**
     * Starts as null; AllTagCallback and BestSellTagCallback set it only with non-empty lists.
     */
    @JvmField
    val tagListLiveData = RefreshableLiveData<ArrayList<BookTagInfo>>(null)
    @JvmField
    val selectedBookTags = HashSet<BookTagInfo>()

    @JvmField
    val tagCounts: HashMap<String, Int> = HashMap()

    // 定义 Step 3 相关的 key
    const val KEY_WORD_COUNT = "word_count"
    const val KEY_SERIAL_STATUS = "serial_status"
    const val KEY_PAY_STATUS = "pay_status"

    /**
     * There are three groups, keyed by the same constants BookSearchLoader sends as request
     * parameter names, and in each group tag id 0 is the all option. Labels are read from
     * resources once, when the object is first used. The word-count labels fill their placeholders
     * with fixed values such as 20k and 50k.
     */
    val tagGroups: List<Step3TagGroup> = arrayListOf(
        Step3TagGroup(
            groupId = KEY_WORD_COUNT,
            groupName = AppHelper.utils.getResString(R.string.fliter_word),
            tags = arrayListOf(
                Step3Tag(
                    tagId = 0,
                    tagName = AppHelper.utils.getResString(R.string.library_txt_edit_all)
                ),
                Step3Tag(
                    tagId = 1,
                    tagName = AppHelper.utils.getResString(R.string.words_limit_min).format("20k")
                ),
                Step3Tag(
                    tagId = 2, tagName = AppHelper.utils.getResString(R.string.words_limit).format("20k", "50k")
                ),
                Step3Tag(tagId = 3, tagName = AppHelper.utils.getResString(R.string.words_limit_max).format("50k")),
            )
        ), Step3TagGroup(
            groupId = KEY_SERIAL_STATUS,
            groupName = AppHelper.utils.getResString(R.string.fliter_state),
            tags = arrayListOf(
                Step3Tag(tagId = 0, tagName = AppHelper.utils.getResString(R.string.library_txt_edit_all)),
                Step3Tag(tagId = 1, tagName = AppHelper.utils.getResString(R.string.book_txt_ongoing)),
                Step3Tag(tagId = 2, tagName = AppHelper.utils.getResString(R.string.book_txt_complete)),
            )
        ), Step3TagGroup(
            groupId = KEY_PAY_STATUS,
            groupName = AppHelper.utils.getResString(R.string.fliter_pay),
            tags = arrayListOf(
                Step3Tag(tagId = 0, tagName = AppHelper.utils.getResString(R.string.library_txt_edit_all)),
                Step3Tag(tagId = 1, tagName = AppHelper.utils.getResString(R.string.limit_btn_freetag)),
                Step3Tag(tagId = 2, tagName = AppHelper.utils.getResString(R.string.novel_free)),
            )
        )
    )


    /**
     * Loads the best-selling tags through BestSellTagCallback, which writes to tagListLiveData.
     */
    fun fetchBestSellTags() {
        val cate = BookCategoryApi.categoryCache?.value
        // A missing cache and an empty category list both give size 0 and start a category load;
        // that load is not awaited here.
        if ((cate?.book_category_list?.size ?: 0) == 0) {
            AppUtils.getSingleton().categoryRepository.getCategoryList(null)
        }
        val tags = tagListLiveData.value
        // A null or empty tag list leads to a request; once a list is stored, later calls send
        // nothing.
        if ((tags?.size ?: 0) == 0) {
            NovelHttpClient.getInstance().get(
                "/bookTag/bestSell",
                HashMap<String, Any?>().apply {
                    put("package_name", AppManager.instance.application.packageName)
                    put("lang", AppUtils.getAppLanguage())
                },
                BestSellTagCallback()
            )
        }
    }

    /** Skip on step 1 of steps opened from preferences: the steps close with no category chosen. */
    fun skipPreference() {
        (AppManager.instance.topActivity as? StepsActivity)?.finish()
    }

    /** Skip on step 1 otherwise: step 2 opens with no category chosen. */
    fun skipStep() {
        (AppManager.instance.topActivity as? StepsActivity)?.showStep(2)
    }

    /**
     * Requests page 1 with a limit of 1000, so the whole tag set comes in one response, handled by
     * AllTagCallback.
     */
    fun fetchAllTags() {
        val cate = BookCategoryApi.categoryCache?.value
        if ((cate?.book_category_list?.size ?: 0) == 0) {
            AppUtils.getSingleton().categoryRepository.getCategoryList(null)
        }

        val tags = tagListLiveData.value
        if ((tags?.size ?: 0) == 0) {
            NovelHttpClient.getInstance().get(
                "/bookTag/all",
                HashMap<String, Any?>().apply {
                    put("package_name", AppManager.instance.application.packageName)
                    put("lang", AppUtils.getAppLanguage())
                    put("p", 1)
                    put("l", 1000)
                },
                AllTagCallback()
            )
        }
    }
}
