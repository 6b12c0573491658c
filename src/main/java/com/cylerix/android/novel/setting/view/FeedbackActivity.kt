/*
 * Collects a feedback message plus at most three gallery images, uploads each picked image, and
 * then submits the text. onCreate sets up the image strip, whose list pictureList ends in a type-2
 * "add" placeholder. It also wires a character counter and the submit button. Picking an image
 * runs through addPicture, the permission helper and TakePhoto, and takeSuccess swaps the
 * placeholder for the chosen image and adds its compressed path to urlList. On submit, an empty
 * urlList sends the text at once. Otherwise one GcsUploader per path reports to a shared
 * CountDownLatch, and a DelayedSubmitTask holding that same latch runs on its own thread.
 */
package com.cylerix.android.novel.setting.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.PersistableBundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.callback.Callback2
import app.ui.adapter.ProgressView
import app.util2.PermissionHelper
import app.util2.ToastUtils
import app.device.util.DeviceUtils
import app.novel.core.CoreModule
import app.novel.config.ApiConfig
import app.novel.userfeedback.DelayedSubmitTask
import app.novel.userfeedback.FeedbackSubmitter
import app.novel.userfeedback.UploadProgressListener
import app.core.AppManager
import app.ui.user.callback.ObjectCallbackHolder
import app.novel.setting.listener.FeedbackImageAdapter2
import app.novel.setting.listener.SpaceItemDecoration
import app.ui.base.BasePresenterActivity
import app.util.AppHelper
import app.gcs.upload.GcsUploader
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.bookdetails.entity.FeedbackImg
import com.cylerix.android.novelcore.book.bookdetails.entity.LabelInfo
import com.cylerix.android.novelcore.userinfo.entity.FeedBackInfo
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlinx.android.synthetic.main.activity_feedback.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.model.TakePhotoOptions
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

