package app.novel.userfeedback;

import androidx.lifecycle.MutableLiveData;

public class RefreshableLiveData<T> extends MutableLiveData<T> {
    public RefreshableLiveData() {
    }

    public RefreshableLiveData(T value) {
        super(value);
    }

    /**
     * Passes the result of getValue straight back to setValue, unchanged.
     */
    public void refresh() {
        setValue(getValue());
    }
}
