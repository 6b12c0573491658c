/*
 * Collects a report through a form with text fields, a single-choice reason, an agreement
 * checkbox, a signing date and a grid of gallery images. Every text change and every agreement
 * toggle recomputes whether submit is enabled. Images come through the TakePhoto library:
 * getTakePhoto wraps it in a proxy that routes permission checks through invoke. A call that must
 * wait is parked in invokeParam until onRequestPermissionsResult resumes it, and picked images
 * arrive in takeSuccess. Submitting checks for a connection, then shows progress and closes the
 * screen after a short delay.
 */
package com.cylerix.android.novel.book.report

import app.util.AppHelper
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import androidx.annotation.Keep
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import com.cylerix.android.novel.free.R
import app.ui.base.BaseActivity
import app.ui.list.click.ReportUploadAdapter
import app.screen.App
import app.util2.ToastUtils
import kotlinx.android.synthetic.main.activity_report.*
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Page for submitting a report.
 */
@Keep
class ReportActivity : BaseActivity(), TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Holds the TakePhoto call that had to wait for a permission; onRequestPermissionsResult hands
     * it back so the pick can go on once the user answers.
     */
    private var invokeParam: InvokeParam? = null

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ReportActivity::class.java))
        }
    }

    private var takePhoto: TakePhoto? = null

    /**
     * Built lazily so onActivityResult and the add click share one instance; binding through
     * TakePhotoInvocationHandler with this as listener makes each call pass through invoke first.
     */
    private fun getTakePhoto(): TakePhoto? {
        if (takePhoto == null) {
            takePhoto = TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
        }
        return takePhoto
    }

    /**
     * A missing field and a whitespace-only field both count as empty.
     */
    private fun isEditTextEmpty(et: EditText?) = et?.text?.toString()?.trim()?.isEmpty() ?: true

    private fun updateTvSubmitStatus() {
        tvSubmit?.run {
            // Enabled only when art name or URL is filled, name, signature and email are all
            // filled, and the agreement is ticked; e.g. URL alone plus the three fields and a
            // ticked box enables it, and unticking the box disables it again.
            isEnabled =
                (!(isEditTextEmpty(etArtName) && isEditTextEmpty(etUrl))) && !isEditTextEmpty(
                    etPersonName
                ) && !isEditTextEmpty(etSign) && !isEditTextEmpty(etEmail) && checkboxRead?.isSelected == true
        }
    }

    private val mTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Shared by all five fields, so an edit in any of them re-evaluates the submit rule.
            updateTvSubmitStatus()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_report
    }

    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty
    }

    private val mAdapter = ReportUploadAdapter()

    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        val authResult = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.method)
        // Only a WAIT result is remembered; any other result goes straight back to the caller.
        if (PermissionManager.TPermissionType.WAIT == authResult) {
            this.invokeParam = invokeParam
        }
        return authResult
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // TakePhoto must see the result to deliver the picked image to takeSuccess.
        getTakePhoto()?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        AppHelper.setLightStatusBar(this, true)
        setTvTitle(this.resources.getString(R.string.detail_report_txt2))
        checkboxRead?.isSelected = true
        checkboxRead?.setOnClickListener {
            // The toggle does not fire the text watcher, so the submit state is recomputed here.
            checkboxRead?.isSelected = !checkboxRead?.isSelected!!
            updateTvSubmitStatus()
        }
        // checkbox1 to checkbox3 act as one radio group: each button selects its own box and
        // clears the other two, and the first box starts selected.
        checkbox1?.isSelected = true
        radioBtn1.setOnClickListener {
            checkbox1?.isSelected = true
            checkbox2?.isSelected = false
            checkbox3?.isSelected = false
        }
        radioBtn2.setOnClickListener {
            checkbox1?.isSelected = false
            checkbox2?.isSelected = true
            checkbox3?.isSelected = false
        }
        radioBtn3.setOnClickListener {
            checkbox1?.isSelected = false
            checkbox2?.isSelected = false
            checkbox3?.isSelected = true
        }
        etArtName?.addTextChangedListener(mTextWatcher)
        etUrl?.addTextChangedListener(mTextWatcher)
        etPersonName?.addTextChangedListener(mTextWatcher)
        etSign?.addTextChangedListener(mTextWatcher)
        etEmail?.addTextChangedListener(mTextWatcher)
        // Fills the signing line with the current date in yyyy-MM-dd form, followed by the weekday
        // name in the default locale.
        tvSignDate?.text = String.format(
            resources.getString(R.string.report_sign_date),
            SimpleDateFormat("yyyy-MM-dd EEEE").format(Date())
        )
        tvCancel?.setOnClickListener { finish() }
        tvSubmit?.setOnClickListener {

            val connectivityManager =
                App.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val activeNetworkInfo = connectivityManager?.activeNetworkInfo
            // Without a connected active network, only an error toast appears and the screen stays
            // open.
            if (activeNetworkInfo?.isConnected == true) {
                // Confirm the report after a short delay
                showProgressDialog()
                // After 600 ms the confirmation toast shows, the dialog closes and the screen
                // finishes.
                Handler().postDelayed({
                    ToastUtils.showResource(R.string.report_send)
                    closeProgressDialog()
                    finish()
                }, 600)
            } else {
                ToastUtils.showResource(R.string.toast_network_error)
            }
        }
        mAdapter.onAddClick = {
            getTakePhoto()?.onPickFromGallery()
        }
        // Lays the image grid out in four columns.
        rv?.layoutManager = GridLayoutManager(this, 4)
        rv?.adapter = mAdapter
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets TakePhoto resume or drop the parked call according to the grant results.
        PermissionManager.handlePermissionsResult(
            this,
            PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults),
            invokeParam,
            this
        )
    }

    /**
     * Cancelling a pick leaves the image list unchanged.
     */
    override fun takeCancel() {
    }

    /**
     * A failed pick also leaves the image list unchanged.
     */
    override fun takeFail(result: TResult?, msg: String) {
    }

    override fun takeSuccess(result: TResult) {
        // A result with no image or with a blank original path is ignored.
        val tImage = result.image ?: return
        val mImagePath = tImage.originalPath
        if (TextUtils.isEmpty(mImagePath?.trim())) {
            return
        }
        val paths = mAdapter.imagePaths
        // Inserts before the last entry, so the list must already hold at least one; e.g. with [a,
        // b] the new path goes to index 1, giving [a, new, b].
        paths.add(paths.size - 1, mImagePath)
        mAdapter.notifyDataSetChanged()
    }
}
