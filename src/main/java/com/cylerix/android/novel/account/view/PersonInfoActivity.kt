/*
 * Shows the signed-in user's profile and lets them change avatar, nickname, gender, birthday,
 * email, header and two privacy switches. onCreate wires each row: some open other activities, and
 * the rest open a bottom sheet, a date dialog or a switch that calls updateUserInfo on the user
 * manager, passing only the changed field and null or -1 in the other positions. Profile text is
 * refreshed by an observer on the user-info LiveData, which is removed in onDestroy. An avatar
 * pick goes through the lazily built TakePhoto proxy: invoke parks a call that is waiting for
 * permission, and onRequestPermissionsResult hands it back to TakePhoto. takeSuccess then uploads
 * the original image with GcsUploader through a nested chain of callbacks.
 */
package com.cylerix.android.novel.account.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.Keep
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.CreationExtras
import app.device.util.DeviceUtils
import app.core.AppManager
import app.ui.login.UserInfoHelper
import app.account.callback.PersonInfoSaveCallback
import app.account.callback.PersonInfoUpdateCallback
import app.account.model.SessionInfo
import app.account.model.TokenInfo
import app.account.ui.listener.DatePickerDialogFragment
import app.account.ui.listener.ListBottomSheetDialog
import app.analytics.AgentHelper
import app.novel.config.ApiConfig
import app.novel.userfeedback.StringForwardCallback
import app.novel.userfeedback.UrlResolveCallback
import app.ui.base.BaseActivity
import app.gcs.upload.GcsUploader
import app.ui.callback.Callback2
import app.util2.DateUtils
import app.util2.ToastUtils
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.setting.view.MenberHeaderActivity
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo
import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo
import app.util.AppHelper
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 个人信息
 */
