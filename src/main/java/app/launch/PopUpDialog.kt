/*
 * Shows a full-width image popup described by a PopUpInfo and logs analytics when it appears and
 * when it is tapped. createAndShow stores the info, logs a "show" module event, shows the dialog
 * as non-cancelable, then resizes its window. Showing it runs onCreate, which inflates the layout,
 * loads the image and wires both click targets, so popUpInfo must be set first. An image tap logs
 * click events, forwards the target fields to AppHelper.handleJump and records the popup id in
 * PrefStore. A close tap records the id only under show rule 1.
 */
package app.launch

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.analytics.AgentHelper
import app.analytics.event.ModuleActionEvent
import app.ui.dialog.CustomDialog
import app.device.util.DeviceUtils
import app.image.ImageLoader
import app.novel.config.PrefStore
import app.util.AppHelper
import com.cylerix.android.novel.common.jump.JumpInfo
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.config.entity.PopUpInfo

class PopUpDialog(context: Context) : CustomDialog(context, R.style.CenterDialogStyle),
    View.OnClickListener {

    /**
     * Assigned by createAndShow before show(). If it were null, moduleId would become the string
     * "null" and the image URL would be null.
     */
    var popUpInfo: PopUpInfo? = null


    companion object {
        @JvmStatic
        fun createAndShow(context: Context, info: PopUpInfo): PopUpDialog {
            val dialog = PopUpDialog(context)
            dialog.popUpInfo = info

            val itemEvent = ModuleActionEvent().apply {
                moduleType = "window"
                moduleId = dialog.popUpInfo?.popup_id.toString()
                title = dialog.popUpInfo?.popup_name
                category = "image"
                path = "default"
                action = "show"
                val popUpInfo = dialog.popUpInfo
                popUpInfo?.let {
                    // A book id is attached only for target type 1 with an empty target URL. In
                    // that case param_1 is parsed as a number, so "1024" becomes 1024L.
                    if (it.popup_target_type == 1 && it.popup_target_url == "") {
                        bookId = it.param?.param_1?.toLong()!!
                    }
                }
            }
            AgentHelper.getInstance().logModuleEvent(itemEvent)

            // Back presses and outside taps are ignored, so only the dismiss() calls in onClick
            // close the popup.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // show() triggers onCreate, so the window attributes below are applied to a window
            // that is already showing.
            dialog.show()

            val window = dialog.window
            val attr = window?.attributes
            attr?.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The context is cast to Activity, so callers must pass an Activity. The height is the
            // screen height minus the status bar, for example 2340 - 80 = 2260 px.
            attr?.height = DeviceUtils.getScreenHeight(context as Activity) - DeviceUtils.getStatusBarHeight(context)
            attr?.gravity = Gravity.CENTER
            window?.attributes = attr

            return dialog

        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img -> {

                // This simple event is logged on every image tap. A module event is added only for
                // target types 1 and 2.
                AgentHelper.getInstance().logSimpleEvent("startup_window_click")

                if (popUpInfo?.popup_target_type == 1) {
                    val itemEvent = ModuleActionEvent().apply {
                        moduleType = "window"
                        moduleId = popUpInfo?.popup_id.toString()
                        title = popUpInfo?.popup_name
                        category = "image"
                        path = "default"
                        action = "click"
                        val popUpInfo = popUpInfo
                        popUpInfo?.let {
                            // As on show, the book id is attached only when the target URL is
                            // empty.
                            if (it.popup_target_url == "") {
                                bookId = it.param?.param_1?.toLong()!!
                            }
                        }
                    }
                    AgentHelper.getInstance().logModuleEvent(itemEvent)
                }else if (popUpInfo?.popup_target_type == 2) {
                    val itemEvent = ModuleActionEvent().apply {
                        moduleType = "window"
                        moduleId = popUpInfo?.popup_id.toString()
                        title = popUpInfo?.popup_name
                        category = "image"
                        path = "default"
                        action = "click"
                    }
                    AgentHelper.getInstance().logModuleEvent(itemEvent)
                }
                // The target URL fills both redirect_url and redirect_page. The redirect type is
                // the numeric target type as a string, for example 2 becomes "2".
                val info = JumpInfo()
                info.redirectType = popUpInfo?.popup_target_type?.toString()
                info.redirect_url = popUpInfo?.popup_target_url
                info.redirect_page = popUpInfo?.popup_target_url
                info.url_name = popUpInfo?.popup_target_h5_title
                info.param_1 = popUpInfo?.param?.param_1
                info.param_2 = popUpInfo?.param?.param_2
                info.param_3 = popUpInfo?.param?.param_3
                AppHelper.handleJump(context, info)

                // The id is appended without checking whether it is already in the list. A stored
                // list that is null starts as an empty list.
                val prefs = PrefStore.getInstance().getActivePopIdList()
                val list: MutableList<Int?> = prefs ?: mutableListOf()
                list.add(popUpInfo?.popup_id)
                PrefStore.getInstance().setActivePopIdList(list)
                dismiss()
            }

            R.id.close -> {
                // With any other show rule, closing does not record the id, so that popup is not
                // added to the stored list.
                if (popUpInfo?.popup_show_rule == 1) {
                    val prefs = PrefStore.getInstance().getActivePopIdList()
                    val list: MutableList<Int?> = prefs ?: mutableListOf()
                    list.add(popUpInfo?.popup_id)
                    PrefStore.getInstance().setActivePopIdList(list)
                }
                dismiss()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_active_pop)
        // The image is loaded with a corner radius of 20 after its relative path is made absolute.
        ImageLoader.loadRounded(
            context,
            app.account.ui.AppHelper.utils.toAbsoluteUrl(popUpInfo?.popup_image),
            20
        ).into(
            findViewById<ImageView>(R.id.img)
        )
        findViewById<ImageView>(R.id.img).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.close).setOnClickListener(this)

        AgentHelper.getInstance().logSimpleEvent("startup_window_show")

    }
}
