/*
 * Home screen widget provider that shows the user's latest reading record and up to three
 * recommended books. onUpdate and the update broadcast call updateWidgets, which starts two async
 * requests that fill one RemoteViews and push it to the given widget ids. Each clickable view gets
 * a broadcast PendingIntent back to this class with the "com.appwidget.novel" action and the view
 * id in the intent data. onReceive reads that id, logs an analytics event and opens the splash
 * activity with the chosen book id.
 */
package com.cylerix.android.novel.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.AppWidgetTarget;

import app.ui.login.UserInfoHelper;
import app.novel.task.NovelRepository;
import app.novel.task.QueryCallback;
import app.analytics.AgentHelper;
import app.ui.callback.Callback2;
import app.util.AppHelper;

import java.text.DecimalFormat;
import java.util.List;

public class AppWidgetNew extends AppWidgetProvider {
    /**
     * Shared request code for every PendingIntent built here; the intents stay distinct because
     * their data URIs differ.
     */
    public static final int REQUEST_CODE = 0;

    /**
     * The view id goes into an "id:" data URI, which keeps this PendingIntent apart from the
     * others sharing REQUEST_CODE and tells onReceive which view was tapped. FLAG_UPDATE_CURRENT
     * replaces the stored book extra each time the intent is rebuilt.
     */
    public static PendingIntent buildPendingIntent(AppWidgetNew broadcast, Context context, int viewId, BookInfo bookInfo) {
        Intent intent = new Intent();
        intent.setClass(context, AppWidgetNew.class);
        intent.setAction("com.appwidget.novel");

        Uri data = Uri.parse("id:" + viewId);
        intent.setData(data);
        intent.putExtra("com.appwidget.bookinfo", bookInfo);
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Returns without calling super when the context, intent or action is missing.
        if (context == null || intent == null || intent.getAction() == null) {
            return;
        }
        if (intent.getAction().equals("com.appwidget.novel")) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.view_app_widget_new);
            Uri data = intent.getData();
            BookInfo bookInfo = intent.getParcelableExtra("com.appwidget.bookinfo");
            BookHistoryRecordBean bookHistoryRecordBean = intent.getParcelableExtra("com_appwidget_bookHistoryRecordBean");
            // Without a data URI the id stays -1, no case matches, and only the partial update
            // below runs.
            int viewid = -1;
            if (data != null) {
                // The scheme-specific part is the number written after "id:" in buildPendingIntent
                // or updateWidgets; parseInt throws if it is not a number.
                viewid = Integer.parseInt(data.getSchemeSpecificPart());
            }
            switch (viewid) {
                case R.id.rv_jalrafen:
                    // This extra is only set by the jalrafen intent built in updateWidgets.
                    if (bookHistoryRecordBean == null) {
                        return;
                    }
                    // Opens the book named by the history record that the click intent carries.
                    startMainActivity(context, bookHistoryRecordBean.bookId);

                    AgentHelper.getInstance().logSimpleEvent( "external_widget_lately_click");
                    break;
                case R.id.tv_recommend_book:
                case R.id.tv_recommend_book1:
                case R.id.tv_recommend_book2:
                    AgentHelper.getInstance().logSimpleEvent( "external_widget_recommend_click");
                    // The book comes from the extra that buildPendingIntent set for that view.
                    startMainActivity(context, bookInfo.book_id);
                    break;
            }

            AppWidgetManager awm = AppWidgetManager.getInstance(context);

            ComponentName componentName = new ComponentName(context, AppWidgetNew.class);

