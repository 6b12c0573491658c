// Stand-in for the androidx data binding runtime DataBinderMapper
package androidx.databinding;

import android.view.View;

// Maps a layout id to its binding. The app supplies androidx.databinding.DataBinderMapperImpl
// (normally generated from its layouts).
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
