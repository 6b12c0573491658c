/*
 * Picks one tag within a step-three tag group on click, then redraws the adapter and runs its
 * onContentChanged callback if one is set.
 */
package app.pelbenor.click;

import android.view.View;

import com.cylerix.android.novel.wallet.view.data.entity.Step3Tag;
import com.cylerix.android.novel.wallet.view.data.entity.Step3TagGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TagOptionClickListener implements View.OnClickListener {
    public final Step3Tag tag;
    public final Step3TagGroup option;
    public final TagStep3Adapter adapter;

    public TagOptionClickListener(TagStep3Adapter tagStep3Adapter, Step3TagGroup step3TagGroup, Step3Tag step3Tag) {
        this.adapter = tagStep3Adapter;
        this.option = step3TagGroup;
        this.tag = step3Tag;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TagStep3Adapter tagStep3Adapter = this.adapter;
        Step3TagGroup step3TagGroup = this.option;
        Step3Tag step3Tag = this.tag;
        // 每个分组只保留一个选中的标签
        tagStep3Adapter.selectedTagIds.put(step3TagGroup.getGroupId(), step3Tag.getTagId());
        tagStep3Adapter.notifyDataSetChanged();
        Function0<Unit> onContentChanged = tagStep3Adapter.onContentChanged;
        // onContentChanged is optional. When it is null, the click only updates the selection and
        // redraws.
        if (onContentChanged != null) {
            onContentChanged.invoke();
        }
    }
}
