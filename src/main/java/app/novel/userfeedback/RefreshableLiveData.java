package app.novel.userfeedback;

import androidx.lifecycle.MutableLiveData;

public class RefreshableLiveData<T> extends MutableLiveData<T> {
    public RefreshableLiveData() {
    }

    public RefreshableLiveData(T value) {
        super(value);
    }

    /**
     * Sets the current value again, so observers are notified of in-place changes.
     */
    public void refresh() {
        setValue(getValue());
    }
}
