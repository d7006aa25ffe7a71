package android.databinding;

/**
 * The component handed to the bindings. This app declares no binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