@Keep
class PersonInfoActivity : BaseActivity(), TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Layout id that the base activity inflates.
     */
    override fun getContentView(): Int {
        return R.layout.activity_person_info
    }

    // Created on first use: the TakePhoto instance wrapped in a permission-checking proxy
    private var takePhoto: TakePhoto? = null
        get() {
            // Returns the cached proxy, so the proxy and its TakePhotoImpl are built only once per
            // activity instance.
            if (null != field) {
                return field
            }
            // TakePhotoImpl gets this activity as its context and result listener, and the handler
            // from of(this) uses this activity as its InvokeListener. The cast is needed because
            // bind returns an untyped proxy.
            field = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
            return field
        }

    /**
     * Holds the TakePhoto call that invoke() reported as WAIT, so the permission result can resume
     * it later.
     */
    private var invokeParam: InvokeParam? = null

    private fun openCamera() {
        // Each capture gets a fresh name from the current millisecond under "temp" in the external
        // cache directory. If that directory is unavailable the parent string is null, and
        // java.io.File then uses the child path by itself.
        val file = File(getExternalCacheDir()?.getAbsolutePath(), "/temp/" + System.currentTimeMillis() + ".jpg")
        // The camera writes into this path, so the folder has to exist before the capture starts.
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        val imageUri = Uri.fromFile(file)
        takePhoto?.onPickFromCapture(imageUri)
    }

    private fun openGallery() {
        takePhoto?.onPickFromGallery()
    }

    /**
     * Returns true when the code was handled: -1002 and -1003 both show the network-error toast.
     * Any other code returns false with no toast, so the caller can do its own handling, as the
     * upload error path in takeSuccess does.
     */
    fun toastError(code: Int): Boolean {
        when (code) {
            -1002 -> {
                ToastUtils.showResource(R.string.toast_network_error)
                return true
            }

            -1003 -> {
                ToastUtils.showResource(R.string.toast_network_error)
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * Lets Java callers write PersonInfoActivity.startActivity(context).
         */
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, PersonInfoActivity::class.java))
        }
    }

    /**
     * ViewModels built through the default factory get none of the keys that ComponentActivity
     * normally supplies here, such as the intent's default arguments.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty
    }

    /**
     * The proxy calls this before a TakePhoto method that needs permissions. The returned type
     * tells it whether to go on, and WAIT means a system prompt is open, so the parameters are
     * kept.
     */
    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // TakePhoto reads the camera and gallery results first, and takeSuccess, takeFail or
        // takeCancel is reached from here.
        takePhoto?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This first access builds the proxy and gives TakePhoto the saved bundle before the base
        // class sets up the screen.
        takePhoto?.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        // Status bar color matching the page background, with dark icons enabled next.
        val cl = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = cl
        AppHelper.setLightStatusBar(this, true)
        setTvTitle(resources.getString(R.string.edit_txt_edit))
        // Analytics event logged once each time the screen is created.
        AgentHelper.getInstance().logSimpleEvent("edit_show")
        findViewById<TextView>(R.id.tvUserIdValue)?.let { tvUserId ->
            tvUserId.text = UserInfoHelper.getUserId().toString()
        }
        findViewById<LinearLayout>(R.id.llAvartar)?.let { llAvatar ->
            llAvatar.setOnClickListener {
                // Type 0 means camera and type 1 means gallery. The click handler below branches
                // on these numbers, not on list positions.
                val list = ArrayList<SessionInfo>().apply {
                    add(SessionInfo(resources.getString(R.string.edit_txt_avatar_picture), 0))
                    add(SessionInfo(resources.getString(R.string.edit_txt_avatar_choose), 1))
                }
                ListBottomSheetDialog<SessionInfo>().apply {
                    items = list
                    // -1 is not a valid position in this two-item list, so no option starts
                    // highlighted.
                    selectedIndex = -1
                    // A safe cast: an item that is not a SessionInfo, or has another type, does
                    // nothing.
                    onItemSelected = { item ->
                        val o = item as? SessionInfo?
                        if (o?.type == 0) {
                            openCamera()
                        } else if (o?.type == 1) {
                            openGallery()
                        }
                    }
                }.show(supportFragmentManager, "CameraDialog")
            }
        }
        findViewById<LinearLayout>(R.id.llNickname)?.let { llNickname ->
            llNickname.setOnClickListener {
                startActivity(Intent().setClass(this, NicknameEditActivity::class.java))
            }
        }
        findViewById<LinearLayout>(R.id.llGender)?.let { llGender ->
            llGender.setOnClickListener {
                // Current gender code from the LiveData value, or -1 when there is no value or
                // gender.
                val gender = (UserInfoHelper.getUserInfoLiveData()?.value as? IggUserInfo)?.user_info?.gender ?: kotlin.run {
                    -1
                }
                // Codes 1 to 4 match the strings shown for tvGender in the observer below.
                val list = ArrayList<TokenInfo>().apply {
                    add(TokenInfo(resources.getString(R.string.edit_txt_gender_male), 1))
                    add(TokenInfo(resources.getString(R.string.edit_txt_gender_female), 2))
                    add(TokenInfo(resources.getString(R.string.edit_txt_gender_secrecy), 3))
                    add(TokenInfo(resources.getString(R.string.edit_txt_gender_Non), 4))
                }
                ListBottomSheetDialog<TokenInfo>().apply {
                    items = list
                    // Maps code to list position: for example, female (2) highlights position 1. A
                    // missing gender gives -2, so no row is highlighted.
                    selectedIndex = gender - 1
                    // Picking the current gender sends nothing. Any other pick sends only the
                    // gender code, or 0 if the item's type is null, and PersonInfoSaveCallback
                    // receives the result.
                    onItemSelected = onItemSelected@{ item ->
                        val o = item as? TokenInfo?
                        if (gender == o?.type) return@onItemSelected
                        AppHelper.getSingleton().getUserManager()
                                ?.updateUserInfo(null, null, o?.type
                                        ?: 0, null, -1, -1, PersonInfoSaveCallback(this@PersonInfoActivity))
                    }
                }.show(supportFragmentManager, "GenderDialog")
            }
        }
        findViewById<LinearLayout>(R.id.llBirthday)?.let { llBirthday ->
            llBirthday.setOnClickListener {
                DatePickerDialogFragment().apply {
                    // Birthday is read from the user manager's cached info, not from the LiveData
                    // used for gender.
                    val birthday = AppHelper.getSingleton().getUserManager()?.getCachedUserInfo()?.user_info?.birthday
                    var date = kotlin.run {
                        Date()
                    }
                    if (birthday != null) {
                        try {
                            // For example, "1990-01-05" becomes 5 January 1990 at local midnight.
                            // Text that does not parse falls back to today.
                            date = SimpleDateFormat("yyyy-MM-dd").parse(birthday)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            date = Date()
                        }

                    }
                    // The dialog opens on the stored birthday, or on today.
                    calendar = Calendar.getInstance()?.also {
                        it.time = date
                    }
                    // The date dialog already hands the month one-based, so it is used as is. For
                    // example, year 1990, month 1 and day 5 give "1990-01-05", which is checked as
                    // "1990-01-05 00:00:01".
                    onDateSet = { year, month, day ->
                        val yearStr = String.format("%04d", year)
                        val monthStr = String.format("%02d", month)
                        val dayStr = String.format("%02d", day)
                        val dayTime = yearStr + "-" + monthStr + "-" + dayStr
                        val newDate = dayTime + " 00:00:01"
                        val format = DateUtils.dateTimeFormat
                        var date = Date()
                        try {
                            date = format.parse(newDate)
                        } catch (e: ParseException) {
                            e.printStackTrace();
                        }
                        if (date.time > System.currentTimeMillis()) {
                            ToastUtils.showText(resources.getString(R.string.me_txt_ero), Toast.LENGTH_LONG)
                        } else {
                            // Only the yyyy-MM-dd string is sent as the birthday; the appended
                            // time was used just for the future-date check.
                            AppHelper.getSingleton().getUserManager()
                                    ?.updateUserInfo(null, null, -1, dayTime, -1, -1, PersonInfoUpdateCallback(this@PersonInfoActivity))
                        }

                    }
                }.show(supportFragmentManager, "DateDialog")
            }
        }
        findViewById<LinearLayout>(R.id.llEmail)?.let { llEmail ->
            llEmail.setOnClickListener {
                startActivity(Intent().setClass(this, EmailEditActivity::class.java))
            }
        }
        findViewById<LinearLayout>(R.id.llHeader)?.let { llHeader ->
            llHeader.setOnClickListener {
                startActivity(Intent().setClass(this, MenberHeaderActivity::class.java))
            }
        }


        // 是否隐藏阅读历史
        val st_hide = findViewById<Switch>(R.id.st_hide)
        // A missing value counts as 1, so the switch starts checked when the cached info or the
        // field is absent.
        val show_read_history_switch = AppHelper.getSingleton().getUserManager()?.getCachedUserInfo()?.user_info?.show_read_history_switch ?: 1
        st_hide.isChecked = (show_read_history_switch == 1)

        // 是否隐藏点赞评论
        val st_hide_comment = findViewById<Switch>(R.id.st_hide_comment)
        val show_comment_switch = AppHelper.getSingleton().getUserManager()?.getCachedUserInfo()?.user_info?.show_comment_switch ?: 1
        st_hide_comment.isChecked = show_comment_switch == 1

        // A Switch toggles itself before its click listener runs, so isChecked here is already the
        // new state. Checked sends 1 and unchecked sends 0 in the read-history position (fifth
        // argument).
        findViewById<Switch>(R.id.st_hide).setOnClickListener {
            // Clicks that DeviceUtils treats as too quick are ignored.
            if (DeviceUtils.isRapidClick()) return@setOnClickListener
            if (findViewById<Switch>(R.id.st_hide).isChecked) {
                AppHelper.getSingleton().getUserManager()
                        ?.updateUserInfo(null, null, -1, null, 1, -1, object : Callback2<SimpleUserInfo> {
                            override fun onSuccess(data: SimpleUserInfo?) {
                                val info = data as SimpleUserInfo?
                            }

                            override fun onError(code: Int, msg: String?) {
                                // Reverts to the state before the click. Setting isChecked in code
                                // does not fire this OnClickListener, so no second request
                                // follows.
                                st_hide.isChecked = false
                                toastError(code)
                            }
                        })
            } else {
                AppHelper.getSingleton().getUserManager()
                        ?.updateUserInfo(null, null, -1, null, 0, -1, object : Callback2<SimpleUserInfo> {
                            override fun onSuccess(data: SimpleUserInfo?) {
                                val info = data as SimpleUserInfo?
                            }

                            override fun onError(code: Int, msg: String?) {
                                st_hide.isChecked = true
                                toastError(code)
                            }
                        })
            }
        }

        // Same pattern as the read-history switch, but the new state goes in the sixth argument,
        // the comment-switch position.
        findViewById<Switch>(R.id.st_hide_comment).setOnClickListener {
            if (DeviceUtils.isRapidClick()) return@setOnClickListener
            if (findViewById<Switch>(R.id.st_hide_comment).isChecked) {
                AppHelper.getSingleton().getUserManager()
                        ?.updateUserInfo(null, null, -1, null, -1, 1, object : Callback2<SimpleUserInfo> {
                            override fun onSuccess(data: SimpleUserInfo?) {
                                val info = data as SimpleUserInfo?
                            }

                            override fun onError(code: Int, msg: String?) {
                                st_hide_comment.isChecked = false
                                toastError(code)
                            }
                        })
            } else {
                AppHelper.getSingleton().getUserManager()
                        ?.updateUserInfo(null, null, -1, null, -1, 0, object : Callback2<SimpleUserInfo> {
                            override fun onSuccess(data: SimpleUserInfo?) {
                                val info = data as SimpleUserInfo?
                                AgentHelper.getInstance().logSimpleEvent("edit_comment_close")
                            }

                            override fun onError(code: Int, msg: String?) {
                                st_hide_comment.isChecked = true
                                toastError(code)
                            }
                        })
            }
        }

        // Runs on each user-info change while the activity is started. Nickname and avatar come
        // from the cache and helper, and gender, email and birthday come from the emitted value.
        UserInfoHelper.getUserInfoLiveData()?.observe(this, Observer<IggUserInfo> {
            findViewById<TextView>(R.id.tvNickname)?.let { tvNickname ->
                val nickname = AppHelper.getSingleton().getUserManager()?.getCachedUserInfo()?.user_info?.nickname
                tvNickname.text = nickname
            }
            findViewById<CircleImageView>(R.id.ivAvartar)?.let { ivAvatar ->
                ivAvatar.setAvatar(UserInfoHelper.getAvatar(), UserInfoHelper.getDisplayName(), UserInfoHelper.isTourist(), UserInfoHelper.getUserId())
            }
            // A null value or null user_info leaves gender, email and birthday as they were.
            it?.user_info?.let { userInfo ->
                findViewById<TextView>(R.id.tvGender)?.let { tvGender ->
                    tvGender.text = when (userInfo.gender) {
                        1 -> resources.getString(R.string.edit_txt_gender_male)
                        2 -> resources.getString(R.string.edit_txt_gender_female)
                        3 -> resources.getString(R.string.edit_txt_gender_secrecy)
                        4 -> resources.getString(R.string.edit_txt_gender_Non)
                        else -> ""
                    }
                }
                findViewById<TextView>(R.id.tvEmail)?.let { tvEmail ->
                    tvEmail.text = userInfo.email
                }
                findViewById<TextView>(R.id.tvBirthday)?.let { tvBirthday ->
                    tvBirthday.text = userInfo.birthday
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every observer this activity registered on the user-info LiveData.
        UserInfoHelper.getUserInfoLiveData()?.removeObservers(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the combined grant result and the parked invokeParam to TakePhoto's
        // PermissionManager, with this activity as the result listener, so the pending capture or
        // gallery call can go on.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this)
    }

    /**
     * A failed pick shows no message and leaves the avatar unchanged.
     */
    override fun takeFail(result: TResult?, msg: String?) {

    }

    /**
     * Cancelling the camera or gallery has no effect.
     */
    override fun takeCancel() {

    }

    /**
     * Uploads only when the result has an image with an original path and a user manager exists.
     * The original file is uploaded as picked.
     */
    override fun takeSuccess(result: TResult) {
        result.image?.let {
            it.originalPath?.let { file ->
                AppHelper.getSingleton().getUserManager()?.let { apiService ->
                    val uploadConfig = AppManager.instance.buildUploadNotificationConfig()

                    // Last callback in the chain. Its error path shows the network toast for -1002
                    // and -1003, shows it for other codes only when the device is offline, and
                    // otherwise stays silent.
                    val imgButNotUploadCallback = object : Callback2<Any?> {
                        override fun onSuccess(data: Any?) {
                            val info = data as SimpleUserInfo?
                        }

                        override fun onError(code: Int, msg: String?) {
                            if (toastError(code)) return
                            if (!DeviceUtils.isNetworkAvailable(this@PersonInfoActivity)) {
                                ToastUtils.showResource(R.string.toast_network_error)
                            }
                        }
                    }

                    // The chain is built from the inside out: UrlResolveCallback wraps this
                    // StringForwardCallback, which wraps the callback above, and each wrapper also
                    // holds the user manager.
                    val cb = StringForwardCallback(apiService, imgButNotUploadCallback)

                    val app = AppHelper.getSingleton()
                    // The uploader uses the application context and the API base URL. Inside run,
                    // the signature provider and notification config are assigned before upload is
                    // called.
                    GcsUploader(app.appContext, ApiConfig.apiUrl).run {
                        signatureProvider = GcsUploader.DefaultSignatureProvider()

                        notificationConfig = uploadConfig
                        upload("YOUR_UPLOAD_KEY", file, UrlResolveCallback(apiService, cb))
                    }
                }
            }
        }
    }


}
