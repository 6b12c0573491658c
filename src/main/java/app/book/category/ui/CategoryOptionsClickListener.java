/*
 * Opens the options screen from the category screen. On click it reads the category shown on the
 * view pager's current page. It converts the activity's search parameters to JSON with the shared
 * Gson instance. It then starts the options activity for a result, passing both values as intent
 * extras.
 */
package app.book.category.ui;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookrank.view.BookCategoryActivity;
import com.cylerix.android.novel.pelbenor.OptionsActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam;
import com.cylerix.android.novelcore.book.entity.BookCategoryListInfo;
import com.xnh.commonlibrary.widgets.SafeViewPager;

import java.util.List;

import app.util2.GsonHolder;

import kotlin.collections.CollectionsKt;

public final class CategoryOptionsClickListener implements View.OnClickListener {
	public final List categories;
	public final BookCategoryActivity activity;
	
	public CategoryOptionsClickListener (final List categories, final BookCategoryActivity activity) {
		super();
		this.categories = categories;
		this.activity = activity;
	}
	
	@Override
	public final void onClick (final View it) {
		// getOrNull returns null when the pager index is outside the list, so a page index of 3
		// with only two categories gives null instead of throwing.
		BookCategoryListInfo info = (BookCategoryListInfo) CollectionsKt.getOrNull(this.categories, ((SafeViewPager) this.activity._$_findCachedViewById(R.id.categoryViewPager)).getCurrentItem());
		String categoryNameEn = null;
		if (info != null) {
			categoryNameEn = info.category_name_en;
		}
		
		// A missing category and a null English name both become an empty string extra.
		String cateName = categoryNameEn == null ? "" : categoryNameEn;
		PelbeNorParam param = this.activity.searchParam;
		BookCategoryActivity receiver = this.activity;
		Intent intent = (new Intent(receiver, OptionsActivity.class)).putExtra("extra_param", GsonHolder.gson.toJson(param));
		intent = intent.putExtra("extra_cate", cateName);
		// The result returns to the activity under request code 101.
		receiver.startActivityForResult(intent, 101);
		// Fade animations replace the default transition; this call must come right after the
		// start call to take effect.
		receiver.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
}
