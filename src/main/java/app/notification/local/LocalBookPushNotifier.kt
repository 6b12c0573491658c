/*
 * Shows locally scheduled book promotion notifications. tryPush compares the current time with
 * eleven push windows held in the entity. For the first open window whose flag is still false, and
 * only while the app is in the background, it marks that window used, stores the entity in
 * AdPushManager and under the "SaveLocalPushEntity" key, and calls showBookNotification with the
 * book id at that window's index. showBookNotification fetches the book's details, makes sure the
 * channel exists and picks one of three layouts at random. It builds a notification that opens
 * SplashActivity on tap and carries a full-screen intent to the matching style activity, posts it
 * under id 10005, and lets image loads re-post it as pictures arrive.
 */
package app.notification.local

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.analytics.AgentHelper
import app.util.AppHelper.getGlideRequestManager
import app.core.AppManager
import app.account.ui.AppHelper.Companion.utils as ImageUrlHelper
import app.device.util.DeviceUtils
import app.novel.core.CoreModule
import app.novel.config.AdPushManager
import app.novel.config.MmkvUtil
import app.screen.App
import app.util.logger.NovelLog
import app.util2.GsonHolder
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.home.SplashActivity
import com.cylerix.android.novel.notification.view.BookNotificationStyle1Activity
import com.cylerix.android.novel.notification.view.BookNotificationStyle2Activity
import com.cylerix.android.novel.notification.view.BookNotificationStyle3Activity
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.notification.entity.LocalPushEntity
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.NotificationTarget
import java.text.DecimalFormat
import java.util.Calendar
import java.util.UUID
import kotlin.random.Random

/**
 * Has no fields of its own, so each call works only on the entity it is given and on the shared
 * singletons it writes to.
 */
class LocalBookPushNotifier : LocalPushHandler {

