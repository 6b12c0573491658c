/*
 * Hosts the login screen: it marks the last used sign-in option, builds the terms and privacy
 * links, and gives the email, Google, Facebook and close buttons listener objects that hold this
 * activity. requestLogin is the shared entry for a login request; it debounces taps, shows a
 * progress dialog and passes this activity to the user manager, so results come back through
 * onSuccess or onError. Google and Facebook SDK results return through onActivityResult, routed by
 * loginPlatform. Bottom-sheet listeners from LoginTypeRegistry are kept in step with the selected
 * login type, and onDestroy releases spans, pending runnables, SDK helpers and registry state.
 */
package com.cylerix.android.novel.account.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.home.MainActivity
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.syvitia.android.auth.fb.FacebookAuth
import app.ui.base.BaseActivity
import app.account.ui.listener.SelectionCallback
import app.account.ui.listener.CommonBottomSheetFragment
import app.ui.login.UserInfoHelper
import app.account.callback.EmailLoginListener
import app.account.callback.GoogleLoginListener
import app.account.callback.LoginStateRunnable
import app.account.callback.LoginCloseListener
import app.account.callback.FacebookLoginListener
import app.account.callback.LoginDialogRunnable
import app.analytics.AgentHelper
import app.screen.LoginTypeRegistry
import app.util2.ToastUtils
import app.ui.callback.Callback2
import app.device.util.DeviceUtils
import app.sdk.thirdparty.auth.google.SignInParams
import app.sdk.thirdparty.auth.google.SignInCompleteListener
import app.sdk.thirdparty.auth.model.AccountInfo
import app.util.AppHelper
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 登录页面
 */
class LoginActivity : BaseActivity(), SelectionCallback<LoginTypeRegistry.Listener>, LoginTypeRegistry.Listener, Callback2<IggUserInfo> {

    // The link texts are kept as fields so onDestroy can strip their ClickableSpans, whose lambdas
    // capture this activity.
    private var userAgreementText: SpannableString? = null
    private var privacyPolicyText: SpannableString? = null
    // Last login type passed to onPageSelected; it is replayed to each listener added in
    // onItemRemoved.
    private var selectedLoginType = 0

    // 存储上次登录的时间, 量化时间, 时间大于 500毫秒, 防止用户点击登录按钮过快
    private var lastLoginClickTime: Long = 0L

    // 保存请求登录的平台类型
    @JvmField var loginPlatform = 0

    // Helpers for the two SDK sign-ins; onActivityResult forwards results to one of them according
    // to loginPlatform, and onDestroy releases and nulls both.
    @JvmField var googleLoginHelper: SignInParams? = null
    @JvmField var facebookAuth: FacebookAuth? = null

    // 从什么地方点击登录而进入此页面的
    private var pressBackLoginIntent = 0

    // 是否从js进来
    private var fromJs = false

    // 是否是通过奖励中心过来的
    private var fromGoodCenter = false

    // Bottom-sheet listeners that each receive onPageSelected; the initial capacity is 2.
    @JvmField val loginTypeListeners = ArrayList<LoginTypeRegistry.Listener>(2)

    // Records the selection first so listeners added later can be synced, then forwards it to each
    // current listener.
    override fun onPageSelected(loginType: Int) {
        selectedLoginType = loginType
        loginTypeListeners.forEach { it.onPageSelected(loginType) }
    }

    // Drops the listener from the list and runs LoginStateRunnable 200 ms later on the main
    // handler; onDestroy cancels it if the activity is destroyed first.
    override fun onItemSelected(one: LoginTypeRegistry.Listener) {
        loginTypeListeners.remove(one)
        handler.postDelayed(LoginStateRunnable(this), 200)
    }

    override fun onItemRemoved(one: LoginTypeRegistry.Listener) {

        // Every listener reaching here must be a CommonBottomSheetFragment or the cast throws; the
        // new listener immediately gets the current selected login type.
        loginTypeListeners.add(one)
        (one as CommonBottomSheetFragment).onPageSelected(selectedLoginType)
    }

