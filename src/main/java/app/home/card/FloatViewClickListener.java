/*
 * Reacts to a tap on a FloatView. It logs a click event that depends on the screen, may remember
 * and hide the window, then follows the window's target and reports a module click. The host
 * context picks both the event name and the preference key. A context that is neither the reading
 * screen nor the main screen still jumps and reports, but it logs no screen event and stores
 * nothing.
 */
package app.home.card;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.common.jump.JumpInfo;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.config.entity.Param;
import com.cylerix.android.novelcore.config.entity.WindowInfo;

import app.analytics.AgentHelper;
import app.analytics.event.ModuleActionEvent;
import app.novel.config.PrefStore;
import app.util.AppHelper;
import app.util2.SharedPrefsHelper;

public class FloatViewClickListener
        implements View.OnClickListener {

    public FloatViewClickListener(FloatView floatView) {
        this.owner = floatView;
    }

    public final FloatView owner;

    @Override
    public void onClick(View view) {
        Context context = this.owner.context;
        if ((context instanceof ReadActivity)) {
            AgentHelper.getInstance().logSimpleEvent("read_float_click");
        } else {
            if ((context instanceof MainActivity))
                AgentHelper.getInstance().logSimpleEvent("discover_float_click");
        }
        // Any show_rule other than 2 leaves the view visible and records nothing.
        int show_rule = this.owner.windowInfo.show_rule;

        // show_rule 2: remember the clicked window and hide the float view
        if (show_rule == 2) {
            if ((this.owner.context instanceof MainActivity)) {
                PrefStore prefStore = PrefStore.getInstance();
                // The window id goes both into the in-memory PrefStore field and into shared
                // preferences, so it holds for this run and survives a restart. The main screen
                // and the reading screen use separate fields and keys, so a click on one does not
                // mark the window on the other.
                int id = prefStore.clickedFloatViewId = this.owner.windowInfo.id;
                SharedPrefsHelper.getInstance(this.owner.context).prefs.edit().putInt("FLOATVIEW_FIRST_CLIXK_ONE", id).apply();
            } else if ((this.owner.context instanceof ReadActivity)) {
                PrefStore prefStore = PrefStore.getInstance();
                int id = prefStore.floatFirstClick = this.owner.windowInfo.id;
                SharedPrefsHelper.getInstance(this.owner.context).prefs.edit().putInt("READ_FLOATVIEW_FIRST_CLIXK_ONE", id).apply();
            }
            // INVISIBLE keeps the view's layout space, unlike GONE. The optional hideListener then
            // lets the host react.
            this.owner.setVisibility(View.INVISIBLE);
            if (this.owner.hideListener != null) {
                this.owner.hideListener.onHide();
            }
        }

        WindowInfo windowInfo = this.owner.windowInfo;
        JumpInfo jumpInfo = new JumpInfo();
        // target_type is passed as text, and target_url fills both the redirect URL and the
        // redirect page.
        jumpInfo.setRedirectType(String.valueOf(windowInfo.target_type));
        jumpInfo.setRedirect_url(windowInfo.target_url);
        jumpInfo.setRedirect_page(windowInfo.target_url);
        Param param = windowInfo.param;
        if (param != null) {
            jumpInfo.setParam_1(param.param_1);
        }
        AppHelper.handleJump(this.owner.context, jumpInfo);

        ModuleActionEvent localModuleActionEvent = new ModuleActionEvent();
        localModuleActionEvent.moduleType = "floatingLayer";
        // Appending an empty string turns the int id into the String the event expects.
        localModuleActionEvent.moduleId = (this.owner.windowInfo.id + "");
        localModuleActionEvent.category = "image";
        localModuleActionEvent.title = this.owner.windowInfo.name;
        localModuleActionEvent.path = this.owner.windowInfo.target_url;
        localModuleActionEvent.action = "click";
        AgentHelper.getInstance().logIggEvent(localModuleActionEvent);
    }
}
