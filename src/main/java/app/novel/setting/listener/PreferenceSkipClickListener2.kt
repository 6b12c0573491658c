package app.novel.setting.listener

import android.app.Activity
import android.view.View
import app.analytics.AgentHelper
import com.cylerix.android.novel.setting.view.PreferenceConfigActivity

/**
 * 跳过选择和提交
 * 结束当前activity
 */
class PreferenceSkipClickListener2(private val activity: PreferenceConfigActivity) : View.OnClickListener {

    /**
     * Logs the skip, then sets RESULT_OK before finish, so the activity that started this screen
     * receives OK even though nothing was submitted.
     */
    override fun onClick(v: View?) {
        AgentHelper.getInstance().logEvent("Preference_Skip")
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