    // Wraps the whole string in a click span that runs onTvClick and a color span;
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the two-space separators in
    // onCreate, out of both spans.
    private fun createClickableText(string: String, onTvClick: () -> Unit): SpannableString {
        val spanText = SpannableString(string)
        spanText.setSpan(ClickableLink(onTvClick), 0, spanText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanText.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_bg_c6)),
            0,
            spanText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spanText
    }

    // Main-looper handler for the delayed runnables; removeCallbacksAndMessages(null) in onDestroy
    // clears everything it still has pending.
    private val handler = Handler(Looper.getMainLooper())

    override fun getContentView(): Int = R.layout.activity_login

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2 goes to the Facebook callback manager and 3 to the Google helper; any other value
        // ignores the result.
        if (loginPlatform == 2) {
            facebookAuth?.callbackManager?.onActivityResult(requestCode, resultCode, data)

        } else if (loginPlatform == 3) {
            googleLoginHelper?.let {
                try {
                    // Only request code 7878 with a registered callback is handled; other results
                    // fall straight through to hideProgressDialog.
                    if (requestCode == 7878 && it.callback != null) {
                        val account: GoogleSignInAccount? =
                            GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
                        if (account != null) {
                            it.callback?.onAccountInfo(AccountInfo().apply {
                                userId = account.idToken
                                accountId = account.id
                                email = account.email
                                name = account.displayName
                                // An empty Uri is treated as no photo, so avatarUrl becomes null
                                // rather than an empty string.
                                avatarUrl = account.photoUrl?.takeIf { url ->
                                    Uri.EMPTY != url
                                }?.toString()
                            })
                        } else {
                            it.callback?.onResult(null)
                        }
                    }
                } catch (apiException: ApiException) {
                    // The ApiException status code indicates the detailed failure reason.
                    // Please refer to the GoogleSignInStatusCodes class reference for more information.
                    it.callback?.onError(apiException)
                } catch (e: Exception) {
                    it.callback?.onError(e)
                }

                // Runs after success, a null account, an error or an unmatched request code, so
                // the Google branch hides the dialog on every path.
                it.callback?.hideProgressDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bgColor = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = bgColor
        AppHelper.setLightStatusBar(this, true)
        LoginTypeRegistry.register(this, this)

        UserInfoHelper.apply {
            // Shows the last-time label for the stored type: 1 email, 2 Facebook, 3 Google; null
            // or any other value shows none.
            when (AppHelper.getSingleton().userManager?.lastLoginType) {
                2 -> tvFacebookLastTimeLogin?.visibility = View.VISIBLE
                3 -> tvGoogleLastTimeLogin?.visibility = View.VISIBLE
                1 -> tvEmailLastTimeLogin?.visibility = View.VISIBLE
            }
        }

        val userAgreementStr = resources.getString(R.string.about_txt_agreement)
        userAgreementText = createClickableText(userAgreementStr) {
            app.account.ui.AppHelper.utils.openWebPage(
                this@LoginActivity,
                AppHelper.getSingleton().configManager?.config?.free_terms_service_url,
                resources.getString(R.string.about_txt_agreement)
            )
        }

        val privacyPolicyStr = resources.getString(R.string.about_txt_privacy)
        privacyPolicyText = createClickableText(privacyPolicyStr) {
            app.account.ui.AppHelper.utils.openWebPage(
                this@LoginActivity,
                AppHelper.getSingleton().configManager?.config?.free_privacy_policy_url,
                resources.getString(R.string.about_txt_privacy)
            )
        }

        // 隐私政策
        tvPrivacy?.movementMethod = LinkMovementMethod.getInstance()

        // The text reads: intro, two spaces, agreement link, two spaces, the "and" text, two
        // spaces, privacy link; the LinkMovementMethod set above is what lets the ClickableSpans
        // receive taps.
        tvPrivacy?.append(resources.getString(R.string.login_txt_policy))
        tvPrivacy?.append("  ")
        tvPrivacy?.append(userAgreementText)
        tvPrivacy?.append("  ")
        tvPrivacy?.append(resources.getString(R.string.login_txt_policy_and))
        tvPrivacy?.append("  ")
        tvPrivacy?.append(privacyPolicyText)

        // Each button gets a listener object holding this activity.
        tvEmail?.setOnClickListener(EmailLoginListener(this)) // 电子邮箱
        tvGoogle?.setOnClickListener(GoogleLoginListener(this))
        ivClose?.setOnClickListener(LoginCloseListener(this))
        tvFacebook?.setOnClickListener(FacebookLoginListener(this))

        // The origin code defaults to 0 and is forwarded to MainActivity in onSuccess.
        pressBackLoginIntent = intent?.getIntExtra("press_back_login_intent", 0)!!
        fromJs = intent?.getBooleanExtra("FROM_JS", false) ?: false
        fromGoodCenter = intent?.getBooleanExtra("FROM_GOOD_CENTER", false) ?: false
        // Entering from the reward center logs a guest-login event; onDestroy logs how it ended.
        if (fromGoodCenter) {
            AgentHelper.getInstance().logSimpleEvent("bonus_login_guest")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the ClickableSpans and clearing tvPrivacy drops the lambdas that reference this
        // activity.
        userAgreementText?.getSpans(0, userAgreementText!!.length, ClickableSpan::class.java)?.forEach {
            userAgreementText!!.removeSpan(it)
        }
        userAgreementText = null
        privacyPolicyText?.getSpans(0, privacyPolicyText!!.length, ClickableSpan::class.java)?.forEach {
            privacyPolicyText!!.removeSpan(it)
        }
        privacyPolicyText = null
        tvPrivacy?.text = null
        // Cancels pending LoginStateRunnable and LoginDialogRunnable posts so none run after
        // destroy.
        handler.removeCallbacksAndMessages(null)
        closeProgressDialog()
        loginTypeListeners.clear()
        LoginTypeRegistry.unregister(window)
        googleLoginHelper?.activity = null
        facebookAuth?.release()
        googleLoginHelper = null
        facebookAuth = null
        // A user who is still a tourist at destroy counts as a cancelled login, otherwise as a
        // successful one.
        if (fromGoodCenter) {
            AgentHelper.getInstance()
                .logSimpleEvent(if (UserInfoHelper.isTourist()) "bonus_logincancel_guest" else "bonus_loginsuc_guest")
        }
    }

    // 点击 登录按钮, 请求登录, 通用方法
    fun requestLogin(loginType: Int, name: String?, pwd: String?) {
        // Debounce: with lastLoginClickTime 1000, a click at 1300 (300 ms later) returns early
        // without updating the time, while a click at 1600 (600 ms) proceeds and stores 1600.
        if (System.currentTimeMillis() - lastLoginClickTime < 500) {
            return
        }
        lastLoginClickTime = System.currentTimeMillis()
        showProgressDialog()
        handler.postDelayed(LoginDialogRunnable(this), 3000)  // 请求登录, 3秒后, 手动关闭弹窗
        // Passes this as the callback, so the user manager reports back through onSuccess or
        // onError.
        AppHelper.getSingleton().userManager?.login(loginType, name, pwd, this)
    }

    // 返回错误的回调
    override fun onError(errorType: Int, type: String?) {
        // Closes the progress dialog, then shows a toast chosen by errorType.
        closeProgressDialog()
        app.account.ui.AppHelper.utils.showErrorToast(errorType)
    }

    // 登录成功后的回调
    override fun onSuccess(data: IggUserInfo?) {
        val iggUserInfo = data as IggUserInfo?
        googleLoginHelper?.also { helper ->
            helper.activity?.let { activity ->
                if (helper.googleSignInClient == null) {
                    // Builds a client with default sign-in plus email when the helper has none, so
                    // the sign-out below has a client.
                    val gsio =
                        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
                    helper.googleSignInClient = GoogleSignIn.getClient(activity, gsio)
                }
                // Signs out of the Google client, with the completion listener bound to the
                // helper's activity.
                helper.googleSignInClient?.signOut()?.addOnCompleteListener(activity, SignInCompleteListener(helper))
            }
            // Cleared whether or not an activity was set, so a later onSuccess does not sign out
            // again unless the activity is set anew.
            helper.activity = null
        }
        closeProgressDialog()
        ToastUtils.showResource(R.string.login_toast_successful)
        // Callers from JS or the reward center only get this page finished; otherwise MainActivity
        // is started with the origin code before finishing.
        if (fromJs || fromGoodCenter) {

        } else {
            Intent(this, MainActivity::class.java).apply {
                putExtra("press_back_login_intent", pressBackLoginIntent)
                startActivity(this)
            }
        }
        finish()
    }

    companion object {

        fun start(context: Context, fromJs: Boolean?) {
            // Nothing starts when isRapidClick reports a rapid click; FLAG_ACTIVITY_NEW_TASK lets
            // a non-Activity context start the page, and FROM_GOOD_CENTER is always false from
            // here.
            if (!DeviceUtils.isRapidClick()) {
                context.startActivity(
                    Intent(context, LoginActivity::class.java)
                        .putExtra("FROM_JS", fromJs)
                        .putExtra("FROM_GOOD_CENTER", false)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }
}
