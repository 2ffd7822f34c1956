package androidx.databinding;

/**
 * Generated into the app by the data binding compiler, with one getter per instance binding
 * adapter. The app's binding adapters are all static, so it declares none.
 */
public interface DataBindingComponent {
}
