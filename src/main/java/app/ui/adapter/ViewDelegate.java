/*
 * Contract for a row delegate: binding data at a position, plus a hook after rendering.
 */
package app.ui.adapter;

public interface ViewDelegate<T> {

    /**
     * 视图渲染的扩展
     */
    void onViewReady();

    /**
     * 视图与数据绑定
     */
    void bind(T data, int position);

}
