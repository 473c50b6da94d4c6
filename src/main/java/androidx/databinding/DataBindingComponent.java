package androidx.databinding;

/**
 * The app's data-binding component. The data-binding compiler generates it with one getter per
 * class that holds instance binding adapters; this app declares no binding adapters, so it has
 * none.
 */
public interface DataBindingComponent {
}