    /**
     * Registers the LOCAL_BOOK_CHANNEL_ID channel on Android O and later, choosing its settings by
     * the local hour at the moment of the call. Below O nothing is created here, and the priority
     * set on the builder applies instead. Each branch looks the channel up first and creates it
     * only when it is missing. Whichever branch runs first therefore fixes the channel's settings,
     * and a later call at a different hour finds the existing channel and changes nothing.
     */
    override fun createNotificationChannels(notificationManager: NotificationManagerCompat) {
        // 创建通知渠道（Android O 以上需要）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val calendar: Calendar = Calendar.getInstance()
            val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
            // Hours 8 through 21 inclusive take the quiet branch. For example, at 21:59 the hour
            // is 21 and the channel is created without sound, while at 22:00 or at 07:30 the else
            // branch runs instead.
            if (hour >= 8 && hour < 22) {
                if (notificationManager.getNotificationChannelCompat("LOCAL_BOOK_CHANNEL_ID") == null) {
                    val notificationChannel: NotificationChannel = NotificationChannel(
                        "LOCAL_BOOK_CHANNEL_ID", "LOCAL_BOOK_CHANNEL_NAME",NotificationManager.IMPORTANCE_HIGH
                    )
                    // Passing null for both the sound and its attributes makes this channel
                    // silent. Lights and badge stay on, and vibration is off in both branches.
                    notificationChannel.setSound(null, null)
                    notificationChannel.enableLights(true)
                    notificationChannel.setShowBadge(true)
                    notificationChannel.enableVibration(false)
                    // Creation happens only inside the null check, so a channel that already
                    // exists is left as it is.
                    notificationManager.createNotificationChannel((notificationChannel))
                }
            } else {
                if (notificationManager.getNotificationChannelCompat("LOCAL_BOOK_CHANNEL_ID") == null) {
                    val notificationChannel: NotificationChannel = NotificationChannel(
                        "LOCAL_BOOK_CHANNEL_ID", "LOCAL_BOOK_CHANNEL_NAME",NotificationManager.IMPORTANCE_HIGH
                    )
                    // The channel from this branch shows full content on the lock screen and plays
                    // the default notification ringtone, tagged with notification usage through
                    // the audio attributes.
                    notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()
                    notificationChannel.setSound(
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                        audioAttributes
                    )
                    notificationChannel.enableLights(true)
                    notificationChannel.setShowBadge(true)
                    notificationChannel.enableVibration(false)
                    notificationManager.createNotificationChannel(notificationChannel)
                }
            }
        }
    }

    override fun tryPush(localPushEntity: LocalPushEntity): Boolean {
        // Without a book push entity there is nothing to schedule, so false is returned at once.
        val entity = localPushEntity.localBookPushEntity  ?: return false
        // One timestamp is taken up front, so every window below is tested against the same
        // instant.
        val currentTimeMillis = System.currentTimeMillis()
        // Windows are tested in order from 1 to 11, and each call handles at most the first one
        // that matches. Both bounds are exclusive, so a time exactly equal to a MinTime or MaxTime
        // does not match. A window whose flag is already true is skipped, so a later window can
        // still match while an earlier one is open. Example: now lies inside window 3 and window 1
        // and window 2 are flagged or past, so the third branch runs and shows book_id_list[2].
        if (currentTimeMillis > entity.push1MinTime&&currentTimeMillis <entity.push1MaxTime && entity.push1IsSuccess==false){
            // In the foreground nothing is shown and the flag stays false, yet true is still
            // returned. The same window can therefore fire on a later call once the app is in the
            // background.
            if (!AppManager.isForeground()){
                // The flag is set before serializing, so the stored JSON already records this
                // window as used and a reloaded entity will not fire it again.
                entity.push1IsSuccess=true
                // The whole wrapper entity, not just the book part, is kept in AdPushManager and
                // serialized, so its other fields travel along with the updated flag.
                AdPushManager.localPushEntity = localPushEntity
                val json = GsonHolder.gson.toJson(localPushEntity)
                // The JSON copy is written only when CoreModule.context is set. The in-memory copy
                // in AdPushManager is updated either way.
                if (CoreModule.context != null) {
                    MmkvUtil.putString("SaveLocalPushEntity", json)
                }
                // Window n shows book_id_list[n-1], so the list is read by window position. The
                // same mapping holds in every branch below.
                showBookNotification(entity.book_id_list[0])
            }
            // True means the current time fell inside an unused window, whether or not a
            // notification was actually posted.
            return true
        }else if (currentTimeMillis > entity.push2MinTime&&currentTimeMillis <entity.push2MaxTime && entity.push2IsSuccess==false){
            if (!AppManager.isForeground()){
                entity.push2IsSuccess=true
                AdPushManager.localPushEntity = localPushEntity
                val json = GsonHolder.gson.toJson(localPushEntity)
                if (CoreModule.context != null) {
                    MmkvUtil.putString("SaveLocalPushEntity", json)
                }
                showBookNotification(entity.book_id_list[1])
            }
            return true
        }else if (currentTimeMillis > entity.push3MinTime&&currentTimeMillis <entity.push3MaxTime && entity.push3IsSuccess==false){
            if (!AppManager.isForeground()){
                entity.push3IsSuccess=true
                AdPushManager.localPushEntity = localPushEntity
                val json = GsonHolder.gson.toJson(localPushEntity)
                if (CoreModule.context != null) {
                    MmkvUtil.putString("SaveLocalPushEntity", json)
                }
                showBookNotification(entity.book_id_list[2])
            }
            return true
        }else if (currentTimeMillis > entity.push4MinTime&&currentTimeMillis <entity.push4MaxTime && entity.push4IsSuccess==false){
            if (!AppManager.isForeground()){
                entity.push4IsSuccess=true
                AdPushManager.localPushEntity = localPushEntity
                val json = GsonHolder.gson.toJson(localPushEntity)
                if (CoreModule.context != null) {
                    MmkvUtil.putString("SaveLocalPushEntity", json)
                }
                showBookNotification(entity.book_id_list[3])
            }
            return true
        }else if (currentTimeMillis > entity.push5MinTime&&currentTimeMillis <entity.push5MaxTime && entity.push5IsSuccess==false){
            if (!AppManager.isForeground()){
                entity.push5IsSuccess=true
                AdPushManager.localPushEntity = localPushEntity
                val json = GsonHolder.gson.toJson(localPushEntity)
                if (CoreModule.context != null) {
                    MmkvUtil.putString("SaveLocalPushEntity", json)
                }
                showBookNotification(entity.book_id_list[4])
            }
            return true
        }else if (currentTimeMillis > entity.push6MinTime&&currentTimeMillis <entity.push6MaxTime && entity.push6IsSuccess==false){
            if (!AppManager.isForeground()){
                entity.push6IsSuccess=true
                AdPushManager.localPushEntity = localPushEntity
                val json = GsonHolder.gson.toJson(localPushEntity)
                if (CoreModule.context != null) {
                    MmkvUtil.putString("SaveLocalPushEntity", json)
                }
                showBookNotification(entity.book_id_list[5])
            }
            return true
        }else if (currentTimeMillis > entity.push7MinTime&&currentTimeMillis <entity.push7MaxTime && entity.push7IsSuccess==false){
            if (!AppManager.isForeground()){
                entity.push7IsSuccess=true
                AdPushManager.localPushEntity = localPushEntity
                val json = GsonHolder.gson.toJson(localPushEntity)
                if (CoreModule.context != null) {
                    MmkvUtil.putString("SaveLocalPushEntity", json)
                }
                showBookNotification(entity.book_id_list[6])
            }
            return true
        }else if (currentTimeMillis > entity.push8MinTime&&currentTimeMillis <entity.push8MaxTime && entity.push8IsSuccess==false){
            if (!AppManager.isForeground()){
                entity.push8IsSuccess=true
                AdPushManager.localPushEntity = localPushEntity
                val json = GsonHolder.gson.toJson(localPushEntity)
                if (CoreModule.context != null) {
                    MmkvUtil.putString("SaveLocalPushEntity", json)
                }
                showBookNotification(entity.book_id_list[7])
            }
            return true
        }else if (currentTimeMillis > entity.push9MinTime&&currentTimeMillis <entity.push9MaxTime && entity.push9IsSuccess==false){
            if (!AppManager.isForeground()){
                entity.push9IsSuccess=true
                AdPushManager.localPushEntity = localPushEntity
                val json = GsonHolder.gson.toJson(localPushEntity)
                if (CoreModule.context != null) {
                    MmkvUtil.putString("SaveLocalPushEntity", json)
                }
                showBookNotification(entity.book_id_list[8])
            }
            return true
        }else if (currentTimeMillis > entity.push10MinTime&&currentTimeMillis <entity.push10MaxTime && entity.push10IsSuccess==false){
            if (!AppManager.isForeground()){
                entity.push10IsSuccess=true
                AdPushManager.localPushEntity = localPushEntity
                val json = GsonHolder.gson.toJson(localPushEntity)
                if (CoreModule.context != null) {
                    MmkvUtil.putString("SaveLocalPushEntity", json)
                }
                showBookNotification(entity.book_id_list[9])
            }
            return true
        }else if (currentTimeMillis > entity.push11MinTime&&currentTimeMillis <entity.push11MaxTime && entity.push11IsSuccess==false){
            if (!AppManager.isForeground()){
                entity.push11IsSuccess=true
                AdPushManager.localPushEntity = localPushEntity
                val json = GsonHolder.gson.toJson(localPushEntity)
                if (CoreModule.context != null) {
                    MmkvUtil.putString("SaveLocalPushEntity", json)
                }
                showBookNotification(entity.book_id_list[10])
            }
            return true
        }else {
            // No open and unused window exists at this instant, so the caller gets false and
            // nothing is changed or stored.
            return false
        }
    }

    /**
     * Posts the promotion for one book id. All the work happens inside onBookInfo, so nothing is
     * shown unless LocalPushManager2.fetchBookInfo hands a BookInfo to the callback.
     */
    fun showBookNotification(bid: Long){
        LocalPushManager2.fetchBookInfo(bid,object :LocalPushManager2.BookInfoCallback{
            override fun onBookInfo(bookInfo: BookInfo) {
                val context = AppManager.instance.application
                // Each shown push records two Push_Show events, one with the Scene value AI and
                // one with book.
                AgentHelper.getInstance().logSubEvent("Push_Show", "Scene", "AI")
                AgentHelper.getInstance().logSubEvent("Push_Show", "Scene", "book")
                val calendar = Calendar.getInstance()
                val hour = calendar[Calendar.HOUR_OF_DAY]
                //Android O 以上必须要创建通知栏渠道
                val notificationManager = NotificationManagerCompat.from(context)
                // Called on every show so that the channel exists before notify runs. Because of
                // the existence check, repeated calls leave an existing channel unchanged.
                createNotificationChannels(notificationManager)
                // Tapping the notification body opens SplashActivity with the LOCAL_BOOK_ACTION
                // action and the whole BookInfo as an extra.
                val intent = Intent(context, SplashActivity::class.java)
                intent.action = "LOCAL_BOOK_ACTION"
                intent.putExtra("LOCAL_BOOK_MAIN_EXTRAS_BOOK",bookInfo)
                // Request code 0 with FLAG_UPDATE_CURRENT means a later push reuses this same
                // PendingIntent and replaces its extras with the newer book.
                val pendingIntent =
                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                // Only the view for the chosen style gets built. The other two stay null and are
                // used later only under their own random value.
                var remoteViewsBigStyle1: RemoteViews? = null
                var remoteViewsBigStyle2: RemoteViews? = null
                var remoteViewsBigStyle3: RemoteViews? = null

                // nextInt(3) yields 0 to 2, so random is 1, 2 or 3 with equal chance. The same
                // value later picks the expanded view, the full-screen activity and the cover
                // target, which keeps all three in step.
                val random=Random.nextInt(3)+1
                //自定义 通知样式1
                if (random==1){
                    remoteViewsBigStyle1 =
                        RemoteViews(context.packageName, R.layout.view_notification_book_big1)
                    remoteViewsBigStyle1.setTextViewText(R.id.tv_book_name_style1, bookInfo.book_name)
                    // The author line is filled only when a nick name exists. Otherwise the
                    // layout's own text remains.
                    if (bookInfo.author_nick_name!=null)remoteViewsBigStyle1.setTextViewText(R.id.tv_author_name_style1, bookInfo.author_nick_name)
                    // Every layout prefers the editor recommendation and falls back to the book
                    // description when that is null or empty.
                    if (!TextUtils.isEmpty(bookInfo.editor_recommend)) {
                        remoteViewsBigStyle1.setTextViewText(R.id.tv_book_desc_style1, bookInfo.editor_recommend)
                    } else {
                        remoteViewsBigStyle1.setTextViewText(R.id.tv_book_desc_style1, bookInfo.book_desc)
                    }
                    // With no avatar URL, the default logo is set now. With a URL, the avatar is
                    // loaded later with a circle crop, but only when the cover URL is also
                    // non-empty, since that load is nested inside the cover check.
                    if (TextUtils.isEmpty(bookInfo.author_avatar)) remoteViewsBigStyle1.setImageViewResource(R.id.iv_author_head_style1, R.drawable.ic_clice_logo)
                    // 免费状态标签
                    remoteViewsBigStyle1.setTextViewText(R.id.tv_free_sign_style1, context.resources.getString(R.string.limit_btn_freetag));
                }else if (random==2){
                    //自定义 通知样式2
                    remoteViewsBigStyle2 = RemoteViews(context.packageName, R.layout.view_notification_book_big2)
                    // Style 2 has no author fields; it shows the name, the description, a read
                    // count and six head images.
                    remoteViewsBigStyle2.setTextViewText(R.id.tv_book_name_style2, bookInfo.book_name)
                    if (!TextUtils.isEmpty(bookInfo.editor_recommend)) {
                        remoteViewsBigStyle2.setTextViewText(R.id.tv_book_desc_style2, bookInfo.editor_recommend)
                    } else {
                        remoteViewsBigStyle2.setTextViewText(R.id.tv_book_desc_style2, bookInfo.book_desc)
                    }
                    // push_txt_readed serves as the format pattern, and the shortened count is its
                    // argument.
                    val readed: String = context.resources.getString(R.string.push_txt_readed)
                    val read_count: Int = bookInfo.read_count
                    // Counts above one million are shown in millions and all other counts in
                    // thousands, each with one decimal. Example: 2,500,000 gives 2.5 and then
                    // "2.5M", while 12,345 gives 12.3 and then "12.3K", and 999 rounds to "1.0K".
                    if (read_count > 1000000) {
                        remoteViewsBigStyle2.setTextViewText(
                            R.id.tv_book_read_num_style2, String.format(
                                readed,
                                """${DecimalFormat("0.0").format((read_count / 1000000.0).toFloat())}M"""
                            )
                        )
                    } else {
                        remoteViewsBigStyle2.setTextViewText(
                            R.id.tv_book_read_num_style2, String.format(
                                readed,
                                """${DecimalFormat("0.0").format((read_count / 1000.0).toFloat())}K"""
                            )
                        )
                    }
                    //设置头像
                    val listHeads: MutableList<Int> = mutableListOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)

                    // Shuffling the numbers 1 to 10 and taking the first six gives six distinct
                    // head images per notification. Each is looked up by the name "icon_head" plus
                    // the number, such as "icon_head7".
                    listHeads.shuffle();
                    val drawableResIdHead1 = DeviceUtils.getDrawableResId(context, "icon_head" + listHeads.get(0))
                    val drawableResIdHead2 = DeviceUtils.getDrawableResId(context, "icon_head" + listHeads.get(1))
                    val drawableResIdHead3 = DeviceUtils.getDrawableResId(context, "icon_head" + listHeads.get(2))
                    val drawableResIdHead4 = DeviceUtils.getDrawableResId(context, "icon_head" + listHeads.get(3))
                    val drawableResIdHead5 = DeviceUtils.getDrawableResId(context, "icon_head" + listHeads.get(4))
                    val drawableResIdHead6 = DeviceUtils.getDrawableResId(context, "icon_head" + listHeads.get(5))
                    // The six heads fill the six image slots in shuffled order, so which faces
                    // appear and where changes from one push to the next.
                    remoteViewsBigStyle2.setImageViewResource(R.id.iv_img1_style2, drawableResIdHead1)
                    remoteViewsBigStyle2.setImageViewResource(R.id.iv_img2_style2, drawableResIdHead2)
                    remoteViewsBigStyle2.setImageViewResource(R.id.iv_img3_style2, drawableResIdHead3)
                    remoteViewsBigStyle2.setImageViewResource(R.id.iv_img4_style2, drawableResIdHead4)
                    remoteViewsBigStyle2.setImageViewResource(R.id.iv_img5_style2, drawableResIdHead5)
                    remoteViewsBigStyle2.setImageViewResource(R.id.iv_img6_style2, drawableResIdHead6)

                    //设置状态标签
                    remoteViewsBigStyle2.setTextViewText(R.id.tv_free_sign_style2, context.resources.getString(R.string.limit_btn_freetag));
                }else if (random==3){
                    //自定义 通知样式3
                    remoteViewsBigStyle3 = RemoteViews(context.packageName, R.layout.view_notification_book_big3)
                    // Style 3 shows no book name; it carries the description, the read count and
                    // either a rank or a sub label.
                    if (!TextUtils.isEmpty(bookInfo.editor_recommend)) {
                        remoteViewsBigStyle3.setTextViewText(R.id.tv_book_desc_style3, bookInfo.editor_recommend)
                    } else {
                        remoteViewsBigStyle3.setTextViewText(R.id.tv_book_desc_style3, bookInfo.book_desc)
                    }

                    val readed: String = context.resources.getString(R.string.push_txt_readed)
                    val read_count: Int = bookInfo.read_count
                    // Same shortening as in style 2, written to the style 3 read-count view.
                    if (read_count > 1000000) {
                        remoteViewsBigStyle3.setTextViewText(
                            R.id.tv_book_read_num_style3, String.format(
                                readed,
                                """${DecimalFormat("0.0").format((read_count / 1000000.0).toFloat())}M"""
                            )
                        )
                    } else {
                        remoteViewsBigStyle3.setTextViewText(
                            R.id.tv_book_read_num_style3, String.format(
                                readed,
                                """${DecimalFormat("0.0").format((read_count / 1000.0).toFloat())}K"""
                            )
                        )
                    }
                    //设置排名
                    if (bookInfo.ranking>0 && bookInfo.ranking <= 10) {
                        // A rank from 1 to 10 shows the ranking badge with its number and swaps
                        // which read label is visible. A rank of 0 or below, or above 10, takes
                        // the else branch.
                        remoteViewsBigStyle3.setViewVisibility(R.id.rl_ranking_style3, View.VISIBLE)
                        remoteViewsBigStyle3.setViewVisibility(R.id.tv_read_style3, View.VISIBLE)
                        remoteViewsBigStyle3.setViewVisibility(R.id.tv_read_sub_style3, View.GONE)
                        remoteViewsBigStyle3.setTextViewText(
                            R.id.tv_ranking_style3,
                            bookInfo.ranking.toString()
                        )
                    } else {
                        // INVISIBLE keeps the badge's space in the layout while hiding it. GONE on
                        // the main read label removes it in favour of the sub label.
                        remoteViewsBigStyle3.setViewVisibility(R.id.rl_ranking_style3, View.INVISIBLE)
                        remoteViewsBigStyle3.setViewVisibility(R.id.tv_read_style3, View.GONE)
                        remoteViewsBigStyle3.setViewVisibility(R.id.tv_read_sub_style3, View.VISIBLE)
                    }

                    //设置状态标签
                    remoteViewsBigStyle3.setTextViewText(R.id.tv_free_sign_style3, context.resources.getString(R.string.limit_btn_freetag));
                }

                // The compact view is built for every style. It is the collapsed content on all
                // versions and also the expanded content below Android S.
                val remoteViewsSmall = RemoteViews(context.packageName, R.layout.view_notification_book_small)
                remoteViewsSmall.setTextViewText(R.id.book_name, bookInfo.book_name)
                if (!TextUtils.isEmpty(bookInfo.editor_recommend)) {
                    remoteViewsSmall.setTextViewText(R.id.book_desc, bookInfo.editor_recommend)
                } else {
                    remoteViewsSmall.setTextViewText(R.id.book_desc, bookInfo.book_desc)
                }
                // All three styles and the compact view show the same free tag text from
                // resources.
                remoteViewsSmall.setTextViewText(R.id.tv_free_sign, context.resources.getString(R.string.limit_btn_freetag));
                // The background drawable is set only below Android S. From S on, the decorated
                // style draws the system frame around the custom view.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    remoteViewsSmall.setImageViewResource(R.id.iv_bg, R.drawable.ic_notification_push_book_bg)
                }
                remoteViewsSmall.setImageViewResource(R.id.iv_button, R.drawable.ic_notification_push_book_button)
                NovelLog.log("Novel", "LocalBookPush===========App.isMainProcess()===" + App.isMainProcess())
                NovelLog.log("Novel", "LocalBookPush===========2222222222222222222")
                // The builder targets the channel created above. setPriority covers versions
                // before O, which have no channels.
                val builder = NotificationCompat.Builder(context, "LOCAL_BOOK_CHANNEL_ID")
                builder.setPriority(Notification.PRIORITY_HIGH)
                builder.setSmallIcon(R.mipmap.ic_notice)
                // Auto-cancel removes the notification once its body is tapped and the
                // SplashActivity intent fires.
                builder.setAutoCancel(true)
                val time = System.currentTimeMillis()
                builder.setWhen(time)
                builder.setShowWhen(true)
                // A fresh UUID gives each notification a group key of its own, so pushes are never
                // grouped with one another.
                builder.setGroup("push_" + UUID.randomUUID())
                builder.setContentIntent(pendingIntent)
                val notification: Notification
                // From Android S the custom views go inside DecoratedCustomViewStyle, with the
                // chosen style as the expanded view. Below S the compact view fills both states,
                // and the style decides only which activity the full-screen intent opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                    builder.setCustomContentView(remoteViewsSmall)
                    if (random==1){
                        builder.setCustomBigContentView(remoteViewsBigStyle1)
                        // The full-screen intent targets the activity that matches the chosen
                        // style and carries the same BookInfo under a separate extra key. NEW_TASK
                        // is set because the start comes from outside any activity.
                        val intentbig = Intent(
                            context,
                            BookNotificationStyle1Activity::class.java
                        )
                        intentbig.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intentbig.putExtra("LOCAL_BOOK_TANKUANG_EXTRAS_BOOK",bookInfo)
                        // This intent names a different component than the SplashActivity one, so
                        // sharing request code 0 does not make the two PendingIntents collide.
                        val pBigintent = PendingIntent.getActivity(
                            context,
                            0,
                            intentbig,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        builder.setFullScreenIntent(pBigintent, true)
                    }else if (random==2){
                        builder.setCustomBigContentView(remoteViewsBigStyle2)
                        val intentbig = Intent(
                            context,
                            BookNotificationStyle2Activity::class.java
                        )
                        intentbig.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intentbig.putExtra("LOCAL_BOOK_TANKUANG_EXTRAS_BOOK",bookInfo)
                        val pBigintent = PendingIntent.getActivity(
                            context,
                            0,
                            intentbig,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        builder.setFullScreenIntent(pBigintent, true)
                    }else if (random==3){
                        builder.setCustomBigContentView(remoteViewsBigStyle3)
                        val intentbig = Intent(context,BookNotificationStyle3Activity::class.java)
                        intentbig.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intentbig.putExtra("LOCAL_BOOK_TANKUANG_EXTRAS_BOOK",bookInfo)
                        val pBigintent = PendingIntent.getActivity(
                            context,
                            0,
                            intentbig,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        builder.setFullScreenIntent(pBigintent, true)
                    }

                    // The Notification is built before any image arrives. The NotificationTargets
                    // below hold this same object and post it again when their bitmaps are set.
                    notification = builder.build()
                } else {
                    // Below S the big view is the compact view as well, so the style views built
                    // above never become part of what is posted here.
                    builder.setCustomContentView(remoteViewsSmall)
                    builder.setCustomBigContentView(remoteViewsSmall)
                    if (random==1){
                        val intentbig = Intent(
                            context,
                            BookNotificationStyle1Activity::class.java
                        )
                        intentbig.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intentbig.putExtra("LOCAL_BOOK_TANKUANG_EXTRAS_BOOK",bookInfo)
                        val pBigintent = PendingIntent.getActivity(
                            context,
                            0,
                            intentbig,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        builder.setFullScreenIntent(pBigintent, true)
                    }else if (random==2){
                        val intentbig = Intent(
                            context,
                            BookNotificationStyle2Activity::class.java
                        )
                        intentbig.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intentbig.putExtra("LOCAL_BOOK_TANKUANG_EXTRAS_BOOK",bookInfo)
                        val pBigintent = PendingIntent.getActivity(
                            context,
                            0,
                            intentbig,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        builder.setFullScreenIntent(pBigintent, true)
                    }else if (random==3){
                        val intentbig = Intent(context,BookNotificationStyle3Activity::class.java)
                        intentbig.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intentbig.putExtra("LOCAL_BOOK_TANKUANG_EXTRAS_BOOK",bookInfo)
                        val pBigintent = PendingIntent.getActivity(
                            context,
                            0,
                            intentbig,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        builder.setFullScreenIntent(pBigintent, true)
                    }

                    notification = builder.build()
                }
                // The cover thumb is turned into an absolute URL. When it comes back empty, no
                // images are loaded at all and the views keep their layout defaults.
                val cover = ImageUrlHelper.toAbsoluteUrl(bookInfo.book_cover_thumb)
                if (!TextUtils.isEmpty(cover)) {
                    // Glide's NotificationTarget puts the bitmap into the given RemoteViews and
                    // re-posts the notification under the id it holds. The 10005 here must
                    // therefore match the id passed to notify at the end; a different id would
                    // post a second notification instead of updating this one.
                    val target: NotificationTarget = NotificationTarget(
                        context,
                        R.id.iv_img,
                        remoteViewsSmall,
                        notification,
                        10005
                    )
                    // thumbnail(0.5f) first delivers a half-resolution image, and skipMemoryCache
                    // keeps these bitmaps out of Glide's memory cache.
                    getGlideRequestManager(context.applicationContext).asBitmap()
                        .thumbnail(0.5f).skipMemoryCache(true)
                        .load(cover).centerCrop().into(target)
                    if (random==1){
                        // The style 1 cover is center-cropped and then rounded with a 20-pixel
                        // corner radius before it lands in the style 1 image view.
                        val targetStyle1: NotificationTarget = NotificationTarget(
                            context,
                            R.id.iv_img_style1,
                            remoteViewsBigStyle1,
                            notification,
                            10005
                        )
                        getGlideRequestManager(context.applicationContext).asBitmap()
                            .thumbnail(0.5f).skipMemoryCache(true)
                            .load(cover).centerCrop()
                            .transform(
                                MultiTransformation<Bitmap>(
                                    CenterCrop(),
                                    RoundedCorners(20)
                                )
                            )
                            .into(targetStyle1)

                        //设置头像
                        if (!TextUtils.isEmpty(bookInfo.author_avatar)){
                            // The avatar goes into the same view that otherwise keeps the default
                            // logo. It is circle-cropped and updates the notification under the
                            // same id as the cover loads.
                            val cover1 = ImageUrlHelper.toAbsoluteUrl(bookInfo.author_avatar)
                            val targetStyle1Head: NotificationTarget = NotificationTarget(
                                context,
                                R.id.iv_author_head_style1,
                                remoteViewsBigStyle1,
                                notification,
                                10005
                            )
                            getGlideRequestManager(context.applicationContext).asBitmap()
                                .thumbnail(0.5f).skipMemoryCache(true)
                                .load(cover1).centerCrop()
                                .transform(MultiTransformation<Bitmap>(CircleCrop())).into(targetStyle1Head)
                        }

                    }else if (random==2){
                        // Styles 2 and 3 load only the cover, with the same crop and rounded
                        // corners, each into its own image view.
                        val targetStyle1: NotificationTarget = NotificationTarget(
                            context,
                            R.id.iv_img_style2,
                            remoteViewsBigStyle2,
                            notification,
                            10005
                        )
                        getGlideRequestManager(context.applicationContext).asBitmap()
                            .thumbnail(0.5f).skipMemoryCache(true)
                            .load(cover).centerCrop()
                            .transform(MultiTransformation<Bitmap>(CenterCrop(), RoundedCorners(20))).into(targetStyle1)
                    }else if (random==3){
                        val targetStyle1: NotificationTarget = NotificationTarget(
                            context,
                            R.id.iv_img_style3,
                            remoteViewsBigStyle3,
                            notification,
                            10005
                        )
                        // These loads are started before notify runs, and a load that completes
                        // updates its view and re-posts the notification with the bitmap filled
                        // in. Every push also replaces the previous one, since all of them share
                        // the id 10005.
                        getGlideRequestManager(context.applicationContext).asBitmap()
                            .thumbnail(0.5f).skipMemoryCache(true)
                            .load(cover).centerCrop()
                            .transform(MultiTransformation<Bitmap>(CenterCrop(), RoundedCorners(20))).into(targetStyle1)
                    }

                }

                //发送
                notificationManager.notify(10005, notification)

            }
        })
    }


}
