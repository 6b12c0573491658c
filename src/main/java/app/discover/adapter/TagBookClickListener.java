/*
 * Handles a tag tap inside a LabelAdapter card: records a module click event and a simple tag
 * event, then opens BookListActivity for the tapped tag.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.View;

import app.analytics.AgentHelper;
import app.analytics.event.ModuleActionEvent;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;

import kotlin.jvm.internal.Intrinsics;

public final class TagBookClickListener implements View.OnClickListener {
    public final LabelAdapter adapter;
    public final BookTagInfo tagInfo;

    public TagBookClickListener(LabelAdapter labelAdapter, BookTagInfo bookTagInfo) {
        this.adapter = labelAdapter;
        this.tagInfo = bookTagInfo;
    }

    @Override
    public final void onClick(View view) {
        LabelAdapter labelAdapter = this.adapter;
        BookTagInfo bookTagInfo = this.tagInfo;
        // The module event describes the containing card, using its id as moduleId and its name as
        // title, with category tag and action click.
        HomeCardItemInfo homeCardItemInfo = labelAdapter.info;
        ModuleActionEvent moduleActionEvent = new ModuleActionEvent();
        moduleActionEvent.moduleType = "home";
        moduleActionEvent.moduleId = String.valueOf(homeCardItemInfo.cardId);
        moduleActionEvent.title = homeCardItemInfo.cardName;
        moduleActionEvent.category = "tag";
        moduleActionEvent.action = "click";
        AgentHelper.getInstance().logModuleEvent(moduleActionEvent);
        AgentHelper.getInstance().logSimpleEvent("discover_tag_click");
        Context context = labelAdapter.context;
        // Throws if the adapter has no context; by then both events have already been logged.
        Intrinsics.checkNotNull(context);
        BookListActivity.BookListLauncher.startWithTagInfo(context, bookTagInfo);
    }
}
