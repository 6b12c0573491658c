/*
 * Routes every interstitial and rewarded ad request through one singleton that first settles which
 * ad backend to use, then runs that backend's load-and-show flow. The backend choice is kept in
 * the shared IntConstants.value, which each public entry point fills from server ad config when it
 * is still 0, so any entry point may be called first. A show call checks that the Activity is
 * alive, logs the placement, applies free-ad and cooldown rules, opens a progress dialog, reuses a
 * cached ad or loads one, and reports the outcome through AdCallback. Interstitial listeners share
 * mainHandler for a four-second load limit, and their close events write the last-shown timestamps
 * that the cooldown checks are given.
 */
package ads.splash

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.nativead.api.ATNative
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.cylerix.android.novel.free.R
import com.google.android.gms.ads.AdValue
import com.syvitia.android.ad.model.IGoogleAdmob
import com.syvitia.android.ad.model.IGoogleAdmobPaidEvent
import app.ui.base.BaseActivity
import app.util.AppHelper
import app.novel.config.IntConstants
import app.novel.config.AdPushManager
import app.novel.config.MmkvUtil
import app.analytics.AgentHelper
import app.ui.login.UserInfoHelper
import app.util.logger.NovelLog
import app.device.util.DeviceUtils
import app.ads.topon.AdManager as TopOnAdLoader
import app.screen.App
import app.sdk.common.LogFlags
import ad.AdSdkConfig
import ad.AdSdkInitTask
import ad.AdSdkManager
import kotlin.jvm.internal.Ref

/**
 * 全局广告展示助手类，提供插屏与激励广告的统一调用入口，
 * 支持 AdSdk 和 TopOn 两种广告平台切换，以及各种广告场景的展示逻辑封装。
 */
object AdShowHelper {
    /**
     * Receives the outcome of initAdSdk; both backends forward their success or error into it, so
     * a caller does not need to know which backend ran.
     */
    interface InitCallback {
        fun onInitFail(e: Throwable)
        fun onInitSuccess()
    }

    /**
     * Main-looper handler shared by every showInterAd call for its four-second load limit.
     * Listeners clear it with removeCallbacksAndMessages(null), which drops every pending callback
     * on this handler, so a result for one request also cancels a timeout still pending for
     * another request.
     */
    @JvmField
    var mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * 初始化广告 SDK，根据配置选择对应的平台进行初始化。
     * 若未指定广告平台标识，则根据服务端配置或默认值决定。
     * @param baseActivity 当前 Activity 实例
     * @param initCallback 初始化回调，用于通知初始化成功或失败
     */
    @JvmStatic
    fun initAdSdk(baseActivity: Activity, initCallback: InitCallback?) {
        // 0 表示尚未确定广告平台：1 为 AdSdk，其余为 TopOn
        if (IntConstants.value == 0) {
            // Server config wins when it exists and is non-zero. For example,
            // freepackage_intermediary_switch = 1 selects AdSdk and 3 selects TopOn, while a
            // missing config or a 0 stores 2, which also leads to the TopOn branch. The value is
            // written only while it is still 0, so later calls reuse the first result unless
            // something resets it to 0.
            if (AppHelper.getSingleton().configManager.adConfig != null && AppHelper.getSingleton().configManager.adConfig.freepackage_intermediary_switch != 0) {
                val normalValue = AppHelper.getSingleton().configManager.adConfig.freepackage_intermediary_switch
                IntConstants.value = normalValue
            } else {
                IntConstants.value = 2
            }
        }

        // Only the exact value 1 takes the AdSdk path; every other value reaching this point goes
        // to the TopOn branch.
        if (IntConstants.value == 1) {
            // Adapts the backend listener to the caller's InitCallback. initCallback may be null,
            // and then the outcome is dropped without error.
            val adSdkCallback = object : AdManager.InitListener {
                override fun onInitSuccess() {
                    initCallback?.onInitSuccess()
                }
                override fun onInitFail(error: Throwable) {
                    initCallback?.onInitFail(error)
                }
            }
            // Already initialised: success is reported at once on the calling thread and no new
            // init task starts, so repeated calls are cheap.
            if (AdSdkConfig.instance.isInitialized) {
                adSdkCallback.onInitSuccess()
            } else {
                // The debug flag is set before the init task is created, so it is already in place
                // when initialisation runs.
                if (LogFlags.debugEnabled) {
                    AdSdkConfig.forceDebug = true
                }
                // Initialisation runs on a plain new Thread, so initAdSdk returns before it
                // finishes and the outcome arrives later through the wrapped callback.
                val initTask = AdSdkInitTask(AdSdkConfig.instance, baseActivity, AdInitCallback(adSdkCallback))
                Thread(initTask).start()
            }
        } else {
            // A fresh TopOnAdManager is created on each call; its result is forwarded to the
            // caller, with onInitFailure mapped to onInitFail.
            val mTopOnAdManager = TopOnAdManager()
            mTopOnAdManager.init(baseActivity, object : TopOnAdManager.InitCallback {
                override fun onInitSuccess() {
                    initCallback?.onInitSuccess()
                }
                override fun onInitFailure(error: Throwable) {
                    initCallback?.onInitFail(error)
                }
            })
        }
    }

