package androidx.databinding;

/** The app's binding adapters; it has none of its own. */
public interface DataBindingComponent {
}
