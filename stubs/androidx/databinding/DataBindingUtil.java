// Stand-in for the Data Binding runtime (androidx.databinding, not served here): only the members this app calls.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a binding layout and hands its root view to the app's mapper
 * (com.pribetro.school.DataBinderMapperImpl), which builds the layout's binding class.
 */
public class DataBindingUtil {
    private static final DataBinderMapper APP_MAPPER = new com.pribetro.school.DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    /** The app sets no default component, so its bindings always pass null on. */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, null);
    }

    static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                 boolean attachToParent, DataBindingComponent component) {
        View root = inflater.inflate(layoutId, parent, false);
        if (parent != null && attachToParent) {
            parent.addView(root);
        }
        return bind(component, root, layoutId);
    }

    /** Shows the layout as the activity's content and binds it. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(null, content.getChildAt(0), layoutId);
    }

    /**
     * The binding of root, made by the app's mapper; a layout the app's mapper does not know goes to
     * the mappers it names as dependencies.
     */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        ViewDataBinding binding = APP_MAPPER.getDataBinder(component, root, layoutId);
        if (binding == null) {
            for (DataBinderMapper dependency : APP_MAPPER.collectDependencies()) {
                binding = dependency.getDataBinder(component, root, layoutId);
                if (binding != null) {
                    break;
                }
            }
        }
        return (T) binding;
    }
}