            // Sent to every instance of this widget as a partial update, which applies only the
            // actions recorded on views and leaves the rest of each widget as it is.
            awm.partiallyUpdateAppWidget(awm.getAppWidgetIds(componentName), views);

        } else if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            AppWidgetManager awm = AppWidgetManager.getInstance(context);
            // Looks up every placed instance of this provider rather than reading ids from the
            // intent.
            int[] appWidgetIds = awm.getAppWidgetIds(new ComponentName(context, AppWidgetNew.class));
            updateWidgets(context, awm, appWidgetIds);

        }
        // The base class dispatches the standard widget actions to onUpdate, onDisabled and the
        // other callbacks.
        super.onReceive(context, intent);
    }

    /**
     * Starts the splash activity by class name with a widget action and the book id extra.
     * FLAG_ACTIVITY_NEW_TASK is needed because a receiver context has no task of its own.
     */
    public final void startMainActivity(Context context, long bookId) {
        Intent startApp = new Intent();
        startApp.setComponent(new ComponentName(context.getPackageName(), "com.cylerix.android.novel.home.SplashActivity"));
        startApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startApp.setAction("WIDGET_MAIN_ACTION");

        startApp.putExtra("WIDGET_MAIN_ACTION_EXTRAS_BOOK_ID", bookId);

        context.startActivity(startApp);


    }

    /**
     * Runs two independent async requests. Both fill one shared RemoteViews built from the layout,
     * and each pushes it to every id in appidgetIds.
     */
    public void updateWidgets(final Context context, final AppWidgetManager appWidgetManager, final int[] appidgetIds) {
        if (context == null) {
            return;
        }
        // If both requests succeed, the later push carries the text and click intents from both.
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.view_app_widget_new);
        // Loads the current user's most recent reading record; a failure leaves the widget
        // unchanged.
        NovelRepository.getInstance().queryLatestHistory(UserInfoHelper.INSTANCE.getUserId(), new QueryCallback() {
            @Override
            public void onSuccess(Object response) {
                BookHistoryRecordBean historyRecordBean = (BookHistoryRecordBean) response;
                if (context == null || historyRecordBean == null) {
                    return;
                }

                views.setTextViewText(R.id.tv_chapter, historyRecordBean.chapterTitle);
                views.setTextViewText(R.id.tv_bookname, historyRecordBean.bookName);
                // Click intent for the history area: onReceive matches it by the rv_jalrafen id in
                // its data, and it carries the whole record as an extra.
                Intent intent = new Intent();
                intent.setClass(context, AppWidgetNew.class);
                intent.setAction("com.appwidget.novel");
                Uri data = Uri.parse("id:" + R.id.rv_jalrafen);
                intent.setData(data);
                intent.putExtra("com_appwidget_bookHistoryRecordBean", historyRecordBean);
                views.setOnClickPendingIntent(R.id.rv_jalrafen,
                        PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                // The cover thumbnail path becomes an absolute URL for Glide.
                String url = app.account.ui.AppHelper.utils.toAbsoluteUrl(historyRecordBean.bookCoverThumb);
                // One AppWidgetTarget per widget id, because each target updates a single widget
                // when its bitmap arrives. A 30% thumbnail shows first, the memory cache is
                // skipped, and the cover is center-cropped with 6px rounded corners.
                for (int i = 0; i < appidgetIds.length; i++) {
                    AppWidgetTarget appWidgetTarget = new AppWidgetTarget(context, R.id.iv_img, views, appidgetIds[i]);
                    AppHelper.getGlideRequestManager(context.getApplicationContext()).asBitmap()
                            .thumbnail(0.3f)
                            .load(url)
                            .skipMemoryCache(true)
                            .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(6)))
                            .into(appWidgetTarget);
                }
                // Text and click intents go out here; the targets push the cover bitmaps on their
                // own once Glide finishes.
                appWidgetManager.updateAppWidget(appidgetIds, views);
            }

            @Override
            public void onFailure() {

            }
        });
        // Loads recommended books; only the first three entries are shown.
        AppHelper.getSingleton().getBookService().getRecommendBooks(new Callback2() {
            @Override
            public void onSuccess(Object response) {
                List<BookInfo> infos = (List<BookInfo>) response;
                // An empty or missing list leaves the recommendation views unchanged.
                if (context == null || AppHelper.isCollectionEmpty(infos)) {
                    return;
                }
                if (infos.size() > 0) {
                    views.setTextViewText(R.id.tv_recommend_book, infos.get(0).book_name);
                    views.setOnClickPendingIntent(R.id.tv_recommend_book, buildPendingIntent(AppWidgetNew.this,
                            context, R.id.tv_recommend_book, infos.get(0)));
                    // Counts above 1,000,000 show in millions and the rest in thousands, with one
                    // decimal: 2,345,678 gives 2.3M, 999 gives 1.0K, and exactly 1,000,000 takes
                    // the K branch as 1000.0K.
                    if (infos.get(0).read_count > 1000000) {
                        float s = (float) (infos.get(0).read_count / 1000000d);
                        DecimalFormat df = new DecimalFormat("0.0");
                        views.setTextViewText(R.id.tv_read, df.format(s) + "M");
                    } else {
                        float s = (float) (infos.get(0).read_count / 1000d);
                        DecimalFormat df = new DecimalFormat("0.0");
                        views.setTextViewText(R.id.tv_read, df.format(s) + "K");

                    }
                }
                // The second and third entries are filled the same way, each guarded by the list
                // size, so a shorter list leaves the later slots untouched.
                if (infos.size() > 1) {
                    views.setTextViewText(R.id.tv_recommend_book1, infos.get(1).book_name);
                    views.setOnClickPendingIntent(R.id.tv_recommend_book1, buildPendingIntent(AppWidgetNew.this,
                            context, R.id.tv_recommend_book1, infos.get(1)));
                    if (infos.get(1).read_count > 1000000) {
                        float s = (float) (infos.get(1).read_count / 1000000d);
                        DecimalFormat df = new DecimalFormat("0.0");
                        views.setTextViewText(R.id.tv_read1, df.format(s) + "M");
                    } else {
                        float s = (float) (infos.get(1).read_count / 1000d);
                        DecimalFormat df = new DecimalFormat("0.0");
                        views.setTextViewText(R.id.tv_read1, df.format(s) + "K");

                    }
                }

                if (infos.size() > 2) {
                    views.setTextViewText(R.id.tv_recommend_book2, infos.get(2).book_name);
                    views.setOnClickPendingIntent(R.id.tv_recommend_book2, buildPendingIntent(AppWidgetNew.this,
                            context, R.id.tv_recommend_book2, infos.get(2)));
                    if (infos.get(2).read_count > 1000000) {
                        float s = (float) (infos.get(2).read_count / 1000000d);
                        DecimalFormat df = new DecimalFormat("0.0");
                        views.setTextViewText(R.id.tv_read2, df.format(s) + "M");
                    } else {
                        float s = (float) (infos.get(2).read_count / 1000d);
                        DecimalFormat df = new DecimalFormat("0.0");
                        views.setTextViewText(R.id.tv_read2, df.format(s) + "K");

                    }
                }

                appWidgetManager.updateAppWidget(appidgetIds, views);
            }

            @Override
            public void onError(int code, String message) {
                if (context == null) {
                    return;
                }
            }
        }, 10, -1L, -1L);

    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Logs an event and refreshes only when ids are given; super is called either way.
        if (appWidgetIds != null) {
            AgentHelper.getInstance().logSimpleEvent( "widget_alluser");
            updateWidgets(context, appWidgetManager, appWidgetIds);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
