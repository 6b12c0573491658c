package app.novel.userfeedback;

import d.s.v;

public class RefreshableLiveData<T> extends v<T> {
    public RefreshableLiveData() {
    }

    public RefreshableLiveData(T value) {
        super(value);
    }

    /**
     * Passes the result of d straight back to l, unchanged.
     */
    public void refresh() {
        l(d());
    }
}
