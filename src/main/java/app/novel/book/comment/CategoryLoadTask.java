/*
 * Runnable that asks a category view model to load books using the filters a CategoryFragment
 * currently holds. The view model is read from a Kotlin Ref.ObjectRef only when run executes, so a
 * model stored in the ref after construction is still used. If the ref is still empty when the
 * task runs, nothing happens.
 */
package app.novel.book.comment;

import app.book.category.ui.CategoryBookViewModel;
import com.cylerix.android.novelcore.book.entity.CategoryBookInfo;

public final class CategoryLoadTask implements Runnable {
    public final kotlin.jvm.internal.Ref.ObjectRef viewModelRef;
    public final CategoryFragment fragment;

    public CategoryLoadTask(kotlin.jvm.internal.Ref.ObjectRef viewModelRef, CategoryFragment categoryFragment) {
        this.viewModelRef = viewModelRef;
        this.fragment = categoryFragment;
    }

    @Override
    public final void run() {
        CategoryBookViewModel categoryBookViewModel;
        kotlin.jvm.internal.Ref.ObjectRef viewModelRef = this.viewModelRef;
        CategoryFragment fragment = this.fragment;
        CategoryBookViewModel categoryBookViewModel2 = (CategoryBookViewModel) viewModelRef.element;
        if (categoryBookViewModel2 != null) {
            // Falls back to category 0 when the fragment has no categoryBookInfo.
            int categoryId = 0;
            if (fragment.categoryBookInfo != null) {
                categoryBookViewModel = categoryBookViewModel2;
                CategoryBookInfo categoryBookInfo = fragment.categoryBookInfo;
                if (categoryBookInfo != null) {
                    categoryId = categoryBookInfo.category_id;
                }
            } else {
                categoryBookViewModel = categoryBookViewModel2;
            }
            // Word count, serial status and pay status are read from the fragment when run
            // executes, so filter changes made before the task runs are included.
            categoryBookViewModel.loadCategoryBooks(categoryId, fragment.wordCount, fragment.serialStatus, fragment.payStatus, 1, 10);
        }
    }
}
