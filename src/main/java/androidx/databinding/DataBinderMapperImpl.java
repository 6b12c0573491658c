package androidx.databinding;

import android.view.View;

import com.cylerix.android.novel.free.R;

import app.databinding.TurntableActivityBinding;
import app.databinding.TurntablePrizeItemBinding;

/**
 * The app's layout-to-binding table (what the data binding compiler generates): the two layouts
 * that have bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.layout_turntable_dialog) {
            return new TurntableActivityBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.item_turntable_prize) {
            return new TurntablePrizeItemBinding(bindingComponent, view);
        }
        return null;
    }
}
