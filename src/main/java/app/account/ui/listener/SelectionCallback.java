package app.account.ui.listener;

/**
 * Receives each LoginType as it is selected or removed.
 */
public interface SelectionCallback<T> {
    /**
     * 当选中一个项目时被调用。
     *
     * @param item 被选中的项目类型
     */
    void onItemSelected(T item);

    /**
     * 当取消选中一个项目时被调用。
     *
     * @param item 被取消选中的项目类型
     */
    void onItemRemoved(T item);
}