    /**
     * 展示插屏广告（根据场景枚举区分不同的广告位）。
     * 内部处理各场景的免广告判断、统计以及广告加载与展示逻辑。
     * @param baseActivity 当前 Activity 实例
     * @param enumInterAdPath 插屏广告位场景枚举值
     * @param adCallback 广告回调接口，用于通知广告展示结果
     */
    @JvmStatic
    fun showInterAd(baseActivity: BaseActivity?, enumInterAdPath: InterstitialPlacement, adCallback: AdCallback?) {
        // Returns without calling adCallback, so a caller waiting for a result gets none when its
        // Activity is already gone or finishing.
        if (baseActivity == null || baseActivity.isDestroyed || baseActivity.isFinishing) return     //界面已销毁，直接返回

        // 阅读相关场景（进入、退出、每 N 章）
        var isVip = false
        // The scene event is logged before any gating, so a request that is skipped later is still
        // counted here. isVip becomes true only for the three reading placements (enter, exit,
        // every N chapters), and only those can be skipped by the no-read-ad period check below.
        if (enumInterAdPath == InterstitialPlacement.TURNTABLE_INTER) {
            AgentHelper.getInstance().logSubEvent("Reward_scene", "ad_placement", "Turntable ") //记录转盘广告位
        } else if (enumInterAdPath == InterstitialPlacement.UNLOCK_CHAPTER_INTER) {
            AgentHelper.getInstance().logSubEvent("Reward_scene", "ad_placement", "Unlock") // 记录解锁章节广告位
        } else if (enumInterAdPath == InterstitialPlacement.GIFT_INTER) {
            AgentHelper.getInstance().logSubEvent("Reward_scene", "ad_placement", "Gift") //记录Gift广告位
        } else if (enumInterAdPath == InterstitialPlacement.READ_AD_INTER) {
            AgentHelper.getInstance().logSubEvent("Reward_scene", "ad_placement", "ReadM") // 记录阅读 ad 广告位
        } else if (enumInterAdPath == InterstitialPlacement.OPEN_APP_INTER) {
            // The open-app placement logs no scene event and leaves isVip false.
            isVip = false
        } else if (enumInterAdPath == InterstitialPlacement.READ_IN_INSERT) {
            isVip = true
            AgentHelper.getInstance().logSubEvent("Intersitial_scene", "ad_placement", "Readenter") // 记录进入阅读广告位
        } else if (enumInterAdPath == InterstitialPlacement.READ_OUT_INSERT) {
            isVip = true
            AgentHelper.getInstance().logSubEvent("Intersitial_scene", "ad_placement", "Readexit") // 记录退出阅读广告位
        } else if (enumInterAdPath == InterstitialPlacement.READ_EVERY_N_INSERT) {
            isVip = true
            AgentHelper.getInstance().logSubEvent("Intersitial_scene", "ad_placement", "Read") // 记录阅读广告位
        } else if (enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_INSERT) {
            AgentHelper.getInstance().logSubEvent("Intersitial_scene", "ad_placement", "Info") //记录信息广告位
        } else if (enumInterAdPath == InterstitialPlacement.TOP_RIGHT_LOTTERY_INTER) {
            AgentHelper.getInstance().logSubEvent("Intersitial_scene", "ad_placement", "TopRight") //记录右上角广告位
        } else if (enumInterAdPath == InterstitialPlacement.ALL_PAGE_IN_INTER) {
            AgentHelper.getInstance().logSubEvent("Intersitial_scene", "ad_placement", "All") // 记录所有页面广告位
        } else if (enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_OUT_INSERT) {
            AgentHelper.getInstance().logSubEvent("Intersitial_scene", "ad_placement", "infoexit") //记录了信息出口广告位
        }


        //判断广告平台
        if (IntConstants.value == 0) {
            // Resolves the backend the same way as initAdSdk, so the choice is made even when
            // initAdSdk has not been called first.
            if (AppHelper.getSingleton().configManager.adConfig != null && AppHelper.getSingleton().configManager.adConfig.freepackage_intermediary_switch != 0) {
                IntConstants.value = AppHelper.getSingleton().configManager.adConfig.freepackage_intermediary_switch
            } else IntConstants.value = 2
        }

        // AdSdk branch. The order is user-status rules, then cooldowns, then analytics counters,
        // so a request that is skipped never logs Query, Ready or Not_Ready.
        if (IntConstants.value == 1) {
            // Every placement uses the same interstitial unit id on this path; the placement
            // changes only the gating and the analytics labels.
            val adUnitId = AdManager.getInterUnitId()
            // TOP_RIGHT_LOTTERY_INTER and the four reward-style placements (turntable, unlock
            // chapter, gift, read ad) pass over the three user-status checks below.
            if (enumInterAdPath != InterstitialPlacement.TOP_RIGHT_LOTTERY_INTER) {
                if (enumInterAdPath != InterstitialPlacement.TURNTABLE_INTER && enumInterAdPath != InterstitialPlacement.UNLOCK_CHAPTER_INTER && enumInterAdPath != InterstitialPlacement.GIFT_INTER && enumInterAdPath != InterstitialPlacement.READ_AD_INTER) {  //不是转盘、解锁章节、Gift 或阅读页激励插屏
                    // The first rule that matches logs its Intersitial_noscene reason, calls
                    // onAdSkipped and returns: isFreeActive() false logs VIP, a reading placement
                    // during isNoReadAdPeriod() logs ReadM, and isVip() true logs Lucky.
                    if (!UserInfoHelper.isFreeActive()) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_noscene", "Scenes", "VIP") // 记录VIP免广状态
                        if (null != adCallback) {
                            adCallback.onAdSkipped()
                        }
                        return
                    }
                    // Example: READ_OUT_INSERT during the no-read-ad period is skipped here, while
                    // NOVEL_DETAILS_INSERT in the same period passes because its isVip stays
                    // false.
                    if (isVip && UserInfoHelper.isNoReadAdPeriod()) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_noscene", "Scenes", "ReadM") // 记录ReadM状态
                        if (null != adCallback) {
                            adCallback.onAdSkipped()
                        }
                        return
                    }
                    if (UserInfoHelper.isVip()) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_noscene", "Scenes", "Lucky") // 记录Lucky状态
                        if (null != adCallback) {
                            adCallback.onAdSkipped()
                        }
                        return
                    }
                }
            }
            // Entry placements are gated by shouldShowInterAd and the two exit placements by
            // shouldShowRdtInterAd; the close handler writes lastInterAdTime or lastRdtInterAdTime
            // for the matching group, so each group has its own clock.
            if (enumInterAdPath == InterstitialPlacement.ALL_PAGE_IN_INTER || enumInterAdPath == InterstitialPlacement.READ_IN_INSERT || enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_INSERT) {
                if (!AdPushManager.shouldShowInterAd()) {// 不可以展示插屏广告
                    Log.e("requestInterAd", "isCanShowInterAd=========================在插页免广告的时间段内")
                    AgentHelper.getInstance().logSubEvent("Intersitial_noscene", "Scenes", "CD") // 记录排除状态
                    if (null != adCallback) {
                        adCallback.onAdSkipped()
                    }
                    return
                }
            }
            // Exit placements only; a blocked request logs the same CD reason as the entry group,
            // so the two cooldowns cannot be told apart in that event.
            if (enumInterAdPath == InterstitialPlacement.READ_OUT_INSERT || enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_OUT_INSERT) {
                if (!AdPushManager.shouldShowRdtInterAd()) {
                    Log.e("requestInterAd", "isCanShowInterAd=========================在插页免广告的时间段内")
                    AgentHelper.getInstance().logSubEvent("Intersitial_noscene", "Scenes", "CD") // 记录排除状态
                    if (null != adCallback) {
                        adCallback.onAdSkipped()
                    }
                    return
                }
            }

            // isRealSence is false for the open-app placement and the four reward-style
            // placements, so Intersitial_realscene counts only the remaining interstitial
            // placements.
            var isRealSence = true
            if (enumInterAdPath == InterstitialPlacement.OPEN_APP_INTER || enumInterAdPath == InterstitialPlacement.TURNTABLE_INTER || enumInterAdPath == InterstitialPlacement.UNLOCK_CHAPTER_INTER || enumInterAdPath == InterstitialPlacement.GIFT_INTER || enumInterAdPath == InterstitialPlacement.READ_AD_INTER) {
                isRealSence = false
            }
            //统计真实有效场景触发时间
            if (isRealSence) {
                AgentHelper.getInstance().logEvent("Intersitial_realscene") //记录真实环境事件
            }
            //统计请求次数
            if (enumInterAdPath == InterstitialPlacement.TURNTABLE_INTER || enumInterAdPath == InterstitialPlacement.UNLOCK_CHAPTER_INTER || enumInterAdPath == InterstitialPlacement.GIFT_INTER || enumInterAdPath == InterstitialPlacement.READ_AD_INTER) {
                // Reward-style placements count as Reward_Query even though they show an
                // interstitial, OPEN_APP_INTER is not counted at all, and every other placement
                // goes to Intersitial_Query. The Ready and Not_Ready counters below follow the
                // same three-way split.
                AgentHelper.getInstance().logEvent("Reward_Query") // 记录查询事件
            } else {
                if (enumInterAdPath != InterstitialPlacement.OPEN_APP_INTER) {
                    AgentHelper.getInstance().logEvent("Intersitial_Query") // 记录查询事件
                }
            }

            //统计广告状态
            val adInterManager = AdManager()
            // isAdReady is asked for the same unit id here and again in the preload check below,
            // and each call reads readiness at that moment.
            if (adInterManager.isAdReady(adUnitId)) {
                if (enumInterAdPath == InterstitialPlacement.TURNTABLE_INTER || enumInterAdPath == InterstitialPlacement.UNLOCK_CHAPTER_INTER || enumInterAdPath == InterstitialPlacement.GIFT_INTER || enumInterAdPath == InterstitialPlacement.READ_AD_INTER) {
                    AgentHelper.getInstance().logEvent("Reward_Ready") // 记录准备好的状态
                } else {
                    if (enumInterAdPath != InterstitialPlacement.OPEN_APP_INTER) {
                        AgentHelper.getInstance().logEvent("Intersitial_Ready") // 记录准备好的状态
                    }
                }
            } else {
                if (enumInterAdPath == InterstitialPlacement.TURNTABLE_INTER || enumInterAdPath == InterstitialPlacement.UNLOCK_CHAPTER_INTER || enumInterAdPath == InterstitialPlacement.GIFT_INTER || enumInterAdPath == InterstitialPlacement.READ_AD_INTER) {
                    AgentHelper.getInstance().logEvent("Reward_Not_Ready") // 记录未准备状态
                } else {
                    if (enumInterAdPath != InterstitialPlacement.OPEN_APP_INTER) {
                        AgentHelper.getInstance().logEvent("Intersitial_Not_Ready") // 记录未准备状态
                    }
                }
            }


            // 开屏与阅读每 N 章插屏：无缓存时只预加载并跳过
            if ((enumInterAdPath == InterstitialPlacement.OPEN_APP_INTER || enumInterAdPath == InterstitialPlacement.READ_EVERY_N_INSERT) && !adInterManager.isAdReady(adUnitId)) {
                // Starts a load for the interstitial unit and reports onAdSkipped at once, so the
                // open-app and every-N-chapters placements never wait for a load; a later call for
                // these placements may find the ad ready.
                adInterManager.loadRewardAd(baseActivity, adUnitId)
                if (null != adCallback) {
                    adCallback.onAdSkipped()
                }
                return
            }

            // 加载超时标记，超时后不再展示广告
            val showInterState = Ref.BooleanRef()
            // Only these four placements get the four-second limit; the others wait as long as the
            // SDK takes. When the timer fires it closes the dialog and sets showInterState, and a
            // load that finishes afterwards reports onAdFail instead of showing. Example: a load
            // done at 3 s cancels the timer and shows, while one done at 4.5 s is dropped.
            if (enumInterAdPath == InterstitialPlacement.ALL_PAGE_IN_INTER || enumInterAdPath == InterstitialPlacement.READ_IN_INSERT || enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_INSERT || enumInterAdPath == InterstitialPlacement.TOP_RIGHT_LOTTERY_INTER) {
                mainHandler.postDelayed({
                    if (!baseActivity.isDestroyed && !baseActivity.isFinishing) {
                        baseActivity.closeProgressDialog()
                    }
                    showInterState.element = true
                }, 4000)
            }
            // The dialog opens after the timer is posted and is closed by load success, by any
            // failure path, or by the timeout.
            baseActivity.showProgressDialog(false)

            // Listener for this single AdSdk request; it captures baseActivity, the placement and
            // showInterState, so each call gets its own instance and its own timeout flag.
            val adInterListener = object : IGoogleAdmobPaidEvent { //广告加载与展示过程中的回调监听器
                override fun closeRewarded(isReward: Boolean) {
                }

                // Click logging matches the scene logging above but uses the Reward_click,
                // Splashads_click or Intersitial_click event per placement group.
                override fun onClickedAd(i: Int, unitid: String) {//此处处理广告点击事件
                    if (enumInterAdPath == InterstitialPlacement.TURNTABLE_INTER) {
                        AgentHelper.getInstance().logSubEvent("Reward_click", "ad_placement", "Turntable") //记录转盘广告位
                    } else if (enumInterAdPath == InterstitialPlacement.UNLOCK_CHAPTER_INTER) {
                        AgentHelper.getInstance().logSubEvent("Reward_click", "ad_placement", "Unlock") // 记录解锁章节广告位
                    } else if (enumInterAdPath == InterstitialPlacement.GIFT_INTER) {
                        AgentHelper.getInstance().logSubEvent("Reward_click", "ad_placement", "Gift") //记录Gift广告位
                    } else if (enumInterAdPath == InterstitialPlacement.READ_AD_INTER) {
                        AgentHelper.getInstance().logSubEvent("Reward_click", "ad_placement", "ReadM") // 记录阅读 ad 广告位
                    } else if (enumInterAdPath == InterstitialPlacement.OPEN_APP_INTER) {
                        AgentHelper.getInstance().logSubEvent("Splashads_click", "ad_placement", "openapp") // 记录开屏广告位
                    } else if (enumInterAdPath == InterstitialPlacement.READ_IN_INSERT) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_click", "ad_placement", "Readenter") // 记录进入阅读广告位
                    } else if (enumInterAdPath == InterstitialPlacement.READ_OUT_INSERT) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_click", "ad_placement", "Readexit") // 记录退出阅读广告位
                    } else if (enumInterAdPath == InterstitialPlacement.READ_EVERY_N_INSERT) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_click", "ad_placement", "Read") // 记录阅读广告位
                    } else if (enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_INSERT) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_click", "ad_placement", "Info") //记录信息广告位
                    } else if (enumInterAdPath == InterstitialPlacement.TOP_RIGHT_LOTTERY_INTER) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_click", "ad_placement", "TopRight") //记录右上角广告位
                    } else if (enumInterAdPath == InterstitialPlacement.ALL_PAGE_IN_INTER) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_click", "ad_placement", "All") // 记录所有页面广告位
                    } else if (enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_OUT_INSERT) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_click", "ad_placement", "infoexit") //记录了信息出口广告位
                    }
                }

                override fun onUserEarnedReward(index: Int, id: String, type: Int) {
                }

                // On show: the caller gets onAdShown(AdType.INTER), a load for the same unit
                // starts right away so a later request may find one ready, and then the show event
                // is logged.
                override fun onShowAd(i: Int, unitid: String) {//此处处理广告展示事件
                    if (adCallback != null) {
                        adCallback.onAdShown(AdType.INTER)
                    }
                    adInterManager.loadRewardAd(baseActivity, unitid)
                    if (enumInterAdPath == InterstitialPlacement.TURNTABLE_INTER) {
                        AgentHelper.getInstance().logSubEvent("Reward_show", "ad_placement", "Turntable") //记录转盘广告位
                    } else if (enumInterAdPath == InterstitialPlacement.UNLOCK_CHAPTER_INTER) {
                        AgentHelper.getInstance().logSubEvent("Reward_show", "ad_placement", "Unlock") // 记录解锁章节广告位
                    } else if (enumInterAdPath == InterstitialPlacement.GIFT_INTER) {
                        AgentHelper.getInstance().logSubEvent("Reward_show", "ad_placement", "Gift")//记录Gift广告位
                    } else if (enumInterAdPath == InterstitialPlacement.READ_AD_INTER) {
                        AgentHelper.getInstance().logSubEvent("Reward_show", "ad_placement", "ReadM") // 记录阅读 ad 广告位
                    } else if (enumInterAdPath == InterstitialPlacement.OPEN_APP_INTER) {
                        AgentHelper.getInstance().logSubEvent("Splashads_show", "ad_placement", "openapp") // 记录开屏广告位
                    } else if (enumInterAdPath == InterstitialPlacement.READ_IN_INSERT) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_show", "ad_placement", "Readenter") // 记录进入阅读广告位
                    } else if (enumInterAdPath == InterstitialPlacement.READ_OUT_INSERT) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_show", "ad_placement", "Readexit") // 记录退出阅读广告位
                    } else if (enumInterAdPath == InterstitialPlacement.READ_EVERY_N_INSERT) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_show", "ad_placement", "Read") // 记录阅读广告位
                    } else if (enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_INSERT) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_show", "ad_placement", "Info") //记录信息广告位
                    } else if (enumInterAdPath == InterstitialPlacement.TOP_RIGHT_LOTTERY_INTER) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_show", "ad_placement", "TopRight") //记录右上角广告位
                    } else if (enumInterAdPath == InterstitialPlacement.ALL_PAGE_IN_INTER) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_show", "ad_placement", "All") // 记录所有页面广告位
                    } else if (enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_OUT_INSERT) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_show", "ad_placement", "infoexit") //记录了信息出口广告位
                    }
                }

                // Also called directly below when the SDK is not initialised. It ends like a load
                // failure: every pending callback on mainHandler is cleared, the dialog is closed,
                // and onAdFail is sent.
                override fun initAdFail(i: Int, unitId: String, errorCode: Int) {
                    if (baseActivity == null || baseActivity.isDestroyed || baseActivity.isFinishing) return //界面已销毁，直接返回
                    mainHandler.removeCallbacksAndMessages(null)
                    baseActivity.closeProgressDialog()
                    if (adCallback != null) {
                        adCallback.onAdFail()
                    }
                }

                // Timeout placements read showInterState. Inside the four seconds, the timer is
                // cancelled and the ad is shown; after that, the ad is not shown and the caller
                // gets onAdFail. Other placements show as soon as loading finishes.
                override fun loadAdSuccess(i: Int, unitid: String) {
                    if (baseActivity == null || baseActivity.isDestroyed || baseActivity.isFinishing) return //界面已销毁，直接返回
                    if (enumInterAdPath == InterstitialPlacement.ALL_PAGE_IN_INTER || enumInterAdPath == InterstitialPlacement.READ_IN_INSERT || enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_INSERT || enumInterAdPath == InterstitialPlacement.TOP_RIGHT_LOTTERY_INTER) {
                        baseActivity.closeProgressDialog()
                        if (!showInterState.element) {
                            mainHandler.removeCallbacksAndMessages(null)
                            AdSdkManager.getInstance().showInterstitial(baseActivity, unitid)
                        } else if (adCallback != null) {
                            adCallback.onAdFail()
                        }
                    } else {
                        baseActivity.closeProgressDialog()
                        AdSdkManager.getInstance().showInterstitial(baseActivity, unitid)
                    }
                }

                // The same cleanup as initAdFail; the error code is not passed on, so every load
                // failure looks the same to the caller.
                override fun loadAdFail(i: Int, unitId: String, errorCode: Int) {
                    if (baseActivity == null || baseActivity.isDestroyed || baseActivity.isFinishing) return //界面已销毁，直接返回
                    mainHandler.removeCallbacksAndMessages(null)
                    baseActivity.closeProgressDialog()
                    if (adCallback != null) {
                        adCallback.onAdFail()
                    }
                }


                override fun closeRewardedInterstitial(isReward: Boolean) {
                }

                // Closing stamps the cooldown clock of the placement's group, both in
                // AdPushManager and through MmkvUtil under a fixed key. Reward-style placements,
                // TOP_RIGHT_LOTTERY_INTER and READ_EVERY_N_INSERT write no timestamp, so they
                // neither start nor reset a cooldown.
                override fun close(i: Int, unitId: String) {//此处处理广告关闭事件
                    if (baseActivity == null || baseActivity.isDestroyed || baseActivity.isFinishing) return //界面已销毁，直接返回

                    if (enumInterAdPath == InterstitialPlacement.READ_IN_INSERT || enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_INSERT || enumInterAdPath == InterstitialPlacement.ALL_PAGE_IN_INTER || enumInterAdPath == InterstitialPlacement.OPEN_APP_INTER) {
                        AdPushManager.lastInterAdTime = System.currentTimeMillis() // 将最后一次插页广告时间戳设为当前系统时间戳
                        MmkvUtil.putLong("SHOW_INTER_AD_TIME_KEY", AdPushManager.lastInterAdTime)
                        // 将最后一次插页广告时间戳保存到存储器中
                    }

                    // The exit group's clock is separate, so an exit ad does not delay the next
                    // entry ad and the reverse also holds.
                    if (enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_OUT_INSERT || enumInterAdPath == InterstitialPlacement.READ_OUT_INSERT) {
                        AdPushManager.lastRdtInterAdTime = System.currentTimeMillis()
                        MmkvUtil.putLong("SHOW_RDT_INTER_AD_TIME_KEY", AdPushManager.lastRdtInterAdTime)
                    }

                    // A closed interstitial is reported as rewarded: the caller receives
                    // onAdRewarded and then onAdClosed, in that order, whatever the placement.
                    if (null != adCallback) {
                        adCallback.onAdRewarded()
                    }
                    if (null != adCallback) {
                        adCallback.onAdClosed()
                    }
                }

                // Paid events with precision type UNKNOWN (0) are dropped. Otherwise valueMicros
                // is logged as a double without unit conversion, so 12500 micros is sent as
                // 12500.0.
                override fun onPaidEvent(adValue: AdValue) {//此处处理付费广告事件
                    if (adValue.precisionType != 0) {
                        val params: Bundle = Bundle()
                        params.putDouble("ad_value", adValue.valueMicros.toDouble())
                        AgentHelper.getInstance().logFirebaseEventWithBundle("novel_inter_unit_id", params)
                    }
                }

                override fun onAdmobPreLoaded(i: Int, googleUnitid: String) {

                }

                override fun onNativeAdOpen(unitId: String) {

                }
            }
            // 有网络时才发起请求；SDK 尚未初始化完成时按初始化失败处理
            if (DeviceUtils.isNetworkAvailable(baseActivity)) {
                // With a network but no initialised SDK, the listener's own initAdFail runs, so
                // this case takes the normal failure cleanup instead of a separate path.
                if (AdSdkConfig.instance.isInitialized) {
                    AdSdkManager.getInstance().loadInterstitial(baseActivity, adUnitId, adInterListener)
                } else {
                    adInterListener.initAdFail(2, adUnitId, -10001)
                }
            } else {
                // No network: fail at once and clear the timeout posted above, so it cannot later
                // set showInterState or touch the dialog.
                mainHandler.removeCallbacksAndMessages(null)
                baseActivity.closeProgressDialog()
                if (adCallback != null) {
                    adCallback.onAdFail()
                }
            }
        } else {
            // TopOn branch. It repeats the AdSdk user-status rules, cooldowns and counters line
            // for line, so a change to the rules on one branch has to be made on both.
            if (enumInterAdPath != InterstitialPlacement.TOP_RIGHT_LOTTERY_INTER && enumInterAdPath != InterstitialPlacement.TURNTABLE_INTER && enumInterAdPath != InterstitialPlacement.UNLOCK_CHAPTER_INTER && enumInterAdPath != InterstitialPlacement.GIFT_INTER && enumInterAdPath != InterstitialPlacement.READ_AD_INTER) {
                if (!UserInfoHelper.isFreeActive()) {
                    AgentHelper.getInstance().logSubEvent("Intersitial_noscene", "Scenes", "VIP")
                    if (null != adCallback) {
                        adCallback.onAdSkipped()
                    }
                    return
                }
                if (isVip && UserInfoHelper.isNoReadAdPeriod()) {
                    AgentHelper.getInstance().logSubEvent("Intersitial_noscene", "Scenes", "ReadM")
                    if (null != adCallback) {
                        adCallback.onAdSkipped()
                    }
                    return
                }
                if (UserInfoHelper.isVip()) {
                    AgentHelper.getInstance().logSubEvent("Intersitial_noscene", "Scenes", "Lucky")
                    if (null != adCallback) {
                        adCallback.onAdSkipped()
                    }
                    return
                }

            }

            // Entry cooldown for TopOn; the log tag differs from the AdSdk branch only by the
            // topon_ prefix, which keeps the two paths apart in logcat.
            if (enumInterAdPath == InterstitialPlacement.ALL_PAGE_IN_INTER || enumInterAdPath == InterstitialPlacement.READ_IN_INSERT || enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_INSERT) {
                if (!AdPushManager.shouldShowInterAd()) {
                    Log.e("requestInterAd", "topon_isCanShowInterAd=========================在插页免广告的时间段内")
                    AgentHelper.getInstance().logSubEvent("Intersitial_noscene", "Scenes", "CD")
                    if (null != adCallback) {
                        adCallback.onAdSkipped()
                    }
                    return
                }
            }
            if (enumInterAdPath == InterstitialPlacement.READ_OUT_INSERT || enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_OUT_INSERT) {
                if (!AdPushManager.shouldShowRdtInterAd()) {
                    Log.e("requestInterAd", "topon_isCanShowInterAd=========================在插页免广告的时间段内")
                    AgentHelper.getInstance().logSubEvent("Intersitial_noscene", "Scenes", "CD")
                    if (null != adCallback) {
                        adCallback.onAdSkipped()
                    }
                    return
                }
            }

            var isRealSence = true
            if (enumInterAdPath == InterstitialPlacement.OPEN_APP_INTER || enumInterAdPath == InterstitialPlacement.TURNTABLE_INTER || enumInterAdPath == InterstitialPlacement.UNLOCK_CHAPTER_INTER || enumInterAdPath == InterstitialPlacement.GIFT_INTER || enumInterAdPath == InterstitialPlacement.READ_AD_INTER) {
                isRealSence = false
            }
            //统计真实有效场景触发时间
            if (isRealSence) {
                AgentHelper.getInstance().logEvent("Intersitial_realscene") //记录真实环境事件
            }
            //统计请求次数
            if (enumInterAdPath == InterstitialPlacement.TURNTABLE_INTER || enumInterAdPath == InterstitialPlacement.UNLOCK_CHAPTER_INTER || enumInterAdPath == InterstitialPlacement.GIFT_INTER || enumInterAdPath == InterstitialPlacement.READ_AD_INTER)
                AgentHelper.getInstance().logEvent("Reward_Query")
            else
                if (enumInterAdPath != InterstitialPlacement.OPEN_APP_INTER) {
                    AgentHelper.getInstance().logEvent("Intersitial_Query") // 记录查询事件
                }

            // Two TopOn interstitial units are compared: adUnitId comes from ad_inter_topon and
            // adUnitId2 from ad_inter_topon_1.
            val adUnitId: String = App.getApp().resources.getString(R.string.ad_inter_topon)
            val adInterId: Int? = R.string.ad_inter_topon_1
            val adUnitId2: String
            if (adInterId != null) {
                adUnitId2 = App.getApp().resources.getString(adInterId)
            } else {
                adUnitId2 = App.getApp().resources.getString(R.string.ad_inter_topon)
            }
            val atInterAdWrapper = TopOnAdLoader.getInterstitialWrapper(baseActivity, adUnitId)
            val atInterAdWrapper2 = TopOnAdLoader.getInterstitialWrapper(baseActivity, adUnitId2)
            // Readiness of each unit is read once here and used only to choose the unit; later
            // steps read readiness again.
            val isReady1 = atInterAdWrapper.logStatusAndCheckReady()
            val isReady2 = atInterAdWrapper2.logStatusAndCheckReady()
            // Holds the chosen unit; the listener callbacks read it through the Ref each time they
            // look the wrapper up.
            val adUnitId3 = Ref.ObjectRef<String>()
            adUnitId3.element = adUnitId
            //统计广告状态
            var status = false
            // Unit choice: if both are ready, the higher eCPM wins, and the first unit is kept on
            // a tie or when either top info is null; if only one is ready, that one is used; if
            // neither is ready, the first unit is kept and status stays false. Example: eCPM 1.2
            // against 3.5 selects adUnitId2.
            if (isReady1 && isReady2) {
                val topAdInfo: ATAdInfo? = atInterAdWrapper.topAdInfo
                val topAdInfo2: ATAdInfo? = atInterAdWrapper2.topAdInfo
                if (topAdInfo != null && topAdInfo2 != null && topAdInfo.ecpm < topAdInfo2.ecpm) {
                    adUnitId3.element = adUnitId2
                } else {
                    adUnitId3.element = adUnitId
                }
                status = true
            } else if (isReady1) {
                adUnitId3.element = adUnitId
                status = true
            } else if (!isReady2) {
                adUnitId3.element = adUnitId
            } else {
                adUnitId3.element = adUnitId2
                status = true
            }


            // status drives only the Ready and Not_Ready counters; the same three-way split by
            // placement is used as on the AdSdk branch.
            if (status) {
                if (enumInterAdPath == InterstitialPlacement.TURNTABLE_INTER || enumInterAdPath == InterstitialPlacement.UNLOCK_CHAPTER_INTER || enumInterAdPath == InterstitialPlacement.GIFT_INTER || enumInterAdPath == InterstitialPlacement.READ_AD_INTER) {
                    AgentHelper.getInstance().logEvent("Reward_Ready") // 记录准备好的状态
                } else {
                    if (enumInterAdPath != InterstitialPlacement.OPEN_APP_INTER) {
                        AgentHelper.getInstance().logEvent("Intersitial_Ready") // 记录准备好的状态
                    }
                }
            } else {
                if (enumInterAdPath == InterstitialPlacement.TURNTABLE_INTER || enumInterAdPath == InterstitialPlacement.UNLOCK_CHAPTER_INTER || enumInterAdPath == InterstitialPlacement.GIFT_INTER || enumInterAdPath == InterstitialPlacement.READ_AD_INTER) {
                    AgentHelper.getInstance().logEvent("Reward_Not_Ready") // 记录未准备状态
                } else {
                    if (enumInterAdPath != InterstitialPlacement.OPEN_APP_INTER) {
                        AgentHelper.getInstance().logEvent("Intersitial_Not_Ready") // 记录未准备状态
                    }
                }
            }

            // 开屏与阅读每 N 章插屏：无缓存时只预加载并跳过
            if ((enumInterAdPath == InterstitialPlacement.OPEN_APP_INTER || enumInterAdPath == InterstitialPlacement.READ_EVERY_N_INSERT) && !TopOnAdLoader.getInterstitialWrapper(baseActivity, adUnitId3.element!!).logStatusAndCheckReady()) {
                // Readiness is checked again for the chosen unit only. If it is not ready, only
                // that unit is preloaded and the request is skipped, whatever the state of the
                // other unit.
                TopOnAdLoader.getInterstitialWrapper(baseActivity, adUnitId3.element!!).preload()
                if (null != adCallback) {
                    adCallback.onAdSkipped()
                }
                return
            }

            // 加载超时标记，超时后不再展示广告
            val showInterState = Ref.BooleanRef()
            // The same four-second rule as the AdSdk branch, on the same shared mainHandler and
            // with its own showInterState flag.
            if (enumInterAdPath == InterstitialPlacement.ALL_PAGE_IN_INTER || enumInterAdPath == InterstitialPlacement.READ_IN_INSERT || enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_INSERT || enumInterAdPath == InterstitialPlacement.TOP_RIGHT_LOTTERY_INTER) {
                mainHandler.postDelayed({
                    if (!baseActivity.isDestroyed && !baseActivity.isFinishing) {
                        baseActivity.closeProgressDialog()
                    }
                    showInterState.element = true
                }, 4000)
            }

            val atInterAdWrapper0 = TopOnAdLoader.getInterstitialWrapper(baseActivity, adUnitId3.element!!)
            // Scenario entry is recorded for the chosen placement with an empty scenario id before
            // the dialog opens.
            ATInterstitial.entryAdScenario(atInterAdWrapper0.placementId, "")
            baseActivity.showProgressDialog(false)

            // The listener is attached to this wrapper's interstitialAd, while the callbacks look
            // the wrapper up again by adUnitId3 to show or preload.
            val atInterAdWrapper1 = TopOnAdLoader.getInterstitialWrapper(baseActivity, adUnitId3.element!!)
            val interAdListener: ATInterstitialListener = object : ATInterstitialListener { //TopOn 插屏广告监听器
                // Same decision as the AdSdk loadAdSuccess: inside the limit the timer is
                // cancelled and the ad is shown with an empty scenario id, after the limit
                // onAdFail is sent, and placements without a limit show at once.
                override fun onInterstitialAdLoaded() {//此处处理广告加载成功事件
                    if (baseActivity == null || baseActivity.isDestroyed || baseActivity.isFinishing) return //界面已销毁，直接返回
                    if (enumInterAdPath == InterstitialPlacement.ALL_PAGE_IN_INTER || enumInterAdPath == InterstitialPlacement.READ_IN_INSERT || enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_INSERT || enumInterAdPath == InterstitialPlacement.TOP_RIGHT_LOTTERY_INTER) {
                        baseActivity.closeProgressDialog()
                        if (!showInterState.element) {
                            mainHandler.removeCallbacksAndMessages(null)
                            TopOnAdLoader.getInterstitialWrapper(baseActivity, adUnitId3.element!!).show(baseActivity, "")
                        } else if (adCallback != null) {
                            adCallback.onAdFail()
                        }
                    } else {
                        baseActivity.closeProgressDialog()
                        TopOnAdLoader.getInterstitialWrapper(baseActivity, adUnitId3.element!!).show(baseActivity, "")
                    }
                }

                // The error is logged before the liveness check, so it is recorded even when the
                // Activity is already gone.
                override fun onInterstitialAdLoadFail(adError: AdError?) {//此处处理广告加载失败事件
                    if (adError != null) {
                        NovelLog.error("Novel", "onInterstitialAdLoadFail===================" + adError.fullErrorInfo)
                    }
                    if (baseActivity == null || baseActivity.isDestroyed || baseActivity.isFinishing) return //界面已销毁，直接返回
                    mainHandler.removeCallbacksAndMessages(null)
                    baseActivity.closeProgressDialog()
                    if (adCallback != null) {
                        adCallback.onAdFail()
                    }
                }

                override fun onInterstitialAdClicked(entity: ATAdInfo?) {
                    if (enumInterAdPath == InterstitialPlacement.TURNTABLE_INTER) {
                        AgentHelper.getInstance().logSubEvent("Reward_click", "ad_placement", "Turntable") //记录转盘广告位
                    } else if (enumInterAdPath == InterstitialPlacement.UNLOCK_CHAPTER_INTER) {
                        AgentHelper.getInstance().logSubEvent("Reward_click", "ad_placement", "Unlock") // 记录解锁章节广告位
                    } else if (enumInterAdPath == InterstitialPlacement.GIFT_INTER) {
                        AgentHelper.getInstance().logSubEvent("Reward_click", "ad_placement", "Gift") //记录Gift广告位
                    } else if (enumInterAdPath == InterstitialPlacement.READ_AD_INTER) {
                        AgentHelper.getInstance().logSubEvent("Reward_click", "ad_placement", "ReadM") // 记录阅读 ad 广告位
                    } else if (enumInterAdPath == InterstitialPlacement.OPEN_APP_INTER) {
                        AgentHelper.getInstance().logSubEvent("Splashads_click", "ad_placement", "openapp") // 记录开屏广告位
                    } else if (enumInterAdPath == InterstitialPlacement.READ_IN_INSERT) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_click", "ad_placement", "Readenter") // 记录进入阅读广告位
                    } else if (enumInterAdPath == InterstitialPlacement.READ_OUT_INSERT) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_click", "ad_placement", "Readexit") // 记录退出阅读广告位
                    } else if (enumInterAdPath == InterstitialPlacement.READ_EVERY_N_INSERT) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_click", "ad_placement", "Read") // 记录阅读广告位
                    } else if (enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_INSERT) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_click", "ad_placement", "Info") //记录信息广告位
                    } else if (enumInterAdPath == InterstitialPlacement.TOP_RIGHT_LOTTERY_INTER) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_click", "ad_placement", "TopRight") //记录右上角广告位
                    } else if (enumInterAdPath == InterstitialPlacement.ALL_PAGE_IN_INTER) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_click", "ad_placement", "All") // 记录所有页面广告位
                    } else if (enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_OUT_INSERT) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_click", "ad_placement", "infoexit") //记录了信息出口广告位
                    }
                }

                // Right after the show starts, the next ad for the chosen unit is preloaded, and
                // the impression is passed to trackImpression with the ad info, which may be null.
                override fun onInterstitialAdShow(entity: ATAdInfo?) {//此处处理广告展示事件
                    if (null != adCallback) {
                        adCallback.onAdShown(AdType.INTER)
                    }

                    val mIntersititalAdLoader = TopOnAdLoader.getInterstitialWrapper(baseActivity, adUnitId3.element!!)
                    mIntersititalAdLoader.preload()

                    if (enumInterAdPath == InterstitialPlacement.TURNTABLE_INTER) {
                        AgentHelper.getInstance().logSubEvent("Reward_show", "ad_placement", "Turntable") //记录转盘广告位
                    } else if (enumInterAdPath == InterstitialPlacement.UNLOCK_CHAPTER_INTER) {
                        AgentHelper.getInstance().logSubEvent("Reward_show", "ad_placement", "Unlock") // 记录解锁章节广告位
                    } else if (enumInterAdPath == InterstitialPlacement.GIFT_INTER) {
                        AgentHelper.getInstance().logSubEvent("Reward_show", "ad_placement", "Gift")//记录Gift广告位
                    } else if (enumInterAdPath == InterstitialPlacement.READ_AD_INTER) {
                        AgentHelper.getInstance().logSubEvent("Reward_show", "ad_placement", "ReadM") // 记录阅读 ad 广告位
                    } else if (enumInterAdPath == InterstitialPlacement.OPEN_APP_INTER) {
                        AgentHelper.getInstance().logSubEvent("Splashads_show", "ad_placement", "openapp") // 记录开屏广告位
                    } else if (enumInterAdPath == InterstitialPlacement.READ_IN_INSERT) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_show", "ad_placement", "Readenter") // 记录进入阅读广告位
                    } else if (enumInterAdPath == InterstitialPlacement.READ_OUT_INSERT) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_show", "ad_placement", "Readexit") // 记录退出阅读广告位
                    } else if (enumInterAdPath == InterstitialPlacement.READ_EVERY_N_INSERT) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_show", "ad_placement", "Read") // 记录阅读广告位
                    } else if (enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_INSERT) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_show", "ad_placement", "Info") //记录信息广告位
                    } else if (enumInterAdPath == InterstitialPlacement.TOP_RIGHT_LOTTERY_INTER) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_show", "ad_placement", "TopRight") //记录右上角广告位
                    } else if (enumInterAdPath == InterstitialPlacement.ALL_PAGE_IN_INTER) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_show", "ad_placement", "All") // 记录所有页面广告位
                    } else if (enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_OUT_INSERT) {
                        AgentHelper.getInstance().logSubEvent("Intersitial_show", "ad_placement", "infoexit") //记录了信息出口广告位
                    }

                    TopOnAdManager().trackImpression(entity)
                }

                // The same cooldown stamping and the same onAdRewarded-then-onAdClosed order as
                // the AdSdk close handler.
                override fun onInterstitialAdClose(entity: ATAdInfo?) {//此处处理广告关闭事件
                    if (baseActivity == null || baseActivity.isFinishing || baseActivity.isDestroyed) return //界面已销毁，直接返回

                    if (enumInterAdPath == InterstitialPlacement.READ_IN_INSERT || enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_INSERT || enumInterAdPath == InterstitialPlacement.ALL_PAGE_IN_INTER || enumInterAdPath == InterstitialPlacement.OPEN_APP_INTER) {
                        AdPushManager.lastInterAdTime = System.currentTimeMillis() // 将最后一次插页广告时间戳设为当前系统时间戳
                        MmkvUtil.putLong("SHOW_INTER_AD_TIME_KEY", AdPushManager.lastInterAdTime) // 将最后一次插页广告时间戳保存到存储器中
                    }

                    if (enumInterAdPath == InterstitialPlacement.NOVEL_DETAILS_OUT_INSERT || enumInterAdPath == InterstitialPlacement.READ_OUT_INSERT) {
                        AdPushManager.lastRdtInterAdTime = System.currentTimeMillis()
                        MmkvUtil.putLong("SHOW_RDT_INTER_AD_TIME_KEY", AdPushManager.lastRdtInterAdTime)
                    }

                    if (null != adCallback) {
                        adCallback.onAdRewarded()
                    }
                    if (null != adCallback) {
                        adCallback.onAdClosed()
                    }
                }

                override fun onInterstitialAdVideoStart(entity: ATAdInfo?) {

                }

                override fun onInterstitialAdVideoEnd(entity: ATAdInfo?) {

                }

                // A video playback error is handled like a load failure: the timeouts are cleared,
                // the dialog is closed, and onAdFail is sent.
                override fun onInterstitialAdVideoError(adError: AdError?) {
                    if (baseActivity == null || baseActivity.isDestroyed || baseActivity.isFinishing) return //界面已销毁，直接返回
                    mainHandler.removeCallbacksAndMessages(null)
                    baseActivity.closeProgressDialog()
                    if (adCallback != null) {
                        adCallback.onAdFail()
                    }
                }
            }
            // The listener is set before choosing between reuse and load. A cached ad is shown by
            // calling onInterstitialAdLoaded directly, and an uncached one is loaded, after which
            // the SDK calls the same method; both cases go through one show path.
            atInterAdWrapper1.interstitialAd.setAdListener(interAdListener)
            if (atInterAdWrapper1.logStatusAndCheckReady()) {
                interAdListener.onInterstitialAdLoaded()
            } else {
                atInterAdWrapper1.interstitialAd.load()
            }
        }
    }



    /**
     * 展示激励广告（根据场景枚举区分不同的激励广告位）。
     * @param baseActivity 当前 Activity 实例
     * @param enumRewardAdPath 激励广告位场景枚举值
     * @param adCallback 广告回调接口，用于通知广告展示结果
     */
    @JvmStatic
    fun showRewardAd(baseActivity: BaseActivity?, enumRewardAdPath: RewardPlacement, adCallback: AdCallback?) {
        if (baseActivity == null || baseActivity.isDestroyed || baseActivity.isFinishing) return     //界面已销毁，直接返回


        // Scene logging for reward placements happens before the backend is chosen. This method
        // has no free-ad, VIP or cooldown checks and never calls onAdSkipped, so every live
        // request goes on to load or fail.
        if (enumRewardAdPath == RewardPlacement.TURNTABLE_REWARD) {
            AgentHelper.getInstance().logSubEvent("Reward_scene", "ad_placement", "Turntable ") //记录转盘广告位
        } else if (enumRewardAdPath == RewardPlacement.GIFT_REWARD) {
            AgentHelper.getInstance().logSubEvent("Reward_scene", "ad_placement", "Gift") //记录Gift广告位
        } else if (enumRewardAdPath == RewardPlacement.UNLOCK_CHAPTER_REWARD) {                      // 解锁章节
            AgentHelper.getInstance().logSubEvent("Reward_scene", "ad_placement", "Unlock")  //解锁章节广告位  (UNLOCK_CHAPTER_REWARD)
        } else if (enumRewardAdPath == RewardPlacement.READ_AD_REWARD) {     // 阅读/Ad
            AgentHelper.getInstance().logSubEvent("Reward_scene", "ad_placement", "ReadM")  //ReadM广告位  (READ_AD_REWARD)
        }


        // The same lazy backend resolution as the other entry points.
        if (IntConstants.value == 0) {
            if (AppHelper.getSingleton().configManager.adConfig != null && AppHelper.getSingleton().configManager.adConfig.freepackage_intermediary_switch != 0) {//后台配置
                IntConstants.value = AppHelper.getSingleton().configManager.adConfig.freepackage_intermediary_switch
            } else {
                IntConstants.value = 2
            }
        }

        if (IntConstants.value == 1) {
            // Every reward placement resolves to the same unit id; the branches below assign the
            // same value again.
            var adUnitId = AdManager.getRewardUnitId()
            if (enumRewardAdPath == RewardPlacement.TURNTABLE_REWARD) {
                adUnitId = AdManager.getRewardUnitId()
            } else if (enumRewardAdPath == RewardPlacement.GIFT_REWARD) {
                adUnitId = AdManager.getRewardUnitId()
            } else if (enumRewardAdPath == RewardPlacement.UNLOCK_CHAPTER_REWARD) {
                adUnitId = AdManager.getRewardUnitId()
            } else if (enumRewardAdPath == RewardPlacement.READ_AD_REWARD) {
                adUnitId = AdManager.getRewardUnitId()
            }

            //统计激励广告请求数
            AgentHelper.getInstance().logEvent("Reward_Query")
            // 统计激励广告状态
            val adRewardManager = AdManager()
            // Query and readiness are logged before the dialog opens. This path has no timeout, so
            // the dialog stays open until a load result or a failure arrives.
            if (adRewardManager.isAdReady(adUnitId)) {
                AgentHelper.getInstance().logEvent("Reward_Ready")
            } else {
                AgentHelper.getInstance().logEvent("Reward_Not_Ready")
            }

            baseActivity.showProgressDialog(false)
            // Outcome rules: loadAdSuccess shows the ad, closeRewarded(false) sends onAdFail,
            // closeRewarded(true) sends onAdClosed, and onUserEarnedReward sends onAdRewarded on
            // its own, so an earned reward reaches the caller as two separate callbacks.
            val adRewardListener: IGoogleAdmob = object : IGoogleAdmobPaidEvent {
                override fun closeRewarded(isReward: Boolean) {//此处处理激励广告奖励
                    if (baseActivity == null || baseActivity.isDestroyed || baseActivity.isFinishing) return     //界面已销毁，直接返回
                    if (!isReward) {
                        if (null != adCallback) {
                            adCallback.onAdFail()
                        }
                    } else {
                        if (null != adCallback) {
                            adCallback.onAdClosed()
                        }
                    }
                }

                override fun onClickedAd(i: Int, unitid: String) {//此处处理点击广告事件
                    if (enumRewardAdPath == RewardPlacement.TURNTABLE_REWARD) {  //如果是转盘激励广告
                        AgentHelper.getInstance().logSubEvent("Reward_click", "ad_placement", "Turntable") //转盘激励广告位
                    } else if (enumRewardAdPath == RewardPlacement.GIFT_REWARD) {  //如果是Gift激励广告
                        AgentHelper.getInstance().logSubEvent("Reward_click", "ad_placement", "Gift")  // Gift激励广告位
                    } else if (enumRewardAdPath == RewardPlacement.UNLOCK_CHAPTER_REWARD) {  // 如果是解锁章节激励广告
                        AgentHelper.getInstance().logSubEvent("Reward_click", "ad_placement", "Unlock")  //解锁章节激励广告位
                    } else if (enumRewardAdPath == RewardPlacement.READ_AD_REWARD) {  // 如果是阅读广告激励广告
                        AgentHelper.getInstance().logSubEvent("Reward_click", "ad_placement", "ReadM")  //ReadM激励广告位
                    }
                }

                override fun onUserEarnedReward(index: Int, id: String, type: Int) {//此处处理用户获得奖励事件
                    if (baseActivity == null || baseActivity.isDestroyed || baseActivity.isFinishing) return     //界面已销毁，直接返回

                    if (null != adCallback) {
                        adCallback.onAdRewarded()
                    }

                }

                // On show the caller gets onAdShown(AdType.REWARD), then loadOpenAd starts on a
                // new AdManager for the shown unit, and then the show event is logged per
                // placement.
                override fun onShowAd(i: Int, unitid: String) {//此处处理广告展示事件
                    if (null != adCallback) {
                        adCallback.onAdShown(AdType.REWARD)
                    }
                    val adRewardManager = AdManager()
                    adRewardManager.loadOpenAd(baseActivity, unitid)
                    if (enumRewardAdPath == RewardPlacement.TURNTABLE_REWARD) {  //如果是转盘激励广告
                        AgentHelper.getInstance().logSubEvent("Reward_show", "ad_placement", "Turntable") //转盘激励广告位
                    } else if (enumRewardAdPath == RewardPlacement.GIFT_REWARD) {  //如果是Gift激励广告
                        AgentHelper.getInstance().logSubEvent("Reward_show", "ad_placement", "Gift")  // Gift激励广告位
                    } else if (enumRewardAdPath == RewardPlacement.UNLOCK_CHAPTER_REWARD) {  // 如果是解锁章节激励广告
                        AgentHelper.getInstance().logSubEvent("Reward_show", "ad_placement", "Unlock")  //解锁章节激励广告位
                    } else if (enumRewardAdPath == RewardPlacement.READ_AD_REWARD) {  // 如果是阅读广告激励广告
                        AgentHelper.getInstance().logSubEvent("Reward_show", "ad_placement", "ReadM")  //ReadM激励广告位
                    }
                }

                // Reached from the SDK, or directly below when the SDK is not initialised; the
                // dialog is closed and onAdFail is sent.
                override fun initAdFail(i: Int, unitId: String, errorCode: Int) {
                    baseActivity.closeProgressDialog()
                    if (adCallback != null) {
                        adCallback.onAdFail()
                    }
                }

                // Shows through a new AdManager instance, found by unit id, rather than through
                // the instance that checked readiness above.
                override fun loadAdSuccess(i: Int, unitid: String) {
                    if (baseActivity == null || baseActivity.isDestroyed || baseActivity.isFinishing) return     //界面已销毁，直接返回
                    baseActivity.closeProgressDialog()
                    val adRewardManager = AdManager()
                    adRewardManager.showRewardAd(baseActivity, unitid)
                }

                override fun loadAdFail(i: Int, unitId: String, errorCode: Int) {//此处处理广告加载失败事件
                    if (baseActivity == null || baseActivity.isFinishing || baseActivity.isDestroyed) return     //界面已销毁，直接返回

                    baseActivity.closeProgressDialog()
                    if (adCallback != null) {
                        adCallback.onAdFail()
                    }
                }

                override fun onPaidEvent(adValue: AdValue) {//此处处理付费广告事件
                    if (adValue.precisionType != 0) {
                        val params: Bundle = Bundle()
                        params.putDouble("ad_value", adValue.valueMicros.toDouble())
                        AgentHelper.getInstance().logFirebaseEventWithBundle("novel_reward_unit_id", params)
                    }
                }

                override fun closeRewardedInterstitial(isReward: Boolean) {

                }

                override fun close(index: Int, unitId: String) {

                }

                override fun onNativeAdOpen(unitId: String) {

                }

                override fun onAdmobPreLoaded(index: Int, googleUnitid: String) {

                }
            }

            // 有网络时才发起请求；SDK 尚未初始化完成时按初始化失败处理
            if (!baseActivity.isDestroyed && !baseActivity.isFinishing && DeviceUtils.isNetworkAvailable(baseActivity)) {
                // The Activity is checked again together with network availability; if either
                // fails, the dialog closes and onAdFail is sent at once.
                if (AdSdkConfig.instance.isInitialized) {
                    AdSdkManager.getInstance().loadReward(baseActivity, adUnitId, adRewardListener)
                } else {
                    adRewardListener.initAdFail(4, adUnitId, -10001)
                }
            } else {
                baseActivity.closeProgressDialog()
                if (adCallback != null) {
                    adCallback.onAdFail()
                }
            }
        } else {      //TopOn

            // TopOn reward path. The Ref holders let the listener read the unit id and the
            // scenario id, and the scenario id stays empty for both scenario entry and show.
            val adUnitId = Ref.ObjectRef<String>()
            adUnitId.element = TopOnAdManager.getRewardId()
            val entryAdScenarioId = Ref.ObjectRef<String>()
            entryAdScenarioId.element = ""
            if (enumRewardAdPath == RewardPlacement.TURNTABLE_REWARD) {
                adUnitId.element = TopOnAdManager.getRewardId()
            } else if (enumRewardAdPath == RewardPlacement.GIFT_REWARD) {
                adUnitId.element = TopOnAdManager.getRewardId()
            } else if (enumRewardAdPath == RewardPlacement.UNLOCK_CHAPTER_REWARD) {
                adUnitId.element = TopOnAdManager.getRewardId()
            } else if (enumRewardAdPath == RewardPlacement.READ_AD_REWARD) {
                adUnitId.element = TopOnAdManager.getRewardId()
            }

            //统计激励广告请求数
            AgentHelper.getInstance().logEvent("Reward_Query")
            // This wrapper is used for readiness, scenario entry and attaching the listener; the
            // callbacks look the wrapper up again by unit id.
            val atInterAdWrapper = TopOnAdLoader.getRewardVideoWrapper(baseActivity, adUnitId.element!!)
            // 统计激励广告状态
            if (atInterAdWrapper.checkReady()) {
                AgentHelper.getInstance().logEvent("Reward_Ready")
            } else {
                AgentHelper.getInstance().logEvent("Reward_Not_Ready")
            }

            ATNative.entryAdScenario(atInterAdWrapper.placementId, entryAdScenarioId.element)
            baseActivity.showProgressDialog(false)

            val adRewardListener = object : ATRewardVideoListener {
                // The unit id is logged even when the Activity is gone; otherwise the dialog is
                // closed and the ad is shown with the empty scenario id.
                override fun onRewardedVideoAdLoaded() {//此处处理激励广告加载完成事件
                    NovelLog.error("Novel", "onRewardedVideoAdLoaded===================" + adUnitId.element)
                    if (baseActivity == null || baseActivity.isFinishing || baseActivity.isDestroyed) return     //界面已销毁，直接返回

                    baseActivity.closeProgressDialog()
                    TopOnAdLoader.getRewardVideoWrapper(baseActivity, adUnitId.element!!).rewardVideoAd.show(baseActivity, entryAdScenarioId.element)
                }

                // The next reward for the same unit is preloaded as soon as playback starts,
                // before the show is logged.
                override fun onRewardedVideoAdPlayStart(entity: ATAdInfo?) {// 此处处理激励广告展示事件
                    if (null != adCallback) {
                        adCallback.onAdShown(AdType.REWARD)
                    }
                    TopOnAdLoader.getRewardVideoWrapper(baseActivity, adUnitId.element!!).preload()
                    if (enumRewardAdPath == RewardPlacement.TURNTABLE_REWARD) {  //如果是转盘激励广告
                        AgentHelper.getInstance().logSubEvent("Reward_show", "ad_placement", "Turntable") //转盘激励广告位
                    } else if (enumRewardAdPath == RewardPlacement.GIFT_REWARD) {  //如果是Gift激励广告
                        AgentHelper.getInstance().logSubEvent("Reward_show", "ad_placement", "Gift")  // Gift激励广告位
                    } else if (enumRewardAdPath == RewardPlacement.UNLOCK_CHAPTER_REWARD) {  // 如果是解锁章节激励广告
                        AgentHelper.getInstance().logSubEvent("Reward_show", "ad_placement", "Unlock")  //解锁章节激励广告位
                    } else if (enumRewardAdPath == RewardPlacement.READ_AD_REWARD) {  // 如果是阅读广告激励广告
                        AgentHelper.getInstance().logSubEvent("Reward_show", "ad_placement", "ReadM")  //ReadM激励广告位
                    }
                }

                override fun onRewardedVideoAdPlayEnd(entity: ATAdInfo?) {
                }

                // A playback failure sends onAdFail only; the caller gets no onAdClosed for this
                // attempt.
                override fun onRewardedVideoAdPlayFailed(adError: AdError?, entity: ATAdInfo?) {
                    if (baseActivity == null || baseActivity.isFinishing || baseActivity.isDestroyed) return     //界面已销毁，直接返回

                    baseActivity.closeProgressDialog()
                    if (adCallback != null) {
                        adCallback.onAdFail()
                    }
                }

                override fun onRewardedVideoAdPlayClicked(entity: ATAdInfo?) {
                    if (enumRewardAdPath == RewardPlacement.TURNTABLE_REWARD) {  //如果是转盘激励广告
                        AgentHelper.getInstance().logSubEvent("Reward_click", "ad_placement", "Turntable") //转盘激励广告位
                    } else if (enumRewardAdPath == RewardPlacement.GIFT_REWARD) {  //如果是Gift激励广告
                        AgentHelper.getInstance().logSubEvent("Reward_click", "ad_placement", "Gift")  // Gift激励广告位
                    } else if (enumRewardAdPath == RewardPlacement.UNLOCK_CHAPTER_REWARD) {  // 如果是解锁章节激励广告
                        AgentHelper.getInstance().logSubEvent("Reward_click", "ad_placement", "Unlock")  //解锁章节激励广告位
                    } else if (enumRewardAdPath == RewardPlacement.READ_AD_REWARD) {  // 如果是阅读广告激励广告
                        AgentHelper.getInstance().logSubEvent("Reward_click", "ad_placement", "ReadM")  //ReadM激励广告位
                    }
                }

                // Close sends only onAdClosed, and onAdRewarded comes separately from onReward, so
                // a video closed before its reward reaches the caller as onAdClosed alone.
                override fun onRewardedVideoAdClosed(entity: ATAdInfo?) {
                    if (baseActivity == null || baseActivity.isDestroyed || baseActivity.isFinishing) return     //界面已销毁，直接返回


                    //此处处理广告关闭事件
                    if (null != adCallback) {
                        adCallback.onAdClosed()
                    }
                }

                // Both the unit id and the error details are logged before the liveness check, so
                // failures after the Activity is gone are still recorded.
                override fun onRewardedVideoAdFailed(adError: AdError?) {
                    NovelLog.error("Novel", "onRewardedVideoAdFailed===================" + adUnitId.element)
                    if (adError != null) {
                        NovelLog.error("Novel", "onRewardedVideoAdFailed===================" + adError.fullErrorInfo)
                    }
                    if (baseActivity == null || baseActivity.isFinishing || baseActivity.isDestroyed) return     //界面已销毁，直接返回

                    baseActivity.closeProgressDialog()
                    if (adCallback != null) {
                        adCallback.onAdFail()
                    }
                }


                // On TopOn the reward event is where the impression is passed to trackImpression,
                // while interstitials pass it on show.
                override fun onReward(entity: ATAdInfo?) {//此处处理广告奖励事件
                    if (baseActivity == null || baseActivity.isFinishing || baseActivity.isDestroyed) return     //界面已销毁，直接返回
                    TopOnAdManager().trackImpression(entity)
                    if (null != adCallback) {
                        adCallback.onAdRewarded()
                    }
                }
            }
            // The same attach-then-reuse-or-load pattern as the TopOn interstitial path.
            atInterAdWrapper.rewardVideoAd.setAdListener(adRewardListener)
            if (atInterAdWrapper.checkReady()) {
                adRewardListener.onRewardedVideoAdLoaded()
            } else {
                atInterAdWrapper.rewardVideoAd.load()
            }
        }
    }

    /**
     * 在激励广告与插屏广告之间选择展示。
     * AdSdk 平台：激励广告就绪则展示激励；否则插屏就绪时展示插屏；都未就绪时仍请求激励广告。
     * TopOn 平台：预加载后每 200ms 检查一次，全部就绪时按 eCPM 选择；等待满 3000ms 后展示已就绪的广告。
     *
     * @param baseActivity     当前 Activity 实例
     * @param enumRewardAdPath 激励广告位枚举路径
     * @param adCallback       广告回调接口
     */
    @JvmStatic
    fun showRewardWithFallback(baseActivity: BaseActivity?, enumRewardAdPath: RewardPlacement, adCallback: AdCallback?) {
        if (baseActivity == null || baseActivity.isDestroyed || baseActivity.isFinishing) return     //界面已销毁，直接返回

        if (IntConstants.value == 0) {
            if (AppHelper.getSingleton().configManager.adConfig != null && AppHelper.getSingleton().configManager.adConfig.freepackage_intermediary_switch != 0) {//后台配置
                IntConstants.value = AppHelper.getSingleton().configManager.adConfig.freepackage_intermediary_switch
            } else {
                IntConstants.value = 2
            }
        }

        // AdSdk: the decision is made at once from cached readiness. A ready reward goes to
        // showRewardAd; otherwise a ready interstitial is shown under the matching reward-style
        // placement, which skips the user-status checks of showInterAd and whose close sends
        // onAdRewarded; if neither is ready, showRewardAd is called anyway and loads on demand.
        if (IntConstants.value == 1) {
            val adRewardUnitId = AdManager.getRewardUnitId()
            val adRewardManager = AdManager()
            if (adRewardManager.isAdReady(adRewardUnitId)) {
                showRewardAd(baseActivity, enumRewardAdPath, adCallback)
            } else {
                val adInterUnitId = AdManager.getInterUnitId()
                val adInterManager = AdManager()
                if (adInterManager.isAdReady(adInterUnitId)) {
                    // Before the interstitial is shown, a load starts for the reward unit, so a
                    // later fallback call may find the reward ready.
                    adInterManager.loadOpenAd(baseActivity, adRewardUnitId)
                    // UNLOCK_CHAPTER_INTER is the default for any RewardPlacement not matched by
                    // the branches below.
                    var interPlacement: InterstitialPlacement = InterstitialPlacement.UNLOCK_CHAPTER_INTER
                    if (enumRewardAdPath == RewardPlacement.TURNTABLE_REWARD) {  // 转盘激励广告
                        interPlacement = InterstitialPlacement.TURNTABLE_INTER
                    } else if (enumRewardAdPath == RewardPlacement.GIFT_REWARD) {  // Gift激励广告
                        interPlacement = InterstitialPlacement.GIFT_INTER
                    } else if (enumRewardAdPath == RewardPlacement.UNLOCK_CHAPTER_REWARD) {  // 解锁章节激励广告
                        interPlacement = InterstitialPlacement.UNLOCK_CHAPTER_INTER
                    } else if (enumRewardAdPath == RewardPlacement.READ_AD_REWARD) {  // 阅读广告激励广告
                        interPlacement = InterstitialPlacement.READ_AD_INTER
                    }
                    showInterAd(baseActivity, interPlacement, adCallback)
                } else {
                    //广告都不可用的情况下，仍请求激励广告
                    showRewardAd(baseActivity, enumRewardAdPath, adCallback)
                }
            }
            // Returns so that the TopOn polling below never runs on the AdSdk path.
            return
        }


        // TopOn: the dialog opens before preloading. showRewardAd or showInterAd later opens it
        // again and closes it on their own results, and the failure branch below closes it when
        // nothing is shown.
        baseActivity.showProgressDialog(false)

        val adUnitId = TopOnAdManager.getRewardId()
        // getInterstitialId is called with null and with R.string.ad_inter_topon_1 to get the two
        // interstitial units whose readiness is polled.
        val adUnitId1 = TopOnAdManager.getInterstitialId(null)
        val adUnitId2 = TopOnAdManager.getInterstitialId(R.string.ad_inter_topon_1)
        val atInterAdWrapper = TopOnAdLoader.getInterstitialWrapper(baseActivity, adUnitId1)
        val atInterAdWrapper2 = TopOnAdLoader.getInterstitialWrapper(baseActivity, adUnitId2)
        val atRewardManager = TopOnAdLoader.getRewardVideoWrapper(baseActivity, adUnitId)
        // All three units are preloaded together, so the poll can compare whichever become ready.
        atInterAdWrapper.preload()
        atInterAdWrapper2.preload()
        atRewardManager.preload()

        // 已等待的毫秒数
        val waitTime = Ref.IntRef()
        // A local main-looper handler separate from mainHandler, so clearing mainHandler inside
        // showInterAd listeners does not stop this poll.
        val manHandler = Handler(Looper.getMainLooper())
        // The first run is posted with zero delay but already adds 200 to waitTime, so the count
        // runs one step ahead of real time. The 3000 ms limit is reached on the 15th run, about
        // 2800 ms after the start.
        manHandler.postDelayed(object : Runnable {
            override fun run() {

                waitTime.element += 200

                // Unit ids and readiness are read again on every run, not taken from the wrappers
                // preloaded above.
                val adUnitId: String = TopOnAdManager.getRewardId()
                val atRewardVideoIsReady = TopOnAdLoader.getRewardVideoWrapper(baseActivity, adUnitId).checkReady()
                val adInterUnitId1 = TopOnAdManager.getInterstitialId(null)
                val adInterUnitId2 = TopOnAdManager.getInterstitialId(R.string.ad_inter_topon_1)
                val atInterAdWrapper1IsReady = TopOnAdLoader.getInterstitialWrapper(baseActivity, adInterUnitId1).logStatusAndCheckReady()
                val atInterAdWrapper2IsReady = TopOnAdLoader.getInterstitialWrapper(baseActivity, adInterUnitId2).logStatusAndCheckReady()

                // Once the limit is reached, the reward is preferred over an interstitial whatever
                // their eCPM. If nothing is ready, the dialog is closed, onAdFail is called and the
                // poll is not re-posted, so it ends here.
                if (waitTime.element >= 3000) { // 等待超时，展示已就绪的广告
                    if (atRewardVideoIsReady) {
                        showRewardAd(baseActivity, enumRewardAdPath, adCallback)
                    } else if (atInterAdWrapper1IsReady || atInterAdWrapper2IsReady) {
                        // Mapping: the turntable and gift rewards go to their own interstitial
                        // placements, READ_AD_REWARD keeps READ_AD_INTER, and every other
                        // placement becomes UNLOCK_CHAPTER_INTER.
                        var enumInterAdPath = InterstitialPlacement.READ_AD_INTER
                        if (enumRewardAdPath == RewardPlacement.TURNTABLE_REWARD) {  // 转盘激励广告
                            enumInterAdPath = InterstitialPlacement.TURNTABLE_INTER
                        } else if (enumRewardAdPath == RewardPlacement.GIFT_REWARD) {  // Gift激励广告
                            enumInterAdPath = InterstitialPlacement.GIFT_INTER
                        } else if (enumRewardAdPath == RewardPlacement.UNLOCK_CHAPTER_REWARD || enumRewardAdPath != RewardPlacement.READ_AD_REWARD) {
                            enumInterAdPath = InterstitialPlacement.UNLOCK_CHAPTER_INTER
                        }

                        // showInterAd repeats its own unit choice by readiness and eCPM, so which
                        // of the two ready units is shown is decided there.
                        showInterAd(baseActivity, enumInterAdPath, adCallback)
                    } else {
                        baseActivity.closeProgressDialog()
                        if (null != adCallback) {
                            adCallback.onAdFail()
                        }
                    }
                } else {
                    // Before the limit, an early decision is made only when all three ads are
                    // ready; if any one is missing the poll waits, even when the others are ready.
                    if (atRewardVideoIsReady && atInterAdWrapper1IsReady && atInterAdWrapper2IsReady) {
                        // A null top-ad info leaves its eCPM at 0.0, so that unit loses against
                        // any positive eCPM and ties against another 0.0.
                        var topAdInfo: Double = 0.0
                        val atTopAdInfo = TopOnAdLoader.getRewardVideoWrapper(baseActivity, adUnitId).rewardVideoAd.checkAdStatus().getATTopAdInfo()
                        var topAdInfo1: Double = 0.0
                        val adInfo = TopOnAdLoader.getInterstitialWrapper(baseActivity, adInterUnitId1).topAdInfo
                        var topAdInfo2: Double = 0.0
                        val adInfo2 = TopOnAdLoader.getInterstitialWrapper(baseActivity, adInterUnitId2).topAdInfo
                        if (atTopAdInfo != null) {
                            topAdInfo = atTopAdInfo.ecpm
                        }
                        if (adInfo != null) {
                            topAdInfo1 = adInfo.ecpm
                        }
                        if (adInfo2 != null) {
                            topAdInfo2 = adInfo2.ecpm
                        }
                        var showInter = false
                        // The bar is first raised to the first interstitial's eCPM when it beats
                        // the reward; the interstitial is then shown if either unit beat the
                        // reward. Example: reward 2.0, unit1 1.5, unit2 2.5 shows the
                        // interstitial; reward 2.0, unit1 2.0, unit2 1.0 shows the reward, since
                        // ties go to the reward.
                        if (topAdInfo1 > topAdInfo) {
                            showInter = true
                            topAdInfo = topAdInfo1
                        }

                        if (topAdInfo2 > topAdInfo || showInter) {       //显示插屏
                            var enumInterAdPath = InterstitialPlacement.READ_AD_INTER
                            if (enumRewardAdPath == RewardPlacement.TURNTABLE_REWARD) {  // 转盘激励广告
                                enumInterAdPath = InterstitialPlacement.TURNTABLE_INTER
                            } else if (enumRewardAdPath == RewardPlacement.GIFT_REWARD) {  // Gift激励广告
                                enumInterAdPath = InterstitialPlacement.GIFT_INTER
                            } else if (enumRewardAdPath == RewardPlacement.UNLOCK_CHAPTER_REWARD || enumRewardAdPath != RewardPlacement.READ_AD_REWARD) {
                                enumInterAdPath = InterstitialPlacement.UNLOCK_CHAPTER_INTER
                            }
                            showInterAd(baseActivity, enumInterAdPath, adCallback)

                        } else {
                            showRewardAd(baseActivity, enumRewardAdPath, adCallback)

                        }

                    } else {
                        // Posts this same Runnable again after 200 ms, until a decision is made or
                        // the limit is reached.
                        manHandler.postDelayed(this, 200)
                    }
                }
            }

        }, 0)
    }

    /**
     * 已展示的广告类型。
     */
    enum class AdType {
        REWARD,
        INTER,
        OPEN
    }

    /**
     * Carries the final outcome of each show call. An interstitial that completes sends onAdShown,
     * onAdRewarded and onAdClosed in that order. A rewarded ad sends onAdRewarded and onAdClosed
     * from separate SDK events. A call made with a dead Activity sends nothing.
     */
    interface AdCallback {                            //广告结果回调
        fun onAdShown(adType: AdType)       //	广告展示
        fun onAdRewarded()      //广告给予奖励
        fun onAdClosed()        //广告关闭
        /**
         * Only showInterAd sends this, when a rule blocks the request or an open-app or
         * every-N-chapters ad is not yet cached.
         */
        fun onAdSkipped()       //广告不满足规则
        fun onAdFail()          //广告拉取失败
    }
}
