/*
 * Handles a tap on a carousel item. It logs a banner-click event and logs a module action for the
 * item the carousel currently shows. It then copies the tapped item's target fields into a
 * JumpInfo that AppHelper.handleJump routes. The analytics item and the jump item come from
 * different places: the view's currentItem versus the item captured at construction.
 */
package app.home.card;

import android.view.View;

import app.util.AppHelper;
import com.cylerix.android.novel.common.jump.JumpInfo;
import com.cylerix.android.novelcore.config.entity.ParamInfo;
import com.cylerix.android.novelcore.home.entity.HomeCarouselItemInfo;
import app.analytics.AgentHelper;
import app.analytics.event.ModuleActionEvent;
import kotlin.jvm.internal.Intrinsics;

public final class CarouselClickListener implements View.OnClickListener {
    public final BlurCarouselView carouselView;
    public final HomeCarouselItemInfo carouselItem;

    public CarouselClickListener(BlurCarouselView blurCarouselView, HomeCarouselItemInfo homeCarouselItemInfo) {
        this.carouselView = blurCarouselView;
        this.carouselItem = homeCarouselItemInfo;
    }

    @Override
    public final void onClick(View view) {
        BlurCarouselView blurCarouselView = this.carouselView;
        HomeCarouselItemInfo homeCarouselItemInfo = this.carouselItem;
        Intrinsics.checkNotNullParameter(blurCarouselView, "");
        Intrinsics.checkNotNullParameter(homeCarouselItemInfo, "");
        int defaultIndex = BlurCarouselView.DEFAULT_INDEX;
        int typeDiscover = DiscoverCarouselView.TYPE_DISCOVER;
        AgentHelper.getInstance().logSimpleEvent("discover_banner_click");
        // Uses the carousel's current item rather than the captured one, and skips the module
        // action when it is null.
        HomeCarouselItemInfo carouselInfo = blurCarouselView.currentItem;
        if (carouselInfo != null) {
            ModuleActionEvent moduleActionEvent = new ModuleActionEvent();
            moduleActionEvent.moduleType = "home";
            // The numeric carousel id is sent as its decimal string; for example, 42 becomes "42".
            moduleActionEvent.moduleId = String.valueOf(carouselInfo.carouselId);
            moduleActionEvent.title = carouselInfo.carouselName;
            moduleActionEvent.category = "carousel";
            moduleActionEvent.action = "click";
            moduleActionEvent.tabName = blurCarouselView.getPageName();
            AgentHelper.getInstance().logActionEvent(moduleActionEvent);
        }
        // Only target type 1 with a target exactly equal to the empty string logs the extra
        // details event; a null target does not match.
        if (homeCarouselItemInfo.carouselTargetType == 1 && Intrinsics.areEqual(homeCarouselItemInfo.carouselTarget, "")) {
            AgentHelper.getInstance().logSimpleEvent("discover_jump_details");
        }
        JumpInfo jumpInfo = new JumpInfo();
        // The redirect type is also sent as a string; for example, type 1 becomes "1".
        jumpInfo.setRedirectType(String.valueOf(homeCarouselItemInfo.carouselTargetType));
        String str = homeCarouselItemInfo.carouselTarget;
        if (str == null && (str = homeCarouselItemInfo.carouselTarget) == null) {
            str = null;
        }
        // The redirect URL and the redirect page both carry carouselTarget, null included.
        jumpInfo.setRedirect_url(str);
        String str2 = homeCarouselItemInfo.carouselTarget;
        jumpInfo.setRedirect_page(str2 == null ? null : str2);
        String str3 = homeCarouselItemInfo.carouselTargetH5Title;
        jumpInfo.setUrl_name(str3 == null ? null : str3);
        ParamInfo paramInfo = homeCarouselItemInfo.param;
        // Each of the three params is null when the item has no param object.
        jumpInfo.setParam_1(paramInfo != null ? paramInfo.param_1 : null);
        ParamInfo paramInfo2 = homeCarouselItemInfo.param;
        jumpInfo.setParam_2(paramInfo2 != null ? paramInfo2.param_2 : null);
        ParamInfo paramInfo3 = homeCarouselItemInfo.param;
        jumpInfo.setParam_3(paramInfo3 != null ? paramInfo3.param_3 : null);
        // The jump is resolved against the carousel view's context.
        AppHelper.handleJump(blurCarouselView.getContext(), jumpInfo);
    }
}
