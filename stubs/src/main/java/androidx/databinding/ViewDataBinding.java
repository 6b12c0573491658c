// Stand-in for the androidx data binding runtime ViewDataBinding
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

// The base of the app's generated bindings (view lookup by tag/id, observable registration,
// rebinding on the main looper).
public abstract class ViewDataBinding extends BaseObservable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<View, ViewDataBinding> BINDINGS = Collections.synchronizedMap(new WeakHashMap<View, ViewDataBinding>());

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final Observable[] observed;
    private final FieldCallback[] fieldCallbacks;
    private boolean pendingRebind;
    private LifecycleOwner lifecycleOwner;
    private final Runnable rebind = () -> {
        synchronized (ViewDataBinding.this) {
            pendingRebind = false;
        }
        executePendingBindings();
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
        observed = new Observable[localFieldCount];
        fieldCallbacks = new FieldCallback[localFieldCount];
        if (root != null) BINDINGS.put(root, this);
    }

    static ViewDataBinding getBinding(View root) { return root == null ? null : BINDINGS.get(root); }

    public abstract void invalidateAll();
    public abstract boolean hasPendingBindings();
    public abstract boolean setVariable(int variableId, Object value);
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);
    protected abstract void executeBindings();

    public View getRoot() { return mRoot; }
    public LifecycleOwner getLifecycleOwner() { return lifecycleOwner; }
    /**
     * The owner is only stored; the library also holds rebinds back while the owner is below
     * STARTED.
     */
    public void setLifecycleOwner(LifecycleOwner owner) { lifecycleOwner = owner; }

    public void executePendingBindings() {
        if (hasPendingBindings()) executeBindings();
    }

    protected void requestRebind() {
        synchronized (this) {
            if (pendingRebind) return;
            pendingRebind = true;
        }
        // Rebinds go through a main-looper Handler post; the library uses Choreographer frame
        // callbacks where the platform has them.
        MAIN.post(rebind);
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        Observable old = observed[localFieldId];
        if (old == observable) return false;
        if (old != null) old.removeOnPropertyChangedCallback(fieldCallbacks[localFieldId]);
        observed[localFieldId] = observable;
        if (observable != null) {
            if (fieldCallbacks[localFieldId] == null) fieldCallbacks[localFieldId] = new FieldCallback(localFieldId);
            // The observable holds this callback, and through it this binding, strongly; the
            // library registers through weak listeners, so an observable alone does not keep a
            // binding alive.
            observable.addOnPropertyChangedCallback(fieldCallbacks[localFieldId]);
        }
        return true;
    }

    public void unbind() {
        for (int i = 0; i < observed.length; i++) updateRegistration(i, null);
    }

    private final class FieldCallback extends Observable.OnPropertyChangedCallback {
        private final int localFieldId;

        FieldCallback(int localFieldId) { this.localFieldId = localFieldId; }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (onFieldChange(localFieldId, sender, propertyId)) requestRebind();
        }
    }

    /** Collects the bound views: the root (tag "layout/..._N" or index 0), views tagged "binding_N" and views whose id is in viewsWithIds. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        // includes and bindingComponent are ignored, so views of included layouts stay plain views
        // in the array; the library builds bindings for them.
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String s = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot) index = s != null && s.startsWith("layout") ? parseIndex(s.substring(s.lastIndexOf('_') + 1), 0) : 0;
        else if (s != null && s.startsWith("binding_")) index = parseIndex(s.substring(8), -1);
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) index = viewsWithIds.get(view.getId(), -1);
        if (index >= 0 && index < bindings.length && bindings[index] == null) bindings[index] = view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
        }
    }

    private static int parseIndex(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static boolean safeUnbox(Boolean b) { return b != null && b; }
    public static int safeUnbox(Integer i) { return i == null ? 0 : i; }
    public static long safeUnbox(Long l) { return l == null ? 0L : l; }
    public static float safeUnbox(Float f) { return f == null ? 0f : f; }
    public static double safeUnbox(Double d) { return d == null ? 0d : d; }

    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes, layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }
    }
}
