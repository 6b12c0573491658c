/*
 * Runs the splash start-up once a device id result arrives, without using the id itself. It first
 * classifies how the app was opened from the launching intent, fills the activity's fromPush,
 * fromBackground and pushData fields, and logs exactly one Open_LB source event. It then starts
 * the ad SDK, fades in the logo and starts a ticker over the app name. Push data comes from
 * redirect extras serialized to JSON, else from the EXTRA_PUSH_DATA string. Each later check runs
 * only while no earlier one has claimed the launch.
 */
package app.launch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.SplashActivity;
import com.cylerix.android.novelcore.news.entity.NewsInfo;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import ads.splash.AdShowHelper;
import app.analytics.AgentHelper;
import app.sdk.common.DeviceIdentifier;
import app.util.AppHelper;
import app.util.logger.NovelLog;

public class SplashLaunchCallback implements DeviceIdentifier.IdCallback {
    public final SplashActivity activity;

    public SplashLaunchCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DeviceIdentifier.DeviceIdInfo id) {
        // These two events are logged on every call, before any intent is examined.
        AgentHelper.getInstance().logEvent("Splash_Show");
        AgentHelper.getInstance().logSubEvent("Splashads_scene", "ad_placement", "openapp");
        // Both flags are reset on every call; the code below only raises fromPush to true and sets
        // fromBackground from the intent, so nothing carries over from an earlier call.
        this.activity.fromPush = false;
        this.activity.fromBackground = false;
        Intent intent = this.activity.getIntent();
        // Without an intent no classification happens: fromPush and fromBackground stay false and
        // pushData is left untouched.
        if(intent == null) {
            AgentHelper.getInstance().logSubEvent("Open_LB", "From", "Icon_Or_Task");
        }
        else {
            // 0x400000 is Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
            boolean broughtToFront = (intent.getFlags() & 0x400000) != 0 ? true : false;
            // True when the activity was brought to the front of an existing task rather than
            // freshly started.
            this.activity.fromBackground = broughtToFront;
            NovelLog.error("Novel", "SplashActivity=====================isBroughtToFront====" + this.activity.fromBackground);
            Bundle extrasData = intent.getExtras();
            // Missing extras and a missing redirect_type both end up as "", which means no
            // redirect.
            String redirectType = extrasData == null ? "" : extrasData.getString("redirect_type");
            if(redirectType == null) {
                redirectType = "";
            }

            String pushData = null;
            boolean noRedirect;
            if(redirectType.length() == 0) {
                noRedirect = true;
            }
            else {
                noRedirect = false;
            }

            // A redirect turns every extra into a string-valued JSON object; extras
            // redirect_type="book" and id=7 as an int become an object with redirect_type "book"
            // and id "7". extrasData is non-null here because a non-empty redirectType could only
            // be read from it.
            if(!noRedirect) {
                HashMap<String, String> extrasMap = new HashMap<>();

                for(String key : extrasData.keySet()) {
                    Object value = extrasData.get(key);
                    extrasMap.put(key, (value == null ? null : value.toString()));
                }

                pushData = new Gson().toJson(extrasMap);
            }

            // pushData is overwritten on every non-null intent; it is null when there is no
            // redirect, which lets the EXTRA_PUSH_DATA fallback take over.
            this.activity.pushData = pushData;
            if(!TextUtils.isEmpty(pushData)) {
                AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "user");
                AgentHelper.getInstance().logSubEvent("Open_LB", "From", "Push");
                this.activity.fromPush = true;
            }
            else {
                // A plain string extra is the second source of push data; if it is also empty,
                // pushData stays empty and fromPush stays false.
                this.activity.pushData = intent.getStringExtra("EXTRA_PUSH_DATA");
                if(!TextUtils.isEmpty(this.activity.pushData)) {
                    AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "user");
                    AgentHelper.getInstance().logSubEvent("Open_LB", "From", "Push");
                    this.activity.fromPush = true;
                }
            }

            if(!this.activity.fromPush) {
                // A shortcut launch also sets fromPush even though it is logged as Icon_Or_Task,
                // so fromPush marks any recognized entry point and stops the later checks.
                if(!TextUtils.isEmpty(intent.getStringExtra("shortcut"))) {
                    this.activity.fromPush = true;
                    AgentHelper.getInstance().logSubEvent("Open_LB", "From", "Icon_Or_Task");
                }
            }

            if(!this.activity.fromPush) {
                String action = intent.getAction();
                // Each recognized action sets fromPush and logs its own Open_LB source plus
                // Push_Click or popup sub-events; an unknown or empty action leaves fromPush false
                // for the fallback below.
                if(!TextUtils.isEmpty(action)) {
                    if(action.equals("WIDGET_MAIN_ACTION")) {
                        this.activity.fromPush = true;
                        AgentHelper.getInstance().logSubEvent("Open_LB", "From", "Icon_Or_Task");
                    }
                    else if(action.equals("LOCAL_ONGOING_MAIN_ACTION")) {
                        this.activity.fromPush = true;
                        AgentHelper.getInstance().logSubEvent("Open_LB", "From", "resident");
                        AgentHelper.getInstance().logSubEvent("NotiBar_Click", "Func", "Recommend");
                    }
                    else if((action.equals("LOCAL_MORNING_AND_NIGHT_ACTION")) || (action.equals("LOCAL_FALSE_MESSAGE_CENTER_ACTION"))) {
                        this.activity.fromPush = true;
                        AgentHelper.getInstance().logSubEvent("Open_LB", "From", "Push");
                        AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "old");
                    }
                    else if(action.equals("LOCAL_NEXT_CHAPTER_ACTION")) {
                        this.activity.fromPush = true;
                        AgentHelper.getInstance().logSubEvent("Open_LB", "From", "Push");
                        AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "AI");
                        AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "chapter");
                    }
                    else if(action.equals("LOCAL_BOOK_ACTION")) {
                        this.activity.fromPush = true;
                        AgentHelper.getInstance().logSubEvent("Open_LB", "From", "Push");
                        AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "AI");
                        AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "book");
                    }
                    else if(action.equals("LOCAL_BOOK_TANKUANG_ACTION")) {
                        this.activity.fromPush = true;
                        AgentHelper.getInstance().logSubEvent("Open_LB", "From", "Push");
                        AgentHelper.getInstance().logSubEvent("Pushpopups_Click", "Scene1", "book");
                        // The style extra defaults to 0, and only values 1 to 3 add a size event.
                        int showStyle = intent.getIntExtra("LOCAL_BOOK_TANKUANG_MAIN_EXTRAS_SHOW_STYLE", 0);
                        if(showStyle == 1) {
                            AgentHelper.getInstance().logSubEvent("Pushpopups_Click", "Scene1", "big1");
                        }
                        else if(showStyle == 2) {
                            AgentHelper.getInstance().logSubEvent("Pushpopups_Click", "Scene1", "big2");
                        }
                        else if(showStyle == 3) {
                            AgentHelper.getInstance().logSubEvent("Pushpopups_Click", "Scene1", "big3");
                        }
                    }
                    else if(action.equals("LOCAL_COOL_ACTION")) {
                        this.activity.fromPush = true;
                        AgentHelper.getInstance().logSubEvent("Open_LB", "From", "Push");
                        AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "AI");
                        AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "sexy");
                    }
                    else if(action.equals("LOCAL_COOL_TANKUANG_ACTION")) {
                        this.activity.fromPush = true;
                        AgentHelper.getInstance().logSubEvent("Open_LB", "From", "Push");
                        AgentHelper.getInstance().logSubEvent("Pushpopups_Click", "Scene1", "sexy");
                        AgentHelper.getInstance().logSubEvent("Pushpopups_Click", "Scene1", "big1");
                    }
                    else if(action.equals("LOCAL_NEW_BOOK_ACTION")) {
                        this.activity.fromPush = true;
                        AgentHelper.getInstance().logSubEvent("Open_LB", "From", "Push");
                        AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "AI");
                        AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "new");
                    }
                    else if(action.equals("LOCAL_COMMENT_ACTION")) {
                        this.activity.fromPush = true;
                        AgentHelper.getInstance().logSubEvent("Open_LB", "From", "Push");
                        AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "AI");
                        AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "comment");
                    }
                    else if(action.equals("LOCAL_BOOK_UPDATE_ACTION")) {
                        this.activity.fromPush = true;
                        AgentHelper.getInstance().logSubEvent("Open_LB", "From", "Push");
                        AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "AI");
                        AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "bookupdate");
                    }
                    else if(action.equals("LOCAL_TEXT_ACTION")) {
                        this.activity.fromPush = true;
                        AgentHelper.getInstance().logSubEvent("Open_LB", "From", "Push");
                        AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "AI");
                        AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "good");
                    }
                    else if(action.equals("LOCAL_FUN_ACTION")) {
                        this.activity.fromPush = true;
                        AgentHelper.getInstance().logSubEvent("Open_LB", "From", "Push");
                        AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "AI");
                        AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "fun");
                    }
                    else if(action.equals("LOCAL_NEWS_ACTION")) {
                        this.activity.fromPush = true;
                        AgentHelper.getInstance().logSubEvent("Open_LB", "From", "Push");
                        AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "AI");
                        AgentHelper.getInstance().logSubEvent("Push_Click", "Scene", "NewsRead");
                        // getParcelableExtra returns null when the extra is absent, and the value
                        // is passed on to reportClick as it is.
                        NewsInfo newsInfo = (NewsInfo) intent.getParcelableExtra("LOCAL_NEWS_MAIN_EXTRAS_NEWS");
                        AppHelper.getSingleton().getNewsReporter().reportClick(newsInfo);
                    }
                }
            }

            // Reached by any intent that matched nothing above, so each launch still records one
            // Open_LB source.
            if(!this.activity.fromPush) {
                AgentHelper.getInstance().logSubEvent("Open_LB", "From", "Icon_Or_Task");
            }

            NovelLog.error("Novel", "SplashActivity======================hasExtrasData====" + this.activity.fromPush);
        }

        NovelLog.error("Novel", "SplashActivity=======================initAnimation()");
        String app_name = this.activity.getResources().getString(R.string.txt_name_libri_free);
        // The name's length fixes how many ticks the splash ticker emits.
        int length = app_name.length();
        // The ad SDK starts before the logo animation and the ticker, with AdInitCallback2 holding
        // the activity.
        AdShowHelper.initAdSdk(this.activity, new AdInitCallback2(this.activity));
        // The logo fades from fully transparent to opaque over 600 ms, alongside the ticker.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(600);
        this.activity.iv_logo.startAnimation(alphaAnimation);
        // An earlier ticker is disposed first so a repeated call does not leave two running. The
        // new one emits 0 to length - 1, the first at once and then one every 100 ms: a
        // ten-character name gives 10 values at 0 to 900 ms. Timing runs on the computation
        // scheduler, and values reach SplashCountdownObserver on the main thread with RxJava's
        // default error handling.
        io.reactivex.disposables.Disposable splashDisposable = this.activity.splashDisposable;
        if(splashDisposable != null) {
            if(!splashDisposable.isDisposed()) {
                this.activity.splashDisposable.dispose();
            }
        }

        // Emits one tick per character of the app name, every 100 ms
        this.activity.splashDisposable = io.reactivex.Flowable.intervalRange(0L, length, 0L, 100L, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SplashCountdownObserver(this.activity, app_name), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax.INSTANCE);
    }
}
