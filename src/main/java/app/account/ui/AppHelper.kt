/*
 * Holds shared process-wide state in a companion object, plus a stateless Utils object of helpers
 * used across the app. The companion keeps a server clock anchor made of serverTime and the
 * elapsedRealtime at which it was set. Utils.setServerTime writes that anchor and getServerTime
 * and isNotExpired read it, so server-relative time is only available after setServerTime has run.
 * Two RefreshableLiveData fields carry a keyword and a book list to observers. The other helpers
 * format counts, build absolute URLs, map response codes to toasts, start activities through
 * intents, log analytics events and tint views by VIP state.
 */
package app.account.ui

import app.novel.config.ApiConfig

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.analytics.AgentHelper
import app.analytics.event.OrderPageEvent
import app.core.AppManager
import app.device.util.DeviceUtils
import app.novel.config.RequestCodes
import app.novel.core.CoreModule
import app.novel.userfeedback.RefreshableLiveData
import app.util2.GsonHolder
import app.util2.ToastUtils
import com.cylerix.android.novel.IApplication
import com.cylerix.android.novel.book.bookPay.BatchBuyActivity
import com.cylerix.android.novel.common.view.IggWebViewActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.read.view.ReadActivity
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.home.entity.HomeCardPageNameInfo
import com.google.gson.reflect.TypeToken
import java.io.File
import java.text.DecimalFormat
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class AppHelper {
    companion object {
        @JvmField
        val utils = Utils()
        @JvmField
        val keywordLiveData = RefreshableLiveData<String>("")
        @JvmField
        val bookListLiveData = RefreshableLiveData<MutableList<BookInfo>>()

        /**
         * Package name of the Play store app, used by openInPlayStore to limit its view intent to
         * that app.
         */
        @JvmField
        val googlePlayPackage: String = "com.android.vending"
        @JvmField
        val emailRegex: String = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$"
        @JvmField
        val secondaryRegex: String = ""
        /**
         * Kept as a var so toAbsoluteUrl can refill it from ApiConfig.fileUrl whenever it is found
         * empty.
         */
        @JvmField
        var cdnBaseUrl: String = ApiConfig.fileUrl
        /**
         * Last server time received, treated as milliseconds because it is advanced by
         * elapsedRealtime deltas. A value of 0 means it is not known yet.
         */
        @JvmField
        var serverTime: Long = 0
        /**
         * The SystemClock.elapsedRealtime() value at the moment serverTime was set. The monotonic
         * difference from it moves the server clock forward without relying on the device wall
         * clock.
         */
        @JvmField
        var elapsedBaseTime: Long = 0
        /** The last pay status PayManager published (200: no products or the load failed). */
        @JvmField
        var vipPayStatus: Int = 0

        @JvmStatic
        fun updateVipStatus(status: Int) {
            vipPayStatus = status
        }

        /** Called as a category page starts its first load; this helper keeps no state per page. */
        fun reset() {
        }
    }

    /**
     * Has no state of its own. Each method either reads or writes the companion fields or acts
     * only on its arguments.
     */
    class Utils {
        /** Tells the keyword observers (the discover feed) about a preference change. */
        fun sendKeywordEvent(keyword: String) {
            keywordLiveData.value = keyword
        }

        /**
         * A null time is ignored and the previous anchor stays in place. Both fields are set
         * together so they describe the same moment. For example, time 1_000_000 set at
         * elapsedRealtime 5_000 makes getServerTime return 1_002_000 once elapsedRealtime reaches
         * 7_000.
         */
        fun setServerTime(time: Long?) {
            if (time != null) {
                elapsedBaseTime = SystemClock.elapsedRealtime()
                serverTime = time
            }
        }

        fun getServerTime(): Long {
            if (serverTime == 0L) {
                return 0
            }
            return serverTime + (SystemClock.elapsedRealtime() - elapsedBaseTime)
        }

        /**
         * Returns true when the given time lies before now. Now is the server-derived clock when
         * both anchor fields are positive, and the device wall clock otherwise. A null time counts
         * as 0. For example, with the server clock at 2_000, time 1_500 gives true and time 2_500
         * gives false.
         */
        fun isNotExpired(time: Long?): Boolean {
            if (elapsedBaseTime > 0 && serverTime > 0L) {
                return (time ?: 0L) < serverTime + (SystemClock.elapsedRealtime() - elapsedBaseTime)
            }
            return System.currentTimeMillis() > (time ?: 0L)
        }

        // Relative paths are resolved against the CDN base URL.
        fun toAbsoluteUrl(url: String?): String {
            val path = url ?: ""
            if (path.startsWith("http")) {
                return path
            }
            if (TextUtils.isEmpty(cdnBaseUrl)) {
                cdnBaseUrl = ApiConfig.fileUrl
            }
            return cdnBaseUrl + (if (!cdnBaseUrl.endsWith(File.separator) && !path.startsWith(File.separator)) File.separator else "") + path
        }

        /**
         * Null is rejected without any matching. Both patterns are compiled again on every call.
         * The secondary pattern is tried only when emailRegex does not match the whole string.
         */
        fun isValidEmail(emailStr: String?): Boolean {
            if (emailStr == null) return false
            var pattern: Pattern = Pattern.compile(emailRegex)
            var matcher: Matcher = pattern.matcher(emailStr)
            if (matcher.matches()) return true
            pattern = Pattern.compile(secondaryRegex)
            matcher = pattern.matcher(emailStr)
            return matcher.matches()
        }

        /**
         * Counts above one million are shown in millions, and all others in thousands, each with
         * one decimal place and no unit suffix. For example, 2_500_000 gives 2.5 and 400 gives
         * 0.4. Exactly 1_000_000 takes the thousands branch and gives 1000.0.
         */
        fun formatCount(count: Float): String {
            var value: String = ""
            if (count > 1000 * 1000) {
                val formatter = DecimalFormat("0.0")
                value = formatter.format((count / (1000 * 1000))) + ""
            } else {
                val formatter = DecimalFormat("0.0")
                value = formatter.format((count / 1000f)) + ""
            }
            return value
        }

        /**
         * Null url or title become empty strings in the H5_URL and H5_TITLE extras.
         * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application,
         * start the screen.
         */
        fun openWebPage(ctx: Context, url: String?, title: String?) {
            val bundle = Bundle()
            bundle.putString("H5_URL", url ?: "")
            bundle.putString("H5_TITLE", title ?: "")
            val intent = Intent(ctx, IggWebViewActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtras(bundle)
            ctx.startActivity(intent)
        }

        /**
         * Resolves the string through the application instance instead of a caller's context.
         * Returns an empty string while no application is set.
         */
        fun getResString(resId: Int): String {
            val application: IApplication? = AppManager.instance.application
            return application?.resources?.getString(resId) ?: ""
        }

        /**
         * Maps a response code to a toast. Codes 10902 and 10509 show the same message, and 10600
         * shows fixed English text instead of a resource. Any code not listed shows nothing.
         */
        fun showErrorToast(code: Int) {
            if (code == 500) {
                ToastUtils.showResource(R.string.img_sever_error)
            } else if (code == -1002) {
                ToastUtils.showResource(R.string.toast_network_error)
            } else if (code == -1003) {
                ToastUtils.showResource(R.string.toast_network_low)
            } else if (code == 10901) {
                ToastUtils.showResource(R.string.register_txt_existed)
            } else if (code == 10902) {
                ToastUtils.showResource(R.string.register_txt_error)
            } else if (code == 10509) {
                ToastUtils.showResource(R.string.register_txt_error)
            } else if (code == 10903) {
                ToastUtils.showResource(R.string.register_txt_verificate_fail)
            } else if (code == 10904) {
                ToastUtils.showResource(R.string.register_limit)
            } else if (code == 10600) {
                ToastUtils.showText("Click too often", Toast.LENGTH_LONG)
            } else if (code == 18001) {
                ToastUtils.showResource(R.string.today_lottery_over)
            }
        }

        fun showLowNetworkToast() {
            val type = DeviceUtils.getNetworkTypeName(CoreModule.appContext)
            if (type == "" && RequestCodes.requestCode == 10001) {
                ToastUtils.showResource(R.string.toast_network_low)
            }
        }

        /**
         * The hot icon takes priority over the new tag. The new tag needs a word count from 10_000
         * to 30_000 inclusive, is_contract equal to 1, and a publish_time within the last 30 days
         * in wall-clock milliseconds. The 30L makes the product a Long, since 86_400_000 × 30
         * would overflow as an Int. Returns 0 when neither tag applies.
         */
        fun getBookTagIcon(bookInfo: BookInfo): Int {
            if (bookInfo.is_hot == 1) {
                return R.drawable.hot_icon
            }
            if (bookInfo.word_count in (10 * 1000L)..(30 * 1000L) &&
                    bookInfo.is_contract == 1 &&
                    bookInfo.publish_time >= System.currentTimeMillis() - TimeConstants.dayMillis * 30L) {
                return R.drawable.new_tag
            }
            return 0
        }

        fun hashString(input: String): String {
            return DeviceUtils.md5String("" + input + "")
        }

        /**
         * Picks tl, id or en by app language and falls back to en when the chosen name is empty.
         * Returns an empty string when Gson yields null, as it does for null input. Malformed JSON
         * makes Gson throw out of this method.
         */
        fun getCardName(json: String?): String {
            var info = GsonHolder.gson.fromJson<HomeCardPageNameInfo>(json, object : TypeToken<HomeCardPageNameInfo>() {}.type)
            if (info == null) {
                return ""
            }
            var name = ""
            val appLanguage = app.util.AppHelper.getAppLanguage()
            name = if (TextUtils.equals(appLanguage, "")) {
                info.tl
            } else if (TextUtils.equals(appLanguage, "") || TextUtils.equals(appLanguage, "")) {
                info.id
            } else {
                info.en
            }
            if (TextUtils.isEmpty(name)) {
                name = info.en
            }
            return name
        }

        /**
         * Returns false instead of throwing when startActivity fails, for example with
         * ActivityNotFoundException when no Play store app can handle the intent.
         */
        fun openInPlayStore(context: Context, url: String): Boolean {
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.`package` = googlePlayPackage
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * Highlights only the first match, found case-insensitively by lowercasing both strings in
         * the default locale. The span ends key.length characters after the start. For example,
         * text Dark Night with key night gets spans over 5 to 10.
         */
        fun highlightKeyword(originText: String?, key: String, color: Int, bold: Boolean = false, layoutHost: (() -> Unit)? = null): SpannableString {
            if (originText == null) {
                return SpannableString("")
            }
            val spannableString: SpannableString = SpannableString(originText)
            spannableString.setSpan(null, 0, originText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val start = originText.toLowerCase(Locale.getDefault()).indexOf(key.toLowerCase(Locale.getDefault()), 0)
            if (start != -1) {
                val end = start + key.length
                val colorSpan = ForegroundColorSpan(color)
                spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (bold) {
                    val styleSpan = StyleSpan(Typeface.BOLD)
                    spannableString.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return spannableString
        }

        /**
         * The page path depends on the concrete type of ctx, so an application context falls
         * through to topup. A null bookId is logged as 0.
         */
        fun trackBuyEvent(ctx: Context, bookId: Long?, chapterId: String?, orderNo: String?) {
            val event = OrderPageEvent()
            event.bookId = bookId ?: 0L
            event.chapterId = chapterId
            event.orderId = orderNo
            event.pagePath = when (ctx) {
                is BatchBuyActivity -> "download"
                is ReadActivity -> "unlock"
                is IggWebViewActivity -> ""
                else -> "topup"
            }
            AgentHelper.getInstance().logIggEvent(event)
        }

        /**
         * Always sets the tinted arrow, in either the VIP color or the neutral color, so a reused
         * view gets reset in both cases.
         */
        fun setVipArrowIcon(imageView: AppCompatImageView, context: Context, isVip: Boolean) {
            if (isVip) {
                imageView.setImageDrawable(DeviceUtils.getTintedDrawable(context, R.drawable.ic_svg_right, ContextCompat.getColor(context, R.color.color_vip_text1)))
            } else {
                imageView.setImageDrawable(DeviceUtils.getTintedDrawable(context, R.drawable.ic_svg_right, ContextCompat.getColor(context, R.color.color_bg_c5)))
            }
        }

        /**
         * When isVip is false, the text color is left as it was.
         */
        fun applyVipTextColor1(textView: TextView, context: Context, isVip: Boolean) {
            if(isVip) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_vip_text1))
            }
        }

        fun applyVipTextColor2(textView: TextView, context: Context, isVip: Boolean) {
            if (isVip) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_vip_text2))
            }
        }
    }
}