@Keep
class FeedbackActivity : BasePresenterActivity<ObjectCallbackHolder<FeedbackActivity>>(),
    ProgressView, TakePhoto.TakeResultListener,
    InvokeListener {
    /**
     * Created lazily by getTakePhoto; onCreate creates it first, which is what makes the later
     * takePhoto!! in addPicture hold.
     */
    private var takePhoto: TakePhoto? = null
    /**
     * Holds the pending call only when the permission check answered WAIT; otherwise it is left
     * unchanged.
     */
    private var invokeParam: InvokeParam? = null

    /**
     * Entries shown in the strip: type 1 is a picked image with its original path, and type 2 is
     * the add button, kept last while fewer than three images are picked.
     */
    var pictureList = mutableListOf<FeedbackImg>()
    var feedbackRecycleAdapter: FeedbackImageAdapter2? = null
    /**
     * One compressed path per picked image, in pick order; on submit this exact list, not a copy,
     * becomes the upload list.
     */
    var urlList = mutableListOf<String>()
    /**
     * Call counter used only by isSecondTime, which resets it to 0 each time it reaches 2.
     */
    var count = 0
    /**
     * Time in milliseconds of the last submit tap that was accepted; the submit handler compares
     * against it to ignore repeat taps within one second.
     */
    var lastClickTime: Long = 0

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    FeedbackActivity::class.java
                )
            )
        }
    }

    /**
     * Results go to TakePhoto first so a finished gallery pick reaches takeSuccess, because
     * TakePhotoImpl was built with this activity as its listener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        getTakePhoto()?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        getTakePhoto()?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    /**
     * TakePhoto calls routed through the invocation handler are checked here; a WAIT answer means
     * permission is still being requested, so the call is kept for later.
     */
    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap(this), invokeParam.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    /**
     * Builds TakePhotoImpl once, with this activity as both context and result listener, and binds
     * it through TakePhotoInvocationHandler so its calls pass through invoke; later calls return
     * the cached instance.
     */
    fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto =
                TakePhotoInvocationHandler(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto
    }

    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty
    }

    override fun createPresenter(): ObjectCallbackHolder<FeedbackActivity>? {
        return ObjectCallbackHolder()
    }

    override fun getContentView(): Int {
        return R.layout.activity_feedback
    }

    /**
     * TakePhoto's onCreate runs before super.onCreate so it can restore its own saved state from
     * the same bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        getTakePhoto()!!.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        setTopBarState()
        // Seeds the strip with the add placeholder alone, so an empty form shows just the button.
        val feedbackImg = FeedbackImg(2, "")
        pictureList.add(feedbackImg)
        feedbackRecycleAdapter =
            FeedbackImageAdapter2(pictureList, this)
        val layoutManager = LinearLayoutManager(this)
        // 0 is LinearLayoutManager's horizontal orientation, so the images lay out in a row.
        layoutManager.orientation = 0
        rvImage.addItemDecoration(
            SpaceItemDecoration(
                resources.getDimensionPixelSize(R.dimen.dp_7),
                3
            )
        )
        rvImage.layoutManager = layoutManager
        rvImage.adapter = feedbackRecycleAdapter
        feedbackRecycleAdapter?.listener =
            object : FeedbackImageAdapter2.ImageActionListener {
                // urlIndex must be a valid position in urlList, or removeAt throws; the counter
                // shows the index passed in.
                override fun onItemMoved(index: Int, urlIndex: Int) {
                    tv_num.text = "" + index
                    urlList.removeAt(urlIndex)
                }

                override fun onAddClicked() {
                    addPicture()
                }
            }

        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The count includes leading and trailing spaces, while the submit check uses the
                // trimmed text.
                tvQuestionNum.text = "" + s.length
            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // Any edit enables submit, even one that empties the field; the length check on
                // click still applies.
                tv_submit.isEnabled = true
            }
        })

        // Submit stays disabled until the first edit to the text.
        tv_submit.isEnabled = false
        tv_submit.setOnClickListener {
            // Taps within 1000 ms of the last accepted one are dropped: accepted at 5000 ms, a tap
            // at 5600 is ignored and one at 6000 is accepted.
            if (System.currentTimeMillis() - lastClickTime >= 1000) {
                lastClickTime = System.currentTimeMillis()
            } else return@setOnClickListener
            val feedbackSubmitter = FeedbackSubmitter()
            var content = etContent.text.toString().trim()
            // Trimmed text under 10 characters is rejected with a toast before the progress dialog
            // opens, so nothing is left to close.
            if (content.length < 10) {
                ToastUtils.showResource(R.string.feedback_txt_describe_clearly)
                return@setOnClickListener
            }
            showProgressDialog()
            val notificationConfig = AppManager.instance.buildUploadNotificationConfig()
            val allPaths = urlList
            val callback = object : Callback2<FeedBackInfo> {
                override fun onError(code: Int, msg: String) {
                    // If the edit field can no longer be found, the callback returns without
                    // touching the dialog.
                    if (findViewById<AppCompatEditText>(R.id.etContent) == null) return
                    closeProgressDialog()
                }

                override fun onSuccess(data: FeedBackInfo?) {
                    val feedBackInfo = data
                    if (findViewById<AppCompatEditText>(R.id.etContent) == null) return
                    ToastUtils.showResource(R.string.edit_toast_email_submit)
                    closeProgressDialog()
                    finish()
                }
            }
            // With no images, the text is sent straight away with whatever attachmentUrls the new
            // submitter holds.
            if (AppHelper.isCollectionEmpty(allPaths)) {
                feedbackSubmitter.submitFeedback(
                    content,
                    feedbackSubmitter.attachmentUrls,
                    "",
                    callback
                )
            } else {
                // Attachment URLs are cleared before any upload starts.
                feedbackSubmitter.attachmentUrls = ""
                val fileCount = allPaths.size
                // The latch starts at the number of paths; every upload listener and the delayed
                // task share this one latch and submitter.
                val countDownLatch = CountDownLatch(fileCount)
                for ((index, filePath) in allPaths.withIndex()) {
                    AppHelper.getSingleton()
                    // A fresh uploader is built for each path, using the application context and
                    // the API base URL.
                    val uploader = GcsUploader(
                        CoreModule.context,
                        ApiConfig.apiUrl,
                    )
                    uploader.signatureProvider = GcsUploader.DefaultSignatureProvider()
                    uploader.notificationConfig = notificationConfig
                    uploader.upload(
                        "tSCg\$qDMWu9HltaD",
                        filePath,
                        UploadProgressListener(feedbackSubmitter, countDownLatch)
                    )
                }
                // The delayed task receives the same submitter, latch, content and callback, and
                // runs on a separate thread rather than the main thread.
                val delayedSubmitTask = DelayedSubmitTask(
                    feedbackSubmitter,
                    countDownLatch,
                    content,
                    "",
                    callback
                )
                Thread(delayedSubmitTask).start()
            }
        }

    }

    /**
     * Requests both storage permissions; because of the isSecondTime check, only every second
     * grant callback goes on to open the gallery.
     */
    fun addPicture() {
        val callback = object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                // Only opens the gallery on every second grant callback
                if (!isSecondTime()) {
                    return
                }
                run {
                    val takePhoto: TakePhoto = takePhoto!!
                    val uri: Uri
                    // The temporary path is named by the current millisecond under a temp folder
                    // in external storage; its parent folder is created if missing.
                    val file = File(
                        Environment.getExternalStorageDirectory(),
                        "/temp/" + System.currentTimeMillis() + ".jpg"
                    )
                    if (!file.parentFile.exists()) {
                        file.parentFile.mkdirs()
                    }
                    uri = Uri.fromFile(file)
                    var compressConfig: CompressConfig?
                    compressConfig = null
                    // Compression is first switched off, then set to at most 200 * 1024 = 204800
                    // bytes and 800 pixels, keeping the raw file.
                    takePhoto.onEnableCompress(compressConfig, false)
                    compressConfig = CompressConfig.ofDefaultConfig()
                    compressConfig.maxSize = 200 * 1024
                    compressConfig.maxPixel = 800
                    compressConfig.enableReserveRaw(true)
                    takePhoto.onEnableCompress(compressConfig, false)

                    // Uses the system gallery rather than the library's own picker.
                    var options = TakePhotoOptions.Builder().create()
                    options.isWithOwnGallery = false
                    takePhoto.setTakePhotoOptions(options)

                    takePhoto.onPickFromGallery()
                }

            }

            override fun onDenied() {
            }

            override fun onRationale() {
            }
        }

        PermissionHelper.requestPermissions(
            this,
            callback,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    override fun takeFail(result: TResult?, msg: String?) {

    }

    /**
     * Replaces the trailing placeholder with the new image and re-adds a placeholder while fewer
     * than three entries remain: [ph] becomes [img, ph], and the third pick leaves [img, img,
     * img].
     */
    override fun takeSuccess(result: TResult?) {
        val feedbackImg = FeedbackImg(1, result?.image?.originalPath)
        // A missing compressed path is stored as an empty string, so urlList still gains exactly
        // one entry per pick.
        urlList.add(result?.image?.compressPath ?: "")
        pictureList.removeAt(pictureList.size - 1)
        pictureList.add(feedbackImg)

        // Read after the placeholder was removed and the image added, so this equals the number of
        // picked images.
        tv_num.text = "" + pictureList.size
        if (pictureList.size < 3) {
            val feedbackImg = FeedbackImg(2, "")
            pictureList.add(feedbackImg)
        }
        feedbackRecycleAdapter?.notifyDataSetChanged()
    }


    override fun takeCancel() {
    }


    /**
     * Opens the feedback history screen; the View parameter matches the signature used for click
     * handlers declared in the layout.
     */
    fun onClickFeedLog(view: View) {
        startActivity(Intent(this, FeedbackListActivity::class.java))
    }

    /**
     * Applies the tinted back icon, matching status and toolbar colours, light status-bar icons
     * and the feedback title.
     */
    fun setTopBarState() {
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(
            DeviceUtils.getTintedDrawable(
                this,
                R.drawable.ic_svg_return,
                resources.getColor(R.color.color_icon_i1)
            )
        )
        val color = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = color
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppHelper.setLightStatusBar(this, true)
        setTvTitle(resources.getString(R.string.feedback_txt_feedback))
    }

    fun showSettingInfo(data: LabelInfo) {
    }


    // Returns true on every second call and resets the counter
    fun isSecondTime(): Boolean {
        count++
        return if (count == 2) {
            count = 0
            true
        } else {
            false
        }
    }
}
