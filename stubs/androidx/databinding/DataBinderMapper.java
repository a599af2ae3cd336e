// Stand-in for the Data Binding runtime (androidx.databinding, not served here): only the members this app calls.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * What a module's mapper (com.pribetro.school.DataBinderMapperImpl and the base-adapters one it
 * depends on) answers: the binding for a layout's root view, or null when the layout is not its own.
 * DataBindingUtil asks for single-root bindings and dependencies only; the other methods are here
 * because the app's mapper overrides them, and answer nothing for a mapper without layouts.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    public int getLayoutId(String tag) {
        return 0;
    }

    public String convertBrIdToString(int id) {
        return null;
    }

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
