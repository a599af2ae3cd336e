// Stand-in for the Data Binding runtime (androidx.databinding, not served here): only the members this app calls.
package androidx.databinding;

/**
 * The component the bindings pass around. This app declares no binding-adapter instances, so it has
 * no members.
 */
public interface DataBindingComponent {
}
