// Stand-in for the Data Binding runtime (androidx.databinding, not served here): only the members this app calls.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the app's binding classes. A binding finds its layout's views once (mapBindings), then
 * each change (a setter, a change of an observed bean, invalidateAll) asks for a rebind: its
 * executeBindings runs once on the main thread, or at once through executePendingBindings.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private final View root;
    /** Per local field: the bean observed there and the callback put on it. */
    private final Observable[] observed;
    private final Observable.OnPropertyChangedCallback[] callbacks;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final AtomicBoolean rebindPosted = new AtomicBoolean();
    private final Runnable rebind = new Runnable() {
        @Override
        public void run() {
            rebindPosted.set(false);
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        observed = new Observable[localFieldCount];
        callbacks = new Observable.OnPropertyChangedCallback[localFieldCount];
    }

    public View getRoot() {
        return root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    /** Whether a change of property fieldId of the bean in local field localFieldId needs a rebind. */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Runs executePendingBindings on the main thread soon; asking again before it ran adds nothing. */
    protected void requestRebind() {
        if (rebindPosted.compareAndSet(false, true)) {
            mainThread.post(rebind);
        }
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /**
     * Observes bean in local field localFieldId instead of the bean observed there before (null:
     * none). Returns whether the bean there changed.
     */
    protected boolean updateRegistration(final int localFieldId, Observable bean) {
        Observable before = observed[localFieldId];
        if (before == bean) {
            return false;
        }
        if (before != null) {
            before.removeOnPropertyChangedCallback(callbacks[localFieldId]);
        }
        observed[localFieldId] = bean;
        callbacks[localFieldId] = null;
        if (bean != null) {
            callbacks[localFieldId] = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (onFieldChange(localFieldId, sender, propertyId)) {
                        requestRebind();
                    }
                }
            };
            bean.addOnPropertyChangedCallback(callbacks[localFieldId]);
        }
        return true;
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
                                                                   ViewGroup parent, boolean attachToParent,
                                                                   Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    /**
     * The views of root's layout in numBindings slots: slot 0 is root itself, slot K a view tagged
     * "binding_K" or a view whose id viewsWithIds maps to K (the first such view found). No layout
     * of this app includes another binding layout, so includes is always null.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] slots = new Object[numBindings];
        slots[0] = root;
        fillSlots(root, slots, viewsWithIds);
        return slots;
    }

    private static void fillSlots(View parent, Object[] slots, SparseIntArray viewsWithIds) {
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object tag = child.getTag();
            int slot = -1;
            if (tag instanceof String && ((String) tag).startsWith("binding_")) {
                slot = Integer.parseInt(((String) tag).substring("binding_".length()));
            } else if (viewsWithIds != null) {
                slot = viewsWithIds.get(child.getId(), -1);
            }
            if (slot >= 0 && slots[slot] == null) {
                slots[slot] = child;
            }
            fillSlots(child, slots, viewsWithIds);
        }
    }

    /** The type of the bindings' includes argument to mapBindings. */
    protected static class IncludedLayouts {
    }
}
