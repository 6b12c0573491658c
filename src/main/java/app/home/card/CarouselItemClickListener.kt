/*
 * Handles a tap on a carousel page: it logs an analytics event chosen by the carousel's
 * sourceType, then builds a JumpInfo from the tapped item and passes it to AppHelper.handleJump
 * with the carousel's context.
 */
package app.home.card

import app.analytics.AgentHelper
import app.analytics.event.ModuleActionEvent
import app.discover.adapter.CarouselPagerAdapter
import app.util.AppHelper
import com.cylerix.android.novel.common.jump.JumpInfo

class CarouselItemClickListener(val carousel: DiscoverCarouselView) : CarouselPagerAdapter.CarouselItemListener {
    override fun onCarouselItemClick(index: Int) {
        var sourcePage = carousel.sourceType
        // index comes from the pager adapter and must lie within carouselItems, or this lookup
        // throws.
        var info = carousel.carouselItems[index]
        // Any sourceType other than TYPE_DISCOVER, null included, counts as the library banner;
        // only TYPE_DISCOVER also logs a ModuleActionEvent with action click.
        if (carousel.sourceType == null || sourcePage != DiscoverCarouselView.TYPE_DISCOVER) {
            AgentHelper.getInstance().logSimpleEvent("library_banner_click")
        } else {
            AgentHelper.getInstance().logSimpleEvent("discover_banner_click")
            val moduleActionEvent = ModuleActionEvent()
            moduleActionEvent.moduleType = "home"
            moduleActionEvent.moduleId = info.carouselId.toString()
            moduleActionEvent.title = info.carouselName
            moduleActionEvent.category = "carousel"
            moduleActionEvent.action = "click"
            moduleActionEvent.tabName = carousel.pageName
            AgentHelper.getInstance().logIggEvent(moduleActionEvent)
        }
        if (info.carouselTargetType == 1 && info.carouselTarget == "") {
            AgentHelper.getInstance().logSimpleEvent("discover_jump_details")
        }
        val jumpInfo = JumpInfo()
        // The same target string fills both redirect_url and redirect_page, and the numeric target
        // type is sent in its string form.
        jumpInfo.redirectType = info.carouselTargetType.toString()
        jumpInfo.redirect_url = info.carouselTarget
        jumpInfo.redirect_page = info.carouselTarget
        jumpInfo.url_name = info.carouselTargetH5Title
        jumpInfo.param_1 = info.param?.param_1
        jumpInfo.param_2 = info.param?.param_2
        jumpInfo.param_3 = info.param?.param_3
        AppHelper.handleJump(carousel.context, jumpInfo)
    }
}
