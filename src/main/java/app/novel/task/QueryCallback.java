/*
 * Result contract for asynchronous queries: either one success value or a failure that carries no
 * detail.
 */
package app.novel.task;

public interface QueryCallback<T> {
    void onSuccess(T t);
    void onFailure();
}
