/*
 * Toggles one BookTagInfo in or out of the step-two adapter's selectedTags set, shows the result
 * in the clicked TextView's selected state, then runs onContentChanged if it is set.
 */
package app.pelbenor.click;

import android.view.View;
import android.widget.TextView;

import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// 切换第二步中某个标签的选中状态，并通知内容变化
public final class TagToggleClickListener2 implements View.OnClickListener {

    public final TagStep2Adapter adapter;
    public final BookTagInfo tag;
    public final TextView tv;

    public TagToggleClickListener2(TagStep2Adapter tagStep2Adapter, BookTagInfo bookTagInfo, TextView textView) {
        this.adapter = tagStep2Adapter;
        this.tag = bookTagInfo;
        this.tv = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TagStep2Adapter adapter = this.adapter;
        BookTagInfo bookTagInfo = this.tag;
        TextView textView = this.tv; // 点击的视图
        // Whether the tag is already selected is decided by the set's contains, so it depends on
        // how BookTagInfo defines equals and hashCode. The TextView is updated directly and the
        // adapter is not redrawn.
        if (!adapter.selectedTags.contains(bookTagInfo)) {
            adapter.selectedTags.add(bookTagInfo); // 将选中的标签标识对象存到 selectedTags
            textView.setSelected(true);
        } else {
            adapter.selectedTags.remove(bookTagInfo); // 将选中的标签标识对象从 selectedTags 中移除
            textView.setSelected(false);
        }
        // The callback runs after either branch, so it sees the set already updated.
        Function0<Unit> onContentChanged = adapter.onContentChanged;
        if (onContentChanged != null) {
            onContentChanged.invoke();
        }
    }
}
